/*
 * Turns attachment events from the app's event bus, and direct calls, into one current chat
 * attachment that observers read through two LiveData streams. Each attach path builds a
 * ChatAttachment with Chat.AttachmentBuilder, stores it in chatAttachment, sets attachmentLiveData
 * at once and posts a preview event to attachmentPreviewLiveData. The instance registers on the
 * bus when it is built, so onCleared must be called when it is done with to unregister it. The
 * companion builds location attachments from coordinates and the geocoder.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.module

import android.location.Geocoder
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.squareup.otto.Subscribe
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.event.AttachImageEvent
import com.renrofen.textme3.event.AttachVideoEvent
import com.renrofen.textme3.data.local.events.AttachmentDownloadedEvent
import com.renrofen.textme3.data.local.events.StringPairEvent
import com.renrofen.textme3.data.local.events.TextBodyEvent
import com.renrofen.textme3.event.AttachmentMediaEvent
import com.renrofen.textme3.event.AttachmentUploadedEvent
import com.renrofen.textme3.event.SoundRecordedEvent
import com.renrofen.textme3.event.StickerSelectedEvent
import com.renrofen.textme3.ui.activity.main.chat2.component.other.AttachmentPreview
import com.renrofen.textme3.ui.activity.main.chat2.component.other.Chat
import com.renrofen.textme3.ui.activity.main.chat2.component.other.ChatAttachment
import timber.log.Timber
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap
import java.util.Locale

/**
 * Chat Attachment Module
 *
 * This module adds the ability to manage attachments
 */
class ChatAttachmentModule {

    /**
     * The single pending attachment: every attach or restore call replaces it, and clear sets it
     * to null; only this class can write it.
     */
    var chatAttachment: ChatAttachment? = null
        private set
    /**
     * Carries the event to preview; the attach methods pass their own event in, so the image,
     * video, sound and sticker events are all AttachmentMediaEvent subtypes.
     */
    val attachmentPreviewLiveData: MutableLiveData<AttachmentMediaEvent> = MutableLiveData()
    val attachmentLiveData: MutableLiveData<ChatAttachment> = MutableLiveData()

    /**
     * Registration happens here, so subscriber methods can be called as soon as the constructor
     * returns.
     */
    init {
        Timber.v("initializing")

        TextMe.Companion.getBus().register(this)
    }

    /**
     * A null file path drops the event with only a warning, leaving any earlier attachment in
     * place.
     */
    private fun attachAudio(event: SoundRecordedEvent) {
        if (event.filePath == null) {
            Timber.w("Audio file path is null")
            return
        }

        val builder = Chat.AttachmentBuilder()
                .setType("sound")
                .setPath(event.filePath)
                .setName(event.name)

        chatAttachment = builder.build()
        Timber.d("chatAttachment: $chatAttachment")

        // The attachment is set synchronously, so this must run on the main thread, while the
        // preview goes through postValue and reaches observers later.
        attachmentLiveData.value = chatAttachment
        attachmentPreviewLiveData.postValue(event)
    }

    /**
     * Carries the giphy flag from the event into the attachment; images have no name.
     */
    private fun attachImage(event: AttachImageEvent) {
        if (event.path == null) {
            Timber.w("image file path is null")
            return
        }

        val builder = Chat.AttachmentBuilder()
                .setType("image")
                .setPath(event.path)
                .setGiphy(event.giphy)

        chatAttachment = builder.build()
        Timber.d("chatAttachment: $chatAttachment")

        attachmentLiveData.value = chatAttachment
        attachmentPreviewLiveData.postValue(event)
    }


    /**
     * Videos are stored with the type "movie" and only a path.
     */
    private fun attachVideo(event: AttachVideoEvent) {
        if (event.path == null) {
            Timber.w("video file path is null")
            return
        }

        val builder = Chat.AttachmentBuilder()
                .setType("movie")
                .setPath(event.path)

        chatAttachment = builder.build()
        Timber.d("chatAttachment: $chatAttachment")

        attachmentLiveData.value = chatAttachment
        attachmentPreviewLiveData.postValue(event)
    }

    /**
     * Reached from the bus directly, from onStickerTapped and from onMediaAttached; unlike the
     * other attach methods it makes no null check on the path.
     */
    @Subscribe
    fun attachSticker(event: StickerSelectedEvent) {
        Timber.v("attachSticker")

        val builder = Chat.AttachmentBuilder()
                .setType("sticker")
                .setPath(event.path)
                .setName(event.stickerId)

        chatAttachment = builder.build()
        Timber.d("chatAttachment: $chatAttachment")

        attachmentLiveData.value = chatAttachment
        attachmentPreviewLiveData.postValue(event)
    }

    /** A tap on the sticker page's sticker (StickersFragment) hands over the sticker's id in a TextBodyEvent. */
    @Subscribe
    fun onStickerTapped(event: TextBodyEvent) = attachSticker(StickerSelectedEvent(event.text))

    /** The voice note page's recorder (AudioRecorder) hands over its file's name and path in a StringPairEvent. */
    @Subscribe
    fun onVoiceNoteRecorded(event: StringPairEvent) = attachAudio(SoundRecordedEvent(event.title, event.body))

    /**
     * Resets both streams and the stored attachment; the stream values are set directly, so this
     * must run on the main thread.
     */
    fun clear() {
        attachmentLiveData.value = null
        attachmentPreviewLiveData.value = null
        chatAttachment = null
    }

    /**
     * Builds an image attachment from a content Uri and updates only attachmentLiveData; no
     * preview event is posted.
     */
    fun createFromCommitContent(contentUri: Uri, isGif: Boolean) {
        Timber.v("contentUri: $contentUri")

        val builder = Chat.AttachmentBuilder()
                .setType("image")
                .setUri(contentUri, isGif)

        chatAttachment = builder.build()
        Timber.d("chatAttachment: $chatAttachment")

        attachmentLiveData.value = chatAttachment
    }

    /**
     * Null coordinates are ignored; otherwise the preview's path is the attachment's name, the map
     * link, and the event is flagged as a location.
     */
    @Subscribe
    fun onLocationSelected(lng: LatLng?) {
        Timber.v("onLocationSelected")

        if (lng == null) {
            return
        }

        chatAttachment = locationAttachment(lng)
        Timber.d("chatAttachment: $chatAttachment")
        val locationUrl = chatAttachment?.attachment?.name

        val attachmentMediaEvent = AttachmentMediaEvent()
        attachmentMediaEvent.path = locationUrl
        attachmentMediaEvent.setLocation(true)

        attachmentLiveData.value = chatAttachment
        attachmentPreviewLiveData.postValue(attachmentMediaEvent)
    }

    @Subscribe
    fun onMediaAttached(event: AttachmentMediaEvent) {
        Timber.d("onMediaAttached")

        // Routes by runtime type; any other AttachmentMediaEvent is only logged as an error and
        // changes nothing.
        when (event) {
            is AttachImageEvent -> attachImage(event)
            is AttachVideoEvent -> attachVideo(event)
            is SoundRecordedEvent -> attachAudio(event)
            is StickerSelectedEvent -> attachSticker(event)
            else -> Timber.e("unhandled event: $event")
        }
    }

    @Subscribe
    fun onStickerDownloaded(event: AttachmentDownloadedEvent) {
        Timber.v("onStickerDownloaded")

        // Returns on any failed, mismatched or non-location download; past this check nothing
        // further is done.
        if (!event.isSuccess || event.attachment == null || event.attachment != chatAttachment?.attachment || chatAttachment?.attachment?.isLocation() != true) {
            return
        }
    }

    /**
     * A null attachment still yields a ChatAttachment, with a preview whose type and path are
     * null; the preview event's path is taken from the preview's uri.
     */
    fun restoreAttachment(attachment: Attachment?) {

        val attachmentPreview = AttachmentPreview(attachment?.type, null, attachment?.path, null)
        chatAttachment = ChatAttachment(attachment, attachmentPreview)

        attachmentLiveData.value = chatAttachment

        val attachmentMediaEvent = AttachmentMediaEvent()
        attachmentMediaEvent.path = attachmentPreview.uri

        attachmentPreviewLiveData.postValue(attachmentMediaEvent)
    }

    /**
     * Must be paired with the registration in init.
     */
    fun onCleared() {
        TextMe.Companion.getBus().unregister(this)
    }

    @Subscribe
    fun onUploaded(event: AttachmentUploadedEvent) {
        Timber.v("onUploaded")
    }

    companion object {
        /**
         * The location attachment of the place [lng], as the map page's pick makes it: its name the
         * map link, its metadata the place's coordinates and, where the geocoder finds them, its
         * name, address and phone number.
         */
        @JvmStatic
        fun locationAttachment(lng: LatLng): ChatAttachment {
            // Coordinates are stored as strings, so the Gson output has string values for every
            // key.
            val meta = HashMap<String, String>()
            meta["lat"] = lng.latitude.toString()
            meta["long"] = lng.longitude.toString()

            val addressGeoCoder = Geocoder(TextMe.Companion.getContext(), Locale.getDefault())

            var addr = ""
            var name = ""
            var number = ""

            try {
                // At most one result is asked for; when the lookup fails with an IOException the
                // stack trace is printed and name, address and phone stay empty.
                val addresses = addressGeoCoder.getFromLocation(lng.latitude, lng.longitude, 1)
                if (addresses != null && addresses.size > 0) {
                    addr = addresses[0].getAddressLine(0) ?: ""
                    if (null == addr)
                        addr = ""
                    name = addresses[0].locality ?: ""
                    if (null == name)
                        name = ""

                    number = addresses[0].phone ?: ""
                    if (null == number)
                        number = ""

                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            meta["name"] = name
            meta["address"] = addr
            meta["phonenumber"] = number
            val metaDataString = Gson().toJson(meta)

            var encodedAddress = ""
            try {
                // URLEncoder turns spaces into plus signs, so "1 Main St" becomes "1+Main+St".
                encodedAddress = URLEncoder.encode(addr, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            val url = "http://maps.google.com/maps?q=" + encodedAddress
            val locationUrl = url + "@" + lng.latitude + "," + lng.longitude + ",16z"

            val attachBuilder = Chat.AttachmentBuilder()
                    .setType("location")

            // A location attachment has no path: the link is its name and the JSON map is its
            // metadata.
            attachBuilder
                    .setName(locationUrl)
                    .setMetaData(metaDataString)

            return attachBuilder.build()
        }
    }
}
