/*
 * Wraps Thread.start and Executor.execute for "com.amazon.device.ads": each calls
 * ThreadBridge.sendThreadReport with that package string, then always makes the real call, so the
 * work is never held back.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.util.concurrent.Executor;

public class AmazonAdsThreadBridge {

	public static void threadStart(Thread targetInstance){
		Logger.d("AmazonAdsThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/AmazonAdsThreadBridge;->threadStart(Ljava/lang/Thread;)V");
	    ThreadBridge.sendThreadReport("com.amazon.device.ads");
		targetInstance.start();
	}
	

	public static void executorExecute(Executor targetInstance, Runnable command){
		Logger.d("AmazonAdsThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/AmazonAdsThreadBridge;->executorExecute(Ljava/util/concurrent/Executor;Ljava/lang/Runnable;)V");
		ThreadBridge.sendThreadReport("com.amazon.device.ads");
		targetInstance.execute(command);
	}

}
