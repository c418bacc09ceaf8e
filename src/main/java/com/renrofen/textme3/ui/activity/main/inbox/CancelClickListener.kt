/*
 * Shared dialog listener that cancels its dialog, whichever button was pressed.
 */
package com.renrofen.textme3.ui.activity.main.inbox

import android.content.DialogInterface

val CancelClickListener = DialogInterface.OnClickListener { dialog, which ->
    dialog.cancel()
}
