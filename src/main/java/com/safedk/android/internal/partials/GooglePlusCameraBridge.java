/*
 * Gates startActivityForResult for one SDK key. The intent is launched only when CameraBridge
 * allows camera use for that key or the intent is not a camera action. Otherwise the call returns
 * without launching or throwing, so no result arrives for that requestCode.
 */
package com.safedk.android.internal.partials;

import android.app.Activity;
import android.content.Intent;

import com.safedk.android.utils.Logger;

public class GooglePlusCameraBridge {

    private static final String BRIDGE = "GooglePlusCamera";
    private static final String TAG = BRIDGE + "|SafeDK: Partial-Camera> ";

    private static final String BRIDGE_CLASS = "Lcom/safedk/android/internal/partials/GooglePlusCameraBridge;";

    public static void activityStartActivityForResult (Activity activity, Intent i, int requestCode) {
        String tag =  TAG + BRIDGE_CLASS + "->activityStartActivityForResult(Landroid/app/Activity;Landroid/content/Intent;I)V";
        Logger.d(tag);

        if (CameraBridge.isCameraEnabled("com.google.android.gms.plus") ||
            !CameraBridge.isIntentCameraAction(i)) {
            activity.startActivityForResult(i, requestCode);
        }
    }

}
