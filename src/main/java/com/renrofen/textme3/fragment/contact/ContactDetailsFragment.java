/*
 * Shows a device contact resolved from its lookup key, with call, text and video actions and
 * per-country prices. onCreate restores saved keys and resolves the contact. onCreateView binds
 * the toolbar, loads the local numbers into phoneNumbers and requests pricing. onPricingReceived
 * later passes the prices to setCallPrice and setTextPrice. tagClickListener reads phoneNumbers
 * and either opens a PricingFragmentLauncher dialog or sends a CallRequestBuilder request
 * directly. Bus events go through safedkPostEvent and view binding goes through
 * safedkButterKnifeBind, and each skips its call when DexBridge reports its SDK disabled.
 */
package com.renrofen.textme3.fragment.contact;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.impl.fragment.contact.AbstractContactDetailsFragment;
import com.renrofen.sdk.model.contact.AppContact;
import com.renrofen.sdk.model.contact.DeviceContact;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.adapter.PricingAction;
import com.renrofen.textme3.api.pricing.PricingApi;
import com.renrofen.textme3.api.pricing.request.PricingRequest;
import com.renrofen.textme3.api.pricing.response.PricingResponse;
import com.renrofen.textme3.api.request.ApiRequestSender;
import com.renrofen.textme3.api.request.builder.CallRequestBuilder;
import com.renrofen.textme3.database.AppDatabase;
import com.renrofen.textme3.database.gen.Contact;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.event.InboxScreenEvent;
import com.renrofen.textme3.event.ScreenEvent;
import com.renrofen.textme3.fragment.PricingFragmentLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that displays the details of a device contact
 */
public class ContactDetailsFragment extends AbstractContactDetailsFragment {

    /**
     * Used as the screen name in ScreenEvent and InboxScreenEvent and as the dialog tag passed to
     * PricingFragmentLauncher.newInstance.
     */
    public static final String TAG = "ContactDetailsFragment";

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Holds a pricing response that arrived while several local numbers existed, so no single
     * from-number could be chosen.
     */
    private PricingResponse pendingPricing;

    /**
     * Filled in onCreateView with every local number, but only when the contact has raw phones.
     * tagClickListener uses it for text and video taps, and onPricingReceived uses it to choose
     * the from-number.
     */
    List<PhoneNumber> phoneNumbers;

    /**
     * Set only through withLinkedAppContact. Whether it is null decides which branch unlinkContact
     * takes.
     */
    private AppContact appContact;

    private boolean contactLinked = false;

    private boolean contactSynced = false;

    /**
     * Create a new instance of a {@link ContactDetailsFragment}
     *
     * @param lookUpKey the device's contact lookup key that should be shown
     * @return a new instance of {@link ContactDetailsFragment}
     */
    public static ContactDetailsFragment newInstance(String lookUpKey) {
        // The lookup key set here is the one onCreate requires unless saved state supplies
        // another. statusBarColor is reset to 0.
        ContactDetailsFragment fragment = new ContactDetailsFragment();
        if (fragment != null) {
            fragment.setLookUpKey(lookUpKey);
        }
        fragment.statusBarColor = 0;
        return fragment;
    }

    /**
     * The app contact linked to the device contact, which the unlink card unlinks
     */
    public ContactDetailsFragment withLinkedAppContact(AppContact appContact) {
        // Returns this so the call can be chained after newInstance.
        this.appContact = appContact;
        return this;
    }

    /**
     * Arguments are restored before isForTablet is read. The lookup key is checked before the
     * contact is resolved, so a null lookUpKey ends creation with a RuntimeException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (this != null) {
            super.onCreate(savedInstanceState);
            if (this != null) {
                restoreArguments(savedInstanceState);
            }
        } else {
            restoreArguments(savedInstanceState);
        }

        // On tablets the layout is switched first and then a tablet ScreenEvent is sent. The event
        // is also marked secondary when the fragment is opened as a dialog. If the fragment is
        // neither a dialog nor in a pane, no event is sent.
        if (isForTablet) {
            setupTabletLayout();
            if (isOpenedAsDialog()) {
                safedkPostEvent(getEventBus(), new ScreenEvent(TAG).setSecondary().setTablet());
            } else if (isOpenedInPane()) {
                safedkPostEvent(getEventBus(), new ScreenEvent(TAG).setTablet());
            }
        }
        if (this.lookUpKey == null) {
            throw new RuntimeException("We want to show a device contacts details but the lookUpKey to retrieve it is null");
        }

        // The contact is resolved again from the key even when saved state restored one, so the
        // restored parcel is replaced here.
        this.deviceContact = DeviceContact.fromLookUpKey(getActivity(), this.lookUpKey);
    }

    /**
     * Reads back the four keys onSaveInstanceState writes, each only if present. A missing key
     * leaves the current field value in place, such as a lookup key set by newInstance. A null
     * bundle changes nothing.
     */
    protected void restoreArguments(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("EXTRA_KEY_CONTACT")) {
                this.deviceContact =
                        savedInstanceState.getParcelable("EXTRA_KEY_CONTACT");
            }
            if (savedInstanceState.containsKey("EXTRA_KEY_CONTACT_LOOKUP_KEY")) {
                this.lookUpKey =
                        savedInstanceState.getString("EXTRA_KEY_CONTACT_LOOKUP_KEY");
            }
            if (savedInstanceState.containsKey("EXTRA_KEY_INT_STATUS_BAR_COLOR")) {
                this.statusBarColor =
                        savedInstanceState.getInt("EXTRA_KEY_INT_STATUS_BAR_COLOR");
            }
            if (savedInstanceState.containsKey("EXTRA_KEY_IS_FOR_TABLET")) {
                this.isForTablet =
                        savedInstanceState.getBoolean("EXTRA_KEY_IS_FOR_TABLET");
            }
        }
    }

    /**
     * Marks the fragment as tablet, sets the tablet layout id and the picture and name view ids,
     * then calls applyLayout. Returns this for chaining. onCreate calls it whenever isForTablet is
     * true, including after a restore.
     */
    public ContactDetailsFragment setupTabletLayout() {
        this.isForTablet = true;
        this.layoutId = com.renrofen.textme3.R.layout.fragment_tablet_contact_details;
        if (this != null) {
            setPictureViewId(com.renrofen.freetone.R.id.contact_picture);
        }
        if (this != null) {
            setNameViewId(com.renrofen.freetone.R.id.contact_name);
        }
        if (this != null) {
            applyLayout();
        }
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // These keys must match the ones restoreArguments reads, so changing one here means
        // changing it there too.
        bundle.putParcelable("EXTRA_KEY_CONTACT", this.deviceContact);
        bundle.putString("EXTRA_KEY_CONTACT_LOOKUP_KEY", this.lookUpKey);
        bundle.putInt("EXTRA_KEY_INT_STATUS_BAR_COLOR", this.statusBarColor);
        bundle.putBoolean("EXTRA_KEY_IS_FOR_TABLET", this.isForTablet);
        if (this != null) {
            super.onSaveInstanceState(bundle);
        }
    }

    /**
     * Handles taps on contact action views. Example: the tag "CALL_+15550100" gives the number
     * "+15550100" and the CALL action.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The tag is "<ACTION>_<phone number>"
            String tag = (String) view.getTag();
            // Takes everything after the first underscore. A tag without an underscore makes
            // indexOf return -1, so the whole tag is taken as the number.
            String phoneNumber = tag.substring(tag.indexOf("_") + 1, tag.length());

            // Calls pick from the numbers PhoneNumber.getCallNumbers returns. Text and video use
            // the list loaded in onCreateView, which stays null if no raw phones were found there.
            List<PhoneNumber> phoneNumbers = null;
            if (tag.startsWith("CALL")) {
                phoneNumbers = PhoneNumber.getCallNumbers(getActivity());
            } else {
                phoneNumbers = ContactDetailsFragment.this.phoneNumbers;
            }

            // The picker dialog appears only for a "+" number when there is more than one local
            // number to send from. Video tags skip the dialog and are sent directly.
            if (!tag.startsWith("VIDEO") && phoneNumbers != null && phoneNumbers.size() > 1 && phoneNumber.startsWith("+")) {
                // Show the dialog to choose from the numbers
                PricingFragmentLauncher fragmentLauncher = PricingFragmentLauncher.newInstance(TAG);
                if (fragmentLauncher != null) {
                    fragmentLauncher.setPhoneNumber(phoneNumber);
                }

                // VIDEO tags never reach this branch, so only CALL and TEXT set an action type.
                // Any other prefix leaves the type unset.
                if (tag.startsWith("CALL")) {
                    fragmentLauncher.setActionType(PricingAction.PricingActionType.CALL);
                } else if (tag.startsWith("TEXT")) {
                    fragmentLauncher.setActionType(PricingAction.PricingActionType.TEXT);
                }
                // The dialog is shown through the activity's support fragment manager under the
                // launcher's own TAG.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                String tag_dialog = PricingFragmentLauncher.TAG;
                if (fragmentLauncher != null) {
                    fragmentLauncher.show(fragmentManager, tag_dialog);
                }
            } else {
                // The direct path builds a request with exactly one recipient, the tapped number.
                ArrayList<String> phoneNumbers1 = new ArrayList<>();
                phoneNumbers1.add(phoneNumber);
                PhoneNumber from = null;

                // The tag prefix decides the request type. An unknown prefix leaves the type null.
                CallRequestBuilder.CallRequestType callRequestType = null;
                if (tag.startsWith("VIDEO")) {
                    callRequestType = CallRequestBuilder.CallRequestType.VIDEO;
                } else if (tag.startsWith("CALL")) {
                    callRequestType = CallRequestBuilder.CallRequestType.CALL;
                } else if (tag.startsWith("TEXT")) {
                    callRequestType = CallRequestBuilder.CallRequestType.TEXT;
                }

                CallRequestBuilder callRequestBuilder = new CallRequestBuilder(getActivity(), TextMeUp.getApiBus()).setPhoneNumbers(phoneNumbers1).setType(callRequestType);

                // A from-number is set only when exactly one local number exists: that number for
                // a "+" target, null otherwise. Example: one local number and target "5550100"
                // gives setFromNumber(null). With zero numbers or a null list, setFromNumber is
                // not called. The same holds for several numbers with a non-"+" target or a video
                // tag.
                if (phoneNumbers != null && phoneNumbers.size() == 1) {
                    if (phoneNumber.startsWith("+")) {
                        from = phoneNumbers.get(0);
                    } else {
                        from = null;
                    }
                    callRequestBuilder.setFromNumber(from);
                }
                callRequestBuilder.setContactInfo(getContactInfo());
                ApiRequestSender.send(callRequestBuilder);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The superclass builds the view. Binding afterwards fills toolbar through
        // ContactDetailsFragment$$ViewBinder, unless the SDK check in safedkButterKnifeBind skips
        // it.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        safedkButterKnifeBind(this, view);

        if (this.deviceContact != null) {
            Log.d(TAG, "CreateView for DeviceContact :\n " + this.deviceContact.toString());

            if (view != null) {
                // Pricing is requested for every local number against all of the contact's raw
                // phones, with both calls and texts included. The PricingResponse is handled by
                // onPricingReceived.
                if (this.deviceContact.getRawPhones() != null) {

                    // Request the prices for this contact's numbers
                    phoneNumbers = PhoneNumber.getAllNumbers(getActivity());
                    List<String> localPhoneNumbers = new ArrayList<>();
                    for (PhoneNumber phoneNumber : phoneNumbers) {
                        localPhoneNumbers.add(phoneNumber.getNumber());
                    }
                    PricingRequest request = new PricingRequest(getActivity(), TextMeUp.getPricingBus());
                    request.setFromNumbers(localPhoneNumbers);
                    request.setToNumbers(this.deviceContact.getRawPhones());
                    request.setIncludeCalls(true);
                    request.setIncludeTexts(true);
                    PricingApi.getPricing(request);
                }

                // tagClickListener is handed to bindContactViews together with the inflated view.
                View.OnClickListener listener = tagClickListener;
                if (this != null) {
                    super.bindContactViews(view, inflater, container, listener);
                }
                // The unlink card is looked up in the inflated view. Its click goes to
                // unlinkContact, which chooses its path by whether an app contact was linked.
                CardView unlink = (CardView) view.findViewById(com.renrofen.textme3.R.id.card_view_unlink);
                unlink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unlinkContact();
                    }
                });

            } else {
                Log.e(TAG, "View is null ???");
            }
        }
        // Options are enabled only in a pane, and onCreateOptionsMenu then sets up the toolbar.
        if (isOpenedInPane() && this != null) {
            setHasOptionsMenu(true);
        }
        return view;
    }

    @Override
    public void onStart() {
        if (this != null) {
            super.onStart();
        }

        // The title is used only when the fragment has its own toolbar. The back-arrow navigation
        // is added whenever it is opened in a pane, and the builder goes out inside a
        // ToolbarEvent.
        ToolbarBuilder toolbarBuilder = new ToolbarBuilder();
        if (hasOwnToolbar()) {
            // The title is set only when the lookup key resolved to a contact.
            toolbarBuilder.setToolbar(this.toolbar);
            if (this.deviceContact != null) {
                toolbarBuilder.setTitle(this.deviceContact.getDisplayName());
            }
        }
        if (isOpenedInPane()) {
            toolbarBuilder.showNavigation().setNavigationIcon(com.renrofen.textme3.R.drawable.ic_arrow_back);
        }
        safedkPostEvent(TextMeUp.getBus(), new ToolbarEvent(toolbarBuilder));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (this != null) {
            setupToolbar(this.toolbar, null);
        }
    }

    @Override
    public boolean onBackPressed() {
        // In a pane, back is consumed and a secondary ScreenEvent is sent instead of the
        // superclass handling.
        if (isOpenedInPane()) {
            safedkPostEvent(TextMeUp.getBus(), new ScreenEvent(TAG).setSecondary());
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        if (this != null) {
            super.onResume();
        }
        // onResume and onPause both send the same InboxScreenEvent after calling the superclass.
        safedkPostEvent(TextMeUp.getBus(), new InboxScreenEvent(TAG));
    }

    @Override
    public void onPause() {
        if (this != null) {
            super.onPause();
        }
        safedkPostEvent(TextMeUp.getBus(), new InboxScreenEvent(TAG));
    }

    @Subscribe
    public void onPricingReceived(PricingResponse priceList) {

        // Chooses the local number to read prices from. Exactly one number gives that number, and
        // a null or empty list gives the literal "TMP". Several numbers give null. Example: two
        // local numbers leave textMeNumber null, so the response is stored in pendingPricing and
        // nothing is shown.
        String textMeNumber = null;
        if (this.phoneNumbers != null && this.phoneNumbers.size() == 1) {
            textMeNumber = this.phoneNumbers.get(0).getNumber();
        } else if (this.phoneNumbers == null || this.phoneNumbers.size() == 0) {
            textMeNumber = "TMP";
        } else {
            textMeNumber = null;
        }

        if (textMeNumber != null) {
            if (priceList.getCallPrices() != null) {
                HashMap<String, Float> result = priceList.getCallPricesFrom(textMeNumber);
                if (result != null) {
                    for (Map.Entry priceItem : result.entrySet()) {

                        // A price of 0 or less shows the free string. Otherwise the plural uses
                        // the price truncated to int for both quantity and value; for example 2.7
                        // shows as 2.
                        float price = (float) priceItem.getValue();

                        String displayPrice = getString(com.renrofen.textme3.R.string.freeCalls);
                        if (price > 0) {
                            displayPrice = getResources().getQuantityString(com.renrofen.textme3.R.plurals.call_price_credit_per_minute, (int) price, (int) price);
                        }

                        // Each map key is passed as the country name that setCallPrice receives
                        // with its display price.
                        String countryName = priceItem.getKey().toString();
                        if (this != null) {
                            super.setCallPrice(countryName, displayPrice);
                        }
                    }
                }
            }

            if (priceList.getTextPrices() != null) {
                HashMap<String, Float> result = priceList.getTextPricesFrom(textMeNumber);
                if (result != null) {
                    for (Map.Entry priceItem : result.entrySet()) {

                        // Texts follow the same rule as calls: for example 1.0 selects the plural
                        // with quantity 1 and shows 1.
                        float price = (float) priceItem.getValue();

                        String displayPrice = getString(com.renrofen.textme3.R.string.freeText);
                        if (price > 0) {
                            displayPrice = getResources().getQuantityString(com.renrofen.textme3.R.plurals.text_price_credit_per_message, (int) price, (int) price);
                        }

                        String countryName = priceItem.getKey().toString();
                        if (this != null) {
                            super.setTextPrice(countryName, displayPrice);
                        }
                    }
                }
            }
        } else {
            // No single number to price from yet: keep the response
            this.pendingPricing = priceList;
        }
    }

    private void unlinkContact() {

        // With a linked app contact, the local database row built from it is unlinked and deleted.
        // The aggregation with the device contact's own raw contact is removed afterwards. Without
        // one, a ConversationParticipant dialog for the device contact is shown instead.
        if (this.appContact != null) {
            // The raw contact id is read before the local changes and is then passed to
            // removeAggregation.
            long rawContactId = this.deviceContact.findOwnRawContactId(getActivity());
            Log.d(TAG, "Unlink rawContactId : " + rawContactId);
            // Remove from local
            AppDatabase dbInstance = AppDatabase.getInstance(getActivity());

            Contact localContact = Contact.fromAppContact(dbInstance.getDaoSession(), this.appContact);
            localContact.unlink();
            localContact.delete();

            // Unlink for real
            this.appContact.removeAggregation(getActivity(), rawContactId);

        } else {
            ConversationParticipant fragment = ConversationParticipant.newInstance(this.deviceContact);
            FragmentManager fm = getFragmentManager();
            String tag = ConversationParticipant.TAG;
            if (fragment != null) {
                fragment.show(fm, tag);
            }
        }
    }
    /* START INSTRUMENTATION */
    public static void safedkButterKnifeBind(Object obj, View view) {
        // Logs the call and returns without binding when the butterknife SDK is reported disabled,
        // which leaves toolbar null. Otherwise ButterKnife.bind runs between the start and stop of
        // a StartTimeStats measure.
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(obj, view);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    public static void safedkPostEvent(Bus bus, Object obj) {
        // Same wrapper shape for the Otto Bus: when the com.squareup.otto SDK is reported
        // disabled, obj is dropped. Otherwise bus.c(obj) runs inside a timing measure.
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(obj);
        StartTimeStats.getInstance().stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }
}
