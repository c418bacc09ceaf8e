/*
 * Keeps direct references to the color picker layout's palette view and progress bar. The subclass
 * finds both views and passes them to the constructor, and the references stay fixed for the life
 * of the binding.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ColorPickerBinding extends ViewDataBinding {

    public final com.renrofen.textme3.ui.custom.view.color.ColorPickerPalette colorPicker;
    public final android.widget.ProgressBar progress;

    protected ColorPickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.renrofen.textme3.ui.custom.view.color.ColorPickerPalette colorPicker
        , android.widget.ProgressBar progress
    ) {
        // The local field count sets how many observable slots the base class tracks;
        // ColorPickerBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.colorPicker = colorPicker;
        this.progress = progress;
    }
}
