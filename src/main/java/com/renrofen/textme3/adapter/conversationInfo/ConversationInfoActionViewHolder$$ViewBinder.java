/*
 * Binds and clears the single actionName text field of a ConversationInfoActionViewHolder. bind
 * finds the required view by id and casts it to TextView through two static wrappers. The wrappers
 * call the ButterKnife Finder only when DexBridge reports the butterknife SDK as enabled, timing
 * each call with StartTimeStats. Otherwise they return a generated empty object of the expected
 * type.
 */
package com.renrofen.textme3.adapter.conversationInfo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class ConversationInfoActionViewHolder$$ViewBinder<T extends ConversationInfoActionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The lookup runs first and its result feeds the cast, with the same id and field text
        // passed to both.
        target.actionName = (TextView) safeDkCastTextView(finder, (View) safeDkFindRequiredView(finder, source, R.id.action_name, "field 'actionName'"), R.id.action_name, "field 'actionName'");
    }

    @Override
    public void unbind(T target) {
        // unbind only nulls the field and leaves the views themselves unchanged.
        target.actionName = null;
    }

    public static Object safeDkCastTextView(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // With the SDK disabled no lookup or cast happens, so the field gets DexBridge's generated
        // TextView rather than the layout's action_name view.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    public static Object safeDkFindRequiredView(ButterKnife.Finder finder, Object source, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        // If findRequiredView throws, the measurement started here is never stopped and the
        // exception reaches bind.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object findRequiredView = finder.findRequiredView(source, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return findRequiredView;
    }
}
