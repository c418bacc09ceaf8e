/*
 * Holds a conversation-info title row and binds its title field in the constructor. The binding
 * goes through a wrapper that skips it entirely when DexBridge reports the "butterknife" SDK
 * disabled, and in that case title stays null.
 */
package com.renrofen.textme3.adapter.conversationInfo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;
import com.renrofen.textme3.database.gen.Conversation;

public class ConversationInfoTitleViewHolder extends ConversationInfoBaseViewHolder {

    @Bind(R.id.title)
    TextView title;

    public ConversationInfoTitleViewHolder(Context context, Conversation conversation, View view) {
        super(context, conversation, view);
        // The same view passed to the base class is the root searched for R.id.title.
        safedk_ButterKnife_bind_f1b8907af1ab2277e7f207920708f5ac(this, view);
    }

    // SafeDK wrapper: skips the bind when the SDK is disabled, otherwise measures the call
public static void safedk_ButterKnife_bind_f1b8907af1ab2277e7f207920708f5ac(java.lang.Object target, android.view.View source) {
// Returns before binding when disabled, leaving every @Bind field null; unlike the cast wrappers,
// it produces no placeholder.
Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");if(!DexBridge.isSDKEnabled("butterknife"))return;
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    // ButterKnife finds the ViewBinder for target's class and runs its bind against source.
    ButterKnife.bind(target, source);
    instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
}
}
