/*
 * Success callback for the product refresh; it ignores any value it receives.
 */
package com.renrofen.textme3.ui.activity.main.store.newstore;

final class RefreshSuccessAction<T> implements rx.functions.Action1<Object> {
    public static final RefreshSuccessAction INSTANCE = new RefreshSuccessAction();

    @Override
    public final void call(Object object) {

    }
}
