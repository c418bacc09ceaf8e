/*
 * Base type for the data binding of the store search bar layout, holding its SearchView and
 * separator view as public final fields set by the constructor. The static inflate methods inflate
 * that layout through the library and cast the result, and the three-argument form passes the
 * default binding component.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public abstract class SearchBarBinding
        extends ViewDataBinding {

    public final SearchView searchView;
    public final View separator;

    protected SearchBarBinding(Object bindingComponent, View root, int localFieldCount, SearchView searchView, View separator) {
        super(bindingComponent, root, localFieldCount);
        this.searchView = searchView;
        this.separator = separator;
    }

    public static SearchBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // The cast relies on the library producing a SearchBarBinding subclass for this layout id,
        // otherwise a ClassCastException is thrown.
        return (SearchBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.store_tml_search_bar, parent, attachToParent, component);
    }
}
