/*
 * Shows a titled dialog whose list offers either age choices or the supplied option strings,
 * closing it on cancel or on a PingEvent from the app bus. On first creation the title and
 * GDPR/CCPA flag come from the fragment arguments and the option list set through setList is
 * pushed into a ReverseSignUpViewModel. On recreation the same values come back from the nested
 * saved bundle and from that view model. setList must therefore run before the fragment is
 * created, since onCreate reads the field.
 */
package com.renrofen.textme3.ui.activity.authentication.reversesignup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.binding.ChooserDialogBaseBinding;
import com.renrofen.textme3.data.local.events.PingEvent;

import java.util.List;

public class RadioSelectionDialogFragment extends DialogFragment {

    public static final String TAG = "e";

    private String title;
    private Bundle savedState;
    private List<String> list;
    private boolean gdprOrCcpa;
    private ChooserDialogBaseBinding binding;
    private ReverseSignUpViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model must exist before either branch, because both branches read from or write
        // to it.
        initViewModel();
        if (savedInstanceState == null) {
            // First creation: the arguments bundle becomes savedState, so onSaveInstanceState
            // later writes the same bundle back.
            restoreState(getArguments());
            viewModel.setList(list);
        } else {
            // If "BUNDLE" is absent, getBundle yields null and restoreState leaves the flag false
            // and the title null.
            restoreState(savedInstanceState.getBundle("BUNDLE"));
            // The list is not stored in the bundle; it survives recreation only through the view
            // model, which is scoped to this fragment.
            list = viewModel.getList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dialog_radio_selection, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindTitle();
        setupRecyclerView();
        setupListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering only between onStart and onStop means a PingEvent closes the dialog only
        // while it is started.
        TextMeUp.getBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        TextMeUp.getBus().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the bundle from restoreState is saved, holding the title and flag; it may be null
        // when the fragment had no arguments.
        outState.putBundle("BUNDLE", savedState);
    }

    private void restoreState(Bundle savedState) {
        this.savedState = savedState;
        // A null bundle keeps the defaults, so the adapter choice falls back to gdprOrCcpa being
        // false.
        if (savedState != null) {
            gdprOrCcpa = savedState.getBoolean("GDPR_OR_CCPA", false);
            title = this.savedState.getString("TITLE");
        }
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ReverseSignUpViewModel.class);
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without a list of options the dialog shows the age selection
        if (list == null) {
            AgeSelectionAdapter ageSelectionAdapter = new AgeSelectionAdapter(gdprOrCcpa);
            recyclerView.setAdapter(ageSelectionAdapter);
        } else {
            // The adapter displays exactly the strings given, in list order.
            GenderSelectionAdapter genderSelectionAdapter = new GenderSelectionAdapter(list);
            recyclerView.setAdapter(genderSelectionAdapter);
        }
    }

    private void bindTitle() {
        binding.dialogTitle.setText(title);
    }

    private void setupListeners() {
        binding.cancelButton.setOnClickListener(view -> onCancelClick(view));
    }

    private void onCancelClick(View view) {
        closeDialog();
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    private void closeDialog() {
        dismiss();
    }

    @Subscribe
    public void onCloseDialogEvent(PingEvent pingEvent) {
        closeDialog();
    }
}
