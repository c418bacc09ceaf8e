/*
 * Holds typed references to the coordinator layout, the fragment container and the nested toolbar
 * binding of activity_authentication. It also offers static factories that either inflate that
 * layout or wrap a view already inflated from it. A concrete subclass supplies the constructor
 * arguments, and callers then reach the views through the final fields instead of looking them up
 * by id. Each overload without a component argument reads the default data binding component from
 * DataBindingUtil and forwards to its deprecated sibling, which does the work.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.renrofen.freetone.R;

/** The activity_authentication layout's binding: its views. */
public abstract class CoordinatorContentBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final AppBarToolbarBinding toolbarLayout;

    /**
     * ViewDataBinding sizes its table of observed fields from _localFieldCount, so the value must
     * match what the subclass observes.
     */
    protected CoordinatorContentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CoordinatorLayout coordinatorLayout
            , FrameLayout fragmentContainer
            , AppBarToolbarBinding toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.fragmentContainer = fragmentContainer;
        this.toolbarLayout = toolbarLayout;
    }

    @NonNull
    public static CoordinatorContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CoordinatorContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed here, so every overload builds the same tree. With attachToRoot
        // false, root only supplies layout params and the view stays detached.
        return ViewDataBinding.<CoordinatorContentBinding>inflateInternal(inflater, R.layout.activity_authentication, root, attachToRoot, component);
    }

    @NonNull
    public static CoordinatorContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CoordinatorContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Behaves like the four-argument overload called with a null parent and attachToRoot
        // false, so no parent layout params are applied.
        return ViewDataBinding.<CoordinatorContentBinding>inflateInternal(inflater, R.layout.activity_authentication, null, false, component);
    }

    public static CoordinatorContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CoordinatorContentBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for this layout id; the cast holds only when the view came from
        // this layout.
        return (CoordinatorContentBinding) bind(component, view, R.layout.activity_authentication);
    }
}
