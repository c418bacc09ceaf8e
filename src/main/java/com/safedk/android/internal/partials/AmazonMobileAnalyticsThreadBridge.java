/*
 * Calls ThreadBridge.sendThreadReport with the analytics package string, then always runs the
 * command on the given executor.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.util.concurrent.Executor;

public class AmazonMobileAnalyticsThreadBridge {

	public static void executorExecute(Executor targetInstance, Runnable command){
		Logger.d("AmazonMobileAnalyticsThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/AmazonMobileAnalyticsThreadBridge;->executorExecute(Ljava/util/concurrent/Executor;Ljava/lang/Runnable;)V");
		ThreadBridge.sendThreadReport("com.amazonaws.mobileconnectors.amazonmobileanalytics");
		targetInstance.execute(command);
	}

}
