/*
 * Fills the toolbar, view pager and tab layout fields of a StoreFragment from the fragment's
 * inflated view and clears them again on unbind. bind pairs each findView lookup with the matching
 * cast helper. All the helpers follow one pattern: log the call; return an empty object of the
 * expected type when the butterknife SDK is disabled; otherwise time the Finder call on the shared
 * StartTimeStats instance. The ids come from two R classes, the toolbar id from the imported R and
 * the pager and tab ids from com.renrofen.freetone.R, matching the @Bind annotations on
 * StoreFragment.
 */
package com.renrofen.textme3.store;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class StoreFragment$$ViewBinder<T extends com.renrofen.textme3.store.StoreFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Binds in the order toolbar, pager, tabs, and each description string is handed to both
     * Finder calls so that a failure points at the field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This id must stay in step with the @Bind on StoreFragment.toolbar, which uses the same R
        // class.
        view = (View) findView(finder, source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) castToolbar(finder, view, R.id.toolbar, "field 'toolbar'");
        // The pager and tab ids are spelled with a full package name because the bare R in this
        // file resolves to a different class.
        view = (View) findView(finder, source, com.renrofen.freetone.R.id.tabanim_viewpager, "field 'viewPager'");
        target.viewPager = (ViewPager) castViewPager(finder, view, com.renrofen.freetone.R.id.tabanim_viewpager, "field 'viewPager'");
        view = (View) findView(finder, source, com.renrofen.freetone.R.id.tabanim_tabs, "field 'tabLayout'");
        target.tabLayout = (TabLayout) castTabLayout(finder, view, com.renrofen.freetone.R.id.tabanim_tabs, "field 'tabLayout'");
    }

    /**
     * Sets to null only the three fields that bind assigns, so a field added to bind needs a
     * matching line here.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.viewPager = null;
        target.tabLayout = null;
    }

    // SafeDK-instrumented Finder.castView; returns an empty ViewPager when the SDK is disabled.
    public static Object castViewPager(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // When disabled, the view and id are ignored and the pager field receives an empty
        // ViewPager, not the one from the layout.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (ViewPager) DexBridge.generateEmptyObject("Landroid/support/v4/view/ViewPager;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // castView narrows the found view to the field's type, and the id and description let a
        // wrong type be reported for this field.
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    // SafeDK-instrumented Finder.castView; returns an empty Toolbar when the SDK is disabled.
    public static Object castToolbar(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // Timing covers only the Finder call, so logging and the enabled check are not counted in
        // the measurement.
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    // SafeDK-instrumented Finder.castView; returns an empty TabLayout when the SDK is disabled.
    public static Object castTabLayout(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // When disabled, the tab field receives an empty TabLayout that no pager is attached to.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (TabLayout) DexBridge.generateEmptyObject("Landroid/support/design/widget/TabLayout;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // Narrows the found view to TabLayout and returns it as Object for bind to cast.
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    // SafeDK-instrumented Finder.findRequiredView; returns an empty View when the SDK is disabled.
    public static Object findView(ButterKnife.Finder finder, Object source, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        // When disabled, source and id are ignored, so every cast helper in bind then works from
        // an empty View.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        // findRequiredView fails on a missing id instead of returning null, so bind never stores
        // null from a successful lookup.
        Object result = finder.findRequiredView(source, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }
}
