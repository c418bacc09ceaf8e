/*
 * Starts the overlay screen directly with an HTML page in its OVERLAY extra, and checks that the
 * web view loads exactly that page and that the page's close link finishes the activity.
 */
package com.renrofen.textme3.ui.activity.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.renrofen.freetone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 23 (overlays): the overlay screen, started with the page OverlayActivity.show puts in its
 * "OVERLAY" extra, shows that page and closes on the page's close link.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayActivityTest {

    @Test
    public void overlayPageIsShownAndItsCloseLinkClosesIt() {
        String page = "<html><body><a href=\"textme://closeoverlay\">Close</a></body></html>";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OverlayActivity.class).putExtra("OVERLAY", page);
        OverlayActivity activity = Robolectric.buildActivity(OverlayActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(page, shadowOf(webView).getLastLoadData().data);
        assertFalse(activity.isFinishing());

        // Returning true means the web view client handles the close link itself instead of
        // loading it, and handling it finishes the activity.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "textme://closeoverlay"));
        assertTrue(activity.isFinishing());
    }
}
