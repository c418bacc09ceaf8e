/*
 * Builds a user account screen from the SessionManager singleton and sends each row to its own
 * editing screen. onCreateView inflates and binds the layout and creates a ProfilePictureHelper,
 * which receives a pending camera URI across recreation and every activity result. onStart fills
 * the row titles and loads the avatar through Glide with a cache signature taken from a timestamp
 * in the activity's preferences; onProfilePictureChangedEvent updates that timestamp so a new
 * picture replaces the cached one. The delete-account menu item shows a cached overlay or requests
 * one, and the response handler stores the overlay and shows it. Row clicks replace
 * master_container and add a back stack entry, so Back returns here.
 */
package com.renrofen.textme3.fragment.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.api.core.RequestQueue;
import com.renrofen.sdk.api.core.request.GetDeleteAccountOverlayRequest;
import com.renrofen.sdk.api.core.response.GetDeleteAccountOverlayResponse;
import com.renrofen.sdk.authentication.AccountSessionManager;
import com.renrofen.sdk.base.feature.profile.GoogleApiConnector;
import com.renrofen.sdk.base.feature.profile.ProfilePictureHelper;
import com.renrofen.sdk.base.feature.profile.event.ProfilePictureUpdatedEvent;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.fragment.LogoutFragment;
import com.renrofen.textme3.fragment.preference.profile.DisplayNamePreferenceFragment;
import com.renrofen.textme3.fragment.preference.profile.EmailPreferenceFragment;
import com.renrofen.textme3.fragment.preference.profile.PasswordPreferenceFragment;
import com.renrofen.textme3.fragment.preference.profile.UsernamePreferenceFragment;
import com.renrofen.textme3.model.OverlayClosedEvent;
import com.renrofen.textme3.model.ScreenEvent;
import com.renrofen.textme3.overlay.OverlayData;

/**
 * Account settings: avatar, display name, username, email, password and the logout button.
 */
public class AccountFragment extends BaseFragment2 {

    /**
     * Used as the log tag and as the screen name sent in ScreenEvent.
     */
    public static final String TAG = AccountFragment.class.getSimpleName();

    /**
     * Null until the first overlay response; it is assigned before the error check, so an error
     * response also replaces the cached value.
     */
    private OverlayData overlayData;

    @Bind(com.facebook.ads.R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.avatar_info_view)
    AccountInfoView avatarInfoView;
    @Bind(R.id.display_name_info_view)
    AccountInfoView displayNameInfoView;
    @Bind(R.id.username_info_view)
    AccountInfoView usernameInfoView;
    @Bind(R.id.email_info_view)
    AccountInfoView emailInfoView;
    @Bind(R.id.password_info_view)
    AccountInfoView passswordInfoView;

    @Bind(R.id.logout_button)
    Button logoutButton;

    /**
     * Created in onCreateView; onSaveInstanceState and onActivityResult check for null because
     * they can run when no view exists.
     */
    ProfilePictureHelper pictureHelper;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AccountFragment.
     */
    public static AccountFragment newInstance(Bundle extras) {
        AccountFragment fragment = new AccountFragment();
        if (fragment != null) {
            // Extras become the fragment's arguments, which the framework keeps when it recreates
            // the fragment.
            fragment.setArguments(extras);
        }
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, so any input must go
     * through newInstance's arguments.
     */
    public AccountFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (this != null) {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (this != null) {
            super.onCreateOptionsMenu(menu, menuInflater);
        }
        // This runs only because onCreateView calls setHasOptionsMenu(true); without that the
        // delete-account item never appears.
        menuInflater.inflate(R.menu.menu_account, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the delete-account item is handled here; every item still falls through to super,
        // and its result is returned.
        if (item.getItemId() == R.id.menu_delete_account) {
            if (this != null) {
                showDeleteAccountOverlay();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onDeleteAccountOverlayResponse(GetDeleteAccountOverlayResponse response) {
        this.overlayData = response.getOverlayData();
        // On success the overlay is stored by now, so showDeleteAccountOverlay takes its cached
        // branch and makes no second request.
        if (!response.isError()) {
            if (this != null) {
                showDeleteAccountOverlay();
            }
        }
    }

    private void showDeleteAccountOverlay() {
        // With an overlay cached, it is shown at once; otherwise a request is sent and
        // onDeleteAccountOverlayResponse shows the overlay later.
        if (overlayData != null) {
            TextMeUp.getOverlayManager().showOverlay(getContext(), overlayData);
            return;
        }

        // Fetch the overlay, it is shown when the response arrives
        RequestQueue.getDeleteAccountOverlay(new GetDeleteAccountOverlayRequest(getActivity(), TextMeUp.getBus(), false));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        // Must run before the lines below, which read the bound fields.
        ButterKnife.bind(this, view);

        // AvatarView
        avatarInfoView.titleTextView.setVisibility(View.GONE);
        // The avatar row hides its text views and shows only the image.
        avatarInfoView.subtitleTextView.setVisibility(View.GONE);
        avatarInfoView.avatarImageView.setVisibility(View.VISIBLE);


        String cameraPictureUri = null;
        // A camera URI saved by onSaveInstanceState is handed to the new helper, so a capture that
        // was pending when the fragment was recreated can still be used.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("CAMERA_PICTURE_URI") != null) {
                cameraPictureUri = savedInstanceState.getString("CAMERA_PICTURE_URI");
            }
        }

        pictureHelper = ProfilePictureHelper.create(getActivity(), view,
                SessionManager.getInstance(), cameraPictureUri);


        if (this != null) {
            // Needed for onCreateOptionsMenu to be called.
            setHasOptionsMenu(true);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (this != null) {
            super.onSaveInstanceState(outState);
        }
        // pictureHelper is created in onCreateView; it is null when the view was never created
        // before state is saved.
        if (pictureHelper != null) {
            outState.putString("CAMERA_PICTURE_URI", pictureHelper.cameraPictureUri);
        }
    }

    @Override
    public void onStart() {
        if (this != null) {
            super.onStart();
        }

        // Track screen
        getBus().c(new ScreenEvent(TAG).build());

        // SessionManager may be null here; each title then falls back to an empty string, and the
        // else branch below handles the avatar.
        SessionManager sessionManager = SessionManager.getInstance();

        if (sessionManager != null && sessionManager.getProfilePictureUrl() != null) {
            SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
            final StringBuilder builder = new StringBuilder();
            // The signature is the stored timestamp as text, "-1" if the picture was never
            // updated; after an update the string changes, so an unchanged URL still gets a new
            // Glide cache key.
            builder.append(preferences.getLong("PROFILE_PIC_LAST_UPDATED", -1L)); // -1 as default value

            Glide.with(this)
                    .load(sessionManager.getProfilePictureUrl())
                    .signature(new StringSignature(builder.toString()))
                    .into(avatarInfoView.avatarImageView);
        } else {
            // Without a session or a picture URL, the avatar is loaded from an empty string with
            // the default_user_avatar drawable passed along.
            Glide.with(getContext())
                    .load("")
                    .a(getResources().getDrawable(R.drawable.default_user_avatar))
                    .into(avatarInfoView.avatarImageView);
        }

        displayNameInfoView.setTitle(sessionManager == null ? "" : sessionManager.getDisplayName());

        // The username is shown with an "@" prefix, for example "bob" becomes "@bob".
        usernameInfoView.setTitle(sessionManager == null ? "" : "@" + sessionManager.getUsername());
        // Input is disabled on the username and password rows, but their click listeners still
        // open the editing screens.
        usernameInfoView.disableInput();

        emailInfoView.setTitle(sessionManager == null ? "" : sessionManager.getEmail());

        // The password row shows a fixed mask; no password value is read.
        passswordInfoView.setTitle("**********");
        passswordInfoView.disableInput();
    }


    @OnClick(R.id.logout_button)
    public void onLogoutButtonClicked() {
        if (this != null) {
            showLogoutFragment(true);
        }
    }

    public void showLogoutFragment(boolean animate) {

        // The Google disconnect runs on every call, even when a LogoutFragment is already showing.
        GoogleApiConnector.getInstance(getActivity())
                .disconnect(getActivity(), AccountSessionManager.getAccount(getActivity()));

        // The tag lookup keeps a second tap from stacking another LogoutFragment on top of an
        // existing one.
        if (getActivity().getSupportFragmentManager().findFragmentByTag(LogoutFragment.className) == null) {
            // Fragment does not exists, create one
            Fragment f = LogoutFragment.newInstance();

            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

            // Custom animations are set before replace, since they only apply to operations added after them.
            if (animate) {
                ft.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }
            ft.replace(R.id.master_container, f, LogoutFragment.className);
            // The back stack entry lets Back leave the logout screen and return to this one.
            ft.addToBackStack(LogoutFragment.className);
            ft.commit();
        }

    }

    @Override
    public void onResume() {
        if (this != null) {
            super.onResume();
        }
        // The same toolbar setup is posted here and again in onOverlayClosed.
        getBus().c(new ToolbarBuilder().withToolbar(toolbar).withBackButton().withTitle(R.string.my_account));
    }

    @Subscribe
    public void onOverlayClosed(OverlayClosedEvent overlayClosedEvent) {
        getBus().c(new ToolbarBuilder().withToolbar(toolbar).withBackButton().withTitle(R.string.my_account));
    }

    @OnClick(R.id.display_name_info_view)
    public void onDisplayNameClicked() {
        // Each row replaces master_container and adds a back stack entry; after Back the view is
        // rebuilt and onStart refills the titles with any edited values.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.master_container, DisplayNamePreferenceFragment.newInstance())
                .addToBackStack(DisplayNamePreferenceFragment.CLASS_NAME)
                .commit();
    }

    @OnClick(R.id.username_info_view)
    public void onUsernameClicked() {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.master_container, UsernamePreferenceFragment.newInstance())
                .addToBackStack(UsernamePreferenceFragment.TAG)
                .commit();
    }

    @OnClick(R.id.email_info_view)
    public void onEmailClicked() {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.master_container, EmailPreferenceFragment.newInstance())
                .addToBackStack(EmailPreferenceFragment.TAG)
                .commit();
    }

    @OnClick(R.id.password_info_view)
    public void onPasswordClicked() {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.master_container, PasswordPreferenceFragment.newInstance())
                .addToBackStack(PasswordPreferenceFragment.TAG)
                .commit();
    }

    @OnClick(R.id.avatar_info_view)
    public void onAvatarClicked() {
        // No null check is made, because a row click can only happen after onCreateView has
        // created the helper.
        pictureHelper.pickPicture(this);
    }

    @Subscribe
    public void onProfilePictureChangedEvent(ProfilePictureUpdatedEvent profilePictureUpdatedEvent) {

        // Store the update time, used as the image cache signature
        SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        // The nanoTime value is only compared by equality as a cache key, so its absolute value
        // does not matter; the stored value is then read back as the signature below.
        sharedPreferences.edit().putLong("PROFILE_PIC_LAST_UPDATED", System.nanoTime()).commit();

        // Update image
        final StringBuilder builder = new StringBuilder();
        builder.append(sharedPreferences.getLong("PROFILE_PIC_LAST_UPDATED", -1L)); // -1 as default value

        // The URL comes from the event, not the session, so the new picture shows even before the
        // session's URL is read again in onStart.
        Glide.with(this)
                .load(profilePictureUpdatedEvent.getPictureUrl())
                .signature(new StringSignature(builder.toString()))
                .into(avatarInfoView.avatarImageView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");

        if (this != null) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // Every result is forwarded whatever its requestCode; the helper decides which results it
        // uses.
        if (pictureHelper != null) {
            // Pass the result to the helper
            pictureHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

}
