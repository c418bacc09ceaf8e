/*
 * Hosts a WebView in a fragment and loads a URL taken from setUrl, loadUrl or the fragment
 * arguments. It shows one of three states: a loading spinner, an error view or the page content.
 * The WebViewClient and WebChromeClient built here forward page start, finish, error, title and
 * progress events to overridable fragment methods. Those methods share mCurrentUrl and mIsLoading,
 * so only the page now loading updates the spinner or reveals content. Some URL schemes go to
 * other apps instead of the WebView, and back navigation runs through canGoBack and goBack, which
 * report to the listener.
 */
package com.renrofen.android.sdk.base.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.util.device.Device;

import hugo.weaving.DebugLog;

public class WebViewFragment extends BaseFragment {

    public static final String TAG = WebViewFragment.class.getSimpleName();

    /**
     * Upper bound for the progress bar, matching the 0 to 100 range that
     * WebChromeClient.onProgressChanged reports.
     */
    private static final int MAX_PROGRESS = 100;

    private static final String URL_START_MARKET = "market://";
    private static final String URL_START_TEXTME = "textme://";
    private static final String URL_START_MAILTO = "mailto://";
    private static final String URL_START_MAILTO_BASIC = "mailto:";

    protected WebView mWebView = null;

    protected View mEmptyView = null;

    /**
     * Bundle keys for this fragment's own fields, saved in the same bundle as the WebView's state.
     */
    private static final String EXTRA_KEY_ORIGINAL_URL = "EXTRA_KEY_ORIGINAL_URL";
    private static final String EXTRA_KEY_CURRENT_URL = "EXTRA_KEY_CURRENT_URL";
    private static final String EXTRA_KEY_LAYOUT_ID = "EXTRA_KEY_LAYOUT_ID";

    // When the original URL contains this string, back navigation inside the WebView is disabled.
    private static final String FIRST_URL_LIMIT = "offers-partner.example";

    private ProgressBar mCircularProgressBar;

    /**
     * URL of the page most recently started; callback URLs are compared with it case-insensitively
     * so that events for other pages are ignored.
     */
    private String mCurrentUrl;
    /**
     * First URL to load; canGoBack also checks it to decide whether back navigation is blocked.
     */
    private String mOriginalUrl;
    /**
     * Cleared in onPageStarted, so the listener gets null if no title arrived before the page
     * finished.
     */
    private String mCurrentWebPageTitle;
    private WebViewFragmentListener mListener;

    /**
     * When non-null, replaces every page title shown in the toolbar.
     */
    private String mForcedTitle = null;
    /**
     * When false, later page starts neither switch to the spinner nor update progress; the first
     * load in onCreateView still switches to LOADING.
     */
    private boolean mShowProgress = true;
    private int mLayoutId = R.layout.fragment_webview;

    /**
     * True between onPageStarted and onPageFinished; progress updates apply only while it is set.
     */
    private boolean mIsLoading = false;

    /**
     * Set when the page now loading failed; onPageFinished then keeps the error view.
     */
    private boolean mHasError = false;

    /**
     * onNewPageLoaded fires only when a finished page leaves back history available; onGoBack
     * reports whether no further back step is possible.
     */
    public interface WebViewFragmentListener {
        void onNewPageLoaded(String title);
        void onGoBack(boolean isFirstPage);
    }

    protected void setListener(WebViewFragmentListener listener) {
        this.mListener = listener;
    }

    protected void setUrl(String url) {
        this.mOriginalUrl = url;
    }

    public void setForcedTitle(String title) {
        this.mForcedTitle = title;
    }

    public void setShowProgress(boolean showProgress) {
        this.mShowProgress = showProgress;
    }

    public void setLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    @NonNull
    @Override
    @DebugLog
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        // The layout comes from mLayoutId, so setLayoutId or restored state must be in place
        // before this runs.
        return new FragmentDeclaration().withLayoutId(mLayoutId);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    @DebugLog
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout declared in onInit; if it returns null, nothing is
        // set up and null is returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (view != null) {

            // Webview
            mWebView = (WebView) view.findViewById(R.id.webView);
            // Empty view
            mEmptyView = view.findViewById(R.id.emptyView);
            // Circular Progress Bar
            mCircularProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            if (mCircularProgressBar != null) {
                mCircularProgressBar.setMax(MAX_PROGRESS);
            }

            // Every creation enables JavaScript and sets up the clients; a fresh creation also
            // configures the WebView and loads the URL, and a recreation restores the WebView's
            // saved history instead of reloading.
            mWebView.getSettings().setJavaScriptEnabled(true);
            // Web view listener
            mWebView.setWebViewClient(getWebViewClient());
            mWebView.setWebChromeClient(getWebChromeClient());
            if (savedInstanceState == null) {
                // Setup the webview settings
                mWebView.requestFocusFromTouch();
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // Enable zoom controls and scales to fit screen
                if (Device.isTablet(getContext())) {
                    mWebView.getSettings().setBuiltInZoomControls(true);
                    mWebView.getSettings().setDisplayZoomControls(false);
                    mWebView.getSettings().setLoadWithOverviewMode(true);
                    mWebView.getSettings().setUseWideViewPort(true);
                }

                // Load URL in webview
                if (mOriginalUrl == null) {
                    // The argument is read only when setUrl was not called first; its key is used
                    // as written.
                    if (getArguments() != null) {
                        mOriginalUrl = getArguments().getString("com.renrofen.android.sdk.impl.activity.WebViewActivity.URl");
                    }
                }

                // With no URL from either source, nothing loads and the views stay as inflated.
                if (mOriginalUrl != null) {
                    // The spinner is shown before loading, so content stays hidden until
                    // onPageFinished sees a matching URL.
                    switchMode(Mode.LOADING);
                    mWebView.loadUrl(mOriginalUrl);
                }
            } else {
                mWebView.restoreState(savedInstanceState);
            }

        } else {
            Log.e(TAG, "View is null");
        }
        return view;
    }

    @DebugLog
    protected WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @DebugLog
            @Override
            public void onProgressChanged(WebView view, int progress) {
                Log.d(TAG, "onProgressChanged -> " + progress + " for url: " + view.getUrl());
                String urlLoaded = view.getUrl();
                // Example: a late progress of 80 reported for the previous page is dropped once a
                // new page has started, because the URL no longer matches mCurrentUrl.
                if (mShowProgress && mIsLoading && mCurrentUrl.equalsIgnoreCase(urlLoaded)) {
                    Log.d(TAG, "setProgress -> " + progress);
                    mCircularProgressBar.setProgress(progress);
                }
            };

            @DebugLog
            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.d(TAG, "onReceivedTitle -> " + title);
                mCurrentWebPageTitle = title;

                // Example: with the forced title "Help", every page shows "Help" in the toolbar,
                // while mCurrentWebPageTitle keeps the page's own title for the listener.
                String toolBarTitle = mForcedTitle != null ? mForcedTitle : title;

                configureToolbar(new ToolBarConfiguration(this).withTitle(toolBarTitle));
            };
        };
    }

    @DebugLog
    protected WebViewClient getWebViewClient() {
        // Each callback delegates to a protected fragment method, so subclasses change behaviour
        // by overriding those rather than replacing the client.
        return new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Forward the raw error code if Android SDK is >= 23
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                    WebViewFragment.this.onReceivedError(view, error.getErrorCode());
                }
            };

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                return WebViewFragment.this.shouldOverrideUrlLoading(webview, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                WebViewFragment.this.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                WebViewFragment.this.onPageFinished(url);
            }
        };
    }

    /**
     * Any error code switches to the error view; only the no-connection code also replaces the
     * message text, otherwise the layout's text stays.
     */
    @DebugLog
    protected void onReceivedError(WebView view, int errorCode) {
        if (errorCode == -2) { // NET ERROR: NO INTERNET CONNECTION
            TextView message = (TextView) mEmptyView.findViewById(R.id.message);
            message.setText(R.string.error_internet_no_connection);
        }
        mHasError = true;
        switchMode(Mode.ERROR_LOADING);
    }

    /**
     * @return boolean return true if this client wants to handle the load. Otherwise, return false
     */
    @DebugLog
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && (url.startsWith(URL_START_MARKET)
                || url.startsWith(URL_START_TEXTME)
                || url.startsWith(URL_START_MAILTO)
                || url.startsWith(URL_START_MAILTO_BASIC))) {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "No activity found for url: " + url, e);
            }
            return true;
        }

        return false;
    }

    @DebugLog
    protected void onPageStarted(String url) {
        // Clearing the title first keeps the previous page's title from being reported for this
        // one.
        mCurrentWebPageTitle = null;
        mCurrentUrl = url;
        mIsLoading = true;
        mHasError = false;
        if (mShowProgress) {
            switchMode(Mode.LOADING);
        }
    }

    /**
     * The first page, which has no back history, never triggers onNewPageLoaded.
     */
    @DebugLog
    protected void onPageFinished(String url) {
        mIsLoading = false;

        if (canGoBack()) {
            if (mListener != null) {
                mListener.onNewPageLoaded(mCurrentWebPageTitle);
            }
        }

        if (!mHasError && mCurrentUrl.equalsIgnoreCase(url)) {
            switchMode(Mode.SHOW_CONTENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The WebView's history goes into the same bundle that onCreateView later passes to
        // restoreState.
        if (mWebView != null) {
            mWebView.saveState(outState);
        }
        outState.putString(EXTRA_KEY_CURRENT_URL, mCurrentUrl);
        outState.putString(EXTRA_KEY_ORIGINAL_URL, mOriginalUrl);
        outState.putInt(EXTRA_KEY_LAYOUT_ID, mLayoutId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        // Each key is read only if present, so values from the setters survive a bundle that lacks
        // them.
        if (inState != null) {
            if (inState.containsKey(EXTRA_KEY_ORIGINAL_URL)) {
                mOriginalUrl = inState.getString(EXTRA_KEY_ORIGINAL_URL);
            }
            if (inState.containsKey(EXTRA_KEY_CURRENT_URL)) {
                mCurrentUrl = inState.getString(EXTRA_KEY_CURRENT_URL);
            }
            if (inState.containsKey(EXTRA_KEY_LAYOUT_ID)) {
                mLayoutId = inState.getInt(EXTRA_KEY_LAYOUT_ID);
            }
        }
    }

    /**
     * Replaces the original URL, which also changes the check in canGoBack. Before the view exists
     * it only records the URL for onCreateView to load. It does not switch to LOADING itself;
     * onPageStarted does that when progress is shown.
     */
    public void loadUrl(String url) {
        mOriginalUrl = url;
        if (mWebView != null) {
            if (mOriginalUrl != null) {
                mWebView.loadUrl(mOriginalUrl);
            }
        }
    }

    @DebugLog
    private void switchMode(Mode mode) {
        switch (mode) {
            case SHOW_CONTENT:
                if (mCircularProgressBar != null) {
                    mCircularProgressBar.setVisibility(View.GONE);
                }
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                }
                if (mWebView != null) {
                    mWebView.setVisibility(View.VISIBLE);
                }
                break;
            case ERROR_LOADING:
                if (mWebView != null) {
                    mWebView.setVisibility(View.GONE);
                }
                if (mCircularProgressBar != null) {
                    mCircularProgressBar.setVisibility(View.GONE);
                }
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                break;
            case LOADING:
            // Any other mode falls through to loading, which restarts the spinner at 0 each time.
            default:
                if (mWebView != null) {
                    mWebView.setVisibility(View.GONE);
                }
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                }
                if (mCircularProgressBar != null) {
                    mCircularProgressBar.setProgress(0);
                    mCircularProgressBar.setVisibility(View.VISIBLE);
                }

        }
    }

    /**
     * Returns the original URL, not the page currently shown.
     */
    public String getUrl() {
        return mOriginalUrl;
    }

    /**
     * onGoBack receives true when, after this step back, canGoBack reports no further history.
     */
    public void goBack() {
        mWebView.goBack();
        if (mListener != null) {
            mListener.onGoBack(!canGoBack());
        }
    }

    public boolean canGoBack() {
        // When the original URL contains FIRST_URL_LIMIT, back navigation is always refused, so
        // onBackPressed returns false and the host handles Back.
        if (mOriginalUrl != null && mOriginalUrl.contains(FIRST_URL_LIMIT)) {
            return false;
        }

        return mWebView.canGoBack();
    }

    /**
     * Returns true only when the press was used for WebView history.
     */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /**
     * Display states applied by switchMode.
     */
    private enum Mode {
        LOADING, ERROR_LOADING, SHOW_CONTENT
    }

}
