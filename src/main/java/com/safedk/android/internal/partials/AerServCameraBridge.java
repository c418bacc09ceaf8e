/*
 * Forwards startActivity from "com.aerserv.sdk" code only when the camera check passes for that
 * package or the intent is not a camera action; otherwise the intent is dropped with no exception
 * and no feedback.
 */
package com.safedk.android.internal.partials;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.utils.Logger;

public class AerServCameraBridge {

	public static void activityStartActivity(Context targetInstance, Intent intent){
		Logger.d("AerServCamera|SafeDK: Partial-Camera> Lcom/safedk/android/internal/partials/AerServCameraBridge;->activityStartActivity(Landroid/content/Context;Landroid/content/Intent;)V");
		if(CameraBridge.isCameraEnabled("com.aerserv.sdk") || !CameraBridge.isIntentCameraAction(intent)){
			targetInstance.startActivity(intent);
		}
	}
		
}
