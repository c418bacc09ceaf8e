/*
 * Binds the inbox fragment's layout views into its fields, wires the floating button's click to
 * fabClicked, and clears those fields again on unbind. bind looks up each view through
 * findRequiredView or findOptionalView and then narrows it to the field's type through one of the
 * cast helpers. Each static helper first logs through Logger.d and asks DexBridge whether the
 * "butterknife" SDK is enabled. When it is not, the helper returns a DexBridge empty object, or
 * null for the listener, without touching the finder. When it is, the helper wraps the finder call
 * in a StartTimeStats start/stop measurement.
 */
package com.renrofen.textme3.fragment.drawerFragments.inbox;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;
import com.renrofen.textme3.widget.NonNativeBanner320x50View;

/**
 * Writes straight into the target's fields, so the bound fields in InboxFragment cannot be
 * private.
 */
public class InboxFragment$$ViewBinder<T extends InboxFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup goes through the finder's findRequiredView, and the who text names the
    // field in the finder's error when the id is absent from the layout.
    view = (View) findRequiredView(finder, source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) castSwipeRefreshLayout(finder, view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = (View) findRequiredView(finder, source, R.id.container, "field 'mContainer'");
    target.mContainer = view;
    view = (View) findRequiredView(finder, source, R.id.recycler_view_inbox, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) castRecyclerView(finder, view, R.id.recycler_view_inbox, "field 'mRecyclerView'");
    // The tooltip and the top banner are looked up as optional, so the layout may lack them; the
    // fragment marks both fields @Nullable and checks them before each use.
    view = (View) findOptionalView(finder, source, R.id.floating_action_tooltip, null);
    target.floatingActionTooltip = view;
    // The who text names both the field and the click method because this one view also receives
    // the click listener below.
    view = (View) findRequiredView(finder, source, R.id.floating_action_button, "field 'floatingActionButton' and method 'fabClicked'");
    target.floatingActionButton = (FloatingActionButton) castFloatingActionButton(finder, view, R.id.floating_action_button, "field 'floatingActionButton'");
    // On the disabled path createFabClickListener returns null, so the button is given no click
    // handler.
    view.setOnClickListener(createFabClickListener(this, target));
    view = (View) findRequiredView(finder, source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) castToolbar(finder, view, R.id.toolbar, "field 'toolbar'");
    view = (View) findRequiredView(finder, source, R.id.search_view, "field 'searchView'");
    target.searchView = (MaterialSearchView) castSearchView(finder, view, R.id.search_view, "field 'searchView'");
    view = (View) findOptionalView(finder, source, R.id.top_adview, null);
    // The cast runs on whatever the optional lookup returned for the banner, including when the
    // layout has no top_adview.
    target.topBannerAdView = (NonNativeBanner320x50View) castBannerView(finder, view, R.id.top_adview, "field 'topBannerAdView'");
  }

  @Override
  public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mContainer = null;
    target.mRecyclerView = null;
    target.floatingActionTooltip = null;
    target.floatingActionButton = null;
    target.toolbar = null;
    target.searchView = null;
    target.topBannerAdView = null;
  }

  /**
   * Narrows the found view to the search view type. When the SDK is reported disabled, it returns
   * an empty MaterialSearchView made by DexBridge in place of the real view.
   */
  public static Object castSearchView(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (MaterialSearchView) DexBridge.generateEmptyObject("Lcom/miguelcatalan/materialsearchview/MaterialSearchView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    // startMeasure takes the SDK key and the call key, while stopMeasure takes only the call key.
    // The two call keys must be identical for the timing pair to match, and this pattern is
    // repeated in every helper below.
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // finder.castView narrows the view to the field's type and reports id and who when the types
    // do not match.
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Same guarded cast as castSearchView, with a DexBridge empty banner view returned when the SDK
   * is disabled.
   */
  public static Object castBannerView(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (NonNativeBanner320x50View) DexBridge.generateEmptyObject("Lcom/renrofen/textme3/widget/NonNativeBanner320x50View;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Same guarded cast, with an empty Toolbar on the disabled path.
   */
  public static Object castToolbar(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Same guarded cast, with an empty RecyclerView on the disabled path.
   */
  public static Object castRecyclerView(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (RecyclerView) DexBridge.generateEmptyObject("Landroid/support/v7/widget/RecyclerView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Same guarded cast, with an empty FloatingActionButton on the disabled path.
   */
  public static Object castFloatingActionButton(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (FloatingActionButton) DexBridge.generateEmptyObject("Landroid/support/design/widget/FloatingActionButton;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Same guarded cast, with an empty SwipeRefreshLayout on the disabled path.
   */
  public static Object castSwipeRefreshLayout(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (SwipeRefreshLayout) DexBridge.generateEmptyObject("Landroid/support/v4/widget/SwipeRefreshLayout;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Optional lookup. When enabled, the finder may return null for a missing id. When disabled, an
   * empty View from DexBridge is returned in place of the lookup result.
   */
  public static Object findOptionalView(ButterKnife.Finder finder, Object source, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.findOptionalView(source, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Required lookup used for six of the eight fields. It has the same disabled-path behaviour as
   * findOptionalView.
   */
  public static Object findRequiredView(ButterKnife.Finder finder, Object source, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.findRequiredView(source, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Builds the click listener for the floating button. DebouncingOnClickListener's base class
   * filters rapid repeated clicks before doClick runs, so fabClicked is not fired twice for a
   * double tap.
   */
  public static DebouncingOnClickListener createFabClickListener(InboxFragment$$ViewBinder binder, final InboxFragment fragment) {
    Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/drawerFragments/inbox/InboxFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/drawerFragments/inbox/InboxFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/drawerFragments/inbox/InboxFragment;)V");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/drawerFragments/inbox/InboxFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/drawerFragments/inbox/InboxFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/drawerFragments/inbox/InboxFragment;)V");
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment is the target captured from bind, and the null guard keeps a click from
        // throwing if no target was captured.
        if (fragment != null) {
          fragment.fabClicked();
        }
      }
    };
    instance.stopMeasure("Lcom/renrofen/textme3/fragment/drawerFragments/inbox/InboxFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/drawerFragments/inbox/InboxFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/drawerFragments/inbox/InboxFragment;)V");
    return listener;
  }
}
