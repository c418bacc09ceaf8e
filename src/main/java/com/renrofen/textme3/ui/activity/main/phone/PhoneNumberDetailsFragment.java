/*
 * The number to show travels as a parcelable argument written by newInstance and read in onCreate.
 * onCreateView builds the list rows from it and hands them to PhoneNumberDetailsAdapter, whose row
 * actions call back into this fragment's ActionListener methods. Voicemail replaces the master
 * container with its settings screen on the back stack, a color request opens a picker dialog, and
 * call forwarding is handed to the host activity. Numbers posted on the bus by the color and mute
 * dialogs are sent to the server and stored. showStored then reloads the phoneNumber field from
 * storage and rebuilds the rows, so the screen shows the stored number.
 */
package com.renrofen.textme3.ui.activity.main.phone;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.color.ColorMD;
import com.renrofen.textme3.data.local.events.PhoneNumberEvent;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApi2;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.PhoneNumberPairRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.SetPropertiesResponse;
import com.renrofen.textme3.data.remote.retrofit.request.billing.StartPurchaseFlowRequest;
import com.renrofen.textme3.event.MuteDialogCancelledEvent;
import com.renrofen.textme3.ui.activity.base.fragment.BaseFragment;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.adapter.PhoneNumberDetailsAdapter;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail.ListItem;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail.PhoneColorDetail;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail.PhoneDetailExpiration;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail.PhoneDetailTitle;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail.PhoneNumberDetail;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail.PhoneNumberItem;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail.PhoneNumberSimple;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.detail.PhoneNumberWithTitle;
import com.renrofen.textme3.ui.activity.main.preference.voicemail.VoiceMailPreferenceFragment;
import com.renrofen.textme3.ui.activity.main.shared.ColorPickerDialogFragment;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Settings of one of the user's phone numbers: its color, expiration, mute, voicemail, call
 * forwarding and burn rows, drawn by PhoneNumberDetailsAdapter. The rows' requests (color,
 * voicemail, call forwarding) open the matching screens.
 */
public class PhoneNumberDetailsFragment extends BaseFragment implements PhoneNumberDetailsAdapter.ActionListener {

    public static final String TAG = PhoneNumberDetailsFragment.class.getSimpleName();

    /**
     * Key of the parcelable number in the fragment arguments; newInstance writes it and onCreate
     * reads it back.
     */
    private static final String ARG_PHONE_NUMBER = "phone_number";

    RecyclerView recyclerView;
    Toolbar toolbar;

    /**
     * showStored replaces this with the stored copy on every redraw, so later row callbacks and
     * comparisons use the newest stored state.
     */
    private PhoneNumber phoneNumber;
    private Unbinder unbinder;

    /**
     * Keeping the number in the arguments lets onCreate read it again when the fragment is
     * recreated.
     */
    public static PhoneNumberDetailsFragment newInstance(PhoneNumber phoneNumber) {
        PhoneNumberDetailsFragment fragment = new PhoneNumberDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PHONE_NUMBER, phoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the number stays null, and onCreateView shows only the bare layout.
        if (getArguments() != null) {
            phoneNumber = getArguments().getParcelable(ARG_PHONE_NUMBER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_number_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        // With no number, the toolbar title and the list adapter are never set, so the screen
        // stays empty.
        if (phoneNumber == null) {
            Log.e(TAG, "no phone number to show");
            return view;
        }
        toolbar.setTitle(phoneNumber.getFormattedNumber());
        toolbar.setNavigationOnClickListener(v -> getParentFragmentManager().popBackStack());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fragment implements ActionListener, so the rows' requests handled below come back to
        // it.
        recyclerView.setAdapter(new PhoneNumberDetailsAdapter(this, buildListItems(), this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Needs a non-null phoneNumber; it is called from onCreateView after that method's null check,
     * and from showStored.
     */
    private List<ListItem> buildListItems() {
        List<ListItem> items = new ArrayList<>();
        // A number without a label is titled by its formatted number.
        String label = phoneNumber.getLabel() != null ? phoneNumber.getLabel() : phoneNumber.getFormattedNumber();
        items.add(new PhoneDetailTitle(label, phoneNumber.getColorCode()));
        items.add(new PhoneColorDetail(phoneNumber.getColorCode()));

        Date expiration = phoneNumber.getExpiration();
        if (expiration != null) {
            // An expiration earlier than now marks the number expired: a date of yesterday gives
            // the expired_on title and an expired row, a date next month gives the expiration_date
            // title.
            boolean isExpired = expiration.before(new Date());
            String date = DateFormat.getDateFormat(requireContext()).format(expiration);
            String title = getString(isExpired ? R.string.expired_on : R.string.expiration_date);
            items.add(new PhoneDetailExpiration(title, date, R.drawable.ic_schedule_black_54_24dp, isExpired));
        }

        items.add(new PhoneNumberWithTitle(getString(R.string.mute), phoneNumber));
        items.add(new PhoneNumberSimple(phoneNumber));
        items.add(new PhoneNumberDetail(phoneNumber));
        items.add(new PhoneNumberItem(phoneNumber));
        return items;
    }

    @Override
    public void onAddressRequested() {
        // This screen lists no address row.
        Log.w(TAG, "address requested, no address row here");
    }

    @Override
    public void onVoicemailRequested(PhoneNumber number) {
        // A row may pass no number, and the number this screen shows is used then.
        PhoneNumber target = number != null ? number : phoneNumber;
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_FROM_NUMBER_SETTINGS", true);
        // Replacing the master container and adding the step to the back stack under TAG lets back
        // return to these details.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.master_container, VoiceMailPreferenceFragment.newInstance(args).setPhoneNumber(target))
                .addToBackStack(TAG)
                .commit();
    }

    @Override
    public void onChooseColorRequested(String colorCode, Fragment fragment) {
        // The palette keeps the order ColorMD lists its colors in.
        Map<String, Integer> all = ColorMD.getPrimaryColorsIds(requireContext());
        LinkedHashMap<String, Integer> colors = new LinkedHashMap<>();
        // Codes in allColors that have no id in the map are skipped, and every kept code keeps its
        // place from allColors.
        for (String code : ColorMD.allColors) {
            if (all.containsKey(code)) {
                colors.put(code, all.get(code));
            }
        }
        ColorPickerDialogFragment dialog = ColorPickerDialogFragment.newInstance(R.string.choose_a_color, colors, colorCode, 4, 20);
        // The dialog posts the recolored number (PhoneNumberEvent) once a color is picked.
        dialog.setPhoneNumber(phoneNumber);
        dialog.show(getParentFragmentManager(), ColorPickerDialogFragment.CLASS_NAME);
    }

    @Override
    public void onPurchaseRequested(StartPurchaseFlowRequest request) {
        // Numbers are bought from the store screens; this screen starts no purchase.
        Log.w(TAG, "purchase requested from the number details");
    }

    @Override
    public void onCallForwardingRequested(PhoneNumber number) {
        // Only a NewMainActivity2 host is asked to show call forwarding; under any other host the
        // request does nothing.
        if (getActivity() instanceof NewMainActivity2) {
            ((NewMainActivity2) getActivity()).showCallForward(number != null ? number : phoneNumber);
        }
    }

    /** The color and mute dialogs post the changed number: it is sent to the server, as TMLFragment sends it, and the answer stored and shown. */
    @Subscribe
    public void onPhoneNumberUpdateEvent(PhoneNumberEvent event) {
        // The stored copy is looked up by the event's number, so the request pairs the old and new
        // states of the same number.
        PhoneNumber existing = PhoneNumber.retrieve(getContext(), event.getPhoneNumber().getNumber());
        // Equal text forms mean the event carries nothing new, so no request is sent.
        if (existing.toString().equals(event.getPhoneNumber().toString())) return;
        Observable<SetPropertiesResponse> sent = PhoneNumberApi2.setProperties(new PhoneNumberPairRequest(getActivity(), getBus(), existing, event.getPhoneNumber()));
        // A null observable means there is nothing to wait for, and the screen is left as it is.
        if (sent == null) return;
        // The request runs on the IO scheduler and both outcomes come back on the main thread,
        // because each one ends by redrawing the list.
        sent.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // The server's answer replaces the stored row, and the redraw that follows shows it.
            DatabaseManager.getInstance(getActivity()).getPhoneNumberDao().insertOrReplace(response.getUpdatedNumber());
            showStored();
        }, e -> {
            Log.e(TAG, "Error while saving phone number " + e.getMessage());
            // On failure nothing new was stored, so the redraw puts the rows back to the stored
            // state and undoes what the dialog showed.
            showStored();
        });
    }

    /** A cancelled mute dialog muted nothing: the switch its tap turned on shows the stored state again. */
    @Subscribe
    public void onMuteDialogCancelled(MuteDialogCancelledEvent event) {
        showStored();
    }

    /** The details show the number as stored (while they are on screen). */
    private void showStored() {
        // A null list means the view is not on screen, so there is nothing to redraw.
        if (recyclerView == null) return;
        // The field itself is reloaded, so later callbacks and the next event comparison work from
        // the stored copy.
        phoneNumber = PhoneNumber.retrieve(getContext(), phoneNumber.getNumber());
        ((PhoneNumberDetailsAdapter) recyclerView.getAdapter()).setItems(buildListItems());
    }
}
