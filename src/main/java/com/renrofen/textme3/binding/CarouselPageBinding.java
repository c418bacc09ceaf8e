/*
 * Declares the view holder for one carousel page, exposing the page's RecyclerView and a bindable
 * text-response option that subclasses set up through the protected constructor.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CarouselPageBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    // variables
    @Bindable
    protected com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse option;

    protected CarouselPageBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
