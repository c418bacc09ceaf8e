/*
 * Binds the profile overview fragment's picture and list views from an inflated layout, and clears
 * them again. bind looks up each view by resource id through the static helpers below, then casts
 * it to the field's type. The picture is optional and the list is required. Each helper logs the
 * call first. If DexBridge reports the butterknife SDK disabled, it returns a generated empty
 * object of the expected type; otherwise it times the real Finder call between startMeasure and
 * stopMeasure with the same key.
 */
package com.renrofen.textme3.fragment.preference.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class ProfileOverviewFragment$$ViewBinder<T extends ProfileOverviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // An optional lookup lets a layout without profile_picture leave mProfilePicture unset instead
    // of failing, and the fragment null-checks that field before every use.
    view = (View) findOptionalView(finder, source, R.id.profile_picture, null);
    target.mProfilePicture = (ImageView) castImageView(finder, view, R.id.profile_picture, "field 'mProfilePicture'");
    // The list is required, so ButterKnife reports a missing view as an error, naming it with the
    // given field description.
    view = (View) findRequiredView(finder, source, R.id.list, "field 'listView'");
    target.listView = (ListView) castListView(finder, view, R.id.list, "field 'listView'");
  }

  /**
   * Nulls both fields so the target holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mProfilePicture = null;
    target.listView = null;
  }

  // The helpers below forward to ButterKnife only while its SDK is enabled, measuring each call
  public static Object castListView(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // When the SDK is disabled the finder is never called, and an empty ListView from DexBridge is
    // returned instead.
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (ListView) DexBridge.generateEmptyObject("Landroid/widget/ListView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    // Only this call falls inside the measured interval. stopMeasure receives the same signature
    // string that was passed to startMeasure.
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  public static Object castImageView(ButterKnife.Finder finder, View view, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (ImageView) DexBridge.generateEmptyObject("Landroid/widget/ImageView;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.castView(view, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * When the SDK is disabled, this returns DexBridge's empty View object in place of the finder's
   * result.
   */
  public static Object findOptionalView(ButterKnife.Finder finder, Object source, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.findOptionalView(source, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }

  /**
   * Follows the same pattern for the required lookup. When the SDK is enabled, an error thrown by
   * the finder leaves this method after startMeasure, so stopMeasure is not reached for that call.
   */
  public static Object findRequiredView(ButterKnife.Finder finder, Object source, int id, String who) {
    Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    if (!DexBridge.isSDKEnabled("butterknife")) {
      return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife",
        "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    Object result = finder.findRequiredView(source, id, who);
    instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
    return result;
  }
}
