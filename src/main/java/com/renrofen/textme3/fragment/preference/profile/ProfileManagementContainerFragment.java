/*
 * Hosts the profile settings screens. On creation it loads the shared user, shows the user's
 * picture with a change-picture button, and adds a ProfileOverviewFragment. Taps on the overview's
 * items go through switchToFragment, which opens a full-screen editor for display name, email,
 * username or password. Bus events then drive the rest: each successful update shows a snackbar,
 * rebuilds the overview list and pops the editor, while each error shows a failure snackbar and
 * pops. forTablet and withColorSet must be called before the fragment is created, because onInit
 * and onCreateView read the fields they set.
 */
package com.renrofen.textme3.fragment.preference.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albinmathew.transitions.fragment.FragmentTransition;
import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.base.feature.account.ProfileManager;
import com.renrofen.android.sdk.base.feature.account.ProfilePictureSelector;
import com.renrofen.android.sdk.base.feature.account.event.UserProfileUpdatedEvent;
import com.renrofen.android.sdk.base.feature.toolbar.ToolbarDeclaration;
import com.renrofen.android.sdk.base.fragment.BaseContainerFragment;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.DrawableUtil;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.support.resource.Color;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.event.profile.DisplayNameUpdateErrorEvent;
import com.renrofen.textme3.event.profile.DisplayNameUpdatedEvent;
import com.renrofen.textme3.event.profile.EmailUpdateErrorEvent;
import com.renrofen.textme3.event.profile.EmailUpdatedEvent;
import com.renrofen.textme3.event.profile.LogoutRequestEvent;
import com.renrofen.textme3.event.profile.PasswordUpdateErrorEvent;
import com.renrofen.textme3.event.profile.PasswordUpdatedEvent;
import com.renrofen.textme3.event.profile.UserNameUpdateErrorEvent;
import com.renrofen.textme3.event.profile.UserNameUpdatedEvent;
import com.renrofen.textme3.model.User;

/**
 * A container to centralize all the preference overview and preference fragments
 */
public class ProfileManagementContainerFragment extends BaseContainerFragment {

    public static final String TAG = ProfileManagementContainerFragment.class.getName();
    private static final int DEFAULT_LAYOUT = R.layout.fragment_profile_management_container;

    /**
     * The layout that onInit declares to the base container; forTablet replaces it with the tablet
     * layout.
     */
    private int mLayoutId = DEFAULT_LAYOUT;

    /**
     * The binding is optional, so the view may be absent from the chosen layout, and every use
     * checks it for null.
     */
    @Nullable
    @Bind(R.id.profile_picture)
    // For lollipop transition
    ImageView mProfilePicture;

    /**
     * Read only when the overview fragment is created, so changing it afterwards does not affect
     * an overview that already exists.
     */
    private ColorSet mColorSet = ColorSet.getDefault();

    /**
     * Set only by forTablet. It picks the tablet layout, drops the toolbar, adds margins, skips
     * the picture transition and changes which container is searched for an existing overview.
     */
    private boolean mIsForTablet = false;

    /**
     * Passed unchanged to the overview fragment's own forTablet.
     */
    private boolean mIsAutoSelected = false;

    /**
     * Refreshed from User.getShared on creation and after profile events; the logout handler
     * passes it to ProfileManager.
     */
    private User mUser;

    /**
     * Stays null until initUserInfoViews finds a shared user, which is why onActivityResult checks
     * it.
     */
    private ProfilePictureSelector mProfilePictureSelector;

    public ProfileManagementContainerFragment() {
        super();
    }

    public static ProfileManagementContainerFragment newInstance() {
        Log.d(TAG, "newInstance");
        ProfileManagementContainerFragment fragment = new ProfileManagementContainerFragment();
        return fragment;
    }


    /**
     * Returns this so it can be chained after newInstance; it must run before onInit reads the
     * layout id.
     */
    public ProfileManagementContainerFragment forTablet(boolean isAutoSelected) {
        mIsForTablet = true;
        mIsAutoSelected = isAutoSelected;
        mLayoutId = R.layout.fragment_profile_management_container_tablet;
        return this;
    }

    public ProfileManagementContainerFragment withColorSet(ColorSet bubbleColors) {
        Log.d(TAG, "withColorSet " + bubbleColors.toString());
        this.mColorSet = bubbleColors;
        return this;
    }

    @Override
    @NonNull
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        // The base container reads this during creation. It names the layout, the child container
        // used when addFragment gets no id, and the core API bus that the @Subscribe handlers here
        // listen on. Tablets get no toolbar.
        return new FragmentDeclaration()
                .withLayoutId(mLayoutId)
                .withDefaultFragmentContainerId(R.id.fragment_container)
                .withBuses(TextMeUp.getCoreApiBus())
                .withToolbar(mIsForTablet ? null : new ToolbarDeclaration(
                        R.id.toolbar,
                        R.id.toolbar_shadow,
                        R.id.toolbar_layout));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // The base class inflates the layout declared in onInit, so the ButterKnife binding has to
        // come after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        // Retrieve the user
        mUser = User.getShared(getActivity());

        adjustMargin(view);

        // Handle profile image and name edition
        initUserInfoViews(view);
        if (mProfilePictureSelector != null) {
            mProfilePictureSelector.restoreInstanceState(savedInstanceState);
        }

        // Add the overview fragment
        addOverviewFragmentIfNecessary();

        // Apply transition between profile picture and the same in the profile overview
        if (!mIsForTablet) {
            // From Lollipop on, shared element transitions pair views by transition name, so this
            // name has to match the picture's name in the overview. Older versions use the
            // FragmentTransition library instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mProfilePicture != null) {
                    mProfilePicture.setTransitionName("profile_picture");
                }
            } else {
                if (mProfilePicture != null) {
                    // A failure here only loses the animation; it is logged so that view creation
                    // still finishes.
                    try {
                        FragmentTransition.with(this)
                                .duration(200)
                                .to(mProfilePicture)
                                .start(savedInstanceState)
                                .startExitListening();
                    } catch (Exception ex) {
                        Log.e(TAG, "Failed fragment transition animation");
                        ex.printStackTrace();
                    }
                }
            }
        }

        return view;
    }

    /**
     * Add the overview fragment if not added, either in the fragment_container or overview_container
     */
    private void addOverviewFragmentIfNecessary() {
        // The lookup follows mIsForTablet, but the placement below follows Device.isTablet. The
        // two agree when forTablet is called exactly on tablet devices.
        Fragment overviewFragment;

        if (mIsForTablet) {
            overviewFragment = findFragmentById(R.id.fragment_container);
        } else {
            overviewFragment = findFragmentById(R.id.overview_container);
        }

        // Skipping when a fragment is already present avoids stacking a second overview when the
        // view is recreated and the child fragments have been restored.
        if (overviewFragment == null) {
            ProfileOverviewFragment profileOverviewFragment = ProfileOverviewFragment.newInstance()
                    .withColorSet(mColorSet)
                    .withListener(new ProfileOverviewFragment.ProfileOverviewFragmentListener() {

                        @Override
                        public void onItemSelected(String tag) {
                            Log.d(TAG, "onConversationSelected -> " + tag);
                            // Sends the tapped item's tag through the same path as
                            // SwitchToFragmentRequest bus events. For example, a tag equal to
                            // EmailPreferenceFragment.TAG opens the email editor.
                            ProfileManagementContainerFragment.this.switchToFragment(new SwitchToFragmentRequest(TAG, tag));
                        }
                    });
            if (mIsForTablet) {
                profileOverviewFragment.forTablet(mIsAutoSelected);
            }

            // On a tablet device the overview goes into the default fragment_container declared in
            // onInit; otherwise it goes into overview_container.
            if (Device.isTablet(getActivity())) {
                Log.d(TAG, "addFragment ProfileOverviewFragment to fragment_container");
                addFragment(profileOverviewFragment, ProfileOverviewFragment.TAG);
            } else {
                Log.d(TAG, "addFragment ProfileOverviewFragment to overview_container");
                addFragment(R.id.overview_container, profileOverviewFragment, ProfileOverviewFragment.TAG, true);
            }
        }
    }

    private void initUserInfoViews(View view) {

        ImageView changePictureButton = null;

        if (view != null) {
            changePictureButton = (ImageView) view.findViewById(R.id.change_picture);
        }

        // Fetched again instead of reading mUser. When there is no shared user, the selector, the
        // picture and the button listener all stay unset.
        User user = User.getShared(getActivity());
        if (user != null) {

            // Initialize the picture selector
            mProfilePictureSelector = ProfilePictureSelector.newInstance(getActivity(), view, user);

            // Load the user picture
            if (mProfilePicture != null) {
                user.loadProfilePictureInto(getActivity(),
                        TAG,
                        mProfilePicture,
                        R.drawable.avatar_default_square,
                        null,
                        false);
            }

            // Set up picture edition
            if (view != null && changePictureButton != null) {
                // The listener reads mProfilePictureSelector at click time. It was assigned just
                // above, so it is non-null here; results the selector receives come back through
                // onActivityResult.
                changePictureButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mProfilePictureSelector.changePicture(ProfileManagementContainerFragment.this);
                    }
                });

                // Color the button
                changePictureButton.setImageDrawable(DrawableUtil.getDrawableColoredCopy(DrawableUtil.getDrawable(getActivity(), R.drawable.ic_photo_camera_white_24dp)
                        , Color.get(getActivity(), R.color.grey_700)));
            }
        }
    }

    private void adjustMargin(View view) {
        // Force as frame for tablet
        if (mIsForTablet) {
            // The cast fails when the root view's parent does not give it FrameLayout params, in
            // which case no margins are applied and only a log entry is written. The 64 values are
            // raw pixels, as LayoutParams margins always are.
            try {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                lp.leftMargin = 64;
                lp.rightMargin = 64;
                lp.topMargin = 64;
                lp.bottomMargin = 64;
                view.setLayoutParams(lp);
            } catch (ClassCastException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    @Override
    @Subscribe
    public void switchToFragment(SwitchToFragmentRequest request) {

        // Ignores a request for the tag already on top, so repeated taps do not push the same
        // editor twice.
        if (getTopBackStackEntryTag().equals(request.getFragmentTag())) {
            return; // same tag
        }

        Log.d(TAG, "switchToFragment -> " + request.getFragmentTag());

        // Track the request
        trackScreen(request);

        // Any tag other than the four editor tags leaves this null, so nothing is added, although
        // trackScreen has already recorded the request.
        Fragment fragment = null;

        if (DisplayNamePreferenceFragment.TAG.equals(request.getFragmentTag())) {
            fragment = DisplayNamePreferenceFragment.newInstance().inFullScreen();
        } else if (EmailPreferenceFragment.TAG.equals(request.getFragmentTag())) {
            fragment = EmailPreferenceFragment.newInstance().inFullScreen();
        } else if (UsernamePreferenceFragment.TAG.equals(request.getFragmentTag())) {
            fragment = UsernamePreferenceFragment.newInstance().inFullScreen();
        } else if (PasswordPreferenceFragment.TAG.equals(request.getFragmentTag())) {
            fragment = PasswordPreferenceFragment.newInstance().inFullScreen();
        }

        if (fragment != null) {
            Log.d(TAG, "addFragment -> " + request.getFragmentTag());
            // The editor slides in from the bottom; onBackPressed and the update handlers below
            // pop it again.
            addFragment(fragment, request.getFragmentTag(), R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
        if (mProfilePictureSelector != null) {
            mProfilePictureSelector.saveInstanceState(outState);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onBackPressed() {
        Log.d(TAG, "onBackPressed");
        // Returns false while the overview is on top so the host can handle the press. When an
        // editor sits above the overview, it is popped and the press is consumed.
        boolean handled = true;

        // Do not handle the event if we are on the overview fragment
        if (isTopBackStackEntryFragment(ProfileOverviewFragment.TAG)) {
            handled = false;
        } else {
            Log.d(TAG, "popBackStack");
            popBackStack(true);
        }

        return handled;
    }

    @Subscribe
    public void onLogoutRequested(LogoutRequestEvent event) {
        ProfileManager.logoutUser(getActivity(), mUser);
    }

    @Subscribe
    public void onUserProfileUpdated(UserProfileUpdatedEvent event) {
        Activity activity = getActivity();
        if (activity != null) {
            // Reloads the picture from the newly shared user; the activity check skips all of this
            // when the fragment is detached.
            mUser = User.getShared(activity);
            if (mUser != null) {
                if (mProfilePicture != null) {
                    mUser.loadProfilePictureInto(activity,
                            TAG,
                            mProfilePicture,
                            R.drawable.avatar_default_square,
                            null,
                            false);
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the selector can process the picture that was picked. There is no
        // selector before initUserInfoViews runs, or when there is no shared user.
        if (mProfilePictureSelector != null)
            mProfilePictureSelector.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onDisplayNameUpdated(DisplayNameUpdatedEvent event) {
        Log.d(TAG, "onDisplayNameUpdated");

        // Refresh the shared user
        mUser = User.getShared(getActivity());

        // Notify listeners of the new display name
        UserProfileUpdatedEvent updatedEvent = new UserProfileUpdatedEvent();
        // Posted so other subscribers see the new display name; the email and password handlers
        // post no such event.
        updatedEvent.setDisplayName(mUser.getDisplayName());
        getBus().post(updatedEvent);

        showMessageValueSaved();

        // Update the ProfileOverViewFragment
        ProfileOverviewFragment fragment = (ProfileOverviewFragment) findFragmentByTag(ProfileOverviewFragment.TAG);
        if (fragment != null) {
            fragment.buildAdapter(getActivity());
        }

        // Pop back stack
        popBackStack(true);
    }

    @Subscribe
    public void onDisplayNameUpdateError(DisplayNameUpdateErrorEvent event) {
        Log.d(TAG, "onDisplayNameUpdateError");

        showMessageUnableToSaveValues();

        // Pop back stack
        popBackStack(true);
    }

    @Subscribe
    public void onEmailUpdated(EmailUpdatedEvent event) {
        Log.d(TAG, "onEmailUpdated");

        // Refresh the shared user
        mUser = User.getShared(getActivity());
        showMessageValueSaved();

        // Update the ProfileOverViewFragment
        ProfileOverviewFragment fragment = (ProfileOverviewFragment) findFragmentByTag(ProfileOverviewFragment.TAG);
        if (fragment != null) {
            fragment.buildAdapter(getActivity());
        }

        // Pop back stack
        popBackStack(true);
    }

    @Subscribe
    public void onEmailUpdateError(EmailUpdateErrorEvent event) {
        Log.d(TAG, "onEmailUpdateError");

        showMessageUnableToSaveValues();

        // Pop back stack
        popBackStack(true);
    }

    @Subscribe
    public void onUserNameUpdated(UserNameUpdatedEvent event) {
        Log.d(TAG, "onUserNameUpdated");

        // Refresh the shared user
        mUser = User.getShared(getActivity());

        // Notify listeners of the new username
        UserProfileUpdatedEvent updatedEvent = new UserProfileUpdatedEvent();
        // Carries only the username. The display-name handler likewise fills in just its own
        // field.
        updatedEvent.setUsername(mUser.getUsername());
        getBus().post(updatedEvent);

        showMessageValueSaved();

        // Update the ProfileOverViewFragment
        ProfileOverviewFragment fragment = (ProfileOverviewFragment) findFragmentByTag(ProfileOverviewFragment.TAG);
        if (fragment != null) {
            fragment.buildAdapter(getActivity());
        }

        // Pop back stack
        popBackStack(true);
    }

    @Subscribe
    public void onUserNameUpdateError(UserNameUpdateErrorEvent event) {
        Log.d(TAG, "onUserNameUpdateError");

        showMessageUnableToSaveValues();

        // Pop back stack
        popBackStack(true);
    }

    @Subscribe
    public void onPasswordUpdated(PasswordUpdatedEvent event) {
        Log.d(TAG, "onPasswordUpdated");

        // Unlike the other success handlers, this one does not refresh mUser, and it pops the
        // editor before rebuilding the overview adapter.
        showMessageValueSaved();

        // Go back to the overview
        popBackStack(true);

        // Update the ProfileOverViewFragment
        ProfileOverviewFragment fragment = (ProfileOverviewFragment) findFragmentByTag(ProfileOverviewFragment.TAG);
        if (fragment != null) {
            fragment.buildAdapter(getActivity());
        }
    }

    @Subscribe
    public void onPasswordUpdateError(PasswordUpdateErrorEvent event) {
        Log.d(TAG, "onPasswordUpdateError");

        showMessageUnableToSaveValues();

        // Pop back stack
        popBackStack(true);
    }

    private void showMessageValueSaved() {
        Log.d(TAG, "showMessageValueSaved");
        // getView returns null once the view is destroyed, so the message is dropped rather than
        // shown.
        View view = getView();
        if (view != null) {
            Snackbar.make(view,
                    R.string.values_saved,
                    Snackbar.LENGTH_LONG).show();
        }
    }

    private void showMessageUnableToSaveValues() {
        Log.d(TAG, "showMessageUnableToSaveValues");
        // Shared by all four error handlers and follows the same rule: with no view, nothing is
        // shown.
        View view = getView();
        if (view != null) {
            Snackbar.make(view,
                    R.string.unable_saving_values,
                    Snackbar.LENGTH_LONG).show();
        }
    }
}
