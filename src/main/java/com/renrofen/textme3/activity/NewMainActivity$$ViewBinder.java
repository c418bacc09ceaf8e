/*
 * Binds seven views from a layout source into fields of a NewMainActivity (or subclass) and clears
 * them again on unbind. bind fetches each id through the findRequiredView or findOptionalView
 * wrapper and hands the result to a per-type cast wrapper before storing it in the target field.
 * Every wrapper logs the call, checks DexBridge's switch for the "butterknife" key and, when
 * enabled, brackets the real finder call with StartTimeStats startMeasure and stopMeasure.
 * Wrappers hold no state of their own, so their order inside bind matters only in that each
 * field's lookup must come before its cast.
 */
package com.renrofen.textme3.activity;

import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;
import com.renrofen.textme3.widget.NonNativeBanner320x50View;

/**
 * The target's fields are assigned directly, so they cannot be private on NewMainActivity; T lets
 * the same binder serve subclasses.
 */
public class NewMainActivity$$ViewBinder<T extends com.renrofen.textme3.activity.NewMainActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each pair of statements looks a view up and then casts it, reusing the single view variable;
   * the "field '...'" string names the field being bound and is passed on to the finder as its who
   * argument.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) findRequiredView(finder, source, R.id.nav_view, "field 'navigationView'");
    target.navigationView = (NavigationView) castNavigationView(finder, view, R.id.nav_view, "field 'navigationView'");
    view = (View) findRequiredView(finder, source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) castDrawerLayout(finder, view, R.id.drawer_layout, "field 'drawerLayout'");
    view = (View) findRequiredView(finder, source, R.id.root, "field 'root'");
    target.root = (LinearLayout) castLinearLayout(finder, view, R.id.root, "field 'root'");
    view = (View) findRequiredView(finder, source, R.id.master_container, "field 'masterFragmentContainer'");
    target.masterFragmentContainer = (FrameLayout) castFrameLayout(finder, view, R.id.master_container, "field 'masterFragmentContainer'");
    view = (View) findRequiredView(finder, source, R.id.detail_container, "field 'detailFragmentContainer'");
    target.detailFragmentContainer = (FrameLayout) castFrameLayout(finder, view, R.id.detail_container, "field 'detailFragmentContainer'");
    // This is the only optional lookup, and its who argument is null while the cast still gets a
    // field name; ButterKnife's optional lookup yields null for a missing id, so
    // bottomNavigationView can be null after bind in layouts without bottom_navigation.
    view = (View) findOptionalView(finder, source, R.id.bottom_navigation, null);
    target.bottomNavigationView = (BottomNavigationView) castBottomNavigationView(finder, view, R.id.bottom_navigation, "field 'bottomNavigationView'");
    // The ad banner is required, so a layout used with this activity must contain bottom_adview
    // when the SDK is enabled, or the finder's required lookup fails.
    view = (View) findRequiredView(finder, source, R.id.bottom_adview, "field 'bottomAdView'");
    target.bottomAdView = (NonNativeBanner320x50View) castBannerView(finder, view, R.id.bottom_adview, "field 'bottomAdView'");
  }

  /**
   * Nulls exactly the seven fields bind set so the activity stops holding the views; a field added
   * to bind has to be cleared here too.
   */
  @Override public void unbind(T target) {
    target.navigationView = null;
    target.drawerLayout = null;
    target.root = null;
    target.masterFragmentContainer = null;
    target.detailFragmentContainer = null;
    target.bottomNavigationView = null;
    target.bottomAdView = null;
  }

  // SafeDK wrappers: when the butterknife SDK is disabled they return an empty object instead of calling the finder.

  public static Object castNavigationView(ButterKnife.Finder finder, View view, int id, String who) {
    // The log line is written before the enabled check, so it appears even when the finder is
    // skipped.
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // When disabled, the generated object is cast to NavigationView right here, so a generated
    // object of another type would fail with ClassCastException inside this wrapper rather than in
    // bind.
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (NavigationView) DexBridge.generateEmptyObject("Landroid/support/design/widget/NavigationView;");
    }
    // startMeasure gets the SDK key and a call label, stopMeasure only the same label; with no
    // try/finally, an exception from castView leaves stopMeasure uncalled.
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Same pattern as castNavigationView, used for both fragment containers; its only difference is
   * the FrameLayout type generated when disabled.
   */
  public static Object castFrameLayout(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (FrameLayout) DexBridge.generateEmptyObject("Landroid/widget/FrameLayout;");
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Same log, gate and timing as the other cast wrappers, generating a DrawerLayout when the SDK
   * is disabled.
   */
  public static Object castDrawerLayout(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (DrawerLayout) DexBridge.generateEmptyObject("Landroid/support/v4/widget/DrawerLayout;");
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Generates the app's banner widget type when disabled, so bottomAdView still gets an object of
   * its declared class.
   */
  public static Object castBannerView(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (NonNativeBanner320x50View) DexBridge.generateEmptyObject("Lcom/renrofen/textme3/widget/NonNativeBanner320x50View;");
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Used only for the optional bottom navigation view; whatever findOptionalView produced, null
   * included, is passed straight to finder.castView.
   */
  public static Object castBottomNavigationView(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (BottomNavigationView) DexBridge.generateEmptyObject("Landroid/support/design/widget/BottomNavigationView;");
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Generates a LinearLayout when disabled; used only for the root field.
   */
  public static Object castLinearLayout(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (LinearLayout) DexBridge.generateEmptyObject("Landroid/widget/LinearLayout;");
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Forwards who unchanged, and bind calls it with null.
   */
  public static Object findOptionalView(ButterKnife.Finder finder, Object source, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      // When disabled this returns a generated plain View, not null, so even the optional field
      // receives a non-null object before its cast wrapper runs.
      return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.findOptionalView(source, id, who);
    stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Every field except bottomNavigationView goes through this wrapper; its log label, measured
   * label and forwarded call all name findRequiredView.
   */
  public static Object findRequiredView(ButterKnife.Finder finder, Object source, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.findRequiredView(source, id, who);
    stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }
}
