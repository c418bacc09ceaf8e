/*
 * Hosts a web view fragment inside the layout and container set by createConfig and loads the URL
 * passed in the intent. Both the toolbar home button and the back key step back through the web
 * view's history before the activity closes.
 */
package com.renrofen.sdk.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.base.activity.BaseActivity;
import com.renrofen.sdk.base.activity.config.ActivityConfig;
import com.renrofen.sdk.base.fragment.WebViewFragment;
import com.renrofen.sdk.impl.fragment.BaseWebViewFragment;
import com.renrofen.textme3.R;

public class WebViewActivity extends BaseActivity {

    private static final String CLASS_NAME = "com.renrofen.sdk.impl.activity.WebViewActivity";

    /**
     * Found by BaseWebViewFragment.className after super.onCreate. It stays null when no such
     * fragment exists, and every use checks for that.
     */
    private WebViewFragment webViewFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webViewFragment = (BaseWebViewFragment) findFragment(BaseWebViewFragment.className);
        // The extra key is the class name plus ".URl" with this exact casing, for example
        // "com.renrofen.sdk.impl.activity.WebViewActivity.URl", so callers must build the same
        // string.
        if(getIntentStringExtra(getIntent(), CLASS_NAME + ".URl") != null){
            String url = getIntentStringExtra(getIntent(), CLASS_NAME + ".URl");
            if(webViewFragment != null) {
                webViewFragment.loadUrl(url);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Home goes through onBackPressed, so it also steps back in the web history first.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected ActivityConfig createConfig() {
        return new ActivityConfig(R.layout.activity_webview).setFragmentContainerId(R.id.webview_fragment_container);
    }

    @Override
    public void onBackPressed() {

        // The activity itself closes only when there is no fragment or the web view has no history
        // left.
        if (webViewFragment != null && webViewFragment.canGoBack()) {

            if (webViewFragment != null) {
                webViewFragment.goBack();
            }

        } else {
            super.onBackPressed();
        }

    }

     public static String getIntentStringExtra(Intent intent, String s) {
         Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getStringExtra(Ljava/lang/String;)Ljava/lang/String;");
         if (intent == null)
             return (String)DexBridge.generateEmptyObject("Ljava/lang/String;");
         return intent.getStringExtra(s);
     }
 }
