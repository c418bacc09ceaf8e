/*
 * Exposes the views of the layout_composer_selector_smartphone layout as final fields, and creates
 * the binding either by inflating that layout or by binding an existing root view. The public
 * overloads supply DataBindingUtil's default component and delegate to the deprecated overloads,
 * which pass the fixed layout id to ViewDataBinding. The resulting subclass instance reaches the
 * protected constructor, which stores each view exactly once.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.edit_text.ObservableEditText;

/** The layout_composer_selector_smartphone layout's binding: its views. */
public abstract class MessageInputBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton attachmentRemove;
    @NonNull
    public final ImageView attachmentThumbnail;
    @NonNull
    public final ImageButton buttonEmoji;
    @NonNull
    public final ImageButton buttonOpenCloseAttachments;
    @NonNull
    public final ImageButton buttonSend;
    /**
     * This is a ConstraintLayout Group, so changing its visibility changes the visibility of every
     * view it references. The attachment preview views can therefore be shown or hidden with one
     * call.
     */
    @NonNull
    public final Group groupAttachmentPreview;
    @NonNull
    public final ObservableEditText messageInput;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The arguments must arrive in this declared order with views taken from the same inflated
     * hierarchy. _localFieldCount goes straight to the base class, which sizes its observer slots
     * from it.
     */
    protected MessageInputBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton attachmentRemove
            , ImageView attachmentThumbnail
            , ImageButton buttonEmoji
            , ImageButton buttonOpenCloseAttachments
            , ImageButton buttonSend
            , Group groupAttachmentPreview
            , ObservableEditText messageInput
            , ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachmentRemove = attachmentRemove;
        this.attachmentThumbnail = attachmentThumbnail;
        this.buttonEmoji = buttonEmoji;
        this.buttonOpenCloseAttachments = buttonOpenCloseAttachments;
        this.buttonSend = buttonSend;
        this.groupAttachmentPreview = groupAttachmentPreview;
        this.messageInput = messageInput;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static MessageInputBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the composer is added to root immediately; when it is false,
        // root only provides layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MessageInputBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation always uses layout_composer_selector_smartphone whatever the caller passes, so
        // the fields match that layout's views.
        return ViewDataBinding.<MessageInputBaseBinding>inflateInternal(inflater, R.layout.layout_composer_selector_smartphone, root, attachToRoot, component);
    }

    @NonNull
    public static MessageInputBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the result is detached and has no parent-derived layout
        // parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MessageInputBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null root and false attach flag make this identical to the three-argument form
        // called with no parent.
        return ViewDataBinding.<MessageInputBaseBinding>inflateInternal(inflater, R.layout.layout_composer_selector_smartphone, null, false, component);
    }

    public static MessageInputBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageInputBaseBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root inflated from layout_composer_selector_smartphone, or the cast to
        // this type does not hold.
        return (MessageInputBaseBinding) bind(component, view, R.layout.layout_composer_selector_smartphone);
    }
}
