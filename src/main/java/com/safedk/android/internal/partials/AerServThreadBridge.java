/*
 * Wraps three ways "com.aerserv.sdk" code starts background work: Thread.start, AsyncTask.execute
 * and AsyncTask.executeOnExecutor. Each first calls ThreadBridge.sendThreadReport with that
 * package string and then makes the real call, so no check decides whether the work runs.
 */
package com.safedk.android.internal.partials;

import android.os.AsyncTask;

import com.safedk.android.utils.Logger;

import java.util.concurrent.Executor;

public class AerServThreadBridge {

	public static void threadStart(Thread targetInstance){
		Logger.d("AerServThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/AerServThreadBridge;->threadStart(Ljava/lang/Thread;)V");
	    ThreadBridge.sendThreadReport("com.aerserv.sdk");
		targetInstance.start();
	}
	
	
	/**
	 * AsyncTask is taken raw, so execute returns a raw AsyncTask; that same instance is handed
	 * back unchecked as AsyncTask<Object, Object, Object>.
	 */
	public static AsyncTask<Object, Object, Object> asyncTaskExecute(AsyncTask targetInstance, Object... params){
		Logger.d("AerServThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/AerServThreadBridge;->asyncTaskExecute(Landroid/os/AsyncTask;[Ljava/lang/Object;)Landroid/os/AsyncTask;");
		ThreadBridge.sendThreadReport("com.aerserv.sdk");
		return targetInstance.execute(params);
	}
	
	/**
	 * The report is sent before executeOnExecutor, so it is recorded even if the executor rejects
	 * the task.
	 */
	public static AsyncTask<Object, Object, Object> asyncTaskExecuteOnExecutor(AsyncTask targetInstance, Executor exec, Object... params){
		Logger.d("AerServThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/AerServThreadBridge;->asyncTaskExecuteOnExecutor(Landroid/os/AsyncTask;Ljava/util/concurrent/Executor;[Ljava/lang/Object;)Landroid/os/AsyncTask;");
		ThreadBridge.sendThreadReport("com.aerserv.sdk");
		return targetInstance.executeOnExecutor(exec, params);
	}
	
}
