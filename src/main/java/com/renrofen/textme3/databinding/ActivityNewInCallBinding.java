/*
 * Declares the typed fields for the in-call activity layout on top of the data-binding base class.
 * Every inflate and bind overload funnels into the library with the layout id, passing the default
 * binding component when none is given. The library supplies the concrete subclass that fills
 * these fields.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.eyalbira.loadingdots.LoadingDots;
import com.renrofen.freetone.R;

public abstract class ActivityNewInCallBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ConstraintLayout incallFragmentContainer;

  @NonNull
  public final AppCompatButton incallUnstuckButton;

  @NonNull
  public final LoadingDots loadingDots;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks; the view arguments
   * arrive already cast by the subclass.
   */
  protected ActivityNewInCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, ConstraintLayout incallFragmentContainer,
      AppCompatButton incallUnstuckButton, LoadingDots loadingDots) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.incallFragmentContainer = incallFragmentContainer;
    this.incallUnstuckButton = incallUnstuckButton;
    this.loadingDots = loadingDots;
  }

  @NonNull
  public static ActivityNewInCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNewInCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the view comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewInCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the view is added to root, yet the binding for the inflated layout
    // is what comes back.
    return ViewDataBinding.<ActivityNewInCallBinding>inflateInternal(inflater, R.layout.activity_new_in_call, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityNewInCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNewInCallBinding>inflateInternal(inflater, R.layout.activity_new_in_call, null, false, component);
  }

  public static ActivityNewInCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewInCallBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_new_in_call; the library resolves the
    // binding class from the layout id.
    return (ActivityNewInCallBinding)bind(component, view, R.layout.activity_new_in_call);
  }
}
