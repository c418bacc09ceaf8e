/*
 * Decides which ad fills the bottom of a chat screen and publishes that choice as a
 * ChatBottomAdState through LiveData for the UI to observe. showBottomAd routes a requested type
 * to a keyboard ad, a discussion banner, a medium rectangle or a cleared state, and the keyboard
 * route walks the user's configured post-send order. One adState object is shared by the show and
 * hide methods: they flip its isActive flag in place, or replace it when the type changes, and
 * push it to chatBottomAdState. The keyboard view and adapter are built only at construction, so
 * they exist only if the ad settings allowed it then. Post-send native and non-native ads are
 * loaded and shown by posting events to application buses or to the view model, not by touching
 * views here.
 */
package com.renrofen.textme3.ads.refactor.non_native.adapter

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.LayoutInflater

import androidx.lifecycle.MutableLiveData

import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.binding.ChatBottomAdBannerBinding
import com.renrofen.textme3.binding.ChatBottomAdKeyboardBinding
import com.renrofen.textme3.binding.ChatBottomAdMediumRectBinding
import com.renrofen.textme3.ads.refactor.non_native.adapter.aws.AmazonAdsHelper
import com.renrofen.textme3.ads.refactor.non_native.view.BaseNonNativeAdView
import com.renrofen.textme3.ads.refactor.non_native.view.chat.ChatBottomDiscussionAdView
import com.renrofen.textme3.ads.refactor.non_native.view.chat.ChatKeyboardAdView
import com.renrofen.textme3.ads.refactor.non_native.view.chat.ChatMediumRectAdView
import com.renrofen.textme3.data.local.events.FlagHolder
import com.renrofen.textme3.data.local.events.AdOrigin
import com.renrofen.textme3.data.local.events.TextEvent
import com.renrofen.textme3.data.local.events.MPNativeShowEvent
import com.renrofen.textme3.data.local.entity.ad.AdUnitId
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.remote.retrofit.core.response.AdsConversationSettings
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId.AdUnitType
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment
import com.renrofen.textme3.ui.activity.main.chat.ChatViewModel
import com.renrofen.textme3.util.AppLogger
import timber.log.Timber

/**
 * Every check reads the application, user, conversation and user repository through this view
 * model.
 */
class ChatBottomAdController(val vm: ChatViewModel) {

    companion object {
        const val TAG = "ChatBottomAdAdapter"
    }

    enum class BottomAdType {
        UNKNOWN,
        AD_BANNER,
        AD_MEDIUM_RECT,
        AD_KEYBOARD
    }

    /**
     * Mutable holder. Show and hide calls often change isActive on the existing instance, so
     * observers can get the same object again with changed fields. adView is null when no view has
     * been built yet.
     */
    inner class ChatBottomAdState(
        var adType: BottomAdType,
        var isActive: Boolean,
        var adView: BaseNonNativeAdView?
    )

    /**
     * Taken from the application context and used to inflate each ad layout without a parent.
     */
    private val inflater: LayoutInflater =
        vm.getApplication<Application>().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    @Suppress("unused")
    private var adView: BaseNonNativeAdView? = null
    @Suppress("unused")
    private var bottomAdViewAdapter: BaseNonNativeAdAdapter? = null
    @Suppress("unused")
    private var keyboardAdView: BaseNonNativeAdView? = null
    @Suppress("unused")
    private var keyboardAdViewAdapter: BaseNonNativeAdAdapter? = null
    /**
     * Receives adState after each type change and each successful hide, but not when a show call
     * only re-activates the current type.
     */
    @Suppress("unused")
    var chatBottomAdState: MutableLiveData<ChatBottomAdState?> = MutableLiveData()
    /**
     * Field initialisers run in order, so adView is still null here and the initial UNKNOWN state
     * has no view.
     */
    private var adState: ChatBottomAdState = ChatBottomAdState(BottomAdType.UNKNOWN, false, adView)

    /**
     * Set when the keyboard type is newly switched in, and by the two post-SMS show methods only
     * after a non-blank ad unit id is found.
     */
    var lastShownPostSendAdType: BaseAdUnitId.AdUnitType? = null

    private var amazonHelper: AmazonAdsHelper? = null

    init {
        Log.d(TAG, "init")

        if (amazonHelper == null) {
            amazonHelper = AmazonAdsHelper(vm.getApplication<Application>(), vm.getUserRepository())
        }
        // Runs once per controller. If isKeyboardAdValid fails now, keyboardAdView and its adapter
        // stay null, and later keyboard show and hide calls act on null.
        initKeyboardAd()
    }

    /**
     * Show Ad Based on Bottom Ad State
     */
    fun showBottomAd(type: BottomAdType) {
        Log.d(TAG, "showBottomAd() - Requesting Bottom Ad Type change to: ${type.name} ")
        when (type) {
            BottomAdType.AD_KEYBOARD -> {
                showPostSendAd()
            }
            BottomAdType.AD_BANNER -> {
                initDiscussionBanner()
            }
            BottomAdType.AD_MEDIUM_RECT -> {
                initMediumRectangle()
            }
            BottomAdType.UNKNOWN -> {
                // Replaces the state with an inactive one that keeps whatever banner or medium
                // rectangle view was last built.
                adState = ChatBottomAdState(BottomAdType.UNKNOWN, false, adView)
                chatBottomAdState.value = adState
            }
        }
    }

    private fun showPostSendAd() {
        Timber.d("showPostSendAd")

        // A missing current user or settings counts as disabled here, so nothing changes and
        // nothing is emitted.
        if (!isAdsEnabled()) {
            Timber.d("Post SMS ad unavailable")
            return
        }

        // Only the first recognised entry in the configured order is shown. The match ignores
        // case. When entries are listed but none is recognised, post-send ads are preloaded again
        // and the discussion banner is shown as a fallback; an empty order shows nothing.
        vm.getUser()?.settings?.adsConversationSettings?.let { adsSettings ->
            adsSettings.order?.let { order ->
                for (adUnitName in order) {
                    when {
                        AdUnitType.KEYBOARD.name.equals(adUnitName, ignoreCase = true) -> {
                            AppLogger.log("show postSMS Keyboard Ad")
                            showKeyboardAd()
                            return
                        }
                        AdUnitType.POST_SMS.name.equals(adUnitName, ignoreCase = true) -> {
                            AppLogger.log("show postSMS Native Ad")
                            showPostSMSAd()
                            return
                        }
                        AdUnitType.POST_SMS_NONNAT.name.equals(
                            adUnitName, ignoreCase = true
                        ) -> {
                            AppLogger.log("show postSMS Non-Native Ad")
                            showPostSMSNonNatAd()
                            return
                        }
                    }
                }
                if (order.isNotEmpty()) {
                    AppLogger.log("failed to show postSMS ad")

                    // A null holder skips the flag check, so every listed type whose other load
                    // conditions hold is requested again.
                    preloadPostSendAds(null)
                    // fail over shows a discussion ad
                    initDiscussionBanner()

                }
            }
        } ?: run {
            // The elvis is reached when the user, settings, adsConversationSettings or order is
            // null. A non-null order makes the inner lambda return Unit, so this branch does not
            // run, even for an empty order.
            showKeyboardAd()  // Normal show keyboard ad function expected
        }
    }

    /**
     * Unlike showPostSendAd, this loads every entry in the order, not just the first match, and a
     * duplicated entry is loaded twice. A non-null bypassShownCheck allows loading only while its
     * flag is true.
     */
    fun preloadPostSendAds(bypassShownCheck: FlagHolder? = null) {
        Log.d(TAG, "preloadPostSendAds")
        vm.getUser()?.settings?.adsConversationSettings?.let { adsSettings ->
            adsSettings.order?.forEach { adUnitName ->
                Log.d(TAG, "preloadPostSendAds: $adUnitName")
                when {
                    AdUnitType.KEYBOARD.name.equals(adUnitName, ignoreCase = true) -> {
                        keyboardAdViewAdapter?.loadAd()
                    }
                    AdUnitType.POST_SMS.name.equals(adUnitName, ignoreCase = true) -> {
                        loadPostSMSAd(bypassShownCheck, adsSettings)
                    }
                    AdUnitType.POST_SMS_NONNAT.name.equals(adUnitName, ignoreCase = true) -> {
                        loadPostSMSNonNatAd(bypassShownCheck, adsSettings)
                    }
                }
            }
        }
    }

    private fun loadPostSMSNonNatAd(
        bypassShownCheck: FlagHolder?, adsSettings: AdsConversationSettings
    ) {
        // The user must exist with noAdsEnabled false, because a null user gives null, which is
        // not equal to false. The conversation must also go to PSTN or isOnNet must be set.
        // Example: noAds false, a non-PSTN conversation and isOnNet false load nothing.
        if (vm.getUser()?.noAdsEnabled(vm.getApplication<Application>()) == false && (vm.getConv()?.isToPSTN(vm.getApplication<Application>()) == true || adsSettings.isOnNet) && (bypassShownCheck == null || (bypassShownCheck.flag))) {

            val adUnitId = AdUnitId.getAdUnitId(
                vm.getApplication<Application>(),
                AdUnitType.POST_SMS_NONNAT
            )
            adUnitId?.let {
                // Tagged with the chat fragment's tag. A null id posts nothing.
                TextMeUp.nonNativeAdBus().post(
                    AdOrigin(
                        ChatFragment.TAG, adUnitId
                    )
                )
            }
        }
    }

    /**
     * Sent through vm.onShowInterstitialEvent. showPostSMSNonNatAd fills both ids with the same
     * value and autoLoad with false.
     */
    data class ShowPostSmsNonNativeEvent(
        val tag: String,
        val adUnitId: String?,
        val defaultAdUnitId: String?,
        val autoLoad: Boolean
    )

    private fun showPostSMSNonNatAd() {
        Timber.d("showPostSMSNonNatAd")
        // Show it!
        // InterstitialVideoAd
        val adUnitId = AdUnitId.getAdUnitId(
            vm.getApplication<Application>(), AdUnitType.POST_SMS_NONNAT
        )
        /**
         * Returns without touching lastShownPostSendAdType, so it keeps the previous type.
         */
        if (adUnitId.isNullOrBlank()) {
            AppLogger.logError("Failed to show postSMS Non-Native Ad")
            return
        }

        vm.onShowInterstitialEvent.value = ShowPostSmsNonNativeEvent(
            TAG, adUnitId, adUnitId, false
        )
        lastShownPostSendAdType = AdUnitType.POST_SMS_NONNAT

    }

    private fun loadPostSMSAd(
        bypassShownCheck: FlagHolder?, adsSettings: AdsConversationSettings
    ) {
        // Same gate as the non-native load: an existing user without no-ads, a PSTN or on-net
        // conversation, and the optional flag.
        if (vm.getUser()?.noAdsEnabled(vm.getApplication<Application>()) == false && (vm.getConv()?.isToPSTN(vm.getApplication<Application>()) == true || adsSettings.isOnNet) && (bypassShownCheck == null || (bypassShownCheck.flag))) {

            val adUnitId = AdUnitId.getAdUnitId(
                vm.getApplication<Application>(),
                AdUnitType.POST_SMS
            )
            adUnitId?.let {
                TextMeUp.nativeAdLoadBus().post(TextEvent(it))
            }
        }
    }

    private fun showPostSMSAd() {
        Timber.d("showPostSMSAd")
        // Show it!
        val adUnitId = AdUnitId.getAdUnitId(
            vm.getApplication<Application>(),
            AdUnitType.POST_SMS
        )
        if (adUnitId.isNullOrBlank()) {
            AppLogger.logError("Failed to show postSMS Native Ad")
            return
        }

        // Showing goes through the native show bus with this controller's TAG, while loading used
        // the separate load bus with only the id.
        TextMeUp.nativeAdShowBus().post(MPNativeShowEvent(TAG, adUnitId, false))
        lastShownPostSendAdType = AdUnitType.POST_SMS

    }

    /**
     * Returns the live instance, so callers see later in-place changes to isActive.
     */
    fun getState(): ChatBottomAdState {
        return adState
    }

    //region Ad keyboard Only Stuff

    fun hideKeyboardAd() {
        Log.d(TAG, "hideKeyboardAd")
        // Does nothing and emits nothing unless the keyboard type is current.
        if (adState.adType == BottomAdType.AD_KEYBOARD) {
            Log.d(TAG, "hideKeyboardAd can hide")
            keyboardAdViewAdapter?.hideAd()
            adState.isActive = false
            chatBottomAdState.value = adState
        }
    }

    fun hideMedRectAd() {
        Log.d(TAG, "hideMedRectAd")
        // Hides through the shared bottom adapter, which holds the medium rectangle only when that
        // type was the last one built.
        if (adState.adType == BottomAdType.AD_MEDIUM_RECT) {
            Log.d(TAG, "hideMedRectAd can hide")
            bottomAdViewAdapter?.hideAd()
            adState.isActive = false
            chatBottomAdState.value = adState
        }
    }

    fun hideCurrentAd() {
        Log.d(TAG, "hideCurrentAd : ${adState?.adType?.name}")
        // Calls hideAd on the banner or medium-rectangle adapter whatever the current type, then
        // marks the state inactive and emits it.
        bottomAdViewAdapter?.hideAd()
        adState.isActive = false
        chatBottomAdState.value = adState
    }

    private fun isAdsEnabled(): Boolean {
        val user: User? = vm.getUserRepository().currentUser
        // A null user or null settings count as disabled.
        if (user?.settings?.adsEnabled() == true) {
            return true
        }
        return false
    }

    private fun isKeyboardAdValid(): Boolean {
        if (isAdsEnabled()) {
            val user: User? = vm.getUserRepository().currentUser
            val adsConversationSettings =
                if (user == null || user?.settings == null) null else user?.settings?.adsConversationSettings
            // Secondary Check is off net sms message
            if (vm.conversation != null && !vm.isToPSTN(vm.getApplication<Application>())) {
                if (adsConversationSettings == null || !adsConversationSettings.isOnNet) {
                    return false
                }
            }
            return true
        }
        return false
    }

    private fun showKeyboardAd() {
        Timber.d("showKeyboardAd")

        // For the same type, showAd is called only if the ad is inactive, and nothing is emitted.
        // Switching from another type builds an active keyboard state and emits it without calling
        // showAd, and keyboardAdView may be null.
        if (adState.adType == BottomAdType.AD_KEYBOARD) {
            if (!adState.isActive) {
                Timber.d("showKeyboardAd is not active")
                keyboardAdViewAdapter?.showAd()

                adState.isActive = true
            } else {
                Timber.d("showKeyboardAd is active")
            }
        } else {
            lastShownPostSendAdType = AdUnitType.KEYBOARD
            adState = ChatBottomAdState(BottomAdType.AD_KEYBOARD, true, keyboardAdView)
            chatBottomAdState.value = adState
        }
    }

    private fun initKeyboardAd() {

        Log.d(TAG, "initKeyboardAd")
        if (isKeyboardAdValid()) {
            Log.d(TAG, "initKeyboardAd - ad is valid")
            // Transition to Ads Activated State
            val keyboardBannerBinding = ChatBottomAdKeyboardBinding.inflate(inflater)
            // The cast requires the keyboard layout's root to be a ChatKeyboardAdView.
            keyboardAdView = keyboardBannerBinding.root as ChatKeyboardAdView
            keyboardAdViewAdapter =
                ChatKeyboardAdViewAdapter(vm.getApplication<Application>(), vm.getUserRepository())
            keyboardAdView?.setAdapter(keyboardAdViewAdapter)
        }
    }

    //endregion

    //region discussion banner
    private fun initDiscussionBanner() {
        // For the same type, only an inactive banner is shown again, with no emission. Entering
        // from another type builds a fresh view and adapter, which replace the previous bottom
        // ones.
        if (adState.adType == BottomAdType.AD_BANNER) {
            if (!adState.isActive) {
                bottomAdViewAdapter?.showAd()

                adState.isActive = true
            }
        } else {
            // With ads disabled the state stays as it was and nothing is emitted, even when this
            // is the fallback from another ad type.
            if (isAdsEnabled()) {
                Log.d(TAG, "initDiscussionBanner")
                val bannerBinding = ChatBottomAdBannerBinding.inflate(inflater)
                adView = bannerBinding.root as ChatBottomDiscussionAdView
                bottomAdViewAdapter = NonNativeAdViewAdapter(vm.getApplication<Application>(), vm.getUserRepository())
                adView?.setAdapter(bottomAdViewAdapter)
                adState = ChatBottomAdState(BottomAdType.AD_BANNER, true, adView)
                chatBottomAdState.value = adState
            }
        }

    }

    private fun initMediumRectangle() {
        // If Ads are Enabled check to see if Medium Rectangle is supported
        if (adState.adType == BottomAdType.AD_MEDIUM_RECT) {

            if (!adState.isActive) {
                bottomAdViewAdapter?.showAd()

                adState.isActive = true
            }
        } else {
            if (isAdsEnabled()) {
                val user: User? = vm.getUserRepository().currentUser
                var adUnitId = user?.settings?.adUnitId

                // The medium rectangle is built when the current user has an adUnitId whose
                // discussion rectangle exists, or when the second call returns true.
                if ((user != null && adUnitId != null && adUnitId.discussionRectangleExists()) || com.giphy.sdk.core.a_2.a.a()) {
                    Log.d(TAG, "initMediumRectangle")
                    val bannerBinding = ChatBottomAdMediumRectBinding.inflate(inflater)
                    adView = bannerBinding.root as ChatMediumRectAdView
                    bottomAdViewAdapter = NonNativeAdViewAdapter(vm.getApplication<Application>(), vm.getUserRepository())
                    adView?.setAdapter(bottomAdViewAdapter)
                    adState = ChatBottomAdState(BottomAdType.AD_MEDIUM_RECT, true, adView)
                    chatBottomAdState.value = adState
                    // Needed so that a built rectangle does not fall through into the banner
                    // fallback below.
                    return
                }
            }
            // Default to Standard Banner
            initDiscussionBanner()
        }

    }
//endregion

}
