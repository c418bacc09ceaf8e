package com.renrofen.textme3.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.anjlab.android.iab.v3.SkuDetails;
import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.base.feature.account.event.UserProfileUpdatedEvent;
import com.renrofen.android.sdk.base.feature.drawer.DrawerListenerAdapter;
import com.renrofen.android.sdk.base.feature.drawer.DrawerManager;
import com.renrofen.android.sdk.base.feature.preference.PreferenceCategory;
import com.renrofen.android.sdk.base.feature.statusbar.StatusBarConfiguration;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.fragment.BaseContainerFragment;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.base.fragment.management.FragmentTransactionListener;
import com.renrofen.android.sdk.impl.fragment.ColorPickerDialogFragment;
import com.renrofen.android.sdk.impl.fragment.preference.NotificationPreferencesContainerFragment;
import com.renrofen.android.sdk.impl.fragment.preference.SecurityPreferencesContainerFragment;
import com.renrofen.android.sdk.model.Country;
import com.renrofen.android.sdk.model.contact.AppContact;
import com.renrofen.android.sdk.model.contact.DeviceContact;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.android.sdk.util.ColorMD;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.support.transition.SupportTransitionInflater;
import com.renrofen.android.sdk.widget.color.ColorPickerCircle;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.api.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.database.gen.Contact;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.event.ComposerEvent;
import com.renrofen.textme3.event.DrawerItemClickEvent;
import com.renrofen.textme3.event.PhoneNumberChangedEvent;
import com.renrofen.textme3.event.UserProfileConfiguredEvent;
import com.renrofen.textme3.feature.drawer.DrawerBuilder;
import com.renrofen.textme3.fragment.contact.AddToGroupContactListFragment;
import com.renrofen.textme3.fragment.contact.ContactDetailsFragment;
import com.renrofen.textme3.fragment.contact.ContactListFragment;
import com.renrofen.textme3.fragment.contact.LinkToContactListFragment;
import com.renrofen.textme3.fragment.contact.UnlinkContactDialogFragment;
import com.renrofen.textme3.fragment.listener.ConversationFragmentListenerAdapter;
import com.renrofen.textme3.fragment.listener.PreferencesCategoriesFragmentListenerAdapter;
import com.renrofen.textme3.fragment.phone.GetNewPhoneNumberContainerFragment;
import com.renrofen.textme3.fragment.phone.MyPhoneNumberListFragment;
import com.renrofen.textme3.fragment.phone.PhoneNumberDetailsFragment;
import com.renrofen.textme3.fragment.preference.PreferencesCategoriesFragment;
import com.renrofen.textme3.fragment.preference.phone.PhonePreferencesContainerFragment;
import com.renrofen.textme3.fragment.preference.profile.ProfileManagementContainerFragment;
import com.renrofen.textme3.fragment.preference.voicemail.VoiceMailPreferenceContainerFragment;
import com.renrofen.textme3.fragment.profile.SetupAccountContainerFragment;
import com.renrofen.textme3.intent.data.AbstractIntentData;
import com.renrofen.textme3.intent.data.ExternalIntentData;
import com.renrofen.textme3.intent.data.InternalIntentData;
import com.renrofen.textme3.model.User;
import com.renrofen.textme3.store.InAppProductDetailFragment;
import com.renrofen.textme3.store.InAppStoreFragment;
import com.renrofen.textme3.store.StoreContainerFragment;
import com.renrofen.textme3.store.event.OfferwallEvent;
import com.renrofen.textme3.util.CollectionUtil;

import hugo.weaving.DebugLog;

import java.util.List;
import java.util.Map;

/**
 * Hosts the phone-layout screen: it builds the navigation drawer, keeps
 * MainToolbarContainerFragment as the base content, and routes every navigation request through
 * switchToFragment, which picks the transaction type and animations by the requested fragment tag.
 * Listeners handed to child fragments are anonymous objects that call back into this instance, so
 * they are re-attached whenever the view is rebuilt. Intent data and the sign-up flag are stored
 * on the instance and consumed once, either when the view is created or when the toolbar container
 * reports it is ready.
 */
public class MainSmartPhoneFragment extends BaseContainerFragment {

    private static final String KEY_CONVERSATION_FILTER = "KEY_CONVERSATION_FILTER";

    /**
     * TAG log
     */
    public static final String TAG = MainSmartPhoneFragment.class.getSimpleName();

    /**
     * Fragment instance
     */
    private static MainSmartPhoneFragment sInstance;

    /**
     * Intent data to consume
     */
    private AbstractIntentData mIntentData;

    /**
     * Tells if the account setup must be shown after a sign up
     */
    private boolean mIsASignUp = false;

    /**
     * Returns the shared instance, creating it if needed
     *
     * @return
     */
    public static MainSmartPhoneFragment getInstance() {
        // The instance is created lazily on the first call and every later call returns that same
        // object, so values set through forSignUp and withIntentData stay on it until they are
        // consumed.
        if (sInstance == null) {
            sInstance = new MainSmartPhoneFragment();
        }
        return sInstance;
    }


    @Override
    @NonNull
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        return new FragmentDeclaration()
                .withLayoutId(R.layout.fragment_main_smartphone)
                .withDefaultFragmentContainerId(R.id.fragment_container)
                .withBuses(TextMeUp.getPhoneNumberApiBus())
                .withDrawerListener(new DrawerListenerAdapter() {
                    // Drawer clicks are forwarded to the private handler so that all item
                    // handling, including the final drawer selection, happens in one place.
                    @Override
                    public void onDrawerItemClicked(MenuItem menuItem) {
                        MainSmartPhoneFragment.this.onDrawerItemClicked(menuItem);
                    }
                })
                ;

    }



    /**
     * Selects the drawer item whose id comes from the event's fake menu item, so other code can
     * drive the drawer selection through the bus without a real click.
     */
    @Subscribe
    public void onSimulateDrawerItemClickedEvent(DrawerItemClickEvent event) {
        getDrawerManager().selectItem(event.getFakeMenuItem().getItemId());
    }


    /**
     * User has selected a item from the drawerItemClicked
     *
     * @param menuItem
     */
    @DebugLog
    private void onDrawerItemClicked(MenuItem menuItem) {

        // The fragment currently in the default container decides whether the toolbar container
        // can be reused as it is or the back stack must be cleared first.
        Fragment currentFragment = findFragmentById(R.id.fragment_container);

        // Item ids that match no case fall through without navigating; they are still marked as
        // selected at the end of the method.
        switch (menuItem.getItemId()) {

            // Items 111, 112, 113, 116 and About are all shown inside
            // MainToolbarContainerFragment, which receives the same MenuItem and handles the item
            // itself.
            case 111:
            case 112:
            case 113:
            case 116:
            case R.id.navigation_item_about: {

                MainToolbarContainerFragment toolbarContainerFragment = null;

                // When another fragment sits on top, clearBackStack(false) runs first and the
                // toolbar container is then found by its tag rather than through the container,
                // since it is the fragment left underneath.
                if (currentFragment instanceof MainToolbarContainerFragment) {
                    toolbarContainerFragment = (MainToolbarContainerFragment) currentFragment;
                } else {
                    // Remove any fragments
                    clearBackStack(false);
                    toolbarContainerFragment = (MainToolbarContainerFragment) findFragmentByTag(MainToolbarContainerFragment.TAG);
                }

                // If no toolbar container can be found, the click is ignored apart from the drawer
                // selection below.
                if (toolbarContainerFragment != null) {
                    toolbarContainerFragment.onDrawerItemClicked(menuItem);
                }
            }
            break;
            // Item 114 opens the preference categories; the request goes through switchToFragment,
            // which clears the toolbar container's own back stack before showing it.
            case 114: {
                switchToFragment(
                        new SwitchToFragmentRequest(MainSmartPhoneFragment.TAG, PreferencesCategoriesFragment.TAG)
                                .withFragment(PreferencesCategoriesFragment.newInstance()
                                                .withListener(getPreferencesCategoriesFragmentListenerAdapter())

                                )
                );
            }
            break;
        }

        // Runs for every id, matched or not, so the drawer highlight always follows the last
        // clicked item.
        getDrawerManager().selectItem(menuItem.getItemId()); // Useful for default selection
    }

    /**
     * Tell what to do with the different items in the preference drawerItemClicked
     *
     * @return
     */
    private PreferencesCategoriesFragmentListenerAdapter getPreferencesCategoriesFragmentListenerAdapter() {
        // The adapter only overrides the category click and forwards it to
        // onPreferenceCategoryClicked, which maps each category to its screen.
        return new PreferencesCategoriesFragmentListenerAdapter() {

            @Override
            public void onNewPreferenceCategoryClicked(PreferenceCategory category) {
                onPreferenceCategoryClicked(category);
            }

        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the view from the declared layout; the drawer must be set up next,
        // before the toolbar container is added, because intent handling in that container relies
        // on the drawer being present.
        View view = super.onCreateView(inflater, container, savedInstanceState);


        // Add the drawerItemClicked once
        this.initDrawer(view, DrawerBuilder.getDrawerDeclaration(getActivity(), 111));

        // Add after drawer init for intent processing
        MainToolbarContainerFragment mainToolbarContainerFragment = (MainToolbarContainerFragment) findFragmentByTag(MainToolbarContainerFragment.TAG);
        // No toolbar container under its tag means a first creation: it is added with external
        // intent data only, while internal intent data stays in mIntentData until onFragmentReady
        // calls onMainToolbarContainerFragmentAdded.
        if (mainToolbarContainerFragment == null) {
            Log.d(TAG, "add MainToolbarContainerFragment");
            // The back-stack listener passed here only logs; the actual follow-up work waits for
            // the container's onFragmentReady callback.
            addFragment(
                    MainToolbarContainerFragment.getInstance().withIntentData(
                            mIntentData != null && mIntentData instanceof ExternalIntentData ? (ExternalIntentData) mIntentData : null
                    ).withListener(getMainContainerListener()), MainToolbarContainerFragment.TAG, new FragmentManager.OnBackStackChangedListener() {
                        @Override
                        public void onBackStackChanged() {
                            Log.i(TAG, "MainToolbarContainerFragment added");
                        }
                    }
            );
            if (mIntentData instanceof ExternalIntentData) {
                mIntentData = null;
            }
        } else {
            // The container survived while this view was rebuilt, so its listener is replaced with
            // one bound to this instance, and the top child fragment gets its listener refreshed
            // the same way.
            mainToolbarContainerFragment.withListener(getMainContainerListener());
            updateListenerIfRequired();

            // With the container already in place the intent data can be applied at once; the
            // field is cleared afterwards so the same data is not applied again on a later view
            // creation.
            if (mIntentData != null) {
                adjustFragmentForIntentData(mIntentData);
                mIntentData = null;
            }
        }

        return view;
    }

    /**
     * Make sure the listener is refreshed on the current top fragment in the stack.
     */
    private void updateListenerIfRequired() {
        // Only the fragment on top of the back stack gets a new listener; fragments further down
        // keep the ones they had. The fragment is looked up by the same tag that was matched, so
        // each cast matches the tag used when it was added.
        String topFragmentTag = getTopBackStackEntryTag();
        if (topFragmentTag.equals(ConversationFragment.TAG)) {
            ConversationFragment conversationFragment = (ConversationFragment) findFragmentByTag(ConversationFragment.TAG);
            conversationFragment.withListener(getConversationFragmentListener());
        } else if (topFragmentTag.equals(ConversationInfoFragment.TAG)) {
            ConversationInfoFragment conversationInfoFragment = (ConversationInfoFragment) findFragmentByTag(ConversationInfoFragment.TAG);
            // The color set used when this screen was first opened is not kept, so the refreshed
            // listener falls back to the default colors for the link-to-contact screen it may
            // open.
            conversationInfoFragment.withListener(getConversationInfoFragmentListener(ColorSet.getDefault()));
        } else if (topFragmentTag.equals(GetNewPhoneNumberContainerFragment.TAG)) {
            GetNewPhoneNumberContainerFragment getNewPhoneNumberContainerFragment = (GetNewPhoneNumberContainerFragment) findFragmentByTag(GetNewPhoneNumberContainerFragment.TAG);
            getNewPhoneNumberContainerFragment.withListener(getGetNewPhoneNumberFragmentListener());
        } else if (topFragmentTag.equals(LinkToContactListFragment.TAG)) {
            LinkToContactListFragment linkToContactListFragment = (LinkToContactListFragment) findFragmentByTag(LinkToContactListFragment.TAG);
            linkToContactListFragment.withListener(getLinkToContactListFragmentListener());
        } else if (topFragmentTag.equals(AddToGroupContactListFragment.TAG)) {
            AddToGroupContactListFragment addToGroupContactListFragment = (AddToGroupContactListFragment) findFragmentByTag(AddToGroupContactListFragment.TAG);
            addToGroupContactListFragment.withListener(getAddToGroupContactListFragmentListener());
        } else if (topFragmentTag.equals(PreferencesCategoriesFragment.TAG)) {
            PreferencesCategoriesFragment preferencesCategoriesFragment = (PreferencesCategoriesFragment) findFragmentByTag(PreferencesCategoriesFragment.TAG);
            preferencesCategoriesFragment.withListener(getPreferencesCategoriesFragmentListenerAdapter());
        } else if (topFragmentTag.equals(PhoneNumberDetailsFragment.TAG)) {
            PhoneNumberDetailsFragment phoneNumberDetailsFragment = (PhoneNumberDetailsFragment) findFragmentByTag(PhoneNumberDetailsFragment.TAG);
            phoneNumberDetailsFragment.withListener(getPhoneNumberDetailsListener());
        }
    }

    /**
     * MainToolbarContainerFragment is inflated, adjust user experience.
     */
    private void onMainToolbarContainerFragmentAdded() {
        // The flag is reset before the replace so the account setup is shown only once, even if
        // the container reports ready again.
        if (mIsASignUp) {
            Log.d(TAG, "add SetupAccountContainerFragment");
            mIsASignUp = false;

            replaceFragment(SetupAccountContainerFragment.newInstance(), SetupAccountContainerFragment.TAG);
        }
        // Only internal intent data is handled here; external data was already given to the
        // toolbar container when it was created. Clearing the field keeps the data from being
        // applied twice.
        if (mIntentData != null && mIntentData instanceof InternalIntentData) {
            adjustFragmentForIntentData(mIntentData);
            mIntentData = null;
        }
    }

    /**
     * Tells if the user just signed up, so the account setup is displayed.
     *
     * @param isASignUp
     * @return
     */
    public MainSmartPhoneFragment forSignUp(boolean isASignUp) {
        // Call before the view is created; the flag is read only when the toolbar container
        // reports it is ready.
        mIsASignUp = isASignUp;
        return this;
    }

    /**
     * Display user interface based on the user intent
     *
     * @param intentData
     */
    public MainSmartPhoneFragment withIntentData(AbstractIntentData intentData) {
        // Stored for later use: onCreateView or onMainToolbarContainerFragmentAdded applies it
        // once and then clears it. Returns this so it can be chained with forSignUp.
        this.mIntentData = intentData;
        return this;
    }

    /**
     * Handle all request coming from the MainContainerFragment
     *
     * @return
     */
    private MainToolbarContainerFragment.MainContainerListener getMainContainerListener() {
        // The listener calls back into this instance, which is why onCreateView builds a new one
        // each time rather than keeping the old one on a surviving container.
        return new MainToolbarContainerFragment.MainContainerListener() {
            @Override
            public void onConversationSelected(String conversationId) {
                // Opening a conversation goes through switchToFragment, which clears this
                // container's back stack first.
                MainSmartPhoneFragment.this.onConversationSelected(conversationId);
            }

            @Override
            public void onFragmentReady() {
                Log.d(TAG, "onFragmentReady");
                // The container signals here that it is in place, which is the point where a
                // pending sign-up or internal intent can be handled safely.
                onMainToolbarContainerFragmentAdded();
            }
        };
    }

    /**
     * Handle the ConversationListFragment request
     *
     * @param conversationId
     */
    @DebugLog
    public void onConversationSelected(String conversationId) {
        // Builds a new ConversationFragment for the id with a listener bound to this instance;
        // switchToFragment accepts conversation requests even when a conversation is already on
        // top.
        switchToFragment(
                new SwitchToFragmentRequest(MainSmartPhoneFragment.TAG, ConversationFragment.TAG)
                        .withFragment(
                                ConversationFragment.newInstance(conversationId)
                                        .withListener(getConversationFragmentListener()))
        );
    }

    /**
     * Handle the ConversationListFragment request with a text to insert into the composer
     *
     * @param conversationId
     * @param draftText
     */
    public void onConversationSelected(String conversationId, String draftText) {
        // Same as the single-argument version, with the draft text handed to the new
        // ConversationFragment so its composer starts with that text.
        switchToFragment(
                new SwitchToFragmentRequest(MainSmartPhoneFragment.TAG, ConversationFragment.TAG)
                        .withFragment(
                                ConversationFragment.newInstance(conversationId)
                                        .withListener(getConversationFragmentListener())
                                        .withDraftText(draftText)

                        )
        );
    }

    private ConversationFragmentListenerAdapter getConversationFragmentListener() {
        // Each call returns a new adapter; callbacks not overridden here keep the adapter's
        // default behavior.
        return new ConversationFragmentListenerAdapter() {

            @Override
            public void onConversationInfoRequested(ColorSet colorSet, String conversationId) {
                MainSmartPhoneFragment.this.onConversationInfoRequested(colorSet, conversationId);
            }

            @Override
            public void onGetNewNumberRequested(int order) {
                MainSmartPhoneFragment.this.onGetNewNumberRequested(order);
            }

            @Override
            public void onCreditRequested(ColorSet colorSet) {
                MainSmartPhoneFragment.this.onCreditRequested(colorSet);
            }

            @Override
            public void onComposerEvent(final ComposerEvent event) {
                // The animation set is started through runOnUiThread, so it runs on the main
                // thread whichever thread delivered the composer event; events with no animation
                // set are ignored.
                if (event.getAnimationsSet() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            event.getAnimationsSet().start();
                        }
                    });
                }
            }
        };
    }


    /**
     * @param conversationId
     */
    @DebugLog
    private void onConversationInfoRequested(ColorSet colorSet, String conversationId) {
        // The color set is captured by the info listener, so a link-to-contact screen opened from
        // the info screen uses the same colors as the conversation.
        switchToFragment(
                new SwitchToFragmentRequest(TAG, ConversationInfoFragment.TAG)
                        .withFragment(
                                ConversationInfoFragment.newInstance(conversationId)
                                        .withListener(getConversationInfoFragmentListener(colorSet))
                        )
        );
    }

    /**
     * The final colorSet parameter is captured by the anonymous listener and passed on to
     * onLinkToDeviceContactRequested.
     */
    private ConversationInfoFragment.ConversationInfoFragmentListener getConversationInfoFragmentListener(final ColorSet colorSet) {
        return new ConversationInfoFragment.ConversationInfoFragmentListener() {
            @Override
            public void onLinkToDeviceContactRequested(Contact contact) {
                MainSmartPhoneFragment.this.onLinkToDeviceContactRequested(colorSet, contact);
            }

            @Override
            public void onAddToGroupRequested(String conversationId) {
                MainSmartPhoneFragment.this.onAddToGroupRequested(conversationId);
            }

            @Override
            public void onShowContactDetailsRequested(String lookupKey, AppContact contact, String conversationId) {
                // Only the lookup key and the app contact are passed on; the conversation id given
                // by the info screen is not used here.
                MainSmartPhoneFragment.this.onShowContactDetailsRequested(lookupKey, contact);
            }

        };
    }

    /**
     * It's time to get some credit, we will display the credit screen
     *
     * @param colorSet
     */
    @DebugLog
    private void onCreditRequested(ColorSet colorSet) {
        // The store is opened with the caller's color set and slides in from the right, per the
        // StoreContainerFragment branch of switchToFragment.
        switchToFragment(
                new SwitchToFragmentRequest(MainSmartPhoneFragment.TAG, StoreContainerFragment.TAG).withFragment(
                        StoreContainerFragment.newInstance(colorSet)
                )
        );
    }


    /**
     * An user has requested a new phone number to add to its account. We switch to the GetNewPhoneNumberContainerFragment
     * to search for a new phone number.
     *
     * @param order
     */
    @DebugLog
    private void onGetNewNumberRequested(int order) {
        // The order value is passed unchanged to the new number screen; switchToFragment uses
        // shared elements for this tag when the request carries any.
        switchToFragment(
                new SwitchToFragmentRequest(TAG, GetNewPhoneNumberContainerFragment.TAG)
                        .withFragment(
                                GetNewPhoneNumberContainerFragment.newInstance().withOrder(order).withListener(getGetNewPhoneNumberFragmentListener())
                        )
        );
    }

    /**
     * Pop the back stack once a new phone number has been added
     *
     * @return
     */
    private GetNewPhoneNumberContainerFragment.GetNewPhoneNumberFragmentListener getGetNewPhoneNumberFragmentListener() {
        // Once a number has been added the screen removes itself by popping this container's back
        // stack; the new number itself is not used here.
        return new GetNewPhoneNumberContainerFragment.GetNewPhoneNumberFragmentListener() {
            @Override
            public void onNewPhoneNumberAdded(PhoneNumber newNumber) {
                MainSmartPhoneFragment.this.popBackStack(true);

            }
        };
    }


    /**
     * Show to the user the UI to link a device contact to the chat partner in the ConversationInfoFragment
     *
     * @param colorSet
     * @param contact
     */
    @DebugLog
    private void onLinkToDeviceContactRequested(ColorSet colorSet, Contact contact) {

        // The linking screen receives the chat partner's contact and the conversation's colors,
        // and pops itself through the listener once a device contact is linked.
        switchToFragment(
                new SwitchToFragmentRequest(MainSmartPhoneFragment.TAG, LinkToContactListFragment.TAG)
                        .withFragment(
                                LinkToContactListFragment.newInstance(contact).withColorSet(colorSet)
                                        .withListener(
                                                getLinkToContactListFragmentListener()
                                        )
                        )
        );
    }

    /**
     * Get notified when the user linked its device contact to the chat partner.
     *
     * @return
     */
    private LinkToContactListFragment.LinkToContactListFragmentListener getLinkToContactListFragmentListener() {
        // The linked device contact is not used; popping the back stack returns to the screen
        // underneath.
        return new LinkToContactListFragment.LinkToContactListFragmentListener() {
            @Override
            public void onContactLinked(DeviceContact contact) {
                MainSmartPhoneFragment.this.popBackStack(true);
            }
        };
    }

    /**
     * Display the contact list to add a contact to the conversation group.
     *
     * @param conversationId
     */
    @DebugLog
    public void onAddToGroupRequested(String conversationId) {
        // The contact list is opened for the given conversation and slides in from the bottom; its
        // listener pops it once a contact has been added.
        switchToFragment(
                new SwitchToFragmentRequest(MainSmartPhoneFragment.TAG, AddToGroupContactListFragment.TAG)
                        .withFragment(
                                AddToGroupContactListFragment.newInstance(conversationId)
                                        .withListener(
                                                getAddToGroupContactListFragmentListener()
                                        )
                        )
        );
    }


    /**
     * Get notified when a group contact has been added.
     *
     * @return
     */
    private AddToGroupContactListFragment.AddToGroupContactListFragmentListener getAddToGroupContactListFragmentListener() {
        // The added contact is not used here; popping the back stack is the only reaction.
        return new AddToGroupContactListFragment.AddToGroupContactListFragmentListener() {
            @Override
            public void onContactAddedToGroup(DeviceContact contact) {
                // Remove fragment from back stack
                MainSmartPhoneFragment.this.popBackStack(true);
            }
        };
    }

    /**
     * Display the details of the contact
     *
     * @param lookupKey
     * @param contact
     */
    @DebugLog
    private void onShowContactDetailsRequested(String lookupKey, AppContact contact) {

        // ContactDetailsFragment is the one screen here that switchToFragment adds instead of
        // replacing, so the screen underneath stays in the container.
        switchToFragment(
                new SwitchToFragmentRequest(MainSmartPhoneFragment.TAG, ContactDetailsFragment.TAG)
                        .withFragment(
                                ContactDetailsFragment.newInstance(lookupKey)
                                        .withLinkedAppContact(contact)
                                        .withListener(getContactDetailsFragmentListener())

                        )
        );
    }

    /**
     * Unlinking is a two-step flow: the details screen asks for a dialog first, and the unlink
     * result then pops the details screen.
     */
    private ContactDetailsFragment.ContactDetailsFragmentListener getContactDetailsFragmentListener() {
        return new ContactDetailsFragment.ContactDetailsFragmentListener() {
            @Override
            public void onUnlinkContactRequested(DeviceContact contact) {
                // UnlinkContactDialogFragment is shown as a dialog through show() in
                // switchToFragment, not through a container transaction.
                switchToFragment(
                        new SwitchToFragmentRequest(TAG, UnlinkContactDialogFragment.TAG)
                                .withFragment(
                                        UnlinkContactDialogFragment.newInstance(R.string.select_appaccount, contact)
                                )
                );
            }

            @Override
            public void onContactUnlinked() {
                // Popping once removes the details screen that asked for the unlink.
                MainSmartPhoneFragment.this.popBackStack(true);
            }
        };
    }


    /**
     * Intent data to execute from various sources.
     *
     * @param intentData
     */
    @DebugLog
    public void setIntentData(AbstractIntentData intentData) {
        // Acts only when the view already exists; otherwise it just logs and stores nothing, so
        // data meant for a screen that is not yet created has to be set through withIntentData
        // instead.
        Log.d(TAG, "setIntentData");

        View view = getView();

        if (view != null) {
            adjustFragmentForIntentData(intentData);
        } else {
            Log.d(TAG, "View not created yet");
        }

    }

    /**
     * Display the right fragment based on the intent data tha has been received
     *
     * @param intentData
     */
    @DebugLog
    private void adjustFragmentForIntentData(AbstractIntentData intentData) {
        // External data either opens the composer for a share, or starts a conversation on its
        // own; internal data selects a screen by its flags and then by its action string.
        if (intentData instanceof ExternalIntentData) {
            ExternalIntentData externalIntentData = (ExternalIntentData) intentData;
            // The compose screen is switched inside the toolbar container rather than here, with
            // the shared audio, image, video and text all handed to ComposeFragment.
            if (externalIntentData.isAShareIntent()) {
                MainToolbarContainerFragment toolbarContainerFragment = (MainToolbarContainerFragment) findFragmentByTag(MainToolbarContainerFragment.TAG);

                if (toolbarContainerFragment != null) {
                    toolbarContainerFragment.switchToFragment(
                            new SwitchToFragmentRequest(MainSmartPhoneFragment.TAG, ComposeFragment.TAG)
                                    .withFragment(
                                            ComposeFragment
                                                    .newInstance()
                                                    .withColorSet(ColorSet.getDefault())
                                                    .withAudio(externalIntentData.getAudioUri())
                                                    .withImage(externalIntentData.getImageUri())
                                                    .withVideo(externalIntentData.getVideoUri())
                                                    .withMessageToSend(externalIntentData.getTextToShare())
                                    )
                    );
                } else {
                    Log.e(TAG, "Unable to find MainToolbarContainerFragment");
                }
            } else {
                // Any external intent that is not a share is left to the intent data to handle,
                // using this fragment's context.
                externalIntentData.startConversation(getContext());
            }
        } else if (intentData instanceof InternalIntentData) {
            InternalIntentData internalIntentData = (InternalIntentData) intentData;

            // A phone service notification only clears the back stack, returning to whatever the
            // base container shows.
            if (internalIntentData.isPhoneServiceNotification()) {

                // Remove existing fragments
                clearBackStack(true);

            } else if (internalIntentData.isConversationData()) {
                // Opens the conversation named by the intent and passes the whole intent data
                // along for the conversation screen to use.
                switchToFragment(
                        new SwitchToFragmentRequest(TAG, ConversationFragment.TAG)
                                .withFragment(
                                        ConversationFragment.newInstance(internalIntentData.getConversationId())
                                                .withIntentData(internalIntentData)

                                )
                );
            } else {
                // Actions matching none of the cases below are ignored without a log; only a null
                // action is logged.
                String action = null;
                if ((action = internalIntentData.getAction()) != null) {
                    switch (action) {

                        // refill opens the store with the default color set, since no conversation
                        // colors exist here.
                        case "refill": {
                            switchToFragment(
                                    new SwitchToFragmentRequest(TAG, StoreContainerFragment.TAG)
                                            .withFragment(StoreContainerFragment.newInstance(ColorSet.getDefault()))

                            );
                        }
                        break;
                        // Nothing is shown unless the intent carries a number and
                        // PhoneNumber.retrieve finds it; the keyboard is closed before the screen
                        // opens, and the modal flag makes switchToFragment slide it in from the
                        // bottom.
                        case "edit_phonenumber": {
                            // Display the phone number in parameter
                            String phoneNumber = internalIntentData.getPhoneNumber();
                            if (phoneNumber != null) {
                                PhoneNumber phone = PhoneNumber.retrieve(getContext(), phoneNumber);
                                if (phone != null) {

                                    this.configureKeyboard(
                                            new KeyboardConfiguration()
                                                    .withKeyboardClosed()
                                    );

                                    switchToFragment(
                                            new SwitchToFragmentRequest(TAG, PhoneNumberDetailsFragment.TAG)
                                                    .setIsModal(true)
                                                    .withFragment(
                                                            PhoneNumberDetailsFragment.newInstance(phone)
                                                    )
                                    );

                                }
                            }
                        }
                        break;
                        // The number list is opened as a drawer-item screen inside the toolbar
                        // container; if that container cannot be found, the action is dropped.
                        case "new_phonenumber": {

                            MainToolbarContainerFragment toolbarContainerFragment = (MainToolbarContainerFragment) findFragmentByTag(MainToolbarContainerFragment.TAG);
                            if (toolbarContainerFragment != null) {
                                toolbarContainerFragment.switchToDrawerItemFragment(
                                        new SwitchToFragmentRequest(TAG, MyPhoneNumberListFragment.TAG)
                                                .withFragment(MyPhoneNumberListFragment.newInstance())

                                );
                            }
                        }
                        break;
                        // For video_premium and video the action and placement are posted on the
                        // bus as an OfferwallEvent, but only when the intent is not modal; modal
                        // intents do nothing here.
                        case "video_premium": {
                            if (!internalIntentData.isModal()) {
                                getBus().post(new OfferwallEvent(internalIntentData.getAction(), internalIntentData.getPlacement()));
                            }
                        }
                        break;
                        case "video": {
                            if (!internalIntentData.isModal()) {
                                getBus().post(new OfferwallEvent(internalIntentData.getAction(), internalIntentData.getPlacement()));
                            }
                        }
                        break;
                    }

                } else {
                    Log.e(TAG, "Intent Action is null");
                }
            }
        }
    }

    /**
     * Configure toolbar and status bar before resuming
     */
    @Override
    @DebugLog
    public void onResume() {
        // The toolbar and status bar are set before the base class resumes, so they are already in
        // place when super.onResume runs.
        updateUIWithFilter();
        super.onResume();
    }

    /**
     * Configure the toolbar and status bar colors and the navigation icon
     */
    private void updateUIWithFilter() {
        // Colors always come from the default color set: primary for the toolbar background and
        // primary dark for the status bar.
        ToolBarConfiguration configuration = new ToolBarConfiguration(this)
                .withHomeIcon()
                ;

        configuration.withBackgroundColorId(ColorSet.getDefault().getPrimaryColorId());
        this.configureStatusBar(new StatusBarConfiguration(this).
                        withBackGroundColorId(
                                ColorSet.getDefault().getPrimaryDarkColorId()
                        )
        );

        Fragment topFragment;
        // The navigation icon depends on the top back-stack fragment: a ComposeFragment or
        // DialpadFragment on top gives the close icon, anything else or an empty stack keeps the
        // home icon.
        boolean excludeAllNumber = excludeAllNumberFilter();
        if ((topFragment = getTopBackStackEntryFragment()) != null && excludeAllNumber) {
            configuration.withBackIcon(R.drawable.ic_close_white_24dp);
        } else {
            configuration.withHomeIcon();
        }

        this.configureToolbar(configuration);
    }

    /**
     * Choose to display the All Number filter depending on the fragment stacked.
     *
     * @return
     */
    private boolean excludeAllNumberFilter() {
        // True only when the top back-stack fragment is a ComposeFragment or DialpadFragment; an
        // empty back stack returns false.
        Fragment topFragment;
        if (
                (topFragment = getTopBackStackEntryFragment()) != null
                        && (
                        topFragment instanceof ComposeFragment
                                || topFragment instanceof DialpadFragment
                )
                ) {
            return true;
        }

        return false;
    }

    /**
     * The back stack is popped first, so the DialpadFragment is found only once it is back in the
     * container; without a dialpad the country is just dropped.
     */
    public void onCountrySelectedEvent(Country country) {
        popBackStack(true);
        // Look for DialpadFragment to update country information
        DialpadFragment dialpadFragment = (DialpadFragment) findFragmentByTag(DialpadFragment.TAG);
        if (dialpadFragment != null) {
            dialpadFragment.updateCountry(country);
        }
    }

    public void wasInvokedFromChatHead() {
    }

    @Override
    @Subscribe
    @DebugLog
    public void switchToFragment(final SwitchToFragmentRequest request) {
        // A request for the tag already on top is ignored, except for conversations: for example,
        // picking another conversation while one is open still replaces it with the new id.
        if (!request.getFragmentTag().equals(getTopBackStackEntryTag())
                || request.getFragmentTag().equals(ConversationFragment.TAG)) {
            // Only accepted requests are tracked; a request for an unknown tag is still tracked
            // even though no branch below handles it.
            trackScreen(request);

            // The new number screen uses a shared-element replace when the request carries shared
            // elements and a plain replace otherwise.
            if (GetNewPhoneNumberContainerFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                if (request.getSharedElements() != null) {
                    replaceFragment(request.getFragment(),
                            GetNewPhoneNumberContainerFragment.TAG, request.getSharedElements());
                } else {
                    replaceFragment(request.getFragment(), request.getFragmentTag());

                }
            } else if (PhoneNumberDetailsFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                // A modal request slides in from the bottom, as the edit_phonenumber intent asks;
                // otherwise the request's shared elements drive the transition.
                if (request.isModal()) {
                    replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);
                } else {
                    replaceFragment(request.getFragment(), request.getFragmentTag(), request.getSharedElements());
                }
            } else if (StoreContainerFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                // Store screens enter from the right and leave to the right when popped.
                replaceFragment(request.getFragment(), StoreContainerFragment.TAG, R.anim.slide_in_right, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_right);
            } else if (ConversationFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                /**
                 * Clear the back stack before adding the Conversation Fragment
                 */
                clearBackStack(false, new FragmentTransactionListener() {
                    // The replace runs only after the clear has finished, so the new conversation
                    // is not removed along with the old back-stack entries.
                    @Override
                    public void onTransactionDone() {
                        Log.d(TAG, "Try add ConversationFragment");
                        replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
                    }
                });
            } else if (ConversationInfoFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                // The conversation info screen slides in from the bottom and slides out the same
                // way when popped.
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);
            } else if (InAppStoreFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.slide_in_right, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_right);
            } else if (UnlinkContactDialogFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                ((UnlinkContactDialogFragment) request.getFragment()).show(getFragmentManager(), UnlinkContactDialogFragment.TAG);
            } else if (ColorPickerDialogFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                ((ColorPickerDialogFragment) request.getFragment()).show(getFragmentManager(), ColorPickerDialogFragment.TAG);
            } else if (HelpWebViewFragment.TAG.equalsIgnoreCase(request.getFragmentTag()) && TAG.equalsIgnoreCase(request.getReceiverTag())) {
                // Help is handled here only when this fragment is the receiver named in the
                // request; help requests for other receivers match no branch and are ignored.
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.slide_in_right, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_right);
            } else if (SecurityPreferencesContainerFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.slide_in_right, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_right);
            } else if (PreferencesCategoriesFragment.TAG.equals(request.getFragmentTag())) {
                // The toolbar container's own back stack is cleared first and the categories are
                // shown only when that finishes, so no screen left inside the container shows
                // through when the preferences are popped.
                MainToolbarContainerFragment mainToolbarContainerFragment = (MainToolbarContainerFragment) findFragmentByTag(MainToolbarContainerFragment.TAG);
                if (mainToolbarContainerFragment != null) {
                    mainToolbarContainerFragment.clearBackStack(false, new FragmentTransactionListener() {
                        @Override
                        public void onTransactionDone() {
                            replaceFragment(request.getFragment(), request.getFragmentTag(),
                                    R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);
                        }
                    });
                } else {
                    // Without a toolbar container there is nothing to clear, so the categories are
                    // shown straight away with the same animations.
                    Log.e(TAG, "Try to switch to PreferencesCategoriesFragment but we are not in the MainToolbarContainerFragment");
                    replaceFragment(request.getFragment(), request.getFragmentTag(),
                            R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);

                }
            } else if (VoiceMailPreferenceContainerFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                // Voicemail, profile, phone and notification preferences use a plain replace with
                // no animations; profile, phone and notification compare the tag case-sensitively,
                // unlike most other branches.
                replaceFragment(request.getFragment(), request.getFragmentTag());
            } else if (ProfileManagementContainerFragment.TAG.equals(request.getFragmentTag())) {
                replaceFragment(request.getFragment(), request.getFragmentTag());
            } else if (InAppProductDetailFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.slide_in_right, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_right);
            } else if (PhonePreferencesContainerFragment.TAG.equals(request.getFragmentTag())) {
                replaceFragment(request.getFragment(), request.getFragmentTag());
            } else if (NotificationPreferencesContainerFragment.TAG.equals(request.getFragmentTag())) {
                replaceFragment(request.getFragment(), request.getFragmentTag());
            } else if (ContactDetailsFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                // Contact details are added on top of the current screen, not replaced, so the
                // screen underneath is kept in the container.
                addFragment(request.getFragment(), request.getFragmentTag(), R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            } else if (AddToGroupContactListFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);
            } else if (LinkToContactListFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);
            } else if (ContactListFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                // Tags that match no branch are not shown.
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);
            }
        }
    }

    /**
     * Display the right fragment depending of the category id.
     *
     * @param category
     */
    @DebugLog
    private void onPreferenceCategoryClicked(PreferenceCategory category) {
        // Categories with a title resource id are matched by the switch; a phone-number category
        // has no resource id and is handled after the switch.
        Log.d(TAG, "onNewPreferenceCategoryClicked -> " + category.getTitle());

        // The user may be null; only the ads and voicemail cases check it.
        User user = User.getShared(getActivity());
        switch (category.getTitleResourceId()) {
            case R.string.preference_category_my_number:
                // The number search opened from preferences hides the burn-number option and pops
                // itself once a number is added.
                switchToFragment(
                        new SwitchToFragmentRequest(TAG, GetNewPhoneNumberContainerFragment.TAG)
                                .withFragment(GetNewPhoneNumberContainerFragment.newInstance()
                                                .withoutBurnPhoneNumberOption()
                                                .withListener(getGetNewPhoneNumberFragmentListener())
                                )
                );
                break;
            case R.string.preference_category_title_account: {
                // Transitions are set before the switch so they take effect for the replace that
                // switchToFragment performs.
                ProfileManagementContainerFragment fragment = ProfileManagementContainerFragment.newInstance();

                // From API 21 the framework transitions are used: this fragment fades and sets a
                // shared-element return transition, while the new fragment gets the matching
                // shared-element enter transition and fades in and out.
                if (Build.VERSION.SDK_INT >= 21) {
                    Transition fadeTransition = TransitionInflater.from(getActivity()).inflateTransition(android.R.transition.fade);

                    // Share element animations
                    setSharedElementReturnTransition(TransitionInflater.from(getActivity()).inflateTransition(R.transition.exit_phone_details));
                    setEnterTransition(fadeTransition);
                    setExitTransition(fadeTransition);

                    fragment.setSharedElementEnterTransition(TransitionInflater.from(getActivity()).inflateTransition(R.transition.enter_phone_details));
                    fragment.setEnterTransition(fadeTransition);
                    fragment.setExitTransition(fadeTransition);

                } else {
                    // Before API 21 only a fade from the support inflater is used, with no
                    // shared-element transition and no enter transition on this fragment.
                    com.renrofen.android.sdk.util.support.transition.Transition fadeTransition = SupportTransitionInflater.from(getActivity()).inflateTransition(R.anim.fade);
                    setExitTransition(fadeTransition);

                    fragment.setEnterTransition(fadeTransition);
                    fragment.setExitTransition(fadeTransition);
                }

                switchToFragment(
                        new SwitchToFragmentRequest(TAG, ProfileManagementContainerFragment.TAG)
                                .withFragment(fragment)
                );
            }
            break;
            case R.string.preference_category_title_ads:
                // If no-ads is already enabled a snackbar says so, when the view exists; otherwise
                // the toolbar gets the secondary title. In both cases the no-ads product detail
                // screen opens next.
                if (user != null && user.noAdsEnabled(getActivity())) {
                    View view = getView();
                    if (view != null) {
                        Snackbar.make(view, R.string.ads_already_disabled, Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    // Ads are enable let's display the right menu item's title
                    this.configureToolbar(new ToolBarConfiguration(this).withSecondaryTitle("Ads"));
                }

                switchToFragment(
                        new SwitchToFragmentRequest(TAG, InAppProductDetailFragment.TAG)
                                .withFragment(
                                        InAppProductDetailFragment.newInstance()
                                                .withProductId(InAppProductDetailFragment.getNoAdsSKU(getContext()))
                                )
                );


                break;

            case R.string.preference_category_title_notification:
                // Notification preferences use a plain replace with no animations.
                switchToFragment(
                        new SwitchToFragmentRequest(MainSmartPhoneFragment.TAG, NotificationPreferencesContainerFragment.TAG)
                                .withFragment(
                                        NotificationPreferencesContainerFragment.newInstance()
                                )
                );

                break;

            case R.string.preference_category_title_security:
                // The security screen is given the pin keyboard layout to use for its app-lock
                // code.
                switchToFragment(
                        new SwitchToFragmentRequest(MainSmartPhoneFragment.TAG, SecurityPreferencesContainerFragment.TAG)
                                .withFragment(
                                        SecurityPreferencesContainerFragment.newInstance()
                                                .withPinCodeLayout(R.layout.fragment_applock_textmeup_pin_keyboard)
                                )
                );
                break;
            case R.string.preference_category_title_voice_mail:
                // Voicemail preferences need the user id, so without a shared user nothing opens
                // and only a log line is written.
                if (user != null) {
                    switchToFragment(
                            new SwitchToFragmentRequest(MainSmartPhoneFragment.TAG, VoiceMailPreferenceContainerFragment.TAG)
                                    .withFragment(
                                            VoiceMailPreferenceContainerFragment.newInstance(user.getUserId())

                                    )

                    );

                } else {
                    Log.d(TAG, "User is null");
                }

                break;
            case R.string.preferences_category_title_phone:
                // Phone preferences open with a plain replace and no animations.
                switchToFragment(
                        new SwitchToFragmentRequest(MainSmartPhoneFragment.TAG, PhonePreferencesContainerFragment.TAG)
                                .withFragment(
                                        PhonePreferencesContainerFragment.newInstance()
                                )

                );
                break;
        }

        /**
         * We display the phone number section
         */
        if (category.getTitleResourceId() == 0 && category.getTitle() != null) {
            // Only the first valid number is compared: for example, with a category title equal,
            // ignoring case, to numbers.get(0).getFormattedNumber(), its details open without the
            // burn option; any other title, or no valid numbers, opens nothing.
            List<PhoneNumber> numbers = PhoneNumber.getValidPhoneNumbers(getActivity());
            if (!CollectionUtil.isEmpty(numbers)) {
                String formatted = numbers.get(0).getFormattedNumber();
                if (category.getTitle().equalsIgnoreCase(formatted)) {
                    switchToFragment(
                            new SwitchToFragmentRequest(MainSmartPhoneFragment.TAG, PhoneNumberDetailsFragment.TAG)
                                    .withFragment(
                                            PhoneNumberDetailsFragment.newInstance(numbers.get(0))
                                                    .withoutBurnNumberOption()
                                                    .withListener(getPhoneNumberDetailsListener())

                                    )

                    );
                }
            }

        }

    }

    /**
     * Get notified when the users interacts with the fragment.
     * @return
     */
    private PhoneNumberDetailsFragment.PhoneNumberDetailsListener getPhoneNumberDetailsListener() {
        // Only the color, voicemail and burn requests are forwarded; the color-changed and in-app
        // product callbacks do nothing here.
        return new PhoneNumberDetailsFragment.PhoneNumberDetailsListener() {
            @Override
            public void onPhoneColorChanged(PhoneNumber phoneNumber) {

            }

            @Override
            public void onChooseColorRequested(String colorCode, Fragment targetFragment) {
                MainSmartPhoneFragment.this.onChooseColorRequested(colorCode, targetFragment);
            }

            @Override
            public void onConfigureVoiceMailRequested(PhoneNumber phoneNumber) {
                MainSmartPhoneFragment.this.onConfigureVoiceMailRequested(phoneNumber);
            }

            @Override
            public void onBurnNumberRequested(Country requestedCountry, PhoneNumber phoneNumberToBurn, Map<String, InAppProduct> changeNumberInAppProduct) {
                MainSmartPhoneFragment.this.onBurnNumberRequested(requestedCountry, phoneNumberToBurn, changeNumberInAppProduct);
            }

            @Override
            public void onDisplayInAppProductDetail(InAppProduct product, SkuDetails details) {

            }
        };
    }

    /**
     * Display the ColorPickerDialogFragment to the user
     *
     * @param colorCode
     * @param targetFragment
     */
    @DebugLog
    private void onChooseColorRequested(String colorCode, Fragment targetFragment) {
        // The target fragment is cast to ColorPickerCircle.OnColorSelectedListener, so a target
        // that does not implement it throws a ClassCastException; the picked color goes straight
        // to that fragment, not through this one.
        switchToFragment(
                new SwitchToFragmentRequest(MainSmartPhoneFragment.TAG, ColorPickerDialogFragment.TAG)
                        .withFragment(
                                ColorPickerDialogFragment.newInstance(R.string.choose_a_color, ColorMD.getPrimaryColorsIds(getActivity()), colorCode, 4, 20)
                                        .withListener((ColorPickerCircle.OnColorSelectedListener) targetFragment)

                        )
        );
    }

    /**
     * Open the VoiceMailPreferenceFragment to configure the voicemail of the provided phone number
     *
     * @param phoneNumber
     */
    @DebugLog
    public void onConfigureVoiceMailRequested(PhoneNumber phoneNumber) {
        // The voicemail screen needs the user id, so without a shared user nothing opens and an
        // error is logged.
        User user = User.getShared(getActivity());
        if (user != null) {
            switchToFragment(
                    new SwitchToFragmentRequest(TAG, VoiceMailPreferenceContainerFragment.TAG)
                            .withFragment(
                                    VoiceMailPreferenceContainerFragment.newInstance(user.getUserId())
                                            .forPhoneNumber(phoneNumber)

                            )
            );
        } else {
            Log.e(TAG, "Unable to configure VoiceMail -> user is null");
        }
    }

    /**
     * Allow the user to change its number, fetch available number from the given country
     *
     * @param requestedCountry
     */
    @DebugLog
    public void onBurnNumberRequested(Country requestedCountry, PhoneNumber phoneNumberToBurn, Map<String, InAppProduct> changeNumberInAppProduct) {
        // Changing a number reuses the new number screen with the chosen country, the number to
        // replace and the change-number products, and pops it once the new number is added.
        switchToFragment(
                new SwitchToFragmentRequest(MainSmartPhoneFragment.TAG, GetNewPhoneNumberContainerFragment.TAG)
                        .withFragment(
                                GetNewPhoneNumberContainerFragment.newInstance()
                                        .withSelectedCountry(requestedCountry)
                                        .withPhoneNumberToChange(phoneNumberToBurn)
                                        .withInAppProducts(changeNumberInAppProduct)
                                        .withListener(getGetNewPhoneNumberFragmentListener())
                        )
        );

    }


    /**
     * Any phone number change on the bus pops the top screen of this container.
     */
    @Subscribe
    @DebugLog
    public void onPhoneNumberChanged(PhoneNumberChangedEvent event) {
        this.popBackStack(true);
    }

    /**
     * User completed account configuration.
     * @param event
     */
    @DebugLog
    @Subscribe
    public void onUserProfileConfigured(UserProfileConfiguredEvent event) {
        // Finishing the account setup pops the setup screen pushed in
        // onMainToolbarContainerFragmentAdded.
        this.popBackStack(true);
    }

    /**
     * User has completed it account configuration, let's update the profile's UI.
     *
     * @param event
     */
    @DebugLog
    @Subscribe
    public void onUserProfileUpdated(UserProfileUpdatedEvent event) {
        // Each drawer field is updated only when the event carries it; a new picture needs both
        // path and URL, and deletion is applied only when those are not both present.
        DrawerManager drawerManager = getDrawerManager();
        if (drawerManager != null) {
            if (event.getDisplayName() != null) {
                drawerManager.setDisplayName(event.getDisplayName());
            }
            if (event.getUsername() != null) {
                drawerManager.setUsername(event.getUsername());
            }
            if (event.getProfilePicturePath() != null && event.getProfilePictureUrl() != null) {
                drawerManager.setProfilePicture(event.getProfilePicturePath(), event.getProfilePictureUrl());
            } else if (event.isIsUserProfileDeleted()) {
                drawerManager.deleteProfilePicture();
            }

        }
    }

    /**
     * Back has been pressed
     * - Verify if drawer is open, then close it
     *
     * @return true if the back has been consumed
     */
    @Override
    public boolean onBackPressed() {


        // A drawer that is open is closed and the back press counts as consumed, without touching
        // the back stack.
        DrawerManager drawerManager = this.getDrawerManager();

        if (drawerManager != null && drawerManager.isDrawerOpen()) {
            drawerManager.closeDrawer();

        } else {
            // With nothing on the back stack the press is not consumed, so the caller can handle
            // it.
            if (haveFragmentInStack()) {
                String topFragmentTag = getTopBackStackEntryTag();

                // For the toolbar container the press is delegated; if it was consumed the drawer
                // goes back to its default item, otherwise false is returned.
                if (topFragmentTag.equals(MainToolbarContainerFragment.TAG)) {
                    // Let the Fragment manage backPress
                    MainToolbarContainerFragment toolbarContainerFragment = (MainToolbarContainerFragment) getTopBackStackEntryFragment();

                    if (toolbarContainerFragment.onBackPressed()) {
                        // Update the drawer drawerManager
                        getDrawerManager().selectDefaultItem();
                    } else {
                        return false;
                    }

                } else {

                    // Leaving the preference categories resets the drawer to its default item
                    // before the pop below.
                    if (topFragmentTag.equals(PreferencesCategoriesFragment.TAG)) {
                        getDrawerManager().selectDefaultItem();
                    } else if (topFragmentTag.equals(HelpWebViewFragment.TAG)) {
                        // The help screen may consume the press itself; if it does not, the pop
                        // below removes it.
                        HelpWebViewFragment helpWebViewFragment = (HelpWebViewFragment) getTopBackStackEntryFragment();
                        if (helpWebViewFragment.onBackPressed()) {
                            return true;
                        }
                    } else if (topFragmentTag.equals(SetupAccountContainerFragment.TAG)) {
                        // The account setup screen decides the result on its own and this method
                        // does not pop anything for it.
                        SetupAccountContainerFragment setupAccountContainerFragment = (SetupAccountContainerFragment) findFragmentByTag(SetupAccountContainerFragment.TAG);
                        return setupAccountContainerFragment.onBackPressed();
                    }

                    // User has back while in the main fragment, let's pop fragments
                    popBackStack(false);

                }

            } else {
                return false;
            }
        }

        // Reached after closing the drawer, after the toolbar container consumed the press, or
        // after popBackStack(false) removed the top screen; in all these cases the press counts as
        // consumed.
        return true;
    }

}
