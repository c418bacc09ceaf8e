/*
 * Hosts the account screen: a toolbar, the user's profile picture with a change-picture button,
 * and a child overview fragment whose choices open the display-name, email, username or profile
 * editor. onCreateView binds views, loads the avatar, adds the overview and sets up the picture's
 * transition. onResume sets the toolbar and, when account deletion is enabled, turns on the
 * options menu and asks for the delete-account overlay ahead of any tap. Otto subscriber methods
 * handle navigation requests, overlay responses, profile updates and save errors, and the cached
 * overlay is what the delete menu item shows.
 */
package com.renrofen.textme3.ui.activity.main.preference.profile;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.settings.model.response.user.misc.OverlayData;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.TitledEvent;
import com.renrofen.textme3.event.profile.DisplayNameUpdateErrorEvent;
import com.renrofen.textme3.event.profile.EmailUpdateErrorEvent;
import com.renrofen.textme3.event.profile.PasswordUpdateErrorEvent;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.request.GetDeleteAccountOverlayRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.DeleteAccountOverlayResponse;
import com.renrofen.textme3.injection.Injectable;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector.AvatarSelector;
import com.renrofen.textme3.util.color.ColorUtils;
import com.renrofen.textme3.util.ui.DrawableUtils;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

public class ProfileManagementFragment extends ExtendedFragment implements Injectable {

    public static final String TAG = ProfileManagementFragment.class.getName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Default colours handed to the overview fragment when it is created.
     */
    private ColorSet colorSet = ColorSet.getDefault();

    /**
     * When true, onCreateView gives the view 64-pixel margins and tells the overview fragment
     * whether it is expanded.
     */
    private boolean isEmbedded = false;

    private boolean isExpanded = false;

    @BindView(R.id.profile_picture)
    ImageView mProfilePicture;

    @Inject
    public AvatarSelector avatarSelector;

    /**
     * Refreshed from the shared user in onCreateView and onUserProfileUpdated; can be null.
     */
    private User user;

    private boolean isSaving = false;

    /**
     * Overlay from the last DeleteAccountOverlayResponse; while null, the delete menu item fetches
     * it instead of showing it.
     */
    private OverlayData overlayData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted from onCreate, so it fires once per fragment instance rather than on each resume.
        AnalyticsEvent eventStart = new AnalyticsEvent("myaccount_start", new ArrayList<String>(Arrays.asList("batch")));
        TextMeUp.getAnalyticsBus().post(eventStart);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");


        // Inflate view
        View view = inflater.inflate(R.layout.fragment_profile_management_container, container, false);
        // Must run first, since the steps below read mProfilePicture and the other bound views.
        ButterKnife.bind(this, view);


        // Bind user
        user = User.getShared(getActivity());

        // getView() is still null during onCreateView, so this call and the next take the
        // inflated view.
        applyLayoutMargins(view);


        //  Bind profile picture
        bindProfilePicture(view);

        /**
         * Add the overview fragment
         */
        this.addOverviewFragment();

        /**
         *  Prepare the shared element transition
         */
        if (!isEmbedded) {
            // Shared element transition for the Profile Picture
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The transition name is set only when the optional profile_picture view exists in
                // the layout.
                if (mProfilePicture != null) {
                    mProfilePicture.setTransitionName("profile_picture");
                }
            } else {
                // Transition animation before Lollipop
                if (mProfilePicture != null) {
                    try {
                        // Below API 21 a library transition animates the picture for 200 ms; any
                        // exception is logged so the view is still returned.
                        com.albinmathew.transitions.fragment.FragmentTransition.with(ProfileManagementFragment.this).duration(200).to(mProfilePicture).start(savedInstanceState).startExitListening();
                    } catch (Exception e) {
                        Log.e(TAG, "Failed fragment transition animation", e);
                    }
                }
            }
        }

        // The menu stays off here; onResume turns it on only when account deletion is enabled, so
        // menu_account is inflated only in that case.
        setHasOptionsMenu(false);

        return view;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate( R.menu.menu_account, menu );
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Needs a shared user whose settings allow account deletion; otherwise the menu stays
        // hidden and no request is sent.
        if(User.getShared(getActivity()) != null && User.getShared(getActivity()).getSettings(getActivity()).isDeleteAccountEnabled())
        {
            setHasOptionsMenu(true);
            // Requested on every qualifying resume; onDeleteAccountOverlayResponse stores the
            // result and shows it only when isPreCache is false.
            TextMeUp.getApiBus().post( new GetDeleteAccountOverlayRequest( getActivity(), TextMeUp.getBus(), true) );
        }

        // Inform the activity of the toolbar configuration
        if (isInDetailContainer()) {
            // In the detail container the configuration is wrapped in
            // DetailFragmentToolbarConfiguration with no back button; otherwise it gets a back
            // arrow.
            TextMeUp.getUiBus().post(new DetailFragmentToolbarConfiguration(new ToolbarConfiguration()
                    .withToolbar(toolbar)
                    .withTitle(R.string.my_account)));
        } else {
            TextMeUp.getUiBus().post(new ToolbarConfiguration()
                    .withToolbar(toolbar)
                    .withTitle(R.string.my_account)
                    .withBackButton()
                    .withBackButtonDrawableResourceId(R.drawable.ic_arrow_back)
            );
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void addOverviewFragment() {

        // Each tag chosen in the overview becomes a SwitchToFragmentRequest handled here directly,
        // not through a bus.
        ProfileOverviewFragment profileOverviewFragment = ProfileOverviewFragment.newInstance()
                .setColorSet(colorSet)
                .setListener(new ProfileOverviewFragment.OnConversationSelectedListener() {
                    @Override
                    public void onConversationSelected(String fragmentTag) {
                        Log.d(TAG, "onConversationSelected -> " + fragmentTag);
                        switchToFragment(new SwitchToFragmentRequest(TAG, fragmentTag));
                    }
                });
        if (isEmbedded) {
            profileOverviewFragment.setEmbedded(isExpanded);
        }

        // replace rather than add, so a repeated onCreateView leaves one overview in
        // overview_container instead of stacking another.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.overview_container, profileOverviewFragment)
                .commit();
    }

    /**
     * Bind the profile picture to the user avatar.
     *
     * @param view The parent view to find the ImageView element id reference.
     */
    private void bindProfilePicture(View view) {
        ImageView changePictureView = null;
        if (view != null) {
            // change_picture is optional; without it, or without a view, only the avatar is
            // loaded.
            changePictureView = view.findViewById(R.id.change_picture);
        }

        User user = User.getShared(getActivity());

        // With no shared user, neither the avatar nor the change-picture button is set up.
        if (user != null) {

            if (mProfilePicture != null) {
                user.loadProfilePictureInto(getActivity(), TAG, mProfilePicture, R.drawable.avatar_default_square, false);
            }

            if (view != null && changePictureView != null) {
                changePictureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Results with request code 102 come back through onActivityResult, which
                        // forwards them to this same selector.
                        avatarSelector.showPictureSourceDialog(ProfileManagementFragment.this);
                    }
                });
                // The white camera icon is tinted grey_700 in code.
                changePictureView.setImageDrawable(DrawableUtils.tint(DrawableUtils.getDrawable(getActivity(), R.drawable.ic_photo_camera_white_24dp), ColorUtils.getColor(getActivity(), R.color.grey_700)));
            }

        }
    }

    private void applyLayoutMargins(View view) {
        // Set margins
        if (isEmbedded) {
            try {
                // The cast works only for FrameLayout params; otherwise the ClassCastException is
                // logged and no margins are applied.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                // Margins here are raw pixels, not dp, so the visible gap changes with screen
                // density.
                layoutParams.leftMargin = 64;
                layoutParams.rightMargin = 64;
                layoutParams.topMargin = 64;
                layoutParams.bottomMargin = 64;
                view.setLayoutParams(layoutParams);
            } catch (ClassCastException e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
    }

    @Subscribe
    public void switchToFragment(SwitchToFragmentRequest requestedFragmentTag) {
        Log.d(TAG, "switchToFragment -> " + requestedFragmentTag.getFragmentTag());
        ExtendedFragment fragment = null;
        // Tags are compared one by one against the four editor launchers; an unknown tag leaves
        // fragment null and nothing happens.
        if (DisplayNamePreferenceFragment.ProfileFragmentLauncher.getFragmentTag().equals(requestedFragmentTag.getFragmentTag())) {
            fragment = DisplayNamePreferenceFragment.ProfileFragmentLauncher.newInstance();
        } else if (EmailPreferenceFragment.ProfileFragmentLauncher.getFragmentTag().equals(requestedFragmentTag.getFragmentTag())) {
            fragment = EmailPreferenceFragment.ProfileFragmentLauncher.newInstance();
        }else if (UsernamePreferenceFragment.ProfileFragmentLauncher.getFragmentTag().equals(requestedFragmentTag.getFragmentTag())) {
            fragment = UsernamePreferenceFragment.ProfileFragmentLauncher.newInstance();
        }else if (ProfileEditorFragment.ProfileFragmentLauncher.getFragmentTag().equals(requestedFragmentTag.getFragmentTag())) {
            fragment = ProfileEditorFragment.ProfileFragmentLauncher.newInstance();
        }


        if (fragment != null) {

            Log.d(TAG, "addFragment -> " + requestedFragmentTag.getFragmentTag());

            // Compatible with tablet mode
            if (isInDetailContainer()) {
                // The editor replaces the whole detail or master container and goes on the back
                // stack under its tag, so back brings this screen back.
                getFragmentManager().beginTransaction().replace(R.id.detail_container, fragment)
                        .addToBackStack(requestedFragmentTag.getFragmentTag())
                        .commit();
            } else {
                getFragmentManager().beginTransaction().replace(R.id.master_container, fragment)
                        .addToBackStack(requestedFragmentTag.getFragmentTag())
                        .commit();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            default:
                break;
            // Only the delete-account item is consumed; every other id falls through the default
            // branch to the superclass.
            case R.id.menu_delete_account:
                this.showDeleteAccountOverlay();
                return true;
        }

        return super.onOptionsItemSelected( item );
    }

    @Subscribe
    public void onDeleteAccountOverlayResponse(DeleteAccountOverlayResponse response )
    {
        this.overlayData = response.getOverlayData();
        // The overlay is always cached but shown only when isPreCache is false, so a pre-cache
        // response fills the cache without showing anything.
        if( response.isPreCache() == false)
        {
            this.showDeleteAccountOverlay();
        }
    }

    private void showDeleteAccountOverlay()
    {
        // A cached overlay is shown at once; otherwise it is requested with false, and the
        // response handler shows it on arrival.
        if(this.overlayData != null)
        {
            TextMeUp.getOverlayManager().showOverlay(getContext(), overlayData );
        }
        else
        {
            CoreApiService.getDeleteAccountOverlay( new GetDeleteAccountOverlayRequest( getActivity(), TextMeUp.getBus(), false ) );
        }
    }



    @Subscribe
    public void onUserProfileUpdated(TitledEvent event) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Re-reads the shared user on any TitledEvent so the picture follows the latest
            // profile; skipped when no activity is attached.
            user = User.getShared(activity);
            if (user != null && mProfilePicture != null) {
                user.loadProfilePictureInto(activity, TAG, mProfilePicture, R.drawable.avatar_default_square, false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Only request code 102 goes to the avatar selector; every other result goes to the
        // superclass.
        if (requestCode == 102) {
            // Import the avatar
            avatarSelector.onActivityResult(getContext(), requestCode, resultCode, data);
        } else {
            // Call super on activity result
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Subscribe
    public void onDisplayNameUpdateError(DisplayNameUpdateErrorEvent displayNameUpdate) {
        Log.d(TAG, "onDisplayNameUpdateError");
        showSaveError();
        // All three save-error handlers show the same snackbar, then leave through the inherited
        // back handling.
        handleBackPressed();
    }

    @Subscribe
    public void onEmailUpdateError(EmailUpdateErrorEvent emailUpdate) {
        Log.d(TAG, "onEmailUpdateError");
        showSaveError();
        handleBackPressed();
    }

    @Subscribe
    public void onPasswordUpdateError(PasswordUpdateErrorEvent passswordUpdate) {
        Log.d(TAG, "onPasswordUpdateError");
        showSaveError();
        handleBackPressed();
    }

    private void showSaveError() {
        Log.d(TAG, "showMessageUnableToSaveValues");
        View v = getView();
        // A snackbar needs an attached view; without one only the log line above remains.
        if (v != null) {
            Snackbar.make(v, R.string.unable_saving_values, Snackbar.LENGTH_LONG).show();

        }
    }

}
