package com.renrofen.textme3.ui.activity.main.preference.pincode

import android.widget.TextView
import com.renrofen.android.sdk.applock.fragment.AbstractPinCodeFragment

/**
 * The pin pad screen under the names this package's pin code screens use: the pad hands each full
 * code to onPinEntered; messageView, resetPinEntry and showPinError are the pad's top message,
 * reset and error shake.
 */
abstract class PinEntryBaseFragment : AbstractPinCodeFragment() {

    protected val messageView: TextView
        get() = topMessage

    protected abstract fun onPinEntered(pinCode: String?)

    override fun onPinLockInserted(pinCode: String?) {
        onPinEntered(pinCode)
    }

    protected fun resetPinEntry() {
        reset()
    }

    protected fun showPinError() {
        showPasswordError()
    }
}
