/*
 * Wires a hotspot preference row's views into HotspotPreferenceViewHolder's fields when
 * ButterKnife binds the holder. The title, switch and root layout are looked up as required views
 * and cast. The subtitle and separator are looked up as optional views, so a row layout without
 * them leaves those fields null. Every Finder call passes through a static helper that logs it,
 * checks the butterknife SDK gate through DexBridge and times the real call with StartTimeStats.
 * With the gate closed, each helper returns a generated empty object of the expected type.
 */
package com.renrofen.textme3.fragment.preference.hotspot;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class HotspotPreferenceViewHolder$$ViewBinder<T extends com.renrofen.textme3.fragment.preference.hotspot.HotspotPreferenceViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Required lookup first, then cast; both calls get the same id and field description so a
        // failure names title.
        target.title = (TextView) safeDkCastTextView(finder, (View) safeDkFindRequiredView(finder, source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        // The optional lookup passes a null description while the cast still gets the field name;
        // when the id is absent the found view is null and subtitle ends up null.
        target.subtitle = (TextView) safeDkCastTextView(finder, (View) safeDkFindOptionalView(finder, source, R.id.subtitle, null), R.id.subtitle, "field 'subtitle'");
        target.enableSwitch = (SwitchCompat) safeDkCastSwitchCompat(finder, (View) safeDkFindRequiredView(finder, source, R.id.enableSwitch, "field 'enableSwitch'"), R.id.enableSwitch, "field 'enableSwitch'");
        // The row's root, id root, is stored in the field named view.
        target.view = (RelativeLayout) safeDkCastRelativeLayout(finder, (View) safeDkFindRequiredView(finder, source, R.id.root, "field 'view'"), R.id.root, "field 'view'");
        // The separator skips castView and gets only a plain View cast, since its field is typed
        // View; an absent id leaves it null.
        target.separator = (View) safeDkFindOptionalView(finder, source, com.renrofen.freetone.R.id.separator, null);
    }

    /**
     * Clears all five references so the holder keeps no views once unbound.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.subtitle = null;
        target.enableSwitch = null;
        target.view = null;
        target.separator = null;
    }

    // Finder.castView through SafeDK's SDK gate; yields an empty SwitchCompat when the SDK is disabled.
    public static Object safeDkCastSwitchCompat(ButterKnife.Finder finder, View view, int id, String description) {
        // Logged before the gate check, so every attempt shows in the log whether the SDK is
        // enabled or not.
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            // On this path the view argument is never read.
            return (SwitchCompat) DexBridge.generateEmptyObject("Landroid/support/v7/widget/SwitchCompat;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    // Finder.castView through SafeDK's SDK gate; yields an empty RelativeLayout when the SDK is disabled.
    public static Object safeDkCastRelativeLayout(ButterKnife.Finder finder, View view, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (RelativeLayout) DexBridge.generateEmptyObject("Landroid/widget/RelativeLayout;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // An exception from castView propagates without reaching stopMeasure.
        Object result = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    // Finder.castView through SafeDK's SDK gate; yields an empty TextView when the SDK is disabled.
    public static Object safeDkCastTextView(ButterKnife.Finder finder, View view, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    // Finder.findOptionalView through SafeDK's SDK gate; yields an empty View when the SDK is disabled.
    public static Object safeDkFindOptionalView(ButterKnife.Finder finder, Object source, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        // Returns null when source has no view with this id, unlike findRequiredView, which
        // throws.
        Object result = finder.findOptionalView(source, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    // Finder.findRequiredView through SafeDK's SDK gate; yields an empty View when the SDK is disabled.
    public static Object safeDkFindRequiredView(ButterKnife.Finder finder, Object source, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            // With the gate closed no lookup happens, so a missing required id raises nothing
            // here.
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
