/*
 * Ignores the click, for dialog buttons that need a listener but should do nothing.
 */
package com.renrofen.textme3.ui.activity.main.chat

import android.content.DialogInterface

internal object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) { }
}
