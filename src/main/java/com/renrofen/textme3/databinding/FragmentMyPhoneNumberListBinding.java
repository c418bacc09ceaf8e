/*
 * Declares the data-binding type for the phone number list layout, with its app bar, recycler view
 * and toolbar as final fields. Every bind and inflate overload ends in ViewDataBinding and passes
 * R.layout.fragment_my_phone_number_list, and the concrete binding for that layout,
 * FragmentMyPhoneNumberListBindingImpl, fills the fields. The overloads that take no component use
 * DataBindingUtil's default component.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.renrofen.freetone.R;

public abstract class FragmentMyPhoneNumberListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and the subclass
   * shown passes zero.
   */
  protected FragmentMyPhoneNumberListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public static FragmentMyPhoneNumberListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyPhoneNumberListBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding picks the binding from the layout id, so this cast holds only for a view
    // inflated from this layout.
    return (FragmentMyPhoneNumberListBinding)bind(component, view, R.layout.fragment_my_phone_number_list);
  }

  @NonNull
  public static FragmentMyPhoneNumberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyPhoneNumberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyPhoneNumberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and attaches it to root only when attachToRoot is true, then
    // returns the binding built for it.
    return ViewDataBinding.<FragmentMyPhoneNumberListBinding>inflateInternal(inflater, R.layout.fragment_my_phone_number_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMyPhoneNumberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching, so the root comes back
    // detached.
    return ViewDataBinding.<FragmentMyPhoneNumberListBinding>inflateInternal(inflater, R.layout.fragment_my_phone_number_list, null, false, component);
  }
}
