/*
 * Binds a sharing-option row's views to its view holder: option_icon to iconView and option_label
 * to appNameTextView, with unbind nulling both. bind first finds each view as a required view and
 * then casts it to the field's type, through static wrappers. Each wrapper logs the call and times
 * the Finder method with StartTimeStats. When DexBridge reports the butterknife SDK disabled, the
 * wrapper skips Finder and returns DexBridge's empty object for the expected type.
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

public class ShareBottomSheet$SharingOptionsAdapter$SharingOptionViewHolder$$ViewBinder<T extends ShareBottomSheet.SharingOptionsAdapter.SharingOptionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These are the same ids the adapter's binder uses, option_icon and option_label; only the
    // field names differ.
    view = (View) safeFindRequiredView(finder, source, R.id.option_icon, "field 'iconView'");
    target.iconView = (ImageView) safeCastImageView(finder, view, R.id.option_icon, "field 'iconView'");
    view = (View) safeFindRequiredView(finder, source, R.id.option_label, "field 'appNameTextView'");
    target.appNameTextView = (TextView) safeCastTextView(finder, view, R.id.option_label, "field 'appNameTextView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the two holder fields so the holder keeps no view references afterwards.
    target.iconView = null;
    target.appNameTextView = null;
  }

  public static Object safeCastTextView(ButterKnife.Finder finder, View paramView, int resId, String message)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // The enable check comes after the log line, so the call is logged even when it is then
    // skipped.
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
    StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // StartTimeStats measures only the castView call. The result is returned as a plain Object,
    // and bind does the ImageView cast.
    Object localObject = finder.castView(paramView, resId, message);
    StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return localObject;
  }

  public static Object safeFindRequiredView(ButterKnife.Finder finder, Object paramObject, int resId, String message)
  {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    if(!DexBridge.isSDKEnabled("butterknife"))
    return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    // findRequiredView searches the source that was passed to bind, which for a holder is its row
    // view.
    Object localObject = finder.findRequiredView(paramObject, resId, message);
    StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return localObject;
  }
}
