/*
 * Binds the details fragment's RecyclerView and Toolbar fields from a view hierarchy, then clears
 * them again in unbind. For each field, bind first looks up the required view by id through the
 * Finder and then casts it to the field's type. Each of these Finder calls goes through a static
 * helper that checks DexBridge.isSDKEnabled for butterknife. When that check fails, the helper
 * returns DexBridge.generateEmptyObject for the expected type and never calls the Finder. When it
 * passes, the Finder call is wrapped in StartTimeStats startMeasure and stopMeasure.
 */
package com.renrofen.textme3.fragment.phone;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class PhoneNumberDetailsFragment$$ViewBinder<T extends PhoneNumberDetailsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up before it is cast, and the description naming the target field goes to
   * the Finder with both calls.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) safedkFindRequiredView(finder, source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) safedkCastRecyclerView(finder, view, R.id.recycler_view, "field 'recyclerView'");
    view = (View) safedkFindRequiredView(finder, source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) safedkCastToolbar(finder, view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Clears only the two fields that bind set; nothing else on the target is touched.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.toolbar = null;
  }

  /**
   * Same steps as safedkCastRecyclerView: log, check that butterknife is enabled, time the call,
   * then delegate to castView with the view already found for this id.
   */
  public static Object safedkCastToolbar(ButterKnife.Finder finder, View view, int id, String description) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, description);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  public static Object safedkCastRecyclerView(ButterKnife.Finder finder, View view, int id, String description) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (RecyclerView) DexBridge.generateEmptyObject("Landroid/support/v7/widget/RecyclerView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, description);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Returns the Finder's view for the id, or an empty View object when butterknife is disabled;
   * stopMeasure is not reached if findRequiredView throws, because there is no finally block.
   */
  public static Object safedkFindRequiredView(ButterKnife.Finder finder, Object source, int id, String description) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.findRequiredView(source, id, description);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }
}
