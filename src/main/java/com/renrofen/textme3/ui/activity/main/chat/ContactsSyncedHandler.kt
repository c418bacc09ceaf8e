package com.renrofen.textme3.ui.activity.main.chat

import android.util.Log
import com.renrofen.textme3.util.AppLogger
import rx.functions.Action1

/**
 * Logs the contacts-sync result. A null value throws at the !! in onContactsSynced.
 */
object ContactsSyncedHandler : Action1<Boolean> {
  override fun call(b : Boolean?) {
    onContactsSynced(b);

  }
  fun onContactsSynced(b : Boolean?) {
        Log.i(ChatFragment.TAG, "Contacts Synced:" + b!!)
        AppLogger.log("Contacts Synced:" + b!! + " from Contacts app")
    }
}
