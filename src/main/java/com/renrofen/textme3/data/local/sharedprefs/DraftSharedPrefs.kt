/*
 * Keeps one unsent draft per conversation in a private preferences file named by
 * SHARED_PREFS_DRAFT: its text, one attachment with its type and name, a GIF and its preview URI,
 * and the flag read by isEveryoneTextMeUsers. Each value's key is the conversation id followed by
 * a fixed suffix, built by the small key functions at the bottom, so one file holds drafts for all
 * conversations. Getters return an empty string or false when nothing was saved. clearDraft
 * removes every key of one conversation, while clearAllDrafts empties the whole file.
 */
package com.renrofen.textme3.data.local.sharedprefs

import android.content.Context
import android.content.SharedPreferences
import com.renrofen.textme3.data.local.preferences.PrefsHelper as SharedPrefsHelper
import javax.inject.Inject

open class DraftSharedPrefs @Inject constructor(open val context: Context, open val helper: SharedPrefsHelper) {

    companion object {

        private const val SHARED_PREFS_DRAFT = "SHARED_PREFS_DRAFT"
        private const val DRAFT_MEDIATYPE_KEY_SUFFIX = "_DRAFT_TYPE"
        private const val DRAFT_ATTACHMENT_KEY_SUFFIX = "_DRAFT_MEDIA"
        private const val DRAFT_ATTACHMENT_NAME_KEY_SUFFIX = "_DRAFT_MEDIA_NAME"
        private const val DRAFT_MSG_KEY_SUFFIX = "_DRAFT_MSG"
        private const val DRAFT_BOOL_KEY_SUFFIX = "_DRAFT_BOOL"
        private const val DRAFT_GIF_KEY_SUFFIX = "_DRAFT_GIF"
        private const val DRAFT_GIF_PREVIEW_KEY_SUFFIX = "_DRAFT_GIF_PREVIEW"

    }

    /**
     * Every getter reads through the helper with an empty-string default, so callers cannot tell
     * "never saved" from "saved empty".
     */
    fun getDraftAttachment(conversationId: String) : String {
        return helper.getString(getDraftSharedPrefs(context), getAttachmentKey(conversationId), "")
    }

    fun getGif(conversationId: String) : String {
        return helper.getString(getDraftSharedPrefs(context), getGifKey(conversationId), "")
    }

    fun getGifPreview(conversationId: String) : String {
        return helper.getString(getDraftSharedPrefs(context), getGifPreviewKey(conversationId), "")
    }

    fun getAttachmentType(conversationId: String): String {
        return helper.getString(getDraftSharedPrefs(context), getMediaTypeKey(conversationId), "")
    }

    fun getAttachmentName(conversationId: String) : String {
        return helper.getString(getDraftSharedPrefs(context), getAttachmentNameKey(conversationId), "")
    }

    fun getDraftMessage(conversationId: String) : String {
        return helper.getString(getDraftSharedPrefs(context), getMessageKey(conversationId), "")
    }

    fun isEveryoneTextMeUsers(conversationId: String) : Boolean {
        return helper.getBoolean(getDraftSharedPrefs(context), getBooleanKey(conversationId), false)
    }

    fun saveDraftMessage(conversationId: String, msg : String) {
        helper.putString(getDraftSharedPrefs(context), getMessageKey(conversationId), msg)
    }

    fun saveGif(conversationId: String, uri : String) {
        helper.putString(getDraftSharedPrefs(context), getGifKey(conversationId), uri)
    }

    fun saveGifPreview(conversationId: String, uri : String) {
        helper.putString(getDraftSharedPrefs(context), getGifPreviewKey(conversationId), uri)
    }

//  Only called when an attachment is saved
    private fun saveAttachmentType(conversationId: String, type : String) {
        helper.putString(getDraftSharedPrefs(context), getMediaTypeKey(conversationId), type)
    }

    /**
     * Writes nothing when attachmentType or name is null or blank, leaving any earlier attachment
     * keys as they were. Otherwise the attachmentType value goes under the attachment key, type
     * under the media type key and name under the name key.
     */
    fun saveDraftAttachment(conversationId: String, attachmentType : String?, type : String, name : String?) {
        if (attachmentType.isNullOrBlank() || name.isNullOrBlank()) {
            return
        }
        helper.putString(getDraftSharedPrefs(context), getAttachmentKey(conversationId), attachmentType)
        saveAttachmentType(conversationId, type)
        saveAttachmentName(conversationId, name)
    }

    private fun saveAttachmentName(conversationId: String, name : String?) {
        helper.putString(getDraftSharedPrefs(context), getAttachmentNameKey(conversationId), name)
    }

    fun setIsEveryoneTextMeUsers(conversationId: String, isEveryoneTextMeUsers : Boolean) {
        helper.putBoolean(getDraftSharedPrefs(context), getBooleanKey(conversationId), isEveryoneTextMeUsers)
    }

    /**
     * Only the message and the attachment count here; a draft holding just a GIF or just the flag
     * reports false, and whitespace-only text counts as empty.
     */
    fun isDraftAvailable(conversationId: String?) : Boolean {
        if (conversationId == null)
            return false
        val draftMsg = getDraftMessage(conversationId)
        val draftAttachment = getDraftAttachment(conversationId)
        return !draftMsg.isBlank() || !draftAttachment.isBlank()
    }

    /**
     * Removes the drafts of every conversation at once, along with any other key in this file.
     */
    fun clearAllDrafts() {
        // Won't do anything if context is null
        getDraftSharedPrefs(context)?.edit()?.clear()?.apply()
    }

    /**
     * All seven keys go through one editor and a single apply(), so they are removed together.
     */
    fun clearDraft(conversationId: String) {
        // Won't do anything if context is null
        getDraftSharedPrefs(context)?.edit()
            ?.remove(getMessageKey(conversationId))
            ?.remove(getAttachmentKey(conversationId))
            ?.remove(getAttachmentNameKey(conversationId))
            ?.remove(getMediaTypeKey(conversationId))
            ?.remove(getGifKey(conversationId))
            ?.remove(getGifPreviewKey(conversationId))
            ?.remove(getBooleanKey(conversationId))
            ?.apply()
    }

    /**
     * Every read and write calls this again instead of keeping a handle.
     */
    private fun getDraftSharedPrefs(context: Context?): SharedPreferences? {
        return context?.getSharedPreferences(SHARED_PREFS_DRAFT, Context.MODE_PRIVATE)
    }

    /**
     * Example: conversation id "42" gives "42_DRAFT_TYPE"; the other key functions follow the same
     * pattern with their own suffix.
     */
    private fun getMediaTypeKey(conversationId: String) = "$conversationId$DRAFT_MEDIATYPE_KEY_SUFFIX"
    private fun getAttachmentKey(conversationId: String) = "$conversationId$DRAFT_ATTACHMENT_KEY_SUFFIX"
    private fun getAttachmentNameKey(conversationId: String) = "$conversationId$DRAFT_ATTACHMENT_NAME_KEY_SUFFIX"
    private fun getMessageKey(conversationId: String) = "$conversationId$DRAFT_MSG_KEY_SUFFIX"
    private fun getBooleanKey(conversationId: String) = "$conversationId$DRAFT_BOOL_KEY_SUFFIX"
    private fun getGifKey(conversationId: String) = "$conversationId$DRAFT_GIF_KEY_SUFFIX"
    private fun getGifPreviewKey(conversationId: String) = "$conversationId$DRAFT_GIF_PREVIEW_KEY_SUFFIX"

}
