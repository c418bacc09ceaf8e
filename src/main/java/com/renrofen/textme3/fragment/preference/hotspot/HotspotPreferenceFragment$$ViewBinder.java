/*
 * Wires HotspotPreferenceFragment's toolbar and recyclerView fields to views in its inflated
 * layout, for ButterKnife to call from bind and unbind. Each field is first looked up as a
 * required view and then cast. Every Finder call goes through a static helper that logs it, checks
 * through DexBridge whether the butterknife SDK is enabled, and brackets the real call with
 * StartTimeStats timing. With the gate closed the helpers return a generated empty object and
 * never touch the layout.
 */
package com.renrofen.textme3.fragment.preference.hotspot;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class HotspotPreferenceFragment$$ViewBinder<T extends com.renrofen.textme3.fragment.preference.hotspot.HotspotPreferenceFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is found first and cast second, and both calls get the same id and description so
     * a ButterKnife error names the field. While the gate is open, a missing id makes
     * findRequiredView throw rather than leave the field null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.toolbar = (Toolbar) safeDkCastToolbar(finder, (View) safeDkFindRequiredView(finder, source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.recyclerView = (RecyclerView) safeDkCastRecyclerView(finder, (View) safeDkFindRequiredView(finder, source, com.renrofen.textme3.R.id.recycler_view, "field 'recyclerView'"), com.renrofen.textme3.R.id.recycler_view, "field 'recyclerView'");
    }

    /**
     * Clears both view references so the fragment holds no views once unbound; the fields must be
     * bound again before they are read.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.recyclerView = null;
    }

    // Finder.castView through SafeDK's SDK gate; yields an empty Toolbar when the SDK is disabled.
    public static Object safeDkCastToolbar(ButterKnife.Finder finder, View view, int id, String description) {
        // The log line comes before the gate check, so every attempt is logged whether the SDK is
        // enabled or not.
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
        }
        // Timing starts under the butterknife key and stops with the same signature string; an
        // exception from castView propagates without reaching stopMeasure.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    // Finder.castView through SafeDK's SDK gate; yields an empty RecyclerView when the SDK is disabled.
    public static Object safeDkCastRecyclerView(ButterKnife.Finder finder, View view, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (RecyclerView) DexBridge.generateEmptyObject("Landroid/support/v7/widget/RecyclerView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    // Finder.findRequiredView through SafeDK's SDK gate; yields an empty View when the SDK is disabled.
    public static Object safeDkFindRequiredView(ButterKnife.Finder finder, Object source, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        // With the gate closed the layout is never searched, so a missing id raises no error here
        // and the caller receives the generated View to cast.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.findRequiredView(source, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }
}
