/*
 * Decides which ad fills the bottom of a chat screen and publishes that choice as a
 * ChatBottomAdState through chatBottomAdState. showBottomAd is the entry point: the keyboard type
 * goes through the post-send order from the discussionAds settings, banner and medium rectangle go
 * to their own init methods, and anything else publishes an inactive UNKNOWN state. All methods
 * share the mutable adState; they either flip its isActive flag in place or replace it with a new
 * instance, then assign it to the LiveData. Preloading posts load events on TextMe.bus, while
 * showing posts a show event or sets the view model's interstitial event.
 */
package com.renrofen.textme3.ui.activity.main.chat

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.ads.data.local.model.AdUnitId.AdUnitType
import com.renrofen.ads.data.local.model.AdUnitId.AdUnitType.KEYBOARD
import com.renrofen.ads.data.local.model.AdUnitId.AdUnitType.POST_SMS
import com.renrofen.ads.data.local.model.AdUnitId.AdUnitType.POST_SMS_NONNAT
import com.renrofen.ads.data.local.model.settings.AdsConversationSettings
import com.renrofen.settings.model.response.user.SettingsResponse
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.event.HideKeyboardAdEvent
import com.renrofen.textme3.data.local.event.MPNativeLoadEvent
import com.renrofen.textme3.data.local.events.MPNativeShowEvent
import com.renrofen.textme3.ui.activity.test.ABSwitch

import adevents.MPNonNativeLoadEvent

import logging.Logger

import timber.log.Timber

/**
 * Reads settings, user, conversation and the application from the view model on every call, so
 * results follow whatever the view model holds at that moment.
 */
class ChatBottomAdController( val vm: ChatViewModel) {

    companion object {
        const val TAG = "ChatBottomAdAdapter"
    }

    /**
     * Built by showPostSMSNonNatAd with the same id for both adUnitId and defaultAdUnitId and
     * autoLoad false.
     */
    data class ShowPostSmsNonNativeEvent(
        val tag: String,
        val adUnitId: String?,
        val defaultAdUnitId: String?,
        val autoLoad: Boolean,
    )

    private var adView : View? = null
    private val inflater: LayoutInflater

    /** ----------------------------------------------------------------------
     *     Embedded Types
     * ----------------------------------------------------------------------- */

    var lastShownPostSendAdType: AdUnitType? = null

    enum class BottomAdType {
        UNKNOWN, // Invalid, To Hide All Ads
        AD_BANNER,
        AD_MEDIUM_RECT,
        AD_KEYBOARD
    }

    /**
     * Fields are mutable, so methods that only toggle isActive republish the same instance rather
     * than a new one.
     */
    inner class ChatBottomAdState(
        var adType: BottomAdType,
        var isActive: Boolean,
        var adView: View?)

    var chatBottomAdState: MutableLiveData<ChatBottomAdState> = MutableLiveData<ChatBottomAdState>()
    /**
     * Current state; it starts as an inactive UNKNOWN state and is what getState returns.
     */
    private var adState: ChatBottomAdState
    init {
        adState = ChatBottomAdState(BottomAdType.UNKNOWN, false, adView)
        inflater = vm.getApplication<Application>().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        initKeyboardAd()
    }

    /**
     * Shows the banner. If a banner is already current, it only reactivates it and returns.
     * Otherwise it publishes a new active banner state, but only when ads are enabled.
     */
    private fun initDiscussionBanner() {
        val settings: SettingsResponse? = vm.settings

        if (adState.adType == BottomAdType.AD_BANNER) {
            if (!adState.isActive) {

                // With Max or AdMob a fresh state is published; with neither, only the flag below
                // changes and nothing new is assigned to the LiveData.
                if (ABSwitch.isMax(settings) || ABSwitch.isAdMob(settings)) {
                    adState = ChatBottomAdState(BottomAdType.AD_BANNER, true, null)
                    chatBottomAdState.value = adState
                }

                adState.isActive = true
            }
            return
        }

        if (isAdsEnabled()) {
            val settings: SettingsResponse? = vm.settings

            // Show Max Ad
            if (ABSwitch.isMax(settings)) {
                adState = ChatBottomAdState(BottomAdType.AD_BANNER, true, null)
                chatBottomAdState.value = adState

            } else if (ABSwitch.isAdMob(settings)) {
                // Show AdMob Ad
                adState = ChatBottomAdState(BottomAdType.AD_BANNER, true, null)
                chatBottomAdState.value = adState

            } else {
                // Only this branch passes adView into the state; the Max and AdMob branches pass
                // null.
                adState = ChatBottomAdState(BottomAdType.AD_BANNER, true, adView)
                chatBottomAdState.value = adState

            }
        }
    }

    /** ----------------------------------------------------------------------
     *     Keyboard MPNative Ad
     * ----------------------------------------------------------------------- */
    private fun initKeyboardAd() {
        if (isKeyboardAdValid()) {
            if (ABSwitch.isMax(vm.settings)) {
                // Do nothing
            } else if (ABSwitch.isAdMob(vm.settings)) {
                // Do nothing
            } else {
                // Do Nothing
            }
        }
    }

    /**
     * Shows the medium rectangle, mirroring initDiscussionBanner's reactivation path when a
     * rectangle is already current.
     */
    private fun initMediumRectangle() {

        if (adState.adType == BottomAdType.AD_MEDIUM_RECT) {
            if (!adState.isActive) {
                val settings: SettingsResponse? = vm.settings

                if (ABSwitch.isMax(settings) || ABSwitch.isAdMob(settings)) {
                    adState = ChatBottomAdState(BottomAdType.AD_MEDIUM_RECT, true, null)
                    chatBottomAdState.value = adState
                }

                adState.isActive = true
            }
            return
        }

        // All three conditions are needed, so on SDK 31 or later, or without a chat rectangle
        // unit, this falls back to the banner. If they pass but neither Max nor AdMob is selected,
        // nothing is published and there is no fallback.
        if (isAdsEnabled() && vm.settings?.adUnitId?.chatRectangleExists() == true && Build.VERSION.SDK_INT < 31) {
            val settings: SettingsResponse? = vm.settings
            if (ABSwitch.isMax(settings) || ABSwitch.isAdMob(settings)) {
                adState = ChatBottomAdState(BottomAdType.AD_MEDIUM_RECT, true, null)
                chatBottomAdState.value = adState
            }
        } else {
            // Fall back to the discussion banner
            initDiscussionBanner()
        }
    }

    /**
     * Is the inline MPNative ad setting enabled
     */
    private fun isKeyboardAdValid(): Boolean {
        // Returns false when ads are off, or when a conversation exists that is not to PSTN and
        // isOnNet is not true. With no conversation, enabled ads give true.
        return if (isAdsEnabled()) {
            val adSettings: AdsConversationSettings? =
                vm.settings?.discussionAds

            if (vm.conversation != null && !vm.isToPSTN(vm.getApplication())
                && adSettings?.isOnNet != true
            ) {
                return false
            }

            true
        } else {
            false
        }
    }

    private fun loadPostSMSAd(
        event: HideKeyboardAdEvent?,
        adSettings: AdsConversationSettings,
    ) {
        if (!vm.settingsRepository.adsDisabled(vm.user)) {

            // A null event passes the isLoadAd check; only an event with isLoadAd false stops the
            // load.
            if ((vm.conv?.isToPSTN(vm.getApplication()) == true || adSettings.isOnNet) && event?.isLoadAd != false) {
                val id = vm.settings?.adUnitId?.getAdUnitId(AdUnitId.AdUnitType.POST_SMS)
                // A missing POST_SMS unit id silently skips the load.
                if (id != null) {
                    TextMe.bus.post(MPNativeLoadEvent(id))
                }
            }
        }
    }

    /**
     * Fetch a postSMS Non-Native ad if settings permit
     */
    private fun loadPostSMSNonNatAd(
        event: HideKeyboardAdEvent?,
        adSettings: AdsConversationSettings,
    ) {
        if (!vm.settingsRepository.adsDisabled(vm.user)) {

            if ((vm.conv?.isToPSTN(vm.getApplication()) == true || adSettings.isOnNet) && event?.isLoadAd != false) {
                val id = vm.settings?.adUnitId?.getAdUnitId(AdUnitType.POST_SMS_NONNAT)
                if (id != null) {
                    // The tag depends on ABSwitch.isNewChat, so it has to match the tag the chat
                    // fragment in use expects.
                    TextMe.bus.post(MPNonNativeLoadEvent(if (ABSwitch.isNewChat()) "ChatFragment2" else ChatFragment.TAG, id))
                }
            }
        }
    }

    private fun showKeyboardAd() {

        Timber.d("showKeyboardAd")

        // When the keyboard ad is already current, it is only reactivated, and
        // lastShownPostSendAdType is left unchanged.
        if (adState.adType == BottomAdType.AD_KEYBOARD) {
            if (!adState.isActive) {
                Timber.d("showKeyboardAd is not active")
                val settings: SettingsResponse? = vm.settings

                if (ABSwitch.isMax(settings) || ABSwitch.isAdMob(settings)) {
                    adState = ChatBottomAdState(BottomAdType.AD_KEYBOARD, true, null)
                    chatBottomAdState.value = adState
                }
                adState.isActive = true
            } else {
                Timber.d("showKeyboardAd is active")
            }
            return
        }

        lastShownPostSendAdType = AdUnitType.KEYBOARD
        adState = ChatBottomAdState(BottomAdType.AD_KEYBOARD, true, adView)
        chatBottomAdState.value = adState
    }

    private fun showPostSMSAd() {
        Timber.d("showPostSMSAd")

        val id: String? = vm.settings?.adUnitId?.getAdUnitId(AdUnitType.POST_SMS)
        // On a null or blank id only an error is logged, and lastShownPostSendAdType keeps its
        // previous value.
        if (id.isNullOrBlank()) {
            Logger.error("Failed to show postSMS Native Ad")
        } else {
            TextMe.bus.post(MPNativeShowEvent(TAG, id, false))
            lastShownPostSendAdType = AdUnitType.POST_SMS
        }
    }

    private fun showPostSMSNonNatAd() {
        Timber.d("showPostSMSNonNatAd")

        val id: String? = vm.settings?.adUnitId?.getAdUnitId(AdUnitType.POST_SMS_NONNAT)
        if (id.isNullOrBlank()) {
            Logger.error("Failed to show postSMS Non-Native Ad")
        } else {
            // Goes through the view model's event rather than the bus.
            vm.onShowInterstitialEvent.value = ShowPostSmsNonNativeEvent(TAG, id, id, false)
            lastShownPostSendAdType = AdUnitType.POST_SMS_NONNAT
        }
    }

    private fun showPostSendAd() {

        Timber.d("showPostSendAd")

        if (!isAdsEnabled()) {
            Timber.d("Post SMS ad unavailable")
            return
        }

        val adSettings: AdsConversationSettings? =
            vm.settings?.discussionAds
        // Null settings or null discussionAds give a null order, which leads to the keyboard ad
        // below.
        val order: List<String?>? = adSettings?.order

        // The first recognised entry in the order is shown and the rest are skipped.
        order?.forEach { adUnitType ->
            if (KEYBOARD.name.equals(adUnitType, ignoreCase = true)) {
                Logger.info("show postSMS Keyboard Ad")
                showKeyboardAd()
                return

            } else if (POST_SMS.name.equals(adUnitType, ignoreCase = true)) {
                Logger.info("show postSMS Native Ad")
                showPostSMSAd()
                return

            } else if (POST_SMS_NONNAT.name.equals(adUnitType, ignoreCase = true)) {
                Logger.info("show postSMS Non-Native Ad")
                showPostSMSNonNatAd()
                return

            } else {
                // Default Catch
                Logger.info("failed to show postSMS ad")
                preloadPostSendAds()
                initDiscussionBanner()
            }
        }

        // Fall back to the keyboard ad when no order is configured
        if (order == null) {
            showKeyboardAd()
        }

    }

    /**
     * Deactivates whatever type is current and republishes the same instance.
     */
    fun hideCurrentAd() {
        adState.isActive = false
        chatBottomAdState.value = adState
    }

    /**
     * With Max or AdMob, this replaces any current state with an active banner. Otherwise it only
     * deactivates a current keyboard ad.
     */
    fun hideKeyboardAd() {
        if (ABSwitch.isMax(vm.settings) || ABSwitch.isAdMob(vm.settings)) {
            adState = ChatBottomAdState(BottomAdType.AD_BANNER, true, null)
            chatBottomAdState.value = adState
        } else if (adState.adType == BottomAdType.AD_KEYBOARD) {
            adState.isActive = false
            chatBottomAdState.value = adState
        }
    }

    fun hideMedRectAd() {
        if (adState.adType == BottomAdType.AD_MEDIUM_RECT) {
            adState.isActive = false
            chatBottomAdState.value = adState
        }
    }

    /**
     * Loads one ad per POST_SMS or POST_SMS_NONNAT entry in order, so duplicate entries load
     * again. Keyboard entries need no preload. It returns early when there are no discussionAds
     * settings.
     */
    fun preloadPostSendAds(
        event: HideKeyboardAdEvent? = null,
    ) {

        val adSettings: AdsConversationSettings =
            vm.settings?.discussionAds ?: return
        val order: List<String?>? = adSettings.order

        order?.forEach { adUnitType ->
            if (KEYBOARD.name.equals(adUnitType, ignoreCase = true)) {
                // Do Nothing
            } else if (POST_SMS.name.equals(adUnitType, ignoreCase = true)) {
                loadPostSMSAd(event, adSettings)

            } else if (POST_SMS_NONNAT.name.equals(adUnitType, ignoreCase = true)) {
                loadPostSMSNonNatAd(event, adSettings)
            }
        }
    }

    @SuppressLint("LogNotTimber")
    fun showBottomAd(type: BottomAdType) {
        // A keyboard request goes through the configured post-send order, so it may show a native
        // or non-native ad instead of the keyboard ad.
        when (type) {
            BottomAdType.AD_KEYBOARD -> showPostSendAd()
            BottomAdType.AD_BANNER -> initDiscussionBanner()
            BottomAdType.AD_MEDIUM_RECT -> initMediumRectangle()
            else -> {
                // Reached only for UNKNOWN and publishes an inactive state.
                adState = ChatBottomAdState(BottomAdType.UNKNOWN, false, adView)
                chatBottomAdState.value = adState
            }
        }
    }

    private fun isAdsEnabled(): Boolean {
        // Passes null to the view model's check, so no per-call argument affects it.
        return vm.isAdsEnabled(null)
    }

    /** ----------------------------------------------------------------------
     *     Getters
     * ----------------------------------------------------------------------- */

    fun getState(): ChatBottomAdState {
        // Returns the live mutable instance, so changes made to it by the caller alter this
        // controller's state without notifying observers.
        return adState
    }
}
