/*
 * Fills in and clears the username fragment's toolbar and username field for ButterKnife, sending
 * each lookup and cast through static wrappers. bind looks up each required view in the source,
 * then casts it to its field type; unbind nulls both fields. Each wrapper logs the call and checks
 * whether the "butterknife" SDK is enabled. If it is not, the wrapper returns a generated empty
 * object of the target type and never calls the finder. Otherwise it times the finder call between
 * startMeasure and stopMeasure on the shared StartTimeStats instance.
 */
package com.renrofen.textme3.fragment.preference.profile;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.widget.EditTextLayout;

public class UsernamePreferenceFragment$$ViewBinder<T extends UsernamePreferenceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field the find wrapper runs before the cast wrapper, and its result is the view
   * handed to the cast. With the SDK disabled, find yields a generated empty View, and the cast
   * wrapper ignores it and returns its own empty object of the field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = (Toolbar) safedkCastToolbar(finder, (View) safedkFindRequiredView(finder, source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.mEditTextUsername = (EditTextLayout) safedkCastEditTextLayout(finder, (View) safedkFindRequiredView(finder, source, com.renrofen.textme3.R.id.editTextUserName, "field 'mEditTextUsername'"), com.renrofen.textme3.R.id.editTextUserName, "field 'mEditTextUsername'");
  }

  /**
   * Clears exactly the two fields that bind set, so the target keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mEditTextUsername = null;
  }

  // Falls back to an empty EditTextLayout when the SDK is disabled
  public static Object safedkCastEditTextLayout(ButterKnife.Finder finder, View view, int id, String description) {
    // The log line runs before the enabled check, so it is written even when the cast is skipped.
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (EditTextLayout) DexBridge.generateEmptyObject("Lcom/renrofen/sdk/widget/EditTextLayout;");
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // The finder casts the view to the field's type; id and description only identify the field if
    // that cast fails.
    Object result = finder.castView(view, id, description);
    stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  // Falls back to an empty Toolbar when the SDK is disabled
  public static Object safedkCastToolbar(ButterKnife.Finder finder, View view, int id, String description) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
    }
    // The same signature string goes to startMeasure and stopMeasure, which pairs the two calls
    // for one timing.
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, description);
    stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  // Falls back to an empty View when the SDK is disabled
  public static Object safedkFindRequiredView(ButterKnife.Finder finder, Object source, int id, String description) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.findRequiredView(source, id, description);
    stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }
}
