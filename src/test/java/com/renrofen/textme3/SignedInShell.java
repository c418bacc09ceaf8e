package com.renrofen.textme3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.ui.activity.main.MainActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.proxy.ProxyActivity;
import com.renrofen.textme3.ui.activity.splash.SplashScreenActivity;
import com.renrofen.textme3.util.auth.LoginHelper;
import com.renrofen.textme3.util.auth.TokenUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The main shell of a test, started as the shell tests start it; after the test it closes (so it
 * leaves the app's bus), the process ends and the user signs out (the app reads the sign-out too).
 */
public final class SignedInShell extends ExternalResource {

    private ActivityController<? extends NewMainActivity2> shell;

    /** The process starts for the user signed in before, and the shell opens with that intent (null: none). */
    public NewMainActivity2 start(Intent intent) throws ReflectiveOperationException {
        ProcessStart.start(RuntimeEnvironment.getApplication());
        return open(intent);
    }

    /** As start, with the launcher's screen first: it brings the app to the foreground before the shell opens. */
    public NewMainActivity2 startInForeground() throws ReflectiveOperationException {
        ProcessStart.start(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(ProxyActivity.class).setup();
        return open(null);
    }

    /** A new process: LoginHelper says signed out until the splash reads the account of a sign-in after this. */
    public void startProcess() throws ReflectiveOperationException {
        Context context = RuntimeEnvironment.getApplication();
        ProcessStart.start(context);
        LoginHelper.INSTANCE.refreshAuthState(context);
    }

    /** A new process and a new user, signed up and logged in on the server, not yet on the device (signInFromLauncher keeps it). */
    public LoginState newUser() throws ReflectiveOperationException {
        startProcess();
        String username = LocalServerAccount.newUsername();
        LocalServerAccount.signUp(username);
        LoginState login = LocalServerAccount.logIn(username, LocalServerAccount.PASSWORD);
        login.setUsername(username);
        login.setPassword(LocalServerAccount.PASSWORD);
        return login;
    }

    /** The new user's log-in kept as the log-in screen keeps it, then the app opens from the launcher. */
    public NewMainActivity2 signInFromLauncher(LoginState login) throws ClassNotFoundException {
        TokenUtils.saveAccountCredentials(login, RuntimeEnvironment.getApplication(), TextMe.getAccountType(), TextMe.getAuthTokenType());
        return fromLauncher(null);
    }

    /** From the launcher's screen (with link, if any): the splash fetches the user's settings, then the shell it names opens. */
    @SuppressWarnings("unchecked")
    public NewMainActivity2 fromLauncher(Intent link) throws ClassNotFoundException {
        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, link).setup().get();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, shadowOf(proxy).getNextStartedActivity()).setup().get();
        Intent[] toMain = new Intent[1];
        LocalServerAccount.await(() -> (toMain[0] = shadowOf(splash).getNextStartedActivity()) != null);
        Class<? extends NewMainActivity2> main = (Class<? extends NewMainActivity2>) Class.forName(toMain[0].getComponent().getClassName());
        close();
        shell = Robolectric.buildActivity(main, toMain[0]).setup();
        return shell.get();
    }

    /** The shell opens with that intent (null: none) in the process started. */
    public NewMainActivity2 open(Intent intent) {
        close();
        shell = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return shell.get();
    }

    public NewMainActivity2 get() {
        return shell.get();
    }

    /** A tap on the shell's drawer row with that id (the ids onEventPoster names); the shell's answer is run. */
    public NewMainActivity2 tapDrawerRow(int id) {
        assertTrue("no drawer row " + id, shell.get().getBinding().navView.getMenu().performIdentifierAction(id, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return shell.get();
    }

    public void newIntent(Intent intent) {
        shell.newIntent(intent);
    }

    /** One shell at a time: the one opened before closes, so it leaves the app's bus. */
    private void close() {
        if (shell != null) shell.pause().stop().destroy();
        shell = null;
    }

    @Override
    protected void after() {
        close();
        try {
            ProcessStart.end();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // unless the app has signed out itself
        if (DatabaseManager.getDefaultInstance() != null) LocalServerAccount.signOut();
        LoginHelper.INSTANCE.refreshAuthState(RuntimeEnvironment.getApplication());
    }
}
