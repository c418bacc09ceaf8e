/*
 * Feeds a RecyclerView with the call log from CallLogViewModel. Adapter position 0 is always a
 * native ad slot, positions 1..callLogs.size map to vm.callLogs[position - 1], and one trailing
 * item is added when vm.settings.ice is non-null. getItemViewType decides the layout for each
 * position; onCreateViewHolder and onBindViewHolder then dispatch on that type to the call-log,
 * section, ad or TML binders. Row actions either go to the fragment listener or are posted on
 * TextMe's event bus. Two pieces of state live across binds: the single expanded row and the
 * position waiting for a backend deletion, which deletionDone consumes.
 */
package com.renrofen.textme3.ui.activity.main.calllog.tabs

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import com.renrofen.ads.data.local.model.admob.controller.AdMobNativeController
import com.renrofen.ads.data.local.model.max.controller.MaxNativeController
import com.renrofen.ads.ui.view.list.EmptyNativeAdViewHolder
import com.renrofen.freetone.R
import com.renrofen.settings.model.response.app.AppSettingsResponse
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.Call
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.ConversationProperty
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.local.entity.call_log.CallLogItem
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.event.ConversationArgsReceivedEvent
import com.renrofen.textme3.data.local.event.OpenConversationEvent
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs
import com.renrofen.textme3.binding.SectionBinding
import com.renrofen.textme3.databinding.ViewHolderCallLogBinding
import com.renrofen.textme3.ui.activity.main.calllog.CallLogFragment
import com.renrofen.textme3.ui.activity.main.calllog.CallLogOtherCallLogModifiedEvent
import com.renrofen.textme3.ui.activity.main.calllog.CallLogViewModel
import com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder.ViewHolderEmptyNativeAd
import com.renrofen.textme3.ui.activity.test.ABSwitch
import com.renrofen.textme3.ui.custom.view.HeadView
import com.renrofen.tml.ui.adapter.TMLViewHolder2

import dates.DateFormatter
import ads.Ad
import ads.NativeAdSlot
import s4.NativeController
import com.renrofen.textme3.util.dimen.DimensionUtils

/**
 * Keeps the view model as its only data source, so every count, type and bind reads vm.callLogs
 * and vm.settings live; the listener may be null, and then call-icon taps do nothing.
 */
class CallLogRecyclerViewAdapter(context: Context, vm: CallLogViewModel, listener: CallLogFragment.OnCallLogInteractionListener?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG: String = CallLogRecyclerViewAdapter::class.java.name

    /**
     * Set when the adapter is attached to a RecyclerView, and null before that.
     */
    private var recyclerView: RecyclerView? = null

    private val listener: CallLogFragment.OnCallLogInteractionListener? = listener

    private var context: Context = context

    private var vm: CallLogViewModel = vm

    /**
     * One shared listener for every row's phone icon; it reads the Conversation that
     * onBindCallLogItemViewHolder stores in the icon's tag.
     */
    private var callClickListener = View.OnClickListener { view ->
        val conversation = view.tag as Conversation
        listener?.onCallLogCallIconClicked(conversation)
    }

    /**
     * Without reportAsSpam the dialog shows a checkbox, and its clicks overwrite
     * isSendNotification. Confirming while that flag is true flags the conversation as spam,
     * otherwise it only blocks it. With reportAsSpam there is no checkbox, so the flag stays true
     * and confirming always calls flagSpam.
     */
    private fun confirmBlockSpam(context: Context, conversation: Conversation, reportAsSpam: Boolean) {
        val mAlertDialogBuilder = AlertDialog.Builder(context, R.style.AlertDialogStyle)
        val inflater = LayoutInflater.from(context)
        // Starts true, so confirming the block dialog without touching the checkbox still takes
        // the flagSpam branch.
        var isSendNotification = true
        if (!reportAsSpam) {
            val checkBoxView: View = inflater.inflate(R.layout.dialog_block_spam_call, null)
            val checkBox = checkBoxView.findViewById(R.id.report_call_as_spam) as CheckBox
            checkBox.setOnClickListener { view ->
                isSendNotification = (view as CheckBox).isChecked
            }
            mAlertDialogBuilder.setView(checkBoxView)
        }

        // The confirm button reads "report" or "block", and the dialog title names the
        // conversation through getTitle.
        val title: String


        if (reportAsSpam) {
            title = context.getString(R.string.report)
            mAlertDialogBuilder.setTitle(context.getString(R.string.report_call_as_spam_message, conversation.getTitle(context, vm.user)))
        } else {
            title = context.getString(R.string.block)
            mAlertDialogBuilder.setTitle(context.getString(R.string.block_number, conversation.getTitle(context, vm.user)))
        }

        mAlertDialogBuilder.setPositiveButton(title) { dialog, which ->
            if (isSendNotification) {
                conversation.flagSpam()
            } else {
                conversation.blockConversation()
            }

        }

        mAlertDialogBuilder.setNegativeButton(context.getString(R.string.cancel), null)
        mAlertDialogBuilder.create().show()
    }

    /**
     * Adapter position of the one row whose action bar is open; -1 means no row is open.
     */
    private var expandedItemPosition = -1

    /**
     * Asks for confirmation, and flagNotSpam runs only when the unblock button is pressed; cancel
     * does nothing.
     */
    private fun confirmUnblockSpam(context: Context, conversation: Conversation) {
        val mAlertDialogBuilder = AlertDialog
                .Builder(context, R.style.AlertDialogStyle)
        mAlertDialogBuilder.setTitle(context.getString(R.string.unblock_recipient, conversation.getTitle(context, vm.user)))
        mAlertDialogBuilder.setNegativeButton(context.getString(R.string.cancel), null)
        mAlertDialogBuilder.setPositiveButton(context.getString(R.string.unblock)) { _, _ -> conversation.flagNotSpam() }
        mAlertDialogBuilder.create().show()
    }

    /**
     * View-type ids for the two ad networks; they sit next to the other ids at 1000, 1002 and 1004
     * and must stay distinct from them.
     */
    private val NATIVE_ADMOB_LAYOUT: Int = 1005
    private val NATIVE_MAX_LAYOUT: Int = 1006


    /**
     * Finishes a delete started from the long-press menu. If prepareForDeletion recorded a
     * position, the view model updates from that position and the marker is reset to -1. Otherwise
     * the whole list is redrawn. In both cases CallLogOtherCallLogModifiedEvent is posted with
     * this adapter.
     */
    fun deletionDone() {
        if (itemToBeDeletedPosition > -1) {
            vm.deletionDone(this, itemToBeDeletedPosition)
            itemToBeDeletedPosition = -1
        } else {
            notifyDataSetChanged()
        }

        TextMe.eventBus().post(CallLogOtherCallLogModifiedEvent(this))
    }


    override fun getItemCount(): Int {
        // One ad slot plus the call logs, plus one if an ice item exists; for example 5 logs with
        // ice gives 7.
        return vm.callLogs.size + 1 + if (vm.settings?.ice == null) 0 else { 1 }
    }

    private var nativeAdController: NativeController? = null

    /**
     * Creates the controller on first use and reuses it afterwards. Max wins if both switches are
     * on. If neither network is on, the field stays null and creation is tried again on each call.
     */
    fun getNativeController(): NativeController? {
        if (nativeAdController == null) {

            if (ABSwitch.isMax(vm.settings)) {
                nativeAdController = MaxNativeController(TextMe.eventBus(), vm.settings, vm.adsRepository)
            } else if (ABSwitch.isAdMob(vm.settings)) {
                nativeAdController = AdMobNativeController(vm.settings, vm.adsRepository)
            }
        }

        return nativeAdController;
    }

    /**
     * Position 0 always gets an ad type, picked with the same Max-then-AdMob order as
     * getNativeController, or the empty slot. Positions past the logs return the TML type of the
     * ice layout. Log entries with a sectionTitle become section headers, and everything else
     * falls through to the call-log row.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            if (ABSwitch.isMax(vm.settings)) {
                return NATIVE_MAX_LAYOUT
            } else if (ABSwitch.isAdMob(vm.settings)) {
                return NATIVE_ADMOB_LAYOUT
            } else {
                return EMPTY_NATIVE_AD_LAYOUT
            }
        }


        // Shifts past the ad slot at position 0, so position 1 reads callLogs[0].
        val listPosition = position - 1

        // With 5 logs, position 6 gives listPosition 5, which is past the end, so it is the ice
        // slot. If ice is null it falls through to the call-log type.
        if (listPosition >= vm.callLogs.size) {

            vm.settings?.ice?.let {
                return TMLViewHolder2.getViewType(it.layout)
            }

        } else {

            val item = vm.callLogs[listPosition]



            if (item.sectionTitle != null) {
                return SECTION_VIEW_TYPE
            }
        }

        return CALL_LOG_ITEM_VIEW_TYPE

    }

    fun onCreate() {

    }

    /**
     * Keeps the attached RecyclerView in the recyclerView field.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView
    }

    /**
     * Also the threshold used for the bottom spacer: every view-type id this adapter defines is at
     * least 1000.
     */
    private val SECTION_VIEW_TYPE = 1000
    private val EMPTY_NATIVE_AD_LAYOUT = 1004
    private val CALL_LOG_ITEM_VIEW_TYPE = 1002



    /**
     * The layout is chosen once, on first access, from the settings at that moment. Any setting
     * that is not Max gets the AdMob layout.
     */
    private val adsNative: NativeAdSlot by lazy {

        if (ABSwitch.isMax(vm.settings)) {
            // initiate Max native ads

            NativeAdSlot(Ad.Location.CALL_LOGS, Ad.Placement.INLINE, Ad.AdViewType.NATIVE, R.layout.ads_max_native_calls)
        } else {
            // initiate AdMob native ads
            NativeAdSlot(Ad.Location.CALL_LOGS, Ad.Placement.INLINE, Ad.AdViewType.NATIVE, R.layout.ads_admob_native_calls)
        }
    }

    /**
     * The lifecycle forwards below go through getNativeController, so a call can create the
     * controller if none exists yet.
     */
    fun onResume() {
        getNativeController()?.resume()
    }

    fun onPause() {
        getNativeController()?.pause()
    }

    fun onStop() {
        getNativeController()?.stop()
    }

    fun onDestroy() {
        getNativeController()?.destroy()

    }

    /**
     * Set by the delete menu action and read by deletionDone; -1 means nothing is waiting.
     */
    private var itemToBeDeletedPosition: Int = -1

    private fun prepareForDeletion(itemToBeDeletedPosition: Int) {
        this.itemToBeDeletedPosition = itemToBeDeletedPosition
    }

    /**
     * Works out the type again for the position and casts the holder to the class that
     * onCreateViewHolder made for that type. Any type not handled here is assumed to be a TML
     * type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val insideViewType = getItemViewType(position)
        if (insideViewType == CALL_LOG_ITEM_VIEW_TYPE) {
            onBindCallLogItemViewHolder(holder as CallLogItemViewHolder, position)
        } else if (insideViewType == SECTION_VIEW_TYPE) {
            onBindSectionViewHolder(holder as SectionViewHolder, position)
        } else if (insideViewType == NATIVE_ADMOB_LAYOUT) {
            // insert native ads
            onBindNativeAdMobAd(holder as EmptyNativeAdViewHolder)
        } else if (insideViewType == NATIVE_MAX_LAYOUT) {
            // insert native ads
            onBindNativeMaxAd(holder as EmptyNativeAdViewHolder)
        } else if (insideViewType == EMPTY_NATIVE_AD_LAYOUT) {
            // nothing to bind for the empty ad slot
        } else {
            onBindTMLViewHolder(holder as TMLViewHolder2)
        }

    }

    /**
     * Unknown view types fall back to a call-log row, so a type id that is neither defined here
     * nor valid for TML still gets a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        "onCreateViewHolder $viewType"
        if (viewType == CALL_LOG_ITEM_VIEW_TYPE) {
            return CallLogItemViewHolder(ViewHolderCallLogBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else if (viewType == SECTION_VIEW_TYPE) {
            return SectionViewHolder(SectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else if (viewType == EMPTY_NATIVE_AD_LAYOUT) {
            return ViewHolderEmptyNativeAd(LayoutInflater.from(parent.context).inflate(R.layout.empty_view, parent, false))
        } else if (viewType == NATIVE_ADMOB_LAYOUT) {
            return EmptyNativeAdViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ads_admob_native_list_item, parent, false))
        } else if (viewType == NATIVE_MAX_LAYOUT) {
            return EmptyNativeAdViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ads_max_native_list_item, parent, false))
        } else if (TMLViewHolder2.isValidViewType(viewType)) {
            // TML holders take the monetization id from settings and run on the view model's
            // coroutine scope.
            return TMLViewHolder2.createViewHolder(viewType, parent, vm.settings?.monetizationId, scope = vm.viewModelScope)
        }
        return CallLogItemViewHolder(ViewHolderCallLogBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }


    /**
     * Does nothing when ice is null. A tap posts an analytics event only if analyticsParam is
     * present, named analyticsEventName or "tml_item_clicked" and labelled with identifier when
     * there is one. It then opens the deep link when one is set.
     */
    private fun onBindTMLViewHolder(holder: TMLViewHolder2) {
        vm.settings?.ice?.let {


           holder.setData(it)

            if (it.isFlat) {
                holder.flatten()
            }

            holder.itemView.setOnClickListener { view ->

                it.analyticsParam?.let { attributes ->
                    AnalyticsEvent(eventName = it.analyticsEventName ?: "tml_item_clicked").apply {
                        setAllAttributes(attributes)
                        it.identifier?.let { identifier ->
                            setLabel(identifier)
                        }
                        TextMe.eventBus().post(this)
                    }
                }

                it.deepLink?.let { deeplink ->
                    DeepLink.openHelper(holder.itemView.context, deeplink)
                }
            }

        }
    }

    /**
     * Loads the ad into the item's root view using the holder's context. If no controller could be
     * made, the slot stays empty.
     */
    private fun onBindNativeAdMobAd(holder: EmptyNativeAdViewHolder) {
        getNativeController()?.let {
            adsNative.load(holder.itemView.context, it, holder.itemView.rootView as ViewGroup)

        }

    }

    /**
     * Same as the AdMob binder, except it loads with the adapter's stored context.
     */
    private fun onBindNativeMaxAd(holder: EmptyNativeAdViewHolder) {
        getNativeController()?.let {
            adsNative.load(context, it, holder.itemView.rootView as ViewGroup)
        }
    }

    /**
     * Shows the entry's title in the header, using the same position - 1 mapping as the call-log
     * rows.
     */
    fun onBindSectionViewHolder(holder: SectionViewHolder, position: Int) {
        val listPosition = position - 1
        val item = vm.callLogs[listPosition]
        val sectionTitle = item.title
        holder.title.text = sectionTitle
    }

    /**
     * Fills one row from vm.callLogs[position - 1]. It redraws the direction icons, builds the
     * info line and picks the avatar state. It also sets the action labels and attaches all click
     * handlers for this position.
     */
    fun onBindCallLogItemViewHolder(holder: CallLogItemViewHolder, position: Int) {
        val listPosition = position - 1
        val item = vm.callLogs[listPosition] as CallLogItem
        val firstMessagePosition = position - 2
        val firstMessageCallItem = vm.callLogs.getOrNull(firstMessagePosition) as CallLogItem?

        if (expandedItemPosition == position) {
            holder.callLogItemActionsContainer.visibility = VISIBLE
        } else {
            holder.callLogItemActionsContainer.visibility = GONE
        }

        val conversation = item.conversation
        val otherPhoneNumber = conversation.otherParticipant

        val callDirectionContainer = holder.callDirectionContainer

        // Clears icons left from an earlier bind of this recycled row before adding new ones.
        if (callDirectionContainer.childCount > 0) {
            callDirectionContainer.removeAllViews()
        }

        val iconSize = DimensionUtils.dpToPx(context.resources, 16f)

        // Adds one 16dp icon per call, stopping at the number of calls, so at most 4 are drawn. A
        // spam conversation shows the blocked icon for every call.
        for (i in 0..3) {
            if (i >= 4 || i >= item.calls.size) {
                break
            }
            val callDirection = ImageView(holder.binding.root.context)
            callDirection.layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)

            val type = (item.calls[i] as Call).type

            if (conversation.isSpam) {
                callDirection.setImageResource(R.drawable.ic_callblocked)
            } else {
                if (type == Call.TYPE_IN) {
                    callDirection.setImageResource(R.drawable.ic_calldownleft)
                } else if (type == Call.TYPE_OUT) {
                    callDirection.setImageResource(R.drawable.ic_callupright)
                } else if (type == Call.TYPE_MISSED) {
                    callDirection.setImageResource(R.drawable.ic_callmissed)
                } else if (type == Call.TYPE_VOICEMAIL) {
                    callDirection.setImageResource(R.drawable.ic_voicemail)
                }
            }

            callDirectionContainer.addView(callDirection)
        }

        // The contact line shows spam first, then maybe-spam, then the other party's display name.
        if (conversation.isSpam) {
            holder.callContact.text = holder.itemView.context.getString(R.string.spam_call)
        } else if (conversation.maybeSpam()) {
            holder.callContact.text = holder.itemView.context.getString(R.string.maybe_spam_call)
        } else {
            holder.callContact.text = otherPhoneNumber?.getDisplayName(context)
        }

        // The info line is rebuilt from empty. Parts are added in this order: "blocked •" for a
        // blocked conversation that is definitely not spam, a call count, the message date, then "
        // • label".
        holder.callInfo.text = ""

        if (conversation.isBlocked) {
            if (conversation.definitelyNotASpam()) {
                holder.callInfo.append(
                    holder.itemView.context.getString(R.string.blocked)
                )
                holder.callInfo.append(" " + holder.itemView.context.getString(R.string.bullet_separator) + " ")
            }

        }

        // The count appears only when calls go past the four icons; for example, 6 calls give four
        // icons and "(6) ".
        if (item.calls.size > 4) {
            holder.callInfo.append("(${item.calls.size}) ")
        }

        val message = item.message
        holder.callInfo.append(DateFormatter.format(context.resources, message.date))

        val phoneNumber = item.conversation.phoneNumber

        phoneNumber?.let {
            holder.callInfo.append(" " + holder.itemView.context.getString(R.string.bullet_separator) + " ")

            // Recorded after the separator is added, so the bold and colour spans cover only the
            // label. For example, text "Mon • " (length 6) plus label "Work" styles the range
            // 6..10.
            val start: Int = holder.callInfo.text.length
            holder.callInfo.append(it.label)

            val labelText = SpannableString(holder.callInfo.text)
            labelText.setSpan(StyleSpan(Typeface.BOLD), start, holder.callInfo.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            labelText.setSpan(ForegroundColorSpan(holder.itemView.resources.getColor(item.conversation.colorSet.colorRes())), start, holder.callInfo.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.callInfo.text = labelText
        }

        // The avatar is cleared first so a recycled row never shows the previous contact's picture
        // while the new state is applied.
        holder.contactPicture.mPictureImageView.setImageDrawable(null)

        // Danger wins over caution, and caution wins over blocked. Only conversations that are in
        // none of these states load the contact picture and get a border coloured from the
        // conversation's colour set.
        val spamLevel = conversation.spamLevel
        if (spamLevel == ConversationProperty.SPAM_LEVEL_DANGER) {
            holder.contactPicture.markAsSpam()
        } else if (spamLevel == ConversationProperty.SPAM_LEVEL_CAUTION) {
            holder.contactPicture.markAsMaybeSpam(context, conversation.colorSet.colorRes())
        } else if (conversation.isBlocked) {
            holder.contactPicture.isBlocked()
        } else {
            holder.contactPicture.mPictureImageView.setImageDrawable(null)
            // The settings are turned into an AppSettingsResponse with the API endpoint from
            // DevToolsSharedPrefs; if settings are null, null is passed.
            otherPhoneNumber?.loadPictureInto(context, holder.contactPicture, vm.settings?.run {
                AppSettingsResponse.fromSettings(this, serverApiEndPoint = DevToolsSharedPrefs.getAPIEndpoint(context))
            })
            holder.contactPicture.setBorderColorResource(conversation.colorSet.colorRes())
        }

        // The spacer shows on the second-to-last item only when the last item's type is below
        // 1000, which rules out every type defined here. For example, with 5 logs plus ice,
        // itemCount is 7 and position 5 checks position 6.
        if (position + 1 == itemCount - 1 && getItemViewType(position + 1) < SECTION_VIEW_TYPE) {
            holder.bottomSpacer.visibility = VISIBLE
        } else {
            holder.bottomSpacer.visibility = GONE
        }

        val callInfoImageView = holder.callInfoImageView
        callInfoImageView.tag = conversation
        callInfoImageView.setOnClickListener(callClickListener)

        /**
         * Show the "not a spam" action for spam or blocked conversations
         */
        if (conversation.spamLevel > ConversationProperty.SPAM_LEVEL_OK || conversation.isBlocked) {

            holder.notASpamView.visibility = VISIBLE

            if (conversation.definitelyNotASpam() && conversation.isBlocked) {
                val notASpamViewText = holder.notASpamView.findViewById(R.id.not_a_spam_textview) as TextView
                notASpamViewText.text = holder.notASpamView.context.getString(R.string.unblock)
            } else if (conversation.isSpam) {
                val notASpamViewText = holder.notASpamView.findViewById(R.id.not_a_spam_textview) as TextView
                notASpamViewText.text = holder.notASpamView.context.getString(R.string.unmark_as_spam)
            } else if (conversation.maybeSpam()) {
                val notASpamViewText = holder.notASpamView.findViewById(R.id.not_a_spam_textview) as TextView
                notASpamViewText.text = holder.notASpamView.context.getString(R.string.unmark_as_maybespam)
            }
        } else {
            holder.notASpamView.visibility = GONE
        }

        // A tap opens this row and redraws the row that was open before, or collapses this row if
        // it was already open. Redrawing this position afterwards makes the bind apply the new
        // visibility.
        holder.binding.root.setOnClickListener {
            val oldPosition = expandedItemPosition
            if (oldPosition == position) {
                holder.callLogItemActionsContainer.visibility = GONE
                expandedItemPosition = -1
            } else {
                expandedItemPosition = position
                notifyItemChanged(oldPosition)
            }
            notifyItemChanged(position)
        }

        // Long press opens the item menu anchored on the contact name. The two block entries are
        // mutually exclusive and appear only for conversations that are definitely not spam:
        // block-spam when the conversation is not yet blocked, and the spam entry when it is
        // already blocked.
        holder.binding.root.setOnLongClickListener { view ->
            val popup = PopupMenu(view.context, holder.callContact);
            popup.menuInflater.inflate(R.menu.call_log_item_menu, popup.menu)
            popup.menu.findItem(R.id.menu_block_spam).isVisible = conversation.definitelyNotASpam() && !conversation.isBlocked
            popup.menu.findItem(R.id.menu_spam).isVisible = conversation.definitelyNotASpam() && conversation.isBlocked
            popup.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.menu_copy -> {
                        val clipboard = holder.binding.root.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val oldClipboard = clipboard.primaryClip
                        // Puts the other party's number on the clipboard as plain text, labelled
                        // with the phone-number string, and confirms with a toast.
                        clipboard.setPrimaryClip(ClipData.newPlainText(view.resources.getString(R.string.phone_number), otherPhoneNumber?.phoneNumber))
                        Toast.makeText(holder.binding.root.context, holder.binding.root.context.getString(R.string.copied_to_clipboard), Toast.LENGTH_LONG).show()
                    }

                    R.id.menu_spam -> {
                        conversation.blockSpamDialog(holder.binding.root.context, "call_log", 2, vm.user)
                    }
                    R.id.menu_block_spam -> {
                        conversation.blockSpamDialog(holder.binding.root.context, "call_log", 4, vm.user)
                    }

                    R.id.menu_delete -> {
                        // Records the holder's current adapter position before the backend delete
                        // starts, so deletionDone can update from that position when the delete
                        // finishes.
                        prepareForDeletion(holder.adapterPosition)
                        conversation.deleteOnBackend(holder.binding.root.context, item.messages, R.string.deleting_conversation)
                    }


                }
                // Every menu item reports as handled, including ids not listed above.
                true
            })
            popup.show();
            // Returning true consumes the long press.
            true
        }

        // Asks, over the event bus, for this conversation to be opened with auto_call set to
        // false.
        holder.sendMessageView.setOnClickListener {
            // Send a message
            val args = Bundle()
            args.putString("conversation_id", conversation.conversationId)
            args.putBoolean("auto_call", false)
            TextMe.eventBus().post(ConversationArgsReceivedEvent(args))
        }

        holder.callDetailsView.setOnClickListener {
            // Show Message Details
            TextMe.eventBus().post(OpenConversationEvent(conversation, "call_log", item))
        }

        // The not-a-spam action always goes through the unblock confirmation dialog, whatever
        // label the bind gave it.
        holder.notASpamView.setOnClickListener {
            // Ask to flag the conversation as not spam
            "Flag this conversation as not spam: $conversation"
            confirmUnblockSpam(holder.notASpamView.context, conversation)
        }
    }

    inner class SectionViewHolder(val binding: SectionBinding) : RecyclerView.ViewHolder(binding.root) {
        val title: TextView = binding.sectionText
    }

    /**
     * Holds the row's views from the binding so each bind sets them directly without looking them
     * up.
     */
    inner class CallLogItemViewHolder(val binding: ViewHolderCallLogBinding) : RecyclerView.ViewHolder(binding.root) {
        val callContact: TextView = binding.callContact
        val callInfo: TextView = binding.callInfo
        val callDirectionContainer: LinearLayout = binding.callDirection
        var contactPicture: HeadView = binding.contactPicture
        var callInfoImageView: ImageView = binding.callPhoneIcon

        var callLogItemActionsContainer: View = binding.callLogItemActionsContainer
        var sendMessageView: View = binding.callLogItemActionSendMessage
        var callDetailsView: View = binding.callLogItemActionCallDetails
        var notASpamView: View = binding.callLogItemActionNotASpam
        var bottomSpacer: View = binding.bottomSpacer

        /**
         * Adds the current contact text to the default string, so a holder can be identified in
         * logs.
         */
        override fun toString(): String {
            return super.toString() + " '" + callContact.text + "'"
        }
    }


}
