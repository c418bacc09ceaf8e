/*
 * Binds the store tab fragment's toolbar, pager and tab bar after the parent binder has run, and
 * clears them again on unbind. Each ButterKnife Finder call goes through a static wrapper. The
 * wrapper logs the call and checks DexBridge.isSDKEnabled("butterknife"). When that check fails,
 * it returns a DexBridge.generateEmptyObject placeholder instead of the real view. Otherwise it
 * times the real call between StartTimeStats startMeasure and stopMeasure.
 */
package com.renrofen.textme3.store.newstore;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.store.StoreFragment$$ViewBinder;

public class NewStoreTabContainerFragment$$ViewBinder<T extends NewStoreTabContainerFragment> extends StoreFragment$$ViewBinder<T> {

    @SuppressWarnings("ConstantConditions")
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first, so the StoreFragment fields are bound before the three
        // fields of this subclass.
        super.bind(finder, target, source);
        // Each field is found with the required lookup and then cast to its widget type, with the
        // field name passed along as the label for that lookup.
        target.toolbar = (Toolbar) castToolbar(finder, (View) findRequiredView(finder, source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.viewPager = (ViewPager) castViewPager(finder, (View) findRequiredView(finder, source, com.renrofen.freetone.R.id.tabanim_viewpager, "field 'viewPager'"), com.renrofen.freetone.R.id.tabanim_viewpager, "field 'viewPager'");
        target.tabLayout = (TabLayout) castTabLayout(finder, (View) findRequiredView(finder, source, com.renrofen.freetone.R.id.tabanim_tabs, "field 'tabLayout'"), com.renrofen.freetone.R.id.tabanim_tabs, "field 'tabLayout'");
    }

    @Override
    public void unbind(T target) {
        // The parent's fields are cleared first, then these three views, so the fragment keeps no
        // references to views after unbinding.
        super.unbind(target);
        target.toolbar = null;
        target.viewPager = null;
        target.tabLayout = null;
    }

    /**
     * If castView throws, stopMeasure is never reached and that measurement is left open; the same
     * holds for the other wrappers below.
     */
    public static Object castViewPager(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            // With the SDK disabled, the caller receives a generated placeholder object in place
            // of the view that was passed in, and no lookup happens.
            return (ViewPager) DexBridge.generateEmptyObject("Landroid/support/v4/view/ViewPager;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    public static Object castToolbar(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    public static Object castTabLayout(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (TabLayout) DexBridge.generateEmptyObject("Landroid/support/design/widget/TabLayout;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * This wrapper is shared by all three bindings; its result is then passed to the matching cast
     * wrapper, so a disabled SDK yields placeholders at both steps.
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
