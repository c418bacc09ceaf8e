/*
 * Base binding for the security-preferences fragment layout. It holds an app bar, a plain toolbar,
 * a title and a card with a list as final public fields. The static inflate methods create an
 * instance from fragment_security_prefs with no parent.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.renrofen.freetone.R;

public abstract class FragmentSecurityPrefsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView lockCodeRecyclerHolder;

  @NonNull
  public final TextView lockCodeTitle;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A plain AppCompat Toolbar view, not an included binding as in the other fragment bindings, so
   * nothing here observes it.
   */
  @NonNull
  public final Toolbar toolbar;

  protected FragmentSecurityPrefsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, CardView lockCodeRecyclerHolder, TextView lockCodeTitle,
      RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.lockCodeRecyclerHolder = lockCodeRecyclerHolder;
    this.lockCodeTitle = lockCodeTitle;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentSecurityPrefsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSecurityPrefsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root is unattached, because the parent is null and attachToRoot is false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_security_prefs, null, false, component);
  }
}
