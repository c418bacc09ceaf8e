/*
 * RxJava error callback for the SKU details load in NewStoreFragment. It casts the received value
 * to Throwable and logs that error's message under the fragment's tag.
 */
package com.renrofen.textme3.ui.activity.main.store.newstore;

import android.util.Log;

import androidx.annotation.NonNull;

final class ProductsErrorAction<T> implements rx.functions.Action1 {
    @Override
    public final void call(Object value) {
        Throwable throwable = (Throwable) value;
        this.onError(throwable);
    }

    public final void onError(@NonNull Throwable t) {
        Log.e(NewStoreFragment.Companion.getTag(), "Error getting SKU details " + t.getMessage());
    }

    ProductsErrorAction() {
    }

    public static final ProductsErrorAction INSTANCE = new ProductsErrorAction();
}
