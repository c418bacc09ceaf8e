/*
 * Shows the countries in which the user can get a new phone number, and then opens the
 * number-picking screen for the chosen one. onCreateView binds the views and sends a country-list
 * request, and the reply arrives on the bus as AvailableCountriesEvent.
 * onAvailableCountriesReceived keeps the US and CA prefix lists and fills the RecyclerView with an
 * adapter. Tapping a country sets selectedCountry and calls onCountrySelected, which logs
 * analytics, builds the arguments and opens ReversePickNumberFragment. When the country has
 * prefixes, it first fetches app settings to add the nearest NPA. onResume offers a retry when
 * offline and posts the toolbar setup to the bus.
 */
package com.renrofen.textme3.fragment.phone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.api.error.ApiError;
import com.renrofen.sdk.api.core.RequestQueue;
import com.renrofen.sdk.api.core.response.callback.ApiCallback;
import com.renrofen.sdk.authentication.provider.analytics.Analytics;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.ui.dialog.ProgressDialogConfig;
import com.renrofen.sdk.model.Country;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.util.network.NetworkUtil;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.activity.NewMainActivity;
import com.renrofen.textme3.adapter.phoneNumber.CountrySelectorAdapter;
import com.renrofen.textme3.api.phoneNumber.PhoneNumberApi;
import com.renrofen.textme3.api.phoneNumber.request.CountryListRequest;
import com.renrofen.textme3.api.phoneNumber.response.AvailableCountriesEvent;
import com.renrofen.textme3.fragment.reversesignup.AppSettingsRequest;
import com.renrofen.textme3.fragment.reversesignup.AppSettingsResponse;
import com.renrofen.textme3.fragment.reversesignup.ReversePickNumberFragment;
import com.renrofen.textme3.model.AnalyticsEvent2;
import com.renrofen.textme3.model.ScreenEvent;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lets the user choose the country of a new phone number
 */
public class GetNewPhoneNumberFragment extends BaseFragment2 {

    @Bind(com.facebook.ads.R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    @Bind(R.id.progress_indicator)
    protected View progressIndicator;

    /**
     * Set by the adapter's listener just before onCountrySelected runs, and read by getAreaCodes.
     * It survives recreation under "EXTRA_KEY_SELECTED_COUNTRY".
     */
    protected Country selectedCountry;

    public static final String TAG = "GetNewPhoneNumberFragment";

    // Request id passed on to the pick number screen
    private long requestId;

    /**
     * Both lists are copies of prefix lists taken from AvailableCountriesEvent, and they stay null
     * until that event arrives.
     */
    public ArrayList<String> usAreaCodes;
    public ArrayList<String> caAreaCodes;

    @Bind(R.id.message_layout)
    protected LinearLayout messageLayout;

    /**
     * Sets no arguments, so requestId stays 0 unless setRequestId is chained, as in
     * newInstance().setRequestId(id).
     */
    public static GetNewPhoneNumberFragment newInstance() {
        GetNewPhoneNumberFragment f = new GetNewPhoneNumberFragment();
        return f;
    }

    public GetNewPhoneNumberFragment setRequestId(long id) {
        this.requestId = id;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs before onCreateView, so a restored country is back in place before the list is
        // requested again.
        restoreState(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key must match the one that restoreState reads.
        outState.putParcelable("EXTRA_KEY_SELECTED_COUNTRY", selectedCountry);
        super.onSaveInstanceState(outState);
    }

    /**
     * Restores the selected country from the saved state
     *
     * @param savedInstanceState
     */
    protected void restoreState(Bundle savedInstanceState) {
        // The bundle is null on first creation. A bundle without the key leaves selectedCountry
        // unchanged.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("EXTRA_KEY_SELECTED_COUNTRY")) {
                this.selectedCountry = savedInstanceState.getParcelable("EXTRA_KEY_SELECTED_COUNTRY");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;

        view = inflater.inflate(R.layout.fragment_pn_country, container, false);
        // Must come before the next use of mRecyclerView, because the @Bind fields are only
        // assigned here. The country list requested next reaches onAvailableCountriesReceived
        // through the bus.
        safedkButterKnifeBind(this, view);

        // Assign layout manager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Load the available countries
        PhoneNumberApi.getAvailableCountryList(new CountryListRequest(getActivity(), getBus()));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Posts to TextMeUp.getBus(), not getBus(), and only in dual pane. The ScreenEvent carries
        // both the back-navigation and the dual-pane flags.
        if (isDualPane()) {
            safedkBusPost(TextMeUp.getBus(), new ScreenEvent(TAG).setBackNavigation().setDualPane());
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        ToolbarBuilder tb;

        // Check if the user has internet and propose retry
        if (!NetworkUtil.isConnected(getActivity())) {
            // Offline, no reply will come, so the spinner is hidden and an indefinite snackbar
            // offers a retry.
            progressIndicator.setVisibility(View.GONE);

            Snackbar.make(getView(), R.string.error_no_network, Snackbar.LENGTH_INDEFINITE).setAction(R.string.error_action_retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The retry shows the spinner again and resends the same request as
                    // onCreateView, without checking connectivity first.
                    progressIndicator.setVisibility(View.VISIBLE);

                    PhoneNumberApi.getAvailableCountryList(new CountryListRequest(getActivity(), getBus()));
                }
            }).show();
        }

        // Configure the toolbar into the activity
        tb = new ToolbarBuilder().setToolbar(toolbar);
        tb.setTitle(getActivity().getString(R.string.choose_country));

        // Three cases. Dual pane posts a ToolbarEvent that wraps the unbuilt builder. A tablet in
        // landscape posts a ToolbarEvent that wraps the built result. Any other device posts the
        // built result itself. Only the first two cases also call setupToolbar on this fragment's
        // own toolbar.
        if (isDualPane()) {
            safedkBusPost(getBus(), new ToolbarEvent(tb));
            setupToolbar(toolbar, null);
        } else if (DeviceUtils.isTablet(getContext()) && DeviceUtils.isLandscape()) {
            safedkBusPost(getBus(), new ToolbarEvent(tb.build()));
            setupToolbar(toolbar, null);
        } else {
            safedkBusPost(getBus(), tb.build());
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home (up) item goes through the same path as the back key. Any other item returns
        // false, so other handlers can take it.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // At the root screen, a ScreenEvent with back navigation is posted and the press counts as
        // handled. Otherwise the base class decides.
        if (isRootScreen()) {
            safedkBusPost(getBus(), new ScreenEvent(TAG).setBackNavigation());
            return true;
        } else if (isDualPane()) {
            return super.onBackPressed();
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * Post action on country selected
     *
     * @param country Country choosed by user
     */
    protected void onCountrySelected(Country country) {

        // The ISO code is logged twice: once as the "Country Selected" analytics event, and once
        // as an AnalyticsEvent2 posted on TextMeUp.getEventBus().
        Bundle bl = new Bundle();
        bl.putString("Country", country.getIsoCode());
        Analytics.getInstance(getContext()).logEvent("Country Selected", bl);
        safedkBusPost(TextMeUp.getEventBus(), new AnalyticsEvent2("number_country", new ArrayList<>(Arrays.asList("number", "batch"))).setValue(country.getIsoCode()).put("country", country.getIsoCode()));

        Bundle args = new Bundle();
        args.putString("EXTRA_COUNTRY_CODE", country.getIsoCode());
        args.putString("EXTRA_CALL_TYPE", TAG);
        // getAreaCodes reads selectedCountry, which the adapter listener sets before calling this
        // method. It puts null here for any country other than US or CA.
        args.putStringArrayList("EXTRA_AREA_CODES", getAreaCodes());

        // A country with a non-null prefix list waits for AppSettingsRequest so that EXTRA_NPA can
        // be added. A progress dialog shows in the meantime.
        if (country.getPrefixes() != null) {
            // Get the nearest country NPA
            showProgressDialog(new ProgressDialogConfig(TAG).setMessageResId(R.string.loading));
            // The arguments bundle is captured by the anonymous callback, so the NPA is added to
            // the same bundle that already holds the country code and area codes.
            final Bundle finalBl = args;

            RequestQueue.add(new AppSettingsRequest(getContext(), null, new ApiCallback<AppSettingsResponse>() {
                @Override
                public void onSuccess(AppSettingsResponse model) {
                    AppSettingsResponse appSettingsResponse = model;
                    finalBl.putString("EXTRA_NPA", appSettingsResponse.getNearestNpa());


                    showProgressDialog(new ProgressDialogConfig(TAG).build());
                    // Both this path and the no-prefix path pass requestId on to the pick screen.
                    showPickNumberFragment(ReversePickNumberFragment.newInstance(finalBl).setRequestId(requestId));

                }

                @Override
                public void onError(ApiError error) {
                    // On error the user stays on the country list. Only the log line and the
                    // progress-dialog call run, and no navigation happens.
                    Log.e(TAG, "Navigation to " + ReversePickNumberFragment.TAG + " failed!");

                    showProgressDialog(new ProgressDialogConfig(TAG).build());

                }
            }));
        } else {
            // Without prefixes the pick screen opens at once, and its arguments carry no
            // EXTRA_NPA.
            ReversePickNumberFragment fragment = ReversePickNumberFragment.newInstance(args).setRequestId(requestId);
            showPickNumberFragment(fragment);
        }
    }

    /**
     * Matches the ISO code case-insensitively. For example, "Ca" with a non-empty caAreaCodes
     * returns that list. An empty or null list gives null, and so does any other code such as
     * "fr".
     */
    public ArrayList<String> getAreaCodes() {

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

    private void showPickNumberFragment(ReversePickNumberFragment fragment) {
        // A null fragment skips the whole transaction.
        if (fragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // The animations follow setCustomAnimations' order of enter, exit, pop-enter and
            // pop-exit. The back-stack entry under ReversePickNumberFragment.TAG lets back return
            // to this list.
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                    .addToBackStack(ReversePickNumberFragment.TAG);
            // isDetailLayout picks detail_container or master_container. The wrapper would leave
            // the transaction unchanged for a null fragment, but that case was already excluded
            // above.
            safedkFragmentTransactionReplace(transaction, isDetailLayout() ? R.id.detail_container : R.id.master_container, fragment, ReversePickNumberFragment.TAG);
            // Commits only while the host NewMainActivity's canCommit flag is set. Otherwise no
            // commit is made, and the cast assumes that the host is a NewMainActivity.
            if(((NewMainActivity)getActivity()).canCommit) {
                transaction.commit();
            }
        }

    }

    /**
     * Called when the available countries are received.
     * Stores the US and CA area codes and populates the recyclerview.
     *
     * @param event Containing the countries the user can select
     */
    @Subscribe
    public void onAvailableCountriesReceived(AvailableCountriesEvent event) {
        // A null event is ignored.
        if (event != null) {

            if (event.getCountry() != null) {

                // The single-country part of the event stores its prefixes by ISO code. Its
                // shouldShowMessage can only reveal messageLayout; nothing here hides it again.
                if (event.getCountry().getIsoCode().equalsIgnoreCase("us")) {
                    usAreaCodes = new ArrayList<>(event.getCountry().getPrefixes());
                } else if (event.getCountry().getIsoCode().equalsIgnoreCase("ca")) {
                    caAreaCodes = new ArrayList<>(event.getCountry().getPrefixes());
                }

                if (event.getCountry().shouldShowMessage()) {
                    messageLayout.setVisibility(View.VISIBLE);
                }
            }

            if (event.getCountries() != null) {

                // This loop runs after the single-country branch, so a US or CA entry in the list
                // replaces the prefixes stored just above.
                for (Country country : event.getCountries()) {
                    if (country.getIsoCode().equalsIgnoreCase("us")) {
                        usAreaCodes = new ArrayList<>(country.getPrefixes());
                    }
                    if (country.getIsoCode().equalsIgnoreCase("ca")) {
                        caAreaCodes = new ArrayList<>(country.getPrefixes());
                    }
                }

                // Check if the recycler view exists
                if (mRecyclerView != null) {
                    // Assign adapter
                    CountrySelectorAdapter adapter = CountrySelectorAdapter.create(getActivity(), event, new CountrySelectorAdapter.CountrySelectedListener() {
                        @Override
                        public void onCountrySelected(Country country) {

                            // Set before the call so that getAreaCodes sees the tapped country.
                            // The qualified GetNewPhoneNumberFragment.this is needed because an
                            // unqualified onCountrySelected would resolve to the listener's own
                            // method.
                            selectedCountry = country;

                            GetNewPhoneNumberFragment.this.onCountrySelected(country);

                        }
                    });

                    mRecyclerView.setAdapter(adapter);
                    // The list becomes visible only once it has an adapter.
                    mRecyclerView.setVisibility(View.VISIBLE);

                }

            }

        }

    }

      public static void safedkButterKnifeBind(Object target, View view)
      {
      	Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
      	if (!DexBridge.isSDKEnabled("butterknife"))
      		return;
      	StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
      	ButterKnife.bind(target, view);

      	StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }


      /**
       * Unlike the other wrappers, this one has no SDK check or timing. A null fragment returns
       * the transaction unchanged.
       */
      public static FragmentTransaction safedkFragmentTransactionReplace(FragmentTransaction transaction, int containerViewId, Fragment fragment, String tag)
      {
      	Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->replace(ILandroid/support/v4/app/Fragment;Ljava/lang/String;)Landroid/support/v4/app/FragmentTransaction;");
      	if (fragment == null)
      		return transaction;
      	return transaction.replace(containerViewId, fragment, tag);
    }


      /**
       * When the Otto SDK is disabled, the event is not posted at all, so nothing reaches the bus:
       * no toolbar, screen or analytics event.
       */
      public static void safedkBusPost(Bus bus, Object event)
      {
      	Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
      	if (!DexBridge.isSDKEnabled("com.squareup.otto"))
      		return;
      	StartTimeStats.getInstance().startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
      	bus.post(event);

      	StartTimeStats.getInstance().stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

}
