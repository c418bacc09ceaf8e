/*
 * Launch screen that sends the user either to the login screen or, through an event, on to the
 * main screen. onCreate marks the launch as in progress for StartTimeStats, then onCreateSafely
 * runs the platform onCreate, forwards any deep link in the intent data, runs checkAuthentication
 * unless AppStateUtils says to skip it, and initializes analytics. checkAuthentication either
 * starts AuthenticationActivity and finishes, or builds an AuthenticatedUser and hands it to
 * SessionManager. The Otto subscriber methods react to MainStartEvent by opening NewMainActivity
 * with the launching extras, and to MigrationFailedEvent by clearing the auth token and checking
 * again. The static helpers log each framework call and guard against a null Intent.
 */
package com.renrofen.textme3.activity;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.authentication.activity.AuthenticationActivity;
import com.renrofen.sdk.authentication.AccountSessionManager;
import com.renrofen.sdk.base.application.AbstractBaseApplication;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.analytics.AnalyticsTracker;
import com.renrofen.textme3.events.MainStartEvent;
import com.renrofen.textme3.events.AuthenticatedUser;
import com.renrofen.textme3.DeepLinkHandler;
import com.renrofen.textme3.helpers.SessionManager;
import com.renrofen.textme3.helpers.AccountUtils;
import com.renrofen.textme3.helpers.MigrationFailedEvent;
import com.renrofen.textme3.helpers.AppStateUtils;

public class SplashScreenActivity extends SimpleBaseActivity {
    
    private static final String TAG4 = AppCompatActivity.class.getSimpleName();

    /**
     * Sets the launching flag before any setup, so the start-time measure covers everything
     * onCreateSafely does; onStart and onDestroy clear it again.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.d("SafeDK|SafeDK: Launcher> Lcom/renrofen/textme3/activity/SplashScreenActivity;->onCreate(Landroid/os/Bundle;)V");
        StartTimeStats.getInstance().setLaunching(true, StartTimeStats.LaunchStatus.LauncherActivity);
        onCreateSafely(savedInstanceState);
    }

    /**
     * super.onCreate runs first, as the platform requires. The deep link step does not end the
     * flow: unless skip is true, the authentication check still runs after it in the same pass.
     */
    private void onCreateSafely(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the deep link is handled, so this value does not reflect anything the deep
        // link handler changes.
        boolean skip = AppStateUtils.shouldSkipAuthenticationCheck();

        // getDataString gives null when the intent carries no data URI, and in that case the deep
        // link branch is skipped.
        if (getDataStringSafely(getIntent()) != null && DeepLinkHandler.isDeepLink(getDataStringSafely(getIntent()))) {
            // Handle the deep link
            DeepLinkHandler.handleDeepLink(this, getDataStringSafely(getIntent()));
            TextMeUp.getInstance().onDeepLinkHandled(this);
        }

        if (!skip) {
            checkAuthentication();
        }

        // Init tracker
        AnalyticsTracker.getInstance().initialize(getApplicationContext());
    }

    /**
     * Reads both the required flag and the username up front, although the username is used only
     * on the authenticated branch. onMigrationFailure also calls this after clearing the token.
     */
    private void checkAuthentication() {
        boolean mustAuthenticate = AccountUtils.isAuthenticationRequired(SplashScreenActivity.this);
        String username = AccountUtils.getUsername(SplashScreenActivity.this);
        if (mustAuthenticate) {
            Intent loginIntent = new Intent(SplashScreenActivity.this, AuthenticationActivity.class);

            // REORDER_TO_FRONT brings an existing AuthenticationActivity forward instead of
            // stacking a second copy. setFlags replaces any flags already set on the intent.
            setFlagsSafely(loginIntent, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            startActivitySafely(SplashScreenActivity.this, loginIntent);

            // Finishing removes the splash from the back stack, so leaving the login screen does
            // not return here.
            finish();

        } else {
            // The event is built locally and passed straight to the subscriber method rather than
            // posted, so SessionManager runs synchronously inside onCreate.
            AuthenticatedUser user = new AuthenticatedUser(username, false, true, false);
            onUserAuthenticated(user);
        }
    }

    /**
     * Reached both by direct calls from checkAuthentication and as an Otto subscriber; all
     * handling is delegated to SessionManager.
     */
    @Subscribe
    public void onUserAuthenticated(AuthenticatedUser event) {
        SessionManager.handleAuthenticatedUser(this, event);
    }

    /**
     * Clears the token through AccountSessionManager and also sets it to null on the
     * AccountManager account. It then re-runs checkAuthentication, which may now route to the
     * login screen.
     */
    @Subscribe
    public void onMigrationFailure(MigrationFailedEvent fail) {
        // Clear the stored auth token and check authentication again
        AccountSessionManager.clearAuthToken(SplashScreenActivity.this, AbstractBaseApplication.getAuthTokenType());
        AccountManager.get(this).setAuthToken(AccountSessionManager.getAccount(), AbstractBaseApplication.getAuthTokenType(), null);
        checkAuthentication();
    }

    @Subscribe
    public void startMainActivity(MainStartEvent event) {
        // The launching intent's extras are copied before EXTRA_REFRESH_SETTINGS is added. An
        // incoming extra with that key is therefore overwritten with true.
        Intent intent = new Intent(SplashScreenActivity.this, NewMainActivity.class);
        if (getIntent() != null && getExtrasSafely(getIntent()) != null) {
            putExtrasSafely(intent, getExtrasSafely(getIntent()));
        } // Get extras from original intent if not null

        // Start the Main screen with the signal to refresh the base settings
        putExtraSafely(intent, "EXTRA_REFRESH_SETTINGS", true);
        startActivitySafely(SplashScreenActivity.this, intent);

        // Finish this activity
        finish();
    }
    
    /**
     * Clears the launching flag after super.onDestroy. onStart clears it too, so the flag is
     * already false once the splash has started.
     */
    @Override
    protected void onDestroy() {
        Logger.d("SafeDK|SafeDK: Launcher> Lcom/renrofen/textme3/activity/SplashScreenActivity;->onDestroy()V");
        super.onDestroy();
        StartTimeStats.getInstance().setLaunching(false, StartTimeStats.LaunchStatus.LauncherActivity);
    }
    
    @Override
    protected void onStart() {
        Logger.d("SafeDK|SafeDK: Launcher> Lcom/renrofen/textme3/activity/SplashScreenActivity;->onStart()V");
        super.onStart();
        StartTimeStats.getInstance().setLaunching(false, StartTimeStats.LaunchStatus.LauncherActivity);
    }
    
    /**
     * Logs the call, then does nothing for a null intent instead of passing it to startActivity.
     */
    public static void startActivitySafely(SplashScreenActivity receiver, Intent intent) {
    	Logger.d("SafeDK-Special|SafeDK: Call> Lcom/renrofen/textme3/activity/SplashScreenActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null){
    			return;
    	} // if
    	receiver.startActivity(intent);
    }
    
    /**
     * For a non-null intent, returns what setFlags returns, which is the same intent. For null,
     * returns the Intent that DexBridge.generateEmptyObject builds, so callers that ignore the
     * result see no effect.
     */
    public static Intent setFlagsSafely(Intent intent, int flags){
    	Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->setFlags(I)Landroid/content/Intent;");
    	if (intent == null){
    			return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
    	} // if
    	return intent.setFlags(flags);
    }
    
    public static Intent putExtraSafely(Intent intent, String name, boolean value){
    	Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Z)Landroid/content/Intent;");
    	if (intent == null){
    			return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
    	} // if
    	return intent.putExtra(name, value);
    }
    
    public static Intent putExtrasSafely(Intent intent, Bundle extras){
    	Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtras(Landroid/os/Bundle;)Landroid/content/Intent;");
    	if (intent == null){
    			return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
    	} // if
    	return intent.putExtras(extras);
    }
    
    /**
     * getExtras is null when the intent has no extras; startMainActivity checks for that before
     * copying.
     */
    public static Bundle getExtrasSafely(Intent intent){
    	Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getExtras()Landroid/os/Bundle;");
    	if (intent == null){
    			return (Bundle) DexBridge.generateEmptyObject("Landroid/os/Bundle;");
    	} // if
    	return intent.getExtras();
    }
    
    /**
     * Read three times in onCreateSafely, so each read logs the call again.
     */
    public static String getDataStringSafely(Intent intent){
    	Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getDataString()Ljava/lang/String;");
    	if (intent == null){
    			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
    	} // if
    	return intent.getDataString();
    }
}
