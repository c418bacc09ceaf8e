/*
 * Wraps a layout whose root is a FrameLayout, exposed as frame; FrameContainerBindingImpl passes
 * the root in from slot 0.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding extends ViewDataBinding {

    public final FrameLayout frame;

    protected FrameContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout frame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
    }

}
