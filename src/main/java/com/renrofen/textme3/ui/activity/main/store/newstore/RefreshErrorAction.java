/*
 * RxJava error callback for the product refresh started in onResume. It casts the value to
 * Throwable and logs a fixed message without the error's details.
 */
package com.renrofen.textme3.ui.activity.main.store.newstore;

import android.util.Log;

import androidx.annotation.NonNull;

final class RefreshErrorAction<T> implements rx.functions.Action1 {
    @Override
    public final void call(Object value) {
        Throwable throwable = (Throwable) value;
        this.onError(throwable);
    }

    public final void onError(@NonNull Throwable t) {
        Log.e(NewStoreFragment.Companion.getTag(), "error refreshing products");
    }

    RefreshErrorAction() {
    }

    public static final RefreshErrorAction INSTANCE = new RefreshErrorAction();
}
