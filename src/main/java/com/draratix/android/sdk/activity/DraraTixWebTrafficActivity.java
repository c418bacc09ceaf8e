/*
 * Shows a sequence of offer web pages in a full-screen WebView under a top bar holding a close
 * button, a page counter, a countdown timer and a next button, then returns a result to the
 * caller. onCreate builds the views and loads the first URL. loadPage resets the timer for each
 * page, and the countdown starts either when onPageFinished sees that page's URL or when the
 * page-load timeout fires; it enables the next button when it reaches zero. The next button steps
 * through the URL list and, on the last page, finishes with result 1 and the completion URL, while
 * closing, errors, back and recreation finish with 2. WebTrafficChromeClient hosts pop-up windows,
 * which take the primary web view's place, and full-screen custom views; the back button unwinds
 * both, and all of this state is used on the main thread.
 */
package com.draratix.android.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draratix.android.sdk.api.data.ImmutableList;
import com.draratix.android.sdk.api.data.WebTrafficObject;
import com.draratix.android.sdk.graphics.BitmapDrawables;
import com.draratix.android.sdk.utility.ApiHelper;
import com.draratix.android.sdk.utility.DraraTixErrorType;
import com.draratix.android.sdk.utility.DraraTixLog;
import com.draratix.android.sdk.utility.DraraTixViewUtilities;
import com.draratix.android.sdk.utility.Utils;

import java.util.Locale;

public class DraraTixWebTrafficActivity extends Activity {

    /**
     * Intent extra keys: the first carries the WebTrafficObject, the second a boolean that
     * defaults to true when absent, and the third is put on the result intent returned with code
     * 1.
     */
    public static final String kWebTrafficObjectKey = "kWebTrafficObjectKey";
    public static final String showCloseButtonKey = "showCloseButtonKey";
    public static final String COMPLETION_URL_KEY = "COMPLETION_URL_KEY";

    WebTrafficObject webTrafficObject;
    WebView primaryWebView;
    /**
     * URL of the offer page being shown; onPageFinished compares finished URLs to it
     * case-insensitively to decide when the page counts as loaded.
     */
    String currentUrl = "";
    /**
     * Index into webTrafficObject.getUrls(); it starts at 0 and only the next button advances it.
     */
    int currentPageIndex;
    /**
     * Lets repeated onPageFinished calls for the same URL start the countdown only once per page;
     * loadPage clears it.
     */
    boolean pageLoaded;
    /**
     * Seconds left before the next button is enabled; loadPage sets it from the minimum visit time
     * and each countdown tick subtracts one.
     */
    private int remainingSeconds;
    /**
     * True from the start of a countdown until it reaches zero; onResume uses it to restart the
     * countdown after a pause, keeping the remaining seconds.
     */
    private boolean timerPending;
    /**
     * Every delayed task in this class goes through this main-looper handler, so
     * removeCallbacksAndMessages(null) in stopCountdown also drops the page-load timeout and the
     * delayed full-screen show.
     */
    private Handler handler;

    private ImageView closeButton;
    private LinearLayout webContainer;
    private RelativeLayout rootLayout;
    private RelativeLayout.LayoutParams rootLayoutParams;
    private Button nextButton;
    private TextView pageCounter;
    private TextView timerText;
    private RelativeLayout customViewContainer;
    private RelativeLayout hiddenLayout;
    /**
     * Non-null from loadPage until the runnable runs; onResume re-posts it if a pause removed it
     * before it fired.
     */
    private Runnable pageLoadTimeout;
    /**
     * Non-null while a tick chain is scheduled; startCountdown will not start a second chain while
     * it is set.
     */
    private Runnable countdownTask;

    /**
     * Set by stopCountdown and cleared in onResume; while it is set, startCountdown does nothing.
     */
    private boolean paused;

    /**
     * While non-null, this web view sits in the primary web view's slot in webContainer, and the
     * back button acts on it first.
     */
    private WebView popupWebView;
    private int backStackIndex;
    private WebTrafficChromeClient chromeClient;
    private boolean showCloseButton;
    /**
     * Callback from the last onShowCustomView; onHideCustomView may call it and always clears it.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler(getMainLooper());

        // Get web traffic object from intent
        webTrafficObject = (WebTrafficObject) getIntent().getExtras().get(kWebTrafficObjectKey);

        if (webTrafficObject == null) {
            final String errorMessage = "Error with displaying offer.";
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
            DraraTixLog.e(errorMessage);

            // track client error
            ApiHelper.getInstance().sendClientError(
                    DraraTixErrorType.HYPRErrorTypeSDKInternalError, "WebTrafficObject is null.", DraraTixLog.getLoggedMessages());

            // Code 2 ends the offer without completion; only the next button on the last page
            // returns 1.
            finishWithResult(2, null);
            return;
        } else if (savedInstanceState != null) {
            // Activity was recreated, let's cancel the offer
            DraraTixLog.d("Cancelling offer because activity was destroyed.");
            // A restored instance is finished at once, so the offer never continues after the
            // system recreates the activity.
            finishWithResult(2, null);
            return;
        }

        // Must come before setContentView later in this method, because requestWindowFeature
        // cannot be called once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Utils.assertRunningOnMainThread();

        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.BLACK);
        rootLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        webContainer = new LinearLayout(this);
        webContainer.setOrientation(LinearLayout.VERTICAL);
        webContainer.setBackgroundColor(Color.BLACK);

        {
            RelativeLayout topLayout = new RelativeLayout(this);
            topLayout.setId(1);
            topLayout.setBackgroundColor(Color.BLACK);

            // create and layout close button image
            {
                RelativeLayout.LayoutParams closeButtonLayoutParams =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                closeButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                closeButtonLayoutParams.setMargins(DraraTixViewUtilities.convertDpToPixel(10, this), 0, 0, 0);

                Bitmap closeImage = null;
                Utils.assertRunningOnMainThread();

                // Picks the close image by density: 0.75 and values from 1 up to but not including
                // 1.5 get MDPI, exactly 1.5 HDPI, above 1.5 up to 2 XHDPI, above 2 up to 3 XXHDPI,
                // and every other value XXXHDPI. For example, 2.625 lands in the XXHDPI branch.
                float density = this.getResources().getDisplayMetrics().density;

                if (density == 0.75f) {
                    closeImage = BitmapDrawables.X_CLOSE_MDPI.getBitmap();
                    DraraTixLog.d("LDPI");
                } else if ((density >= 1) && (density < 1.5)) {
                    closeImage = BitmapDrawables.X_CLOSE_MDPI.getBitmap();
                    DraraTixLog.d("MDPI");
                } else if (density == 1.5) {
                    closeImage = BitmapDrawables.X_CLOSE_HDPI.getBitmap();
                    DraraTixLog.d("HDPI");
                } else if ((density > 1.5) && (density <= 2)) {
                    closeImage = BitmapDrawables.X_CLOSE_XHDPI.getBitmap();
                    DraraTixLog.d("XHDPI");
                } else if ((density > 2) && ((density <= 3))) {
                    closeImage = BitmapDrawables.X_CLOSE_XXHDPI.getBitmap();
                    DraraTixLog.d("XXHDPI");
                } else {
                    closeImage = BitmapDrawables.X_CLOSE_XXXHDPI.getBitmap();

                    DraraTixLog.d("XXXHDPI");
                }
                ImageView closeImageView = new ImageView(this);
                closeImageView.setId(2);
                closeImageView.setImageBitmap(closeImage);
                closeImageView.setPadding(DraraTixViewUtilities.convertDpToPixel(4, this), DraraTixViewUtilities.convertDpToPixel(4, this),
                        DraraTixViewUtilities.convertDpToPixel(4, this), DraraTixViewUtilities.convertDpToPixel(4, this));
                closeImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                closeImageView.setAdjustViewBounds(true);
                closeButton = closeImageView;
                topLayout.addView(closeButton, closeButtonLayoutParams);
            }

            // layout webTraffic index ("1 of 20")
            {
                LinearLayout infoLayout = new LinearLayout(this);

                final LinearLayout.LayoutParams pageCountParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pageCountParams.gravity = Gravity.CENTER;

                pageCounter = new TextView(this);
                pageCounter.setId(3);
                // Placeholder texts; loadPage and updateTimerText replace both at the end of
                // onCreate.
                pageCounter.setText("1 of 20");
                pageCounter.setTextColor(Color.WHITE);
                pageCounter.setGravity(Gravity.CENTER);
                pageCounter.setTextSize(17);
                infoLayout.addView(pageCounter, pageCountParams);

                final LinearLayout.LayoutParams counterParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                counterParams.gravity = Gravity.CENTER;
                counterParams.setMargins(DraraTixViewUtilities.convertDpToPixel(20, this), 0, 0, 0);
                timerText = new TextView(this);

                timerText.setId(4);
                timerText.setText("10:00");
                timerText.setTextColor(Color.WHITE);
                timerText.setGravity(Gravity.CENTER);
                timerText.setTextSize(17);

                infoLayout.addView(timerText, counterParams);

                RelativeLayout.LayoutParams countingParams =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

                countingParams.addRule(RelativeLayout.CENTER_VERTICAL);
                countingParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                topLayout.addView(infoLayout, countingParams);
            }

            // create and layout next button
            {
                RelativeLayout.LayoutParams nextButtonLayoutParams =
                        new RelativeLayout.LayoutParams(DraraTixViewUtilities.convertDpToPixel(85, this), ViewGroup.LayoutParams.MATCH_PARENT);

                nextButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                nextButtonLayoutParams.setMargins(0, DraraTixViewUtilities.convertDpToPixel(10, this), DraraTixViewUtilities.convertDpToPixel(6, this),
                        DraraTixViewUtilities.convertDpToPixel(10, this));

                nextButton = new Button(this);
                nextButton.setId(5);

                // gray when disabled or pressed, green otherwise
                StateListDrawable buttonBackground = new StateListDrawable();
                // Order matters because StateListDrawable uses the first entry that matches, so
                // disabled beats pressed and the empty state set is the fallback.
                buttonBackground.addState(new int[]{-android.R.attr.state_enabled},
                        BitmapDrawables.GRAY_BUTTON.getBitmapDrawable(this));
                buttonBackground.addState(new int[]{android.R.attr.state_pressed},
                        BitmapDrawables.GRAY_BUTTON.getBitmapDrawable(this));
                buttonBackground.addState(new int[0], BitmapDrawables.GREEN_BUTTON.getBitmapDrawable(this));
                nextButton.setBackground(buttonBackground);
                nextButton.setTextSize(12);
                nextButton.setText("NEXT");
                nextButton.setSingleLine(true);
                nextButton.setTextColor(Color.BLACK);
                nextButton.setPadding(0, 0, 0, 0);
                topLayout.addView(nextButton, nextButtonLayoutParams);
            }

            // The 45dp top row goes at index 0 and the web view at index 1; swapWebViews reuses
            // the web view's index so a pop-up takes the same slot below the bar.
            RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DraraTixViewUtilities.convertDpToPixel(45, this));
            // put top row into web container
            webContainer.addView(topLayout, 0, topLayoutParams);
        }

        // create the webview and relayout
        {
            primaryWebView = new WebView(this);
            primaryWebView.setId(6);
            primaryWebView.setBackgroundColor(Color.BLACK);
            webContainer.addView(primaryWebView, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        {
            // Added to rootLayout before webContainer, so it lies underneath; it holds full-screen
            // custom views and becomes visible only while the chrome client hides webContainer.
            hiddenLayout = new RelativeLayout(this);
            hiddenLayout.setId(7);
            hiddenLayout.setVisibility(View.INVISIBLE);
            hiddenLayout.setBackgroundColor(Color.BLACK);
            rootLayout.addView(hiddenLayout, rootLayoutParams);
        }

        rootLayout.addView(webContainer, rootLayoutParams);

        setContentView(rootLayout, rootLayoutParams);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is enabled only when remainingSeconds is zero or below, so a click
                // here means the current page's minimum visit time has passed.
                if (currentPageIndex == (webTrafficObject.getUrls().size() - 1)) {
                    // on the last page, finish and hand back the completion url
                    Intent intent = new Intent();
                    intent.putExtra(COMPLETION_URL_KEY, webTrafficObject.getCompletionUrl());
                    finishWithResult(1, intent);
                } else {
                    currentPageIndex++;
                    // Cleared so that loadPage takes a fresh minimum visit time instead of keeping
                    // seconds left over from the previous page.
                    timerPending = false;
                    loadPage(currentPageIndex);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(2, null);
            }
        });
        closeButton.setTag("closeButton");

        Bundle extras = getIntent().getExtras();
        // Defaults to true when the extra is missing; the same flag decides whether back may close
        // the activity.
        showCloseButton = extras.getBoolean(showCloseButtonKey, true);
        if (showCloseButton) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        Utils.assertRunningOnMainThread();

        primaryWebView.getSettings().setJavaScriptEnabled(true);
        primaryWebView.getSettings().setDomStorageEnabled(true);
        primaryWebView.getSettings().setLoadWithOverviewMode(true);
        primaryWebView.getSettings().setUseWideViewPort(true);

        primaryWebView.getSettings().setDisplayZoomControls(false);
        primaryWebView.getSettings().setBuiltInZoomControls(true);
        // With multiple windows enabled, window.open and target links from the page reach
        // onCreateWindow in the chrome client.
        primaryWebView.getSettings().setSupportMultipleWindows(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            primaryWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            primaryWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // Exposes notifyVideoEnd to page JavaScript under the object name
        // DraraTixAndroidWebTrafficJavascriptInterface.
        primaryWebView.addJavascriptInterface(new DraraTixAndroidWebTrafficJavascriptInterface(), "DraraTixAndroidWebTrafficJavascriptInterface");
        primaryWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                DraraTixLog.d("onPageStarted");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Utils.assertRunningOnMainThread();

                DraraTixLog.d("onPageFinished");

                // Only the offer URL itself counts; if a redirect ends on another URL, the
                // countdown waits for pageLoadTimeout instead.
                if (url.equalsIgnoreCase(currentUrl)) {
                    Utils.assertRunningOnMainThread();
                    if (!pageLoaded) {
                        pageLoaded = true;
                        startCountdown();
                    }
                }

                Utils.assertRunningOnMainThread();

                // Scripts come from the current page's entry and run after every finished load,
                // including later navigations inside the page.
                final ImmutableList<String> javascriptToRunOnPageLoad =
                        webTrafficObject.getUrls().get(currentPageIndex).getOnPageLoadJS();

                Utils.assertRunningOnMainThread();

                // execute any JavaScript for page
                DraraTixLog.d("Executing JavaScript");
                for (final String js : javascriptToRunOnPageLoad) {
                    // onDestroy sets primaryWebView to null, after which each script is skipped.
                    if(primaryWebView != null) {
                        primaryWebView.loadUrl("javascript:" + js);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Utils.assertRunningOnMainThread();

                DraraTixLog.e(description);
                // No dialog once the activity is finishing. stopCountdown also sets paused, so
                // neither the countdown nor a pending page-load timeout runs again; the dialog's
                // only exit is Ok, which finishes with code 2.
                if (!isFinishing()) {
                    stopCountdown();
                    Utils.assertRunningOnMainThread();
                    String webViewErrorMsg = Utils.getActivityNetworkErrorMsg(DraraTixWebTrafficActivity.this);

                    AlertDialog ad = new AlertDialog.Builder(DraraTixWebTrafficActivity.this).setMessage(webViewErrorMsg)
                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finishWithResult(2, null);
                                }
                            }).setCancelable(false).create();
                    ad.setCanceledOnTouchOutside(false);
                    ad.show();
                }
            }
        });

        Utils.assertRunningOnMainThread();

        // Holds only a centred spinner and is passed to the chrome client as the view shown while
        // video loads.
        customViewContainer = new RelativeLayout(this);
        customViewContainer.setBackgroundColor(Color.BLACK);

        // Display loading spinner
        final ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
        final RelativeLayout.LayoutParams progressParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        customViewContainer.addView(progressBar, progressParams);
        chromeClient = new WebTrafficChromeClient(hiddenLayout, webContainer, customViewContainer, primaryWebView);

        primaryWebView.setWebChromeClient(chromeClient);

        // currentPageIndex is still 0 here, so this loads the first URL.
        loadPage(currentPageIndex);
    }

    @Override
    public void onBackPressed() {
        WebTrafficChromeClient client = this.chromeClient;
        Utils.assertRunningOnMainThread();
        boolean handled;
        // Back unwinds in order: a showing custom view, then the pop-up (its own history first),
        // then the primary web view's history, and finally closes only if the close button is
        // shown; otherwise back does nothing, since super is never called.
        if (client.customViewShowing) {
            client.onHideCustomView();
            handled = true;
        } else {
            handled = false;
        }
        if (!handled) {
            if (popupWebView != null) {
                popWebViewFromBackStack();
            } else {
                // backStackIndex is one step further back than the history that existed before the
                // current URL loaded. For example, with two entries behind the old page,
                // countBackSteps gives -3 and backStackIndex -4; after the offer URL loads, -4 is
                // still out of range, so this branch is skipped until the user follows a link on
                // the page, and then goBack returns one step.
                if (primaryWebView.canGoBackOrForward(backStackIndex)) {
                    // go back within the offer if possible
                    primaryWebView.goBack();
                } else if (showCloseButton) {
                    finishWithResult(2, null);
                }
            }
        }
    }

    private void loadPage(int index) {
        Utils.assertRunningOnMainThread();

        DraraTixLog.v("Open Next Page: " + String.valueOf(index));

        // load the current page
        currentUrl = webTrafficObject.getUrls().get(index).getUrl();

        // Measured before loadUrl, so it reflects only the history up to the previous page.
        backStackIndex = countBackSteps() - 1;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            primaryWebView.clearCache(true);
        }

        primaryWebView.loadUrl(currentUrl);
        primaryWebView.requestFocus();
        pageLoaded = false;
        if (pageLoadTimeout != null) {
            handler.removeCallbacks(pageLoadTimeout);
        }
        // some pages may never finish loading, so the countdown is also
        // started after the maximum page load wait time
        pageLoadTimeout = new Runnable() {
            @Override
            public void run() {
                pageLoadTimeout = null;
                startCountdown();
            }
        };
        // The wait is given in seconds, so 15 becomes 15000 ms. The runnable stays posted even if
        // the page finishes first, but startCountdown then does nothing, because countdownTask is
        // set or no seconds remain.
        handler.postDelayed(pageLoadTimeout, webTrafficObject.getMaximumPageLoadWaitTimeInSeconds() * 1000);

        Utils.assertRunningOnMainThread();

        pageCounter.setText(String.valueOf(currentPageIndex + 1) + " of " + String.valueOf(webTrafficObject.getUrls().size()));
        nextButton.setText("LOADING...");
        // Keeps the remaining seconds only while a countdown is pending; the next button clears
        // that flag first, so each new page normally starts from the minimum visit time. A minimum
        // of 0 enables the button at once.
        remainingSeconds = timerPending ? remainingSeconds : webTrafficObject.getMinimumVisitTimeInSeconds();
        nextButton.setEnabled(remainingSeconds <= 0);
        timerPending = false;
        updateTimerText();
        // track the web view impression
        ApiHelper.getInstance().sendTrackWebViewImpression(currentUrl, webTrafficObject.getViewingId());

    }

    /**
     * Steps back inside the pop-up first. Once it has no history left, the primary web view is put
     * back in its slot, the pop-up is destroyed, and the primary's current progress is passed to
     * the chrome client.
     */
    private void popWebViewFromBackStack() {
        Utils.assertRunningOnMainThread();

        DraraTixLog.d("popWebViewFromBackStack");
        if (popupWebView != null) {
            if (popupWebView.canGoBack()) {
                DraraTixLog.d(" - and going back");
                popupWebView.goBack();
            } else {
                DraraTixLog.d(" - hiding and showing primary");
                // pop it off the stack
                swapWebViews(popupWebView, primaryWebView);
                popupWebView.destroy();
                popupWebView = null;
                chromeClient.onProgressChanged(primaryWebView, primaryWebView.getProgress());
            }
        }
    }

    /**
     * setResult comes before finish so the caller receives the code; 1 carries the completion URL
     * in returnData, and 2 carries nothing.
     */
    private void finishWithResult(int resultCode, Intent returnData) {
        Utils.assertRunningOnMainThread();

        setResult(resultCode, returnData);
        finish();
    }

    /**
     * Puts newView where old was in webContainer, so the top bar stays above it; the new view
     * always gets MATCH_PARENT in both directions.
     */
    private void swapWebViews(WebView old, WebView newView) {
        int index = webContainer.indexOfChild(old);
        webContainer.removeView(old);
        webContainer.addView(newView, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Tries offset 0, then -1, -2 and so on, and returns the first offset the web view cannot
     * reach. With the current entry and two earlier ones, 0, -1 and -2 pass and -3 is returned.
     */
    private int countBackSteps() {
        Utils.assertRunningOnMainThread();

        int i = 0;
        while (primaryWebView.canGoBackOrForward(i)) {
            i = i - 1;
        }
        return i;
    }

    /**
     * Splits remainingSeconds into hours, minutes and seconds. For example, 125 gives 5 seconds, 2
     * minutes and 0 hours, shown as 2:05; the hour form is used from 3600 seconds up.
     */
    private void updateTimerText() {
        Utils.assertRunningOnMainThread();

        StringBuilder strBuilder = new StringBuilder();
        int seconds = remainingSeconds % 60;
        int minutes = (remainingSeconds - seconds) / 60;
        int hours = (minutes - (minutes % 60)) / 60;
        minutes = minutes % 60;

        if (hours > 0) {
            strBuilder.append(String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds));
        } else {
            strBuilder.append(String.format(Locale.US, "%d:%02d", minutes, seconds));
        }

        timerText.setText(strBuilder.toString());
    }

    /**
     * Each tick subtracts one second. At zero it enables the next button and clears timerPending
     * and countdownTask; otherwise it posts itself again. With 3 seconds, the button is enabled on
     * the third tick, about three seconds after the start.
     */
    final void startCountdown() {
        Utils.assertRunningOnMainThread();
        if (countdownTask == null && remainingSeconds > 0 && !paused) {
            timerPending = true;
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    --remainingSeconds;
                    if (remainingSeconds <= 0) {
                        DraraTixLog.d("CountDownTimer fired!");
                        nextButton.setEnabled(true);
                        timerPending = false;
                        countdownTask = null;
                    } else {
                        handler.postDelayed(countdownTask, 1000);
                    }
                    Utils.assertRunningOnMainThread();
                    // The label is rewritten on every tick, so LOADING... from loadPage stays
                    // until the first tick. The last page shows FINISH because a click there
                    // completes the offer.
                    if (currentPageIndex == (webTrafficObject.getUrls().size() - 1)) {
                        nextButton.setText("FINISH");
                    } else {
                        nextButton.setText("NEXT");
                    }
                    updateTimerText();
                }
            };
            handler.postDelayed(countdownTask, 1000);
        }
    }

    /**
     * Removes every pending task on the shared handler, not only the countdown. remainingSeconds
     * and timerPending are left alone, so onResume can continue from where the countdown stopped.
     */
    final void stopCountdown() {
        Utils.assertRunningOnMainThread();
        handler.removeCallbacksAndMessages(null);
        countdownTask = null;
        paused = true;
    }

    @Override
    public void onDestroy() {
        // The checks allow for an onCreate that returned before building the views, and nulling
        // the field lets later callbacks skip the web view.
        if (webContainer != null && primaryWebView != null) {
            webContainer.removeView(primaryWebView);
            primaryWebView.clearCache(true);
            primaryWebView.removeAllViews();
            primaryWebView.destroy();
            primaryWebView = null;
        }
        if (webContainer != null && popupWebView != null) {
            webContainer.removeView(popupWebView);
            popupWebView.destroy();
            popupWebView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing the countdown together with the web view means time spent away from the activity
        // does not count toward the minimum visit time.
        primaryWebView.onPause();
        stopCountdown();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        primaryWebView.onResume();
        paused = false;
        // A running countdown resumes with its remaining seconds. Otherwise, a page-load timeout
        // that had not fired is re-posted with the full wait, not with the time that was left.
        if (timerPending) {
            startCountdown();
        } else if (pageLoadTimeout != null) {
            handler.postDelayed(pageLoadTimeout, webTrafficObject.getMaximumPageLoadWaitTimeInSeconds() * 1000);
        }
    }

    @Override
    protected void onStop() {
        // Leaves full-screen mode when the activity stops being visible; onHideCustomView does
        // nothing if no custom view is showing.
        chromeClient.onHideCustomView();
        super.onStop();
    }

    /**
     * Switches between webContainer and the hidden full-screen container for custom views,
     * supplies the spinner used while video loads, and hosts pop-up windows in a new web view.
     */
    private final class WebTrafficChromeClient extends WebChromeClient {
        private View loadingView;
        private WebView primaryWebView;
        /**
         * onBackPressed reads this to decide whether back should first leave full-screen mode.
         */
        boolean customViewShowing = false;
        private FrameLayout customView;
        private View webContainer;
        private ViewGroup fullscreenContainer;

        public WebTrafficChromeClient(ViewGroup fullscreenLayout, View webviewContainer,
                                      View loadingView, WebView webView) {
            super();
            Utils.assertRunningOnMainThread();

            fullscreenContainer = fullscreenLayout;
            webContainer = webviewContainer;
            this.loadingView = loadingView;
            primaryWebView = webView;
        }

        @Override
        public View getVideoLoadingProgressView() {
            Utils.assertRunningOnMainThread();

            // Makes the spinner container visible before handing it over; the default view is used
            // only when none was given.
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                return loadingView;
            } else {
                return super.getVideoLoadingProgressView();
            }
        }

        @Override
        public boolean onCreateWindow(
               final WebView view, final boolean isDialog, boolean isUserGesture, final Message resultMsg) {
            // The child web view gets JavaScript and DOM storage but none of the primary view's
            // other settings. It takes the primary's slot at once but stays GONE until its first
            // page finishes.
            WebView childWebView = new WebView(view.getContext());

            DraraTixWebTrafficActivity.this.popupWebView = childWebView;
            childWebView.getSettings().setJavaScriptEnabled(true);
            childWebView.getSettings().setDomStorageEnabled(true);

            childWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    if(popupWebView != null) {
                        popupWebView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Utils.assertRunningOnMainThread();

                    boolean performDefault = true;
                    Uri uri = Uri.parse(url);

                    if (url.startsWith("tel:") || url.startsWith("voicemail:") || url.startsWith("sms:") || url.startsWith("mailto:")
                        || url.startsWith("geo:") || url.startsWith("google.streetview:") || url.startsWith("market:")
                        || "www.youtube.com".equalsIgnoreCase(uri.getHost())) {
                        performDefault = false;
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            String message = "Could not find Activity to display.";
                            DraraTixViewUtilities.showProblemToast(DraraTixWebTrafficActivity.this, message);
                            DraraTixLog.e(message, e);
                        }
                        popWebViewFromBackStack();
                    }
                    return !performDefault;
                }
            });

            childWebView.setVisibility(View.GONE);
            swapWebViews(DraraTixWebTrafficActivity.this.primaryWebView, childWebView);

            // Returning the child web view through the transport message is what makes the new
            // window's content load in it; returning true reports that the window was created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(DraraTixWebTrafficActivity.this.popupWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onHideCustomView() {
            Utils.assertRunningOnMainThread();

            if (customViewShowing) {
                fullscreenContainer.setVisibility(View.INVISIBLE);
                fullscreenContainer.removeView(customView);
                webContainer.setVisibility(View.VISIBLE);
                // The callback is skipped when its class name contains ".chromium.", but it is
                // cleared in every case, so it is never called twice.
                if (customViewCallback != null && !customViewCallback.getClass().getName().contains(".chromium.")) {
                    customViewCallback.onCustomViewHidden();
                }
                customViewCallback = null;
                customViewShowing = false;
            }

        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Utils.assertRunningOnMainThread();

            customViewShowing = true;
            // Cast to FrameLayout and kept so that onHideCustomView can remove it later.
            customView = (FrameLayout) view;
            customViewCallback = callback;
            webContainer.setVisibility(View.INVISIBLE);
            // show the fullscreen container after a short delay
            fullscreenContainer.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // webContainer is hidden at once and the full-screen container appears 300 ms later; a
            // stopCountdown during that gap also removes this task.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fullscreenContainer.setVisibility(View.VISIBLE);
                }
            }, 300);
        }
    }

    public class DraraTixAndroidWebTrafficJavascriptInterface {
        @JavascriptInterface
        public void notifyVideoEnd() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    chromeClient.onHideCustomView();
                }
            });
        }
    }

}
