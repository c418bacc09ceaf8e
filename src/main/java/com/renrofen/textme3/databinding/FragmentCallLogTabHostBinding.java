/*
 * Binds the fragment_call_log_tab_host layout. Its root ConstraintLayout holds an app bar, a
 * toolbar, a balance view, a tab strip, a view pager, two ad views, a floating action button and
 * two frame containers. bind uses the root itself as rootLayout and then looks up the ten other
 * views in a fixed order. It throws NullPointerException with the name of the first missing id.
 * Both inflate overloads end in bind.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

/** View binding for the fragment_call_log_tab_host layout. */
public final class FragmentCallLogTabHostBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.renrofen.legacy.ui.view.balance.BalanceView balanceView;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabanimTabs;

  @NonNull
  public final com.renrofen.textme3.ads.refactor.non_native.view.calllog.CallLogAdView topAdview;

  /**
   * The androidx.viewpager ViewPager, not ViewPager2; the tabs and the pager are separate fields.
   */
  @NonNull
  public final androidx.viewpager.widget.ViewPager tabanimViewpager;

  @NonNull
  public final com.renrofen.textme3.ads.refactor.non_native.view.calllog.CallLogMediumRectAdView bottomMediumRectangleAd;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton floatingActionButton;

  @NonNull
  public final android.widget.FrameLayout dialerFragment;

  @NonNull
  public final android.widget.FrameLayout callLogsBottomAdview;

  private FragmentCallLogTabHostBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      @NonNull com.google.android.material.appbar.AppBarLayout appBarLayout,
      @NonNull androidx.appcompat.widget.Toolbar toolbar,
      @NonNull com.renrofen.legacy.ui.view.balance.BalanceView balanceView,
      @NonNull com.google.android.material.tabs.TabLayout tabanimTabs,
      @NonNull com.renrofen.textme3.ads.refactor.non_native.view.calllog.CallLogAdView topAdview,
      @NonNull androidx.viewpager.widget.ViewPager tabanimViewpager,
      @NonNull com.renrofen.textme3.ads.refactor.non_native.view.calllog.CallLogMediumRectAdView bottomMediumRectangleAd,
      @NonNull com.google.android.material.floatingactionbutton.FloatingActionButton floatingActionButton,
      @NonNull android.widget.FrameLayout dialerFragment,
      @NonNull android.widget.FrameLayout callLogsBottomAdview) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.balanceView = balanceView;
    this.tabanimTabs = tabanimTabs;
    this.topAdview = topAdview;
    this.tabanimViewpager = tabanimViewpager;
    this.bottomMediumRectangleAd = bottomMediumRectangleAd;
    this.floatingActionButton = floatingActionButton;
    this.dialerFragment = dialerFragment;
    this.callLogsBottomAdview = callLogsBottomAdview;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallLogTabHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallLogTabHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root afterwards, so bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_call_log_tab_host, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallLogTabHostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken as rootLayout directly, with no lookup and no null check, so no id is
      // set for it. A root of the wrong type fails here with ClassCastException, not with the
      // missing-id exception.
      androidx.constraintlayout.widget.ConstraintLayout rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      // id is written before each lookup, so after a break it names the view that failed.
      id = R.id.app_bar_layout;
      com.google.android.material.appbar.AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.balance_view;
      com.renrofen.legacy.ui.view.balance.BalanceView balanceView = ViewBindings.findChildViewById(rootView, id);
      if (balanceView == null) {
        break missingId;
      }

      id = R.id.tabanim_tabs;
      com.google.android.material.tabs.TabLayout tabanimTabs = ViewBindings.findChildViewById(rootView, id);
      if (tabanimTabs == null) {
        break missingId;
      }

      id = R.id.top_adview;
      // The view in the layout must be this ad view class or a subclass of it, or the assignment
      // throws ClassCastException.
      com.renrofen.textme3.ads.refactor.non_native.view.calllog.CallLogAdView topAdview = ViewBindings.findChildViewById(rootView, id);
      if (topAdview == null) {
        break missingId;
      }

      id = R.id.tabanim_viewpager;
      androidx.viewpager.widget.ViewPager tabanimViewpager = ViewBindings.findChildViewById(rootView, id);
      if (tabanimViewpager == null) {
        break missingId;
      }

      id = R.id.bottom_medium_rectangle_ad;
      com.renrofen.textme3.ads.refactor.non_native.view.calllog.CallLogMediumRectAdView bottomMediumRectangleAd = ViewBindings.findChildViewById(rootView, id);
      if (bottomMediumRectangleAd == null) {
        break missingId;
      }

      id = R.id.floating_action_button;
      com.google.android.material.floatingactionbutton.FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.dialer_fragment;
      android.widget.FrameLayout dialerFragment = ViewBindings.findChildViewById(rootView, id);
      if (dialerFragment == null) {
        break missingId;
      }

      id = R.id.call_logs_bottom_adview;
      android.widget.FrameLayout callLogsBottomAdview = ViewBindings.findChildViewById(rootView, id);
      if (callLogsBottomAdview == null) {
        break missingId;
      }

      // rootView is passed twice: once as the root returned by getRoot and once as the rootLayout
      // field.
      return new FragmentCallLogTabHostBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, rootLayout, appBarLayout, toolbar, balanceView, tabanimTabs, topAdview, tabanimViewpager, bottomMediumRectangleAd, floatingActionButton, dialerFragment, callLogsBottomAdview);
    }
    // Reached only through a break; if, for example, the view pager is missing, id holds
    // tabanim_viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
