/*
 * Gives typed access to two switches, three text fields, a divider and six labels of its debug
 * settings layout. It also provides static factories that inflate that layout or bind a view
 * already inflated from it. A concrete subclass maps the layout's views into the constructor.
 * Nothing in this class reads or writes the widgets, so listeners and values are set by whoever
 * holds the binding. The overloads that take no component fetch the default one from
 * DataBindingUtil and forward to the deprecated overloads, which inflate or bind.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

/** The debug_linphone_menu layout's binding: its views. */
public abstract class DebugSettingsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat debugAbrSwitch;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat debugAdjcSwitch;
    @NonNull
    public final android.widget.EditText debugAjcEt;
    /**
     * The port range is held in two separate EditTexts, min and max. Nothing here checks their
     * contents or their order.
     */
    @NonNull
    public final android.widget.EditText debugAudioportMaxEt;
    @NonNull
    public final android.widget.EditText debugAudioportMinEt;
    @NonNull
    public final android.view.View divider4;
    @NonNull
    public final android.widget.TextView textView10;
    @NonNull
    public final android.widget.TextView textView14;
    @NonNull
    public final android.widget.TextView textView15;
    @NonNull
    public final android.widget.TextView textView16;
    @NonNull
    public final android.widget.TextView textView8;
    @NonNull
    public final android.widget.TextView textView9;

    /**
     * Arguments must come in this exact order. Many of them share a type (six TextViews, three
     * EditTexts, two SwitchCompats), so a swapped pair still compiles and silently wires the wrong
     * widget to a field.
     */
    protected DebugSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.SwitchCompat debugAbrSwitch
            , androidx.appcompat.widget.SwitchCompat debugAdjcSwitch
            , android.widget.EditText debugAjcEt
            , android.widget.EditText debugAudioportMaxEt
            , android.widget.EditText debugAudioportMinEt
            , android.view.View divider4
            , android.widget.TextView textView10
            , android.widget.TextView textView14
            , android.widget.TextView textView15
            , android.widget.TextView textView16
            , android.widget.TextView textView8
            , android.widget.TextView textView9) {
        // ViewDataBinding needs the root and the component before any field is assigned, because
        // Java requires the super call first.
        super(_bindingComponent, _root, _localFieldCount);
        this.debugAbrSwitch = debugAbrSwitch;
        this.debugAdjcSwitch = debugAdjcSwitch;
        this.debugAjcEt = debugAjcEt;
        this.debugAudioportMaxEt = debugAudioportMaxEt;
        this.debugAudioportMinEt = debugAudioportMinEt;
        this.divider4 = divider4;
        this.textView10 = textView10;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView8 = textView8;
        this.textView9 = textView9;
    }

    @NonNull
    public static DebugSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DebugSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes the fixed layout id to inflateInternal, so any caller of this overload, directly
        // or through the shorter ones, gets the same view tree. A null root means no parent layout
        // params are applied.
        return ViewDataBinding.<DebugSettingsBinding>inflateInternal(inflater, R.layout.debug_linphone_menu, root, attachToRoot, component);
    }

    @NonNull
    public static DebugSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DebugSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Behaves like the four-argument overload called with a null parent and attachToRoot
        // false. The caller must add the returned root view to a parent itself.
        return ViewDataBinding.<DebugSettingsBinding>inflateInternal(inflater, R.layout.debug_linphone_menu, null, false, component);
    }

    public static DebugSettingsBinding bind(@NonNull View view) {
        // The default component is whatever was last set through
        // DataBindingUtil.setDefaultComponent, and it is null if none was set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DebugSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // Finds the binding registered for this layout id. The cast assumes the view was inflated
        // from this same layout.
        return (DebugSettingsBinding) bind(component, view, R.layout.debug_linphone_menu);
    }
}
