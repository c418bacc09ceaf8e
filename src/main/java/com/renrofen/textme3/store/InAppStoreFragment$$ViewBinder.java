/*
 * Extends the base store fragment's binder so that it also binds the toolbar. bind lets the parent
 * binder fill its fields first, then finds the R.id.toolbar view and casts it into target.toolbar;
 * unbind clears the parent's fields and then the toolbar. The two static wrappers log each Finder
 * call and run it, timed, only when SafeDK reports the butterknife SDK as enabled; otherwise they
 * return a DexBridge-made object.
 */
package com.renrofen.textme3.store;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class InAppStoreFragment$$ViewBinder<T extends InAppStoreFragment> extends AbstractInAppStoreFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        // The id comes from the imported com.facebook.ads R class, the same one used by the
        // fragment's @Bind annotation, so both refer to the same value.
        target.toolbar = (Toolbar) trackedCastView(finder, (View) trackedFindRequiredView(finder, source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.toolbar = null;
    }

    // Finder.castView behind SafeDK's SDK switch and timing
    public static Object trackedCastView(ButterKnife.Finder butterknifeFinder, View view, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (DexBridge.isSDKEnabled("butterknife")) {
            StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
            Object result = butterknifeFinder.castView(view, i, str);
            StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
            return result;
        }
        // On the disabled path castView is skipped and DexBridge's object for the Toolbar
        // descriptor is returned, which matches the Toolbar cast in bind.
        return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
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
        // On the disabled path the toolbar is never searched for, so no missing-view error can
        // arise here.
        return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
    }
}
