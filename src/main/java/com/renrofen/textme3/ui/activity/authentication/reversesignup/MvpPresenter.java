/*
 * Base presenter that holds a public model and only a weak reference to its view, so getView
 * returns null once the view is detached or garbage collected.
 */
package com.renrofen.textme3.ui.activity.authentication.reversesignup;

import java.lang.ref.WeakReference;

public class MvpPresenter<M, V> {
    public M model;
    private WeakReference<V> viewRef;

    public MvpPresenter() {

    }

    public void setModel(M model) {
        this.model = model;
    }

    public void attachView(V v) {
        viewRef = new WeakReference<>(v);
    }

    public void detachView() {
        viewRef = null;
    }

    protected V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
