/*
 * Hosts a pager with one hidden tab that shows a contact list fragment. It sets up either a dialog
 * layout or the action bar, depending on tablet detection. Contact selections reported through
 * ContactUpdateListener become launches of ContactDetailsActivity. Both selection callbacks
 * forward the caller's "default_selected_tab" extra, so the details screen opens on the same tab.
 */
package com.renrofen.textme.activity;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

import com.renrofen.textme.R;

import unnamed.AppManager;
import unnamed.ContactListFragment;
import unnamed.ContactUpdateListener;
import unnamed.TabPagerAdapter2;

public class ContactListActivity extends TextMeFragmentBaseActivity implements ContactUpdateListener {

    TabHost tabHost;
    ViewPager viewPager;
    TabPagerAdapter2 tabManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.contact_list_activity);

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // TabHost.setup() must run before any tab is added, which is why it comes before the
        // adapter and addTab.
        tabHost.setup();

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        tabManager = new TabPagerAdapter2(this, tabHost, viewPager);

        // Add tabs...
        tabManager.addTab(tabHost.newTabSpec("All").setIndicator("All",
                getResources().getDrawable(R.drawable.icn_tabs_contact_li)), getFragmentClass(), null);

        // Only one tab exists, so the tab strip is hidden and the pager shows the fragment
        // directly.
        tabHost.getTabWidget().setVisibility(View.GONE);


        ActionBar actionBar = getActionBar();

        if (AppManager.isTablet(this)) {
            setupLayoutForDialog();
        } else {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.fragment_contact_list_label));
        }


        Intent queryIntent = getIntent();
        String queryAction = queryIntent.getAction();
        if (queryAction != null && queryAction.equals(Intent.ACTION_SEARCH)) {
            String query = queryIntent.getStringExtra(SearchManager.QUERY);

            // TODO - We already have the query, do something with it
        }
    }


    /**
     * Supplies the fragment class for the single tab. Subclasses can override it to reuse this
     * screen with a different list.
     */
    public Class<?> getFragmentClass() {
        return ContactListFragment.class;
    }

    /**
     * Receives a numeric contact id, passes it as "contact_id" and starts the details screen with
     * request code 100. The default tab is forwarded only when it is positive, so 0 or a missing
     * extra adds nothing.
     */
    @Override
    public void onIdChanged(long id) {
        Intent intent = new Intent(this, ContactDetailsActivity.class);
        intent.putExtra("contact_id", id);
        if (this.getIntent().getIntExtra("default_selected_tab", 0) > 0) {
            intent.putExtra("default_selected_tab", this.getIntent().getIntExtra("default_selected_tab", 0));
        }
        startActivityForResult(intent, 100);
    }

    /**
     * Same launch as onIdChanged, but keyed by a username string. The display name is added only
     * when it is non-null.
     */
    @Override
    public void onValueChanged(String value, String displayName) {
        Intent intent = new Intent(this, ContactDetailsActivity.class);
        intent.putExtra("contact_username", value);
        if (displayName != null) {
            intent.putExtra("contact_display_name", displayName);
        }
        if (this.getIntent().getIntExtra("default_selected_tab", 0) > 0) {
            intent.putExtra("default_selected_tab", this.getIntent().getIntExtra("default_selected_tab", 0));
        }
        startActivityForResult(intent, 100);
    }

    /**
     * Home closes the activity and the search item opens the system search, and both return true
     * as handled. Any other item goes to the superclass.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.clr_ld_menu_search) {
            onSearchRequested();
        } else {
            return super.onMenuItemSelected(featureId, item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
