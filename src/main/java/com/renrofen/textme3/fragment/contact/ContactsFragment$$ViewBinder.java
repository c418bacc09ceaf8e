/*
 * Binds a ContactsFragment's toolbar, view pager and tab layout by looking each view up by id in
 * the source and casting it to the field's type. It undoes this by clearing the same fields. Every
 * Finder call goes through a static wrapper that logs the call and checks through DexBridge
 * whether the butterknife SDK is enabled. When it is disabled, the wrapper returns an empty object
 * of the expected type and does not touch the finder. Otherwise it times the real call with
 * StartTimeStats.
 */
package com.renrofen.textme3.fragment.contact;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class ContactsFragment$$ViewBinder<T extends ContactsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps: findRequiredView locates the view by id, then the cast
   * wrapper converts it to the field's type. The "field '...'" string is handed to the Finder with
   * each call so it can name the field in any error it raises.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = (Toolbar) safedk_Finder_castToolbar(finder, (View) safedk_Finder_findRequiredView(finder, source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.viewPager = (ViewPager) safedk_Finder_castViewPager(finder, (View) safedk_Finder_findRequiredView(finder, source, com.renrofen.freetone.R.id.tabanim_viewpager, "field 'viewPager'"), com.renrofen.freetone.R.id.tabanim_viewpager, "field 'viewPager'");
    target.tabLayout = (TabLayout) safedk_Finder_castTabLayout(finder, (View) safedk_Finder_findRequiredView(finder, source, com.renrofen.freetone.R.id.tabanim_tabs, "field 'tabLayout'"), com.renrofen.freetone.R.id.tabanim_tabs, "field 'tabLayout'");
  }

  /**
   * Clears the three view references that bind set, so the target stops holding views from a
   * layout that is being torn down.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.viewPager = null;
    target.tabLayout = null;
  }

    /**
     * Logs the call and, when butterknife is disabled, returns an empty ViewPager from DexBridge
     * without calling the finder. Otherwise it runs finder.castView between startMeasure and
     * stopMeasure. The same signature string is passed to both, and "butterknife" is passed only
     * to startMeasure.
     */
    public static Object safedk_Finder_castViewPager(ButterKnife.Finder finder, View view, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (ViewPager) DexBridge.generateEmptyObject("Landroid/support/v4/view/ViewPager;");
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, i, str);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    /**
     * Same flow as the ViewPager wrapper, but when the SDK is disabled the empty object it returns
     * is a Toolbar.
     */
    public static Object safedk_Finder_castToolbar(ButterKnife.Finder finder, View view, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, i, str);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    /**
     * Same flow as the ViewPager wrapper, but when the SDK is disabled the empty object it returns
     * is a TabLayout.
     */
    public static Object safedk_Finder_castTabLayout(ButterKnife.Finder finder, View view, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (TabLayout) DexBridge.generateEmptyObject("Landroid/support/design/widget/TabLayout;");
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, i, str);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    /**
     * When butterknife is disabled this returns an empty View instead of searching the source, so
     * the cast wrappers are then handed that empty view.
     */
    public static Object safedk_Finder_findRequiredView(ButterKnife.Finder finder, Object obj, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object findRequiredView = finder.findRequiredView(obj, i, str);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return findRequiredView;
    }
}
