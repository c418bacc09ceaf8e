/*
 * Shows a carrier list from one shared fragment instance and reports the carrier the user taps.
 * Callers first obtain the instance with getInstance, then pass a Bundle to args, which stores the
 * parcelable carrier list on that instance. onActivityCreated builds the adapter from the stored
 * list. A tap pops the parent back stack and then posts a CarrierSelectedEvent on the
 * application's activity bus. The toolbar shows a title and a back icon, and the balance banner is
 * set invisible.
 */
package com.renrofen.android.sdk.impl.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.fragment.BaseListFragment;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.model.Carrier;
import com.renrofen.android.sdk.navigation.event.CarrierSelectedEvent;
import com.renrofen.android.sdk.navigation.request.BalanceBannerConfiguration;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.widget.list.adapter.impl.CarrierArrayAdapter;

import java.util.ArrayList;

/**
 * {@link BaseListFragment} implementation that shows a list of carrier
 */
public class CarrierListFragment extends BaseListFragment {

	/**
	 * Key under which args expects an ArrayList of Carrier parcelables.
	 */
	public static final String EXTRA_KEY_PARCELABLE_ARRAY_LIST_CARRIER = "EXTRA_KEY_PARCELABLE_ARRAY_LIST_CARRIER";

	/**
	 * TAG
	 */
	public static final String TAG = CarrierListFragment.class.getName();

	/**
	 * Carriers list to show
	 */
	private ArrayList<Carrier> mCarriers = new ArrayList<>();

	/**
	 * The shared instance
	 */
	private static CarrierListFragment sInstance;

	/**
	 * Default constructor
	 */
	public CarrierListFragment() {
	}

	/**
	 * Retrieve the shared instance
	 * 
	 * @return the shared instance
	 */
	public static CarrierListFragment getInstance() {
		// Created lazily, and the same object is returned on later calls until it is destroyed,
		// so the stored carrier list survives between uses until then.
		if (sInstance == null) {
			sInstance = new CarrierListFragment();
		}

		return sInstance;
	}

	/**
	 * Retrieve the arguments and store them
	 * @param args
	 * @return the shared instance
     */
	public static CarrierListFragment args(Bundle args) {
		// args does not create the instance, so getInstance must have run first. A null bundle, or
		// one without the key, leaves the previously stored list in place.
		if(args != null) {
			if (args.containsKey(EXTRA_KEY_PARCELABLE_ARRAY_LIST_CARRIER)) {
				sInstance.mCarriers = args.getParcelableArrayList(EXTRA_KEY_PARCELABLE_ARRAY_LIST_CARRIER);
			}
		}
		return sInstance;
	}

	@NonNull
	@Override
	public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {
		return new FragmentConfiguration()
				.withToolBarConfiguration(new ToolBarConfiguration(this)
						.withTitleId(R.string.fragment_carrier_list_title)
						.withTitleColorId(R.color.white)
						.withBackIcon())
				.withBalanceBannerConfiguration(new BalanceBannerConfiguration().invisible());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_carrier_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getListView().setFastScrollEnabled(true);

		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The back stack is popped first, and the event carrying the tapped carrier is
				// posted afterwards.
				CarrierListFragment.this.popParentBackStack();
				AbstractBaseApplication.getActivityBus().post(new CarrierSelectedEvent((Carrier) getItem(position)));
			}
		});

		// A null list, for example when the bundle held null under the key, means no adapter is
		// set and the list stays empty.
		if (mCarriers != null) {
			setListAdapter(new CarrierArrayAdapter(getActivity(), 0, mCarriers));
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
