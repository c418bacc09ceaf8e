/*
 * Places ads inside a chat screen. The presenter observes a host lifecycle and is also its own
 * LifecycleOwner, so the LiveData observers it registers with itself follow the states it mirrors.
 * onCreate must run first, because it creates the bottom ad controller and registers every
 * observer. Keyboard state, chat type and bottom-sheet requests from the view model decide which
 * bottom ad type to ask the controller for. The controller's chatBottomAdState is then rendered
 * into either the bottom ad container or the attachments container, and the branch depends on the
 * ad type and on how many children the ad container already holds. Several branches write
 * bottomSheetControllerLiveData, which this presenter also observes, so those writes come back
 * into its own request handler.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.ads

import android.app.Application
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer

import com.renrofen.core.ui.animation.ThumbnailAnimator
import com.renrofen.push.R
import com.renrofen.textme3.databinding.FragmentChat2Binding
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import com.renrofen.textme3.ui.activity.main.chat2.component.bottom.ChatBottomSheetPresenter

import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager

import timber.log.Timber

class ChatAdPresenter(val binding: FragmentChat2Binding,
                      val vm: ChatViewModel2) : LifecycleOwner, DefaultLifecycleObserver {

    companion object {
        const val TAG = "ChatAdPresenter"
    }

    /**
     * The state here is set directly or through events in the host callbacks. LiveData observers
     * bound to this owner only receive values once it reaches STARTED, which happens in onResume,
     * and they stop after onStop lowers it to CREATED.
     */
    private var lifecycleRegistry: LifecycleRegistry
    /**
     * Stays null until onCreate, so every `?.` call on it before then does nothing and
     * getBottomAdState returns null.
     */
    private var chatBottomAdController2: ChatBottomAdController2? = null

    /**
     * Only MEDIUM_RECT_MODE is written to vm.adsMode in this class, when a medium-rect ad is
     * placed; DISABLED is never assigned here.
     */
    enum class ChatAdsMode {
        DISABLED,
        MEDIUM_RECT_MODE
    }

    init {
        Timber.d("init")
        lifecycleRegistry = LifecycleRegistry(this)
        // Observers added while the state is INITIALIZED stay inactive until the host callbacks
        // raise it.
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
    }

    // region Private Methods

    private fun hideBottomAd() {
        Timber.i("hideBottomAd")
        // GONE rather than INVISIBLE, so the container takes no space; REFRESH_UI then lets the
        // bottom sheet recompute its layout.
        binding.chatBottomLayout.chatBottomAdContainer.visibility = View.GONE
        vm.bottomSheetControllerLiveData.value = ChatBottomSheetPresenter.ChatBottomSheetRequest.REFRESH_UI
    }

    private fun hideTopAd() {
        Timber.i("hideTopAd")
        binding.chatOldLayout.chatTopAdContainer.visibility = View.GONE
    }

    private fun initBottomAdController() {
        // Keeps an existing controller, so a second onCreate reuses it and its state instead of
        // creating another one.
        if (chatBottomAdController2 == null) {
            chatBottomAdController2 = ChatBottomAdController2(vm)
        }

        // When the keyboard opens, NEW chats get a medium-rect ad and every other chat type gets a
        // banner; CLOSED and other states are only logged.
        vm.keyboardStateLiveData.observe(this) { it ->
            Timber.d("ads reactive state change: $it")
            when (it) {
                KeyboardManager.KeyboardState.CLOSED -> {
                    Timber.d("keyboard closed")
                }
                KeyboardManager.KeyboardState.OPEN -> {
                    Timber.d("keyboard opened")
                    when (vm.chatTypeLiveData.value) {
                        ChatViewModel2.ChatType.NEW -> {
                            chatBottomAdController2?.showBottomAd(ChatBottomAdController2.BottomAdType.AD_MEDIUM_RECT)
                        }
                        else -> {
                            chatBottomAdController2?.showBottomAd(ChatBottomAdController2.BottomAdType.AD_BANNER)
                        }
                    }
                }
                else -> {
                    Timber.d("keyboard unknown")
                }
            }
        }

        // Attached only when the controller exists; the controller is created just above, so this
        // observer is always registered.
        chatBottomAdController2?.chatBottomAdState?.observe(this) { state ->
            Timber.d("state: ${state.adType}")
            // The ad view's adapter follows this chat's lifecycle, so its retries end when the chat closes
            (state.adView as? LifecycleObserver)?.let { lifecycle.addObserver(it) }
            when (state.adType) {
                ChatBottomAdController2.BottomAdType.AD_KEYBOARD -> {
                    // Inactive states are ignored for every type, and the views already on screen
                    // stay as they are.
                    if (state.isActive) {
                        Timber.w("childCount: ${binding.chatBottomLayout.chatBottomAdContainer.childCount}")
                        val adView = state.adView
                        if (adView != null) {
                            // The ad container's child count picks the path: with no child the ad
                            // goes straight into it; with one child, the new ad moves into the
                            // attachments container with an expand animation; with more than one,
                            // the container is only cleared.
                            when (binding.chatBottomLayout.chatBottomAdContainer.childCount) {
                                0 -> {
                                    binding.chatBottomLayout.chatBottomAdContainer.visibility = View.VISIBLE
                                    binding.chatBottomLayout.chatBottomAdContainer.addView(adView)
                                    vm.bottomSheetControllerLiveData.value = ChatBottomSheetPresenter.ChatBottomSheetRequest.REFRESH_UI
                                }
                                1 -> {
                                    // Keep the container at the height of its current child before removing it
                                    val actualHeight = binding.chatBottomLayout.chatBottomAdContainer.getChildAt(0).height
                                    // Kept so the height can be restored after 500 ms, the same
                                    // length as the expand animation. For example, with a
                                    // WRAP_CONTENT height and a 250 px child, the container is
                                    // pinned at 250 px and returns to WRAP_CONTENT later.
                                    val originalHeight = binding.chatBottomLayout.chatBottomAdContainer.layoutParams.height
                                    binding.chatBottomLayout.chatBottomAdContainer.layoutParams.height = actualHeight
                                    binding.chatBottomLayout.chatBottomAdContainer.requestLayout()

                                    binding.chatBottomLayout.chatBottomAdContainer.removeViewAt(0)
                                    // The ad is hidden before it is added, so
                                    // ThumbnailAnimator.expand starts from a view that is not
                                    // shown; the MATCH_PARENT params replace any params the view
                                    // had before.
                                    adView.visibility = View.GONE
                                    adView.layoutParams = FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT)
                                    // The colour is resolved with the application's resources and
                                    // theme, not with an activity theme.
                                    adView.setBackgroundColor(
                                        ResourcesCompat.getColor(vm.getApplication<Application>().resources,
                                            R.color.non_native_bg,
                                            vm.getApplication<Application>().theme
                                        )
                                    )
                                    binding.chatBottomLayout.chatBottomAttachmentsContainer.addView(adView)
                                    ThumbnailAnimator.expand(view = adView, animDuration = 500)
                                    binding.chatBottomLayout.chatBottomAdContainer.postDelayed({
                                        binding.chatBottomLayout.chatBottomAdContainer.layoutParams.height = originalHeight
                                        binding.chatBottomLayout.chatBottomAdContainer.requestLayout()
                                    }, 500)

                                    // CLOSE_KEYBOARD also reaches this presenter's request
                                    // observer, which takes no action for it.
                                    vm.bottomSheetControllerLiveData.value = ChatBottomSheetPresenter.ChatBottomSheetRequest.CLOSE_KEYBOARD
                                }
                                else -> {
                                    // More than one child: the container is emptied and the new ad
                                    // is not added.
                                    binding.chatBottomLayout.chatBottomAdContainer.removeAllViews()
                                }
                            }
                        }
                    }
                }
                ChatBottomAdController2.BottomAdType.AD_BANNER -> {
                    if (state.isActive) {
                        // A banner always replaces whatever the ad container holds.
                        if (binding.chatBottomLayout.chatBottomAdContainer.childCount > 0) {
                            binding.chatBottomLayout.chatBottomAdContainer.removeAllViews()
                        }
                        Timber.w("childCount: ${binding.chatBottomLayout.chatBottomAdContainer.childCount}")
                        // When the attachments container holds exactly three children, the one at
                        // index 2 is removed, which can be a view that the other branches appended
                        // there; with any other count nothing is removed.
                        if (binding.chatBottomLayout.chatBottomAttachmentsContainer.childCount == 3) {
                            binding.chatBottomLayout.chatBottomAttachmentsContainer.removeViewAt(2)
                        }
                        val adView = state.adView
                        if (adView != null) {
                            binding.chatBottomLayout.chatBottomAdContainer.visibility = View.VISIBLE
                            binding.chatBottomLayout.chatBottomAdContainer.addView(adView)
                            // invalidate and requestLayout make the newly added banner measure and
                            // draw in the same frame cycle.
                            binding.chatBottomLayout.chatBottomAdContainer.invalidate()
                            binding.chatBottomLayout.chatBottomAdContainer.requestLayout()
                            vm.bottomSheetControllerLiveData.value = ChatBottomSheetPresenter.ChatBottomSheetRequest.REFRESH_UI
                        }
                    }
                }
                ChatBottomAdController2.BottomAdType.AD_MEDIUM_RECT -> {
                    if (state.isActive) {
                        val adView = state.adView
                        if (adView != null) {
                            when (binding.chatBottomLayout.chatBottomAdContainer.childCount) {
                                0 -> {
                                    // The mode is set before OPEN_COMPOSER is sent. That request
                                    // reaches this presenter's own observer, which asks the
                                    // controller for AD_MEDIUM_RECT again.
                                    vm.adsMode.value = ChatAdsMode.MEDIUM_RECT_MODE
                                    vm.bottomSheetControllerLiveData.value = ChatBottomSheetPresenter.ChatBottomSheetRequest.OPEN_COMPOSER
                                    adView.visibility = View.GONE
                                    adView.layoutParams = FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT)
                                    adView.setBackgroundColor(
                                        ResourcesCompat.getColor(vm.getApplication<Application>().resources,
                                            R.color.non_native_bg,
                                            vm.getApplication<Application>().theme
                                        )
                                    )
                                    // Medium-rect ads go into the attachments container, not into
                                    // the ad container that banners use.
                                    binding.chatBottomLayout.chatBottomAttachmentsContainer.addView(adView)
                                    ThumbnailAnimator.expand(view = adView, animDuration = 500)
                                }
                                1 -> {
                                    vm.adsMode.value = ChatAdsMode.MEDIUM_RECT_MODE
                                    binding.chatBottomLayout.chatBottomAdContainer.removeAllViews()
                                    // post defers the composer request and the insertion until
                                    // after the removeAllViews call above, on a later pass of the
                                    // main thread's message loop.
                                    binding.chatBottomLayout.chatBottomAdContainer.post {
                                        vm.bottomSheetControllerLiveData.value = ChatBottomSheetPresenter.ChatBottomSheetRequest.OPEN_COMPOSER
                                        adView.visibility = View.GONE
                                        adView.layoutParams = FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.MATCH_PARENT,
                                            FrameLayout.LayoutParams.MATCH_PARENT)
                                        adView.setBackgroundColor(
                                            ResourcesCompat.getColor(vm.getApplication<Application>().resources,
                                                R.color.non_native_bg,
                                                vm.getApplication<Application>().theme
                                            )
                                        )
                                        binding.chatBottomLayout.chatBottomAttachmentsContainer.addView(adView)
                                        ThumbnailAnimator.expand(view = adView, animDuration = 500)
                                    }
                                }
                                else -> {
                                    Timber.e("removing all views")
                                    // More than one child: the container is only emptied and the
                                    // ad is not placed.
                                    binding.chatBottomLayout.chatBottomAdContainer.removeAllViews()
                                }
                            }
                        }
                    }
                }
                else -> {
                    Timber.d("Unhandled or unknown ad type: ${state.adType}")
                }
            }
        }
    }

    /**
     * Runs after initBottomAdController, so the controller calls in these observers reach a real
     * instance.
     */
    private fun initObservers() {
        // Only a true value shows the keyboard ad; false is ignored.
        vm.isMessageSentLiveData.observe(this) { isSent ->
            if (isSent) {
                showAdsAfterSentMessage()
            }
        }

        // Native ad requests are observed but not acted upon, by an object of this presenter's own (a lambda
        // that captures nothing is one instance, which the shared view model refuses from a second chat's presenter)
        vm.isNativeAdRequestedLiveData.observe(this, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {}
        })

        // NEW and OLD chats request a medium-rect bottom ad, and OLD also sets up the top ads;
        // COMPOSE and any other value, including null, hide the top ad.
        vm.chatTypeLiveData.observe(this) { chatType ->
            when (chatType) {
                ChatViewModel2.ChatType.NEW -> {
                    chatBottomAdController2?.showBottomAd(ChatBottomAdController2.BottomAdType.AD_MEDIUM_RECT)
                }
                ChatViewModel2.ChatType.COMPOSE -> {
                    hideTopAd()
                }
                ChatViewModel2.ChatType.OLD -> {
                    initTopNonNativeAd()
                    initTopNativeAd()
                    chatBottomAdController2?.showBottomAd(ChatBottomAdController2.BottomAdType.AD_MEDIUM_RECT)
                }
                else -> {
                    hideTopAd()
                }
            }
        }

        // Requests to open the keyboard or attachments choose between medium rect and banner with
        // the same rule as the keyboard observer; the top-search requests toggle the top ad.
        vm.bottomSheetControllerLiveData.observe(this) { request ->
            Timber.d("ads proactive state change: $request")
            when (request) {
                ChatBottomSheetPresenter.ChatBottomSheetRequest.OPEN_KEYBOARD,
                ChatBottomSheetPresenter.ChatBottomSheetRequest.OPEN_ATTACHMENTS -> {
                    when (vm.chatTypeLiveData.value) {
                        ChatViewModel2.ChatType.NEW -> {
                            chatBottomAdController2?.showBottomAd(ChatBottomAdController2.BottomAdType.AD_MEDIUM_RECT)
                        }
                        else -> {
                            chatBottomAdController2?.showBottomAd(ChatBottomAdController2.BottomAdType.AD_BANNER)
                        }
                    }

                }
                ChatBottomSheetPresenter.ChatBottomSheetRequest.CLOSE_KEYBOARD -> {
                    // Nothing to do when the keyboard closes
                }
                ChatBottomSheetPresenter.ChatBottomSheetRequest.CLOSE_ATTACHMENTS,
                ChatBottomSheetPresenter.ChatBottomSheetRequest.OPEN_COMPOSER,
                ChatBottomSheetPresenter.ChatBottomSheetRequest.CLOSE_COMPOSER -> {
                    // These three requests ask for a medium-rect ad whatever the chat type is.
                    chatBottomAdController2?.showBottomAd(ChatBottomAdController2.BottomAdType.AD_MEDIUM_RECT)
                }
                ChatBottomSheetPresenter.ChatBottomSheetRequest.SHOW_TOP_SEARCH -> {
                    hideTopAd()
                }
                ChatBottomSheetPresenter.ChatBottomSheetRequest.HIDE_TOP_SEARCH -> {
                    showTopAd()
                }
                else -> {
                    Timber.i("unhandled bottom sheet request: $request")
                }
            }
        }

        // Only values from 1 to 350 hide the top ad: 200 hides it, while 0, negatives and 351 fall
        // through to the else branch, which shows the ad unless search is open.
        vm.visibleSpaceOfMessagesView.observe(this) { visibleSpace ->
            when (visibleSpace) {
                in 1..350 -> {
                    Timber.w("Not enough visible space: $visibleSpace")
                    hideTopAd()
                }
                else -> {
                    if (!binding.chatSearch.isSearchOpen()) {
                        showTopAd()
                    }
                }
            }
        }
    }

    /**
     * When ads are disabled, the chat action is switched to the invite call-to-action; otherwise
     * this method only logs.
     */
    private fun initTopNativeAd() {
        Timber.d("Loading top native ad")
        if (!vm.isAdsEnabled()) {
            vm.showChatAction.value = ChatViewModel2.ChatAction.INVITE_CTA
        }
    }

    private fun initTopNonNativeAd() {
        Timber.i("initTopNonNativeAd")
        vm.isAdsEnabled()
    }

    private fun showBottomAd() {
        Timber.i("showBottomAd")
        // Mirror of hideBottomAd: it makes the container visible and asks the bottom sheet to
        // refresh its layout.
        binding.chatBottomLayout.chatBottomAdContainer.visibility = View.VISIBLE
        vm.bottomSheetControllerLiveData.value = ChatBottomSheetPresenter.ChatBottomSheetRequest.REFRESH_UI
    }

    private fun showTopAd() {
        Timber.i("showTopAd")
        binding.chatOldLayout.chatTopAdContainer.visibility = View.VISIBLE

    }

    // endregion

    // region DefaultLifecycleObserver methods

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Timber.i("onCreate")
        // The state is raised before the controller and observers are set up; the observers stay
        // inactive until onResume.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        initBottomAdController()
        initObservers()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Timber.i("onDestroy")
        // DESTROYED makes LiveData drop every observer bound to this owner, and ad views added as
        // lifecycle observers receive onDestroy.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Timber.i("onPause")
        // ON_PAUSE lowers the registry from RESUMED to STARTED, so LiveData observers stay active.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Timber.i("onResume")
        // Jumping from CREATED to RESUMED passes through STARTED, which activates the observers
        // and delivers the latest LiveData values before the controller preloads its post-send
        // ads.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        chatBottomAdController2?.preloadPostSendAds()
    }

    override fun onStart(owner: LifecycleOwner) {
        // The registry state is not changed here; STARTED is reached only through onResume.
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Timber.i("onStop")
        // ON_STOP lowers the state to CREATED, which stops LiveData delivery until the next
        // onResume.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    // endregion

    private fun showAdsAfterSentMessage() {
        // Sending a message asks for the keyboard ad type, which the state observer handles by the
        // ad container's child count.
        chatBottomAdController2?.showBottomAd(ChatBottomAdController2.BottomAdType.AD_KEYBOARD)
    }

    fun getBottomAdState(): ChatBottomAdController2.ChatBottomAdState? {
        // Null until onCreate has created the controller.
        return chatBottomAdController2?.state
    }

    // region LifecycleOwner methods

    override val lifecycle: Lifecycle
        get() {
        // The same registry that drives the LiveData observers; ad views registered in the state
        // observer are attached to it as well.
        return lifecycleRegistry
    }

    // endregion
}
