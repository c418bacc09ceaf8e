/*
 * Runs the tablet inbox as a master/details layout: the inbox list sits in the master container,
 * and a conversation, conversation info, contact linking, contact details or add-to-group screen
 * is swapped into the details container. Inbox callbacks reach this fragment through an
 * InboxListener. Child screens report back through listeners built at the moment each screen is
 * created; these either push another details screen, refresh the inbox and pop the back stack, or
 * pass the request up to mListener or the parent fragment. mInboxFragment is assigned in
 * onCreateView and is read without null checks by the status bar, default selection and back-press
 * paths, so those need the view to exist first.
 */
package com.renrofen.textme3.fragment.drawerFragments.inbox;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.base.feature.statusbar.StatusBarConfiguration;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.fragment.BaseMasterDetailsFragment;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.model.contact.AppContact;
import com.renrofen.android.sdk.model.contact.DeviceContact;
import com.renrofen.android.sdk.navigation.event.FloatingActionButtonEvent;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.support.resource.Dimension;
import com.renrofen.android.sdk.widget.keyboard.KeyboardManager;
import com.renrofen.textme3.R;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.database.gen.Contact;
import com.renrofen.textme3.database.gen.Conversation;
import com.renrofen.textme3.database.gen.ConversationDao;
import com.renrofen.textme3.event.ComposerEvent;
import com.renrofen.textme3.event.SendCompositionEvent;
import com.renrofen.textme3.fragment.ConversationFragment;
import com.renrofen.textme3.fragment.ConversationInfoFragment;
import com.renrofen.textme3.fragment.MainTabletFragment;
import com.renrofen.textme3.fragment.contact.AddToGroupContactListFragment;
import com.renrofen.textme3.fragment.contact.ContactDetailsFragment;
import com.renrofen.textme3.fragment.contact.LinkToContactListFragment;
import com.renrofen.textme3.fragment.phone.MyPhoneNumberListTabletFragment;
import com.renrofen.textme3.intent.data.InternalIntentData;
import com.renrofen.textme3.widget.AbstractComposerSelector;

import hugo.weaving.DebugLog;

/**
 * Master/details inbox for tablets.
 * The master is the list of conversations shown by {@link InboxFragment}.
 *
 * @see InboxFragment
 */
public class InboxTabletFragment extends BaseMasterDetailsFragment {

    public static final String TAG = InboxTabletFragment.class.getSimpleName();

    /**
     * Master list fragment. It is either found by its tag or created as a new tablet inbox in
     * onCreateView.
     */
    private InboxFragment mInboxFragment;

    /**
     * Singleton
     */
    private static InboxTabletFragment sSingleton;

    /**
     * Receives dial pad, invite friends and composer events from this fragment. It may be null:
     * the first two then only log, and composer events are not passed on.
     */
    private InboxTabletFragmentListener mListener;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call. Listeners and state set on it are therefore shared by all callers.
     */
    public static InboxTabletFragment getInstance() {
        if (sSingleton == null) {
            sSingleton = new InboxTabletFragment();
        }

        return sSingleton;
    }

    /**
     * Returns this so it can be chained after getInstance(). Because the instance is shared, a
     * later call replaces the listener set by an earlier one.
     */
    public InboxTabletFragment withListener(InboxTabletFragmentListener listener) {
        this.mListener = listener;
        return this;
    }

    @NonNull
    @Override
    public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation screenType) {
        // Landscape gets the DOUBLE toolbar layout; any other orientation gets SIMPLE.
        return new FragmentConfiguration().withToolBarConfiguration(new ToolBarConfiguration(this)
                .withLayoutType(screenType == Device.Screen.Orientation.LANDSCAPE ? ToolBarConfiguration.LayoutType.DOUBLE : ToolBarConfiguration.LayoutType.SIMPLE))
                .withStatusBarConfiguration(getStatusBarConfiguration(screenType));
    }

    /**
     * Landscape always uses the default primary dark colour. Portrait uses the selected
     * conversation's colour only when the user picked it, not when it was auto-selected. For
     * example, a conversation the user tapped gives its own colour, while the first item
     * auto-selected at launch gives the default. Any other orientation value leaves the colour
     * unset.
     */
    private StatusBarConfiguration getStatusBarConfiguration(Device.Screen.Orientation orientation ){
        StatusBarConfiguration statusBarConfiguration = new StatusBarConfiguration(this);

        if(orientation.equals(Device.Screen.Orientation.LANDSCAPE)){

            // Restore the default
            statusBarConfiguration.withBackGroundColorId(ColorSet.getDefault().getPrimaryDarkColorId());

        } else if(orientation.equals(Device.Screen.Orientation.PORTRAIT)){

            // Only in portrait, the soft keyboard is closed as a side effect of building the
            // status bar configuration. The check stops the toggle from opening a keyboard that
            // was closed.
            if( KeyboardManager.isKeyboardOpen()) {
                KeyboardManager.toggleKeyboard(getActivity());
            }

            if( mInboxFragment.getSelectedItem() != null && !mInboxFragment.isAutoSelected()) {
                Conversation conversation = mInboxFragment.getSelectedItem();
                statusBarConfiguration.withBackGroundColorId(conversation.getColorSet().getPrimaryDarkColorId());
            }  else {
                statusBarConfiguration.withBackGroundColorId(ColorSet.getDefault().getPrimaryDarkColorId());
            }
        }

        return statusBarConfiguration;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The master offset comes from a dimension resource converted to pixels. Both layout
        // settings are applied before any child fragment is added.
        setMasterContainerOffset((int) Dimension.getInPixel(getActivity(), R.dimen.master_details_fragment_master_container_offset));
        setDetailsContainerSlideable(true);

        // Load existing instance of the inbox
        mInboxFragment = (InboxFragment) findFragmentByTag(InboxFragment.TAG);

        // No inbox under its tag means a first build, so a new tablet inbox is added as master and
        // a default conversation is added if none exists. Otherwise the existing fragments are
        // kept, which avoids duplicates, and only a missing listener is attached again.
        if (mInboxFragment == null) {
            // Get the inbox instance and register on it.
            mInboxFragment = InboxFragment.getInstance()
                    .forTablet()
                    .withListener(getInboxListener());
            addMasterFragment(mInboxFragment, InboxFragment.TAG);

            // Set first item selected by default
            Fragment conversationFragment = findFragmentByTag(ConversationFragment.TAG);
            if(conversationFragment == null) {
                // getFirstItem may give null, for example when the list has not loaded yet.
                // addDefaultConversationFragment then returns early, and onConversationLoaded
                // tries again later.
                addDefaultConversationFragment(mInboxFragment.getFirstItem());
            }

        } else {
            if (mInboxFragment.getListener() == null) {
                mInboxFragment.withListener(getInboxListener());
            }
        }

        return view;
    }

    /**
     * Adds the default conversation at most once: it does nothing for a null id or when a
     * ConversationFragment already exists. The fragment is built with the auto-selected flag set,
     * which the user-driven paths leave unset.
     */
    private void addDefaultConversationFragment(String conversationId) {

        if (conversationId == null) {
            return;
        }

        ConversationFragment conversationFragment = (ConversationFragment) findFragmentByTag(ConversationFragment.TAG);
        if (conversationFragment == null) {
            addDefaultDetailsFragment(getConversationFragment(conversationId, true, null), ConversationFragment.TAG);
        }
    }

    /**
     * Forwards the inbox callbacks to this fragment.
     */
    private InboxFragment.InboxListener getInboxListener() {
        // Each inbox callback calls the method of the same name here, so InboxFragment only needs
        // the InboxListener type.
        return new InboxFragment.InboxListener() {

            @Override
            public void onConversationSelected(String conversationId) {
                InboxTabletFragment.this.onConversationSelected(conversationId);
            }

            @Override
            public void onDialPadRequested() {
                InboxTabletFragment.this.onDialPadRequested();
            }

            @Override
            public void onInviteFriendsRequested() {
                InboxTabletFragment.this.onInviteFriendsRequested();
            }

            @Override
            public void onConversationLoaded(String conversationId) {
                InboxTabletFragment.this.onConversationLoaded(conversationId);
            }
        };
    }

    /**
     * Passes the request up to the parent listener; with no listener it only logs.
     */
    @DebugLog
    private void onDialPadRequested() {
        // Forward to parent
        if (mListener != null) {
            mListener.onDialPadRequested();
        } else {
            Log.d(TAG, "onDialPadRequested Listener is null");
        }
    }

    @DebugLog
    public void onInviteFriendsRequested() {
        // Forward to parent
        if (mListener != null) {
            mListener.onInviteFriendsRequested();
        } else {
            Log.d(TAG, "onInviteFriendsRequested Listener is null");
        }
    }

    /**
     * Called when the inbox has loaded a conversation. It gives the default selection another
     * chance when the list was empty during onCreateView.
     */
    @DebugLog
    public void onConversationLoaded(String conversationId) {
        addDefaultConversationFragment(conversationId);
    }

    /**
     * Collapses the master list, then shows a fresh, non-auto-selected conversation. The request
     * goes through switchToDetailFragment so the screen is tracked and the transition is chosen by
     * tag.
     */
    @DebugLog
    public void onConversationSelected(String conversationId) {
        closeMasterContainer();
        switchToDetailFragment(new SwitchToFragmentRequest(TAG, ConversationFragment.TAG)
                .withFragment(getConversationFragment(conversationId, false, null)));
    }

    /**
     * Same as the single-argument version, but the new conversation also starts with the given
     * draft text.
     */
    @DebugLog
    public void onConversationSelected(String conversationId, String draftText) {
        closeMasterContainer();
        switchToDetailFragment(new SwitchToFragmentRequest(TAG, ConversationFragment.TAG)
                .withFragment(getConversationFragment(conversationId, false, null)
                        .withDraftText(draftText)
                )
        );
    }

    /**
     * Always builds a new ConversationFragment. If one already exists under the tag, its current
     * mode becomes the new one's initial mode; otherwise the initial mode is null. intentData may
     * be null.
     */
    private ConversationFragment getConversationFragment(String conversationId,
                                                        boolean isAutoSelected,
                                                        InternalIntentData intentData) {
        ConversationFragment mConversationFragment = (ConversationFragment) findFragmentByTag(ConversationFragment.TAG);

        ConversationFragment conversationFragment = ConversationFragment
                .newInstance(conversationId)
                .forTablet()
                .withInitialMode(mConversationFragment != null ? mConversationFragment.getCurrentMode() : null)
                .withIntentData(intentData);

        if (isAutoSelected) {
            conversationFragment.withAutoSelection();
        }

        return conversationFragment
                .withListener(new ConversationFragment.ConversationFragmentListener() {

                    @Override
                    public void onConversationInfoRequested(ColorSet colorSet, String conversationId) {
                        InboxTabletFragment.this.onConversationInfoRequested(colorSet, conversationId);
                    }

                    // Left empty, so credit requests and send-composition requests from the
                    // conversation have no effect here.
                    @Override
                    public void onCreditRequested(ColorSet colorSet) {
                    }

                    @Override
                    public void onGetNewNumberRequested(int order) {
                        InboxTabletFragment.this.onGetNewNumberRequested(order);
                    }

                    @Override
                    public void onComposerEvent(ComposerEvent event) {
                        Log.d(TAG, "onComposerEvent " + event.toString());
                        // UNFOCUSED restores a plain toolbar with a home icon. Any other mode asks
                        // for a master-container animator. If one comes back, the toolbar is
                        // switched and the event's animations are replaced by one AnimatorSet that
                        // plays both together, so whoever runs the event's animations also moves
                        // the master container.
                        if (event.getRequestedMode().equals(AbstractComposerSelector.Mode.UNFOCUSED)) {
                            // Back to normal toolbar
                            configureToolbar(new ToolBarConfiguration(InboxTabletFragment.this).withHomeIcon());
                        } else {
                            ValueAnimator valueAnimator = getMasterContainerAnimator(false, Device.Screen.Orientation.isLandscape(getContext()));
                            if (valueAnimator != null) {
                                configureToolbar(new ToolBarConfiguration(InboxTabletFragment.this).withHomeIcon(true));

                                AnimatorSet animatorSet = new AnimatorSet();
                                animatorSet.playTogether(event.getAnimationsSet(), valueAnimator);
                                event.setAnimationsSet(animatorSet);
                            }
                        }

                        // Forwarded after any merge, so the parent receives the combined animation
                        // set.
                        if (mListener != null) {
                            mListener.onComposerEvent(event);
                        }
                    }

                    @Override
                    public void onSendCompositionRequested(SendCompositionEvent event) {
                    }

                });
    }

    /**
     * Opens conversation info with a slide-in from the bottom. Its listener captures colorSet and
     * conversationId, so the link screen gets the colour and the contact-details flow gets the
     * conversation id without another lookup.
     */
    @DebugLog
    private void onConversationInfoRequested(ColorSet colorSet, String conversationId) {

        switchToDetailFragment(new SwitchToFragmentRequest(TAG, ConversationInfoFragment.TAG)
                .withFragment(ConversationInfoFragment.newInstance(conversationId)
                        .forTablet()
                        .withListener(new ConversationInfoFragment.ConversationInfoFragmentListener() {

                                          @Override
                                          public void onLinkToDeviceContactRequested(Contact contact) {
                                              InboxTabletFragment.this.onLinkToDeviceContactRequested(colorSet, contact);
                                          }

                                          @Override
                                          public void onAddToGroupRequested(String conversationId) {
                                              InboxTabletFragment.this.onAddToGroupRequested(conversationId);
                                          }

                                          @Override
                                          public void onShowContactDetailsRequested(String lookUpKey, AppContact contact, String conversationId) {
                                              InboxTabletFragment.this.onShowContactDetailsRequested(lookUpKey, contact, conversationId);
                                          }
                                      }
                        )
                )
        );

    }

    /**
     * Opens the device-contact picker tinted with the conversation's colours. A completed link
     * goes to onContactLinked.
     */
    @DebugLog
    private void onLinkToDeviceContactRequested(ColorSet colorSet, Contact contact) {

        switchToDetailFragment(new SwitchToFragmentRequest(TAG, LinkToContactListFragment.TAG)
                .withFragment(LinkToContactListFragment.newInstance(contact)
                        .forTablet()
                        .withColorSet(colorSet)
                        .withListener(new LinkToContactListFragment.LinkToContactListFragmentListener() {

                            @Override
                            public void onContactLinked(DeviceContact contact) {
                                InboxTabletFragment.this.onContactLinked(contact);
                            }
                        })
                ));
    }

    /**
     * Refreshes the inbox only if it is still attached under its tag, then pops the details back
     * stack with true.
     */
    @DebugLog
    private void onContactLinked(DeviceContact contact) {
        InboxFragment inboxFragment = (InboxFragment) findFragmentByTag(InboxFragment.TAG);
        if (inboxFragment != null) {
            inboxFragment.onConversationUpdated();
        }
        popBackStack(true);
    }

    /**
     * Once a contact is added, the back stack is popped with false. Unlike the link and unlink
     * flows, this one does not refresh the inbox.
     */
    @DebugLog
    private void onAddToGroupRequested(String conversationId) {
        switchToDetailFragment(new SwitchToFragmentRequest(TAG, AddToGroupContactListFragment.TAG)
                .withFragment(AddToGroupContactListFragment.newInstance(conversationId)
                        .withListener(new AddToGroupContactListFragment.AddToGroupContactListFragmentListener() {

                            @Override
                            public void onContactAddedToGroup(DeviceContact contact) {
                                InboxTabletFragment.this.popBackStack(false);
                            }
                        })
                )
        );
    }

    /**
     * onUnlinkContactRequested is empty here, so only the finished unlink, through
     * onContactUnlinked, has any effect. It carries the conversation id captured when this screen
     * was opened.
     */
    @DebugLog
    private void onShowContactDetailsRequested(String lookUpKey, AppContact appContact, String conversationId) {
        switchToDetailFragment(new SwitchToFragmentRequest(TAG, ContactDetailsFragment.TAG)
                .withFragment(ContactDetailsFragment.newInstance(lookUpKey)
                        .forTablet()
                        .withLinkedAppContact(appContact)
                        .withListener(new ContactDetailsFragment.ContactDetailsFragmentListener() {
                                          @Override
                                          public void onUnlinkContactRequested(DeviceContact deviceContact) {
                                          }

                                          @Override
                                          public void onContactUnlinked() {
                                              InboxTabletFragment.this.onContactUnlinked(conversationId);
                                          }
                                      }
                        )
                )
        );
    }

    /**
     * A null conversationId skips the database step but still refreshes the inbox and pops the
     * back stack. If no conversation matches the id, the participant reset is skipped as well.
     */
    @DebugLog
    private void onContactUnlinked(String conversationId) {

        if (conversationId != null) {
            // Remove contact reference
            Conversation conversation = Database.getShared(getActivity()).getConversationDao()
                    .queryBuilder()
                    .where(ConversationDao.Properties.ConversationId.eq(conversationId))
                    .unique();

            if (conversation != null) {
                // If found, reset the participant list
                conversation.resetConversationParticipantList();
            }
        }

        // Refresh the inbox list
        InboxFragment inboxFragment = (InboxFragment) findFragmentByTag(InboxFragment.TAG);
        if (inboxFragment != null) {
            inboxFragment.onConversationUpdated();
        }
        popBackStack(true);
    }

    /**
     * Switches this whole fragment to the phone number list to get a new number.
     */
    @DebugLog
    private void onGetNewNumberRequested(int order) {
        // Replaces this whole inbox rather than only the details pane, through switchThisFragment.
        // The order argument is not passed into the request.
        switchThisFragment(new SwitchToFragmentRequest(TAG, MyPhoneNumberListTabletFragment.TAG)
                .withFragment(
                        MyPhoneNumberListTabletFragment.newInstance()
                                .forNewNumber()
                ));
    }

    /**
     * Public entry point for intent data. Only conversation intents change anything.
     */
    public void setIntentData(InternalIntentData intentData) {
        adjustFragmentsForIntentData(intentData);
    }

    @DebugLog
    public void onConversationUpdated() {
        Log.d(TAG, "onConversationUpdated");
        InboxFragment inboxFragment = (InboxFragment) findFragmentByTag(InboxFragment.TAG);
        if (inboxFragment != null) {
            inboxFragment.onConversationUpdated();
        }
    }

    /**
     * Null or non-conversation intent data is ignored. A conversation intent collapses the master
     * and opens that conversation, not auto-selected, with the intent data attached.
     */
    private void adjustFragmentsForIntentData(InternalIntentData intentData) {
        if (intentData != null && intentData.isConversationData()) {
            // Show the conversation of the intent
            closeMasterContainer();
            switchToDetailFragment(new SwitchToFragmentRequest(TAG, ConversationFragment.TAG)
                    .withFragment(getConversationFragment(intentData.getConversationId(), false, intentData)));
        }
    }


    /**
     * Request the Inbox to switch to the details Fragment from bus
     */
    @Subscribe
    @DebugLog
    public void switchToDetailFragment(SwitchToFragmentRequest request) {
        // Reached both from internal calls and from the event bus. Every request is tracked, but
        // only the five known tags replace the details pane. Conversation and contact details
        // appear without custom animations; info, linking and add-to-group slide in from the
        // bottom over a fade. A request with any other tag is tracked and otherwise ignored.
        Log.d(TAG, "switchToDetailFragment ");

        // Track the screen
        trackScreen(request);

        if (ConversationFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
            replaceFragment(request.getFragment(), request.getFragmentTag());
        } else if (ConversationInfoFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
            replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);
        } else if (LinkToContactListFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
            replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);
        } else if (ContactDetailsFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
            replaceFragment(request.getFragment(), request.getFragmentTag());
        } else if (AddToGroupContactListFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
            replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);
        }
    }

    /**
     * Replaces this whole fragment, used when the user wants a new number.
     */
    @DebugLog
    private void switchThisFragment(SwitchToFragmentRequest request) {
        // A parent fragment, when present, must be a MainTabletFragment for this cast to work.
        // With no parent, the request is posted on the bus instead.
        MainTabletFragment parentFragment = (MainTabletFragment) getParentFragment();
        // If under MainTabletFragment, let it switch to the new fragment
        if (parentFragment != null) {
            parentFragment.switchToFragment(request);
        } else {
            // Otherwise post the request on the bus
            getBus().post(request);
        }
    }

    /**
     * Handles the back press in the details container.
     * @return true if the back press was consumed
     */
    @Override
    public boolean onBackPressed() {
        // Starts from the base class result. A conversation gets the first chance to consume the
        // press. If it declines while the master is collapsed, the inbox selection is cleared, the
        // master opens and true is returned; with the master already open, the base result stands.
        // Info, link and contact details screens are popped and always return true. Add-to-group
        // and any other screen keep the base result.
        boolean backPressed = super.onBackPressed();
        Fragment currentDetailsFragment = getTopBackStackEntryFragment();
        if (currentDetailsFragment instanceof ConversationFragment) {
            // Let the conversation handle the back press first
            if (((ConversationFragment) currentDetailsFragment).onBackPressed()) {
                backPressed = true;
            } else if( !isMasterContainerOpen() ) {
                // otherwise open the master container
                Log.d(TAG, "Expand Inbox");
                mInboxFragment.clearSelection();
                openMasterContainer();
                backPressed = true;
            }

        } else if (currentDetailsFragment instanceof ConversationInfoFragment
                || currentDetailsFragment instanceof LinkToContactListFragment
                || currentDetailsFragment instanceof ContactDetailsFragment
                ) {
            popBackStack(true);
            backPressed = true;
        }

        Log.d(TAG, "onBackPressed handled "+backPressed);
        return backPressed;
    }

    @Override
    public void setEnterTransition(Object transition) {
        super.setEnterTransition(transition);
    }

    @Override
    @DebugLog
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Any floating action button event on the bus closes the current conversation's composer.
     */
    @Subscribe
    @DebugLog
    public void onFloatingActionButtonEvent(FloatingActionButtonEvent event){
        Log.d(TAG, "onFloatingActionButtonEvent");
        closeComposer();
    }

    /**
     * Returns false when no conversation fragment exists under its tag.
     */
    public boolean isComposerOpen() {
        ConversationFragment fragment = ((ConversationFragment) findFragmentByTag(ConversationFragment.TAG));
        if(fragment != null){
            return fragment.isComposerOpen();
        } else {
            return false;
        }
    }

    /**
     * Closes the composer only when one is open. The fragment is looked up again after
     * isComposerOpen and checked for null before use.
     */
    public void closeComposer(){
        Log.d(TAG, "closeComposer ");
        if(isComposerOpen()){
            ConversationFragment fragment = ((ConversationFragment) findFragmentByTag(ConversationFragment.TAG));
            if (fragment != null) {
                fragment.closeComposer();
            }
        }
    }

    /**
     * Event when drawer is opening, then close the composer if it was open.
     */
    @DebugLog
    public void onDrawerOpeningRequest() {

        // The composer is closed before the master-container animator is started. A null animator
        // means no animation runs.
        closeComposer();

        ValueAnimator valueAnimator = getMasterContainerAnimator(true ,Device.Screen.Orientation.isLandscape(getContext()));
        if(valueAnimator != null) {
            valueAnimator.start();
        }

    }


    /**
     * Callbacks this fragment passes up to its owner. Composer events arrive after any
     * master-container animation has been merged into them.
     */
    public interface InboxTabletFragmentListener {
        void onDialPadRequested();
        void onInviteFriendsRequested();
        void onComposerEvent(ComposerEvent event);
    }
}
