/*
 * Logs the result of a contact sync both to the Android log and to AppLogger. The single INSTANCE
 * serves as the success callback of an Rx subscription.
 */
package com.renrofen.textme3.ui.activity.main.contact;

import android.util.Log;

import com.renrofen.textme3.util.AppLogger;

import rx.functions.Action1;

final class SyncSuccessListener<T> implements Action1 {
    public static final SyncSuccessListener INSTANCE = new SyncSuccessListener<>();

    @Override
    public void call(Object synced) {
        // The emitted value must be a non-null Boolean; the cast and booleanValue() below depend
        // on it.
        this.onContactsSynced((Boolean) synced);
    }

    public final void onContactsSynced(Boolean synced) {
        Log.i(LogTagProvider.Companion.getTag(), "Contacts Synced:" + synced.booleanValue());
        AppLogger.INSTANCE.log("Contacts Synced:" + synced + " from Contacts app");
    }
}
