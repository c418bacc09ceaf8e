/*
 * Starts activities for "com.loopme" through the given Context unless the camera switch is off and
 * CameraBridge classes the intent as a camera action; in that case the launch is dropped without
 * any error.
 */
package com.safedk.android.internal.partials;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.utils.Logger;

/**
 * Partial for LoopMe library
 * Controlled by SafeDK
 *
 */
public class LoopMeCameraBridge {

    public static void activityStartActivity(Context context, Intent intent) {
        Logger.d("LoopMeCamera|SafeDK: Partial-Camera> Lcom/safedk/android/internal/partials/LoopMeCameraBridge;->activityStartActivity(Landroid/content/Context;Landroid/content/Intent;)V");

        boolean cameraEnabled = CameraBridge.isCameraEnabled("com.loopme");

        if(cameraEnabled || !CameraBridge.isIntentCameraAction(intent)) {
            context.startActivity(intent);
        }
    }
}
