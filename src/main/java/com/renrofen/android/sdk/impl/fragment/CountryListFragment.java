/*
 * Lets the user pick a country from a list parsed from the countries.json asset, sorted by name,
 * with a search menu item that filters the adapter. withEnabledPrefixes and withListener configure
 * the fragment before its view is created. The prefixes both go to the adapter and decide in
 * isSupported whether a tap is accepted. A supported tap goes to the listener when one is set,
 * otherwise to a CountrySelectedEvent on the fragment's bus. An unsupported tap shows a toast. The
 * parsed list is written to and read back from the instance state.
 */
package com.renrofen.android.sdk.impl.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.feature.menu.MenuDeclaration;
import com.renrofen.android.sdk.base.feature.menu.item.search.SearchMenuItem;
import com.renrofen.android.sdk.base.feature.menu.item.search.SearchMenuItemListener;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.fragment.BaseListFragment;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.model.Country;
import com.renrofen.android.sdk.navigation.event.CountrySelectedEvent;
import com.renrofen.android.sdk.util.JsonUtil;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.widget.list.adapter.impl.CountryArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryListFragment extends BaseListFragment {

	/**
	 * Information key used to store the country list
	 */
	private static final String EXTRA_KEY_COUNTRY_LIST = "EXTRA_KEY_COUNTRY_LIST";

	
	public static final String TAG = CountryListFragment.class.getName();
	private ArrayList<Country> mCountries;
	
	private static final String REGION_CODE_ANTARCTIC					   = "AQ";
	private static final String REGION_CODE_BOUVIER_ISLAND 				   = "BV";
	private static final String REGION_CODE_FRENCH_SOUTHERN_TERRITORIES    = "TF";
	private static final String REGION_CODE_MC_DONALDS_ISLANDS             = "HM";
	private static final String REGION_CODE_PITCOINS_ISLANDS               = "PN";
	private static final String REGION_CODE_SOUTHERN_GEORGIA               = "GS";
	private static final String REGION_CODE_US_MINOR_OUTLING_ISLANDS       = "UM";

	private CountryListFragmentListener mListener;
	
	private CountryArrayAdapter mCountryArrayAdapter;

	/**
	 * Entries are compared as "+" followed by the numeric country code, for example "+44"; a null
	 * or empty list enables every country.
	 */
	private List<String> mEnabledPrefixes;

	private List<String> mExcludedRegionCodes;
	
	public CountryListFragment() {
	}
	public static CountryListFragment newInstance() {
		return new CountryListFragment();
	}
	
	
	/**
	 * List of prefixes that needs to be enabled
	 * @param enabledPrefixes the prefixes to enable
	 * @return this 
	 */
	public CountryListFragment withEnabledPrefixes(List<String> enabledPrefixes) {
		this.mEnabledPrefixes = enabledPrefixes;
		return this;
	}
	
	
	public CountryListFragment withListener(CountryListFragmentListener listener) {
		this.mListener = listener;
		return this;
	}

	@NonNull
	@Override
	public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {

		return new FragmentDeclaration()
				.withLayoutId(R.layout.fragment_country_list)
				.withMenu(new MenuDeclaration(R.menu.menu_country_list)
						.withMenuItems(new SearchMenuItem(R.id.menu_search, new SearchMenuItemListener() {
							// Each change of the search term is forwarded to the adapter. The null
							// check matters because no adapter exists when the JSON failed to
							// load.
							@Override
							public void onSearchTermChanged(String searchTerm) {
								if (getListAdapter() != null) {
									((CountryArrayAdapter) getListAdapter()).setFilter(searchTerm);
								}
							}
							@Override
							public void onMenuItemActionExpand(MenuItem item) {
							}
							@Override
							public void onMenuItemActionCollapse(MenuItem item) {
							}
						}, true)));
	}

	@NonNull
	@Override
	public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {
		return new FragmentConfiguration()
				.withToolBarConfiguration(new ToolBarConfiguration(this)
						.withTitleId(R.string.fragment_country_list_title)
						.withTitleColorId(R.color.white)
						.withBackIcon());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		try {
			// The asset must hold an object with a "countries" array whose entries look like
			// {"isoCode":"FR","countryCode":33}. A missing field throws JSONException, which is
			// only logged.
			JSONObject jsonObject = new JSONObject(JsonUtil.loadJSONFromAsset(getActivity(), "countries.json"));

			JSONArray jsonCountries = jsonObject.getJSONArray("countries");
			// The list is rebuilt from the asset on every view creation, replacing any restored
			// copy. If parsing stops partway through the array, the list keeps only the entries
			// added so far.
			mCountries = new ArrayList<>();

			JSONObject jsonCountry;
			int countryCount = jsonCountries.length();
			for (int i = 0; i < countryCount; i++) {
				jsonCountry = jsonCountries.getJSONObject(i);
				mCountries.add(new Country(jsonCountry.getString("isoCode"), jsonCountry.getInt("countryCode")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		if (mCountries != null) {
			// Sorted by getName with String.compareTo, which is case-sensitive, so uppercase names
			// sort before lowercase ones.
			Collections.sort(mCountries, new Comparator<Country>() {
				@Override
				public int compare(Country lhs, Country rhs) {
					return lhs.getName().compareTo(rhs.getName());
				}
			});
			// The prefixes are read once, here; calling withEnabledPrefixes after the view exists
			// does not reach this adapter, though isSupported still sees the new value.
			mCountryArrayAdapter = new CountryArrayAdapter(getActivity(), 0, mEnabledPrefixes, mCountries);
			setListAdapter(mCountryArrayAdapter);
		}
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ListView listView = getListView();
		if (listView != null) {
			getListView().setFastScrollEnabled(true);

			getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The item is taken from the adapter, not from mCountries, so the cast relies
					// on the adapter holding Country objects.
					Country country = (Country) mCountryArrayAdapter.getItem(position);
					// The listener takes precedence: exactly one of the listener and the bus
					// receives the selection, never both.
					if (isSupported(country)) {
						if (mListener != null) {
							mListener.onCountrySelected(country);
						} else {
							getBus().post(new CountrySelectedEvent(country));
						}
					} else {
						// Show an error
						Toast.makeText(getActivity(), "Unsupported destination", Toast.LENGTH_SHORT).show();
					}
				}
			});
		} else {
			Log.e(TAG, "listView is null");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Keep the country list
		if (mCountries != null) {
			// Stored only when parsing produced a list, so a failed load saves nothing under this
			// key.
			outState.putParcelableArrayList(EXTRA_KEY_COUNTRY_LIST, mCountries);
		}

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Both checks are needed because the bundle can be null and can lack the key when the save
		// above stored nothing.
		if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_KEY_COUNTRY_LIST)) {
			mCountries = savedInstanceState.getParcelableArrayList(EXTRA_KEY_COUNTRY_LIST);
		}
	}

	public boolean isSupported(@NonNull Country aCountry) {
		boolean isSupported = false;

		// For example, with prefixes ["+1","+44"], a country with code 44 builds "+44", matches,
		// and is supported; code 33 builds "+33" and is rejected.
		if (mEnabledPrefixes == null || mEnabledPrefixes.size() == 0 || mEnabledPrefixes.contains("+"+aCountry.getCountryCode())) {
			isSupported = true;
		}

		return isSupported;
	}
	
	/**
	 * Lets the owner receive a selection directly instead of through the bus.
	 */
	public interface CountryListFragmentListener {
		void onCountrySelected(@NonNull Country aCountry);
	}
}
