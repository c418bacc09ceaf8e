/*
 * Shows a conversation's messages in a reversed RecyclerView and ties the fragment's search view
 * to the message adapter's filter. It also shows a call-back dialog. The class is its own
 * LifecycleOwner: host lifecycle callbacks are passed on to a private LifecycleRegistry, so every
 * LiveData observer registered with `this` follows those events. onCreate does all the setup in a
 * fixed order: adapter first, then bottom-sheet visibility, paged messages, search and debug
 * re-initialisation. Shared state such as the adapter, the filtering flag and the request LiveData
 * lives in ChatViewModel2. Event-bus registration lasts only while resumed.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.old_chat

import android.app.Application

import android.app.AlertDialog
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.orhanobut.logger.Logger
import com.renrofen.push.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.databinding.ChatOldLayoutBinding
import com.renrofen.textme3.databinding.FragmentChat2Binding
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import com.renrofen.textme3.ui.activity.main.chat2.component.bottom.ChatBottomSheetPresenter
import com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.BaseMessageAdapter
import timber.log.Timber

/**
 * Meant to be added as an observer of a host lifecycle. It acts on nothing until that host
 * delivers onCreate.
 */
class ChatOldPresenter(
    var mainBinding: FragmentChat2Binding,
    var binding: ChatOldLayoutBinding,
    var vm: ChatViewModel2
) : LifecycleOwner, DefaultLifecycleObserver {

    /**
     * Drives every observe(this) call below. It only changes state when one of the overridden
     * callbacks forwards an event.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    init {
        Timber.v("init")
    }

    private fun closeSearch() {
        Timber.v("close search view")
        // When the root is not attached, the close request is dropped without a log line, unlike
        // openSearch.
        if (mainBinding.root.isAttachedToWindow) {
            mainBinding.chatSearch.closeSearch()
        }
    }

    private fun initLayouts() {
        binding.chatMessagesRecyclerView.visibility = View.VISIBLE
        // Only posts a request through the view model's LiveData; whatever observes it decides
        // what the bottom sheet does.
        vm.bottomSheetControllerLiveData.value = ChatBottomSheetPresenter.ChatBottomSheetRequest.SHOW_VISIBILITY
    }

    private fun initMessages() {
        Timber.d("initMessages")

        // Update message status
        vm.updateMessageStatus(vm.conversation)

        // Submit messages to adapter
        vm.conversation?.id?.toLong()?.let { conversationId ->
            vm.getPagedMessages(conversationId)
                .observe(this) { pagedList ->
                    val messagesAdapter = vm.messagesAdapter
                    // An empty paged list is submitted too, so the adapter is cleared; only the
                    // filter re-bind is skipped for it.
                    if (pagedList.isNotEmpty()) {
                        Timber.d("paged list received : ${pagedList.size}")
                        // The callback runs once the list is committed. It stops the refresh
                        // spinner and jumps to position 0, which the reversed layout shows at the
                        // bottom.
                        messagesAdapter?.submitList(pagedList, callbackRunnable)
                        // While a filter is active, every row is re-bound with the FILTERED
                        // payload so the new rows take on the filter too; 40 items give the range
                        // 0 to 39.
                        if (vm.isFiltering) {
                            messagesAdapter?.notifyItemRangeChanged(
                                0, pagedList.size, BaseMessageAdapter.Payload.FILTERED
                            )
                        }
                    } else {
                        messagesAdapter?.submitList(pagedList, callbackRunnable)
                    }
                }
        }

        // Lets the view model request scrolls, for example to a search hit, without holding the
        // view.
        vm.recyclerViewRequestedPosition.observe(this) {
            binding.chatMessagesRecyclerView.scrollToPosition(it)
        }
    }

    /**
     * Built when the object is constructed, so it already exists when initMessages first submits a
     * list from onCreate.
     */
    private val callbackRunnable = Runnable {
        Logger.d("committed")
        binding.chatMessagesSwipeRefresh.isRefreshing = false
        binding.chatMessagesRecyclerView.scrollToPosition(0)
    }

    /**
     * Initialize Recyclerview settings
     */
    private fun initRecyclerViewSettings() {
        binding.chatMessagesRecyclerView.setHasFixedSize(false)
        val llm = LinearLayoutManager(binding.root.context)
        // With reverseLayout, position 0 is drawn at the bottom, so the newest end of the paged
        // list sits next to the input area.
        llm.reverseLayout = true
        binding.chatMessagesRecyclerView.layoutManager = llm
        binding.chatMessagesRecyclerView.visibility = View.VISIBLE

        vm.initMessageAdapter()
        // Clearing the adapter first makes the RecyclerView let go of its old adapter before the
        // view model's one is attached. This also covers a repeat run after a debug-mode change.
        binding.chatMessagesRecyclerView.adapter = null
        binding.chatMessagesRecyclerView.adapter = vm.messagesAdapter

        // The spinner stays on until callbackRunnable turns it off after the next paged list is
        // committed.
        binding.chatMessagesSwipeRefresh.setOnRefreshListener {
            binding.chatMessagesSwipeRefresh.isRefreshing = true
            vm.updateMessages(null)
        }

        vm.isLoadingDotsRequested.value = false
        // These flags tell other observers that loading dots are hidden and the adapter can be
        // used.
        vm.isMessageAdapterReady.value = true

        // This method is called again from initDebugTool, so the previous observer is removed
        // before a new one is added.
        vm.onUserTapsToReturnCall.removeObservers(this)
        // Each value is a selected call; the positive button starts a call to its sender's phone
        // number, and cancel only dismisses.
        vm.onUserTapsToReturnCall.observe(this) {
            Timber.v("Selected Call: $it")
            AlertDialog.Builder(
                binding.chatMessagesRecyclerView.context,
                com.renrofen.freetone.R.style.AlertDialogStyle
            ).setTitle(vm.getApplication<Application>().resources.getString(R.string.call) + ": ${it.sender.displayName}?").setCancelable(true)
                .setIcon(R.drawable.ic_baseline_phone_android_24)
                .setNegativeButton(vm.getApplication<Application>().resources.getString(R.string.cancel_call)) { dialog, _ ->
                    dialog.dismiss()
                }.setPositiveButton(vm.getApplication<Application>().resources.getString(R.string.call_back)) { dialog, _ ->
                    vm.startCall(it.sender.phoneNumber)
                    dialog.dismiss()
                }.create().show()
        }
    }

    private fun initSearchView() {
        // Reset to false before observing, so the first value delivered to the observer closes the
        // search rather than reopening it. A null value matches neither branch.
        vm.onMenuSearchClickedLiveData.value = false
        vm.onMenuSearchClickedLiveData.observe(this) {
            if (it == true) {
                this.openSearch()
            } else if (it == false) {
                this.closeSearch()
            }
        }
        mainBinding.chatSearch.setCloseIcon(
            ResourcesCompat.getDrawable(
                vm.getApplication<Application>().resources, R.drawable.ic_chat_search_close, vm.getApplication<Application>().theme
            )
        )
        // The search view is made visible here, before any listener or icon is set on it.
        if (mainBinding.chatSearch.visibility != View.VISIBLE) {
            mainBinding.chatSearch.visibility = View.VISIBLE
        }
        mainBinding.chatSearch.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            // A blank submit is not handled (returns false) and leaves the current filter as it
            // is.
            override fun onQueryTextSubmit(query: String): Boolean {
                // If the query is not blank
                if (!query.isBlank()) {
                    this@ChatOldPresenter.vm.messagesAdapter?.setFilter(query)
                    return true
                }
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // A blank query or a missing adapter clears the filter and returns false;
                // otherwise each keystroke re-filters the adapter.
                if (this@ChatOldPresenter.vm.messagesAdapter == null || newText.isBlank()) {
                    this@ChatOldPresenter.vm.messagesAdapter?.resetFilter()
                    return false
                }
                this@ChatOldPresenter.vm.messagesAdapter?.setFilter(newText)
                return true
            }
        })
        mainBinding.chatSearch.setOnSearchViewListener(object : MaterialSearchView.SearchViewListener {
            override fun onSearchViewShown() {
                this@ChatOldPresenter.vm.bottomSheetControllerLiveData.value = ChatBottomSheetPresenter.ChatBottomSheetRequest.SHOW_TOP_SEARCH
            }

            override fun onSearchViewClosed() {
                // setValue runs synchronously, so active bottom-sheet observers see
                // HIDE_TOP_SEARCH and then CLOSE_ATTACHMENTS; a later write does not hide the
                // first.
                this@ChatOldPresenter.vm.messagesAdapter?.resetFilter()
                this@ChatOldPresenter.vm.bottomSheetControllerLiveData.value = ChatBottomSheetPresenter.ChatBottomSheetRequest.HIDE_TOP_SEARCH
                this@ChatOldPresenter.vm.bottomSheetControllerLiveData.value = ChatBottomSheetPresenter.ChatBottomSheetRequest.CLOSE_ATTACHMENTS
            }
        })
        mainBinding.chatSearch.setHint(vm.getApplication<Application>().resources.getString(R.string.conversation_search_hint))
        // In dark mode the back icon, text and background colours are changed, and the close icon
        // set above is replaced.
        if (vm.isDarkModeEnabled()) {
            mainBinding.chatSearch.setBackIcon(
                ResourcesCompat.getDrawable(
                    vm.getApplication<Application>().resources, com.renrofen.freetone.R.drawable.ic_arrow_back_grey_700_24dp, vm.getApplication<Application>().theme
                )
            )
            mainBinding.chatSearch.setTextColor(
                ResourcesCompat.getColor(
                    vm.getApplication<Application>().resources, R.color.inboxReadColor, vm.getApplication<Application>().theme
                )
            )
            mainBinding.chatSearch.setBackgroundColor(
                ResourcesCompat.getColor(
                    vm.getApplication<Application>().resources, R.color.colorSurface, vm.getApplication<Application>().theme
                )
            )
            mainBinding.chatSearch.setCloseIcon(
                ResourcesCompat.getDrawable(
                    vm.getApplication<Application>().resources, R.drawable.ic_chat_search_close_dark_mode, vm.getApplication<Application>().theme
                )
            )
        }
    }

    private fun openSearch() {
        Timber.v("open search view")
        // The search view only opens when attached; otherwise a warning is logged and nothing else
        // happens.
        if (mainBinding.root.isAttachedToWindow) {
            mainBinding.chatSearch.showSearch(true)
        } else {
            Timber.w("can't open search")
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        Timber.v("onCreate")
        // The registry is moved to CREATED first, so the observers added by the init calls below
        // are bound to a created lifecycle.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)

        // This must run before initMessages, because submitList goes through vm.messagesAdapter
        // and does nothing while it is null.
        this.initRecyclerViewSettings()

        with(vm) {
            cancelUnreadNotifications()
        }

        this.initLayouts()
        this.initMessages()
        this.initSearchView()
        this.initDebugTool()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Timber.v("onDestroy")
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    override fun onPause(owner: LifecycleOwner) {
        Timber.v("onPause")
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        // Pairs with the register call in onResume, so the bus only reaches this presenter while
        // it is resumed.
        TextMe.getBus().unregister(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        Timber.v("onResume")
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        TextMe.getBus().register(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        Timber.v("onStop")
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    private fun initDebugTool() {
        // Each value rebuilds the layout manager and adapter and re-registers the call-back
        // observer; that is why initRecyclerViewSettings removes observers before adding one.
        vm.isDebugModeLD.observe(this) {
            initRecyclerViewSettings()
        }
    }

    /**
     * Returning the registry is what makes every observe(this) above follow the forwarded events.
     */
    override val lifecycle: Lifecycle
        get() {
        return lifecycleRegistry
    }

    companion object {
        private const val TAG = "ChatOldPresenter"
    }

    /**
     * Only runs the default no-op; unlike the other callbacks, no ON_START event is forwarded to
     * the registry here.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }
}
