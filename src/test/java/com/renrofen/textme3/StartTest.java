package com.renrofen.textme3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.authentication.welcome.WelcomeFragment;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.proxy.ProxyActivity;
import com.renrofen.textme3.ui.activity.splash.SplashScreenActivity;
import com.renrofen.textme3.util.auth.TokenUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The start as Android runs it: the manifest's Application (TextMe, injected from the app's own
 * graph) and its launcher. A new user goes from the launcher through the splash to the
 * authentication screen, a signed-in one to the main shell. Run with -Dstart.print=true to print
 * what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Test
    public void newUserGoesThroughSplashToAuthentication() throws Exception {
        // The process starts as Android starts it, so the authentication screen comes to the
        // foreground and shows the welcome screen.
        ProcessStart.start(RuntimeEnvironment.getApplication());
        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        assertTrue(TextMe.getShared().userRepository != null);

        Intent toSplash = shadowOf(proxy).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), toSplash.getComponent().getClassName());

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, toSplash).setup().get();
        print("splash", splash.getWindow().getDecorView());
        Intent toAuthentication = waitForStart(splash);
        assertEquals(AuthenticationActivity.class.getName(), toAuthentication.getComponent().getClassName());

        AuthenticationActivity authentication = Robolectric.buildActivity(AuthenticationActivity.class, toAuthentication).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(authentication.getSupportFragmentManager().findFragmentById(com.renrofen.freetone.R.id.fragment_container) instanceof WelcomeFragment);
        print("authentication", authentication.getWindow().getDecorView());
    }

    @Test
    public void signedInUserGoesToTheMainShell() throws Exception {
        // The manifest's androidx.startup provider starts the process lifecycle, which takes
        // TextMe's AppLifecycleObserver to ON_CREATE: third-party SDKs.
        Context context = RuntimeEnvironment.getApplication();
        ProcessStart.start(context);
        assertFalse(FirebaseApp.getApps(context).isEmpty());

        // The user signs up and logs in against the server replacement through the app's own
        // requests, and the account and token are stored the way the app stores them.
        String username = LocalServerAccount.newUsername();
        LocalServerAccount.signUp(username);
        LoginState login = LocalServerAccount.logIn(username, LocalServerAccount.PASSWORD);
        login.setUsername(username);
        login.setPassword(LocalServerAccount.PASSWORD);
        TokenUtils.saveAccountCredentials(login, context, TextMe.getAccountType(), TextMe.getAuthTokenType());

        // First start: the splash finds the account, fetches the profile and opens the main shell.
        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        Intent toSplash = shadowOf(proxy).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), toSplash.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, toSplash).setup().get();
        Intent toMain = waitForStart(splash);
        assertTrue(toMain.getComponent().getClassName().startsWith(NewMainActivity.class.getName()));
        Class<? extends NewMainActivity2> shell = NewMainActivity.class.getName().equals(toMain.getComponent().getClassName())
                ? NewMainActivity.class : NewMainActivity2.class;
        Robolectric.buildActivity(shell, toMain).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Next start in the same process: the splash finds the stored user signed in; the one
        // after, with the user signed in and analytics up, goes from the launcher to the main shell.
        proxy = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        splash = Robolectric.buildActivity(SplashScreenActivity.class, shadowOf(proxy).getNextStartedActivity()).setup().get();
        assertTrue(waitForStart(splash).getComponent().getClassName().startsWith(NewMainActivity.class.getName()));
        proxy = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        toMain = shadowOf(proxy).getNextStartedActivity();
        assertEquals(NewMainActivity2.class.getName(), toMain.getComponent().getClassName());
        NewMainActivity2 main = Robolectric.buildActivity(NewMainActivity2.class, toMain).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print("main", main.getWindow().getDecorView());
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        ProcessStart.end();
    }

    @Before
    public void noCustomTabsBrowser() {
        // The host has no browser that serves custom tabs (Robolectric would bind any service).
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
    }

    private static Intent waitForStart(android.app.Activity activity) {
        Intent[] next = new Intent[1];
        LocalServerAccount.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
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
