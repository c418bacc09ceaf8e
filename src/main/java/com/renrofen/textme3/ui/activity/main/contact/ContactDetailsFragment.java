/*
 * Shows one device contact's details, fetches text and voice rates for its phones, and acts on
 * taps on its rows. onCreate restores saved state, reapplies tablet settings and loads the contact
 * by lookup key. onCreateView binds the toolbar, sends a pricing request and fills the rows with
 * actionClickListener attached. onPricingReceived writes price labels into those rows. A tap
 * either opens a PricingBottomSheet or sends an OutgoingMessage tagged with CONTACT_DETAILS_TAG;
 * the matching reply reaches onConversationReceived, which opens the conversation or the call
 * screen for the stored destination. contact, contactLookupKey, statusBarColor and busy are shared
 * with the base class and saved across recreation.
 */
package com.renrofen.textme3.ui.activity.main.contact;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.contact.AppContact;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;
import com.renrofen.textme3.data.local.events.FlaggedEvent;
import com.renrofen.textme3.data.local.events.FlaggedLabelEvent;
import com.renrofen.textme3.data.local.provider.PricingAdapter;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.OutgoingMessage;
import com.renrofen.textme3.data.remote.retrofit.messaging.MessagingService;
import com.renrofen.textme3.data.remote.retrofit.pricing.request.PricingRequest;
import com.renrofen.textme3.data.remote.retrofit.pricing2.PricingResponse;
import com.renrofen.textme3.data.remote.retrofit.pricing.PricingService;
import com.renrofen.textme3.data.remote.retrofit.sync.GetConversationResponse;
import com.renrofen.textme3.ui.activity.incall.NewInCallActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.a.PricingBottomSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactDetailsFragment extends BaseContactDetailsFragment {

    /**
     * Serves as log tag, event flag, bottom sheet and message tag, and as the target a
     * conversation response must carry to be handled here.
     */
    public static final String CONTACT_DETAILS_TAG = ContactDetailsFragment.class.getSimpleName();

    /**
     * Decides how unlinkDeviceContact works: when non-null the link is removed in place, otherwise
     * a dialog is shown.
     */
    private AppContact appContact;
    private boolean isStarted = false;
    private boolean isResumed = false;

    /**
     * Keeps the latest pricing response when the user has several own numbers and no single rate
     * key can be chosen.
     */
    private PricingResponse pricingInfo;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The user's own valid numbers, loaded in onCreateView only when the contact has phones; until
     * then it is null, which onPricingReceived treats like an empty list.
     */
    List<PhoneNumber> phoneNumbers;

    /** The number or account a row's text or call button was tapped for, which the server's conversation is for. */
    private String destination;


    /**
     * The lookup key set here is required; onCreate throws without it, and statusBarColor starts
     * at 0.
     */
    public static ContactDetailsFragment newInstance(String contactLookupKey) {
        ContactDetailsFragment contactDetailsFragment = new ContactDetailsFragment();
        contactDetailsFragment.setContactLookupKey(contactLookupKey);
        contactDetailsFragment.statusBarColor = 0;
        return contactDetailsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore state
        restoreState(savedInstanceState);

        // busy comes back from the bundle as the tablet flag, but the layout and view ids set by
        // enableTabletMode are not saved, so they are reapplied before the view is created.
        if (busy) {
            enableTabletMode();
            if (isConnectedAndEnabled()) {
                // The FlaggedEvent is marked sticky and persistent when isConnectedAndEnabled() is
                // true, only persistent when isAlternateNetworkActive() is true, and not posted at
                // all otherwise.
                getBus().post(new FlaggedEvent(CONTACT_DETAILS_TAG).markSticky().markPersistent());
            } else if (isAlternateNetworkActive()) {
                getBus().post(new FlaggedEvent(CONTACT_DETAILS_TAG).markPersistent());
            }
        }

        // The key must come from newInstance or from the restored bundle. The contact read just
        // below replaces any contact restored from the bundle with a fresh read from the device.
        if (contactLookupKey == null) {
            throw new RuntimeException("We want to show a device contacts details but the lookUpKey to retrieve it is null");
        }

        // The Device Contact is retrieved from device contact book using the lookup key
        contact = DeviceContact.get(getActivity(), contactLookupKey);
    }


    /**
     * Each value is read only when its key is present, so missing keys keep what newInstance or
     * the field defaults set. A null bundle, as on first creation, changes nothing.
     */
    protected void restoreState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("EXTRA_KEY_CONTACT")) {
                contact = savedInstanceState.getParcelable("EXTRA_KEY_CONTACT");
            }
            if (savedInstanceState.containsKey("EXTRA_KEY_CONTACT_LOOKUP_KEY")) {
                contactLookupKey = savedInstanceState.getString("EXTRA_KEY_CONTACT_LOOKUP_KEY");
            }
            if (savedInstanceState.containsKey("EXTRA_KEY_INT_STATUS_BAR_COLOR")) {
                statusBarColor = savedInstanceState.getInt("EXTRA_KEY_INT_STATUS_BAR_COLOR");
            }
            if (savedInstanceState.containsKey("EXTRA_KEY_IS_FOR_TABLET")) {
                busy = savedInstanceState.getBoolean("EXTRA_KEY_IS_FOR_TABLET");
            }
        }

    }

    /**
     * Switches the layout resource and the picture and title view ids to their tablet variants and
     * disables swipe. It returns this so the call can be chained after newInstance.
     */
    public ContactDetailsFragment enableTabletMode() {

        busy = true;
        layoutResId = R.layout.fragment_tablet_contact_details;
        setContactPictureId(R.id.contact_picture);
        setTitleViewId(R.id.contact_name);
        disableSwipe();

        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones restoreState reads.
        outState.putParcelable("EXTRA_KEY_CONTACT", contact);
        outState.putString("EXTRA_KEY_CONTACT_LOOKUP_KEY", contactLookupKey);
        outState.putInt("EXTRA_KEY_INT_STATUS_BAR_COLOR", statusBarColor);
        outState.putBoolean("EXTRA_KEY_IS_FOR_TABLET", busy);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base class inflates the layout; binding here fills the toolbar field that onStart
        // and onCreateOptionsMenu use.
        View content = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, content);

        if (contact != null) {

            Log.d(CONTACT_DETAILS_TAG, "CreateView for DeviceContact :\n " + contact.toString());

            if (content != null) {
                // Pricing is requested only when the contact has phones. The request pairs the
                // user's own numbers with the contact's phones and asks for both text and voice
                // rates; the response arrives later in onPricingReceived.
                if (contact.getPhones() != null) {
                    phoneNumbers = PhoneNumber.getValidPhoneNumbers(getActivity());
                    List<String> textmeNumbers = new ArrayList<>();
                    for (PhoneNumber pn : phoneNumbers) {
                        textmeNumbers.add(pn.getNumber());
                    }
                    PricingRequest request = new PricingRequest(getActivity(), TextMeUp.getPricingBus());
                    request.setTextmeNumbers(textmeNumbers);
                    request.setPhoneNumbers(contact.getPhones());
                    request.setTextRate(true);
                    request.setVoiceRate(true);
                    PricingService.getPricing(request);
                }
                // Each row built by the base class gets actionClickListener, which reads the row's
                // view tag to decide what to do.
                super.populateContactDetails(content, inflater, container, actionClickListener);

                // Unlink the current contact
                CardView unlinkCard = content.findViewById(R.id.card_view_unlink);
                unlinkCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unlinkDeviceContact();
                    }
                });

            } else {
                Log.e(CONTACT_DETAILS_TAG, "View is null ???");
            }
        }

        // The options menu is enabled only in this case, so onCreateOptionsMenu and its toolbar
        // setup run only when isAlternateNetworkActive() is true.
        if (isAlternateNetworkActive()) {
            // @note see onCreateOptionsMenu()
            setHasOptionsMenu(true);
        }

        return content;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The toolbar configuration is posted on the event bus instead of applied here. The
        // toolbar and title are included only when the fragment sits in the detail container.
        ToolbarConfiguration config = new ToolbarConfiguration();

        // contact may be null here if onCreateView skipped it; the title is then left unset.
        if (isInDetailContainer()) {
            config.withToolbar(toolbar);
            if (contact != null) {
                config.withTitle(contact.getDisplayName());
            }
        }

        if (isAlternateNetworkActive()) {
            // back button drawable resource
            config.withBackButton()
                    .withBackButtonDrawableResourceId(R.drawable.ic_arrow_back);
        }

        TextMeUp.getEventBus().post(new DetailFragmentToolbarConfiguration(config));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu and inflater are ignored; only the bound toolbar is set up.
        setupToolbar(toolbar, null);
    }

    @Override
    public boolean handleBackPressed() {

        // While isAlternateNetworkActive() is true, back is consumed and a sticky FlaggedEvent is
        // posted instead of the base class's handling.
        if (isAlternateNetworkActive()) {
            TextMeUp.getEventBus().post(new FlaggedEvent(CONTACT_DETAILS_TAG).markSticky());
            return true;
        } else {
            return super.handleBackPressed();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * With an app contact, the device link is removed from the stored Contact and then from the
     * device aggregation; otherwise the user is asked through UnlinkContactDialog.
     */
    private void unlinkDeviceContact() {

        if (appContact != null) {
            // The raw contact id must be read here from the field contact, because from the next
            // line on the name contact refers to the local database Contact.
            long rawContactId = contact.retrieveARawContactId(getActivity());
            Log.d(CONTACT_DETAILS_TAG, "Unlink rawContactId : " + rawContactId);

            // This local variable shadows the device contact field. Deleting the link, saving, and
            // then removing the aggregation with the id read earlier must happen in this order.
            Contact contact = Contact.getOrCreate(DatabaseManager.getInstance(getActivity()).getContactDao(), appContact);

            // Remove device link
            contact.deleteDeviceContact();

            // Update
            contact.update();

            // Remove aggregation
            appContact.removeAggregation(getActivity(), rawContactId);

        } else {
            // The dialog receives the device contact, since no app contact is known.
            UnlinkContactDialog.newInstance(contact).show(getFragmentManager(), UnlinkContactDialog.TAG);
        }
    }

    /**
     * Every clicked row view must carry a String tag of the form ACTION_value. For example,
     * "CALL_+15551234567" gives type "+15551234567". A tag without "_" gives indexOf -1, so type
     * becomes the whole tag.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            final String tagContent = (String) view.getTag();

            // tag is in format => ACTION_type
            String type = tagContent.substring(tagContent.indexOf("_") + 1);
            // Texts and video use the own numbers loaded in onCreateView. Calls instead reload the
            // unexpired numbers usable for voice.
            List<PhoneNumber>availableTexmeNumbers=phoneNumbers;
            if(tagContent.startsWith("CALL")){
                //fetching unexpired TextMe numbers usable for voice
                availableTexmeNumbers= PhoneNumber.getUnexpiredPhoneNumbersForVoice(getActivity());
            }
            // The bottom sheet appears only for a call or text when there is more than one own
            // number and the destination starts with "+". Other cases, video included, send
            // directly.
            if(!tagContent.startsWith("VIDEO")&&availableTexmeNumbers!=null&&availableTexmeNumbers.size()>1&&type.startsWith("+")) {
                //Multiple TextMe numbers and Destination number is phone number so have to show bottom sheet
                PricingBottomSheet bottomSheet = PricingBottomSheet.newInstance(CONTACT_DETAILS_TAG);
                // The bottom sheet receives the destination and a mode for CALL or TEXT. Video
                // never reaches this branch.
                bottomSheet.addDestinationNumber(type);
                if(tagContent.startsWith("CALL")) {
                    bottomSheet.applyModeAndCount(PricingAdapter.PricingMode.CALL);
                }else if(tagContent.startsWith("TEXT")){
                    bottomSheet.applyModeAndCount(PricingAdapter.PricingMode.TEXT);
                }
                bottomSheet.show(getActivity().getSupportFragmentManager(), PricingBottomSheet.TAG);
            }else {
                // Setup the recipient
                ArrayList<String> recipient = new ArrayList<>();
                recipient.add(type);

                // To define the message kind
                OutgoingMessage.MessageKind messageKind = null;
                // messageKind stays null when the tag has none of the three prefixes.
                if (tagContent.startsWith("VIDEO")) {
                    messageKind = OutgoingMessage.MessageKind.VIDEO;
                } else if (tagContent.startsWith("CALL")) {
                    messageKind = OutgoingMessage.MessageKind.CALL;
                } else if (tagContent.startsWith("TEXT")) {
                    messageKind = OutgoingMessage.MessageKind.TEXT;
                }

                // Create the message and send it
                OutgoingMessage message = new OutgoingMessage(getActivity(), TextMeUp.getMessagingBus()).setRecipients(recipient).setKind(messageKind);
                // With exactly one own number, that number is set for a destination starting with
                // "+" and null is set for any other destination. For example, "TEXT_+4412345" uses
                // the single own number, while "TEXT_alice" sets null. With zero or several own
                // numbers, setPhoneNumber is not called.
                if(availableTexmeNumbers!=null&&availableTexmeNumbers.size()==1) {
                    PhoneNumber phoneNumber = null;
                    if(type.startsWith("+")){
                        phoneNumber=availableTexmeNumbers.get(0);
                    }
                    message.setPhoneNumber(phoneNumber);
                }
                // The tag lets onConversationReceived recognise the reply. destination is stored
                // before sending because that handler reads it to open the conversation or the
                // call.
                message.setClientId(getContactLookupKey());
                message.setTag(CONTACT_DETAILS_TAG);
                destination = type;
                MessagingService.sendMessagesToRecipients(message);
            }
        }
    };


    /** The server's conversation for a row's button: a text opens it in the shell, a call the call screen. */
    @Subscribe
    public void onConversationReceived(GetConversationResponse response) {
        // Responses for other targets, failed responses, and responses arriving while the fragment
        // is detached are ignored.
        if (!CONTACT_DETAILS_TAG.equals(response.getTarget()) || response.hasError() || getActivity() == null) return;
        // Any action other than TEXT, including CALL and VIDEO, opens the call screen.
        if (response.getAction() == OutgoingMessage.MessageKind.TEXT) {
            NewMainActivity2.Companion.openConversation(getActivity(), destination, response.getPendingMessage());
        } else {
            startActivity(NewInCallActivity.outboundCallIntent(getActivity(), destination, response));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The same FlaggedLabelEvent is posted on both resume and pause.
        TextMeUp.getEventBus().post(new FlaggedLabelEvent(CONTACT_DETAILS_TAG));


    }

    @Override
    public void onPause() {
        super.onPause();
        TextMeUp.getEventBus().post(new FlaggedLabelEvent(CONTACT_DETAILS_TAG));

    }

    // Pricing receiver
    @Subscribe
    public void onPricingReceived(PricingResponse pricingResponse) {
        // The rate key is the single own number when there is exactly one, "TMP" when there are
        // none or the list was never loaded, and null when there are several. A null key skips all
        // labels and stores the response in pricingInfo.
        String textmeNumber = null;
        if (phoneNumbers != null && phoneNumbers.size() == 1) {
            textmeNumber = phoneNumbers.get(0).getNumber();
        }else if(phoneNumbers==null||phoneNumbers.size()==0){
            textmeNumber="TMP";
        }
        if(textmeNumber!=null){
            if (pricingResponse.getVoiceRates() != null) {
                HashMap<String, Float> rateMap = pricingResponse.getVoiceRateMap(textmeNumber);
                if (rateMap != null) {
                    for (Map.Entry<String, Float> entry : rateMap.entrySet()) {
                        float value = entry.getValue();
                        String discountText = getString(R.string.freeCalls);
                        // The rate is truncated to an int for both the plural count and the shown
                        // value. A rate of 2.7 shows as 2 credits, and 0.5 passes the check but
                        // shows 0. Rates of zero or below keep the free label.
                        if (value > 0) {
                            discountText = getResources().getQuantityString(R.plurals.call_price_credit_per_minute, (int) value, (int) value);
                        }
                        // The map key names the contact's number whose row gets this label; text
                        // rates below use the same scheme through setPriceText.
                        super.setCallPriceText(entry.getKey(), discountText);
                    }
                }
            }
            if (pricingResponse.getTextRates() != null) {
                HashMap<String, Float> rateMap = pricingResponse.getTextRateMap(textmeNumber);
                if (rateMap != null) {
                    for (Map.Entry<String, Float> entry : rateMap.entrySet()) {
                        float value = entry.getValue();
                        String discountText = getString(R.string.freeText);
                        if (value > 0) {
                            discountText = getResources().getQuantityString(R.plurals.text_price_credit_per_message, (int) value, (int) value);
                        }
                        super.setPriceText(entry.getKey(), discountText);
                    }
                }
            }

        }
        else{
            pricingInfo=pricingResponse;
        }
    }


}
