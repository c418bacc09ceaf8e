/*
 * Holds typed references to the fragment_preference_password layout: two edit texts, the enclosing
 * LinearLayout, and a toolbar object. Inflation and binding are deferred to the data binding
 * library with R.layout.fragment_preference_password. The concrete subclass the library returns
 * sets these final fields once through the protected constructor. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() on to the deprecated forms.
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

/** The fragment_preference_password layout's binding: its views. */
public abstract class FragmentPreferencePasswordBinding extends ViewDataBinding {
    /**
     * editTextNewPassword1 and editTextNewPassword2 are separate views, and nothing in this class
     * links their contents.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText editTextNewPassword1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText editTextNewPassword2;
    @NonNull
    public final android.widget.LinearLayout globalLayout;
    /**
     * Typed as a class from a separate binding package rather than as a View.
     */
    @NonNull
    public final com.renrofen.textme3.binding.AppBarToolbarBinding toolbarView;

    /**
     * The first three arguments go to the base class. The four views are stored one-to-one.
     */
    protected FragmentPreferencePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatEditText editTextNewPassword1
            , androidx.appcompat.widget.AppCompatEditText editTextNewPassword2
            , android.widget.LinearLayout globalLayout
            , com.renrofen.textme3.binding.AppBarToolbarBinding toolbarView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editTextNewPassword1 = editTextNewPassword1;
        this.editTextNewPassword2 = editTextNewPassword2;
        this.globalLayout = globalLayout;
        this.toolbarView = toolbarView;
    }

    @NonNull
    public static FragmentPreferencePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root supplies layout parameters, and attachToRoot decides whether the new
        // views are added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPreferencePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPreferencePasswordBinding>inflateInternal(inflater, R.layout.fragment_preference_password, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPreferencePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the views are inflated detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPreferencePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentPreferencePasswordBinding>inflateInternal(inflater, R.layout.fragment_preference_password, null, false, component);
    }

    public static FragmentPreferencePasswordBinding bind(@NonNull View view) {
        // view should be the root of an already inflated fragment_preference_password layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPreferencePasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the ViewDataBinding that the base bind returns to this type.
        return (FragmentPreferencePasswordBinding) bind(component, view, R.layout.fragment_preference_password);
    }
}
