/*
 * Saves and restores one conversation's unsent text and optional attachment through DraftStore,
 * keyed by conversationId. onPause calls saveDraft, which wipes the stored entries and then writes
 * the parts that are still present. onResume calls restoreDraft, which reads the entries back,
 * rebuilds an Attachment and its AttachmentLoader, and posts a ChatDraft, or null, on the LiveData
 * it returns.
 */
package com.renrofen.textme3.data.local.entity

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renrofen.textme3.util.AppLogger as Logger
import com.renrofen.freetone.R
import com.renrofen.textme3.data.local.events.AttachmentLoader
import com.renrofen.textme3.data.local.events.PhotoAttachmentLoader
import com.renrofen.textme3.data.local.events.StringPairEvent
import com.renrofen.textme3.data.local.events.VideoAttachmentLoader
import com.renrofen.textme3.data.local.preferences.DraftStore

/**
 * message and attachment are var because restoreDraft overwrites them, and saveDraft writes
 * whatever they hold when it runs.
 */
data class DraftMessage(
    private val conversationId: String,
    private var message: String?,
    private var attachment: Attachment?,
    private val draftSharedPrefs: DraftStore,
    private val isEveryoneTextMeUsers: Boolean = false,
    var gifPreview: String? = null
) {

    /**
     * A model to transfer data to the UI
     */
    data class ChatDraft(
        var message: String?,
        var event: AttachmentLoader?,
        var attachment: Attachment?
    )

    /**
     * Set only by restoreDraft when text or a loader was found; when restore posts null, this
     * keeps its earlier value.
     */
    var draft: ChatDraft? =
        null
        private set

    private var event: AttachmentLoader? = null

    /**
     * Filled with postValue, so observers get the value later on the main thread; onResume returns
     * this same instance every time.
     */
    private val draftLiveData = MutableLiveData<ChatDraft?>()

    internal fun saveDraft() {
        Logger.debug("saveDraft")

        when {
            // With no text and no attachment there is nothing to keep, so the stored draft is
            // wiped and nothing is written.
            message.isNullOrBlank() && attachment == null -> {
                clear()
                return
            }
        }

        // The stored draft is wiped first, so a part removed since the last save (an attachment or
        // the text) is not restored on resume; blank text is then not written.
        clear()
        message?.let {
            if (it.isNotBlank()) {
                Logger.info("Saving ChatDraft Message, msg: $it")
                draftSharedPrefs.setDraftMessage(conversationId, it)
            }
        }
        attachment?.let {
            Logger.info("Saving ChatDraft Attachment, path: ${it.path}, type: ${it.type}")
            draftSharedPrefs.saveDraftMedia(conversationId, it.path, it.type, it.name)

            val metadata = it.metadata
            // The GIF extras (metadata, preview and the flag) are written only when metadata is
            // non-null.
            if (metadata != null) {
                draftSharedPrefs.setDraftGif(conversationId, metadata)
                gifPreview?.let {
                    draftSharedPrefs.setDraftGifPreview(conversationId, it)
                }
                // restoreDraft reads this flag to choose whether gifUri comes from the stored
                // metadata or from the media path.
                draftSharedPrefs.setDraftBool(conversationId, isEveryoneTextMeUsers)
            }
        }


    }

    internal fun restoreDraft() {
        Logger.debug("restoreDraft")
        message = draftSharedPrefs.getDraftMessage(conversationId)
        val path = draftSharedPrefs.getDraftMedia(conversationId)
        // An attachment is rebuilt only when a non-blank media path was stored; otherwise
        // attachment becomes null.
        if (path.isNullOrBlank().not()) {
            val name = draftSharedPrefs.getDraftMediaName(conversationId)
            val type = draftSharedPrefs.getDraftType(conversationId)
            val giphyMetadata = draftSharedPrefs.getDraftGif(conversationId)
            val isEverybodyTextME = draftSharedPrefs.getDraftBool(conversationId)
            Logger.debug("restoring attachment")
            attachment = Attachment().apply {
                this.path = path
                this.name = name
                this.type = type
            }
            if (giphyMetadata.isNullOrBlank().not()) {
                Logger.verbose("restoring giphy")
                // If an exception is thrown, the attachment keeps its path, name and type, and
                // gifUri and metadata may stay unset.
                try {
                    // When the flag is true, the stored metadata string becomes the URI; when it
                    // is false, the media path is used for both gifUri and metadata.
                    if (isEverybodyTextME) {
                        attachment?.gifUri = Uri.parse(giphyMetadata)
                        attachment?.metadata = giphyMetadata
                    } else {
                        attachment?.gifUri = Uri.parse(attachment?.path)
                        attachment?.metadata = attachment?.path
                    }
                } catch (e: Exception) {
                    Logger.error("ChatDraft error: ${e.localizedMessage}")
                }

            }
        } else {
            attachment = null
        }
        attachment?.let {
            event = getMediaEvent(it)
            // The stored preview is copied into the loader's url; when getMediaEvent returns null,
            // the safe call skips this.
            event?.url = draftSharedPrefs.getDraftGifPreview(conversationId)
        }

        // For example, blank text with an attachment of type "file" gives a null loader, so null
        // is posted even though an attachment was read.
        if (message.isNullOrBlank() && event == null) {
            draftLiveData.postValue(null)
        } else {
            draft = ChatDraft(message, event, attachment)
            draftLiveData.postValue(draft)
        }
    }

    /**
     * Factory method to retrieve an event
     * @param attachment [Attachment]
     * @return [AttachmentLoader]
     */
    internal fun getMediaEvent(attachment: Attachment): AttachmentLoader? {
        // The type string picks the loader. "location" throws UnsupportedOperationException, and
        // nothing shown catches it in restoreDraft or onResume.
        return when (attachment.type) {
            "image" -> PhotoAttachmentLoader(false)
            "movie" -> VideoAttachmentLoader(false)
            "sound" -> {
                StringPairEvent(attachment.name, attachment.path)
            }
            "location" -> {
                throw UnsupportedOperationException()
            }
            else -> {
                null
            }
        }
    }

    /**
     * Asks the store directly, so the in-memory message and attachment do not affect the result.
     */
    fun isAvailable(): Boolean {
        return draftSharedPrefs.hasDraft(conversationId)
    }

    /**
     * Returns the edit icon tinted with colorPrimary, or null when context is null.
     */
    fun getDraftIcon(context: Context?): Drawable? {
        context?.let {
            val drawable =
                ResourcesCompat.getDrawable(context.resources, R.drawable.ic_baseline_edit_24, context.theme)

            drawable?.setTint(
                ResourcesCompat.getColor(context.resources, R.color.colorPrimary, context.theme)
            )
            return drawable
        }
        return null
    }

    /**
     * Removes only the stored copy; message, attachment and draft in memory stay unchanged.
     */
    fun clear() {
        Logger.info("ChatDraft is clearing for conversation: $conversationId")
        draftSharedPrefs.clearDraft(conversationId)
    }

    /**
     * Because restoreDraft runs before the return, an observer added afterwards still receives the
     * latest posted value.
     */
    fun onResume(): LiveData<ChatDraft?> {
        Logger.info("ChatDraft resuming")
        restoreDraft()
        return draftLiveData
    }

    fun onPause() {
        Logger.info("ChatDraft pausing")
        saveDraft()
    }
}
