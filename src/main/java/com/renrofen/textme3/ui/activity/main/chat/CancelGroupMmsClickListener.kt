/*
 * When tapped, posts a group_mms_cancel analytics event carrying the group's analytics parameters
 * on the UI bus, then closes the dialog.
 */
package com.renrofen.textme3.ui.activity.main.chat

import android.content.DialogInterface
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.remote.retrofit.messaging.GroupEligibility

internal class CancelGroupMmsClickListener(private val group: GroupEligibility) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        TextMeUp.getUiBus().post(AnalyticsEvent("group_mms_cancel").setParams(group.analyticsParams))
        dialog.dismiss()
    }
}
