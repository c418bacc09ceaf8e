package com.renrofen.textme3.chat.view

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.sdk.util.support.display.DisplayUtil
import com.renrofen.textme3.R
import com.renrofen.textme3.adapter.ViewTypeCounter
import com.renrofen.textme3.api.call.request.CallRequestBuilder
import com.renrofen.textme3.chat.viewmodel.ChatViewModel
import com.renrofen.textme3.database.gen.Attachment
import com.renrofen.textme3.databinding.FragmentChatBinding
import com.renrofen.textme3.event.AttachImageEvent
import com.renrofen.textme3.event.AttachVideoEvent
import com.renrofen.textme3.event.AttachmentEvent
import com.renrofen.textme3.launch.AppLaunch
import com.renrofen.textme3.listener.ChatEventListener
import com.renrofen.textme3.widget.SlidingUpPanelLayout
import javax.inject.Inject

class ChatFragment : BaseFragment2(), ChatEventListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var binding: FragmentChatBinding
    lateinit var viewmodel: ChatViewModel
    private var lastPanelState: SlidingUpPanelLayout.PanelState? = null
    private var inviteShown = false
    private var keyboardOpen = false
    private var wasKeyboardOpen = false

    private var callMenuItem: MenuItem? = null
    private var clearMenuItem: MenuItem? = null
    private var attachMenuItem: MenuItem? = null
    private var actionMenuItem: MenuItem? = null
    private var infoMenuItem: MenuItem? = null
    private var exportMenuItem: MenuItem? = null

    private var pagerAdapter: ViewTypeCounter? = null

    private var request: ChatFragmentRequest? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, args: Bundle?): View? {
        setHasOptionsMenu(true)

        // With no saved state the request comes from the arguments set in newInstance; after
        // recreation it comes from the saved bundle, which is also the only place the earlier
        // keyboard state is read from.
        if (args == null) {
            request = arguments?.getParcelable(ChatFragment.requestKey)
        } else {
            request = args.getParcelable(ChatFragment.requestKey)
            wasKeyboardOpen = args.getBoolean(ChatFragment.requestBundleWasKeyboardOpen, false)
        }

        (activity as FragmentActivity?)?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        keyboardOpen = false

        // Inflate the view with databinding
        binding = FragmentChatBinding.inflate(layoutInflater)

        viewmodel = ViewModelProviders.of(this, viewModelFactory).get(ChatViewModel::class.java) as ChatViewModel
        // A view model kept across recreation may hold another mode; resetting to 0 lets
        // onCreateOptionsMenu apply the requested mode later.
        if (request?.mode != viewmodel.mode.value) {
            viewmodel.changeMode(0)
        }
        viewmodel.mode.observe(this, Observer<Int> {
            this.onViewModelReady(it)
        })

        binding.setViewmodel(viewmodel)

        if (request?.attachment != null) {
            viewmodel.attach(request?.attachment)
            updateAttachmentView(null as AttachmentEvent?)
        }

        // Throws if the request is missing or has null recipients; an empty list adds none.
        if (request?.recipients!!.size > 0) {
            viewmodel.addRecipients(request?.recipients!!)
        }

        binding.toggleKeyboard.tag = R.drawable.ic_dialpad_white_24dp
        setupToolbar()

        binding.messageList.setHasFixedSize(true)

        binding.fastScroller.setRecyclerView(binding.messageList)
        binding.fastScroller.setSectionIndicator(binding.sectionIndicator)
        binding.messageList.addOnScrollListener(binding.fastScroller.onScrollListener)
        binding.messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // While the list settles with the group overlay shown, the panel and tab offsets
                // are refreshed.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (binding?.groupOverlay?.visibility == View.VISIBLE) {
                        updateSlidingPanel()
                    }
                }
            }
        })

        if (request?.mode == 1 || request?.mode == 3) {
            binding.groupRecipientView.visibility = View.VISIBLE
            loadAd2()

            AppLaunch.syncContacts().a({ }, { })
        }

        // Throws if the request or its readOnly value is null.
        if (request?.readOnly!!) {
            binding.composerSelectorSmartphone.mMessageEditText.isEnabled = false
        }

        binding.composerSelectorSmartphone.findViewById<ImageButton>(R.id.buttonOpenCloseAttachments).tag = R.drawable.ic_attach_file_grey_700_24dp
        binding.composerSelectorSmartphone.findViewById<ImageButton>(R.id.buttonOpenCloseAttachments).setOnClickListener(AttachmentButtonClickListener(binding, this@ChatFragment))
        binding.composerSelectorSmartphone.findViewById<ImageButton>(R.id.attachment_remove).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                viewmodel.attach(null as Attachment?)
                refreshComposer(true)
            }
        })
        binding.composerSelectorSmartphone.findViewById<ImageButton>(R.id.buttonSend).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                viewmodel.selectType(CallRequestBuilder.CallRequestType.TEXT)
                sendMessage()
            }

        })
        binding.composerSelectorSmartphone.mMessageEditText.onFocusChangeListener = KeyboardFocusChangeListener(binding, this@ChatFragment)
        // Posted so media is attached after the list's first layout rather than while the view is
        // still being built.
        binding.messageList.post {
            if (request?.videoUri != null || request?.imageUri != null || request?.audioUri != null) {
                attachRequestMedia()
            }
        }

        binding.slidingUpPanelLayout.addPanelSlideListener(SlidingPanelListener(binding, this@ChatFragment))
        observeKeyboard()

        return binding.root
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
    }

    private fun attachRequestMedia() {
        // An attachment already present wins over request media, so nothing is replaced.
        if (hasAttachment())
            return
        if (request?.videoUri != null) {
            val event = AttachVideoEvent(false).withUri(Uri.parse(request?.videoUri))
            onMediaAttached(event)
        }
        if (request?.imageUri != null) {
            val event = AttachImageEvent(false).withUri(Uri.parse(request?.imageUri))
            onMediaAttached(event)
        }
        // Audio is wrapped in a video attach event, the same as video.
        if (request?.audioUri != null) {
            val event = AttachVideoEvent(false).withUri(Uri.parse(request?.audioUri))
            onMediaAttached(event)
        }

        // Clear
        request?.clearMedia()
    }

    private fun findPageFragment(i: Int): Fragment? {
        var fragment: Fragment? = null

        // Returns the adapter's cached page first, then falls back to searching child fragments by
        // page index and caches any match in the adapter.
        var adapterFragment = pagerAdapter?.fragments?.get(i)
        if (adapterFragment is Fragment) {
            fragment = adapterFragment
        }

        if (fragment == null) {
            if (isAdded) {
                if (childFragmentManager.fragments.size > 0) {
                    for (adapterFragments in childFragmentManager.fragments) {
                        if (adapterFragments != null) {
                            // Every non-null child fragment is cast to Page, so one that isn't a
                            // page throws.
                            if ((adapterFragments as ViewTypeCounter.Page).pageIndex() == i) {
                                pagerAdapter?.fragments?.set(i, adapterFragments as BaseFragment2)
                                fragment = adapterFragments
                            }
                        }
                    }
                }
            }
        }
        return fragment
    }

    private fun updateSlidingPanel() {
        updateTabLayoutOffsetPlaceholder()
        onHideKeyboardAdEvent(null)
        if (binding.slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
            updateTabLayoutOffset(true)
        }
    }

    private fun updateTabLayoutOffset(anchorOnly: Boolean) {
        if (anchorOnly) {
            if (!areTabsVisible()) {
                if (binding.viewPager.visibility == View.VISIBLE) {
                    if (binding.layoutTabs.tabCount > 0) {
                        // Collapses the 48dp tab row to zero height only when tabs are hidden, the
                        // pager is shown and tabs exist.
                        animateHeight(binding.layoutTabs, DisplayUtil.dpToPx(48), 0)
                    }
                }
            }
        } else {
            if (areTabsVisible()) {
                // Pushes the tab row down 48dp, its full height, when tabs are shown.
                binding.layoutTabs.translationY = DisplayUtil.dpToPx(48).toFloat()
            }
        }
    }

    fun applyPanelState(panelState: SlidingUpPanelLayout.PanelState) {
        // Mid-drag the requested state is ignored and not recorded, so a later call with the same
        // state still applies it.
        if (binding.slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.DRAGGING) {
            // Leave the state alone while the panel is being dragged
        } else {
            // The last applied state is cached, so a repeated state isn't set on the panel again.
            if (lastPanelState != panelState) {
                binding.slidingUpPanelLayout.panelState = panelState
                lastPanelState = panelState
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        // A tall composer puts the menu on the fragment's own toolbar; otherwise it goes into the
        // host menu.
        if (isComposerTall()) {
            inflateToolbarMenu(binding.toolbar, R.menu.menu_conversation_normal)
        } else {
            inflater?.inflate(R.menu.menu_conversation_normal, menu)
        }
        // Menu items are only read from the fragment's toolbar, so when the host menu was used
        // they may stay null.
        if (binding.toolbar?.menu != null) {
            callMenuItem = binding.toolbar?.menu?.findItem(R.id.menu_conversation_call)
            clearMenuItem = binding.toolbar?.menu?.findItem(R.id.menu_conversation_videocall)
            attachMenuItem = binding.toolbar?.menu?.findItem(R.id.menu_conversation_done)
            actionMenuItem = binding.toolbar?.menu?.findItem(R.id.menu_select_all)
            infoMenuItem = binding.toolbar?.menu?.findItem(R.id.menu_unselect_all)
            exportMenuItem = binding.toolbar?.menu?.findItem(R.id.menu_conversation_export)
        }
        // Mode 0 means no mode is applied yet, so the request's mode is set only once; this throws
        // if the request or its mode is null.
        if (viewmodel.mode.value == 0) {
            viewmodel.changeMode(request?.mode!!)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        super.onPrepareOptionsMenu(menu)
        updateMenu()
    }

    companion object {

        private const val requestBundleWasKeyboardOpen = "was_keyboard_open"

        /**
         * Set only inside this class; reading it before it is assigned throws.
         */
        lateinit var requestKey: String
            private set

        lateinit var DismissLookupCtaKeyPrefix: String
            private set

        /**
         * The request goes into the arguments so it survives recreation and is read back in
         * onCreateView.
         */
        fun newInstance(request: ChatFragmentRequest): ChatFragment {
            val fragment = ChatFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(requestKey, request)
                }
            }
            return fragment
        }
    }

}
