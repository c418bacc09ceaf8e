/*
 * Exposes the twelve pad keys, the phone number field, a separator, a close button and the root
 * layout of the in-call dial pad as final fields, along with an InCallViewModel slot. The views
 * arrive once through the constructor. The view model is set later through setViewModel, which the
 * concrete binding implements so that storing a model also schedules a rebind.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.textme3.ui.activity.incall.InCallViewModel;
import com.renrofen.sdk.widget.DialerEditText;
import com.renrofen.textme3.ui.custom.view.PadButton;

public abstract class DialerPanelBinding extends ViewDataBinding {

    public final PadButton dialKey11;
    public final PadButton dialKey1;
    public final PadButton dialKey2;
    public final PadButton dialKey3;
    public final PadButton dialKey4;
    public final PadButton dialKey5;
    public final PadButton dialKey6;
    public final PadButton dialKey7;
    public final PadButton dialKey8;
    public final PadButton dialKey9;
    public final PadButton dialKey12;
    public final PadButton dialKey10;
    public final View dialerSeparator;
    public final ConstraintLayout rootLayout;
    public final DialerEditText phoneNumberEditText;
    public final ImageButton closeButton;
    @Bindable
    protected InCallViewModel viewModel;

    /**
     * Callers must follow the parameter order, not the numeric order: the constructor takes
     * dialKey11 first and dialKey12 before dialKey10, and all twelve keys share the PadButton
     * type, so a swap would not be caught.
     */
    protected DialerPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, PadButton dialKey11, PadButton dialKey1, PadButton dialKey2, PadButton dialKey3, PadButton dialKey4, PadButton dialKey5, PadButton dialKey6, PadButton dialKey7, PadButton dialKey8, PadButton dialKey9, PadButton dialKey12, PadButton dialKey10, View dialerSeparator, ConstraintLayout rootLayout, DialerEditText phoneNumberEditText, ImageButton closeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialKey11 = dialKey11;
        this.dialKey1 = dialKey1;
        this.dialKey2 = dialKey2;
        this.dialKey3 = dialKey3;
        this.dialKey4 = dialKey4;
        this.dialKey5 = dialKey5;
        this.dialKey6 = dialKey6;
        this.dialKey7 = dialKey7;
        this.dialKey8 = dialKey8;
        this.dialKey9 = dialKey9;
        this.dialKey12 = dialKey12;
        this.dialKey10 = dialKey10;
        this.dialerSeparator = dialerSeparator;
        this.rootLayout = rootLayout;
        this.phoneNumberEditText = phoneNumberEditText;
        this.closeButton = closeButton;
    }

    /**
     * Abstract, so the concrete binding decides how a new view model is stored and how the views
     * are refreshed.
     */
    public abstract void setViewModel(InCallViewModel viewModel);
}
