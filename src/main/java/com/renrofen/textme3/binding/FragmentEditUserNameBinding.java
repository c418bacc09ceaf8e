/*
 * Gives typed access to the views of the user-name preference layout: a Material text input, a
 * LinearLayout and an included toolbar that is exposed as its own binding rather than as a View.
 * Callers get an instance in one of two ways: inflate the layout with an inflate overload, or wrap
 * a root that is already inflated with bind. Both paths reach ViewDataBinding with the same layout
 * id, and it builds the concrete binding. The three fields are filled once in the constructor and
 * never change after that.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

/** The fragment_preference_username layout's binding: its views. */
public abstract class FragmentEditUserNameBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText editTextUserName;
    @NonNull
    public final android.widget.LinearLayout globalLayout;
    /**
     * This field holds a nested binding object, so the toolbar's own views are reached through
     * that binding's fields, not through this class.
     */
    @NonNull
    public final com.renrofen.textme3.binding.AppBarToolbarBinding toolbarView;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observed fields it must track.
     * FragmentEditUserNameBindingImpl passes 0 because nothing here is observed.
     */
    protected FragmentEditUserNameBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.textfield.TextInputEditText editTextUserName
            , android.widget.LinearLayout globalLayout
            , com.renrofen.textme3.binding.AppBarToolbarBinding toolbarView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editTextUserName = editTextUserName;
        this.globalLayout = globalLayout;
        this.toolbarView = toolbarView;
    }

    @NonNull
    public static FragmentEditUserNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEditUserNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentEditUserNameBinding>inflateInternal(inflater, R.layout.fragment_preference_username, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentEditUserNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEditUserNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentEditUserNameBinding>inflateInternal(inflater, R.layout.fragment_preference_username, null, false, component);
    }

    /**
     * The view must be the root of the user-name layout, since the base bind looks it up by this
     * layout id.
     */
    public static FragmentEditUserNameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentEditUserNameBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns a plain ViewDataBinding, so the cast narrows it to this type for
        // callers.
        return (FragmentEditUserNameBinding) bind(component, view, R.layout.fragment_preference_username);
    }
}
