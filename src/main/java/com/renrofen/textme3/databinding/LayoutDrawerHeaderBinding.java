/*
 * Holds typed references to the layout_drawer_header views: a circular avatar image, a
 * ConstraintLayout container, and two text views for display name and username. The static methods
 * hand inflation and binding to the data binding library with R.layout.layout_drawer_header. The
 * concrete subclass the library returns sets each final field once through the protected
 * constructor. The component-free overloads use DataBindingUtil.getDefaultComponent().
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

/** The layout_drawer_header layout's binding: its views. */
public abstract class LayoutDrawerHeaderBinding extends ViewDataBinding {
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentContainer;
    @NonNull
    public final android.widget.TextView drawerProfileDisplayName;
    @NonNull
    public final android.widget.TextView drawerProfileUsername;

    /**
     * The base class keeps the component, the root and the observable-field count. The four views
     * are stored one-to-one.
     */
    protected LayoutDrawerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , de.hdodenhof.circleimageview.CircleImageView avatar
            , androidx.constraintlayout.widget.ConstraintLayout contentContainer
            , android.widget.TextView drawerProfileDisplayName
            , android.widget.TextView drawerProfileUsername) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.contentContainer = contentContainer;
        this.drawerProfileDisplayName = drawerProfileDisplayName;
        this.drawerProfileUsername = drawerProfileUsername;
    }

    @NonNull
    public static LayoutDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root supplies layout parameters, and attachToRoot decides whether the header
        // is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutDrawerHeaderBinding>inflateInternal(inflater, R.layout.layout_drawer_header, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the header is inflated detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutDrawerHeaderBinding>inflateInternal(inflater, R.layout.layout_drawer_header, null, false, component);
    }

    public static LayoutDrawerHeaderBinding bind(@NonNull View view) {
        // view should be the root of an already inflated layout_drawer_header layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutDrawerHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the ViewDataBinding that the base bind returns to this type.
        return (LayoutDrawerHeaderBinding) bind(component, view, R.layout.layout_drawer_header);
    }
}
