/*
 * Forwards the intent that started this activity to one of the app's main activities and relays
 * the result. On creation, handleIntent reads the "EXTRA_REQUEST_CODE" int extra. If it is zero or
 * more, launchMainActivity points the same intent at MainActivity when ColdStartChecker reports a
 * cold start, or at NewMainActivity otherwise, and starts it for a result under that request code.
 * The result comes back through onActivityResult, which logs any code other than the notification
 * screen's overlay request before passing it to the superclass.
 */
package com.renrofen.textme3.ui.activity.shared.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.MainActivity;
import com.renrofen.textme3.ui.activity.main.preference.NotificationPreferencesFragment;
import com.renrofen.textme3.ui.activity.test.ColdStartChecker;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PermissionsActivity extends Activity {
    /**
     * Holds no members; it is built through the marker constructor, which just calls the private
     * one.
     */
    public static final Companion Companion = new Companion(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handleIntent(this, this.getIntent());
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the notification screen's permission request code (its overlay permission) is
        // expected here; any other code is logged and then passed up unchanged.
        if (requestCode != NotificationPreferencesFragment.REQUEST_OVERLAY_PERMISSION) {
            Log.d("PermissionsActivity", "unhandled requestCode: " + requestCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private final void handleIntent(Context context, Intent intent) {
        if (intent != null) {
            // A missing extra yields -1 and fails the check below, so nothing is launched; a code
            // of 0 still passes.
            int requestCode = intent.getIntExtra("EXTRA_REQUEST_CODE", -1);
            if (requestCode > -1) {
                this.launchMainActivity(context, intent, requestCode);
            }
        }
    }

    private final void launchMainActivity(Context context, Intent intent, int requestCode) {
        if (intent != null) {
            if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                // setClass retargets the incoming intent itself, so all its extras, including the
                // request code, reach the launched activity.
                intent.setClass(context, MainActivity.class);
            } else {
                intent.setClass(context, NewMainActivity.class);
            }
            // The same request code is used here, so the reply arrives in onActivityResult under
            // it.
            this.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
