package com.renrofen.textme3.ui.activity.main.chat

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mopub.nativeads.NativeAd
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.ads.interstitial.InterstitialManager
import com.renrofen.textme3.ads.refactor.native_ad.adapter.BaseNativeAdViewAdapter
import com.renrofen.textme3.ads.refactor.non_native.adapter.BaseNonNativeAdAdapter
import com.renrofen.textme3.ads.refactor.non_native.adapter.ChatBottomAdController
import com.renrofen.textme3.data.local.db.Database
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.remote.retrofit.sync.ConversationResponse
import com.renrofen.textme3.data.local.entity.contact.ContactsData
import com.renrofen.textme3.data.local.entity.contact.DeviceContact
import com.renrofen.textme3.data.local.events.ConversationMessagePair
import com.renrofen.textme3.data.local.events.AttachmentLoader
import com.renrofen.textme3.data.local.events.ReloadConversationsEvent
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.ui.activity.main.MainActivity
import com.renrofen.tml.ui.fragment.shared.TMLArguments
import com.renrofen.tml.ui.fragment.store.TMLStoreFragment
import com.google.gson.Gson
import com.renrofen.textme3.data.local.event.OpenConversationEvent
import com.renrofen.textme3.data.local.event.ShowBottomBarEvent
import com.renrofen.textme3.data.remote.retrofit.event.EventApiService
import com.renrofen.textme3.data.remote.retrofit.event.request.UpdateConversationRequest
import com.renrofen.textme3.ui.activity.main.shared.MuteDialogFragment
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager
import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest
import com.renrofen.textme3.data.repository.conversation.ConversationRepository
import com.renrofen.textme3.data.repository.attachment.AttachmentRepository
import com.renrofen.textme3.ui.activity.main.chat2.component.module.ChatAttachmentModule
import com.google.android.gms.maps.model.LatLng
import com.renrofen.textme3.data.remote.retrofit.pricing.PricingService
import com.renrofen.textme3.data.remote.retrofit.pricing.request.PricingRequest
import com.renrofen.textme3.databinding.FragmentChatBinding
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment
import com.renrofen.textme3.ui.activity.main.attachment.AttachmentFragment
import com.renrofen.textme3.ui.activity.main.attachment.MediaAttachmentFragment
import com.renrofen.textme3.ui.activity.main.attachment.StickerTabsFragment
import com.renrofen.textme3.ui.activity.main.chat.adapter.MessageAdapter
import com.renrofen.textme3.ui.activity.main.chat.attachment.AttachmentLibraryFragment
import com.renrofen.textme3.ui.activity.main.shared.ChatPagerAdapter
import com.renrofen.textme3.ui.custom.behavior.list.adapter.picker.ContactListAdapter
import com.renrofen.textme3.ui.custom.view.chip.model.Chip
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.squareup.otto.Subscribe
import dagger.android.support.AndroidSupportInjection
import rx.Subscription
import timber.log.Timber
import javax.inject.Inject
import resource.Resource

/**
 * The chat screen: the conversation's messages, the recipient chips of a new conversation, the
 * composer and the sliding attachment panel under it, with the ads placed around them. The chat
 * mode (1 new conversation, 2 existing one, 3 composing a text) is applied by [ModeChangeRunnable];
 * the panel, ad and composer listeners in this package drive the screen through the members here.
 */
class ChatFragment : ExtendedFragment() {

    companion object {
        const val TAG = "ChatFragment"

        /** Argument key of the [ChatFragmentRequest] the screen opens with. */
        const val ARG_REQUEST = "chat_fragment_request"

        @JvmStatic
        fun newInstance(request: ChatFragmentRequest): ChatFragment {
            val fragment = ChatFragment()
            val arguments = Bundle()
            arguments.putParcelable(ARG_REQUEST, request)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * A vertical layout manager that stacks from the end, so the newest message sits at the bottom.
     * The adapter's data can change between a notify call and the next layout; such a layout pass is
     * dropped instead of crashing the list.
     */
    class WrapContentLinearLayoutManager : LinearLayoutManager {
        constructor(context: Context?) : super(context, RecyclerView.VERTICAL, false) {
            stackFromEnd = true
        }

        constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
                super(context, attrs, defStyleAttr, defStyleRes)

        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                Timber.e(e, "Inconsistent message list during layout")
            }
        }
    }

    /** Sets the title of the screen's own toolbar; calls chain. */
    class ToolbarHelper(private val toolbar: Toolbar) {
        fun withTitle(title: String?): ToolbarHelper {
            toolbar.title = title
            return this
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var contactsData: ContactsData

    @Inject
    lateinit var interstitialManager: InterstitialManager

    /** Starts a new chat's conversation on the server, as the new chat screen does. */
    @Inject
    lateinit var conversationRepository: ConversationRepository

    /** Uploads a picture, video or voice note before its message goes, as the new chat screen does. */
    @Inject
    lateinit var attachmentRepository: AttachmentRepository

    lateinit var binding: FragmentChatBinding

    lateinit var viewModel: ChatViewModel

    lateinit var bottomAdController: ChatBottomAdController

    lateinit var toolbarHelper: ToolbarHelper

    /** Adapter of the native ad shown above the conversation. */
    var topAdAdapter: BaseNativeAdViewAdapter? = null

    /** Adapter of the banner shown under the composer. */
    var bottomAdAdapter: BaseNonNativeAdAdapter? = null

    /** Contact picker of a new conversation. */
    var contactListAdapter: ContactListAdapter? = null

    /** The native ad placed in the top ad container; setting it shows it there. */
    var topAd: NativeAd? = null
        set(value) {
            field = value
            if (value != null && this::binding.isInitialized && binding.topAdContainer.childCount == 0) {
                val adView = value.createAdView(requireContext(), binding.topAdContainer)
                value.renderAdView(adView)
                value.prepare(adView)
                binding.topAdContainer.addView(adView)
            }
        }

    private var messageAdapter: MessageAdapter? = null
    private lateinit var layoutManager: WrapContentLinearLayoutManager
    private var panelState: SlidingUpPanelLayout.PanelState? = null
    private var attachmentPanelOpen = false
    private var permissionRequested = false
    private var contactsSubscription: Subscription? = null

    private var giphyFragment: AttachmentFragment? = null
    private var stickersFragment: StickerTabsFragment? = null
    private var libraryFragment: AttachmentLibraryFragment? = null
    private var voiceRecorderFragment: com.renrofen.textme3.ui.activity.main.chat.attachment.VoiceRecorderFragment? = null
    private var mapsFragment: MapsFragment? = null

    /** True while the attachment panel rests anchored half open. */
    val isPanelAnchored: Boolean
        get() = panelState == SlidingUpPanelLayout.PanelState.ANCHORED

    val isComposerFocused: Boolean
        get() = binding.composerSelectorSmartphone.messageInput?.hasFocus() == true

    /** An attachment is waiting in the composer to be sent. */
    val hasPendingAttachment: Boolean
        get() = viewModel.attachment != null

    val isComposerEmpty: Boolean
        get() = binding.composerSelectorSmartphone.messageInput?.text.isNullOrEmpty() && viewModel.attachment == null

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(ChatViewModel::class.java)
        if (viewModel.fragmentRequest == null) {
            viewModel.fragmentRequest = arguments?.getParcelable(ARG_REQUEST)
        }
        bottomAdController = ChatBottomAdController(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentChatBinding.inflate(inflater, container, false)
        binding.setVm(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarHelper = ToolbarHelper(binding.toolbar)
        setupToolbar(binding.toolbar, R.menu.chat_menu)

        layoutManager = WrapContentLinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager

        binding.viewPager.adapter = ChatPagerAdapter(this, childFragmentManager)

        val attachmentsButton = binding.composerSelectorSmartphone.findViewById<ImageButton>(R.id.buttonOpenCloseAttachments)
        if (attachmentsButton != null) {
            setButtonDrawable(attachmentsButton, R.drawable.ic_add)
            attachmentsButton.setOnClickListener(AttachmentsToggleListener(attachmentsButton, this))
            binding.slidingUpPanelLayout.addPanelSlideListener(SlidingPanelStateListener(attachmentsButton, this))
        }

        binding.composerSelectorSmartphone.findViewById<ImageButton>(R.id.buttonSend)?.setOnClickListener { sendMessage() }

        bottomAdController.chatBottomAdState.observe(viewLifecycleOwner, AdStateObserver(this))

        // Recipients are picked from the device contacts, linked with the app's contacts first.
        contactsSubscription = contactsData.syncContacts().subscribe(ContactsSyncedHandler, SyncErrorLogHandler)

        val request = viewModel.fragmentRequest
        val mode = request?.type ?: 1
        viewModel.setMode(mode)
        binding.root.post(ModeChangeRunnable(this, mode))
    }

    override fun onDestroyView() {
        contactsSubscription?.unsubscribe()
        contactsSubscription = null
        messageAdapter?.release()
        messageAdapter = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_chat_export) {
            // Exporting without media needs no storage permission.
            val alertDialog = AlertDialog.Builder(requireActivity(), R.style.AlertDialogStyle).create()
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.export_without_media),
                ExportDialogClickListener(alertDialog, this))
            alertDialog.show()
            return true
        }
        if (item.itemId == R.id.menu_continue) {
            addTypedRecipient()
            return true
        }
        if (item.itemId == R.id.menu_chat_credits) {
            // The credits store opens over the chat, as ChatFragment2 opens it
            TextMeUp.getBus().post(AnalyticsEvent("credit_start", arrayListOf("batch")).setLabel("from_menu_conv").addAttribute("from", "menu_conv"))
            val user = viewModel.getUser()?.let { com.renrofen.core.auth.data.local.model.user.User(id = it.id, username = it.username ?: "", credits = it.credits ?: 0) }
            val store = TMLStoreFragment.newInstance(TMLArguments(MainActivity.TAG, user, null,
                Gson().toJson(TextMe.getShared().settingsRepository.getSettings()?.getStorePageResponses()), enableBottomNavigation = false))
            parentFragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.master_container, store, "TMLStoreFragment").addToBackStack("TMLStoreFragment").commit()
            return true
        }
        // The conversation's own items do what ChatFragment2 does with them
        val conversation = viewModel.getConv() ?: return super.onOptionsItemSelected(item)
        when (item.itemId) {
            R.id.menu_chat_info -> {
                TextMeUp.getBus().post(ShowBottomBarEvent(TAG).setForceHide())
                TextMeUp.getBus().post(OpenConversationEvent(conversation, "convo"))
            }
            R.id.menu_chat_mute -> if (conversation.isMuted) {
                EventApiService.updateConversation(UpdateConversationRequest(requireContext(), TextMeUp.getBus()).setConversationId(conversation.conversationId)
                    .setKey(UpdateConversationRequest.Key.muted_until).setValue("0"), null)
            } else {
                MuteDialogFragment().also { it.setConversation(conversation); it.show(parentFragmentManager, MuteDialogFragment.CLASS_NAME); it.setSource("convo") }
            }
            R.id.menu_chat_block -> conversation.blockSpamDialog(requireContext(), "convo", 4)
            R.id.menu_chat_report -> conversation.blockSpamDialog(requireContext(), "convo", 2)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * The toolbar shows a new chat's items or an existing conversation's, as ChatFragment2 shows
     * them: export as the settings allow, report once blocked, block and mute titled by the
     * conversation's state; debug, search and the invite items stay hidden.
     */
    private fun showMenuItems() {
        val mode = viewModel.chatType.value ?: 1
        val menu = binding.toolbar.menu
        menu.setGroupVisible(R.id.group_new_chat, mode != 2)
        menu.setGroupVisible(R.id.group_old_chat, mode == 2)
        for (id in intArrayOf(R.id.menu_chat_debug, R.id.menu_chat_search, R.id.menu_select_all, R.id.menu_unselect_all)) menu.findItem(id).isVisible = false
        if (mode == 3) menu.findItem(R.id.menu_continue).isVisible = false
        val conversation = viewModel.getConv()
        if (mode != 2 || conversation == null) return
        TextMe.getShared().settingsRepository.getSettings()?.let { menu.findItem(R.id.menu_chat_export).isVisible = it.hasDiscussionExport() }
        menu.findItem(R.id.menu_chat_report).isVisible = conversation.definitelyNotASpam() && conversation.isBlocked
        menu.findItem(R.id.menu_chat_block).setTitle(when {
            conversation.definitelyNotASpam() && conversation.isBlocked -> R.string.unblock
            conversation.isSpam -> R.string.unmark_as_spam
            conversation.maybeSpam() -> R.string.unmark_as_maybespam
            else -> R.string.block_report_spam
        })
        menu.findItem(R.id.menu_chat_mute).setTitle(if (conversation.isMuted) R.string.unmute else R.string.mute)
    }

    /**
     * Sends the composer's text and pending attachment to the open conversation, as the older chat
     * screen did through [com.renrofen.textme3.data.local.entity.Conversation.sendMessage], or to
     * the conversation a new chat starts; an empty composer sends nothing. A sticker goes without
     * the text. An attachment with a file goes once it is uploaded.
     */
    fun sendMessage() {
        val input = binding.composerSelectorSmartphone.messageInput ?: return
        val text = input.text?.toString()
        val attachment = viewModel.attachment
        if (text.isNullOrBlank() && attachment == null) {
            return
        }
        val body = if (attachment?.isSticker == true) null else text
        afterUpload(attachment) {
            val conversation = viewModel.getConv()
            if (conversation != null) conversation.sendMessage(activity, body, attachment) else startConversation(body, attachment)
            input.setText("")
            viewModel.attachment = null
            binding.composerSelectorSmartphone.findViewById<View>(R.id.group_attachment_preview)?.visibility = View.GONE
            refreshUi()
            scrollToBottom()
        }
    }

    /**
     * A new chat has no conversation yet: the server gives the one with the recipient typed in the
     * chips input, and its answer carries on the text and attachment waiting for it, which are then
     * sent there, as the new chat screen does.
     */
    private fun startConversation(body: String?, attachment: Attachment?) {
        addTypedRecipient()
        val recipients = viewModel.getRecipientsAsString()
        val request = StartConversationRequest(context, TextMeUp.getBus()).setAction(StartConversationRequest.Action.TEXT).setRecipients(recipients)
        request.setPendingMessage(body)
        request.setPendingAttachment(attachment)
        conversationRepository.getConversationResponse(request).observe(viewLifecycleOwner) { answer ->
            val response = answer.data
            if (answer.status != Resource.Status.SUCCESS || response == null) return@observe
            viewModel.conversationId = conversationRepository.onOpenConversationRequested(requireContext(), response, viewModel.getUser())?.conversationId
            viewModel.getConv()?.sendMessage(activity, response.pendingMessage, response.pendingAttachment)
            refreshUi()
        }
    }

    /**
     * Runs [send] once the attachment's file is uploaded through the attachment repository, as the
     * new chat screen's send does; a sticker or a location has no file and goes at once.
     */
    private fun afterUpload(attachment: Attachment?, send: () -> Unit) {
        if (attachment == null || attachment.isUploaded) return send()
        attachmentRepository.save(context, attachment).observe(viewLifecycleOwner) {
            if (it.status == Resource.Status.SUCCESS) {
                attachment.uploaded()
                send()
            } else if (it.status == Resource.Status.ERROR) {
                Timber.e("Attachment upload failed")
            }
        }
    }

    /** A place picked on the map page waits in the composer as a location, made as the new chat screen makes it. */
    @Subscribe
    fun onLocationSelected(position: LatLng) {
        refreshAttachment(ChatAttachmentModule.locationAttachment(position).attachment)
    }

    /**
     * Text still typed in the chips input becomes a chip and a recipient of the new conversation
     * (the toolbar's continue, or a send with the text left there).
     */
    private fun addTypedRecipient() {
        val typed = binding.chipsInput.editText.text.toString().trim()
        if (typed.isEmpty()) return
        binding.chipsInput.addChip(Chip(typed, typed))
        viewModel.recipientList.add(DeviceContact(typed, typed, null))
        binding.chipsInput.editText.setText("")
    }

    /** A sync stored messages (the server's push, the inbox's sync): those of the open conversation show and are read, as in ChatFragment2. */
    @Subscribe
    fun onConversationsReloaded(event: ReloadConversationsEvent) {
        val conversation = viewModel.getConv() ?: return
        val id = conversation.id ?: return
        val messages = event.messagesByConversation?.get(id) ?: event.messages
        if (event.updateType == 2 || messages?.any { it.conversationId == id } == true) {
            scheduleRefresh()
            conversation.markAsRead(requireContext())
        }
    }

    /** The server's answer to a change of the conversation (mute, block) is stored and shown, as in ChatFragment2. */
    @Subscribe
    fun onConversationUpdatedOnBackEnd(response: ConversationResponse) {
        Conversation.createOrUpdatewithResponse(requireContext(), Database.getShared(requireContext())?.daoSession, response)
        viewModel.conversation = null
        scheduleRefresh()
    }

    /** A message of the open conversation changed state (sent, failed): its row shows it. */
    @Subscribe
    fun onMessageUpdated(event: ConversationMessagePair) {
        if (event.conversation?.id == viewModel.getConv()?.id) {
            messageAdapter?.refreshMessage(event.message)
        }
    }

    /** A picture, video, voice note or sticker chosen in the attachment panel waits in the composer. */
    @Subscribe
    fun onAttachmentSelected(event: AttachmentLoader) {
        viewModel.createAttachment(event)
        refreshAttachment(viewModel.attachment)
    }

    fun getMessageAdapter(): MessageAdapter? = messageAdapter

    fun getLayoutManager(): WrapContentLinearLayoutManager = layoutManager

    fun setPanelState(state: SlidingUpPanelLayout.PanelState) {
        binding.slidingUpPanelLayout.panelState = state
    }

    /** Records the state the attachment panel settled in. */
    fun updatePanelState(state: SlidingUpPanelLayout.PanelState?) {
        panelState = state
    }

    fun setAdsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.topAdContainer.visibility = visibility
        binding.aboveTopAdShadow.visibility = visibility
    }

    /** The button's tag holds the drawable it shows; the panel listeners branch on it. */
    fun setButtonDrawable(button: ImageButton, drawableId: Int) {
        button.setImageResource(drawableId)
        button.tag = drawableId
    }

    /** The attachment tabs are shown only while the panel is fully open. */
    fun setActionModeVisible(visible: Boolean) {
        binding.layoutTabs.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Leaves the composer: no focus, keyboard closed, attachment panel marked closed. */
    fun resetComposer() {
        binding.composerSelectorSmartphone.messageInput?.clearFocus()
        KeyboardManager.INSTANCE.hideSoftInput(activity)
        attachmentPanelOpen = false
    }

    fun refreshComposer(attachment: Attachment?, focus: Boolean) {
        if (attachment != null) {
            refreshAttachment(attachment)
        }
        if (focus) {
            binding.composerSelectorSmartphone.messageInput?.requestFocus()
        }
    }

    /**
     * Puts an attachment in the composer's preview; null takes the one the screen was opened with.
     */
    fun refreshAttachment(attachment: Attachment?) {
        val pending = attachment ?: viewModel.fragmentRequest?.attachment ?: viewModel.attachment
        viewModel.attachment = pending
        val preview = binding.composerSelectorSmartphone.findViewById<View>(R.id.group_attachment_preview)
        preview?.visibility = if (pending != null) View.VISIBLE else View.GONE
        val thumbnail = binding.composerSelectorSmartphone.findViewById<ImageView>(R.id.attachment_thumbnail)
        if (pending != null && thumbnail != null) {
            viewModel.getBitmap(pending).observe(viewLifecycleOwner) { bitmap ->
                if (bitmap != null) thumbnail.setImageBitmap(bitmap)
            }
        }
    }

    /** While composing the bottom ad gives its place to the keyboard. */
    fun applyAdLayout(composing: Boolean) {
        binding.bottomAdAlt.visibility = if (composing || binding.bottomAdAlt.childCount == 0) View.GONE else View.VISIBLE
        binding.composerShadow.visibility = if (composing) View.VISIBLE else View.GONE
    }

    fun clearAdOverlays() {
        binding.bottomAdAlt.removeAllViews()
        binding.bottomAdAlt.visibility = View.GONE
    }

    fun hideComposer() {
        binding.groupComposer.visibility = View.GONE
    }

    fun setToolbarIcon(iconId: Int) {
        binding.toolbar.setLogo(iconId)
    }

    /** Tells the call log which conversation is open, so it can show its calls. */
    fun sendCallLogEvent() {
        val conversation = viewModel.getConv() ?: return
        TextMeUp.getBus().post(conversation)
    }

    /** Asks the text rate of the single recipient; the answer comes back on the pricing bus. */
    fun requestPricing() {
        val conversation = viewModel.getConv()
        val number = conversation?.getOtherParticipant(context)?.phoneNumber
            ?: viewModel.recipientList.firstOrNull()?.getPhoneNumber()
        val ownNumber = conversation?.phoneNumber?.number ?: viewModel.getUserPhoneNumberList().firstOrNull()?.number
        if (number.isNullOrBlank() || ownNumber.isNullOrBlank() || conversation?.isGroup == true) {
            return
        }
        val request = PricingRequest(context, TextMeUp.getPricingBus())
        request.textmeNumbers = arrayListOf(ownNumber)
        request.phoneNumbers = listOf(number)
        request.textRate = true
        request.voiceRate = false
        PricingService.getPricing(request)
    }

    /** Shows the conversation's title, its messages and its toolbar's items. */
    fun refreshUi() {
        if (!isAdded) {
            return
        }
        showMenuItems()
        val conversation = viewModel.getConv()
        if (conversation != null) {
            toolbarHelper.withTitle(conversation.getTitle(requireContext()))
            val messages = viewModel.getMessages(conversation.id) ?: emptyList()
            val adapter = messageAdapter
            if (adapter == null) {
                messageAdapter = MessageAdapter(requireContext(), ArrayList(messages), conversation,
                    viewModel.imageRepository, viewModel.getStickerRepository(), viewModel)
                messageAdapter!!.setColorSet(conversation.colorSet)
                binding.recyclerView.adapter = messageAdapter
            } else {
                adapter.setMessages(ArrayList(messages))
            }
        } else if (viewModel.displayName.isNotEmpty()) {
            toolbarHelper.withTitle(viewModel.displayName)
        }
    }

    fun scheduleRefresh() {
        binding.recyclerView.post { refreshUi() }
    }

    fun scrollToBottom() {
        val count = binding.recyclerView.adapter?.itemCount ?: 0
        if (count > 0) {
            binding.recyclerView.scrollToPosition(count - 1)
        }
    }

    fun setPermissionRequested(requested: Boolean) {
        permissionRequested = requested
    }

    fun setLoadingState(loading: Boolean) {
        viewModel.isLoading.set(loading)
        binding.loader.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** Opens the keyboard on the composer, or closes it. */
    fun setKeyboardState(open: Boolean) {
        if (open) {
            showKeyboard()
        } else {
            KeyboardManager.INSTANCE.hideSoftInput(activity)
        }
    }

    fun showKeyboard() {
        val input = binding.composerSelectorSmartphone.messageInput ?: return
        input.requestFocus()
        KeyboardManager.INSTANCE.toggleSoftInputForEditText(activity, input, input.inputType)
    }

    fun isKeyboardOpen(): Boolean {
        return KeyboardManager.INSTANCE.currentState == KeyboardManager.KeyboardState.OPEN
    }

    fun hideKeyboardOnTouch() {
        KeyboardManager.INSTANCE.hideSoftInput(activity)
    }

    fun setAttachmentPanelOpen(open: Boolean) {
        attachmentPanelOpen = open
    }

    /** Drops the chosen recipients of a new conversation. */
    fun resetChips() {
        viewModel.recipientList.clear()
        for (chip in ArrayList<Chip>(binding.chipsInput.selectedChipList)) {
            binding.chipsInput.removeChip(chip)
        }
    }

    // Pages of the attachment panel, created once and kept.

    fun getGiphyFragment(): AttachmentFragment {
        return giphyFragment ?: AttachmentFragment().also { giphyFragment = it }
    }

    fun getAttachmentStickersTabsFragment(): StickerTabsFragment {
        return stickersFragment ?: StickerTabsFragment.newInstance().also { stickersFragment = it }
    }

    fun getAttachmentLibraryFragment(): AttachmentLibraryFragment {
        return libraryFragment ?: AttachmentLibraryFragment.newInstance().also { libraryFragment = it }
    }

    fun getVoiceRecorderFragment(): com.renrofen.textme3.ui.activity.main.chat.attachment.VoiceRecorderFragment {
        return voiceRecorderFragment
            ?: com.renrofen.textme3.ui.activity.main.chat.attachment.VoiceRecorderFragment.newInstance().also { voiceRecorderFragment = it }
    }

    fun getMapsFragment(): MapsFragment {
        return mapsFragment ?: MapsFragment.newInstance().also { mapsFragment = it }
    }

    fun createAttachmentFragment(): ExtendedFragment = AttachmentFragment()

    fun createStickersFragment(): ExtendedFragment = StickerTabsFragment.newInstance()

    fun createLibraryFragment(): ExtendedFragment = MediaAttachmentFragment.newInstance()

    fun createGifsFragment(): ExtendedFragment = VoiceRecorderFragment()

    fun createPickerFragment(): ExtendedFragment = MapsFragment.newInstance()
}
