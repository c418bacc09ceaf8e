package com.renrofen.textme3.ui.activity.main.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.renrofen.freetone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 22 (about, help, web pages): the page AboutFragment opens for a help row loads the row's
 * URL in its web view; mail links inside it go to the mail app instead of the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutFragment2Test {

    @Test
    public void helpPageLoadsItsUrlAndHandsMailLinksOut() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String url = "https://help.example.com/faq";
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AboutFragment2.newInstance(url).setTitleResId(R.string.help))
                .commitNow();

        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        assertFalse(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://help.example.com/next"));
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:support@example.com"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
    }
}
