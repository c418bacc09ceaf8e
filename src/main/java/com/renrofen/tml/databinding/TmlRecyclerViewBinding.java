/*
 * Abstract binding for the tml_recycler_view layout that exposes its single RecyclerView. The
 * static inflate and bind methods build a binding either by inflating the layout or from a view
 * that already exists. The overloads without a component fill in DataBindingUtil's default
 * component and delegate to the deprecated component overloads, which do the actual work.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.tml.R;

public abstract class TmlRecyclerViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView tmlRecyclerView;

  /**
   * _localFieldCount is the number of observable slots in the base binding; the implementation
   * passes 0 because nothing is observed.
   */
  protected TmlRecyclerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView tmlRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tmlRecyclerView = tmlRecyclerView;
  }

  @NonNull
  public static TmlRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TmlRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static TmlRecyclerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TmlRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates tml_recycler_view into root (attaching it only if asked) and
    // returns the binding created for that layout.
    return ViewDataBinding.<TmlRecyclerViewBinding>inflateInternal(inflater, R.layout.tml_recycler_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TmlRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the inflated view is left detached, and the caller must add it to a parent
    // itself.
    return ViewDataBinding.<TmlRecyclerViewBinding>inflateInternal(inflater, R.layout.tml_recycler_view, null, false, component);
  }

  @Deprecated
  public static TmlRecyclerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding created for tml_recycler_view is this type.
    return (TmlRecyclerViewBinding)bind(component, view, R.layout.tml_recycler_view);
  }
}
