/*
 * Shows, fills and removes an invitation card in the chat screen's CTA container, and sends the
 * invite when an InviteFromConversationEvent arrives on the app-wide bus. requestToShowInviteCTA
 * inflates the card from the settings layout when the conversation qualifies and has not been
 * dismissed. A send greys out the card, and the later SendInviteMessageResponse hides it and
 * stores a per-conversation dismissal flag in default shared preferences. Bus handlers only run
 * while this object is registered, which follows the observed lifecycle from onCreate/onResume to
 * onPause.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.module

import android.app.Application
import android.view.LayoutInflater
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager
import com.google.android.material.snackbar.Snackbar
import com.squareup.otto.Subscribe
import com.renrofen.push.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.event.InviteFromConversationEvent
import com.renrofen.android.sdk.api.contact.ContactApiService
import com.renrofen.android.sdk.api.contact.request.SendInviteMessageRequest
import com.renrofen.android.sdk.api.contact.response.SendInviteMessageResponse
import com.renrofen.textme3.databinding.FragmentChat2Binding
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import com.renrofen.tml.databinding.TmlCtaCardBinding
import com.renrofen.tml.data.local.model.text.TMLTextResponse
import timber.log.Timber

class ChatInvitationModule(var binding: FragmentChat2Binding, var vm: ChatViewModel2) :
    DefaultLifecycleObserver {

    companion object {
        /**
         * The conversation id is appended to this prefix, so each conversation has its own flag; a
         * null conversation yields the suffix "null".
         */
        const val PREF_KEY_DISMISS_INVITE_IN_CONVERSATION_PREFIX =
            "dismiss_invitation_cta_from_conversation_"
        private const val TAG = "ChatInvitationModule"
    }

    /**
     * Set by requestToShowInviteCTA and kept after the views are removed; while still null, the
     * send handler's button and colour changes do nothing.
     */
    private var tmlCtaCardBinding: TmlCtaCardBinding? = null

    init {
        Timber.d("init")
    }

    /**
     * Only the close button passes true, which logs an analytics event; both paths write the flag
     * that makes requestToShowInviteCTA skip this conversation from then on.
     */
    private fun dismissInviteCtaCard(userAction: Boolean) {
        if (userAction) {
            val discardFromConversationEvent = AnalyticsEvent("discard_invite_from_conversation")
            TextMe.bus.post(discardFromConversationEvent)
        }

        val pref = PreferenceManager.getDefaultSharedPreferences(vm.getApplication()).edit()
        pref.putBoolean(
            PREF_KEY_DISMISS_INVITE_IN_CONVERSATION_PREFIX + vm.conversation?.conversationId, true
        )
            .apply()
        if (binding.chatOldLayout.chatCtaContainer.childCount > 0) {
            binding.chatOldLayout.chatCtaContainer.removeAllViews()
        }
    }

    @Subscribe
    fun onInviteFromConversationEvent(event: InviteFromConversationEvent) {
        // The bus is handed to the request, and onInviteSent listens for SendInviteMessageResponse
        // on that same bus.
        ContactApiService.sendInviteMessage(
            SendInviteMessageRequest(vm.getApplication(), TextMe.bus)
                .setMessage(event.inviteMessage)
                .setRecipients(vm.getContactsAsStringList() as ArrayList<String>)
        )

        // Disabling the button keeps the user from sending again while the request is pending; the
        // card background switches to a colour matching dark or light mode.
        tmlCtaCardBinding?.apply {
            footerButton.isEnabled = false
            footerButton.setText(R.string.sending)

            if (vm.isDarkModeEnabled()) {
                cardview.setCardBackgroundColor(
                    vm.getApplication<Application>().resources.getColor(R.color.dark_gray)
                )
            } else {
                cardview.setCardBackgroundColor(
                    vm.getApplication<Application>().resources.getColor(R.color.black_12)
                )
            }
        }
    }

    @Subscribe
    fun onInviteSent(response: SendInviteMessageResponse) {
        Snackbar.make(binding.root, R.string.invite_sent, Snackbar.LENGTH_LONG).show();
        // A successful send is not a user dismissal, so it is not logged, but the card is hidden
        // for good in this conversation.
        dismissInviteCtaCard(false)
        // In invite mode, posting this route to navigationLiveData moves the user on once the
        // invite has gone out.
        if (vm.chatMessage?.isInviteMode == true) {
            vm.navigationLiveData.value = "ChatFragment2"
        }
    }

    fun requestToShowInviteCTA() {
        Timber.d("showInviteCTA")
        // The invite card is only offered for conversations going to PSTN numbers
        if (vm.conversation != null && vm.conversation?.isToPSTN(vm.getApplication()) != false) {
            val pref = PreferenceManager.getDefaultSharedPreferences(vm.getApplication())
            // A flag set by dismissInviteCtaCard, whether from the close button or a successful
            // send, keeps the card hidden.
            if (!pref.getBoolean(
                    PREF_KEY_DISMISS_INVITE_IN_CONVERSATION_PREFIX + vm.conversation?.conversationId,
                    false
                )
            ) {
                if (vm.getSettings()?.getInviteCtaLayout() != null) {
                    // The placeholder is filled in on copies of the settings layout and of its
                    // title and description, leaving vm.settings itself in place for later calls.
                    val ctaCardResponse = vm.getSettings()?.getInviteCtaLayout()?.copy()
                    // A missing title or description becomes an empty TMLTextResponse, so the
                    // placeholder step below still has an object to work on.
                    val title = ctaCardResponse?.title?.copy() ?: TMLTextResponse()
                    val description = ctaCardResponse?.description?.copy() ?: TMLTextResponse()

                    // For example, "Invite <CONTACT_NAME>" with the conversation title "Home"
                    // becomes "Invite Home"; a null text stays null.
                    title.setText(
                        title.getText(vm.getApplication())
                            ?.replace(
                                "<CONTACT_NAME>",
                                vm.conversation?.getTitle(vm.getApplication()) ?: ""
                            )
                    )
                    description.setText(
                        description.getText(vm.getApplication())
                            ?.replace(
                                "<CONTACT_NAME>",
                                vm.conversation?.getTitle(vm.getApplication()) ?: ""
                            )
                    )

                    ctaCardResponse?.title = title
                    ctaCardResponse?.description = description

                    // Clearing first means repeated calls leave one card in the container rather
                    // than stacking copies.
                    if (binding.chatOldLayout.chatCtaContainer.childCount > 0) {
                        binding.chatOldLayout.chatCtaContainer.removeAllViews()
                    }

                    // With attachToParent true, the inflated card is added straight into the
                    // container.
                    tmlCtaCardBinding = TmlCtaCardBinding.inflate(
                        LayoutInflater.from(vm.getApplication()),
                        binding.chatOldLayout.chatCtaContainer,
                        true
                    )
                    tmlCtaCardBinding?.apply {
                        closeButton?.setOnClickListener {
                            dismissInviteCtaCard(true)
                        }
                        // The layout's data binding renders the card from this filled-in copy.
                        obj = ctaCardResponse
                    }
                }
            }
        }
    }
    
    override fun onCreate(owner: LifecycleOwner) {
        // Registration here lets events arrive before the first onResume.
        TextMe.bus.register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // There is no extra cleanup here; bus handling stops in onPause.
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        // While paused, invite events and send responses are not handled here.
        TextMe.bus.unregister(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        try {
            // onCreate has already registered this object before the first onResume, so this call
            // repeats it; the catch swallows any exception the bus raises for that.
            TextMe.bus.register(this)
        } catch (ignore: Exception) {
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // There is no work here beyond the default.
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
