/*
 * Wraps Thread.start and Executor.execute for the "com.google.android.gms.vision" package: each
 * call logs, sends ThreadBridge.sendThreadReport for that package, then forwards the call with no
 * gate, so the call is never blocked here.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.util.concurrent.Executor;

public class MobileVisionThreadBridge {
	public static void threadStart (final Thread targetInstance) {
        Logger.d("MobileVisionThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/MobileVisionThreadBridge;->threadStart(Ljava/lang/Thread;)V");
		
		ThreadBridge.sendThreadReport("com.google.android.gms.vision");
    	
		targetInstance.start();
    }
	
	public static void executorExecute (final Executor targetInstance, final Runnable command) {
        Logger.d("MobileVisionThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/MobileVisionThreadBridge;->executorExecute(Ljava/util/concurrent/Executor;Ljava/lang/Runnable;)V");
		
		ThreadBridge.sendThreadReport("com.google.android.gms.vision");
		
		// The report is sent before execute, even if the executor then rejects the command.
		targetInstance.execute(command);
	}

}
