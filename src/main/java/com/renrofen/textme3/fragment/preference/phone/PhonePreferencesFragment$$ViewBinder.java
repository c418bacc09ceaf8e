/*
 * Binds the phone preferences fragment's toolbar and recycler view fields to views in the inflated
 * layout, and clears them again. bind looks up each required view with findRequiredViewSafely and
 * then narrows it with a per-type cast helper. Each helper calls the ButterKnife Finder only when
 * DexBridge reports the butterknife SDK enabled, timing that call through the shared
 * StartTimeStats instance. When the SDK is disabled, each helper instead returns
 * DexBridge.generateEmptyObject for the expected type. unbind nulls both fields.
 */
package com.renrofen.textme3.fragment.preference.phone;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class PhonePreferencesFragment$$ViewBinder<T extends PhonePreferencesFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The toolbar id is read from com.facebook.ads.R, the same class used by the fragment's
        // @Bind annotation. The same id and description string go to both the lookup and the cast,
        // so Finder can name the field if either step fails.
        target.toolbar = (Toolbar) castToolbar(finder, (View) findRequiredViewSafely(finder, source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        // The recycler view id comes from the app's own R class. It follows the same
        // lookup-then-cast sequence as the toolbar.
        target.recyclerView = (RecyclerView) castRecyclerView(finder, (View) findRequiredViewSafely(finder, source, com.renrofen.textme3.R.id.recycler_view, "field 'recyclerView'"), com.renrofen.textme3.R.id.recycler_view, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields leaves the fragment with no references to the views it bound.
        target.toolbar = null;
        target.recyclerView = null;
    }
    /**
     * The Logger.d line runs on every call, whether or not the SDK is enabled. When it is
     * disabled, the passed view is ignored and a generated Toolbar-typed object is returned.
     */
    public static Object castToolbar(ButterKnife.Finder finder, View view, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        // stopMeasure is given the same signature string that startMeasure received, so the two
        // calls bracket exactly the Finder call.
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, i, str);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }
    /**
     * This is the lookup half of each binding. It is gated in the same way, so when butterknife is
     * disabled the source is never searched and a generated View is returned.
     */
    public static Object findRequiredViewSafely(ButterKnife.Finder finder, Object obj, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object findRequiredView = finder.findRequiredView(obj, i, str);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return findRequiredView;
    }
    /**
     * This is the same gate-and-measure pattern as castToolbar. Only the empty-object type for the
     * disabled case differs.
     */
    public static Object castRecyclerView(ButterKnife.Finder finder, View view, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (RecyclerView) DexBridge.generateEmptyObject("Landroid/support/v7/widget/RecyclerView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, i, str);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }
}
