/*
 * Shows an account screen for the view model's user: display name, username, email, a masked
 * password and an avatar, with each row opening its own editor fragment. onCreate builds the
 * AccountViewModel from the injected factory and restores a saved camera image path into it.
 * onCreateView inflates the binding, and every later method reads the binding and view model
 * through checks that throw if either was never set. onStart fills the rows from the user, while
 * onResume and overlay-closed events post the toolbar setup. Bus events drive avatar reloads and
 * the delete-account overlay, whose data is cached in overlayData once it has been fetched.
 */
package com.renrofen.textme3.ui.activity.main.preference.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.MediaStoreSignature;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.binding.FragmentAccountBinding;
import com.renrofen.textme3.data.local.events.FlaggedEvent;
import com.renrofen.textme3.data.local.events.OverlayClosedEvent;
import com.renrofen.settings.model.response.user.misc.OverlayData;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.data.local.manager.googleauth.GoogleAuthManager;
import com.renrofen.textme3.data.local.message.MessageDraft;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.request.GetDeleteAccountOverlayRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.DeleteAccountOverlayResponse;
import com.renrofen.textme3.injection.Injectable;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector.AvatarSelector;
import com.renrofen.textme3.ui.activity.main.preference.logout.LogoutFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.DisplayNamePreferenceFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.EmailPreferenceFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileEditorFragment;
import com.renrofen.textme3.ui.activity.main.preference.profile.UsernamePreferenceFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AccountFragment extends ExtendedFragment implements Injectable {

    /**
     * Bundle key for the camera helper's image path, written in onSaveInstanceState and read back
     * in onCreate; both sides must use this same key or a pending capture path is lost when the
     * fragment is recreated.
     */
    private static final String CAMERA_PICTURE_URI_KEY = "CAMERA_PICTURE_URI";

    /**
     * Must be injected before onCreate runs, because onCreate throws through Intrinsics if it is
     * still null.
     */
    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Helper for choosing a new avatar; it is registered as a lifecycle observer of this fragment
     * when the avatar row is tapped, and it receives the activity results for request code 1250.
     */
    @Inject
    public AvatarSelector avatarSelector;

    /**
     * Set in onCreate and read by every later callback; reading it before then throws.
     */
    private AccountViewModel viewModel;

    /**
     * Set in onCreateView; any view work, or a bus event arriving before then, throws through the
     * uninitialized-property check.
     */
    private FragmentAccountBinding binding;

    /**
     * Delete-account overlay content from the last DeleteAccountOverlayResponse; it is null until
     * a response arrives and is reset to null if a null response is posted.
     */
    private OverlayData overlayData;

    public static final AccountFragmentCompanion Companion = new AccountFragmentCompanion((DefaultConstructorMarker) null);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Needed so that onCreateOptionsMenu is called and the delete-account item appears.
        this.setHasOptionsMenu(true);
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vmFactory");
        }

        // A ViewModelProvider scoped to this fragment returns the same AccountViewModel across
        // configuration changes, so state such as the camera path is kept.
        AccountViewModel newViewModel = new ViewModelProvider(this, factory).get(AccountViewModel.class);
        Intrinsics.checkNotNullExpressionValue(newViewModel, "ViewModelProvider(this, \u2026untViewModel::class.java)");
        this.viewModel = newViewModel;
        // bundle is null on a fresh start; only a recreated fragment has a saved path to restore,
        // and a missing key yields null.
        if (bundle != null) {
            AccountViewModel currentViewModel = this.viewModel;
            if (currentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vm");
            }

            currentViewModel.setCameraFilePath(bundle.getString(CAMERA_PICTURE_URI_KEY, null));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without the container, so the root is not attached here; the fragment manager
        // attaches it.
        FragmentAccountBinding inflatedBinding = FragmentAccountBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "FragmentAccountBinding.inflate(inflater)");
        this.binding = inflatedBinding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        FragmentAccountBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return currentBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Runs on each view creation: setupAvatar first shows the avatar from the view model's
        // user, and then the row listeners are attached.
        this.setupAvatar();
        this.setupClickListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Announces this screen on the bus as a sticky FlaggedEvent each time the fragment starts.
        this.getBus().post((new FlaggedEvent("AccountFragment")).markSticky());
        FragmentAccountBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        AccountInfoView infoView = binding.displayNameInfoView;
        AccountViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
        }

        User user = viewModel.getUser();
        // title is reused for the username and email rows and stays empty when there is no user.
        String title = "";
        String displayName;
        // With no user, the display-name row gets an empty title; otherwise it gets the user's
        // display name, which may itself be null.
        if (user == null) {
            displayName = "";
        } else {
            AccountViewModel currentViewModel = this.viewModel;
            if (currentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vm");
            }

            user = currentViewModel.getUser();
            displayName = user != null ? user.getDisplayName() : null;
        }

        infoView.setTitle(displayName);
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        infoView = binding.usernameInfoView;
        viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
        }

        // The username title is "@" followed by the username, so username alice becomes @alice.
        if (viewModel.getUser() != null) {
            StringBuilder usernameInfoViewTitle = new StringBuilder();
            usernameInfoViewTitle.append("@");
            AccountViewModel currentViewModel = this.viewModel;
            if (currentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vm");
            }

            User currentUser = currentViewModel.getUser();
            usernameInfoViewTitle.append(currentUser != null ? currentUser.getUsername() : null);
            title = usernameInfoViewTitle.toString();
        }

        infoView.setTitle(title);
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.usernameInfoView.hideSubtitle();
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        infoView = binding.emailInfoView;
        viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
        }

        if (viewModel.getUser() == null) {
            title = "";
        } else {
            AccountViewModel currentViewModel = this.viewModel;
            if (currentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vm");
            }

            User currentUser = currentViewModel.getUser();
            title = currentUser != null ? currentUser.getEmail() : null;
        }

        infoView.setTitle(title);
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // The password row always shows a fixed mask of ten asterisks and never reads a real
        // password.
        binding.passwordInfoView.setTitle("**********");
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.passwordInfoView.hideSubtitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        Bus bus = this.getBus();
        ToolbarConfiguration configuration = new ToolbarConfiguration();
        FragmentAccountBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // Rebinds this fragment's toolbar with a back button and the my-account title on every
        // resume, so returning from a child screen restores it.
        bus.post(configuration.withToolbar(currentBinding.toolbar).withBackButton().withTitle(R.string.my_account));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        String key = CAMERA_PICTURE_URI_KEY;
        AvatarSelector selector = this.avatarSelector;
        if (selector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("avatarSelector");
        }

        // Saves whatever path the camera helper currently holds, which may be null if no capture
        // was started.
        outState.putString(key, selector.getCameraHelper().getImagePath());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_account, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // The delete-account item opens the overlay but still returns super's result rather than
        // true.
        if (menuItem.getItemId() == R.id.menu_delete_account) {
            this.showDeleteAccountOverlay();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Re-registers the selector as a lifecycle observer and then opens the picture-source dialog.
     * Removing it before adding it keeps a single registration across repeated taps. A freshly
     * added observer is also brought up to the fragment's current lifecycle state.
     */
    private final void initAvatarSelector() {
        Lifecycle lifecycle = this.getLifecycle();
        AvatarSelector selector = this.avatarSelector;
        if (selector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("avatarSelector");
        }

        lifecycle.removeObserver(selector);
        lifecycle = this.getLifecycle();
        selector = this.avatarSelector;
        if (selector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("avatarSelector");
        }

        lifecycle.addObserver(selector);
        selector = this.avatarSelector;
        if (selector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("avatarSelector");
        }

        selector.showPictureSourceDialog(this);
    }

    private final void setupAvatar() {
        FragmentAccountBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        TextView textView = currentBinding.avatarInfoView.titleTextView;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.avatarInfoView.titleTextView");
        // Hides the row's title and subtitle so that the avatar row shows only the circular image.
        textView.setVisibility(View.GONE);
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        textView = currentBinding.avatarInfoView.subtitleTextView;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.avatarInfoView.subtitleTextView");
        textView.setVisibility(View.GONE);
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        CircleImageView avatarImageView = currentBinding.avatarInfoView.avatarImageView;
        Intrinsics.checkNotNullExpressionValue(avatarImageView, "binding.avatarInfoView.avatarImageView");
        avatarImageView.setVisibility(View.VISIBLE);
        AccountViewModel currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
        }

        String pictureUrl = null;
        User user = currentViewModel.getUser();
        String localPicturePath;
        if (user != null) {
            // The local path needs a Context; with no user, both the path and the URL stay null.
            localPicturePath = user.getLocalProfilePicturePath(this.getContext());
        } else {
            localPicturePath = null;
        }

        currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
        }

        User user2 = currentViewModel.getUser();
        if (user2 != null) {
            pictureUrl = user2.getProfilePictureUrl();
        }

        // The first load passes neither loading nor failed, so it goes straight to the
        // image-loading branch.
        this.loadAvatar(localPicturePath, pictureUrl, false, false);
    }

    // Prefers the local picture path and falls back to the remote URL
    private final void loadAvatar(String localPicturePath, String pictureUrl, boolean loading, boolean failed) {
        // The flags are checked in order: failed hides the spinner, loading shows it, and neither
        // saves a new timestamp and loads the image, so failed wins when both are true. Nothing
        // happens at all if the root view has no Context.
        FragmentAccountBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        View root = currentBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        if (root.getContext() != null) {
            if (failed) {
                currentBinding = this.binding;
                if (currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                ProgressBar progressBar = currentBinding.avatarInfoView.avatarProgressBar;
                Intrinsics.checkNotNullExpressionValue(progressBar, "binding.avatarInfoView.avatarProgressBar");
                progressBar.setVisibility(View.GONE);
            } else if (loading) {
                currentBinding = this.binding;
                if (currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                ProgressBar progressBar = currentBinding.avatarInfoView.avatarProgressBar;
                Intrinsics.checkNotNullExpressionValue(progressBar, "binding.avatarInfoView.avatarProgressBar");
                progressBar.setVisibility(View.VISIBLE);
            } else {
                // The same timestamp is saved in the view model and used as the Glide signature,
                // so each load gets a new cache key and a replaced file at an unchanged path is
                // fetched again rather than served from memory; disk caching is also off.
                long timestamp = System.currentTimeMillis();
                AccountViewModel currentViewModel = this.viewModel;
                if (currentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                }

                currentViewModel.saveAvatarTimeStamp(this.getActivity(), timestamp);
                // If localPicturePath is set, it is loaded even when pictureUrl is also set; if
                // localPicturePath is null, pictureUrl is used instead.
                pictureUrl = localPicturePath != null ? localPicturePath : pictureUrl;
                currentBinding = this.binding;
                if (currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                ProgressBar progressBar = currentBinding.avatarInfoView.avatarProgressBar;
                Intrinsics.checkNotNullExpressionValue(progressBar, "binding.avatarInfoView.avatarProgressBar");
                progressBar.setVisibility(View.GONE);
                FragmentAccountBinding imageBinding = this.binding;
                if (imageBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                // The default avatar drawable is shown while the image loads and again if the load
                // fails.
                RequestBuilder<Drawable> request = Glide.with(imageBinding.avatarInfoView.avatarImageView).load(pictureUrl).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()
                        .signature(new MediaStoreSignature("image/*", timestamp, 0))
                        .placeholder(this.getResources().getDrawable(R.drawable.default_user_avatar)).error(this.getResources().getDrawable(R.drawable.default_user_avatar));
                currentBinding = this.binding;
                if (currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                request.into(currentBinding.avatarInfoView.avatarImageView);
            }
        }

    }

    /**
     * Each row opens its own screen; the avatar row reacts only when the view model has a user.
     */
    private final void setupClickListeners() {
        FragmentAccountBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        currentBinding.logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Logout opened from this button is always animated.
                AccountFragment.invokeShowLogout(AccountFragment.this, true);
            }
        });
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        currentBinding.displayNameInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Each editor launcher supplies both the fragment and the back-stack name that are
                // passed to showFragment.
                Fragment fragment = DisplayNamePreferenceFragment.ProfileFragmentLauncher.newInstance();
                String tag = DisplayNamePreferenceFragment.ProfileFragmentLauncher.getFragmentTag();
                AccountFragment.invokeShowFragment(AccountFragment.this, fragment, tag);
            }
        });
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        currentBinding.usernameInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Fragment fragment = UsernamePreferenceFragment.ProfileFragmentLauncher.newInstance();
                String tag = UsernamePreferenceFragment.ProfileFragmentLauncher.getFragmentTag();
                AccountFragment.invokeShowFragment(AccountFragment.this, fragment, tag);
            }
        });
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        currentBinding.emailInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Fragment fragment = EmailPreferenceFragment.ProfileFragmentLauncher.newInstance();
                String tag = EmailPreferenceFragment.ProfileFragmentLauncher.getFragmentTag();
                AccountFragment.invokeShowFragment(AccountFragment.this, fragment, tag);
            }
        });
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        currentBinding.passwordInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The password row opens ProfileEditorFragment through its launcher.
                Fragment fragment = ProfileEditorFragment.ProfileFragmentLauncher.newInstance();
                String tag = ProfileEditorFragment.ProfileFragmentLauncher.getFragmentTag();
                AccountFragment.invokeShowFragment(AccountFragment.this, fragment, tag);
            }
        });
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        currentBinding.avatarInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AccountViewModel currentViewModel = AccountFragment.getViewModel(AccountFragment.this);
                // With no user, tapping the avatar does nothing.
                if (currentViewModel.getUser() != null) {
                    AccountFragment.invokeInitAvatarSelector(AccountFragment.this);
                }

            }
        });
    }

    /**
     * Caches the overlay data from every response, but only a response not marked as pre-cache
     * opens the overlay, so a pre-cache fetch silently fills overlayData for the next tap.
     */
    @Subscribe
    public final void onDeleteAccountOverlayResponse(DeleteAccountOverlayResponse response) {
        overlayData = response != null ? response.getOverlayData() : null;
        if (response != null && !response.isPreCache()) {
            showDeleteAccountOverlay();
        }
    }

    /**
     * Shows the cached overlay if there is one; otherwise it requests the overlay, and the reply
     * comes back through onDeleteAccountOverlayResponse, which opens it.
     */
    private final void showDeleteAccountOverlay() {
        if (overlayData != null) {
            TextMeUp.getOverlayManager().showOverlay(getContext(), overlayData);
        } else {
            CoreApiService.getDeleteAccountOverlay(new GetDeleteAccountOverlayRequest(getActivity(), TextMeUp.getEventBus(), false));
        }
    }

    /**
     * Lets the click listeners read the private view model, with the same uninitialized check used
     * elsewhere.
     */
    public static final AccountViewModel getViewModel(AccountFragment fragment) {
        AccountViewModel currentViewModel = fragment.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
        }

        return currentViewModel;
    }

    /**
     * This and the next two methods let the anonymous click listeners reach the private
     * showFragment, showLogout and initAvatarSelector; each one only forwards the call.
     */
    public static final void invokeShowFragment(AccountFragment accountFragment, Fragment fragment, String tag) {
        accountFragment.showFragment(fragment, tag);
    }

    public static final void invokeShowLogout(AccountFragment fragment, boolean animate) {
        fragment.showLogout(animate);
    }

    public static final void invokeInitAvatarSelector(AccountFragment fragment) {
        fragment.initAvatarSelector();
    }

    private final void showLogout(boolean animate) {
        // Credentials are saved through GoogleAuthManager before the logout screen is shown.
        GoogleAuthManager.getInstance(this.getActivity()).saveCredentials((Activity) this.getActivity(), AuthenticationManager.getPassword2((Context) this.getActivity()));
        FragmentActivity activity = this.getActivity();
        Fragment existingFragment = null;
        FragmentManager fragmentManager;
        if (activity != null) {
            fragmentManager = activity.getSupportFragmentManager();
        } else {
            fragmentManager = null;
        }

        if (fragmentManager != null) {
            existingFragment = fragmentManager.findFragmentByTag(LogoutFragment.TAG);
        }

        // Adds the logout screen only if one with the same tag is not already shown, which keeps
        // double taps from stacking copies. The animation is set before replace, since it only
        // applies to operations added after it.
        if (existingFragment == null) {
            FragmentTransaction transaction;
            FragmentActivity currentActivity;
            FragmentManager currentManager;
            // If the fragment has no activity, no transaction is built and nothing is shown.
            if ((currentActivity = this.getActivity()) != null && (currentManager = currentActivity.getSupportFragmentManager()) != null) {
                transaction = currentManager.beginTransaction();
            } else {
                transaction = null;
            }

            if (animate && transaction != null) {
                transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }

            if (transaction != null) {
                transaction.replace(R.id.master_container, LogoutFragment.Companion.newInstance(), LogoutFragment.TAG);
            }

            if (transaction != null) {
                transaction.addToBackStack(LogoutFragment.TAG);
            }

            if (transaction != null) {
                transaction.commit();
            }
        }

    }

    /**
     * Restores the toolbar after an overlay closes by posting the same configuration as onResume.
     */
    @Subscribe
    public final void onOverlayClosed(OverlayClosedEvent event) {
        Bus bus = this.getBus();
        ToolbarConfiguration configuration = new ToolbarConfiguration();
        FragmentAccountBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        bus.post(configuration.withToolbar(currentBinding.toolbar).withBackButton().withTitle(R.string.my_account));
    }

    /**
     * Replaces the master container with the given fragment and pushes it onto the back stack; the
     * fragment gets no tag, and flag only names the back-stack entry.
     */
    private final void showFragment(Fragment fragment, String flag) {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (transaction != null) {
                    FragmentTransaction replaced = transaction.replace(R.id.master_container, fragment);
                    if (replaced != null) {
                        FragmentTransaction backStacked = replaced.addToBackStack(flag);
                        if (backStacked != null) {
                            backStacked.commit();
                        }
                    }
                }
            }
        }

    }

    /**
     * Avatar updates arrive as MessageDraft events whose fields map onto loadAvatar's arguments:
     * subject is the local path, body is the URL, isFlagged is the loading flag and isPinned is
     * the failed flag. For example, flagged true and pinned false shows the spinner and loads
     * nothing.
     */
    @Subscribe
    public final void onAvatarChangedEvent(MessageDraft event) {
        Intrinsics.checkNotNullParameter(event, "event");
        this.loadAvatar(event.getSubject(), event.getBody(), event.isFlagged(), event.isPinned());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("AccountFragment", "onActivityResult");
        // Request codes 102 and 103 reopen the picture-source dialog; 1250 goes to the selector
        // together with a Context and is dropped if there is none; any other code goes to super.
        switch (requestCode) {
            case 102:
            case 103:
                AvatarSelector selector = this.avatarSelector;
                if (selector == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("avatarSelector");
                }

                selector.showPictureSourceDialog(this);
                return;
            case 1250:
                Context context = this.getContext();
                if (context != null) {
                    AvatarSelector resultSelector = this.avatarSelector;
                    if (resultSelector == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("avatarSelector");
                    }

                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    resultSelector.onActivityResult(context, requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Holds the static factory; it is built only through the private constructor or the marker
     * overload.
     */
    public static final class AccountFragmentCompanion {
        private AccountFragmentCompanion() {
        }

        public AccountFragmentCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds a new fragment and attaches args as its arguments.
         */
        public final AccountFragment newInstance(Bundle args) {
            AccountFragment fragment = new AccountFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
