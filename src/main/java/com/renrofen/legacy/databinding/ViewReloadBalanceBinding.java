/*
 * Declares the data binding type for view_reload_balance, exposing its balance value, credit
 * label, container and textView6 views as final fields set once by the constructor. Every inflate
 * and bind overload routes to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.view_reload_balance. The library's mapper then picks the concrete subclass from the
 * root view's tag. Overloads without a component argument use DataBindingUtil.getDefaultComponent.
 */
package com.renrofen.legacy.databinding;

import com.renrofen.legacy.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


public abstract class ViewReloadBalanceBinding extends ViewDataBinding {
  @NonNull
  public final TextView balanceViewBalanceValue;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView creditLabel;

  @NonNull
  public final TextView textView6;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks and is passed
   * unchanged to ViewDataBinding.
   */
  protected ViewReloadBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView balanceViewBalanceValue, ConstraintLayout container, TextView creditLabel,
      TextView textView6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceViewBalanceValue = balanceViewBalanceValue;
    this.container = container;
    this.creditLabel = creditLabel;
    this.textView6 = textView6;
  }

  @NonNull
  public static ViewReloadBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewReloadBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching; the cast succeeds only if the mapper returns
    // a ViewReloadBalanceBinding for this layout.
    return ((ViewReloadBalanceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_reload_balance, null, false, bindingComponent));
  }

  @NonNull
  public static ViewReloadBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewReloadBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // Here attaching is delegated to inflateInternal together with the parent, unlike the plain
    // view bindings that attach after inflating.
    return ((ViewReloadBalanceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_reload_balance, parent, attachToParent, bindingComponent));
  }

  /**
   * The view must be the root of an inflated view_reload_balance with its layout tag still
   * present, or the mapper throws.
   */
  public static ViewReloadBalanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewReloadBalanceBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout ID tells the mapper which binding class to build; a tag that does not match it
    // raises IllegalArgumentException there.
    return (ViewReloadBalanceBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.view_reload_balance);
  }
}
