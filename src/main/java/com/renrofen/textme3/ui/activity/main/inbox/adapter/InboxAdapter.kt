/*
 * Drives the inbox RecyclerView. Position 0 holds a native ad cell, the conversation rows follow,
 * and there can be one final invite-friends or server-configured TML cell. getItemCount and
 * getItemViewType agree on that layout, and onCreateViewHolder and onBindViewHolder dispatch on
 * the resulting view type. Conversation rows show two kinds of selection: the single current
 * selection, kept highlighted on tablets in landscape, and the action-mode set that long presses
 * toggle. Row clicks become InboxItemSelectedEvent posts on the app event bus. As a lifecycle
 * observer, the adapter forwards resume, pause, stop and destroy to a lazily created native ad
 * controller.
 */
package com.renrofen.textme3.ui.activity.main.inbox.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrofen.textme3.util.color.ColorUtils as ColorUtil
import com.renrofen.ads.data.local.model.admob.controller.AdMobNativeController
import com.renrofen.ads.data.local.model.max.controller.MaxNativeController
import com.renrofen.ads.ui.view.list.EmptyNativeAdViewHolder
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.core.ui.color.ColorSet
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.database.Database
import com.renrofen.textme3.data.local.db.dao.ConversationDao
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.event.inbox.InboxItemSelectedEvent
import com.renrofen.android.sdk.util.device.Device
import com.renrofen.textme3.databinding.ItemInboxLayout2Binding
import com.renrofen.textme3.ui.activity.main.MainActivity
import com.renrofen.textme3.ui.activity.main.inbox.InboxViewModel
import com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder.ViewHolderConversation2
import com.renrofen.textme3.adapter.inbox.viewholder.ViewHolderInviteFriends
import com.renrofen.textme3.ui.activity.main.refer.ReferFragment
import com.renrofen.textme3.ui.activity.test.ABSwitch
import com.renrofen.tml.ui.adapter.TMLViewHolder2
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import nativeads.Ad
import nativeads.NativeAdBinder
import s4.NativeController
import com.renrofen.textme3.util.ThemeUtils
import timber.log.Timber

/**
 * Both collaborators are held for the adapter's lifetime: context inflates views and is cast to an
 * Activity for keyboard and fragment work, and vm supplies settings, repositories and the
 * coroutine scope for TML cells.
 */
class InboxAdapter(val context: Context?, val vm: InboxViewModel) : InboxBaseAdapter(), DefaultLifecycleObserver {

    companion object {
        const val TAG = "InboxAdapter"

        /**
         * These view type ids are returned by getItemViewType and matched in onCreateViewHolder;
         * any id not listed here goes to TMLViewHolder2, which decides whether it is one of its
         * own.
         */
        private const val EMPTY_NATIVE_AD_LAYOUT = 1000
        private const val INVITE_FRIENDS_LAYOUT = 3000
        private const val CONVERSATION_LAYOUT = 4000
        private const val EMPTY_LAYOUT = 5000
        private const val NATIVE_ADMOB_LAYOUT = 6000
        private const val NATIVE_MAX_LAYOUT = 7000

        /**
         * Sentinel for currentSelectedPosition meaning no row is highlighted.
         */
        const val NO_SELECTED_ITEM = -1
    }

    /**
     * Read once at construction, so the invite-friends dismiss handler sees the user as it was
     * when the adapter was built.
     */
    private val user: User? = vm.userRepository.get()

    init {
        Logger.LOGGER.log("InboxAdapter initializing")
    }

    /**
     * Conversations picked in action mode, wrapped in InboxSelectedConversation; membership checks
     * use that wrapper's equals, and a non-empty list is what inActionMode reports.
     */
    var actionModeSelectedItems: MutableList<InboxSelectedConversation> = arrayListOf()
    /**
     * Records the last position passed to handleLongPressedItem.
     */
    private var selectedPinPosition = 0

    /**
     * Lazy so the inflater is created from context only when the first view holder is built.
     */
    private val layoutInflater by lazy { LayoutInflater.from(context) }

    // landscape view selection management

    private var isAutoSelection = Device.isTablet()
    /**
     * Both flags start true only on tablets; only isKeepSelectionVisible gates the highlight logic
     * in adjustSelectionVisibility and onOrientationChanged.
     */
    private var isKeepSelectionVisible = Device.isTablet()

    /**
     * Paints a conversation row's background. The selected colour is used only when all five
     * conditions hold; any other row, or any row in portrait, gets the default colour for the
     * current theme. This reset matters because holders are recycled and would otherwise keep a
     * previous row's highlight.
     */
    private fun adjustSelectionVisibility(position: Int, view: View?, selectedColorResId: Int) {
        if (isKeepSelectionVisible
            && currentSelectedPosition != -1
            && (position == currentSelectedPosition)
            && !hideCurrentSelection
            && Device.isLandscape()
        ) {
            // Without a context the colour cannot be resolved, so the row keeps whatever
            // background it had.
            context ?: return
            view?.setBackgroundColor(ColorUtil.getColor(context, selectedColorResId))
        } else { // reset to default
            // The dark theme uses the surface colour and the light theme uses plain white as the
            // unselected background.
            if (ThemeUtils.DarkMode.isDarkMode(view?.context))
                view?.setBackgroundColor(ColorUtil.getColor(view.context, R.color.colorSurface))
            else
                // reset the color to the default one
                view?.setBackgroundColor(view.context.resources.getColor(R.color.white))
        }
    }


    /**
     * Clicks from conversation rows arrive here. On a tablet in landscape, the old highlight is
     * cleared first; the event bus subscriber decides what to open. The event is posted with null
     * for the view even though conversationLayout is passed in.
     */
    fun onInboxItemSelected(position: Int, conversation: Conversation, conversationLayout: View?) {
        com.orhanobut.logger.Logger.d("onInboxItemSelected @ position: $position, conversation: $conversation ")
        // clearSelection resets currentSelectedPosition and rebinds the previously highlighted
        // row, so two rows are never shown highlighted together.
        if (Device.isTablet(context) && Device.isLandscape())
            clearSelection()
        isAutoSelection = false
        TextMe.getEventBus().post(InboxItemSelectedEvent(position, conversation, null))
    }

    /**
     * Only tablets act on rotation: the highlight is shown in landscape and hidden in portrait by
     * toggling hideCurrentSelection and rebinding the selected row. Any other orientation value is
     * ignored.
     */
    fun onOrientationChanged(orientation: Device.Screen.Orientation) {
        if (isKeepSelectionVisible) {
            if (orientation == Device.Screen.Orientation.LANDSCAPE) {
                showCurrentSelection()
            } else if (orientation == Device.Screen.Orientation.PORTRAIT) {
                hideCurrentSelection()
            }
        }
    }

    /**
     * Returns true when scroll-to-top is enabled and the first visible cell is the ad cell (0) or
     * the first conversation (1). For example, if position 5 is the first one visible, the user
     * has scrolled away, so this returns false. The cast requires recyclerView to use a
     * LinearLayoutManager.
     */
    fun shouldScrollToTop(): Boolean {
        return if (vm.isScrollToTopEnabled) {
            val layoutManager = recyclerView.layoutManager
            val linearLayoutManager = layoutManager as LinearLayoutManager
            val position = linearLayoutManager.findFirstVisibleItemPosition()
            position <= 1
        } else {
            false
        }
    }

    // override onBindViewHolders

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder class is bound by its own helper; the native ad holder is bound through Max
        // or AdMob according to the A/B switch at bind time.
        when (holder) {
            is EmptyViewHolder -> com.orhanobut.logger.Logger.d("empty view holder - do nothing")
            is ViewHolderConversation2 -> onBindConversationViewHolder(holder, position)
            is EmptyNativeAdViewHolder -> {
                if (ABSwitch.isMax(vm.settings)) {
                    onBindNativeMaxAd(holder)
                } else {
                    onBindNativeAdMobAd(holder)
                }
            }
            is TMLViewHolder2 -> onBindTmlViewHolder(holder)
        }
    }

    /**
     * This overload handles partial updates: only payloads[0] is examined, and only conversation
     * holders get the cheap refreshes for read style, header, filter highlight or message text.
     * Every other holder, and any empty payload list, goes to the base class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && holder is ViewHolderConversation2) {
            when (payloads[0]) {
                InboxBaseAdapter.Companion.Payload.MARK_AS_READ -> holder.setReadStyle()
                InboxBaseAdapter.Companion.Payload.HEADER -> getItem(position)?.let { holder.setHeader(it, position) }
                InboxBaseAdapter.Companion.Payload.FILTERED -> getItem(position)?.let { holder.setFilteredHighlight(it) }
                InboxBaseAdapter.Companion.Payload.MESSAGE -> getItem(position)?.let { holder.setContent(it, false) }
                else -> super.onBindViewHolder(holder, position, payloads)
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Set by hideCurrentSelection and cleared by showCurrentSelection; when true,
     * adjustSelectionVisibility paints the selected row as unselected.
     */
    private var hideCurrentSelection = false

    // override getItemCount

    override fun getItemCount(): Int {
        // one extra cell for the native ad on top
        var count = super.getItemCount() + 1
        // One more cell is added when either the invite-friends cell or a configured bottom TML
        // cell should appear. For example, 3 conversations with invite shown gives 3 + 1 + 1 = 5
        // cells.
        if (vm.settingsRepository.showInviteFriendsInInbox(vm.user) || vm.settings?.inboxBottomCell2 != null)
            count += 1
        return count
    }

    /**
     * The order of branches matters. With 3 conversations and invite shown (count 5), position 0
     * is the ad, 1..3 are conversations and 4 is invite. With no extra cell, the last position is
     * simply the last conversation. With 0 conversations and invite shown (count 2), position 1
     * fails the itemCount > 2 checks and falls through to EMPTY_LAYOUT, so the extra cell is
     * blank.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            // first cell
            return if (ABSwitch.isMax(vm.settings)) {
                // Max takes precedence over AdMob; if neither network is chosen, the top cell is
                // an empty placeholder.
                NATIVE_MAX_LAYOUT
            } else if (ABSwitch.isAdMob(vm.settings)) {
                NATIVE_ADMOB_LAYOUT
            } else {
                EMPTY_NATIVE_AD_LAYOUT
            }
        } else if (position > 0 && position < itemCount - 1) {
            return CONVERSATION_LAYOUT
        } else if (position == itemCount - 1 && itemCount > 2 && vm.settingsRepository.showInviteFriendsInInbox(vm.user)) {
            return INVITE_FRIENDS_LAYOUT
        } else if (position == itemCount - 1 && itemCount > 2 && vm.settingsRepository.showInviteFriendsInInbox(vm.user).not() && vm.settings?.inboxBottomCell2 != null) {
            // A configured bottom cell without a layout still takes its slot but is drawn as an
            // empty view.
            val layoutType = vm.settings?.inboxBottomCell2?.layout
            return if (layoutType != null) {
                val viewType = TMLViewHolder2.getViewType(vm.settings?.inboxBottomCell2?.layout)
                viewType
            } else {
                EMPTY_LAYOUT
            }
        } else if (position == itemCount - 1 && vm.settingsRepository.showInviteFriendsInInbox(vm.user).not() && vm.settings?.inboxBottomCell2 == null) {
            return CONVERSATION_LAYOUT
        }
        return EMPTY_LAYOUT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates the layout that matches the view type. All inflations pass attachToRoot false
        // because RecyclerView attaches the item views itself.
        when (viewType) {
            // The A/B switch is checked again here, so this type can still yield a Max or AdMob ad
            // view if the switch changes after getItemViewType returned the placeholder type.
            EMPTY_NATIVE_AD_LAYOUT -> {
                if (ABSwitch.isMax(vm.settings)) {
                    val vItem: View = layoutInflater.inflate(
                        R.layout.ads_max_native_list_item,
                        parent, false
                    )
                    return EmptyNativeAdViewHolder(vItem)
                } else if (ABSwitch.isAdMob(vm.settings)) {
                    val vItem: View = layoutInflater.inflate(
                        R.layout.ads_admob_native_list_item,
                        parent, false
                    )
                    return EmptyNativeAdViewHolder(vItem)
                } else {
                    val vItem: View = layoutInflater.inflate(
                        R.layout.empty_view,
                        parent, false
                    )
                    return EmptyViewHolder(vItem)
                }
            }
            CONVERSATION_LAYOUT -> {

                val viewBinding = DataBindingUtil
                    .inflate<ViewDataBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_inbox_layout2,
                        parent,
                        false
                    )

                // The holder keeps a reference to this adapter and the view model; it must be
                // given the ItemInboxLayout2Binding produced by item_inbox_layout2.
                return ViewHolderConversation2(viewBinding as ItemInboxLayout2Binding, this, vm)
            }
            INVITE_FRIENDS_LAYOUT -> {
                val lContext = context
                val vItem: View = layoutInflater.inflate(
                    R.layout.item_inbox_invite_friends,
                    parent, false
                )

                return ViewHolderInviteFriends(
                    lContext,
                    vItem,
                    object : ViewHolderInviteFriends.ViewHolderInviteFriendsListener {
                        // Nothing happens when the adapter was built without a user. The last
                        // index is captured before the preference write because the write can
                        // shrink getItemCount.
                        override fun onDismissInviteFriendsRequested() {

                            if (user == null) {
                                return
                            }

                            val lastPosition = itemCount - 1

                            if (lContext != null) {
                                // set app preference that this won't be shown anymore
                                vm.settingsRepository.dontShowInviteFriendsInInbox(vm.user)
                            }

                            Logger.LOGGER.log("onDismissInviteFriendsRequested > notifyDataSetChanged()")

                            // If the count dropped, for example from 5 to 4 because no bottom cell
                            // replaces the invite, the cell is removed. If a bottom TML cell takes
                            // over the same slot, the count stays at 5 and the cell is rebound as
                            // its new view type.
                            if (itemCount - 1 < lastPosition) {
                                notifyItemRemoved(lastPosition)
                            } else {
                                notifyItemChanged(lastPosition)
                            }
                        }

                        override fun onInviteFriendsRequested() {
                            // On a tablet not in portrait, the refer screen opens as a dialog.
                            // Otherwise it replaces master_container and is added to the back
                            // stack under ReferFragment.TAG, so Back returns to the inbox.
                            if (Device.isTablet() && !Device.isPortrait()) {
                                (context as MainActivity).showDialogFragment(
                                    ReferFragment.newInstance()
                                )
                            } else {
                                (context as FragmentActivity).supportFragmentManager
                                    .beginTransaction()
                                    .replace(
                                        R.id.master_container,
                                        ReferFragment.newInstance()
                                    )
                                    .addToBackStack(ReferFragment.TAG).commit()
                            }

                            // Records that an invite was started from the inbox, for the batch and
                            // views analytics targets.
                            TextMe.getEventBus().post(
                                AnalyticsEvent(
                                    "invite_start",
                                    arrayListOf(
                                        "batch",
                                        "views"
                                    )
                                )
                                    .setLabel("from_inbox")
                                    .addAttribute("from", "inbox")
                            )
                        }

                    }
                )
            }
            EMPTY_LAYOUT -> {
                val vItem: View = layoutInflater.inflate(
                    R.layout.empty_view,
                    parent, false
                )
                return EmptyViewHolder(vItem)
            }
            NATIVE_ADMOB_LAYOUT -> {
                val vItem: View = layoutInflater.inflate(
                    R.layout.ads_admob_native_list_item,
                    parent, false
                )
                return EmptyNativeAdViewHolder(vItem)
            }
            NATIVE_MAX_LAYOUT -> {
                val vItem: View = layoutInflater.inflate(
                    R.layout.ads_max_native_list_item,
                    parent, false
                )
                return EmptyNativeAdViewHolder(vItem)
            }

            else -> {
                // Types produced by TMLViewHolder2.getViewType are rebuilt here with the
                // monetization id and the view model's scope; unknown types fall back to an empty
                // view instead of throwing.
                if (TMLViewHolder2.isValidViewType(viewType)) {
                    return TMLViewHolder2.createViewHolder(
                        viewType,
                        parent,
                        vm.settings?.monetizationId,
                        vm.viewModelScope
                    )
                } else {
                    val vItem: View = layoutInflater.inflate(
                        R.layout.empty_view,
                        parent, false
                    )
                    return EmptyViewHolder(vItem)
                }
            } // if it's a TML layout
        }

    }

    /**
     * Binds a conversation row. The row's own colour is resolved for the selection highlight, the
     * long-press highlight is painted over it, and the content and click handling are set up. Any
     * exception is caught and printed, so one bad row does not crash the list.
     */
    private fun onBindConversationViewHolder(viewHolder: ViewHolderConversation2, position: Int) {
        try {
            val conversation: Conversation? = getItem(position)

            if (conversation != null) {
                viewHolder.itemView.visibility = View.VISIBLE

                // The default colour set applies when the conversation has no phone number;
                // otherwise the number's colour set decides the highlight colour.
                var defaultConversationColor = ColorSet.getDefault().getColorResId()
                if (conversation.phoneNumber != null) {
                    defaultConversationColor = conversation.phoneNumber?.colorSet?.getColorResId() as Int
                }

                adjustSelectionVisibility(
                    position,
                    viewHolder.binding.globalLayout,
                    defaultConversationColor
                )
                // Action-mode rows override the background chosen above with the muted primary
                // colour, and are also dimmed to 70% opacity in dark mode.
                if (isLongPressed(conversation)) {
                    if (ThemeUtils.DarkMode.isDarkMode(viewHolder.binding.root.context)) {
                        viewHolder.binding.globalLayout.alpha = 0.7f
                    }
                    viewHolder.binding.globalLayout.setBackgroundColor(
                        ResourcesCompat.getColor(
                            viewHolder.binding.root.context.resources,
                            R.color.colorPrimaryMuted,
                            viewHolder.binding.root.context.theme
                        )
                    )
                }

                viewHolder.setConversation(
                    conversation,
                    isLongPressed(conversation),
                    position
                )

                // The soft keyboard is hidden before the selection event goes out. The event is
                // delayed 50 ms on the RecyclerView's animation timing and reads adapterPosition
                // when it runs, so it reports where the row is at that moment rather than the
                // bound position.
                viewHolder.setOnClickListener {
                    Timber.i("INBOX ITEM POSITION : $position")

                    KeyboardManager.INSTANCE.hideSoftInput((context as Activity))

                    ViewCompat.postOnAnimationDelayed(recyclerView, {

                        onInboxItemSelected(
                            viewHolder.adapterPosition, conversation,
                            viewHolder.binding.globalLayout
                        )

                    }, 50)

                }
            } else {
                Logger.LOGGER.log("Inbox Conversation null at position : $position")
                // A missing item at a conversation index is hidden until it is bound again with
                // its item.
                viewHolder.itemView.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The AdMob ad is bound with the holder's own context into the root view of the holder's item
     * view.
     */
    private fun onBindNativeAdMobAd(holder: EmptyNativeAdViewHolder) {
        this.getNativeController()?.let {
            adsNative.bind(
                holder.itemView.context,
                it,
                holder.itemView.rootView as ViewGroup
            )
        }
    }

    /**
     * Unlike the AdMob path, the Max ad is bound with the adapter's context.
     */
    private fun onBindNativeMaxAd(holder: EmptyNativeAdViewHolder) {
        Timber.d("onBindNativeMaxAd")
        this.getNativeController()?.let {
            Timber.d("onBindNativeMaxAd > setController")
            adsNative.bind(
                this.context,
                it,
                holder.itemView.rootView as ViewGroup
            )
        }
    }

    /**
     * Index of the row highlighted as the current selection, or NO_SELECTED_ITEM.
     */
    var currentSelectedPosition = NO_SELECTED_ITEM

    /**
     * Rebinds both the old and the new row so the highlight moves; asking for the already selected
     * position does nothing.
     */
    fun setSelectedItem(position: Int) {
        val oldSelectedPosition = currentSelectedPosition

        if (oldSelectedPosition != position) {
            currentSelectedPosition = position
            notifyItemChanged(oldSelectedPosition)
            notifyItemChanged(position)
        }
    }

    private fun clearSelection() {
        val oldSelectedPosition = currentSelectedPosition
        currentSelectedPosition = NO_SELECTED_ITEM
        notifyItemChanged(oldSelectedPosition)
    }

    private fun showCurrentSelection() {
        hideCurrentSelection = false
        notifyItemChanged(currentSelectedPosition)
    }

    private fun hideCurrentSelection() {
        hideCurrentSelection = true
        notifyItemChanged(currentSelectedPosition)
    }

    /**
     * A conversation counts as long-pressed when an equal InboxSelectedConversation wrapper is in
     * the action-mode list.
     */
    private fun isLongPressed(conversation: Conversation): Boolean {
        return actionModeSelectedItems.contains(InboxSelectedConversation(conversation))
    }

    fun getConversationAtPosition(position: Int): Conversation? {
        return getItem(position)
    }

    /**
     * Long presses toggle action-mode membership: a selected conversation is removed and an
     * unselected one added. The row is rebound either way and the new selection size is returned;
     * for example, a third distinct long press returns 3. A null item at that position changes
     * nothing but still rebinds the row.
     */
    fun handleLongPressedItem(position: Int): Int {
        this.selectedPinPosition = position
        val conversation: Conversation? = getItem(position)
        conversation?.let {
            val inboxSelectedConversation = InboxSelectedConversation(it)

            when (actionModeSelectedItems.contains(inboxSelectedConversation)) {
                true -> actionModeSelectedItems.remove(inboxSelectedConversation)
                false -> actionModeSelectedItems.add(inboxSelectedConversation)
            }
        }

        notifyItemChanged(position)

        return longPressedItemCount()
    }

    /**
     * A full rebind is used because any row may carry the long-press highlight.
     */
    fun clearActionModeSelectedItems() {
        actionModeSelectedItems.clear()
        notifyDataSetChanged()
    }

    fun longPressedItemCount(): Int {
        return actionModeSelectedItems.size
    }

    /**
     * Returns the ids in the order the conversations were selected; the list is never null, even
     * though the return type allows it.
     */
    fun getActionModeSelectedConversationIDs(): ArrayList<String?>? {
        val conversationIDs = ArrayList<String?>()
        for (conversation in actionModeSelectedItems) {
            conversationIDs.add(conversation.conversationId)
        }

        return conversationIDs
    }

    /**
     * Adds the given conversations to the action-mode list without clearing it first and without
     * notifying, so rows show the state on their next bind. A null or empty lookup result adds
     * nothing.
     */
    fun setActionModeSelectItems(conversationIds: List<String>) {
        val selectedItems = Conversation.getConversationsFromConversationIDs(conversationIds)

        if (null != selectedItems && !selectedItems.isEmpty()) {
            for (conversation: Conversation in selectedItems) {
                actionModeSelectedItems.add(InboxSelectedConversation(conversation))
            }
        }
    }

    /**
     * Conversation holders are released when they leave the pool of visible rows, before being
     * reused for another position.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        if (holder is ViewHolderConversation2) {
            holder.release()
        }
    }

    /**
     * Looks up one conversation by its id on the IO dispatcher, so callers may suspend from the
     * main thread. The result is null when the shared database or its DAO is unavailable.
     */
    suspend fun getConversationById(conversationId: String): Conversation? {
        return withContext(Dispatchers.IO) {
            Database.getShared()?.conversationDao?.queryBuilder()
                ?.where(ConversationDao.Properties.ConversationId.b(conversationId))
                ?.G()
        }
    }

    /**
     * Converts a list index into an adapter position by adding 1 for the ad cell at position 0;
     * for example, list index 2 is position 3. A conversation not in the list gives -1.
     */
    fun getItemPosition(conversation: Conversation): Int {
        val position = differ.currentList?.indexOf(conversation) ?: -1
        if (position == -1) {
            return position
        } else {
            // shifted by the native ad cell at position 0
            return position + 1
        }
    }

    fun inActionMode(): Boolean {
        return longPressedItemCount() > 0
    }

    // Life cycle

    var inboxNativeAdController: NativeController? = null

    /**
     * Creates the controller on first call, Max or AdMob according to the A/B switch at that
     * moment, and returns the cached instance afterwards until destroy clears it.
     */
    fun getNativeController(): NativeController? {
        if (ABSwitch.isMax(vm.settings)) {
            if (inboxNativeAdController == null)
                inboxNativeAdController = MaxNativeController(
                    TextMe.getEventBus(),
                    vm.settings,
                    vm.adsRepository
                )
        } else {
            if (inboxNativeAdController == null)
                inboxNativeAdController = AdMobNativeController(
                    vm.settings,
                    vm.adsRepository
                )
        }
        return inboxNativeAdController
    }

    /**
     * The layout choice is made once, on first use, from the A/B switch at that time.
     */
    private val adsNative by lazy {
        if (ABSwitch.isMax(vm.settings)) {
            NativeAdBinder(
                placement = Ad.Placement.INBOX,
                adStyle = Ad.Style.INLINE,
                adViewType = Ad.AdViewType.NATIVE,
                layoutResId = R.layout.ads_max_native_inbox_1
            )
        } else {
            NativeAdBinder(
                placement = Ad.Placement.INBOX,
                adStyle = Ad.Style.INLINE,
                adViewType = Ad.AdViewType.NATIVE,
                layoutResId = R.layout.ads_admob_native_inbox_1
            )
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Timber.i("onCreate for adapter")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Timber.i("onDestroy for adapter")
        // The adapter follows its lifecycle owner, so the native ad controller is torn down
        // together with the screen.
        destroy()
    }

    /**
     * Clearing the reference means a later getNativeController call builds a fresh controller.
     */
    fun destroy() {
        getNativeController()?.destroy()
        inboxNativeAdController = null
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Timber.i("onResume for adapter")
        getNativeController()?.resume()

        // A controller that reports no bound ad view triggers a full rebind, which binds the ad
        // cell again.
        if (getNativeController()?.isBound() != true) {
            Timber.i("native ad view unbound")
            notifyDataSetChanged()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Timber.i("onPause for adapter")
        getNativeController()?.pause()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Timber.i("onStop for adapter")
        getNativeController()?.stop()
    }

    /**
     * Binds the configured bottom cell. While action mode is active, taps on it are ignored. The
     * analytics event is posted only when analyticsParam is present; it uses analyticsEventName,
     * falling back to tml_item_clicked, and takes identifier as its label when set.
     */
    private fun onBindTmlViewHolder(holder: TMLViewHolder2) {
        vm.settings?.inboxBottomCell2?.let { cell ->
            holder.setData(cell)
            if (cell.isFlat()) {
                holder.flatten()
            }
            holder.itemView.setOnClickListener {
                if (!inActionMode()) {
                    cell.run {
                        if (this.analyticsParam != null) {
                            val event = AnalyticsEvent(analyticsEventName ?: "tml_item_clicked")
                            event.setAllAttributes(this.analyticsParam)
                            if (this.identifier != null) {
                                event.setLabel(this.identifier)
                            }
                            TextMe.getEventBus().post(event)
                        }
                        // A deep link on the cell is opened from the cell's own context,
                        // independently of whether analytics was sent.
                        if (this.deepLink != null) {
                            DeepLink.openHelper(holder.itemView.context, this.deepLink)
                        }
                    }

                }
            }
        }
    }

}
