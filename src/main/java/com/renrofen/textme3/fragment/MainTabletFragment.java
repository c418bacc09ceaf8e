/*
 * Hosts the tablet main screen. It declares a double toolbar and a drawer, keeps the inbox panel
 * as the base child, and routes drawer clicks, bus events, inbox callbacks and launch intent data
 * into switchToFragment. switchToFragment alone decides how a requested screen is shown: the inbox
 * clears the stack, side screens replace the content with fades, and compose and dial pad appear
 * as dialogs. Intent data given through withIntentData is held until the inbox panel exists, then
 * applied once and dropped; setIntentData applies it at once. onBackPressed gives the top child
 * the first chance to consume back, and otherwise resets to the inbox.
 */
package com.renrofen.textme3.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.base.feature.account.event.UserProfileUpdatedEvent;
import com.renrofen.android.sdk.base.feature.drawer.DrawerListenerAdapter;
import com.renrofen.android.sdk.base.feature.drawer.DrawerManager;
import com.renrofen.android.sdk.base.feature.statusbar.StatusBarConfiguration;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.feature.toolbar.ToolbarDeclaration;
import com.renrofen.android.sdk.base.fragment.BaseContainerFragment;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.navigation.event.FloatingActionButtonEvent;
import com.renrofen.android.sdk.navigation.request.DrawerConfiguration;
import com.renrofen.android.sdk.navigation.request.MenuConfiguration;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.support.resource.Dimension;
import com.renrofen.android.sdk.widget.keyboard.KeyboardManager;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.event.ComposerEvent;
import com.renrofen.textme3.event.UserProfileConfiguredEvent;
import com.renrofen.textme3.feature.drawer.DrawerBuilder;
import com.renrofen.textme3.fragment.about.AboutTabletFragment;
import com.renrofen.textme3.fragment.contact.ContactTabletFragment;
import com.renrofen.textme3.fragment.drawerFragments.inbox.InboxTabletFragment;
import com.renrofen.textme3.fragment.phone.MyPhoneNumberListTabletFragment;
import com.renrofen.textme3.fragment.preference.PreferencesTabletFragment;
import com.renrofen.textme3.fragment.store.CreditsPlansTabletFragment;
import com.renrofen.textme3.intent.data.AbstractIntentData;
import com.renrofen.textme3.intent.data.ExternalIntentData;
import com.renrofen.textme3.intent.data.InternalIntentData;
import com.renrofen.textme3.listener.ComposerListenerAdapter;
import com.renrofen.textme3.store.event.OfferwallEvent;
import com.renrofen.textme3.widget.AbstractComposerSelector;

import hugo.weaving.DebugLog;

/**
 * The MainTabletFragment is in charge of processing events and attaching fragments from drawer and button clicks.
 *
 */

public class MainTabletFragment extends BaseContainerFragment {

    /**
     * TAG serves as the log tag and as the source of every SwitchToFragmentRequest built in this
     * fragment.
     */
    public static final String TAG = MainTabletFragment.class.getSimpleName();
    private static final String KEY_CONVERSATION_FILTER = "KEY_CONVERSATION_FILTER";
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Width of the left toolbar container before any drawer slide; -1 means it has not been
     * measured yet. It is set on the first landscape slide event and then kept for the life of
     * this instance, so every slide width is computed from that first measurement.
     */
    int mOriginalWidth = -1;

    // The Singleton Instance
    private static MainTabletFragment sInstance;
    // The intent data to look for when all the fragment are initialized
    AbstractIntentData mIntentData;
    //The left tool bar
    @Bind(R.id.first_toolbar_container)
    protected View mLeftToolbarView;

    /**
     * Lazily creates the shared instance on the first call and returns that same object
     * afterwards, so intent data set through withIntentData stays on it until consumed.
     */
    public static MainTabletFragment getInstance() {

        if (sInstance == null) {
            sInstance = new MainTabletFragment();
        }

        return sInstance;
    }

    /**
     * Stores intent data without acting on it; it is applied once the inbox panel is present (see
     * onCreateView) and then cleared. Returns this so it can be chained after getInstance.
     */
    public MainTabletFragment withIntentData(AbstractIntentData intentData) {
        mIntentData = intentData;
        return this;
    }

    @Override
    @NonNull
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        // In portrait the screen height is used instead of the width as the base for the left
        // toolbar width.
        int screenWidth = (int) Device.Screen.getWidthPx();
        if (Device.Screen.Orientation.isPortrait(getActivity())) {
            screenWidth = (int) Device.Screen.getHeightPx();
        }

        // The left toolbar gets the closed mini drawer width plus one third of the remaining
        // width. With 1600 px and a closed drawer of 80 px this gives (1600 - 80) / 3 + 80 = 506 +
        // 80 = 586 px, truncated to int.
        int firstToolbarWidth = (int) ((int) (screenWidth - Dimension.getInPixel(getContext(), R.dimen.mini_drawer_closed_width)) / 3
                + Dimension.getInPixel(getContext(), R.dimen.mini_drawer_closed_width));
        return new FragmentDeclaration()
                .withLayoutId(R.layout.fragment_main_tablet)
                .withDefaultFragmentContainerId(R.id.fragment_container)
                .withBuses(TextMeUp.getPhoneNumberApiBus())
                .withToolbar(
                        new ToolbarDeclaration(R.id.toolbar, R.id.toolbar_shadow, R.id.toolbar)
                                .withDoubleToolbar(R.id.drawer_toggle, R.id.first_toolbar_container, firstToolbarWidth, R.id.first_toolbar_menu, R.id.first_toolbar_title, R.id.second_toolbar_title,
                                        R.id.secondary_drawer_toggle, R.id.toolbar_separator)

                )
                .withDrawerListener(
                        new DrawerListenerAdapter() {

                            @Override
                            public void onDrawerItemClicked(MenuItem item) {

                                Log.d(TAG, "onDrawerItemClicked " + item.toString());
                                // If configurable, the menu determines the fragment to print
                                switch (item.getItemId()) {
                                    case 111:
                                        // Inbox requests carry no fragment; switchToFragment
                                        // handles this tag by clearing the back stack, which
                                        // leaves the inbox panel in view.
                                        switchToFragment(new SwitchToFragmentRequest(TAG, InboxTabletFragment.TAG));
                                        break;
                                    case 113:
                                        switchToCreditsAndPlansFragment();
                                        break;
                                    case 116:
                                        // Passing null opens the list without a number preselected
                                        // for editing.
                                        switchToPhoneNumberListFragment(null);
                                        break;
                                    case 114:
                                        switchToFragment(new SwitchToFragmentRequest(TAG, PreferencesTabletFragment.TAG).withFragment(PreferencesTabletFragment.newInstance()));
                                        break;
                                    case 112:
                                        // Contacts reuse the shared instance from getInstance,
                                        // while preferences and about get a new instance on each
                                        // click.
                                        switchToFragment(new SwitchToFragmentRequest(TAG, ContactTabletFragment.TAG).withFragment(ContactTabletFragment.getInstance()));
                                        break;
                                    case R.id.navigation_item_about:
                                        switchToFragment(new SwitchToFragmentRequest(TAG, AboutTabletFragment.TAG).withFragment(AboutTabletFragment.newInstance()));
                                        break;
                                }

                            }

                            @Override
                            public void onDrawerOpeningRequest() {
                                // The opening request is forwarded only if the inbox panel has
                                // been added; before onCreateView adds it, the request is dropped.
                                InboxTabletFragment containerFragment = ((InboxTabletFragment) findFragmentByTag(InboxTabletFragment.TAG));
                                if (containerFragment != null) {
                                    containerFragment.onDrawerOpeningRequest();
                                }

                            }

                            @Override
                            public void onDrawerSlide(View drawerView, float slideOffset) {
                                super.onDrawerSlide(drawerView, slideOffset);
                                // Only landscape resizes the left toolbar; in portrait a slide
                                // leaves its width unchanged.
                                if (Device.Screen.Orientation.isLandscape(MainTabletFragment.this.getContext())) {
                                    if (mOriginalWidth == -1) {
                                        mOriginalWidth = mLeftToolbarView.getWidth();
                                    }
                                    Log.d(TAG, "Slide offset -> " + slideOffset);
                                    // slideMax is how much wider the mini drawer gets when fully
                                    // opened, and the toolbar grows by that amount times the
                                    // offset. With opened 240 px, closed 80 px and offset 0.5,
                                    // slideMax is 160 and slideDiff is 80, so a 586 px toolbar
                                    // becomes 666 px.
                                    int slideMax = (int) (Dimension.getInPixel(MainTabletFragment.this.getContext(), R.dimen.mini_drawer_opened_width)
                                            - Dimension.getInPixel(MainTabletFragment.this.getContext(), R.dimen.mini_drawer_closed_width));
                                    Log.d(TAG, "Slide max (pixel) ->" + slideMax);
                                    int slideDiff = (int) (slideMax * slideOffset);
                                    Log.d(TAG, "Slide diff (pixel) -> " + slideDiff);
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLeftToolbarView.getLayoutParams();
                                    // The width always derives from mOriginalWidth, not from the
                                    // current width, so repeated slide events do not add up.
                                    layoutParams.width = mOriginalWidth + slideDiff;
                                    mLeftToolbarView.setLayoutParams(layoutParams);
                                    Log.d(TAG, "onDrawerSlide " + layoutParams.width + " offset: " + slideOffset);
                                }
                            }


                        }
                );
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        // The status bar color is applied before the base class resume logic runs.
        updateUIWithFilter();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView because the bound views come from the view it
        // returns; mToolbar and mLeftToolbarView are null until this call.
        ButterKnife.bind(this, view);

        initDrawer(view, DrawerBuilder.getDrawerDeclaration(getActivity(), 111));

        // When the inbox panel already exists, for example after the fragment manager restored it,
        // it is not added again and pending intent data is applied at once. Otherwise the data is
        // applied from the back stack listener after the add has gone through.
        if (findFragmentByTag(InboxTabletFragment.TAG) == null) {

            // The inbox panel's callbacks go to this fragment's private handlers: dial pad and
            // invite requests pass through switchToFragment, and composer events run the
            // keyboard-aware animations.
            addFragment(InboxTabletFragment.getInstance().withListener(new InboxTabletFragment.InboxTabletFragmentListener() {
                        @Override
                        public void onDialPadRequested() {
                            MainTabletFragment.this.onDialPadRequested();
                        }

                        @Override
                        public void onComposerEvent(ComposerEvent event) {
                            MainTabletFragment.this.onComposerEvent(event);
                        }

                        @Override
                        public void onInviteFriendsRequested() {
                            MainTabletFragment.this.onInviteFriendsRequested();
                        }
                    })
                    , InboxTabletFragment.TAG, new FragmentManager.OnBackStackChangedListener() {
                        @Override
                        public void onBackStackChanged() {
                            Log.d(TAG, "InboxTabletFragment added");
                            // Runs once the back stack changes, when the inbox can be found by
                            // tag, so conversation intent data can reach it.
                            MainTabletFragment.this.adjustFragmentsForIntentDataIfNecessary();
                        }
                    });
        } else {
            adjustFragmentsForIntentDataIfNecessary();
        }

        return view;
    }

    @DebugLog
    private void onComposerEvent(ComposerEvent event) {
        Log.d(TAG, "onComposerEvent " + event.toString());
        AnimatorSet animationSet = new AnimatorSet();
        Log.d(TAG, "Screen Height " + Device.Screen.getHeightPx());
        Log.d(TAG, "Keyboard Height " + KeyboardManager.getKeyboardHeight(getActivity()));
        boolean showOrHideToolbar = false;
        if (KeyboardManager.getKeyboardHeight(getActivity()) > Device.Screen.getHeightPx() / 2) {
            showOrHideToolbar = true;
        }
        Log.d(TAG, "showOrHideToolbar -> " + showOrHideToolbar);
        if (event.getAction().equals(ComposerEvent.Action.CLOSE_ATTACHMENT_CONTAINER)) {
            if (!showOrHideToolbar) {
                animationSet.play(event.getAnimationsSet());
            }
        } else if (event.getAction().equals(ComposerEvent.Action.OPEN_ATTACHMENT_CONTAINER)) {
            if (!showOrHideToolbar) {
                animationSet.play(event.getAnimationsSet());
            }
        } else if (event.getAction().equals(ComposerEvent.Action.NONE)) {
            animationSet.play(event.getAnimationsSet());
        }
        Log.d(TAG, "start animation set");
        if (!event.getRequestedMode().equals(AbstractComposerSelector.Mode.UNFOCUSED)) {
            animationSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                }
            });
        }
        animationSet.start();

    }

    @DebugLog
    private void adjustFragmentsForIntentDataIfNecessary() {
        if (mIntentData != null) {
            adjustFragmentsForIntentData(mIntentData);
            // Clear intent data
            mIntentData = null;
        }
    }

    @DebugLog
    private void onDialPadRequested() {

        switchToFragment(new SwitchToFragmentRequest(TAG, DialPadContainerFragment.TAG).withFragment(
                DialPadContainerFragment.newInstance(ColorSet.getDefault())));
    }

    @DebugLog
    public void setIntentData(AbstractIntentData intentData) {
        adjustFragmentsForIntentData(intentData);
    }

    @DebugLog
    private void adjustFragmentsForIntentData(AbstractIntentData intentData) {
        if (intentData != null) {
            if (intentData instanceof InternalIntentData) {
                if (((InternalIntentData) intentData).isPhoneServiceNotification()) {
                    // Only clears the back stack, going back to the inbox with no further screen.
                    clearBackStack(true);
                } else if (((InternalIntentData) intentData).isConversationData()) {
                    // Make sure to clear back stack before pushing a new fragment.
                    clearBackStack(false);
                    // If the inbox panel has not been added yet, the conversation data is dropped
                    // after the back stack has already been cleared.
                    InboxTabletFragment inboxFragment = (InboxTabletFragment) findFragmentByTag(InboxTabletFragment.TAG);
                    if (inboxFragment != null) {
                        inboxFragment.setIntentData(((InternalIntentData) intentData));
                    }
                } else {
                    String action = ((InternalIntentData) intentData).getAction();
                    if (action != null) {
                        // Any action with the offerwall_ prefix is handled as an offer wall
                        // request before the switch, so such actions never reach the cases below.
                        if ( action.startsWith("offerwall_") ) {
                            treatOfferWallRequest((InternalIntentData) intentData);
                        } else {
                            switch (action) {
                                case "new_phonenumber":
                                    switchToPhoneNumberListFragment(null);
                                    break;
                                case "edit_phonenumber":
                                    // Editing needs both a phone number id and a matching stored
                                    // record; if either is missing, nothing opens.
                                    String phoneNumberId = ((InternalIntentData) intentData).getPhoneNumber();
                                    if (phoneNumberId != null) {
                                        PhoneNumber phoneToEdit = PhoneNumber.retrieve(getActivity(), phoneNumberId);
                                        if (phoneToEdit != null) {
                                            switchToPhoneNumberListFragment(phoneToEdit);
                                        }
                                    }
                                    break;
                                case "invite":
                                case "video":
                                case "video_premium":
                                case "buy_credits":
                                    // These actions share the offer wall path and post an
                                    // OfferwallEvent carrying the action itself.
                                    treatOfferWallRequest(((InternalIntentData) intentData));
                                    break;
                                case "refill":
                                    switchToCreditsAndPlansFragment();
                                    break;
                                // Unknown actions are ignored.
                                default:
                                    break;
                            }
                        }
                    } else {
                        Log.i(TAG, "Intent Action is null ");
                    }

                }
            } else if (intentData instanceof ExternalIntentData) {
                if (((ExternalIntentData) intentData).isAShareIntent()) {
                    // Share Action, switch to compose fragment
                    switchToComposeFragment((ExternalIntentData) intentData);
                } else {
                    ((ExternalIntentData) intentData).startConversation(getActivity());
                }
            }
        }
    }

    private void switchToComposeFragment(ExternalIntentData intentData) {
        Log.d(TAG, "switchToComposeFragment -> " + intentData.toString());

        // Compose is prefilled with whatever audio, image, video and text the share carried. The
        // dialog height is the screen height minus the keyboard height: with a 1200 px screen and
        // a 500 px keyboard it is 700 px.
        switchToFragment(new SwitchToFragmentRequest(TAG, ComposeFragment.TAG).withFragment(
                ComposeFragment.newInstance().forTablet()
                        .withColorSet(ColorSet.getDefault())
                        .withAudio(intentData.getAudioUri())
                        .withImage(intentData.getImageUri())
                        .withVideo(intentData.getVideoUri())
                        .withMessageToSend(intentData.getTextToShare())
                        .withDialogHeight((int) Device.Screen.getHeightPx(getContext()) - KeyboardManager.getKeyboardHeight(getActivity())))
        );
    }

    private void switchToCreditsAndPlansFragment() {
        // The credits screen's invite request is forwarded to onInviteFriendsRequested, which
        // opens compose in invite mode.
        switchToFragment(new SwitchToFragmentRequest(TAG, CreditsPlansTabletFragment.TAG).withFragment(CreditsPlansTabletFragment.newInstance().withListener(new CreditsPlansTabletFragment.CreditsPlansTabletFragmentListener() {
            @Override
            public void onInviteFriendsRequested() {
                MainTabletFragment.this.onInviteFriendsRequested();
            }
        })));
    }

    @DebugLog
    private void onInviteFriendsRequested() {
        // Opens compose in invite mode, sized like the share compose dialog as screen height minus
        // keyboard height.
        switchToFragment(new SwitchToFragmentRequest(TAG, ComposeFragment.TAG).withFragment(
                ComposeFragment.newInstance().forTablet()
                        .withInviteMode()
                        .withDialogHeight((int) Device.Screen.getHeightPx(getContext()) - KeyboardManager.getKeyboardHeight(getActivity())))
        );
    }

    private void switchToPhoneNumberListFragment(PhoneNumber phoneToEdit) {
        // phoneToEdit may be null; the list is then shown without a specific number.
        switchToFragment(new SwitchToFragmentRequest(TAG, MyPhoneNumberListTabletFragment.TAG).withFragment(MyPhoneNumberListTabletFragment.newInstance().withPhoneNumberToShow(phoneToEdit)));
    }

    private void treatOfferWallRequest(InternalIntentData intentData) {
        // Modal requests post nothing from here; only non-modal ones send an OfferwallEvent with
        // the action and placement on the bus.
        if (!intentData.isModal()) {
            getBus().post(new OfferwallEvent(intentData.getAction(), intentData.getPlacement()));
        }
    }

    @Subscribe
    public void onUserProfileUpdated(UserProfileUpdatedEvent event) {
        //Update the UI in the drawer if necessary
        DrawerManager drawerManager = getDrawerManager();
        if (drawerManager != null) {
            if (event.getDisplayName() != null) {
                drawerManager.setDisplayName(event.getDisplayName());
            }

            if (event.getUsername() != null) {
                drawerManager.setUsername(event.getUsername());
            }

            // A picture is set only when both path and URL are present. The deleted flag is
            // checked only when they are not, so a full picture update takes precedence over
            // deletion.
            if (event.getProfilePicturePath() != null && event.getProfilePictureUrl() != null) {
                drawerManager.setProfilePicture(event.getProfilePicturePath(), event.getProfilePictureUrl());
            } else if (event.isIsUserProfileDeleted()) {
                drawerManager.deleteProfilePicture();
            }
        }

    }

    @Subscribe
    public void onUserProfileConfigured(UserProfileConfiguredEvent event) {
        // Pops the back stack once the profile has been configured, closing the screen on top.
        popBackStack(true);
    }

    /**
     * Applies the default color set's primary dark color to the status bar on every resume.
     */
    private void updateUIWithFilter() {
        ToolBarConfiguration tbc = new ToolBarConfiguration(MainTabletFragment.this);
        tbc.withBackgroundColorId(ColorSet.getDefault().getPrimaryColorId());
        configureStatusBar(new StatusBarConfiguration(this).withBackGroundColorId(ColorSet.getDefault().getPrimaryDarkColorId()));
    }

    private boolean excludeAllNumberFilter() {
        Fragment topFragment = getTopBackStackEntryFragment();
        return (topFragment instanceof ComposeFragment || topFragment instanceof DialpadFragment);
    }

    @Subscribe
    public void onConfigureDrawerRequested(DrawerConfiguration configuration) {
        // Let the base fragment configure the drawer
        configureDrawer(configuration);
    }

    @Subscribe
    public void onConfigureToolbarRequested(ToolBarConfiguration configuration) {
        // Let the base fragment configure the toolbar
        configureToolbar(configuration);
    }

    @Subscribe
    public void onFloatingActionButtonEvent(FloatingActionButtonEvent event) {

        // On Floating Action Button Clicked
        switchToFragment(new SwitchToFragmentRequest(TAG, ComposeFragment.TAG)
                .withFragment(ComposeFragment.newInstance().forTablet()
                        .withColorSet(ColorSet.getDefault())
                        .withDialogHeight((int) Device.Screen.getHeightPx() - KeyboardManager.getKeyboardHeight(getActivity())))
        );

    }

    @Override
    @Subscribe
    public void switchToFragment(SwitchToFragmentRequest request) {

        // Do not reattach the same screen except for the compose screen
        if (!request.getFragmentTag().equals(getTopBackStackEntryTag()) || request.getFragmentTag().equals(ComposeFragment.TAG)) {

            // The screen is tracked before the transition, whichever branch follows.
            trackScreen(request);

            if (InboxTabletFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                clearBackStack(true);
            }

            // ContactTablet Fragment
            else if (ContactTabletFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                // Side screens replace the current content with fade animations both when entering
                // and when popped.
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
            }
            // MyPhoneNumberListFragment Fragment
            else if (MyPhoneNumberListTabletFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
            }
            // PreferencesTablet Fragment
            else if (PreferencesTabletFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
            }

            // CreditsPlansTablet Fragment
            else if (CreditsPlansTabletFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
            }
            // AboutTablet Fragment
            else if (AboutTabletFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
            }
            // Compose Fragment
            else if (ComposeFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                // Clear the back stack if it has entries
                if (getTopBackStackEntryTag() != null) {
                    clearBackStack(false);
                }

                final ComposeFragment fragment = (ComposeFragment) request.getFragment();
                // Compose always opens in keyboard mode, overriding any mode the caller set.
                fragment.withInitialMode(AbstractComposerSelector.Mode.KEYBOARD);
                // Unlike the inbox path, this listener has no keyboard height check, and it
                // animates the dialog window height together with the event's own animations.
                fragment.setListener(new ComposerListenerAdapter() {
                    @Override
                    public void onComposerEvent(ComposerEvent event) {
                        Log.d(TAG, "onComposerEvent " + event.toString());
                        AnimatorSet animationSet = new AnimatorSet();
                        if (event.getAction().equals(ComposerEvent.Action.CLOSE_ATTACHMENT_CONTAINER)) {
                            // Closing attachments shrinks the dialog back to the height above the
                            // keyboard, and opening them grows it to the full screen height. The
                            // second argument to getDialogWindowsHeightAnimator is 0 when closing
                            // and 300 when opening.
                            int closedSize = (int) Device.Screen.getHeightPx() - KeyboardManager.getKeyboardHeight(getActivity());
                            Animator sizeAnimator = fragment.getDialogWindowsHeightAnimator(closedSize, 0);
                            animationSet.playTogether(
                                    event.getAnimationsSet(),
                                    sizeAnimator
                            );
                        } else if (event.getAction().equals(ComposerEvent.Action.OPEN_ATTACHMENT_CONTAINER)) {
                            int openedSize = (int) Device.Screen.getHeightPx();
                            Animator sizeAnimator = fragment.getDialogWindowsHeightAnimator(openedSize, 300);
                            animationSet.playTogether(
                                    event.getAnimationsSet(),
                                    sizeAnimator
                            );
                        } else if (event.getAction().equals(ComposerEvent.Action.NONE)) {
                            animationSet.play(event.getAnimationsSet());
                        }
                        animationSet.start();
                    }
                });
                // Compose is shown as a dialog on top of this fragment, sliding in from the bottom
                // and out to the bottom.
                fragment.showAsDialogOnFragment(this, request.getFragmentTag(), R.anim.slide_in_bottom, R.anim.slide_out_bottom);

            }
            // DialPadContainer fragment
            else if (DialPadContainerFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                DialPadContainerFragment dialPadContainerFragment = (DialPadContainerFragment) request.getFragment();
                // The dial pad is shown the same way as compose, as a bottom-sliding dialog over
                // this fragment, without clearing the back stack.
                dialPadContainerFragment.showAsDialogOnFragment(this, request.getFragmentTag(), R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }
        }
    }

    /**
     * On back pressed, lets the fragment on top of the stack handle it first
     */
    @Override
    public boolean onBackPressed() {

        // if some fragments inside
        if (haveFragmentInStack()) {
            Log.d(TAG, "onBackPressed");
            // For the inbox, the child's own result is returned as it is, so a false from it
            // reaches the caller.
            if (getTopBackStackEntryTag().equals(InboxTabletFragment.TAG)) {
                // Catch InboxTablet Fragment back stack at first to pop back items on sub panel
                return ((InboxTabletFragment) getTopBackStackEntryFragment()).onBackPressed();
            }
            // ContactTablet Fragment
            else if (getTopBackStackEntryTag().equals(ContactTabletFragment.TAG)) {
                // Catch ContactTablet Fragment back stack at first to pop back items on sub panel
                ContactTabletFragment contactTabletFragment = (ContactTabletFragment) getTopBackStackEntryFragment();
                // When the side screen has no inner step left to go back to, the stack is reset to
                // the inbox; either way back counts as consumed.
                if (!contactTabletFragment.onBackPressed()) {
                    // If there is no back stack entry on the ContactTablet Fragment, reset
                    resetBackStack();
                }

                return true;
            }
            // MyPhoneNumbers Fragment
            else if (getTopBackStackEntryTag().equals(MyPhoneNumberListTabletFragment.TAG)) {
                // Catch MyPhoneNumbers Fragment back stack at first to pop back items on sub panel
                MyPhoneNumberListTabletFragment phoneListFragment = (MyPhoneNumberListTabletFragment) getTopBackStackEntryFragment();
                if (!phoneListFragment.onBackPressed()) {
                    // Leaving the number list after numbers changed makes the inbox refresh its
                    // conversations before the reset.
                    if (phoneListFragment.isPhoneNumbersUpdated()) {
                        // On conversation updated
                        InboxTabletFragment inboxTabletFragment = (InboxTabletFragment) findFragmentByTag(InboxTabletFragment.TAG);
                        if (inboxTabletFragment != null) {
                            inboxTabletFragment.onConversationUpdated();
                        }
                    }
                    resetBackStack();
                }
                return true;
            }
            // PreferenceFragment
            else if (getTopBackStackEntryTag().equals(PreferencesTabletFragment.TAG)) {
                // Catch PreferenceFragment back stack at first to pop back items on sub panel
                PreferencesTabletFragment preferencesFragment = (PreferencesTabletFragment) getTopBackStackEntryFragment();
                if (!preferencesFragment.onBackPressed()) {
                    resetBackStack();
                }
                return true;
            }

            // CreditsAndPlans Fragment
            else if (getTopBackStackEntryTag().equals(CreditsPlansTabletFragment.TAG)) {
                // Catch CreditsPlansTablet Fragment back stack at first to pop back items on sub panel
                CreditsPlansTabletFragment creditsPlansTabletFragment = (CreditsPlansTabletFragment) getTopBackStackEntryFragment();
                if (!creditsPlansTabletFragment.onBackPressed()) {
                    resetBackStack();
                }
                return true;
            }

            // About Fragment
            else if (getTopBackStackEntryTag().equals(AboutTabletFragment.TAG)) {
                // Catch AboutFragment back stack at first to pop back items on sub panel
                AboutTabletFragment aboutFragment = (AboutTabletFragment) getTopBackStackEntryFragment();
                if (!aboutFragment.onBackPressed()) {
                    resetBackStack();
                }
                return true;
            }
            // Compose Fragment Tag
            else if (getTopBackStackEntryTag().equals(ComposeFragment.TAG)) {
                // Pop on dialog exist
                popBackStack(false);
                // Compose is closed by popping; the stack was cleared when compose opened, so this
                // returns to the inbox. A top tag that matches none of these branches falls
                // through to return false.
                return true;
            }
        }
        // No fragment in the stack, maintain the base back pressed functionality
        return false;
    }

    /**
     * Clears the stack, then tracks the screen now on top, then resets the drawer to its default
     * item. The order matters because tracking reads the top entry after the clear.
     */
    private void resetBackStack() {
        clearBackStack(false);
        // Track the screen now on top
        trackScreen(this.getTopBackStackEntryTag());

        getDrawerManager().selectDefaultItem();
    }

    @Subscribe
    public void onConfigureMenuRequested(MenuConfiguration menuConfiguration) {

    }

    private ValueAnimator getToolbarAnimator(boolean entering) {
        int start, end;
        ValueAnimator toolbarAnimator = null;
        if (mToolbar != null) {
            if (entering) {
                start = -mToolbar.getHeight();
                end = 0;
            } else {
                start = 0;
                end = -mToolbar.getHeight();
            }
            Log.d(TAG, "Toolbar animation from " + start + " to " + end);
            toolbarAnimator = ValueAnimator.ofInt(start, end);
            toolbarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
                    layoutParams.topMargin = (Integer) animation.getAnimatedValue();
                    Log.d(TAG, "New Margin " + layoutParams.topMargin);
                    mToolbar.setLayoutParams(layoutParams);
                }
            });
            toolbarAnimator.setDuration(300);
        }
        return toolbarAnimator;
    }

    private ValueAnimator getToolbarLayoutAnimator(boolean entering) {
        ValueAnimator toolbarLayoutAnimator = null;
        return toolbarLayoutAnimator;
    }

    public int getToolbarLayoutHeight() {
        int toolbarLayoutHeight = 0;
        return toolbarLayoutHeight;
    }
}
