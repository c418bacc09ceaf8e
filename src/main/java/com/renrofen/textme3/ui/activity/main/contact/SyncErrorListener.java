/*
 * Logs a failed contact sync with the shared log tag and its stack trace; the single INSTANCE
 * serves as the error callback of an Rx subscription.
 */
package com.renrofen.textme3.ui.activity.main.contact;

import android.util.Log;

import rx.functions.Action1;

final class SyncErrorListener<T> implements Action1 {
    public static final SyncErrorListener INSTANCE = new SyncErrorListener<>();

    @Override
    public void call(Object error) {
        // The cast assumes a Throwable, which is what Rx passes to an error callback.
        this.onSyncError((Throwable) error);
    }

    public final void onSyncError(Throwable error) {
        String tag = LogTagProvider.Companion.getTag();

        Log.e(tag, "error synchronizing contacts", error);
    }
}
