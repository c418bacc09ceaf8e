package com.renrofen.textme3.chat.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.support.constraint.Group
import android.support.v4.view.ViewPager
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.squareup.otto.Subscribe
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.sdk.util.DensityUtil
import com.renrofen.sdk.util.DrawableHelper
import com.renrofen.sdk.util.bitmap.BitmapGenerator
import com.renrofen.sdk.util.bitmap.ImageLoader
import com.renrofen.sdk.util.device.DeviceUtils
import com.renrofen.sdk.util.support.color.ColorResolver
import com.renrofen.sdk.widget.keyboard.KeyboardUtil
import com.renrofen.textme3.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.adapter.ViewTypeCounter
import com.renrofen.textme3.chat.viewmodel.ChatViewModel
import com.renrofen.textme3.databinding.ChatFragmentBinding
import com.renrofen.textme3.databinding.DiscussionBannerBinding
import com.renrofen.textme3.database.gen.Attachment
import com.renrofen.textme3.event.AttachmentEvent2
import com.renrofen.textme3.event.AudioClip
import com.renrofen.textme3.event.ImageAttachmentEvent
import com.renrofen.textme3.event.ScrollVisibilityEvent
import com.renrofen.textme3.event.StickerEvent
import com.renrofen.textme3.event.VideoAttachmentEvent
import com.renrofen.textme3.fragment.GifFragment
import com.renrofen.textme3.fragment.SecondaryAttachmentFragment
import com.renrofen.textme3.fragment.attachment.AttachmentLibraryFragment
import com.renrofen.textme3.fragment.attachment.AttachmentStickersTabsFragment
import com.renrofen.textme3.listener.ChatEventListener
import com.renrofen.textme3.widget.SlidingUpPanelLayout
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale
import java.util.UUID

class ChatFragment : BaseFragment2(), ChatEventListener {

    private var primaryMenuItem: MenuItem? = null

    private var secondaryMenuItem: MenuItem? = null

    lateinit var binding: ChatFragmentBinding

    lateinit var viewmodel: ChatViewModel

    private var bannerBinding: DiscussionBannerBinding? = null

    // Attachment panel
    private var pagerAdapter: ViewTypeCounter? = null

    private var tabCount = 5

    private var adPositions: IntArray? = null


    private fun setupTabs() {


        // Each slot holds the drawable id for the tab at that index. The icons are built only once
        // and kept for later calls.
        if (this.adPositions == null) {
            this.adPositions = IntArray(tabCount)
            adPositions?.set(0, R.drawable.ic_insert_emoticon_grey_700_24dp) // Stickers
            adPositions?.set(1, R.drawable.ic_camera_alt_grey_700_24dp) // Camera
            adPositions?.set(2, R.drawable.ic_collections_white_24dp) // Gallery
            adPositions?.set(3, R.drawable.ic_mic_grey_700_24dp) // Sound
            // Slot 4 is filled only when location is available. Otherwise it keeps the default 0
            // from IntArray.
            if(!DeviceUtils.isLocationUnavailable()) {
                adPositions?.set(4, R.drawable.ic_location_on_grey_700_24dp) // Location
            }
        }

        if (pagerAdapter == null) {
            // The adapter is cleared before a new one is built, so the check below sees null and
            // attaches the new adapter and its tabs.
            binding.viewPager.adapter = null
            pagerAdapter = ViewTypeCounter(this, this.childFragmentManager)

            pagerAdapter?.setTabCount(tabCount)
        }

        if (binding.viewPager.adapter == null) {

            binding.viewPager.adapter = pagerAdapter
            binding.tabLayout.setupWithViewPager(binding.viewPager)

            // Tabs that setupWithViewPager did not create come back null and are skipped. Each
            // existing tab gets a white-tinted icon and a tag such as "tab0".
            for (i in 0 until tabCount) {
                if (binding.tabLayout.getTabAt(i) != null) {
                    val tabIcon = DrawableHelper.getDrawable(this.activity, adPositions!![i])
                    val selectedIcon = DrawableHelper.tint(tabIcon, ColorResolver.getColor(TextMeUp.getAppContext(), R.color.white))
                    binding.tabLayout.getTabAt(i)!!.icon = selectedIcon
                    binding.tabLayout.getTabAt(i)!!.tag = "tab$i"
                }
            }

            // Removing the listener before adding it keeps repeated setups from registering it
            // twice.
            binding.viewPager.removeOnPageChangeListener(pageChangeListener)
            binding.viewPager.addOnPageChangeListener(pageChangeListener)
            // The pager opens on index 2, the slot given the gallery icon above.
            binding.viewPager.currentItem = 2
        }

    }

    private lateinit var pageChangeListener: ViewPager.OnPageChangeListener

    private var keyboardOpen = false

    private var pendingResponses = 0

    @Subscribe
    fun onStickerSelected(event: StickerEvent) {
        this.attachSticker(event)
    }

    /**
     * The work is posted to the UI thread because it touches views. If the fragment has no
     * activity, the event is dropped.
     */
    @Subscribe
    fun onMediaAttached(event: AttachmentEvent2) {
        // Update the UI
        activity?.runOnUiThread({
            prepareForMedia(this@ChatFragment)
            when (event) {
                is ImageAttachmentEvent -> handleImageEvent(event)
                is VideoAttachmentEvent -> handleVideoEvent(event)
                is AudioClip -> handleAudioEvent(event)
            }
        })
    }

    @Subscribe
    fun onAudioRecorded(event: AudioClip) {
        onMediaAttached(event)
    }

    private var keyboardOffset = 0f

    @Subscribe
    fun onAttachmentRecyclerViewScrolled(event: ScrollVisibilityEvent) {
        binding.slidingUpPanelLayout.isTouchEnabled = event.isEnabled
    }

    @Subscribe
    fun onLocationSelected(lng: LatLng?) {
        if (lng == null) {
            return
        }
        // The loading state is set with postValue, so it can be raised from any thread.
        viewmodel.loadingState.postValue(true)
        // An existing attachment is reused here and retyped to "location". Any fields not
        // overwritten below keep their earlier values.
        if (viewmodel.attachment == null) {
            viewmodel.attachment = Attachment()
        }

        viewmodel.attachment?.type = "location"

        val metdataMap = HashMap<String, String>()
        metdataMap["lat"] = lng.latitude.toString()
        metdataMap["long"] = lng.longitude.toString()
        var addressLine = ""
        var contactName = ""
        var phone = ""
        var listAddresses: List<Address>? = null

        val geocoder = Geocoder(TextMeUp.getAppContext(), Locale.getDefault())
        try {
            // At most one result is requested. If geocoding throws an IOException or finds
            // nothing, name, address and phone number stay empty strings in the metadata.
            listAddresses = geocoder.getFromLocation(lng.latitude, lng.longitude, 1)

            if (listAddresses != null && listAddresses.isNotEmpty()) {
                addressLine = listAddresses[0].getAddressLine(0) ?: ""
                contactName = listAddresses[0].locality ?: ""
                phone = listAddresses[0].phone ?: ""
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        metdataMap["name"] = contactName
        metdataMap["address"] = addressLine
        metdataMap["phonenumber"] = phone

        // The metadata is a flat JSON object holding lat, long, name, address and phonenumber, all
        // as strings.
        val metadata = Gson().toJson(metdataMap)

        viewmodel.attachment?.metadata = metadata

        var encodedAddress = ""
        try {
            encodedAddress = URLEncoder.encode(addressLine, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        var location = "http://maps.google.com/maps?q="
        location += encodedAddress
        location += "@" + lng.latitude + "," + lng.longitude + ",16z"
        viewmodel.attachment?.name = location

        binding.composerSelectorSmartphone.sendAttachment(viewmodel.attachment)
    }

    private fun resetComposerFocus() {
        if (binding.composerSelectorSmartphone.messageInput.hasFocus()) {
            binding.composerSelectorSmartphone.messageInput.clearFocus()
        }
        KeyboardUtil.hideKeyboard(activity)

        // Badge counts 2 and 3 both mark the keyboard as closed. Other values leave keyboardOpen
        // as it was.
        if (viewmodel.badgeCount.value == 2) {
            keyboardOpen = false
        } else if (viewmodel.badgeCount.value == 3) {
            keyboardOpen = false
        }

        // The keyboard icon is shown only while the panel is visible and the keyboard is
        // considered closed.
        if (isPanelVisible() && !this@ChatFragment.keyboardOpen) {
            val openPanelButton = binding.composerSelectorSmartphone.findViewById<ImageButton>(R.id.buttonOpenCloseAttachments)
            setButtonIcon(openPanelButton, R.drawable.ic_keyboard_grey_600_24dp)
        }
    }

    override fun createStickersFragment(): BaseFragment2 {
        return AttachmentStickersTabsFragment.newInstance() as BaseFragment2
    }

    override fun createLibraryFragment(): BaseFragment2 {
        return AttachmentLibraryFragment.newInstance() as BaseFragment2
    }

    override fun createGifFragment(): BaseFragment2 {
        return GifFragment.newInstance() as BaseFragment2
    }

    override fun createSecondaryFragment(): BaseFragment2 {
        return SecondaryAttachmentFragment.newInstance() as BaseFragment2
    }

    /**
     * collapsePanelIfExpanded
     * Method that collapse the panel if it was expanded
     */
    private fun collapsePanelIfExpanded() {
        // Only a fully expanded panel drops to the anchored state. Any other state is left alone.
        if (binding.slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED)
        }
    }

    /**
     * handleImageEvent
     * Manage the image capture event
     * @param event
     */
    fun handleImageEvent(event: ImageAttachmentEvent) {
        // Get the image file
        if (event.filePath == null) {
            // Without a path there is nothing to attach, so no attachment is built and no preview
            // is shown.
            logError("image file path is null")
            return
        }

        attachMedia(event)

        // Show the attachment preview
        showAttachmentPreview(event)
    }

    /**
     * handleVideoEvent
     * Manage the video capture event
     * @param event
     */
    fun handleVideoEvent(event: VideoAttachmentEvent) {
        // Get the video path
        if (event.filePath == null) {
            logError("video file path is null")
            return
        }

        attachMedia(event)

        // Show the attachment preview
        showAttachmentPreview(event)
    }

    /**
     * handleAudioEvent
     * Manage the audio record event
     * @param event
     */
    fun handleAudioEvent(event: AudioClip) {
        // Get the audio path
        if (event.audioFilePath == null) {
            logError("Audio file path is null")
            return
        }

        attachMedia(event)

        // Show the attachment preview
        showAttachmentPreview(event)
    }

    private fun attachSticker(event: StickerEvent) {
        collapsePanelIfExpanded()
        viewmodel.attachment = Attachment()
        viewmodel.attachment!!.type = "sticker"
        viewmodel.attachment!!.name = event.stickerName
        startConversation()
    }

    private fun attachMedia(event: AttachmentEvent2) {
        // Create the attachment
        if (viewmodel.attachment != null) {
            // When the same file arrives again, the current attachment is kept. Recreating it
            // would replace its random UUID name.
            if (viewmodel.attachment?.localPath == event.filePath) {
                // Do not recreate the attachment
                return
            }
        }

        // Any earlier attachment is replaced, so only one pending attachment exists at a time.
        viewmodel.attachment = Attachment()

        if (event is ImageAttachmentEvent) {
            viewmodel.attachment?.localPath = event.filePath
            viewmodel.attachment?.type = "image"
            // Images and video get a random unique name with the matching extension. Audio keeps
            // the file name carried by the clip.
            viewmodel.attachment?.name = UUID.randomUUID().toString() + ".jpg"
        } else if (event is VideoAttachmentEvent) {
            viewmodel.attachment?.localPath = event.filePath
            viewmodel.attachment?.type = "movie"
            viewmodel.attachment?.name = UUID.randomUUID().toString() + ".mp4"
        } else if (event is AudioClip) {
            viewmodel.attachment?.type = "sound"
            viewmodel.attachment?.name = event.audioFileName
            viewmodel.attachment?.localPath = event.audioFilePath
        }
    }

    private fun showAttachmentPreview(event: AttachmentEvent2?) {
        // Nothing to preview without an attachment
        val attachment = viewmodel.attachment ?: return

        var bitmap: Bitmap? = null
        // Build the preview bitmap from the attachment data
        if (event?.thumbnail != null) {
            // A thumbnail supplied by the event takes precedence over one generated from the
            // attachment.
            bitmap = event.thumbnail
        } else {
            when (attachment.type) {
                "image", "movie" -> {
                    val file = File(attachment.localPath)
                    // The thumbnail is scaled to a 120 dp square and written as JPEG at quality 75
                    // to the attachment's local preview path.
                    bitmap = ImageLoader.createThumbnail(
                            file,
                            DensityUtil.dpToPx(context?.resources, 120f),
                            DensityUtil.dpToPx(context?.resources, 120f),
                            attachment.getLocalPreviewPath(context),
                            Bitmap.CompressFormat.JPEG,
                            75
                    )
                }
                "sound" -> bitmap = BitmapFactory.decodeResource(context?.resources, R.drawable.ic_play_circle_outline_white_48dp)
                "location" ->
                    bitmap = BitmapGenerator.generate(attachment.getLocalPreviewPath(context)).bitmap
            }
        }

        // Upload the attachment
        attachment.upload(TextMeUp.getAppContext())
        // Show the attachment preview composer
        // Force show
        binding.composerSelectorSmartphone.findViewById<ImageView>(R.id.attachment_thumbnail).setImageBitmap(bitmap)
        val group_attachment_preview = binding.composerSelectorSmartphone.findViewById<Group>(R.id.group_attachment_preview)
        group_attachment_preview.visibility = View.VISIBLE

        // The bounds transition runs only on KitKat and newer. Older devices show the preview
        // without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val bounds = ChangeBounds()
            bounds.interpolator = AnticipateOvershootInterpolator(1.0f)
            TransitionManager.beginDelayedTransition(binding.root as ViewGroup, bounds)
        }
        focusKeyboardAd()
    }

    companion object {
        private lateinit var invitePrefix: String
    }

}
