package com.renrofen.textme3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.proxy.ProxyActivity;
import com.renrofen.textme3.ui.activity.splash.SplashScreenActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start as Android runs it: the manifest's Application (TextMe, injected from the app's own
 * graph) and its launcher. A new user goes from the launcher through the splash to the
 * authentication screen. Run with -Dstart.print=true to print what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        localserver.ApiServer.start(8089);
    }

    @Test
    public void newUserGoesThroughSplashToAuthentication() {
        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        assertTrue(TextMe.getShared().userRepository != null);

        Intent toSplash = shadowOf(proxy).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), toSplash.getComponent().getClassName());

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, toSplash).setup().get();
        print("splash", splash.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();

        Intent toAuthentication = shadowOf(splash).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), toAuthentication.getComponent().getClassName());

        AuthenticationActivity authentication = Robolectric.buildActivity(AuthenticationActivity.class, toAuthentication).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print("authentication", authentication.getWindow().getDecorView());
    }

    private static void print(String screen, View root) {
        if (!Boolean.getBoolean("start.print")) return;
        System.out.println("== " + screen);
        print(root, "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String id = view.getId() != View.NO_ID ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
