/*
 * Abstract base for a two-column layout that exposes a left and a right LinearLayout. It holds a
 * TMLViewModel and a StoreButtonsResponse as bound variables, and concrete subclasses must
 * implement both setters.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.textme3.data.remote.retrofit.store.response.StoreButtonsResponse;
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewModel;

public abstract class TmlLinearPairBinding extends ViewDataBinding {

    // views
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;

    // variables
    @Bindable
    protected TMLViewModel mViewModel;
    @Bindable
    protected StoreButtonsResponse mStoreData;

    protected TmlLinearPairBinding(Object componentIn, View rootIn, int intIn, LinearLayout ViewButtonsViewLeftContainerInteger8, LinearLayout ViewButtonsViewRightContainerInteger8) {
        super(componentIn, rootIn, intIn);
        this.leftContainer = ViewButtonsViewLeftContainerInteger8;
        this.rightContainer = ViewButtonsViewRightContainerInteger8;
    }
    /**
     * Variables are meant to be changed through these setters, since writing the protected fields
     * alone marks nothing dirty.
     */
    public abstract void setViewModel(@Nullable TMLViewModel ViewModel);
    public abstract void setStoreData(@Nullable StoreButtonsResponse StoreData);
}
