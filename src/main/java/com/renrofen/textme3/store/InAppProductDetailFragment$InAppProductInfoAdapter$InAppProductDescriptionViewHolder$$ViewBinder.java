/*
 * Binds the one description text view of a product description row onto its view holder, and
 * clears that field again on unbind. The lookup and the cast each go through a static wrapper that
 * logs the call, times it, and returns a placeholder when the toggle is off.
 */
package com.renrofen.textme3.store;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

/**
 * T is the view holder type or a subclass of it. descriptionTextView is written directly, so it
 * cannot be private.
 */
public class InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductDescriptionViewHolder$$ViewBinder<T extends com.renrofen.textme3.store.InAppProductDetailFragment.InAppProductInfoAdapter.InAppProductDescriptionViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // This id comes from com.renrofen.textme3.R. A layout without a description view fails here
    // unless the SDK is disabled.
    view = (View) findRequiredView(finder, source, R.id.description, "field 'descriptionTextView'");
    // If the found view is not a TextView, ButterKnife's cast raises an error naming the field.
    // With the toggle off, a placeholder is stored instead.
    target.descriptionTextView = (TextView) castToTextView(finder, view, R.id.description, "field 'descriptionTextView'");
  }

  /**
   * Drops only the holder's reference to the view; the view itself is left as it is.
   */
  @Override
  public void unbind(T target) {
    target.descriptionTextView = null;
  }

// SafeDK wrappers: log and time each call, or return a placeholder when the butterknife SDK is disabled.
public static Object castToTextView(Finder finder, View view, int id, String who) {
Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
// The placeholder path returns before the finder is called, so no type check happens.
if (!DexBridge.isSDKEnabled("butterknife")) return (android.widget.TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
Object result = finder.castView(view, id, who);
StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
return result;
}

public static Object findRequiredView(Finder finder, Object source, int id, String who) {
// This lookup follows the same log, toggle and timing order as the cast wrapper, and fails when
// the id is missing.
Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
if (!DexBridge.isSDKEnabled("butterknife")) return (android.view.View) DexBridge.generateEmptyObject("Landroid/view/View;");
StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
Object result = finder.findRequiredView(source, id, who);
StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
return result;
}

}
