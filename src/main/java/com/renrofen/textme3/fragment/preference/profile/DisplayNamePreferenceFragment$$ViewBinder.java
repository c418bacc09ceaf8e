/*
 * Fills the display-name fragment's toolbar and two name fields from an inflated view, and clears
 * them again in unbind. bind looks up each view with findRequiredViewWithSafeDk, then narrows it
 * with the matching cast helper, one field after another. Each helper logs the call and, when
 * DexBridge reports ButterKnife as switched off, returns an object from
 * DexBridge.generateEmptyObject. Otherwise it wraps the real Finder call in SafeDK start and stop
 * timing.
 */
package com.renrofen.textme3.fragment.preference.profile;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.widget.EditTextLayout;

/**
 * T is bounded by the fragment type so bind and unbind can write its package-private view fields
 * directly.
 */
public class DisplayNamePreferenceFragment$$ViewBinder<T extends DisplayNamePreferenceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps: findRequiredView fetches the view by id, with the field
        // description passed for ButterKnife's error message, and castView checks its type before
        // assignment.
        view = (View) findRequiredViewWithSafeDk(finder, source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) castToolbarWithSafeDk(finder, view, R.id.toolbar, "field 'toolbar'");
        view = (View) findRequiredViewWithSafeDk(finder, source, com.renrofen.textme3.R.id.editTextFirstName, "field 'mEditTextFirstName'");
        target.mEditTextFirstName = (EditTextLayout) castEditTextLayoutWithSafeDk(finder, view, com.renrofen.textme3.R.id.editTextFirstName, "field 'mEditTextFirstName'");
        view = (View) findRequiredViewWithSafeDk(finder, source, com.renrofen.textme3.R.id.editTextLastName, "field 'mEditTextLastName'");
        target.mEditTextLastName = (EditTextLayout) castEditTextLayoutWithSafeDk(finder, view, com.renrofen.textme3.R.id.editTextLastName, "field 'mEditTextLastName'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the three fields means the fragment no longer references the views once they are
        // unbound.
        target.toolbar = null;
        target.mEditTextFirstName = null;
        target.mEditTextLastName = null;
    }

    // The calls below go through SafeDK, which can switch the SDK off and times each call

    public static Object castEditTextLayoutWithSafeDk(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // When ButterKnife is off, the cast is skipped and an empty EditTextLayout from DexBridge
        // is returned instead of the given view.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (EditTextLayout) DexBridge.generateEmptyObject("Lcom/renrofen/sdk/widget/EditTextLayout;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // If castView throws, the exception propagates and the stopMeasure call below is not
        // reached.
        Object result = finder.castView(view, id, who);
        stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    public static Object castToolbarWithSafeDk(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // Same gate as the EditTextLayout helper, but the empty object is built as a Toolbar.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    public static Object findRequiredViewWithSafeDk(ButterKnife.Finder finder, Object source, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        // With ButterKnife off, no lookup happens and an empty View is returned, which bind then
        // passes to the cast helper.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.findRequiredView(source, id, who);
        stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }
}
