package com.renrofen.textme3.ui.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.DeepLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 22 (web pages): a web link the app opens on a device with no browser shows in the app's own
 * WebViewActivity, whose page loads that link.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void webLinkWithNoBrowserOpensInTheAppsWebPage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String url = "https://help.example.com/faq";

        new DeepLink(activity, url).openDeepLink(activity);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void mailLinkOnThePageWithNoMailAppKeepsThePage() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String url = "https://help.example.com/contact";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("WebViewActivity.URl", url);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        WebView webView = page.findViewById(R.id.webView);

        // the page's mail link is the app's to handle, though no app on the device takes it
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:help@example.com"));
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
