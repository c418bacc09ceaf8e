/*
 * Shows a searchable list of countries read from the bundled countries.json asset, sorted by name,
 * with recently picked countries placed at the top. onCreateView builds the list and adapter,
 * onActivityCreated wires item clicks, onResume configures the toolbar, and onCreateOptionsMenu
 * attaches a search action whose query filters the adapter. A click pops the back stack, posts a
 * CountrySelectedEvent and an analytics event, and records the ISO code in a comma-separated
 * history kept in the session preferences. Toolbar, menu and event handling differ when the
 * fragment is shown as a dialog. Bus posts and view binding go through static wrappers that time
 * each call and skip it when DexBridge reports the SDK disabled.
 */
package com.renrofen.sdk.impl.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.renrofen.sdk.base.feature.menu.action.search.SearchListener;
import com.renrofen.sdk.base.feature.menu.action.search.SearchMenuBuilder;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.event.country.CountrySelectedEvent;
import com.renrofen.sdk.model.Country;
import com.renrofen.sdk.util.AssetUtils;
import com.renrofen.sdk.widget.list.adapter.country.CountryAdapter;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.analytics.AnalyticsEvent2;
import com.renrofen.textme3.session.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryListFragment extends BaseFragment2 {

    public static final String tag = CountryListFragment.class.getName();

    /**
     * ISO codes of recent selections, oldest first, as stored under the preference key
     * COUNTRY_PICKER_HISTORY_LIST. It stays null until history is loaded or first saved.
     */
    private ArrayList<String> history;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Instantiate new instance of the fragment
     *
     * @return a new fragment
     */
    public static CountryListFragment newInstance() {
        CountryListFragment f = new CountryListFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.renrofen.textme3.R.layout.fragment_country_list, container, false);

        // Binding must happen here so that onResume and onCreateOptionsMenu can read toolbar. When
        // butterknife is disabled, the wrapper returns without binding.
        bindViews(this, view);

        // Get a full list of available countries
        JSONObject json;
        JSONArray jsonCountries;
        try {
            // Every entry in the countries array must carry isoCode and countryCode. Malformed
            // JSON or a missing key throws JSONException, which is only printed. That leaves
            // countries null, or holding only the entries parsed before the failure.
            json = new JSONObject(AssetUtils.readAsset(getActivity(), "countries.json"));
            jsonCountries = json.getJSONArray("countries");
            JSONObject jc;
            countries = new ArrayList<Country>();
            int countryCount = jsonCountries.length();
            Country c;
            for (int index = 0; index < countryCount; index++) {
                jc = jsonCountries.getJSONObject(index);
                c = new Country(jc.getString("isoCode"), jc.getInt("countryCode"));
                countries.add(c);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // check that we actually have countries to act upon
        if (countries != null) {

            // Sort the whole list using country name in increasing order
            Collections.sort(countries, new Comparator<Country>() {
                @Override
                public int compare(Country a, Country b) {
                    return compareCountries(a, b);
                }

                public int compareCountries(Country a, Country b) {
                    // String.compareTo orders by UTF-16 code unit, so the sort is case-sensitive
                    // and not locale-aware.
                    return a.getName().compareTo(b.getName());
                }
            });

            this.history = loadHistory();
            // Each stored code is inserted at position 0. With history [FR, DE, US], oldest first,
            // the list therefore starts US, DE, FR, putting the newest pick on top. These rows are
            // extra copies ahead of the sorted list, so a country can appear twice.
            if (this.history != null && !this.history.isEmpty()) {
                for (String styleName : history) {
                    Country styleCountry = Country.fromIsoCode(styleName);
                    // The same prefix literal is passed to the CountryAdapter constructor below,
                    // so the two must be changed together.
                    styleCountry.setName("history_prefix_" + styleCountry.getName());
                    countries.add(0, styleCountry);
                }
            }
            adapter = new CountryAdapter(getActivity(), 0, countries, "history_prefix_");
            setListAdapter(adapter);
        }

        setHasOptionsMenu(true);
        return view;
    }

    private CountryAdapter adapter;
    private ArrayList<Country> countries;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The key matches the one written in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("EXTRA_KEY_COUNTRY_LIST")) {
            countries = savedInstanceState.getParcelableArrayList("EXTRA_KEY_COUNTRY_LIST");
        }

        if (getListView() != null) {
            getListView().setFastScrollEnabled(true);
            getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Consumption of any event means hide the keyboard
                    if (view != null) {
                        // The search field may hold focus, so the soft keyboard is closed before
                        // the list goes away.
                        InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // The item is taken from the adapter rather than from countries, so the
                    // position refers to the filtered rows, including history rows, that are shown
                    // on screen.
                    Country country = (Country) adapter.getItem(position);

                    // The pop is synchronous and runs before the selection event is posted, so
                    // subscribers see the back stack already unwound.
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                    postToBus(getEventBus(), new CountrySelectedEvent(country));

                    // Storing the pick moves its ISO code to the newest end of the history.
                    rememberCountry(country);
                    postToBus(TextMeUp.getAnalyticsBus(),
                            new AnalyticsEvent2("country_select").addAttribute("country", country.getIsoCode()));
                }
            });
        } else {
            Log.e(tag, "listView is null");
        }

    }

    private void rememberCountry(Country country) {
        if (country != null) {
            String isoCode = country.getIsoCode();
            saveHistory(isoCode);
        }
    }

    // --------------------------
    // Persistence Helper
    // --------------------------////

    /**
     * Save history in the application's preferences.
     *
     * @param styleName
     */
    private void saveHistory(String styleName) {
        // The editor comes from preferences for the current activity, while loadHistory reads them
        // through the application context from TextMeUp.
        SharedPreferences.Editor editor = SessionManager.getInstance().getPreferences(getActivity()).edit();
        if (history == null)
            history = new ArrayList<String>(1);

        // Remove duplicate if any
        if (history.contains(styleName))
            history.remove(styleName);

        // Remove older if reaching limit
        while (history.size() > 4) {
            // Trimming runs before the append, removing from the front, where the oldest codes
            // sit.
            history.remove(history.remove(0));
        }
        history.add(styleName);
        // With history [A, B] and pick C, the stored value becomes "A,B,C", which loadHistory
        // splits back on commas.
        editor.putString("COUNTRY_PICKER_HISTORY_LIST", TextUtils.join(",", history));
        // commit writes synchronously and returns only after the preferences are persisted.
        editor.commit();
    }

    private ArrayList<String> loadHistory() {
        String hs;

        // With no attached activity nothing is read, and the caller treats null as having no
        // history.
        if (getActivity() == null)
            return null;
        // No session? No history
        if (SessionManager.getInstance() != null)
            hs = SessionManager.getInstance().getPreferences(TextMeUp.getContext()).getString("COUNTRY_PICKER_HISTORY_LIST", null);
        else {
            hs = "";
        }

        // convert the history list string into the array of string
        if (TextUtils.isEmpty(hs)) {
            // TextUtils.isEmpty covers both an absent preference and the no-session case, so
            // either one yields null.
            return null;
        } else {
            // A stored value "FR,DE" becomes the list [FR, DE]. Wrapping Arrays.asList in an
            // ArrayList lets saveHistory add and remove entries.
            return new ArrayList<String>(Arrays.asList(hs.split(",")));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // toolbar is set only if binding ran in onCreateView, and the builder receives whatever
        // value is there.
        ToolbarBuilder builder = new ToolbarBuilder().withToolbar(toolbar)
                .withTitle(com.renrofen.textme3.R.string.fragment_country_list_title).configure();

        // As a dialog, the builder is posted wrapped in a ToolbarEvent
        if (getShowsDialog()) {
            // In dialog mode the builder is wrapped in a ToolbarEvent, and otherwise the builder
            // itself is posted. Otto dispatches by event type, so UI-bus subscribers receive the
            // two cases separately.
            postToBus(TextMeUp.getUiBus(), new ToolbarEvent(builder));
        } else {
            postToBus(TextMeUp.getUiBus(), builder);
        }

    }

    public SearchListener createSearchListener() {
        return new SearchListener() {

            @Override
            public void onQueryTextChange(String query) {
                // The listener reaches the adapter through getListAdapter, so a query typed before
                // an adapter is set is ignored.
                if (getListAdapter() != null)
                    ((CountryAdapter) getListAdapter()).filter(query);
            }

            @Override
            public void onMenuItemCollapse(MenuItem item) {
            }

            @Override
            public void onMenuItemExpand(MenuItem item) {
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The builder is created before the branch, so both paths attach the same search listener
        // with white coloring.
        SearchMenuBuilder builder = new SearchMenuBuilder(com.renrofen.textme3.R.id.menu_search, createSearchListener(), true)
                .withColor(com.renrofen.textme3.R.color.white);
        if (getShowsDialog()) {
            // In dialog mode the menu is inflated onto the fragment's own toolbar instead of the
            // options menu passed in.
            inflateToolbarMenu(toolbar, com.renrofen.textme3.R.menu.menu_country_list);
            builder.attach(getActivity(), toolbar.getMenu());
        } else {
            inflater.inflate(com.renrofen.textme3.R.menu.menu_country_list, menu);
            builder.attach(getActivity(), menu);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a non-null list is saved, so onActivityCreated finds the key only when a country
        // list was built.
        if (countries != null) {
            outState.putParcelableArrayList("EXTRA_KEY_COUNTRY_LIST", countries);
        }
        super.onSaveInstanceState(outState);
    }

    // SafeDK-measured ButterKnife binding; skipped when the SDK is disabled
    public static void bindViews(Object target, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // An early return leaves the @Bind fields unset.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, view);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    // SafeDK-measured Otto post; skipped when the SDK is disabled
    public static void postToBus(Bus bus, Object event) {
        // The log line is written before the enabled check, so it appears even when nothing is
        // posted.
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // Otto delivers the event to the subscribers for its type that are registered on the given
        // bus.
        bus.post(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

}
