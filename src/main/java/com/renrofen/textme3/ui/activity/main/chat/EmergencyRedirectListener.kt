/*
 * Positive-button handler for the emergency dialog: it passes the stored activity and call-or-text
 * choice to redirectEmergencyServices, then dismisses the dialog.
 */
package com.renrofen.textme3.ui.activity.main.chat

import android.app.Activity
import android.content.DialogInterface

internal class EmergencyRedirectListener(
    private val activity: Activity,
    private val model: ChatViewModel,
    private val activity1: Activity,
    private val isPhoneCall: Boolean
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        model.redirectEmergencyServices(activity, isPhoneCall)
        dialog.dismiss()
    }
}
