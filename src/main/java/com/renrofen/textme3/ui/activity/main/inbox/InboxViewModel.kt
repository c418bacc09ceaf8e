/*
 * Backs the inbox screen by building a paged, live list of conversations from
 * ConversationStoreRepository, with pages fetched on a two-thread executor plus a boundary
 * callback, and by pushing an optional filter into that same source. Per-conversation actions
 * (pin, read, delete, new or old conversation) change the conversation, post an Action on
 * adapterActions for the observing UI, and then re-apply the filter. Selection, scroll and
 * deletion state sit in plain fields: saveState fills them from the adapter and layout manager and
 * writes them to a Bundle, and restoreState reads them back. The other members serve row views:
 * draft lookups, sticker and image bitmaps decoded on the IO dispatcher and set through Glide,
 * avatar, image and video LiveData, colors, and Giphy previews. onCleared cancels the inbox
 * repository.
 */
package com.renrofen.textme3.ui.activity.main.inbox

import android.app.Activity
import android.app.Application
import android.app.ProgressDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.util.LongSparseArray
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renrofen.textme3.data.repository.mock.MockRepository
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.logging.debug.DebugLog
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.DraftMessage
import com.renrofen.textme3.data.local.entity.LiveDataWrapper
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.local.entity.Stickers
import com.renrofen.textme3.data.local.entity.color.ColorSet
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.events.FlaggedLabelEvent
import com.renrofen.textme3.data.local.events.IndexEvent
import com.renrofen.textme3.data.local.events.ReloadConversationsEvent
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.data.local.manager.network.NetworkSync
import com.renrofen.textme3.data.local.preferences.DraftStore
import com.renrofen.textme3.data.local.service.phone.LinphoneService
import com.renrofen.textme3.data.remote.repository.media.MediaRepository
import com.renrofen.textme3.data.remote.repository.contact.ContactRepository
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository
import com.renrofen.textme3.data.remote.repository.conversation.store.ConversationStoreRepository
import com.renrofen.textme3.data.remote.repository.conversation.paging.InboxPagingBoundaryCallback
import com.renrofen.textme3.data.remote.repository.giphy.GiphyRepository
import com.renrofen.textme3.data.remote.repository.inbox.InboxRepository
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository
import com.renrofen.textme3.data.remote.retrofit.giphy.GiphyResponse
import com.renrofen.textme3.ui.activity.main.NewMainActivity2
import com.renrofen.textme3.ui.activity.main.chat.ChatFragmentRequest
import com.renrofen.textme3.ui.activity.main.chat.ChatViewModel
import com.renrofen.textme3.ui.activity.main.inbox.adapter.ConversationIdWrapper
import com.renrofen.textme3.ui.activity.main.inbox.adapter.InboxAdapter2
import com.renrofen.textme3.util.AppLogger
import com.renrofen.android.sdk.util.bitmap.BitmapGenerator
import com.renrofen.textme3.util.bitmap.ImageLoader2
import com.renrofen.textme3.util.dimen.DimensionUtils
import com.renrofen.textme3.util.ui.ViewUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Each dependency comes in through the injected constructor and is copied into the lateinit fields
 * in init, so those fields are set before any method can run.
 */
class InboxViewModel @Inject constructor(
    application: Application,
    repository: InboxRepository,
    conversationRepository: ConversationRepository,
    userRepository: SettingsRepository,
    attachmentRepository: MediaRepository,
    contactRepository: ContactRepository,
    dataSourceFactory: ConversationStoreRepository,
    giphyRepository: GiphyRepository,
    draftSharedPrefs: DraftStore

) : AndroidViewModel(application) {

    companion object {
        const val TAG = "InboxViewModel"
        const val EXTRA_KEY_AUTO_SELECT = "EXTRA_KEY_AUTO_SELECT"
        const val EXTRA_KEY_SHOW_CONVERSATION_MARKED_AS_HIDDEN = "EXTRA_KEY_SHOW_CONVERSATION_MARKED_AS_HIDDEN"
        const val EXTRA_KEY_SELECTED_ITEM_POSITION = "EXTRA_KEY_SELECTED_ITEM_POSITION"
        const val EXTRA_KEY_FOR_TABLET = "EXTRA_KEY_FOR_TABLET"
        const val EXTRA_KEY_LONG_PRESSED_POSITIONS = "EXTRA_KEY_LONG_PRESSED_POSITIONS"
        const val EXTRA_KEY_DELETION_IN_PROGRESS = "EXTRA_KEY_DELETION_IN_PROGRESS"
        const val EXTRA_KEY_FIRST_VISIBLE_POSITION = "EXTRA_KEY_FIRST_VISIBLE_POSITION"
        const val MOPUB_NATIVE_AD_UNIT_ID = "YOUR_MOPUB_AD_UNIT_ID"

        /**
         * Values carried by adapterActions. Only some are handled by updateConversation: passing
         * ACTION_MARK_MULTIPLE_AS_READ, ACTION_FILTERED, ACTION_REFRESH or ACTION_CLEAR to it only
         * logs and re-applies the filter.
         */
        enum class Action {
            ACTION_TOGGLE_PIN, ACTION_MARK_AS_READ, ACTION_MARK_MULTIPLE_AS_READ, ACTION_DELETE,
            ACTION_DELETE_MULTIPLE, ACTION_NEW_CONVO, ACTION_OLD_CONVO, ACTION_FILTERED, ACTION_REFRESH, ACTION_CLEAR
        }
    }

    /**
     * Passed to LivePagedListBuilder as the fetch executor, so page loads from dataSourceFactory
     * run off the main thread on at most two threads.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(2)

    lateinit var repository: InboxRepository
    lateinit var conversationRepository: ConversationRepository
    lateinit var userRepository: SettingsRepository
    lateinit var attachmentRepository: MediaRepository
    lateinit var contactRepository: ContactRepository
    lateinit var dataSourceFactory: ConversationStoreRepository
    lateinit var giphyRepository : GiphyRepository
    lateinit var draftSharedPrefs : DraftStore

    /**
     * Set only by getPagedConversations; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var completeList: LiveData<PagedList<Conversation>>
    /**
     * Subset handed to dataSourceFactory.updateFilter by updateConversations; null or empty means
     * no filtering.
     */
    var filteredList: List<Conversation>? = null
    /**
     * Pages of 10 items without placeholders. With a prefetch distance of 50, loading starts once
     * the user is within 50 items of the loaded end, which is about five pages ahead.
     */
    private val pagedListConfig = PagedList.Config.Builder().setPageSize(10)
        .setEnablePlaceholders(false).setPrefetchDistance(50).build()
    var isFiltering: Boolean = false

    /**
     * When true, handleConversationsReloadForTablet refreshes and auto-selects rows. It is saved
     * and restored under EXTRA_KEY_AUTO_SELECT.
     */
    private var autoSelectFirstItem: Boolean = true
    /**
     * Conversation and adapter position from the most recent updateConversation call; the position
     * is -1 when the caller gave none.
     */
    var lastConversation: Conversation? = null
    var lastPosition: Int = 0

    init {
        this.repository = repository
        this.conversationRepository = conversationRepository
        this.userRepository = userRepository
        this.attachmentRepository = attachmentRepository
        this.contactRepository = contactRepository
        this.dataSourceFactory = dataSourceFactory
        this.giphyRepository = giphyRepository
        this.draftSharedPrefs = draftSharedPrefs
    }

    var dontUpdateConversationsOnResume = false

    var isVisible = false

    var actionMode: ActionMode? = null

    /**
     * Written under EXTRA_KEY_SHOW_CONVERSATION_MARKED_AS_HIDDEN by saveState.
     */
    private var isConversationMarkedAsHidden = false

    /**
     * Raised when deleteMultipleConversations starts and lowered on every exit of
     * deleteSelectedConversations. It is also saved in the bundle so a recreated screen can see
     * that a deletion was underway.
     */
    var isDeletionInProgress = false

    /** The signed-in user, read when asked: null until the profile has loaded, as every caller checks. */
    internal val user: User? get() = this.userRepository.currentUser

    /**
     * Conversation ids selected in action mode, despite the key name. saveState captures them only
     * while the adapter is in selection mode, and restoreState reads them from
     * EXTRA_KEY_LONG_PRESSED_POSITIONS.
     */
    var actionModeSelectedItems: ArrayList<String>? = null

    /**
     * -1 means no saved selection, or for the next field no pending delete request.
     */
    var savedSelectedItemPosition = -1
    var deleteRequestedItemPosition = -1
    /**
     * Never set to 0: saveState maps a first visible index of 0, or a missing layout manager, to
     * 1.
     */
    var firstVisiblePosition = 1

    var previousSelectedConversationId: String? = null

    var searchViewLiveData = MutableLiveData<Int>()
    /**
     * Action stream observed by the inbox UI. postValue lets any thread emit, but LiveData keeps
     * only the latest value, so two posts made before the main thread runs deliver just the last
     * one.
     */
    var adapterActions = MutableLiveData<Action>()

    /**
     * Both flags are set only by setInboxDebugMode.
     */
    var isDebugMode = false
    var isNewAdapter = true

    /**
     * Inbox debug tool: shows made-up conversations (or the real ones again) and remembers which
     * inbox adapter the tool chose.
     */
    fun setInboxDebugMode(isEnabled: Boolean, isNewAdapter: Boolean, options: MockRepository.MessageOptions? = null) {
        // The flag and options (which may be null) are passed straight to dataSourceFactory, which
        // supplies either made-up or real conversations to the paged list.
        isDebugMode = isEnabled
        this.isNewAdapter = isNewAdapter
        dataSourceFactory.setDebugMode(isEnabled, options)
    }

    /**
     * Each call builds a new LiveData and replaces completeList, so observers of an earlier result
     * keep watching the old one. The paging library calls the boundary callback when the local
     * source runs out, and the callback gets the repositories it needs to fetch more.
     */
    fun getPagedConversations(): LiveData<PagedList<Conversation>> {
        completeList = LivePagedListBuilder<Int, Conversation>(
            dataSourceFactory,
            pagedListConfig
        )
            .setFetchExecutor(executor)
            .setBoundaryCallback(InboxPagingBoundaryCallback(getApplication<Application>(), conversationRepository, userRepository))
            .build()

        return completeList
    }

    /**
     * Loads the whole conversation list synchronously on the caller's thread and adds 1 to the
     * index found by Conversation equality. For example, the first conversation maps to 1, and one
     * not found (indexOf -1) maps to 0.
     */
    fun getNewPositionOfItem(conversation: Conversation): Int {
        val newPosition = 1 + conversationRepository.loadConversations(getApplication<Application>()).indexOf(conversation)
        return newPosition
    }

    fun syncLocalAndRemoteDatabase() {

        // Second argument is true here; checkIfUserAcccountIsStillValid passes false to the same
        // call.
        NetworkSync.startSync(getApplication<Application>(), true)
    }

    /**
     * Runs after every updateConversation. Only a non-empty filter posts ACTION_FILTERED. A null
     * or empty filter clears isFiltering and is still passed to updateFilter.
     */
    fun updateConversations() {

        if (!filteredList.isNullOrEmpty()) {
            isFiltering = true
            adapterActions.postValue(Action.ACTION_FILTERED)
        } else {
            isFiltering = false
        }

        dataSourceFactory.updateFilter(filteredList)
    }

    /**
     * integer is the adapter position, and null becomes -1. Every branch, unknown actions
     * included, ends with updateConversations.
     */
    fun updateConversation(conversation: Conversation, integer: Int?, action: Action) {

        lastConversation = conversation
        lastPosition = integer ?: -1

        when (action) {
            Action.ACTION_TOGGLE_PIN -> {

                // The toggle happens before the analytics event, so the event reports the new
                // pinned state.
                conversation.togglePinState()

                TextMeUp.getEventBus().post(
                    AnalyticsEvent("pin").putParam("from", "inbox").putParam("pinned", conversation.isPinned)
                )
                adapterActions.postValue(Action.ACTION_TOGGLE_PIN)
            }
            Action.ACTION_MARK_AS_READ -> {

                conversation.markAsRead(getApplication<Application>())
                adapterActions.postValue(Action.ACTION_MARK_AS_READ)
            }

            Action.ACTION_DELETE -> {

                // Remembered so handleConversationsReloadForTablet can notify that old row after
                // the list reloads.
                deleteRequestedItemPosition = integer ?: -1
                conversation.deleteOnBackend(getApplication<Application>())
                // The stored draft for this conversation id is dropped together with the
                // conversation.
                draftSharedPrefs.clearDraft(conversation.conversationId)
                adapterActions.postValue(Action.ACTION_DELETE)
            }

            // Unlike ACTION_DELETE, this branch neither calls deleteOnBackend nor records
            // deleteRequestedItemPosition. deleteSelectedConversations has already requested the
            // deletion before it reaches here.
            Action.ACTION_DELETE_MULTIPLE -> {
                Log.d(TAG, "Deleting multiple conversations: ${lastConversation}, position: ${lastPosition}")
                draftSharedPrefs.clearDraft(conversation.conversationId)
                adapterActions.postValue(Action.ACTION_DELETE_MULTIPLE)
            }

            Action.ACTION_NEW_CONVO -> {
                adapterActions.postValue(Action.ACTION_NEW_CONVO)
            }

            Action.ACTION_OLD_CONVO -> {
                adapterActions.postValue(Action.ACTION_OLD_CONVO)
            }

            else -> {
                Log.d(TAG, "unknown action")
            }
        }

        updateConversations()
    }

    /**
     * Each field is overwritten only when its key is present, so missing keys keep the current
     * values. isDeletionInProgress is always read, defaulting to false.
     */
    fun restoreState(savedInstanceState: Bundle) {
        if (savedInstanceState.containsKey(InboxViewModel.EXTRA_KEY_AUTO_SELECT)) {
            autoSelectFirstItem = savedInstanceState.getBoolean(InboxViewModel.EXTRA_KEY_AUTO_SELECT)
        }

        if (savedInstanceState.containsKey(InboxViewModel.EXTRA_KEY_AUTO_SELECT)) {
            savedSelectedItemPosition =
                savedInstanceState.getInt(InboxViewModel.EXTRA_KEY_SELECTED_ITEM_POSITION)
        }
        isDeletionInProgress =
            savedInstanceState.getBoolean(
                EXTRA_KEY_DELETION_IN_PROGRESS,
                false
            )
        // Missing when saveState had no selection list, so the previous value stays.
        if (savedInstanceState.containsKey(InboxViewModel.EXTRA_KEY_LONG_PRESSED_POSITIONS)) {
            actionModeSelectedItems = savedInstanceState.getStringArrayList(
                EXTRA_KEY_LONG_PRESSED_POSITIONS
            )
        }
        if (savedInstanceState.containsKey(InboxViewModel.EXTRA_KEY_FIRST_VISIBLE_POSITION)) {
            firstVisiblePosition = savedInstanceState.getInt(
                InboxViewModel.EXTRA_KEY_FIRST_VISIBLE_POSITION, 1
            )
        }
    }

    /**
     * Copies adapter and layout state into fields even when bundle is null, so the values also
     * persist in the view model; the bundle is written only when it is non-null. For example,
     * first visible index 0 or no manager gives 1, while index 7 stays 7.
     */
    fun saveState(bundle: Bundle?, adapter: InboxAdapter2?, manager: LinearLayoutManager?) {

        firstVisiblePosition = if (manager == null || manager.findFirstVisibleItemPosition() == 0) 1 else
            manager.findFirstVisibleItemPosition()

        adapter?.let {
            savedSelectedItemPosition = it.selectedPosition
        }

        adapter?.let {
            // Outside selection mode the earlier actionModeSelectedItems is kept and still written
            // out.
            if (it.isSelectionMode()) {
                // Null ids are dropped. If getSelectedIds itself returns null, the field becomes
                // null and its bundle key is not written.
                actionModeSelectedItems = it.getSelectedIds()?.filterNotNullTo(ArrayList())
            }
        }

        bundle?.let {

            it.putBoolean(EXTRA_KEY_SHOW_CONVERSATION_MARKED_AS_HIDDEN, isConversationMarkedAsHidden)
            it.putBoolean(EXTRA_KEY_AUTO_SELECT, autoSelectFirstItem)
            it.putInt(EXTRA_KEY_SELECTED_ITEM_POSITION, savedSelectedItemPosition)
            // Key written only when a list exists, matching restoreState's containsKey check.
            actionModeSelectedItems?.run {
                it.putStringArrayList(EXTRA_KEY_LONG_PRESSED_POSITIONS, this)
            }
            it.putBoolean(
                EXTRA_KEY_DELETION_IN_PROGRESS,
                isDeletionInProgress
            )
            it.putInt(EXTRA_KEY_FIRST_VISIBLE_POSITION, firstVisiblePosition)
        }
    }

    /**
     * With forceDeletion the method returns at once with the flag lowered; nothing is deleted, no
     * analytics are sent and the action mode stays open. Otherwise deletion runs synchronously on
     * the caller's thread, then an analytics event reports the count and the action mode is
     * finished.
     */
    fun deleteMultipleConversations(
        forceDeletion: Boolean,
        selectedConversations: List<ConversationIdWrapper>,
        adapter: InboxAdapter2?
    ) {

        isDeletionInProgress = true
        if (forceDeletion) {
            isDeletionInProgress = false
            return
        }
        deleteSelectedConversations(selectedConversations, adapter)
        TextMeUp.getEventBus().post(
            AnalyticsEvent("convo_delete").putParam("from", "inbox")
                .putParam("selected_items", selectedConversations.size)
        )
        actionMode?.finish()
    }

    /**
     * An empty list only lowers the flag. For each wrapper, the adapter position is looked up
     * before deletion. The conversation is then passed to updateConversation with
     * ACTION_DELETE_MULTIPLE, which clears its draft, posts the action and re-applies the filter.
     */
    private fun deleteSelectedConversations(selectedConversations: List<ConversationIdWrapper>,
                                            adapter: InboxAdapter2?) {

        if (selectedConversations.isEmpty()) {
            isDeletionInProgress = false
            return
        }

        for (index in 0 until selectedConversations.size) {
            Log.d(TAG, "index of list = ${index}")
            val conversation = selectedConversations.get(index)
            val conversationViewModel = conversation.conversation
            val integer = adapter?.getPositionOf(conversationViewModel)
            if (index == selectedConversations.size) {
                conversationViewModel.deleteOnBackend(
                    getApplication<Application>(),
                    null,
                    getApplication<Application>().getString(
                        R.string.deleting_conversation_in_progress,
                        index,
                        selectedConversations.size
                    ),
                    ProgressDialog.STYLE_SPINNER
                )
            } else {
                // The progress text gets the zero-based index and the total as format arguments;
                // for three selections the first gets 0 and 3.
                TextMeUp.getEventBus().post(
                    ProgressDialogConfiguration("InboxViewModel")
                        .withMessage(
                            getApplication<Application>().getString(
                                R.string.deleting_conversation_in_progress,
                                index,
                                selectedConversations.size
                            )
                        )
                )
                conversationViewModel.deleteOnBackend(getApplication<Application>(), null, -1)
            }
            updateConversation(conversationViewModel, integer, Action.ACTION_DELETE_MULTIPLE)
        }

        // Reached only after every selected conversation has gone through updateConversation.
        isDeletionInProgress = false
    }

    /**
     * Check if the user account is still valid or not
     * @param activity : Activity from which this action is called
     */
    fun checkIfUserAcccountIsStillValid(activity: Activity) {
        // The token lookup runs on IO. The rest runs on viewModelScope's main dispatcher, so the
        // Toast and activity calls happen on the main thread.
        viewModelScope.launch {

            val authToken = async(Dispatchers.IO) { AuthenticationManager.getAuthToken(activity) }

            if (authToken.await() != null) {

                NetworkSync.startSync(activity, false)

            } else {
                Toast.makeText(activity, R.string.logged_out, Toast.LENGTH_LONG).show()

                // The token is read a second time, now on the main thread. Only if it is still
                // null is LinphoneService stopped and the app restarted.
                if (AuthenticationManager.getAuthToken(activity) == null) {
                    try {
                        LinphoneService.stop(getApplication<Application>())
                    } catch (error: Exception) {
                        Log.e(InboxFragment2.getTag(), error.localizedMessage, error)
                    } finally {
                        // finally makes the task removal and app restart happen even when stopping
                        // the service throws.
                        activity.finishAndRemoveTask()
                        TextMeUp.getShared().restartApp(activity)
                    }
                }

                // Posted whenever the first check found no token, even after the restart path has
                // run.
                TextMeUp.getLocalBus().post(
                    FlaggedLabelEvent(InboxFragment2.getTag())
                )
            }
        }
    }

    /**
     * event.index selects the toolbar color to animate to.
     */
    fun handleOnColorToolbarEvent(toolbar: Toolbar, event: IndexEvent) {
        ViewUtils.animateToolbarColor(toolbar, event.index)
    }

    fun getConversationsForTablet(conversationId: String): LiveData<List<Conversation>> {
        return repository.getConversationsForTablet(conversationId)
    }

    /**
     * Handle conversation reload for tablet
     */
    fun handleConversationsReloadForTablet(
        adapter: InboxAdapter2?,
        event: ReloadConversationsEvent,
        isVisible: Boolean,
        activity: Activity?
    ) {

        // A payload event has no per-conversation message map, an empty one, or any updateType
        // other than 0. For example, updateType 0 with messages for two conversations is not a
        // payload event.
        val messagesByConversation: LongSparseArray<List<Message>>? = event.messagesByConversation
        val isPayloadEvent =
            messagesByConversation == null ||
                    messagesByConversation.size() == 0 ||
                    event.updateType != 0

        // Does nothing unless auto-selection is on and the caller reports the inbox visible; this
        // parameter shadows the isVisible field.
        if (autoSelectFirstItem && isVisible) {

            if (isPayloadEvent) {
                adapter?.notifyItemChanged(2)
            }

            // notify old position of item if deleted
            if (deleteRequestedItemPosition != -1) {
                adapter?.notifyItemChanged(deleteRequestedItemPosition)
            }

            // Auto-selects when nothing is selected or the whole list reloaded. Otherwise the
            // current selection is sent to the adapter again.
            if (adapter?.selectedPosition == -1 || event.isReloadAll) {

                // Auto-select new or updated conversation
                adapter?.run {

                    if (currentList != null && currentList!!.isNotEmpty()) {

                        // Opens the chat for row 1 unless the event names the conversation already
                        // at row 1, with ids compared ignoring case. getConversation(1) must be
                        // non-null here, and activity must be a NewMainActivity2.
                        if (event.conversation == null || getConversation(1)!!.conversationId.equals(event.conversation?.conversationId, true) == false) {
                            (activity as NewMainActivity2).showChatFragment(
                                ChatFragmentRequest().withType(2)
                                    .withMessage(adapter.getConversation(1)?.conversationId.toString())
                            )
                        }

                        // Row 1 becomes selected even when the chat was not reopened.
                        selectedPosition = 1
                    }
                }

            } else if (adapter?.getConversation(adapter.selectedPosition) != null) {
                val position = adapter.selectedPosition
                val conv = adapter.getConversation(adapter.selectedPosition)!!
                adapter.onInboxItemSelected(position, conv, null)
            }
        }
    }

    /**
     * Uses Conversation equality over the items already loaded into the paged list; a null list
     * gives false.
     */
    fun isNewMessageForExistingConversation(
        conversation: Conversation,
        conversationPagedList: PagedList<Conversation>?
    ): Boolean {
        return conversationPagedList?.contains(conversation) ?: false
    }

    /**
     * Retrieve Color Set configuration
     */
    val primaryColor: Int
        get() = ColorSet.getDefault().primaryColorId

    /**
     * All three colors come from ColorSet.getDefault() and are read anew on each call.
     */
    fun getPrimaryDarkColor(): Int {
        return ColorSet.getDefault().primaryDarkColorId
    }

    fun getAccentColor(): Int {
        return ColorSet.getDefault().accentColorId
    }

    /**
     * Retrieve Image from Attachment
     */
    fun getImageLiveData(attachment: Attachment): LiveData<LiveDataWrapper<String?>> {
        return attachmentRepository
            .imageRepository
            .getImageLiveData(getApplication<Application>(), attachment)
    }

    /**
     * Retrieve Sticker from Attachment
     */
    fun getStickerLiveData(attachment: Attachment): LiveData<LiveDataWrapper<Stickers>> {
        return attachmentRepository
            .stickerRepository
            .getStickerLiveData(getApplication<Application>(), attachment)
    }

    /**
     * Set a Sticker into a target view
     */
    fun setViewHolderSticker(view: ImageView, stickers: Stickers?) {
        // Null stickers do nothing. Resolving the file path and decoding at 32dp square run on IO.
        // Glide then loads the already-decoded bitmap through the application context, so the
        // request follows the application's lifecycle rather than an activity's.
        if (stickers != null) {
            viewModelScope.launch {
                view.let {

                    val stickerBitmap = async(Dispatchers.IO) {
                        val filePath = stickers.getFilePath(it.context)
                        val result = BitmapGenerator.generate(
                            filePath,
                            DimensionUtils.dpToPx(it.context.resources, 32f),
                            DimensionUtils.dpToPx(it.context.resources, 32f)
                        )
                        result.bitmap

                    }

                    // Calling await again below returns the same completed result without decoding
                    // twice.
                    if (stickerBitmap.await() != null) {

                        DebugLog.log("setting sticker")
                        stickers?.run {

                            val applicationContext = view.context.applicationContext
                            applicationContext?.let { context ->

                                Glide.with(context)
                                    .asBitmap()
                                    .load(stickerBitmap.await())
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.drawable_placeholder_default)
                                    .error(R.drawable.drawable_placeholder_default)
                                    .into(view)
                            }
                        }
                    } else {
                        AppLogger.log("attachmentLoaded -> unable to generate bitmap for attachment " + stickers.stickerId)
                    }
                }
            }
        }
    }


    /**
     * Set a Bitmap into a target view
     */
    fun setBitmapView(view: ImageView, path: String) {
        // Same flow as setViewHolderSticker, but for a file path. The bitmap is rounded with a
        // radius of 5 before loading, and the 32dp size comes from the application's resources
        // rather than the view's.
        viewModelScope.launch {

            val bitmapDimension = DimensionUtils.dpToPx(TextMeUp.getShared().baseContext.resources, 32f)

            val bitmap = async(Dispatchers.IO) {
                val result = BitmapGenerator.generate(
                    path,
                    bitmapDimension,
                    bitmapDimension
                )
                val bitmap = result.bitmap

                // When this returns null, the method takes the log branch instead of calling
                // Glide.
                return@async ImageLoader2.createRoundedBitmap(bitmap,
                    bitmapDimension,
                    bitmapDimension,
                    5f)
            }

            if (bitmap.await() != null) {

                DebugLog.log("setting bitmap")
                view?.run {

                    val applicationContext = view.context.applicationContext
                    applicationContext?.let { context ->

                        Glide.with(context)
                            .asBitmap()
                            .load(bitmap.await())
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.drawable_placeholder_default)
                            .error(R.drawable.drawable_placeholder_default)
                            .into(view)

                    }
                }
            } else {
                AppLogger.log("attachmentLoaded -> unable to generate bitmap for attachment ")
            }
        }
    }

    /**
     * Retrieve Avatar contact
     */
    fun getContactAvatarLiveData(contact: Contact): LiveData<LiveDataWrapper<String>> {
        return contactRepository.getContactAvatarLiveData(getApplication<Application>(), contact)
    }

    /**
     * Retrieve video attachment
     */
    fun getVideoAttachmentLiveData(context: Context, attachment: Attachment): LiveData<LiveDataWrapper<String>> {
        return attachmentRepository.videoRepository.getVideoLiveData(context, attachment)
    }

    /**
     * Check whether the database has conversation or not
     */
    suspend fun isDatabaseEmpty(): Boolean = withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
        return@withContext conversationRepository.loadConversations(getApplication<Application>()).isEmpty()
    }

    /**
     * Format Display name; "#" for numbers and unknown names
     */
    fun formatAvatarDisplayName(displayName: String?): String {

        val default = "#"
        return if(displayName?.startsWith("+") == true ||
                displayName?.contains("[0-9\\-]{3,7}") == true ||
                displayName == null) {
            default
        } else {
            displayName
        }
    }

    /**
     * Determine whether or not we are using amazon for the app distribution
     */
    fun isKindle(): Boolean {
        return DeviceHelper.isAmazon()
    }

    /**
     * The caller's callback fires only when the response holds a fixed-height-small URL. Failures
     * are only logged, so the caller gets no notice then.
     */
    fun getGiphyPreview(id: String, callback: ChatViewModel.GiphyUrlCallback) {
        val giphyCallback = GiphyCallback(callback)
        giphyRepository.fetchGifById(id, giphyCallback)
    }

    fun extractGiphyId(url : String?): String {
        return giphyRepository.extractSlug(url)
    }

    /**
     * Each call builds a new DraftMessage bound to draftSharedPrefs and calls onResume on it
     * before use; nothing is cached between the three draft getters below.
     */
    private fun getDraftMessage(conversationId: String): DraftMessage {
        val draft = DraftMessage(conversationId, null, null, draftSharedPrefs)
        draft.onResume()
        return draft
    }

    fun isDraftAvailable(conversationId: String): Boolean {
        return getDraftMessage(conversationId).isAvailable()
    }

    fun getDraftIcon(conversationId: String): Drawable? {
        return getDraftMessage(conversationId).getDraftIcon(getApplication<Application>())
    }

    fun getDraftText(conversationId: String): String? {
        return getDraftMessage(conversationId)?.draft?.message
    }

    /**
     * Cancels the inbox repository before the base class cleanup.
     */
    override fun onCleared() {

        repository.cancel()

        super.onCleared()

    }

    /**
     * Adapts the Retrofit callback to GiphyUrlCallback. Being a nested, non-inner class, it holds
     * no reference to the view model.
     */
    private class GiphyCallback(val callback: ChatViewModel.GiphyUrlCallback?) :  Callback<GiphyResponse> {

        override fun failure(error: RetrofitError?) {
            Log.e(TAG, "Failed to get giphy")
        }

        override fun success(t: GiphyResponse?, response: Response?) {
            handleResponse(t, response)
        }

        /**
         * A null anywhere along data, giphyImages, fixedHeightSmall and url, or a null callback,
         * means nothing is delivered.
         */
        fun handleResponse(t: GiphyResponse?, response: Response?) {
            val url = t?.data?.giphyImages?.fixedHeightSmall?.url

            url?.let {
                callback?.onGiphyUrlReady(it)
            }
        }
    }
}
