/*
 * Declares the data-binding type for the smartphone drawer header layout, whose only exposed view
 * is a DrawerHeader. Every inflate and bind overload passes to ViewDataBinding with the
 * drawer_header_smartphone layout id and a binding component, and uses DataBindingUtil's default
 * component when none is given. DrawerHeaderSmartphoneBindingImpl supplies the rebind logic.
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
import com.renrofen.textme3.ui.custom.view.drawer.DrawerHeader;

public abstract class DrawerHeaderSmartphoneBinding extends ViewDataBinding {
  @NonNull
  public final DrawerHeader drawerHeader;

  /**
   * Subclasses pass in the view found for the header; _localFieldCount is the number of observable
   * fields the subclass tracks, which is zero in DrawerHeaderSmartphoneBindingImpl.
   */
  protected DrawerHeaderSmartphoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerHeader drawerHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerHeader = drawerHeader;
  }

  @NonNull
  public static DrawerHeaderSmartphoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrawerHeaderSmartphoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The non-deprecated forms add only the default component, so both inflate paths end in
    // inflateInternal with the same layout id.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrawerHeaderSmartphoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for it, attached to parent only
    // when attachToParent is true.
    return ViewDataBinding.<DrawerHeaderSmartphoneBinding>inflateInternal(inflater, R.layout.drawer_header_smartphone, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static DrawerHeaderSmartphoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DrawerHeaderSmartphoneBinding>inflateInternal(inflater, R.layout.drawer_header_smartphone, null, false, component);
  }

  public static DrawerHeaderSmartphoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DrawerHeaderSmartphoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from drawer_header_smartphone, since the
    // binding is created for that layout id.
    return (DrawerHeaderSmartphoneBinding)bind(component, view, R.layout.drawer_header_smartphone);
  }
}
