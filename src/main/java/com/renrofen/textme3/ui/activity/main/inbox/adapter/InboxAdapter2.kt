/*
 * Supplies the inbox RecyclerView. Row 0 is an ad slot that shows a loaded native ad, or otherwise
 * a house ad. The middle rows are conversations. The last row can be an invite-friends cell or a
 * bottom cell configured in the user's settings. getItemCount and getItemViewType lay out the
 * rows, onCreateViewHolder builds a holder for each view type, and onBindViewHolder picks a bind
 * helper by the holder's class. The adapter also keeps a multi-select set in items and a tablet
 * highlight in selectedPosition, and changes to either refresh rows through the notify calls. As a
 * LifecycleObserver it passes its owner's lifecycle events to the native ad adapter, so it must be
 * added to a lifecycle for the ad to receive them.
 */
package com.renrofen.textme3.ui.activity.main.inbox.adapter

import com.renrofen.textme3.ui.activity.main.inbox.adapter.ConversationListAdapter.Companion.ViewType
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.MoPubRecyclerViewHolder
import com.mopub.nativeads.ViewBinder
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.ads.refactor.native_ad.adapter.InboxNativeAdViewAdapter
import com.renrofen.textme3.binding.BasicListBinding
import com.renrofen.textme3.databinding.ItemInboxLayout2Binding
import com.renrofen.textme3.binding.CtaCardBinding
import com.renrofen.textme3.binding.SmallCardBinding
import com.renrofen.textme3.binding.SmallListBinding
import com.renrofen.textme3.binding.StoreItemBinding2
import com.renrofen.textme3.binding.TmlBigCardBinding
import com.renrofen.textme3.binding.TmlBigListBinding
import com.renrofen.textme3.binding.TmlInboxLayoutBinding
import com.renrofen.textme3.data.local.conversation.ConversationViewState
import com.renrofen.textme3.data.local.db.DatabaseManager
import com.renrofen.textme3.data.local.db.dao.ConversationDao
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.local.entity.color.ColorSet
import layouts.LayoutType
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.events.AdEvent
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository
import com.renrofen.textme3.ui.activity.main.NewMainActivity2
import com.renrofen.textme3.ui.activity.main.inbox.InboxViewModel
import com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder.ConversationViewHolder
import com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder.InviteFriendsViewHolder
import com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder.ViewHolderNativeHouseAd
import com.renrofen.textme3.ui.activity.main.refer.ReferFragment
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewHolder
import com.renrofen.textme3.util.AppLogger
import com.renrofen.textme3.util.ThemeUtils
import com.renrofen.textme3.util.color.ColorUtils
import com.orhanobut.logger.Logger
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.util.Arrays

/**
 * context may be null, but it is cast to Activity, FragmentActivity or NewMainActivity2 when a row
 * or the invite cell is clicked, so those paths need an activity context.
 */
class InboxAdapter2(
    val context: Context?,
    private val userRepository: SettingsRepository,
    vm : InboxViewModel): ConversationListAdapter(), LifecycleObserver {

    /**
     * Kept so that every ConversationViewHolder created in onCreateViewHolder gets the same view
     * model.
     */
    private val viewModel2 = vm

    /**
     * Lazy, so LayoutInflater.from(context) runs on the first call to inflater() rather than at
     * construction.
     */
    private val layoutInflater: Lazy<LayoutInflater>
    /**
     * Row index of the tablet highlight, or -1 when there is none. The JvmName on the accessors
     * avoids a JVM signature clash with the explicit getSelectedPosition and setSelectedPosition
     * functions below.
     */
    @get:JvmName("selectedPositionField") @set:JvmName("selectedPositionField") var selectedPosition = -1
    /**
     * Starts true on tablets and is cleared in onInboxItemSelected.
     */
    private var scrollToTopPending: Boolean
    /**
     * Only tablets get the selection highlight; this flag gates both highlightItem and
     * onOrientationChanged.
     */
    private var highlightEnabled: Boolean
    private var lastToggledPosition: Int
    /**
     * Set to true after a switch to portrait. While true, highlightItem paints no highlight even
     * if a row is selected.
     */
    private var portraitHighlight: Boolean
    private var shouldScrollToInboxTop = false
    /**
     * Read once at construction. A null user here means no trailing cell, no invite handling and
     * no native ad binding for the life of the adapter.
     */
    private val user: User?
    val nativeAdViewAdapter = InboxNativeAdViewAdapter(vm.getApplication(), userRepository)

    /**
     * The multi-select set. Callers check contains before adding, so a conversation appears at
     * most once, and the size of this list is the selected count.
     */
    val items: MutableList<ConversationIdWrapper> = arrayListOf()

    /**
     * Both tablet flags come from the device type at construction and are not re-read later.
     */
    init {
        scrollToTopPending = DeviceHelper.isTablet()
        highlightEnabled = DeviceHelper.isTablet()
        this.lastToggledPosition = 0
        this.portraitHighlight = false

        this.layoutInflater = lazy { LayoutInflater.from(context) }

        user = userRepository.currentUser
        // Falls back to false when there is no current user, which makes isScrolledToTop always
        // return false.
        shouldScrollToInboxTop = if(user != null) user.shouldScrollToInboxTopOnAdLoaded(context) else false

        AppLogger.logWriter.log("InboxAdapter2 initializing")
    }

    /**
     * Each lifecycle callback only logs and forwards to the native ad adapter. These callbacks run
     * only after this adapter is added as an observer to a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        Timber.i("onCreate for adapter")
        nativeAdViewAdapter.onCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    internal fun onResume() {
        Timber.i("onResume for adapter")
        nativeAdViewAdapter.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun onPause() {
        Timber.i("onPause for adapter")
        nativeAdViewAdapter.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    internal fun onStop() {
        Timber.i("onStop for adapter")
        nativeAdViewAdapter.onStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroy() {
        Timber.i("onDestroy for adapter")
        nativeAdViewAdapter.onDestroy()
    }


    /**
     * Example: 5 rows from super plus the ad row, plus a trailing cell for a user who should see
     * the invite cell, gives 5 + 1 + 1 = 7. The ad row is counted even when no ad is loaded,
     * because position 0 then falls back to the house ad type.
     */
    override fun getItemCount(): Int {
        var count = super.getItemCount()

        // ads: +1 Native Ad is always visible if available
        count ++

        // Append Recommended Friends cell to the end of the inbox
        if (user != null && user.showInviteFriendsInInbox(TextMeUp.getInstance()) || user?.settings?.inboxBottomCell != null) {
            count ++
        }

        return count
    }

    /**
     * Example with itemCount 7: position 0 is the native or house ad type, positions 1 to 5 are
     * CONVERSATION_TYPE, and position 6 is settled by the final else branch.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            // An ad that has been destroyed counts as missing, so the slot switches to the house
            // ad type.
            if (nativeAdViewAdapter.nativeAd != null && !nativeAdViewAdapter.nativeAd!!.isDestroyed()) {
                return NATIVE_AD_TYPE
            } else {
                return NATIVE_HOUSE_AD_TYPE
            }
        } else if (position > 0 && position < itemCount - 1) {
            return CONVERSATION_TYPE
        } else {
            // With two rows or fewer, the last row never gets the invite or bottom-cell type and
            // goes straight to the conversation lookup at the end.
            if (itemCount > 2) {
                if (user != null ) {
                    // A configured bottom cell takes priority: the invite type is only returned
                    // while inboxBottomCell is null.
                    if (user.showInviteFriendsInInbox(TextMeUp.getInstance()) && position == itemCount - 1 && user.settings.inboxBottomCell == null) {
                        return INVITE_FRIENDS_TYPE
                    }
                }
            }

            if (itemCount > 2) {
                val layout = user?.settings?.inboxBottomCell?.layout
                layout?.let {
                    if (position == itemCount - 1) {
                        // Maps the configured layout to one of the private view type constants.
                        // Any other layout value is shown as SMALL_LIST.
                        return when (layout) {
                            LayoutType.LAYOUT_BIG_LIST -> BIG_LIST
                            LayoutType.LAYOUT_SMALL_CARD -> SMALL_CARD
                            LayoutType.LAYOUT_BIG_CARD -> BIG_CARD
                            LayoutType.LAYOUT_BASIC_LIST -> BASIC_LIST
                            LayoutType.LAYOUT_BUTTON -> BUTTON_INBOX
                            LayoutType.LAYOUT_INBOX -> INBOX
                            LayoutType.LAYOUT_CTA_CARD -> CTA_CARD
                            else -> SMALL_LIST
                        }
                    }
                }
            }
            // Reached for the last row when no trailing cell applies. The row shows a conversation
            // if one exists at that position, and an empty placeholder otherwise.
            return if (getConversation(position) == null) {
                EMPTY_TYPE
            } else {
                CONVERSATION_TYPE
            }
        }
    }

    /**
     * The TML layouts only inflate a binding here; they are wrapped in a TMLViewHolder after the
     * when. The conversation and empty types return early. Any type that ends with no holder, such
     * as an ad type whose ad is null, falls back to an empty_view InboxViewHolder, so the method
     * never returns null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        var viewHolder: RecyclerView.ViewHolder? = null
        var binder: ViewDataBinding? = null

        when(viewType) {
            SMALL_LIST -> binder = SmallListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            SMALL_CARD -> binder = SmallCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BIG_LIST -> binder = TmlBigListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BIG_CARD -> binder = TmlBigCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BASIC_LIST -> binder = BasicListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            NATIVE_AD_TYPE -> {
                if (nativeAdViewAdapter.nativeAd != null) {
                    val adView = nativeAdViewAdapter.nativeAd?.moPubAdRenderer?.createAdView(parent.context, parent)
                    // The renderer's view is cast to View. Using MoPubRecyclerViewHolder here is
                    // what makes onBindViewHolder send this row to bindNativeAd.
                    viewHolder = MoPubRecyclerViewHolder(adView as View)
                }
            }
            INVITE_FRIENDS_TYPE -> {
                val viewLayout = inflater().inflate(R.layout.item_inbox_invite_friends, parent, false)
                viewHolder = InviteFriendsViewHolder(context, viewLayout, object : InviteFriendsViewHolder.InviteFriendsListener {
                    override fun onDismissClicked() {
                        if (user != null) {
                            val invitePosition = itemCount - 1
                            user.dontShowInviteFriendsInInbox(TextMeUp.getAppContext())
                            AppLogger.logWriter.log("onDismissInviteFriendsRequested > notifyDataSetChanged()")
                            // Removes the trailing row, whose position is read before the user
                            // setting changes, since the item count also reads it. Only that
                            // position changes.
                            notifyItemRemoved(invitePosition)
                        }
                    }

                    override fun onInviteClicked() {
                        // On tablets in landscape, the refer screen opens as a dialog. Otherwise
                        // it replaces the master container and is added to the back stack, so Back
                        // returns to the inbox.
                        if (DeviceHelper.isTablet() && !DeviceHelper.isPortrait()) {
                            (context as NewMainActivity2).showDialogFragment(ReferFragment.newInstance())
                        } else {
                            (context as FragmentActivity)
                                .supportFragmentManager
                                .beginTransaction()
                                .replace(R.id.master_container, ReferFragment.newInstance())
                                .addToBackStack(ReferFragment.TAG)
                                .commit()
                        }

                        // After either navigation path, an invite_start analytics event named
                        // from_inbox is posted with the param from=inbox.
                        TextMeUp.getAnalyticsBus()
                            .post(
                                AnalyticsEvent("invite_start", ArrayList(Arrays.asList(
                                    "batch",
                                    "views"
                                )))
                                    .setName("from_inbox")
                                    .putParam("from", "inbox")
                            )
                    }
                })
            }
            NATIVE_HOUSE_AD_TYPE -> {
                if (nativeAdViewAdapter.nativeHouseAd != null) {
                    // The layout resource comes from the ad adapter, so this view uses whatever
                    // layout that adapter supplies.
                    val viewLayout = inflater().inflate(nativeAdViewAdapter.layoutResourceID, parent, false)
                    viewHolder = ViewHolderNativeHouseAd(viewLayout)
                }
            }
            CONVERSATION_TYPE -> {
                val binding = DataBindingUtil.inflate<ItemInboxLayout2Binding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_inbox_layout2,
                    parent,
                    false
                )
                // Returns directly and skips the TMLViewHolder wrapping below. The holder keeps a
                // reference to this adapter and to the view model.
                return ConversationViewHolder(binding, this@InboxAdapter2, viewModel2)
            }
            EMPTY_TYPE -> {
                val view = inflater().inflate(R.layout.empty_view, parent, false)
                return InboxViewHolder(view)
            }
            INBOX -> binder = TmlInboxLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CTA_CARD -> binder = CtaCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BUTTON_INBOX -> binder = StoreItemBinding2.inflate(LayoutInflater.from(parent.context), parent,false)
        }

        binder?.let {
            viewHolder = TMLViewHolder(null, it)
        }

        return viewHolder ?: InboxViewHolder(inflater().inflate(R.layout.empty_view, parent, false))
    }

    /**
     * Chooses the bind helper by the holder's class, not by position, so each helper must match
     * the holder that onCreateViewHolder built. Empty placeholder holders are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InboxViewHolder) {
            Logger.d("empty view holder - do nothing")
        } else {
            if (holder is ConversationViewHolder) {
                bindConversation(holder, position)
            } else if (holder is ViewHolderNativeHouseAd) {
                bindHouseAd(holder)
            } else if (holder is MoPubRecyclerViewHolder) {
                // The native ad is bound only when the user's ad unit config has a top inbox
                // native ad. Otherwise the ad holder keeps its created view and gets no ad
                // content.
                val isValid = user?.settings?.adUnitId?.topInboxNativeAdExists() == true
                if (isValid) {
                    bindNativeAd(holder)
                }
            } else if (holder is TMLViewHolder) {
                bindTmlCell(holder)
            }
        }
    }

    /**
     * Handles partial updates: a non-empty payload list refreshes only one part of a conversation
     * row instead of rebinding it fully. For example, a MARK_AS_READ payload only clears the
     * unread styling of that row.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            if (holder is ConversationViewHolder) {
                // Only payloads[0] is examined; any further payloads in the same list are not read
                // here.
                when (payloads[0]) {
                    ViewType.MARK_AS_READ -> {
                        holder.clearUnreadStyle()
                    }
                    ViewType.HEADER -> {
                        // HEADER, FILTERED and MESSAGE each re-read the conversation at this
                        // position and skip the update when there is none.
                        val conv = getConversation(position)
                        if (conv != null) {
                            holder.bindSectionHeader(conv, position)
                        }
                    }
                    ViewType.FILTERED -> {
                        val fil = getConversation(position)
                        if (fil != null) {
                            holder.updateTitle(fil)
                        }
                    }
                    ViewType.MESSAGE -> {
                        val msg = getConversation(position)
                        if (msg != null) {
                            holder.bindConversationDetails(msg, false)
                        }
                    }
                    else -> {
                        super.onBindViewHolder(holder, position, payloads)
                    }
                }

            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * unbind() is called on conversation holders as they return to the recycled pool.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        if (holder is ConversationViewHolder) {
            holder.unbind()
        }
    }

    /**
     * Finds a conversation's index in the differ's current list, using Conversation equality, and
     * adds one for the ad row at position 0. Example: index 2 gives adapter position 3. A
     * conversation that is not found stays -1.
     */
    fun getPositionOf(conversation: Conversation): Int {
        var position = differ.currentList?.indexOf(conversation) ?: -1
        if (position != -1) {
            // Compensate for header/house ad
            position += 1
        }

        return position
    }

    /**
     * A public entry point to the inherited getConversation, using the same adapter position.
     */
    fun getConversation2(position: Int): Conversation? {
        return getConversation(position)
    }

    /**
     * Runs the query on the IO dispatcher. A null anywhere in the chain, such as no default
     * database manager or no DAO, yields null, as does a conversation id with no match. unique()
     * expects at most one matching row.
     */
    suspend fun getConversationById(conversationId: String): Conversation? = withContext(Dispatchers.IO) {

        val databaseManager = DatabaseManager.getDefaultInstance()
        val conversationDao = databaseManager?.conversationDao
        val queryBuilder = conversationDao?.queryBuilder()
        val query = queryBuilder?.where(ConversationDao.Properties.ConversationId.eq(conversationId))
        val conversation = query?.unique()
        return@withContext conversation
    }

    /**
     * Reads the bottom cell from the user's settings on every bind, so a changed inboxBottomCell
     * appears on the next rebind. When isApplyEndOfSection is set, the separator is hidden
     * whatever isSeparatorVisible says.
     */
    private fun bindTmlCell(holder: TMLViewHolder) {

        val cell = user?.settings?.inboxBottomCell
        holder.bindItem(cell)
        holder.setSeparatorVisible(cell?.isSeparatorVisible == true)

        if (cell?.isApplyEndOfSection == true) {
            holder.hideSeparator()
        } else {
            holder.setSeparatorVisible(cell?.isSeparatorVisible == true)
        }

        if (cell?.isFlat == true) {
            holder.resetCardElevation()
        }

        // Clicks do nothing while any conversation is multi-selected. When the cell has analytics
        // params, an event is posted before the deep link opens; its type is analyticsEventName,
        // or tml_item_clicked by default.
        holder.itemView.setOnClickListener {
            if (!isSelectionMode()) {

                if (cell?.analyticsParam != null) {

                    val analyticsEvent = AnalyticsEvent(cell.analyticsEventName ?: "tml_item_clicked")
                    analyticsEvent.setParams(cell.analyticsParam)

                    // When identifier is set, setName applies it as the event name.
                    if (cell.identifier != null) {
                        analyticsEvent.setName(cell.identifier)
                    }

                    TextMeUp.getAnalyticsBus().post(analyticsEvent)
                }

                if (cell?.deeplinkUrl != null) {
                    DeepLink.openHelper(holder.itemView.context, cell.deeplinkUrl)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindConversation(holder: ConversationViewHolder, position: Int) {

        // Any exception while binding is caught and printed, so a failure stays within this row.
        try {
            val conversation = getConversation(position)

            if (conversation != null) {
                holder.itemView.visibility = View.VISIBLE

                // Uses the default primary color unless the conversation has a phone number. With
                // a phone number, a missing color set keeps the default color.
                var primaryColorId = ColorSet.getDefault().primaryColorId
                if (conversation?.phoneNumber != null) {
                    primaryColorId = conversation.phoneNumber?.colorSet?.primaryColorId ?: primaryColorId
                }

                // The base background is set first; the selected style below then paints over it,
                // so this order matters.
                highlightItem(position, holder.binding.globalLayout, primaryColorId)

                // Selected rows get the muted primary background, and in dark theme also drop to
                // 0.7 alpha.
                if (isSelected(conversation)) {
                    if (ThemeUtils.INSTANCE.isDarkTheme(holder.binding.root.context)) {
                        holder.binding.globalLayout.alpha = 0.7F
                    }

                    holder.binding.globalLayout.setBackgroundColor(
                        ResourcesCompat.getColor(
                            holder.binding.root.context.resources,
                            R.color.colorPrimaryMuted, holder.binding.root.context.theme
                        )
                    )
                }

                holder.bindConversation(conversation, isSelected(conversation), position)
                // A click hides the keyboard, then waits 50 ms for an animation frame before
                // reporting the selection. It reads holder.adapterPosition at that moment rather
                // than the position captured at bind time.
                holder.setClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        Timber.i("INBOX ITEM POSITION : " + position)

                        KeyboardManager.INSTANCE.hideSoftInput(context as Activity)
                        ViewCompat.postOnAnimationDelayed(
                            recyclerView,
                            {
                                this@InboxAdapter2.onInboxItemSelected(
                                    holder.adapterPosition,
                                    conversation!!,
                                    holder.binding.globalLayout
                                )
                            }, 50
                        )
                    }
                })
            }
            else {
                AppLogger.logWriter.log("Inbox Conversation null at position : $position")
                // A position with no conversation is hidden until it is bound again with one, so a
                // stale row does not stay visible.
                holder.itemView.visibility = View.INVISIBLE
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Clears the holder's children and then adds a fresh ad view from AdapterHelper on each bind,
     * so rebinding replaces the ad view instead of stacking another one.
     */
    private fun bindNativeAd(holder: MoPubRecyclerViewHolder) {

        if (nativeAdViewAdapter.nativeAd == null) {
            return
        }
        Log.d(TAG, "onBindNativeAd > we have an ad")

        // This only logs when redirect following is off; it does not change that setting.
        if (!HttpURLConnection.getFollowRedirects()) {
            AppLogger.logWriter.log(Log.ERROR, TAG, "follow redirect was false")
        }

        try {
            // Removing all view from stream
            (holder.itemView as ViewGroup).removeAllViews()
            val adapterHelper = AdapterHelper(holder.itemView.context, 0,2)

            val adView = adapterHelper.getAdView(null, null, nativeAdViewAdapter.nativeAd, ViewBinder.Builder(0).build())
            (holder.itemView as ViewGroup).addView(adView)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // With logs enabled, the section title shows the normalized class name of the underlying
        // base ad object held in the conversation variable.
        if (user?.settings?.areLogsEnabled() == true && holder.itemView.findViewById<View>(R.id.section_title_text_view) != null) {
            val sectionTitleView = holder.itemView.findViewById<View>(R.id.section_title_text_view) as TextView

            val conversation = nativeAdViewAdapter.nativeAd?.baseNativeAd
            val className = conversation?.javaClass?.canonicalName
            sectionTitleView.text = AdEvent.normalizeProvider(className)
        }
    }

    /**
     * Every field is read through safe calls, so a missing house ad or a missing view leaves that
     * part unset. Images load through Glide with the application context. A click passes the house
     * ad's click URL to the app's deep link handler.
     */
    private fun bindHouseAd(holder: ViewHolderNativeHouseAd) {

        holder.title?.text = nativeAdViewAdapter.nativeHouseAd?.title
        holder.text?.text = nativeAdViewAdapter.nativeHouseAd?.description
        holder.nativeCta?.text = nativeAdViewAdapter.nativeHouseAd?.cta

        holder.nativeIcon?.let {
            Glide.with(TextMeUp.getAppContext())
                .load(nativeAdViewAdapter.nativeHouseAd?.iconImageUrl)
                .into(holder.nativeIcon!!)
        }

        holder.nativeMainImage?.let {
            Glide.with(TextMeUp.getAppContext())
                .load(nativeAdViewAdapter.nativeHouseAd?.mainImageUrl)
                .into(holder.nativeMainImage!!)
        }


        holder.itemView.setOnClickListener { TextMeUp.getInstance().handleDeepLink(holder.itemView.context, nativeAdViewAdapter?.nativeHouseAd?.clickUrl) }

    }

    /**
     * A row is highlighted only on a tablet, when it is the selected row, portraitHighlight is
     * false and the device is in landscape; it then gets the lightest shade of its conversation
     * color. Every other row gets the surface color in dark theme, or white otherwise. Example:
     * with selectedPosition 3 in tablet landscape, only row 3 is shaded.
     */
    private fun highlightItem(position: Int, view: View?, color: Int) {
        if (highlightEnabled && selectedPosition != -1 && position == selectedPosition && !portraitHighlight && DeviceHelper.isLandscape()) {
            view?.setBackgroundColor(ColorUtils.getLightestColor(TextMeUp.getAppContext(), color))
            return
        }

        if (ThemeUtils.INSTANCE.isDarkTheme(view?.context)) {
            view?.setBackgroundColor(ColorUtils.getColor(view.context, R.color.colorSurface))
        }
        else {
            view?.setBackgroundColor(view.context.resources.getColor(com.renrofen.textme3.R.color.white))
        }
    }

    /**
     * On a tablet UI in landscape, the current highlight is cleared first. The selection is then
     * posted as a ConversationViewState on the app bus, and whatever listens there opens the
     * conversation.
     */
    fun onInboxItemSelected(position: Int, conversation: Conversation, view: View?) {
        Logger.d("onInboxItemSelected @ position: $position, conversation: $conversation ")
        if (DeviceHelper.isTabletUI(TextMeUp.getAppContext()) && DeviceHelper.isLandscape()) {
            clearSelectedPosition()
        }

        scrollToTopPending = false

        var state = ConversationViewState(position, conversation!!, null)
        TextMeUp.getBus().post(state)
    }

    /**
     * Resets the index before refreshing the previous row, so highlightItem repaints that row
     * without the highlight.
     */
    private fun clearSelectedPosition() {
        val lastPosition = selectedPosition
        selectedPosition = -1

        notifyItemChanged(lastPosition)
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Refreshes both the old row and the new row so the highlight moves. Nothing happens when the
     * position is unchanged.
     */
    fun setSelectedPosition(lastSelectedPosition: Int) {

        val previousPosition = this.selectedPosition
        if (previousPosition != lastSelectedPosition) {

            this.selectedPosition = lastSelectedPosition

            notifyItemChanged(previousPosition)
            notifyItemChanged(lastSelectedPosition)
        }
    }

    /**
     * Only tablets react, and only to landscape or portrait. Each change flips portraitHighlight
     * and refreshes the selected row.
     */
    fun onOrientationChanged(orientation: DeviceHelper.ScreenMetrics.Orientation) {
        if (highlightEnabled) {
            if (orientation == DeviceHelper.ScreenMetrics.Orientation.LANDSCAPE) {
                markLandscape()
            } else if (orientation == DeviceHelper.ScreenMetrics.Orientation.PORTRAIT) {
                markPortrait()
            }
        }
    }

    private fun markPortrait() {
        portraitHighlight = true
        notifyItemChanged(selectedPosition)
    }

    private fun markLandscape() {
        portraitHighlight = false
        notifyItemChanged(selectedPosition)
    }

    /**
     * True while at least one conversation is in items. Clicks on the TML cell are ignored during
     * that time.
     */
    fun isSelectionMode(): Boolean {
        return getSelectedCount() > 0
    }

    /**
     * Adds the wrappers for the given IDs to the selection list. It does not clear existing
     * entries, and IDs already present are not added again.
     */
    fun updateFilteredList(conversationIds: List<String>) {
        val filtered = Conversation.getConversationsFromConversationIDs(conversationIds)

        // A null or empty lookup result leaves the list unchanged.
        if (filtered != null && !filtered.isEmpty()) {
            for (conv in filtered) {
                val wrapper = ConversationIdWrapper(conv)
                if (!items.contains(wrapper)) {
                    items.add(wrapper)
                }
            }
        }
    }

    /**
     * Returns the ids in the order they were added to items. The result is never null, even though
     * the return type allows it.
     */
    fun getSelectedIds(): java.util.ArrayList<String?>? {
        val conversationIds: java.util.ArrayList<String?> = java.util.ArrayList()

        for (cidw in this.items) {
            conversationIds.add(cidw.conversationId)
        }
        return conversationIds
    }

    /**
     * A new wrapper is built for each check, so contains matches through ConversationIdWrapper
     * equals, not by object identity.
     */
    private fun isSelected(conversation: Conversation): Boolean {
        return items.contains(ConversationIdWrapper(conversation))
    }

    /**
     * Adds or removes the conversation at this position and returns the new selected count.
     * Example: with 2 selected, toggling an unselected row returns 3. A position with no
     * conversation changes nothing, but the row is still refreshed.
     */
    fun toggleSelection(position: Int): Int {

        this.lastToggledPosition = position
        val conversation = getConversation(position)

        if (conversation != null) {
            val converted = ConversationIdWrapper(conversation)
            if (items.contains(converted)) {
                items.remove(converted)
            } else {
                items.add(converted)
            }
        }

        notifyItemChanged(position)
        return getSelectedCount()
    }

    fun getSelectedCount(): Int {
        return items.size
    }

    /**
     * Refreshes every row, because any of them may be showing the selected style.
     */
    fun clearSelection() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Counts as at the top when the first visible position is 0 or 1, meaning the ad row or the
     * first conversation. The cast requires a LinearLayoutManager on the RecyclerView.
     */
    fun isScrolledToTop(): Boolean {
        if (shouldScrollToInboxTop) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            if (layoutManager.findFirstVisibleItemPosition() <= 1) {
                return true
            }
        }
        return false
    }

    private fun inflater(): LayoutInflater {
        return layoutInflater.value
    }

    /**
     * These ids must stay distinct, because getItemViewType returns them and onCreateViewHolder
     * matches on them. The low values are bottom-cell layouts; the thousands mark house ad, native
     * ad, invite, conversation and empty rows.
     */
    companion object {

        // ViewTypes based on layout type
        private val BIG_LIST = 1
        private val BIG_CARD = 3
        private val SMALL_CARD = 2
        private val BASIC_LIST = 7
        private val SMALL_LIST = 0
        private val BUTTON_INBOX = 15
        private val INBOX = 16
        private val CTA_CARD = 17

        // Conversation itemTypes
        private val CONVERSATION_TYPE = 4000

        // AdView ItemType
        private val NATIVE_AD_TYPE = 2000
        private val NATIVE_HOUSE_AD_TYPE = 1000

        // Recommended Friends itemType
        private val INVITE_FRIENDS_TYPE = 3000

        // Default empty
        private val EMPTY_TYPE = 5000

        private val TAG = InboxAdapter2::class.java.simpleName
    }
}
