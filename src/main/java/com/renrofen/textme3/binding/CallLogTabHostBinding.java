/*
 * Declares a binding for the call-log tab host layout. It covers an app bar with a toolbar and
 * balance view, a tab strip and pager, a top ad view and a bottom medium-rectangle ad, a floating
 * action button, a frame for the dialer, and the root constraint layout. Subclasses pass every
 * view in through the protected constructor, which stores each one in a final field. The
 * one-argument inflate supplies the default component and delegates to the two-argument form.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.renrofen.freetone.R;
import com.renrofen.textme3.ads.refactor.non_native.view.calllog.CallLogAdView;
import com.renrofen.textme3.ads.refactor.non_native.view.calllog.CallLogMediumRectAdView;
import com.renrofen.legacy.ui.view.balance.BalanceView;

@SuppressWarnings("unchecked")
public abstract class CallLogTabHostBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BalanceView balanceView;

  @NonNull
  public final CallLogMediumRectAdView bottomMediumRectangleAd;

  @NonNull
  public final FrameLayout dialerFragment;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TabLayout tabanimTabs;

  @NonNull
  public final ViewPager tabanimViewpager;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CallLogAdView topAdview;

  /**
   * The root layout is the first parameter even though its field is declared later, so subclasses
   * must pass the views in this parameter order, not in field order.
   */
  protected CallLogTabHostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AppBarLayout appBarLayout, BalanceView balanceView,
      CallLogMediumRectAdView bottomMediumRectangleAd, FrameLayout dialerFragment,
      FloatingActionButton floatingActionButton, TabLayout tabanimTabs, ViewPager tabanimViewpager,
      Toolbar toolbar, CallLogAdView topAdview) {
    // The local field count goes to the base class, which sizes its list of observers from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.appBarLayout = appBarLayout;
    this.balanceView = balanceView;
    this.bottomMediumRectangleAd = bottomMediumRectangleAd;
    this.dialerFragment = dialerFragment;
    this.floatingActionButton = floatingActionButton;
    this.tabanimTabs = tabanimTabs;
    this.tabanimViewpager = tabanimViewpager;
    this.toolbar = toolbar;
    this.topAdview = topAdview;
  }

  @NonNull
  public static CallLogTabHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CallLogTabHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root has no container until the caller
    // adds it.
    return ViewDataBinding.<CallLogTabHostBinding>inflateInternal(inflater, R.layout.fragment_call_log_tab_host, null, false, component);
  }
}
