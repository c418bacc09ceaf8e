/*
 * Shows the voicemail log as a RecyclerView list. Adapter position 0 is always a native ad slot,
 * followed by the view model's voicemails list of section headers and voicemail rows. An upsell
 * cell is inserted after the third voicemail row when settings provide one and hasPremium() is
 * false. Adapter positions map to vm.voicemails indexes by subtracting one for the ad slot and one
 * more past the upsell cell, and all index conversions call getUpsellCellPosition for this. A row
 * click records expandedItemPosition and playingPosition and calls notifyItemChanged, so the
 * rebind shows the actions and starts playback. Deletions return through onDeletionDone, and
 * downloads return through the attachmentLoaded bus subscriber.
 */
package com.renrofen.textme3.ui.activity.main.voicemaillog

import android.app.Application
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.MoPubRecyclerViewHolder
import com.mopub.nativeads.ViewBinder
import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.ads.refactor.native_ad.adapter.VoicemailLogNativeAdapter
import com.renrofen.textme3.binding.BasicListBinding
import com.renrofen.textme3.binding.SectionBinding
import com.renrofen.textme3.binding.StoreItemBinding2
import com.renrofen.textme3.binding.CtaCardBinding
import com.renrofen.textme3.binding.SmallCardBinding
import com.renrofen.textme3.binding.TmlBigCardBinding
import com.renrofen.textme3.binding.TmlBigListBinding
import com.renrofen.textme3.binding.TmlInboxLayoutBinding
import com.renrofen.textme3.databinding.ViewHolderVoicemailLogBinding
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.Message
import layouts.LayoutType
import com.renrofen.textme3.data.local.events.AdEvent
import com.renrofen.textme3.data.local.events.AttachmentDownloadedEvent
import com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder.ViewHolderPlaceholder
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewHolder
import com.renrofen.textme3.util.AppLogger
import com.renrofen.textme3.util.DateUtils2
import com.renrofen.textme3.util.dimen.DimensionUtils
import timber.log.Timber
import java.io.File
import java.net.HttpURLConnection

/**
 * The display adapter for the VoicemailLog
 */
class VoicemailLogRecyclerViewAdapter(
    private val vm: VoicemailLogViewModel,
    private val listener: VoicemailLogFragment.VoicemailLogInteractionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set in onAttachedToRecyclerView. onPause, the row click handler and attachmentLoaded use it
     * to find the holder currently laid out for another position; before attachment, those lookups
     * yield null.
     */
    private var recyclerView: RecyclerView? = null
    private val onClickListener: View.OnClickListener

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    // Adapter position of the expanded item, -1 if none is expanded.
    private var expandedItemPosition = -1

    /**
     * These are the adapter's own view types. The upsell layouts instead use the literal values 1,
     * 2, 3, 7, 15, 16 and 17, so getItemViewType and onCreateViewHolder must keep those literals
     * in step and clear of these values.
     */
    private val sectionViewType = 1000
    private val callLogViewType = 1002
    private val nativeAdViewType = 1003
    private val emptyViewType = 1004

    /**
     * Holds the ad shown at position 0. onCreate, onResume, onStop and onDestroy below only
     * forward to it, while onPause also stops voicemail playback.
     */
    val nativeAdAdapter = VoicemailLogNativeAdapter(vm.getApplication<Application>(), vm.userRepository)
    private val logTag = VoicemailLogRecyclerViewAdapter::class.java.name

    // Adapter position whose playback starts once the item is bound expanded.
    private var playingPosition = -1

    // Adapter position of the voicemail being deleted.
    private var deletionPosition = -1

    /**
     * View Holder for a voicemail log item
     */
    inner class VoicemailLogItemViewHolder(val binding: ViewHolderVoicemailLogBinding) :
            RecyclerView.ViewHolder(binding.root) {

        /**
         * Appends the contact text shown on the row, so logged holders can be told apart.
         */
        override fun toString(): String {
            return super.toString() + " '" + binding.voicemailContact.text + "'"
        }
    }

    /**
     * View Holder for the Section header
     */
    inner class VoicemailLogSectionViewHolder(private val binding: SectionBinding) :
            RecyclerView.ViewHolder(binding.root) {
        val titleTextView: TextView = binding.sectionText
    }

    /**
     * Chooses the type per adapter position. The ad slot gives ad or empty, the upsell slot gives
     * its layout's TML type, and any other slot is a section header when its entry has a
     * sectionDate and a voicemail row otherwise.
     */
    override fun getItemViewType(position: Int): Int {

        // Slot 0 exists even without a live ad, because getItemCount always counts it; without a
        // live ad it gets the empty placeholder.
        if (position == 0) {
            val nativeAd = nativeAdAdapter.nativeAd
            return if (nativeAd != null && !nativeAd.isDestroyed) {
                nativeAdViewType
            } else {
                emptyViewType
            }
        }
        // Index into the list that still includes the upsell cell; for example, adapter position 7
        // gives 6.
        var pos = position - 1
        Timber.d("Position: $pos")

        // getUpsellCellPosition returns -1 when no cell applies, and pos is at least 0 here, so
        // this branch is taken only when a cell is configured.
        if (pos == getUpsellCellPosition()) {
            val upsellCellStoreLayout = vm.userRepository.currentUser?.settings?.voicemailTranscriptUpsellCell
            if (upsellCellStoreLayout != null) {
                when (upsellCellStoreLayout.layout) {
                    LayoutType.LAYOUT_BASIC_LIST -> {
                        return 7
                    }
                    LayoutType.LAYOUT_BIG_LIST -> {
                        return 1
                    }
                    LayoutType.LAYOUT_BUTTON -> {
                        return 15
                    }
                    LayoutType.LAYOUT_SMALL_CARD -> {
                        return 2
                    }
                    LayoutType.LAYOUT_BIG_CARD -> {
                        return 3
                    }
                    LayoutType.LAYOUT_INBOX -> {
                        return 16
                    }
                    LayoutType.LAYOUT_CTA_CARD -> {
                        return 17
                    }
                    else -> {}
                }
                // An unknown layout gets the empty placeholder, which binds nothing.
                return emptyViewType
            }
        } else {
            val positionOfUpsellCell = getUpsellCellPosition()
            // Entries after the upsell cell sit one slot further down. With the cell at 5, pos 6
            // reads vm.voicemails[5]; pos equal to the cell was handled above, so this comparison
            // acts as a strict greater-than.
            if (positionOfUpsellCell >= 0 && pos >= positionOfUpsellCell) {
                pos -= 1
            }

            val voicemail = vm.voicemails[pos]

            // Entries with a sectionDate are header rows; getUpsellCellPosition counts only
            // entries without one.
            if (voicemail.sectionDate != null) {
                return sectionViewType
            }
        }

        return callLogViewType
    }

    // Returns the position of the Upsell Cell, or -1 if it isn't needed or isn't here.
    private fun getUpsellCellPosition(): Int {

        val userUpsellCell = vm.userRepository.currentUser?.settings?.voicemailTranscriptUpsellCell

        var position = -1

        if (userUpsellCell != null) {
            val isUserPremium = vm.userRepository.currentUser?.settings?.hasPremium()
            // The cell needs hasPremium() to return exactly false and at least one list entry, so
            // an empty log shows no upsell.
            if (isUserPremium == false && vm.voicemails.size > 0) {

                // Counts entries up to and including the third one without a sectionDate, which
                // places the cell right after the third voicemail row. For example, [header, vm,
                // vm, header, vm, vm] stops at the fifth entry and gives 5, which is adapter
                // position 6. With fewer than three voicemails the result is vm.voicemails.size,
                // after the last entry.
                position = 0
                var sectionCount = 0
                for (voicemail in vm.voicemails) {
                    ++position
                    if (voicemail.sectionDate == null) {
                        ++sectionCount
                    }

                    if (sectionCount >= 3) {
                        break
                    }
                }
            }
        }
        Timber.d("getPositionOfVoicemailTranscriptUpsellCell => $position")
        return position
    }

    fun onCreate() {
        this.nativeAdAdapter.onCreate()
    }

    fun onResume() {
        this.nativeAdAdapter.onResume()
    }

    fun onPause() {
        this.nativeAdAdapter.onPause()

        // Stops the expanded row's player if its holder is currently laid out, then clears
        // expandedItemPosition so a later bind shows the row collapsed. The row is not rebound
        // here, and when the holder is not found the expanded position stays set.
        if (expandedItemPosition >= 0 && recyclerView?.findViewHolderForAdapterPosition(expandedItemPosition) != null) {
            val holder = recyclerView?.findViewHolderForAdapterPosition(expandedItemPosition) as VoicemailLogItemViewHolder

            holder.binding.soundPlayer.pausePlayback()
            holder.binding.soundPlayer.stopPlayback()
            expandedItemPosition = -1
        }
    }

    fun onStop() {
        this.nativeAdAdapter.onStop()
    }

    fun onDestroy() {
        this.nativeAdAdapter.onDestroy()
    }

    /**
     * Inflates the layout for a type from getItemViewType; any type not listed falls back to a
     * voicemail row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Timber.d("onCreateViewHolder $viewType")
        return if (viewType == callLogViewType) {
            val binding = ViewHolderVoicemailLogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            VoicemailLogItemViewHolder(binding)
        } else if (viewType == sectionViewType) {
            val binding = SectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            VoicemailLogSectionViewHolder(binding)
        } else if (viewType == 1) {
            val binding = TmlBigListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TMLViewHolder(null, binding)
        } else if (viewType == 7) {
            val binding = BasicListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TMLViewHolder(null, binding)
        } else if (viewType == 15) {
            val binding = StoreItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
            TMLViewHolder(null, binding)
        } else if (viewType == 2) {
            val binding = SmallCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TMLViewHolder(null, binding)
        } else if (viewType == 3) {
            val binding = TmlBigCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TMLViewHolder(null, binding)
        } else if (viewType == 16) {
            val binding = TmlInboxLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TMLViewHolder(null, binding)
        } else if (viewType == 17) {
            val binding = CtaCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TMLViewHolder(null, binding)
        } else if (viewType == emptyViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.empty_view, parent, false)
            ViewHolderPlaceholder(view)
        } else if (viewType == nativeAdViewType) {
            // The ad renderer's own view becomes the holder's item view, and bindNativeAd later
            // replaces its children.
            val moPubAdRenderer = nativeAdAdapter.nativeAd?.moPubAdRenderer
            if (moPubAdRenderer != null) {
                val adView = moPubAdRenderer
                        .createAdView(parent.context,
                                parent)
                MoPubRecyclerViewHolder(adView)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.empty_view, parent, false)
                ViewHolderPlaceholder(view)
            }
        } else {
            val binding = ViewHolderVoicemailLogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            VoicemailLogItemViewHolder(binding)
        }
    }

    /**
     * Dispatches on the same type getItemViewType computes, and each cast expects the holder class
     * that onCreateViewHolder creates for that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemType = getItemViewType(position)

        if (itemType == callLogViewType) {
            bindCallLogItemViewHolder(holder as VoicemailLogItemViewHolder, position)
        } else if (itemType == sectionViewType) {
            bindSectionViewHolder(holder as VoicemailLogSectionViewHolder, position)
        } else if (itemType == nativeAdViewType) {
            bindNativeAd(holder as MoPubRecyclerViewHolder)
        } else if (itemType == emptyViewType) {
            // Nothing.
        } else {
            // Every remaining type is one of the upsell layouts, all held by TMLViewHolder.
            bindTmlViewHolder(holder as TMLViewHolder)
        }
    }

    // TMLLayout
    private fun bindTmlViewHolder(holder: TMLViewHolder) {

        Timber.tag(logTag).d("onBindTMLViewHolder")

        // Reads the cell again from current settings; getItemViewType only returns a TML type
        // while a cell is configured.
        val upsellCell = vm.userRepository.currentUser?.settings?.voicemailTranscriptUpsellCell

        holder.bindItem(upsellCell)
        upsellCell!!

        // We can use the layout response's separator property and check if applyEndOfSection when showing the spacer view.
        holder.setSeparatorVisible(upsellCell.isSeparatorVisible)

        // A cell that ends a section has its separator hidden unless it is flat, in which case it
        // keeps the visibility set from isSeparatorVisible.
        if (upsellCell.isApplyEndOfSection) {

            if (!upsellCell.isFlat) {

                holder.hideSeparator()

            } else {

                holder.setSeparatorVisible(upsellCell.isSeparatorVisible)
            }
        }

        if (upsellCell.isFlat) {

            holder.resetCardElevation()
        }

        // Gives the cell 4dp of margin above and below, converted to pixels for the screen
        // density, and reassigns the params so the change takes effect.
        val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
        lp.topMargin = DimensionUtils.dpToPx(holder.itemView.resources, 4f)
        lp.bottomMargin = lp.topMargin
        holder.itemView.layoutParams = lp

        // Add click listener on the itemview.
        holder.itemView.setOnClickListener(UpsellCellClickListener(upsellCell, holder))
    }

    /**
     * Rebuilds the ad content on each bind. It clears the item view, asks MoPub's AdapterHelper
     * for a view of the current ad and adds it. Any exception is printed, leaving the container
     * without the new ad view.
     */
    private fun bindNativeAd(holder: MoPubRecyclerViewHolder) {
        Timber.tag(logTag).d("onBindNativeAd")
        if(nativeAdAdapter.nativeAd == null) {
            return
        }
        Timber.tag(logTag).d("onBindNativeAd > we have an ad")
        // Only logs when HttpURLConnection's process-wide redirect following is off; nothing is
        // changed.
        if (!HttpURLConnection.getFollowRedirects()) {
            AppLogger.log(6, logTag, "follow redirect was false")
        }
        try {
            (holder.itemView as ViewGroup).removeAllViews()
            val moPubAdAdapter = AdapterHelper(holder.itemView.context, 0, 2)
            val adView = moPubAdAdapter.getAdView(null, null, nativeAdAdapter.nativeAd, ViewBinder.Builder(0).build())
            (holder.itemView as ViewGroup).addView(adView)
        } catch (e1: Exception) {
            e1.printStackTrace()
        }

        // With logs enabled in settings, and if the ad layout has a section_title_text_view, that
        // view shows the normalized class name of the underlying network ad.
        val user = vm.userRepository.currentUser
        user?.let {
            val settings = it.settings
            val header = holder.itemView.findViewById<View>(R.id.section_title_text_view)
            if (settings != null && settings.areLogsEnabled() && header != null) {
                (header as TextView).text =
                    AdEvent.normalizeProvider(nativeAdAdapter.nativeAd?.baseNativeAd?.javaClass?.canonicalName)
            }

        }

    }

    /**
     * Uses the same conversion as the other binders; for example, with the cell at 5, adapter
     * position 8 becomes 7, which is past the cell, and so reads index 6.
     */
    fun bindSectionViewHolder(holder: VoicemailLogSectionViewHolder, position: Int) {
        Timber.d("onBindSectionViewHolder position: $position")
        val offsetedPosition = position - 1

        var offsetPosition = offsetedPosition
        val positionOfUpsellCell = getUpsellCellPosition()
        if (positionOfUpsellCell >= 0) {
            if (offsetedPosition > positionOfUpsellCell) {
                offsetPosition = offsetedPosition - 1
            }
        }

        val voicemail = vm.voicemails[offsetPosition]
        val sectionViewTitle = voicemail.sectionDate

        holder.titleTextView.text = sectionViewTitle
    }

    /**
     * Binds a voicemail row: the player's colors and listener, the transcript by premium state,
     * the expanded or collapsed state, the contact and info text, the unread marker, the picture
     * and the click handlers. It is rerun on every notifyItemChanged for the row.
     */
    fun bindCallLogItemViewHolder(holder: VoicemailLogItemViewHolder, position: Int) {
        Timber.d("onBindCallLogItemViewHolder position: $position")
        // Hack for the ads positions
        val offsetedPosition = position - 1

        var offsetPosition = offsetedPosition
        val positionOfUpsellCell = getUpsellCellPosition()
        if (positionOfUpsellCell >= 0) {
            if (offsetedPosition > positionOfUpsellCell) {
                offsetPosition = offsetedPosition - 1
            }
        }
        Timber.d("onBindCallLogItemViewHolder offset position: $offsetPosition")

        val voicemail = vm.voicemails[offsetPosition]

        val conversation = voicemail.conversation

        holder.binding.soundPlayer.setColorSet(conversation.colorSet)

        // The listener captures this bind's holder and voicemail, and is replaced on every rebind.
        holder.binding.soundPlayer.setListener(object : VoicemailPlayer.PlaybackListener {
            override fun onPlayRequested() {
                holder.binding.unreadMarker.visibility = View.GONE
                // Hides the unread marker at once. The backend update is sent only when the
                // message status differs from READ's ordinal, so already read messages cause no
                // request.
                if (!Message.MessageStatus.READ.ordinal.equals(voicemail.message.status)) {
                    // Only update status if it is not read.
                    voicemail.conversation.updateStatusOnBackend(TextMeUp.getAppContext(), listOf(voicemail.message), Message.MessageStatus.READ, 4, -1)
                }
                val attachment = voicemail.attachment;
                val attachmentPath = File(attachment.getLocalPath(TextMeUp.getAppContext()))
                // A file already on disk goes straight to the player. Otherwise the adapter
                // subscribes to the event bus and starts the download, and attachmentLoaded later
                // passes the file to the player.
                if (attachmentPath.exists()) {
                    holder.binding.soundPlayer.setFile(attachmentPath, true)
                } else {
                    // Register for download completed events
                    try {
                        // Exceptions from registering are printed and ignored, so the download
                        // still starts.
                        TextMeUp.getEventBus().register(this@VoicemailLogRecyclerViewAdapter)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    attachment.download(TextMeUp.getAppContext())
                }
            }

            // Stops playback and records the holder's adapter position for onDeletionDone before
            // posting the delete request; resetDeletionPosition clears that position.
            override fun onDeleteRequested() {
                holder.binding.soundPlayer.pausePlayback()
                holder.binding.soundPlayer.stopPlayback()
                deletionPosition = holder.bindingAdapterPosition

                // Trigger a delete action
                TextMeUp.getEventBus().post(DeleteVoicemailEvent(voicemail))
            }

        })

        var voicemailTranscript = voicemail.attachment.voicemailTranscript
        Timber.d("Transcription : $voicemailTranscript")

        val truncatedVoicemailTranscript = voicemail.attachment.truncatedVoicemailTranscript
        Timber.d("Truncated Transcription : $truncatedVoicemailTranscript")

        // Reset Transcript
        holder.binding.voicemailTranscript.visibility = View.GONE
        // Recycled holders may still show another row's transcript, so the text and visibility are
        // cleared before the branches below set them.
        holder.binding.voicemailTranscript.text = ""

        // An expanded row shows its actions. Premium users with a full transcript see it,
        // non-premium users with a truncated transcript see it plus the upsell button, and
        // everyone else sees no transcript.
        if (expandedItemPosition == position) {
            holder.binding.voicemailLogItemActionsContainer.visibility = View.VISIBLE
            holder.binding.voicemailTranscriptUpsell.visibility = View.GONE

            if (vm.isUserPremium() && !voicemailTranscript.isNullOrEmpty()) {
                holder.binding.voicemailTranscript.visibility = View.VISIBLE
                holder.binding.voicemailTranscriptUpsell.visibility = View.GONE
                holder.binding.voicemailTranscript.text = holder.binding.voicemailTranscript.context.getString(R.string.voicemail_transcript, voicemailTranscript)
            } else if (!vm.isUserPremium() && !truncatedVoicemailTranscript.isNullOrEmpty()) {

                holder.binding.voicemailTranscript.visibility = View.VISIBLE
                holder.binding.voicemailTranscriptUpsell.visibility = View.VISIBLE
                holder.binding.voicemailTranscript.text = holder.binding.voicemailTranscript.context.getString(R.string.voicemail_transcript, truncatedVoicemailTranscript)

                val deeplinkUrl = vm.userRepository.currentUser?.settings?.voicemailTranscriptUpsellCell?.deeplinkUrl

                // Both the truncated text and the button open the upsell cell's deeplink; without
                // a deeplink, no listener is set here.
                if (deeplinkUrl != null) {

                    holder.binding.voicemailTranscript.setOnClickListener(TranscriptUpsellClickListener(deeplinkUrl))
                    holder.binding.voicemailTranscriptUpsell.setOnClickListener(TranscriptUpsellButtonClickListener(deeplinkUrl))
                }


            }

            Timber.d("START Playing at position $position")
            // playingPosition comes from a click and is cleared here, so later rebinds of the same
            // row, such as on scrolling, do not toggle playback again.
            if (playingPosition == position) {
                playingPosition = -1
                holder.binding.soundPlayer.togglePlayback()
            }
        } else {
            // A collapsed row hides its actions and stops any playback, which also covers holders
            // recycled from an expanded row.
            holder.binding.voicemailLogItemActionsContainer.visibility = View.GONE
            holder.binding.icon.visibility = View.VISIBLE
            Timber.tag(logTag).d("STOP Playing at position $position")
            holder.binding.soundPlayer.pausePlayback()
            holder.binding.soundPlayer.stopPlayback()
        }

        val otherParticipant = conversation.getOtherParticipant()
        holder.binding.voicemailContact.text = conversation.getTitle(TextMeUp.getAppContext())
        // Cleared first, because the lines below append to whatever text a recycled holder already
        // shows.
        holder.binding.voicemailInfo.text = ""
        val message = voicemail.message

        holder.binding.voicemailInfo.append(DateUtils2.formatDate(TextMeUp.getShared().getResources(), message.getDate()))

        val phoneNumber = voicemail.conversation.getPhoneNumber()

        if (phoneNumber != null) {
            holder.binding.voicemailInfo.append(" " + holder.itemView.context.getString(R.string.bullet_separator) + " ")
            // The offset taken before the label is appended marks where the label begins, so both
            // spans cover only the label. For example, "Mon • " (6 chars) plus "Mobile" gives
            // spans from 6 to 12.
            val localNumberStart = holder.binding.voicemailInfo.text.length
            holder.binding.voicemailInfo.append(phoneNumber.label)

            // Style the text span which is the Number label to make it highlighted a bit
            val spanString = SpannableString(holder.binding.voicemailInfo.text)
            val boldSpan = StyleSpan(Typeface.BOLD)
            spanString.setSpan(boldSpan, localNumberStart, holder.binding.voicemailInfo.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val highlightSpan = ForegroundColorSpan(holder.itemView.resources.getColor(voicemail.conversation.colorSet.getPrimaryColorId()))
            spanString.setSpan(highlightSpan, localNumberStart, holder.binding.voicemailInfo.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.binding.voicemailInfo.text = spanString
        }

        // Follows the stored status; onPlayRequested hides the marker directly without a rebind.
        if (Message.MessageStatus.READ.ordinal.equals(message.status)) {
            holder.binding.unreadMarker.visibility = View.GONE
        } else {
            holder.binding.unreadMarker.visibility = View.VISIBLE
        }
        // Cleared so a recycled row does not keep the previous contact's picture while loading, or
        // when there is no other participant.
        holder.binding.contactPicture.avatarView.setImageDrawable(null)

        // Download the contact picture
        if (otherParticipant != null) {
            otherParticipant.loadPictureInto(TextMeUp.getAppContext(), holder.binding.contactPicture)
        }

        holder.binding.contactPicture.setBorderColorResource(conversation.colorSet.getPrimaryColorId())

        // Spacer
        holder.binding.bottomSpacer.visibility = View.GONE

        // Actions
        holder.binding.icon.tag = conversation

        // Click
        holder.binding.icon.setOnClickListener(object : View.OnClickListener {
            // Sets playingPosition, then runs the row's click handler, which rebinds the row so
            // playback starts.
            override fun onClick(view: View) {
                // Expand the item and start playback
                playingPosition = position
                holder.binding.root.performClick()
            }
        })

        holder.binding.root.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {

                // Collapsing updates this holder's views and stops its playback directly, then the
                // rebind below repeats the collapsed state.
                if (expandedItemPosition == position) {
                    holder.binding.voicemailLogItemActionsContainer.visibility = View.GONE
                    holder.binding.voicemailTranscript.visibility = View.GONE
                    holder.binding.voicemailTranscriptUpsell.visibility = View.GONE
                    holder.binding.icon.visibility = View.VISIBLE
                    expandedItemPosition = -1
                    holder.binding.soundPlayer.pausePlayback()
                    holder.binding.soundPlayer.stopPlayback()
                } else {
                    // Expanding stops the previously expanded row's player if that row is on
                    // screen, rebinds it collapsed, and sets playingPosition so this row's rebind
                    // toggles playback. For example, with row 4 expanded, tapping row 6 rebinds
                    // row 4 collapsed and row 6 expanded and playing.
                    val previousPosition = expandedItemPosition

                    // Stop the ongoing playback of the other item
                    if (previousPosition >= 0 && recyclerView?.findViewHolderForLayoutPosition(previousPosition) != null) {
                        val holder = recyclerView?.findViewHolderForLayoutPosition(previousPosition) as VoicemailLogItemViewHolder
                        holder.binding.soundPlayer.pausePlayback()
                        holder.binding.soundPlayer.stopPlayback()
                    }

                    expandedItemPosition = position
                    notifyItemChanged(previousPosition)
                    playingPosition = position
                }
                // In both cases the tapped row is rebound, so bindCallLogItemViewHolder applies
                // the new state.
                notifyItemChanged(position)
            }
        })

        // Send Message
        holder.binding.voicemailLogItemActionSendMessage.setOnClickListener(ConversationCallClickListener(conversation))

        // Stops playback before reporting the conversation to the listener, if one was given.
        holder.binding.voicemailLogItemActionCallBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                holder.binding.soundPlayer.pausePlayback()
                holder.binding.soundPlayer.stopPlayback()

                listener?.onConversationSelected(conversation)
            }
        })
    }

    /**
     * Counts one slot for the ad position in all cases, plus every list entry, plus one for the
     * upsell cell when it applies; for example, 10 entries with a cell give 12.
     */
    override fun getItemCount(): Int {
        var itemCount = vm.voicemails.size + 1

        if (getUpsellCellPosition() >= 0) {
            itemCount++
        }

        return itemCount
    }

    /**
     * Clears the position recorded by onDeleteRequested, so a later onDeletionDone skips
     * vm.deletionDone.
     */
    fun resetDeletionPosition() {
        this.deletionPosition = -1
    }

    /**
     * Collapses all rows and subtracts one from the recorded position when it lies past the upsell
     * cell before passing it to vm.deletionDone. It then clears the position and rebinds the whole
     * list.
     */
    fun onDeletionDone() {
        expandedItemPosition = -1
        Timber.tag(logTag).d("deletionDone")

        if (deletionPosition > -1) {
            var offsetPosition = deletionPosition
            val positionOfUpsellCell = getUpsellCellPosition()
            if (positionOfUpsellCell >= 0) {
                if (offsetPosition > positionOfUpsellCell) {
                    offsetPosition = deletionPosition - 1
                }
            }
            vm.deletionDone(this, offsetPosition)
        }
        deletionPosition = -1

        notifyDataSetChanged()
    }

    /**
     * An Otto subscriber registered by onPlayRequested. It checks only the expanded row's
     * voicemail, converting expandedItemPosition the same way the binders do.
     */
    @Subscribe
    fun attachmentLoaded(event: AttachmentDownloadedEvent) {

        if (expandedItemPosition >= 0) {
            var voicemailPosition = expandedItemPosition - 1
            val positionOfUpsellCell = getUpsellCellPosition()
            if (positionOfUpsellCell >= 0 && voicemailPosition > positionOfUpsellCell) {
                voicemailPosition -= 1
            }
            val voicemail = vm.voicemails[voicemailPosition]
            var holder: VoicemailLogItemViewHolder? = null
            if (recyclerView?.findViewHolderForAdapterPosition(expandedItemPosition) != null) {
                holder = recyclerView?.findViewHolderForAdapterPosition(expandedItemPosition) as VoicemailLogItemViewHolder
            }

            val attachment = event.getAttachment()
            // Events for other attachments are ignored. A matching event, successful or not, calls
            // unregister; a successful one also loads the file into the expanded holder when it is
            // on screen.
            if (attachment.id == voicemail.attachment.id) {

                if (event.isSuccess && holder != null) {
                    holder.binding.soundPlayer.setFile(File(attachment.getLocalPath(TextMeUp.getAppContext())), true)
                }

                try {
                    TextMeUp.getBus().unregister(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Builds the listener that reads the Conversation stored in a clicked view's tag and reports
     * it to listener; bindCallLogItemViewHolder stores the conversation as the icon's tag.
     */
    init {
        this.onClickListener = View.OnClickListener { view ->
            val item = view.tag as Conversation

            // Notify the active callbacks interface (the activity, if the
            // fragment is attached to one) that an item has been selected.
            listener?.onConversationSelected(item)
        }
    }
}
