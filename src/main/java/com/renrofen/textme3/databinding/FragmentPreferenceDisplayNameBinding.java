/*
 * Holds typed references to the fragment_preference_display_name layout: edit texts for first and
 * last name, the enclosing LinearLayout, and a toolbar object. The static methods defer inflation
 * and binding to the data binding library with R.layout.fragment_preference_display_name. The
 * concrete subclass the library returns fills these final fields once through the protected
 * constructor. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

/** The fragment_preference_display_name layout's binding: its views. */
public abstract class FragmentPreferenceDisplayNameBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText editTextFirstName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText editTextLastName;
    @NonNull
    public final android.widget.LinearLayout globalLayout;
    /**
     * Typed as a class from a separate binding package rather than as a View.
     */
    @NonNull
    public final com.renrofen.textme3.binding.AppBarToolbarBinding toolbarView;

    /**
     * The base class keeps the component, the root and the observable-field count. The four views
     * are stored one-to-one.
     */
    protected FragmentPreferenceDisplayNameBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatEditText editTextFirstName
            , androidx.appcompat.widget.AppCompatEditText editTextLastName
            , android.widget.LinearLayout globalLayout
            , com.renrofen.textme3.binding.AppBarToolbarBinding toolbarView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editTextFirstName = editTextFirstName;
        this.editTextLastName = editTextLastName;
        this.globalLayout = globalLayout;
        this.toolbarView = toolbarView;
    }

    @NonNull
    public static FragmentPreferenceDisplayNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root supplies layout parameters, and attachToRoot decides whether the new
        // views are added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPreferenceDisplayNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPreferenceDisplayNameBinding>inflateInternal(inflater, R.layout.fragment_preference_display_name, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPreferenceDisplayNameBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the views are inflated detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPreferenceDisplayNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentPreferenceDisplayNameBinding>inflateInternal(inflater, R.layout.fragment_preference_display_name, null, false, component);
    }

    public static FragmentPreferenceDisplayNameBinding bind(@NonNull View view) {
        // view should be the root of an already inflated fragment_preference_display_name layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPreferenceDisplayNameBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the ViewDataBinding that the base bind returns to this type.
        return (FragmentPreferenceDisplayNameBinding) bind(component, view, R.layout.fragment_preference_display_name);
    }
}
