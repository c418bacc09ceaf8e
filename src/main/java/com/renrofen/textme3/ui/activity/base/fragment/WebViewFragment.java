/*
 * Shows a web page in the fragment and keeps the toolbar and a progress, error or content state in
 * step with it. onCreateView configures the WebView, then either loads originalUrl (set earlier or
 * read from the arguments) or restores the saved history. WebViewClient events drive
 * handlePageStarted and handlePageFinished, which share currentUrl, pageLoading, loadError and
 * pageTitle with the chrome client, so only the newest page moves the progress bar and reveals
 * content. Links with the listed prefixes leave as intents, and back presses walk the web history
 * first.
 */
package com.renrofen.textme3.ui.activity.base.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;

/**
 * Fragment used to show WebPages.
 */
public class WebViewFragment extends ExtendedFragment {

    public static final String TAG = WebViewFragment.class.getSimpleName();

    protected WebView webView = null;

    protected View emptyView = null;

    private String customTitle = null;

    private String originalUrl;

    private boolean showProgress = true;

    private boolean pageLoading = false;

    /**
     * Set by showLoadError and cleared at each page start, so a failed page is not switched to the
     * content state when it finishes.
     */
    private boolean loadError = false;

    private ProgressBar progressBar;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    /**
     * URL of the page that started last; progress and finish events are compared against it, and
     * those for any other URL are ignored.
     */
    private String currentUrl;

    private String pageTitle;

    private WebViewCallback callback;

    protected void setCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    protected void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    /**
     * onTitleChanged receives the finished page's title when there is history to go back to;
     * onBackStateChanged receives true once no back history remains.
     */
    public interface WebViewCallback {
        public void onTitleChanged(String title);

        public void onBackStateChanged(boolean isOnRoot);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);

        // Binds the toolbar field through the ButterKnife binding; that toolbar is the one
        // configured later when page titles arrive.
        ButterKnife.bind(this, view);

        if (view != null) {
            webView = view.findViewById(com.smaato.sdk.video.R.id.webView);
            emptyView = view.findViewById(R.id.emptyView);
            progressBar = view.findViewById(com.facebook.R.id.progress_bar);
            if (progressBar != null) {
                // WebChromeClient reports progress from 0 to 100, so the bar's maximum matches it.
                progressBar.setMax(100);
            }
            webView.setWebViewClient(createWebViewClient());
            webView.setWebChromeClient(createChromeClient());

            // Settings are applied on every creation; the first load runs only on a fresh start, and
            // on re-creation the saved history is restored instead of reloading originalUrl.
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.requestFocusFromTouch();
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            // Support zooming
            if (DeviceHelper.isTabletUI(getContext())) {
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setDisplayZoomControls(false);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
            }

            // On a fresh start, an originalUrl set through setOriginalUrl or loadUrl before the
            // view existed wins, and the argument is not read. The argument is used only when
            // nothing was set.
            if (savedInstanceState == null) {
                // Load URL
                if (originalUrl == null && getArguments() != null) {
                    originalUrl = getArguments().getString("WebViewActivity.URl");
                }
                if (originalUrl != null) {
                    showState(LoadState.LOADING);
                    webView.loadUrl(originalUrl);
                }
            } else {
                currentUrl = savedInstanceState.getString(EXTRA_KEY_CURRENT_URL);
                originalUrl = savedInstanceState.getString(EXTRA_KEY_ORIGINAL_URL);
                // restoreState refills the back and forward history from the bundle that
                // onSaveInstanceState filled; no loading state is shown on this path.
                webView.restoreState(savedInstanceState);
            }

        } else {
            Log.e(TAG, "View is null");
        }

        return view;
    }

    protected WebChromeClient createChromeClient() {
        return new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.d(TAG, "onProgressChanged -> " + newProgress + " for url: " + view.getUrl());
                String url = view.getUrl();
                // With currentUrl set to page A, a report whose view URL differs from it only in
                // letter case still moves the bar, while a report for any other URL is dropped.
                if (showProgress && pageLoading && progressBar != null && currentUrl.equalsIgnoreCase(url)) {
                    Log.d(TAG, "setProgress -> " + newProgress);
                    progressBar.setProgress(newProgress);
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.d(TAG, "onReceivedTitle -> " + title);
                // The unmodified title is kept for handlePageFinished, which passes it to the
                // callback.
                pageTitle = title;

                if (customTitle != null) {
                    title = customTitle;
                }

                // The toolbar is set up again through a ToolbarConfiguration posted on the UI bus
                // at every title change, always with the back arrow.
                TextMeUp.getUiBus().post(new ToolbarConfiguration()
                        .withToolbar(toolbar)
                        .withTitle(title)
                        .withBackButton()
                        .withBackButtonDrawableResourceId(R.drawable.ic_arrow_back));
            }
        };
    }

    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // WebResourceError.getErrorCode() exists only from API 23, so on older devices
                // errors do not switch the view to the error state. Only the main page's errors
                // do; a failed image or other sub-resource leaves the page shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                    showLoadError(view, error.getErrorCode());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleExternalUrl(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                handlePageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                handlePageFinished(url);
            }

        };
    }

    /**
     * Only a host lookup failure changes the message text; any other code leaves the message the
     * empty view already shows.
     */
    protected void showLoadError(WebView view, int errorCode) {
        // show message
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            ((TextView) emptyView.findViewById(com.facebook.R.id.message)).setText(R.string.error_internet_no_connection);
        }
        loadError = true;
        showState(LoadState.ERROR_LOADING);
    }

    protected boolean handleExternalUrl(WebView view, String url) {
        boolean overrideUrl = false;
        if (url != null && (url.startsWith("https://play.google.com/store/apps/details")
                || url.startsWith("market://") || url.startsWith("textme://") || url.startsWith("mailto://") || url.startsWith("mailto:"))) {
            // The URL is handled here even when no app can open it.
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "No activity to handle url: " + url, e);
            }
            overrideUrl = true;
        }
        return overrideUrl;
    }

    protected void handlePageStarted(String url) {
        // Everything from the previous page is reset here. pageTitle stays null until
        // onReceivedTitle fires for the new page, and the web view is hidden while showProgress
        // holds.
        pageTitle = null;
        currentUrl = url;
        pageLoading = true;
        loadError = false;
        if (showProgress) {
            showState(LoadState.LOADING);
        }
    }

    protected void handlePageFinished(String url) {
        pageLoading = false;
        // When canGoBack is false, the root page is shown and no title is passed on. On deeper
        // pages the callback gets pageTitle, which is null if no title arrived.
        if (canGoBack()) {
            if (callback != null) {
                callback.onTitleChanged(pageTitle);
            }
        }

        // Only the page that started last reveals the content, so an older page finishing does not
        // hide the loading state of a newer one; a page that failed keeps its error view.
        if (!loadError && currentUrl != null && currentUrl.equalsIgnoreCase(url)) {
            showState(LoadState.SHOW_CONTENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (webView != null) {
            // saveState writes the web history into the same bundle that onCreateView later hands
            // to restoreState.
            webView.saveState(outState);
        }
        // These keys are read back by onCreateView on restore.
        outState.putString(EXTRA_KEY_CURRENT_URL, currentUrl);
        outState.putString(EXTRA_KEY_ORIGINAL_URL, originalUrl);
        super.onSaveInstanceState(outState);
    }

    private final static String EXTRA_KEY_ORIGINAL_URL = "EXTRA_KEY_ORIGINAL_URL";

    private final static String EXTRA_KEY_CURRENT_URL = "EXTRA_KEY_CURRENT_URL";

    public void loadUrl(String url) {
        // originalUrl is stored even without a view, so a later onCreateView on a fresh start
        // loads it. With a view, the load starts now and handlePageStarted switches to the loading
        // state.
        originalUrl = url;
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    private void showState(LoadState state) {
        // Each state sets all three views, so the last call alone decides what is visible; LOADING
        // also resets the bar to 0 for the new page.
        switch (state) {
            case ERROR_LOADING: {
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case LOADING: {
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                }
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                if (progressBar != null) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;
            }
            case SHOW_CONTENT: {
                // hide progress bar
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // hide empty view
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                // show web view
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    public void goBack() {
        // Needs the view to exist. After stepping back, onBackStateChanged receives true when
        // canGoBack now reports false.
        webView.goBack();

        if (callback != null) {
            callback.onBackStateChanged(!canGoBack());
        }
    }

    public boolean canGoBack() {
        // When originalUrl contains the host string checked here, the view never navigates back,
        // whatever its history.
        if (originalUrl != null && originalUrl.contains("sambamobile.com")) {
            // Back navigation inside the web view is disabled for these pages
            return false;
        } else {
            return webView.canGoBack();
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Returns false without calling super when there is no history, so the activity is not
        // told and the caller decides what an unhandled back does.
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    private enum LoadState {
        LOADING, ERROR_LOADING, SHOW_CONTENT
    }

}
