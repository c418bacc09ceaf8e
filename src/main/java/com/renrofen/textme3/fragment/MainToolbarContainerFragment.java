/*
 * Runs the app's main toolbar screen: a container whose root is the inbox, with the dialpad,
 * contact list, store, about, help, compose and other child screens stacked on its own back stack.
 * Navigation requests come from child-fragment listeners, from bus subscribers (switchToFragment,
 * the simulated drawer click and the floating action button) and from drawer clicks. Each request
 * is either shown inside this container with per-screen animations or handed via
 * switchThisFragment to the parent MainSmartPhoneFragment. Every child gets an anonymous listener
 * that calls back into this instance, so when the view is rebuilt the inbox and the top child get
 * fresh listeners. The host learns through MainContainerListener when a screen is ready and when a
 * conversation is picked, and the toolbar slides in or out together with composer animations.
 */
package com.renrofen.textme3.fragment;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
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

import com.anjlab.android.iab.v3.SkuDetails;
import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.base.feature.toolbar.ToolbarDeclaration;
import com.renrofen.android.sdk.base.fragment.BaseContainerFragment;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.base.fragment.management.FragmentTransactionListener;
import com.renrofen.android.sdk.impl.fragment.ColorPickerDialogFragment;
import com.renrofen.android.sdk.impl.fragment.CountryListFragment;
import com.renrofen.android.sdk.impl.fragment.contact.util.ContactListListenerAdapter;
import com.renrofen.android.sdk.model.Country;
import com.renrofen.android.sdk.model.contact.DeviceContact;
import com.renrofen.android.sdk.navigation.event.FloatingActionButtonEvent;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.android.sdk.util.ColorMD;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.transition.TransitionManager;
import com.renrofen.android.sdk.widget.color.ColorPickerCircle;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.api.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.event.ComposerEvent;
import com.renrofen.textme3.event.DrawerItemClickEvent;
import com.renrofen.textme3.event.GetNewPhoneNumberSelectedEvent;
import com.renrofen.textme3.event.PhoneNumberSelectedEvent;
import com.renrofen.textme3.event.SendCompositionEvent;
import com.renrofen.textme3.fragment.about.AboutFragment;
import com.renrofen.textme3.fragment.contact.ContactDetailsFragment;
import com.renrofen.textme3.fragment.contact.ContactListFragment;
import com.renrofen.textme3.fragment.drawerFragments.inbox.InboxFragment;
import com.renrofen.textme3.fragment.listener.AboutFragmentListenerAdapter;
import com.renrofen.textme3.fragment.listener.InboxListenerAdapter;
import com.renrofen.textme3.fragment.listener.PhoneNumberListListenerAdapter;
import com.renrofen.textme3.fragment.listener.StoreFragmentListenerAdapter;
import com.renrofen.textme3.fragment.phone.GetNewPhoneNumberContainerFragment;
import com.renrofen.textme3.fragment.phone.MyPhoneNumberListFragment;
import com.renrofen.textme3.fragment.phone.PhoneNumberDetailsFragment;
import com.renrofen.textme3.fragment.preference.voicemail.VoiceMailPreferenceContainerFragment;
import com.renrofen.textme3.intent.data.ExternalIntentData;
import com.renrofen.textme3.listener.ComposerListenerAdapter;
import com.renrofen.textme3.model.User;
import com.renrofen.textme3.store.AbstractInAppStoreFragment;
import com.renrofen.textme3.store.InAppProductDetailFragment;
import com.renrofen.textme3.store.InAppStoreFragment;
import com.renrofen.textme3.store.SkuDetailsHelper;
import com.renrofen.textme3.store.StoreFragment;

import hugo.weaving.DebugLog;

import java.util.Map;

/**
 * Extends BaseContainerFragment, whose helpers add, replace, pop and clear child fragments and
 * report the top back-stack tag. Every navigation decision here is keyed on the children's TAG
 * strings.
 */
public class MainToolbarContainerFragment extends BaseContainerFragment {

    /**
     * Used as the log tag and as the receiver tag on the SwitchToFragmentRequests this container
     * builds for itself.
     */
    public static final String TAG = MainToolbarContainerFragment.class.getSimpleName();

    /**
     * The single instance handed out by getInstance. Nothing here resets it, so a later
     * getInstance returns the same fragment with whatever intent data and listener were last set.
     */
    private static MainToolbarContainerFragment sInstance;

    /**
     * Host callback. switchFragmentForIntentData and the Compose transaction callback call it
     * without a null check, so withListener must be called before the view is created.
     */
    private MainContainerListener mListener;

    /**
     * Shared content waiting to prefill a Compose screen. switchFragmentForIntentData reads it
     * once and then clears it.
     */
    ExternalIntentData mIntentData;

    /**
     * Optional binding that stays null when the layout has no R.id.toolbar, so getToolbarAnimator
     * checks it before use.
     */
    @Nullable
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Required binding. getToolbarLayoutHeight falls back to 0 while it is unbound.
     */
    @Bind(R.id.toolbar_layout)
    View mToolbarLayout;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so the
     * with... setters below change the shared instance.
     */
    public static MainToolbarContainerFragment getInstance() {
        if (sInstance == null) {
            sInstance = new MainToolbarContainerFragment();
        }
        return sInstance;
    }

    /**
     * Builder-style setter. The data only takes effect when onCreateView runs
     * switchFragmentForIntentData.
     */
    public MainToolbarContainerFragment withIntentData(ExternalIntentData intentData){
        this.mIntentData = intentData;
        return this;
    }

    /**
     * Builder-style setter for the host callback. It must be set before onCreateView, whose paths
     * call onFragmentReady directly.
     */
    public MainToolbarContainerFragment withListener(MainContainerListener listener) {
        this.mListener = listener;
        return this;
    }

    @NonNull
    @Override
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {

        return new FragmentDeclaration()
                .withLayoutId(R.layout.fragment_main_toolbar_container)
                .withDefaultFragmentContainerId(R.id.fragment_container)
                .withBuses(TextMeUp.getPhoneNumberApiBus())
                .withToolbar(new ToolbarDeclaration(R.id.toolbar, R.id.toolbar_shadow, R.id.toolbar_layout));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The base class builds the view from onInit's declaration. Binding has to come after it
        // so the toolbar fields resolve against that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, view);

        // Switch to actual main fragment
        InboxFragment inboxFragment = (InboxFragment) findFragmentByTag(InboxFragment.TAG);
        // On first creation the inbox is added, and intent handling waits for the back-stack
        // change that confirms the add. That way a pending Compose screen is only opened once the
        // inbox has been committed.
        if (inboxFragment == null) {

            addFragment(InboxFragment.getInstance().withListener(getInboxListener()), InboxFragment.TAG, new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                Log.d(TAG, "InboxFragment added");
                switchFragmentForIntentData();
                }
            });

        } else {
            // The inbox already exists, for example because the fragment manager restored it. Its
            // listener is set again so callbacks reach this container instance.
            inboxFragment.withListener(getInboxListener());
            // The top child also gets a fresh listener.
            updateListenerIfRequired();

            // With no add transaction to wait for, pending intent data is handled at once.
            switchFragmentForIntentData();
        }

        return view;
    }

    /**
     * Reattaches a fresh listener to the fragment on top of the back stack only, chosen by exact
     * tag match. Fragments lower in the stack keep the listener they had, and a top tag outside
     * this list is left alone. Each branch uses the same listener factory the original navigation
     * used, so callbacks behave as before.
     */
    private void updateListenerIfRequired(){
        DialpadFragment dialpadFragment;
        String topFragmentTag = getTopBackStackEntryTag();
        if ( topFragmentTag.equals(DialpadFragment.TAG)){
            dialpadFragment = (DialpadFragment) findFragmentByTag(DialpadFragment.TAG);
            dialpadFragment.withListener(getDialPadFragmentListener());
        } else if (topFragmentTag.equals(ContactListFragment.TAG)){
            ContactListFragment contactListFragment = (ContactListFragment) findFragmentByTag(ContactListFragment.TAG);
            // The dialpad under the contact list is looked up so a picked contact's number is
            // again written back into it, the same pairing onShowContactListSelected makes.
            dialpadFragment = (DialpadFragment) findFragmentByTag(DialpadFragment.TAG);
            contactListFragment.withListener(dialpadFragment != null ? getContactListListenerAdapter(dialpadFragment) : getContactListListenerAdapter());
        } else if (topFragmentTag.equals(MyPhoneNumberListFragment.TAG)){
            MyPhoneNumberListFragment phoneNumberListFragment = (MyPhoneNumberListFragment) findFragmentByTag(MyPhoneNumberListFragment.TAG);
            phoneNumberListFragment.withListener(getPhoneNumberListListenerAdapter());
        } else if (topFragmentTag.equals(StoreFragment.TAG)){
            StoreFragment storeFragment = (StoreFragment) findFragmentByTag(StoreFragment.TAG);
            storeFragment.withListener(getStoreFragmentListenerAdapter());
        } else if (topFragmentTag.equals(AboutFragment.TAG)){
            AboutFragment aboutFragment = (AboutFragment) findFragmentByTag(AboutFragment.TAG);
            aboutFragment.withListener(getAboutFragmentListenerAdapter());
        } else if (topFragmentTag.equals(InAppStoreFragment.TAG)){
            InAppStoreFragment inAppStoreFragment = (InAppStoreFragment) findFragmentByTag(InAppStoreFragment.TAG);
            inAppStoreFragment.withListener(getInAppStoreFragmentListener());
        } else if (topFragmentTag.equals(PhoneNumberDetailsFragment.TAG)){
            PhoneNumberDetailsFragment phoneNumberDetailsFragment = (PhoneNumberDetailsFragment) findFragmentByTag(PhoneNumberDetailsFragment.TAG);
            phoneNumberDetailsFragment.withListener(getPhoneNumberDetailsListener());
        } else if (topFragmentTag.equals(CountryListFragment.TAG)){
            CountryListFragment countryListFragment = (CountryListFragment) findFragmentByTag(CountryListFragment.TAG);
            countryListFragment.withListener(getCountryListFragmentListener());
        } else if (topFragmentTag.equals(ComposeFragment.TAG)){
            ComposeFragment composeFragment = (ComposeFragment) findFragmentByTag(ComposeFragment.TAG);
            composeFragment.withListener(getComposerListenerAdapter());
        }
    }

    /**
     * Maps the inbox's three callbacks onto this container's handlers. Conversation picks go to
     * the host; dialpad and invite requests open screens here.
     */
    private InboxListenerAdapter getInboxListener() {
        return new InboxListenerAdapter() {
            @Override
            public void onConversationSelected(String conversationId) {
                MainToolbarContainerFragment.this.onConversationSelected(conversationId);
            }

            @Override
            public void onDialPadRequested() {
                MainToolbarContainerFragment.this.onDialPadRequested();
            }

            @Override
            public void onInviteFriendsRequested() {
                MainToolbarContainerFragment.this.onInviteFriendRequested();
            }
        };
    }

    /**
     * With pending shared content, opens a Compose screen prefilled with its audio, image, video
     * and text. The host's onFragmentReady then comes from the Compose transaction callback in
     * switchToFragment. Without pending content the inbox is already the visible screen, so the
     * host is told straight away.
     */
    private void switchFragmentForIntentData(){
        if ( mIntentData != null ){
          switchToFragment((new SwitchToFragmentRequest(MainToolbarContainerFragment.TAG, ComposeFragment.TAG)
                  .withFragment(ComposeFragment
                          .newInstance()
                          .withColorSet(ColorSet.getDefault())
                          .withAudio(mIntentData.getAudioUri())
                          .withImage(mIntentData.getImageUri())
                          .withVideo(mIntentData.getVideoUri())
                          .withMessageToSend(mIntentData.getTextToShare()))));
        } else {
            mListener.onFragmentReady();
        }
        // Cleared on both paths so a later view rebuild does not open Compose again with the same
        // content.
        mIntentData = null;
    }


    @DebugLog
    private void onConversationSelected(String conversationId) {
        // Only forwarded to the host; with no listener set, the selection is dropped.
        if (mListener != null) {
            mListener.onConversationSelected(conversationId);
        }
    }

    @DebugLog
    private void onDialPadRequested() {
        // Goes through switchToFragment, whose dialpad branch slides it in from the bottom. If the
        // dialpad is already on top the request is ignored.
        switchToFragment((new SwitchToFragmentRequest(MainToolbarContainerFragment.TAG, DialpadFragment.TAG)
                .withFragment(DialpadFragment
                        .newInstance(ColorSet.getDefault())
                        .withOrientation(Device.Screen.Orientation.PORTRAIT)
                        .withMenuItemContactList()
                        .withListener(getDialPadFragmentListener()))));
    }

    /**
     * Country choice opens the country list. Contact-list requests carry the dialpad that asked,
     * so the chosen number can be sent back to it.
     */
    private DialpadFragment.DialPadFragmentListener getDialPadFragmentListener() {
        return new DialpadFragment.DialPadFragmentListener() {

            @Override
            public void onChooseCountrySelected(DialpadFragment responseTarget) {
                MainToolbarContainerFragment.this.onChooseCountrySelected();
            }

            @Override
            public void onShowContactListSelected(DialpadFragment responseTarget) {
                MainToolbarContainerFragment.this.onShowContactListSelected(responseTarget);
            }
        };
    }

    @DebugLog
    private void onChooseCountrySelected() {
        // The request carries no fragment. switchToFragment's country branch builds the
        // CountryListFragment itself, with the listener that returns the country to the dialpad.
        switchToFragment((new SwitchToFragmentRequest(MainToolbarContainerFragment.TAG, CountryListFragment.TAG)));
    }

    @DebugLog
    private void onShowContactListSelected(final DialpadFragment responseTarget) {
        // Traced through switchToFragment: the ContactListFragment tag matches no dedicated
        // branch, isADrawerItem accepts it, and switchToDrawerItemFragment replaces with a
        // fade-in. This instance differs from the drawer one by its back icon and by writing the
        // result into responseTarget instead of opening details.
        switchToFragment((new SwitchToFragmentRequest(MainToolbarContainerFragment.TAG, ContactListFragment.TAG)
                .withFragment(ContactListFragment
                        .newInstance(457)
                        .withBackIcon()
                        .withListener(getContactListListenerAdapter(responseTarget)))));
    }

    /**
     * Pops the contact list first so the dialpad is back on top, then copies the contact's first
     * phone into it. A null or empty phone list only pops and leaves the dialpad number unchanged.
     */
    private ContactListListenerAdapter getContactListListenerAdapter(final DialpadFragment responseTarget){
        return new ContactListListenerAdapter(){
            @Override
            public void onContactSelected(DeviceContact contact) {
                MainToolbarContainerFragment.this.popBackStack(false);
                if (contact.getPhones() != null && contact.getPhones().size() > 0) {
                    responseTarget.setPhoneNumber((String) contact.getPhones().get(0));
                }
            }
        };
    }

    /**
     * Drawer variant: a picked contact opens its details in the parent container instead of
     * returning a value.
     */
    private ContactListListenerAdapter getContactListListenerAdapter(){
        return new ContactListListenerAdapter(){
            @Override
            public void onContactSelected(DeviceContact contact) {
                MainToolbarContainerFragment.this.onContactSelected(contact);
            }
        };
    }

    /**
     * Case-insensitive test for the four screens that onDrawerItemClicked opens. switchToFragment
     * uses it to hand these requests to switchToDrawerItemFragment.
     */
    private boolean isADrawerItem(SwitchToFragmentRequest request){
        return request.getFragmentTag().equalsIgnoreCase(ContactListFragment.TAG)
                || request.getFragmentTag().equalsIgnoreCase(MyPhoneNumberListFragment.TAG)
                || request.getFragmentTag().equalsIgnoreCase(StoreFragment.TAG)
                || request.getFragmentTag().equalsIgnoreCase(AboutFragment.TAG);
    }

    /**
     * To simulate the selection of a menu item in the nav drawer
     */
    @Subscribe
    public void onSimulateDrawerItemClickedEvent(DrawerItemClickEvent event) {
        // The event's fake menu item takes the same path as a real drawer click.
        onDrawerItemClicked(event.getFakeMenuItem());
    }

    /**
     * Dispatches on the item id: the numeric ids are matched as they stand, next to the About
     * resource id, and any other id does nothing. Id 111 clears the whole back stack. The others
     * open their screen through switchToDrawerItemFragment, which skips the request when that
     * screen is already on top.
     */
    public void onDrawerItemClicked(MenuItem menuItem){
        switch (menuItem.getItemId()){
            case 111: {
                clearBackStack(true);
                break;
            }
            case 112: {
                // Calls switchToDrawerItemFragment directly rather than switchToFragment, so the
                // Compose exception never applies. The contact list here shows the dialer menu and
                // opens details on selection.
                switchToDrawerItemFragment(new SwitchToFragmentRequest(MainToolbarContainerFragment.TAG, ContactListFragment.TAG)
                        .withFragment(ContactListFragment
                                .newInstance(455)
                                .withDialerMenu()
                                .withListener(getContactListListenerAdapter())));
                break;
            }
            case 113: {
                switchToDrawerItemFragment(new SwitchToFragmentRequest(MainToolbarContainerFragment.TAG, StoreFragment.TAG)
                        .withFragment(StoreFragment
                                .newInstance()
                                .withListener(getStoreFragmentListenerAdapter())));
                break;
            }
            case 116: {
                switchToDrawerItemFragment(new SwitchToFragmentRequest(MainToolbarContainerFragment.TAG, MyPhoneNumberListFragment.TAG)
                        .withFragment(MyPhoneNumberListFragment
                                .newInstance()
                                .withListener(getPhoneNumberListListenerAdapter()))
                );
                break;
            }
            case R.id.navigation_item_about: {
                switchToDrawerItemFragment(new SwitchToFragmentRequest(MainToolbarContainerFragment.TAG, AboutFragment.TAG)
                        .withFragment(AboutFragment
                                .newInstance()
                                .withListener(getAboutFragmentListenerAdapter()))
                );
                break;
            }
        }
    }

    /**
     * Number picks open the details screen, and new-number requests open the acquisition flow.
     * Both go to the parent container with shared-element transitions.
     */
    private PhoneNumberListListenerAdapter getPhoneNumberListListenerAdapter() {
        return new PhoneNumberListListenerAdapter() {
            @Override
            public void onPhoneNumberSelected(PhoneNumberSelectedEvent event) {
                MainToolbarContainerFragment.this.onPhoneNumberSelected(event);
            }

            @Override
            public void onGetNewNumberSelected(GetNewPhoneNumberSelectedEvent event) {
                MainToolbarContainerFragment.this.onGetNewNumberSelected(event);
            }


        };
    }

    /**
     * Product picks open product details in the parent container. Credit purchases and invites
     * open screens inside this container.
     */
    private StoreFragmentListenerAdapter getStoreFragmentListenerAdapter(){
        return new StoreFragmentListenerAdapter(){
            @Override
            public void onProductSelected(InAppProduct product, String skuDetails) {
                MainToolbarContainerFragment.this.onProductSelected(product, skuDetails);
            }

            @Override
            public void onBuyCreditRequested() {
                MainToolbarContainerFragment.this.onBuyCreditRequested();
            }

            @Override
            public void onInviteFriendRequested() {
                MainToolbarContainerFragment.this.onInviteFriendRequested();
            }
        };
    }

    private AboutFragmentListenerAdapter getAboutFragmentListenerAdapter(){
        return new AboutFragmentListenerAdapter(){
            @Override
            public void onNewItemSelected(AboutFragment.AboutItem item) {
                MainToolbarContainerFragment.this.onAboutItemSelected(item);
            }
        };
    }

    @DebugLog
    private void onAboutItemSelected(AboutFragment.AboutItem item){
        // Handled by switchToFragment's HelpWebViewFragment branch, which fades in the page for
        // the item's URL.
        switchToFragment((new SwitchToFragmentRequest(MainToolbarContainerFragment.TAG, HelpWebViewFragment.TAG))
                .withFragment(HelpWebViewFragment
                        .newInstance(item.getUrl())));
    }

    @DebugLog
    public void onContactSelected(DeviceContact contact) {
        // Routed through switchThisFragment, so the details screen replaces this whole container
        // in the parent rather than stacking inside it.
        switchThisFragment((new SwitchToFragmentRequest(MainToolbarContainerFragment.TAG, ContactDetailsFragment.TAG)
                .withFragment(ContactDetailsFragment.newInstance(contact.getLookUpKey())))
        );
    }


    @DebugLog
    private void onProductSelected(InAppProduct product, String skuDetails){
        // The SKU details already arrive as a string and are passed through unchanged.
        // onDisplayInAppProductDetail instead serializes a SkuDetails object.
        switchThisFragment((new SwitchToFragmentRequest(MainToolbarContainerFragment.TAG, InAppProductDetailFragment.TAG))
                .withFragment(InAppProductDetailFragment
                        .newInstance()
                        .withProduct(product)
                        .withSKUDetails(skuDetails)));
    }

    @DebugLog
    private void onBuyCreditRequested() {
        // Opens the in-app store inside this container with a slide from the right. Its listener
        // sends product picks to onProductSelected.
        switchToFragment(new SwitchToFragmentRequest(MainToolbarContainerFragment.TAG, InAppStoreFragment.TAG)
                .withFragment(InAppStoreFragment.newInstance(1)
                        .withListener(getInAppStoreFragmentListener())));

    }

    private AbstractInAppStoreFragment.InAppStoreFragmentListener getInAppStoreFragmentListener() {
        return new AbstractInAppStoreFragment.InAppStoreFragmentListener() {
            @Override
            public void onProductSelected(InAppProduct product, String skuDetails) {
                MainToolbarContainerFragment.this.onProductSelected(product, skuDetails);
            }
        };
    }

    @DebugLog
    private void onInviteFriendRequested() {
        // Opens Compose in invite mode. Like every Compose request, it first clears this
        // container's back stack and is shown even when Compose is already on top.
        switchToFragment((new SwitchToFragmentRequest(MainToolbarContainerFragment.TAG, ComposeFragment.TAG)
                .withFragment(ComposeFragment
                        .newInstance()
                        .withInviteMode())));
    }

    /**
     * Opens the chosen number's details in the parent container with a shared-element transition
     * from the list.
     */
    @DebugLog
    private void onPhoneNumberSelected(PhoneNumberSelectedEvent event) {
        PhoneNumberDetailsFragment phoneNumberDetailsFragment = PhoneNumberDetailsFragment
                .newInstance(event.getPhoneNumber())
                .withListener(getPhoneNumberDetailsListener());

        // Exit transitions go on the list fragment that is leaving, and enter transitions plus the
        // event's shared views go on the new details fragment. Both are set before
        // switchThisFragment so they are in place when the switch runs.
        TransitionManager.setExitTransitions(getActivity(), event.getExitingFragment(), android.R.transition.fade, R.anim.fade, R.transition.exit_phone_details);
        TransitionManager.setEnterTransitions(getActivity(), phoneNumberDetailsFragment, android.R.transition.fade, R.anim.fade, android.R.transition.fade, R.anim.fade, R.transition.enter_phone_details, event.getSharedElements());

        switchThisFragment((new SwitchToFragmentRequest(MainToolbarContainerFragment.TAG, PhoneNumberDetailsFragment.TAG)
                .withFragment(phoneNumberDetailsFragment)
                .withSharedElements(event.getSharedElements())));
    }

    /**
     * Most callbacks navigate in the parent via switchThisFragment; onPhoneColorChanged does
     * nothing.
     */
    private PhoneNumberDetailsFragment.PhoneNumberDetailsListener getPhoneNumberDetailsListener() {
        return new PhoneNumberDetailsFragment.PhoneNumberDetailsListener() {
            @Override
            public void onChooseColorRequested(String callerId, Fragment targetFragment) {
                MainToolbarContainerFragment.this.onChooseColorRequested(callerId, targetFragment);
            }

            @Override
            public void onConfigureVoiceMailRequested(PhoneNumber phoneNumber) {
                MainToolbarContainerFragment.this.onConfigureVoiceMailRequested(phoneNumber);
            }

            @Override
            public void onPhoneColorChanged(PhoneNumber phoneNumber) {
                MainToolbarContainerFragment.this.onPhoneColorChanged(phoneNumber);
            }

            @Override
            public void onBurnNumberRequested(Country country, PhoneNumber phoneNumber, Map<String, InAppProduct> inAppProducts) {
                MainToolbarContainerFragment.this.onBurnNumberRequested(country, phoneNumber, inAppProducts);
            }

            @Override
            public void onDisplayInAppProductDetail(InAppProduct product, SkuDetails skuDetails) {
                MainToolbarContainerFragment.this.onDisplayInAppProductDetail(product, skuDetails);
            }
        };
    }

    @DebugLog
    private void onChooseColorRequested(String callerId, Fragment targetFragment) {
        Log.d(TAG, "stop");
        // targetFragment is cast to ColorPickerCircle.OnColorSelectedListener to receive the
        // picked colour. It must implement that interface, or the cast throws ClassCastException.
        // The caller id is passed through to the picker.
        switchThisFragment((new SwitchToFragmentRequest(MainToolbarContainerFragment.TAG, ColorPickerDialogFragment.TAG)
                .withFragment(ColorPickerDialogFragment
                        .newInstance(R.string.choose_a_color, ColorMD.getPrimaryColorsIds(getContext()), callerId, 4, 20)
                        .withListener((ColorPickerCircle.OnColorSelectedListener) targetFragment))));
    }

    @DebugLog
    private void onConfigureVoiceMailRequested(PhoneNumber phoneNumber) {

        // The voicemail screen needs the user id. Without a shared user, only an error is logged
        // and nothing opens.
        User user = User.getShared(getActivity());
        if (user != null) {
            // This request's receiver tag is MainSmartPhoneFragment.TAG rather than this
            // container's TAG.
            switchThisFragment((new SwitchToFragmentRequest(MainSmartPhoneFragment.TAG, VoiceMailPreferenceContainerFragment.TAG)
                    .withFragment(VoiceMailPreferenceContainerFragment.newInstance(user.getUserId()).forPhoneNumber(phoneNumber))));
        } else {
            Log.e(TAG, "onConfigureVoiceMailRequested User is null");
        }
    }

    private void onDisplayInAppProductDetail(InAppProduct product, SkuDetails skuDetails){
        // Billing is left to the caller (dontHandleBilling). SkuDetailsHelper turns the SkuDetails
        // object into the JSON string form the detail fragment takes.
        switchThisFragment((new SwitchToFragmentRequest(MainSmartPhoneFragment.TAG, InAppProductDetailFragment.TAG))
                .withFragment(InAppProductDetailFragment
                        .newInstance()
                        .withProduct(product)
                        .dontHandleBilling()
                        .withSKUDetails(SkuDetailsHelper.toJsonString(skuDetails))));
    }

    @DebugLog
    private void onPhoneColorChanged(PhoneNumber phoneNumber) {
        // Nothing to do
    }

    @DebugLog
    private void onBurnNumberRequested(Country country, PhoneNumber phoneNumberToBurn, Map<String, InAppProduct> inAppProducts) {
        // Opens the new-number flow set up to replace phoneNumberToBurn, starting from the given
        // country and with the products the details screen already loaded.
        switchThisFragment((new SwitchToFragmentRequest(MainToolbarContainerFragment.TAG, GetNewPhoneNumberContainerFragment.TAG)
                .withFragment(GetNewPhoneNumberContainerFragment
                        .newInstance()
                        .withSelectedCountry(country)
                        .withPhoneNumberToChange(phoneNumberToBurn)
                        .withInAppProducts(inAppProducts)
                        .withListener(getGetNewPhoneNumberFragmentListener()))));
    }

    @DebugLog
    private void onGetNewNumberSelected(GetNewPhoneNumberSelectedEvent event) {
        // The event's current number count is passed as the order. Transitions are set up the same
        // way as for number details before the parent switches.
        GetNewPhoneNumberContainerFragment fragment = GetNewPhoneNumberContainerFragment
                .newInstance()
                .withOrder(event.getCurrentPhoneNumberCount())
                .withListener(getGetNewPhoneNumberFragmentListener());

        TransitionManager.setExitTransitions(getActivity(), event.getExitingFragment(), android.R.transition.fade, R.anim.fade, R.transition.exit_phone_details);
        TransitionManager.setEnterTransitions(getActivity(), fragment, android.R.transition.fade, R.anim.fade, android.R.transition.fade, R.anim.fade, R.transition.enter_phone_details, event.getSharedElements());

        switchThisFragment((new SwitchToFragmentRequest(MainToolbarContainerFragment.TAG, GetNewPhoneNumberContainerFragment.TAG)
                .withFragment(fragment)
                .withSharedElements(event.getSharedElements())
        ));


    }

    /**
     * Entry point for navigation inside this container, called directly and also delivered from
     * the bus. A request whose tag equals the top back-stack tag is ignored, except Compose, which
     * is always reopened. Example: with DialpadFragment on top, a second dialpad request does
     * nothing, while a Compose request with Compose on top clears the stack and shows a new
     * Compose. Accepted requests are tracked, then shown with four screen-specific animation
     * resources.
     */
    @Override
    @Subscribe
    @DebugLog
    public void switchToFragment(SwitchToFragmentRequest request){

        // Do not open the same Fragment twice.
        if (!request.getFragmentTag().equals(getTopBackStackEntryTag()) || request.getFragmentTag().equals(ComposeFragment.TAG)) {

            // Tracking runs for every accepted request before any branch, except drawer screens,
            // which switchToDrawerItemFragment tracks. A tag that matches no
            // branch below is therefore tracked without anything being shown.
            if (!isADrawerItem(request)) {
                trackScreen(request);
            }

            // Compose always starts from a cleared stack. The replace only runs in the clear's
            // completion callback, and the host's onFragmentReady only after the replace itself
            // completes. This is also how the intent-data path in switchFragmentForIntentData
            // reports readiness.
            if (request.getFragmentTag().equalsIgnoreCase(ComposeFragment.TAG)) {

                // Clear the back stack before showing Compose.
                clearBackStack(false, new FragmentTransactionListener() {
                    @Override
                    public void onTransactionDone() {

                        Log.d(TAG, "Try add Compose Fragment");

                        replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom, new FragmentTransactionListener() {
                            @Override
                            public void onTransactionDone() {
                                mListener.onFragmentReady();
                            }
                        });
                    }
                });

            } else if (request.getFragmentTag().equalsIgnoreCase(DialpadFragment.TAG)) {
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);
            } else if (request.getFragmentTag().equalsIgnoreCase(CountryListFragment.TAG)) {
                // The request's fragment is ignored. A new CountryListFragment is built here with
                // the listener that pops back and updates the dialpad.
                replaceFragment(CountryListFragment.newInstance().withListener(getCountryListFragmentListener()), request.getFragmentTag(), R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);
            } else if (request.getFragmentTag().equalsIgnoreCase(HelpWebViewFragment.TAG)) {
                // Help pages fade in and out rather than sliding.
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
            } else if (request.getFragmentTag().equalsIgnoreCase(InAppStoreFragment.TAG)) {
                // Store and product-detail screens slide in from the right and slide out to the
                // right.
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.slide_in_right, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_right);
            } else if (request.getFragmentTag().equalsIgnoreCase(InAppProductDetailFragment.TAG)) {
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.slide_in_right, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_right);
            } else if (request.getFragmentTag().equalsIgnoreCase(HelpWebViewFragment.TAG)
                    && TAG.equalsIgnoreCase(request.getReceiverTag())) {
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.slide_in_right, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_right);
            } else if (isADrawerItem(request)) {
                // Drawer screens go through their own guarded switch. Requests for any other tag,
                // such as contact details, are tracked but not shown here.
                switchToDrawerItemFragment(request);
            }
        }
    }

    /**
     * A picked country goes to onCountrySelectedEvent, which pops the list and updates the
     * dialpad.
     */
    private CountryListFragment.CountryListFragmentListener getCountryListFragmentListener() {
        return new CountryListFragment.CountryListFragmentListener() {
            @Override
            public void onCountrySelected(@NonNull Country country) {
                MainToolbarContainerFragment.this.onCountrySelectedEvent(country);
            }
        };
    }

    /**
     * Same duplicate guard as switchToFragment but with no exception, so reselecting the drawer
     * item already on top does nothing. All four drawer screens use the same fade-in and slide-out
     * animations. Other tags are tracked and then ignored.
     */
    @DebugLog
    public void switchToDrawerItemFragment(SwitchToFragmentRequest request){
        // Do not open the same Fragment twice.
        if (!request.getFragmentTag().equals(getTopBackStackEntryTag())) {

            trackScreen(request);

            if (request.getFragmentTag().equalsIgnoreCase(ContactListFragment.TAG)) {
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_right);
            } else if (request.getFragmentTag().equalsIgnoreCase(MyPhoneNumberListFragment.TAG)) {
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_right);
            } else if (request.getFragmentTag().equalsIgnoreCase(StoreFragment.TAG)) {
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_right);
            } else if (request.getFragmentTag().equalsIgnoreCase(AboutFragment.TAG)) {
                replaceFragment(request.getFragment(), request.getFragmentTag(), R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_right);
            }

        }
    }

    /**
     * Navigates at the parent level instead of inside this container, so the new screen covers
     * this container as a whole. The parent must be a MainSmartPhoneFragment, or the cast throws.
     */
    @DebugLog
    private void switchThisFragment(SwitchToFragmentRequest request) {
        MainSmartPhoneFragment mainSmartPhoneFragment = ((MainSmartPhoneFragment) getParentFragment());
        if (mainSmartPhoneFragment != null) {
            mainSmartPhoneFragment.switchToFragment(request);
        } else {
            // With no parent fragment, the request is posted on this fragment's bus for whichever
            // subscriber handles SwitchToFragmentRequest.
            getBus().post(request);
        }
    }

    /**
     * Returns true when this container handled back. An empty stack or the inbox on top returns
     * false so the host can act. A lone drawer screen is cleared back to the root and the default
     * drawer item reselected. Otherwise Compose or the help page gets the first chance, and if it
     * declines, the top entry is popped. Example: a stack holding only StoreFragment has count 1
     * and is cleared; Dialpad with ContactList above pops ContactList.
     */
    @Override
    public boolean onBackPressed() {
        boolean consumed = false;
        if (haveFragmentInStack()) {
            String topFragmentTag = getTopBackStackEntryTag();

            // if we're not into inbox
            if (!topFragmentTag.equals(InboxFragment.TAG) ) {
                // clear drawer item
                if ( getBackStackEntryCount() == 1 &&
                        (topFragmentTag.equalsIgnoreCase(MyPhoneNumberListFragment.TAG)
                                || topFragmentTag.equalsIgnoreCase(AboutFragment.TAG)
                                || topFragmentTag.equalsIgnoreCase(StoreFragment.TAG)
                                || topFragmentTag.equalsIgnoreCase(ContactListFragment.TAG)) ){
                    // The stack is cleared first so the following getTopBackStackEntryTag reports
                    // the screen now visible, and that is what gets tracked.
                    clearBackStack(false);
                    trackScreen(getTopBackStackEntryTag());
                    selectDrawerDefaultItem();
                    consumed = true;
                // or go through each BackStack removing
                } else {
                    if (topFragmentTag.equals(ComposeFragment.TAG)) {
                        // The cast relies on the Compose tag always belonging to a
                        // ComposeFragment. A true return means Compose handled back itself, and
                        // the stack is left as it is.
                        ComposeFragment composeFragment = (ComposeFragment) getTopBackStackEntryFragment();
                        if (composeFragment.onBackPressed()) {
                            // Already consumed
                            return true;
                        }
                    } else if (topFragmentTag.equals(HelpWebViewFragment.TAG)){
                        HelpWebViewFragment helpWebViewFragment = (HelpWebViewFragment) getTopBackStackEntryFragment();
                        if ( helpWebViewFragment.onBackPressed()){
                            return true;
                        }
                    }
                    // Reached when the child declined or in any other case: exactly one entry is
                    // removed.
                    popBackStack(false);
                    consumed = true;
                }
            }
        }

        return consumed;
    }

    @DebugLog
    private void onCountrySelectedEvent(@NonNull Country country) {
        // Pops the country list before looking up the dialpad. If no dialpad is found by tag, the
        // country is dropped.
        popBackStack(true);
        DialpadFragment dialpadFragment = (DialpadFragment) findFragmentByTag(DialpadFragment.TAG);
        if (dialpadFragment != null) {
            dialpadFragment.updateCountry(country);
        }
    }

    @Subscribe
    @DebugLog
    public void onFloatingActionButtonEvent(FloatingActionButtonEvent event) {
        // The floating action button always opens a fresh Compose, since Compose bypasses the
        // duplicate check. Its composer listener drives the toolbar animations.
        switchToFragment((new SwitchToFragmentRequest(MainToolbarContainerFragment.TAG, ComposeFragment.TAG)
                .withFragment(ComposeFragment
                        .newInstance()
                        .withColorSet(ColorSet.getDefault())
                        .withCloseKeyboardOnScroll()
                        .withListener(getComposerListenerAdapter()))));
        // Opening Compose this way also records that the inbox tooltip has been dismissed for the
        // shared user.
        User.getShared(getContext()).setDismissInboxTooltip(getContext());
    }

    /**
     * Composer animation events drive the toolbar; send requests are only logged.
     */
    private ComposerListenerAdapter getComposerListenerAdapter(){
        return new ComposerListenerAdapter(){
            @Override
            public void onComposerEvent(final ComposerEvent event) {
                MainToolbarContainerFragment.this.onComposerEvent(event);
            }

            @Override
            public void onSendCompositionRequested(SendCompositionEvent event) {
                MainToolbarContainerFragment.this.onSendCompositionRequested(event);
            }
        };
    }

    @DebugLog
    private void onComposerEvent(final ComposerEvent event) {

        // Skipped when the fragment is detached. The work is posted to the UI thread because it
        // changes the toolbar's layout params and starts animators, whatever thread delivered the
        // event.
        Activity activity = getActivity();
        if (activity != null) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "onComposerEvent " + event.toString());
                    AnimatorSet animationSet = new AnimatorSet();

                    // Closing the attachment panel slides the toolbar back in (from minus its
                    // height to 0) together with the composer's animations; opening slides it out
                    // (0 to minus its height). Example: a 168 px toolbar's top margin moves from
                    // -168 to 0 over 300 ms on close. NONE plays only the composer's set, and any
                    // other action starts an empty set.
                    if (event.getAction().equals(ComposerEvent.Action.CLOSE_ATTACHMENT_CONTAINER)) {
                        animationSet.playTogether(event.getAnimationsSet(), getToolbarAnimator(true));
                    } else if (event.getAction().equals(ComposerEvent.Action.OPEN_ATTACHMENT_CONTAINER)) {
                        animationSet.playTogether(event.getAnimationsSet(), getToolbarAnimator(false));
                    } else if (event.getAction().equals(ComposerEvent.Action.NONE)) {
                        animationSet.play(event.getAnimationsSet());
                    }

                    animationSet.start();
                }
            });
        }
    }

    @DebugLog
    private void onSendCompositionRequested(SendCompositionEvent event) {
        Log.i(TAG, "onSendCompositionRequested");
    }

    // Toolbar animation
    private ValueAnimator getToolbarAnimator(boolean smooth) {
        // Returns null when the toolbar was not bound. The height is read when the animator is
        // built, so a toolbar not yet laid out gives 0 and nothing moves.
        ValueAnimator animator = null;
        if (mToolbar != null) {

            int start;
            int end;

            // if smooth we want it to appears from outside the screen to the top.
            // if not we want to move it from down (already at top) to outside the screen
            if (smooth) {
                start = -mToolbar.getHeight();
                end = 0;
            } else {
                start = 0;
                end = -mToolbar.getHeight();
            }

            Log.d(TAG, "Toolbar animation from " + start + " to " + end);

            animator = ValueAnimator.ofInt(start, end);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Moves the toolbar by rewriting its top margin on every frame. The cast
                    // assumes the toolbar's parent is a LinearLayout, and setLayoutParams makes
                    // the new margin take effect.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();
                    layoutParams.topMargin = (int) animation.getAnimatedValue();
                    Log.d(TAG, "New Margin " + layoutParams.topMargin);
                    mToolbar.setLayoutParams(layoutParams);
                }
            });

            animator.setDuration(300);
        }
        return animator;
    }

    /**
     * Same slide as getToolbarAnimator, but applied to the whole toolbar layout, whose parent is
     * assumed to be a RelativeLayout. Returns null when that view is unbound.
     */
    private ValueAnimator getToolbarLayoutAnimator(boolean smooth) {
        ValueAnimator animator = null;
        if (mToolbarLayout != null) {

            int start;
            int end;

            // if smooth we want it to appears from outside the screen to the top.
            // if not we want to move it from down (already at top) to outside the screen
            if (smooth) {
                start = -mToolbarLayout.getHeight();
                end = 0;
            } else {
                start = 0;
                end = -mToolbarLayout.getHeight();
            }

            Log.d(TAG, "Toolbar animation from " + start + " to " + end);

            animator = ValueAnimator.ofInt(start, end);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mToolbarLayout.getLayoutParams();
                    layoutParams.topMargin = (int) animation.getAnimatedValue();
                    Log.d(TAG, "New Margin " + layoutParams.topMargin);
                    mToolbarLayout.setLayoutParams(layoutParams);
                }
            });

            animator.setDuration(300);
        }
        return animator;
    }

    /**
     * Reports 0 before binding, and also before layout, since getHeight is 0 then.
     */
    public int getToolbarLayoutHeight() {
        return mToolbarLayout != null ? mToolbarLayout.getHeight() : 0;
    }

    /**
     * Once a number is added, the flow closes by popping synchronously on the fragment manager
     * that hosts this container, not on its child manager.
     */
    private GetNewPhoneNumberContainerFragment.GetNewPhoneNumberFragmentListener getGetNewPhoneNumberFragmentListener() {
        return new GetNewPhoneNumberContainerFragment.GetNewPhoneNumberFragmentListener() {
            @Override
            public void onNewPhoneNumberAdded(PhoneNumber newNumber) {
                getFragmentManager().popBackStackImmediate();
            }
        };
    }

    /**
     * Host callbacks: onFragmentReady fires when the inbox is shown without pending intent data
     * and after every Compose screen is committed. onConversationSelected forwards inbox picks.
     */
    public interface MainContainerListener {

        void onFragmentReady();

        void onConversationSelected(String conversationId);

    }

}
