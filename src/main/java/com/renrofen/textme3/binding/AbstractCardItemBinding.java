/*
 * Holds the four views of a card row as public final fields, set once by a subclass constructor
 * that passes them up along with the arguments the ViewDataBinding base needs.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class AbstractCardItemBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final TextView titleText;
    public final FrameLayout touchOverlay;

    protected AbstractCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout rootLayout
            , AppCompatImageView iconView
            , TextView titleText
            , FrameLayout touchOverlay

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.titleText = titleText;
        this.touchOverlay = touchOverlay;
    }

}
