/*
 * Activity that loads the URL passed in the "activity_data_url" intent extra into an HTML5WebView
 * and closes itself if the intent or extra is absent. The web view's container is placed full size
 * inside a RelativeLayout, with a JavaScript bridge and a mailto-aware client attached. Back
 * presses step down a chain: close a custom view, go back in history, show an exit dialog if
 * enabled, or blank the page and leave. The dialog and any result carrying the back request code
 * feed into the same exit path.
 */
package com.lanrania.sdk.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.itri.html5webview.HTML5WebView;

import unnamed.Logger;
import unnamed.WebViewHolder;
import unnamed.MailtoWebViewClient;

public class WebViewActivity extends Activity implements DialogInterface.OnClickListener {

    /**
     * The two -1 values are MATCH_PARENT, so both the web container and the root layout fill their
     * parent.
     */
    private static final ViewGroup.LayoutParams matchParams = new ViewGroup.LayoutParams(-1, -1);

    private FrameLayout webContainer;
    private HTML5WebView webView;

    /**
     * Decodes given string by UTF-8 encoding.
     * 
     * @param value
     *            The value to decode.
     * @return The decoded string.
     */
    public static String decodeParam(final String value) {
	// URLDecoder turns "+" into a space as well as decoding percent escapes, so "a%20b+c" becomes
	// "a b c".
	return urlDecode(value);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	super.onActivityResult(requestCode, resultCode, data);

	// A returning activity started with request code 1002 is treated exactly like the user
	// pressing Back.
	switch (requestCode) {
	case backRequestCode:
	    onBackPressed();
	    break;
	default:
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	Intent callingIntent = getIntent();

	if (null == callingIntent) {
	    finish();
	} else {
	    // This must come before setContentView inside initWebView, since Android rejects window
	    // features requested after content is set.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    initWebView();

	    // Get URL from activity and load in webView
	    String urlString = callingIntent.getStringExtra("activity_data_url");

	    if (null == urlString) {
		// The web view is already built here, but nothing is loaded before the activity closes.
		finish();
	    } else {
		Logger.log("WebViewActivity", "loading url: " + urlString);
		webView.loadUrl(urlString);
	    }
	}
    }

    @Override
    protected void onPause() {
	super.onPause();
	// Any custom view the web view is showing is closed whenever the activity pauses.
	if (webView.inCustomView()) {
	    webView.hideCustomView();
	}
    }

    @Override
    protected void onStop() {
	super.onStop();
    }

    private void initWebView() {
	this.rootLayout = new RelativeLayout(this);

	this.webView = new HTML5WebView(this);
	// The container from getLayout, not the web view itself, is added to the root layout.
	this.webContainer = this.webView.getLayout();
	this.rootLayout.addView(webContainer, matchParams);

	// Page scripts can reach the WebViewHolder under the global name "Android".
	webView.addJavascriptInterface(new WebViewHolder(this), "Android");

	webView.setWebViewClient(new MailtoWebViewClient(this));

	WebSettings webSettings = webView.getSettings();
	webSettings.setAppCacheEnabled(false);
	webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	setContentView(this.rootLayout, matchParams);
    }

    private static String urlDecode(final String value) {
	try {
	    // UTF-8 is supported on every Java platform, so the wrapped exception is not expected.
	    return URLDecoder.decode(value, "UTF-8");
	} catch (UnsupportedEncodingException cannotOccur) {
	    throw new RuntimeException(cannotOccur);
	}
    }

    private final int exitRequestCode = 1001;
    private final int backRequestCode = 1002;

    private RelativeLayout rootLayout;
    public static boolean activeFlag = false;
    /**
     * When the page has no history left, this decides between asking via the dialog and leaving at
     * once.
     */
    private boolean exitDialogEnabled = false;
    public static boolean pausedFlag = false;
    public static boolean readyFlag = false;
    /**
     * The dialog texts are kept URL-encoded and only decoded when the dialog is built.
     */
    private String dialogMessage;
    private String negativeLabel;
    private String positiveLabel;

    @Override
    public void onBackPressed() {
	if (webView.inCustomView()) {
	    webView.hideCustomView();
	} else if (webView.canGoBack()) {
	    webView.goBack();
	} else if (this.exitDialogEnabled) {
	    showExitDialog();
	} else {
	    // The current page is replaced with a blank one before the activity is left.
	    webView.loadUrl("about:blank");
	    super.onBackPressed();
	}
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	// The negative button has no extra handling here; the dialog just closes.
	if (which == DialogInterface.BUTTON_POSITIVE) {
	    webView.loadUrl("about:blank");
	    finish();
	}
    }

    private void showExitDialog() {
	new AlertDialog.Builder(this).setMessage(urlDecode(dialogMessage))
		.setPositiveButton(urlDecode(positiveLabel), this).setNegativeButton(urlDecode(negativeLabel), this)
		.show();
    }
}
