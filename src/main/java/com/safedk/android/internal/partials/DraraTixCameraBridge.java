/*
 * Starts activities for the "com.draratix" library, dropping a launch only when CameraBridge
 * reports the camera switch off for that library and also classes the intent as a camera action.
 * Every other launch goes straight through to the real call.
 */
package com.safedk.android.internal.partials;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.safedk.android.utils.Logger;

/**
 * Gates activity launches from "com.draratix" that the camera switch may block.
 */
public class DraraTixCameraBridge {

    public static void activityStartActivity(Context activity, Intent intent) {
        Logger.d("DraraTixCamera|SafeDK: Partial-Camera> Lcom/safedk/android/internal/partials/DraraTixCameraBridge;->activityStartActivity(Landroid/content/Context;Landroid/content/Intent;)V");

        boolean cameraEnabled = CameraBridge.isCameraEnabled("com.draratix");

        // A dropped launch returns silently with no exception, so the caller cannot tell that the
        // activity never started.
        if(cameraEnabled || !CameraBridge.isIntentCameraAction(intent)) {
            activity.startActivity(intent);
        }
    }

    public static void activityStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("DraraTixCamera|SafeDK: Partial-Camera> Lcom/safedk/android/internal/partials/DraraTixCameraBridge;->activityStartActivityForResult(Landroid/app/Activity;Landroid/content/Intent;I)V");

        boolean cameraEnabled = CameraBridge.isCameraEnabled("com.draratix");

        // Same rule as the plain launch; a dropped launch means no result ever arrives for
        // requestCode.
        if(cameraEnabled || !CameraBridge.isIntentCameraAction(intent)) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
