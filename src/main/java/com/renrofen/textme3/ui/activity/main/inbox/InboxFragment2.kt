/*
 * Shows the inbox as a RecyclerView of conversations fed by a paged LiveData from InboxViewModel,
 * and adds search, multi-select action mode, a floating action button with a tooltip, and two ad
 * views. onCreate builds the view model. onViewCreated wires the views and starts a coroutine that
 * creates the adapter, then observes the paged list and the search count. Bus handlers marked
 * @Subscribe turn taps, deletions, pin toggles and incoming messages into
 * viewModel.updateConversation calls tagged with an action. When the next list arrives,
 * updateConversationList reads that pending action to choose which rows to refresh, then resets it
 * to ACTION_CLEAR. State that must outlive the view (actionMode, lastPosition, lastConversation,
 * saved positions) lives in the view model, and the view model must exist before any view callback
 * or bus handler runs.
 */
package com.renrofen.textme3.ui.activity.main.inbox

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.paging.PagedList
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.ads.interstitial.InterstitialManager
import com.renrofen.textme3.ads.refactor.non_native.adapter.NonNativeAdViewAdapter
import com.renrofen.textme3.ads.refactor.non_native.view.inbox.InboxMediumRectAdView
import com.renrofen.textme3.ads.refactor.non_native.view.inbox.InboxTopAdView
import com.renrofen.textme3.binding.InboxBinding
import com.renrofen.textme3.data.local.conversation.ConversationBox
import com.renrofen.textme3.data.local.conversation.ConversationCarrier
import com.renrofen.textme3.data.local.conversation.ConversationHolder
import com.renrofen.textme3.data.local.conversation.ConversationRef
import com.renrofen.textme3.data.local.conversation.ConversationViewState
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.events.EventPoster
import com.renrofen.textme3.data.local.events.FlaggedEvent
import com.renrofen.textme3.data.local.events.FlaggedLabelEvent
import com.renrofen.textme3.data.local.events.IdHolder
import com.renrofen.textme3.data.local.events.IndexEvent
import com.renrofen.textme3.data.local.events.LabelEvent
import com.renrofen.textme3.data.local.events.ReloadConversationsEvent
import com.renrofen.textme3.data.local.events.SyncFailedEvent
import com.renrofen.textme3.data.local.events.ValueEvent
import com.renrofen.textme3.data.local.events.WallpaperChangedEvent
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager
import com.renrofen.textme3.data.local.manager.notification.NotificationHelper
import com.renrofen.textme3.data.remote.retrofit.sync.ConversationResponse
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment
import com.renrofen.textme3.ui.activity.main.NewMainActivity2
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment
import com.renrofen.textme3.ui.activity.main.chat.ChatFragmentRequest
import com.renrofen.textme3.ui.activity.main.inbox.adapter.ConversationIdWrapper
import com.renrofen.textme3.ui.activity.main.inbox.adapter.ConversationListAdapter
import com.renrofen.textme3.ui.activity.main.inbox.adapter.InboxAdapter2
import com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder.ConversationViewHolder
import com.renrofen.textme3.ui.custom.view.action.ActionModeTinter
import com.renrofen.textme3.ui.custom.view.menu.MenuItemHolder
import com.renrofen.textme3.util.AppLogger
import com.renrofen.textme3.util.ThemeUtils
import com.renrofen.textme3.util.ui.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * viewModelFactory must be injected before onCreate runs, because initViewModel reads it there.
 */
class InboxFragment2: ExtendedFragment(), Injectable {
    companion object {
        /**
         * The simple class name serves as the log tag and is also the identifier passed into
         * FlaggedEvent, FlaggedLabelEvent and ProgressDialogConfiguration, so renaming the class
         * changes what those events carry.
         */
        private val TAG = InboxFragment2::class.java.simpleName
        /**
         * Takes no arguments and sets no Bundle, so every instance starts with default state.
         */
        fun newFragment(): InboxFragment2 {
            return InboxFragment2()
        }

        /**
         * Gives callers outside the class read access to the private TAG.
         */
        fun getTag() : String { return TAG; }
    }

    /**
     * Read only once, in initViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onCreate. Lifecycle callbacks and bus handlers read it without checks, so any of
     * them running before onCreate would throw UninitializedPropertyAccessException.
     */
    lateinit var viewModel: InboxViewModel

    /**
     * Assigned in onCreateView. onSaveInstanceState checks isInitialized because state can be
     * saved before a view has ever been created.
     */
    lateinit var binding: InboxBinding

    /**
     * Used in onResume to load the back-to-inbox interstitial.
     */
    @Inject
    lateinit var interstitialManager: InterstitialManager

    /**
     * The JvmName annotations rename the generated accessors to getAdapterField/setAdapterField,
     * so they don't clash on the JVM with the explicit getAdapter/setAdapter below, which have
     * identical signatures. The value stays null until the initAdapter coroutine assigns it, and
     * becomes null again in clearViews.
     */
    @get:JvmName("adapterField") @set:JvmName("adapterField") var adapter: InboxAdapter2? = null

    /**
     * Writes the same backing field as the property setter.
     */
    fun setAdapter(adapter: InboxAdapter2?) {
        this.adapter = adapter
    }

    fun getAdapter() : InboxAdapter2? {
        return adapter
    }

    /**
     * Kept so onCreateOptionsMenu and observeSearchCount can share it. It starts hidden and
     * becomes visible only when the search count rule in observeSearchCount allows it.
     */
    private var searchMenuItem: MenuItem? = null
    private var topAdView: InboxTopAdView? = null
    /**
     * Stays null until observeSearchCount first decides to show search; then it is bound from its
     * ViewStub once and reused.
     */
    private var searchView: MaterialSearchView? = null
    private var mediumRectAdView: InboxMediumRectAdView? = null

    /**
     * The as? cast yields null for any host other than NewMainActivity2, and the ?. call then does
     * nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        com.orhanobut.logger.Logger.i("onAttach")
        AppLogger.log("Inbox - onAttach()")
        (activity as? NewMainActivity2)?.onInboxAttached()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.log("Inbox - onCreate()")
        // The view model is built here, not in onViewCreated, so it already exists when
        // onViewCreated restores saved state into it.
        initViewModel()
        // SOFT_INPUT_ADJUST_NOTHING applies to the whole activity window: the keyboard overlays
        // content instead of resizing or panning it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.log("Inbox - onCreateView()")
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_inbox2, container, false)
        // Without this call onCreateOptionsMenu would never be invoked for this fragment.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.log("Inbox - onViewCreated()")
        // The restore runs before the init calls below, so values they read from the view model,
        // such as actionModeSelectedItems, reflect the saved Bundle.
        if (savedInstanceState != null) {
            viewModel.restoreState(savedInstanceState)
        }

        // The spinner is turned on here and stays on until updateConversationList or syncFailed
        // turns it off.
        initSwipeRefresh()
        initProgressBar()
        // initAdapter sets the adapter inside a coroutine, so adapter may still be null when this
        // method returns.
        initAdapter(savedInstanceState)
        setupFabClick()
        initTopAdView()
        initMediumRectAdView()
    }

    override fun onStart() {
        super.onStart()
        AppLogger.log("Inbox - onStart()")
        // trackScreenView posts events only when the tablet UI is active.
        trackScreenView()
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("Inbox - onResume()")

        viewModel.checkIfUserAcccountIsStillValid(requireActivity())

        // Posts a toolbar configuration carrying this fragment's toolbar and the drawer flag, so
        // the receiving side can attach them.
        TextMeUp.getUiBus().post(ToolbarConfiguration().withToolbar(binding.toolbar).withDrawer())

        // Passes 3000 to NotificationHelper.suppressFor on every resume.
        NotificationHelper.suppressFor(3000)

        // On the first resume, adapter may not be set yet because initAdapter assigns it in a
        // coroutine. The adapter?. calls inside restoreListState then do nothing.
        restoreListState()

        interstitialManager.loadBackToInboxInterstitialIfNeeded(activity, viewModel.user)
    }

    override fun onPause() {
        AppLogger.log("Inbox - onPause()")
        // Hides the soft keyboard before the fragment leaves the foreground.
        KeyboardManager.INSTANCE.hideSoftInput(activity)
        super.onPause()
    }

    override fun onStop() {
        AppLogger.log("Inbox - onStop()")
        // showDefaultErrorDialog is skipped while a multi-select action mode is open. The same
        // call is made when the action mode ends and in restoreListState.
        if (viewModel.actionMode == null) {
            showDefaultErrorDialog()
        }

        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // layoutManager is null until setupRecyclerView has run. The cast holds because
        // setupRecyclerView installs only a LinearLayoutManager.
        if (::binding.isInitialized && binding.recyclerView.layoutManager != null) {
            viewModel.saveState(
                outState,
                adapter,
                binding.recyclerView.layoutManager as LinearLayoutManager
            )
        }
        super.onSaveInstanceState(outState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // let has no effect on a non-null Configuration. The orientation int is mapped to the
        // DeviceHelper enum and forwarded to the adapter.
        newConfig.let {
            adapter?.onOrientationChanged(DeviceHelper.ScreenMetrics.Orientation.get(newConfig.orientation))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clear toolbar from original menu items
        binding.toolbar.menu.clear()
        // Items are inflated into the fragment's menu after the toolbar's own menu has been
        // cleared.
        inflater.inflate(R.menu.menu_main, menu)
        // On the first menu creation searchView is usually still null, so setMenuItem is skipped.
        // The item is hidden until observeSearchCount shows it.
        searchMenuItem = menu.findItem(R.id.menu_search)
        searchMenuItem?.let {
            searchView?.setMenuItem(it)
            searchMenuItem?.isVisible = false
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Log.d(TAG, "onHiddenChanged hidden ? $hidden")
        super.onHiddenChanged(hidden)
    }

    override fun onDestroyView() {
        // clearViews drops view references and the adapter. Until the next initAdapter runs,
        // handlers that use adapter?. do nothing, and those using adapter!! throw.
        super.onDestroyView()
        clearViews()
    }

    override fun onDetach() {
        com.orhanobut.logger.Logger.i("onDetach")
        super.onDetach()
    }

    override fun onDestroy() {
        com.orhanobut.logger.Logger.d("onDestroy()")
        super.onDestroy()
        // clearViews only assigns nulls, so calling it here after onDestroyView has already run it
        // changes nothing.
        clearViews()
    }

    fun clearViews() {
        topAdView = null
        mediumRectAdView = null
        searchMenuItem = null
        searchView = null
        adapter = null
    }

    /**
     * Returns true for a handled item, so the menu system stops dispatching it, and false to let
     * the activity or other fragments try.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Search opens only when the search view is attached and the fragment is not detached.
            // showSearch is wrapped in a try because it can throw while the view is not fully
            // attached; that case logs and reports the item as unhandled.
            R.id.menu_search -> return if (searchView?.isAttachedToWindow == true && !isDetached) {
                try {
                    searchView?.showSearch()
                    true
                }catch (exc: Exception) {
                    com.orhanobut.logger.Logger.w("Not fully attached to window yet.")
                    false
                }
            }else{
                false
            }
            // The dialer item opens a chat with null arguments and the third flag set. For any
            // other host the item is reported as unhandled.
            R.id.menu_dialer -> return if (activity is NewMainActivity2) {
                (activity as NewMainActivity2).openChat(null, null, true)
                true
            }else {
                false
            }
            else -> {
                // Every other id ends up here, including ids forwarded by
                // onInternalOptionsItemSelected. Each one posts an addressbook_start analytics
                // event to the request bus and counts as handled.
                val eventPoster = EventPoster(112)
                        .setEvent(AnalyticsEvent("addressbook_start").setName("from_toolbar").putParam("from", "toolbar"))
                TextMeUp.getRequestBus().post(eventPoster)
                return true
            }
        }
    }

    private fun initViewModel() {
        // The provider is scoped to this fragment, so the same InboxViewModel instance survives
        // configuration changes of this fragment.
        viewModel = ViewModelProvider(this, viewModelFactory).get(InboxViewModel::class.java)
    }

    private fun initProgressBar() {
        // isDatabaseEmpty suspends, so the check runs in a coroutine. The bar is shown only for an
        // empty database, and updateConversationList hides it once a non-empty list arrives.
        lifecycleScope.launch {
            if (viewModel.isDatabaseEmpty()) {
                binding.progressBar.visibility = View.VISIBLE
            }
        }
    }

    private fun initAdapter(savedInstanceState: Bundle?) {
        // Order matters. The adapter must exist before it is set on the RecyclerView. Both
        // observers are registered after it, so their first emissions reach it. The selection
        // restore comes last because it needs the adapter. Adding the adapter as a view-lifecycle
        // observer ties it to the view, not to the fragment.
        lifecycleScope.launch {
            setAdapter(getInboxAdapter())
            adapter?.let { viewLifecycleOwner.lifecycle.addObserver(it) }
            setupRecyclerView()
            binding.recyclerView.adapter = adapter
            observeConversations()
            observeSearchCount()
            restoreActionModeSelection(savedInstanceState)
        }
    }

    internal fun restoreActionModeSelection(savedInstanceState: Bundle?) {
        // Selection is restored only on recreation with an adapter present. The stored selection
        // ids are cast to ArrayList<String>. If the adapter then reports a count of 0, the action
        // mode still starts but gets no title.
        if (savedInstanceState != null && adapter != null) {
            if (viewModel.actionModeSelectedItems != null) {
                adapter?.updateFilteredList(viewModel.actionModeSelectedItems as ArrayList<String>)
                startActionMode(adapter?.getSelectedCount() as Int)
            }
        }
    }

    private fun initSwipeRefresh() {
        // The three spinner colours come from the view model. A pull-to-refresh starts a
        // local/remote sync, and the spinner is cleared by the next list emission or by a
        // SyncFailedEvent.
        binding.swipeRefreshLayout.setColorSchemeResources(
            viewModel.primaryColor,
            viewModel.getAccentColor(),
            viewModel.getPrimaryDarkColor()
        )
        binding.swipeRefreshLayout.isRefreshing = true
        binding.swipeRefreshLayout.setOnRefreshListener {
            com.orhanobut.logger.Logger.i("Refreshing Conversations List")
            viewModel.syncLocalAndRemoteDatabase()
        }
    }

    /**
     * The adapter is built on the Main dispatcher and receives the context, the user repository
     * and the view model.
     */
    internal suspend fun getInboxAdapter()= withContext(Dispatchers.Main) {
        InboxAdapter2(context, viewModel.userRepository, viewModel)
    }

    internal fun setupRecyclerView() {
        com.orhanobut.logger.Logger.i("Initializing Adapter")
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.visibility = View.VISIBLE
        // false tells RecyclerView that its own size may change when the adapter contents change.
        binding?.recyclerView?.setHasFixedSize(false)
        // The divider skips position 0 and re-reads its drawable from the current theme on each
        // draw.
        binding?.recyclerView?.addItemDecoration(object : DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        ) {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Position 0 gets no offset, so no divider space is reserved above the first row.
                // Every later row gets the default DividerItemDecoration offsets.
                if (parent.getChildAdapterPosition(view) == 0) {
                    return
                }
                super.getItemOffsets(outRect, view, parent, state)
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                // resources throws when the fragment is not added, so drawing stops early in that
                // case and when there is no layout manager.
                if (parent.layoutManager == null || !isAdded) return
                super.setDrawable(
                    resources.getDrawable(
                        R.drawable.recycler_divider,
                        context?.theme
                    )
                )
                super.onDraw(c, parent, state)
            }
        })
        // On API 23 and above, the method returns early and keeps default animations when the user
        // or their settings are missing, or when animateAdsInInbox is true together with
        // noAdsEnabled. For example, a user with settings, animateAdsInInbox true and noAdsEnabled
        // false falls through to zero durations. A null user returns early. On API 22 and below
        // the durations are always zeroed.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            val user = viewModel.user
            if (user == null || user.settings == null || user.settings!!.animateAdsInInbox()) {
                val settings = viewModel.user?.settings
                if (settings == null || settings.noAdsEnabled()) {
                    return
                }
            }
        }
        // Only add and remove animations are zeroed; change and move durations keep their
        // defaults.
        binding?.recyclerView?.itemAnimator?.addDuration = 0L
        binding?.recyclerView?.itemAnimator?.removeDuration = 0L
    }

    internal fun observeConversations() {
        com.orhanobut.logger.Logger.i("Loading Conversations from DB")

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. Each
        // emission is submitted to the adapter, and its size is posted to searchViewLiveData,
        // where observeSearchCount applies the threshold of 5.
        viewModel.getPagedConversations().observe(viewLifecycleOwner, object: Observer<PagedList<Conversation>>{
            override fun onChanged(t: PagedList<Conversation>) {
                if(t != null) {
                    updateConversationList(t)
                    viewModel.searchViewLiveData.postValue(t.size)
                }

            }
        })
    }

    /**
     * position is shared by the postDelayed lambdas below and is assigned inside them, so they
     * read viewModel.lastPosition when they run, not when they are posted.
     */
    private fun updateConversationList(conversations: PagedList<Conversation>?) {
        var position: Int
        if (conversations != null) {
            adapter?.submitList(conversations)
            // The progress bar stays visible for an empty list, so an empty emission does not hide
            // the initial loading state.
            if (conversations.size > 0) {
                binding.progressBar.visibility = View.GONE
            }
            Log.d(TAG, "Action > ${viewModel.adapterActions.value}")

            // ACTION_CLEAR and any value not listed below reach the else branch, which only logs.
            val action = viewModel.adapterActions.value
            if (action != null) {
                when (action) {
                    InboxViewModel.Companion.Action.ACTION_FILTERED -> {
                        // The filter refresh starts at row 1, so row 0 is not refreshed. It covers
                        // conversations.size rows and uses the FILTERED payload.
                        adapter?.notifyItemRangeChanged(1, conversations.size, ConversationListAdapter.Companion.ViewType.FILTERED)
                    }
                    InboxViewModel.Companion.Action.ACTION_DELETE_MULTIPLE -> {
                        // Once deletion has finished, row 1 and the two rows from lastPosition are
                        // rebound with the HEADER payload after 1000 ms. While deletion is still
                        // in progress, the view model is asked to reload. Because the action is
                        // reset to ACTION_CLEAR below, a later emission only takes this branch
                        // again if the view model sets the action again.
                        if (!viewModel.isDeletionInProgress) {
                            binding.recyclerView.postDelayed({
                                adapter?.notifyItemChanged(
                                    1, ConversationListAdapter.Companion.ViewType.HEADER
                                )
                                adapter?.notifyItemRangeChanged(viewModel.lastPosition, 2, ConversationListAdapter.Companion.ViewType.HEADER)
                            }, 1000)

                        }else {
                            viewModel.updateConversations()
                        }
                    }
                    InboxViewModel.Companion.Action.ACTION_DELETE -> {
                        // If the deleted conversation is still in the list, the change has not
                        // landed yet: a reload is requested and one row is rebound after 1000 ms.
                        // Once it is gone, the on-screen holder at lastPosition is compared with
                        // the adapter's header flag, and two rows are rebound only when they
                        // differ.
                        viewModel.lastConversation?.let { lastConversation ->
                            if(conversations.contains(lastConversation)){
                                viewModel.updateConversations()
                                binding.recyclerView.postDelayed({
                                    adapter?.notifyItemRangeChanged(viewModel.lastPosition, 1,  ConversationListAdapter.Companion.ViewType.HEADER)
                                }, 1000)
                            }else {
                                binding.recyclerView.run {
                                    if (this.findViewHolderForAdapterPosition(viewModel.lastPosition) != null) {
                                        val conversation =
                                            this@InboxFragment2.adapter?.getConversation(viewModel.lastPosition)
                                        if (conversation != null && conversation.isHeaderVisible == (this.findViewHolderForAdapterPosition(
                                                viewModel.lastPosition
                                            ) as ConversationViewHolder).isHeaderVisible()
                                        ) {
                                            // return@run leaves only the run block, so
                                            // lastConversation is still cleared below.
                                            return@run
                                        }
                                        this@InboxFragment2.adapter?.notifyItemRangeChanged(
                                            viewModel.lastPosition, 2,
                                            ConversationListAdapter.Companion.ViewType.HEADER)
                                    }
                                }
                                // Clearing lastConversation stops later emissions from re-running
                                // this delete handling.
                                viewModel.lastConversation = null
                            }
                        }
                    }
                    InboxViewModel.Companion.Action.ACTION_MARK_AS_READ -> {
                        binding.recyclerView.postDelayed({
                            // The 500 ms delay runs after the list submitted above. For example,
                            // lastPosition 3 rebinds row 3 only, while lastPosition 0 rebinds
                            // conversations.size rows starting at row 0.
                            position = viewModel.lastPosition
                            // A positive position refreshes that row only; 0 or a negative value
                            // refreshes conversations.size rows starting from that position.
                            if (position > 0) {
                                adapter?.notifyItemChanged(position, ConversationListAdapter.Companion.ViewType.MARK_AS_READ)
                            }else{
                                adapter?.notifyItemRangeChanged(
                                    position, conversations.size, ConversationListAdapter.Companion.ViewType.MARK_AS_READ
                                )
                            }
                        }, 500)
                    }
                    InboxViewModel.Companion.Action.ACTION_TOGGLE_PIN -> {
                        // A reload is requested first. Then the pinned conversation's old and new
                        // positions are compared, and the delayed runnable is posted only when
                        // both are above 0. The runnable takes the final position first and the
                        // initial one second.
                        viewModel.updateConversations()
                        viewModel.lastConversation?.let { convo ->
                            val initialPosition = viewModel.lastPosition
                            val finalPosition = viewModel.getNewPositionOfItem(convo)
                            if (initialPosition > 0 && finalPosition > 0) {
                                binding.recyclerView.postDelayed(
                                    ClearLastConversationRunnable(finalPosition, initialPosition, this),
                                    50
                                )
                            }
                        }
                    }
                    // No reload is requested here, because onReloadConversationsEvent has already
                    // passed the update to the view model. RefreshConversationRunnable takes the
                    // initial position first, the reverse of the pin case, and position 0 is
                    // excluded.
                    InboxViewModel.Companion.Action.ACTION_OLD_CONVO -> {
                        viewModel.lastConversation?.let { convo ->
                            val initialPosition = viewModel.lastPosition
                            val finalPosition = viewModel.getNewPositionOfItem(convo)

                            if (initialPosition > 0 && finalPosition > 0) {
                                binding.recyclerView.postDelayed(
                                    RefreshConversationRunnable(initialPosition, finalPosition, this),
                                    50
                                )
                            }
                        }
                    }
                    InboxViewModel.Companion.Action.ACTION_NEW_CONVO -> {
                        // After 50 ms, the two rows at the new conversation's position are rebound
                        // with the HEADER payload and the list scrolls to the top. Nothing happens
                        // when either the adapter or lastConversation is null at that time.
                        binding.recyclerView.postDelayed({
                            if (adapter != null) {
                                viewModel.lastConversation?.let { c ->
                                    // Get position of conversation
                                    position = viewModel.getNewPositionOfItem(c)
                                    adapter?.notifyItemRangeChanged(
                                        position,
                                        2,
                                        ConversationListAdapter.Companion.ViewType.HEADER
                                    )
                                    binding.recyclerView.smoothScrollToPosition(0)
                                    viewModel.lastConversation = null
                                }
                            }
                        }, 50)
                    }
                    InboxViewModel.Companion.Action.ACTION_REFRESH -> {
                        // Rows are rebound from row 1 for itemCount rows without a payload, which
                        // forces a full rebind.
                        adapter?.notifyItemRangeChanged(1, adapter?.itemCount ?: 1)
                    }
                    else -> Log.e(TAG, "Unknown action")
                }
            } else {
                Log.e(TAG, "Unknown action")
            }

            // Resetting the action keeps the next emission, such as a paging load, from replaying
            // the same row updates.
            viewModel.adapterActions.value = InboxViewModel.Companion.Action.ACTION_CLEAR
        }
        // Clearing refresh animation
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    /**
     * Scrolls to the top only when ads are not disabled and the user's
     * shouldScrollToInboxTopOnResume flag is set. Since restoreListState calls this last, it
     * overrides the restored scroll position.
     */
    private fun scrollToTopIfNeeded() {
        if (viewModel.user != null && binding?.recyclerView?.layoutManager != null) {
            if (viewModel.user?.noAdsEnabled(context) == false && viewModel.user?.shouldScrollToInboxTopOnResume(
                    context
                ) == true
            ) {
                binding.recyclerView?.scrollToPosition(0)
            }
        }
    }

    private fun restoreListState() {
        // The saved highlight is reapplied only when one exists; NO_POSITION means nothing was
        // selected.
        if (viewModel.savedSelectedItemPosition != RecyclerView.NO_POSITION) {
            adapter?.setSelectedPosition(viewModel.savedSelectedItemPosition)
        }
        // The action mode lives in the view model and outlives the view, so a surviving mode gets
        // its fullscreen and tint reapplied and the FAB stays hidden.
        if (viewModel.actionMode != null) {
            reapplyActionModeChrome()
            setFabShown(false)
        } else {
            TextMeUp.getFragmentBus().post(FlaggedLabelEvent(TAG))
            showDefaultErrorDialog()
            // The FAB is shown after the platform's medium animation time, and its tooltip check
            // runs once the show completes.
            binding.floatingActionButton.postDelayed({
                binding.floatingActionButton.show(object : ExtendedFloatingActionButton.OnChangedCallback() {
                    override fun onShown(extendedFab: ExtendedFloatingActionButton) {
                        super.onShown(extendedFab)
                        showTooltipIfNeeded()
                    }
                })
            }, resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
        }

        com.orhanobut.logger.Logger.d("inboxposition: " + viewModel.firstVisiblePosition)
        // Restores the saved first visible row before scrollToTopIfNeeded, which can replace it
        // with row 0.
        binding.recyclerView.layoutManager?.scrollToPosition(viewModel.firstVisiblePosition)

        scrollToTopIfNeeded()
    }

    /**
     * Fewer than 5 conversations while not filtering hides search. Otherwise the search view is
     * bound once and shown. For example, 4 rows hide it and 5 show it, while 2 rows during
     * filtering keep it shown so the filtered result does not remove the search box. Listeners are
     * set again on every qualifying emission, replacing the previous ones.
     */
    internal fun observeSearchCount() {
        viewModel.searchViewLiveData.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(t: Int) {
                t?.let {
                    if (it < 5 && !viewModel.isFiltering) {
                        searchMenuItem?.isVisible = false
                        searchView?.visibility = View.GONE
                    } else {
                        if (searchView == null) {
                            // A ViewStub can inflate only once, so an already inflated stub is
                            // looked up by the search view's id instead.
                            searchView = if (binding.stubInboxSearch.isInflated) {
                                binding.root.findViewById(R.id.inbox_search_view)
                            } else {
                                binding.stubInboxSearch.viewStub?.inflate() as MaterialSearchView
                            }
                            searchView?.setCloseIcon(getDrawableCompat(R.drawable.ic_clear_grey_700_24dp))
                        }
                        if (searchMenuItem?.isVisible == false) {
                            searchMenuItem?.isVisible = true
                        }
                        if (searchView?.visibility != View.VISIBLE) {
                            searchView?.visibility = View.VISIBLE
                        }

                        searchView?.let {
                            it.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
                                override fun onQueryTextSubmit(query: String): Boolean {
                                    // A blank submit returns false and leaves the current filter
                                    // in place. A non-blank query filters the adapter.
                                    return query.let { q ->
                                        if (q.isNotBlank()) {
                                            adapter?.filterConversations(q)
                                            true
                                        } else {
                                            false
                                        }
                                    }
                                }

                                override fun onQueryTextChange(newText: String): Boolean {
                                    // A blank change does not clear the filter; the filter is
                                    // cleared only when the search view closes.
                                    return if (adapter == null || newText.isBlank()) {
                                        false
                                    } else {
                                        adapter?.filterConversations(newText)
                                        true
                                    }
                                }
                            })

                            it.setOnSearchViewListener(object : MaterialSearchView.SearchViewListener {
                                override fun onSearchViewShown() {
                                    // The FAB is hidden while search is open and shown again on
                                    // close, after the filter is cleared.
                                    setFabShown(false)
                                }

                                override fun onSearchViewClosed() {
                                    adapter?.clearFilter()
                                    setFabShown(true)
                                }
                            })
                        }

                        searchView?.setVoiceSearch(false)
                        // In the dark theme, the back icon, text colour, background and close icon
                        // replace the defaults. In other themes only the close icon set above
                        // applies.
                        if (ThemeUtils.INSTANCE.isDarkTheme(activity)) {
                            searchView?.setBackIcon(
                                ResourcesCompat.getDrawable(
                                    resources,
                                    R.drawable.ic_arrow_back_grey_700_24dp,
                                    context?.theme
                                )
                            )
                            searchView?.setTextColor(resources.getColor(R.color.inboxReadColor))
                            searchView?.setBackgroundColor(resources.getColor(R.color.colorSurface))
                            searchView?.setCloseIcon(
                                ResourcesCompat.getDrawable(
                                    resources,
                                    R.drawable.ic_clear_grey_500_24dp,
                                    context?.theme
                                )
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Runs in the view lifecycle scope. The ad view is taken from its stub, or found if the stub
     * is already inflated. It then observes the view lifecycle and gets a NonNativeAdViewAdapter
     * built from the Application and the user repository. clearViews nulls the field, so the next
     * view binds it again.
     */
    private fun initTopAdView() {
        viewLifecycleOwner.lifecycleScope.launch {
            if (topAdView == null) {
                topAdView = if (binding.stubInboxAdview.isInflated) {
                    timber.log.Timber.i("VIEWSTUB ALREADY INFLATED")
                    binding.root.findViewById(R.id.stub_inbox_adview)
                } else {
                    binding.stubInboxAdview.viewStub?.inflate()?.findViewById(R.id.stub_inbox_adview)
                }
            }
            topAdView?.let { adview ->
                viewLifecycleOwner.lifecycle.addObserver(adview)
                adview.setAdapter(NonNativeAdViewAdapter(viewModel.getApplication<Application>(), viewModel.userRepository))
            }
        }
    }

    /**
     * Same find-or-inflate, observe, then set-adapter steps as initTopAdView, applied to the
     * bottom medium rectangle stub.
     */
    private fun initMediumRectAdView() {
        viewLifecycleOwner.lifecycleScope.launch {
            if (mediumRectAdView == null) {
                mediumRectAdView = if (binding.stubBottomMediumRectangleAd.isInflated) {
                    binding.root.findViewById(R.id.stub_bottom_medium_rectangle_ad)
                } else {
                    binding.stubBottomMediumRectangleAd.viewStub?.inflate()?.findViewById(R.id.stub_bottom_medium_rectangle_ad)
                }
            }
            mediumRectAdView?.let { adview ->
                viewLifecycleOwner.lifecycle.addObserver(adview)
                adview.setAdapter(NonNativeAdViewAdapter(viewModel.getApplication<Application>(), viewModel.userRepository))
            }
        }
    }

    fun isSearchViewOpen(): Boolean {
        // Returns false when the search view has not been created yet.
        return searchView?.isSearchOpen() == true
    }

    fun closeSearchView() {
        searchView?.closeSearch()
    }

    /**
     * The tooltip appears only for a user who has not dismissed it. The FAB extends with the hint
     * text and shrinks again 5000 ms later. Dismissal is stored when the FAB is clicked.
     */
    private fun showTooltipIfNeeded() {
        if (viewModel.user != null && !viewModel.user!!.isInboxTooltipDismissed(context)) {
            binding.floatingActionButton.text =
                resources.getString(R.string.click_here_to_send_a_text_or_call)
            binding.floatingActionButton.extend()
            binding.floatingActionButton.postDelayed({ binding.floatingActionButton.shrink() }, 5000)
        }
    }

    private fun setupFabClick() {
        // A click first records that the tooltip was dismissed, then opens an empty chat request
        // when the host is NewMainActivity2.
        binding.floatingActionButton.setOnClickListener {
            if (viewModel.user != null) {
                viewModel.user?.setDismissInboxTooltip(context)
            }
            if (activity != null && activity is NewMainActivity2) {
                (activity as NewMainActivity2).openChat(ChatFragmentRequest())
            }
        }
    }

    /**
     * Hiding also posts a flagged label event. Showing posts an unflagged one and runs the tooltip
     * check twice: right away, and again once the show animation reports onShown.
     */
    private fun setFabShown(isShown: Boolean) {
        if (!isShown) {
            binding.floatingActionButton.hide()
            TextMeUp.getFragmentBus().post(FlaggedLabelEvent(TAG).markFlagged())
        } else {
            binding.floatingActionButton.show(object : ExtendedFloatingActionButton.OnChangedCallback() {
                override fun onShown(extendedFab: ExtendedFloatingActionButton) {
                    super.onShown(extendedFab)
                    showTooltipIfNeeded()
                }
            })
            showTooltipIfNeeded()
            TextMeUp.getFragmentBus().post(FlaggedLabelEvent(TAG))
        }
    }

    /**
     * The callback is created only when no mode exists, so later calls with a new count just
     * update the title. The host must be an AppCompatActivity for the cast to succeed.
     */
    private fun startActionMode(count: Int) {
        if (viewModel.actionMode == null) {
            setFabShown(false)
            viewModel.actionMode = (activity as AppCompatActivity).startSupportActionMode(object :
                ActionMode.Callback {
                override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                    // Creating the mode inflates its menu and applies the fullscreen, tint, status
                    // bar and swipe-refresh changes.
                    mode.menuInflater.inflate(R.menu.inbox_action_mode, menu)
                    showActionModeChrome(mode)
                    return true
                }

                override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                    // Returning false signals that the menu was not changed.
                    return false
                }

                override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                    if (adapter == null) {
                        return false
                    }
                    // adapter.items is read once and used for both actions; its size goes into the
                    // dialog message and the analytics event.
                    val toBeDeletedList: List<ConversationIdWrapper>? = adapter?.items
                    if (item.itemId == R.id.inbox_action_mode_delete) {
                        Log.d(
                            TAG,
                            "delete selected conversationsLiveData from inbox"
                        )
                        val deleteMultipleConversations: AlertDialog =
                            AlertDialog.Builder(
                                activity, R.style.AlertDialogStyle
                            ).create()
                        deleteMultipleConversations.setTitle(
                            activity?.resources?.getString(R.string.confirm_deletion_title)
                        )
                        deleteMultipleConversations.setMessage(
                            activity?.resources?.getString(
                                R.string.confirm_multiple_conversations_deletion,
                                toBeDeletedList?.size
                            )
                        )
                        // Confirming passes the detached state, the list and the adapter to the
                        // view model. Cancel does nothing beyond the dialog's own dismissal. The
                        // mode is not finished here.
                        deleteMultipleConversations.setButton(
                            DialogInterface.BUTTON_POSITIVE,
                            activity?.resources?.getString(R.string.delete_confirmation)
                        ) { dialog, which ->
                            toBeDeletedList?.let{
                                viewModel.deleteMultipleConversations(isDetached, toBeDeletedList, adapter)
                            }
                        }
                        deleteMultipleConversations.setButton(
                            DialogInterface.BUTTON_NEGATIVE,
                            activity?.resources?.getString(com.renrofen.textme3.R.string.cancel),
                            CancelClickListenerObject
                        )

                        deleteMultipleConversations.show()
                        return true
                    } else if (item.itemId == R.id.inbox_action_mode_mark_as_read) {
                        // Each wrapper's position is looked up and a MARK_AS_READ update is sent.
                        // Wrappers whose position is null are skipped, and a wrapper with a null
                        // conversation throws at the !! operator. The mode is then finished and
                        // the count is logged, and the cast to Int requires a non-null list.
                        if (toBeDeletedList != null) {
                            for (f in toBeDeletedList) {
                                var position: Int? = null
                                adapter?.let {
                                    position = it.getPositionOf(f.conversation!!)
                                }

                                if (position != null) {
                                    viewModel.updateConversation(
                                        f.conversation!!,
                                        position,
                                        InboxViewModel.Companion.Action.ACTION_MARK_AS_READ
                                    )
                                }
                            }
                        }
                        viewModel.actionMode?.finish()
                        TextMeUp.getUiBus().post(
                            AnalyticsEvent("mark_as_read")
                                .putParam("from", "inbox")
                                .putParam("selected_items", toBeDeletedList?.size as Int)
                        )
                    }
                    return false
                }

                // This callback runs when the mode ends, by finish() or by the user. It clears
                // actionMode on the UI thread, re-enables swipe refresh, leaves fullscreen, drops
                // the selection and brings the FAB back.
                override fun onDestroyActionMode(mode: ActionMode) {
                    if (activity == null) {
                        return
                    }
                    activity?.runOnUiThread { viewModel.actionMode = null
                        binding.swipeRefreshLayout?.let{
                            it.isEnabled = true
                        }}

                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    adapter?.clearSelection()
                    setFabShown(true)
                    showDefaultErrorDialog()
                }
            })
        }
        // The status bar colour and title are applied only for a live mode with at least one
        // selection. For example, a count of 3 gives the selected_items string formatted with 3.
        if (viewModel.actionMode != null && count > 0) {
            getActivity()?.run {
                ViewUtils.animateStatusBarColorWithDuration(
                    this,
                    ContextCompat.getColor(context!!, R.color.colorAccent),
                    resources.getInteger(android.R.integer.config_shortAnimTime)
                )
            }

            viewModel.actionMode?.setTitle(getString(R.string.selected_items, count))
        }
    }

    /**
     * Swipe refresh is disabled so pull gestures during selection do not start a sync.
     * onDestroyActionMode turns it back on.
     */
    private fun showActionModeChrome(mode: ActionMode) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        ActionModeTinter.tintBackground(context, mode, R.color.colorAccent)
        ViewUtils.animateStatusBarColor(
            activity,
            ContextCompat.getColor(context!!, R.color.colorAccent)
        )
        binding.swipeRefreshLayout?.let {
            it.isEnabled = false
        }
    }

    /**
     * Used after the view is recreated, when the mode kept in the view model still exists but the
     * window flags and tint were lost.
     */
    private fun reapplyActionModeChrome() {
        viewModel.actionMode?.let { showActionModeChrome(it) }
    }

    @Subscribe
    fun onInternalOptionsItemSelected(event: MenuItemHolder) {
        // The forwarded item follows the same branches as a toolbar click, so unknown ids post the
        // address book analytics event.
        onOptionsItemSelected(event.menuItem)
    }

    @Subscribe
    fun onWallPaperChanged(event: WallpaperChangedEvent) {
        // Clearing the remembered id makes isSameConversationShown false on the next tap, so that
        // conversation's chat opens again.
        viewModel.previousSelectedConversationId = null
        if (activity != null && activity is NewMainActivity2) {
            (activity as NewMainActivity2).wallpaperChanged = true
        }
    }

    @Subscribe
    fun onConversationUpdatedOnBackend(conversationResponse: ConversationResponse) {
        // Any backend conversation update triggers a full local/remote sync.
        viewModel.syncLocalAndRemoteDatabase()
    }

    @Subscribe
    fun onReloadConversationsEvent(event: ReloadConversationsEvent) {
        // A non-null conversation is routed three ways. A title equal to NewMainActivity2's tag
        // only reloads. A conversation the view model finds in the adapter's current list is sent
        // as ACTION_OLD_CONVO with its position. Anything else is sent as ACTION_NEW_CONVO with no
        // position.
        event.getConversation()?.let { conversation ->

            if (event.getTitle() == NewMainActivity2.getTag()) {
                viewModel.updateConversations()

            }else if(viewModel.isNewMessageForExistingConversation(
                    conversation,
                    adapter?.currentList)
            ) {
                // A new message was received for already existing conversation
                viewModel.updateConversation(
                    conversation,
                    adapter?.getPositionOf(conversation),
                    InboxViewModel.Companion.Action.ACTION_OLD_CONVO
                )

            }else{
                // This is a new conversation
                viewModel.updateConversation(
                    conversation,
                    null,
                    InboxViewModel.Companion.Action.ACTION_NEW_CONVO
                )
            }

        }

        if (event.getConversation() == null) {
            // The action is set before the reload, so the next list emission handled by
            // updateConversationList sees ACTION_REFRESH.
            viewModel.adapterActions.value = InboxViewModel.Companion.Action.ACTION_REFRESH
            viewModel.updateConversations()
        }

        // The tablet/Kindle handling runs after the routing above, whether or not the event
        // carried a conversation.
        if (viewModel.isKindle() || DeviceHelper.isTablet()) {
            viewModel.handleConversationsReloadForTablet(
                adapter,
                event,
                isConnectedAndEnabled,
                activity
            )
        }
    }

    @Subscribe
    fun setInboxSelectedItem(event: LabelEvent) {

        // The label is looked up as a conversation id. A position of 0, whether from a missing
        // current list or a failed lookup, is treated as nothing to select. Otherwise the row is
        // highlighted, saved for restoreListState and scrolled into view.
        if(adapter != null) {
            lifecycleScope.launch {
                val conversation = adapter?.getConversationById(event.label)
                if (conversation != null) {
                    val position: Int =
                        if (adapter?.currentList != null) {
                            adapter?.getPositionOf(conversation) ?: 0
                        } else 0
                    if (position != 0) {
                        adapter?.selectedPosition = position
                        viewModel.savedSelectedItemPosition = position
                        binding.recyclerView.layoutManager?.scrollToPosition(position)
                    }
                }
            }
        }
    }

    @Subscribe
    fun syncFailed(syncFailed: SyncFailedEvent) {
        // Stops the spinner that initSwipeRefresh or a pending refresh left running.
        binding.swipeRefreshLayout?.let { it.isRefreshing = false }
    }

    @Subscribe
    fun onInboxItemSelectedEvent(event: ConversationViewState) {
        // In action mode a tap toggles selection through longPress, passing the row position as
        // the id. In connected mode the chat is not reopened if the same conversation was last
        // shown and the detail pane is empty or holds a ChatFragment. The alternate-network branch
        // also posts a persistent flagged event. Every branch except the action-mode return
        // remembers the tapped id.
        if(!isRemoving && !isDetached) {
            searchView?.closeSearch()
            if (viewModel.actionMode != null) {
                // Tapped while selecting conversationsLiveData. Have to select threads instead
                longPress(IdHolder(event.getPosition()))
                return
            }
            if (isConnectedAndEnabled) {
                adapter?.setSelectedPosition(event.getPosition())

                if (adapter != null && adapter?.selectedPosition != RecyclerView.NO_POSITION) {
                    if (event.getPosition() != adapter?.selectedPosition) {
                        // The scroll happens only when the adapter settled on a position different
                        // from the tapped one.
                        binding.recyclerView.smoothScrollToPosition(adapter?.selectedPosition!!)
                    }
                }

                val isSameConversationShown = viewModel.previousSelectedConversationId != null
                        && viewModel.previousSelectedConversationId == event.getConversation().conversationId
                        && (detailFragment == null || detailFragment is ChatFragment)
                if (!isSameConversationShown) {
                    (activity as NewMainActivity2).showChatFragment(
                        ChatFragmentRequest()
                            .withType(2)
                            .withMessage(event.getConversation().conversationId)
                    )
                }
            } else if (isAlternateNetworkActive) {
                adapter?.setSelectedPosition(event.getPosition())
                (activity as NewMainActivity2).showChatFragment(
                    ChatFragmentRequest()
                        .withType(2)
                        .withMessage(event.getConversation().conversationId)
                )
                TextMeUp.getFragmentBus().post(FlaggedEvent(TAG).markPersistent())
            } else {
                (activity as NewMainActivity2).showChatFragment(
                    ChatFragmentRequest()
                        .withType(2)
                        .withMessage(event.getConversation().conversationId)
                )
            }
            viewModel.previousSelectedConversationId = event.getConversation().conversationId
        }
    }

    @Subscribe
    fun onToggleConversationPinStateEvent(event: ConversationBox) {
        if (event.getConversation() != null) {
            // Requires a set adapter; !! throws when it is null, for example after clearViews.
            val position = adapter!!.getPositionOf(event.getConversation())
            viewModel.updateConversation(event.getConversation(), position, InboxViewModel.Companion.Action.ACTION_TOGGLE_PIN)
        }
    }

    @Subscribe
    fun onInboxConversationOptionEvent(event: ConversationRef) {
        // The conversation is passed to the bottom sheet as a Parcelable under the key
        // "CONVERSATION".
        val conversation = event.getConversation()
        val editInboxConversationBottomSheetDialogFragment = InboxItemOptionBottomSheet()
        val args = Bundle()
        args.putParcelable("CONVERSATION", conversation)
        editInboxConversationBottomSheetDialogFragment.arguments = args
        editInboxConversationBottomSheetDialogFragment.show(
            fragmentManager!!,
            "InboxItemOptionBottomSheetDialogFragment"
        )
    }

    @Subscribe
    fun onDeleteConversationEvent(holder: ConversationHolder) {
        val conversation = holder.getConversation()
        if (conversation != null) {
            // On confirm, the position is looked up when the button is clicked, an ACTION_DELETE
            // update is sent, the spinner starts, and a progress dialog configuration formatted
            // with 1 and 1 is posted. Cancel only dismisses.
            val deleteConversationDialog = AlertDialog.Builder(
                activity, R.style.AlertDialogStyle
            ).create()
            deleteConversationDialog.setTitle(activity?.resources?.getString(R.string.confirm_deletion_title))
            deleteConversationDialog.setMessage(
                activity?.resources?.getString(
                    R.string.confirm_conversation_deletion,
                    conversation.getTitle(activity as Activity)
                )
            )
            deleteConversationDialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                activity?.resources?.getString(R.string.delete_confirmation)
            ) { _, _ ->
                val position = adapter?.getPositionOf(conversation)
                viewModel.updateConversation(conversation, position, InboxViewModel.Companion.Action.ACTION_DELETE)
                binding.swipeRefreshLayout.isRefreshing = true
                TextMeUp.getUiBus().post(
                    AnalyticsEvent("convo_delete")
                        .putParam("from", "inbox")
                )
                TextMeUp.getUiBus().post(
                    ProgressDialogConfiguration(TAG)
                        .withMessage(
                            getString(
                                R.string.deleting_conversation_in_progress,
                                1,
                                1
                            )
                        )
                )
            }
            deleteConversationDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                activity?.resources?.getString(com.renrofen.textme3.R.string.cancel),
                NoOpClickListenerObject
            )
            deleteConversationDialog.show()
        }
    }

    @Subscribe
    fun onMarkAsReadEvent(event: ConversationCarrier) {
        if (event.getConversation() != null) {
            // Same precondition as the pin handler: the adapter must be set, or !! throws.
            val position = adapter!!.getPositionOf(event.getConversation())
            viewModel.updateConversation(
                event.getConversation(),
                position,
                InboxViewModel.Companion.Action.ACTION_MARK_AS_READ
            )
        }
    }

    @Subscribe
    fun onColorToolbarEvent(colorToolbarEvent: IndexEvent) {
        // Toolbar colouring is delegated to the view model, together with this fragment's toolbar.
        viewModel.handleOnColorToolbarEvent(binding.toolbar, colorToolbarEvent)
    }

    @Subscribe
    fun longPress(event: IdHolder) {
        Log.d(TAG, event.toString())
        // toggleSelection returns the new selected count. A count above 0 starts or retitles the
        // mode. A count of 0 finishes it, which runs onDestroyActionMode. For example, with one
        // row selected, pressing it again gives 0 and ends the mode.
        val count = if (adapter != null) adapter?.toggleSelection(event.getId()) as Int else 0
        if (count > 0) {
            startActionMode(count)
        } else {
            viewModel.actionMode?.finish()
        }
    }

    private fun trackScreenView() {
        // Only the tablet UI posts. Opened from the drawer in portrait gives a sticky event.
        // Connected and enabled gives sticky and persistent. Otherwise the event is persistent
        // only.
        if (DeviceHelper.isTabletUI(context)) {
            if (isOpenedFromDrawer && DeviceHelper.isPortrait()) {
                getBus().post(FlaggedEvent(TAG).markSticky())
            } else if (isConnectedAndEnabled) {
                getBus().post(FlaggedEvent(TAG).markSticky().markPersistent())
            } else {
                getBus().post(FlaggedEvent(TAG).markPersistent())
            }
        }
    }

    @Subscribe
    fun onConversationUpdated(event: ValueEvent) {
        // Any event with a non-null value triggers a reload.
        if (event.getValue() != null) {
            viewModel.updateConversations()
        }
    }

    /**
     * An AlertDialog button dismisses its dialog on its own, so this listener needs no body.
     */
    object NoOpClickListenerObject : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

    /**
     * Used for the multi-delete cancel button; like NoOpClickListenerObject it does nothing beyond
     * the default dismissal.
     */
    object CancelClickListenerObject : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }

}

