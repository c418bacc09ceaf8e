/*
 * Fills the fragment's toolbar, its two RecyclerView fields and its sound title TextView from an
 * inflated view, and clears them again on unbind. For each field, bind runs two steps:
 * findRequiredView looks the id up in the source through the ButterKnife Finder, then a typed cast
 * helper passes that View to Finder.castView before the result is assigned. Each helper first logs
 * a fixed call descriptor. When DexBridge reports the butterknife SDK disabled, the helper returns
 * DexBridge.generateEmptyObject for the expected type and never calls the Finder; otherwise the
 * Finder call is wrapped in StartTimeStats startMeasure and stopMeasure.
 */
package com.renrofen.sdk.impl.fragment.preference;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class NotificationPreferencesFragment$$ViewBinder<T extends NotificationPreferencesFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookup must come before the cast because the cast helper takes the found View. The quoted
   * field name is passed to both Finder calls so that a failed lookup or cast can name the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = (Toolbar) castToolbar(finder,
        (View) findRequiredView(finder, source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    // Both lists use ids from the textme3 R class. They must match the @Bind annotations on the
    // fragment's fields, so changing an id means changing it in both places.
    target.notificationRecyclerView = (RecyclerView) castRecyclerView(finder,
        (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.notification_recycler_view, "field 'notificationRecyclerView'"),
        com.renrofen.textme3.R.id.notification_recycler_view, "field 'notificationRecyclerView'");
    target.soundRecyclerView = (RecyclerView) castRecyclerView(finder,
        (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.sound_recycler_view, "field 'soundRecyclerView'"),
        com.renrofen.textme3.R.id.sound_recycler_view, "field 'soundRecyclerView'");
    target.soundTitle = (TextView) castTextView(finder,
        (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.sound_title, "field 'soundTitle'"),
        com.renrofen.textme3.R.id.sound_title, "field 'soundTitle'");
  }

  /**
   * Nulls exactly the four fields that bind set, so the fragment holds no view references after
   * unbinding. It calls neither the Finder nor any SDK check.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.notificationRecyclerView = null;
    target.soundRecyclerView = null;
    target.soundTitle = null;
  }

    /**
     * With the butterknife SDK disabled, this returns what generateEmptyObject builds for the
     * TextView descriptor and ignores the view it was given. With the SDK enabled, only the
     * castView call falls between startMeasure and stopMeasure, and both are keyed by the same
     * descriptor string.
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
     * Gated and timed the same way as castTextView, but the disabled path builds its object from
     * the support Toolbar descriptor.
     */
    public static Object castToolbar(ButterKnife.Finder finder, View view, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
        }

        com.safedk.android.analytics.StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object toolbar = finder.castView(view, i, str);
        com.safedk.android.analytics.StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return toolbar;
    }

    /**
     * Serves both RecyclerView fields; the disabled path builds its object from the support
     * RecyclerView descriptor.
     */
    public static Object castRecyclerView(ButterKnife.Finder finder, View view, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (RecyclerView) DexBridge.generateEmptyObject("Landroid/support/v7/widget/RecyclerView;");
        }

        com.safedk.android.analytics.StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object recyclerView = finder.castView(view, i, str);
        com.safedk.android.analytics.StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return recyclerView;
    }

    /**
     * Runs before every cast helper. When enabled, it returns what Finder.findRequiredView finds
     * in source for the id. When disabled, it returns the generated View object, which the cast
     * helpers then ignore because they check the same flag and build their own object.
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
