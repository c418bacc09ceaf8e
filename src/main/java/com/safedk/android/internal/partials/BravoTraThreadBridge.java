/*
 * Wraps Thread.start and the two AsyncTask execute forms for "com.bravotra", logging each call and
 * sending ThreadBridge.sendThreadReport for the package before handing the same arguments to the
 * real method. The report comes before the start, so it is sent even if start then throws, as it
 * does for a thread that was already started.
 */
package com.safedk.android.internal.partials;

import android.os.AsyncTask;

import com.safedk.android.utils.Logger;

import java.util.concurrent.Executor;

/**
 * Thread wrappers for "com.bravotra": each reports thread use and then always runs the call, so
 * thread creation is never blocked.
 */
public class BravoTraThreadBridge {
	public static void threadStart (final Thread targetInstance) {
        Logger.d("BravoTraThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/BravoTraThreadBridge;->threadStart(Ljava/lang/Thread;)V");
		
		ThreadBridge.sendThreadReport("com.bravotra");
    	
		targetInstance.start();
    }
	
	public static AsyncTask<Object, Object, Object> asyncTaskExecute(final AsyncTask targetInstance, final Object ... params) {
        Logger.d("BravoTraThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/BravoTraThreadBridge;->asyncTaskExecute(Landroid/os/AsyncTask;[Ljava/lang/Object;)Landroid/os/AsyncTask;");
		
		ThreadBridge.sendThreadReport("com.bravotra");
		
		// The varargs params array is passed through as is, so the task receives the same
		// arguments it would get without the wrapper.
		return targetInstance.execute(params);
	}
	
	public static AsyncTask<Object, Object, Object> asyncTaskExecuteOnExecutor(final AsyncTask targetInstance, final Executor executor, final Object ... params) {
        Logger.d("BravoTraThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/BravoTraThreadBridge;->asyncTaskExecuteOnExecutor(Landroid/os/AsyncTask;Ljava/util/concurrent/Executor;[Ljava/lang/Object;)Landroid/os/AsyncTask;");
		
		ThreadBridge.sendThreadReport("com.bravotra");
		
		return targetInstance.executeOnExecutor(executor, params);
	}
}
