/*
 * Pushes an overlay through FCMService while no screen is open, then checks what the app does with
 * it. The first test follows the pushed page address to an OverlayActivity that starts only once
 * the app is opened and loads the local server's page. The second checks that the address is kept
 * whole in the static OverlayActivity.pendingOverlayUrl.
 */
package com.renrofen.textme3.ui.activity.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.firebase.messaging.RemoteMessage;
import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.data.local.service.FCMService;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import localserver.ApiServer;

/** An overlay pushed while the app is in the background (no screen open) shows the server's overlay page when the app comes to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class OverlayPushedInBackgroundTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void overlayPushedInTheBackgroundShowsOnReturn() throws Exception {
        shell.startProcess();
        LocalServerAccount.signIn();
        // an overlay the server serves
        String page = "http://127.0.0.1:" + ApiServer.DEFAULT_PORT + "/api/overlay/news/";
        // The push's pa data is an overlay link whose url parameter is the page on the local
        // server.
        Robolectric.buildService(FCMService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("pa", "overlay?url=" + page).build());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // With no screen open, the push alone must start no overlay.
        assertNull(overlayStarted(app));

        // Opening the app brings it to the foreground, which is when the waiting overlay starts.
        shell.open(null);
        Intent[] started = new Intent[1];
        LocalServerAccount.await(() -> (started[0] = overlayStarted(app)) != null);
        // the server's page, its close link in the app's scheme
        OverlayActivity overlay = Robolectric.buildActivity(OverlayActivity.class, started[0]).setup().get();
        // The server's page writes its close link in the app's own scheme, read from resources so
        // the expected HTML matches whatever that scheme is.
        String scheme = overlay.getString(R.string.intent_filter_scheme_app);
        assertEquals("<html><body><h1>What's new</h1><a href=\"" + scheme + "://closeoverlay\">Close</a></body></html>",
                shadowOf((WebView) overlay.findViewById(R.id.webview)).getLastLoadData().data);
    }

    /** An overlay pushed with a page address that has a query of its own keeps the whole address for the return. */
    @Test
    public void overlayPushedWithAQueryKeepsTheWholeAddress() throws Exception {
        shell.startProcess();
        LocalServerAccount.signIn();
        String page = "http://127.0.0.1:" + ApiServer.DEFAULT_PORT + "/api/overlay/news/?lang=en";
        try {
            Robolectric.buildService(FCMService.class).create().get().onMessageReceived(
                    new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("pa", "overlay?url=" + page).build());
            shadowOf(Looper.getMainLooper()).idle();
            // The url parameter here carries its own ?lang=en, and the whole address, query
            // included, is what waits for the return.
            assertEquals(page, OverlayActivity.pendingOverlayUrl);
        } finally {
            // pendingOverlayUrl is static, so it is cleared here even when the assertion fails.
            OverlayActivity.pendingOverlayUrl = null;
        }
    }

    /**
     * Takes started intents off the application's queue until one names OverlayActivity; any other
     * started activity is consumed and dropped, and null means the queue ran empty.
     */
    private static Intent overlayStarted(ShadowApplication app) {
        for (Intent started; (started = app.getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && OverlayActivity.class.getName().equals(started.getComponent().getClassName())) return started;
        }
        return null;
    }
}
