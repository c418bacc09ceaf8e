/*
 * Declares the typed view holder for the store call-to-action card layout: a card with an image
 * button, an action button, a content container, and header and footer text bindings. Subclasses
 * fill the views through the protected constructor and must implement setItem. The inflate methods
 * build the binding from R.layout.store_tml_cta_card, and getItem returns the stored item, which
 * may be null.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public abstract class CtaCardBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;
    @NonNull
    public final AppCompatImageButton imageButton;
    /**
     * headerBinding and footerBinding are bindings rather than plain views, so the views inside
     * them are reached through those binding objects.
     */
    @NonNull
    public final TextViewBinding headerBinding;
    @NonNull
    public final AppCompatButton button;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextViewBinding footerBinding;

    // variables
    @Nullable
    @Bindable
    protected com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse item;

    protected CtaCardBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            CardView cardView,
            AppCompatImageButton imageButton,
            TextViewBinding headerBinding,
            AppCompatButton button,
            ConstraintLayout contentLayout,
            TextViewBinding footerBinding) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.imageButton = imageButton;
        this.headerBinding = headerBinding;
        this.button = button;
        this.contentLayout = contentLayout;
        this.footerBinding = footerBinding;
    }

    public static CtaCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CtaCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns a general ViewDataBinding, so this cast depends on the layout
        // being bound to a CtaCardBinding subclass.
        return (CtaCardBinding) inflateInternal(inflater, R.layout.store_tml_cta_card, root, attachToRoot, component);
    }

    public abstract void setItem(@Nullable StoreLayoutResponse StoreLayoutResponse);

    /**
     * Returns whatever setItem last stored in the protected field, including null.
     */
    public com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse getItem() {
        return item;
    }
}
