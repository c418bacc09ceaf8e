/*
 * Fills the view fields of a SignaturePreferenceViewHolder from a row layout and clears them
 * again, routing every ButterKnife lookup and cast through a local static wrapper. bind looks up
 * each id with findRequiredView or findOptionalView, narrows the result with the matching cast
 * helper, and stores it on the target; separator is stored without a cast. Each wrapper logs the
 * call and checks through DexBridge whether ButterKnife is enabled. If it is, the wrapper times
 * the real Finder call between startMeasure and stopMeasure. unbind only nulls the fields that
 * bind set, so it is meant to follow bind on the same target.
 */
package com.renrofen.textme3.fragment.preference.signature;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class SignaturePreferenceViewHolder$$ViewBinder<T extends SignaturePreferenceViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // title, enableSwitch and root are required lookups: with ButterKnife enabled,
        // findRequiredView throws when the id is absent and uses the description string in its
        // message.
        view = (View) findRequiredView(finder, source, R.id.title, "field 'title'");
        target.title = (TextView) castTextView(finder, view, R.id.title, "field 'title'");
        // subtitle is optional and passes a null description, so a row layout without it leaves
        // subtitle null instead of failing; with ButterKnife disabled, the wrapper hands back an
        // empty View instead.
        view = (View) findOptionalView(finder, source, R.id.subtitle, null);
        target.subtitle = (TextView) castTextView(finder, view, R.id.subtitle, "field 'subtitle'");
        view = (View) findRequiredView(finder, source, R.id.enableSwitch, "field 'enableSwitch'");
        target.enableSwitch = (SwitchCompat) castSwitchCompat(finder, view, R.id.enableSwitch, "field 'enableSwitch'");
        view = (View) findRequiredView(finder, source, R.id.root, "field 'view'");
        target.view = (RelativeLayout) castRelativeLayout(finder, view, R.id.root, "field 'view'");
        // separator is optional and kept as a plain View, so no cast helper is needed; its id
        // comes from a different R class than the other ids.
        view = (View) findOptionalView(finder, source, com.renrofen.freetone.R.id.separator, null);
        target.separator = view;
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the holder's references to the row's views; the fields
        // must not be used again until bind runs once more.
        target.title = null;
        target.subtitle = null;
        target.enableSwitch = null;
        target.view = null;
        target.separator = null;
    }

    // SafeDK wrappers: when ButterKnife is disabled an empty object of the expected type is returned
    public static Object castSwitchCompat(ButterKnife.Finder finder, View view, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // In the disabled branch the Finder is never called, the view and id arguments are
        // ignored, and no timing is recorded.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (SwitchCompat) DexBridge.generateEmptyObject("Landroid/support/v7/widget/SwitchCompat;");
        }
        // One StartTimeStats instance brackets the call; stopMeasure is reached only when castView
        // returns normally, not when it throws on a wrong view type.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object o = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return o;
    }

    public static Object castRelativeLayout(ButterKnife.Finder finder, View view, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // Same flow as castSwitchCompat; only the fallback type differs, matching the
        // RelativeLayout cast applied to the root binding.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (RelativeLayout) DexBridge.generateEmptyObject("Landroid/widget/RelativeLayout;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object o = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return o;
    }

    public static Object castTextView(ButterKnife.Finder finder, View view, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // Shared by the title and subtitle bindings, so both receive empty TextView objects when
        // ButterKnife is disabled.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object o = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return o;
    }

    public static Object findOptionalView(ButterKnife.Finder finder, Object source, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        // When disabled, this returns a non-null empty View, so an optional field that would be
        // null with ButterKnife enabled is filled instead.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object o = finder.findOptionalView(source, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return o;
    }

    public static Object findRequiredView(ButterKnife.Finder finder, Object source, int id, String description) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        // In the disabled branch every id yields an empty View, so no missing-view error can
        // arise; when enabled, the Finder call may throw for an absent id.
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
