/*
 * Shows a web page in a fragment, copies the page title into the toolbar, shows a loading dialog
 * while each page loads and switches to an empty view when loading fails. The chrome client and
 * the web view client only pass WebView callbacks on to the fragment's own methods, so all the
 * behaviour is in the outer class. When the page navigates to the "next action" URL, in either the
 * default scheme or the app's configured scheme, that navigation is stopped and a
 * NextActionUrlEvent is posted on the bus with the data set by withNextStepData. mCurrentTitle
 * keeps the last title so a later onConfigure can use it again.
 */
package com.renrofen.textme3.fragment.phone;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.fragment.WebViewFragment;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.textme3.R;
import com.renrofen.textme3.api.phoneNumber.response.ChoosePhoneNumberResponse;
import com.renrofen.textme3.event.NextActionUrlEvent;

import hugo.weaving.DebugLog;

public class TCWebViewFragment extends WebViewFragment {

    public final static String TAG = TCWebViewFragment.class.getName();
    /**
     * The page navigates here to signal that the wizard should move on; at check time its
     * "textme3" scheme is also replaced with R.string.url_scheme, so both forms match.
     */
    private static final String NEXT_ACTION_URL = "textme3://?action=next";

    /**
     * Last title reported by the page; null until the first onReceivedTitle.
     */
    private String mCurrentTitle;

    /**
     * Payload carried by NextActionUrlEvent; it stays null unless withNextStepData was called, and
     * the event is then posted with null.
     */
    private ChoosePhoneNumberResponse nextStepData;

    public static TCWebViewFragment newInstance(String url) {
        TCWebViewFragment TCWebViewFragment = new TCWebViewFragment();
        TCWebViewFragment.setUrl(url);
        return TCWebViewFragment;
    }

    /**
     * Builder-style setter that returns this so it can be chained after newInstance.
     */
    public TCWebViewFragment withNextStepData(ChoosePhoneNumberResponse nextStepData) {
        this.nextStepData = nextStepData;
        return this;
    }

    @NonNull
    @Override
    public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {
        FragmentConfiguration configuration = new FragmentConfiguration();

        // The configuration is built new here, so the stored title is only applied when it has a
        // toolbar configuration; before any title arrives mCurrentTitle is null and no title is
        // set.
        if(mCurrentTitle != null && configuration.getToolBarConfiguration() != null) {
            configuration.getToolBarConfiguration().withTitle(mCurrentTitle);
        }

        return configuration;
    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {

            // Left empty: loading feedback comes only from the page start and page finish
            // callbacks.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                TCWebViewFragment.this.onReceivedTitle(view, title);
            }
        };
    }

    @DebugLog
    private void onReceivedTitle(WebView view, String title) {
        // Sends the title with a back icon to the toolbar at once and stores it so a later
        // reconfigure keeps it.
        configureToolbar(new ToolBarConfiguration(this).withTitle(title).withBackIcon());
        mCurrentTitle = title;
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // WebResourceError.getErrorCode exists only from API 23 (M), so older devices
                // report errors only through the four-argument overload below. Only the main
                // page's errors show the error view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                    TCWebViewFragment.this.onReceivedError(view, error.getErrorCode());
                }
            }

            @Override
            @DebugLog
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                TCWebViewFragment.this.onReceivedError(view, errorCode);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself.
                return TCWebViewFragment.this.shouldOverrideUrlLoading(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                TCWebViewFragment.this.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                TCWebViewFragment.this.onPageFinished(url);
            }
        };
    }

    @DebugLog
    @Override
    protected void onReceivedError(WebView view, int errorCode) {
        super.onReceivedError(view, errorCode);

        // Hides the WebView and shows mEmptyView in its place; only a host-lookup failure replaces
        // the message with the no-connection text, and other codes keep what the empty view
        // already shows.
        view.setVisibility( View.GONE );
        mEmptyView.setVisibility( View.VISIBLE );

        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            TextView errorMessage = (TextView) mEmptyView.findViewById(R.id.message);
            errorMessage.setText(R.string.error_internet_no_connection);
        }
    }

    @DebugLog
    protected boolean shouldOverrideUrlLoading(String url) {

        // Replace the default scheme by the custom one
        String nextStepUrl = NEXT_ACTION_URL.replace("textme3", getString(R.string.url_scheme));

        boolean isStartWizardStepAction = (url != null &&
            (url.equalsIgnoreCase(NEXT_ACTION_URL) || url.equalsIgnoreCase(nextStepUrl)));

        if( isStartWizardStepAction ) {
            // The navigation is consumed: the event goes out and returning true keeps the WebView
            // on the current page.
            getBus().post(new NextActionUrlEvent(nextStepData));
            return true;
        }

        return false;
    }

    @DebugLog
    @Override
    protected void onPageStarted(String url) {
        // The dialog is keyed by TAG; onPageFinished dismisses it with the same key, so both calls
        // must use the same TAG.
        configureProgressDialog(new ProgressDialogConfiguration(TAG).withMessageId(R.string.loading));
        super.onPageStarted(url);
    }

    @DebugLog
    @Override
    protected void onPageFinished(String url) {
        configureProgressDialog(new ProgressDialogConfiguration(TAG).disMiss());
        super.onPageFinished(url);
    }

    public ChoosePhoneNumberResponse getNextStepData() {
        return this.nextStepData;
    }

}
