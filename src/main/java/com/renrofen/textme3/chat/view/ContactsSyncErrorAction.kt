/*
 * RxJava error callback for contact syncing that writes the throwable's message to the Crashlytics
 * log. The log call goes through a wrapper that skips it when DexBridge reports Crashlytics
 * disabled and otherwise times it with StartTimeStats. As an object, one instance serves every
 * subscription.
 */
package com.renrofen.textme3.chat.view

import com.crashlytics.android.Crashlytics
import com.safedk.android.analytics.StartTimeStats
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import rx.functions.Action1

object ContactsSyncErrorAction : Action1<Throwable> {
    override fun call(throwable: Throwable?) {
        // A null argument throws NullPointerException at the !! and is never logged.
        logContactsSyncError(throwable!!)
    }

    fun logContactsSyncError(throwable: Throwable) {
        // A null message is concatenated as text, giving "Contacts is not Synced from Contacts
        // app: null".
        logToCrashlytics("Contacts is not Synced from Contacts app: " + throwable.message)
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
