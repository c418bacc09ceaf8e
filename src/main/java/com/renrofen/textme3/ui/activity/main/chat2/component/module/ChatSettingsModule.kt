/*
 * Reads and saves per-conversation chat appearance settings: chat colour, background colour and
 * gradient, Giphy rating, and the composer's auto-signature. Reads come from the Conversation
 * entity, ConversationRepository, SettingsRepo or ChatSettingsSharedPrefs, depending on the
 * setting. Each colour save first posts an AnalyticsEvent on the TextMe event bus and then sends
 * an UpdateConversationRequest through EventApiService, using the Events API URL from the current
 * settings. Only the chat colour and Giphy rating are also written to shared prefs keyed by
 * conversation id, so getChatColor reflects a save at once while the background colour setting is
 * read from the entity.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.module

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData

import com.renrofen.features.chat.ui.view.ChatComposerView
import com.renrofen.push.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.sharedprefs.ChatSettingsSharedPrefs
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs
import com.renrofen.textme3.data.remote.retrofit.event.EventApiService
import com.renrofen.textme3.data.remote.retrofit.event.request.UpdateConversationRequest
import com.renrofen.textme3.data.repository.conversation.ConversationRepository
import com.renrofen.textme3.data.repository.settings.SettingsRepo

import colors.ColorNames
import com.renrofen.textme3.util.color.ColorUtils as ColorUtil
import com.renrofen.textme3.util.ThemeUtils

import javax.inject.Inject

class ChatSettingsModule @Inject constructor(
    val context: Context,
    val settingsRepository: SettingsRepo,
    val conversationRepository: ConversationRepository,
    val chatSettingsSharedPrefs: ChatSettingsSharedPrefs
) {

    enum class ChatSetting {
        COLOR,
        BG_COLOR,
        WALLPAPER,
        GIPHY_RATING,
    }

    data class SettingsChangedEvent(val tag: String, val setting: ChatSetting, val color: String?)

    fun getBackgroundColor(conversation: Conversation?): LiveData<Int> {
        return conversationRepository.getBackgroundColor(context, conversation)
    }

    /**
     * Reads the entity field directly, unlike getChatColor, which reads shared prefs; a null
     * conversation gives null.
     */
    fun getBackgroundColorSetting(conversation: Conversation?): String? {
        return conversation?.backgroundColor
    }

    /**
     * The top colour is black in dark theme and white otherwise, fading down to the theme-resolved
     * resource colour, with square corners.
     */
    fun getBackgroundGradient(@ColorRes colorResID: Int): Drawable {
        val color =
            if (ThemeUtils.INSTANCE.isDarkTheme(context)) Color.parseColor("#000000") else Color.parseColor(
                "#ffffff"
            )
        // The colorResID is resolved through resources for the current theme and used as the
        // bottom colour.
        val gradient =
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(color, ResourcesCompat.getColor(context.resources, colorResID, context.theme))
            )
        gradient.cornerRadius = 0f
        return gradient
    }

    fun getChatColor(conversationId: String?): String? {
        return chatSettingsSharedPrefs.getChatColor(conversationId)
    }

    /**
     * When shared prefs hold no colour for this id, the theme-resolved colorPrimary int is
     * returned instead.
     */
    private fun getChatColorInt(conversationId: String): Int {
        val default = ResourcesCompat.getColor(context.resources, R.color.colorPrimary, context.theme)
        val chatColor = chatSettingsSharedPrefs.getChatColor(conversationId)
        return if (chatColor != null) ColorNames.getColorInt(context, chatColor) else default
    }

    /**
     * Returns a colour resource id, not a colour int, so callers must resolve it; a missing stored
     * colour falls back to R.color.colorPrimary.
     */
    fun getChatColorRes(conversationId: String?): Int {
        val chatColor = chatSettingsSharedPrefs.getChatColor(conversationId)
        return if (chatColor != null) ColorNames.getColorRes(chatColor) else R.color.colorPrimary
    }

    /**
     * The colour is resolved in order: the explicit argument, then conversation.color, then the
     * conversation's colorSet code, with blank strings treated as missing. For example, color ""
     * and conversation.color null fall through to colorSet.colorCode.
     */
    fun getConversationColorInt(conversation: Conversation?, color: String?): Int {
        var targetColor = color

        if (targetColor.isNullOrBlank()) {
            targetColor = getConversationColorSetting(conversation)
        }


        if (targetColor.isNullOrBlank()) {
            targetColor = conversation?.colorSet?.colorCode
        }

        var addedToRainbow = false
        // The match on DEFAULT ignores case. PSTN conversations take conversation.color and others
        // take the colorSet code, so the result may again be null.
        if (targetColor.equals("DEFAULT", ignoreCase = true)) {
            if (conversation?.isToPSTN(context) == true) {
                targetColor = conversation.color
            } else {
                targetColor = conversation?.colorSet?.colorCode
            }
        } else {
            // A colour equal to the phone number's own colour is shown as DEFAULT
            if (targetColor?.equals(conversation?.phoneNumber?.colorSet?.colorCode, true) == true) {
                addedToRainbow = true
            }

            if (addedToRainbow) {
                targetColor = "DEFAULT"
            }
        }

        return ColorNames.getColorInt(context, targetColor)
    }

    fun getConversationColorSetting(conversation: Conversation?): String? {
        return conversation?.color
    }

    /**
     * A null id returns the PG13 value without reading shared prefs.
     */
    fun getGiphyRating(conversationId: String?): Int {
        if (conversationId == null) {
            return ChatSettingsSharedPrefs.Rating.PG13.value
        }
        return chatSettingsSharedPrefs.getGiphyRating(conversationId)
    }

    /**
     * The signature is shown only when the settings flag is on and allIsLive is true. A blank or
     * missing signature leaves the view untouched instead of switching the signature off.
     */
    fun initAutoSignature(allIsLive: Boolean = true, view: ChatComposerView?) {
        val settings = settingsRepository.getSettings()
        if (settings?.isSignatureEnabled == true && allIsLive) {
            settingsRepository.getSettings()?.getSignature()?.let {
                if (it.isNotBlank()) {
                    view?.setSignature(true, it)
                }
            }
        } else {
            view?.setSignature(false)
        }
    }

    fun saveBackgroundColorSetting(
        context: Context,
        conversationId: String?,
        backgroundColor: String?
    ) {

        // The "enabled" analytics parameter is true only for a non-blank colour. A null or blank
        // value is still sent to the server as the new background colour.
        val tag = TextMe
        tag.getEventBus()
            .post(
                AnalyticsEvent("convo_tint")
                    .putParam("enabled", !backgroundColor.isNullOrBlank())
            )

        val request = UpdateConversationRequest(context, tag.getEventBus())
            .setConversationId(conversationId)
            .setKey(UpdateConversationRequest.Key.background_color)
            .setValue(backgroundColor)

        val settingsResponse = settingsRepository.getSettings()
        // As in saveConversationColorSetting, the Events API URL here follows the dev-tools
        // endpoint override. The background colour is not stored locally.
        EventApiService.updateConversation(
            request,
            settingsResponse?.let {
                it.getEventApiUrl(
                    apiEndpoint = DevToolsSharedPrefs.getAPIEndpoint(context)
                )
            }
        )

    }

    /**
     * The raw colour string, possibly null, goes both to analytics and to the server request.
     */
    fun saveConversationColorSetting(context: Context, conversationId: String?, color: String?) {

        val tag = TextMe
        tag.getEventBus().post(AnalyticsEvent("convo_color").putParam("color", color))
        val request = UpdateConversationRequest(context, tag.getEventBus())
            .setConversationId(conversationId)
            .setKey(UpdateConversationRequest.Key.color)
            .setValue(color)

        // Start the call on the Events API
        val settingsResponse = settingsRepository.getSettings()
        EventApiService.updateConversation(
            request,
            settingsResponse?.let {
                it.getEventApiUrl(
                    apiEndpoint = DevToolsSharedPrefs.getAPIEndpoint(context)
                )
            })

        // Set it locally too
        if (conversationId != null) {
            // A null id skips the local save, but the remote request above has already been sent
            // with a null conversation id.
            chatSettingsSharedPrefs.apply {
                this.setChatColor(
                    conversationId,
                    color
                )
            }
        }

    }

    /**
     * Only shared prefs are updated, with no server call or analytics event, and a null id is
     * silently ignored.
     */
    fun saveGiphyRating(conversationId: String?, rating: Int) {
        if(conversationId != null) {
            chatSettingsSharedPrefs.apply {
                this.setGiphyRating(conversationId, rating)
            }
        }
    }


}
