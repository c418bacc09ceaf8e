/*
 * Binds and releases the four view fields of BaseMonetizationFragment for ButterKnife. For each
 * field, bind first looks the view up by resource id through safedkFindRequiredView, then casts it
 * to the field's type through the matching safedkCast helper. The field description string travels
 * with both calls so the finder can name the field in its messages. Each helper follows one
 * pattern: log the call, skip the library when DexBridge reports the butterknife SDK disabled, and
 * otherwise time the finder call with StartTimeStats. unbind clears the same four fields.
 */
package com.renrofen.textme3.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

/**
 * The bound type is BaseMonetizationFragment or any subclass, and the binder writes its fields
 * directly, so those fields must stay non-private.
 */
public class BaseMonetizationFragment$$ViewBinder<T extends BaseMonetizationFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each field goes through find and then cast with the same id and description; source is the
     * root view that ButterKnife passes in, here the inflated fragment layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = (RecyclerView) safedkCastRecyclerView(finder, (View) safedkFindRequiredView(finder, source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.progressBar = (ProgressBar) safedkCastProgressBar(finder, (View) safedkFindRequiredView(finder, source, R.id.progress, "field 'progressBar'"), R.id.progress, "field 'progressBar'");
        target.mBalanceBanner = (BalanceBannerView) safedkCastBalanceBanner(finder, (View) safedkFindRequiredView(finder, source, R.id.balance_banner, "field 'mBalanceBanner'"), R.id.balance_banner, "field 'mBalanceBanner'");
        target.mPromoBanner = (PromoBannerView) safedkCastPromoBanner(finder, (View) safedkFindRequiredView(finder, source, R.id.promo_banner, "field 'mPromoBanner'"), R.id.promo_banner, "field 'mPromoBanner'");
    }

    /**
     * Drops every reference set in bind so the fragment keeps no views after unbinding; a field
     * added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.progressBar = null;
        target.mBalanceBanner = null;
        target.mPromoBanner = null;
    }
    public static Object safedkCastProgressBar(ButterKnife.Finder finder, View view, int id, String fieldName) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // With the SDK reported disabled, the result is whatever DexBridge.generateEmptyObject
        // builds for the ProgressBar descriptor; the finder is never called and no timing is
        // recorded.
        if (!DexBridge.isSDKEnabled("butterknife")) return (ProgressBar)DexBridge.generateEmptyObject("Landroid/widget/ProgressBar;");
        // Start and stop are paired by the same signature string, so the stop call below must
        // repeat it exactly.
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, fieldName);
StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }
    /**
     * Same pattern as the ProgressBar helper, with the BalanceBannerView descriptor used when the
     * SDK is disabled.
     */
    public static Object safedkCastBalanceBanner(ButterKnife.Finder finder, View view, int id, String fieldName) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (BalanceBannerView)DexBridge.generateEmptyObject("Lcom/renrofen/textme3/store/BalanceBannerView;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, fieldName);
StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }
    /**
     * Same pattern again, with the PromoBannerView descriptor used when the SDK is disabled.
     */
    public static Object safedkCastPromoBanner(ButterKnife.Finder finder, View view, int id, String fieldName) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (PromoBannerView)DexBridge.generateEmptyObject("Lcom/renrofen/textme3/store/PromoBannerView;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, fieldName);
StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }
    /**
     * Same pattern again, with the support RecyclerView descriptor used when the SDK is disabled.
     */
    public static Object safedkCastRecyclerView(ButterKnife.Finder finder, View view, int id, String fieldName) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (RecyclerView)DexBridge.generateEmptyObject("Landroid/support/v7/widget/RecyclerView;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, fieldName);
StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }
    /**
     * Each field in bind goes through this lookup first. When the SDK is disabled it returns the
     * generated View object instead of searching source, and that object is then handed to the
     * cast helper.
     */
    public static Object safedkFindRequiredView(ButterKnife.Finder finder, Object source, int id, String fieldName) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (View)DexBridge.generateEmptyObject("Landroid/view/View;");
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.findRequiredView(source, id, fieldName);
StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }
}
