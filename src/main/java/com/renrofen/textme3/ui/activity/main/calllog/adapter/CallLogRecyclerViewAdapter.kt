/*
 * Feeds a RecyclerView that shows one native ad slot first, then the call log rows held by
 * CallLogViewModel, then an optional bottom cell whose layout comes from the user's server
 * settings. getItemCount and getItemViewType both use the same position scheme: position 0 is the
 * ad or a placeholder, positions 1 to callLogs.size map to callLogs index position - 1, and the
 * next position is the bottom cell. onCreateViewHolder and onBindViewHolder dispatch on those view
 * types. Call rows expand on tap to show actions, open a popup menu on long press, and report user
 * choices through the listener, the event buses or the Conversation itself. A delete stores its
 * adapter position until onDeletionDone hands it to the view model.
 */
package com.renrofen.textme3.ui.activity.main.calllog.adapter

import android.app.Application

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.MoPubRecyclerViewHolder
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.ViewBinder
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.ads.refactor.native_ad.adapter.CallLogNativeAdapter
import com.renrofen.textme3.binding.BasicListBinding
import com.renrofen.textme3.binding.CtaCardBinding
import com.renrofen.textme3.binding.SectionBinding
import com.renrofen.textme3.binding.SmallCardBinding
import com.renrofen.textme3.binding.TmlBigCardBinding
import com.renrofen.textme3.binding.TmlBigListBinding
import com.renrofen.textme3.binding.TmlButtonBinding
import com.renrofen.textme3.binding.TmlInboxLayoutBinding
import com.renrofen.textme3.databinding.ViewHolderCallLogBinding
import com.renrofen.textme3.data.local.entity.Call
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.ConversationProperty
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.local.entity.call_log.CallLogItem
import layouts.LayoutType
import com.renrofen.textme3.data.local.entity.image.RecyclableImageTarget
import com.renrofen.textme3.data.local.events.AdEvent
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.events.BundleHolder
import com.renrofen.textme3.data.local.events.ConversationEvent
import com.renrofen.textme3.ui.activity.main.calllog.CallLogFragment
import com.renrofen.textme3.ui.activity.main.calllog.CallLogViewModel
import com.renrofen.textme3.ui.activity.main.calllog.ClearHistoryDoneEvent
import com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder.ViewHolderPlaceholder
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewHolder
import com.renrofen.textme3.ui.custom.view.HeadView
import com.renrofen.textme3.util.AppLogger
import com.renrofen.textme3.util.DateUtils2
import com.renrofen.textme3.util.dimen.DimensionUtils
import java.net.HttpURLConnection

class CallLogRecyclerViewAdapter(private var vm: CallLogViewModel, private val listener: CallLogFragment.CallLogListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by onAttachedToRecyclerView.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * One listener is shared by every call row's phone icon. It reads the Conversation back from
     * the clicked view's tag, which bindCallLogItemViewHolder sets on each bind, so a recycled
     * icon always reports the row it currently shows.
     */
    private var clickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            val conversation = view?.tag as Conversation
            listener?.onConversationSelected(conversation)
        }
    }
    /**
     * Adapter position of the single expanded call row. NO_POSITION means no row is expanded, and
     * at most one row is expanded at a time.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    /**
     * Owns the native ad shown at position 0. getItemViewType and the ad binder read its nativeAd,
     * and the onNativeAd* methods forward lifecycle calls to it.
     */
    private val nativeAdAdapter = CallLogNativeAdapter(vm.getApplication<Application>(), vm.userRepository)

    /**
     * The adapter's own view types all start at 1000. The bottom cell's server-driven types (0 to
     * 17) stay below that, and the bottom spacer check relies on this gap.
     */
    private val sectionViewType = 1000
    private val callLogItemViewType = 1002
    private val nativeAdViewType = 1003
    private val emptyViewType = 1004

    /**
     * Exposes the ad adapter so callers can reach it directly.
     */
    fun getNativeAdapter(): CallLogNativeAdapter {
        return nativeAdAdapter
    }

    /**
     * Keeps a reference to the RecyclerView this adapter is attached to.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * The type is derived from the position. For example, with 5 call logs and a bottom cell set,
     * position 0 is the ad slot, positions 1 to 5 are logs, and position 6 maps LayoutType to a
     * small number such as 2 for a small card.
     */
    override fun getItemViewType(position: Int): Int {

        /*
            If position is 0 check if it's an ad or displays a placeholder
         */
        if( position == 0) {
            val nativeAd : NativeAd? = nativeAdAdapter.nativeAd

            // A missing or destroyed ad gives a placeholder row, so position 0 always exists and
            // the offset of one for the call logs stays stable.
            if( nativeAd == null || nativeAd.isDestroyed ) {
                return emptyViewType
            }

            return nativeAdViewType
        }

        val callLogsPosition = position - 1

        // Any position past the last call log is the bottom cell. That cell exists only when
        // getItemCount counted it.
        if( callLogsPosition >= vm.callLogs.size ) {

            // view type from server
            val user = vm.user

            // Each LayoutType maps to a code that onCreateViewHolder checks to pick the matching
            // TML binding. A layout with no mapping, or a null layout, gives 0.
            user?.settings?.callLogBottomCell?.let {

                it.layout?.let { type ->

                    return when (type) {
                        LayoutType.LAYOUT_SMALL_CARD -> {
                            2
                        }
                        LayoutType.LAYOUT_BIG_CARD -> {
                            3
                        }
                        LayoutType.LAYOUT_BIG_LIST -> {
                            1
                        }
                        LayoutType.LAYOUT_BASIC_LIST -> {
                            7
                        }
                        LayoutType.LAYOUT_BUTTON -> {
                            15
                        }
                        LayoutType.LAYOUT_INBOX -> {
                            16
                        }
                        LayoutType.LAYOUT_CTA_CARD -> {
                            17
                        }
                        else -> {
                          0
                        }
                    }
                }

                // A bottom cell without a layout also gives type 0.
                return 0
            }

        } else {
            // Rows with a section title are headers, and all other rows are call entries.
            val callLogItem = vm.callLogs.get(callLogsPosition) as CallLogItem
            if( callLogItem.sectionTitle != null  ) {
                return sectionViewType
            }
        }


        // Also reached for a past-the-end position when the settings hold no bottom cell.
        return  callLogItemViewType
    }

    /**
     * Forwards the host's lifecycle to the ad adapter. The host is expected to call these in
     * lifecycle order.
     */
    fun onNativeAdCreate() {
        nativeAdAdapter.onCreate()
    }

    fun onNativeAdResume() {
        nativeAdAdapter.onResume()
    }

    fun onNativeAdPause() {
        nativeAdAdapter.onPause()
    }

    fun onNativeAdStop() {
        nativeAdAdapter.onStop()
    }

    fun onNativeAdDestroy() {
        nativeAdAdapter.onDestroy()
    }

    /**
     * Maps each view type to the binding to inflate. The TML types all wrap their binding in
     * TMLViewHolder, and any type with no branch here falls through to a call log row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Log.d(logTag, "onCreateViewHolder ${viewType}")

        if( viewType == callLogItemViewType) {
            val binding = ViewHolderCallLogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CallLogViewHolder(binding)
        }

        if( viewType == sectionViewType ) {
            val binding = SectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SectionViewHolder(binding)
        }

        if( viewType == 1 ) {
            val binding = TmlBigListBinding.inflate(LayoutInflater.from(parent.context), parent, false )
            return TMLViewHolder(null,binding)
        }

        if( viewType == 7 ) {
            val binding = BasicListBinding.inflate(LayoutInflater.from(parent.context), parent, false )
            return TMLViewHolder(null,binding)
        }

        if( viewType == 15 ) {
            val binding = TmlButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false )
            return TMLViewHolder(null,binding)
        }

        if( viewType == 2 ) {
            val binding = SmallCardBinding.inflate(LayoutInflater.from(parent.context), parent, false )
            return TMLViewHolder(null,binding)
        }

        if( viewType == 3 ) {
            val binding = TmlBigCardBinding.inflate(LayoutInflater.from(parent.context), parent, false )
            return TMLViewHolder(null,binding)
        }

        if( viewType == 16 ) {
            val binding = TmlInboxLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false )
            return TMLViewHolder(null,binding)
        }

        if( viewType == 17 ) {
            val binding = CtaCardBinding.inflate(LayoutInflater.from(parent.context), parent, false )
            return TMLViewHolder(null,binding)
        }

        // placeholder view
        if( viewType == emptyViewType ) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.empty_view, parent, false)
            return ViewHolderPlaceholder(view)
        }

        // ad is available
        if( viewType == nativeAdViewType ) {
            // The ad's own renderer builds the view for the ad slot. Without a renderer, the slot
            // gets the same empty placeholder as the no-ad case.
            val nativeAd : NativeAd? = nativeAdAdapter.nativeAd

            val adRenderer = nativeAd?.moPubAdRenderer

            if( adRenderer == null ) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.empty_view, parent, false)
                return ViewHolderPlaceholder(view)
            }

            val view = adRenderer.createAdView(parent.context, parent)
            return MoPubRecyclerViewHolder(view)
        }
        
        // call item view type
        val binding = ViewHolderCallLogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CallLogViewHolder(binding)
    }

    /**
     * Counts the ad slot plus every call log, plus one more row when the settings carry a bottom
     * cell. For example, 5 logs with a bottom cell give 7, and 0 logs without one give 1, which is
     * just the ad slot.
     */
    override fun getItemCount(): Int {
        val cellCount = vm.callLogs.size + 1

        vm.user?.settings?.let {
            if( it.callLogBottomCell != null ) {
                return cellCount + 1
            }
        }

        return cellCount
    }

    /**
     * Recomputes the type from the position, then sends the holder to the matching binder. Each
     * cast assumes onCreateViewHolder built the holder for the same type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)

        if( viewType == callLogItemViewType) {
            bindCallLogItemViewHolder(holder as CallLogViewHolder, position)

            return
        }

        if( viewType == sectionViewType ) {
            bindSectionViewHolder(holder as SectionViewHolder, position)
            return
        }

        if( viewType == nativeAdViewType ) {
            bindNativeAdViewHolder(holder as MoPubRecyclerViewHolder)

            return
        }

        // The placeholder needs no data.
        if( viewType == emptyViewType ) {
            return
        }

        // tml card
        bindTmlViewHolder(holder as TMLViewHolder)

        return
    }

    /**
     * Bind the server-configured bottom cell to a TMLViewHolder
     */
    private fun bindTmlViewHolder(holder: TMLViewHolder) {
        Log.d( logTag, "onBindTMLViewHolder")
        val callLogBottomCell = vm.user?.settings?.callLogBottomCell

        holder.bindItem(callLogBottomCell)

        holder.setSeparatorVisible(callLogBottomCell!!.isSeparatorVisible)
        if( callLogBottomCell.isApplyEndOfSection ) {
            if( !callLogBottomCell.isFlat ) {
                holder.hideSeparator()
            } else {
                holder.setSeparatorVisible(callLogBottomCell.isSeparatorVisible)
            }
        }

        if( callLogBottomCell.isFlat ) {
            holder.resetCardElevation()
        }

        // handle deeplink event on click
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            // When analytics parameters are present, an analytics event is posted first, named by
            // the configured event name (or "tml_item_clicked" when none is set) and renamed to
            // the identifier when one exists. After that, the deeplink is opened if one is set.
            override fun onClick(v: View?) {
                // analytics
                callLogBottomCell.analyticsParam?.let { params ->

                    val analyticsEvent = AnalyticsEvent(callLogBottomCell.analyticsEventName
                            ?: "tml_item_clicked")
                    analyticsEvent.setParams(params)

                    callLogBottomCell.identifier?.let { identifier ->
                        analyticsEvent.name = identifier
                    }

                    TextMeUp.getEventBus().post(analyticsEvent)
                }

                callLogBottomCell.deeplinkUrl?.let { deeplink ->
                    DeepLink.openHelper(holder.itemView.context, deeplink)
                    // Leaves onClick once the deeplink has been opened.
                    return;
                }
            }

        })
    }

    /**
     * Bind the current native ad into the itemView (MoPubRecyclerViewHolder)
     */
    private fun bindNativeAdViewHolder(holder: MoPubRecyclerViewHolder) {
        // Rebuilds the ad view on each bind.
        Log.d(logTag, "onBindNativeAd")
        if (nativeAdAdapter.nativeAd == null) return // nothing to bind without an ad
        Log.d(logTag, "onBindNativeAd > we have an ad")
        // log when redirections are disabled
        if (!HttpURLConnection.getFollowRedirects()) {
            AppLogger.logWriter.log(Log.ERROR, logTag, "follow redirect was false")
        }

        // Clears the holder's children so a rebind does not stack ad views. If building the ad
        // view throws, the exception is printed and the slot stays empty.
        try {
            // remove the previous view and add the new one
            (holder.itemView as ViewGroup).removeAllViews()

            // The helper builds the view for the current nativeAd, and the result is added into
            // the cleared holder.
            val adapterHelper = AdapterHelper(holder.itemView.context, 0, 2)
            val view = adapterHelper.getAdView(null, null, nativeAdAdapter.nativeAd, ViewBinder.Builder(0).build())
            (holder.itemView as ViewGroup).addView(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // show the ad provider when logs are enabled
        vm.user?.settings?.let {
            // When the user's logs are enabled and the ad view has a section title field, that
            // field shows the normalized class name of the ad's underlying native ad, which
            // identifies the provider.
            if( it.areLogsEnabled() ) {
                if( holder.itemView.findViewById<View>(R.id.section_title_text_view) != null ) {
                    val text = holder.itemView.findViewById<View>(R.id.section_title_text_view)
                    val nativeProviders = (text as TextView)
                    nativeProviders.text = AdEvent.normalizeProvider(nativeAdAdapter.nativeAd?.baseNativeAd?.javaClass?.canonicalName)
                }
            }
        }
    }

    /**
     * Declared after the methods that use it. It is still set during construction, before any bind
     * can run.
     */
    private val logTag: String = CallLogRecyclerViewAdapter::class.java.name

    /**
     * Subtracts one from the position for the ad slot to get the callLogs index, then shows that
     * item's title.
     */
    fun bindSectionViewHolder(holder: SectionViewHolder, position: Int) {
        Log.d(logTag, "onBindSectionViewHolder")

        val callLogsPosition = position - 1
        val callLogItem = vm.callLogs.get(callLogsPosition) as CallLogItem
        val title = callLogItem.title

        holder.sectionTitle.text = title
    }

    /**
     * Fills a call row from callLogs[position - 1] and wires its click, long-click and action
     * handlers. Each listener captures this bind's position, conversation and item, so it is
     * replaced on every rebind.
     */
    fun bindCallLogItemViewHolder(holder: CallLogViewHolder, position: Int) {
        Log.d(logTag,"onBindCallLogItemViewHolder")

        val callLogItemPosition = position - 1
        val callLogItem = vm.callLogs.get(callLogItemPosition) as CallLogItem
        val previousCallLogItem = vm.callLogs.get(callLogItemPosition - 1) as CallLogItem

        // Only the row at selectedPosition shows its action bar, and every other bind hides it.
        // This lets recycled holders drop a stale expansion.
        if (selectedPosition === position) {
            // selected item
            holder.actionsContainer.visibility = View.VISIBLE
        } else {
            holder.actionsContainer.visibility = View.GONE
        }

        val conversation = callLogItem.conversation
        val contact = conversation.otherParticipant

        // Holders are recycled, so earlier icons are removed before the new ones are added.
        if (holder.callDirection.childCount > 0) {
            holder.callDirection.removeAllViews()
        }

        // Each icon is a 16dp square. Spam conversations show the spam icon for every call, and
        // other conversations show one icon per call type. A type outside the four listed leaves
        // that icon without an image.
        val context = TextMeUp.getShared()
        val callPicmapSize = DimensionUtils.dpToPx(context.resources, 16f)
        // at most 4 call icons are shown
        for (i in 0 until Math.min(4, callLogItem.calls.size)) {
            val imageView = ImageView(holder.binding.root.context)
            imageView.layoutParams = LinearLayout.LayoutParams(callPicmapSize, callPicmapSize)

            if(conversation.isSpam) {
                imageView.setImageResource(R.drawable.call_spam)
            } else {
                val call = callLogItem.calls[i]
                when (call.type) {
                    Call.TYPE_IN -> imageView.setImageResource(R.drawable.call_type_received_call)
                    Call.TYPE_OUT -> imageView.setImageResource(R.drawable.call_type_sent_call)
                    Call.TYPE_MISSED -> imageView.setImageResource(R.drawable.call_type_missed_call)
                    Call.TYPE_VOICEMAIL -> imageView.setImageResource(R.drawable.call_type_voicemail)
                }
            }

            holder.callDirection.addView(imageView)
        }

        // The spam label takes priority over the maybe-spam label, which takes priority over the
        // contact's display name.
        if( conversation.isSpam ) {
            holder.callContact.setText(holder.itemView.context.getString(R.string.spam_call))
        } else if( conversation.maybeSpam() ) {
            holder.callContact.setText(holder.itemView.context.getString(R.string.maybe_spam_call))
        } else {
            holder.callContact.setText(contact?.getDisplayName(TextMeUp.getAppContext()))
        }

        // callInfo is built piece by piece from empty. Blocked conversations that are clearly not
        // spam get a "blocked •" prefix.
        holder.callInfo.setText("")

        if( conversation.isBlocked && conversation.definitelyNotASpam()) {
            holder.callInfo.append(holder.itemView.context.getString(R.string.blocked))
            holder.callInfo.append(" ${holder.itemView.context.getString(R.string.bullet_separator)} ")
        }

        // Only four icons fit, so larger counts are written out. For example, 6 calls show 4 icons
        // followed by "(6) ".
        if (callLogItem.calls.size > 4) {
            // append (x)
            holder.callInfo.append("(${callLogItem.calls.size}) ")
        }

        // finalize callInfo content
        val message = callLogItem.message
        holder.callInfo.append(DateUtils2.formatDate(TextMeUp.getShared().resources, message.date))

        /**
         * Display the phone number label
         */
        callLogItem.conversation.phoneNumber?.let {
            holder.callInfo.append(" ${holder.itemView.context.getString(R.string.bullet_separator)} ")
            val startAt = holder.callInfo.text.length
            holder.callInfo.append(it.getLabel())
            var sb = SpannableString(holder.callInfo.text)
            sb.setSpan(StyleSpan(
                    Typeface.BOLD),
                    startAt,
                    holder.callInfo.text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            sb.setSpan(ForegroundColorSpan(holder.itemView.resources.getColor(callLogItem.conversation.colorSet.getPrimaryColorId())),
                    startAt,
                    holder.callInfo.text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // put back the modified spannable
            holder.callInfo.setText(sb)
        }

        // The avatar is cleared first so a recycled holder never shows the previous contact.
        // Danger level shows the default image, caution shows a bordered placeholder, and a
        // blocked number shows the blocked picture. Only the remaining cases load the contact's
        // photo.
        holder.contactPicture.avatarView.setImageDrawable(null)

        val level = conversation.spamLevel
        if (level == ConversationProperty.SPAM_LEVEL_DANGER) {
            holder.contactPicture.showDefaultImage()
        } else {
            if (level == ConversationProperty.SPAM_LEVEL_CAUTION) {
                holder.contactPicture.showPlaceholderWithBorder(TextMeUp.getAppContext(), conversation.colorSet.getPrimaryColorId())
            } else {
                if( conversation.isBlocked ) {
                    holder.contactPicture.showBlockedPicture()
                } else {
                    contact?.loadPictureInto(TextMeUp.getAppContext(), (holder.contactPicture) as RecyclableImageTarget)
                    holder.contactPicture.setBorderColorResource(conversation.colorSet.getPrimaryColorId())
                }
            }
        }

        // bind bottom spacer
        val nextItemPosition = (position + 1)
        // The value 100000 is a sentinel above every real view type, so the check below fails
        // unless the next row is both the last row and a server cell (type below 1000). For
        // example, with itemCount 7 the row at position 5 shows its spacer when position 6 is a
        // bottom cell of type 2.
        var nextItemViewType = 100000
        if (nextItemPosition == itemCount - 1) {
            nextItemViewType = getItemViewType(nextItemPosition)
        }

        if ( nextItemPosition == itemCount - 1 && nextItemViewType < 1000) {
            holder.bottomSpacer.visibility = View.VISIBLE
        } else {
            holder.bottomSpacer.visibility = View.GONE
        }

        // The shared clickListener reads this tag back.
        holder.callPhoneIcon.tag = conversation
        holder.callPhoneIcon.setOnClickListener(clickListener)

        // The unflag action appears only for flagged or blocked conversations. Its label is picked
        // in order: unblock for blocked non-spam, then unmark spam, then unmark maybe-spam.
        if( conversation.spamLevel <= ConversationProperty.SPAM_LEVEL_OK && !conversation.isBlocked){
            holder.notASpamAction.visibility = View.GONE
        } else {
            holder.notASpamAction.visibility = View.VISIBLE

            if( conversation.definitelyNotASpam() && conversation.isBlocked ) {
                holder.notASpamAction.findViewById<TextView>(R.id.not_a_spam_textview)?.text = holder.notASpamAction.context.getString(R.string.unblock)
            } else if( conversation.isSpam ) {
                holder.notASpamAction.findViewById<TextView>(R.id.not_a_spam_textview)?.text = holder.notASpamAction.context.getString(R.string.unmark_as_spam)
            } else if( conversation.maybeSpam() ) {
                holder.notASpamAction.findViewById<TextView>(R.id.not_a_spam_textview)?.text = holder.notASpamAction.context.getString(R.string.unmark_as_maybespam)
            }
        }

        holder.binding.root.setOnClickListener(object: View.OnClickListener {

            // Tapping the expanded row collapses it. Tapping another row moves the selection and
            // refreshes the old row so it closes. This row is refreshed in both cases, so its next
            // bind sets the action bar visibility.
            override fun onClick(view: View?) {
                if (selectedPosition === position) {
                    // Unselect if already selected
                    holder.actionsContainer.visibility = View.GONE
                    selectedPosition = RecyclerView.NO_POSITION
                } else {
                    // Get the previous selected child and collapse it
                    val previousSelectedPosition = selectedPosition
                    selectedPosition = position
                    notifyItemChanged(previousSelectedPosition)
                }

                // Update the selected child (it will collapse/expand)
                notifyItemChanged(position)

            }

        })

        holder.binding.root.setOnLongClickListener(object: View.OnLongClickListener {

            override fun onLongClick(view: View?): Boolean {
                // The menu is anchored on the contact name. Exactly one of the two blocking
                // entries can show: block for an unblocked non-spam conversation, or the spam
                // entry for a blocked one.
                val popupMenu = PopupMenu(view?.context!!, holder.callContact)
                popupMenu.menuInflater.inflate(R.menu.call_log_item_menu, popupMenu.menu)
                popupMenu.menu.findItem(R.id.menu_block_spam).setVisible(conversation.definitelyNotASpam() && !conversation.isBlocked)
                popupMenu.menu.findItem(R.id.menu_spam).setVisible(conversation.definitelyNotASpam() && conversation.isBlocked)
                popupMenu.setOnMenuItemClickListener(object: PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        when (item.itemId) {
                            R.id.menu_spam -> {
                                conversation.blockSpamDialog(holder.binding.root.context, "call_log", 2)
                            }
                            R.id.menu_block_spam -> {
                                conversation.blockSpamDialog(holder.binding.root.context, "call_log", 4)
                            }
                            R.id.menu_copy -> {
                                // Gets a handle to the clipboard service.
                                val clipboard = holder.binding.root.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                clipboard.primaryClip
                                val label = view.resources.getString(R.string.phone_number)
                                clipboard.setPrimaryClip(ClipData.newPlainText(label, contact?.phoneNumber))
                                Toast.makeText(holder.binding.root.context, holder.binding.root.context.getString(R.string.copied_to_clipboard), Toast.LENGTH_LONG).show()
                            }
                            R.id.menu_delete -> {
                                // The position is saved before the backend delete starts, so
                                // onDeletionDone knows which row to remove once the deletion
                                // finishes.
                                storeDeletedPosition(holder.adapterPosition)
                                conversation.deleteOnBackend(holder.binding.root.context, callLogItem.messages, R.string.deleting_conversation)
                            }
                        }
                        return true
                    }
                })
                popupMenu.show()

                // Returning true reports the long click as consumed.
                return true
            }

        })

        holder.sendMessageAction.setOnClickListener(object: View.OnClickListener {

            override fun onClick(v: View?) {
                // Posts a bundle carrying the conversation id with auto_call set to false on the
                // app bus, for whoever opens the conversation.
                val bundle = Bundle()
                bundle.putString("conversation_id", conversation.conversationId)
                bundle.putBoolean("auto_call", false)
                TextMeUp.getBus().post(BundleHolder(bundle))
            }

        })

        holder.callDetailsAction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the call details by posting the conversation and this log item, with
                // "call_log" as the source.
                TextMeUp.getBus().post(ConversationEvent(conversation, "call_log", callLogItem))
            }
        })

        holder.notASpamAction.setOnClickListener(object: View.OnClickListener{

            override fun onClick(v: View?) {
                Log.d(logTag, "Flag this conversation as not spam: $conversation")

                // Confirmation is asked before anything changes.
                holder.notASpamAction.context?.let {
                    showUnblockDialog(it, conversation)
                }
            }

        })
    }

    /**
     * Show a dialog to unblock the user
     */
    private fun showUnblockDialog(context: Context, conversation: Conversation) {
        // Builds a titled confirm dialog. Cancel does nothing, and confirming flags the
        // conversation as not spam.
        val builder = AlertDialog.Builder(context, R.style.AlertDialogStyle)

        builder.setTitle(context?.getString(
                R.string.unblock_recipient,
                conversation.getTitle(context)))

        builder.setNegativeButton(context?.getString(com.renrofen.textme3.R.string.cancel), null )
        builder.setPositiveButton(context?.getString(R.string.unblock), object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, i: Int) {
                conversation.flagNotSpam()
            }
        })
        builder.create().show()
    }

    /**
     * Runs after a deletion finishes. If a row position was stored, the view model removes that
     * row through this adapter, and the position is reset to -1 so later calls fall back to a full
     * refresh. Without a stored position the whole list is refreshed. ClearHistoryDoneEvent is
     * posted in both cases.
     */
    fun onDeletionDone() {
        Log.d(logTag,"deletionDone")
        if( deletedPosition > -1 ) {
            vm.deletionDone(this@CallLogRecyclerViewAdapter, deletedPosition)
            deletedPosition = -1
        } else {
            notifyDataSetChanged()
        }
        TextMeUp.getBus().post(ClearHistoryDoneEvent(this@CallLogRecyclerViewAdapter))
    }

    /**
     * Set to -1 when no single-row delete is pending.
     */
    private var deletedPosition: Int = -1
    private fun storeDeletedPosition(adapterPosition: Int) {
        deletedPosition = adapterPosition
    }

    /**
     * Holds references to the call row's views, taken from the binding once when the holder is
     * created, so binds do not look them up again.
     */
    inner class CallLogViewHolder(internal val binding: ViewHolderCallLogBinding): RecyclerView.ViewHolder(binding.root) {
        internal val callContact: TextView = binding.callContact
        internal val callInfo: TextView = binding.callInfo
        internal val callDirection: LinearLayout = binding.callDirection
        internal var contactPicture: HeadView = binding.contactPicture
        internal var callPhoneIcon: ImageView = binding.callPhoneIcon
        internal var actionsContainer: View = binding.callLogItemActionsContainer
        internal var sendMessageAction: View = binding.callLogItemActionSendMessage
        internal var callDetailsAction: View = binding.callLogItemActionCallDetails
        internal var notASpamAction: View = binding.callLogItemActionNotASpam
        var bottomSpacer: View = binding.bottomSpacer

        override fun toString(): String {
            // Adds the shown contact text to the default description, which helps when logging
            // holders.
            return super.toString() + " '" + callContact.text + "'"
        }
    }

    /**
     * A view holder displaying a section
     */
    inner class SectionViewHolder(private val binding: SectionBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The header text set by bindSectionViewHolder.
         */
        val sectionTitle: TextView = binding.sectionText

    }
}
