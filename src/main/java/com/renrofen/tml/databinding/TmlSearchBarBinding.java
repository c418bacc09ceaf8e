/*
 * Abstract binding for the tml_search_bar layout that exposes its SearchView. The static inflate
 * and bind methods create a binding either by inflating the layout or from an existing view. The
 * overloads without a component use DataBindingUtil's default component and then delegate to the
 * deprecated component overloads, which do the work.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.R;

public abstract class TmlSearchBarBinding extends ViewDataBinding {
  @NonNull
  public final SearchView searchView;

  /**
   * _localFieldCount sets how many observable slots the binding has; the implementation passes 0.
   */
  protected TmlSearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchView = searchView;
  }

  @NonNull
  public static TmlSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TmlSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static TmlSearchBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TmlSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates tml_search_bar into root, attaching it only when attachToRoot is
    // true.
    return ViewDataBinding.<TmlSearchBarBinding>inflateInternal(inflater, R.layout.tml_search_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TmlSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TmlSearchBarBinding>inflateInternal(inflater, R.layout.tml_search_bar, null, false, component);
  }

  @Deprecated
  public static TmlSearchBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding created for tml_search_bar is this type.
    return (TmlSearchBarBinding)bind(component, view, R.layout.tml_search_bar);
  }
}
