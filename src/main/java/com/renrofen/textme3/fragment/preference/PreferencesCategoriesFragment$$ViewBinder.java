/*
 * Binds the fragment's toolbar field to the view with the toolbar id and clears it again on
 * unbind. Both lookup steps go through static wrappers that log the call and ask DexBridge whether
 * the butterknife SDK is enabled. When it is disabled they return a generated empty object;
 * otherwise they time the real Finder call with StartTimeStats and return its result.
 */
package com.renrofen.textme3.fragment.preference;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class PreferencesCategoriesFragment$$ViewBinder<T extends PreferencesCategoriesFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The raw view is looked up first and then handed to castView, which returns it as the
        // field's type. With the SDK disabled, the cast step gets an empty View and itself returns
        // an empty Toolbar instead of calling the Finder.
        view = (View) trackedFindRequiredView(finder, source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) trackedCastView(finder, view, R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        // Clears the field so the target no longer holds the toolbar view once unbinding has run.
        target.toolbar = null;
    }

    // Returns an empty Toolbar while the ButterKnife SDK is disabled
    public static Object trackedCastView(ButterKnife.Finder finder, View view, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
        }
        // The measurement brackets only the Finder call, and start and stop are given the same
        // signature string.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    // Returns an empty View while the ButterKnife SDK is disabled
    public static Object trackedFindRequiredView(ButterKnife.Finder finder, Object source, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        // Same pattern as trackedCastView: only the findRequiredView call is timed, and both
        // measure calls use one signature string.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.findRequiredView(source, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }
}
