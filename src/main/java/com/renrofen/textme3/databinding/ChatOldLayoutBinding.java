/*
 * Declares the four view fields of the chat_old_layout layout and the static entry points that
 * inflate it or bind it to an existing view. The concrete instance is chosen by the data binding
 * library when inflateInternal or bind resolves the layout id. Overloads without a component pass
 * the default component on to the deprecated overloads that take one.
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

/** The chat_old_layout layout's binding (the messages of an existing conversation): its views. */
public abstract class ChatOldLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout chatCtaContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView chatMessagesRecyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout chatMessagesSwipeRefresh;
    @NonNull
    public final android.widget.FrameLayout chatTopAdContainer;

    protected ChatOldLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout chatCtaContainer
            , androidx.recyclerview.widget.RecyclerView chatMessagesRecyclerView
            , androidx.swiperefreshlayout.widget.SwipeRefreshLayout chatMessagesSwipeRefresh
            , android.widget.FrameLayout chatTopAdContainer) {
        // The local field count sizes the superclass's table of observed fields; the concrete
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.chatCtaContainer = chatCtaContainer;
        this.chatMessagesRecyclerView = chatMessagesRecyclerView;
        this.chatMessagesSwipeRefresh = chatMessagesSwipeRefresh;
        this.chatTopAdContainer = chatTopAdContainer;
    }

    @NonNull
    public static ChatOldLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever DataBindingComponent DataBindingUtil holds as the app-wide default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatOldLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.chat_old_layout and returns the binding registered for
        // that layout id, cast to this type.
        return ViewDataBinding.<ChatOldLayoutBinding>inflateInternal(inflater, R.layout.chat_old_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ChatOldLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatOldLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the root's layout_ attributes are not applied until the view is
        // added to a container.
        return ViewDataBinding.<ChatOldLayoutBinding>inflateInternal(inflater, R.layout.chat_old_layout, null, false, component);
    }

    public static ChatOldLayoutBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatOldLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from chat_old_layout, because the binding
        // is looked up by that layout id.
        return (ChatOldLayoutBinding) bind(component, view, R.layout.chat_old_layout);
    }
}
