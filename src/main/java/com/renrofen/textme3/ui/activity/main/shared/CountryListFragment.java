/*
 * Country picker. onCreateView parses the bundled countries.json asset into Country objects and
 * sorts them by name. It then puts recently picked countries at the top of the list; these are
 * read from a comma-separated string of ISO codes in the user's preferences and have their names
 * prefixed. Tapping a row hides the keyboard, pops the back stack and posts the country on the
 * event bus. It also moves the country to the end of the saved history and logs an analytics
 * event. The toolbar and search menu are set up one way when shown as a dialog and another way
 * otherwise, and search text filters the adapter.
 */
package com.renrofen.textme3.ui.activity.main.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.CountryHolder;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.entity.Country;
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.ui.activity.base.fragment.ListHostFragment;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.picker.CountryAdapter;
import com.renrofen.textme3.ui.custom.view.menu.item.search.SearchMenuItem;
import com.renrofen.textme3.ui.custom.view.menu.item.search.SearchMenuListener;
import com.renrofen.textme3.util.auth.AssetUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that displays a list of countries
 */
public class CountryListFragment extends ListHostFragment {

    public static final String TAG = CountryListFragment.class.getName();

    /**
     * This is put in front of each history entry's name. The same string is handed to
     * CountryAdapter with the list.
     */
    public static final String COUNTRY_HISTORY_PREFIX = "history_prefix_";

    private CountryAdapter listAdapter;

    private static final String KEY_COUNTRY_LIST = "EXTRA_KEY_COUNTRY_LIST";

    /**
     * Holds the sorted countries with any history rows at the front. It is saved in
     * onSaveInstanceState and read back in onActivityCreated.
     */
    private ArrayList<Country> countries;

    /**
     * ISO codes of recent picks, oldest first and newest last. It is null when nothing is stored.
     */
    private ArrayList<String> countryHistory;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Create a new instance of this fragment.
     *
     * @return A new instance of fragment CountryListFragment.
     */
    public static CountryListFragment newInstance() {
        return new CountryListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_country_list, container, false);

        ButterKnife.bind(this, view);

        // Any JSONException only prints a stack trace. If the failure comes before the list is
        // created, countries stays null and no adapter is set; a failure partway through keeps the
        // entries parsed so far.
        try {
            // Load countries
            String jsonString = AssetUtils.readAssetFile(getActivity(), "countries.json");

            JSONObject json = new JSONObject(jsonString);
            JSONArray jsonArray = json.getJSONArray("countries");
            countries = new ArrayList<>();

            for (int i = 0, count = jsonArray.length(); i < count; i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                // Each entry must have isoCode and an integer countryCode, or getString or getInt
                // throws and parsing stops.
                countries.add(new Country(jo.getString("isoCode"), jo.getInt("countryCode")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (countries != null) {

            // Sort countries
            Collections.sort(countries, new Comparator<Country>() {
                @Override
                public int compare(Country lhs, Country rhs) {
                    return lhs.getName().compareTo(rhs.getName());
                }
            });
            countryHistory = loadHistory();
            // An empty saved string gives null here, so no history rows are added.
            if(countryHistory != null && !countryHistory.isEmpty()){
                // Put history entries on top of the list
                for (String isoCode : countryHistory){
                    Country c = Country.getFromIso(isoCode);
                    // The prefix marks the row as a history row, in addition to its sorted entry
                    // further down.
                    c.setName(COUNTRY_HISTORY_PREFIX + c.getName());
                    countries.add(0, c);
                }
            }
            listAdapter = new CountryAdapter(getActivity(), 0, countries, COUNTRY_HISTORY_PREFIX);
            setListAdapter(listAdapter);
        }

        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assigning countries here does not change the list the adapter was given in onCreateView.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_COUNTRY_LIST)) {
                countries = savedInstanceState.getParcelableArrayList(KEY_COUNTRY_LIST);
            }
        }

        if (getListView() != null) {
            getListView().setFastScrollEnabled(true);
            getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (view != null) {
                        // Hides the keyboard that the search field may have opened.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // The row is read from the adapter rather than from countries, so the position
                    // matches what is currently shown after filtering.
                    final Country country = (Country) listAdapter.getItem(position);
                    // The picker is removed synchronously before the selection is posted, so
                    // subscribers act after it has closed.
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                    getBus().post(new CountryHolder(country));
                    onCountrySelected(country);

                    // Track usage
                    TextMeUp.getTrackingBus().post(new AnalyticsEvent("country_select")
                            .putParam("country", country.getIsoCode()));
                }
            });
        } else {
            Log.e(TAG, "listView is null");
        }
    }

    /**
     * Countries history persistence
     *
     * @param country the selected country
     */
    private void onCountrySelected(Country country) {
        // A null country leaves the history unchanged.
        if(country != null) {
            // Save to history
            saveToHistory(country.getIsoCode());
        }
    }

    /**
     * Country (iso) persistence to history
     * @param iso the iso code of the country
     */
    private void saveToHistory(String iso){
        SharedPreferences preferences = User.getShared().getPreferences(getActivity());
        SharedPreferences.Editor editor = preferences.edit();
        // Same preference key as in loadHistory.
        final String PREFERENCES_COUNTRY_PICKER_HISTORY = "COUNTRY_PICKER_HISTORY_LIST";
        final int PREFERENCES_COUNTRY_PICKER_HISTORY_MAX = 4;
        if(countryHistory == null){
            countryHistory = new ArrayList<>(1);
        }
        // Removing the code first means a repeat pick moves to the end instead of appearing twice.
        countryHistory.remove(iso);
        // This trims the oldest entries while there are more than four, and the new code is then
        // added. For example, A,B,C,D,E followed by a pick of F loses A and becomes B,C,D,E,F, so
        // at most five entries are kept.
        while (countryHistory.size() > PREFERENCES_COUNTRY_PICKER_HISTORY_MAX){
            countryHistory.remove(countryHistory.remove(0));
        }
        countryHistory.add(iso);

        // Joined with commas so that loadHistory can split it back on the same separator.
        String serialized = TextUtils.join(",", countryHistory);

        editor.putString(PREFERENCES_COUNTRY_PICKER_HISTORY, serialized);
        // apply writes the preferences in the background without blocking the click handler.
        editor.apply();
    }

    /**
     * Load the countries picker history into ArrayList<String> containing the iso countries codes
     *
     * @return the history, or null if there is none
     */
    private ArrayList<String> loadHistory() {
        // Without an attached activity there is no history to show, so null is returned.
        if(getActivity() == null){
            return null;
        }
        final String PREFERENCES_COUNTRY_PICKER_HISTORY = "COUNTRY_PICKER_HISTORY_LIST";
        String serializedHistory = "";

        // If there is no shared user, serializedHistory stays empty and the method returns null
        // below.
        if(User.getShared() != null) {
            serializedHistory = User.getShared().getPreferences(TextMeUp.getAppContext()).getString(PREFERENCES_COUNTRY_PICKER_HISTORY, null);
        }

        if (TextUtils.isEmpty(serializedHistory)) {
            return null;
        }

        // Arrays.asList is fixed-size, so it is copied into an ArrayList that saveToHistory can
        // add to and remove from.
        ArrayList<String> historyList = new ArrayList<>(Arrays.asList(serializedHistory.split(",")));

        return historyList;
    }


    @Override
    public void onResume() {
        super.onResume();

        ToolbarConfiguration configuration = new ToolbarConfiguration()
                .withToolbar(toolbar)
                .withTitle(R.string.fragment_country_list_title)
                .withBackButton();
        // A dialog has no host toolbar, so the configuration is wrapped for the detail toolbar.
        if (getShowsDialog()) {
            TextMeUp.getUiBus().post(new DetailFragmentToolbarConfiguration(configuration));
        } else {
            TextMeUp.getUiBus().post(configuration);
        }

    }

    /**
     * Only query changes matter: each one filters the current adapter, and expanding or collapsing
     * the search item does nothing.
     */
    public SearchMenuListener createSearchListener() {
        return new SearchMenuListener() {

            @Override
            public void onMenuItemExpanded(MenuItem menuItem) {
            }

            @Override
            public void onMenuItemCollapsed(MenuItem menuItem) {
            }

            @Override
            public void onQueryChanged(String query) {
                if (getListAdapter() != null) {
                    CountryAdapter adapter = (CountryAdapter) getListAdapter();
                    adapter.applyFilter(query);
                }
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        SearchMenuItem searchMenuItem = new SearchMenuItem(R.id.menu_search, createSearchListener(), true)
                .setColorId(com.renrofen.textme3.R.color.white);

        // As a dialog, the menu goes onto the fragment's own toolbar; otherwise it is inflated
        // into the menu the host passes in.
        if (getShowsDialog()) {
            setupToolbar(toolbar, R.menu.menu_country_list);
            searchMenuItem.bindMenu(getActivity(), toolbar.getMenu());
        } else {
            inflater.inflate(R.menu.menu_country_list, menu);
            searchMenuItem.bindMenu(getActivity(), menu);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved when parsing failed and the list was never created.
        if (countries != null) {
            outState.putParcelableArrayList(KEY_COUNTRY_LIST, countries);
        }
        super.onSaveInstanceState(outState);
    }

}
