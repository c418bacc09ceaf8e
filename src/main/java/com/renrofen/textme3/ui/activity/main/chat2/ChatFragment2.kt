/*
 * Hosts one chat screen that shows a new conversation, a compose screen or an existing
 * conversation, picking its layout from the chat type held in the activity-scoped ChatViewModel2.
 * onViewCreated loads saved state or the arguments into the view model, then builds the modules,
 * toolbar, bottom sheet, observers, main content, ads and menu items in that order, and most of
 * these pieces observe the view lifecycle. User actions mostly go to the view model, which answers
 * through LiveData values that this fragment turns into dialogs, navigation or toolbar changes.
 * Methods marked with Otto's @Subscribe receive bus events and pass them to the dialog and action
 * modules. Back presses close the innermost open state first and only then pop the back stack.
 */
package com.renrofen.textme3.ui.activity.main.chat2

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.renrofen.textme3.util.color.ColorUtils as ColorUtil
import com.google.gson.Gson
import com.squareup.otto.Subscribe
import com.renrofen.core.ui.animation.ThumbnailAnimator
import com.renrofen.freetone.R.anim.fade_in
import com.renrofen.freetone.R.anim.fade_out
import com.renrofen.freetone.R.id.group_new_chat
import com.renrofen.freetone.R.id.group_old_chat
import com.renrofen.freetone.R.id.master_container
import com.renrofen.freetone.R.id.menu_chat_block
import com.renrofen.freetone.R.id.menu_chat_call
import com.renrofen.freetone.R.id.menu_chat_credits
import com.renrofen.freetone.R.id.menu_chat_debug
import com.renrofen.freetone.R.id.menu_chat_export
import com.renrofen.freetone.R.id.menu_chat_info
import com.renrofen.freetone.R.id.menu_chat_mute
import com.renrofen.freetone.R.id.menu_chat_report
import com.renrofen.freetone.R.id.menu_chat_search
import com.renrofen.freetone.R.id.menu_continue
import com.renrofen.freetone.R.id.menu_select_all
import com.renrofen.freetone.R.id.menu_unselect_all
import com.renrofen.push.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.event.ConversationExportErrorEvent
import com.renrofen.textme3.data.local.event.ConversationExportRequestEvent
import com.renrofen.textme3.event.ConversationItemClickedEvent
import com.renrofen.textme3.event.LongPressEvent
import com.renrofen.textme3.data.local.event.OpenConversationEvent
import com.renrofen.textme3.data.local.event.ShowBottomBarEvent
import com.renrofen.textme3.data.local.event.WallpaperChangeEvent
import com.renrofen.android.sdk.base.feature.permission.PermissionManager
import com.renrofen.textme3.data.local.provider.PricingAdapter.PricingMode
import com.renrofen.textme3.data.remote.retrofit.event.GroupMessageEligibilityResponse
import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest
import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest.Action
import com.renrofen.textme3.data.remote.retrofit.event.response.GetConversationResponse
import com.renrofen.textme3.databinding.FragmentChat2Binding
import com.renrofen.textme3.ui.activity.main.MainActivity
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2.ChatAction
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2.ChatType
import com.renrofen.textme3.ui.activity.main.chat2.component.ads.ChatAdPresenter
import com.renrofen.textme3.ui.activity.main.chat2.component.ads.ChatBottomAdController2
import com.renrofen.textme3.ui.activity.main.chat2.component.bottom.ChatBottomSheetPresenter
import com.renrofen.textme3.ui.activity.main.chat2.component.bottom.attachments.AttachmentViewPagerAdapter2
import com.renrofen.textme3.ui.activity.main.chat2.component.module.ChatActionModule
import com.renrofen.textme3.ui.activity.main.chat2.component.module.ChatDialogsModule
import com.renrofen.textme3.ui.activity.main.chat2.component.module.ChatInvitationModule
import com.renrofen.textme3.ui.activity.main.chat2.component.module.ChatLookUpModule
import com.renrofen.textme3.ui.activity.main.chat2.component.new_chat.ChatNewPresenter
import com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.ChatOldPresenter
import com.renrofen.textme3.ui.activity.main.chat2.component.other.ChatMessage
import com.renrofen.textme3.ui.activity.main.a.PricingBottomSheet
import com.renrofen.textme3.ui.activity.main.shared.MuteDialogFragment
import com.renrofen.textme3.ui.custom.widget.debug.chat.ChatDebugTool
import com.renrofen.textme3.util.ui.ViewUtils
import com.renrofen.tml.ui.fragment.shared.TMLArguments
import com.renrofen.tml.ui.fragment.store.TMLStoreFragment
import dagger.hilt.android.AndroidEntryPoint
import resource.Resource
import timber.log.Timber
import logging.Logger

@AndroidEntryPoint
class ChatFragment2 : Hilt_ChatFragment2() {

    /**
     * Scoped to the activity, so its state outlives this view and is shared with other fragments
     * of the same activity that ask for ChatViewModel2. This is why onViewCreated reloads state
     * into it and why initMainContent resets the chat type before observing.
     */
    private val vm: ChatViewModel2 by activityViewModels()
    /**
     * Assigned in onCreateView. Every init helper and bus handler reads it, so none of them may
     * run before the view exists.
     */
    private lateinit var binding: FragmentChat2Binding
    /**
     * Set in initModules. onBackPressed reads it without a check, so back handling assumes
     * onViewCreated has already run.
     */
    private lateinit var chatActionModule: ChatActionModule
    private lateinit var chatAdPresenter: ChatAdPresenter
    private lateinit var chatBottomSheetPresenter: ChatBottomSheetPresenter
    /**
     * Created on the first NEW or COMPOSE emission and reused for later ones. onDestroyView clears
     * it so the next view gets a presenter bound to the new binding.
     */
    private var chatNewPresenter: ChatNewPresenter? = null
    /**
     * Replaced on every OLD emission by initOldPresenter and cleared in onDestroyView.
     */
    private var chatOldPresenter: ChatOldPresenter? = null
    private lateinit var dialogModule: ChatDialogsModule
    private lateinit var invitationModule: ChatInvitationModule
    private lateinit var lookupModule: ChatLookUpModule

    companion object {
        const val TAG = "ChatFragment2"
        /**
         * Stores the request under "EXTRA_CHAT_MESSAGE_KEY". When there is no saved state,
         * onViewCreated hands this arguments bundle to vm.setState. Called without an argument, it
         * stores an empty ChatMessage().
         */
        fun newInstance(request: ChatMessage = ChatMessage()): ChatFragment2 {
            val fragment = ChatFragment2()
            val bundle = Bundle()
            bundle.putParcelable("EXTRA_CHAT_MESSAGE_KEY", request)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Passed with the app-settings intent started from the contact-permission observer, and
         * matched in onActivityResult.
         */
        const val CONTACTS_PERMISSION_REQUEST_CODE = 1234
        const val READ_WRITE_PERMISSIONS_REQUEST_CODE = 1235
    }

    ////
    //// Private methods
    ////

    /**
     * Ask permissions if they are not already granted
     */
    private fun checkPermissions() {
        // Asks only when at least one of the two storage permissions is missing, and then requests
        // both together with request code 0.
        if (!PermissionManager.isPermissionAlreadyGranted(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) ||
            !PermissionManager.isPermissionAlreadyGranted(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            // If the fragment is not attached to an activity, nothing is requested.
            activity?.let {
                ActivityCompat.requestPermissions(
                    it, arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), 0
                )
            }
        }
    }

    /**
     * Runs when the navigation value equals this fragment's TAG. It casts the host to
     * MainActivity, so it relies on being hosted there.
     */
    private fun clearBackStack() {
        Timber.d("clearBackStack")
        activity?.also {
            (it as MainActivity).clearBackStack(null)
        }
    }

    private fun enlargeThumbnail() {
        // Reads the path of the attachment currently held by the view model's attachment module. A
        // null or blank path stops here, so no animation starts without a file.
        val filePath = vm.getAttachmentModule().chatAttachment?.attachment?.path
        if (filePath.isNullOrBlank()) {
            Timber.d("File path of thumbnail is missing.")
            return
        }
        // Uses the platform's short animation time, so the enlarge speed follows the system
        // setting.
        val shortAnimationDuration = resources.getInteger(android.R.integer.config_shortAnimTime)
        // Animates from the composer's small preview into the enlarged preview view, with the chat
        // root container as the animation's frame.
        ThumbnailAnimator.enlarge(
            binding.chatBottomLayout.chatComposer.binding.chatComposerPreview.root,
            vm.getAttachmentModule().chatAttachment?.attachment?.path ?: "",
            binding.chatComposerPreviewEnlarged,
            binding.chatRootContainer,
            shortAnimationDuration
        )
    }

    /**
     * Init the ads if they are eligible
     */
    private fun initAds(isDisabled: Boolean = false) {
        // onViewCreated passes isAdsEnabled().not(), so when ads are off chatAdPresenter is never
        // assigned. That is why onBackPressed checks this::chatAdPresenter.isInitialized before
        // reading it.
        if (isDisabled) {
            Timber.w("Ads Presenter is disabled")
            return
        }
        chatAdPresenter = ChatAdPresenter(binding, vm)
        // Tied to the view lifecycle, so the ad presenter stops receiving events when the view is
        // destroyed.
        viewLifecycleOwner.lifecycle.addObserver(chatAdPresenter)
        // An object, new for each view: a lambda that captures nothing is one instance, which the view model
        // (the activity's) refuses from a second chat opened over this one.
        vm.isMessageAdapterReady().observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {}
        })
    }

    private fun initBottomSheetPresenter() {
        // The attachment pager adapter is stored in the view model before the bottom sheet
        // presenter is built. It takes this fragment as host, a fragment list chosen by
        // isKindle(), and the conversation id.
        vm.setAttachmentViewPagerAdapter(
            AttachmentViewPagerAdapter2(
                this,
                AttachmentViewPagerAdapter2.getFragments(vm.isKindle()),
                vm.getConversationId()
            )
        )
        chatBottomSheetPresenter = ChatBottomSheetPresenter(binding, vm)
        // Unlike the modules and chat presenters, this presenter observes the fragment's lifecycle
        // rather than viewLifecycleOwner.
        lifecycle.addObserver(chatBottomSheetPresenter)
    }

    private fun initChatBackground(isNew: Boolean) {
        Timber.d("initChatBackground: isNew: $isNew")
        // When the wallpaper applies, it is set on the message list and the root, and all colour
        // handling below is skipped, for both new and existing chats.
        if (vm.isWallpaperEligible()) {
            val messagesRecyclerView = binding.chatOldLayout.chatMessagesRecyclerView
            val chatRoot = binding.root
            vm.setWallpaper(messagesRecyclerView, chatRoot)
            return
        }

        // A new chat uses theme colours. The colour is also written to the view model's background
        // colour LiveData so other readers see the same value as the view.
        if (isNew) {
            Timber.d("Preserving default colors for new messages.")
            binding.chatToolbar.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.toolbar_background,
                    context?.theme
                )
            )
            val bgColor = ColorUtil.getColor(activity, R.color.colorBackground)
            vm.getBackgroundColorInt().value = bgColor
            binding.root.setBackgroundColor(bgColor)
            // Puts the status bar back to its primary colour, undoing any palette-based colour
            // from an earlier conversation.
            setPrimaryStatusBar()
        } else {
            // An existing chat follows the conversation's background colour, and each emission
            // recolours the screen.
            vm.getBackgroundColorLiveData(vm.getConversation())
                .observe(viewLifecycleOwner) { bgColor ->
                    Timber.d("bgColor received: $bgColor")

                    // A null or 0 colour is treated as "no custom colour": the root falls back to
                    // colorBackground and the toolbar keeps its current colour. For example, 0
                    // gives the theme background, while any non-zero colour gives a gradient and a
                    // palette-tinted status bar.
                    if (bgColor == 0 || bgColor == null) {
                        val bgColor = ColorUtil.getColor(activity, R.color.colorBackground)
                        vm.getBackgroundColorInt().value = bgColor
                        binding.root.setBackgroundColor(bgColor)
                    } else {
                        vm.getBackgroundColorInt().value = bgColor
                        binding.chatToolbar.setBackgroundColor(bgColor)
                        binding.root.background = vm.getBackgroundGradient(bgColor)
                        // The palette is built from the same gradient used as the background. Its
                        // muted colour, with bgColor as fallback when no muted swatch exists, is
                        // applied to the activity's status bar.
                        vm.createPalette(drawable = vm.getBackgroundGradient(bgColor))
                        vm.getGeneratedPalette()
                            .observe(viewLifecycleOwner) { palette ->
                                val mutedColor = palette.getMutedColor(bgColor)
                                Timber.d("Palette generated: $mutedColor")
                                ViewUtils.setStatusBarColor(
                                    activity,
                                    mutedColor
                                )
                            }
                    }
                }
        }
    }

    private fun initMainContent() {
        // UNKNOWN is written before observing, so a type left in the activity-scoped view model by
        // an earlier chat does not build presenters. The observer first receives UNKNOWN and logs
        // it, then acts when the view model posts a real type.
        vm.getChatTypeLiveData().value = ChatViewModel2.ChatType.UNKNOWN
        vm.getChatTypeLiveData().observe(viewLifecycleOwner) {
            when (it) {
                // NEW sets up the presenter in contact-picking mode with default colours. COMPOSE
                // keeps the current background, and OLD builds the message-list presenter and the
                // conversation's colours.
                ChatType.NEW -> {
                    initNewPresenter(true)
                    initChatBackground(true)
                }
                ChatType.COMPOSE -> {
                    initNewPresenter(false)
                }
                ChatType.OLD -> {
                    initOldPresenter()
                    initChatBackground(false)
                }
                else -> Timber.e("Unknown type: $it")
            }
        }
    }

    /**
     * Must run before initObservers, whose dialog observer calls dialogModule, chatActionModule
     * and invitationModule. dialogModule only shows dialogs and is not added as a lifecycle
     * observer; the other three are.
     */
    private fun initModules() {
        chatActionModule = ChatActionModule(binding, vm)
        invitationModule = ChatInvitationModule(binding, vm)
        lookupModule = ChatLookUpModule(binding, vm)
        dialogModule = ChatDialogsModule(vm)
        viewLifecycleOwner.lifecycle.addObserver(chatActionModule)
        viewLifecycleOwner.lifecycle.addObserver(invitationModule)
        viewLifecycleOwner.lifecycle.addObserver(lookupModule)
    }

    private fun initNewPresenter(isNew: Boolean) {
        Logger.LOGGER.log(
            Log.INFO,
            TAG,
            "initNewPresenter, showContacts: $isNew"
        )

        // The new-chat presenter is created and registered as a lifecycle observer once per view. The
        // chat type can switch between NEW and COMPOSE many times, and a second presenter would
        // double the observers.
        if (chatNewPresenter == null) {
            chatNewPresenter = ChatNewPresenter(binding.chatNewLayout, vm)
            viewLifecycleOwner.lifecycle.addObserver(chatNewPresenter!!)
        }
        Logger.LOGGER.log(
            Log.INFO,
            TAG,
            "Updating ChatNewPresenter"
        )

        // The new-chat and old-chat layouts are exclusive, and the chat type decides which one is
        // visible.
        binding.chatNewLayout.root.visibility = VISIBLE
        binding.chatOldLayout.root.visibility = GONE
        if (isNew) {
            Logger.LOGGER.log(Log.INFO, TAG, "new type")
            // Existing contact chips mean people are being added. That switches the presenter into
            // create-group mode and hides the create-group entry, and onBackPressed reverses all
            // three changes.
            val hasContactChips = vm.getChipsAdapter()?.contactChips?.isNotEmpty() == true
            if (hasContactChips) {
                binding.chatToolbar.title = resources.getString(R.string.add_people)
                chatNewPresenter?.isCreateGroupMode = true
                binding.chatNewLayout.chatContactCreateGroup.visibility = GONE
            } else {
                binding.chatToolbar.title = resources.getString(R.string.new_conversation)
            }
            // setValue delivers synchronously to active observers, so both requests reach the
            // bottom sheet in order: first show it, then open the keyboard. An inactive observer
            // would receive only the last value.
            vm.getBottomSheetControllerLiveData()
                .setValue(ChatBottomSheetPresenter.ChatBottomSheetRequest.SHOW_VISIBILITY)
            vm.getBottomSheetControllerLiveData()
                .setValue(ChatBottomSheetPresenter.ChatBottomSheetRequest.OPEN_KEYBOARD)
        } else {
            Logger.LOGGER.log(Log.INFO, TAG, "compose type")
            // Compose mode leaves group mode and hides the contact list and the permission prompt,
            // then shows the bottom sheet with the composer closed.
            chatNewPresenter?.isCreateGroupMode = false
            binding.chatToolbar.title = resources.getString(R.string.conversation)
            binding.chatNewLayout.chatContacts.visibility = GONE
            binding.chatNewLayout.chatPermissionLayout.root.visibility = GONE
            vm.getBottomSheetControllerLiveData()
                .value = ChatBottomSheetPresenter.ChatBottomSheetRequest.SHOW_VISIBILITY
            vm.getBottomSheetControllerLiveData()
                .value = ChatBottomSheetPresenter.ChatBottomSheetRequest.CLOSE_COMPOSER
        }
    }

    private fun initObservers() {

        // Chat action
        vm.getStartActionLiveData().observe(viewLifecycleOwner) {
            when (it) {
                StartConversationRequest.Action.CALL -> {
                    onMenuStartCall()
                }
                StartConversationRequest.Action.TEXT -> {}
                else -> {
                    Logger.LOGGER.warning("Warning: Unhandled StartConversationRequest.Action: $it")
                }
            }
        }

        // Requested to show an alertdialog
        vm.getShowChatAction().observe(viewLifecycleOwner) {
            when (it) {
                ChatAction.NUMBER_WITHDRAWN -> {
                    dialogModule.showNumberWithdrawnOptionsDialog(context)
                }
                ChatAction.EMERGENCY_SERVICES -> {
                    dialogModule.showEmergencyServicesDialog(activity)
                }
                ChatAction.DELETE_MSG -> {
                    chatActionModule.showMessageDeletionDialog(context)
                }
                ChatAction.INVITE_CTA -> {
                    invitationModule.requestToShowInviteCTA()
                }
                ChatAction.PREVIEW_ENLARGED -> {
                    enlargeThumbnail()
                }
                else -> {
                    Timber.w("Unhandled or unknown ChatDialog type: $it")
                }
            }
        }

        // Observe intent request
        vm.getIntentLiveData().observe(viewLifecycleOwner) {
            when (it.action) {
                "INTENT_ACTION_CONTACT_PERMISSION" -> {
                    activity?.startActivityForResult(
                        vm.getAppSettingIntent(
                            activity
                        ), CONTACTS_PERMISSION_REQUEST_CODE
                    )
                }
                else -> {
                    Timber.w("Unhandled intent action: ${it.action}")
                }
            }
        }

        // Loading dots
        vm.isLoadingDotsRequested().observe(viewLifecycleOwner) { loadingDotsRequested ->
            if (loadingDotsRequested) {
                binding.chatLoadingDots.visibility = VISIBLE
            } else {
                binding.chatLoadingDots.visibility = GONE
            }
            binding.chatLoadingDots.setAutoPlay(loadingDotsRequested)
        }

        // Navigation requests arrive as fragment tag strings, and unknown strings are ignored.
        // Each show handler sets the value back to null after acting, so a new observer of the
        // activity-scoped LiveData does not repeat the navigation.
        vm.getNavigationLiveData().observe(viewLifecycleOwner) { navigation ->
            when (navigation) {
                PricingBottomSheet.TAG -> showPricingFragment()
                "TMLStoreFragment" -> showCreditsStoreFragment()
                MuteDialogFragment.CLASS_NAME -> showMuteDialogFragment()
                "TMLGenericFragment" -> showNumberDetailsFragment()
                "TMLNumbersFragment" -> showNumberFragment()
                "ChatSettingsFragment" -> showChatSettingsFragment()
                "ChatDebugTool" -> showDebugMenu()
                ChatFragment2.TAG -> clearBackStack()
            }
        }
    }

    /**
     * Runs on each OLD emission, swaps to the message-list layout, and titles the toolbar with the
     * conversation title or a generic fallback.
     */
    private fun initOldPresenter() {
        binding.chatNewLayout.root.visibility = GONE
        binding.chatOldLayout.root.visibility = VISIBLE

        binding.chatToolbar.title =
            vm.getConversation()?.getTitle(requireContext())
                ?: resources.getString(R.string.conversation)

        // Detaching the adapter drops the views bound by the previous presenter before the
        // replacement attaches its own.
        binding.chatOldLayout.chatMessagesRecyclerView.adapter = null
        // Unlike the new-chat presenter, a fresh old-chat presenter is built on every OLD
        // emission. The recycler adapter is cleared first so the new presenter starts from an
        // empty list.
        // The replaced presenter leaves the lifecycle and the bus, and its own lifecycle ends, so
        // it stops reacting.
        chatOldPresenter?.let {
            viewLifecycleOwner.lifecycle.removeObserver(it)
            // removeObserver sends no more lifecycle events, so the old presenter's callbacks are
            // called by hand. onPause is called only when the view is at least RESUMED, so a
            // presenter is never paused without having been resumed.
            if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) it.onPause(viewLifecycleOwner)
            it.onDestroy(viewLifecycleOwner)
        }
        chatOldPresenter = ChatOldPresenter(binding, binding.chatOldLayout, vm)
        // A newly added observer is brought up to the lifecycle's current state, so the new
        // presenter receives the create, start and resume callbacks it missed.
        viewLifecycleOwner.lifecycle.addObserver(chatOldPresenter!!)
        vm.getBottomSheetControllerLiveData()
            .value = ChatBottomSheetPresenter.ChatBottomSheetRequest.SHOW_VISIBILITY
    }

    /**
     * The back arrow first tries this fragment's onBackPressed. Every path of that method returns
     * true, so the arrow is handled entirely there.
     */
    private fun initToolbar() {
        binding.chatToolbar.inflateMenu(com.renrofen.freetone.R.menu.chat_menu)
        binding.chatToolbar.setNavigationIcon(R.drawable.ic_toolbar_default_back)
        binding.chatToolbar.setNavigationOnClickListener {
            if (!onBackPressed()) {
                activity?.onBackPressed()
            }
        }
    }

    private fun initToolbarMenuItems() {
        // Each item maps to a handler that returns whether the click was consumed. Unknown ids
        // fall back to the default options handling.
        binding.chatToolbar.setOnMenuItemClickListener { item ->
            return@setOnMenuItemClickListener when (item.itemId) {
                menu_chat_call -> onMenuStartCall()
                menu_chat_block -> vm.onMenuBlock(requireContext())
                menu_chat_info -> vm.onMenuChatSettings()
                menu_chat_mute -> vm.onMenuMute()
                menu_chat_search -> vm.onMenuSearchMessages()
                menu_chat_report -> vm.onMenuReport(requireContext())
                menu_chat_export -> vm.onMenuExport()
                menu_chat_debug -> vm.onMenuDebug()
                menu_chat_credits -> vm.onMenuCredits()
                menu_continue -> vm.onMenuContinue()
                menu_select_all -> vm.onMenuSelectAll()
                menu_unselect_all -> vm.onMenuUnselectAll()
                else -> super.onOptionsItemSelected(item)
            }

        }
        // The debug item starts hidden, and nothing in this class shows it.
        binding.chatToolbar.menu.findItem(menu_chat_debug)?.isVisible = false

        // This is a second observer of the chat type, registered after initMainContent's, and both
        // run on each emission. This one only adjusts the toolbar menu for the current type.
        vm.getChatTypeLiveData().observe(viewLifecycleOwner) { type ->
            Logger.LOGGER.log(Log.DEBUG, TAG, "chat type: $type");
            when (type) {
                ChatType.OLD -> {
                    binding.chatToolbar.menu.setGroupVisible(group_new_chat, false)
                    binding.chatToolbar.menu.setGroupVisible(group_old_chat, true)

                    // Export visibility changes only when settings give a value. Null settings
                    // leave the item as the menu resource defines it.
                    vm.getSettings()?.hasDiscussionExport()?.let { isExportEnabled ->
                        binding.chatToolbar.menu.findItem(menu_chat_export)?.isVisible =
                            isExportEnabled
                    }
                    // Report stays hidden unless the block item below becomes "unblock".
                    binding.chatToolbar.menu.findItem(menu_chat_report)?.isVisible = false

                    // The block item's title is chosen in this order: blocked and definitely not
                    // spam gives "unblock" and shows report, then spam, then maybe-spam, otherwise
                    // the default block/report text. A blocked conversation that is also spam
                    // still gets "unblock" only if definitelyNotASpam() is true.
                    if (vm.getConversation()
                            ?.definitelyNotASpam() == true && vm.getConversation()?.isBlocked() == true
                    ) {
                        binding.chatToolbar.menu.findItem(menu_chat_block)?.title =
                            resources.getString(R.string.unblock)
                        binding.chatToolbar.menu.findItem(menu_chat_report)?.isVisible = true
                    } else if (vm.getConversation()?.isSpam() == true) {
                        binding.chatToolbar.menu.findItem(menu_chat_block)?.title =
                            resources.getString(R.string.unmark_as_spam)
                    } else if (vm.getConversation()?.maybeSpam() == true) {
                        binding.chatToolbar.menu.findItem(menu_chat_block)?.title =
                            resources.getString(R.string.unmark_as_maybespam)
                    }else {
                        binding.chatToolbar.menu.findItem(menu_chat_block)?.title =
                            resources.getString(R.string.block_report_spam)
                    }

                    vm.getConversation()?.also { conversation ->
                        conversation.isBlocked()
                        // The mute title reflects the current state, so one item both mutes and
                        // unmutes.
                        if (vm.getConversation()?.isMuted() == true) {
                            binding.chatToolbar.menu.findItem(menu_chat_mute)?.title = resources.getString(R.string.unmute)
                        } else {
                            binding.chatToolbar.menu.findItem(menu_chat_mute)?.title = resources.getString(R.string.mute)
                        }
                    }
                }
                ChatType.NEW -> {
                    binding.chatToolbar.menu.setGroupVisible(group_new_chat, true)
                    binding.chatToolbar.menu.setGroupVisible(group_old_chat, false)
                    binding.chatToolbar.menu.findItem(menu_select_all)?.isVisible = false
                    binding.chatToolbar.menu.findItem(menu_unselect_all)?.isVisible = false
                    binding.chatToolbar.menu.findItem(menu_chat_call)?.isVisible = false
                    // The call item appears only when at least one contact chip exists. A null
                    // chips adapter keeps it hidden.
                    vm.getChipsAdapter()?.contactChips?.also { contacts ->
                        binding.chatToolbar.menu.findItem(menu_chat_call)?.isVisible =
                            contacts.size >= 1
                    }
                    // Continue is shown only when at least one contact chip is selected.
                    binding.chatToolbar.menu.findItem(menu_continue).isVisible =
                        vm.getChipsAdapter()?.contactChips?.isNotEmpty() == true
                    // In invite mode the select-all and unselect-all items swap places according
                    // to isSelectAllVisible: true shows select all, false shows unselect all.
                    if (vm.isInviteMode()) {
                        binding.chatToolbar.menu.findItem(menu_select_all)?.isVisible = true
                        binding.chatToolbar.menu.findItem(menu_unselect_all)?.isVisible = false
                        vm.isSelectAllVisible().observe(viewLifecycleOwner) {
                            if (it) {
                                binding.chatToolbar.menu.findItem(menu_select_all)?.isVisible =
                                    true
                                binding.chatToolbar.menu.findItem(menu_unselect_all)?.isVisible =
                                    false
                            } else {
                                binding.chatToolbar.menu.findItem(menu_select_all)?.isVisible =
                                    false
                                binding.chatToolbar.menu.findItem(menu_unselect_all)?.isVisible =
                                    true
                            }
                        }
                    }
                }
                // Compose mode always offers the call item and hides the contact-selection items.
                ChatType.COMPOSE -> {
                    binding.chatToolbar.menu.setGroupVisible(group_new_chat, true)
                    binding.chatToolbar.menu.setGroupVisible(group_old_chat, false)
                    binding.chatToolbar.menu.findItem(menu_continue)?.isVisible = false
                    binding.chatToolbar.menu.findItem(menu_select_all)?.isVisible = false
                    binding.chatToolbar.menu.findItem(menu_unselect_all)?.isVisible = false
                    binding.chatToolbar.menu.findItem(menu_chat_call)?.isVisible = true
                }
                else -> {
                    Timber.e("Unknown type: $type")
                }
            }
        }

        // This observer and the chat-type observer both set the call item's visibility, so
        // whichever fires last decides it; being in a call hides it.
        vm.isInCallLiveData().observe(viewLifecycleOwner) {
            binding.chatToolbar.menu.findItem(menu_chat_call)?.isVisible = !it
        }

    }

    /**
     * Observes the LiveData returned by vm.startCall() for this view. On SUCCESS the response
     * data, possibly null, goes to vm.onStartCallResponse, and errors are only logged. It returns
     * true so the menu click counts as consumed; it is reached from the menu and from a CALL start
     * action.
     */
    private fun onMenuStartCall(): Boolean {
        Timber.d("onMenuStartCall")

        vm.startCall().observe(viewLifecycleOwner) { resource: Resource<GetConversationResponse> ->
            when (resource.status) {
                Resource.Status.ERROR -> {
                    Logger.LOGGER.error("Error starting call: ${resource.message}")
                }

                Resource.Status.SUCCESS -> {
                    // Response data has been successfully fetched
                    val response = resource.data
                    vm.onStartCallResponse(response)
                }

                else -> {
                    Timber.w("Unhandled state: ${resource.status}")
                }
            }
        }

        return true
    }

    /**
     * The bottom bar is force-hidden first, then the settings screen is opened over the bus with
     * source "convo". Without a conversation nothing opens, but the navigation value is still
     * cleared.
     */
    private fun showChatSettingsFragment() {
        Timber.d("showChatSettingsFragment")
        vm.getConversation()?.let {
            TextMe.appState.getBus().post(ShowBottomBarEvent(TAG).setForceHide())
            TextMe.appState.getBus()
                .post(OpenConversationEvent(it, "convo"))
        }
        vm.getNavigationLiveData().value = null
    }

    private fun showCreditsStoreFragment() {
        Timber.d("showCreditsStoreFragment")
        // The store gets a User built from the stored user: a null username becomes "" and null
        // credits become 0, and a null user passes null. The settings' store page responses are
        // passed as a JSON string, which is "null" when absent.
        val fragment = TMLStoreFragment.newInstance(
            TMLArguments(
                MainActivity.TAG,
                // The store's arguments carry the parcelable auth user; the chat holds the stored one.
                vm.getUser()?.let { com.renrofen.core.auth.data.local.model.user.User(id = it.id, username = it.username ?: "", credits = it.credits ?: 0) },
                null,
                Gson().toJson(vm.getSettings()?.getStorePageResponses()),
                // Opened over the chat rather than from the bottom bar, so the store shows a close
                // button.
                enableBottomNavigation = false
            )
        )
        // Replaces the activity's main container with fade animations and adds the change to the
        // back stack, so back returns to this chat. With no activity, nothing happens.
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.setCustomAnimations(
                fade_in, fade_out, fade_in, fade_out
            )
            ?.replace(master_container, fragment, "TMLStoreFragment")
            ?.addToBackStack("TMLStoreFragment")
            ?.commit()
        vm.getNavigationLiveData().value = null
    }

    /**
     * The debug tool is shown as a dialog under the "ChatDebugTool" tag, matching the navigation
     * string that requests it.
     */
    private fun showDebugMenu() {
        val fragment = ChatDebugTool()
        activity?.supportFragmentManager
            ?.also { fragment.show(it, "ChatDebugTool") }
        vm.getNavigationLiveData().value = null
    }

    /**
     * The dialog opens only when a conversation is loaded, and the navigation value is cleared in
     * every case.
     */
    private fun showMuteDialogFragment() {
        Timber.d("showMuteDialogFragment")
        if (vm.getConversation() != null) {
            activity?.supportFragmentManager?.let {
                MuteDialogFragment().also { fr ->
                    fr.setConversation(vm.getConversation())
                    fr.show(it, MuteDialogFragment.CLASS_NAME)
                    fr.setSource("convo")
                }
            }

        }
        vm.getNavigationLiveData().value = null
    }

    /**
     * Casts the host to MainActivity and passes the conversation's phone number, which may be
     * null.
     */
    private fun showNumberDetailsFragment() {
        Timber.d("showNumberFragment")
        (activity as MainActivity).showNumberDetailFragment(vm.getConversation()?.getPhoneNumber())
        vm.getNavigationLiveData().value = null
    }

    /**
     * Like the other navigation handlers, this one clears the navigation value.
     */
    private fun showNumberFragment() {
        Timber.d("showNumberFragment")
        (activity as MainActivity).showNumberFragment(true)
        vm.getNavigationLiveData().value = null
    }

    /**
     * Open the pricing
     */
    private fun showPricingFragment() {
        Timber.d("showPricingFragment")
        vm.getBottomSheetControllerLiveData()
            .value = ChatBottomSheetPresenter.ChatBottomSheetRequest.CLOSE_COMPOSER
        // The composer is closed first. Pricing opens in CALL mode only when the view model's
        // action is CALL, and in TEXT mode otherwise, carrying the pending message and attachment,
        // either of which may be null.
        PricingBottomSheet.showWithAttachment(
            requireActivity(),
            vm.getContactsAsStringList() as ArrayList<String>,
            vm.getUnexpiredNumbersForUser(),
            if (vm.getAction() == Action.CALL) PricingMode.CALL else PricingMode.TEXT,
            vm.getChatMessage()?.message,
            vm.getChatMessage()?.attachment
        )
        vm.getNavigationLiveData().value = null
    }

    ////
    //// Activity & Result methods
    ////

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result for the contacts settings request is only logged. Any other code goes to the
        // default handling.
        when (requestCode) {
            CONTACTS_PERMISSION_REQUEST_CODE -> {
                Timber.d("successful permission request")
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Navigation with BackPress
     */
    override fun onBackPressed(): Boolean {
        // Back closes one thing per press, in this order: create-group mode, message action mode,
        // GIF search, chat search, the composer, and finally the screen itself. For example, with
        // both search and composer open, the first press closes the search and the second closes
        // the composer.
        Timber.d("onBackPressed")
        if (chatNewPresenter?.isCreateGroupMode == true) {
            Timber.d("Stop create group mode")
            chatNewPresenter?.isCreateGroupMode = false
            binding.chatNewLayout.chatContactCreateGroup.visibility = VISIBLE
            binding.chatToolbar.title = resources.getString(R.string.new_conversation)
            return true
        } else if (chatActionModule.getActionMode() != null) {
            Timber.d("actionMode: ${chatActionModule.getActionMode()}")
            chatActionModule.getActionMode()?.finish()
            chatActionModule.setActionMode(null)
            return true
        } else if (chatBottomSheetPresenter.binding.chatBottomLayout.chatBottomSearchView.isSearchOpen()) {
            Timber.d("Close giphy search view")
            chatBottomSheetPresenter.binding.chatBottomLayout.chatBottomSearchView.closeSearch()
            return true
        } else if (binding.chatSearch.isSearchOpen()) {
            Timber.d("Close chat search view")
            binding.chatSearch.closeSearch()
            return true
        }

        // True when a medium-rectangle ad is showing in the attachments sheet with no keyboard. In
        // that case back does not collapse the sheet and leaves the screen instead. The
        // isInitialized check covers the case where ads are disabled.
        val mediumBannerAdVisible =
            vm.isMediumRectMode() && // Medium Banner mode is enabled
                    !chatBottomSheetPresenter.isKeyboardOpen() && // No Keyboard is open
                    chatBottomSheetPresenter.isAttachmentsOpen() && // Attachment BottomSheet is visible
                    this::chatAdPresenter.isInitialized && // Ads presenter exists
                    chatAdPresenter.getBottomAdState()?.adType == ChatBottomAdController2.BottomAdType.AD_MEDIUM_RECT // Triggered Ad is Medium rect

        if (chatBottomSheetPresenter.isOpen() && !mediumBannerAdVisible) {
            Timber.d("Close composer")
            vm.getBottomSheetControllerLiveData()
                .value = ChatBottomSheetPresenter.ChatBottomSheetRequest.CLOSE_COMPOSER
            return true
        }
        Timber.d("Reset status")
        // Leaving restores the primary status bar colour, asks MainActivity to show its
        // notification reminder, and pops the back stack. The analytics event is posted only when
        // leaving an existing conversation.
        setPrimaryStatusBar()
        (activity as MainActivity).showNotificationImportanceReminder()
        activity?.supportFragmentManager?.popBackStack()
        if (vm.getChatTypeLiveData().value == ChatType.OLD)
            TextMe.appState.getBus().post(AnalyticsEvent("back_to_inbox"))
        return true
    }

    /**
     * Bus event for a tapped message row, handed to the action module together with the host
     * activity.
     */
    @Subscribe
    fun onConversationItemClicked(event: ConversationItemClickedEvent) {
        Timber.i("onConversationItemClicked")
        chatActionModule.onConversationItemClicked(activity, event)
    }

    /**
     * The window keeps its size when the keyboard opens. This setting applies to the whole
     * activity window, not just this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )
        // The view model is activity-scoped, so this may log a conversation left from earlier,
        // before onViewCreated loads the current state.
        Timber.i("Conversation : " + vm.getConversation()?.toString())

        checkPermissions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent; the fragment manager attaches the returned root.
        binding = FragmentChat2Binding.inflate(inflater)

        return binding.root
    }

    /**
     * The presenters observed the destroyed view lifecycle, so they are dropped and rebuilt
     * against the next binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        chatNewPresenter = null
        chatOldPresenter = null
    }

    /**
     * The group-messaging eligibility answer is handled by the dialog module, which may show a
     * dialog on the host activity.
     */
    @Subscribe
    fun onGroupMessageEligibilityResponse(groupMessageEligibilityResponse: GroupMessageEligibilityResponse) {
        dialogModule.onGroupMessageEligibilityResponse(activity, groupMessageEligibilityResponse)
    }

    /**
     * The long press is handed to the action module with the host cast to AppCompatActivity.
     */
    @Subscribe
    fun onMessageLongPressed(longPressEvent: LongPressEvent?) {
        Timber.i("longPressEvent")
        val activity = activity as AppCompatActivity
        chatActionModule.onLongPress(activity, longPressEvent)
    }


    /**
     * The bottom bar is hidden on every resume, including when coming back from screens opened
     * over the chat.
     */
    override fun onResume() {
        super.onResume()

        TextMe.appState.getBus().post(ShowBottomBarEvent(TAG).setForceHide())
    }

    /**
     * The view model writes its state into the bundle before the superclass saves the view
     * hierarchy.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        vm.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved state takes precedence over the arguments, so a recreated screen resumes where it
        // was instead of replaying the original request.
        if (savedInstanceState != null) {
            vm.setState(savedInstanceState)
        } else {
            vm.setState(arguments)
        }

        // Order matters: modules and the bottom sheet presenter must exist before observers and
        // the main content dispatch to them, and the toolbar menu must be inflated before
        // initToolbarMenuItems edits its items.
        initModules()
        initToolbar()
        initBottomSheetPresenter()
        initObservers()
        initMainContent()
        initAds(vm.isAdsEnabled().not())
        initToolbarMenuItems()

    }

    /**
     * Reapplies the wallpaper to the message list and root without the eligibility check that
     * initChatBackground makes.
     */
    @Subscribe
    fun onWallpaperChanged(wallpaperChangeEvent: WallpaperChangeEvent) {
        val messagesRecyclerView = binding.chatOldLayout.chatMessagesRecyclerView
        val chatRoot = binding.root
        vm.setWallpaper(messagesRecyclerView, chatRoot)
    }

    /**
     * Runs after onViewCreated, so a saved bundle is applied to the view model a second time.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (savedInstanceState != null) {
            vm.setState(savedInstanceState)
        }
    }


    private fun setEdgeToEdge() {
    }

    /**
     * An export failure is shown as a long toast.
     */
    @Subscribe
    fun onConversationExportErrorEvent(conversationExportErrorEvent: ConversationExportErrorEvent) {
        Toast.makeText(context, R.string.export_error_message, Toast.LENGTH_LONG).show()
    }

    /**
     * An export request opens the export dialog on the host activity.
     */
    @Subscribe
    fun onConversationExportRequestEvent(conversationExportRequestEvent: ConversationExportRequestEvent?) {
        dialogModule.showConversationExportDialog(activity)
    }

}
