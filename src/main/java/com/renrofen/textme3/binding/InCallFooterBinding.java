/*
 * Holds the views of the call footer: the button that ends the call, the root RelativeLayout, and
 * a LinearLayout that groups a remaining-duration TextView with its unit TextView. It only stores
 * views, which are passed once to the constructor.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class InCallFooterBinding extends ViewDataBinding {

    public final FloatingActionButton callEndingButton;
    public final RelativeLayout rootLayout;
    public final LinearLayout durationLeftLayout;
    public final TextView durationLeftTextView;
    public final TextView durationLeftUnitTextView;

    /**
     * The two duration TextView parameters are adjacent and share a type, so the value view must
     * be passed before the unit view.
     */
    protected InCallFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton callEndingButton, RelativeLayout rootLayout, LinearLayout durationLeftLayout, TextView durationLeftTextView, TextView durationLeftUnitTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callEndingButton = callEndingButton;
        this.rootLayout = rootLayout;
        this.durationLeftLayout = durationLeftLayout;
        this.durationLeftTextView = durationLeftTextView;
        this.durationLeftUnitTextView = durationLeftUnitTextView;
    }
}
