/*
 * Holds the views of a dialog overlay layout: negative and positive action views, the
 * call-to-action container, the background container, an image, a title, a message and a top
 * section. Static factories inflate that layout or bind a view already inflated from it, and a
 * concrete subclass fills the fields through the constructor. The overloads without a component
 * argument use DataBindingUtil's default component and forward to the deprecated versions. Text,
 * image and click handling are all applied by the code that holds the binding.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renrofen.freetone.R;

/** The fragment_dialog_overlay layout's binding: its views. */
public abstract class DialogBaseBinding extends ViewDataBinding {
    /**
     * Both action fields are typed as plain View, so code needing a button or text API must cast.
     * That cast is only as sound as the layout's actual widget type.
     */
    @NonNull
    public final View actionButtonNegative;
    @NonNull
    public final View actionButtonPositive;
    @NonNull
    public final LinearLayout ctaContainer;
    /**
     * dialogBg and ctaContainer are both LinearLayouts; they are told apart only by constructor
     * position.
     */
    @NonNull
    public final LinearLayout dialogBg;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView message;
    @NonNull
    public final TextView title;
    @NonNull
    public final RelativeLayout topPart;

    /**
     * Parameters must follow this order. The two action views share the View type, so passing them
     * swapped compiles and reverses the negative and positive actions.
     */
    protected DialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View actionButtonNegative
            , View actionButtonPositive
            , LinearLayout ctaContainer
            , LinearLayout dialogBg
            , ImageView image
            , TextView message
            , TextView title
            , RelativeLayout topPart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButtonNegative = actionButtonNegative;
        this.actionButtonPositive = actionButtonPositive;
        this.ctaContainer = ctaContainer;
        this.dialogBg = dialogBg;
        this.image = image;
        this.message = message;
        this.title = title;
        this.topPart = topPart;
    }

    @NonNull
    public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed here; a null root means the inflated view gets no parent layout
        // params.
        return ViewDataBinding.<DialogBaseBinding>inflateInternal(inflater, R.layout.fragment_dialog_overlay, root, attachToRoot, component);
    }

    @NonNull
    public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument overload with a null parent and attachToRoot false.
        return ViewDataBinding.<DialogBaseBinding>inflateInternal(inflater, R.layout.fragment_dialog_overlay, null, false, component);
    }

    public static DialogBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogBaseBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding found for this layout id is of this class, which holds for
        // views inflated from this layout.
        return (DialogBaseBinding) bind(component, view, R.layout.fragment_dialog_overlay);
    }
}
