/*
 * Fills the four view fields of a PromoBannerView from its inflated layout and clears them again
 * on unbind. bind looks up each view by id through findView, narrows it to the field's widget type
 * through the matching cast helper, and stores it on the target, while unbind sets the same four
 * fields to null. Every helper first logs the call and checks whether the butterknife SDK is
 * enabled; if it is not, the helper returns an empty object of the expected type instead of
 * calling the Finder. When it is enabled, the Finder call is wrapped in a startMeasure/stopMeasure
 * pair on the shared StartTimeStats instance.
 */
package com.renrofen.textme3.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class PromoBannerView$$ViewBinder<T extends com.renrofen.textme3.store.PromoBannerView> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps in a fixed pair: findView fetches the view for the id, then the
     * cast helper narrows that same view. The description string, such as "field
     * 'promoTitleTextView'", is handed to both Finder calls to identify the field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view is reused for every pair, so each cast must take the view returned by the
        // findView call just before it.
        view = (View) findView(finder, source, R.id.promo_banner_container, "field 'promoBannerContainer'");
        target.promoBannerContainer = (RelativeLayout) castRelativeLayout(finder, view, R.id.promo_banner_container, "field 'promoBannerContainer'");
        view = (View) findView(finder, source, R.id.promo_title_textview, "field 'promoTitleTextView'");
        target.promoTitleTextView = (TextView) castTextView(finder, view, R.id.promo_title_textview, "field 'promoTitleTextView'");
        view = (View) findView(finder, source, R.id.promo_duration_textview, "field 'promoDurationTextView'");
        target.promoDurationTextView = (TextView) castTextView(finder, view, R.id.promo_duration_textview, "field 'promoDurationTextView'");
        view = (View) findView(finder, source, R.id.promo_badge_imageview, "field 'promoBadgeImageView'");
        target.promoBadgeImageView = (ImageView) castImageView(finder, view, R.id.promo_badge_imageview, "field 'promoBadgeImageView'");
    }

    /**
     * Clears exactly the four fields that bind assigns, so a bound field added to one method must
     * also be added to the other.
     */
    @Override public void unbind(T target) {
        target.promoBannerContainer = null;
        target.promoTitleTextView = null;
        target.promoDurationTextView = null;
        target.promoBadgeImageView = null;
    }

    // SafeDK-instrumented Finder.castView; returns an empty RelativeLayout when the SDK is disabled.
    public static Object castRelativeLayout(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // When the SDK is disabled, finder, view and id are all ignored, and the field receives an
        // empty RelativeLayout that did not come from the layout.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (RelativeLayout) DexBridge.generateEmptyObject("Landroid/widget/RelativeLayout;");
        }
        // Timing starts only after the enabled check, so a disabled call is logged but not
        // measured.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        // stopMeasure takes only the method signature, without the "butterknife" key that
        // startMeasure received.
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    // SafeDK-instrumented Finder.castView; returns an empty TextView when the SDK is disabled.
    public static Object castTextView(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // Same gate as the other helpers: when disabled, an empty TextView stands in for the view
        // from the layout.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // castView narrows the found view to the field's type, and the id and description are
        // passed along so a wrong type can be reported for this field.
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    // SafeDK-instrumented Finder.castView; returns an empty ImageView when the SDK is disabled.
    public static Object castImageView(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // When disabled, an empty ImageView is returned for the badge field whatever view was
        // passed in.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (ImageView) DexBridge.generateEmptyObject("Landroid/widget/ImageView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    // SafeDK-instrumented Finder.findRequiredView; returns an empty View when the SDK is disabled.
    public static Object findView(ButterKnife.Finder finder, Object source, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        // When disabled, source and id are ignored, so bind receives an empty View rather than the
        // layout's child, and each cast helper then also returns its own empty widget.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        // findRequiredView fails on a missing id rather than returning null, which is why bind
        // does no null checks of its own.
        Object result = finder.findRequiredView(source, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }
}
