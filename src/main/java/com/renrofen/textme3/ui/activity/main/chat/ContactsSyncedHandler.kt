/*
 * Rx success callback that writes the contacts sync result to both logcat and AppLogger.
 */
package com.renrofen.textme3.ui.activity.main.chat

import android.util.Log
import com.renrofen.textme3.util.AppLogger
import rx.functions.Action1

object ContactsSyncedHandler : Action1<Boolean> {
  override fun call(synced : Boolean?) {
    onContactsSynced(synced);

  }
  fun onContactsSynced(synced : Boolean?) {
        // The !! makes a null result throw before either log is written.
        Log.i(ChatFragment.TAG, "Contacts Synced:" + synced!!)
        AppLogger.log("Contacts Synced:" + synced + " from Contacts app")
    }
}
