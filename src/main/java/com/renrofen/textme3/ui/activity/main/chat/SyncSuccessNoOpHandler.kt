/*
 * Rx success callback for contact sync that ignores the result entirely.
 */
package com.renrofen.textme3.ui.activity.main.chat

import rx.functions.Action1

object SyncSuccessNoOpHandler : Action1<Boolean> {
  override fun call(synced : Boolean?) {
    onSyncSuccess(synced);

  }
  fun onSyncSuccess(synced : Boolean?) {
        // no-op
    }
}
