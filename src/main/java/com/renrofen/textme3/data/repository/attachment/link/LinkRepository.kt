/*
 * Builds message previews. Location attachments get a name and address and a downloaded map
 * thumbnail, and the first link in a message's text becomes an OpenGraph card coloured from its
 * preview image. Each public method returns a LiveData at once and fills it later from a Retrofit
 * callback, an OkHttp download callback or a coroutine on the IO dispatcher launched in mainScope.
 * Location metadata is stored on the attachment as a JSON map (long, lat, address, name), and link
 * metadata as og:* keys plus colour keys; later calls read these back in place of fetching again.
 * onCleared cancels work still running in mainScope.
 */
package com.renrofen.textme3.data.repository.attachment.link

import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.palette.graphics.Palette
import com.google.gson.Gson
import com.renrofen.textme3.data.remote.retrofit.callback.ErrorHandler
import com.renrofen.textme3.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.db.Database
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Downloader
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.local.entity.error.GetSettingsError
import com.renrofen.textme3.data.local.entity.error.manager.CoreApiErrorManager
import com.renrofen.textme3.data.local.entity.opengraph.OpenGraph
import com.renrofen.textme3.data.local.events.LinkRenderedEvent
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs
import com.renrofen.textme3.data.remote.retrofit.attachment.AttachmentService
import com.renrofen.textme3.data.remote.retrofit.attachment.request.FetchAttachmentMetadataRequest
import com.renrofen.textme3.data.remote.retrofit.attachment.response.AttachmentMetadataResponse
import com.renrofen.textme3.data.repository.TMRepository
import com.renrofen.textme3.data.repository.settings.SettingsRepo
import com.renrofen.textme3.data.repository.user.UserRepository
import com.renrofen.textme3.util.api.ApiUtil
import com.renrofen.textme3.util.dimen.DimensionUtils
import com.renrofen.textme3.util.bitmap.BitmapLoader
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import javax.inject.Inject

/**
 * Repository for link and location previews. settingsRepository supplies the endpoint type used to
 * build the venue thumbnail URL, and context is only passed through to the callers' helpers.
 */
open class LinkRepository @Inject constructor(
    val context: Context,
    val userRepository: UserRepository,
    val settingsRepository: SettingsRepo
) : TMRepository {

    /**
     * Shared scope for all background work in this class. The launches below switch to
     * Dispatchers.IO, so only the scope's lifetime comes from MainScope, not the thread.
     */
    val mainScope: CoroutineScope = MainScope()

    override fun onCleared() {
        Timber.d("onCleared")
        // cancelChildren stops running jobs but leaves the scope's own Job active, so later
        // launches on the same repository still run.
        mainScope.coroutineContext.cancelChildren()
    }

    /**
     * Sanitize message body by removing links, breaking lines, etc
     * Returns the sanitized text, or null when no url is given
     */
    fun cleanBody(message: Message?, url: String?): String? {
        // Removes the url, every space character and all CR/LF from the body. Example: body "see
        // x.com\nnow" with url "x.com" becomes "see \nnow", then "see\nnow", then "seenow". A
        // non-null url requires a non-null message, because the body is read with !!.
        val cleanBody: String
        if (url == null) {
            return null
        } else {
            var body = message!!.body
            val googlePreviewText = body.replace(url, "")
            // Only the plain space character is removed; tabs and other whitespace stay.
            val whiteSpaceRemovedText = googlePreviewText.replace(" ".toRegex(), "")
            cleanBody = whiteSpaceRemovedText.replace("\\r|\\n".toRegex(), "")
        }
        return cleanBody
    }

    /**
     * Uses metadata already stored on the attachment, with no server call. The response built by
     * getLocationResponse has no message set, so parseLocationMetadata does not download here. The
     * download is started below instead, and its decoded bitmap is what the returned LiveData
     * receives.
     */
    fun getLocationFromAttachment(
        context: Context?,
        attachment: Attachment?
    ): LiveData<Bitmap> {

        val data = MutableLiveData<Bitmap>()

        // Null when the attachment or its metadata is missing or unparsable. The LiveData then
        // never gets a value.
        val response = getLocationResponse(attachment)

        parseLocationMetadata(context, response, data)

        if (response != null) {
            // Runs on IO because downloadLocationImage may read and decode a bitmap file from disk
            // before it posts.
            mainScope.launch(Dispatchers.IO) {
                downloadLocationImage(context, attachment, data)
            }
        }

        return data
    }


    /**
     * Asks the server for location metadata for this message. On success it may rewrite the
     * message body, then hands the response to parseLocationMetadata. That call stores metadata on
     * the first attachment and posts its thumbnail to the returned LiveData. On failure the
     * LiveData stays empty.
     */
    fun getLocationFromText(
        context: Context?,
        message: Message?,
        attachment: Attachment?
    ): LiveData<Bitmap> {

        val data = MutableLiveData<Bitmap>()

        getLinkFromText(
            context,
            message
        )

        // The request carries the event bus whose responseBus receives unhandled errors in failure
        // below.
        val request = FetchAttachmentMetadataRequest(
            context,
            TextMe.getBus()
        ).setMessage(
            message
        )

        AttachmentService.fetchAttachmentMetadata2(
            request,
            object :
                Callback<AttachmentMetadataResponse> {
                override fun success(
                    attachmentMetadataResponse: AttachmentMetadataResponse,
                    response: Response
                ) {

                    Timber.d("Location success")

                    // Only location attachments have their body text rewritten; the metadata is
                    // still parsed for any attachment.
                    if (attachment != null && attachment.isLocation) {
                        var newBody: String?
                        var existingBody: String? = message?.body
                        // Starts from the place name, or an empty string, so the address can be
                        // appended after a newline only when a name exists.
                        var newAttachmentName = if (attachmentMetadataResponse.name != null) {
                            attachmentMetadataResponse.name
                        } else {
                            ""
                        }
                        if (attachmentMetadataResponse.address != null) {
                            // The address goes on its own line after the name, if there is one.
                            if (newAttachmentName.isNotEmpty()) newAttachmentName += "\n"
                            newAttachmentName += attachmentMetadataResponse.address
                        }

                        // Every occurrence of the attachment's name in the body is replaced.
                        // Example: body "Pin 1.2,3.4", attachment name "1.2,3.4", name "Cafe",
                        // address "Main St" gives "Pin Cafe\nMain St".
                        if (existingBody != null) {
                            newBody = existingBody.replace(
                                attachment.name,
                                newAttachmentName
                            )
                        } else {
                            newBody = null
                        }

                        // When the server sent neither name nor address, the body is left
                        // untouched so the original text is not erased.
                        if (newAttachmentName.isNotEmpty()) {
                            // Only replace if it makes sense
                            message?.body = newBody
                        }
                    }

                    // Linking the message and attachment lets parseLocationMetadata find the
                    // message's first attachment to store metadata on and to download a thumbnail
                    // for.
                    attachmentMetadataResponse.message = message
                    attachmentMetadataResponse.attachment = attachment
                    parseLocationMetadata(
                        context,
                        attachmentMetadataResponse,
                        data
                    )
                }

                // Errors are first offered to CoreApiErrorManager. Only unhandled ones are posted
                // to the request's bus, and any exception during extraction or casting is just
                // logged.
                override fun failure(error: RetrofitError) {
                    Timber.d("Location failure")

                    val manager = CoreApiErrorManager()

                    try {

                        // The Retrofit error body is read as a GetSettingsError. The cast below
                        // throws if the extracted value is of another type, which lands in the
                        // catch.
                        val extractedError =
                            ErrorHandler.extractInternalError(
                                GetSettingsError::class.java,
                                error
                            )

                        val internalError = extractedError as GetSettingsError
                        val handled = manager.handleError(
                            internalError,
                            request
                        )
                        if (!handled) {
                            request.responseBus.post(internalError)
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            })
        return data
    }

    /**
     * Does nothing for a null response. Otherwise it saves coordinates and names as JSON metadata
     * on the message's first attachment, if that attachment has none yet, and then downloads that
     * attachment's thumbnail into data. Both steps need response.message, so a response without a
     * message starts a coroutine that does no work.
     */
    fun parseLocationMetadata(
        context: Context?,
        response: AttachmentMetadataResponse?,
        data: MutableLiveData<Bitmap>
    ) {
        // A null response comes from getLocationResponse when stored metadata could not be read.
        if (response == null) {
            return
        }

        Timber.d("parseLocationMetadata")

        var readableAttachmentName = ""

        if (response.name != null) {
            readableAttachmentName += response.name
        }

        if (response.address != null) {
            if (readableAttachmentName.isNotEmpty()) {
                readableAttachmentName += "\n"
            }
            readableAttachmentName += response.address
        }

        // Append the first lines of the message body that are not links
        if (response.message != null && response.message!!.body != null) {
            try {
                val tokens = response.message!!.body.split("\n").toTypedArray()
                val name = tokens[0]
                if (name.isNotEmpty()) {
                    if (!name.contains("http")) {
                        readableAttachmentName += """
    
    $name
    """.trimIndent()
                    }
                }
                if (tokens.size > 1) {
                    val address1 = tokens[1]
                    if (address1.isNotEmpty()) {
                        if (!address1.contains("http")) {
                            readableAttachmentName += """
    
    $address1
    """.trimIndent()
                        }
                    }
                }
                if (tokens.size > 2) {
                    val address2 = tokens[2]
                    if (address2.isNotEmpty()) {
                        if (!address2.contains("http")) {
                            readableAttachmentName += """
    
    $address2
    """.trimIndent()
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        // The database update and the thumbnail download both run in one IO coroutine, in that
        // order. The download therefore reads the metadata just written, when there was none
        // before.
        mainScope.launch(Dispatchers.IO) {
            // Fill metadata from response
            // Only if they are not set
            if (response.message != null) {
                val attachments = response.message!!.attachments
                if (attachments != null) {
                    if (attachments.isNotEmpty()) {
                        val attachment = attachments[0]
                        // Existing metadata is never overwritten, so coordinates saved earlier win
                        // over a newer response.
                        if (attachment.metadata == null) {
                            val metadata = java.util.HashMap<String, String>()
                            metadata["long"] = response.longitude
                            metadata["lat"] = response.latitude
                            metadata["address"] = response.address
                            metadata["name"] = response.name

                            val json = Gson().toJson(metadata)
                            attachment.metadata = json

                            // getShared may yield null, in which case the metadata lives only on
                            // the in-memory attachment.
                            Database.getShared(context)?.attachmentDao?.update(attachment)
                        }
                    }
                }
            }

            // Continue downloading for preview
            if (response.message != null) {
                // The download runs even when metadata was already present, so a message always
                // gets its preview posted if one can be produced.
                val attachments = response.message!!.attachments
                if (attachments != null) {
                    if (attachments.isNotEmpty()) {
                        val attachment = attachments[0]
                        downloadLocationImage(context, attachment, data)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds a partial response from stored metadata, with only name and address. The
     * coordinates stay unset and are read again from the attachment's metadata later. Null or
     * malformed metadata makes fromJson or the cast fail, and null is returned.
     */
    fun getLocationResponse(attachment: Attachment?): AttachmentMetadataResponse? {
        // Assume it is only 1 attachment
        try {
            val response = AttachmentMetadataResponse()
            val json = attachment?.metadata
            // Gson parses a JSON object into a HashMap. The unchecked cast assumes all values are
            // strings, which holds for the maps this class writes.
            val metadata =
                Gson().fromJson(json, HashMap::class.java) as HashMap<String, String>
            response.name = metadata["name"]
            response.address = metadata["address"]
            return response
        } catch (e: Exception) {
            Timber.e(e)
        }
        return null
    }

    /**
     * Builds the venue image URL on the API base chosen from settings, with the dev-tools override
     * passed as the endpoint type. Without settings, a null type is passed. Query parameters are
     * added only when both a context and parsed metadata are available; otherwise the bare path is
     * returned. Example: density 2, lat 1.5, long 2.5 gives
     * ".../venue/image/?scale=2&ll=1.5,2.5&width=...&height=...".
     */
    fun getLocationThumbnailEndpoint(
        context: Context?,
        parsedMetadata: HashMap<String, String>?,
        metadata: String?
    ): String? {
        var url: String

        // Build the venue image url
        val settings = settingsRepository.getSettings()
        // getSettings may return null; then ApiUtil receives a null endpoint type.
        val baseUrl =
            ApiUtil.getBaseUrl(
                context,
                if (settings != null) settings.endPointType(
                    overrideEndPointType = DevToolsSharedPrefs.getAPIEndpoint(context)
                ) else null
            )
        url = "${baseUrl}/api/attachment/venue/image/"

        // Already parsed metadata is preferred, and the raw JSON is parsed only when none was
        // given.
        var data = parsedMetadata

        if (data == null) {
            if (metadata != null) {
                data = Gson().fromJson(metadata, HashMap::class.java) as HashMap<String, String>?
            }
        }

        if (context != null && data != null) {
            // Density is rounded up to a whole scale, so a 1.5x screen sends 2 and a 0.75x screen
            // sends 1.
            val density = context.resources.displayMetrics.density
            val scale = Math.ceil(density.toDouble()).toInt()

            url += "?" + "scale=" + scale

            // Latitude comes first and longitude second in the ll pair.
            url += "&ll=" + data["lat"] + "," + data["long"]

            // Sizes are sent in dp by dividing pixels by the density: 600px at density 3
            // gives width 200.
            val widthDp = (context.resources.getDimensionPixelSize(R.dimen.image_max_width) / density).toInt()
            val heightDp = (context.resources.getDimensionPixelSize(R.dimen.image_max_height) / density).toInt()
            url += String.format("&width=%d&height=%d", widthDp, heightDp)
        }

        return url
    }

    /**
     * Posts a 180dp square bitmap of the location preview into data. When the preview file already
     * exists it is decoded at once. Otherwise it is downloaded to the preview path and decoded in
     * the download callback. postValue is used because both paths can run off the main thread.
     */
    fun downloadLocationImage(
        context: Context?,
        attachment: Attachment?,
        data: MutableLiveData<Bitmap>
    ) {

        // parseMetadata turns null metadata into an empty map and throws on malformed JSON. The
        // exception propagates to the caller's coroutine.
        val parsedMetadata = parseMetadata(attachment?.metadata)

        val url = getLocationThumbnailEndpoint(context, parsedMetadata, attachment?.metadata)

        val callback =
            object : com.squareup.okhttp.Callback {
                // Download failures are only logged, and data receives no value.
                override fun onFailure(request: com.squareup.okhttp.Request?, e: IOException?) {
                    Timber.d("Download failure: $e")
                }

                @Throws(IOException::class)
                override fun onResponse(response: com.squareup.okhttp.Response?) {
                    // The response argument is ignored and the bitmap is read from the preview
                    // file on disk. This is why the same callback can be invoked directly with
                    // null.
                    if (attachment != null) {
                        val previewPath = attachment.getLocalPreviewPath(context)
                        if (previewPath != null) {
                            val bitmap = BitmapLoader.loadFromPathScaled(
                                previewPath,
                                DimensionUtils.dpToPx(
                                    context?.resources,
                                    180F
                                ),
                                DimensionUtils.dpToPx(
                                    context?.resources,
                                    180F
                                )
                            ).bitmap
                            data.postValue(bitmap)
                        }
                    }
                }
            }

        // With no attachment the path is empty. File("") does not exist, so that case goes to the
        // download branch.
        val filePath = attachment?.getLocalPreviewPath(context) ?: ""

        val file = File(filePath)

        // A cached preview skips the network entirely.
        if (file.exists()) {
            // Preview already on disk: deliver it through the callback
            try {
                callback.onResponse(null)
            } catch (e: IOException) {
                Timber.e(e)
            }
            return
        } else {
            if (File(filePath).exists()) {
                // Generate preview from existing bitmap
                val attachmentPath = attachment?.getLocalPath(context)

                if (attachmentPath != null) {

                    var originalBitmap: Bitmap? = BitmapLoader.loadFromPathScaled(
                        attachmentPath,
                        DimensionUtils.dpToPx(
                            context!!.resources,
                            300F
                        ),
                        DimensionUtils.dpToPx(
                            context.resources,
                            300F
                        )
                    ).bitmap


                    if (originalBitmap == null || originalBitmap.isRecycled) {
                        Timber.d("Error decoding bitmap file, bitmap is null")
                        return
                    }

                    var bitmap = ThumbnailUtils.extractThumbnail(
                        originalBitmap,
                        DimensionUtils.dpToPx(context.resources, 180F),
                        DimensionUtils.dpToPx(context.resources, 180F),
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT
                    )

                    if (bitmap != null && !bitmap.isRecycled) {
                        var out: FileOutputStream? = null
                        try {
                            out = FileOutputStream(filePath)
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            try {
                                out?.close()
                            } catch (e: IOException) {
                                Timber.e(e)
                            }
                        }

                        try {
                            callback.onResponse(null)
                        } catch (e: IOException) {
                            Timber.e(e)
                        }

                    } else {
                        Timber.d("unable to decode thumbnail")
                    }
                }
            } else {
                // Download the thumbnail to the preview path
                Downloader.getShared().download(
                    context,
                    url,
                    filePath,
                    true,
                    callback
                )
            }
        }
    }

    fun isValidLink(value: String?): Boolean {
        return false
    }


    /**
     * Rebuilds a link card from metadata stored by getLinkFromText, with no network use. Missing
     * colour keys become -1. Colours are stored as decimal ARGB ints, so "-16777216" parses back
     * to opaque black. Null metadata or a non-numeric colour string throws, and null is returned.
     */
    fun getLinkFromAttachment(
        message: Message?,
        attachment: Attachment?
    ): LinkRenderedEvent? {
        val event = LinkRenderedEvent(message)

        try {
            val json = attachment?.metadata
            val metadata =
                Gson().fromJson(json, HashMap::class.java) as HashMap<String, String>
            event.title = metadata["og:title"]
            event.description = metadata["og:description"]
            event.siteName = metadata["og:site_name"]
            event.imageUrl = metadata["og:image"]
            event.setOpengraphType(metadata["og:type"])
            // Each colour is parsed with toInt, which accepts negative numbers as produced by
            // Int.toString for opaque ARGB values.
            val bc = metadata["backgroundColor"]
            var color = -1
            color = bc?.toInt() ?: -1
            event.backgroundColor = color
            val txtc = metadata["bodyColor"]
            color = -1
            color = txtc?.toInt() ?: -1
            event.bodyColor = color
            val tc = metadata["titleColor"]
            color = -1
            color = tc?.toInt() ?: -1
            event.titleColor = color
        } catch (e: Exception) {
            Timber.d("Failed to render attachment URL: $e")
            return null
        }
        return event
    }

    // Renders an OpenGraph preview of the first link found in the message body
    fun getLinkFromText(context: Context?, message: Message?): LiveData<LinkRenderedEvent> {

        // Returns at once. The LiveData stays empty when there is no message, no body or no URL in
        // the body, and otherwise gets one event once the OpenGraph data and optional image
        // colours are ready.
        val result = MutableLiveData<LinkRenderedEvent>()

        // Extract link from the message text

        if (message == null) {
            return result
        }

        if (message.body == null) {
            return result
        }

        // Android's WEB_URL pattern also matches bare domains without a scheme, such as
        // "example.com".
        val m = Patterns.WEB_URL.matcher(message.body)

        if (!m.find()) {
            return result
        }

        var url = m.group()

        // This catch only covers work before the launch; exceptions inside the coroutine go to its
        // CoroutineExceptionHandler and are logged, leaving result empty.
        try {
            // Default to http when no scheme is given
            if (!url.startsWith("https://")) {
                if (!url.startsWith("http://")) {
                    url = "http://$url"
                }
            }

            val event =
                LinkRenderedEvent(
                    message
                )

            // OpenGraph is built inside the IO coroutine, so any exception it throws is caught by
            // the handler on this launch.
            mainScope.launch(context = Dispatchers.IO + CoroutineExceptionHandler { _, e -> Timber.e(e) }) {

                val og =
                    OpenGraph(
                        url,
                        true
                    )

                event.url = url

                val metadata = java.util.HashMap<String, String>()


                // SiteName
                if (og.getProperties("site_name") != null) {
                    // Later entries overwrite earlier ones, so the last site_name wins. For this
                    // key only, an entry without content resets the event's value to null, while
                    // the metadata map keeps its last value.
                    for (p in og.getProperties("site_name")) {
                        if (p.content != null) {
                            // fromHtml decodes entities and strips tags, so "Tom &amp; Co" is
                            // stored as "Tom & Co".
                            val content = android.text.Html.fromHtml(p.content).toString()
                            event.siteName = content
                            metadata["og:site_name"] = content
                        } else {
                            event.siteName = null
                        }
                    }
                }

                // OpenGraph Type
                if (og.getProperties("type") != null) {
                    for (p in og.getProperties("type")) {
                        // Entries without content are skipped, as for site_name and description.
                        if (p.content == null) continue
                        val content = android.text.Html.fromHtml(p.content).toString()
                        event.setOpengraphType(content)
                        metadata["og:type"] = content
                    }
                }

                // Title
                if (og.getProperties("title") != null) {
                    for (p in og.getProperties("title")) {
                        if (p.content == null) continue
                        val content = android.text.Html.fromHtml(p.content).toString()
                        event.title = content
                        metadata["og:title"] = content
                    }
                }

                // Description
                if (og.getProperties("description") != null) {
                    for (p in og.getProperties("description")) {
                        if (p.content != null) {
                            val content = android.text.Html.fromHtml(p.content).toString()
                            event.description = content
                            metadata["og:description"] = content
                        }
                    }
                }

                // Image
                if (og.getProperties("image") != null) {
                    // Image URLs are used raw, without HTML decoding, and the last image entry
                    // wins.
                    for (p in og.getProperties("image")) {
                        event.imageUrl = p.content
                        metadata["og:image"] = p.content
                    }
                }

                // Prepare attachment to set metadata
                val attachment = Attachment()
                attachment.type = "url"
                attachment.name = url

                // Specific exceptions
                if (event.imageUrl != null) {
                    // Image URLs containing that host string are switched from https to http
                    // before downloading.
                    if (event.imageUrl!!.contains("apple.news")) {
                        if (event.imageUrl!!.startsWith("https://")) {
                            event.imageUrl = event.imageUrl!!.replace("https://", "http://")
                        }
                    }

                    // Once the image is downloaded, extract its dominant colors into the metadata
                    val callback = object : com.squareup.okhttp.Callback {
                        override fun onFailure(request: com.squareup.okhttp.Request, e: IOException) {
                            Timber.e(e)
                        }

                        @Throws(IOException::class)
                        override fun onResponse(response: com.squareup.okhttp.Response) {

                            Timber.d("success")
                            // The downloaded image is read back from the attachment's preview
                            // path, the same path passed to the downloader below.
                            val previewPath = attachment.getLocalPreviewPath(context)

                            // An 84px square is enough for Palette and keeps colour extraction
                            // cheap.
                            val palette = BitmapLoader.loadFromPathScaled(previewPath, 84, 84).bitmap

                            if (palette != null) { // it could be null
                                // gets the palette from the bitmap
                                val generated: Palette =
                                    Palette.from(palette).generate()

                                // Swatch priority is dark vibrant, then dark muted, light muted
                                // and light vibrant. The first one present is used.
                                var swatch =
                                    generated.darkVibrantSwatch


                                // Fall back through the other swatches
                                if (swatch == null) {
                                    swatch = generated.darkMutedSwatch
                                }

                                if (swatch == null) {
                                    swatch = generated.lightMutedSwatch
                                }

                                if (swatch == null) {
                                    swatch = generated.lightVibrantSwatch
                                }

                                if (swatch == null) {
                                    return  // No usable swatch
                                }

                                // Colours are stored as decimal strings of ARGB ints, the form
                                // getLinkFromAttachment parses back with toInt.
                                val color = swatch.rgb
                                metadata["backgroundColor"] =
                                    color.toString()
                                event.backgroundColor = color

                                val bodyColor = swatch.bodyTextColor
                                metadata["bodyColor"] = bodyColor.toString()
                                event.bodyColor = bodyColor

                                val titleColor = swatch.titleTextColor
                                metadata["titleColor"] =
                                    titleColor.toString()
                                event.titleColor = titleColor

                                attachment.metadata = Gson().toJson(metadata)

                                // message was checked non-null at the start, so its id can be read
                                // here inside the callback.
                                attachment.messageId = message.id


                                Database.getShared(context)?.attachmentDao?.insertOrReplace(
                                    attachment
                                )

                                event.setSuccess(true)
                                // postValue is used because the download callback does not run on
                                // the main thread.
                                result.postValue(event)
                            }
                        }
                    }

                    // The event is only posted from this callback. If the image download fails, or
                    // no swatch is found, nothing is saved and result gets no value.
                    Downloader.getShared().download(
                        context,
                        event.imageUrl,
                        attachment.getLocalPreviewPath(context),
                        false,
                        callback
                    )

                } else {

                    // Without an image there are no colours to extract. The metadata is saved
                    // without colour keys, so getLinkFromAttachment later reports -1 for each.
                    attachment.metadata = Gson().toJson(metadata)

                    attachment.messageId = message.id

                    Database.getShared(context)?.attachmentDao?.insertOrReplace(attachment)

                    event.setSuccess(true)

                    result.postValue(event)

                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

        return result
    }


    /**
     * Returns an empty map for null input, so downloadLocationImage always has a map to pass on.
     * Malformed JSON throws from Gson, and the JSON text "null" yields null.
     */
    fun parseMetadata(metadata: String?): HashMap<String, String>? {
        if (metadata == null)
            return HashMap()

        return Gson().fromJson(
            metadata,
            HashMap::class.java
        ) as HashMap<String, String>?
    }

}
