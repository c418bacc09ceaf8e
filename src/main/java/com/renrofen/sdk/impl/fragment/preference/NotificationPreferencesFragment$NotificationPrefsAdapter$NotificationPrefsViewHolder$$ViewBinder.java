/*
 * Binds the five views of one notification preference row onto a row holder (root layout, title,
 * subtitle, switch and separator) and clears them on unbind. Each field is found with
 * findRequiredView; every field except the separator is then passed through a typed cast helper
 * before assignment. All helpers share one pattern: log a call descriptor, return
 * DexBridge.generateEmptyObject for the expected type when the butterknife SDK is disabled, and
 * otherwise time the ButterKnife Finder call with StartTimeStats.
 */
package com.renrofen.sdk.impl.fragment.preference;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class NotificationPreferencesFragment$NotificationPrefsAdapter$NotificationPrefsViewHolder$$ViewBinder<T extends NotificationPreferencesFragment.NotificationPrefsAdapter.NotificationPrefsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.view = (RelativeLayout) castRelativeLayout(finder,
        (View) findRequiredView(finder, source, R.id.root, "field 'view'"), R.id.root, "field 'view'");
    target.title = (TextView) castTextView(finder,
        (View) findRequiredView(finder, source, com.loopme.R.id.title, "field 'title'"), com.loopme.R.id.title, "field 'title'");
    target.subTitle = (TextView) castTextView(finder,
        (View) findRequiredView(finder, source, R.id.subtitle, "field 'subTitle'"), R.id.subtitle, "field 'subTitle'");
    target.enableSwitch = (SwitchCompat) castSwitchCompat(finder,
        (View) findRequiredView(finder, source, R.id.enableSwitch, "field 'enableSwitch'"), R.id.enableSwitch, "field 'enableSwitch'");
    // The separator field is a plain View, so the found view is assigned without a cast helper.
    // When the SDK is disabled, it receives the generated View object directly.
    target.separator = (View) findRequiredView(finder, source, com.renrofen.freetone.R.id.separator, "field 'separator'");
  }

  /**
   * Clears the same five fields that bind filled, releasing the row's view references; no SDK
   * check is involved.
   */
  @Override public void unbind(T target) {
    target.view = null;
    target.title = null;
    target.subTitle = null;
    target.enableSwitch = null;
    target.separator = null;
  }

    /**
     * Gated and timed like the other helpers; the disabled path builds its object from the support
     * SwitchCompat descriptor.
     */
    public static Object castSwitchCompat(ButterKnife.Finder finder, View view, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (SwitchCompat) DexBridge.generateEmptyObject("Landroid/support/v7/widget/SwitchCompat;");
        }

        com.safedk.android.analytics.StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object switchCompat = finder.castView(view, i, str);
        com.safedk.android.analytics.StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return switchCompat;
    }

    /**
     * Casts the row's root view; the disabled path builds its object from the RelativeLayout
     * descriptor.
     */
    public static Object castRelativeLayout(ButterKnife.Finder finder, View view, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (RelativeLayout) DexBridge.generateEmptyObject("Landroid/widget/RelativeLayout;");
        }

        com.safedk.android.analytics.StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object relativeLayout = finder.castView(view, i, str);
        com.safedk.android.analytics.StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return relativeLayout;
    }

    /**
     * Serves both the title and subTitle fields; the disabled path builds its object from the
     * TextView descriptor.
     */
    public static Object castTextView(ButterKnife.Finder finder, View view, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
        }

        com.safedk.android.analytics.StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object textView = finder.castView(view, i, str);
        com.safedk.android.analytics.StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return textView;
    }

    /**
     * Runs before each cast helper and alone for the separator. When disabled, it returns the
     * generated View object, which the cast helpers ignore because they check the same butterknife
     * flag.
     */
    public static Object findRequiredView(ButterKnife.Finder finder, Object obj, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }

        com.safedk.android.analytics.StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object findRequiredView = finder.findRequiredView(obj, i, str);
        com.safedk.android.analytics.StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return findRequiredView;
    }
}
