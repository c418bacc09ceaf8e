/*
 * Shows the available phone-number countries in a list. onCreate requests them from
 * PhoneNumberApiService, onCreateView inflates the selector layout itself and sets up the
 * RecyclerView, and the Otto subscriber fills it with a PNCountryAdapter once the response
 * arrives. getInstance hands out one shared instance held in a static field, so every caller gets
 * the same fragment and its state until it is destroyed; the next call then makes a new one.
 */
package com.renrofen.textme3.fragment.phone;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.fragment.BaseFragment;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.navigation.request.FABConfiguration;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.textme3.R;
import com.renrofen.textme3.adapter.phoneNumber.PNCountryAdapter;
import com.renrofen.textme3.api.phoneNumber.PhoneNumberApiService;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.GetAvailableCountryListRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetAvailableCountryListResponse;

import java.util.ArrayList;
import java.util.List;

public class PNRegionSelectionFragment extends BaseFragment {

    public static final String TAG = PNRegionSelectionFragment.class.getName();
    private RecyclerView mRecyclerView;
    private PNCountryAdapter mAdapter;

    /**
     * Filled on the first getInstance call and returned unchanged afterwards; onDestroy resets it.
     */
    private static PNRegionSelectionFragment sInstance;

    @Override
    public
    @NonNull
    FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {

        // The title is a literal string rather than a resource, and the floating action button is
        // hidden through setVisible(false, false).
        FragmentConfiguration fragmentConfiguration = new FragmentConfiguration()
                .withToolBarConfiguration(new ToolBarConfiguration(this)
                        .withTitle("New Number")
                        .withTitleColorId(R.color.white)
                        .withBackIcon())
                .withFABConfiguration(new FABConfiguration().setVisible(false, false));


        return fragmentConfiguration;
    }

    public PNRegionSelectionFragment() {

    }

    public static PNRegionSelectionFragment getInstance() {
        if (sInstance == null) {
            sInstance = new PNRegionSelectionFragment();
        }
        return sInstance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The response is delivered to onAvailableCountriesReceived; mRecyclerView may still be
        // null at that point, which the null check there covers.
        PhoneNumberApiService.getAvailableCountryList(new GetAvailableCountryListRequest(getActivity(), getBus()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates directly rather than through BaseFragment and looks the RecyclerView up by id,
        // so the layout must contain recycler_view.
        View view = inflater.inflate(R.layout.fragment_phone_number_selector, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // Recycler View
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // A view made again (back from the back stack) shows the countries already received
        if (mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }

        return view;
    }


    /**
     * Receive the list of all the available countries of phone numbers.
     *
     * @param response
     */
    @Subscribe
    public void onAvailableCountriesReceived(GetAvailableCountryListResponse response) {

        // "Local" entry if a local country is available, then "International"
        List<String> data = new ArrayList<>();

        if (response.getLocalCountry() != null) {
            data.add(getResources().getString(R.string.local_phone_number));
        }

        data.add(getResources().getString(R.string.international_phone_number));

        // The adapter is replaced on every response that has countries; without a bound view or a
        // country list nothing changes.
        if (mRecyclerView != null && response != null && response.getCountries() != null) {

            mAdapter = new PNCountryAdapter(getActivity(), response);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sInstance == this) {
            sInstance = null;
        }
    }

}
