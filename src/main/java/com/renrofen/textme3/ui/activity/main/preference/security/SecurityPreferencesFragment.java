/*
 * Shows the security preferences list and turns integer actions from the view model into
 * navigation. onCreate builds SecurityPreferencesViewModel from the injected factory, and
 * onCreateView picks one of three toolbar setups from the connection state and the tablet portrait
 * layout. onViewCreated observes the view model's action LiveData, handles each value, then resets
 * it to -1. Values 0 to 2 open the pin code fragment with that value as its app lock command, and
 * 3 and 4 launch AppLockActivity to enable or disable biometrics. The list adapter is given the
 * view model and is rebuilt on every onResume.
 */
package com.renrofen.textme3.ui.activity.main.preference.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.binding.FragmentSecurityPrefsBinding;
import com.renrofen.textme3.data.local.events.FlaggedEvent;
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.injection.Injectable;
import com.renrofen.textme3.ui.activity.app_lock.AppLockActivity;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.main.preference.pincode.ManagePinCodeFragment;

import javax.inject.Inject;

public final class SecurityPreferencesFragment extends ExtendedFragment implements Injectable {

    public static final String TAG = SecurityPreferencesFragment.class.getSimpleName();
    /**
     * Shared static instance; FragmentFactory has a private constructor, so callers create
     * fragments through this object.
     */
    public static final FragmentFactory factory = new FragmentFactory();
    private FragmentSecurityPrefsBinding binding;
    private SecurityPreferencesViewModel vm;

    /**
     * Must be assigned before onCreate runs, because the view model is built from it there;
     * SecurityPreferencesFragmentMembersInjector assigns it.
     */
    @Inject
    public ViewModelProvider.Factory vmFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the provider returns the same view model while the
        // fragment's ViewModelStore lives, including across configuration changes.
        vm = new ViewModelProvider(this, vmFactory).get(SecurityPreferencesViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSecurityPrefsBinding.inflate(inflater);

        // When connected and enabled, only the toolbar view is posted as the detail toolbar, with
        // no title or back button.
        if (isConnectedAndEnabled()) {
            getBus().post(new DetailFragmentToolbarConfiguration(new ToolbarConfiguration().withToolbar(binding.toolbar)));
            setupToolbar(binding.toolbar, null);
        } else if (DeviceHelper.isTabletUI(getContext()) && DeviceHelper.isPortrait()) {
            getBus().post(new DetailFragmentToolbarConfiguration(new ToolbarConfiguration()
                    .withToolbar(binding.toolbar)
                    .withTitle(R.string.fragment_preferences_security_title)
                    .withBackButton()
                    .withBackButtonDrawableResourceId(R.drawable.ic_arrow_back)));
            setupToolbar(binding.toolbar, null);
        } else {
            // Otherwise the configuration goes to the global UI bus instead of the fragment's bus,
            // and setupToolbar is not called.
            TextMeUp.getUiBus().post(new ToolbarConfiguration()
                    .withToolbar(binding.toolbar)
                    .withTitle(R.string.fragment_preferences_security_title)
                    .withBackButton()
                    .withBackButtonDrawableResourceId(R.drawable.ic_arrow_back));
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Action clicked
        vm.getActionsLiveData().observe(getViewLifecycleOwner(), integer -> {
            handleAction(integer);
            // Reset the action
            vm.getActionsLiveData().postValue(-1);
        });
    }

    private void handleAction(Integer action) {
        // Unboxing a null Integer in the comparisons below would throw NullPointerException.
        if (action == null) return;

        // Any value outside 0 to 4, such as the -1 reset, does nothing.
        if (action == 0) {
            showSubFragment(0);
        } else if (action == 1) {
            showSubFragment(1);
        } else if (action == 2) {
            showSubFragment(2);
        } else if (action == 3) {
            startAppLockActivity("INTENT_ACTION_ENABLE_BIOMETRICS");
        } else if (action == 4) {
            startAppLockActivity("INTENT_ACTION_DISABLE_BIOMETRICS");
        }
    }

    /**
     * Show a subfragment on the stack
     *
     * @param cmd the app lock command passed to the pin code fragment
     */
    private void showSubFragment(int cmd) {
        Fragment fragment = ManagePinCodeFragment.Companion.newInstance();
        Bundle bundle = new Bundle();
        // The pin code fragment reads its app lock command under this key, for example 2 when
        // action 2 was posted.
        bundle.putInt("BUNDLE_KEY_APPLOCK", cmd);
        fragment.setArguments(bundle);

        // Phones replace the master pane and tablets the detail pane. The check uses vm.isTablet,
        // not the isTabletUI test used for the toolbar.
        int container = R.id.master_container;
        if (vm.isTablet()) {
            container = R.id.detail_container;
        }

        FragmentActivity activity = getActivity();
        // Returns silently when the fragment is not attached to an activity, so the action is
        // dropped.
        if (activity == null) return;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transaction == null) return;
        // Nothing is added to the back stack, so this replacement is not undone by popping the
        // stack.
        FragmentTransaction replaced = transaction.replace(container, fragment);
        if (replaced != null) {
            replaced.commit();
        }
    }

    private void startAppLockActivity(String action) {
        // The application context only resolves the target class; the fragment's own startActivity
        // performs the launch.
        Context ctx = vm.getApplication();
        Intent intent = new Intent(ctx, AppLockActivity.class);

        // Define the action to do
        intent.setAction(action);
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new layout manager and adapter are built from the view model on every resume, so the
        // list is recreated after returning from the pin code screen or AppLockActivity.
        setupRecyclerView();
    }

    @Override
    public boolean handleBackPressed() {
        // On a tablet in portrait, the back press is consumed and a sticky FlaggedEvent carrying
        // this fragment's TAG is posted instead; other layouts use the base handling.
        if (DeviceHelper.isTabletUI(getContext()) && DeviceHelper.isPortrait()) {
            getBus().post(new FlaggedEvent(SecurityPreferencesFragment.TAG).markSticky());
            return true;
        } else {
            return super.handleBackPressed();
        }
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SecurityPreferencesAdapter adapter = new SecurityPreferencesAdapter(vm);
        binding.recyclerView.setAdapter(adapter);
    }

    static public final class FragmentFactory {

        /**
         * Factory constructor
         */
        private FragmentFactory() {
        }

        public SecurityPreferencesFragment newInstance() {
            Log.d(TAG, "newInstance");
            return new SecurityPreferencesFragment();
        }
    }
}
