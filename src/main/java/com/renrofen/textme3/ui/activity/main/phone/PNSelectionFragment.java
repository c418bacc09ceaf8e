/*
 * Lets the user pick one phone number from a list fetched for a country and area code, then
 * reports that choice. onCreateView binds views, restores saved state, shows a loading dialog and,
 * if a country is known, requests the available numbers. The reply arrives from the bus in
 * onAvailablePhoneNumberListReceived, which dismisses the dialog and fills the list. Choosing a
 * row records phoneNumber and makes confirm clickable. Confirm hands the listener the ISO code and
 * the number reduced to '+' and digits, or shows a snackbar when no number is chosen.
 */
package com.renrofen.textme3.ui.activity.main.phone;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.Country;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.remote.retrofit.authentication.analytics.FacebookAuthenticator;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApi2;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.PhoneNumberCallbackRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.ChoosePhoneNumberResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.ReverseNumbersResponse;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.PhoneNumberSelectionAdapter;
import com.renrofen.textme3.util.color.ColorUtils;

public class PNSelectionFragment extends ExtendedFragment {

    public static final String CLASS_NAME = PNSelectionFragment.class.getName();

    public interface SelectionListener {
        void onReservationResult(ChoosePhoneNumberResponse response);

        void onNumberConfirmed(String isoCode, String phoneNumber);
    }

    /**
     * These three values are the state saved and restored across recreation; phoneNumber stays
     * null until a row is chosen.
     */
    private String areaCode;
    private Country country;
    private String phoneNumber;

    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.button_confirm)
    protected Button mButtonConfirm;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Receives both reservation results and confirmed numbers; every use first checks it for null.
     */
    private SelectionListener listener;

    private Unbinder unbinder;

    public PNSelectionFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posted on every resume, so the toolbar title and back button are set again each time the
        // fragment returns.
        TextMeUp.getBus().post(new ToolbarConfiguration().withToolbar(toolbar).withBackButton().withTitle(R.string.fragment_title_choose_your_number));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_number_selection, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Must run before the request below, because the request reads country and areaCode.
        restoreState(savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // The dialog is keyed by CLASS_NAME; the dismiss configuration in
        // onAvailablePhoneNumberListReceived uses the same key.
        showProgressDialog(new ProgressDialogConfiguration(CLASS_NAME).withMessageId(com.renrofen.textme3.R.string.loading));
        if (country != null) {
            // The request carries the bus, so its result comes back through the @Subscribe method
            // below rather than as a return value.
            PhoneNumberApi2.getAvailablePhoneNumberList(new PhoneNumberCallbackRequest(getActivity(), getBus(), country.getIsoCode(), areaCode));

        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder after use ensures unbind runs only once for each bound view.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Each key is written even when its value is null, so restoring gives null for unset
        // fields.
        outState.putParcelable("EXTRA_KEY_SELECTED_COUNTRY", country);
        outState.putString("EXTRA_KEY_SELECTED_AREA_CODE", areaCode);
        outState.putString("EXTRA_KEY_SELECTED_PHONE_NUMBER", phoneNumber);

        super.onSaveInstanceState(outState);
    }

    /**
     * Each field is overwritten only when its key is present; a null bundle changes nothing.
     */
    protected void restoreState(Bundle savedState) {
        if (savedState != null) {
            if (savedState.containsKey("EXTRA_KEY_SELECTED_COUNTRY")) {
                country = savedState.getParcelable("EXTRA_KEY_SELECTED_COUNTRY");

            }

            if (savedState.containsKey("EXTRA_KEY_SELECTED_AREA_CODE")) {
                areaCode = savedState.getString("EXTRA_KEY_SELECTED_AREA_CODE");
            }

            if (savedState.containsKey("EXTRA_KEY_SELECTED_PHONE_NUMBER")) {
                phoneNumber = savedState.getString("EXTRA_KEY_SELECTED_PHONE_NUMBER");
            }

        }
    }

    @Subscribe
    public void onAvailablePhoneNumberListReceived(ReverseNumbersResponse reverse) {
        // Dismissed before the checks, so the dialog closes even when the response or its numbers
        // are null.
        showProgressDialog(new ProgressDialogConfiguration(CLASS_NAME).dismiss());
        // mRecyclerView is null once the view is destroyed and unbound, so a late reply is
        // ignored.
        if (mRecyclerView != null && reverse != null && reverse.getNumbers() != null) {
            PhoneNumberSelectionAdapter adapter = new PhoneNumberSelectionAdapter(getActivity(), country, reverse.getNumbers(), new PhoneNumberSelectionAdapter.OnPhoneNumberSelectedListener() {
                @Override
                public void onPhoneNumberSelected(String phoneNumberSelected) {

                    mButtonConfirm.setClickable(true);
                    mButtonConfirm.setTextColor(ColorUtils.getColor(getActivity(), R.color.colorPrimary));
                    // The number is stored exactly as the adapter gives it; formatting characters
                    // are stripped only at confirm.
                    phoneNumber = phoneNumberSelected;

                }
            });

            mRecyclerView.setAdapter(adapter);
        }
    }

    @Subscribe
    public void onPhoneNumberReserved(ChoosePhoneNumberResponse response) {
        if (listener != null) {
            listener.onReservationResult(response);
        }
    }

    @OnClick(R.id.button_confirm)
    public void onButtonConfirmClicked() {

        if (country != null && phoneNumber != null) {
            if (listener != null) {
                FacebookAuthenticator.getInstance(getContext()).logEvent("Confirm Number Clicked");
                // Only '+' and digits are kept; for example, "+1 (212) 555-0123" becomes
                // "+12125550123".
                listener.onNumberConfirmed(country.getIsoCode(), phoneNumber.replaceAll("[^+0-9]", ""));
            } else {
                // Without a listener, the chosen number is only logged and not passed on.
                Log.e(CLASS_NAME, "onPhoneNumberSelected -> listener is null");
            }

        } else {
            // getView returns null once the view is gone; in that case no snackbar is shown.
            View view = getView();
            if (view != null) {
                Snackbar.make(view, getString(R.string.please_select_a_phone_number), Snackbar.LENGTH_LONG).show();
            }
        }

    }
}
