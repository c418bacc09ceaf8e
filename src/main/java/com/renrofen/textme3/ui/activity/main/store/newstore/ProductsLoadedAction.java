/*
 * RxJava success callback for the SKU details load. It casts the emitted value to Boolean, then
 * does nothing with it.
 */
package com.renrofen.textme3.ui.activity.main.store.newstore;

final class ProductsLoadedAction<T> implements rx.functions.Action1 {
    @Override
    public final void call(Object value) {
        Boolean loaded = (Boolean) value;
        this.onSkuDetailsLoaded(loaded);
    }

    public final void onSkuDetailsLoaded(Boolean loaded) {
    }

    ProductsLoadedAction() {
    }

    public static final ProductsLoadedAction INSTANCE = new ProductsLoadedAction();
}
