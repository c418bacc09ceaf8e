/*
 * Abstract base that exposes the extended floating action button and holds two bound variables, a
 * TMLViewModel and a TmlDetailsResponse. FabTmlBinding implements both setters, which record the
 * value, mark it dirty and request a rebind.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renrofen.textme3.data.remote.retrofit.tml.response.TmlDetailsResponse;
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewModel;

public abstract class TmlFabBinding extends ViewDataBinding {

    // views
    public final ExtendedFloatingActionButton fab;

    // variables
    @Bindable
    protected TMLViewModel mViewModel;
    /**
     * Changed through setTmlData rather than directly, because writing the field alone marks
     * nothing dirty.
     */
    @Bindable
    protected TmlDetailsResponse mTml;

    protected TmlFabBinding(Object componentIn, View rootIn, int intIn, ExtendedFloatingActionButton ViewFabView) {
        super(componentIn, rootIn, intIn);
        this.fab = ViewFabView;
    }
    public abstract void setViewModel(@Nullable TMLViewModel ViewModel);
    public abstract void setTmlData(@Nullable TmlDetailsResponse Tml);
}
