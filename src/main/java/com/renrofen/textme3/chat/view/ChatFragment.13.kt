package com.renrofen.textme3.chat.view

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.support.v7.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.mopub.nativeads.NativeAd
import com.renrofen.sdk.api.core.response.AdLayoutRules
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.sdk.util.device.DeviceUtils
import com.renrofen.sdk.widget.keyboard.helper.KeyboardHelper
import com.renrofen.sdk.widget.keyboard.helper.KeyboardState
import com.renrofen.textme3.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.DeepLinkHandler
import com.renrofen.textme3.account.SessionManager
import com.renrofen.textme3.api.lookup.PhoneLookup
import com.renrofen.textme3.api.lookup.event.LookupMatchEvent
import com.renrofen.textme3.api.lookup.event.LookupNoMatchEvent
import com.renrofen.textme3.api.lookup.event.LookupPreconditionFailedError
import com.renrofen.textme3.databinding.ChatCtaBinding
import com.renrofen.textme3.databinding.ChatFragmentBinding
import com.renrofen.textme3.listener.ChatEventListener
import com.renrofen.textme3.chat.viewmodel.ChatViewModel
import com.renrofen.textme3.model.AnalyticsEvent2
import com.renrofen.textme3.model.PhoneNumberLookupEvent
import com.renrofen.textme3.model.TextFormatter
import com.renrofen.textme3.store.response.StoreTextResponse
import com.squareup.otto.Subscribe

class ChatFragment : BaseFragment2(), ChatEventListener {

    companion object {

        /**
         * This returns invitePrefix, so the argument key and the invite-dismissal key prefix share
         * one value.
         */
        val requestKey: String
            get() = invitePrefix

        /**
         * This returns dismissLookupCtaKeyPrefix, so the key written through tagKey by the close
         * button is the same one showLookupCta reads.
         */
        val tagKey: String
            get() = dismissLookupCtaKeyPrefix

        private lateinit var invitePrefix: String
        private lateinit var dismissLookupCtaKeyPrefix: String

        /**
         * The request is stored under requestKey, so it must be read back from the arguments with
         * that same key.
         */
        fun newInstance(request: ChatFragmentRequest): ChatFragment {
            val fragment = ChatFragment()

            val args = Bundle()
            args.putParcelable(requestKey, request)
            fragment.arguments = args

            return fragment
        }
    }

    //region properties
    lateinit var binding: ChatFragmentBinding
    lateinit var viewModel: ChatViewModel
    var adSettingsHelper: ChatCtaBinding? = null
    var lookupCtaBinding: ChatCtaBinding? = null
    var request: ChatFragmentRequest? = null
    var adPositions: IntArray? = null
    private var adLayoutId: Int = 0
    private var contentHeight: Float = 0f
    private var keyboardAwareHeight: Boolean = false

    //endregion

    private fun showTopAd(topAd: NativeAd?) {

        var hasTopAd = false

        SessionManager.getShared()?.let {
            val rules = it.settings
            if (rules.adunitId.getRule(AdLayoutRules.BannerPlacement.TOP_DISCUSSION_NATIVE_AD) == null) {
                // no rules
            } else {
                if (topAd == null) {
                    // no ad
                } else {
                    hasTopAd = true
                    binding.topAdContainer.visibility = View.VISIBLE

                    // The ad layout is inflated only once per container. Later calls reuse that
                    // view and only prepare and render the new ad into it.
                    if (binding.topAdContainer!!.childCount == 0) {
                        val inflater = LayoutInflater.from(activity)
                        val adView = inflater.inflate(adLayoutId, null, false)

                        binding.topAdContainer!!.addView(adView)
                    }

                    topAd.prepare(binding.topAdContainer!!)
                    topAd.renderAdView(binding.topAdContainer)

                    SessionManager.getShared()?.let {
                        it.settings?.let {
                            if (it.isLogsEnabled()) {
                                val statusView = binding.topAdContainer.findViewById<View>(R.id.message_status) as TextView
                                statusView.text = TextFormatter.formatClassName(topAd.baseNativeAd.javaClass.canonicalName)
                            }
                        }
                    }

                    scheduleAdReload()

                    // Posted so the anchor is recomputed after the container has been laid out
                    // with the ad's real height.
                    binding.topAdContainer.post({ updateSlidingPanelAnchor(false) })
                }

            }
        }

        // The container is hidden in three cases: no session, no top-ad rule for this placement,
        // or a null ad.
        if (!hasTopAd) {
            binding.topAdContainer.visibility = View.GONE
        }
    }

    fun showInviteCta() {

        if (activity == null) {
            return
        }

        if (binding.ctaContainer == null) {
            return
        }

        viewModel.findConversation()?.let {
            it.run {

                // The invite card is only offered for conversations that go to PSTN numbers.
                if (!isToPstn(activity)) {
                    return
                }

                // Already dismissed by the user
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(invitePrefix + this.conversationId, false)) {
                    return
                }

                SessionManager.getShared()?.let {
                    it.settings?.let {
                        it.inviteCtaLayout?.let {
                            // Invite Cta layout from the settings, edited on a copy
                            val inviteCta = it.duplicate()!!
                            inviteCta.let {

                                val introText1 = StoreTextResponse(it.title)
                                val bodyText1 = StoreTextResponse(it.description)

                                introText1.text = introText1.text.replace("<CONTACT_NAME>", this.getDisplayTitle(context!!))
                                bodyText1.text = bodyText1.text.replace("<CONTACT_NAME>", this.getDisplayTitle(context!!))

                                // Put the texts with the contact name back into the layout
                                inviteCta.title = introText1
                                inviteCta.description = bodyText1

                                // Currently inflated?
                                if (binding.ctaContainer!!.childCount > 0) {
                                    binding.ctaContainer!!.removeAllViews()
                                }

                                // Inflate
                                adSettingsHelper = ChatCtaBinding.inflate(LayoutInflater.from(activity), binding.ctaContainer, true)
                                adSettingsHelper?.closeButton?.setOnClickListener { dismissInviteCta(true) }
                                adSettingsHelper?.setCtaLayout(inviteCta)
                            }
                        }
                    }
                }

            }
        }
    }

    private fun showLookupCta() {

        if (binding.ctaContainer == null) {
            return
        }

        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)

        viewModel.findConversation()?.let {
            it.run {

                // Already dismissed by the user
                if (prefs.getBoolean(dismissLookupCtaKeyPrefix + conversationId, false)) {
                    return
                }

                // Lookup Cta layout from the settings, edited on a copy
                SessionManager.getShared().let {
                    it.settings.let {
                        it.lookupCtaLayout.let {
                            val lookupCta = it.duplicate()!!
                            lookupCta.let {

                                val introText1 = StoreTextResponse(it.title)
                                val bodyText1 = StoreTextResponse(it.description)

                                introText1.text = introText1.text.replace("<CONTACT_NAME>", this.getDisplayTitle(context!!))
                                bodyText1.text = bodyText1.text.replace("<CONTACT_NAME>", this.getDisplayTitle(context!!))

                                // Put the texts with the contact name back into the layout
                                lookupCta.title = introText1
                                lookupCta.description = bodyText1

                                // Currently inflated?
                                if (binding.ctaContainer!!.childCount > 0) {
                                    binding.ctaContainer!!.removeAllViews()
                                }

                                // Inflate
                                lookupCtaBinding = ChatCtaBinding.inflate(LayoutInflater.from(activity), binding.ctaContainer, true)
                                lookupCtaBinding?.closeButton?.setOnClickListener {
                                    TextMeUp.getBus().post(AnalyticsEvent2("discard_lookup_from_conversation"))
                                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(tagKey + conversationId, true).apply()
                                    if (binding.ctaContainer!!.childCount > 0) {
                                        binding.ctaContainer!!.removeAllViews()
                                    }
                                    updateSlidingPanelAnchor(false)
                                }
                                lookupCtaBinding?.setCtaLayout(lookupCta)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Lookup events
     */

    @Subscribe
    fun onPhoneNumberLookupEvent(event: PhoneNumberLookupEvent) {
        // The footer button is disabled while the lookup runs, which keeps it from being tapped
        // again before a match or no-match event arrives.
        PhoneLookup.performLookup(activity, viewModel.findConversation()?.conversationId)
        lookupCtaBinding?.run {
            footerButton.isEnabled = false
            footerButton.setText(R.string.please_wait)
            cardView.setCardBackgroundColor(getColorCompat(R.color.black_12))
        }
    }

    @Subscribe
    fun onLookupPreconditionFailedError(event: LookupPreconditionFailedError) {
        // The lookup card is rebuilt here so the user can retry after the deep link is handled.
        showLookupCta()
        event.deepLink?.let {
            DeepLinkHandler.handle(context, it)
        }
    }

    @Subscribe
    fun onLookupNoMatchEvent(event: LookupNoMatchEvent) {
        event.conversationId?.let {
            // Bus events reach every subscriber, so only events for this conversation are handled.
            // Ids are compared ignoring case.
            if (viewModel.findConversation()?.conversationId.equals(it, ignoreCase = true)) {
                TextMeUp.getBus().post(AnalyticsEvent2("discard_lookup_from_conversation_no_match"))
                // A conversation with no match is marked as dismissed, so its lookup card is not
                // offered again.
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(dismissLookupCtaKeyPrefix + viewModel.findConversation()?.conversationId, true).apply()
                lookupCtaBinding?.footerButton?.setText(R.string.lookup_no_match_message)
                // The no-match message stays visible for 3000 ms before the card is removed. The
                // container is checked again because the user may already have closed the card by
                // then.
                Handler().postDelayed({
                    if (binding.ctaContainer != null && binding.ctaContainer!!.childCount > 0) {
                        lookupCtaBinding?.cardView?.setCardBackgroundColor(getColorCompat(R.color.black_0f))
                        lookupCtaBinding?.footerButton?.setTextColor(getColorCompat(R.color.colorAccent))
                        binding.ctaContainer!!.removeAllViews()
                    }
                }, 3000L)
            }
        }
    }

    @Subscribe
    fun onLookupMatchEvent(event: LookupMatchEvent) {
        event.conversationId?.let {
            // This applies the same per-conversation filter as the no-match handler.
            if (viewModel.findConversation()?.conversationId.equals(it, ignoreCase = true)) {
                lookupCtaBinding?.run {
                    footerButton.setText(R.string.lookup_match_found)
                    cardView.setCardBackgroundColor(getColorCompat(R.color.colorAccent))
                    if (DeviceUtils.isVibrationEnabled(context)) {
                        // The pattern is 0 ms wait, 400 ms on, 250 ms off, 400 ms on. A repeat
                        // index of -1 plays it once.
                        DeviceUtils.getVibrator(context)?.vibrate(longArrayOf(0, 400, 250, 400), -1)
                    }

                }

                // Store the lookup result on the other participant
                viewModel.findConversation()?.findOtherParticipant(activity!!)?.let {
                    it.run {
                        // The lookup result is kept as JSON on the other participant and persisted
                        // through update().
                        this.oembedJson = Gson().toJson(event.result)
                        this.update()
                        this@ChatFragment.logCall()
                    }
                }
            }
        }
    }

    // Height available to the conversation content, depending on the keyboard state and the bottom ad
    private fun updateContentHeight() {
        val recyclerViewHeight = binding.recyclerView.height
        val shrinkViewHeight = binding.emptyViewToShrinkRv.height
        val composerHeight = binding.composerSelectorSmartphone.height
        val bottomAdHeight = binding.bottomAdAlt.height
        val slidingPanelHeight = binding.slidingUpPanelLayout.height

        // With keyboardAwareHeight, a closed keyboard gives the whole sliding panel height. An
        // open keyboard gives list + shrink view + composer, without the bottom ad. Without the
        // flag, the ad is always added. For example, a 800 px list, 0 px shrink view, 120 px
        // composer and 50 px ad give 920 or 970.
        contentHeight = if (keyboardAwareHeight) {
            if (KeyboardHelper.getState() != KeyboardState.OPEN) {
                slidingPanelHeight.toFloat()
            } else {
                (recyclerViewHeight + shrinkViewHeight).toFloat() + composerHeight
            }
        } else {
            (recyclerViewHeight + shrinkViewHeight).toFloat() + composerHeight + bottomAdHeight
        }
    }

    private fun observeKeyboardHeight() {
        KeyboardHelper.getKeyboardHeight().observe(this, Observer<Int> { height ->
            if (height != null) {
                onKeyboardHeightChanged(height)
            }
        })
    }

    private var actionMode: ActionMode? = null

}
