package com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder

import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.conversation.ConversationRef
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.local.events.IdHolder
import com.renrofen.textme3.databinding.ItemInboxLayout2Binding
import com.renrofen.textme3.ui.activity.main.inbox.InboxViewModel
import com.renrofen.textme3.ui.activity.main.inbox.adapter.InboxAdapter2
import com.renrofen.textme3.util.DateUtils2
import com.renrofen.textme3.util.ThemeUtils

/**
 * Conversation row of the paged inbox (InboxAdapter2), bound on item_inbox_layout2. The adapter
 * binds a whole row with bindConversation and refreshes parts of it with the payload binds
 * (read style, section header, title, details).
 */
class ConversationViewHolder(
    val binding: ItemInboxLayout2Binding,
    private val adapter: InboxAdapter2,
    private val vm: InboxViewModel
) : RecyclerView.ViewHolder(binding.root) {

    private var conversation: Conversation? = null

    init {
        // A long press or a tap on the avatar toggles the row's selection in the inbox: the row as
        // shown (its adapter position is unknown until the list's next layout after a change, as
        // when the action mode's end clears the selection).
        binding.globalLayout.setOnLongClickListener {
            TextMeUp.getBus().post(IdHolder(layoutPosition))
            true
        }
        binding.headView.setOnClickListener {
            TextMeUp.getBus().post(IdHolder(layoutPosition))
        }
    }

    fun setClickListener(listener: View.OnClickListener) {
        binding.globalLayout.setOnClickListener(listener)
    }

    fun bindConversation(conversation: Conversation, selected: Boolean, position: Int) {
        this.conversation = conversation
        val phone = conversation.phoneNumber
        binding.muteIcon.visibility = if (conversation.isMuted || (phone != null && phone.isMuted)) View.VISIBLE else View.GONE
        binding.groupIcon.visibility = if (conversation.isGroup) View.VISIBLE else View.GONE
        binding.blockIcon.visibility = if (conversation.isBlocked) View.VISIBLE else View.GONE
        binding.messageDraftIcon.visibility = if (vm.isDraftAvailable(conversation.conversationId)) View.VISIBLE else View.GONE
        if (binding.messageDraftIcon.visibility == View.VISIBLE) {
            binding.messageDraftIcon.setImageDrawable(vm.getDraftIcon(conversation.conversationId))
        }

        val contact = conversation.getLastSender(itemView.context)
        if (contact != null) {
            binding.headView.setBorderColorResource(conversation.colorSet.primaryColorId)
        }
        binding.headView.setSelectedCheckMarkVisible(selected)

        bindSectionHeader(conversation, position)
        updateTitle(conversation)
        bindConversationDetails(conversation, true)

        // The options sheet opens only while nothing is selected.
        binding.overflowMenuButton.setOnClickListener {
            if (!adapter.isSelectionMode()) {
                TextMeUp.getBus().post(ConversationRef(conversation))
            }
        }
    }

    /**
     * The message line, date and read style; with refresh the last message is reloaded first.
     */
    fun bindConversationDetails(conversation: Conversation, refresh: Boolean) {
        val lastMessage: Message? = if (refresh) conversation.lastMessageOrRefresh else conversation.lastMessage
        if (lastMessage == null) {
            binding.messageContent.text = ""
            binding.date.text = ""
            binding.messageAttachmentIcon.visibility = View.GONE
            clearUnreadStyle()
            return
        }
        val hasAttachment = lastMessage.attachments != null && lastMessage.attachments.isNotEmpty()
        binding.messageAttachmentIcon.visibility = if (hasAttachment) View.VISIBLE else View.GONE
        binding.messageContent.text = lastMessage.body
        binding.date.text = if (lastMessage.date != null) {
            DateUtils2.formatMessageDate(itemView.resources, lastMessage.date)
        } else ""
        if (lastMessage.status != null && lastMessage.status < Message.MessageStatus.READ.ordinal) {
            setUnreadStyle()
        } else {
            clearUnreadStyle()
        }
    }

    /**
     * The date (or "pinned") header above the row, shown on the first row and where the section
     * changes (the adapter marks those conversations with isHeaderVisible).
     */
    fun bindSectionHeader(conversation: Conversation, position: Int) {
        val lastMessage = conversation.lastMessage
        if (lastMessage == null || (position > 1 && !conversation.isHeaderVisible)) {
            binding.sectionTitleTextView.visibility = View.GONE
            return
        }
        binding.sectionTitleTextView.visibility = View.VISIBLE
        binding.sectionTitleTextView.text = if (conversation.isPinned) {
            itemView.context.getString(R.string.pinned)
        } else {
            DateUtils2.getSectionTitle(itemView.resources, lastMessage.date)
        }
    }

    fun updateTitle(conversation: Conversation) {
        binding.conversationTitle.text = conversation.getTitle(itemView.context)
    }

    fun isHeaderVisible(): Boolean {
        return binding.sectionTitleTextView.visibility == View.VISIBLE
    }

    private fun setUnreadStyle() {
        val context = itemView.context
        binding.conversationTitle.setTypeface(null, Typeface.BOLD)
        binding.conversationTitle.setTextColor(context.resources.getColor(
            if (ThemeUtils.INSTANCE.isDarkTheme(context)) R.color.inboxUnreadColor else R.color.black_87))
        binding.messageContent.setTypeface(null, Typeface.BOLD)
        binding.unreadMarker.visibility = View.VISIBLE
    }

    fun clearUnreadStyle() {
        val context = itemView.context
        binding.conversationTitle.setTypeface(null, Typeface.NORMAL)
        binding.conversationTitle.setTextColor(context.resources.getColor(
            if (ThemeUtils.INSTANCE.isDarkTheme(context)) R.color.inboxReadColor else R.color.black_54))
        binding.messageContent.setTypeface(null, Typeface.NORMAL)
        binding.unreadMarker.visibility = View.GONE
    }

    fun unbind() {
        conversation = null
        binding.globalLayout.setOnClickListener(null)
        binding.overflowMenuButton.setOnClickListener(null)
    }
}
