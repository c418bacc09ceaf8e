package com.renrofen.textme3.chat.view

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import com.crashlytics.android.Crashlytics
import com.mopub.nativeads.MoPubNative
import com.squareup.otto.Subscribe
import com.renrofen.sdk.api.core.response.AdLayoutConfig
import com.renrofen.sdk.base.feature.permission.PermissionManager
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.sdk.widget.keyboard.util.KeyboardHelper
import com.renrofen.sdk.widget.list.adapter.contact.ContactAdapter
import com.renrofen.textme3.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.api.request.ApiRequestSender
import com.renrofen.textme3.api.request.model.CallRequest.CallRequestType
import com.renrofen.textme3.api.request.model.UpdateConversationRequest
import com.renrofen.textme3.databinding.ChatCtaBinding
import com.renrofen.textme3.databinding.ChatFragmentBinding
import com.renrofen.textme3.listener.ChatEventListener
import com.renrofen.textme3.chat.viewmodel.ChatViewModel
import com.renrofen.textme3.event.ScreenEvent
import com.renrofen.textme3.event.AnalyticsEvent2
import com.renrofen.textme3.event.ConversationExportRequestEvent
import com.renrofen.textme3.event.ConversationExportErrorEvent
import com.renrofen.textme3.DeepLinkHandler
import com.renrofen.textme3.ToolbarEvent
import com.renrofen.textme3.ConversationNotifier
import com.renrofen.textme3.fragment.MuteConversationDialogFragment
import com.renrofen.textme3.ToolbarBuilder
import com.renrofen.textme3.model.User
import com.renrofen.textme3.store.StoreFragment
import com.renrofen.textme3.widget.SlidingUpPanelLayout
import com.renrofen.textme3.adapter.MessageAdapter
import java.util.concurrent.Callable
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class ChatFragment : BaseFragment2(), ChatEventListener {

    companion object {
        @JvmField
        var logTag: String = ChatFragment::class.java.simpleName

        /** Argument key of the [ChatFragmentRequest] */
        val ARG_REQUEST: String = "request"

        val FRAGMENT_TAG: String = "ChatFragment"

        fun newInstance(request: ChatFragmentRequest): ChatFragment {
            val fragment = ChatFragment()
            val bundle = Bundle()
            // The request is stored as a Parcelable so it survives the fragment being recreated
            // from its saved arguments.
            bundle.putParcelable(ARG_REQUEST, request as Parcelable)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var inSelectionMode: Boolean = false

    lateinit var binding: ChatFragmentBinding

    lateinit var viewmodel: ChatViewModel

    // ADAPTERS
    private var pagerAdapter: MessageAdapter? = null

    private var contactsAdapter: ContactAdapter? = null

    private var conversationHelper = ToolbarBuilder();

    private var actionMenuItem: MenuItem? = null

    private var attachMenuItem: MenuItem? = null

    private var infoMenuItem: MenuItem? = null

    /**
     * Check if it's loading
     */
    private var isLoading: Boolean = false

    /**
     * Set a layout manager for [RecyclerView]
     */
    lateinit var recyclerViewlayoutManager: WrapContentLinearLayoutManager

    /**
     * Keep the current request
     */
    private var request: ChatFragmentRequest? = null

    /** Slide panel property */
    private var lastPanelState: SlidingUpPanelLayout.PanelState? = null


    private var adLoader: MoPubNative? = null

    /******** AD PROPERTY ********/
    private var wasKeyboardOpen: Boolean = false

    private var discussionLoaded: Boolean = false

    private var contactsLoaded: Boolean = false

    /**
     * True if the ad is loaded
     */
    private var adLoaded: Boolean = false

    /**
     * Delay in milliseconds before the first scheduled ad load after the first resume.
     */
    private var retryDelay: Int = 5000

    /**
     * Ad layout for the top conversation slot
     */
    private var adLayoutId: Int = 0

    /**
     * Ad reload delay in milliseconds (received in seconds)
     */
    private var adReloadDelay: Int = 30 * 1000

    /**
     * True when an ad reload has been scheduled
     */
    private var adReloadScheduled = false

    /**
     * True once onResume has run, so no new ad request is sent
     */
    private var alreadyResumed = false


    private var gap = -2

    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {}

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Reload task
     */
    private val adReloadRunnable: Runnable = object : Runnable {
        override fun run() {
            Log.v(logTag, "Reload ad")
            loadAd()
        }
    }

    private var subscription: Subscription? = null

    private var adSettingsHelper: ChatCtaBinding? = null

    private var adCount = 0

    private var adPositions: IntArray? = null

    /**
     * Process option menu items
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)

        val selectedSubmenuId = item.itemId

        when (selectedSubmenuId) {
            R.id.menu_conversation_mute -> {
                // Unmute directly, otherwise prompt mute options
                val conversation = viewmodel.conversation
                // A muted conversation is unmuted in one step by setting muted_until to "0"; only
                // unmuted conversations open the mute options dialog.
                if (conversation != null && conversation.isMuted) {
                    isLoading = true
                    ApiRequestSender.send(UpdateConversationRequest(activity, TextMeUp.getResponseBus())
                            .setConversationId(conversation.conversationId)
                            .setField(UpdateConversationRequest.Field.muted_until)
                            .setValue("0"))
                    // Returning false right after sending skips the dialog below.
                    return false
                }

                val muteDialog = MuteConversationDialogFragment()
                muteDialog.setConversation(conversation)
                muteDialog.show(fragmentManager, MuteConversationDialogFragment.TAG)
                muteDialog.setSource("convo")
            }
            R.id.menu_conversation_call -> {
                viewmodel.setCallType(CallRequestType.CALL)
                startConversation()
            }
            R.id.menu_conversation_info -> logCall();
            R.id.menu_conversation_videocall -> {
                viewmodel.setCallType(CallRequestType.VIDEO)
                startConversation()
            }
            // SUBMENU Export Conversation
            R.id.menu_conversation_export -> {
                val settings = User.getShared()?.settings
                val exportUrl = settings?.exportUrl

                // A url has been received for export capabilities
                if (exportUrl != null) {
                    DeepLinkHandler.open(context, exportUrl)
                    return false
                }

                // Ask for local export to storage by default if there is no url
                onConversationExportRequestEvent(null)
            }
            R.id.menu_conversation_block -> {
                // Block the conversation
                viewmodel.conversation?.block(activity, "convo")
            }
            // SUBMENU In App Purchase
            R.id.menu_conversation_credits -> {
                val event = AnalyticsEvent2("credit_start", arrayListOf("batch"))
                    .setLabel("from_menu_conv")
                    .putString("from", "menu_conv")
                TextMeUp.getAnalyticsBus().c(event);

                openStore()
            }
            R.id.menu_conversation_done -> {
                val text = binding.chipsInput.editText.text
                // Text still typed in the chips input is turned into a chip first so it is
                // included when the recipients are confirmed.
                if (text.length > 0) {
                    binding.chipsInput.addChip(text.toString())
                }

                confirmRecipients()

            }
            R.id.menu_select_all -> {
                //  Add all contacts
                setConversationToggle(false)
                addAllContacts()
                resetComposerFocus()

                TextMeUp.getAnalyticsBus().c(AnalyticsEvent2("invite_select_all"));
            }
            R.id.menu_unselect_all -> {
                // Remove all contacts
                setConversationToggle(true);
                clearRecipients()
                TextMeUp.getAnalyticsBus().c(AnalyticsEvent2("invite_unselect_all"));

            }
        }
        return false
    }

    /**
     * A conversation export has been requested
     */
    @Subscribe
    fun onConversationExportRequestEvent(event: ConversationExportRequestEvent?) {
        val dialog = AlertDialog.Builder(context).create()
        dialog.setMessage(getString(R.string.conversation_export_option))
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.export_with_media),
                { dialogInterface: DialogInterface, who: Int ->
                    dialogInterface.dismiss()
                    // Exporting with media writes to external storage, so the permission is
                    // checked first. When it is missing, the export runs from the grant callback
                    // instead. A denial does nothing.
                    if (PermissionManager.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        TextMeUp.getAnalyticsBus().c(AnalyticsEvent2("export_discuss").putBoolean("with_media", true));
                        viewmodel.currentConversation?.export(context, true)
                    } else {
                        // 102 is the request code passed with this permission request.
                        PermissionManager.getInstance().requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 102, object : PermissionManager.PermissionCallback {
                            override fun getExplanation(permissions: MutableList<String>): String {
                                return resources.getString(R.string.permission_explanation_access_external_storage_export)
                            }

                            override fun onPermissionsGranted(permissions: MutableList<String>) {
                                Log.d(logTag, "onPermissionsGranted " + permissions.toString())
                                TextMeUp.getAnalyticsBus().c(AnalyticsEvent2("export_discuss").putBoolean("with_media", true));
                                viewmodel.currentConversation?.export(context, true)
                            }

                            override fun onPermissionsDenied(permissions: MutableList<String>) {
                            }
                        })
                    }
                })
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.export_without_media),
                { _: DialogInterface, _: Int ->
                    dialog.dismiss()
                    viewmodel.currentConversation?.export(context, false)
                })
        dialog.show()
    }

    /**
     * A error occurred during the export
     */
    @Subscribe
    fun onConversationExportErrorEvent(event: ConversationExportErrorEvent) {
        Toast.makeText(context, R.string.export_error_message, Toast.LENGTH_LONG).show()
    }

    /**
     * Open the store fragment
     */
    fun openStore() {
        val fragment = StoreFragment.newInstance(false)
        val manager = activity!!.supportFragmentManager
        val ft = manager.beginTransaction()
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
        ft.replace(R.id.master_container, fragment, StoreFragment.TAG)
        ft.addToBackStack(StoreFragment.TAG)
        ft.commit()
    }

    override fun onStart() {
        super.onStart()

        logMessage(
                "panelstate: ${binding.slidingUpPanelLayout.panelState}, " +
                        "keyboardState: ${KeyboardHelper.getKeyboardState()}, " +
                        "previousKeyboardState: ${KeyboardHelper.getPreviousKeyboardState()}, " +
                        "panelHeight: ${binding.slidingUpPanelLayout.height}, " +
                        "currentPanelState: $lastPanelState, " +
                        "previousOrientation: ${KeyboardHelper.getPreviousOrientation()}",
                arrayOf<Any>()
        )

        conversationHelper.setToolbar(binding.toolbar)

        if (hasParentToolbar()) {
            // Standalone screens show a back arrow; embedded ones publish the toolbar as it is.
            if (isStandalone()) { // Display a up object
                TextMeUp.getUiBus().c(ToolbarEvent(conversationHelper.reset().setNavigationIcon(R.drawable.ic_arrow_back)));

            } else {
                TextMeUp.getUiBus().c(ToolbarEvent(conversationHelper))

            }
        } else {
            TextMeUp.getUiBus().c(conversationHelper.reset().setNavigationIcon(R.drawable.ic_arrow_back))
        }

        if (isStandalone()) {
            // A screen event is only sent for a new conversation opened standalone. The !! throws
            // if request is null at this point.
            if (request?.isNewConversation!!) {
                getBus().c(ScreenEvent(logTag).build())
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Restores the keyboard the user had open before leaving. The focus request is delayed 100
        // ms so it runs after the view is laid out again.
        if (wasKeyboardOpen) {
            // Case in portrait mode
            if (KeyboardHelper.getPreviousOrientation() == Configuration.ORIENTATION_UNDEFINED || KeyboardHelper.getPreviousOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    binding.composerSelectorSmartphone.mMessageEditText.postDelayed({
                        binding.composerSelectorSmartphone.mMessageEditText.isFocusableInTouchMode = true
                        binding.composerSelectorSmartphone.mMessageEditText.requestFocus()
                        KeyboardHelper.showKeyboard(activity);
                    }, 100)

                }
                // Coming from portrait into landscape, focus is cleared so the keyboard stays
                // hidden.
                if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.composerSelectorSmartphone.mMessageEditText.clearFocus();
                }
            }

            // Case in landscape mode
            if (KeyboardHelper.getPreviousOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                binding.composerSelectorSmartphone.mMessageEditText.postDelayed({
                    binding.composerSelectorSmartphone.mMessageEditText.requestFocus()
                    KeyboardHelper.showKeyboard(activity);
                } , 100)

            }
        }

        // Only modes 1 and 3 need the contacts adapter; it is created once and reused on later
        // resumes.
        if (viewmodel.mode.value == 1 || viewmodel.mode.value == 3) {
            if (contactsAdapter == null) initContactsAdapter()
        }

        // Holds back incoming-message notifications for 3000 ms so a message arriving while this
        // screen opens does not also raise a system notification.
        ConversationNotifier.delayNotifications(3000)
        // Passing null resets the keyboard-related ad state at the start of every resume; the ad
        // is then marked as not loaded and loaded again below.
        onHideKeyboardAdEvent(null);
        adLoaded = false
        // contactsLoaded is only recomputed when a user with a profile exists; otherwise it keeps
        // its previous value. Premium users get false, which skips ad scheduling below.
        if (User.getShared() != null && User.getShared().getProfile(activity) != null) {
            contactsLoaded = !User.getShared().isPremium(activity)
        }

        // Reading ad settings can throw when the shared user or its settings are absent; the
        // exception is logged and reported so onResume still reaches the reload and mark-as-read
        // steps.
        try {
            if (contactsLoaded && view != null) {
                adLayoutId = User.getShared().settings.getAdLayout(AdLayoutConfig.AdLayoutSlot.TOP_CONVERSATION)
                // The refresh interval arrives in seconds; for example 45 becomes 45000 ms.
                adReloadDelay = User.getShared().settings.adRefreshInterval * 1000;
                adReloadScheduled = true;
                // The first scheduled reload only happens on the first resume, after retryDelay
                // (5000 ms). Later resumes skip it so returning to the screen does not queue
                // another delayed request.
                if (view != null && !alreadyResumed) {
                    view!!.postDelayed(adReloadRunnable, retryDelay.toLong())
                } else if (alreadyResumed) {
                    Log.d(logTag, "Already resumed, don't send a request")
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Crashlytics.logException(e)
        }

        val changeCallable = Callable {
            try {
                if (viewmodel.conversation != null) {
                    val conversation = viewmodel.conversation
                    viewmodel.loadConversation(conversation?.id)
                    onConversationReloaded()
                    updateConversationState()
                }
            } catch (e: Exception) {
                Timber.c(e.message)
            }
            false
        }

        // Captured before the background reload so the list can be put back at the top only if the
        // user was already at the top.
        val first = recyclerViewlayoutManager.findFirstVisibleItemPosition();

        // The conversation is reloaded on the io scheduler and the results are applied on the main
        // thread. Only the completion callback touches the list; the callable catches its own
        // errors and always returns false.
        Observable.fromCallable(changeCallable)
                .b(Schedulers.io())
                .a(AndroidSchedulers.mainThread())
                .subscribe({ }, { }, {
                    // Runs on the main thread after the reload completes, so the adapter sees the
                    // reloaded data before it is notified.
                    getListAdapter()?.notifyDataSetChanged();

                    if (first == 0) recyclerViewlayoutManager.scrollToPosition(0);
                })

        var conversation = viewmodel.currentConversation;
        conversation?.markAsRead(context);
        // Set after the ad scheduling above, so this first resume still posts the delayed reload
        // and later resumes do not.
        alreadyResumed = true
        loadAd()

    }

}
