/*
 * Shows a bottom sheet of developer switches whose state lives in DevToolsViewModel, which reads
 * and writes stored preferences on each call. The fragment gets its view model in onCreate from
 * the injected factory and inflates the binding in onCreateView. In onViewCreated it calls
 * setupListeners, which copies each stored value into its switch before attaching the listener
 * that writes changes back. Turning on the test user switch reveals a panel whose list, built by
 * setupUserSettingsRecycler, holds one switch per ad unit type. The sheet dismisses itself as soon
 * as the fragment stops.
 */
package com.renrofen.textme3.ui.custom.widget.debug;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.binding.DevToolsBinding;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;
import com.renrofen.textme3.injection.Injectable;

import java.util.List;

import javax.inject.Inject;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DevToolsBottomSheet extends BottomSheetDialogFragment implements Injectable {


    /**
     * The Companion class declares nothing beyond its constructors, so this instance carries no
     * state.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Set from outside through DevToolsBottomSheetInjector.injectViewModelFactory; onCreate throws
     * an uninitialized-property exception if it is still null when the fragment is created.
     */
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Assigned in onCreateView, so any read before the view exists throws with the name "binding"
     * instead of returning null.
     */
    private DevToolsBinding binding;
    /**
     * Assigned in onCreate, so any read before that throws with the name "vm"; setupListeners and
     * every listener depend on onCreate having run first.
     */
    private DevToolsViewModel viewModel;

    // Accessors used by the anonymous listeners below.
    public static final DevToolsViewModel access$getViewModel$p(DevToolsBottomSheet sheet) {
        // Gives the listener classes the private view model, throwing rather than handing back
        // null if onCreate has not assigned it yet.
        DevToolsViewModel devToolsViewModel = sheet.viewModel;
        if (devToolsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
        }
        return devToolsViewModel;
    }

    /**
     * Same guard for the binding, which exists only after onCreateView has run.
     */
    public static final DevToolsBinding access$getBinding$p(DevToolsBottomSheet sheet) {
        DevToolsBinding devToolsBinding = sheet.binding;
        if (devToolsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return devToolsBinding;
    }

    /**
     * Static wrapper so the test user switch listener can rebuild the private ad unit list.
     */
    public static final void showUserSettings(DevToolsBottomSheet sheet) {
        sheet.setupUserSettingsRecycler();
    }

    /**
     * Left empty because the framework recreates fragments through a no-argument constructor; all
     * state comes from the lifecycle methods below.
     */
    @Inject
    public DevToolsBottomSheet() {
    }

    /**
     * Needs both binding and viewModel, so it runs from onViewCreated, after onCreate and
     * onCreateView. For each switch the stored value is applied with setChecked before a listener
     * is attached, so restoring the state does not call the setter and write the same value back.
     */
    private final void setupListeners() {
        DevToolsBinding devToolsBinding = this.binding;
        if (devToolsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        SwitchMaterial switchMaterial = devToolsBinding.devtoolUserSwitch;
        Intrinsics.checkNotNullExpressionValue(switchMaterial, "binding.devtoolUserSwitch");
        DevToolsViewModel devToolsViewModel = this.viewModel;
        if (devToolsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
        }
        switchMaterial.setChecked(devToolsViewModel.isTestUserEnabled());
        DevToolsViewModel devToolsViewModel2 = this.viewModel;
        if (devToolsViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
        }
        // When test user mode is already stored as on, the panel is shown and the list built at
        // once, matching what the switch listener does on a later change.
        if (devToolsViewModel2.isTestUserEnabled()) {
            DevToolsBinding devToolsBinding2 = this.binding;
            if (devToolsBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            LinearLayout linearLayout = devToolsBinding2.devtoolUserSettings;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.devtoolUserSettings");
            linearLayout.setVisibility(View.VISIBLE);
            setupUserSettingsRecycler();
        }
        DevToolsBinding devToolsBinding3 = this.binding;
        if (devToolsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Writes the new mode first, then shows the panel and rebuilds the list when on, or hides
        // the panel when off. Each switch-on builds a fresh adapter, so the rows reread the stored
        // state every time.
        devToolsBinding3.devtoolUserSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                DevToolsBottomSheet.access$getViewModel$p(DevToolsBottomSheet.this).setTestUserMode(isChecked);
                if (isChecked) {
                    LinearLayout linearLayout = DevToolsBottomSheet.access$getBinding$p(DevToolsBottomSheet.this).devtoolUserSettings;
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.devtoolUserSettings");
                    linearLayout.setVisibility(View.VISIBLE);
                    DevToolsBottomSheet.showUserSettings(DevToolsBottomSheet.this);
                } else {
                    LinearLayout linearLayout2 = DevToolsBottomSheet.access$getBinding$p(DevToolsBottomSheet.this).devtoolUserSettings;
                    Intrinsics.checkNotNullExpressionValue(linearLayout2, "binding.devtoolUserSettings");
                    linearLayout2.setVisibility(View.GONE);
                }
            }
        });
        DevToolsBinding devToolsBinding4 = this.binding;
        if (devToolsBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Expands or collapses the user settings list and flips the arrow icon.
        devToolsBinding4.devtoolUserSettingsToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                LinearLayout linearLayout = DevToolsBottomSheet.access$getBinding$p(DevToolsBottomSheet.this).devtoolUserSettings;
                Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.devtoolUserSettings");
                // Acts only while the settings panel is visible; taps while the test user switch
                // is off do nothing. The arrow's tag holds the expanded state: "up" means the
                // inner list is shown, so a tap hides it and sets "down". Any other tag, including
                // none set yet, shows the list and sets "up". So the first tap expands the list
                // and the second collapses it.
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    ImageView imageView = DevToolsBottomSheet.access$getBinding$p(DevToolsBottomSheet.this).devtoolUserSettingsArrowIv;
                    Intrinsics.checkNotNullExpressionValue(imageView, "binding.devtoolUserSettingsArrowIv");
                    if (Intrinsics.areEqual(imageView.getTag(), "up")) {
                        View root = DevToolsBottomSheet.access$getBinding$p(DevToolsBottomSheet.this).devtoolUserSettingsLayout.getRoot();
                        Intrinsics.checkNotNullExpressionValue(root, "binding.devtoolUserSettingsLayout.root");
                        root.setVisibility(View.GONE);
                        DevToolsBottomSheet.access$getBinding$p(DevToolsBottomSheet.this).devtoolUserSettingsArrowIv.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
                        ImageView imageView2 = DevToolsBottomSheet.access$getBinding$p(DevToolsBottomSheet.this).devtoolUserSettingsArrowIv;
                        Intrinsics.checkNotNullExpressionValue(imageView2, "binding.devtoolUserSettingsArrowIv");
                        imageView2.setTag("down");
                    } else {
                        View root2 = DevToolsBottomSheet.access$getBinding$p(DevToolsBottomSheet.this).devtoolUserSettingsLayout.getRoot();
                        Intrinsics.checkNotNullExpressionValue(root2, "binding.devtoolUserSettingsLayout.root");
                        root2.setVisibility(View.VISIBLE);
                        DevToolsBottomSheet.access$getBinding$p(DevToolsBottomSheet.this).devtoolUserSettingsArrowIv.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
                        ImageView imageView3 = DevToolsBottomSheet.access$getBinding$p(DevToolsBottomSheet.this).devtoolUserSettingsArrowIv;
                        Intrinsics.checkNotNullExpressionValue(imageView3, "binding.devtoolUserSettingsArrowIv");
                        imageView3.setTag("up");
                    }
                }
            }
        });
        DevToolsBinding devToolsBinding5 = this.binding;
        if (devToolsBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Bound to premium mode: checked from isPremiumModeEnabled, then wired to setPremiumMode,
        // in the same restore-then-listen order.
        SwitchMaterial switchMaterial2 = devToolsBinding5.switchMaterial2;
        Intrinsics.checkNotNullExpressionValue(switchMaterial2, "binding.switchMaterial2");
        DevToolsViewModel devToolsViewModel3 = this.viewModel;
        if (devToolsViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
        }
        switchMaterial2.setChecked(devToolsViewModel3.isPremiumModeEnabled());
        DevToolsBinding devToolsBinding6 = this.binding;
        if (devToolsBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        devToolsBinding6.switchMaterial2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                DevToolsBottomSheet.access$getViewModel$p(DevToolsBottomSheet.this).setPremiumMode(z);
            }
        });
        DevToolsBinding devToolsBinding7 = this.binding;
        if (devToolsBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Bound the same way to isFakeVMTranscriptsEnabled and setFakeVMTranscriptsEnabled.
        SwitchMaterial switchMaterial3 = devToolsBinding7.switchMaterial3;
        Intrinsics.checkNotNullExpressionValue(switchMaterial3, "binding.switchMaterial3");
        DevToolsViewModel devToolsViewModel4 = this.viewModel;
        if (devToolsViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
        }
        switchMaterial3.setChecked(devToolsViewModel4.isFakeVMTranscriptsEnabled());
        DevToolsBinding devToolsBinding8 = this.binding;
        if (devToolsBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        devToolsBinding8.switchMaterial3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                DevToolsBottomSheet.access$getViewModel$p(DevToolsBottomSheet.this).setFakeVMTranscriptsEnabled(isChecked);
            }
        });
        DevToolsBinding devToolsBinding9 = this.binding;
        if (devToolsBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // A long press on the title opens the debug screen through the application singleton;
        // returning true marks the press as handled, so no click is delivered after it.
        devToolsBinding9.devtoolTitle.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public final boolean onLongClick(View view) {
                TextMeUp.getInstance().openDebugScreen(DevToolsBottomSheet.this.requireContext());
                return true;
            }
        });
    }

    /**
     * Builds the list from every AdUnitType constant in declaration order, so a constant added to
     * the enum gets a row with no change here. The adapter shares this fragment's view model, so
     * row switches go through the BaseAdUnitId.AdUnitType overloads to the injected prefs.
     */
    private final void setupUserSettingsRecycler() {
        List adUnitTypes = ArraysKt.toList(BaseAdUnitId.AdUnitType.values());
        DevToolsViewModel devToolsViewModel = this.viewModel;
        if (devToolsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
        }
        UserSettingsAdapter userSettingsAdapter = new UserSettingsAdapter(adUnitTypes, devToolsViewModel);
        DevToolsBinding devToolsBinding = this.binding;
        if (devToolsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        RecyclerView recyclerView = devToolsBinding.devtoolUserSettingsLayout.devtoolUserSettingsRv;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.devtoolUserSetti\u2026out.devtoolUserSettingsRv");
        recyclerView.setAdapter(userSettingsAdapter);
        DevToolsBinding devToolsBinding2 = this.binding;
        if (devToolsBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        RecyclerView recyclerView2 = devToolsBinding2.devtoolUserSettingsLayout.devtoolUserSettingsRv;
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "binding.devtoolUserSetti\u2026out.devtoolUserSettingsRv");
        // requireContext throws if the fragment is not attached to a context at this point.
        Context requireContext = requireContext();
        // A LinearLayoutManager built from just a context lays the rows out vertically.
        recyclerView2.setLayoutManager(new LinearLayoutManager(requireContext));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        }
        // The provider is scoped to this fragment, so when the fragment is recreated after a
        // configuration change it gets back the same view model instance rather than a new one.
        ViewModel viewModel2 = new ViewModelProvider(this, factory).get(DevToolsViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel2, "ViewModelProvider(this, \u2026olsViewModel::class.java)");
        this.viewModel = (DevToolsViewModel) viewModel2;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        DevToolsBinding inflate = DevToolsBinding.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "DevToolsLayoutBinding.inflate(inflater)");
        // Stored before the root is returned, because onViewCreated and every listener reach the
        // views through this field.
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        View root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onStop() {
        // Closing the sheet whenever the fragment stops keeps it from being shown again when the
        // user returns; the state-loss variant avoids the exception a plain dismiss raises once
        // state has already been saved.
        dismissAllowingStateLoss();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Runs after the superclass call, once the binding's views exist and onCreate has set the
        // view model.
        setupListeners();
    }

    @Override
    public void onDestroy() {
        dismiss();
        super.onDestroy();
    }


    /**
     * Declares only a private constructor and an overload taking an unused marker that forwards to
     * it.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
