/*
 * Shows HTML pages in a WebViewFragment with no toolbar or drawer manager. The fragment is created
 * from the intent extras only when none was restored by tag. Both the home item and the back key
 * first step back through the web history, and leave the activity only when the fragment cannot go
 * back.
 */
package com.renrofen.android.sdk.base.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.renrofen.android.sdk.R;

import unnamed.DrawerManager;
import unnamed.ToolbarManager;
import unnamed.WebViewFragment;

/**
 * An activity that shows HTML documents in a web view fragment.
 */
public class WebViewActivity extends AbstractMainActivity {

    private WebViewFragment webFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.webFragment = (WebViewFragment) findFragmentByTag(WebViewFragment.TAG);
        if (this.webFragment == null) {
            // All intent extras are handed to the fragment factory; this activity reads none of
            // them itself.
            this.webFragment = WebViewFragment.newInstance(getIntent().getExtras());
            replaceFragment(R.id.webview_fragment_container, this.webFragment, WebViewFragment.TAG);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public ToolbarManager getToolbarManager() {
        // With no toolbar manager, the base class skips toolbar setup, and its setTitle and
        // registerToolbarCallback must not be called on this screen.
        return null;
    }

    @Override
    public DrawerManager getDrawerManager() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only home is handled, yet every item returns true, so the base class menu handling is
        // never reached.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (this.webFragment != null && this.webFragment.canNavigateBack()) {
                    this.webFragment.goBack();
                } else {
                    // Called on the parent directly, because the web-history check was already
                    // made here.
                    super.onBackPressed();
                }
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        if (this.webFragment != null && this.webFragment.canNavigateBack()) {
            this.webFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
