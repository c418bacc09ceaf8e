/*
 * Gives typed access to the tml_empty_view layout, whose only exposed view is a FrameLayout
 * container. Callers get an instance either by inflating the layout or by binding an already
 * inflated view. The plain overloads pass DataBindingUtil's default binding component, the
 * deprecated ones pass the component they are given to the ViewDataBinding helpers, and each casts
 * the result to this type.
 */
package com.renrofen.tml.databinding;

import com.renrofen.tml.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


public abstract class TmlEmptyViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout tmlEmptyContainer;

  protected TmlEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout tmlEmptyContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tmlEmptyContainer = tmlEmptyContainer;
  }

  public static TmlEmptyViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TmlEmptyViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view is expected to have been inflated from
    // tml_empty_view.
    return (TmlEmptyViewBinding)bind(component, view, R.layout.tml_empty_view);
  }

  @NonNull
  public static TmlEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TmlEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root is detached and the caller must add
    // it to a hierarchy.
    return (TmlEmptyViewBinding)inflateInternal(inflater, R.layout.tml_empty_view, null, false, component);
  }

  @NonNull
  public static TmlEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TmlEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (TmlEmptyViewBinding)inflateInternal(inflater, R.layout.tml_empty_view, root, attachToRoot, component);
  }
}
