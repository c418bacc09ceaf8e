package com.renrofen.textme3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.googleauth.GoogleAuthManager;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.authentication.welcome.WelcomeFragment;
import com.renrofen.textme3.ui.activity.main.MainActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment2;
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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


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

        ActivityController<AuthenticationActivity> screen = Robolectric.buildActivity(AuthenticationActivity.class, toAuthentication).setup();
        screens.add(screen);
        AuthenticationActivity authentication = screen.get();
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
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        screens.add(Robolectric.buildActivity(MainActivity.class, toMain).setup());
        shadowOf(Looper.getMainLooper()).idle();

        // Next start in the same process: the splash finds the stored user signed in; the one
        // after, with the user signed in and analytics up, goes from the launcher to the main shell.
        proxy = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        splash = Robolectric.buildActivity(SplashScreenActivity.class, shadowOf(proxy).getNextStartedActivity()).setup().get();
        assertEquals(MainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
        proxy = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        toMain = shadowOf(proxy).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        screens.add(screen);
        NewMainActivity2 main = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        print("main", main.getWindow().getDecorView());
    }

    /**
     * A new user signs up on the welcome screen's e-mail form and lands in the main shell's inbox;
     * signed out, they log in with the same address (first with a wrong password, which leaves them
     * on the form with the server's refusal) and land in the inbox again.
     */
    @Test
    public void newUserSignsUpAndLogsInToTheInbox() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProcessStart.start(context);
        String email = LocalServerAccount.newUsername() + "@example.com";
        ActivityController<AuthenticationActivity> authentication = emailForm(email, R.string.create);
        type(authentication.get(), R.id.editTextPassword, LocalServerAccount.PASSWORD);
        type(authentication.get(), R.id.age_edit_text, "30");
        ActivityController<MainActivity> main = continueToInbox(authentication);

        // Signed out as the logout screen signs out; the process then starts anew.
        GoogleAuthManager.getInstance(main.get()).logout(main.get(), User.getShared(main.get()), AbstractBaseApplication.getAppAuthTokenType());
        LocalServerAccount.await(() -> AccountManager.get(context).getAccounts().length == 0);
        close(main);
        ProcessStart.restartedAfterSignOut();

        ActivityController<AuthenticationActivity> logIn = emailForm(email, R.string.log_in);
        type(logIn.get(), R.id.editTextPassword, "Wrong" + LocalServerAccount.PASSWORD);
        logIn.get().findViewById(R.id.button_continue).performClick();
        LocalServerAccount.await(() -> showsSnackbar(logIn.get(), R.string.error_wrong_credentials));
        assertFalse(logIn.get().isFinishing());
        type(logIn.get(), R.id.editTextPassword, LocalServerAccount.PASSWORD);
        main = continueToInbox(logIn);

        // Signed out again, they log in from the keyboard's Done on the password.
        GoogleAuthManager.getInstance(main.get()).logout(main.get(), User.getShared(main.get()), AbstractBaseApplication.getAppAuthTokenType());
        LocalServerAccount.await(() -> AccountManager.get(context).getAccounts().length == 0);
        close(main);
        ProcessStart.restartedAfterSignOut();
        ActivityController<AuthenticationActivity> done = emailForm(email, R.string.log_in);
        type(done.get(), R.id.editTextPassword, LocalServerAccount.PASSWORD);
        ((TextView) done.get().findViewById(R.id.editTextPassword)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        toInbox(done);
    }

    /**
     * The log-in form's "forgot your password" sends a reset for the address typed: the server
     * refuses an address it has no account for, and accepts the user's own.
     */
    @Test
    public void passwordResetIsSentForTheUsersAddress() throws Exception {
        ProcessStart.start(RuntimeEnvironment.getApplication());
        String username = LocalServerAccount.newUsername();
        LocalServerAccount.signUp(username);
        AuthenticationActivity authentication = emailForm(username + "@example.com", R.string.log_in).get();
        authentication.findViewById(R.id.button_forgot_your_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        type(authentication, R.id.editTextUsernameReset, "nobody-" + username + "@example.com");
        authentication.findViewById(R.id.buttonResetPassword).performClick();
        LocalServerAccount.await(() -> showsSnackbar(authentication, R.string.error_email_invalid));
        // The user reads the message before trying again. The manager holds a snackbar that waits
        // for the one shown only weakly, so a collection could drop the answer's.
        LocalServerAccount.await(() -> !showsSnackbar(authentication, R.string.error_email_invalid));
        type(authentication, R.id.editTextUsernameReset, username + "@example.com");
        authentication.findViewById(R.id.buttonResetPassword).performClick();
        LocalServerAccount.await(() -> showsSnackbar(authentication, R.string.reset_password_email_sent));
    }

    /**
     * From the launcher to the welcome screen's e-mail form ("Get started", then the e-mail
     * button, which says so), where the address is typed and checked: the form turns to the sign-up or the log-in
     * whose button text is given.
     */
    private ActivityController<AuthenticationActivity> emailForm(String email, int buttonText) {
        Robolectric.buildActivity(ProxyActivity.class).setup();
        Robolectric.buildActivity(SplashScreenActivity.class, waitForStart(SplashScreenActivity.class)).setup();
        ActivityController<AuthenticationActivity> authentication = Robolectric.buildActivity(AuthenticationActivity.class, waitForStart(AuthenticationActivity.class)).setup();
        screens.add(authentication);
        AuthenticationActivity activity = authentication.get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_get_started).performClick();
        assertEquals("Log in with email", ((TextView) activity.findViewById(R.id.button)).getText().toString());
        activity.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(activity, R.id.editTextUserName, email);
        activity.findViewById(R.id.button_continue).performClick();
        LocalServerAccount.await(() -> activity.getString(buttonText).contentEquals(((TextView) activity.findViewById(R.id.button_continue)).getText()));
        return authentication;
    }

    /** The form's button sends it; the authentication screen closes, and the splash opens the main shell on the inbox. */
    private ActivityController<MainActivity> continueToInbox(ActivityController<AuthenticationActivity> authentication) {
        authentication.get().findViewById(R.id.button_continue).performClick();
        return toInbox(authentication);
    }

    /** The sent form closes the authentication screen, and the splash opens the main shell on the inbox. */
    private ActivityController<MainActivity> toInbox(ActivityController<AuthenticationActivity> authentication) {
        Intent toSplash = waitForStart(SplashScreenActivity.class);
        assertTrue(authentication.get().isFinishing());
        close(authentication);
        Robolectric.buildActivity(SplashScreenActivity.class, toSplash).setup();
        Intent toMain = waitForStart(MainActivity.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        screens.add(main);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.master_container) instanceof InboxFragment2);
        return main;
    }

    /** A screen the user left for good: destroyed, so that it leaves the app's bus. */
    private void close(ActivityController<?> screen) {
        screens.remove(screen);
        screen.pause().stop().destroy();
    }

    /** The user taps the field, which takes the focus (Robolectric's activity keeps its own record of it), and types. */
    private static void type(android.app.Activity activity, int field, String text) {
        TextView view = activity.findViewById(field);
        assertTrue(view.requestFocus());
        shadowOf(activity).setCurrentFocus(view);
        view.setText(text);
    }

    /** Whether the screen shows a snackbar with this text (a newer one waits under the one shown). */
    private static boolean showsSnackbar(android.app.Activity activity, int text) {
        // A snackbar waits for the one before it to time out, and may show beside it while that one leaves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ArrayList<View> shown = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(shown, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return !shown.isEmpty();
    }

    /** The screens a test opened and has not closed. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void endProcess() throws ReflectiveOperationException {
        while (!screens.isEmpty()) close(screens.get(0));
        ProcessStart.end();
    }

    @Before
    public void noCustomTabsBrowser() {
        // The host has no browser that serves custom tabs (Robolectric would bind any service).
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        // As on a device, unbinding does not call the connection's onServiceDisconnected.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    private static Intent waitForStart(android.app.Activity activity) {
        Intent[] next = new Intent[1];
        LocalServerAccount.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next start of that screen (Robolectric keeps one list of the starts of all screens). */
    private static Intent waitForStart(Class<?> screen) {
        Intent[] next = new Intent[1];
        LocalServerAccount.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && screen.getName().equals(next[0].getComponent().getClassName()));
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
        String id = view.getId() != View.NO_ID && view.getId() >>> 24 != 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
