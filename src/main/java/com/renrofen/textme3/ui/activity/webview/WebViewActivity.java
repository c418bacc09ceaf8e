/*
 * Hosts a single web view fragment in the layout its declaration names, and loads the URL passed
 * in the "WebViewActivity.URl" extra when one is given. Back presses, including the toolbar's home
 * button, first walk back through the page history and leave the activity only once there is none.
 */
package com.renrofen.textme3.ui.activity.webview;

import android.os.Bundle;
import android.view.MenuItem;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.declaration.ActivityDeclaration;
import com.renrofen.textme3.ui.activity.base.BaseActivity;
import com.renrofen.textme3.ui.activity.base.fragment.WebViewFragment;
import com.renrofen.textme3.ui.activity.webview.fragment.BaseWebViewFragment;

public class WebViewActivity extends BaseActivity {

    private static final String TAG = WebViewActivity.class.getName();
    private WebViewFragment webViewFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the fragment under this tag, if present, is a BaseWebViewFragment; on a
        // first start there is none yet, so the page's fragment is added to the container.
        webViewFragment = (BaseWebViewFragment) findFragmentByTag(BaseWebViewFragment.TAG);
        if (webViewFragment == null) {
            webViewFragment = new BaseWebViewFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.webview_fragment_container, webViewFragment, BaseWebViewFragment.TAG).commit();
        }

        // The extra is read on each onCreate, so a recreated activity loads the same URL again
        // into the restored fragment.
        if(getIntent().getStringExtra("WebViewActivity.URl") != null) {
            webViewFragment.loadUrl(getIntent().getStringExtra("WebViewActivity.URl"));
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected ActivityDeclaration createDeclaration() {
        // The container id given here is the same one the fragment is added to in onCreate.
        return new ActivityDeclaration(R.layout.activity_webview)
                .withDefaultFragmentContainerId(R.id.webview_fragment_container);
    }

    @Override
    public void onBackPressed() {
        if (webViewFragment != null && webViewFragment.canGoBack()) {
            webViewFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
