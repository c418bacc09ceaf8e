/*
 * Keeps the views of the new chat layout as final fields for data binding: a chip input, lists of
 * contacts and suggestions with their containers, an included permission layout and a keyboard
 * button. The inflate overloads pass R.layout.chat_new_layout to ViewDataBinding.inflateInternal,
 * and the bind overloads attach to a view already inflated from that layout. Each overload without
 * a component argument forwards DataBindingUtil.getDefaultComponent(). A concrete subclass finds
 * the views and hands them to the protected constructor, so this class only stores them.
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

/** The chat_new_layout layout's binding (picking the recipients of a new chat): its views. */
public abstract class ChatNewLayoutBinding extends ViewDataBinding {
    /**
     * The chip input is a custom view from the contact module; it is stored here like any other
     * view.
     */
    @NonNull
    public final com.renrofen.textme3.ui.activity.main.chat2.component.module.contact.ContactChipsView chatContactChipsView;
    @NonNull
    public final android.widget.TextView chatContactCreateGroup;
    @NonNull
    public final android.widget.LinearLayout chatContactSuggestionsContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView chatContactSuggestionsRv;
    @NonNull
    public final android.widget.LinearLayout chatContacts;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView chatContactsRv;
    /**
     * This is a nested binding for the included permission template, so its views are reached
     * through its own fields rather than as a single view.
     */
    @NonNull
    public final com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding chatPermissionLayout;
    @NonNull
    public final android.widget.ImageView keyboardBtn;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged; each view argument is assigned to the
     * field of the same name, so a subclass must pass them in this order.
     */
    protected ChatNewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.renrofen.textme3.ui.activity.main.chat2.component.module.contact.ContactChipsView chatContactChipsView
            , android.widget.TextView chatContactCreateGroup
            , android.widget.LinearLayout chatContactSuggestionsContainer
            , androidx.recyclerview.widget.RecyclerView chatContactSuggestionsRv
            , android.widget.LinearLayout chatContacts
            , androidx.recyclerview.widget.RecyclerView chatContactsRv
            , com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding chatPermissionLayout
            , android.widget.ImageView keyboardBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatContactChipsView = chatContactChipsView;
        this.chatContactCreateGroup = chatContactCreateGroup;
        this.chatContactSuggestionsContainer = chatContactSuggestionsContainer;
        this.chatContactSuggestionsRv = chatContactSuggestionsRv;
        this.chatContacts = chatContacts;
        this.chatContactsRv = chatContactsRv;
        this.chatPermissionLayout = chatPermissionLayout;
        this.keyboardBtn = keyboardBtn;
    }

    @NonNull
    public static ChatNewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only lends layout parameters and the new root view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatNewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ChatNewLayoutBinding>inflateInternal(inflater, R.layout.chat_new_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ChatNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatNewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attaching, the root gets no parent layout parameters until a
        // caller adds it to a parent.
        return ViewDataBinding.<ChatNewLayoutBinding>inflateInternal(inflater, R.layout.chat_new_layout, null, false, component);
    }

    public static ChatNewLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatNewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of chat_new_layout; the generic result from bind is cast to
        // this type.
        return (ChatNewLayoutBinding) bind(component, view, R.layout.chat_new_layout);
    }
}
