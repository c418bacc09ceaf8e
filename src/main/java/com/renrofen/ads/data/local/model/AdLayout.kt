/*
 * Holds the per-placement layout ids sent by the backend and turns each one into an Android layout
 * resource, with one table of AdMob layouts and one of FB layouts. Each of the four string fields
 * starts as "default" unless a value is supplied. A caller passes a Placement, the matching field
 * is compared against a fixed set of strings, and any unrecognised string, or a null placement,
 * falls back to that network's default layout. getLayoutBackendId returns the raw stored string
 * without that fallback.
 */
package com.renrofen.ads.data.local.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.ads.R
import kotlinx.parcelize.Parcelize
import com.renrofen.textme3.data.remote.retrofit.core.response.AdLayout.Placement

/**
 * Layout ids received from the backend for each ad placement.
 */
@Parcelize
data class AdLayout(
    @Expose
    @SerializedName("discussion")
    var conversationLayoutId: String = "default",
    @Expose
    @SerializedName("inbox")
    var inboxLayoutId: String = "default",
    @Expose
    @SerializedName("top_discussion")
    var topConversationLayoutId: String = "default",
    @Expose
    @SerializedName("call_log")
    var callLogLayoutId: String = "default"
) : Parcelable {

    /**
     * Returns the layout resource ID for the given placement.
     */
    fun getLayoutResourceId(placement: Placement): Int {

        // Always uses the AdMob table; the FB table is only reached through
        // getLayoutResourceIdForFB. The parameter here is non-null, so the null branch of the
        // AdMob mapping is never reached through this method.
        return getLayoutResourceIdForAdmob(placement)
    }

    /**
     * Comparison is exact and case-sensitive, so values such as "Small_Card" or "" fall to else
     * and give view_admob_layout_default.
     */
    fun getLayoutResourceIdForAdmob(placement: Placement?): Int {
        return when (placement) {
            Placement.INBOX -> {
                // INBOX is the only AdMob placement that accepts "no_recovery_row". For example,
                // conversationLayoutId = "no_recovery_row" gives the default layout, while the
                // same value in inboxLayoutId gives view_admob_layout_no_recovery_row.
                when (inboxLayoutId) {
                    "default" -> R.layout.view_admob_layout_default
                    "no_recovery_row" -> R.layout.view_admob_layout_no_recovery_row
                    "small_card" -> R.layout.view_admob_layout_small_card
                    "icon_big_text_small" -> R.layout.view_admob_layout_icon_big_text_small
                    "icon_small_text_normal" -> R.layout.view_admob_layout_icon_small_text_normal
                    "icon_small_text_big" -> R.layout.view_admob_layout_icon_small_text_big
                    "icon_normal_text_normal" -> R.layout.view_admob_layout_icon_normal_text_normal
                    else -> R.layout.view_admob_layout_default
                }
            }

            Placement.CALL_LOG -> {
                // Both branches give the default layout, so callLogLayoutId never changes the
                // AdMob result.
                when (callLogLayoutId) {
                    "default" -> R.layout.view_admob_layout_default
                    else -> R.layout.view_admob_layout_default
                }
            }

            Placement.CONVERSATION -> {
                when (conversationLayoutId) {
                    "default" -> R.layout.view_admob_layout_default
                    "small_card" -> R.layout.view_admob_layout_small_card
                    "icon_big_text_small" -> R.layout.view_admob_layout_icon_big_text_small
                    "icon_small_text_normal" -> R.layout.view_admob_layout_icon_small_text_normal
                    "icon_small_text_big" -> R.layout.view_admob_layout_icon_small_text_big
                    "icon_normal_text_normal" -> R.layout.view_admob_layout_icon_normal_text_normal
                    else -> R.layout.view_admob_layout_default
                }
            }

            Placement.TOP_CONVERSATION -> {
                when (topConversationLayoutId) {
                    "default" -> R.layout.view_admob_layout_default
                    "small_card" -> R.layout.view_admob_layout_small_card
                    "icon_big_text_small" -> R.layout.view_admob_layout_icon_big_text_small
                    "icon_small_text_normal" -> R.layout.view_admob_layout_icon_small_text_normal
                    "icon_small_text_big" -> R.layout.view_admob_layout_icon_small_text_big
                    "icon_normal_text_normal" -> R.layout.view_admob_layout_icon_normal_text_normal
                    else -> R.layout.view_admob_layout_default
                }
            }

            // A null placement reads no field and returns the default AdMob layout.
            null -> R.layout.view_admob_layout_default
        }
    }

    /**
     * Has the same shape as the AdMob mapping but returns FB layout resources. It has no
     * "no_recovery_row" case, so that inbox value yields view_fb_layout_default here.
     */
    fun getLayoutResourceIdForFB(placement: Placement?): Int {
        return when (placement) {
            Placement.INBOX -> {
                when (inboxLayoutId) {
                    "default" -> R.layout.view_fb_layout_default
                    "small_card" -> R.layout.view_fb_layout_small_card
                    "icon_big_text_small" -> R.layout.view_fb_layout_icon_big_text_small
                    "icon_small_text_normal" -> R.layout.view_fb_layout_icon_small_text_normal
                    "icon_small_text_big" -> R.layout.view_fb_layout_icon_small_text_big
                    "icon_normal_text_normal" -> R.layout.view_fb_layout_icon_normal_text_normal
                    else -> R.layout.view_fb_layout_default
                }
            }

            Placement.CALL_LOG -> {
                // Every call-log id resolves to the default FB layout.
                when (callLogLayoutId) {
                    "default" -> R.layout.view_fb_layout_default
                    else -> R.layout.view_fb_layout_default
                }
            }

            Placement.CONVERSATION -> {
                when (conversationLayoutId) {
                    "default" -> R.layout.view_fb_layout_default
                    "small_card" -> R.layout.view_fb_layout_small_card
                    "icon_big_text_small" -> R.layout.view_fb_layout_icon_big_text_small
                    "icon_small_text_normal" -> R.layout.view_fb_layout_icon_small_text_normal
                    "icon_small_text_big" -> R.layout.view_fb_layout_icon_small_text_big
                    "icon_normal_text_normal" -> R.layout.view_fb_layout_icon_normal_text_normal
                    else -> R.layout.view_fb_layout_default
                }
            }

            Placement.TOP_CONVERSATION -> {
                when (topConversationLayoutId) {
                    "default" -> R.layout.view_fb_layout_default
                    "small_card" -> R.layout.view_fb_layout_small_card
                    "icon_big_text_small" -> R.layout.view_fb_layout_icon_big_text_small
                    "icon_small_text_normal" -> R.layout.view_fb_layout_icon_small_text_normal
                    "icon_small_text_big" -> R.layout.view_fb_layout_icon_small_text_big
                    "icon_normal_text_normal" -> R.layout.view_fb_layout_icon_normal_text_normal
                    else -> R.layout.view_fb_layout_default
                }
            }

            // As in the AdMob mapping, a null placement returns this network's default layout.
            null -> R.layout.view_fb_layout_default
        }
    }

    /**
     * Returns the layout ID received from the backend for the given placement.
     */
    fun getLayoutBackendId(placement: Placement): String {

        // Returns the stored string unchanged. An unknown value such as "xyz" comes back as "xyz",
        // even though both resource mappings would turn it into the default layout. The when has
        // no else because the parameter is non-null and all four Placement values are listed, so
        // adding a Placement value stops this from compiling until a branch is added.
        return when (placement) {
            Placement.TOP_CONVERSATION -> topConversationLayoutId
            Placement.CONVERSATION -> conversationLayoutId
            Placement.INBOX -> inboxLayoutId
            Placement.CALL_LOG -> callLogLayoutId
        }
    }

}
