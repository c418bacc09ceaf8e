/*
 * Holds typed references to the eight views of the fragment_fullscreen_overlay layout and creates
 * the binding by inflating that layout or binding its existing root. Overloads without a component
 * look up DataBindingUtil's default component and forward to deprecated overloads. Those pass the
 * fixed layout id to ViewDataBinding, whose concrete subclass fills the fields through the
 * protected constructor.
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

/** The fragment_fullscreen_overlay layout's binding: its views. */
public abstract class PromoDialogBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton actionButtonNegative;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton actionButtonPositive;
    @NonNull
    public final android.widget.LinearLayout ctaContainer;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.TextView message;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.RelativeLayout topPart;

    /**
     * The eight views must be passed in the declared order, all taken from one inflated
     * fragment_fullscreen_overlay tree. The fields are final and cannot be reassigned afterwards.
     */
    protected PromoDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatButton actionButtonNegative
            , androidx.appcompat.widget.AppCompatButton actionButtonPositive
            , android.widget.LinearLayout ctaContainer
            , android.widget.ImageView image
            , android.widget.TextView message
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.RelativeLayout topPart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButtonNegative = actionButtonNegative;
        this.actionButtonPositive = actionButtonPositive;
        this.ctaContainer = ctaContainer;
        this.image = image;
        this.message = message;
        this.title = title;
        this.toolbar = toolbar;
        this.topPart = topPart;
    }

    @NonNull
    public static PromoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the overlay is added to root immediately; when false, root
        // supplies only layout parameters, which suits a fragment that returns the view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PromoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // This is the shared inflate call, so the binding always reflects
        // fragment_fullscreen_overlay.
        return ViewDataBinding.<PromoDialogBinding>inflateInternal(inflater, R.layout.fragment_fullscreen_overlay, root, attachToRoot, component);
    }

    @NonNull
    public static PromoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the overlay is inflated detached and without parent-derived layout
        // parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PromoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attach false makes this the detached variant of the four-argument
        // inflate.
        return ViewDataBinding.<PromoDialogBinding>inflateInternal(inflater, R.layout.fragment_fullscreen_overlay, null, false, component);
    }

    public static PromoDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PromoDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_fullscreen_overlay inflation, or the cast to
        // PromoDialogBinding fails.
        return (PromoDialogBinding) bind(component, view, R.layout.fragment_fullscreen_overlay);
    }
}
