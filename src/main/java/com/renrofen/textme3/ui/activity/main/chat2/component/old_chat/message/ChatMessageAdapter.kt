/*
 * Sorts chat messages into inbound (left) and outgoing (right) row types, builds and binds a
 * RecyclerView row for each, and runs multi-select over those rows. getItemViewType picks a type
 * from the first attachment or, if there is none, from the body and call fields.
 * onCreateViewHolder pairs each type with a layout from getLayoutForType and a matching holder
 * class, and the two onBindViewHolder overloads fill it: a full bind, or a payload bind for
 * partial updates. Selection starts in toggleSelection, which sets selectedPosition and
 * isSelectionMode before notifying rows; the payload bind then calls toggleSelectionHelper, which
 * edits selectedMessages and invalidActionModeMessagesCount and posts bus events. onCleared stops
 * the players of the last bound sound row on each side.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message

import android.app.Application

import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.renrofen.textme3.data.local.entity.color.ColorSet
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.ui.activity.main.chat.adapter.CallViewHolder
import com.renrofen.textme3.ui.activity.main.chat.adapter.MessageViewHolder
import com.renrofen.textme3.ui.activity.main.chat.adapter.MessageWithAttachmentViewHolder
import com.renrofen.textme3.ui.activity.main.chat.adapter.MessageWithLocationViewHolder
import com.renrofen.textme3.ui.activity.main.chat.adapter.MessageWithSoundAttachmentViewHolder
import com.renrofen.textme3.ui.activity.main.chat.adapter.LinkPreviewViewHolder
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import com.renrofen.textme3.ui.activity.main.chat2.component.module.ChatActionModule
import com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh.MessageGiphyViewHolder3
import com.renrofen.textme3.ui.custom.view.sound.SoundPlayer
import com.renrofen.textme3.util.color.ColorUtils as ColorUtil
import com.renrofen.textme3.util.ThemeUtils
import theme.DarkMode
import logging.Logger
import timber.log.Timber

/**
 * Reads the application, colours, user, settings and repositories from vm on every create and
 * bind, so a change in vm shows only on rows bound after it.
 */
class ChatMessageAdapter(vm: ChatViewModel2) : BaseMessageAdapter(vm) {

    /**
     * Set only by setFixTextColor, and nothing in this class clears it, so after that call every
     * MessageViewHolder bound gets the black54_or_white colour.
     */
    private var isTextColorRequired = false
    /**
     * The most recently bound inbound sound holder, kept so onCleared can stop its player; binding
     * another inbound sound row overwrites it without stopping the earlier one.
     */
    private var leftVmObj: MessageWithSoundAttachmentViewHolder? = null
    /**
     * Same as leftVmObj, for outgoing sound holders created with SoundPlayer.Side.Sender.
     */
    private var rightVmObj: MessageWithSoundAttachmentViewHolder? = null
    /**
     * Read only while binding a LinkPreviewViewHolder; other row types ignore it.
     */
    private var isInChatHeadMode = false

    /**
     * Rows already on screen keep their text colour until they are bound again.
     */
    fun setFixTextColor() {
        isTextColorRequired = true
    }

    /**
     * Takes effect the next time a URL row is bound; rows already bound are not refreshed here.
     */
    fun setIsInChatHeadMode(isInChatHeadMode: Boolean) {
        this.isInChatHeadMode = isInChatHeadMode
    }

    /**
     * To create the layout part for viewHolder
     * @param inflater inflater from context
     * @param parent context source
     * @param viewType refers to the viewHolder type
     * @return layout part for the view holder
     */
    private fun getLayoutForType(
        inflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): View {
        // Location rows reuse their side's photo layout, and any view type not listed falls back
        // to the outgoing text layout, the same one MESSAGE_TEXT_RIGHT_VIEW_TYPE gets.
        val layoutPart: View
        when (viewType) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            MESSAGE_TEXT_LEFT_VIEW_TYPE -> layoutPart =
                inflater.inflate(R.layout.conversation_item_left, parent, false)
            MESSAGE_SOUND_LEFT_VIEW_TYPE -> layoutPart =
                inflater.inflate(R.layout.conversation_sound_left, parent, false)
            MESSAGE_PICTURE_LEFT_VIEW_TYPE -> layoutPart =
                inflater.inflate(R.layout.conversation_photo_left, parent, false)
            MESSAGE_STICKER_LEFT_VIEW_TYPE -> layoutPart =
                inflater.inflate(R.layout.conversation_sticker_left, parent, false)
            MESSAGE_LOCATION_LEFT_VIEW_TYPE -> layoutPart =
                inflater.inflate(R.layout.conversation_photo_left, parent, false)
            MESSAGE_URL_LEFT_VIEW_TYPE -> layoutPart =
                inflater.inflate(R.layout.conversation_url_left, parent, false)
            MESSAGE_CALL_LEFT_VIEW_TYPE -> layoutPart =
                inflater.inflate(R.layout.conversation_call_left, parent, false)
            MESSAGE_GIF_LEFT_VIEW_TYPE -> layoutPart =
                inflater.inflate(R.layout.conversation_gif_left, parent, false)
            MESSAGE_TEXT_RIGHT_VIEW_TYPE -> layoutPart =
                inflater.inflate(R.layout.conversation_item_right, parent, false)
            MESSAGE_SOUND_RIGHT_VIEW_TYPE -> layoutPart =
                inflater.inflate(R.layout.conversation_sound_right, parent, false)
            MESSAGE_PICTURE_RIGHT_VIEW_TYPE -> layoutPart =
                inflater.inflate(R.layout.conversation_photo_right, parent, false)
            MESSAGE_STICKER_RIGHT_VIEW_TYPE -> layoutPart =
                inflater.inflate(R.layout.conversation_sticker_right, parent, false)
            MESSAGE_LOCATION_RIGHT_VIEW_TYPE -> layoutPart =
                inflater.inflate(R.layout.conversation_photo_right, parent, false)
            MESSAGE_URL_RIGHT_VIEW_TYPE -> layoutPart =
                inflater.inflate(R.layout.conversation_url_right, parent, false)
            MESSAGE_CALL_RIGHT_VIEW_TYPE -> layoutPart =
                inflater.inflate(R.layout.conversation_call_right, parent, false)
            MESSAGE_GIF_RIGHT_VIEW_TYPE -> layoutPart =
                inflater.inflate(R.layout.conversation_gif_right, parent, false)
            else -> {
                layoutPart =
                    inflater.inflate(R.layout.conversation_item_right, parent, false)
            }
        }
        return layoutPart
    }

    /**
     * To toggle the copy/paste menu for the viewholder at specified position
     * @param message message of viewholder
     * @param selected whether the viewholder is selected or de-selected
     */
    private fun toggleCopyPaste(message: Message, selected: Boolean) {
        Timber.d("toggleCopyPaste")
        // The count is left untouched only for a message with a non-blank body
        // whose first attachment is a URL
        val hasBody = !message.body.isNullOrBlank()
        // Example: selecting a plain text row, a picture row, or a row whose first attachment is a
        // URL but whose body is blank adds 1, and deselecting it takes the 1 back; selecting a
        // URL-attachment row with body text changes nothing.
        if (!((!message.attachments.isNullOrEmpty() && message.attachments[0].isUrl) && hasBody)) {
            if (selected) {
                invalidActionModeMessagesCount++
            } else
                invalidActionModeMessagesCount--
        }
    }

    /**
     * Toggle selection status i.e. select/de-select according to it's current selection status
     * @param holder to access the view's attributes
     * @param position position of viewholder
     */
    private fun toggleSelectionHelper(holder: MessageViewHolder, position: Int) {
        Timber.d("toggleSelectionHelper")

        // A position with no item leaves the selection, the count and the bus untouched.
        val item = getItem(position) ?: return

        // Membership is checked on the Message item itself, so the toggle follows the set's state
        // for that item, not the checkbox currently shown.
        if (selectedMessages.contains(item)) {
            Timber.d("De-select: $position")
            selectedMessages.remove(item)
            holder.updateSelectBox(true, false)
            this.toggleCopyPaste(item, false)
            // if selectedMessages if empty, we stop Action Mode...
            if (selectedMessages.isEmpty()) {
                // When the last selection is removed, StopActionModeEvent is posted instead of
                // SelectionUpdateEvent; both carry TAG.
                Timber.d("Stopping action mode")
                TextMe.Companion.getBus()
                    .post(ChatActionModule.StopActionModeEvent(TAG))
            } else {
                TextMe.Companion.getBus()
                    .post(
                        ChatActionModule.SelectionUpdateEvent(
                            TAG
                        )
                    )
            }
        } else {
            Timber.d("Select: $position")
            selectedMessages.add(item)
            holder.updateSelectBox(true, true)
            this.toggleCopyPaste(item, true)
            TextMe.Companion.getBus()
                .post(ChatActionModule.SelectionUpdateEvent(TAG))
        }
    }

    /**
     * Resets all selection state at once so invalidActionModeMessagesCount cannot drift from
     * selectedMessages; the CLEAR payload on every row makes the payload bind hide each checkbox.
     */
    override fun clearSelectedItems() {
        Timber.d("clearSelectedItems")
        isSelectionMode = false
        selectedMessages.clear()
        invalidActionModeMessagesCount = 0
        notifyItemRangeChanged(0, itemCount, Payload.CLEAR)
    }

    override fun getItemViewType(position: Int): Int {
        // An out-of-range position and a null item both report 5, the value of
        // MESSAGE_LOCATION_LEFT_VIEW_TYPE, so onCreateViewHolder builds a location holder for
        // them.
        if (position < 0 || position >= itemCount) {
            Logger.LOGGER.logMessage("invalid position" + position)
            return 5 // MESSAGE_LOCATION_LEFT
        }
        val message = getItem(position)
        if (message == null) {
            Logger.LOGGER.logMessage("Message is null at$position")
            return 5 // MESSAGE_LOCATION_LEFT
        }
        var attachment: Attachment? = null
        // Only the first attachment decides the row type; any later attachments are ignored.
        if (message.attachments != null && message.attachments.size > 0) {
            attachment = message.attachments[0]
        }
        // Inbound messages
        if (isMessageInbound(message)) {
            // Checks run in a fixed order and the first match wins: an attachment flagged as both
            // sticker and gif becomes a sticker row, and sound and voicemail share one type.
            if (attachment != null) {
                if (attachment.isLocation) {
                    return 5 // MESSAGE_LOCATION_LEFT
                } else if (attachment.isUrl){
                    return MESSAGE_URL_LEFT_VIEW_TYPE
                } else if (attachment.isSticker){
                    return MESSAGE_STICKER_LEFT_VIEW_TYPE
                } else if (attachment.isSound || attachment.isVoicemail){
                    return 4 // MESSAGE_SOUND_LEFT
                } else if (attachment.isGif){
                    return MESSAGE_GIF_LEFT_VIEW_TYPE
                } else {
                    return 1 // MESSAGE_PICTURE_LEFT
                }

            } else if (message.body != null && Attachment.bodyContainsLocation(message.body)) {
                // With no attachment, the location test comes before the URL test, so a body that
                // passes both becomes a location row.
                return 5 // MESSAGE_LOCATION_LEFT
            } else if (message.body != null && Patterns.WEB_URL.matcher(message.body).find()) {
                // Patterns.WEB_URL with find() matches anywhere in the body, so a text containing
                // a web address becomes a URL row; this runs before the call test, so a call
                // record with such a body also shows as a URL row.
                return 3 // MESSAGE_URL_LEFT

            } else
                if (message.call != null)
                    // Only messages with no attachment, and a body that has neither a location nor
                    // a web address, reach the call and plain text types.
                    return 6 // MESSAGE_CALL_LEFT
                else
                    return 0 // MESSAGE_TEXT_LEFT
        } else {
            // Outgoing messages
            if (attachment != null) {
                if (attachment.isLocation) {
                    // Outgoing rows follow the inbound chain step for step, and each returned
                    // number is the inbound one plus 10, for example sound 4 becomes 14.
                    return 15 // MESSAGE_LOCATION_RIGHT
                } else if (attachment.isUrl) {
                    return MESSAGE_URL_RIGHT_VIEW_TYPE
                } else if (attachment.isSticker){
                    return MESSAGE_STICKER_RIGHT_VIEW_TYPE
                } else if (attachment.isSound || attachment.isVoicemail) {
                    return 14 // MESSAGE_SOUND_RIGHT
                } else if (attachment.isGif){
                    return MESSAGE_GIF_RIGHT_VIEW_TYPE
                } else {
                    return 11 // MESSAGE_PICTURE_RIGHT
                }

            } else if (message.body != null && Attachment.bodyContainsLocation(message.body)) {
                return 15 // MESSAGE_LOCATION_RIGHT
            } else if (message.body != null && Patterns.WEB_URL.matcher(message.body).find()) {
                return 13 // MESSAGE_URL_RIGHT
            } else
                if (message.call != null)
                    return 16 // MESSAGE_CALL_RIGHT
                else
                    return 10 // MESSAGE_TEXT_RIGHT
        }
    }

    /**
     * Full bind: resolve the theme colour, then bind the type-specific content, then apply the
     * shared MessageViewHolder styling. message may be null; the type-specific branches and
     * updateStatus receive it as it is, while bind and updateSelectBox run only when it is
     * non-null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message: Message? = getItem(position)
        val isDarkModeEnabled = DarkMode.isEnabled(vm.getApplication<Application>())

        val defaultColor: Int
        // Dark mode picks darkSurfaceColor, otherwise white; this default is the inbound bubble
        // colour and is also passed to URL and location rows.
        if (isDarkModeEnabled) {
            defaultColor = ColorUtil.getColor(vm.getApplication<Application>(), R.color.darkSurfaceColor)
            Timber.d("loading dark theme")
        } else {
            defaultColor = ColorUtil.getColor(vm.getApplication<Application>(), R.color.white)
            Timber.d("loading light theme")
        }

        // Right side means outgoing, as decided by vm.isOutgoingMessage through isMessageInbound.
        val isMessageOnRightSide = !isMessageInbound(message)

        if (holder !is CallViewHolder) {
            // Branches match on the runtime class in order, so a holder that is an instance of
            // more than one listed type takes the first matching branch.
            when (holder) {
                is LinkPreviewViewHolder -> {
                    // URL rows are re-rendered for both sides. In chat head mode, a URL
                    // row whose body produced no link has link clicks and movement turned off.
                    holder.resetViews()
                    // bindLinkPreview reports whether it found a link in the message.
                    val containsUrl =
                        holder.bindLinkPreview(message, defaultColor, isMessageOnRightSide)
                    if (!containsUrl && isInChatHeadMode) {
                        (holder as LinkPreviewViewHolder).contentView.setLinksClickable(
                            false
                        )
                        (holder as LinkPreviewViewHolder).contentView.movementMethod =
                            null
                    }
                }
                is MessageWithSoundAttachmentViewHolder -> {
                    // Passes the first attachment, then stores the holder for its side so
                    // onCleared can stop its player.
                    holder.setAttachment(message?.attachments?.get(0) as Attachment?)
                    if (isMessageOnRightSide) rightVmObj = holder else leftVmObj = holder
                }
                is MessageWithLocationViewHolder -> holder.renderLink(
                    message,
                    defaultColor,
                    isMessageOnRightSide
                )
                is MessageWithAttachmentViewHolder -> holder.loadAttachment(message)
                is MessageGiphyViewHolder3 ->{
                    holder.loadGiphy(message)
                }
            }
        }
        if (holder is MessageViewHolder) {
            Timber.i("MessageViewHolder properties applied")

            var backgroundColor = defaultColor
            if (isMessageOnRightSide) {
                // Outgoing rows take the conversation colour from LiveData: null keeps the
                // default, 0 resolves chat_default_right_bg with the app theme, and any other
                // value is used as a colour int. Example: value 0 gives chat_default_right_bg;
                // value null in dark mode gives darkSurfaceColor.
                vm.getBackgroundColorLiveData(vm.conversation).value?.let {
                    backgroundColor = if (it == 0) ResourcesCompat.getColor(
                        vm.getApplication<Application>().resources,
                        R.color.chat_default_right_bg,
                        vm.getApplication<Application>().theme
                    ) else it
                }
            }
            Timber.d("background color: $backgroundColor, isMessageOnRightSide: $isMessageOnRightSide")
            holder.setBackgroundColor(backgroundColor, isMessageOnRightSide)
            message?.let {
                // The second argument is true when there is no conversation or when isGroup is
                // set.
                holder.bind(
                    it,
                    vm.conversation == null || isGroup
                )
                holder.updateSelectBox(isSelectionMode, selectedMessages.contains(it))
            }
            // The second flag is true for position 0 or while any message is selected, and the
            // third only while any is selected. Example: position 3 with two messages selected
            // passes true and true; position 3 with none selected passes false and false.
            holder.updateStatus(
                message,
                (position == 0 || selectedItemCount > 0),
                (selectedItemCount > 0)
            )

            // Applied after bind and updateStatus, so it is the last text colour this method sets.
            if (isTextColorRequired) {
                holder.setTextColor(R.color.black54_or_white)
            }

            // Highlighting is driven by the adapter's query together with vm.isFiltering.
            holder.setHighlighting(
                vm.isFiltering,
                isMessageOnRightSide,
                query
            )
            showAnimation(holder)
        }

    }

    /**
     * Stops only the two remembered players; sound holders bound earlier and since overwritten are
     * not reached. It clears selectedMessages but does not touch isSelectionMode or
     * invalidActionModeMessagesCount.
     */
    override fun onCleared() {
        leftVmObj?.mPlayer?.onStop()
        rightVmObj?.mPlayer?.onStop()
        selectedMessages.clear()
        leftVmObj = null
        rightVmObj = null
    }


    /**
     * Each view type gets its layout from getLayoutForType. Picture and sticker share
     * MessageWithAttachmentViewHolder, both GIF types share MessageGiphyViewHolder3, and the two
     * sound types differ only in SoundPlayer side. A null colorSet falls back to
     * ColorSet.getDefault().
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MESSAGE_TEXT_LEFT_VIEW_TYPE -> {
                val view = getLayoutForType(
                    LayoutInflater.from(parent.context), parent, viewType
                )
                MessageViewHolder(vm.getApplication<Application>(), view, colorSet ?: ColorSet.getDefault(), vm.getUser())
            }
            MESSAGE_PICTURE_LEFT_VIEW_TYPE -> {
                val view = getLayoutForType(LayoutInflater.from(parent.context), parent, viewType)
                MessageWithAttachmentViewHolder(
                    vm.userRepository,
                    vm.settingsRepository,
                    vm.imageRepository,
                    vm.stickerRepository,
                    vm.getApplication<Application>(),
                    view,
                    colorSet ?: ColorSet.getDefault()
                )
            }
            MESSAGE_STICKER_LEFT_VIEW_TYPE -> {
                val view =
                    getLayoutForType(LayoutInflater.from(parent.context), parent, viewType)
                MessageWithAttachmentViewHolder(
                    vm.userRepository,
                    vm.settingsRepository,
                    vm.imageRepository,
                    vm.stickerRepository,
                    vm.getApplication<Application>(),
                    view,
                    colorSet ?: ColorSet.getDefault()
                )
            }
            MESSAGE_URL_LEFT_VIEW_TYPE -> {
                val view = getLayoutForType(LayoutInflater.from(parent.context), parent, viewType)
                LinkPreviewViewHolder(
                    vm.getApplication<Application>(),
                    view,
                    colorSet ?: ColorSet.getDefault()
                )
            }
            MESSAGE_SOUND_LEFT_VIEW_TYPE -> {
                val view = getLayoutForType(LayoutInflater.from(parent.context), parent, viewType)
                // Inbound sound rows play on the Receiver side.
                MessageWithSoundAttachmentViewHolder(
                    vm.getApplication<Application>(),
                    view,
                    colorSet ?: ColorSet.getDefault(),
                    SoundPlayer.Side.Receiver,
                    vm.getSettings(),
                    vm.getUser()
                )
            }
            MESSAGE_LOCATION_LEFT_VIEW_TYPE -> {
                val view = getLayoutForType(LayoutInflater.from(parent.context), parent, viewType)
                MessageWithLocationViewHolder(
                    vm.getApplication<Application>(),
                    view,
                    colorSet ?: ColorSet.getDefault(),
                    vm.getUser()
                )
            }
            MESSAGE_CALL_LEFT_VIEW_TYPE -> {
                val view = getLayoutForType(LayoutInflater.from(parent.context), parent, viewType)
                CallViewHolder(
                    vm.getApplication<Application>(),
                    view,
                    colorSet ?: ColorSet.getDefault(),
                    vm.getUser()
                )
            }
            MESSAGE_TEXT_RIGHT_VIEW_TYPE -> {
                val view = getLayoutForType(LayoutInflater.from(parent.context), parent, viewType)
                MessageViewHolder(vm.getApplication<Application>(), view, colorSet ?: ColorSet.getDefault(), vm.getUser())
            }
            MESSAGE_PICTURE_RIGHT_VIEW_TYPE -> {
                val view = getLayoutForType(LayoutInflater.from(parent.context), parent, viewType)
                MessageWithAttachmentViewHolder(
                    vm.userRepository,
                    vm.settingsRepository,
                    vm.imageRepository,
                    vm.stickerRepository,
                    vm.getApplication<Application>(),
                    view,
                    colorSet ?: ColorSet.getDefault()
                )
            }
            MESSAGE_STICKER_RIGHT_VIEW_TYPE -> {
                val view =
                    getLayoutForType(LayoutInflater.from(parent.context), parent, viewType)
                MessageWithAttachmentViewHolder(
                    vm.userRepository,
                    vm.settingsRepository,
                    vm.imageRepository,
                    vm.stickerRepository,
                    vm.getApplication<Application>(),
                    view,
                    colorSet ?: ColorSet.getDefault()
                )
            }
            MESSAGE_URL_RIGHT_VIEW_TYPE -> {
                val view = getLayoutForType(LayoutInflater.from(parent.context), parent, viewType)
                LinkPreviewViewHolder(
                    vm.getApplication<Application>(),
                    view,
                    colorSet ?: ColorSet.getDefault()
                )
            }
            MESSAGE_SOUND_RIGHT_VIEW_TYPE -> {
                val view = getLayoutForType(LayoutInflater.from(parent.context), parent, viewType)
                // Outgoing sound rows play on the Sender side.
                MessageWithSoundAttachmentViewHolder(
                    vm.getApplication<Application>(),
                    view,
                    colorSet ?: ColorSet.getDefault(),
                    SoundPlayer.Side.Sender,
                    vm.getSettings(),
                    vm.getUser()
                )
            }
            MESSAGE_LOCATION_RIGHT_VIEW_TYPE -> {
                val view = getLayoutForType(LayoutInflater.from(parent.context), parent, viewType)
                MessageWithLocationViewHolder(
                    vm.getApplication<Application>(),
                    view,
                    colorSet ?: ColorSet.getDefault(),
                    vm.getUser()
                )
            }
            MESSAGE_CALL_RIGHT_VIEW_TYPE -> {
                val view = getLayoutForType(LayoutInflater.from(parent.context), parent, viewType)
                CallViewHolder(
                    vm.getApplication<Application>(),
                    view,
                    colorSet ?: ColorSet.getDefault(),
                    vm.getUser()
                )
            }
            MESSAGE_GIF_LEFT_VIEW_TYPE -> {
                val view = getLayoutForType(LayoutInflater.from(parent.context), parent, viewType)
                MessageGiphyViewHolder3(vm, vm.getApplication<Application>(), view, colorSet ?: ColorSet.getDefault())
            }
            MESSAGE_GIF_RIGHT_VIEW_TYPE -> {
                val view = getLayoutForType(LayoutInflater.from(parent.context), parent, viewType)
                MessageGiphyViewHolder3(vm, vm.getApplication<Application>(), view, colorSet ?: ColorSet.getDefault())
            }
            else -> {
                // Reached only for values outside the companion constants; every number
                // getItemViewType returns is one of those constants.
                Logger.LOGGER.logWithPriority(Log.WARN, TAG, "Unhandled message view type in ChatMessageAdapter")
                val view = getLayoutForType(LayoutInflater.from(parent.context), parent, viewType)
                MessageViewHolder(vm.getApplication<Application>(), view, colorSet ?: ColorSet.getDefault(), vm.getUser())
            }
        }
    }

    /**
     * selectedPosition must be set before notifying, because the TOGGLE_ACTION_MODE payload bind
     * compares each row's position to it. The first call enters selection mode and rebinds every
     * row so all checkboxes show, and the row at selectedPosition is selected during its own bind.
     * Later calls rebind only that row with TOGGLE_SELECTION.
     */
    override fun toggleSelection(position: Int) {
        Timber.d("toggleSelection: " + position)
        this.selectedPosition = position

        if (!isSelectionMode) {
            Timber.d("itemCount: " + itemCount)
            this.isSelectionMode = true
            notifyItemRangeChanged(0, itemCount, Payload.TOGGLE_ACTION_MODE)
        } else {
            notifyItemChanged(position, Payload.TOGGLE_SELECTION)
        }
    }

    /**
     * Only the first payload is read, and only for a MessageViewHolder; other holder types get no
     * payload handling here. If RecyclerView merges several notifications into one list, the
     * payloads after the first are not acted on here.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>
    ) {
        Timber.d("onBindViewHolder with Payload")
        if (payloads.isNotEmpty()) {
            when (holder) {
                is MessageViewHolder -> {
                    Timber.d("Payload found for MessageViewHolder")
                    val payload = payloads[0]
                    when (payload) {
                        // Status refresh and body reset are both skipped while vm.isFiltering is
                        // true.
                        Payload.MSG_STATUS -> getItem(position).let { message ->
                            if (message != null && !vm.isFiltering) {
                                Timber.d("resetting viewholder @ $position")
                                holder.updateStatus(
                                    message, true, true
                                )
                            }
                        }
                        Payload.FILTERED -> getItem(position).let { message ->
                            if (message != null && !vm.isFiltering) {
                                Timber.d("resetting viewholder @ $position")
                                holder.resetBody()
                            }
                        }
                        Payload.TOGGLE_ACTION_MODE -> {
                            Timber.d("TOGGLE_ACTION_MODE: $position")
                            // Every row shows an empty checkbox; the row that started selection
                            // then toggles to selected, and setting selectedPosition to -1 keeps a
                            // later rebind from toggling it again.
                            holder.updateSelectBox(true, false)
                            if (position == selectedPosition) {
                                this.toggleSelectionHelper(holder, position)
                                selectedPosition = -1
                            }
                        }
                        Payload.TOGGLE_SELECTION -> {
                            Timber.d("TOGGLE_SELECTION")
                            this.toggleSelectionHelper(holder, position)
                        }
                        // CLEAR hides the checkbox and leaves it unchecked.
                        Payload.CLEAR -> holder.updateSelectBox(false, false)
                    }
                }
            }
        }
        // Called on every bind with payloads, whichever branch ran above, after the partial
        // update.
        super.onBindViewHolder(holder, position, payloads)
    }

    private fun showAnimation(holder: MessageViewHolder) {
        // Intentionally empty: no animation is applied.
    }

    private fun hideAnimation(holder: MessageViewHolder) {
        // Intentionally empty: no animation is applied.
    }

    /**
     * Counts selected messages from the same set toggleSelectionHelper edits, so it is 0 right
     * after clearSelectedItems.
     */
    private val selectedItemCount: Int
        get() {
            return selectedMessages.size
        }

    /**
     * Inbound simply means not outgoing as vm decides; a null message is handed to
     * vm.isOutgoingMessage unchanged.
     */
    private fun isMessageInbound(message: Message?): Boolean {
        return !vm.isOutgoingMessage(message)
    }

    companion object {
        /**
         * Used as the log tag and as the tag on the selection events posted to the bus.
         */
        private const val TAG: String = "ChatMessageAdapter"

        // LEFT = INBOUND
        private const val MESSAGE_TEXT_LEFT_VIEW_TYPE: Int = 0
        private const val MESSAGE_PICTURE_LEFT_VIEW_TYPE: Int = 1
        private const val MESSAGE_STICKER_LEFT_VIEW_TYPE: Int = 2
        private const val MESSAGE_URL_LEFT_VIEW_TYPE: Int = 3
        private const val MESSAGE_SOUND_LEFT_VIEW_TYPE: Int = 4
        private const val MESSAGE_LOCATION_LEFT_VIEW_TYPE: Int = 5
        private const val MESSAGE_CALL_LEFT_VIEW_TYPE: Int = 6
        private const val MESSAGE_GIF_LEFT_VIEW_TYPE: Int = 7

        // RIGHT = OUTBOUND/OUTGOING
        private const val MESSAGE_TEXT_RIGHT_VIEW_TYPE: Int = 10
        /**
         * Each right value is its left value plus 10. getItemViewType returns several of these as
         * bare numbers, so changing a value here means changing those returns as well.
         */
        private const val MESSAGE_PICTURE_RIGHT_VIEW_TYPE: Int = 11
        private const val MESSAGE_STICKER_RIGHT_VIEW_TYPE: Int = 12
        private const val MESSAGE_URL_RIGHT_VIEW_TYPE: Int = 13
        private const val MESSAGE_SOUND_RIGHT_VIEW_TYPE: Int = 14
        private const val MESSAGE_LOCATION_RIGHT_VIEW_TYPE: Int = 15
        private const val MESSAGE_CALL_RIGHT_VIEW_TYPE: Int = 16
        private const val MESSAGE_GIF_RIGHT_VIEW_TYPE: Int = 17
    }

}
