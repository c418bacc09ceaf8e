/*
 * Abstract typed binding for the tml_fab_layout layout that exposes its extended floating action
 * button and holds a TMLLayoutResponse as the bindable obj variable. The static overloads work
 * like those of the other data-binding classes here: the plain forms use DataBindingUtil's default
 * component, and the deprecated forms pass a caller-supplied component to ViewDataBinding and cast
 * the result. setObj is left to the concrete subclass, which stores the value in mObj and
 * schedules the button's text and icon to be refreshed.
 */
package com.renrofen.tml.databinding;

import com.renrofen.tml.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;

public abstract class TmlFabLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ExtendedFloatingActionButton floatingActionButton;

  @Bindable
  protected TMLLayoutResponse mObj;

  protected TmlFabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtendedFloatingActionButton floatingActionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floatingActionButton = floatingActionButton;
  }

  /**
   * Implementations must update mObj and request a rebind, because getObj only reads the field.
   */
  public abstract void setObj(@Nullable TMLLayoutResponse obj);

  @Nullable
  public TMLLayoutResponse getObj() {
    // Returns null until setObj is called with a value.
    return mObj;
  }

  public static TmlFabLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TmlFabLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (TmlFabLayoutBinding)bind(component, view, R.layout.tml_fab_layout);
  }

  @NonNull
  public static TmlFabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TmlFabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached, with no root and attachToRoot false.
    return (TmlFabLayoutBinding)inflateInternal(inflater, R.layout.tml_fab_layout, null, false, component);
  }

  @NonNull
  public static TmlFabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TmlFabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (TmlFabLayoutBinding)inflateInternal(inflater, R.layout.tml_fab_layout, root, attachToRoot, component);
  }
}
