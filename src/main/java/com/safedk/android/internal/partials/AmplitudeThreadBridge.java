/*
 * Calls ThreadBridge.sendThreadReport with "com.amplitude" before every Thread.start; the thread
 * always starts.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

public class AmplitudeThreadBridge {

	public static void threadStart(Thread targetInstance){
		Logger.d("AmplitudeThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/AmplitudeThreadBridge;->threadStart(Ljava/lang/Thread;)V");
	    ThreadBridge.sendThreadReport("com.amplitude");
		targetInstance.start();
	}

}
