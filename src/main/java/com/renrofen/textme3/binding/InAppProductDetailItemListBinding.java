/*
 * Declares typed, final references to every view of the in-app product detail list layout, plus
 * static inflate methods that build that layout. The constructor receives views that a subclass
 * has already located and cast, and stores them unchanged after passing the local field count to
 * ViewDataBinding. Callers get an instance through inflate, which inflates the layout with no
 * parent and casts the returned binding to this type.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public abstract class InAppProductDetailItemListBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView backgroundImage;
    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final android.widget.RelativeLayout footerBackground;
    @NonNull
    public final android.widget.Button footerButton;
    @NonNull
    public final androidx.cardview.widget.CardView footerButtonContainer;
    @NonNull
    public final android.widget.LinearLayout footerContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView icon;
    /**
     * The loader container holds the loadingDots view, separate from the recyclerView that shows
     * the list items.
     */
    @NonNull
    public final android.widget.LinearLayout loader;
    @NonNull
    public final com.eyalbira.loadingdots.LoadingDots loadingDots;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * The view parameters come in the same order as the fields, and
     * InAppProductDetailItemListBindingImpl passes bindings-array slots in exactly this order, so
     * reordering them breaks its casts.
     */
    protected InAppProductDetailItemListBinding(Object _bindingComponent, View _root, int _localFieldCount
                                                , com.google.android.material.appbar.AppBarLayout appBarLayout
                                                , androidx.appcompat.widget.AppCompatImageView backgroundImage
                                                , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar
                                                , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
                                                , android.widget.RelativeLayout footerBackground
                                                , android.widget.Button footerButton
                                                , androidx.cardview.widget.CardView footerButtonContainer
                                                , android.widget.LinearLayout footerContainer
                                                , androidx.appcompat.widget.AppCompatImageView icon
                                                , android.widget.LinearLayout loader
                                                , com.eyalbira.loadingdots.LoadingDots loadingDots
                                                , androidx.recyclerview.widget.RecyclerView recyclerView
                                                , androidx.appcompat.widget.Toolbar toolbar
    ) {
        // ViewDataBinding keeps the local field count; the subclass in this package passes 0
        // because nothing observable is bound.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.backgroundImage = backgroundImage;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.footerBackground = footerBackground;
        this.footerButton = footerButton;
        this.footerButtonContainer = footerButtonContainer;
        this.footerContainer = footerContainer;
        this.icon = icon;
        this.loader = loader;
        this.loadingDots = loadingDots;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static InAppProductDetailItemListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses whatever DataBindingComponent was set through DataBindingUtil.setDefaultComponent,
        // which is null if none was set.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Although marked deprecated, this overload is the path the one-argument inflate takes.
     */
    @Deprecated
    @NonNull
    public static InAppProductDetailItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {


        // With a null parent and attachToRoot false, the layout root's layout_ attributes have no
        // container to resolve against. The cast assumes that the binding created for this layout
        // id is a subclass of this type.
        return (InAppProductDetailItemListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_inapp_product_detail_item_list, null, false, bindingComponent);
    }
}
