/*
 * Drives a RecyclerView of chat messages in which each row gets one of nine holder kinds. The kind
 * is picked from the first attachment's flags, or from the body text when there are no
 * attachments. A full bind builds a chat item through the view model and passes it to the holder.
 * Some kinds also subscribe to LiveData for that holder, and those subscriptions are undone on the
 * holder's next full bind or in onCleared. Partial binds with payloads update selection, status,
 * highlighting and grouping without rebuilding the row.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message

import android.app.Application

import android.util.Patterns
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.databinding.ChatMsgItemBinding
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh.AudioMsgViewHolder
import com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh.BaseMessageViewHolder
import com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh.CallMsgViewHolder
import com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh.ChatViewHolder
import com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh.GifMsgViewHolder
import com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh.ImageMsgViewHolder
import com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh.LocationMsgViewHolder
import com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh.TextMsgViewHolder
import com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh.URLMsgViewHolder
import com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh.VideoMsgViewHolder
import com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh.VoicemailMsgViewHolder
import timber.log.Timber
import java.io.File

class ChatMessageAdapter2(vm: ChatViewModel2) : BaseMessageAdapter(vm) {

    companion object {
        const val TEXT_VIEW_TYPE = 1
        const val CALL_VIEW_TYPE = 2
        const val IMAGE_VIEW_TYPE = 3
        const val GIF_VIEW_TYPE = 4
        const val VIDEO_VIEW_TYPE = 5
        const val AUDIO_VIEW_TYPE = 6
        const val URL_VIEW_TYPE = 7
        const val LOCATION_VIEW_TYPE = 8
        const val VOICEMAIL_VIEW_TYPE = 9
    }

    /**
     * Maps each holder to the undo actions for its LiveData subscriptions. observeForHolder adds
     * to it, and releaseObservers or onCleared runs and drops the entries, so a recycled holder
     * stops getting updates meant for its earlier message.
     */
    private val holderObservers = mutableMapOf<RecyclerView.ViewHolder, MutableList<() -> Unit>>()

    // Each video holder's player is released when the adapter is cleared.
    private val videoHolders = mutableListOf<VideoMsgViewHolder>()

    /**
     * The entry is removed before its actions run, so calling this on a holder with no
     * subscriptions does nothing.
     */
    private fun releaseObservers(holder: RecyclerView.ViewHolder) {
        holderObservers.remove(holder)?.forEach { it() }
    }

    /**
     * observeForever has no lifecycle owner, so the recorded lambda, which holds the same data and
     * observer instances, is the only thing that ever detaches it.
     */
    private fun <T> observeForHolder(holder: RecyclerView.ViewHolder, data: LiveData<T>, observer: Observer<T>) {
        data.observeForever(observer)
        holderObservers.getOrPut(holder) { mutableListOf() }.add { data.removeObserver(observer) }
    }

    /**
     * Each row gets the CLEAR payload, which the payload bind turns into holder.clear().
     */
    override fun clearSelectedItems() {
        Timber.v("clearSelectedItems")
        isSelectionMode = false
        selectedMessages.clear()
        invalidActionModeMessagesCount = 0
        notifyItemRangeChanged(0, itemCount, Payload.CLEAR)
    }

    /**
     * Body checks run in order and the first match wins. With no attachments and a body of "see
     * youtube.com/x", the location check fails, WEB_URL finds a match and "youtube" is present, so
     * the row is VIDEO_VIEW_TYPE. A location body wins even if it also contains a URL, and the
     * call checks are reached only when the body is null or has no URL.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        // A null item also takes this branch, because item?.attachments is then null, and it ends
        // at TEXT_VIEW_TYPE.
        if (item?.attachments.isNullOrEmpty() == true) {

            if (item?.body != null && Attachment.bodyContainsLocation(item.body)) {
                return LOCATION_VIEW_TYPE
            } else if (item?.body != null && Patterns.WEB_URL.matcher(item.body!!).find()) {
                if (item.body!!.contains("youtube", ignoreCase = true)) {
                    return VIDEO_VIEW_TYPE
                }
                return URL_VIEW_TYPE
            } else if (item?.isCall == true && item.call?.isVoicemail == true) {
                return VOICEMAIL_VIEW_TYPE
            } else if (item?.isCall == true && item.call?.isVoicemail == false) {
                return CALL_VIEW_TYPE
            } else {
                return TEXT_VIEW_TYPE
            }

        } else {
            return when {
                // The base adapter decides here. Any value outside 1 to 9 becomes a text holder
                // through the else branch of onCreateViewHolder.
                item?.attachments?.get(0) == null -> super.getItemViewType(position)
                // Flags on the first attachment are tested top to bottom, so one flagged both
                // video and sound is shown as video. One with no matching flag falls to
                // IMAGE_VIEW_TYPE.
                item.attachments?.get(0)?.isVideo == true -> VIDEO_VIEW_TYPE
                item.attachments?.get(0)?.isLocation == true -> LOCATION_VIEW_TYPE
                item.attachments?.get(0)?.isSound == true -> AUDIO_VIEW_TYPE
                item.attachments?.get(0)?.isGif == true || item.attachments?.get(0)?.isGiphy == true-> GIF_VIEW_TYPE
                item.attachments?.get(0)?.isUrl == true -> URL_VIEW_TYPE
                item.attachments?.get(0)?.isVoicemail == true -> VOICEMAIL_VIEW_TYPE
                else -> IMAGE_VIEW_TYPE
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Must run first so that observers left from the previous item bound to this holder cannot
        // overwrite the new one.
        releaseObservers(holder)
        val item = getItem(position)
        // Only the first attachment is used for binding, matching how getItemViewType chooses the
        // type.
        val attachment = if (item?.attachments.isNullOrEmpty() == false) item?.attachments?.get(0) else null
        // Position 0 has no previous message, so null is passed as the previous sender.
        val previousMessage = if (position > 0) getItem(position - 1) else null

        // conversation, item and user are force-unwrapped here, so a null in any of them throws
        // during binding.
        val chatItem = vm.buildChatItem(
                position,
                vm.conversation!!,
                item!!,
                attachment,
                previousMessage?.cachedSender,
                item.cachedSender,
                null,
                user = vm.getUser()!!
        )

        if (holder is BaseMessageViewHolder) {
            holder.bindData(chatItem)
            // A full bind always highlights with the current query, whereas the FILTERED payload
            // passes vm.isFiltering instead.
            holder.setHighlighting(true, query)

            // Positions are resolved with getItem when the callback fires, so selectedMessages
            // holds Message objects, not indexes.
            holder.setItemSelectedListener(object : ChatViewHolder.OnItemSelected {
                override fun addItem(position: Int) {
                    Timber.d("addItem: $position")
                    getItem(position)?.let { selectedMessages.add(it) }
                }

                override fun removeItem(position: Int) {
                    Timber.d("removeItem: $position")
                    getItem(position)?.let { selectedMessages.remove(it) }
                }

            })

            // Text and call rows need nothing beyond bindData.
            when (holder) {
                is TextMsgViewHolder -> {
                }
                is CallMsgViewHolder -> {
                }
                is LocationMsgViewHolder -> {
                    // Both location observers can write into the same image view, and the last one
                    // to emit wins. They are removed when the holder is bound again.
                    observeForHolder(holder, vm.attachmentRepository.linkRepository.getLocationFromAttachment(vm.getApplication<Application>(), attachment), Observer {
                        if (it != null) {
                            holder.imageBinding.chatImageView.setImageBitmap(it)
                        } else {
                            Timber.e("Error generating Location Bitmap")
                            holder.setText("Location failed to be created")
                        }
                    })
                    observeForHolder(holder, vm.attachmentRepository.linkRepository.getLocationFromText(vm.getApplication<Application>(), item, attachment), Observer {
                        if (it != null) {
                            holder.imageBinding.chatImageView.setImageBitmap(it)
                        } else {
                            Timber.e("Error generating Location Bitmap")
                            holder.setText("Location failed to be created")
                        }
                    })
                }
                is ImageMsgViewHolder -> {
                    holder.loadImage((attachment?.path))
                }
                is GifMsgViewHolder -> {
                    holder.loadGif(attachment)
                }
                is VideoMsgViewHolder -> {
                    // A remote URL takes precedence over the local path.
                    holder.loadVideo(if (attachment?.url != null) attachment.url else attachment?.path)
                }
                is AudioMsgViewHolder -> {
                    // Audio is loaded only when a local path exists and the file is on disk;
                    // otherwise the holder keeps only what bindData set.
                    val filePath = attachment?.getLocalPath(vm.getApplication<Application>())
                    if (filePath != null) {
                        val audioFile = File(filePath)
                        if (audioFile.exists()) {
                            holder.loadAudio(audioFile)
                        }
                    }
                }
                is URLMsgViewHolder -> {
                    // This observer is also removed when the holder is bound again.
                    observeForHolder(holder, vm.attachmentRepository.linkRepository.getLinkFromText(vm.getApplication<Application>(), item), Observer {
                        if (it.isSuccess)
                            holder.loadRenderedLink(it, item)
                        else {
                            Timber.w("Link failed to be created")
                            holder.setText("Link failed to be created")
                        }
                    })
                }
                is VoicemailMsgViewHolder -> {
                    // With no local path, loadVoicemail is not called at all. With a path but no
                    // file, it is called with null.
                    attachment?.getLocalPath(vm.getApplication<Application>())?.let {
                        val audioFile = File(it)
                        if (audioFile.exists()) {
                            holder.loadVoicemail(audioFile)
                        } else {
                            holder.loadVoicemail(null)
                        }
                    }
                    if (vm.isDebugMode) {
                        val transcript = if (vm.isAdsEnabled()) {
                            "This is a mock truncated transcript for users with ads enabled."
                        } else {
                            "This is a mock transcript where a complete voicemail transcription would go. However," +
                                    "this is not a real transcript. Did you know it's not a real transcript?"
                        }
                        // The premium flag and the upsell deep link come from the current
                        // settings. The deep link is null when settings or the cell are missing.
                        holder.loadTranscript(vm.settingsRepository.isUserPremium(vm.getSettings()), transcript, vm.getSettings()?.getVoicemailTranscriptUpsellCell()?.getDeepLink())
                    } else {
                        holder.loadTranscript(vm.settingsRepository.isUserPremium(vm.getSettings()), "test", vm.getSettings()?.getVoicemailTranscriptUpsellCell()?.getDeepLink())
                    }
                }
            }
        }
    }

    /**
     * Every type inflates the same ChatMsgItemBinding, and the holder class alone sets the
     * behaviour. Unknown types get a text holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TEXT_VIEW_TYPE -> {
                val binding = ChatMsgItemBinding.inflate(layoutInflater, parent, false)
                TextMsgViewHolder(binding, vm)
            }
            CALL_VIEW_TYPE -> {
                val binding = ChatMsgItemBinding.inflate(layoutInflater, parent, false)
                CallMsgViewHolder(binding, vm)
            }
            IMAGE_VIEW_TYPE -> {
                val binding = ChatMsgItemBinding.inflate(layoutInflater, parent, false)
                ImageMsgViewHolder(binding, vm)
            }
            GIF_VIEW_TYPE -> {
                val binding = ChatMsgItemBinding.inflate(layoutInflater, parent, false)
                GifMsgViewHolder(binding, vm)
            }
            VIDEO_VIEW_TYPE -> {
                val binding = ChatMsgItemBinding.inflate(layoutInflater, parent, false)
                // Each created video holder is kept so that onCleared can release its player. The
                // list only grows until then.
                VideoMsgViewHolder(binding, vm).also { videoHolders.add(it) }
            }
            AUDIO_VIEW_TYPE -> {
                val binding = ChatMsgItemBinding.inflate(layoutInflater, parent, false)
                AudioMsgViewHolder(binding, vm)
            }
            URL_VIEW_TYPE -> {
                val binding = ChatMsgItemBinding.inflate(layoutInflater, parent, false)
                URLMsgViewHolder(binding, vm)
            }
            LOCATION_VIEW_TYPE -> {
                val binding = ChatMsgItemBinding.inflate(layoutInflater, parent, false)
                LocationMsgViewHolder(binding, vm)
            }
            VOICEMAIL_VIEW_TYPE -> {
                val binding = ChatMsgItemBinding.inflate(layoutInflater, parent, false)
                VoicemailMsgViewHolder(binding, vm)
            }
            else -> {
                val binding = ChatMsgItemBinding.inflate(layoutInflater, parent, false)
                TextMsgViewHolder(binding, vm)
            }
        }
    }

    /**
     * The first call switches on selection mode and refreshes every row with TOGGLE_ACTION_MODE.
     * Later calls refresh only the tapped row with TOGGLE_SELECTION. selectedPosition is recorded
     * in both cases.
     */
    override fun toggleSelection(position: Int) {
        selectedPosition = position
        if (isSelectionMode) {
            notifyItemChanged(position, Payload.TOGGLE_SELECTION)
        } else {
            Timber.d("itemCount: $itemCount")
            isSelectionMode = true
            notifyItemRangeChanged(0, itemCount, Payload.TOGGLE_ACTION_MODE)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        Timber.v("onBindViewHolder with Payload")
        // Only the first payload is acted on. Any others in the list are ignored here.
        if (payloads.isNotEmpty() && holder is BaseMessageViewHolder) {
            when (payloads[0]) {
                // A missing item is shown with the DELETED status ordinal.
                Payload.MSG_STATUS -> holder.setStatus(getItem(position)?.status ?: Message.MessageStatus.DELETED.ordinal)
                Payload.FILTERED -> holder.setHighlighting(vm.isFiltering, query)
                Payload.TOGGLE_ACTION_MODE -> holder.setSelectionMode(isSelectionMode)
                Payload.TOGGLE_SELECTION -> holder.toggleSelection()
                Payload.CLEAR -> holder.clear()
                Payload.COMBO_START -> holder.comboStart()
                Payload.COMBO_MID -> holder.comboMid()
                Payload.COMBO_END -> holder.comboEnd()
            }
        }
        // Always forwarded to the base adapter, whether or not a payload was handled above.
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Runs every pending unsubscribe, releases all tracked video players and empties the
     * selection. isSelectionMode itself is left unchanged.
     */
    override fun onCleared() {
        holderObservers.values.forEach { list -> list.forEach { it() } }
        holderObservers.clear()
        videoHolders.forEach { it.releasePlayer() }
        videoHolders.clear()
        selectedMessages.clear()
    }
}
