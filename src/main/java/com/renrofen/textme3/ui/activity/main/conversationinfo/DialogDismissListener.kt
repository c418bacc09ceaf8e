/*
 * A click listener that does nothing, shared as one instance for the rename dialog's cancel
 * button.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo

import android.content.DialogInterface

internal class DialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}

    companion object {
        val instance = DialogDismissListener()
    }
}
