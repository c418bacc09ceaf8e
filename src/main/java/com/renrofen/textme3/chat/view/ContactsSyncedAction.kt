/*
 * RxJava success callback for contact syncing that records the boolean result both in Logcat under
 * ChatFragment's tag and in the Crashlytics log. The Crashlytics call uses the same DexBridge
 * check and StartTimeStats timing as ContactsSyncErrorAction, so when that SDK is disabled only
 * the Logcat line is written.
 */
package com.renrofen.textme3.chat.view

import android.util.Log
import com.crashlytics.android.Crashlytics
import com.safedk.android.analytics.StartTimeStats
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import rx.functions.Action1

object ContactsSyncedAction : Action1<Boolean> {
    override fun call(synced: Boolean?) {
        logContactsSynced(synced)
    }

    fun logContactsSynced(synced: Boolean?) {
        // The !! makes a null result throw here, before either log line is written.
        Log.i(ChatFragment.logTag, "Contacts Synced:${synced!!}")
        // For true the message reads "Contacts Synced:true from Contacts app".
        logToCrashlytics("Contacts Synced:" + synced + " from Contacts app")
    }

    // Crashlytics logging routed through SafeDK; skipped when the SDK is disabled
    @JvmStatic
    fun logToCrashlytics(message: String) {
        Logger.d("Crashlytics|SafeDK: Call> Lcom/crashlytics/android/Crashlytics;->log(Ljava/lang/String;)V")
        if (!DexBridge.isSDKEnabled("com.crashlytics")) {
            return
        }
        val instance = StartTimeStats.getInstance()
        instance.startMeasure("com.crashlytics", "Lcom/crashlytics/android/Crashlytics;->log(Ljava/lang/String;)V")
        Crashlytics.log(message)
        instance.stopMeasure("Lcom/crashlytics/android/Crashlytics;->log(Ljava/lang/String;)V")
    }
}
