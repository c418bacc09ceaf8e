/*
 * Abstract base for a layout with a FrameLayout, an image view and an optional text include, all
 * bound from one TmlDetailsResponse. Subclasses such as TmlLinearBinding implement setTmlData,
 * which stores into mTmlData and schedules the rebind.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.textme3.data.remote.retrofit.tml.response.TmlDetailsResponse;

public abstract class PlaceholderBinding extends ViewDataBinding {

    // views
    public final FrameLayout frame;
    public final AppCompatImageView imageView;
    /**
     * Marked nullable, so code using this include must check it before use.
     */
    @Nullable
    public final TextViewBinding text;

    // variables
    @Bindable
    protected TmlDetailsResponse mTmlData;

    protected PlaceholderBinding(Object componentIn, View rootIn, int intIn, FrameLayout ViewPlaceholderViewVisibleInteger8, AppCompatImageView ViewPlaceholderViewTypeInteger8, @Nullable TextViewBinding ViewPlaceholderViewStyleBorderNullHexString) {
        super(componentIn, rootIn, intIn);
        this.frame = ViewPlaceholderViewVisibleInteger8;
        this.imageView = ViewPlaceholderViewTypeInteger8;
        this.text = ViewPlaceholderViewStyleBorderNullHexString;
    }
    public abstract void setTmlData(@Nullable TmlDetailsResponse TmlData);
}
