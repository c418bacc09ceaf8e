/*
 * Fills and clears the two image fields of a CarouselViewPagerAdapter. bind looks up each required
 * view by id through safeDkFindRequiredView and hands the result to safeDkCastImageView. Both
 * wrappers ask DexBridge whether the butterknife SDK is enabled and, if so, time the real Finder
 * call with StartTimeStats. unbind nulls the same two fields.
 */
package com.renrofen.textme3.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class CarouselViewPagerAdapter$$ViewBinder<T extends CarouselViewPagerAdapter> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The lookup runs first and its result feeds the cast, and the same id and field text go
        // to both calls so the finder can name the field in an error; layer2 follows the same
        // path.
        target.carouselImageLayer1 = (ImageView) safeDkCastImageView(finder, (View) safeDkFindRequiredView(finder, source, R.id.carousel_image_layer1, "field 'carouselImageLayer1'"), R.id.carousel_image_layer1, "field 'carouselImageLayer1'");
        target.carouselImageLayer2 = (ImageView) safeDkCastImageView(finder, (View) safeDkFindRequiredView(finder, source, R.id.carousel_image_layer2, "field 'carouselImageLayer2'"), R.id.carousel_image_layer2, "field 'carouselImageLayer2'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the adapter's references to the views of the unbound layout.
        target.carouselImageLayer1 = null;
        target.carouselImageLayer2 = null;
    }

    public static Object safeDkCastImageView(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // With the SDK disabled the finder is never called, and the result comes from
        // DexBridge.generateEmptyObject for the ImageView type instead of from the layout.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (ImageView) DexBridge.generateEmptyObject("Landroid/widget/ImageView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        // The measure starts under the "butterknife" key and stops by the call string alone; if
        // castView throws, stopMeasure is not reached.
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    /**
     * Same pattern as safeDkCastImageView but wraps findRequiredView, returning a plain View
     * placeholder when the SDK is disabled.
     */
    public static Object safeDkFindRequiredView(ButterKnife.Finder finder, Object source, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object findRequiredView = finder.findRequiredView(source, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return findRequiredView;
    }
}
