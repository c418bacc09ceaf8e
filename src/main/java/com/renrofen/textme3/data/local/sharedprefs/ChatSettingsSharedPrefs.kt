/*
 * Keeps per-conversation chat settings in a private preferences file: the chat colour name and the
 * Giphy rating index (the position in the giphy_ratings list, as Rating.value). Each key is the
 * conversation id followed by a fixed suffix.
 */
package com.renrofen.textme3.data.local.sharedprefs

import android.content.Context
import android.content.SharedPreferences
import com.renrofen.textme3.data.local.preferences.PrefsHelper as SharedPrefsHelper
import javax.inject.Inject

open class ChatSettingsSharedPrefs @Inject constructor(open val context: Context, open val helper: SharedPrefsHelper) {

    /** Giphy ratings in the order of the settings spinner; value is the stored index. */
    enum class Rating(val value: Int) {
        R(0), Y(1), G(2), PG(3), PG13(4), UNRATED(5), NSFW(6)
    }

    companion object {
        private const val SHARED_PREFS_CHAT_SETTINGS = "SHARED_PREFS_CHAT_SETTINGS"
        private const val CHAT_COLOR_KEY_SUFFIX = "_CHAT_COLOR"
        private const val GIPHY_RATING_KEY_SUFFIX = "_GIPHY_RATING"
    }

    /** The saved colour name, or null when none was saved for the conversation. */
    fun getChatColor(conversationId: String?): String? {
        if (conversationId == null) return null
        return getPrefs()?.getString(conversationId + CHAT_COLOR_KEY_SUFFIX, null)
    }

    /** A null colour removes the saved one. */
    fun setChatColor(conversationId: String, color: String?) {
        val prefs = getPrefs() ?: return
        if (color == null) {
            prefs.edit().remove(conversationId + CHAT_COLOR_KEY_SUFFIX).apply()
        } else {
            helper.putString(prefs, conversationId + CHAT_COLOR_KEY_SUFFIX, color)
        }
    }

    /** PG13 until a rating is saved for the conversation. */
    fun getGiphyRating(conversationId: String): Int {
        return helper.getInt(getPrefs(), conversationId + GIPHY_RATING_KEY_SUFFIX, Rating.PG13.value)
    }

    fun setGiphyRating(conversationId: String, rating: Int) {
        helper.putInt(getPrefs(), conversationId + GIPHY_RATING_KEY_SUFFIX, rating)
    }

    private fun getPrefs(): SharedPreferences? {
        return context.getSharedPreferences(SHARED_PREFS_CHAT_SETTINGS, Context.MODE_PRIVATE)
    }
}
