/*
 * Gates activity launches for one SDK key. The intent is started only if CameraBridge allows
 * camera use for that key or the intent is not a camera action. Otherwise the call returns
 * silently, without starting anything or throwing.
 */
package com.safedk.android.internal.partials;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.utils.Logger;

public class FyberCameraBridge {

    private static final String BRIDGE = "FyberCamera";
    private static final String TAG = BRIDGE + "|SafeDK: Partial-Camera> ";

    private static final String BRIDGE_CLASS = "Lcom/safedk/android/internal/partials/FyberCameraBridge;";

    public static void activityStartActivity (Context context, Intent i) {
        String tag =  TAG + BRIDGE_CLASS + "->activityStartActivity(Landroid/content/Context;Landroid/content/Intent;)V";
        Logger.d(tag);

        if (CameraBridge.isCameraEnabled("com.fyber") ||
            !CameraBridge.isIntentCameraAction(i)) {
            context.startActivity(i);
        }
    }
}
