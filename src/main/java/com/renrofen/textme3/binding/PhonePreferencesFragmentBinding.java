/*
 * Base type for a layout that exposes its app bar, toolbar, title text, a card container and the
 * RecyclerView inside it as public final fields. The static inflate methods inflate
 * R.layout.phone_preferences_fragment with no parent and no attachment, and cast the binding the
 * data binding library returns for it.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.renrofen.freetone.R;

public abstract class PhonePreferencesFragmentBinding extends ViewDataBinding {

    public final AppBarLayout appBarLayout;
    public final CardView recyclerContainer;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final Toolbar toolbar;

    protected PhonePreferencesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, CardView recyclerContainer, RecyclerView recyclerView, TextView titleText, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.recyclerContainer = recyclerContainer;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    public static PhonePreferencesFragmentBinding inflate(LayoutInflater inflater) {
        // Uses the process-wide default component from DataBindingUtil, which is null unless one
        // was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PhonePreferencesFragmentBinding inflate(LayoutInflater inflater, Object component) {
        // Passing null as parent with attach false means the caller must add the returned root
        // view itself.
        return (PhonePreferencesFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.phone_preferences_fragment, null, false, component);
    }

}
