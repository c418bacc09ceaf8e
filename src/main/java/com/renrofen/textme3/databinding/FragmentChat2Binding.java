/*
 * Holds typed references to the views of the fragment_chat2 layout so callers can reach them
 * without findViewById. The static inflate and bind methods pass the work to the data binding
 * library with R.layout.fragment_chat2. The library returns a concrete subclass, which hands each
 * view to the protected constructor. Every field is final and set once there, so a binding keeps
 * pointing at the views of a single inflation. The overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated forms.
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

/** The fragment_chat2 layout's binding: its views. */
public abstract class FragmentChat2Binding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout chatAppBarLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout chatBodyContainer;
    /**
     * Typed as another binding class rather than a View, so the views inside this part of the
     * layout are reached through that object's own fields.
     */
    @NonNull
    public final com.renrofen.textme3.databinding.ChatBottomSheetLayoutBinding chatBottomLayout;
    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout chatCollapsingToolbar;
    @NonNull
    public final android.widget.ImageView chatComposerPreviewEnlarged;
    @NonNull
    public final com.eyalbira.loadingdots.LoadingDots chatLoadingDots;
    /**
     * chatNewLayout and chatOldLayout are both marked non-null, so both are present in every
     * inflation of this layout.
     */
    @NonNull
    public final com.renrofen.textme3.databinding.ChatNewLayoutBinding chatNewLayout;
    @NonNull
    public final com.renrofen.textme3.databinding.ChatOldLayoutBinding chatOldLayout;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout chatRootContainer;
    @NonNull
    public final com.miguelcatalan.materialsearchview.MaterialSearchView chatSearch;
    @NonNull
    public final androidx.appcompat.widget.Toolbar chatToolbar;

    /**
     * The base class receives the binding component, the root view and _localFieldCount, which is
     * the count of observable fields the base class tracks. Each remaining parameter is stored in
     * the field of the same name.
     */
    protected FragmentChat2Binding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.appbar.AppBarLayout chatAppBarLayout
            , androidx.constraintlayout.widget.ConstraintLayout chatBodyContainer
            , com.renrofen.textme3.databinding.ChatBottomSheetLayoutBinding chatBottomLayout
            , com.google.android.material.appbar.CollapsingToolbarLayout chatCollapsingToolbar
            , android.widget.ImageView chatComposerPreviewEnlarged
            , com.eyalbira.loadingdots.LoadingDots chatLoadingDots
            , com.renrofen.textme3.databinding.ChatNewLayoutBinding chatNewLayout
            , com.renrofen.textme3.databinding.ChatOldLayoutBinding chatOldLayout
            , androidx.coordinatorlayout.widget.CoordinatorLayout chatRootContainer
            , com.miguelcatalan.materialsearchview.MaterialSearchView chatSearch
            , androidx.appcompat.widget.Toolbar chatToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatAppBarLayout = chatAppBarLayout;
        this.chatBodyContainer = chatBodyContainer;
        this.chatBottomLayout = chatBottomLayout;
        this.chatCollapsingToolbar = chatCollapsingToolbar;
        this.chatComposerPreviewEnlarged = chatComposerPreviewEnlarged;
        this.chatLoadingDots = chatLoadingDots;
        this.chatNewLayout = chatNewLayout;
        this.chatOldLayout = chatOldLayout;
        this.chatRootContainer = chatRootContainer;
        this.chatSearch = chatSearch;
        this.chatToolbar = chatToolbar;
    }

    @NonNull
    public static FragmentChat2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and defers to the deprecated overload. When root is
        // non-null it supplies layout parameters, and attachToRoot decides whether the new views
        // are also added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChat2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_chat2 through the data binding library and returns the
        // binding for the new views, passing component through to the library.
        return ViewDataBinding.<FragmentChat2Binding>inflateInternal(inflater, R.layout.fragment_chat2, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentChat2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout is inflated detached, so its root has no parent layout
        // parameters until it is added somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChat2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentChat2Binding>inflateInternal(inflater, R.layout.fragment_chat2, null, false, component);
    }

    public static FragmentChat2Binding bind(@NonNull View view) {
        // view should be the root of an already inflated fragment_chat2 layout. The default
        // component is used.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChat2Binding bind(@NonNull View view, @Nullable Object component) {
        // The base bind is declared to return ViewDataBinding, so the cast narrows the result to
        // this layout's binding type.
        return (FragmentChat2Binding) bind(component, view, R.layout.fragment_chat2);
    }
}
