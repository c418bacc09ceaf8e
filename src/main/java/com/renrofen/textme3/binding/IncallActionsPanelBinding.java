/*
 * Holds five ImageView references for the in-call action icons (Bluetooth, dial pad, equalizer,
 * microphone and volume), set once by a subclass constructor.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class IncallActionsPanelBinding extends ViewDataBinding {

    public final ImageView bluetoothImageView;
    public final ImageView dialpadImageView;
    public final ImageView equalizerImageView;
    public final ImageView micImageView;
    public final ImageView volumeImageView;

    /**
     * All five parameters are ImageView, so the compiler cannot catch a swap, and subclasses must
     * pass them in exactly this order.
     */
    protected IncallActionsPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView bluetoothImageView, ImageView dialpadImageView, ImageView equalizerImageView, ImageView micImageView, ImageView volumeImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bluetoothImageView = bluetoothImageView;
        this.dialpadImageView = dialpadImageView;
        this.equalizerImageView = equalizerImageView;
        this.micImageView = micImageView;
        this.volumeImageView = volumeImageView;
    }
}
