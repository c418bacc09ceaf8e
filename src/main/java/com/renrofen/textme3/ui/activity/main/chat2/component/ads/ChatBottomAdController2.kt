/*
 * Chooses and publishes the ad shown at the bottom of a chat screen: a discussion banner, a medium
 * rectangle, or the keyboard ad, with native and non-native post-send ads sent through the app
 * event bus. Callers go through showBottomAd and the hide methods, which route to private helpers
 * that check the view model's ad settings and the conversation. Every change is reported by
 * setting chatBottomAdState to a ChatBottomAdState. Repeating a request for the type already held
 * reuses that same mutable object, so observers get the same instance again.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.ads

import android.app.Application

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.ads.data.local.model.settings.AdsConversationSettings
import com.renrofen.textme3.ads.refactor.non_native.adapter.NonNativeAdViewAdapter
import com.renrofen.textme3.ads.refactor.non_native.view.BaseNonNativeAdView
import com.renrofen.textme3.ads.refactor.non_native.view.chat.ChatBottomDiscussionAdView
import com.renrofen.textme3.ads.refactor.non_native.view.chat.ChatMediumRectAdView
import com.renrofen.textme3.binding.ChatBottomAdBannerBinding
import com.renrofen.textme3.binding.ChatBottomAdMediumRectBinding
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.event.HideKeyboardAdEvent
import com.renrofen.textme3.data.local.event.MPNativeLoadEvent
import com.renrofen.textme3.data.local.events.MPNativeShowEvent
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import com.renrofen.textme3.ui.activity.test.ABSwitch
import events.PostSmsNonNativeLoadEvent
import com.orhanobut.logger.Logger
import timber.log.Timber

class ChatBottomAdController2(
    val vm: ChatViewModel2
){
    companion object {
        const val TAG = "ChatBottomAdAdapter2"
    }
    /**
     * Uses setValue throughout, so calls that change it must run on the main thread, as LiveData
     * requires.
     */
    var chatBottomAdState: MutableLiveData<ChatBottomAdState> = MutableLiveData()
    private var adView: View? = null
    /**
     * Starts as UNKNOWN and inactive with a null view, because adView is still null when this
     * initializer runs.
     */
    private var adState: ChatBottomAdState = ChatBottomAdState(BottomAdType.UNKNOWN, false, adView)
    private val inflater: LayoutInflater

    val state: ChatBottomAdState
        get() = adState


    init {
        // Uses the Application context, so the inflated ad views are not tied to any Activity.
        inflater = vm.getApplication<Application>().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        initKeyboardAd()
    }

    /**
     * Verify the condition to display the keyboard ad component
     */
    private fun initKeyboardAd() {
        // Runs the keyboard-ad eligibility check once at construction.
        isKeyboardAdValid()
    }

    /**
     * Verify the condition to display the keyboard ad component based on the kind and the status of
     * Ads
     */
    private fun isKeyboardAdValid(): Boolean {

        // Returns true when ads are on and there is no conversation yet. It also returns true when
        // the conversation goes to PSTN for the current chip recipients, or when the discussion
        // settings mark ads as on-net. Example: ads on, conversation set, not PSTN, isOnNet false
        // gives false.
        return if (isAdsEnabled()) {
            val settings = vm.getSettings()?.getDiscussionAdsSettings()
            if (vm.conversation != null) {
                val conversation = vm.conversation!!
                if (vm.isToPSTN(conversation, vm.chipsAdapter?.getRecipientsAsDeviceContacts()) || settings?.isOnNet == true) {
                    return true
                }
            } else {
                return true
            }
            return false
        } else {
            false
        }
    }

    private fun isAdsEnabled(): Boolean {
        return vm.isAdsEnabled()
    }

    private fun initDiscussionBanner() {
        // Re-requesting the current type only reactivates the same state object and posts it
        // again when it was inactive.
        if (adState.adType == BottomAdType.AD_BANNER){
            if(!adState.isActive){
                adState.isActive = true
                chatBottomAdState.value = adState
            }
            return
        }

        // With ads disabled and no banner held, nothing changes and nothing is posted.
        if (isAdsEnabled()) {
            adView = withAdapter(ChatBottomAdBannerBinding.inflate(inflater).root as ChatBottomDiscussionAdView)
            adState = ChatBottomAdState(BottomAdType.AD_BANNER, true, adView)

            chatBottomAdState.value = adState
        }
    }

    /** Hands [view] its MoPub adapter (the user's ad units are read from the signed-in user). */
    private fun withAdapter(view: BaseNonNativeAdView): View {
        view.setAdapter(NonNativeAdViewAdapter(vm.getApplication<Application>(), SettingsRepository(CoreApiService())))
        return view
    }

    private fun initMediumRectangle() {

        // Reactivating an existing medium rectangle only sets the flag on the shared state and
        // does not post it.
        if (adState.adType == BottomAdType.AD_MEDIUM_RECT){
            if(!adState.isActive){
                adState.isActive = true
            }
            return
        }

        // The medium rectangle needs ads enabled and a chat rectangle unit in the settings.
        // Otherwise control falls to the banner, which makes its own ads check.
        val shouldDisplayMedRect = if (isAdsEnabled()) {
            val settings = vm.getSettings()
            settings?.getAdUnitId()?.chatRectangleExists() ?: false
        } else {
            false
        }
        if (shouldDisplayMedRect) {
            adView = withAdapter(ChatBottomAdMediumRectBinding.inflate(inflater).root as ChatMediumRectAdView)
            adState = ChatBottomAdState(BottomAdType.AD_MEDIUM_RECT, true, adView)

            chatBottomAdState.value = adState
        } else {
            initDiscussionBanner()
        }

    }

    /**
     * Preloads the post send ads listed in the conversation ad settings.
     * A non-null [event] only allows the load when it asks for it.
     */

    fun preloadPostSendAds(event: HideKeyboardAdEvent? = null){
        // A null settings object or a null order list preloads nothing.
        val settings = vm.getSettings()?.getDiscussionAdsSettings()
        // Load ad based on the order provided
        settings?.order?.forEach {
            // Order entries are matched to the enum names ignoring case. Entries that match no
            // type are skipped.
            when {
                AdUnitId.AdUnitType.KEYBOARD.name.equals(it, ignoreCase = true) -> {
                    // No preload for keyboard Ad
                    Unit
                }
                AdUnitId.AdUnitType.POST_SMS.name.equals(it, ignoreCase = true) -> {
                    loadPostSMSAd(event, settings)
                }
                AdUnitId.AdUnitType.POST_SMS_NONNAT.name.equals(it, ignoreCase = true) -> {
                    loadPostSMSNonNatAd(event, settings)
                }
            }
        }
    }

    private fun loadPostSMSAd(event: HideKeyboardAdEvent?, settings: AdsConversationSettings) {
        val adPostsms = vm.getSettings()?.getAdUnitId()?.getAdUnitId(AdUnitId.AdUnitType.POST_SMS)
        // Loads only when ads are not disabled for the user, and the conversation is PSTN or the
        // settings say on-net. A null conversation fails the PSTN test, so only isOnNet can allow
        // the load.
        if (!vm.settingsRepository.adsDisabled(vm.getUser())) {
            if (vm.conversation?.isToPSTN(vm.getApplication<Application>()) == true || settings.isOnNet) {
                // With no event the load always goes ahead. With an event it goes ahead only if
                // isLoadAd is set.
                if (event == null || event.isLoadAd) {
                    adPostsms?.let {
                        TextMe.getEventBus().post(MPNativeLoadEvent(it))
                    }
                }
            }
        }
    }

    private fun loadPostSMSNonNatAd(event: HideKeyboardAdEvent?, settings: AdsConversationSettings) {
        val adPostsms = vm.getSettings()?.getAdUnitId()?.getAdUnitId(AdUnitId.AdUnitType.POST_SMS_NONNAT)
        if (!vm.settingsRepository.adsDisabled(vm.getUser())) {
            if (vm.conversation?.isToPSTN(vm.getApplication<Application>()) == true || settings.isOnNet) {
                if (event == null || event.isLoadAd) {
                    adPostsms?.let {
                        // The event's tag names whichever chat screen the ABSwitch test selects.
                        TextMe.getEventBus()
                            .post(PostSmsNonNativeLoadEvent(if (ABSwitch.isNewChat()) "ChatFragment2" else ChatFragment.TAG, it))
                    }
                }
            }
        }
    }

    private fun showPostSendAd() {
        Timber.d("showPostSendAd")
        if (!isAdsEnabled()) {
            Timber.d("Post SMS ad unavailable")
            return
        }

        val settings = vm.getSettings()?.getDiscussionAdsSettings()
        // Falls back to the keyboard ad when no order is configured
        val showdDefaultAd = settings?.order?.take(1)?.forEach {
            when {
                AdUnitId.AdUnitType.KEYBOARD.name.equals(it, ignoreCase = true) -> {
                    Logger.i("show postSMS Keyboard Ad")
                    showKeyboardAd()
                }
                AdUnitId.AdUnitType.POST_SMS.name.equals(it, ignoreCase = true) -> {
                    Logger.i("show postSMS Native Ad")
                    showPostSMSAd()
                }
                AdUnitId.AdUnitType.POST_SMS_NONNAT.name.equals(it, ignoreCase = true) -> {
                    Logger.i("show postSMS Non-Native Ad")
                    showPostSMSNonNatAd()
                }
                else -> {
                    Logger.i("failed to show postSMS ad")
                    preloadPostSendAds(null)
                    initDiscussionBanner()
                }
            }
        }
        if (showdDefaultAd == null) {
            showKeyboardAd()
        }
    }

    private fun showKeyboardAd() {
        Timber.d("showKeyboardAd")
        // A keyboard state that is already held is only reactivated. It is neither re-recorded nor
        // reposted.
        if (adState.adType == BottomAdType.AD_KEYBOARD) {
            if (!adState.isActive) {
                Timber.d("showKeyboardAd is not active")
                adState.isActive = true
            } else {
                Timber.d("showKeyboardAd is active")
            }
            return
        }

        vm.setLastShownPostSendAd(AdUnitId.AdUnitType.KEYBOARD)

        // Keeps the current adView, so the banner or rectangle view stays in the new keyboard
        // state.
        adState = ChatBottomAdState(BottomAdType.AD_KEYBOARD, true, adView)
        chatBottomAdState.value = adState
    }


    private fun showPostSMSAd() {
        Timber.d("showPostSMSAd")

        val adPostSMS: AdUnitId.AdUnitType = AdUnitId.AdUnitType.POST_SMS
        val adPostsms = vm.getSettings()?.getAdUnitId()?.getAdUnitId(adPostSMS)
        // A null or blank unit id only logs. The last shown type is recorded only after the show
        // event has been posted.
        if (adPostsms == null || adPostsms.isBlank()) {
            Logger.d("Failed to show postSMS Native Ad")
        } else {
            TextMe.getEventBus().post(MPNativeShowEvent(TAG, adPostsms, false))

            vm.setLastShownPostSendAd(adPostSMS)
        }
    }

    private fun showPostSMSNonNatAd() {
        Timber.d("showPostSMSNonNatAd")

        val adPostSMSNonNat: AdUnitId.AdUnitType = AdUnitId.AdUnitType.POST_SMS_NONNAT
        val adPostsms = vm.getSettings()?.getAdUnitId()?.getAdUnitId(adPostSMSNonNat)
        if (adPostsms == null || adPostsms.isBlank()) {
            Logger.d("Failed to show postSMS Non-Native Ad")
        } else {
            // The same id is sent as both the ad unit and the default unit.
            TextMe.getEventBus().post(ShowPostSmsNonNativeEvent(TAG, adPostsms, adPostsms, false))

            vm.setLastShownPostSendAd(adPostSMSNonNat)
        }
    }


    fun showBottomAd(type: BottomAdType){
        Timber.d("showBottomAd() - Requesting Bottom Ad Type change to: ${type.name}")
        when(type){
            // A keyboard request goes through post-send routing, so it can end up showing a
            // post-SMS ad instead of the keyboard state.
            BottomAdType.AD_KEYBOARD -> showPostSendAd()
            BottomAdType.AD_BANNER -> initDiscussionBanner()
            BottomAdType.AD_MEDIUM_RECT -> initMediumRectangle()
            else -> chatBottomAdState.value = adState
        }
    }

    fun hideCurrentAd(){
        // Keeps the type, so a later request for the same type reactivates this object instead of
        // inflating a new view.
        adState.isActive = false
        chatBottomAdState.value = adState
    }

    fun hideMedRectAd(){
        // Does nothing when another ad type is held.
        if (adState.adType == BottomAdType.AD_MEDIUM_RECT){
            adState.isActive = false
            chatBottomAdState.value = adState
        }
    }

    fun hideKeyboardAd(){
        // Does nothing when another ad type is held.
        if (adState.adType == BottomAdType.AD_KEYBOARD){
            adState.isActive = false
            chatBottomAdState.value = adState
        }
    }

    enum class BottomAdType{
        UNKNOWN,
        AD_BANNER,
        AD_MEDIUM_RECT,
        AD_KEYBOARD
    }



    /**
     * This is a mutable holder that is changed in place, so an observer keeping a reference sees
     * later flag changes. As an inner class, each instance also holds a reference to its
     * controller.
     */
    inner class ChatBottomAdState(
        var adType: BottomAdType,
        var isActive: Boolean,
        var adView: View?
    )

    /**
     * This is the payload posted on the event bus to show a non-native post-SMS ad. It carries the
     * controller TAG, the unit ids and an autoLoad flag.
     */
    data class ShowPostSmsNonNativeEvent(
        val tag: String,
        val adUnitId: String?,
        val defaultAdUnitId: String?,
        val autoLoad: Boolean
    ) {

    }

}
