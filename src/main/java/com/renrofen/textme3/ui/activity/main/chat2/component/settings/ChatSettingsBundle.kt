/*
 * Carries a conversation's settings data (its id, optional entity, colour, background flag, and
 * message and call lists) as one Parcelable value, so it can be passed between Android components.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.settings

import android.os.Parcelable
import com.renrofen.textme3.data.local.entity.Call
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.Message
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatSettingsBundle(var conversationId: String?, var conversation: Conversation? = null, var conversationColor: String? = null,
                              var isBackgroundColorEnabled: Boolean = false,
                              var messages: List<Message>? = null,
                              var calls: List<Call>? = null): Parcelable
