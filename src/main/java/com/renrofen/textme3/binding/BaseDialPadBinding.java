/*
 * Binds the constraint_layout_dialer_view layout to typed view references: ten digit keys, star
 * and hash keys, an erase button, a validate button and a balance view in the toolbar. A concrete
 * subclass maps the inflated tree and passes the views through the protected constructor, which
 * forwards the binding component, root and observed field count to ViewDataBinding. Callers get an
 * instance by inflating the layout with an inflate overload or by wrapping an already inflated
 * root with bind. The overloads without a component use DataBindingUtil's default one.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatImageButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.PadButton;
import com.renrofen.textme3.ui.custom.view.balance.ReloadBalanceView;

/** The constraint_layout_dialer_view layout's binding: its views. */
public abstract class BaseDialPadBinding extends ViewDataBinding {
    /**
     * The fields are final and set once by the constructor, so a binding keeps pointing at the
     * views of the tree it was built from. Inflating again gives a new binding with new views.
     */
    @NonNull
    public final PadButton button0;
    @NonNull
    public final PadButton button1;
    @NonNull
    public final PadButton button2;
    @NonNull
    public final PadButton button3;
    @NonNull
    public final PadButton button4;
    @NonNull
    public final PadButton button5;
    @NonNull
    public final PadButton button6;
    @NonNull
    public final PadButton button7;
    @NonNull
    public final PadButton button8;
    @NonNull
    public final PadButton button9;
    /**
     * The erase key is an AppCompatImageButton, not a PadButton like the twelve other keys, so it
     * cannot be handled in the same way.
     */
    @NonNull
    public final AppCompatImageButton buttonErase;
    @NonNull
    public final PadButton buttonHash;
    @NonNull
    public final PadButton buttonStar;
    @NonNull
    public final FloatingActionButton buttonValidate;
    @NonNull
    public final ReloadBalanceView toolbarBalanceView;

    /**
     * The view arguments come in the same order as the fields. _localFieldCount tells
     * ViewDataBinding how many observable fields it watches for change notifications.
     */
    protected BaseDialPadBinding(Object _bindingComponent, View _root, int _localFieldCount
            , PadButton button0
            , PadButton button1
            , PadButton button2
            , PadButton button3
            , PadButton button4
            , PadButton button5
            , PadButton button6
            , PadButton button7
            , PadButton button8
            , PadButton button9
            , AppCompatImageButton buttonErase
            , PadButton buttonHash
            , PadButton buttonStar
            , FloatingActionButton buttonValidate
            , ReloadBalanceView toolbarBalanceView) {
        super(_bindingComponent, _root, _localFieldCount);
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
        this.buttonHash = buttonHash;
        this.buttonStar = buttonStar;
        this.buttonValidate = buttonValidate;
        this.toolbarBalanceView = toolbarBalanceView;
    }

    /**
     * Uses root for layout parameters; when attachToRoot is true, the new tree is also added to
     * root. Passes on to the four-argument overload with the default component.
     */
    @NonNull
    public static BaseDialPadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BaseDialPadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BaseDialPadBinding>inflateInternal(inflater, R.layout.constraint_layout_dialer_view, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and does not attach, so the returned root has no container's layout
     * parameters until it is added somewhere.
     */
    @NonNull
    public static BaseDialPadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BaseDialPadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<BaseDialPadBinding>inflateInternal(inflater, R.layout.constraint_layout_dialer_view, null, false, component);
    }

    /**
     * Wraps a view that is already inflated instead of creating a new tree; that view should be
     * the root of constraint_layout_dialer_view.
     */
    public static BaseDialPadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseDialPadBinding bind(@NonNull View view, @Nullable Object component) {
        return (BaseDialPadBinding) bind(component, view, R.layout.constraint_layout_dialer_view);
    }
}
