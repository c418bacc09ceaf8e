/*
 * Rx error callback for the contact-in-recipients check that only logs the throwable's message
 * under the chat fragment's tag.
 */
package com.renrofen.textme3.ui.activity.main.chat

import android.util.Log
import rx.functions.Action1

object ContactCheckErrorHandler : Action1<Throwable> {
  override fun call(throwable : Throwable) {
    onContactCheckFailed(throwable);
  }
  fun onContactCheckFailed(throwable : Throwable) {
        Log.e(ChatFragment.TAG, "Error checking ContactInRecipients: " + throwable.message)
    }
}
