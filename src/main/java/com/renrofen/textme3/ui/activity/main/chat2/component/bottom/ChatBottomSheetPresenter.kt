/*
 * Runs the chat screen's bottom area as one bottom sheet: the composer, the attachment pager with
 * its tabs, and the ad container. Its height and state follow keyboard and attachment requests.
 * The host adds this presenter as a lifecycle observer. onCreate builds the views and wires
 * LiveData observers that are bound to the presenter's own LifecycleRegistry. onResume and onPause
 * restore or save the draft and turn the @Subscribe handlers on or off. Requests arrive as
 * ChatBottomSheetRequest values on vm.bottomSheetControllerLiveData; one observer turns them into
 * sheet state, keyboard and layout changes, and the sheet callback then recomputes layout when the
 * sheet settles. Sending runs prepareMessage, validateMessage, an optional attachment upload, then
 * sendMessageObserver, and ends in afterSentMessage.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.bottom

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.app.Application
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.squareup.otto.Subscribe
import com.renrofen.core.ui.animation.ThumbnailAnimator
import com.renrofen.features.chat.ui.view.ChatComposerEditText
import com.renrofen.features.chat.ui.view.ChatComposerView
import com.renrofen.push.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.event.AttachmentMediaEvent
import com.renrofen.textme3.data.local.event.GiphyQueryEvent
import com.renrofen.textme3.event.ResendMessageEvent
import com.renrofen.textme3.data.local.validator.RequestValidation
import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest
import com.renrofen.textme3.data.remote.retrofit.event.response.PostEventResponse
import com.renrofen.textme3.databinding.FragmentChat2Binding
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import com.renrofen.textme3.ui.activity.main.chat2.component.ads.ChatAdPresenter
import com.renrofen.textme3.ui.activity.main.chat2.component.bottom.ChatBottomSheetPresenter.ChatBottomSheetRequest.*
import com.renrofen.textme3.ui.activity.main.a.PricingBottomSheet
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager
import resource.Resource
import timber.log.Timber
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Chat presenter for the bottom sheet
 * - this class is responsible for initializing the bottom sheet and related UI elements that are
 *   presented at the bottom of the screen. this includes the composer edit text, attachments
 *   view pager, and chat ad space.
 */
class ChatBottomSheetPresenter(val binding: FragmentChat2Binding, val vm: ChatViewModel2) :
    LifecycleOwner, DefaultLifecycleObserver {

    companion object {
        /**
         * Sent as the source tag inside every GiphyQueryEvent this presenter posts.
         */
        private const val TAG = "ChatBottomSheet"
    }

    /**
     * Every observe(this) in this class binds to this registry, which moves only when the host
     * callbacks below forward events. onStart forwards nothing, so the state jumps from CREATED to
     * RESUMED in onResume, and the LiveData observers here receive values only from that point on.
     */
    private var lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Looked up at construction, so chatBottomContainer must already be a CoordinatorLayout child
     * carrying a BottomSheetBehavior when the presenter is created; BottomSheetBehavior.from
     * throws otherwise.
     */
    private var bottomSheetBehavior = BottomSheetBehavior.from(binding.chatBottomLayout.chatBottomContainer)
    private val attachmentIcon = binding.chatBottomLayout.chatComposer.binding.chatComposerMediaButton
    private val sendButton = binding.chatBottomLayout.chatComposer.binding.chatComposerSendButton
    /**
     * Latest raw keyboard height reported by the view model, stored for every value, including
     * reports of 100 pixels or less that never reach keyboardHeight.
     */
    private var keyboardCurrentHeight: Int = 0
    /**
     * Pixel height used to size the attachment pager and the expanded sheet. Only reports above
     * 100 change it. If it is still 0 when updateLayout runs, it is seeded from a fraction of the
     * screen height.
     */
    private var keyboardHeight: Int = 0
    /**
     * Last request seen by the controller observer. It is compared only to log a repeat; a
     * repeated request is still handled in full.
     */
    private var previousRequest: ChatBottomSheetRequest = ChatBottomSheetRequest.OPEN_COMPOSER
    /**
     * Set by SHOW_TOP_SEARCH and cleared by HIDE_TOP_SEARCH; the requests themselves cause no
     * layout change here.
     */
    private var isSearchOpened = false
    /**
     * Last submitted search text. Submitting the same text again is ignored, and closing the
     * search view does not reset it, so the same text after reopening is ignored as well.
     */
    private var giphyQuery: String = ""

    init {
        Timber.d("init")
    }

    /**
     * Listener for the state of the bottom sheet
     */
    private val bottomSheetObserver = object: BottomSheetBehavior.BottomSheetCallback() {
        // Only settled states act. EXPANDED recomputes the layout with attachments counted as
        // open, keeping the current keyboard state. COLLAPSED forces the collapsed layout, resets
        // the attachment icon tint and hides the keyboard. Dragging and settling states only log,
        // so heights change once per settled move, not during the animation.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            Timber.d("BottomSheet State Changed: $newState")
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {

                    Timber.d("Bottom Sheet OPENED")
                    // Passing true for attachments here means updateLayout takes its expanded
                    // branch even when the keyboard is closed.
                    updateLayout(isKeyboardOpen(), true)
                    updateViewColors(true)
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    Timber.d("Bottom Sheet CLOSED")
                    updateLayout(false, false)
                    updateViewColors(false)
                    // Hiding the keyboard comes after the collapsed layout, so the keyboard-state
                    // observer then sees CLOSED with the sheet already collapsed and lays out
                    // collapsed again.
                    closeKeyboard()
                }
                else -> {
                    Timber.w("Unhandled bottom sheet state: $newState")
                }
            }
        }

        // No sizing happens during a drag; only onStateChanged changes heights.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // nothing to do here
        }
    }

    /**
     * Initialize the UI at creation
     */
    private fun initUI() {
        Timber.d("initUI")

        // The pager gets its adapter and page callback before initQuickActionButton reads the
        // current page to pick its icon. initExtraSettings may disable the composer before
        // initComposer wires its listeners.
        initAttachmentsViewPager()
        initAttachmentButton()
        initQuickActionButton()
        initSendButton()
        initExtraSettings()
        initComposer()

        // Giving the root a color background also means binding.root.background is non-null
        // afterwards, which updateViewColors requires before it retints the attachment icon.
        binding.root.setBackgroundColor(vm.getApplication<Application>().resources.getColor(R.color.transparent))
    }

    /**
     * Initialize observers
     */
    private fun initObservers() {
        Timber.d("initObservers")

        // NEW and COMPOSE refill the composer from vm.chatMessage and any stored draft. OLD and
        // other types leave the composer as it is. restoreMessage also runs on every onResume, so
        // it can run twice when both fire.
        vm.chatTypeLiveData.observe(this) {
            when (it) {
                ChatViewModel2.ChatType.NEW -> {
                    restoreMessage()
                }
                ChatViewModel2.ChatType.COMPOSE -> {
                    restoreMessage()
                }
                else -> {
                    Timber.w("ignoring type: $it")
                }
            }
        }

        // A null or blank price keeps the previous hint rather than clearing it.
        vm.textPriceLiveData.observe(this) {
            if (!it.isNullOrBlank()) {
                binding.chatBottomLayout.chatComposer.binding.chatComposerEdittext.setHint(it)
            }
        }


        /* Enables or disables the composer edit text */
        vm.isComposerEnabled().observe(this) {
            Timber.d("isComposerEnabled: $it")
            binding.chatBottomLayout.chatComposer.binding.chatComposerEdittext.isEnabled =
                it
        }

        // Reports of 100 pixels or less update only keyboardCurrentHeight, so small values never
        // shrink the sizing height. Above 100, both nested branches assign the new value, and the
        // max that follows compares it with itself. keyboardHeight therefore ends equal to the
        // latest report. For example, 0, then 840, then 760 leaves 760.
        vm.keyboardHeightLiveData.observe(this) {
            Timber.d("kb: $it")
            keyboardCurrentHeight = it
            if(it > 100){
                if (keyboardHeight != it) {
                    if (keyboardHeight < it) {
                        keyboardHeight = it
                    }
                    else if (keyboardHeight > it) {
                        keyboardHeight = it
                    }
                }
                keyboardHeight = max(it, keyboardHeight)
            }
        }

        // CLOSED keeps the sheet's own open or collapsed state in the layout. OPEN lays out with
        // the keyboard and expands the sheet. When the sheet was not already expanded, that
        // expansion fires onStateChanged(EXPANDED) and a second updateLayout.
        vm.keyboardStateLiveData.observe(this) {
            when (it) {
                KeyboardManager.KeyboardState.CLOSED -> {
                    Timber.d("keyboard closed")
                    updateLayout(false, isAttachmentsOpen())
                }
                KeyboardManager.KeyboardState.OPEN -> {
                    Timber.d("keyboard opened")
                    updateLayout(true)
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
                else -> {
                    Timber.d("keyboard unknown")
                }
            }
        }


        // Registered inside initObservers, so sheet state changes before onCreate are not
        // observed.
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetObserver)

        // Once MEDIUM_RECT_MODE is seen, the sheet can no longer be dragged; no branch here turns
        // dragging back on for other modes.
        vm.adsMode.observe(this) { mode ->
            if (mode == ChatAdPresenter.ChatAdsMode.MEDIUM_RECT_MODE) {
                Timber.d("Medium Rect mode enabled")
                bottomSheetBehavior.setDraggable(false)
            }
        }

        // Central dispatcher for every bottom sheet request, including those this observer posts
        // itself with setValue. A value set during dispatch is delivered as a new pass after the
        // current one returns. For example, OPEN_ATTACHMENTS with the keyboard up first expands
        // the sheet, and CLOSE_KEYBOARD is then handled separately, relaying out and hiding the
        // keyboard.
        vm.bottomSheetControllerLiveData.observe(this) { request ->
            Timber.d("request: $request")
            if (request == previousRequest) {
                Timber.w("request: $request was previously called.")
            }
            previousRequest = request

            // medium rect mode ignores closing the attachments
            if (vm.isMediumRectMode() && request == ChatBottomSheetRequest.CLOSE_ATTACHMENTS) {
                Timber.i("handling request for medium rect mode")
                return@observe
            }

            // medium rect mode only closes the keyboard when closing the composer
            if (vm.isMediumRectMode() && request == ChatBottomSheetRequest.CLOSE_COMPOSER) {
                 Timber.i("handling request for medium rect mode")
                if (isKeyboardOpen()) {
                    closeKeyboard()
                }
                return@observe
            }

            when (request) {
                ChatBottomSheetRequest.OPEN_KEYBOARD -> {
                    // The layout is sized from the stored keyboardHeight before the keyboard is
                    // requested, so the sheet is already tall enough when the keyboard appears.
                    updateLayout(true)
                    openKeyboard()
                }
                ChatBottomSheetRequest.CLOSE_KEYBOARD -> {
                    updateLayout(false, isAttachmentsOpen())
                    closeKeyboard()
                }
                // The layout is computed as attachments without keyboard before the sheet expands.
                // The keyboard is not hidden directly: a CLOSE_KEYBOARD request is queued, so
                // previousRequest records it and its branch relays out with the sheet still open.
                ChatBottomSheetRequest.OPEN_ATTACHMENTS -> {
                    updateLayout(false, true)
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    if (isKeyboardOpen()) {
                        vm.bottomSheetControllerLiveData.setValue(CLOSE_KEYBOARD)
                    }
                }
                ChatBottomSheetRequest.CLOSE_ATTACHMENTS -> {
                    // No layout call here; the collapsed layout comes from
                    // onStateChanged(COLLAPSED) once the sheet settles.
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }

                ChatBottomSheetRequest.OPEN_COMPOSER -> {
                   // Same layout and expansion as OPEN_ATTACHMENTS but without the keyboard check,
                   // so an open keyboard stays up.
                   updateLayout(false, true)
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
                ChatBottomSheetRequest.CLOSE_COMPOSER -> {
                    // The keyboard is hidden before the collapse is started, so the later
                    // COLLAPSED callback finds it already closing.
                    closeKeyboard()
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                ChatBottomSheetRequest.HIDE_VISIBILITY -> {
                    // The bottom views are hidden only when neither the keyboard nor the sheet is
                    // open. Otherwise the request turns into CLOSE_COMPOSER and the views stay
                    // visible, so a second HIDE_VISIBILITY is needed once everything has closed.
                    if (!isKeyboardOpen() && !isAttachmentsOpen()) {
                        binding.chatBottomLayout.chatBottomContainer.visibility = View.GONE
                        binding.chatBottomLayout.chatComposer.visibility = View.GONE
                        binding.chatBottomLayout.chatViewpager.visibility = View.GONE
                        // With both flags false and a non-null chat type, updateLayout resets the
                        // peek height and padding as if collapsed, even though the views are now
                        // gone.
                        updateLayout(isKeyboardOpen = false, isAttachmentsOpen = false)
                    } else {
                        vm.bottomSheetControllerLiveData.setValue(CLOSE_COMPOSER)
                    }
                }
                ChatBottomSheetRequest.SHOW_VISIBILITY -> {
                    binding.chatBottomLayout.chatBottomContainer.visibility = View.VISIBLE
                    binding.chatBottomLayout.chatComposer.visibility = View.VISIBLE
                    binding.chatBottomLayout.chatViewpager.visibility = View.VISIBLE
                    // Visibility is restored first so the composer height read inside updateLayout
                    // can come from a shown view.
                    updateLayout(isKeyboardOpen(), isAttachmentsOpen())
                }
                ChatBottomSheetRequest.SHOW_TOP_SEARCH -> {
                    isSearchOpened = true
                }
                ChatBottomSheetRequest.HIDE_TOP_SEARCH -> {
                    isSearchOpened = false
                }
                ChatBottomSheetRequest.REFRESH_UI -> {
                    // Recomputes heights from the current keyboard and sheet state without
                    // changing either.
                    updateLayout(isKeyboardOpen(), isAttachmentsOpen())
                }
                else -> {
                    Timber.w("Unhandled BottomSheetRequest")
                }
            }

        }



    }

    /**
     * Initialize the view pager
     */
    private fun initAttachmentsViewPager() {

        Timber.d("attachments: ${vm.attachmentViewPagerAdapter?.itemCount}")
        // The adapter comes from the view model, so pages and their icons are defined there; a
        // null adapter leaves the pager with no pages.
        binding.chatBottomLayout.chatViewpager.adapter = vm.attachmentViewPagerAdapter
        // Each page change updates the composer's quick action icon so it matches the selected
        // attachment page.
        binding.chatBottomLayout.chatViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateQuickActionButton()
            }
        })

        // Each tab is configured from the adapter's getIcon; a result of -1 means no drawable is
        // loaded for that position.
        TabLayoutMediator(binding.chatBottomLayout.chatBottomTabs, binding.chatBottomLayout.chatViewpager) { tab, position ->
            Timber.d("tab: ${tab.position}, position selected: $position")
            tab.text = ""
            vm.attachmentViewPagerAdapter?.getIcon(position)?.let {
                if (it != -1)
                    tab.setIcon(ResourcesCompat.getDrawable(vm.getApplication<Application>().resources, it, vm.getApplication<Application>().theme))
            }
        }.attach()
        // Selecting a tab tints its icon colorPrimary and unselecting restores tabUnselected, so
        // only the current tab shows the primary color; reselecting changes nothing.
        binding.chatBottomLayout.chatBottomTabs.addOnTabSelectedListener( object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                Timber.d("onTabSelected: ${tab?.position}")
                tab?.icon?.setTint(ResourcesCompat.getColor(vm.getApplication<Application>().resources, R.color.colorPrimary, vm.getApplication<Application>().theme))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.icon?.setTint(ResourcesCompat.getColor(vm.getApplication<Application>().resources, R.color.tabUnselected, vm.getApplication<Application>().theme))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Send button listener
     */
    private fun initSendButton(){

        // Shares attemptSendMessage with the Enter key handler in initComposer, so both paths
        // validate and send the same way.
        sendButton.setOnClickListener {
            attemptSendMessage()
        }
    }

    /**
     * Initialize the quick action button
     */
    private fun initQuickActionButton() {
        Timber.d("initQuickActionButton")
        // Sets the icon once before any page callback fires, using the pager's initial item.
        updateQuickActionButton()

        // Opens the attachment sheet and reselects the current page with a smooth scroll. In
        // medium rect mode OPEN_ATTACHMENTS is posted once more on the ad container, so it is
        // handled again after the views finish their pending work.
        binding.chatBottomLayout.chatComposer.binding.chatComposerQuickButton.setOnClickListener {
            Timber.i("Quick action button clicked: ${binding.chatBottomLayout.chatViewpager.currentItem}")
            vm.bottomSheetControllerLiveData.setValue(OPEN_ATTACHMENTS)
            binding.chatBottomLayout.chatViewpager.setCurrentItem(binding.chatBottomLayout.chatViewpager.currentItem, true)
            if (vm.isMediumRectMode()) {
                binding.chatBottomLayout.chatBottomAdContainer.post {
                    vm.bottomSheetControllerLiveData.setValue(OPEN_ATTACHMENTS)
                }

            }
        }
    }

    private fun updateQuickActionButton(){
        // Pages 0 to 5 each have their own drawable, and any other index falls back to the same
        // one as page 1. The order must match the page order of the
        // attachment adapter.
        val iconId = when (binding.chatBottomLayout.chatViewpager.currentItem) {
            0 -> com.renrofen.freetone.R.drawable.ic_gif_placeholder_black_24dp
            1 -> R.drawable.ic_chat_quick_action_stickers
            2 -> R.drawable.ic_chat_quick_action_camera
            3 -> R.drawable.ic_chat_quick_action_library
            4 -> R.drawable.ic_chat_quick_action_voice_recorder
            5 -> R.drawable.ic_chat_quick_action_maps
            else -> R.drawable.ic_chat_quick_action_stickers
        }
        binding.chatBottomLayout.chatComposer.binding.chatComposerQuickButton.setImageDrawable(
            ResourcesCompat.getDrawable(
                vm.getApplication<Application>().resources,
                iconId,
                vm.getApplication<Application>().theme
            )
        )
    }

    /**
     * Initialize the attachment button to pop up the view pager
     */
    private fun initAttachmentButton() {
        Timber.d("initAttachmentButton")

        attachmentIcon.tag = R.drawable.ic_chat_attachment

        // On a dark chat background the icon is tinted grey_500; otherwise the tint list is
        // cleared so the drawable shows its own colors. updateViewColors also retints this icon on
        // every expand and collapse, so whichever runs last decides the tint.
        vm.backgroundColorInt.observe(this) { colorInt ->
            Timber.i("background color: $colorInt")
            if (vm.isBackgroundColorDark(colorInt)) {
                attachmentIcon.drawable.setTint(
                    ResourcesCompat.getColor(
                        vm.getApplication<Application>().resources,
                        R.color.grey_500,
                        vm.getApplication<Application>().theme
                    )
                )
            } else {
                attachmentIcon.drawable.setTintList(null)
            }
        }

        // Captured by the click listener below, so it lives as long as this presenter. It records
        // only what the icon itself requested, not requests from other sources.
        var previousAction: ChatBottomSheetRequest? = CLOSE_COMPOSER
        // Click cycle from a closed state: the first click opens attachments, the second (sheet
        // open, no keyboard, last action OPEN_ATTACHMENTS) shows the keyboard, the third (both
        // open) hides the keyboard, and the fourth (sheet open, last action CLOSE_KEYBOARD)
        // collapses the sheet. A keyboard open with the sheet collapsed matches no branch, so the
        // click does nothing.
        attachmentIcon.setOnClickListener {

            /** Open Bottom Sheet */
            if (!isAttachmentsOpen() && !isKeyboardOpen()) {
                vm.bottomSheetControllerLiveData.setValue(OPEN_ATTACHMENTS)
                previousAction = OPEN_ATTACHMENTS

                /** Attachments shown without keyboard */
            } else if (isAttachmentsOpen() && !isKeyboardOpen()) {

                /**
                 * Close the attachments if the previous action closed the keyboard,
                 * otherwise reopen the keyboard
                 */
                if (previousAction == CLOSE_KEYBOARD) {
                    vm.bottomSheetControllerLiveData.setValue(CLOSE_ATTACHMENTS)
                    previousAction = CLOSE_ATTACHMENTS
                } else {

                    vm.bottomSheetControllerLiveData.setValue(OPEN_KEYBOARD)
                    previousAction = OPEN_KEYBOARD
                }

                /** Close keyboard on action */
            } else if (isAttachmentsOpen() && isKeyboardOpen()) {
                vm.bottomSheetControllerLiveData.setValue(CLOSE_KEYBOARD)
                previousAction = CLOSE_KEYBOARD
            }

        }
    }

    /**
     * Disable the composer in invite mode
     */
    private fun initExtraSettings() {

        if (vm.isInviteMode()) {
            // Written before initObservers runs; the LiveData keeps the value, so the
            // isComposerEnabled observer disables the edit text once observers become active.
            vm.isComposerEnabled().value = false
        }
    }
    /**
     * Composer Initialization
     */
    private fun initComposer() {

        Timber.d("initComposer")

        vm.chatSettingsModule.initAutoSignature(true, binding.chatBottomLayout.chatComposer)

        // Peek and open heights include the composer height. Any change of the composer's bottom
        // edge, such as the edit text growing by a line, therefore recomputes the layout, while a
        // change of top or width alone does not.
        binding.chatBottomLayout.chatComposer.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            Timber.d("addOnLayoutChangeListener: top: $top, oldTop: $oldTop, bottom: $bottom, oldBottom: $oldBottom")
            if (oldBottom < bottom || oldBottom > bottom) {
                updateLayout(isKeyboardOpen(), isAttachmentsOpen())
            }
        }

        // Every branch acts only on ACTION_UP and returns false for other actions, so each key
        // press sends, clears or closes once. Returning true consumes the key. Keys other than
        // Enter, Delete and Back clear any error on the edit text and are passed on unconsumed.
        binding.chatBottomLayout.chatComposer.binding.chatComposerEdittext.setOnKeyListener { view, keyCode, event ->
            Timber.d("Composer - action: ${event.action}, keyCode: $keyCode")
            when (event.keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    if (event.action == KeyEvent.ACTION_UP) {
                        attemptSendMessage()
                    } else {
                        return@setOnKeyListener false
                    }
                }

                KeyEvent.KEYCODE_DEL -> { // delete chars
                    if (event.action == KeyEvent.ACTION_UP) {
                        Timber.d("Deleting chars")
                        // Null text counts as not empty. The draft is cleared only when the field
                        // is empty after the key is released, such as right after deleting the
                        // last character.
                        val isEmpty =
                            binding.chatBottomLayout.chatComposer.binding.chatComposerEdittext.text?.let {
                                it.length == 0
                            } ?: false
                        if (isEmpty) {
                            vm.getDraftMessage()?.clear()
                        }
                    } else {
                        return@setOnKeyListener false
                    }
                }
                KeyEvent.KEYCODE_BACK -> { // clicked the back button
                    if (event.action == KeyEvent.ACTION_UP) {
                        // Back is consumed only when the keyboard or sheet is open, turning it
                        // into CLOSE_COMPOSER; otherwise it returns false so the host can handle
                        // navigation.
                        if (isKeyboardOpen() || isAttachmentsOpen()) {
                            Timber.i("Close Composer")
                            vm.bottomSheetControllerLiveData.setValue(CLOSE_COMPOSER)
                        } else {
                            Timber.i("Nothing to do")
                            return@setOnKeyListener false
                        }
                    } else {
                        return@setOnKeyListener false
                    }
                }

                else -> {

                    binding.chatBottomLayout.chatComposer.binding.chatComposerEdittext.error =
                        null
                    return@setOnKeyListener false
                }
            }
            true
        }


        binding.chatBottomLayout.chatComposer.binding.chatComposerEdittext.setCommitListener(
            object : ChatComposerEditText.MimeCommitListener {
                // Content committed by the keyboard becomes the pending attachment. A null uri is
                // ignored, and the preview is shown only when vm.setContentUri accepts the
                // attachment the module built.
                override fun onCommitContent(uri: Uri?, imgSaved: Boolean) {
                    uri ?: return
                    vm.attachmentModule.createFromCommitContent(uri, imgSaved)
                    if (vm.setContentUri(vm.attachmentModule.chatAttachment?.attachment)) {
                        binding.chatBottomLayout.chatComposer.showPreview(uri = uri)
                    }
                }
            })

        // Opening a preview switches the hint to add_message. Closing it drops the attachment from
        // both the attachment module and vm.chatMessage and restores the send_message hint, so a
        // later send goes out as plain text.
        binding.chatBottomLayout.chatComposer.setOnClosePreviewListener(object : ChatComposerView.PreviewListener {
            override fun onPreviewOpened() {
                Timber.d("onPreviewOpened")
                binding.chatBottomLayout.chatBottomSearchView.closeSearch()
                binding.chatBottomLayout.chatComposer.binding.chatComposerEdittext.hint =
                    vm.getApplication<Application>().resources.getString(R.string.add_message)
            }

            override fun onPreviewClosed() {
                Timber.d("onPreviewClosed")
                vm.attachmentModule.clear()
                vm.chatMessage?.attachment = null
                binding.chatBottomLayout.chatComposer.binding.chatComposerEdittext.hint =
                    vm.getApplication<Application>().resources.getString(R.string.send_message)
            }

            override fun onPreviewClicked() {
                Timber.d("onPreviewClicked")
                vm.showChatAction.setValue(ChatViewModel2.ChatAction.PREVIEW_ENLARGED)
            }
        })

        // Previews of attachments picked elsewhere reach the composer through this observer rather
        // than through the commit listener.
        vm.attachmentModule.attachmentPreviewLiveData.observe(this) {
            Timber.d("attachment media event received")
            showPreview(it)
        }

        vm.backgroundColorInt.observe(this) { colorInt ->
            Timber.i("background color: $colorInt")
            // Repaints the composer for the chat background; it runs alongside the attachment icon
            // observer for the same LiveData.
            binding.chatBottomLayout.chatComposer.setComposerColor(colorInt)
        }
    }


    /**
     * Starts the flow for sending out a message
     */
    internal fun attemptSendMessage() {

        Timber.d("attemptSendMessage()")

        // prepareMessage must run first, because validateMessage reads the text, signature and
        // action it stores in the view model.
        prepareMessage()

        validateMessage()

    }

    /**
     * Create chat message
     */
    internal fun prepareMessage() {

        Timber.d("prepareMessage()")

        // Copies the composer text and signature into the view model's message and marks the
        // action as TEXT. saveMessage also uses this on pause, so a draft holds the same data a
        // send would.
        vm.updateChatMessage(binding.chatBottomLayout.chatComposer.binding.chatComposerEdittext.text.toString(), binding.chatBottomLayout.chatComposer.getSignature())
        vm.action = StartConversationRequest.Action.TEXT
    }

    /**
     * Validate chat message
     */
    internal fun validateMessage() {
        Timber.d("validateMessage()")

        // A null message skips this check and continues to the later checks.
        vm.chatMessage?.let {
            if (!it.isValid()) {
                Timber.w("Invalid message.")
                return
            }
        }

        if (vm.isInviteMode()) {
            // In invite mode the text goes to vm.onInviteMode and the normal send flow stops,
            // leaving the composer content untouched.
            vm.onInviteMode(vm.chatMessage?.message)
            Timber.w("Invite mode is enabled.")
            return
        }

        // validate the text action
        if (!vm.isTextActionValid(vm.action)) {
            Timber.w("Action validation failed.")
            return
        }

        // validate the conversation request
        if (!isConversationRequestValid()) {
            // afterSentMessage(true) returns right away, so a rejected request leaves the text,
            // preview and chips in place for another try.
            Timber.d("StartConversationRequest is invalid")
            afterSentMessage(true)
            return
        }

        // not proceeding if the request is null
        val request = vm.request
        // A null request after validation passes is treated like a failed send; the composer keeps
        // its content.
        if (request == null) {
            Timber.d("StartConversationRequest is null")
            afterSentMessage(true)
        } else {
            Timber.d("StartConversationRequest is valid")
            // continue the flow with a valid request
            sendMessage(request)
        }
    }

    /**
     * Check if the start conversation request is valid
     */
    private fun isConversationRequestValid(): Boolean {
        // Only OK returns true. Every other result runs its own feedback, such as navigating to
        // pricing, raising a chat action, showing a toast or checking MMS eligibility, and then
        // falls through to false, which stops this send attempt.
        when (vm.isTextRequestValid().result) {
            RequestValidation.Result.OK -> {
                Timber.d("TextRequest is valid.")
                return true
            }
            RequestValidation.Result.BAD_ARGUMENTS -> {
                Timber.d("Null arguments.")
            }
            RequestValidation.Result.PRICING_REQUIRED -> {
                // Navigation goes by fragment tag through the view model rather than through a
                // direct transaction.
                vm.navigationLiveData.setValue(PricingBottomSheet.TAG)
            }
            RequestValidation.Result.INVALID_NUMBER -> {
                vm.showChatAction.setValue(ChatViewModel2.ChatAction.NUMBER_WITHDRAWN)
                // Raises the number-withdrawn action and the request for its options together.
                vm.isNumberWithdrawnOptionsRequested().value = true
            }
            RequestValidation.Result.NOT_SMS_CAPABLE -> {
                // toast error
                Toast.makeText(vm.getApplication<Application>(), vm.getApplication<Application>().resources.getString(R.string.this_number_doesnt_support_texting), Toast.LENGTH_SHORT).show()
            }
            RequestValidation.Result.INVALID_RECIPIENTS -> {
                Toast.makeText(
                    vm.getApplication<Application>(),
                    vm.getApplication<Application>().resources.getString(R.string.please_select_recipient),
                    Toast.LENGTH_SHORT
                ).show()
            }
            RequestValidation.Result.EMERGENCY_SERVICES_UNSUPPORTED -> {
                vm.showChatAction.setValue(ChatViewModel2.ChatAction.EMERGENCY_SERVICES)
            }
            RequestValidation.Result.GROUP_MMS_ELIGIBLE -> {
                // The eligibility check starts, but this attempt still returns false and ends
                // here.
                vm.checkMMSEligibility()
            }
            RequestValidation.Result.RECIPIENT_IS_USER -> {
                Toast.makeText(vm.getApplication<Application>(), vm.getApplication<Application>().resources.getString(R.string.you_cannot_converse_with_you_or_your_numbers), Toast.LENGTH_SHORT).show()
            }
            else -> {
                Timber.w("Unhandled validation result")
            }
        }
        return false
    }

    /**
     * Start the process of sending a text message
     *
     * @param request   network request to start the conversation
     */
    private fun sendMessage(request: StartConversationRequest) {

        Timber.d("sendMessage()")

        // With an attachment, the upload is observed first and the send starts only on its
        // SUCCESS. Without one, the send starts at once. Each call adds a new observer bound to
        // this presenter's lifecycle.
        val avatarLiveData: LiveData<Resource<Attachment>>
        if (vm.chatMessage?.attachment != null) {
            avatarLiveData = vm.prepareAttachment(vm.chatMessage?.attachment ?: null)
            avatarLiveData.observe(this, getPrepareAttachmentObserver(request))
        } else {
            vm.sendMessage(request).observe(this, sendMessageObserver)
        }
    }

    /**
     * Send message observer
     */
    private val sendMessageObserver: Observer<Resource<PostEventResponse>> = Observer {

        // Shared by first sends and resends, so both get the same success cleanup and error
        // handling.
        when (it.status) {

            Resource.ResourceStatus.SUCCESS -> {
                // successfully sent a new text message
                Timber.d("SUCCESS()")
                // save response
                vm.saveSentMessage(it.data)
                // The response is saved before cleanup, and cleanup then clears the view model's
                // message and refreshes the recent lists.
                afterSentMessage()
            }

            Resource.ResourceStatus.ERROR -> {
                // an error occurred or network error
                Timber.d("ERROR - ${it.message}")
                // The generic error text is replaced only when the response error contains
                // E_UNKNOWN_USER, compared without case. The unknown recipient is then formatted
                // into the text, or an empty string when absent. EXPIRED_NUMBER is checked only
                // when the response exists and is not that error, and it only logs.
                var error = vm.getApplication<Application>().resources.getString(R.string.error_unexpected)
                it.data?.let { response ->
                    if (response.error?.contains("E_UNKNOWN_USER", true) == true) {
                        error = vm.getApplication<Application>().resources.getString(
                            R.string.INVALID_RECIPIENT_USERNAME_FORMAT,
                            it.data?.unknownRecipient ?: ""
                        )
                    } else if (it.errorType == Resource.ErrorType.EXPIRED_NUMBER) {
                        Timber.e("expired number")
                    }
                }
                // show the error to the user
                Toast.makeText(vm.getApplication<Application>(), error, Toast.LENGTH_SHORT).show()
                // A conversation that is not yet OLD returns to COMPOSE and the composer reopens
                // so the user can retry; an existing conversation keeps its screen.
                if(vm.chatTypeLiveData.value != ChatViewModel2.ChatType.OLD) {
                    // switch back to the text input UI
                    vm.chatTypeLiveData.setValue(ChatViewModel2.ChatType.COMPOSE)
                    vm.bottomSheetControllerLiveData.setValue(ChatBottomSheetRequest.OPEN_COMPOSER)
                }
                afterSentMessage(true)
            }

            Resource.ResourceStatus.LOADING -> {
                // resource is buffering or waiting for a call back
                Timber.d("LOADING() - ${it.message}")
                // The recent list is refreshed while the send is pending as well as after success.
                vm.updateRecentMessages()
            }

            else -> {
                // nothing to do here
            }
        }
    }

    /**
     * Clean up layout after a message was sent, cleared, or any cases where the chat messages
     * need to be cleared.
     *
     * @param failed - optional, flag to try and retain conversation if message failed
     *
     */
    private fun afterSentMessage(failed: Boolean = false) {
        Timber.d("afterSentMessage: $failed")
        // reset params and clean up the chat composer
        if (failed) {
            // A failed send returns right here, keeping the text, preview, chips and chat type.
            // Only a success shows the post-send ads and runs the cleanup below.
            return Timber.d("clean up failed message")
        } else {
            Timber.d("clean up successful message")
            // show the post send ads
            vm.showPostSendAds()
        }

        if(binding.chatSearch.isSearchOpen()) {
            binding.chatSearch.closeSearch()
        }

        // close the preview windw
        binding.chatBottomLayout.chatComposer.closePreview()

        // reset the composer view
        binding.chatBottomLayout.chatComposer.binding.chatComposerEdittext.text?.let {
            binding.chatBottomLayout.chatComposer.binding.chatComposerEdittext.text?.clear()
        }

        // remove chips
        vm.chipsAdapter?.clearChips()

        // hide new chat layout
        binding.chatNewLayout.root.visibility = View.GONE

        // set to old, layout will be reset or show the chats
        if (vm.chatTypeLiveData.value != ChatViewModel2.ChatType.OLD) {
            // setValue triggers the chat type observer, which ignores OLD, so restoreMessage is
            // not re-run with the old message.
            vm.chatTypeLiveData.setValue(ChatViewModel2.ChatType.OLD)
        }

        // reset the argument data for the chat typed in the composer, avatar, attachment
        vm.clearChatMessage()

        // update our chat lists, threads
        vm.updateRecentMessages()

    }

    /**
     * Handles file attachment information
     *
     * @param request   network request to start the conversation
     */
    private fun getPrepareAttachmentObserver(request: StartConversationRequest): Observer<Resource<Attachment>> {
        // SUCCESS marks the attachment uploaded, hides the progress by setting it to 0 and false,
        // then starts the send with sendMessageObserver. ERROR marks the upload failed and stops:
        // no send runs and afterSentMessage is not called, so the composer keeps its content.
        // LOADING shows progress.
        return Observer {

            when (it.status) {

                Resource.ResourceStatus.SUCCESS -> {
                    Timber.d("Upload complete - continue sending message")
                    // upload completed, continue to sendMessage
                    it.data?.uploaded()
                    binding.chatBottomLayout.chatComposer.setPercentageComplete(0, false)
                    vm.sendMessage(request).observe(this, sendMessageObserver)
                }

                Resource.ResourceStatus.ERROR -> {
                    Timber.d("Error uploading attachment: ${it.message}")
                    it.data?.uploadFailed()
                }

                Resource.ResourceStatus.LOADING -> {
                    Timber.d("Upload in progress - paused sending message")
                    binding.chatBottomLayout.chatComposer.setPercentageComplete(it.progress,true)
                }

                else -> {
                    // nothing to do here, yet
                }
            }
        }
    }

    /**
     * Restore chat from a previous session
     */
    private fun restoreMessage() {

        Timber.d("restoreMessage")

        // The preview and text come from the view model's message first; a non-blank draft below
        // then replaces the text, because its branch clears the field before appending.
        vm.chatMessage?.attachment?.let {
            binding.chatBottomLayout.chatComposer.showPreview(it.path)
        }

        vm.chatMessage?.message?.let {
            Timber.d("initExistingMessage msg: $it")
            binding.chatBottomLayout.chatComposer.binding.chatComposerEdittext.setText(it)
        }

        // Each call observes a fresh result of draftMessage.onResume with this lifecycle, and a
        // null draft only logs.
        vm.getDraftMessage()?.onResume()?.observe(this) {
            if (it == null) {
                Timber.d("No draft available")
                return@observe
            }

            it.message?.let { draft ->
                if (draft.isNotBlank()) {
                    // show the user their earlier draft and update the text view
                    binding.chatBottomLayout.chatComposer.binding.chatComposerEdittext.text?.clear()
                    // Appending after a clear leaves the cursor at the end of the restored draft,
                    // and the snackbar then offers to discard it.
                    binding.chatBottomLayout.chatComposer.binding.chatComposerEdittext.append(draft)
                    showClearDraftSnackbar()
                }
            }

            it.attachment?.let { chatAttachment ->
                vm.attachmentModule.restoreAttachment(chatAttachment)
            }
        }
    }

    /**
     * Save the current chat for later use
     */
    private fun saveMessage() {
        // prepareMessage runs first so the view model's message holds the current composer text
        // and signature when draftMessage's onPause runs.
        prepareMessage()
        vm.getDraftMessage()?.onPause()
    }

    /**
     * Offer to remove the draft to avoid a confusing use case
     */
    private fun showClearDraftSnackbar() {
        // Shown for 5000 ms. Its action closes the preview, clears the view model's message and
        // empties the edit text, so the restored draft is not sent by accident.
        Snackbar
            .make(binding.chatRootContainer, R.string.dont_continue_draft, 5000)
            .setAction(
                R.string.discard_draft,
                View.OnClickListener {
                    binding.chatBottomLayout.chatComposer.closePreview()
                    vm.clearChatMessage()
                    binding.chatBottomLayout.chatComposer.binding.chatComposerEdittext.text?.clear()
                })
            .show()
    }

    /**
     * Builds all bottom sizing from three heights: keyboardHeight, the composer's measured height
     * and the ad container's measured height. A null chat type changes nothing. NEW shows only the
     * ad region, sized to the ad when collapsed or to keyboard plus ad when expanded. Other types
     * set the peek to composer plus ad and the container to keyboard plus composer plus ad.
     * Measured heights read 0 before the first layout pass.
     */
    private fun updateLayout(isKeyboardOpen: Boolean, isAttachmentsOpen: Boolean = false) {
        Timber.d("start *************************************************************************")
        Timber.i("isKeyboardOpen: $isKeyboardOpen, isAttachmentsOpen: $isAttachmentsOpen, keyboard height: $keyboardHeight")

        if (vm.chatTypeLiveData.value == null) {
            Timber.i("Will not modify layout for null ChatType")
            Timber.d("end *************************************************************************")
            return
        }

        // New Chat configuration
        if (vm.chatTypeLiveData.value == ChatViewModel2.ChatType.NEW) {

            // A new chat has no composer, pager or tabs in the sheet; only the ad container
            // occupies it.
            binding.chatBottomLayout.root.visibility = View.VISIBLE
            binding.chatBottomLayout.chatComposer.visibility = View.GONE
            binding.chatBottomLayout.chatViewpager.visibility = View.GONE
            binding.chatBottomLayout.chatBottomTabs.visibility = View.GONE
            val adHeight: Int

            // Collapsed new chat: with an ad 150 pixels tall, the sheet peeks 150 and the contact
            // list gets 150 bottom padding so its last row stays above the ad.
            if (!isKeyboardOpen && !isAttachmentsOpen) {
                Timber.i("Modify layout for New ChatType collapsed")
                adHeight = binding.chatBottomLayout.chatBottomAdContainer.height

                bottomSheetBehavior.setPeekHeight(adHeight, true)
                binding.chatNewLayout.chatContactsRv.setPadding(0, 0, 0, adHeight)

                // The body container fills the parent below the app bar. Its top margin is taken
                // from the app bar's current height, and no bottom margin is used because the
                // sheet overlaps the body.
                val layoutParams =
                    CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                layoutParams.bottomMargin = 0
                layoutParams.topMargin = binding.chatAppBarLayout.height
                binding.chatBodyContainer.layoutParams = layoutParams
                binding.chatBodyContainer.requestLayout()

                Timber.d("end *************************************************************************")
                return
            }

            Timber.i("Modify layout for New ChatType expanded")

            val layoutParams =
                CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            layoutParams.bottomMargin = 0
            layoutParams.topMargin = binding.chatAppBarLayout.height
            binding.chatBodyContainer.layoutParams = layoutParams
            binding.chatBodyContainer.requestLayout()

            adHeight = binding.chatBottomLayout.chatBottomAdContainer.height

            // fallback to a default value of 40%-ish
            if (keyboardHeight == 0) {
                val screenHeightPixels = vm.getApplication<Application>().resources.displayMetrics.heightPixels
                // Fallback when no keyboard height is known: a 2000 pixel tall screen gives 2000 ×
                // 0.4465317919 = 893.06, rounded to 893. The result is stored, so later calls
                // reuse it.
                val keyboardHeightPercentage = (screenHeightPixels * .4465317919).roundToInt()
                Timber.d("screen height: $screenHeightPixels * .4465317919 = $keyboardHeightPercentage")
                keyboardHeight = keyboardHeightPercentage
            }
            // Expanded new chat example: keyboard 893 plus ad 150 gives a 1043 pixel container,
            // and the contact list is padded by the same 1043.
            val bottomSheetContainerHeight = keyboardHeight + adHeight

            Timber.i("keyboard: $keyboardHeight, bottomAd: $adHeight")
            binding.chatBottomLayout.chatBottomContainer.layoutParams.height = bottomSheetContainerHeight
            binding.chatBottomLayout.chatBottomContainer.requestLayout()

            binding.chatNewLayout.chatContactsRv.setPadding(0, 0, 0, bottomSheetContainerHeight)

            Timber.d("end *************************************************************************")
            return
        }

        // collapsed state
        if (!isKeyboardOpen && !isAttachmentsOpen) {
            Timber.d("Updating collapsed layout")
            // Reverses the NEW branch's hiding of these views, in case the chat type changed from
            // NEW.
            binding.chatBottomLayout.chatComposer.visibility = View.VISIBLE
            binding.chatBottomLayout.chatViewpager.visibility = View.VISIBLE
            binding.chatBottomLayout.chatBottomTabs.visibility = View.VISIBLE

            var composerHeight = binding.chatBottomLayout.chatComposer.height
            val adHeight = binding.chatBottomLayout.chatBottomAdContainer.height
            // Example: composer 120 and ad 150 give a peek of 270; with keyboard 893 the open
            // height is 893 + 120 + 150 = 1163.
            val peekHeight = composerHeight + adHeight
            val openHeight = keyboardHeight + composerHeight + adHeight
            Timber.d("composer: $composerHeight + bottomAd: $adHeight = peekHeight: $peekHeight")

            val layoutParams =
                CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            layoutParams.bottomMargin = 0
            layoutParams.topMargin = binding.chatAppBarLayout.height
            binding.chatBodyContainer.layoutParams = layoutParams
            binding.chatBodyContainer.requestLayout()

            // The collapsed peek shows exactly the composer and the ad above the bottom edge, and
            // the change is animated.
            bottomSheetBehavior.setPeekHeight(peekHeight, true)

            // fallback to a default value of 40%-ish
            if (keyboardHeight == 0) {
                val screenHeightPixels = vm.getApplication<Application>().resources.displayMetrics.heightPixels
                // Same fallback rounding as the NEW branch, such as 893 for a 2000 pixel screen.
                val keyboardHeightPercentage = (screenHeightPixels * .4465317919).roundToInt()
                Timber.d("screen height: $screenHeightPixels * .4465317919 = $keyboardHeightPercentage")
                keyboardHeight = keyboardHeightPercentage
            }

            Timber.d("keyboard: $keyboardHeight + composer: $composerHeight + bottomAd: $adHeight = $openHeight")
            // The container keeps its full open height even while collapsed, so expanding only
            // moves the sheet and does not remeasure it.
            binding.chatBottomLayout.chatBottomContainer.layoutParams.height = openHeight
            binding.chatBottomLayout.chatBottomContainer.requestLayout()

            // adjust viewpager height to match keyboard height
            binding.chatBottomLayout.chatViewpager.layoutParams.height = keyboardHeight
            binding.chatBottomLayout.chatViewpager.requestLayout()

            if (vm.chatTypeLiveData.value == ChatViewModel2.ChatType.OLD) {
                // Bottom padding equal to the peek height keeps the last message above the
                // composer and ad while collapsed.
                binding.chatOldLayout.chatMessagesRecyclerView.setPadding(0,0,0, peekHeight)
            } else {
                binding.chatOldLayout.chatMessagesRecyclerView.setPadding(0,0,0, peekHeight)
            }

            // Published to the view model as the list height minus the open height; for example,
            // 1800 − 1163 = 637. It can be negative when the list is shorter than the open sheet.
            val visibleSpaceHeight = binding.chatOldLayout.chatMessagesRecyclerView.height - openHeight
            vm.visibleSpaceOfMessagesView.value = visibleSpaceHeight
            Timber.i("Chat messages recyclerView visible space: $visibleSpaceHeight")

            Timber.d("end *************************************************************************")

            return
        }

        if (isKeyboardOpen || isAttachmentsOpen) {
            Timber.d("Updating for expanded layout")
            binding.chatBottomLayout.chatComposer.visibility = View.VISIBLE
            binding.chatBottomLayout.chatViewpager.visibility = View.VISIBLE
            binding.chatBottomLayout.chatBottomTabs.visibility = View.VISIBLE

            var composerHeight = binding.chatBottomLayout.chatComposer.height
            var adHeight = binding.chatBottomLayout.chatBottomAdContainer.height
            // Same height sums as the collapsed branch; only the message list padding below
            // differs.
            val peekHeight = composerHeight + adHeight
            val openHeight = keyboardHeight + composerHeight + adHeight
            Timber.d("composer: $composerHeight + bottomAd: $adHeight = peekHeight: $peekHeight")

            val layoutParams =
                CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            layoutParams.bottomMargin = 0
            layoutParams.topMargin = binding.chatAppBarLayout.height
            binding.chatBodyContainer.layoutParams = layoutParams
            binding.chatBodyContainer.requestLayout()

            bottomSheetBehavior.setPeekHeight(peekHeight, true)

            if (keyboardHeight == 0) {
                // Same fallback as above; the stored value makes this a one-time seed.
                val screenHeightPixels = vm.getApplication<Application>().resources.displayMetrics.heightPixels
                val keyboardHeightPercentage = (screenHeightPixels * .4465317919).roundToInt()
                Timber.d("screen height: $screenHeightPixels * .4465317919 = $keyboardHeightPercentage")
                keyboardHeight = keyboardHeightPercentage
            }

            Timber.d("keyboard: $keyboardHeight + composer: $composerHeight + bottomAd: $adHeight = $openHeight")
            binding.chatBottomLayout.chatBottomContainer.layoutParams.height = openHeight
            binding.chatBottomLayout.chatBottomContainer.requestLayout()

            // adjust viewpager height to match keyboard height
            binding.chatBottomLayout.chatViewpager.layoutParams.height = keyboardHeight
            binding.chatBottomLayout.chatViewpager.requestLayout()

            if (vm.chatTypeLiveData.value == ChatViewModel2.ChatType.OLD) {
                // When expanded, only OLD chats pad the message list by the full open height, such
                // as 1163, so the last message stays visible above the raised sheet.
                binding.chatOldLayout.chatMessagesRecyclerView.setPadding(0,0,0, openHeight)
            }

            val visibleSpaceHeight = binding.chatOldLayout.chatMessagesRecyclerView.height - openHeight
            // Recomputed on every expanded relayout so the view model sees the space left after
            // composer or keyboard height changes.
            vm.visibleSpaceOfMessagesView.value = visibleSpaceHeight
            Timber.i("Chat messages recyclerView visible space: $visibleSpaceHeight")

            Timber.d("end *************************************************************************")

            return
        }
    }

    /**
     * Open keyboard, if the user is not viewing keyboard {true}
     */
    private fun openKeyboard(): Boolean {

        // Returns true only when it asked the store to show the keyboard; false means the store
        // already reported it open.
        if (!isKeyboardOpen()) {
            KeyboardManager.INSTANCE.toggleSoftInput(vm.getApplication<Application>())
            return true
        }

        Timber.w("Keyboard open requested, but in open state already")

        return false
    }

    /**
     * Hide the keyboard
     */
    private fun closeKeyboard(): Boolean {

        if (binding.root.windowToken != null) {
            // With a window token, the store's hide result is returned to the caller.
            return (vm.getApplication<Application>().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(binding.root.windowToken, 0)
        }

        KeyboardManager.INSTANCE.toggleSoftInput(vm.getApplication<Application>())
        return true
    }

    /**
     * Check if the attachments viewpager is open
     */
    fun isAttachmentsOpen(): Boolean {
        // Any state other than COLLAPSED counts as open, including dragging, settling and
        // expanded. The result is therefore still true while a collapse is animating.
        val currentStatus = bottomSheetBehavior.state
        Timber.d("isAttachmentsOpen - state: $currentStatus")
        return currentStatus != BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Check if the keyboard is open
     */
    fun isKeyboardOpen(): Boolean {
        // Reads the keyboard store's state rather than keyboardHeight, so a remembered height does
        // not make the keyboard count as open.
        return KeyboardManager.INSTANCE.currentState == KeyboardManager.KeyboardState.OPEN
    }

    /**
     * Check if the bottom sheet is open
     */
    fun isOpen(): Boolean {
        // True while either the keyboard is up or the sheet is not collapsed.
        return isKeyboardOpen() || isAttachmentsOpen()
    }

    /**
     * Runs only between the register in onResume and the unregister in onPause. It handles only
     * SHOW_BOTTOM_SEARCH and HIDE_BOTTOM_SEARCH, which the controller LiveData observer never
     * handles.
     */
    @Subscribe
    fun onChatBottomSheetEvent(chatBottomSheetEvent: ChatBottomSheetEvent) {
        Timber.d("received event from : ${chatBottomSheetEvent.tag}")

        when (chatBottomSheetEvent.request) {
            SHOW_BOTTOM_SEARCH -> {

                // The composer animates first, then the search view is configured, with voice
                // search, the gif hint and both listeners attached on each SHOW request.
                ThumbnailAnimator.animateIn(binding.chatBottomLayout.chatComposer, 100L, true)
                binding.chatBottomLayout.chatBottomSearchView.showSearch(true)
                binding.chatBottomLayout.chatBottomSearchView.setVoiceSearch(true)
                binding.chatBottomLayout.chatBottomSearchView.setHint(vm.getApplication<Application>().getString(R.string.search_gif_hint))

                binding.chatBottomLayout.chatBottomSearchView.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
                    override fun onQueryTextChange(newText: String?): Boolean {
                        return false
                    }

                    override fun onQueryTextSubmit(query: String?): Boolean {

                        // Blank or repeated queries return false so no search event is posted. A
                        // new query is stored, posted in a GiphyQueryEvent with this presenter's
                        // tag, and followed by CLOSE_KEYBOARD so the results in the sheet are
                        // visible.
                        if (query.isNullOrBlank()) {
                            return false
                        }

                        if (giphyQuery == query) {
                            return false
                        }

                        giphyQuery = query

                        // notify the giphy search of the new query
                        TextMe.bus.post(GiphyQueryEvent(query, TAG))

                        // close the keyboard to view results
                        vm.bottomSheetControllerLiveData.setValue(CLOSE_KEYBOARD)

                        return true
                    }

                })

                binding.chatBottomLayout.chatBottomSearchView.setOnSearchViewListener(object : MaterialSearchView.SearchViewListener {

                    override fun onSearchViewClosed() {
                        // On close the composer slides back in and a GiphyQueryEvent with a null
                        // query is posted so listeners can reset. The ad container shows again.
                        ThumbnailAnimator.animateRes(binding.chatBottomLayout.chatComposer, com.renrofen.freetone.R.anim.slide_in_bottom, 0L)
                        TextMe.bus.post(GiphyQueryEvent(null, TAG))
                        binding.chatBottomLayout.chatBottomAdContainer.visibility = View.VISIBLE
                    }

                    override fun onSearchViewShown() {
                        // The ad is hidden while searching and the layout is recomputed as
                        // attachments open without keyboard.
                        binding.chatBottomLayout.chatBottomAdContainer.visibility = View.GONE
                        updateLayout(isKeyboardOpen = false, isAttachmentsOpen = true)
                    }

                })

                // Only dark mode restyles the search view's back icon, text, background and close
                // icon; otherwise its default look is kept.
                if (vm.isDarkModeEnabled()) {
                    binding.chatBottomLayout.chatBottomSearchView.setBackIcon(
                        ResourcesCompat.getDrawable(
                            vm.getApplication<Application>().resources,
                            com.renrofen.freetone.R.drawable.ic_arrow_back_grey_700_24dp,
                            vm.getApplication<Application>().theme
                        )
                    )
                    binding.chatBottomLayout.chatBottomSearchView.setTextColor(
                        ResourcesCompat.getColor(
                            vm.getApplication<Application>().resources,
                            R.color.inboxReadColor,
                            vm.getApplication<Application>().theme
                        )
                    )
                    binding.chatBottomLayout.chatBottomSearchView.setBackgroundColor(
                        ResourcesCompat.getColor(
                            vm.getApplication<Application>().resources,
                            R.color.colorBackground,
                            vm.getApplication<Application>().theme
                        )
                    )
                    binding.chatBottomLayout.chatBottomSearchView.setCloseIcon(
                        ResourcesCompat.getDrawable(
                            vm.getApplication<Application>().resources,
                            R.drawable.ic_chat_search_close_dark_mode,
                            vm.getApplication<Application>().theme
                        )
                    )
                }

            }

            HIDE_BOTTOM_SEARCH -> {
                // The search view's close path leads to onSearchViewClosed above when the listener
                // from SHOW_BOTTOM_SEARCH is attached.
                binding.chatBottomLayout.chatBottomSearchView.closeSearch()
            }

            else -> {
                Timber.w("Unhandled bottom sheet event: ${chatBottomSheetEvent.request} from ${chatBottomSheetEvent.tag}")
            }
        }
    }

    /**
     * Update the color of view that should adapt to a dark color background
     */
    private fun updateViewColors(isExpanded: Boolean) {
        // Runs only when the root has a background, which initUI always provides. On expansion the
        // tint list is cleared first, then set to grey_500 in dark mode or black_36 otherwise. On
        // collapse, grey_500 is used either way.
        if (isExpanded) {
            if (binding.root.background != null) {
                if (vm.isBackgroundColorDark(0)) {
                    // expanded
                    attachmentIcon.drawable.setTintList(null)
                    if (vm.isDarkModeEnabled()) {
                        attachmentIcon.drawable.setTint(
                            ResourcesCompat.getColor(
                                vm.getApplication<Application>().resources,
                                R.color.grey_500,
                                vm.getApplication<Application>().theme
                            )
                        )
                    } else {
                        attachmentIcon.drawable.setTint(
                            ResourcesCompat.getColor(
                                vm.getApplication<Application>().resources,
                                R.color.black_36,
                                vm.getApplication<Application>().theme
                            )
                        )
                    }
                } else {
                    // change icon tint to default color
                    attachmentIcon.drawable.setTintList(null)
                }
            }
        } else {
            if (binding.root.background != null) {
                if (vm.isBackgroundColorDark(0)) {
                    // collapsed
                    if (vm.isDarkModeEnabled()) {
                        attachmentIcon.drawable.setTint(
                            ResourcesCompat.getColor(
                                vm.getApplication<Application>().resources,
                                R.color.grey_500,
                                vm.getApplication<Application>().theme
                            )
                        )
                    } else {
                        attachmentIcon.drawable.setTint(
                            ResourcesCompat.getColor(
                                vm.getApplication<Application>().resources,
                                R.color.grey_500,
                                vm.getApplication<Application>().theme
                            )
                        )
                    }
                } else {
                    // change icon tint to default color
                    attachmentIcon.drawable.setTintList(null)
                }
            }
        }
    }

    /**
     * Show chat preview bitmap
     */
    private fun showPreview(event: AttachmentMediaEvent?) {
        // Preview source by priority: a non-blank gif preview, then a non-blank path, then the
        // bitmap of the module's attachment. A null event shows nothing. A location path is loaded
        // through the image repository, and only SUCCESS updates the preview.
        Timber.d("showPreview - $event")
        event?.let {
            if (!event.giphyPreview.isNullOrBlank()) {
                binding.chatBottomLayout.chatComposer.showPreview(event.giphyPreview)
            }
            else if (!event.path.isNullOrBlank()) {
                if (event.isLocation) {
                    Timber.d("location")
                    vm.attachmentModule.chatAttachment?.attachment?.let {
                        // A new observer is added each time a location preview is requested, and
                        // it is bound to this presenter's lifecycle.
                        vm.imageRepository.getImgLiveData(vm.getApplication<Application>(), it).observe(this) { resource ->
                            if (resource.status == Resource.ResourceStatus.SUCCESS) {
                                Timber.d("location SUCCESS")
                                binding.chatBottomLayout.chatComposer.showPreview(resource.data)
                            } else {
                                Timber.d("location error")
                            }
                        }
                    }
                } else {
                    binding.chatBottomLayout.chatComposer.showPreview(event.path)
                }
            } else {
                vm.attachmentModule.chatAttachment?.attachment?.let {
                    // Used when the event has neither a gif preview nor a path, so the attachment
                    // itself must already be held by the attachment module.
                    vm.getBitmap(it).observe(this) { bitmap ->
                        binding.chatBottomLayout.chatComposer.showPreview(bitmap = bitmap)
                    }
                }
            }
        }
    }

    /**
     * Show error messages in snackbar if visible
     */
    private fun showSnackbarError(text: String?) {
        Timber.d("showSnackbarError: $text")

        // Null or blank text shows nothing; otherwise the snackbar lasts 3000 ms and its dismiss
        // action does nothing beyond closing it.
        if (!text.isNullOrBlank()) {
            Snackbar.make(binding.chatRootContainer, text, 3000)
                .setAnimationMode(0)
                .setAnchorView(binding.chatBottomLayout.chatBottomAdContainer)
                .setAction(R.string.dismiss) { }
                .show()
        }
    }

    @Subscribe
    fun resendMessage(event: ResendMessageEvent) {
        // Uses the shared sendMessageObserver, so a resend gets the same success cleanup and error
        // handling as a first send.
        vm.resendMessage(event).observe(this, sendMessageObserver)
    }

    override val lifecycle: Lifecycle
        get() {
        // Returning the registry makes this presenter the owner for all its own LiveData
        // observers, independent of the host's lifecycle object.
        return lifecycleRegistry
    }

    override fun onCreate(owner: LifecycleOwner) {
        Timber.d("onCreate")

        // The registry must reach CREATED before initUI and initObservers call observe(this), and
        // initUI must run first so the views exist before observers touch them.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        initUI()
        initObservers()
    }
    override fun onStart(owner: LifecycleOwner) {
        // ON_START is not forwarded to the registry, so observers stay inactive until onResume.
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        Timber.d("onStop")

        // Moving to CREATED makes every LiveData observer bound here inactive until the next
        // resume.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Timber.d("onDestroy")

        // At DESTROYED, LiveData removes every observer bound to this registry.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    override fun onResume(owner: LifecycleOwner) {
        Timber.d("onResume")

        // Moving to RESUMED activates the observers before restoreMessage adds its draft observer.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)

        // Registers the @Subscribe handlers, onChatBottomSheetEvent and resendMessage, for the
        // resumed period only.
        TextMe.bus.register(this)
        restoreMessage()
    }

    override fun onPause(owner: LifecycleOwner) {
        Timber.d("onPause")

        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)

        // Unregistering before saveMessage means no search or resend events arrive while the draft
        // is being stored.
        TextMe.bus.unregister(this)
        saveMessage()
    }

    /**
     * Broadcast event to update the request for the chat bottom sheet actions.
     * @param tag: The event is related to the event for, or caused by this tag component.
     * @param request: The request to be processed.
     */
    class ChatBottomSheetEvent(val tag: String, val request: ChatBottomSheetRequest)

    /**
     * Requests travel in two ways: through vm.bottomSheetControllerLiveData for all values except
     * the bottom search pair, and inside ChatBottomSheetEvent for SHOW_BOTTOM_SEARCH and
     * HIDE_BOTTOM_SEARCH. A value sent the wrong way only logs.
     */
    enum class ChatBottomSheetRequest {
        OPEN_KEYBOARD, OPEN_ATTACHMENTS, OPEN_COMPOSER,
        CLOSE_COMPOSER, CLOSE_KEYBOARD, CLOSE_ATTACHMENTS,
        HIDE_VISIBILITY, SHOW_VISIBILITY, SHOW_TOP_SEARCH,
        HIDE_TOP_SEARCH, SHOW_BOTTOM_SEARCH, HIDE_BOTTOM_SEARCH,
        REFRESH_UI,
    }

}
