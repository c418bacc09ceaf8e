package com.renrofen.sdk.base.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;

/**
 * Fragment hosting a WebView with a progress bar and an error view; store, market, app-scheme and
 * mailto links open externally.
 */
public class WebViewFragment extends BaseFragment2 {

	public static final String logTag = WebViewFragment.class.getSimpleName();

	/**
	 * Enumeration used to determine the state of presented content of the webview fragment.
	 */
	private enum LoadState {
		LOADING, ERROR_LOADING, SHOW_CONTENT
	}

	@Bind(R.id.toolbar)
	protected Toolbar toolbar;

	/**
	 * Navigation callback
	 */
	private NavigationListener listener;

	/**
	 * Current displayed WebView
	 */
	protected WebView webView = null;

	/**
	 * Empty view container
	 */
	protected View emptyView = null;

	/**
	 * Web page overrode title
	 */
	private String title = null;

	/**
	 * Web page loaded title
	 */
	private String pageTitle;

	/**
	 * Page progress bar
	 */
	private ProgressBar progressBar;

	/**
	 * Bool de/activating the progress bar
	 */
	private boolean progressEnabled = true;

	/**
	 * Bool to indicate if page is loading.
	 */
	private boolean pageLoading = false;

	/**
	 * Bool to indicate if the current page failed to load.
	 */
	private boolean loadError = false;

	/**
	 * The current displayed url.
	 */
	private String currentUrl;

	/**
	 * The starting url.
	 */
	private String originalUrl;

	/**
	 * Affect the local listener
	 */
	protected void setListener(NavigationListener listener) {
		this.listener = listener;
	}

	/**
	 * Set the original url
	 */
	protected void setOriginalUrl(String url) {
		this.originalUrl = url;
	}

	/*
	 * Fragment lifecycle
	 */

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(com.renrofen.textme3.R.layout.fragment_webview, container, false);

		ButterKnife.bind(this, view);

		if (view != null) {

			webView = (WebView) view.findViewById(com.renrofen.textme3.R.id.webView);

			emptyView = view.findViewById(com.renrofen.textme3.R.id.emptyView);

			// The progress bar may be absent; every later use checks it for null.
			progressBar = (ProgressBar) view.findViewById(com.facebook.R.id.progress_bar);

			if (progressBar != null) {
				progressBar.setMax(100);
			}

			// Url handler
			webView.setWebViewClient(createWebViewClient());

			// Title and progress handler
			webView.setWebChromeClient(createChromeClient());

			// WebView settings are applied on every creation; on restore, restoreState
			// brings back the history.
			webView.getSettings().setDomStorageEnabled(true);

			webView.getSettings().setJavaScriptEnabled(true);
			webView.requestFocusFromTouch();
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

			// On Large screen activate the zoom
			if (DeviceUtils.isTablet(getContext())) {
				webView.getSettings().setBuiltInZoomControls(true);
				webView.getSettings().setDisplayZoomControls(false);

				// Ensure we load with Webview real content
				webView.getSettings().setLoadWithOverviewMode(true);
				webView.getSettings().setUseWideViewPort(true);
			}

			// Only if no previous state is restored
			if (savedInstanceState == null) {
				// If no original url is set, check if there's an url in argument and set it
				if (originalUrl == null && getArguments() != null) {
					// Arguments are read only when setOriginalUrl was not called before the view
					// was created.
					originalUrl = getArguments().getString("com.renrofen.sdk.impl.activity.WebViewActivity.URl");
				}

				if (originalUrl != null) {

					// The LOADING state hides the web view until onPageFinish shows content for
					// the current URL.
					setState(LoadState.LOADING);

					// LAUNCH URL
					webView.loadUrl(originalUrl);
				}
			}

			// Restore previous state
			else {
				currentUrl = savedInstanceState.getString("EXTRA_KEY_CURRENT_URL");
				originalUrl = savedInstanceState.getString("EXTRA_KEY_ORIGINAL_URL");
				webView.restoreState(savedInstanceState);
			}

		} else {
			Log.e(logTag, "View is null");
		}

		return view;
	}

	/*
	 * Web view fragment toolbar behavior
	 */
	/**
	 * Creates a new web chrome client to handle the page title and progress.
	 * 
	 * @return a new web chrome client.
	 */
	protected WebChromeClient createChromeClient() {
		return new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				Log.d(logTag, "onProgressChanged -> " + newProgress + " for url: " + view.getUrl());
				String url = view.getUrl();
				// Progress is applied only for the page currently loading, so updates from other
				// URLs, such as redirects, are ignored. currentUrl must be set by onPageStart
				// first.
				if (progressEnabled && pageLoading && progressBar != null && currentUrl.equalsIgnoreCase(url)) {

					Log.d(logTag, "setProgress -> " + newProgress);
					progressBar.setProgress(newProgress);

				}
			}

			@Override
			public void onReceivedTitle(WebView view, String newTitle) {
				Log.d(logTag, "onReceivedTitle -> " + newTitle);
				WebViewFragment.this.pageTitle = newTitle;

				String titleToDisplay = title != null ? title : newTitle;

				// Decorate toolbar
				TextMeUp.getBus().c(new ToolbarBuilder()
						.setToolbar(toolbar)
						.setTitle(titleToDisplay)
						.build()
						.setNavigationIcon(com.renrofen.textme3.R.drawable.ic_arrow_back)
				);

			}
		};
	}

	/**
	 * Creates a new web client to handle the urls redirections.
	 * 
	 * @return a new web client.
	 */
	protected WebViewClient createWebViewClient() {
		return new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

				super.onReceivedError(view, request, error);

				// API23 or higher
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
					WebViewFragment.this.showError(view, error.getErrorCode());
				}

			}

			/**
			 * Handle the google play routing, return true when handled.
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return handleUrl(view, url);
			}

			/**
			 * Called on start of loading page
			 */
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				onPageStart(url);
			}

			/**
			 * Called when loading page is finished
			 */
			@Override
			public void onPageFinished(WebView view, String url) {
				onPageFinish(url);
			}
		};
	}

	/**
	 * Show error layout if error occurred during loading url
	 */
	protected void showError(WebView view, int errorCode) {

		// Only a host lookup failure swaps in the no-connection message; other errors keep the
		// existing text.
		if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
			((TextView) emptyView.findViewById(com.loopme.R.id.message))
					.setText(com.renrofen.textme3.R.string.error_internet_no_connection);
		}

		loadError = true;
		setState(LoadState.ERROR_LOADING);

	}

	/**
	 * Allow sub-class to override the url processing
	 */
	protected boolean handleUrl(final WebView view, final String url) {

		boolean isHandled = false;

		// Check if the host is a Google Play and redirect to market otherwise
		// false
		if (url != null && (
				url.startsWith("https://play.google.com/store/apps/details")// Google Play link for Android OS
				|| url.startsWith("market://")
				|| url.startsWith("textme://")
				|| url.startsWith("mailto://")
				|| url.startsWith("mailto:")
		)) {

			// Open the link in an external app
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

			// Returning true stops the WebView from loading the URL itself, even when no app
			// can handle the intent.
			try {
				view.getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.e(logTag, "No activity to handle url: " + url, e);
			}

			isHandled = true;

		} else {
			isHandled = false;
		}

		return isHandled;
	}

	/**
	 * Called when the page starts loading.
	 */
	protected void onPageStart(String newUrl) {
		pageTitle = null;

		currentUrl = newUrl;

		pageLoading = true;

		loadError = false;

		if (progressEnabled) {
			setState(LoadState.LOADING);
		}
	}

	/**
	 * Called when the page finish loading.
	 */
	protected void onPageFinish(String finishUrl) {
		pageLoading = false;

		// Then update te title according to web view title
		if (canGoBack()) {
			if (listener != null) {
				listener.onTitleReceived(pageTitle);
			}
		}

		// Only the finish of the URL that last started reveals content; earlier or redirected
		// loads leave the state unchanged.
		if (!loadError && currentUrl != null && currentUrl.equalsIgnoreCase(finishUrl)) {
			setState(LoadState.SHOW_CONTENT);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle out) {

		if (webView != null)
			webView.saveState(out);

		// The URL keys are written here and read back by onCreateView on restore.
		out.putString("EXTRA_KEY_CURRENT_URL", currentUrl);
		out.putString("EXTRA_KEY_ORIGINAL_URL", originalUrl);

		super.onSaveInstanceState(out);
	}

	public void loadUrl(String url) {
		originalUrl = url;
		// When the view does not exist yet, the URL is still stored and loaded by onCreateView.
		if (webView != null && originalUrl != null) {
			webView.loadUrl(originalUrl);
		}
	}

	/*
	 * UTIL
	 */

	/**
	 * Change displayed data according to state.
	 * 
	 * @param state
	 *            the state to display
	 */
	private void setState(LoadState state) {

		switch (state) {
		case LOADING:
			if (webView != null)
				webView.setVisibility(View.GONE);
			if (emptyView != null)
				emptyView.setVisibility(View.GONE);
			if (progressBar != null) {
				progressBar.setProgress(0);
				progressBar.setVisibility(View.VISIBLE);
			}
			break;
		case ERROR_LOADING:
			if (webView != null)
				webView.setVisibility(View.GONE);
			if (progressBar != null)
				progressBar.setVisibility(View.GONE);
			if (emptyView != null)
				emptyView.setVisibility(View.VISIBLE);
			break;
		case SHOW_CONTENT:
			if (progressBar != null)
				progressBar.setVisibility(View.GONE);
			if (emptyView != null)
				emptyView.setVisibility(View.GONE);
			if (webView != null)
				webView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Implements the interface method to navigate back into the web browsing history.
	 */
	public void goBack() {
		webView.goBack();
		if (listener != null) {
			// The listener is told true when the view is back at its root.
			listener.onBackStateChanged(!canGoBack());
		}
	}

	/**
	 * @return true when the web view can go back, false otherwise.
	 */
	public boolean canGoBack() {
		// Back navigation inside the web view is disabled whenever the original URL contains that
		// domain.
		return (!(originalUrl != null && originalUrl.contains("sambamobile.com")) && webView.canGoBack());
	}

	/**
	 * Navigates back in the web history when possible.
	 * 
	 * @return true when the back press was handled.
	 */
	@Override
	public boolean onBackPressed() {
		if (canGoBack()) {
			goBack();
			return true;
		}

		return false;
	}

	public interface NavigationListener {
		void onTitleReceived(String newTitle);

		void onBackStateChanged(boolean isRoot);
	}

}
