/*
 * Shows the countries a new phone number can be taken in and opens the number pick screen for the
 * tapped country. onCreateView requests the country list. onAvailableCountriesReceived stores the
 * US and CA prefix lists as area codes and installs the adapter. The adapter's selection callback
 * sets selectedCountry before calling selectCountry, which getAreaCodes relies on. selectCountry
 * logs analytics and builds the argument bundle. For a country with prefixes it first fetches app
 * settings to add the nearest NPA, then replaces the detail or master container with the pick
 * fragment. Toolbar, back and container choices follow the connection checks inherited from
 * ExtendedFragment.
 */
package com.renrofen.textme3.ui.activity.main.phone;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.Country;
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.FlaggedEvent;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.authentication.analytics.FacebookAuthenticator;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;
import com.renrofen.textme3.data.remote.retrofit.request.CallbackApiRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApi2;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.ChooseNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.CountryListResponse;
import com.renrofen.textme3.data.remote.retrofit.response.AppSettingsResponse;
import com.renrofen.textme3.ui.activity.authentication.reversepick.ReversePickNumberFragment;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.CountrySelectorAdapter;
import com.renrofen.textme3.ui.activity.test.ColdStartChecker;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class GetNewPhoneNumberFragment extends ExtendedFragment {
    public final static String TAG = GetNewPhoneNumberFragment.class.getSimpleName();
    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.progress_indicator)
    protected View progressIndicator;
    @BindView(R.id.message_layout)
    protected LinearLayout messageLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Saved and restored under "EXTRA_KEY_SELECTED_COUNTRY". It is set by the adapter callback
     * just before selectCountry and read by getAreaCodes.
     */
    protected Country selectedCountry;

    /**
     * Forwarded as the pending id on both the path that fetches app settings first and the direct
     * path.
     */
    private long targetId;
    /**
     * These prefix lists are copied from the country-list response and stay null until that
     * response arrives, in which case getAreaCodes returns null.
     */
    public ArrayList<String> usAreaCodes;
    public ArrayList<String> caAreaCodes;

    public GetNewPhoneNumberFragment() {

    }

    public static GetNewPhoneNumberFragment newInstance() {
        GetNewPhoneNumberFragment fragment = new GetNewPhoneNumberFragment();
        return fragment;
    }

    /**
     * Sets the id passed on as pending id to the number pick fragment.
     */
    public GetNewPhoneNumberFragment withTargetId(long id) {
        this.targetId = id;
        return this;
    }

    /**
     * Only the country is restored; the area code lists are refilled when onCreateView requests
     * the country list again.
     */
    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("EXTRA_KEY_SELECTED_COUNTRY")) {
                selectedCountry = savedInstanceState.getParcelable("EXTRA_KEY_SELECTED_COUNTRY");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // selectedCountry may still be null if nothing was picked; the key is written anyway, so
        // restoreState finds the key and reads back null.
        outState.putParcelable("EXTRA_KEY_SELECTED_COUNTRY", selectedCountry);

        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_pn_country, container, false);
        ButterKnife.bind(this, rootView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The reply arrives as a CountryListResponse handled by the @Subscribe method
        // onAvailableCountriesReceived. The request repeats whenever the view is recreated, for
        // example on returning from the back stack.
        PhoneNumberApi2.getAvailableCountryList(new ChooseNumberRequest(getActivity(), getBus()));

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only in the connected-and-enabled layout is this screen announced on the main bus. A
        // back press with the alternate network posts the same tag without the persistent flag.
        if (isConnectedAndEnabled()) {
            TextMeUp.getMainBus().post(new FlaggedEvent(TAG).markSticky().markPersistent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a network the spinner is hidden and an indefinite snackbar offers a retry. The
        // retry shows the spinner again and repeats the request made in onCreateView.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {

            progressIndicator.setVisibility(View.GONE);

            Snackbar.make(getView(), R.string.error_no_network, Snackbar.LENGTH_INDEFINITE).setAction(R.string.error_action_retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    progressIndicator.setVisibility(View.VISIBLE);
                    PhoneNumberApi2.getAvailableCountryList(new ChooseNumberRequest(getActivity(), getBus()));
                }
            }).show();


        }

        // *** Toolbar ***
        final ToolbarConfiguration toolbarConfig = new ToolbarConfiguration()
                .withToolbar(toolbar);
        toolbarConfig.withTitle(getActivity().getString(R.string.choose_country));
        // There are three toolbar layouts. When connected and enabled, the configuration goes to
        // the detail pane without a back button. On a portrait tablet, it goes to the detail pane
        // with a back button. Otherwise the bare configuration with a back button is posted, and
        // the local toolbar is not set up here.
        if (isConnectedAndEnabled()) {
            getBus().post(new DetailFragmentToolbarConfiguration(toolbarConfig));
            setupToolbar(toolbar, null);
        } else if (DeviceHelper.isTabletUI(getContext()) && DeviceHelper.isPortrait()) {
            // Show back button
            getBus().post(new DetailFragmentToolbarConfiguration(toolbarConfig.withBackButton()));
            setupToolbar(toolbar, null);
        } else {
            getBus().post(toolbarConfig.withBackButton());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow goes through the same path as the hardware back key.
            case android.R.id.home:
                handleBackPressed();
                return true;
            default:
                break;

        }

        return false;
    }

    @Override
    public boolean handleBackPressed() {

        // With the alternate network active, the back press is consumed and a sticky FlaggedEvent
        // tagged TAG is posted instead of popping; both other branches defer to the base class.
        if (isAlternateNetworkActive()) {
            getBus().post(new FlaggedEvent(TAG).markSticky());
            return true;
        } else if (isConnectedAndEnabled()) {
            return super.handleBackPressed();
        } else {
            return super.handleBackPressed();
        }


    }

    /**
     * Navigate toward the number pick screen with the country selected
     */
    protected void selectCountry(Country country) {


        // Two analytics events are sent for each selection: one carrying the ISO code as the
        // "Country" parameter, and one named after the ISO code.
        Bundle params = new Bundle();
        params.putString("Country", country.getIsoCode());
        FacebookAuthenticator.getInstance(getContext()).logEventWithBundle("Country Selected", params);

        TextMeUp.getEventBus().post(new AnalyticsEvent("number_country",
                new ArrayList<>(Arrays.asList("number", "batch")))
                .setName(country.getIsoCode())
                .putParam("country", country.getIsoCode()));

        // args is final because the app-settings callback captures it and adds "EXTRA_NPA" after
        // the request returns.
        final Bundle args = new Bundle();

        args.putString("EXTRA_COUNTRY_CODE", country.getIsoCode());
        args.putString("EXTRA_CALL_TYPE", TAG);
        // getAreaCodes reads selectedCountry, which the adapter callback sets just before this
        // method runs; for any country other than US or CA it stores null.
        args.putStringArrayList("EXTRA_AREA_CODES", getAreaCodes());

        // if applicable add nearestnpa to the arguments for reverse-picking
        if (country.getPrefixes() != null) {
            showProgressDialog(new ProgressDialogConfiguration(TAG).withMessageId(R.string.loading));

            CoreApiService.getAppSettings(new CallbackApiRequest(getContext(), null, new CoreApiCallback<AppSettingsResponse>() {
                @Override
                public void onSuccess(AppSettingsResponse data) {

                    String nearestNPA = data.getNearestNPA();
                    args.putString("EXTRA_NPA", nearestNPA);
                    showProgressDialog(new ProgressDialogConfiguration(TAG).dismiss());

                    ReversePickNumberFragment fragment = ReversePickNumberFragment.newInstance(args).setPendingId(targetId);
                    showFragment(fragment);
                }

                @Override
                public void onFailure(ApiError e) {
                    Log.e(TAG, "Navigation to " + ReversePickNumberFragment.TAG + " failed!");
                    showProgressDialog(new ProgressDialogConfiguration(TAG).dismiss());
                }
            }));
        } else {
            // Without prefixes the pick screen opens at once and has no "EXTRA_NPA" entry.
            ReversePickNumberFragment fragment = ReversePickNumberFragment.newInstance(args).setPendingId(targetId);
            showFragment(fragment);
        }
    }

    public ArrayList<String> getAreaCodes() {

        // Example: with selectedCountry "CA" (case ignored) and a non-empty caAreaCodes, that
        // stored list itself is returned. With an empty or null list the US check also fails, so
        // the result is null.
        if (selectedCountry.getIsoCode().equalsIgnoreCase("ca")) {

            if (caAreaCodes != null && caAreaCodes.size() > 0) {

                return caAreaCodes;
            }
        }
        if (selectedCountry.getIsoCode().equalsIgnoreCase("us")) {

            if (usAreaCodes != null && usAreaCodes.size() > 0) {
                return usAreaCodes;
            }
        }

        return null;
    }

    private void showFragment(ReversePickNumberFragment fragment) {
        if (fragment != null) {

            // Navigate
            final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out).addToBackStack(ReversePickNumberFragment.TAG);
            transaction.replace(isConnected() ? R.id.detail_container : R.id.master_container, fragment, ReversePickNumberFragment.TAG);

            // The host is cast to NewMainActivity2 when the cold-start check is true and to
            // NewMainActivity otherwise. If that host's canCommitTransactions is false, the
            // transaction is dropped and no navigation happens.
            if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                if (((NewMainActivity2) (getActivity())).canCommitTransactions) transaction.commit();
            } else if (((NewMainActivity) (getActivity())).canCommitTransactions) {
                transaction.commit();
            }
        }

    }

    @Subscribe
    public void onAvailableCountriesReceived(CountryListResponse response) {

        // The local country's prefixes are stored first, then any US or CA entry in the
        // international list overwrites them. Example: a local US entry with 3 prefixes and an
        // international US entry with 5 leave usAreaCodes holding those 5.
        if (response != null) {

            if (response.getLocal() != null) {
                if (response.getLocal().getIsoCode().equalsIgnoreCase("us")) {
                    usAreaCodes = new ArrayList<>(response.getLocal().getPrefixes());
                } else if (response.getLocal().getIsoCode().equalsIgnoreCase("ca")) {
                    caAreaCodes = new ArrayList<>(response.getLocal().getPrefixes());
                }

                // The message layout is only ever made visible here; nothing hides it again.
                if (response.getLocal().shouldShowMessage()) {

                    messageLayout.setVisibility(View.VISIBLE);
                }
            }

            if (response.getInternational() != null) {

                // new ArrayList copies each prefix list, so the stored area codes are separate
                // lists from the response's.
                for (Country country : response.getInternational()) {

                    if (country.getIsoCode().equalsIgnoreCase("us")) {

                        usAreaCodes = new ArrayList<>(country.getPrefixes());
                    } else if (country.getIsoCode().equalsIgnoreCase("ca")) {

                        caAreaCodes = new ArrayList<>(country.getPrefixes());
                    }
                }

                // The adapter is installed only when the international list is present. A response
                // carrying only a local country leaves the recycler view without an adapter.
                if (mRecyclerView != null) {
                    CountrySelectorAdapter adapter = CountrySelectorAdapter.create(getActivity(), response, new CountrySelectorAdapter.CountrySelectionListener() {
                        @Override
                        public void onCountrySelected(Country country) {
                            selectedCountry = country;
                            selectCountry(country);
                        }
                    });
                    mRecyclerView.setAdapter(adapter);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }

            }

        }
    }

}
