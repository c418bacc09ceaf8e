/*
 * Binds the subscription-management view holder. bind looks up the R.id.manage_subscription view
 * once, stores it on the holder as a TextView in manageSubscriptionButton, and sets a click
 * listener on it that calls manageSubscriptionClicked; unbind clears the field. Lookup, cast and
 * listener creation each go through a static wrapper that logs the call and asks SafeDK whether
 * the butterknife SDK is enabled. If it is, the real call is timed between startMeasure and
 * stopMeasure and its result is returned; if not, the ButterKnife call is skipped and the wrapper
 * returns a DexBridge-made object, or null for the listener.
 */
package com.renrofen.textme3.store;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

/**
 * T is bounded by the holder type, so bind can assign manageSubscriptionButton and hand the target
 * to the listener constructor.
 */
public class InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder$$ViewBinder<T extends InAppProductDetailFragment.InAppProductInfoAdapter.InAppProductSubManagementViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One lookup serves both the field and the click listener, which is why the description
        // names both; the Finder puts this text in its error when the view is absent.
        View view = (View) trackedFindRequiredView(finder, source, R.id.manage_subscription, "field 'manageSubscriptionButton' and method 'manageSubscriptionClicked'");
        target.manageSubscriptionButton = (TextView) trackedCastView(finder, view, R.id.manage_subscription, "field 'manageSubscriptionButton'");
        // With the butterknife SDK disabled the listener is null, and setOnClickListener(null)
        // removes any listener rather than adding one, so taps reach no handler.
        view.setOnClickListener(trackedNewClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // This is the only field bound here, so clearing it releases the holder's reference to the
        // button; the click listener stays set on the view itself.
        target.manageSubscriptionButton = null;
    }

    // Finder.castView behind SafeDK's SDK switch and timing
    public static Object trackedCastView(ButterKnife.Finder butterknifeFinder, View view, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // castView is reached only when the SDK is enabled; the timing wraps just that call, and
        // its result is returned as Object for bind to cast.
        if (DexBridge.isSDKEnabled("butterknife")) {
            StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
            Object result = butterknifeFinder.castView(view, i, str);
            StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
            return result;
        }
        // On the disabled path this returns DexBridge's object for the TextView descriptor without
        // touching the view that was passed in.
        return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
    }

    // Finder.findRequiredView behind SafeDK's SDK switch and timing
    public static Object trackedFindRequiredView(ButterKnife.Finder butterknifeFinder, Object obj, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        // On the enabled path findRequiredView searches the source for the id, and that search is
        // timed on its own.
        if (DexBridge.isSDKEnabled("butterknife")) {
            StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
            Object result = butterknifeFinder.findRequiredView(obj, i, str);
            StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
            return result;
        }
        // On the disabled path no search happens, so a missing manage_subscription view raises
        // nothing here, and DexBridge's object for the View descriptor comes back.
        return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }

    // Creates the click listener behind SafeDK's SDK switch and timing; null when disabled
    public static InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder$$ViewBinder$1 trackedNewClickListener(InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder$$ViewBinder inAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder$$ViewBinder, InAppProductDetailFragment.InAppProductInfoAdapter.InAppProductSubManagementViewHolder inAppProductSubManagementViewHolder) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/store/InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/store/InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder$$ViewBinder;Lcom/renrofen/textme3/store/InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder;)V");
        // The check comes first, so a disabled SDK neither starts a measurement nor builds a
        // listener.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lcom/renrofen/textme3/store/InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/store/InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder$$ViewBinder;Lcom/renrofen/textme3/store/InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder;)V");
        // Only the construction of the listener lies between the two measurement calls.
        InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder$$ViewBinder$1 inAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder$$ViewBinder$1 = new InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder$$ViewBinder$1(inAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder$$ViewBinder, inAppProductSubManagementViewHolder);
        StartTimeStats.getInstance().stopMeasure("Lcom/renrofen/textme3/store/InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/store/InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder$$ViewBinder;Lcom/renrofen/textme3/store/InAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder;)V");
        return inAppProductDetailFragment$InAppProductInfoAdapter$InAppProductSubManagementViewHolder$$ViewBinder$1;
    }
}
