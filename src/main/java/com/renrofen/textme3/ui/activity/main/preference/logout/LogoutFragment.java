/*
 * Shows a logout screen with a collapsing app bar, the current user's email and username, a masked
 * password, and buttons that log out, go back, or leave for one of three profile editors. onCreate
 * gets LogoutViewModel through the injected factory, onCreateView inflates the binding, and
 * onViewCreated fills the fields and wires the buttons, so the view model and binding exist before
 * any later callback uses them. Leaving for an editor posts a navigation request on phones only,
 * then removes this fragment from the back stack at once.
 */
package com.renrofen.textme3.ui.activity.main.preference.logout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.navigation.SwitchToFragmentFromLogoutRequest;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.binding.LogoutFragmentBinding;
import com.renrofen.textme3.injection.Injectable;
import com.renrofen.textme3.ui.activity.main.preference.profile.EmailPreferenceFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileEditorFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.UsernamePreferenceFragment;

import javax.inject.Inject;

public final class LogoutFragment extends Fragment implements Injectable {

    public static final Companion Companion = new Companion();

    public static final String TAG = LogoutFragment.class.getName();

    /**
     * Must already be injected when onCreate runs, because onCreate hands it to ViewModelProvider;
     * LogoutFragment_MembersInjector assigns it.
     */
    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    private LogoutViewModel viewModel;

    private LogoutFragmentBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment's ViewModel store, so the same LogoutViewModel is returned again
        // while that store lives, for example across a configuration change.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(LogoutViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the binding is kept because onViewCreated, onResume and every
        // click handler reach their views through it.
        binding = LogoutFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /*** Collapsing Toolbar Title transition logic ***/
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // -1 means the range has not been read yet; it is read on the first offset callback
            // and reused after that.
            private int totalScrollRange = -1;
            private boolean collapsed = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the scroll range, so the
                // sum is zero only when fully collapsed. With a range of 300, an offset of -300
                // shows the title, and a later -299 resets it to a single space. The collapsed
                // flag stops that reset from running on every callback.
                if (totalScrollRange + verticalOffset == 0) {
                    binding.collapsingToolbar.setTitle(getString(R.string.Logout));
                    collapsed = true;
                } else if (collapsed) {
                    binding.collapsingToolbar.setTitle(" ");
                    collapsed = false;
                }
            }
        });

        User user = viewModel.getUser();
        // Both text fields get null when the view model has no current user.
        binding.email.setText(user != null ? user.getEmail() : null);
        user = viewModel.getUser();
        binding.username.setText(user != null ? user.getUsername() : null);
        // No real password is read; the field always shows a fixed bullet string resource.
        binding.password.setText(R.string.password_bullets);

        this.bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, not once, so the toolbar with a back button is announced again
        // whenever this fragment returns to the foreground.
        TextMeUp.getUiBus().post(new ToolbarConfiguration().withToolbar(binding.toolbar).withBackButton());
    }

    private void bindClickListeners() {
        binding.cancelButton.setOnClickListener(v -> onBackClicked());
        binding.logoutButton.setOnClickListener(v -> onLogoutClicked());
        // The verify button leads to the email editor, change-username to the username editor, and
        // change-password to the profile editor.
        binding.buttonVerify.setOnClickListener(v -> onProfileClicked());
        binding.buttonChangeUsername.setOnClickListener(v -> onAccountClicked());
        binding.buttonChangePassword.setOnClickListener(v -> onPrivacyClicked());
    }

    private void onBackClicked() {
        this.popBackStack();
    }

    private void onLogoutClicked() {
        this.logout();
    }

    private void onProfileClicked() {
        this.openProfileSettings();
    }

    private void onAccountClicked() {
        this.openAccountSettings();
    }

    private void onPrivacyClicked() {
        this.openNotificationSettings();

    }

    /*** END CLICK LISTENERS ***/

    private void popBackStack() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            if (supportFragmentManager != null) {
                // popBackStack only queues the pop, while dismissFromActivity pops synchronously.
                supportFragmentManager.popBackStack();
            }
        }
    }

    private void logout() {
        viewModel.logout(getActivity());
    }

    private void openProfileSettings() {

        // Launch the full email editor fragment
        if (!DeviceHelper.isTabletUI(getActivity())) {
            SwitchToFragmentFromLogoutRequest launchMyAccountFragmentRequest = new SwitchToFragmentFromLogoutRequest(EmailPreferenceFragment.ProfileFragmentLauncher.getFragmentTag());
            TextMeUp.getBus().post(launchMyAccountFragmentRequest);
        }

        // Runs on every device type, after any request has been posted.
        dismissFromActivity();
    }

    private void openAccountSettings() {

        // Launch the full username editor fragment
        if (!DeviceHelper.isTabletUI(getActivity())) {
            SwitchToFragmentFromLogoutRequest launchMyAccountFragmentRequest = new SwitchToFragmentFromLogoutRequest(UsernamePreferenceFragment.ProfileFragmentLauncher.getFragmentTag());
            TextMeUp.getBus().post(launchMyAccountFragmentRequest);
        }

        dismissFromActivity();
    }

    private void openNotificationSettings() {

        // Launch the full profile editor fragment
        if (!DeviceHelper.isTabletUI(getActivity())) {
            // Targets the profile editor's tag; the change-password button ends up here.
            SwitchToFragmentFromLogoutRequest launchMyAccountFragmentRequest = new SwitchToFragmentFromLogoutRequest(ProfileEditorFragment.ProfileFragmentLauncher.getFragmentTag());
            TextMeUp.getBus().post(launchMyAccountFragmentRequest);
        }

        dismissFromActivity();
    }

    private void dismissFromActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            if (supportFragmentManager != null) {
                supportFragmentManager.popBackStackImmediate();
            }
        }
    }

    /**
     * Returns a fresh fragment with no arguments; its data comes from the view model after
     * creation.
     */
    public static Fragment newInstance() {
        return Companion.newInstance();
    }

    public static final class Companion {
        private Companion() {
        }

        public final Fragment newInstance() {
            return new LogoutFragment();
        }
    }

}
