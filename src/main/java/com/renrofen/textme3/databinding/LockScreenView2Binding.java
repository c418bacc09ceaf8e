/*
 * Holds the views of the lock_screen_view2 layout: ten PadButton keys, an erase AppCompatButton,
 * an ImageView named buttonNone, four ImageSwitcher slots in a LinearLayout row, and a top
 * TextView, all within a TableLayout and a RelativeLayout. Callers get an instance only through
 * the static inflate and bind methods. These hand the layout id R.layout.lock_screen_view2 to
 * ViewDataBinding. Every field is final and set once in the protected constructor.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

/** The lock_screen_view2 layout's binding: its views. */
public abstract class LockScreenView2Binding extends ViewDataBinding {
    /**
     * Like every view field here, it is public, final and marked non-null, so callers read it
     * directly.
     */
    @NonNull
    public final android.widget.RelativeLayout AppUnlockLinearLayout1;
    /**
     * button0 through button9 are ten separate PadButton fields, assigned in the same order as the
     * constructor's parameters.
     */
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.PadButton button0;
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.PadButton button1;
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.PadButton button2;
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.PadButton button3;
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.PadButton button4;
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.PadButton button5;
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.PadButton button6;
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.PadButton button7;
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.PadButton button8;
    @NonNull
    public final com.renrofen.textme3.ui.custom.view.PadButton button9;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton buttonErase;
    @NonNull
    public final android.widget.ImageView buttonNone;
    @NonNull
    public final android.widget.LinearLayout pinCodeRow;
    /**
     * pincode1 to pincode4 are four ImageSwitcher slots, held next to the pinCodeRow LinearLayout
     * field above them.
     */
    @NonNull
    public final android.widget.ImageSwitcher pincode1;
    @NonNull
    public final android.widget.ImageSwitcher pincode2;
    @NonNull
    public final android.widget.ImageSwitcher pincode3;
    @NonNull
    public final android.widget.ImageSwitcher pincode4;
    @NonNull
    public final android.widget.TableLayout tableLayout1;
    @NonNull
    public final android.widget.TextView topMessage;

    /**
     * Receives views already found in the inflated tree. They arrive by position, so the parameter
     * order must match the assignments below.
     */
    protected LockScreenView2Binding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout AppUnlockLinearLayout1
            , com.renrofen.textme3.ui.custom.view.PadButton button0
            , com.renrofen.textme3.ui.custom.view.PadButton button1
            , com.renrofen.textme3.ui.custom.view.PadButton button2
            , com.renrofen.textme3.ui.custom.view.PadButton button3
            , com.renrofen.textme3.ui.custom.view.PadButton button4
            , com.renrofen.textme3.ui.custom.view.PadButton button5
            , com.renrofen.textme3.ui.custom.view.PadButton button6
            , com.renrofen.textme3.ui.custom.view.PadButton button7
            , com.renrofen.textme3.ui.custom.view.PadButton button8
            , com.renrofen.textme3.ui.custom.view.PadButton button9
            , androidx.appcompat.widget.AppCompatButton buttonErase
            , android.widget.ImageView buttonNone
            , android.widget.LinearLayout pinCodeRow
            , android.widget.ImageSwitcher pincode1
            , android.widget.ImageSwitcher pincode2
            , android.widget.ImageSwitcher pincode3
            , android.widget.ImageSwitcher pincode4
            , android.widget.TableLayout tableLayout1
            , android.widget.TextView topMessage) {
        // ViewDataBinding stores the binding component, the root view and _localFieldCount before
        // any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.AppUnlockLinearLayout1 = AppUnlockLinearLayout1;
        this.button0 = button0;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.buttonErase = buttonErase;
        this.buttonNone = buttonNone;
        this.pinCodeRow = pinCodeRow;
        this.pincode1 = pincode1;
        this.pincode2 = pincode2;
        this.pincode3 = pincode3;
        this.pincode4 = pincode4;
        this.tableLayout1 = tableLayout1;
        this.topMessage = topMessage;
    }

    /**
     * Uses DataBindingUtil's default component. root supplies layout parameters, and attachToRoot
     * true also adds the new view to it.
     */
    @NonNull
    public static LockScreenView2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LockScreenView2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates by layout id and returns the binding for that id, typed here by
        // the generic argument.
        return ViewDataBinding.<LockScreenView2Binding>inflateInternal(inflater, R.layout.lock_screen_view2, root, attachToRoot, component);
    }

    /**
     * Passes no parent and no attaching, so the root's layout parameters are not resolved against
     * a parent until the caller adds it.
     */
    @NonNull
    public static LockScreenView2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LockScreenView2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LockScreenView2Binding>inflateInternal(inflater, R.layout.lock_screen_view2, null, false, component);
    }

    /**
     * Wraps a view already inflated from lock_screen_view2, using the default component.
     */
    public static LockScreenView2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LockScreenView2Binding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding to build for the view, and the result
        // is cast to this class.
        return (LockScreenView2Binding) bind(component, view, R.layout.lock_screen_view2);
    }
}
