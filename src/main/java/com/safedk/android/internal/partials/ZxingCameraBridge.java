/*
 * Opens the camera with the given id for com.google.zxing only while CameraBridge.isCameraEnabled
 * allows it; otherwise throws RuntimeException, the same type Camera.open throws when a camera
 * cannot be opened.
 */
package com.safedk.android.internal.partials;

import android.hardware.Camera;

import com.safedk.android.utils.Logger;

public class ZxingCameraBridge {

    public static Camera cameraOpen(int cameraId) {

    	Logger.d("ZxingCamera|SafeDK: Partial-Camera> Lcom/safedk/android/internal/partials/ZxingCameraBridge;->cameraOpen(I)Landroid/hardware/Camera;");

        if(CameraBridge.isCameraEnabled("com.google.zxing")){
            return Camera.open(cameraId);
        }

        throw new RuntimeException("SDK's access to the camera has been deactivated.");
    }
}
