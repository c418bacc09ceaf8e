/*
 * Holds the five views of the alert_banner layout: an avatar, an icon, a message, a username label
 * and a RelativeLayout. The inflate overloads inflate that layout and return the binding for it.
 * The bind overloads attach a binding to a view that is already inflated. Each overload without a
 * component passes the default DataBindingUtil component to its deprecated counterpart.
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
import com.renrofen.textme3.ui.custom.view.CircularImageView;

/** The alert_banner layout's binding: its views. */
public abstract class UserItemBinding extends ViewDataBinding {
    @NonNull
    public final CircularImageView avatar;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView message;
    @NonNull
    public final android.widget.RelativeLayout relativeLayout2;
    @NonNull
    public final android.widget.TextView usernameLabel;

    /**
     * The fields are final and set once here, from the views the concrete subclass maps out of the
     * layout.
     */
    protected UserItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CircularImageView avatar
            , android.widget.ImageView icon
            , android.widget.TextView message
            , android.widget.RelativeLayout relativeLayout2
            , android.widget.TextView usernameLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.icon = icon;
        this.message = message;
        this.relativeLayout2 = relativeLayout2;
        this.usernameLabel = usernameLabel;
    }

    @NonNull
    public static UserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The parent and attachToRoot work as in LayoutInflater.inflate: the parent supplies
        // layout params, and the view is added to it only when attachToRoot is true.
        return ViewDataBinding.<UserItemBinding>inflateInternal(inflater, R.layout.alert_banner, root, attachToRoot, component);
    }

    @NonNull
    public static UserItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the inflated view is never attached; the caller
        // must add binding.getRoot() itself.
        return ViewDataBinding.<UserItemBinding>inflateInternal(inflater, R.layout.alert_banner, null, false, component);
    }

    public static UserItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts whatever binding the library finds or makes for the alert_banner layout on this
        // view.
        return (UserItemBinding) bind(component, view, R.layout.alert_banner);
    }
}
