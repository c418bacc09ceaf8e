/*
 * Assigns the toolbar and recycler view fields of a SignaturePreferencesFragment and clears them
 * on unbind. Both views are found as required views and then cast to their types. All Finder calls
 * go through static wrappers that log the call, check through DexBridge whether ButterKnife is
 * enabled, and either return an empty object of the expected type or time the real call with
 * StartTimeStats.
 */
package com.renrofen.textme3.fragment.preference.signature;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class SignaturePreferencesFragment$$ViewBinder<T extends SignaturePreferencesFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The toolbar id comes from the imported com.facebook.ads.R, while the recycler view uses
        // the fully qualified app R; with ButterKnife enabled, a layout missing either id makes
        // bind throw, naming the field.
        view = (View) findRequiredView(finder, source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) castToolbar(finder, view, R.id.toolbar, "field 'toolbar'");
        view = (View) findRequiredView(finder, source, com.renrofen.textme3.R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) castRecyclerView(finder, view, com.renrofen.textme3.R.id.recycler_view, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields drops the references to the inflated views; the fragment must not
        // use them until the next bind.
        target.toolbar = null;
        target.recyclerView = null;
    }

    // SafeDK wrappers: when ButterKnife is disabled an empty object of the expected type is returned
    public static Object castToolbar(ButterKnife.Finder finder, View view, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // In the disabled branch the view and id arguments are ignored and nothing is timed.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object o = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return o;
    }

    public static Object castRecyclerView(ButterKnife.Finder finder, View view, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // Identical flow to castToolbar; only the fallback type differs.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (RecyclerView) DexBridge.generateEmptyObject("Landroid/support/v7/widget/RecyclerView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object o = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return o;
    }

    public static Object findRequiredView(ButterKnife.Finder finder, Object source, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        // Each lookup is timed on its own; stopMeasure runs only if the Finder call returns, not
        // when it throws for a missing view.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object o = finder.findRequiredView(source, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return o;
    }
}
