package com.renrofen.textme3.chat.view

import android.app.AlertDialog
import android.content.DialogInterface
import android.preference.PreferenceManager
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.support.v7.view.ActionMode
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import com.crashlytics.android.Crashlytics
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.ReportingEnabledMoPubRecyclerAdapter
import com.squareup.otto.Subscribe
import com.renrofen.sdk.api.core.response.AdLayoutRules
import com.renrofen.sdk.api.invite.InviteSender
import com.renrofen.sdk.api.invite.request.InviteRequestBuilder
import com.renrofen.sdk.api.invite.response.InviteResponse
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.sdk.util.device.DeviceUtils
import com.renrofen.textme3.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.activity.NewMainActivity
import com.renrofen.textme3.adapter.chat.MessageAdapter
import com.renrofen.textme3.api.conversation.ApiRequestSender
import com.renrofen.textme3.api.conversation.GroupMessageEligibilityResponse
import com.renrofen.textme3.api.conversation.request.CallRequestBuilder
import com.renrofen.textme3.api.conversation.request.StartConversationBuilder
import com.renrofen.textme3.api.pricing.PricingApi
import com.renrofen.textme3.api.pricing.request.PricingRequestBuilder
import com.renrofen.textme3.api.pricing.response.PricingResponse
import com.renrofen.textme3.chat.viewmodel.ChatViewModel
import com.renrofen.textme3.database.gen.Message
import com.renrofen.textme3.databinding.ChatCtaBinding
import com.renrofen.textme3.databinding.ChatFragmentBinding
import com.renrofen.textme3.databinding.DiscussionBannerBinding
import com.renrofen.textme3.event.AnalyticsEvent2
import com.renrofen.textme3.event.CheckMMSEligibilityEvent
import com.renrofen.textme3.event.InviteFromConversationEvent
import com.renrofen.textme3.event.LongPressEvent
import com.renrofen.textme3.event.ShowBannerEvent
import com.renrofen.textme3.listener.ChatEventListener
import com.renrofen.textme3.user.User

class ChatFragment : BaseFragment2(), ChatEventListener {

    companion object {
        lateinit var logTag: String
        private lateinit var invitePrefix: String
    }

    var request: ChatFragmentRequest? = null
    lateinit var viewmodel: ChatViewModel
    lateinit var binding: ChatFragmentBinding
    lateinit var recyclerViewlayoutManager: WrapContentLinearLayoutManager
    private var adSettingsHelper: ChatCtaBinding? = null
    private var adCount = 0
    private var isLoading = false
    var nativeAd: NativeAd? = null
    private var chatAdapter: MessageAdapter? = null
    private var moPubAdapter: ReportingEnabledMoPubRecyclerAdapter? = null
    private var infoMenuItem: MenuItem? = null
    private var exportMenuItem: MenuItem? = null
    private var actionMode: ActionMode? = null
    private lateinit var actionModeCallback: ActionModeCallback
    private var compactLandscape: Boolean = false
    private var bannerBinding: DiscussionBannerBinding? = null

    @Subscribe
    fun longPress(event: LongPressEvent?) {
        // The action mode is started once and reused, so later long presses only change the
        // selection.
        if (actionMode == null) {
            actionMode = (activity as AppCompatActivity).startSupportActionMode(actionModeCallback)
        }

        if (event != null) {
            // The event carries an adapter position that includes inserted ad rows; it is mapped
            // back to the message position, or -1 when there is no ad adapter.
            val position = moPubAdapter?.getOriginalPosition(event.position) ?: -1
            updateSelectionState(position)
        } else {
            Log.d(logTag, "LongPressEvent was null")
        }
    }

    private fun updateSelectionState(position: Int) {

        val firstVisibleItemPosition = recyclerViewlayoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = recyclerViewlayoutManager.findLastVisibleItemPosition()

        chatAdapter?.toggleSelection(position, firstVisibleItemPosition, lastVisibleItemPosition)

        // Count selected messages
        val count = chatAdapter?.selectedCount

        // Update selection state
        actionModeCallback.setSingleSelection(!chatAdapter?.hasMultipleSelection()!!)

        // Clearing the last selection ends the action mode; otherwise its title shows the selected
        // count.
        if (count == 0 && actionMode != null) {
            actionMode?.finish()
        } else if (actionMode != null) {
            actionMode?.title = count.toString()
            actionMode?.invalidate()
        }

    }

    private fun appendMessageBodies(
            messages: MutableList<Message>,
            builder: StringBuilder,
            delimiter: String
    ): Int {
        var count = 0

        // The list is reversed in place and then sorted ascending by id, so the caller's list is
        // reordered; if the sort throws NoSuchMethodError it is only logged and the reversed order
        // is kept.
        messages.reverse()
        try {
            messages.sortWith(Comparator<Message> { first, second -> first.id.compareTo(second.id) })
        } catch (e: NoSuchMethodError) {
            Crashlytics.logException(e)
        }
        // A message counts only if it has a non-empty body or, failing that, a first attachment
        // flagged as a URL, whose name is used instead; each appended entry is followed by the
        // delimiter, so the result ends with one trailing delimiter.
        for (message in messages) {
            if (message != null && message.body != null && message.body.isNotEmpty()) {
                builder.append(message.body)
                builder.append(delimiter)
                count++
            } else if (message != null && message.attachments != null && message.attachments.size > 0 && message.attachments.get(0).isUrl) {
                builder.append(message.attachments.get(0).name)
                builder.append(delimiter)
                count++
            }

        }
        return count
    }

    fun requestPricing() {
        val conversation = viewmodel.conversation
        conversation?.let {
            // Pricing is only requested for one-to-one conversations with a phone number; group
            // conversations skip the request.
            if (it.phoneNumber != null && !it.isGroup) {
                val targetNumber = it.findOtherParticipant(TextMeUp.getGlobalContext())
                val request = PricingRequestBuilder(activity, TextMeUp.getApiBus())
                request.setIncludeText(true)
                request.setIncludeCall(false)
                val recipientIds = ArrayList<String>()
                // When no other participant is found, the recipient id list is sent empty.
                targetNumber?.let {
                    recipientIds.add(it.remoteId)
                }
                request.setRecipientIds(recipientIds)
                val targets = ArrayList<String>(1)
                targets.add(it.phoneNumber.number)
                request.setTargets(targets)
                PricingApi.getPricing(request)
            }
            // While the view model is still loading, the hint shows the free price until a pricing
            // response arrives.
            if (viewmodel.isLoading && this != null) {
                showPriceHint(0f)
            }
        }
    }

    @Subscribe
    fun onPricingReceived(response: PricingResponse) {
        if (response.rates != null) {
            if (viewmodel.findConversation()?.phoneNumber != null) {
                val targetNumber = viewmodel.findConversation()?.phoneNumber?.number
                val pricesMap = response.getRatesFor(targetNumber)
                pricesMap?.let {
                    // Each rate in the map overwrites the hint, so the last entry iterated is the
                    // one shown.
                    for (entry in pricesMap) {
                        // Rates are cast to Float; any other value type throws ClassCastException
                        // here.
                        val rate = entry.value as Float
                        if (this != null) {
                            showPriceHint(rate)
                        }
                    }
                }
            }
        }
    }

    private fun showPriceHint(rate: Float) {
        val hintString: String
        // A zero rate shows the free-text string; other rates are truncated to whole credits, so
        // 1.9 shows as 1 credit.
        if (rate == 0f) {
            hintString = TextMeUp.getGlobalContext().getString(R.string.freeText)
        } else {
            hintString = TextMeUp.getGlobalContext().resources.getQuantityString(R.plurals.text_price_credit_per_message, rate.toInt(), rate.toInt())
        }
        // adCount takes the truncated rate.
        adCount = rate.toInt()
        // Pricing responses can arrive off the main thread, so the hint is set on the UI thread;
        // nothing is set when the fragment has no activity.
        activity?.runOnUiThread(Runnable {
            binding.messageInput.hint = hintString
        })
    }

    @Subscribe
    fun onInviteFromConversationEvent(event: InviteFromConversationEvent) {
        // Invites go to every recipient number of the current conversation.
        val request = InviteRequestBuilder(activity, TextMeUp.getUiBus()).setInviteMessage(event.inviteMessage)
        InviteSender.sendInviteMessage(request.setRecipients(viewmodel.recipientNumbers))

        // Update UI button
        adSettingsHelper?.let {
            // The footer button is disabled and shows the sending text until the invite response
            // arrives.
            it.footerButton.isEnabled = false
            it.footerButton.setText(R.string.sending)
            it.footerCard.setCardBackgroundColor(getColorCompat(R.color.black_12))
        }
    }

    private fun clearInviteState(discard: Boolean) {

        run {
            if (discard) {
                TextMeUp.getAnalyticsBus().c(AnalyticsEvent2("discard_invite_from_conversation"))
            }

            // Flag this conversation in shared preferences
            val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
            // The key is the invite prefix plus the conversation id; with no conversation the id
            // part becomes the text "null", so all such cases share one key.
            preferences.edit().putBoolean("$invitePrefix${viewmodel.findConversation()?.conversationId}", true).apply()

            // Throws if the invite container binding is null.
            if (binding.inviteContainer!!.childCount > 0) {
                binding.inviteContainer!!.removeAllViews()
            }

            updateSlidingPanelAnchor(false)
        }
    }

    @Subscribe
    fun onInviteSent(response: InviteResponse) {
        // Throws if the fragment has no view when the response arrives.
        Snackbar.make(view!!, R.string.invite_sent, Snackbar.LENGTH_LONG).show()
        run {
            clearInviteState(discard = true)

            // Throws if request or its allowEdit flag is null.
            if (request?.allowEdit!! && this != null) {
                popBackStackIfNeeded()
            }
        }
    }

    @Subscribe
    fun onCheckMMSEligibilityEvent(event: CheckMMSEligibilityEvent) {
        val callRequest = event.startConversationRequest

        if (this != null) {
            startConversation(callRequest)
        }
    }

    private fun startConversation(callRequest: CallRequestBuilder) {

        val startConversation = StartConversationBuilder()

        // A missing phone number is passed on as null, leaving only the recipients to address the
        // conversation.
        val phoneNumber = if (callRequest.phoneNumber != null) callRequest.phoneNumber!!.number else null

        // Send start conversation request
        ApiRequestSender.send(startConversation.setPhoneNumber(phoneNumber).setRecipients(callRequest.recipients).setStartConversationRequest(callRequest))
    }

    @Subscribe
    fun onGroupMessageEligibilityResponse(response: GroupMessageEligibilityResponse) {
        Log.d(logTag, response.toString())
        // The response is marked handled before any branch runs.
        response.markHandled()

        // When group messaging is unavailable the request is sent without asking the user.
        if (response.isUnavailable()) {
            Log.d(logTag, "Group messaging not available")

            val requestBuilder = response.startConversationRequest
            if (this != null)
                fillRequest(requestBuilder)
        } else {

            val builder = AlertDialog.Builder(activity)

            val alert = builder.create()
            alert.setTitle(response.title)
            alert.setMessage(response.message)
            // Both group and individual sending are offered only when the server allows a group
            // and does not force individual sends; otherwise the choice is individual send or
            // cancel.
            if (!response.mustSendIndividually() && response.canSendAsGroup()) {
                alert.setButton(AlertDialog.BUTTON_POSITIVE,
                        getString(R.string.send_as_group),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                                dialogInterface.dismiss()

                                with(TextMeUp.getAnalyticsBus()) {
                                    c(AnalyticsEvent2("group_mms_send_as_group").setValue(response.eventValue()))
                                }

                                // groupChat is set before the request is filled, so the view model
                                // already knows the chat is a group when fillRequest runs.
                                viewmodel.groupChat = true

                                val builder = response.startConversationRequest.setGroupMMSOK(true)

                                fillRequest(builder)
                            }

                        })
                alert.setButton(AlertDialog.BUTTON_NEGATIVE,
                        getString(R.string.send_individually),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                                dialogInterface.dismiss()

                                TextMeUp.getAnalyticsBus().c(AnalyticsEvent2("group_mms_send_individually").setValue(response.eventValue()))

                                fillRequest(response.startConversationRequest)
                            }

                        })
            } else {

                alert.setButton(AlertDialog.BUTTON_POSITIVE,
                        getString(R.string.send_individually),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                                dialogInterface.dismiss()

                                TextMeUp.getAnalyticsBus().c(AnalyticsEvent2("group_mms_send_individually").setValue(response.eventValue()))

                                fillRequest(response.startConversationRequest)
                            }

                        })
                alert.setButton(AlertDialog.BUTTON_NEGATIVE,
                        getString(R.string.cancel),
                        DialogInterface.OnClickListener { dialogInterface, _ ->
                            dialogInterface.dismiss()
                        })
            }
            alert.show()
        }


    }

    private fun showDiscussionBanner() {
        // On tablets, skip when the detail pane is hidden
        if (DeviceUtils.isTablet()) {
            // Assumes the host is NewMainActivity on tablets; any other activity throws here.
            val container = (activity as NewMainActivity).detailFragmentContainer
            if (container.visibility == View.GONE) {
                return
            }
        }

        // The banner event is posted whether or not an ad is shown.
        TextMeUp.getUiBus().c(ShowBannerEvent())

        // A failure while reading the ad settings is logged and treated as no ads.
        val showAds = try {
            User.getShared()?.settings?.shouldShowAds() == true
        } catch (e: Exception) {
            e.printStackTrace()
            Crashlytics.logException(e)
            false
        }
        if (!showAds) {
            return
        }

        val response = User.getShared().settings

        // No banner is created when the discussion placement has no ad unit id.
        if (TextUtils.isEmpty(response.adunitId.getAdUnitId(AdLayoutRules.BannerPlacement.DISCUSSION_BANNER))) {
            return
        }

        // The banner is inflated only while the fragment is attached.
        if (isAdded) {
            bannerBinding = DiscussionBannerBinding.inflate(layoutInflater)

            bannerBinding?.let { banner ->
                lifecycle.a(banner.bannerView)
                banner.bannerView.setPlacement(AdLayoutRules.BannerPlacement.DISCUSSION_BANNER)

                // Old children are removed at once, but the new banner is added in a posted
                // runnable, after the current layout pass.
                if (binding.bottomAdAlt.childCount > 0) {
                    binding.bottomAdAlt.removeAllViews()
                }
                binding.bottomAdAlt.post(Runnable {
                    binding.bottomAdAlt.addView(banner.root)
                })

                binding.bottomAdAlt.visibility = View.VISIBLE
            }
        }
        // Keeps the container visible on later calls once a banner binding exists.
        if (bannerBinding != null) {
            if (binding.bottomAdAlt.visibility == View.GONE) {
                binding.bottomAdAlt.visibility = View.VISIBLE
            }
        }

    }
}
