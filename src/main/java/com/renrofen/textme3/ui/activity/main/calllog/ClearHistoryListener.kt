/*
 * A dialog button listener whose click does nothing, used for cancel.
 */
package com.renrofen.textme3.ui.activity.main.calllog

import android.content.DialogInterface

internal object ClearHistoryListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {}
}
