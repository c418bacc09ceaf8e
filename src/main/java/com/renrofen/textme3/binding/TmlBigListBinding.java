package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

/**
 * Base binding for the tml_big_list layout. It holds the mapped views and included bindings as
 * final fields, and subclasses supply the item handling.
 */
public abstract class TmlBigListBinding extends ViewDataBinding {
    /**
     * The item is observable through data binding, so a subclass that sets it can notify dependent
     * expressions.
     */
    @Bindable
    protected StoreLayoutResponse mItem;
    public final CardView cardView;
    public final TextViewBinding textviewFirst;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView counterText;
    public final CardTextBinding textviewSecond;
    public final RootViewBinding counterLayout;
    public final TextViewBinding textviewThird;
    public final ConstraintLayout contentLayout;
    public final CardTextBinding separatorLayout;
    public final View separator;

    /**
     * The views arrive already mapped from the layout. _localFieldCount is the number of
     * observable slots the subclass registers.
     */
    protected TmlBigListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardView
        , TextViewBinding textviewFirst
        , ImageView imageView
        , ProgressBar progressBar
        , TextView titleText
        , TextView descriptionText
        , TextView counterText
        , CardTextBinding textviewSecond
        , RootViewBinding counterLayout
        , TextViewBinding textviewThird
        , ConstraintLayout contentLayout
        , CardTextBinding separatorLayout
        , View separator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.textviewFirst = textviewFirst;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.counterText = counterText;
        this.textviewSecond = textviewSecond;
        this.counterLayout = counterLayout;
        this.textviewThird = textviewThird;
        this.contentLayout = contentLayout;
        this.separatorLayout = separatorLayout;
        this.separator = separator;
    }

    /**
     * Uses the default binding component set on DataBindingUtil.
     */
    public static TmlBigListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TmlBigListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // This always inflates R.layout.tml_big_list, whatever the caller passes, with the given
        // component.
        return ViewDataBinding.<TmlBigListBinding>inflateInternal(inflater, R.layout.tml_big_list, root, attachToRoot, component);
    }

    /**
     * Subclasses store the item and schedule a rebind of the views that depend on it.
     */
    public abstract void setItem(StoreLayoutResponse Item);
}
