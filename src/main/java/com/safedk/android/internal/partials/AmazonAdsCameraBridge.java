/*
 * Forwards startActivity from "com.amazon.device.ads" code only when the camera check passes for
 * that package or the intent is not a camera action; a blocked camera intent is silently dropped.
 */
package com.safedk.android.internal.partials;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.utils.Logger;

public class AmazonAdsCameraBridge {

	public static void activityStartActivity(Context targetInstance, Intent intent){
		Logger.d("AmazonAdsCamera|SafeDK: Partial-Camera> Lcom/safedk/android/internal/partials/AmazonAdsCameraBridge;->activityStartActivity(Landroid/content/Context;Landroid/content/Intent;)V");
		if(CameraBridge.isCameraEnabled("com.amazon.device.ads") || !CameraBridge.isIntentCameraAction(intent)){
			targetInstance.startActivity(intent);
		}
	}
		
}
