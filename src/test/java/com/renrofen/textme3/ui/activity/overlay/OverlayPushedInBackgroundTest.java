package com.renrofen.textme3.ui.activity.overlay;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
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

/** An overlay pushed while the app is in the background (no screen open) shows when the app comes to the foreground. */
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
        // a page the server answers
        String page = "http://127.0.0.1:" + ApiServer.DEFAULT_PORT + "/api/app-settings/";
        Robolectric.buildService(FCMService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("pa", "overlay?url=" + page).build());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertFalse(overlayStarted(app));

        shell.open(null);
        LocalServerAccount.await(() -> overlayStarted(app));
    }

    private static boolean overlayStarted(ShadowApplication app) {
        for (Intent started; (started = app.getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && OverlayActivity.class.getName().equals(started.getComponent().getClassName())) return true;
        }
        return false;
    }
}
