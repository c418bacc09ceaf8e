/*
 * Screen that loads the phone numbers available for a country and area code, lets the user pick
 * one and confirm it. onCreateView binds the views, restores the saved selection, shows a loading
 * dialog and sends the request when a country is known. The event-bus response handler dismisses
 * the dialog and fills the list, and picking a row stores the number and enables the confirm
 * button. Confirming passes the country's ISO code and the cleaned number to the listener, which
 * also receives reservation responses. The selection survives recreation through the
 * saved-instance bundle.
 */
package com.renrofen.textme3.fragment.phone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.renrofen.sdk.authentication.provider.analytics.Analytics;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.ui.dialog.ProgressDialogConfig;
import com.renrofen.sdk.model.Country;
import com.renrofen.sdk.util.support.color.ColorResolver;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.adapter.phoneNumber.PhoneNumberSelectionAdapter;
import com.renrofen.textme3.api.phoneNumber.PhoneNumberApi;
import com.renrofen.textme3.api.phoneNumber.request.AvailablePhoneNumberRequest;
import com.renrofen.textme3.api.phoneNumber.response.AvailablePhoneNumbersResponse;
import com.renrofen.textme3.api.phoneNumber.response.ChoosePhoneNumberResponse;

public class PNSelectionFragment extends BaseFragment2 {

    /**
     * TAG serves both as the log tag and as the identifier given to the progress dialog when it is
     * shown and dismissed.
     */
    public static final String TAG = PNSelectionFragment.class.getName();

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    @Bind(R.id.button_confirm)
    protected Button mButtonConfirm;

    /**
     * selectedPhoneNumber stays null until the user picks a row, and confirmation is refused while
     * it is null.
     */
    private Country selectedCountry;
    private String selectedAreaCode;
    private String selectedPhoneNumber;

    /**
     * Receives the reservation and confirmation callbacks; each call site checks for null, so
     * while no listener is set they are dropped.
     */
    private PhoneNumberListener listener;

    @Override
    public void onResume() {
        super.onResume();

        // Setup toolbar
        TextMeUp.getBus().c(new ToolbarBuilder().setToolbar(toolbar).enableDefaults().setTitle(R.string.fragment_title_choose_your_number));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_phone_number_selection, container, false);

        // Binding has to come before the next lines use mRecyclerView, which is null until this
        // call assigns it.
        ButterKnife.bind(this, rootView);

        // Restoring before the request lets a recreated fragment fetch again with the saved
        // country and area code.
        restoreState(savedInstanceState);

        // Setup RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Show progress dialog
        ProgressDialogConfig config = new ProgressDialogConfig(TAG).setMessage(R.string.loading);
        // Shown before the request is sent, so the response handler can dismiss it. If no country
        // is set, nothing ever dismisses it.
        showProgressDialog(config);

        // Retrieve available numbers
        if (selectedCountry != null) {
            PhoneNumberApi.getAvailablePhoneNumberList(
                    new AvailablePhoneNumberRequest(getActivity(), getEventBus(), selectedCountry.getIsoCode(), selectedAreaCode)
            );
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // Null values are stored as well, so after a restore containsKey is true and the field is
        // set back to null.
        savedInstanceState.putParcelable("EXTRA_KEY_SELECTED_COUNTRY", selectedCountry);

        savedInstanceState.putString("EXTRA_KEY_SELECTED_AREA_CODE", selectedAreaCode);

        savedInstanceState.putString("EXTRA_KEY_SELECTED_PHONE_NUMBER", selectedPhoneNumber);

        super.onSaveInstanceState(savedInstanceState);
    }

    protected void restoreState(Bundle savedInstanceState) {
        // A null bundle, as on first creation, leaves all three fields untouched, and a missing
        // key keeps that field's current value.
        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey("EXTRA_KEY_SELECTED_COUNTRY")) {
                selectedCountry = savedInstanceState.getParcelable("EXTRA_KEY_SELECTED_COUNTRY");
            }

            if (savedInstanceState.containsKey("EXTRA_KEY_SELECTED_AREA_CODE")) {
                selectedAreaCode = savedInstanceState.getString("EXTRA_KEY_SELECTED_AREA_CODE");
            }

            if (savedInstanceState.containsKey("EXTRA_KEY_SELECTED_PHONE_NUMBER")) {
                selectedPhoneNumber = savedInstanceState.getString("EXTRA_KEY_SELECTED_PHONE_NUMBER");
            }
        }
    }

    @Subscribe
    public void onAvailablePhoneNumberListReceived(AvailablePhoneNumbersResponse response) {

        // Dismiss the loading dialog shown in onCreateView
        ProgressDialogConfig config = new ProgressDialogConfig(TAG).dismiss();
        showProgressDialog(config);

        // Populate RecyclerView
        if (mRecyclerView != null && response != null && response.getPhoneNumbers() != null) {
            PhoneNumberSelectionAdapter adapter =
                    new PhoneNumberSelectionAdapter(
                            getActivity(),
                            selectedCountry,
                            response.getPhoneNumbers(),
                            new PhoneNumberSelectionAdapter.OnPhoneNumberSelectedListener() {
                                @Override
                                public void onPhoneNumberSelected(String phoneNumber) {
                                    // Picking a number makes the button clickable and colours its
                                    // text with the primary colour; the number is kept for
                                    // onButtonConfirmClicked.
                                    mButtonConfirm.setClickable(true);
                                    mButtonConfirm.setTextColor(ColorResolver.resolveColor(getActivity(), R.color.colorPrimary));
                                    PNSelectionFragment.this.selectedPhoneNumber = phoneNumber;
                                }
                            }
                    );

            mRecyclerView.setAdapter(adapter);
        }
    }

    @Subscribe
    public void onPhoneNumberReserved(ChoosePhoneNumberResponse response) {

        // Reservation responses are forwarded unchanged.
        if (listener != null) {
            listener.onPhoneNumberReserved2(response);
        }
    }

    @OnClick(R.id.button_confirm)
    public void onButtonConfirmClicked() {

        // Both a country and a picked number are required; otherwise a snackbar asks the user to
        // choose one, shown only if the view still exists.
        if (selectedCountry != null && selectedPhoneNumber != null) {
            if (listener != null) {
                Analytics.getInstance(getContext()).trackEvent("Confirm Number Clicked");
                // The regex keeps only plus signs and digits, so "+1 (212) 555-0100" becomes
                // "+12125550100".
                listener.onPhoneNumberConfirmed(selectedCountry.getIsoCode(), selectedPhoneNumber.replaceAll("[^+0-9]", ""));
            } else {
                Log.e(TAG, "onPhoneNumberSelected -> listener is null");
            }
        } else {
            View rootView = getView();
            if (rootView != null) {
                Snackbar.make(rootView, getString(R.string.please_select_a_phone_number), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Implemented by the host to receive the reservation response, and the confirmed ISO code
     * together with the cleaned number.
     */
    public interface PhoneNumberListener {
        void onPhoneNumberReserved2(ChoosePhoneNumberResponse response);

        void onPhoneNumberConfirmed(String isoCode, String phoneNumber);
    }


}
