/*
 * Dialog button handler that reports a group MMS cancel as an analytics event carrying the
 * participant's id, then dismisses the dialog. The event goes to the app's Otto bus through a
 * wrapper that checks DexBridge first and times the post with StartTimeStats.
 */
package com.renrofen.textme3.chat.view

import android.content.DialogInterface
import com.safedk.android.analytics.StartTimeStats
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import com.squareup.otto.Bus
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.api.model.ConversationParticipant
import com.renrofen.textme3.event.AnalyticsEvent2

class CancelGroupMmsDialogListener(private val participant: ConversationParticipant) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The post comes before dismiss, so an exception from the bus leaves the dialog open.
        postToBus(TextMeUp.getBus(), AnalyticsEvent2("group_mms_cancel").withValue(participant.getId()))
        dialog.dismiss()
    }

    companion object {
        // Bus call routed through SafeDK; skipped when the Otto SDK is disabled
        @JvmStatic
        fun postToBus(bus: Bus, event: Any?) {
            Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V")
            // When the Otto SDK is reported disabled, the event is dropped with no fallback.
            if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
                return
            }
            val instance = StartTimeStats.getInstance()
            // stopMeasure takes only the call signature, which matches the one given to
            // startMeasure. If bus.c throws, stopMeasure is skipped.
            instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V")
            bus.c(event)
            instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V")
        }
    }
}
