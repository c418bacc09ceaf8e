/*
 * Routes each launch of this activity to one of three screens and then closes itself, so it never
 * shows its own UI. onCreate hands off to routeLaunchIntent, which checks sign-in state and
 * analytics readiness. When both hold, intents flagged as service notifications go to
 * handleActionIntent for call controls, and all others go to launchMainActivity; otherwise
 * launchSplash takes over. Each path reuses the launching intent and retargets it with setClass,
 * so its extras and data travel along, and finishes this activity after starting the next one.
 */
package com.renrofen.textme3.ui.activity.proxy;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.orhanobut.logger.Logger;
import com.renrofen.textme3.data.local.manager.analytics.LegacyMixpanelHelper;
import com.renrofen.textme3.data.local.service.phone.LinphoneService;
import com.renrofen.textme3.ui.activity.incall.NewInCallActivity;
import com.renrofen.textme3.ui.activity.main.MainActivity;
import com.renrofen.textme3.ui.activity.splash.SplashScreenActivity;
import com.renrofen.textme3.util.auth.LoginHelper;

import java.util.Objects;

public final class ProxyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        routeLaunchIntent();
    }

    private void routeLaunchIntent() {

        // Both conditions must hold; a signed-in user whose analytics helper is not yet
        // initialized is still sent through the splash screen.
        if (isUserSignedIn() && LegacyMixpanelHelper.isInitialized()) {
            // if a service notification is sent
            if (getIntent()!=null && getIntent().getBooleanExtra("KEY_EXTRA_IS_SERVICE_NOTIFICATION", false)) { // if service notification sent
                handleActionIntent(getIntent()); // wrapper for handling specific intent action for controlling calls
            } else {
                launchMainActivity(getIntent()); // launch App's main Navigation flow
            }
        } else {
            launchSplash(getIntent());
        }
    }

    private boolean isUserSignedIn() {
        // Only the SIGNED_IN state counts; any other auth state is handled as signed out.
        return LoginHelper.INSTANCE.getAuthState() == LoginHelper.AuthState.SIGNED_IN;
    }


    private void handleActionIntent(Intent intent) {

        if(intent == null) intent = this.getIntent();
        String action = intent.getAction();
        // An intent without an action is dropped and the whole task is removed, so nothing from
        // this launch stays behind.
        if (action == null) {
            finishAndRemoveTask();
            return;
        }
        Intent newIntent;
        switch (action) {
            case "ACTION_REJECT_INCOMING": // when the call is rejected
                // Rejecting goes through the call service and only finishes this activity, without
                // starting any other screen.
                LinphoneService.Companion.declineOrDestroy(this);
                finish();
                break;
            case "ACTION_ANSWER_INCOMING":
                // newIntent is the incoming intent object itself, so the notification's extras
                // reach the in-call screen unchanged.
                newIntent = intent;
                newIntent.setClass(ProxyActivity.this, NewInCallActivity.class);
                startActivity(newIntent);
                finish();
                break;
            case "ACTION_FULLSCREEN_INCALL":
                newIntent = intent;
                newIntent.setClass(ProxyActivity.this, MainActivity.class);
                startActivity(newIntent);
                finish();
                break;
            default:
                finishAndRemoveTask(); // leave if no action is performed. Keep silent
        }
    }

    private void launchMainActivity(Intent mainIntent) {

        String action = mainIntent != null ? mainIntent.getAction() : null;
        Logger.i("PROXY - launchMainActivity() with action: " + (action != null ? action : "no action"));

        if (mainIntent == null) {
            mainIntent = this.getIntent();
        }

        // CALL intents are forwarded as VIEW intents
        if (Objects.equals(mainIntent.getAction(), "android.intent.action.CALL")) {
            mainIntent.setAction("android.intent.action.VIEW");
        }

        // Reusing the launch intent keeps its data and extras, for example a dialed number, for
        // MainActivity.
        mainIntent.setClass(ProxyActivity.this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    private void launchSplash(Intent intent) {
        Logger.i("PROXY - launchSplash()");
        // Same retargeting as launchMainActivity, but toward the splash screen for users who are
        // not signed in or not ready.
        Intent splashIntent = intent != null ? intent : this.getIntent();

        // CALL intents are forwarded as VIEW intents
        if (Objects.equals(splashIntent.getAction(),"android.intent.action.CALL")) {
            splashIntent.setAction("android.intent.action.VIEW");
        }

        splashIntent.setClass(ProxyActivity.this, SplashScreenActivity.class);
        startActivity(splashIntent);
        finish();
    }

}
