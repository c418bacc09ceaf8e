/*
 * Binds and clears the four views of a ConversationInfoOptionViewHolder: an icon image, name and
 * detail texts, and a switch. For each field, bind looks the view up by id with
 * safeDkFindRequiredView and casts it with the wrapper that matches the field's type. Every
 * wrapper logs the call and checks DexBridge for the butterknife SDK. It then either times the
 * real Finder call with StartTimeStats or returns a generated empty object of that type. unbind
 * nulls the same four fields.
 */
package com.renrofen.textme3.adapter.conversationInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class ConversationInfoOptionViewHolder$$ViewBinder<T extends ConversationInfoOptionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Fields are bound in this order, so an exception from any lookup or cast leaves the
        // fields after it unset.
        target.icon = (ImageView) safeDkCastImageView(finder, (View) safeDkFindRequiredView(finder, source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
        target.optionName = (TextView) safeDkCastTextView(finder, (View) safeDkFindRequiredView(finder, source, R.id.option_name, "field 'optionName'"), R.id.option_name, "field 'optionName'");
        target.optionDetail = (TextView) safeDkCastTextView(finder, (View) safeDkFindRequiredView(finder, source, R.id.option_detail, "field 'optionDetail'"), R.id.option_detail, "field 'optionDetail'");
        // The switch has its own cast wrapper, so the placeholder for a disabled SDK is a Switch
        // and matches the field's type.
        target.optionSwitch = (Switch) safeDkCastSwitch(finder, (View) safeDkFindRequiredView(finder, source, R.id.option_switch, "field 'optionSwitch'"), R.id.option_switch, "field 'optionSwitch'");
    }

    @Override
    public void unbind(T target) {
        // All four fields are cleared together, mirroring the four assignments in bind.
        target.icon = null;
        target.optionName = null;
        target.optionDetail = null;
        target.optionSwitch = null;
    }

    public static Object safeDkCastSwitch(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // The three cast wrappers differ only in the type of this placeholder, and their timed
        // path calls the same Finder.castView.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (Switch) DexBridge.generateEmptyObject("Landroid/widget/Switch;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        // The call string passed to startMeasure is passed again to stopMeasure, which takes it
        // without the "butterknife" key.
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    public static Object safeDkCastTextView(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // In this case the layout's view is never read, and the field gets DexBridge's generated
        // TextView instead.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    public static Object safeDkCastImageView(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (ImageView) DexBridge.generateEmptyObject("Landroid/widget/ImageView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    /**
     * Shared by all four fields. With the SDK disabled it returns a placeholder View, and the cast
     * wrapper then discards it because it also sees the SDK disabled and returns its own
     * placeholder.
     */
    public static Object safeDkFindRequiredView(ButterKnife.Finder finder, Object source, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        // If the finder throws, stopMeasure below is skipped and the exception propagates to bind.
        Object findRequiredView = finder.findRequiredView(source, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return findRequiredView;
    }
}
