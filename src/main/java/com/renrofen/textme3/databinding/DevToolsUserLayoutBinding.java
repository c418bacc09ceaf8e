/*
 * Declares the binding type for the user-settings sub-layout, which exposes a single RecyclerView
 * and offers factory methods to create or attach such a binding. Each inflate overload ends in
 * inflateInternal with the same layout resource, and each bind overload hands an existing view to
 * the library's bind. Callers therefore never name the concrete class.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;

public abstract class DevToolsUserLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView devtoolUserSettingsRv;

  protected DevToolsUserLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView devtoolUserSettingsRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.devtoolUserSettingsRv = devtoolUserSettingsRv;
  }

  /**
   * Inflates without a parent, so the new root is not attached anywhere and no parent layout
   * params are applied to it.
   */
  @NonNull
  public static DevToolsUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DevToolsUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevToolsUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DevToolsUserLayoutBinding>inflateInternal(inflater, R.layout.dev_tools_user_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DevToolsUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DevToolsUserLayoutBinding>inflateInternal(inflater, R.layout.dev_tools_user_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout; the cast holds only when that view really came
   * from the layout id passed on below.
   */
  public static DevToolsUserLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DevToolsUserLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (DevToolsUserLayoutBinding)bind(component, view, R.layout.dev_tools_user_layout);
  }
}
