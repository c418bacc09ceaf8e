/*
 * Binds the four view fields of SponsoredDataProductsFragment from an inflated layout and clears
 * them again. bind looks up each view by id through findRequiredView, then passes each typed
 * field's view through its matching cast helper before assigning it; emptyView takes the plain
 * View. Every helper takes the same path: it logs the call, and if DexBridge reports the
 * butterknife SDK disabled it returns DexBridge.generateEmptyObject for the type and never calls
 * the finder. Otherwise it times the ButterKnife.Finder call with StartTimeStats and returns that
 * call's result.
 */
package com.renrofen.textme3.fragment.sponsoredData;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

/**
 * T is bounded to SponsoredDataProductsFragment so that bind and unbind can write the fragment's
 * package-private view fields directly.
 */
public class SponsoredDataProductsFragment$$ViewBinder<T extends SponsoredDataProductsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // The single view variable is reused for every lookup, so each find and cast pair must
        // stay adjacent: each cast reads the view found just before it.
        View view;
        view = (View) findRequiredView(finder, source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) castSwipeRefreshLayout(finder, view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        view = (View) findRequiredView(finder, source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) castRecyclerView(finder, view, R.id.recycler_view, "field 'recyclerView'");
        view = (View) findRequiredView(finder, source, R.id.empty, "field 'emptyView'");
        target.emptyView = view;
        // The toolbar id comes from com.facebook.ads.R rather than the app's R, the same id the
        // fragment's @Bind annotation names; the two must match.
        view = (View) findRequiredView(finder, source, com.facebook.ads.R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) castToolbar(finder, view, com.facebook.ads.R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        // Every field that bind sets is nulled here, so a new bound field needs a line in both
        // methods.
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.toolbar = null;
    }

    /**
     * who names the field for the finder's error message. When butterknife is disabled, castView
     * is skipped and the descriptor string chooses the type of object to generate.
     */
    public static Object castToolbar(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // startMeasure and stopMeasure bracket only the finder call, so the log line and the SDK
        // check are not counted in the measured time.
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Same sequence as castToolbar; only the descriptor passed to generateEmptyObject differs.
     */
    public static Object castRecyclerView(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (RecyclerView) DexBridge.generateEmptyObject("Landroid/support/v7/widget/RecyclerView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Same sequence as castToolbar, generating a SwipeRefreshLayout when the SDK is disabled.
     */
    public static Object castSwipeRefreshLayout(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (SwipeRefreshLayout) DexBridge.generateEmptyObject("Landroid/support/v4/widget/SwipeRefreshLayout;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Looks up the view with this id in source, passing who so the finder can report a missing
     * view by field name. When butterknife is disabled, source is never examined and a generated
     * View is returned.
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
