/*
 * Binds the four view fields of a phone preference row holder: title, subtitle, enableSwitch, and
 * the root layout stored in view. Each field is resolved in two steps, a required-view lookup
 * followed by a typed cast. Both steps pass through static helpers that call the ButterKnife
 * Finder only when DexBridge reports the butterknife SDK enabled. Otherwise the helpers return
 * DexBridge.generateEmptyObject for the expected type, and each Finder call is bracketed by
 * StartTimeStats start and stop measurements. unbind nulls all four fields.
 */
package com.renrofen.textme3.fragment.preference.phone;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class PhonePreferencesFragment$PhonePreferenceAdapter$PhonePrefViewHolder$$ViewBinder<T extends PhonePreferencesFragment.PhonePreferenceAdapter.PhonePrefViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredViewSafely returns an Object that is cast to View for the cast helper. The
        // helper's Object result is then cast to the field's declared type. A mismatch between the
        // generated object and that type would surface here as a ClassCastException.
        target.title = (TextView) castTextView(finder, (View) findRequiredViewSafely(finder, source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        // title and subtitle share castTextView, since both are declared as TextView.
        target.subtitle = (TextView) castTextView(finder, (View) findRequiredViewSafely(finder, source, R.id.subtitle, "field 'subtitle'"), R.id.subtitle, "field 'subtitle'");
        target.enableSwitch = (SwitchCompat) castSwitchCompat(finder, (View) findRequiredViewSafely(finder, source, R.id.enableSwitch, "field 'enableSwitch'"), R.id.enableSwitch, "field 'enableSwitch'");
        // The field is named view but bound to R.id.root, and the description string names the
        // field rather than the id. The adapter attaches the ringtone row's click listener to this
        // layout.
        target.view = (RelativeLayout) castRelativeLayout(finder, (View) findRequiredViewSafely(finder, source, R.id.root, "field 'view'"), R.id.root, "field 'view'");
    }

    @Override
    public void unbind(T target) {
        // All four fields are cleared, so a holder kept after unbinding has no view references.
        target.title = null;
        target.subtitle = null;
        target.enableSwitch = null;
        target.view = null;
    }
    /**
     * This helper is shared by title and subtitle. When the SDK is enabled it returns
     * Finder.castView's result unchanged. When it is disabled it returns a generated
     * TextView-typed object and ignores the given view.
     */
    public static Object castTextView(ButterKnife.Finder finder, View view, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, i, str);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }
    /**
     * Each call logs before the gate. When the SDK is disabled, source is never searched and a
     * generated View stands in for the result.
     */
    public static Object findRequiredViewSafely(ButterKnife.Finder finder, Object obj, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object findRequiredView = finder.findRequiredView(obj, i, str);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return findRequiredView;
    }
    /**
     * This helper serves only the enableSwitch field, following the same gate-and-measure
     * sequence.
     */
    public static Object castSwitchCompat(ButterKnife.Finder finder, View view, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (SwitchCompat) DexBridge.generateEmptyObject("Landroid/support/v7/widget/SwitchCompat;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, i, str);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }
    /**
     * This helper serves only the root layout bound to the view field.
     */
    public static Object castRelativeLayout(ButterKnife.Finder finder, View view, int i, String str) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (RelativeLayout) DexBridge.generateEmptyObject("Landroid/widget/RelativeLayout;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, i, str);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }
}
