/*
 * Binds the sharing adapter's optionIcon and optionLabel fields to the option_icon and
 * option_label views, and nulls both on unbind. Each view is first found as a required view in the
 * source and then cast to its field type. Both steps go through static wrappers that log the call.
 * When the butterknife SDK is disabled, the wrappers skip Finder and return DexBridge's empty
 * object of the expected type; otherwise they time the Finder call with StartTimeStats.
 */
package com.renrofen.textme3.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class ShareBottomSheet$SharingOptionsAdapter$$ViewBinder<T extends ShareBottomSheet.SharingOptionsAdapter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description goes with both the lookup and the cast, so Finder can name the field
    // if either step fails.
    view = (View) safeFindRequiredView(finder, source, R.id.option_icon, "field 'optionIcon'");
    target.optionIcon = (ImageView) safeCastImageView(finder, view, R.id.option_icon, "field 'optionIcon'");
    view = (View) safeFindRequiredView(finder, source, R.id.option_label, "field 'optionLabel'");
    target.optionLabel = (TextView) safeCastTextView(finder, view, R.id.option_label, "field 'optionLabel'");
  }

  @Override
  public void unbind(T target) {
    // Clears both fields so the adapter no longer holds the row's views.
    target.optionIcon = null;
    target.optionLabel = null;
  }

  public static Object safeCastTextView(ButterKnife.Finder finder, View paramView, int resId, String message)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // With the butterknife SDK disabled, castView is never called, and bind receives DexBridge's
    // empty object for TextView instead.
    if(!DexBridge.isSDKEnabled("butterknife"))
    return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
    StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object localObject = finder.castView(paramView, resId, message);
    StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return localObject;
  }

  public static Object safeCastImageView(ButterKnife.Finder finder, View paramView, int resId, String message)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if(!DexBridge.isSDKEnabled("butterknife"))
    return (ImageView) DexBridge.generateEmptyObject("Landroid/widget/ImageView;");
    // The timing pair brackets only castView and is keyed by its method descriptor, the same
    // string the log line uses.
    StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object localObject = finder.castView(paramView, resId, message);
    StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return localObject;
  }

  public static Object safeFindRequiredView(ButterKnife.Finder finder, Object paramObject, int resId, String message)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    // With the SDK disabled, no lookup happens at all. The placeholder View then goes to
    // safeCastImageView or safeCastTextView, which also short-circuit.
    if(!DexBridge.isSDKEnabled("butterknife"))
    return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    Object localObject = finder.findRequiredView(paramObject, resId, message);
    StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return localObject;
  }
}
