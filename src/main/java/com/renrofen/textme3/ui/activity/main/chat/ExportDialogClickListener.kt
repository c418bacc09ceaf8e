/*
 * When tapped, closes the dialog, posts an export_discuss analytics event with with_media set to
 * false, and exports the view model's current conversation without media.
 */
package com.renrofen.textme3.ui.activity.main.chat

import android.app.AlertDialog
import android.content.DialogInterface
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.events.AnalyticsEvent

class ExportDialogClickListener internal constructor(private val alertDialog: AlertDialog, private val fragment: ChatFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        TextMeUp.getUiBus().post(AnalyticsEvent("export_discuss").putParam("with_media", false))
        val conversation = fragment.viewModel.conversation
        // The context comes from the stored alertDialog, not from the dialog passed in; if there
        // is no conversation, nothing is exported.
        conversation?.export(alertDialog.context, false)
    }
}
