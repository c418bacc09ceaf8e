/*
 * Shows a bottom sheet listing unexpired PhoneNumber entries that can text or call, each with its
 * cost, and sends a text or call OutgoingMessage from the one tapped. show2 and showWithAttachment
 * take the shared instance from newInstance, set destinations and mode, and either show the sheet
 * or toast when no number supports the mode. onCreateView builds the list and sends a pricing
 * request. The reply arrives on the response bus at onPricingReceived, which pushes prices into
 * the adapter. A row tap dismisses the sheet and sends the message through the chosen number.
 */
package com.renrofen.textme3.ui.activity.main.a;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.events.RemoteResultHolder;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.local.provider.PricingAdapter;
import com.renrofen.textme3.data.remote.retrofit.messaging.MessagingService;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.OutgoingMessage;
import com.renrofen.textme3.data.remote.retrofit.pricing.PricingService;
import com.renrofen.textme3.data.remote.retrofit.pricing.request.PricingRequest;
import com.renrofen.textme3.data.remote.retrofit.pricing2.PricingResponse;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment;
import com.renrofen.textme3.ui.activity.main.contact.ContactDetailsFragment;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadFragment;
import com.renrofen.textme3.util.phone.PhoneNumberUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PricingBottomSheet extends BottomSheetDialogFragment {

    public static final String TAG = "com.renrofen.textme3.ui.activity.main.a.b";

    /**
     * Null until applyModeAndCount or restored state sets it; while null, loadPhoneNumbers keeps
     * no numbers.
     */
    private PricingAdapter.PricingMode mode;


    private RecyclerView recyclerView;
    private PricingPhoneNumberAdapter adapter;
    /**
     * Passed as the outgoing message's client id and saved across recreation.
     */
    private String lookupKey;
    private String pendingLookupKey;
    private String pendingMessage;
    private String destinationNumber;
    /**
     * Stored in dialable-only form; the first entry drives single-recipient rate lookups.
     */
    private ArrayList<String> destinationNumbers;
    /**
     * Filtered to the current mode by loadPhoneNumbers: voice-capable numbers for CALL,
     * SMS-capable ones for TEXT.
     */
    private List<PhoneNumber> phoneNumbers;
    private com.renrofen.textme3.data.local.entity.Attachment pendingAttachment;

    /**
     * A single shared instance is reused while it exists; it is cleared when the sheet is
     * destroyed.
     */
    private static PricingBottomSheet instance;


    /**
     * Use {@link PricingBottomSheet#newInstance()}
     */
    public PricingBottomSheet() {
        // mode is still null during construction, so no number passes the filter;
        // applyModeAndCount reloads once mode is set.
        loadPhoneNumbers();
    }

    public static PricingBottomSheet newInstance() {
        return newInstance(null);
    }

    /**
     * Reuses the shared instance, sets the lookup key and clears the pending message and
     * attachment; other fields keep their previous values.
     */
    public static PricingBottomSheet newInstance(String lookupKey) {
        if (instance == null) {
            instance = new PricingBottomSheet();
        }
        instance.pendingLookupKey = lookupKey;
        instance.lookupKey = lookupKey;
        instance.pendingMessage = null;
        instance.pendingAttachment = null;
        return instance;
    }

    /**
     * Rebuilds the list from scratch on each call and keeps only numbers that match mode. For
     * example, with three unexpired numbers of which two are SMS-capable, TEXT mode leaves two.
     * With mode null, neither branch matches and the list ends up empty.
     */
    public void loadPhoneNumbers() {
        phoneNumbers = PhoneNumber.getUnexpiredPhoneNumbers(getContext());
        List<PhoneNumber> phoneNumbersToLoad =  new ArrayList<>(phoneNumbers.size());
        for (PhoneNumber number : phoneNumbers) {
            if (mode == PricingAdapter.PricingMode.CALL) {
                if (number.isVoiceCapable())
                    phoneNumbersToLoad.add(number);
            } else if (mode == PricingAdapter.PricingMode.TEXT) {
                if (number.isSmsCapable())
                    phoneNumbersToLoad.add(number);
            }
        }
        phoneNumbers = phoneNumbersToLoad;
    }

    /**
     * Nothing is shown when no loaded number supports the mode. A toast gives the reason instead,
     * using the calling text for any mode other than TEXT.
     */
    public static void show2(final FragmentActivity activity, final ArrayList<String> destinationNumbers, final List<PhoneNumber> numbers, final PricingAdapter.PricingMode mode) {
        // Show CHOOSE pricing
        final PricingBottomSheet pricing = newInstance();
        // A null list keeps the destinations left on the shared instance from an earlier call.
        pricing.setDestinationNumbers(destinationNumbers);

        // Sets mode before showing, so onCreateView and the price request see the list filtered
        // for this mode.
        int numbersCount = pricing.applyModeAndCount(mode);
        if (numbersCount == 0) {
            int resId;
            if (mode == PricingAdapter.PricingMode.TEXT) {
                resId = R.string.none_of_your_numbers_support_texting;
            } else {
                resId = R.string.none_of_your_numbers_support_calling;
            }
            Toast.makeText(activity, activity.getString(resId), Toast.LENGTH_SHORT).show();
        } else {

            pricing.show(activity.getSupportFragmentManager(), TAG);
        }
    }


    /**
     * Must run before the sheet is shown, because onCreateView builds the adapter and the request
     * from mode and phoneNumbers. Returns 0 when the list is null.
     */
    public int applyModeAndCount(PricingAdapter.PricingMode mode) {
        this.mode = mode;
        loadPhoneNumbers();
        return (phoneNumbers == null) ? 0 : phoneNumbers.size();
    }

    /**
     * Replaces any existing destinations with a one-element list instead of appending.
     */
    public void addDestinationNumber(String destinationNumber) {
        destinationNumbers = new ArrayList<>(1);
        destinationNumbers.add(PhoneNumberUtils2.INSTANCE.keepDialableChars(destinationNumber));
    }

    /**
     * Each entry is reduced to its dialable characters, and that cleaned form goes into both the
     * pricing request and the recipients; a null argument leaves the current list untouched.
     */
    public void setDestinationNumbers(ArrayList<String> numbers) {
        if (numbers != null) {
            destinationNumbers = new ArrayList<>(numbers.size());
            for (String item : numbers) {
                destinationNumbers.add(PhoneNumberUtils2.INSTANCE.keepDialableChars(item));
            }
        }
    }

    /**
     * Same flow as show2, but it also carries a message body and an attachment into the send. Both
     * are set after newInstance has cleared them, so a null argument leaves that field null.
     */
    public static void showWithAttachment(final FragmentActivity activity, final ArrayList<String> contactNumbers, final List<PhoneNumber> phoneNumbers, final PricingAdapter.PricingMode mode, final String message, final Attachment attachment) {
        final PricingBottomSheet pricing = PricingBottomSheet.newInstance();
        pricing.setDestinationNumbers(contactNumbers);
        int numbersCount = pricing.applyModeAndCount(mode);
        if (message != null) {
            pricing.setPendingMessage(message);
        }
        if (attachment != null) {
            pricing.setPendingAttachment(attachment);
        }
        if (numbersCount == 0) {
            int resId;
            if (mode == PricingAdapter.PricingMode.TEXT) {
                resId = R.string.none_of_your_numbers_support_texting;
            } else {
                resId = R.string.none_of_your_numbers_support_calling;
            }
            Toast.makeText(activity, activity.getString(resId), Toast.LENGTH_SHORT).show();
        } else {
            pricing.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    public void setPendingMessage(String message) {
        this.pendingMessage = message;
    }

    public void setPendingAttachment(Attachment attachment) {
        this.pendingAttachment = attachment;
    }

    /**
     * Read only when building the adapter and when deciding whether to request pricing;
     * onPricingReceived hands fetched rates to the adapter rather than storing them here.
     */
    private HashMap<String, Float> prices;

    /**
     * Saves what onCreateView needs to rebuild the sheet after recreation; the phone number list
     * is not saved but reloaded from mode.
     */
    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        bundle.putString("LOOKUP_KEY", lookupKey);
        bundle.putSerializable("MODE", mode);
        bundle.putString("DESTINATION_NUMBER", destinationNumber);
        bundle.putString("PENDING_MESSAGE", pendingMessage);
        bundle.putParcelable("PENDING_ATTACHMENT", pendingAttachment);
        bundle.putStringArrayList("DESTINATION_NUMBERS", destinationNumbers);
        super.onSaveInstanceState(bundle);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pricing, container, false);


        // Get a handle on the RecyclerView.
        // Use a LinearLayoutManager and present data in a linear scrolling.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(true);

        //  handle rotation
        if (savedInstanceState != null) {
            // Each saved value overrides its field only when present, so values already set on a
            // reused instance survive a missing key.
            if (savedInstanceState.getString("LOOKUP_KEY") != null) {
                this.lookupKey = savedInstanceState.getString("LOOKUP_KEY");
            }
            if (savedInstanceState.getSerializable("MODE") != null) {
                this.mode = (PricingAdapter.PricingMode) savedInstanceState.getSerializable("MODE");
            }
            if (savedInstanceState.getString("DESTINATION_NUMBER") != null) {
                this.destinationNumber = savedInstanceState.getString("DESTINATION_NUMBER");
            }
            if (savedInstanceState.getStringArrayList("DESTINATION_NUMBERS") != null) {
                this.destinationNumbers = savedInstanceState.getStringArrayList("DESTINATION_NUMBERS");
            }
            if (savedInstanceState.getString("PENDING_MESSAGE") != null) {
                this.pendingMessage = savedInstanceState.getString("PENDING_MESSAGE");
            }
            if (savedInstanceState.getParcelable("PENDING_ATTACHMENT") != null) {
                this.pendingAttachment = (Attachment) savedInstanceState.getParcelable("PENDING_ATTACHMENT");
            }
            // Reloads the number list now that the restored mode is known.
            loadPhoneNumbers();

        }

        // Apply the adapter with base data
        adapter = new PricingPhoneNumberAdapter(this.getActivity(), new PricingPhoneNumberAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PricingAdapter.Pricing data) {

                // Send the message & go to the started conversation
                dismiss();
                // The sheet closes before the send starts; the tapped row's Pricing supplies the
                // sending number.
                sendPricedMessage(data);
            }
        }, new PricingAdapter(mode, this.prices, phoneNumbers));
        recyclerView.setAdapter(adapter);

        // Load data from server
        if (this.prices == null) {

            // The response bus registration happened in onCreateDialog, which DialogFragment runs
            // before onCreateView, so the asynchronous reply reaches onPricingReceived. The
            // request lists the sheet's own numbers and the destinations, and asks for text or
            // voice rates according to mode.
            PricingRequest request = new PricingRequest(getActivity(), TextMeUp.getResponseBus());
            List<String> textmeNumbers = new ArrayList<>();
            for (PhoneNumber number : phoneNumbers) {
                textmeNumbers.add(number.getNumber());
            }
            request.setTextmeNumbers(textmeNumbers);
            request.setPhoneNumbers(destinationNumbers);
            request.setTextRate(mode.equals(PricingAdapter.PricingMode.TEXT));
            request.setVoiceRate(mode.equals(PricingAdapter.PricingMode.CALL));

            PricingService.getPricing(request);
        }
        return view;
    }

    /**
     * Builds one OutgoingMessage from the tapped row: its kind follows mode, the recipients are
     * all destinations, and the sending number is the row's phone number. Body and attachment are
     * added only when pending.
     */
    private void sendPricedMessage(PricingAdapter.Pricing pricedPhoneNumber) {
        OutgoingMessage.MessageKind outgoingKind = null;
        if (mode.equals(PricingAdapter.PricingMode.CALL)) {
            outgoingKind = OutgoingMessage.MessageKind.CALL;
        } else if (mode.equals(PricingAdapter.PricingMode.TEXT)) {
            outgoingKind = OutgoingMessage.MessageKind.TEXT;
        }

        OutgoingMessage outgoingMessage = new OutgoingMessage(getActivity(), TextMeUp.getMessageBus())
                .setKind(outgoingKind)
                .setRecipients(destinationNumbers)
                .setTag(ChatFragment.TAG)
                .setPhoneNumber(pricedPhoneNumber.getPhoneNumber());

        if (pendingMessage != null) {
            outgoingMessage.setBody(pendingMessage);
        }

        if (pendingAttachment != null) {
            outgoingMessage.setAttachment(pendingAttachment);
        }

        // Apply lookup-key if needed
        outgoingMessage.setClientId(lookupKey);

        if (mode.equals(PricingAdapter.PricingMode.CALL)) {
            // Kill the in-call UI (keypad and dialpad)
            popConflictingFragments();
        }

        // Only texts to more than one destination take the group path and go onto the event bus; a
        // call to three numbers or a text to one goes straight to MessagingService.
        if (outgoingKind == OutgoingMessage.MessageKind.TEXT && destinationNumbers.size() > 1) {
            // It's a group message
            TextMeUp.getEventBus().post(new RemoteResultHolder(outgoingMessage));
        } else {
            MessagingService.sendMessagesToRecipients(outgoingMessage);
        }
    }

    /**
     * Skipped in tablet landscape or when the back stack is empty. Otherwise it removes any
     * fragments found under the dialpad, chat and contact-details tags, each in its own
     * transaction, then pops one back-stack entry if any remain.
     */
    private void popConflictingFragments() {
        // Find the conflicting Calling UI responsible for stopping the call
        if (!DeviceHelper.isTabletLandscape() && getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            Fragment keypadFragment = getActivity().getSupportFragmentManager().findFragmentByTag(DialpadFragment.TAG);
            if (keypadFragment != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(keypadFragment).commit();
            }
            Fragment dialpadFragment = getActivity().getSupportFragmentManager().findFragmentByTag(com.renrofen.textme3.ui.activity.main.chat.ChatFragment.TAG);
            if (dialpadFragment != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(dialpadFragment).commit();
            }
            Fragment callFragment = getActivity().getSupportFragmentManager().findFragmentByTag(ContactDetailsFragment.TAG);
            if (callFragment != null) {

                getActivity().getSupportFragmentManager().beginTransaction().remove(callFragment).commit();
            }

            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Registering here pairs with the unregister in onDismiss, so the sheet listens for
        // pricing only while its dialog exists.
        TextMeUp.getResponseBus().register(this);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        TextMeUp.getResponseBus().unregister(this);
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onDestroy() {
        // Clears the shared instance only if it still points to this sheet, so a newer instance
        // created in the meantime stays in place.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Picks the rate table from mode and destination count, then refreshes the adapter. CALL uses
     * voice rates for the first destination only. TEXT uses summed rates for several destinations,
     * for example three recipients, and per-code rates for a single one. destinationNumbers must
     * hold at least one entry.
     */
    @Subscribe
    public void onPricingReceived(PricingResponse pricing) {
        HashMap<String, Float> prices;
        if (mode.equals(PricingAdapter.PricingMode.CALL)) {
            // Mode CALL
            prices = pricing.getVoiceRatesForCode(destinationNumbers.get(0));
        } else {
            // Mode TEXT
            if (destinationNumbers.size() > 1) {
                prices = pricing.getSumTextRates();
            } else {
                prices = pricing.getTextRatesForCode(destinationNumbers.get(0));
            }
        }

        adapter.updatePrices(prices);
    }
}
