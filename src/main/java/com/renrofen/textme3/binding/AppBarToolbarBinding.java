/*
 * Holds the app bar and toolbar of toolbar_layout as public final references for bindings built on
 * ViewDataBinding. Its static bind methods attach a binding to a root view that is already
 * inflated, instead of inflating one.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renrofen.freetone.R;

public abstract class AppBarToolbarBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  protected AppBarToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.toolbar = toolbar;
  }

  /**
   * Binds the root of an inflated toolbar_layout, as the bindings that include it do.
   */
  @NonNull
  public static AppBarToolbarBinding bind(@NonNull View view) {
    // Delegates with the process-wide default component from DataBindingUtil, so callers need not
    // supply one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppBarToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppBarToolbarBinding) bind(component, view, R.layout.toolbar_layout);
  }
}
