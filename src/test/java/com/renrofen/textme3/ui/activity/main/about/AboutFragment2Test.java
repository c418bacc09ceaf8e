/*
 * Robolectric tests that host AboutFragment2 in a bare FragmentActivity and call the WebViewClient
 * it installs on its web view directly, so nothing goes over the network. The first test checks
 * that the URL given to newInstance is the one loaded, and that a web link stays in the view while
 * a mailto link leaves as a started ACTION_VIEW intent. The second replays the callbacks of a
 * refused connection in their real order and checks which views are left visible. Both find the
 * web view by R.id.webView right after commitNow, which runs the transaction at once, so the
 * fragment's views already exist.
 */
package com.renrofen.textme3.ui.activity.main.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.renrofen.freetone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/**
 * Job 22 (about, help, web pages): the page AboutFragment opens for a help row loads the row's
 * URL in its web view; mail links inside it go to the mail app instead of the web view. A page
 * that fails to load keeps its error view.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutFragment2Test {

    @Test
    public void helpPageLoadsItsUrlAndHandsMailLinksOut() {
        // setup() takes the host activity through create, start and resume before the fragment is
        // added.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String url = "https://help.example.com/faq";
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AboutFragment2.newInstance(url).setTitleResId(R.string.help))
                .commitNow();

        WebView webView = activity.findViewById(R.id.webView);
        // Robolectric's WebView shadow records loadUrl calls instead of fetching, so the last
        // loaded URL is exactly what the fragment asked to load.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // Both checks call the String overload of shouldOverrideUrlLoading; false means the web
        // view handles the link itself.
        assertFalse(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://help.example.com/next"));
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:support@example.com"));
        // The shadow activity queues every intent passed to startActivity; the next one is the
        // intent fired for the mailto link, which carries the link unchanged as its data.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
    }

    @Test
    public void helpPageThatFailsToLoadKeepsItsErrorView() {
        String url = "https://help.example.com/faq";
        WebView webView = openHelpPage(url);
        WebViewClient client = webView.getWebViewClient();

        // the server can't be reached: the page fails, then the web view still reports it finished
        client.onPageStarted(webView, url, null);
        // The request reports isForMainFrame true, so the error concerns the page itself rather
        // than one of its resources.
        client.onReceivedError(webView, mainFrameRequest(url), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        });
        // The finish callback arrives after the error; the assertions below check that it does not
        // bring the web view back.
        client.onPageFinished(webView, url);

        assertEquals(View.GONE, webView.getVisibility());
        // The empty view is searched from the root view, so it is found wherever it sits in the
        // activity's hierarchy.
        assertEquals(View.VISIBLE, webView.getRootView().findViewById(R.id.emptyView).getVisibility());
    }

    /**
     * Builds a fresh activity on each call and hosts the fragment with the help title, as the
     * first test does.
     */
    private static WebView openHelpPage(String url) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AboutFragment2.newInstance(url).setTitleResId(R.string.help))
                .commitNow();
        return activity.findViewById(R.id.webView);
    }

    /**
     * Gives a main-frame GET request for the URL, not a redirect, with no gesture and no headers.
     */
    private static WebResourceRequest mainFrameRequest(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
