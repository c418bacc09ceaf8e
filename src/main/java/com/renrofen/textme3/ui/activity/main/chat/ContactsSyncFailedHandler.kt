/*
 * Rx error callback for contacts syncing that only records the failure message through AppLogger;
 * nothing is retried or surfaced.
 */
package com.renrofen.textme3.ui.activity.main.chat

import com.renrofen.textme3.util.AppLogger
import rx.functions.Action1

object ContactsSyncFailedHandler : Action1<Throwable> {
  override fun call(throwable : Throwable) {
    onContactsSyncFailed(throwable);
  }

  fun onContactsSyncFailed(throwable : Throwable) {
        AppLogger.log("Contacts is not Synced from Contacts app: " + throwable.message)

    }
}
