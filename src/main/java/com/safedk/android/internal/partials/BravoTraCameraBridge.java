/*
 * Forwards startActivity for "com.bravotra" only when CameraBridge.isCameraEnabled returns true
 * for that package or isIntentCameraAction returns false for the intent; otherwise the launch is
 * dropped with no error or result.
 */
package com.safedk.android.internal.partials;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.utils.Logger;

/**
 * Camera gate for "com.bravotra" activity launches.
 */
public class BravoTraCameraBridge {

	public static void activityStartActivity(final Context targetInstance, final Intent intent) {
		Logger.d("BravoTraCamera|SafeDK: Partial-Camera> Lcom/safedk/android/internal/partials/BravoTraCameraBridge;->activityStartActivity(Landroid/content/Context;Landroid/content/Intent;)V");
		
		if (CameraBridge.isCameraEnabled("com.bravotra") ||
				(!CameraBridge.isIntentCameraAction(intent))) {
			targetInstance.startActivity(intent);
		}
	}
}
