/*
 * Binds a product item view holder's views. bind looks up the title view by the platform's text1
 * id and the call-to-action view by R.id.cta, stores both on the holder as TextViews, and attaches
 * a click listener that calls the holder's ctaClicked; unbind clears both fields. Each ButterKnife
 * step goes through a static wrapper that logs the call and asks SafeDK whether the butterknife
 * SDK is enabled. When it is enabled, the real Finder call runs between startMeasure and
 * stopMeasure; when it is not, the Finder is never called and the wrapper returns a DexBridge-made
 * object, or null for the listener.
 */
package com.renrofen.textme3.store;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder$$ViewBinder<T extends InAppProductDetailFragment.InAppProductInfoAdapter.InAppProductItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The description string only feeds the Finder's error text when the view is missing or of
        // the wrong type.
        target.title = (TextView) trackedCastView(finder, (View) trackedFindRequiredView(finder, source, android.R.id.text1, "field 'title'"), android.R.id.text1, "field 'title'");
        // The cta view is looked up once, and that single result is used for both the field cast
        // and the click listener, which is why the description names both.
        View view = (View) trackedFindRequiredView(finder, source, R.id.cta, "field 'cta' and method 'ctaClicked'");
        target.cta = (TextView) trackedCastView(finder, view, R.id.cta, "field 'cta'");
        // When the butterknife SDK is disabled, trackedNewClickListener returns null, so this call
        // clears any listener on the view instead of setting one.
        view.setOnClickListener(trackedNewClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields drops the holder's references to the row's views, and any later read
        // of title or cta sees null until bind runs again.
        target.title = null;
        target.cta = null;
    }

    // Finder.castView behind SafeDK's SDK switch and timing
    public static Object trackedCastView(ButterKnife.Finder butterknifeFinder, View view, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // castView is reached only when the SDK is enabled, and its result is returned unchanged
        // as Object for bind to cast.
        if (DexBridge.isSDKEnabled("butterknife")) {
            StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
            Object result = butterknifeFinder.castView(view, i, str);
            StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
            return result;
        }
        // On the disabled path castView is skipped, and the object DexBridge builds for the
        // TextView type descriptor is returned.
        return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
    }

    // Finder.findRequiredView behind SafeDK's SDK switch and timing
    public static Object trackedFindRequiredView(ButterKnife.Finder butterknifeFinder, Object obj, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (DexBridge.isSDKEnabled("butterknife")) {
            StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
            Object result = butterknifeFinder.findRequiredView(obj, i, str);
            StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
            return result;
        }
        // On the disabled path no lookup happens, so a missing view raises no error here, and
        // DexBridge's object for the View descriptor comes back.
        return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }

    // Creates the click listener behind SafeDK's SDK switch and timing; null when disabled
    public static InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder$$ViewBinder$1 trackedNewClickListener(InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder$$ViewBinder inAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder$$ViewBinder, InAppProductDetailFragment.InAppProductInfoAdapter.InAppProductItemViewHolder inAppProductItemViewHolder) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/store/InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/store/InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder$$ViewBinder;Lcom/renrofen/textme3/store/InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder;)V");
        // The check comes before startMeasure, so a disabled SDK records no timing and builds no
        // listener.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lcom/renrofen/textme3/store/InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/store/InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder$$ViewBinder;Lcom/renrofen/textme3/store/InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder;)V");
        // Only the construction of the listener lies between the two measurement calls.
        InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder$$ViewBinder$1 inAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder$$ViewBinder$1 = new InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder$$ViewBinder$1(inAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder$$ViewBinder, inAppProductItemViewHolder);
        StartTimeStats.getInstance().stopMeasure("Lcom/renrofen/textme3/store/InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/store/InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder$$ViewBinder;Lcom/renrofen/textme3/store/InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder;)V");
        return inAppProductDetailFragment$InAppProductInfoAdapter$InAppProductItemViewHolder$$ViewBinder$1;
    }
}
