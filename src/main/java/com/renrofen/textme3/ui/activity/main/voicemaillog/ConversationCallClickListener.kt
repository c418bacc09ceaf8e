package com.renrofen.textme3.ui.activity.main.voicemaillog

import android.os.Bundle
import android.view.View
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.events.BundleHolder

/**
 * An [View.OnClickListener] that posts the conversation id with the "auto call" parameter disabled
 */
class ConversationCallClickListener(private val conversation: Conversation) : View.OnClickListener {

    /**
     * Posts the conversation id with auto_call false, so opening the conversation does not start a
     * call.
     */
    override fun onClick(view: View) {

        // Create a Bundle
        val bundle = Bundle()

        bundle.putString("conversation_id", conversation.conversationId)
        bundle.putBoolean("auto_call", false)

        TextMeUp.getEventBus().post(BundleHolder(bundle))
    }
}
