// Stand-in for part of the SafeDK SDK monitor, which no registry serves; written from the callers in
// com.safedk.android.internal.partials. The stand-in has no remote configuration: every SDK keeps its
// access, and what the bridges report goes to the debug log.
package com.safedk.android.internal.partials;

import android.content.Intent;
import android.provider.MediaStore;

public final class CameraBridge {
    private CameraBridge() {
    }

    public static boolean isCameraEnabled(String sdkPackage) {
        return true;
    }

    /** Whether the intent opens the camera (image or video capture). */
    public static boolean isIntentCameraAction(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return false;
        }
        String action = intent.getAction();
        return MediaStore.ACTION_IMAGE_CAPTURE.equals(action)
                || MediaStore.ACTION_VIDEO_CAPTURE.equals(action)
                || MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA.equals(action)
                || MediaStore.INTENT_ACTION_VIDEO_CAMERA.equals(action);
    }
}
