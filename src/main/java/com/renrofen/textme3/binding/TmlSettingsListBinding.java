/*
 * Abstract base that holds the views and child bindings of the store_tml_settings_list layout
 * together with the bound response, plus static inflate helpers. Subclasses supply setResponse and
 * the rebinding logic. The view fields are final and set once in the constructor.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public abstract class TmlSettingsListBinding extends ViewDataBinding {

    public final CardView cardView;

    public final TextViewBinding footerBinding;

    public final Guideline guideline;

    public final TmlImageviewBinding imageBindingStart;

    public final TmlImageviewBinding iconEnd;

    public final ProgressBar loader;

    public final LinearLayout mainContainer;

    public final ConstraintLayout rootLayout;

    /**
     * Wraps the view with id separator; it is null when that view is absent.
     */
    public final RootViewBinding rootViewBinding;

    public final TextViewBinding titleBinding;

    /**
     * TmlSettingsItemBinding writes it in setResponse; getResponse returns the last value written,
     * which may be null.
     */
    @Bindable
    protected StoreLayoutResponse response;

    protected TmlSettingsListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CardView cardView
            , TextViewBinding footerBinding
            , Guideline guideline
            , TmlImageviewBinding imageBindingStart
            , TmlImageviewBinding iconEnd
            , ProgressBar loader
            , LinearLayout mainContainer
            , ConstraintLayout rootLayout
            , RootViewBinding rootViewBinding
            , TextViewBinding titleBinding
    ) {
        // _localFieldCount sizes the observed-field slots; TmlSettingsItemBinding passes 7.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.footerBinding = footerBinding;
        this.guideline = guideline;
        this.imageBindingStart = imageBindingStart;
        this.iconEnd = iconEnd;
        this.loader = loader;
        this.mainContainer = mainContainer;
        this.rootLayout = rootLayout;
        this.rootViewBinding = rootViewBinding;
        this.titleBinding = titleBinding;
    }

    public abstract void setResponse(@Nullable StoreLayoutResponse response);

    public com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse getResponse() {
        return response;
    }

    @NonNull
    public static TmlSettingsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TmlSettingsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates store_tml_settings_list and returns the binding that the data
        // binding mapper creates for that layout, cast to this type.
        return ViewDataBinding.<TmlSettingsListBinding>inflateInternal(inflater, R.layout.store_tml_settings_list, root, attachToRoot, bindingComponent);
    }

}
