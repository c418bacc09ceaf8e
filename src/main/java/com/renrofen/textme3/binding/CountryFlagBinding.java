/*
 * Base type that exposes three views, a check image, a flag image and a number text view, as
 * public final fields set once by the subclass constructor along with the root view.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class CountryFlagBinding extends ViewDataBinding {

    public final AppCompatImageView checkImage;
    public final AppCompatImageView flagImage;
    public final TextView numberText;

    protected CountryFlagBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView checkImage, AppCompatImageView flagImage, TextView numberText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkImage = checkImage;
        this.flagImage = flagImage;
        this.numberText = numberText;
    }

}
