/*
 * Declares the map screen's view handles, including the binding of an included permission layout,
 * along with the static inflate entry points. A subclass resolves the six references and hands
 * them to the protected constructor, which stores them after the base binding is initialised.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

public abstract class MapsFragmentBinding extends ViewDataBinding {
    // views
    public final com.google.android.material.floatingactionbutton.FloatingActionButton anchor;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton btnMap;
    public final androidx.constraintlayout.widget.Group mapGroup;
    public final com.renrofen.textme3.ui.custom.view.CustomMapView mapView;
    /**
     * This is a nested binding rather than a view; the subclass treats it as an observed child and
     * forwards invalidation and lifecycle calls to it.
     */
    public final com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding permissionTemplate;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    protected MapsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.floatingactionbutton.FloatingActionButton anchor
        , com.google.android.material.floatingactionbutton.FloatingActionButton btnMap
        , androidx.constraintlayout.widget.Group mapGroup
        , com.renrofen.textme3.ui.custom.view.CustomMapView mapView
        , com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding permissionTemplate
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anchor = anchor;
        this.btnMap = btnMap;
        this.mapGroup = mapGroup;
        this.mapView = mapView;
        this.permissionTemplate = permissionTemplate;
        this.rootLayout = rootLayout;
    }

    public static MapsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MapsFragmentBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates fragment_maps without a parent or attachment, leaving the caller to place the
        // root; the cast holds while that layout maps to a MapsFragmentBinding subclass.
        return (MapsFragmentBinding)inflateInternal(inflater, R.layout.fragment_maps, null, false, component);
    }
}
