/*
 * Renders one inbox conversation row in a RecyclerView from an InboxItem, with InboxViewModel
 * supplying drafts, dates, Giphy previews and image, sticker, video and avatar LiveData. bindItem
 * is the single entry point: it stores the item, detaches every LiveData observer left from the
 * previous bind, then calls setupUI. setupUI sets the icons, then the section header, then the
 * content (title, message, contact avatar, read or unread style, then call, attachment or plain
 * body), and applies search highlighting last. Observers attached through observeWhileBound stay
 * active until the next bindItem on this holder, because they are registered with observeForever
 * and have no lifecycle owner.
 */
package com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder

import android.graphics.Typeface
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.renrofen.freetone.R
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Call
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.databinding.ItemInboxLayoutBinding
import com.renrofen.textme3.ui.activity.main.chat.ChatViewModel
import com.renrofen.textme3.ui.activity.main.inbox.InboxViewModel
import com.renrofen.textme3.ui.activity.main.inbox.adapter.InboxItem
import com.renrofen.textme3.util.ui.highlightQuery

import com.renrofen.textme3.util.color.ColorUtils as ColorUtil
import com.renrofen.textme3.util.ThemeUtils
import timeformat.formatSectionDate

import timber.log.Timber

class InboxItemViewHolder(val binding: ItemInboxLayoutBinding, val vm: InboxViewModel) : RecyclerView.ViewHolder(binding.root) {

    private var isSelected = false
    /**
     * Assigned only in bindItem; every setter below reads it, so calling any of them before the
     * first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var item: InboxItem
    /**
     * Holds one removal lambda per observer registered through observeWhileBound; bindItem runs
     * them all and then clears the list.
     */
    private val observations = mutableListOf<() -> Unit>()

    /**
     * observeForever keeps the observer until it is removed by hand, so the removal is queued
     * here; without it, an observer from an earlier item would keep writing into this reused row's
     * views.
     */
    private fun <T> observeWhileBound(liveData: LiveData<T>, observer: Observer<in T>) {
        liveData.observeForever(observer)
        observations.add { liveData.removeObserver(observer) }
    }

    companion object {
        const val TAG = "InboxItemViewHolder"
    }

    init {
        // A tap on the avatar is turned into a long click, so it runs whatever listener
        // setOnLongPressListener installed on headView.
        binding.headView.setOnClickListener {
            binding.headView.performLongClick()
        }
    }

    private fun onOverflowMenuClick() {
        Timber.d("onOverflowMenuClick")
        vm.openInboxItemOptionsMenu(item)
    }

    /**
     * The first matching type wins, so the order of checks matters: a GIF that is also a URL takes
     * the Giphy path, while a URL that is not a GIF falls through to the isUrl branch and shows
     * its name as text. A null attachment changes nothing.
     */
    private fun setAttachment(attachment: Attachment?) {
        Timber.d("setAttachment: $attachment")

        attachment?.let { attachment ->
            if (attachment.isGif() && attachment.isUrl()) {
                binding.messageAttachmentIcon.visibility = View.VISIBLE

                // The Giphy id is taken from the attachment name, and the preview URL arrives
                // later through the listener callback.
                val gifId = vm.extractGiphyId(attachment.name)
                vm.getGiphyPreview(gifId, object : ChatViewModel.GiphyUrlListener {
                    override fun onReady(url: String) {
                        // The same placeholder drawable is shown while loading and again if the
                        // load fails.
                        Glide.with(binding.messageAttachmentIcon.context)
                                .asGif()
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.drawable.ic_gif_placeholder_black_24dp)
                                .error(R.drawable.ic_gif_placeholder_black_24dp)
                                .into(binding.messageAttachmentIcon)
                    }
                })
            } else if (attachment.isSticker()) {
                // A static preview drawable is set first, and the observed LiveData can replace it
                // once its data arrives; the image and video branches below work the same way.
                setAttachmentPreview(attachment)
                observeWhileBound(vm.getStickerLiveData(attachment), vm.getStickerObserver(binding.messageAttachmentIcon))
            } else if (attachment.isImage()) {
                setAttachmentPreview(attachment)
                observeWhileBound(vm.getImageLiveData(attachment), vm.getImageObserver(binding.messageAttachmentIcon))
            } else if (attachment.isVideo()) {
                setAttachmentPreview(attachment)
                observeWhileBound(vm.getVideoAttachmentLiveData(binding.root.context, attachment), vm.getVideoObserver(binding.messageAttachmentIcon))
            } else if (attachment.isUrl()) {
                binding.messageContent.visibility = View.VISIBLE
                binding.messageContent.text = attachment.name
            } else if (attachment.isSound()) {
                binding.messageContent.visibility = View.VISIBLE
                binding.messageContent.text = binding.root.context.getString(R.string.voice_message)
            } else if (attachment.isVoicemail()) {
                binding.messageContent.visibility = View.VISIBLE
                binding.messageContent.text = binding.root.context.getString(R.string.voicemail)
            }
        }
    }

    /**
     * A previewDrawableResourceId of -1 means there is no preview, so the icon is hidden; a null
     * attachment returns without touching visibility.
     */
    private fun setAttachmentPreview(attachment: Attachment?) {
        if (attachment == null) return
        val res = attachment.previewDrawableResourceId
        if (res != -1) {
            binding.messageAttachmentIcon.setImageResource(res)
            binding.messageAttachmentIcon.visibility = View.VISIBLE
        } else {
            binding.messageAttachmentIcon.visibility = View.GONE
        }
    }


    private fun setBlockIcon() {
        Timber.d("setBlockIcon")
        // The icon shows only for a blocked item that is not marked definitelyNotASpam; every
        // other case hides it.
        binding.blockIcon.visibility = if (item.isBlocked()) {
            if (item.definitelyNotASpam) View.GONE else View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Picks the label and icon from the call direction; voicemail calls share the missed-call
     * label. For any non-null call the icon is made visible, and a null call leaves the views
     * unchanged.
     */
    private fun setCall(call: Call?) {
        Timber.d("setCall: $call")

        call?.let {
            if(call.isInbound()) {
                binding.messageContent.text = binding.root.context.getString(R.string.inbound_call)
                binding.messageAttachmentIcon.setImageResource(R.drawable.ic_inbound_call)
            } else if (call.isOutbound()) {
                binding.messageContent.text = binding.root.context.getString(R.string.outbound_call)
                binding.messageAttachmentIcon.setImageResource(R.drawable.ic_outbound_call)
            } else if (call.isMissed() || call.isVoicemail()) {
                binding.messageContent.text = binding.root.context.getString(R.string.missed_call)
                binding.messageAttachmentIcon.setImageResource(R.drawable.ic_missed_call)
            }

            binding.messageAttachmentIcon.visibility = View.VISIBLE
        }
    }

    private fun setContact(contact: Contact?) {
        Timber.d("setContact: $contact")
        // Name and border are set first, so every branch below keeps them, including the fallback
        // that later replaces the name.
        binding.headView.apply {
            setName(item.displayName)
            setBorderColorResource(item.colorRes)
        }

        // Priority order is blocked, then spam, then maybe-spam, then a known contact, then the
        // current user's name; only the known-contact branch subscribes to avatar updates.
        if (item.isBlocked()) {
            binding.headView.setIsBlocked(true)
        } else if (item.isSpam()) {
            binding.headView.setIsSpam(true)
        } else if (item.isMaybeSpam()) {
            binding.headView.setIsMaybeSpam(true)
        } else if (contact != null) {
            if (contact.isTextMe()) {
                // TextMe contacts get a transparent background and border instead of a picture.
                val color: Int = ResourcesCompat.getColor(itemView.resources, R.color.transparent, itemView.context.theme)
                binding.headView.setBackgroundColor(color)
                binding.headView.setBorderColor(color)
            } else {
                binding.headView.setPicture(item.avatarUri)
            }
            observeWhileBound(vm.getContactAvatarLiveData(contact), vm.getAvatarObserver(item, binding.headView))
        } else {
            // No last sender: show the current user's name
            vm.user?.let { user ->
                user.username?.let {
                    binding.headView.setName(it)
                }
            }
        }
    }

    /**
     * setMessage writes the body and the date first; the call and attachment branches below may
     * then overwrite messageContent with a label.
     */
    private fun setContent() {
        setTitle()
        setMessage(item.lastMessage)
        setContact(item.lastSender)

        if (item.isRead()) setReadStyle() else setUnreadStyle()

        if (item.lastMessage.isCall()) {
            setCall(item.call)
        } else {
            item.attachment.let {
                if (it != null) {
                    setAttachment(it)
                } else {
                    binding.messageAttachmentIcon.visibility = View.GONE
                    // A null or empty body shows empty text; otherwise surrounding whitespace is
                    // trimmed, so "  hi \n" is shown as "hi".
                    if (item.lastMessage?.body.isNullOrEmpty()) {
                        binding.messageContent.text = ""
                    } else {
                        binding.messageContent.text = item.lastMessage.body?.trim()
                    }
                    setHighlighting(item.query)
                }
            }
        }

        // The listener is set again on every bind, and it checks action mode when the click
        // happens, so no menu opens while selection mode is active.
        binding.overflowMenuButton.setOnClickListener {
            if (!item.isActionMode()) {
                onOverflowMenuClick()
            }
        }
    }

    private fun setDraftIcon() {
        Timber.d("setDraftIcon")
        // Whether a draft exists and which icon to show both come from the view model, keyed by
        // conversationId.
        if (vm.isDraftAvailable(item.conversationId)) {
            Timber.i("Showing draft icon for: ${item.conversationId}")
            binding.messageDraftIcon.visibility = View.VISIBLE
            binding.messageDraftIcon.setImageDrawable(vm.getDraftIcon(item.conversationId))
        } else {
            binding.messageDraftIcon.visibility = View.GONE
        }
    }


    private fun setGroupIcon() {
        Timber.d("setGroupIcon")
        binding.groupIcon.visibility = if (item.isGroup()) View.VISIBLE else View.GONE
    }

    private fun setIcons() {
        Timber.d("setIcons")
        setMuteIcon()
        setGroupIcon()
        setBlockIcon()
        setDraftIcon()
    }

    private fun setMessage(message: Message?) {
        Timber.d("setMessage: $message")
        binding.messageContent.text = message?.body

        // The status is stored as a number and compared with the READ enum ordinal; a null message
        // or status counts as not read.
        val isRead = message?.status?.toInt() == Message.MessageStatus.READ.ordinal
        if (isRead) {
            if (ThemeUtils.INSTANCE.isDarkTheme(binding.root.context)) {
                binding.messageContent.setTextColor(ColorUtil.getColor(binding.root.context, R.color.grayOrLightGray))
            } else {
                binding.messageContent.setTextColor(ColorUtil.getColor(binding.root.context, R.color.gray))
            }
        } else {
            if (ThemeUtils.INSTANCE.isDarkTheme(binding.root.context)) {
                binding.messageContent.setTextColor(ColorUtil.getColor(binding.root.context, R.color.grayOrLightGray))
            } else {
                binding.messageContent.setTextColor(ColorUtil.getColor(binding.root.context, R.color.gray))
            }
        }

        // A null message or date clears the date text, so a reused row never keeps the previous
        // item's date.
        if (message?.date != null) {
            binding.date.text = vm.getRelativeDate(message.date)
        } else {
            binding.date.text = ""
        }
    }

    private fun setMuteIcon() {
        Timber.d("setMuteIcon")
        // Muting of either the conversation or its phone number shows the icon; the == true check
        // treats a null phoneNumber as not muted.
        binding.muteIcon.visibility = if (item.isMuted() || item.phoneNumber?.isMuted() == true) View.VISIBLE else View.GONE
    }

    private fun setSectionHeader(conversation: Conversation?, message: Message?) {
        Timber.d("setHeader")
        // If either value is null the method returns before changing the header's visibility.
        message ?: return
        conversation ?: return

        // At adapter position 1 the header is always shown: "pinned" for a pinned conversation,
        // otherwise the formatted section date. Other positions show it only when isHeaderVisible
        // is set.
        if (bindingAdapterPosition == 1) {
            binding.sectionTitleTextView.visibility = View.VISIBLE
            if (conversation.isPinned()) {
                binding.sectionTitleTextView.text = itemView.context.resources.getString(R.string.pinned)
            } else {
                binding.sectionTitleTextView.text = formatSectionDate(itemView.context.resources, message.date)
            }
        } else {
            if (conversation.isHeaderVisible && conversation.isPinned()) {
                binding.sectionTitleTextView.visibility = View.VISIBLE
                binding.sectionTitleTextView.text = itemView.context.resources.getString(R.string.pinned)
            } else if (conversation.isHeaderVisible && !conversation.isPinned()) {
                binding.sectionTitleTextView.visibility = View.VISIBLE
                binding.sectionTitleTextView.text = formatSectionDate(itemView.context.resources, message.date)
            } else {
                binding.sectionTitleTextView.visibility = View.GONE
            }
        }
    }

    private fun setTitle() {
        Timber.d("setTitle")
        binding.conversationTitle.visibility = View.VISIBLE

        // Spam and maybe-spam labels replace the conversation title text.
        if (item.isSpam()) {
            binding.conversationTitle.text = binding.root.context.getString(R.string.spam_call)
        } else if (item.isMaybeSpam()) {
            binding.conversationTitle.text = binding.root.context.getString(R.string.maybe_spam_call)
        } else {
            binding.conversationTitle.text = item.title
        }
    }

    private fun setUnreadStyle() {
        // Bold styling applies only to incoming conversations whose last message status ordinal is
        // below READ, so this check depends on the declaration order of MessageStatus. A status
        // equal to the READ ordinal, or an outgoing item, falls back to setReadStyle.
        if (!item.isOutgoing() && (item.lastMessage.status.toInt() < Message.MessageStatus.READ.ordinal)) {
            binding.conversationTitle.setTypeface(null, Typeface.BOLD)
            if (ThemeUtils.INSTANCE.isDarkTheme(binding.root.context)) {
                binding.conversationTitle.setTextColor(binding.root.context.resources.getColor(R.color.inboxUnreadColor))
            } else {
                binding.conversationTitle.setTextColor(binding.root.context.resources.getColor(R.color.black_87))
            }
            binding.messageContent.setTypeface(null, Typeface.BOLD)
            binding.unreadMarker.visibility = View.VISIBLE
        } else {
            setReadStyle()
        }
    }

    private fun setupUI() {
        Timber.d("setupUI")

        setIcons()

        val conversation: Conversation? = item.conversation
        setSectionHeader(conversation, item.lastMessage)

        setContent()

        // Runs last so the highlighting is applied after all title and body text has been set.
        setHighlighting(item.query)
    }

    fun bindItem(item: InboxItem) {
        Timber.d("setItem: ${item.conversationId}")
        this.item = item
        // Detaches the previous item's observers before setupUI attaches new ones for this item.
        observations.forEach { it() }
        observations.clear()
        setupUI()

        // Handle selection
        isSelected = !isSelected
        // The avatar's selection state follows the item's action-mode flag.
        binding.headView.toggleSelection(item.isActionMode())
    }

    fun setHighlighting(query: String?) {
        // A null query leaves both texts as they are; otherwise the query is highlighted in the
        // message body and in the title.
        query?.let {
            binding.messageContent.highlightQuery(it, item.lastMessage?.body)
            binding.conversationTitle.highlightQuery(it, item.title)
        }
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        Timber.d("setOnClickListener")
        binding.msgContainer.setOnClickListener(listener)
    }

    fun setOnLongPressListener(listener: View.OnLongClickListener) {
        // The same listener goes on the container and on the avatar, and the avatar's own click
        // listener from init also ends up calling it.
        binding.msgContainer.setOnLongClickListener(listener)
        binding.headView.setOnLongClickListener(listener)
    }

    /**
     * Public and called from setContent and setUnreadStyle; it resets the bold typeface, the title
     * color and the unread marker that an earlier bind of this reused holder may have left.
     */
    fun setReadStyle() {
        binding.conversationTitle.setTypeface(null, Typeface.NORMAL)
        if (ThemeUtils.INSTANCE.isDarkTheme(binding.root.context)) {
            binding.conversationTitle.setTextColor(binding.root.context.resources.getColor(R.color.inboxReadColor))
        } else {
            binding.conversationTitle.setTextColor(binding.root.context.resources.getColor(R.color.colorOnBackground))
        }
        binding.messageContent.setTypeface(null, Typeface.NORMAL)
        binding.unreadMarker.visibility = View.GONE
    }

    fun toggleSelection(isSelected: Boolean) {
        // Updates the stored flag and the avatar together, without running a full bind.
        this.isSelected = isSelected
        binding.headView.toggleSelection(isSelected)
    }

    fun release() {

    }
}
