/*
 * Declares the typed view fields of the new_main_activity2 layout and the static entry points that
 * create a binding for it. Each inflate or bind overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() on to the deprecated overload that takes one. That
 * overload calls ViewDataBinding.inflateInternal or the static ViewDataBinding.bind with
 * R.layout.new_main_activity2. The class is abstract: NewMainActivity2BindingImpl extends it and
 * feeds the looked-up views into the protected constructor. mainBottomAdview is a nested
 * AdsBannerBinding for an included layout, and stubMainAlert wraps a ViewStub whose content exists
 * only after it is inflated.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.renrofen.ads.databinding.AdsBannerBinding;
import com.renrofen.freetone.R;

public abstract class NewMainActivity2Binding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout detailContainer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout mainBottomAdContainer;

  /**
   * Binding of the included ads banner rather than a plain view. The subclass sets it to null when
   * the banner view is absent from the tree.
   */
  @NonNull
  public final AdsBannerBinding mainBottomAdview;

  @NonNull
  public final LinearLayout mainBottomSheetContainer;

  @NonNull
  public final FrameLayout masterContainer;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final LinearLayout root;

  /**
   * Wraps a ViewStub. Its own view and binding are available only after the stub has been
   * inflated.
   */
  @NonNull
  public final ViewStubProxy stubMainAlert;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to reserve. Each view
   * argument is stored in a final field, so the set of views stays fixed for the binding's
   * lifetime.
   */
  protected NewMainActivity2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigation, CoordinatorLayout coordinatorLayout,
      FrameLayout detailContainer, DrawerLayout drawerLayout, LinearLayout mainBottomAdContainer,
      AdsBannerBinding mainBottomAdview, LinearLayout mainBottomSheetContainer,
      FrameLayout masterContainer, NavigationView navView, LinearLayout root,
      ViewStubProxy stubMainAlert) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.coordinatorLayout = coordinatorLayout;
    this.detailContainer = detailContainer;
    this.drawerLayout = drawerLayout;
    this.mainBottomAdContainer = mainBottomAdContainer;
    this.mainBottomAdview = mainBottomAdview;
    this.mainBottomSheetContainer = mainBottomSheetContainer;
    this.masterContainer = masterContainer;
    this.navView = navView;
    this.root = root;
    this.stubMainAlert = stubMainAlert;
  }

  @NonNull
  public static NewMainActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewMainActivity2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static NewMainActivity2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewMainActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params for the inflated tree. With true,
    // the tree is added to root.
    return ViewDataBinding.<NewMainActivity2Binding>inflateInternal(inflater, R.layout.new_main_activity2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static NewMainActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return ViewDataBinding.<NewMainActivity2Binding>inflateInternal(inflater, R.layout.new_main_activity2, null, false, component);
  }

  @Deprecated
  public static NewMainActivity2Binding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding over an already inflated tree, with no inflation. The cast assumes the
    // view really came from new_main_activity2.
    return (NewMainActivity2Binding)bind(component, view, R.layout.new_main_activity2);
  }
}
