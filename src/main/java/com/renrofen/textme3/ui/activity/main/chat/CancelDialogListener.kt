/*
 * Stateless click listener that cancels its dialog; one shared INSTANCE serves as the emergency
 * dialog's Cancel button.
 */
package com.renrofen.textme3.ui.activity.main.chat

import android.content.DialogInterface

internal class CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    companion object {
        val INSTANCE: CancelDialogListener = CancelDialogListener()
    }
}
