/*
 * Hosts a web view fragment inside the layout and container declared in onInit, and loads the URL
 * passed through KEY_EXTRA_STRING_URL. Both the toolbar home button and the back key first step
 * back through the web view's page history. They fall back to the normal activity back behaviour
 * only when there is no earlier page.
 */
package com.renrofen.android.sdk.impl.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.activity.BaseActivity;
import com.renrofen.android.sdk.base.activity.declaration.ActivityDeclaration;
import com.renrofen.android.sdk.base.fragment.WebViewFragment;
import com.renrofen.android.sdk.impl.fragment.BaseWebViewFragment;

/**
 * Simple web view activity
 */
public class WebViewActivity extends BaseActivity {

    public static final String KEY_EXTRA_STRING_URL = "com.renrofen.android.sdk.impl.activity.WebViewActivity.URl";

    /**
     * TAG
     */
    private static final String TAG = WebViewActivity.class.getName();

    private WebViewFragment mWebViewFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires that the fragment under this tag is a BaseWebViewFragment. When a URL
        // extra is given, the fragment must already exist at this point, because it is
        // dereferenced right away.
        mWebViewFragment = (BaseWebViewFragment) findFragmentByTag(BaseWebViewFragment.TAG);
        if (getIntent().getStringExtra(KEY_EXTRA_STRING_URL) != null) {
            mWebViewFragment.loadUrl(getIntent().getStringExtra(KEY_EXTRA_STRING_URL));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean activityDeclared = false;
        switch (item.getItemId()) {
            // Home is routed through onBackPressed, so up navigation also walks back through the
            // web history before leaving.
            case android.R.id.home:
                onBackPressed();
                activityDeclared = true;
                break;
        }

        // If the parent has not been called yet, call it :)
        if (!activityDeclared) {
            // Other items are passed to the base class, whose result is returned unchanged.
            activityDeclared = super.onOptionsItemSelected(item);
        }
        return activityDeclared;
    }

    @Override
    protected ActivityDeclaration onInit() {
        return new ActivityDeclaration(R.layout.activity_webview)
                .withDefaultFragmentContainerId(R.id.webview_fragment_container);
    }

    @Override
    public void onBackPressed() {
        if (mWebViewFragment != null && mWebViewFragment.canGoBack()) {
            mWebViewFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }


}
