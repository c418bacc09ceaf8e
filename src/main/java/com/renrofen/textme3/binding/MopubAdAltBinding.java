/*
 * Holds the four views of the non_native_banner_320x50_view layout and provides factories that
 * inflate it or bind to an existing instance. Public factories add DataBindingUtil's default
 * component and forward to deprecated overloads, which pass the fixed layout id to
 * ViewDataBinding.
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

/** The non_native_banner_320x50_view layout's binding: its views. */
public abstract class MopubAdAltBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout backgroundView;
    @NonNull
    public final com.renrofen.textme3.ads.mopub.TMMoPubView mopubView;
    @NonNull
    public final android.widget.Button removeAdButton;
    @NonNull
    public final android.widget.LinearLayout removeAdButtonContainer;

    /**
     * A subclass passes the views after mapping them from the inflated tree. Their order here does
     * not follow their index in that mapping, so each argument must be matched by type and role.
     */
    protected MopubAdAltBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout backgroundView
            , com.renrofen.textme3.ads.mopub.TMMoPubView mopubView
            , android.widget.Button removeAdButton
            , android.widget.LinearLayout removeAdButtonContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundView = backgroundView;
        this.mopubView = mopubView;
        this.removeAdButton = removeAdButton;
        this.removeAdButtonContainer = removeAdButtonContainer;
    }

    @NonNull
    public static MopubAdAltBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the banner is added to root immediately; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MopubAdAltBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path reaches this call, so the binding always describes
        // non_native_banner_320x50_view.
        return ViewDataBinding.<MopubAdAltBinding>inflateInternal(inflater, R.layout.non_native_banner_320x50_view, root, attachToRoot, component);
    }

    @NonNull
    public static MopubAdAltBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent available, the banner is inflated detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MopubAdAltBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null root and false here makes this the detached form of the four-argument
        // overload.
        return ViewDataBinding.<MopubAdAltBinding>inflateInternal(inflater, R.layout.non_native_banner_320x50_view, null, false, component);
    }

    public static MopubAdAltBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MopubAdAltBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in must be the root of a non_native_banner_320x50_view inflation for
        // this cast to succeed.
        return (MopubAdAltBinding) bind(component, view, R.layout.non_native_banner_320x50_view);
    }
}
