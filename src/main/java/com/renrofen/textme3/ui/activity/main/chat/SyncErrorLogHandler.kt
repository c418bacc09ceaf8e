/*
 * Rx error callback for contact synchronization that only logs the throwable's message under the
 * chat fragment's tag.
 */
package com.renrofen.textme3.ui.activity.main.chat

import android.util.Log
import rx.functions.Action1

object SyncErrorLogHandler : Action1<Throwable> {
  override fun call(throwable : Throwable) {
    onSyncError(throwable);
  }
  fun onSyncError(throwable : Throwable) {
        Log.e(ChatFragment.TAG, "Error synchronizing contacts:" + throwable.message)
    }
}
