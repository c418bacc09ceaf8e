/*
 * Declares the shared base for store-layout content bindings. It holds final references to the
 * frame, badge frame, icon, title view, two linear layouts and the four nested section bindings,
 * plus the bindable StoreLayoutResponse model. Subclasses pass every view into the constructor,
 * which stores each one once, and must implement setModel to record the model and schedule a
 * rebind.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

public abstract class TmlContentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout badgeFrame;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final TmlImageBinding imageSection;
    @NonNull
    public final TextViewBinding footerSection;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final TextViewBinding headerSection;

    @NonNull
    public final TextViewBinding subtitleSection;
    @NonNull
    public final LinearLayout optionsContainer;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView titleView;

    @Bindable
    protected StoreLayoutResponse model;

    /**
     * localFieldCount goes straight to ViewDataBinding and sets how many observable slots a
     * subclass may register. The views arrive already located, so only the argument order ties
     * each one to the layout.
     */
    protected TmlContentBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frame, TextViewBinding headerSection, TextView titleView, AppCompatImageView iconView, TmlImageBinding imageSection, FrameLayout badgeFrame, LinearLayout optionsContainer, TextViewBinding footerSection, TextViewBinding subtitleSection, LinearLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.frame = frame;
        this.headerSection = headerSection;
        this.titleView = titleView;
        this.iconView = iconView;
        this.imageSection = imageSection;
        this.badgeFrame = badgeFrame;
        this.optionsContainer = optionsContainer;
        this.footerSection = footerSection;
        this.subtitleSection = subtitleSection;
        this.rootLayout = rootLayout;
    }

    // <editor-fold defaultstate="collapsed" desc="Includes One Way Binding">
    public abstract void setModel(@Nullable StoreLayoutResponse model);
    // </editor-fold>

}
