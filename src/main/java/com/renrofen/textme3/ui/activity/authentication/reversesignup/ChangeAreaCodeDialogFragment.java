/*
 * Shows a dialog where the user types or picks an area code, suggests codes from a list, and
 * reports the chosen value to the rest of the app. The starting code and country code come from
 * the arguments bundle. The suggestion list is supplied through setAreaCodes and kept in the saved
 * state when the fragment is recreated. Pressing Enter or tapping a suggestion calls submit, which
 * hides the keyboard, logs two analytics events, posts a LabelHolder with the entered text on the
 * app bus and closes the dialog shortly after. The submitted flag limits this to once per inflated
 * view.
 */
package com.renrofen.textme3.ui.activity.authentication.reversesignup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.LabelHolder;
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager;
import com.renrofen.textme3.data.remote.retrofit.authentication.analytics.FacebookAuthenticator;
import com.renrofen.textme3.ui.activity.base.fragment.BaseFragment;
import com.renrofen.textme3.util.dimen.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment with an EditText to change the NPA in
 */
public class ChangeAreaCodeDialogFragment extends BaseFragment {

    public static final String LOG_TAG = "ChangeAreaCodeDialogFragment";

    @BindView(R.id.change_area_code_edittext)
    EditText areaCodeEditText;

    @BindView(R.id.area_code_autoCompleteTextView)
    AutoCompleteTextView autoCompleteTextView;

    /**
     * Suggestions for the autocomplete field. The list starts empty, and setAreaCodes replaces it
     * only with a non-empty list.
     */
    private List<String> areaCodes = new ArrayList<String>();

    /**
     * Starting area code read from the arguments, used as the field's prefilled text.
     */
    String npa;
    String countryCode;

    /**
     * Set by the first submit so that a later Enter press or item tap returns early instead of
     * posting the result again. It is cleared whenever the view is inflated.
     */
    boolean submitted = false;

    /**
     * A fragment where the user can choose an area code to search for.
     */
    public static ChangeAreaCodeDialogFragment newInstance(Bundle args) {
        ChangeAreaCodeDialogFragment fragment = new ChangeAreaCodeDialogFragment();
        // Touches outside the dialog do not close it; onResume makes the Back key dismiss it
        // instead.
        fragment.setCancelable(false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so calls can be chained. A null or empty list is ignored, which keeps the
     * current suggestions. The adapter is built in onCreateView from the list held at that moment,
     * so call this before the view is created.
     */
    public ChangeAreaCodeDialogFragment setAreaCodes(ArrayList<String> areaCodes) {
        if (areaCodes != null && areaCodes.size() > 0) {
            this.areaCodes = areaCodes;
        }
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must already be set, as newInstance does; a missing key yields null.
        this.npa = getArguments().getString("EXTRA_NPA");
        this.countryCode = getArguments().getString("EXTRA_COUNTRY_CODE");
        // Restore the area codes when the fragment is recreated
        if (savedInstanceState != null) {
            setAreaCodes(savedInstanceState.getStringArrayList("AREA_CODES"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The list is copied into a new ArrayList because the bundle method takes an ArrayList and
        // the field is declared as List.
        outState.putStringArrayList("AREA_CODES", new ArrayList<String>(areaCodes));
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.area_code_dialog_fragment, container, false);

        ButterKnife.bind(this, rootView);

        // A recreated view starts unsubmitted, so the guard in submit applies once per inflation.
        submitted = false;

        // Submit when Enter is released
        autoCompleteTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release and returns true to consume Enter; any other key
                // returns false and is handled normally.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        submit();
                        return true;
                    }
                }
                return false;
            }
        });


        // List the area codes
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getContext(), android.R.layout.simple_list_item_1, areaCodes);
        // Prefills the starting area code. With a threshold of 1, suggestions appear after the
        // first typed character, e.g. typing "4" lists the codes that begin with 4.
        autoCompleteTextView.setText(npa);
        autoCompleteTextView.setAdapter(adapter);
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                submit();
            }
        });


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted to the view's queue so that focus and the keyboard toggle run after the view is
        // attached.
        areaCodeEditText.post(new Runnable() {
            @Override
            public void run() {
                areaCodeEditText.requestFocus();
                KeyboardManager.INSTANCE.toggleSoftInput(getContext());
            }
        });

        // The dialog is not cancelable, so Back is handled here by dismissing and consuming the
        // key; other keys pass through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a dialog there is no window to size.
        if (getDialog() == null) {
            return;
        }
        // Fixes the window at 280 by 230 dp, converted to pixels because setLayout takes pixel
        // sizes.
        int width = (int) DimensionUtils.dpToPx(getContext(), 280);
        int height = (int) DimensionUtils.dpToPx(getContext(), 230);

        getDialog().getWindow().setLayout(width, height);
    }

    public void submit() {

        if (submitted) {
            return;
        }

        submitted = true;
        // Dismiss keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs the fragment's view and activity to be present, since both are dereferenced.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        areaCodeEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);

        FacebookAuthenticator.getInstance(getContext()).logEvent("Rev Area Code Changed");

        FacebookAuthenticator.getInstance(getContext()).logEvent("Rev Confirm Area Code Clicked");

        // Reads the autocomplete field, so whatever was typed or picked is posted as is, including
        // an empty string.
        final String npa = autoCompleteTextView.getText().toString();
        TextMeUp.getBus().post(new LabelHolder(npa));

        // Dismiss after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 100);
    }
}
