/*
 * Gathers attachment work behind one repository: saving an attachment, rendering links in message
 * text into LinkRenderedEvent objects, building location and preview endpoints, and reading
 * voicemails from the local database. A save optionally copies the source file into a local cache
 * and makes a thumbnail on the IO dispatcher, then always starts an upload. The upload asks
 * AttachmentService for an upload URL with an UploadCallback that is handed this repository, and
 * the internal methods fileUploadRequest, imageUploadRequest and sendRequestBody take that URL
 * response and report progress and errors into the same MutableLiveData. Link rendering either
 * rebuilds an event from stored OpenGraph metadata or fetches the page, then downloads its preview
 * image through Downloader with a callback that finishes the job. Coroutines run in one shared
 * mainScope, which onCleared cancels.
 */
package com.renrofen.textme3.data.repository.attachment

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.text.Html
import android.util.Log
import android.util.Patterns
import androidx.core.net.toFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.squareup.okhttp.RequestBody
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.settings.model.response.user.SettingsResponse
import com.renrofen.textme3.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.db.Database
import com.renrofen.textme3.data.local.db.dao.StickersDao
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.Downloader
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.local.entity.Stickers
import com.renrofen.textme3.data.local.entity.opengraph.OpenGraph
import com.renrofen.textme3.data.local.events.LinkRenderedEvent
import com.renrofen.textme3.data.local.manager.network.NetworkManager
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs
import com.renrofen.textme3.data.remote.retrofit.attachment.AttachmentService
import com.renrofen.textme3.data.remote.retrofit.attachment.request.FetchAttachmentMetadataRequest
import com.renrofen.textme3.data.remote.retrofit.attachment.request.UploadAttachmentRequest
import com.renrofen.textme3.data.remote.retrofit.attachment.response.AttachmentMetadataResponse
import com.renrofen.textme3.data.remote.retrofit.attachment.response.GetUploadUrlResponse
import com.renrofen.textme3.data.repository.TMRepository
import com.renrofen.textme3.data.repository.attachment.audio.AudioRepository
import com.renrofen.textme3.data.repository.attachment.img.ImageRepository
import com.renrofen.textme3.data.repository.attachment.link.LinkRepository
import com.renrofen.textme3.data.repository.attachment.sticker.StickerRepository
import com.renrofen.textme3.data.repository.attachment.video.VideoRepository
import com.renrofen.textme3.data.repository.giphy.GiphyRepository
import com.renrofen.textme3.data.repository.settings.SettingsRepo
import com.renrofen.textme3.data.repository.user.UserRepository
import com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message.vh.URLMsgViewHolder
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogViewModel
import com.renrofen.textme3.util.api.ApiUtil
import com.renrofen.android.sdk.util.DateUtil
import com.renrofen.textme3.util.dimen.DimensionUtils
import com.renrofen.textme3.util.bitmap.BitmapLoader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import com.renrofen.textme3.util.connectivity.NetworkUtils
import resource.Resource
import timber.log.Timber

/***
 * Consolidates all access to attachments in a single class.
 */
open class AttachmentRepository @Inject constructor(
    val audioRepository: AudioRepository,
    val stickerRepository: StickerRepository,
    val imageRepository: ImageRepository,
    val videoRepository: VideoRepository,
    val giphyRepository: GiphyRepository,
    val linkRepository: LinkRepository,
    val userRepository: UserRepository,
    val settingsRepository: SettingsRepo
): TMRepository {

    /**
     * Shared by getRemoteRenderedLink and saveLocally. Once onCleared has cancelled it, a launch
     * on it starts nothing, so the repository should not be used for those calls after that.
     */
    private val mainScope = MainScope()

    /**
     * Copies the file that the attachment's path URI points to into the attachment's local path
     * and returns the copy. It returns null for a null attachment, a blank path or name, a local
     * copy that already exists, or any failure, so createThumbnail makes no thumbnail in each of
     * those cases.
     */
    private fun createCache(context: Context?, attachment: Attachment?): File? {
        Timber.v("cache()")
        if (attachment == null) {
            return null
        }

        val path = attachment.path
        if (path == null || path.isBlank()) {
            Timber.w("File path and/or name is null or blank")
            return null
        }
        val name = attachment.name
        if (name == null || name.isBlank()) {
            Timber.w("File path and/or name is null or blank")
            return null
        }
        // The destination comes from getLocalPath(context), and context may be null here.
        val file = File(attachment.getLocalPath(context))
        if (file.exists()) {
            Timber.i("Local cache of file exists already.")
            return null
        }
        Timber.i("Creating local cache of file.")
        val input: InputStream? = try {
            val uri = Uri.parse(attachment.path)
            val sourceFile = uri.toFile()
            FileInputStream(sourceFile)
        } catch (e: Exception) {
            Timber.wtf("Error creating file: ${e.localizedMessage}")
            Logger.LOGGER.logException(e)
            null
        }
        if (input != null) {
            try {
                input.use {
                    file.createNewFile()
                    FileOutputStream(file).use { out ->
                        // Copies in 1 KB chunks until read() returns -1. Both streams are closed
                        // when the copy ends, whether it succeeds or throws.
                        val buffer = ByteArray(1024)
                        var read = input.read(buffer)
                        while (read != -1) {
                            out.write(buffer, 0, read)
                            read = input.read(buffer)
                        }
                    }
                }
                // Reached only after both use blocks have closed their streams, so the returned
                // file is fully written.
                return file
            } catch (e: IOException) {
                Logger.LOGGER.logException(e)
            } catch (e: Exception) {
                Logger.LOGGER.logException(e)
            }
        } else {
            Timber.e("Error creating input stream")
        }
        return null
    }

    /**
     * Decodes the cached copy, crops it to a 180dp square and writes it to the attachment's
     * preview path. Nothing happens for a missing cache file, a null attachment or a file that
     * cannot be decoded as an image.
     */
    private fun createThumbnail(
        context: Context?,
        cacheFile: File?,
        attachment: Attachment?
    ) {
        if (cacheFile == null || !cacheFile.exists()) {
            return
        }

        if (attachment == null) {
            return
        }
        Timber.v("Generating thumbnail")
        // decodeFile returns null for data that is not a decodable image, so non-image attachments
        // stop here.
        val bitmap = BitmapFactory.decodeFile(cacheFile.path)
        Timber.i("bitmap is null: " + (null == bitmap) + ", bitmap is recycled: " + bitmap?.isRecycled)
        if (bitmap == null || bitmap.isRecycled) {
            Timber.e("unable to decode bitmap from -> " + cacheFile.path)
            return
        }
        // OPTIONS_RECYCLE_INPUT recycles `bitmap` once the thumbnail is made, so `bitmap` must not be used
        // after this call.
        val ThumbImage: Bitmap? = try {
            // extractThumbnail scales and centre-crops to the requested size, so a wide photo
            // loses its left and right edges rather than being letterboxed.
            ThumbnailUtils.extractThumbnail(bitmap,
                DimensionUtils.dpToPx(context?.resources, 180f),
                DimensionUtils.dpToPx(context?.resources, 180f),
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
        } catch (e: Exception) {
            Timber.e(Log.getStackTraceString(e))
            null
        }
        if (ThumbImage == null) {
            Timber.e("unable to extract thumbnail from bitmap")
            return
        }

        var out: FileOutputStream? = null
        try {
            // The suffix test below is literal and case-sensitive: a path ending "png" is written
            // as PNG and one ending "jpg" as JPEG.
            out = FileOutputStream(attachment.getLocalPreviewPath(context))

            val path = attachment.path
            if (path.endsWith("png")) {
                // PNG is lossless, so the quality value 100 has no effect for this format.
                ThumbImage.compress(Bitmap.CompressFormat.PNG, 100, out)
            }

            val path1 = attachment.path
            if (path1.endsWith("jpg")) {
                ThumbImage.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
            attachment.isImage
        } catch (e: Exception) {
            Timber.e(e.toString())
        } finally {
            // Closing in finally releases the stream even when compress throws. A failed close is
            // only logged.
            try {
                out?.close()
            } catch (e: IOException) {
                Timber.e(e.toString())
            }

        }
    }

    internal fun fileUploadRequest(
        context: Context,
        attachment: Attachment,
        uploadUrl: GetUploadUrlResponse?,
        uploadLiveData: MutableLiveData<Resource<Attachment>>
    ) {
        var filePath: String?

        if (attachment.type == "location") {
            filePath = attachment.getLocalPreviewPath(context)
        } else {
            filePath = attachment.path
        }

        Timber.v("fileUploadRequest: $filePath")
        // A blank path, a missing file and any exception all post the same message, so the
        // observer cannot tell them apart by text.
        if (filePath == null || filePath.isBlank()) {
            uploadLiveData.postValue(
                Resource.error(
                    attachment,
                    "Error: Failed to create request body"
                )
            )
            return
        }

        // The catch also covers exceptions thrown while sendRequestBody builds or starts the
        // request.
        try {
            val requestFile = File(filePath)

            // A file that does not exist is reported as an error.
            if (requestFile.exists()) {
                // creating request body
                sendRequestBody(
                    FileRequestBody(
                        requestFile,
                        attachment,
                        uploadLiveData
                    ),
                    uploadUrl,
                    attachment,
                    uploadLiveData
                )
            } else {
                uploadLiveData.postValue(Resource.error(attachment, "Error: Failed to create request body"))
            }

        } catch (e: Exception) {
            Timber.e("Error: ${e.localizedMessage}")
            uploadLiveData.postValue(
                Resource.error(
                    attachment,
                    "Error: Failed to create request body"
                )
            )
        }
    }

    /**
     * Builds one voicemail item from a row of the "select *" join in getVoicemails, by column
     * position: 0 to 7 belong to conversation, 8 to 16 to message, and 17, 19 and 20 to
     * attachment. Any change to the column order of those tables shifts these indices.
     */
    private fun getCallLogItemFromCursor(context: Context?,  cursor: Cursor, user : User) : VoicemailLogViewModel.VoicemailItem {
        var conversation: Conversation? = null
        var msg: Message? = null
        val voicemail: Attachment

        conversation = Conversation(
            cursor.getLong(0),
            cursor.getString(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getLong(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getInt(7) != 0
        )

        // Attaching the greenDAO session lets the entity load its relations and be updated later.
        // The session is null when no shared database exists.
        conversation.__setDaoSession(Database.getShared()?.daoSession)

        msg = Message(
            cursor.getLong(8),
            cursor.getString(9),
            cursor.getString(10),
            Date(cursor.getLong(11)),
            cursor.getInt(12),
            cursor.getString(13),
            cursor.getLong(14),
            cursor.getLong(15),
            cursor.getLong(16)

        )
        msg.__setDaoSession(Database.getShared()?.daoSession)
        // The type is set to "voicemail" rather than read from the row, which matches the query's
        // filter. The message id links the attachment to msg.
        voicemail = Attachment(
            cursor.getLong(17),
            "voicemail",
            cursor.getString(19),
            cursor.getString(20),
            msg.id
        )

        //Status
        if (msg.status > Message.MessageStatus.RECEIVED.ordinal) {
            Timber.d("STATUS > " + msg.status)
        }

        return VoicemailLogViewModel.VoicemailItem(
            conversation, msg, voicemail,  null)
    }

    private fun getRemoteRenderedLink(context: Context?, message: Message?): LinkRenderedEvent? {

        if (message != null && message.body != null) {
            // We search for an url inside the message text
            val matcher = Patterns.WEB_URL.matcher(message.body)
            if (matcher.find()) {
                // We extract the very first url found in the message
                var link: String = matcher.group()
                try {
                    // If url contains scheme or not, we don't repeat it twice to keep it valid
                    if (!link.startsWith("https://")) {
                        if (!link.startsWith("http://")) {
                            link = "http://" + link
                        }
                    }
                    // Prepare to process url rendering
                    val answer = LinkRenderedEvent(message)

                    val openGraph = Ref.ObjectRef<OpenGraph?>()

                    val metadata = Ref.ObjectRef<HashMap<String, String?>>().apply {
                        element = hashMapOf()
                    }

                    // The OpenGraph fetch runs asynchronously on the main scope, so `answer` is
                    // returned before it is filled. The Ref holders let the coroutine write
                    // results that the callback and caller share. The image download and the
                    // metadata wait for the fetch.
                    mainScope.launch {
                        fetchRemoteRenderedLink(openGraph, metadata, link, answer)
                        try {
                            // Proceed to fetch url
                            val attachment =
                                Attachment()
                            attachment.type = "url"
                            attachment.name = link
                            // With an image, the download callback receives the metadata holder
                            // and the message to finish the render. Without one, the serialised
                            // metadata stays on this local attachment and success is set on the
                            // event that was already returned.
                            if (answer.imageUrl != null) {
                                if (answer.imageUrl.contains("apple.news") && answer.imageUrl.startsWith("https://")) {
                                    answer.imageUrl = answer.imageUrl.replace("https://", "http://")
                                }
                                Downloader.getShared().download(
                                    context,
                                    answer.imageUrl,
                                    attachment.getLocalPreviewPath(context),
                                    false,
                                    RemoteRenderedLinkCallback(attachment, context, metadata , answer, message = message)
                                )
                            } else {
                                // With no image URL, the metadata gathered by the fetch above is
                                // serialised.
                                attachment.setMetadata(Gson().toJson(metadata.element))
                                attachment.messageId = message.id
                                answer.setSuccess(true)
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                    return answer
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }

        // No web URL was rendered above: a body with a location link takes the server's metadata
        // request, and any other body has no link to render.
        if (Attachment.bodyContainsLocation(message?.body)) {
            fetchAttachmentMetadata(FetchAttachmentMetadataRequest(context, TextMe.getBus()).setMessage(message))
        }

        return null

    }

    /**
     * Rebuilds an event from metadata JSON stored with "og:" keys, as written by
     * fetchRemoteRenderedLink and handleOpenGraph. A null metadata string makes Gson return null,
     * the cast throws, and the method returns null; any other parse or cast error does the same.
     */
    private fun getUrlLocalRenderedLink(message: Message?, metadataJson: String?): LinkRenderedEvent? {

        val answer = LinkRenderedEvent(message)
        try {
            val gson = Gson()
            val metadata = gson.fromJson(metadataJson, HashMap::class.java) as HashMap<String, String>
            answer.title = metadata["og:title"]
            answer.description = metadata["og:description"]
            answer.siteName = metadata["og:site_name"]
            answer.imageUrl = metadata["og:image"]
            answer.setOpengraphType(metadata["og:type"])
            // Colours are stored as strings. A missing key gives -1, while a value that is not an
            // integer, such as "1.5", throws NumberFormatException, so the whole render returns
            // null.
            answer.backgroundColor = metadata["backgroundColor"]?.toInt() ?: -1
            answer.bodyColor = metadata["bodyColor"]?.toInt() ?: -1
            answer.titleColor = metadata["titleColor"]?.toInt() ?: -1
            return answer
        } catch (ex: Exception) {
            Timber.e("Failed to render attachment URL: $ex")
            return null
        }
    }

    /**
     * Loads the image with Glide and gives the result to a target that holds this repository, the
     * upload URL and the LiveData, so the upload carries on in the target once the load finishes.
     */
    internal fun imageUploadRequest(
        context: Context,
        attachment: Attachment,
        uploadUrlResponse: GetUploadUrlResponse?,
        uploadLiveData: MutableLiveData<Resource<Attachment>>
    ) {
        Timber.v("imageUploadRequest")
        // GIFs are loaded as their file so the animation is kept in the upload. Other images
        // are loaded as bitmaps.
        if (attachment.isGif()) {
            Timber.v("Gif path: ${attachment.path}")
            Glide.with(context)
                .asFile()
                .load(Uri.parse(attachment.path))
                .into(
                    ImageFileTarget(
                        attachment,
                        uploadLiveData,
                        this,
                        uploadUrlResponse
                    )
                )
        } else {
            Timber.v("Image path: ${attachment.path}")
            Glide.with(context)
                .asBitmap()
                .load(attachment.path)
                .into(
                    ImageBitmapTarget(
                        attachment,
                        this,
                        uploadUrlResponse,
                        uploadLiveData
                    )
                )
        }
    }

    /**
     * Runs createCache and then createThumbnail in that order on the IO dispatcher, because the
     * thumbnail is decoded from the cache copy. A null attachment still launches, but createCache
     * returns null, so nothing is written.
     */
    private fun saveLocally(context: Context?, attachment: Attachment?){
        Timber.v("saveLocally")
        if (null != attachment && attachment.isSticker) {
            Timber.i("Sticker - cache not required")
        } else {
            // These tasks may take time, shouldn't be run in the UI thread
            mainScope.launch(Dispatchers.IO) {
                val cacheFile = createCache(context, attachment)
                createThumbnail(context, cacheFile, attachment)
            }
        }
    }
    private fun saveRemotely(context: Context?, attachment: Attachment?): LiveData<Resource<Attachment>> {
        Timber.v("saveRemotely")
        val liveData = upload(context, attachment)
        return liveData
    }

    /**
     * With no upload URL the error is posted and no request is sent. Otherwise
     * SendRequestBodyCallback reports the result into the same LiveData that the caller observes.
     */
    internal fun sendRequestBody(
        requestBody: RequestBody,
        uploadUrl: GetUploadUrlResponse?,
        attachment: Attachment,
        uploadLiveData: MutableLiveData<Resource<Attachment>>
    ) {
        if (uploadUrl == null) {
            uploadLiveData.postValue(
                Resource.error(
                    attachment,
                    "Error: Failed to create request body"
                )
            )
            return
        }
        AttachmentService.sendRequestBody(requestBody, uploadUrl, SendRequestBodyCallback(attachment, uploadLiveData))
    }


    /**
     * Returns the LiveData at once and reports through postValue, so values reach observers on the
     * main thread later. The request object is built before the null checks, so it can hold a null
     * context or attachment that is then never sent.
     */
    private fun upload(context: Context?, attachment: Attachment?): LiveData<Resource<Attachment>> {
        val req = UploadAttachmentRequest(
            context,
            TextMe.getBus(),
            attachment
        )

        val uploadLiveData = MutableLiveData<Resource<Attachment>>()
        if (attachment == null || null == context) {
            uploadLiveData.postValue(Resource.error(attachment, "Null parameters"))
            return uploadLiveData
        }
        // Stickers are checked before the network, so they report success without a connection and
        // without any upload.
        if (attachment.isSticker) {
            Timber.i("Sticker - upload not required")
            uploadLiveData.postValue(Resource.success(attachment))
        } else if (!NetworkUtils.isNetworkAvailable(context)){
            //No connection
            uploadLiveData.postValue(Resource.error(attachment, "Error: No network"))
        } else {
            // The attachment is marked as uploading and a loading state with progress 0 is posted
            // before the upload URL is requested. UploadCallback continues from there.
            attachment.uploading()
            uploadLiveData.postValue(Resource.loading(attachment, "uploading", 0))
            AttachmentService.getAttachmentUploadUrl(
                context,
                req,
                UploadCallback(
                    attachment,
                    uploadLiveData,
                    this,
                    context
                )
            )
        }
        return uploadLiveData
    }

    open fun bodyContainsLocation(body: String?): Boolean {
        if (body == null || body.length == 0) {
            return false
        }
        var pattern = "(?i)" + "http:\\/\\/maps.google.com\\/maps\\?q=(.)*@[\\.\\-0-9,]*&z=18( ){0,2}(\\n){0,1}"
        var r: Regex = Regex(pattern)


        if (r.containsMatchIn(body)) {
            return true
        } else if (body.startsWith("https://search.chatservice.example/attachment/venue/foursquare/")
                || body.contains("https://goo.gl/maps/")
                || body.contains("https://www.google.com/maps/")) {
            return true
        } else {
            return false
        }
    }

    /**
     * Produces the location preview in one of three ways: an existing preview is reported at once,
     * an existing local copy is cut down to a 180dp PNG thumbnail, and otherwise the image is
     * downloaded from the venue-image endpoint into the preview path. Each way ends in the same
     * callback. The endpoint URL is built first even when it is not used.
     */
    fun downloadLocationImage(context: Context?, attachment: Attachment?) {
        val urlStr = getLocationThumbnailEndpoint(context, parseMetadata(attachment?.metadata), attachment?.metadata)

        val callback = LocationImageDownloadCallback(attachment)

        // A null attachment gives the empty path, and File("").exists() is false, so that case
        // reaches the download branch.
        val previewPath = attachment?.getLocalPreviewPath(context) ?: ""
        if (File(previewPath).exists()) {
            try {
                // Passing null reports a preview that is already on disk, with no network response
                // behind it.
                callback.onResponse(null)
            } catch (ex: IOException) {
                Timber.e(ex)
            }
        } else if (File(attachment?.getLocalPath(context) ?: "").exists()) {
            // Save thumb from cache
            var img = attachment?.getLocalPath(context)?: return

            // context!! throws when context is null, so this branch needs a context whenever a
            // local copy exists. The load is bounded to 300dp before the 180dp crop, which keeps a
            // large original from being decoded at full size.
            val bitmap = BitmapLoader.loadFromPathScaled(
                img,
                DimensionUtils.dpToPx(context!!.resources, 300f),
                DimensionUtils.dpToPx(context.resources, 300f)
            ).bitmap

            if (bitmap == null || bitmap.isRecycled) {
                Log.e(TAG, "Error decoding bitmap file, bitmap is null")
                return
            }

            val ThumbImage = ThumbnailUtils.extractThumbnail(bitmap,
                DimensionUtils.dpToPx(context.resources, 180f),
                DimensionUtils.dpToPx(context.resources, 180f),
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
            if (ThumbImage == null || ThumbImage.isRecycled) {
                Log.e(TAG, "unable to decode thumbnail")
                return
            }

            var out: FileOutputStream? = null
            try {
                out = FileOutputStream(previewPath)
                ThumbImage.compress(Bitmap.CompressFormat.PNG, 100, out)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    out?.close()
                } catch (ex: IOException) {
                    Timber.e(ex)
                }
            }

            try {
                callback.onResponse(null)
            } catch (ex: IOException) {
                Timber.e(ex)
            }
        } else {
            // The empty preview path from a null attachment is passed on unchanged.
            Downloader.getShared().download(context, urlStr, previewPath, true, callback)
        }
    }

    /**
     * Runs only for attachments whose name starts with the attachment search prefix. It resets the
     * message's cached attachment list so the next read queries again, takes the arguments from
     * the URL, and calls the metadata API only when the network is available; otherwise it shows a
     * no-connection snackbar and no callback runs.
     */
    open fun fetchAttachmentMetadata(request: FetchAttachmentMetadataRequest) {
        val context = request.context
        val message = request.message
        var attachment: Attachment? = Attachment.extractAttachmentFromMessage(context, message)
        if (attachment != null && attachment.name.startsWith("https://search.chatservice.example/attachment/")) {
            // We need to fetch the attachment metadata
            message.resetAttachments()

            var url: String = attachment.name
            var start: Int = 0
            var end: Int = url.length - 1;
            var prefix = false;
            // Trims characters up to ' ' from the start until the first visible one, then from the
            // end. For "  abc \n", start moves to 2, end moves back past '\n' and ' ' to 'c', and
            // the substring is "abc", as String.trim() would give.
            while (start <= end) {
                var firstChar = !prefix;
                var test: Char = if (firstChar) url.get(start) else url.get(end);
                if (test <= ' ') {
                    // trim whitespace on both ends
                    if (firstChar) {
                        start += 1;
                    } else end -= 1;
                } else if (firstChar) {
                    prefix = true
                }
                else {
                    break
                }
            }

            url = url.substring(start, end + 1)
            var parsedUrl: Uri = Uri.parse(url)
            var path: List<String> = parsedUrl.pathSegments

            // The last three path segments are the arguments of the call
            var itemId: String = path.get(path.size - 1)
            var variant: String = path.get(path.size - 2)
            var category: String = path.get(path.size - 3)

            val metadataCall = AttachmentMetadataCallback(attachment, message, request)

            if (NetworkUtils.isNetworkAvailable(context)) {
                AttachmentService.getAttachmentApi(context).getAttachmentMetadata(
                    AttachmentService.getAuthorisationHeader(context),
                    category,
                    variant,
                    itemId,
                    metadataCall
                )
            } else {
                NetworkManager.get().showNoConnectionSnackBar(request)
            }
        }
    }

    fun getFancyLink(message: Message?, attachment: Attachment?) {
        getUrlLocalRenderedLink(message, attachment?.metadata)
        URLMsgViewHolder.FancyLink("", "", "")
    }

    /**
     * Only URL attachments are handled. For them getUrlRenderedLink always takes the
     * stored-metadata branch, and the event's URL is then set from the attachment name; any other
     * attachment, or a failed parse, gives null.
     */
    fun getLinkFromAttachment(context: Context?, message: Message?, attachment: Attachment?): LinkRenderedEvent? {
        if (attachment?.isUrl()?: false) {
            val value = getUrlRenderedLink(context, message, attachment)
            value?.setUrl(attachment!!.name)
            return value
        }
        return null
    }

    /**
     * Builds a metadata response from the stored "name" and "address" values with no network call.
     * Null or unparsable metadata, including a null attachment, makes the parse or cast throw, and
     * the method returns null.
     */
    fun getLocalLocationLink(message: Message?, attachment: Attachment?): AttachmentMetadataResponse? {
        try {
            val metadata = AttachmentMetadataResponse()
            // We have the metadata of the location, we simulate the answer
            val gson = Gson()
            val hash = gson.fromJson(attachment?.getMetadata(), HashMap::class.java) as HashMap<String, String>
            metadata.setName(hash.get("name"))
            metadata.setAddress(hash.get("address"))
            return metadata
        } catch (e: Exception) {
            Timber.e(e)
        }

        return null
    }

    /**
     * Builds the venue-image URL from the base URL of the endpoint chosen by the settings, with
     * any developer override passed in. Query parameters are added only when there is a context
     * and a parsed map.
     */
    open fun getLocationThumbnailEndpoint(context: Context?, parsedMetadata: HashMap<String, String>?, metadata: String?): String? {
        val settings: SettingsResponse? = settingsRepository.getSettings()

        val resolvedEndpoint = settings?.endPointType(overrideEndPointType = DevToolsSharedPrefs.getAPIEndpoint(context))

        // Location thumbnail endpoint
        var urlStr = ApiUtil.getBaseUrl(context, resolvedEndpoint) + "/api/attachment/venue/image/"

        var hash = parsedMetadata;
        // Metadata is parsed only when no map was passed in. downloadLocationImage passes
        // parseMetadata's result, which is an empty map for null metadata, so that caller still
        // gets a query, in that case with "&ll=null,null".
        if (parsedMetadata == null && null != metadata) {
            hash = Gson().fromJson(metadata, HashMap::class.java) as HashMap<String, String>?;
        }

        if (context != null && hash != null) {
            // Density is truncated to an Int, so 1.5 becomes 1 and 2.75 becomes 2. A density below
            // 1 is raised to 1, so the divisions below never divide by zero.
            val scale = context.getResources().getDisplayMetrics().density.toInt().coerceAtLeast(1)
            urlStr += "?scale=" + scale
            urlStr += "&ll=" + hash.get("lat") + "," + hash.get("long")

            // Pixel sizes are divided by the truncated scale; for example a 600 px by 300 px thumb
            // at density 2.75 (scale 2) requests width=300 and height=150.
            val w = context.getResources().getDimensionPixelSize(R.dimen.map_thumb_width) / scale
            val h = context.getResources().getDimensionPixelSize(R.dimen.map_thumb_height) / scale

            urlStr += String.format("&width=%d&height=%d", w, h)
        }
        return urlStr
    }

    /**
     * The name is inserted without URL encoding, so it must already be valid in a path; for
     * example "abc" gives ".../api/attachment/preview/abc/".
     */
    fun getNonLocationThumbnailEndpoint(context: Context?, name: String): String?  {
        val settings: SettingsResponse? = settingsRepository.getSettings()
        val resolvedEndpoint = settings?.endPointType(overrideEndPointType = DevToolsSharedPrefs.getAPIEndpoint(context))

        // The path is the preview path, followed by name and a trailing slash.
        var urlStr = ApiUtil.getBaseUrl(context, resolvedEndpoint) + "/api/attachment/preview/" + name + "/"

        return urlStr;
    }

    /**
     * The greenDAO unique() gives null when no sticker matches and throws DaoException when more
     * than one does. A missing shared database also gives null.
     */
    fun getSticker(stickerId: String): Stickers? {
        return Database.getShared()?.getStickersDao()?.queryBuilder()?.where(StickersDao.Properties.StickerId.eq(stickerId))?.unique()
    }

    /**
     * URL attachments are rendered from their stored metadata without network access. Every other
     * case, including a null attachment, takes the remote path based on the message body.
     */
    fun getUrlRenderedLink(context: Context?, message: Message?, attachment: Attachment?) : LinkRenderedEvent? {
        // We check if we need to render message from local cache or a remote endpoint
        if (attachment?.isUrl() == true) {
            return getUrlLocalRenderedLink(message, attachment.getMetadata())
        } else {
            return getRemoteRenderedLink(context, message)
        }
    }

    fun getVoicemails(context: Context?, user : User){
        var previousItem: VoicemailLogViewModel.VoicemailItem? = null
        val callLog = ArrayList<VoicemailLogViewModel.VoicemailItem>()
        var c: Cursor? = null
        try {
            val dbToolkit = Database.getShared(context)
            val db = dbToolkit?.daoMaster?.database
            // One row per attachment name, newest message date first. SQLite does not fix which
            // row of a group supplies the other columns, and the column positions must match
            // getCallLogItemFromCursor.
            c = db?.rawQuery("select * from conversation join message on message.conversation_id = conversation.id join attachment on attachment.message_id = message.id where attachment.type = 'voicemail' group by attachment.name order by message.date desc;", arrayOf())

            // moveToFirst is false for an empty cursor, so no rows means no items. The finally
            // block closes the cursor on both the normal path and the error path.
            if (null != c && c.moveToFirst() && c.getCount() > 0) {
                do {
                    val item = getCallLogItemFromCursor(context, c, user);

                    if (null != previousItem) {
                        item.dateText.equals(previousItem.dateText, false)
                    }
                    callLog.add(item)
                    previousItem = item
                } while (c.moveToNext())
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        finally {
            c?.close()
        }
    }

    /**
     * Reads the page's OpenGraph properties off the main thread into the holders that
     * getRemoteRenderedLink shares with its download callback, and onto the event (as
     * handleOpenGraph does for a page already read). A page that cannot be read leaves both empty.
     */
    private suspend fun fetchRemoteRenderedLink(
        openGraph: Ref.ObjectRef<OpenGraph?>,
        metadata: Ref.ObjectRef<HashMap<String, String?>>,
        link: String,
        answer: LinkRenderedEvent
    ) {
        // Only IOException is caught inside this block. Any other exception from the fetch
        // propagates to the calling coroutine.
        openGraph.element = withContext(Dispatchers.IO) {
            try {
                OpenGraph(link, true)
            } catch (e: IOException) {
                Timber.e(e)
                null
            }
        }
        // When the page cannot be read, the method returns before answer.url is set.
        val page = openGraph.element ?: return
        answer.url = link
        // When a property appears more than once, the last value wins on the event and in the
        // metadata map. Image URLs are kept raw, while the other values are HTML-decoded, so "Tom
        // &amp; Jerry" becomes "Tom & Jerry".
        for (name in arrayOf("site_name", "type", "title", "description", "image")) {
            val properties = page.getProperties(name) ?: continue
            for (property in properties) {
                val content = property.content ?: continue
                val value = if (name == "image") content else Html.fromHtml(content).toString()
                when (name) {
                    "site_name" -> answer.siteName = value
                    "type" -> answer.setOpengraphType(value)
                    "title" -> answer.setTitle(value)
                    "description" -> answer.setDescription(value)
                    else -> answer.setImageUrl(value)
                }
                // Keys take the "og:" form that getUrlLocalRenderedLink reads back.
                metadata.element["og:$name"] = value
            }
        }
    }

    /**
     * Renders an already-parsed page into an event that is posted on the bus. A null page posts
     * nothing. A page with an image finishes in OpenGraphCallback after the download; a page
     * without one is stored and posted here.
     */
    fun handleOpenGraph(context: Context?, url: String?, message: Message?, openGraph: OpenGraph?) {

        // Prepare to process url rendering
        val answer = LinkRenderedEvent(message)

        if (null != openGraph) {
            answer.url = url
            val metadata = HashMap<String, String>()

            if (null != openGraph.getProperties("site_name")) {
                for (property in openGraph.getProperties("site_name")) {
                    val content = property.content
                    if (content != null) {
                        val siteName = Html.fromHtml(content).toString()
                        answer.siteName = siteName
                        metadata["og:site_name"] = siteName
                    } else {
                        // A site_name entry with no content clears any site name set by an earlier
                        // entry, and that entry adds nothing to the metadata.
                        answer.siteName = null
                    }
                }
            }

            if (null != openGraph.getProperties("type")) {
                for (property in openGraph.getProperties("type")) {
                    val type = Html.fromHtml(property.content).toString()
                    answer.setOpengraphType(type)
                    metadata["og:type"] = type
                }
            }

            if (null != openGraph.getProperties("title")) {
                for (property in openGraph.getProperties("title")) {
                    val title = Html.fromHtml(property.content).toString()
                    answer.setTitle(title)
                    metadata["og:title"] = title
                }
            }

            if (null != openGraph.getProperties("description")) {
                for (property in openGraph.getProperties("description")) {
                    val content = property.content
                    if (content != null) {
                        val description = Html.fromHtml(content).toString()
                        answer.setDescription(description)
                        metadata["og:description"] = description
                    }
                }
            }
            if (null != openGraph.getProperties("image")) {
                for (property in openGraph.getProperties("image")) {
                    answer.setImageUrl(property.content)
                    // The image URL is stored raw, unlike the HTML-decoded text fields.
                    metadata["og:image"] = property.content

                }
            }

            // Proceed to fetch url
            val attachment = Attachment()
            attachment.type = "url"
            attachment.name = url
            Timber.d("Picture ${answer.imageUrl}")
            if (answer.imageUrl != null) {
                // This applies the same "apple.news" https-to-http rewrite as
                // getRemoteRenderedLink.
                if (answer.imageUrl.contains("apple.news") && answer.imageUrl.startsWith("https://")) {
                    answer.setImageUrl(answer.imageUrl.replace("https://", "http://"))
                }
                Downloader.getShared().download(
                    context,
                    answer.imageUrl,
                    attachment.getLocalPreviewPath(context),
                    false,
                    OpenGraphCallback(attachment, context, metadata, answer, message)
                )
            } else {
                // Without an image the rendered link is stored at once and the event is posted.
                // Otherwise OpenGraphCallback finishes the work after the image download.
                attachment.setMetadata(Gson().toJson(metadata))
                attachment.setMessageId(message?.id)
                // The insert runs before resetAttachments, so the message's next attachment read
                // reloads the list with the new URL attachment in it.
                Database.getShared(context)?.attachmentDao?.insertOrReplace(attachment)
                message?.resetAttachments()
                answer.setSuccess(true)
                //Finish the render
                TextMe.getBus().post(answer)
            }
        }
    }

    /**
     * Null metadata gives an empty map. The JSON string "null" gives null, and malformed JSON
     * throws JsonSyntaxException to the caller. The declared String value type is not checked, so
     * values are whatever Gson produces for an untyped map.
     */
    open fun parseMetadata(metadata: String?): HashMap<String, String>? {
        var hash: HashMap<String, String>?
        if (metadata == null) {
            hash = HashMap<String, String>()
        } else {
            hash = Gson().fromJson(metadata, HashMap::class.java) as HashMap<String, String>?;
        }

        return hash
    }

    /**
     * The upload always starts. With offlineMode, which is true by default, the local cache and
     * thumbnail work also starts on the IO dispatcher and runs alongside the upload rather than
     * before it. The returned LiveData reports only the upload.
     */
    fun save(context: Context?,
                         attachment: Attachment?,
                         offlineMode: Boolean = true): LiveData<Resource<Attachment>> {
        Timber.d("saving attachment. offlineMode = $offlineMode")
        if (offlineMode) {
            saveLocally(context, attachment)
        }

        return saveRemotely(context, attachment)
    }

    fun downloadStickerImage() {

    }

    fun getCachedFile() {

    }

    fun getPreview() {

    }

    /**
     * A null context or message is passed straight to DateUtil.
     */
    fun getRelativeDate(context: Context?, message: Message?): String? {
        return DateUtil.getRelativeDate(context?.resources, message?.date)
    }

    fun getRemoteFile() {

    }

    /**
     * Same path as getRemoteLocationLink: both render the first web URL in the body, or fall back
     * to the location metadata request.
     */
    fun getLinkFromText(context: Context?, message: Message?): LinkRenderedEvent? {
        return getRemoteRenderedLink(context, message)
    }

    fun getRemoteLocationLink(context: Context?, message: Message?): LinkRenderedEvent? {
        return getRemoteRenderedLink(context, message)
    }

    /**
     * Coroutines still running in mainScope stop at their next suspension point. Work handed to
     * Downloader, Glide or AttachmentService is not started through this scope, so cancel does not
     * reach it here.
     */
    override fun onCleared() {
        mainScope.cancel()
    }

    companion object {
        /**
         * Tag for the Log.e calls in downloadLocationImage; the rest of the class logs through
         * Timber.
         */
        private const val TAG = "AttachmentRepository"
    }
}
