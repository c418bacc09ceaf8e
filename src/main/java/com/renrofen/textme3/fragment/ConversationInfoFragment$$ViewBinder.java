/*
 * Fills the three view fields of a ConversationInfoFragment from an inflated layout and clears
 * them again. For each field, bind first looks up the view by id through the Finder, then casts it
 * to the field's type. Both steps go through static wrappers that log the call. When DexBridge
 * reports the "butterknife" SDK disabled, the wrappers skip ButterKnife and return
 * DexBridge.generateEmptyObject results; otherwise the delegated call is timed between
 * StartTimeStats.startMeasure and stopMeasure. unbind reverses bind by dropping the references.
 */
package com.renrofen.textme3.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class ConversationInfoFragment$$ViewBinder<T extends ConversationInfoFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps: find the required view for its id in source, then cast that
     * view. The who text names the field and is passed unchanged to the Finder so that any error
     * it raises can say which field failed.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) safedkFindRequiredView(finder, source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) safedkCastRecyclerView(finder, view, R.id.recycler_view, "field 'mRecyclerView'");
        view = (View) safedkFindRequiredView(finder, source, R.id.conversation_type, "field 'mConversationTypeTextView'");
        target.mConversationTypeTextView = (TextView) safedkCastTextView(finder, view, R.id.conversation_type, "field 'mConversationTypeTextView'");
        view = (View) safedkFindRequiredView(finder, source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) safedkCastToolbar(finder, view, R.id.toolbar, "field 'toolbar'");
    }

    /**
     * Sets every field that bind filled back to null, so the fragment must not touch these views
     * again until the next bind.
     */
    @Override public void unbind(T target) {
        target.mRecyclerView = null;
        target.mConversationTypeTextView = null;
        target.toolbar = null;
    }

    /**
     * When the SDK is disabled, the passed view is ignored and the field gets the DexBridge empty
     * TextView object instead. Otherwise the measurement brackets only the finder.castView call.
     */
    public static Object safedkCastTextView(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Same pattern as safedkCastTextView, with an empty Toolbar object as the disabled-case
     * result.
     */
    public static Object safedkCastToolbar(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (Toolbar) DexBridge.generateEmptyObject("Landroid/support/v7/widget/Toolbar;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Same pattern as safedkCastTextView, with an empty RecyclerView object as the disabled-case
     * result.
     */
    public static Object safedkCastRecyclerView(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (RecyclerView) DexBridge.generateEmptyObject("Landroid/support/v7/widget/RecyclerView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * When the SDK is disabled, no lookup happens: an empty View object is returned, and the
     * matching cast wrapper then receives that object rather than a view from source.
     */
    public static Object safedkFindRequiredView(ButterKnife.Finder finder, Object source, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife",
                "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.findRequiredView(source, id, who);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }
}
