/*
 * Holds the accept and reject controls for an incoming call, inside a root ConstraintLayout. Each
 * control is a floating action button with a caption TextView. The class stores views only and has
 * no bindable variables.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class InCallAvatarBinding extends ViewDataBinding {

    public final FloatingActionButton acceptCallButton;
    public final TextView acceptCallTextView;
    public final ConstraintLayout rootLayout;
    public final FloatingActionButton rejectCallButton;
    public final TextView rejectCallTextView;

    /**
     * Accept views come before the root and reject views after it. Both button parameters share a
     * type, as do both caption parameters, so a swap would still compile.
     */
    protected InCallAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton acceptCallButton, TextView acceptCallTextView, ConstraintLayout rootLayout, FloatingActionButton rejectCallButton, TextView rejectCallTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acceptCallButton = acceptCallButton;
        this.acceptCallTextView = acceptCallTextView;
        this.rootLayout = rootLayout;
        this.rejectCallButton = rejectCallButton;
        this.rejectCallTextView = rejectCallTextView;
    }
}
