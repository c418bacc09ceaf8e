/*
 * Resolves contacts and their avatars for the UI by combining the local contacts DAO, a remote
 * user-info API and the device contacts provider. Results come back either as Resource values
 * posted to LiveData or as images loaded straight into view targets. Avatar loading tries three
 * sources in turn: a bundled resource URI for isTextMe contacts, then a cached jpg keyed by remote
 * id, then an HTTP download that saveFile writes into that cache path before Glide shows it. The
 * repository registers on the app event bus at construction, so UserInfoResponse events become
 * stored contacts and call-notification updates. onDestroy, which onCleared also reaches,
 * unregisters from the bus and cancels the coroutine scope used by getContactAvatarLiveData.
 */
package com.renrofen.textme3.data.repository.contact

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renrofen.textme3.util.bitmap.BitmapLoader
import com.renrofen.textme3.util.color.ColorUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.squareup.okhttp.Callback
import com.squareup.okhttp.Interceptor
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import com.squareup.okhttp.internal.Util
import com.squareup.otto.Subscribe
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.core.data.local.storage.AvatarStorage
import com.renrofen.textme3.data.local.entity.color.ColorSet
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.db.Database
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.contact.DeviceContact
import com.renrofen.textme3.data.local.entity.image.RecyclableImageTarget
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager
import com.renrofen.textme3.data.local.manager.notification.NotificationManager
import com.renrofen.textme3.data.remote.retrofit.contact.ContactRepository2
import com.renrofen.textme3.data.remote.retrofit.contact.request.UserInfoRequest
import com.renrofen.textme3.data.remote.retrofit.contact.response.UserInfoResponse
import com.renrofen.textme3.data.repository.TMRepository
import com.renrofen.textme3.ui.custom.view.HeadView
import com.renrofen.textme3.util.api.ApiUtil
import com.renrofen.textme3.util.dimen.DimensionUtils
import download.DownloadService
import logging.Logger
import com.renrofen.textme3.util.connectivity.NetworkUtils
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import resource.Resource
import retrofit.RetrofitError
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The injected Context serves resources, connectivity checks and Glide, and the DownloadService's
 * download(url) call is shared by getAvatarRemote and loadAvatarFromRemotePath.
 */
open class ContactRepository @Inject constructor(
    val context: Context,
    val service: DownloadService
) : TMRepository, DefaultLifecycleObserver {

    /**
     * Handles UserInfoResponse events delivered by the bus registered in init. The response
     * becomes a stored contact through getOrCreate, and the call notification is refreshed with
     * it. Nothing happens when the shared database has no DAO. Any exception is logged and
     * swallowed, so none reaches the bus.
     */
    @Subscribe
    fun onContactResponse(response: UserInfoResponse) {
        try {
            val contactsDao = Database.getShared()?.getContactsDao()
            if (contactsDao != null) {
                val contact = Contact.getOrCreate(contactsDao, response);
                NotificationManager.updateCallNotification(TextMe.getInstance(), contact, true)
            }
        } catch (e: Exception) {
            Logger.LOGGER.logError(e.toString())
        }
    }

    init {
        try {
            TextMe.getBus().register(this);
        } catch (e: Exception) {}
    }

    /**
     * Builds "<contact directory>/<remoteId>.jpg", so remote id "abc" maps to ".../abc.jpg".
     * loadAvatar treats this path as the avatar cache.
     */
    private fun formatAvatarPath(context: Context, remoteId: String) =
        String.format("%s/%s.jpg", AvatarStorage.getContactDirectoryPath(context), remoteId)

    /**
     * Null or blank ids collapse to an empty string before anything else is checked.
     */
    private fun formatUserId(id: String?): String {
        if (id == null || id.isBlank()) {
            return ""
        }
        if (id.contains("#")) {
            id.replace("#", "")
        }
        return id
    }

    /**
     * Construction errors are logged and yield null, and a null result makes loadAvatar skip
     * loading entirely.
     */
    private fun getAvatarLocalFile(contact: Contact): File? {
        return try {
            File(getAvatarLocalPath(contact))
        } catch (e: Exception) {
            Timber.e(e)
            null;
        }
    }

    /**
     * For isTextMe contacts, the path is an android.resource URI of the bundled textme_avatar
     * drawable, built from its package, type and entry names. loadAvatar recognises it by that
     * scheme. If building the URI throws, the exception is logged and the method falls through to
     * the per-contact jpg path.
     */
    private fun getAvatarLocalPath(contact: Contact): String {
        if (contact.isTextMe) {
             try {
                 return Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                         .authority(context.resources.getResourcePackageName(R.drawable.textme_avatar))
                         .appendPath(context.resources.getResourceTypeName(R.drawable.textme_avatar))
                         .appendPath(context.resources.getResourceEntryName(R.drawable.textme_avatar)).build().toString();
             } catch (e: Exception) {
                 Logger.LOGGER.logException(e)
            }
        }
        val remoteId = contact.remoteId
        return formatAvatarPath(context, remoteId)
    }

    /**
     * Profile-picture endpoint under the configured base URL, with the remote id and a trailing
     * slash; loadAvatar asks for it only when the cached file is missing.
     */
    private fun getAvatarRemotePath(remoteId: String): String =
        ApiUtil.getBaseUrl(context, TextMe.getInstance().getTextMeUrl()) + "/api/profile-picture/" + remoteId + "/"

    /**
     * Runs only when an account is signed in and the contact has a remote id; otherwise it returns
     * without posting, and the LiveData keeps its last value. Each call builds a fresh
     * OkHttpClient whose interceptor adds the security headers, the JWT Authorization header and
     * the app User-Agent to every request.
     */
    fun getRemoteContactAvatar(context: Context, contact: Contact?, user: User?, data: MutableLiveData<Resource<String>>) {
        if (AuthenticationManager.getAccount() != null) {
            if (contact?.remoteId != null) {
                val authToken = AuthenticationManager.peekAuthToken(context);
                val client = OkHttpClient()
                client.interceptors().add(Interceptor {
                        chain ->  chain.proceed(
                        ApiUtil.addSecurityHeaders(chain.request(), context).header("Authorization", "JWT " + authToken).header("User-Agent", TextMe.getInstance().getUserAgent()).build())
                })
                val request = Request.Builder()
                        .url(contact.getProfilePictureUrl(context, TextMe.getInstance().getTextMeUrl()))
                        .build()

                // The flag is set before the request is sent, so it is set whether or not the
                // download later succeeds.
                contact.setPictureAlreadyDownloaded(true)

                // The callbacks run on OkHttp's worker thread, which is why results go through
                // postValue.
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(request: Request, e: IOException) {
                        data.postValue(Resource.error(null, "Contact: " + contact?.id + ", is not available"))
                    }

                    override fun onResponse(response: Response) {
                        if (response.isSuccessful()) {
                            var sink: BufferedSink? = null;
                            var renamed = false
                            // The body is written to a ".download" sibling and renamed onto the
                            // final path only after the write completes, so an interrupted write
                            // leaves the final path untouched.
                            val downloadPath = contact?.getLocalProfilePicturePath(context) + ".download"
                            try {
                                sink = File(downloadPath).sink().buffer();
                                val source = response.body().source();
                                sink.writeAll(source);
                                renamed = File(downloadPath).renameTo(File(contact?.getLocalProfilePicturePath(context)))
                            } finally {
                                Util.closeQuietly(sink);

                                val result = BitmapLoader.loadFromPathScaled(
                                    contact?.getLocalProfilePicturePath(context),
                                    DimensionUtils.dpToPx(context.getResources(), 100f),
                                    DimensionUtils.dpToPx(context.getResources(), 100f)
                                )
                                if (result.getBitmap() == null) {
                                    com.orhanobut.logger.Logger.e("error generating remote avatar");
                                }
                                if (renamed) {
                                    data.postValue(Resource.success(contact?.getLocalProfilePicturePath(context)));
                                } else {
                                    data.postValue(Resource.error(null, "Contact: " + contact?.id + ", is not available"))
                                }
                            }
                        } else {
                            // A non-successful response has its body closed to release the
                            // connection before the error is posted.
                            Util.closeQuietly(response.body())
                            data.postValue(Resource.error(null, "Contact: " + contact?.id + ", is not available"))
                        }
                    }
                })
            }
        }
    }

    /**
     * Copies the entire source into targetFile, replacing its contents. Returns false after
     * logging any exception and true otherwise. The sink is closed in every case, but the source
     * is left to the caller.
     */
    fun saveFile(targetFile: File, source: BufferedSource): Boolean {
        Timber.d("saving file from remote source")
        var sink: BufferedSink? = null;
        try {
            sink = targetFile.sink().buffer();
            sink.writeAll(source);
        } catch (e: Exception) {
            Timber.e(e)
            return false
        } finally {
            Util.closeQuietly(sink);
        }
        return true
    }

    /**
     * Download the avatar at the url into the given file and provide the local path, or the url if saving fails
     */
    fun getAvatarRemote(file: File, url: String): LiveData<Resource<String>> {
        var data: MutableLiveData<Resource<String>> = MutableLiveData();
        data.postValue(Resource.loading(null, "loading"))

        if(NetworkUtils.isConnected(context)) {
            service.download(url).enqueue(object : Callback {
                override fun onFailure(request: Request?, e: IOException?) {
                    Timber.d("Failed to download contact picture")
                    data.postValue(Resource.error(null, "Contact picture request failed"))
                }

                override fun onResponse(response: Response?) {
                    Timber.d("Successful contact picture request");
                    // Fail with no data
                    if(response?.body()?.source() == null) {
                        Logger.LOGGER.e("ContactRepository", "okhttp response for contact picture is null")
                        return;
                    }

                    // A response that has a body but a non-success status closes that body and
                    // posts an error.
                    if (!response.isSuccessful()) {
                        Util.closeQuietly(response.body())
                        data.postValue(Resource.error(null, "Contact picture request failed"))
                        return;
                    }

                    // Save the file
                    val source = response.body().source();
                    if (saveFile(file, source!!)) {
                        Timber.d("Successfully saved contact picture");
                        data.postValue(Resource.success(file.path))
                    } else {
                        Timber.w("Failed to save file. Defaulting to url path");
                        data.postValue(Resource.success(url));
                    }

                }
            });
        } else {
            data.postValue(Resource.errorWithType(null, "No network", Resource.ErrorType.NO_NETWORK));
        }
        return data
    }

    /**
     * Chooses the avatar source on the IO dispatcher inside mainScope. It tries an app-stored
     * picture path first, then the device contact's photo URL, then a backend download. Every
     * branch posts to the same LiveData, which is returned empty before any branch runs. Once
     * onDestroy has cancelled mainScope, the launched block no longer runs.
     */
    fun getContactAvatarLiveData(context: Context, contact: Contact, user: User?): LiveData<Resource<String>> {
        Timber.d("contact: " + contact + ", user: " + user);

        val data = MutableLiveData<Resource<String>>()

        mainScope.launch(Dispatchers.IO) {
            // Try from app
            if (contact.hasLocalAppPicture(context)) {
                val localPath = contact.getLocalProfilePicturePath(context);
                data.postValue(Resource.success(localPath))
            } else if (contact.hasDevicePicture(context)) {
                // Even when a device picture is reported, the device contact record must be found;
                // without it an error is posted instead of a URL.
                if (contact.getDeviceContact(context) != null) {
                    val remoteContactPicturePath = contact.getDeviceContactPhotoUrl(context)
                    data.postValue(Resource.success(remoteContactPicturePath))
                } else {
                    data.postValue(Resource.error(null, "Device Contact: " + contact.id + ", is not available"))
                }
            } else {
                // Loading carries no path yet. The backend is only asked when no earlier download
                // was attempted; otherwise loading is the final value.
                data.postValue(Resource.loading(null, "Fetching from backend"))

                if (!contact.alreadyTriedToDownload()) {
                    getRemoteContactAvatar(context, contact, user, data)
                }
            }
        }

        return data
    }
    /**
     * Provide a contact by fetching it from the disk and falling back the API
     */

    fun getContactLiveData(context: Context, remoteNumber: String?): LiveData<Contact> {
        // Null or blank numbers post null right away. A locally stored contact is posted when
        // found. When it is absent and the device is online, the contact is fetched with a
        // UserInfoRequest and stored through getOrCreate. Offline, or on request failure, null is
        // posted. A successful reply with a null body, or with no DAO available, posts nothing.
        Timber.d("getContactLiveData: " + remoteNumber);
        var data = MutableLiveData<Contact>();

        if (remoteNumber == null || remoteNumber.isBlank()) {
            Timber.w("remoteNumber is null or blank");
            data.postValue(null)
            return data;
        }
        val userId = formatUserId(remoteNumber);

        var contact = getLocalContact(userId)

        if (contact != null) {
            data.postValue(contact);
        } else if (NetworkUtils.isConnected(context)) {

            ContactRepository2.getContactWithCustomCallback(UserInfoRequest(
                    context, TextMe.getBus(), userId), object : retrofit.Callback<UserInfoResponse> {
                override fun failure(error: RetrofitError?) {
                    Log.e("ContactRepository", error.toString());
                    data.postValue(null);
                }

                override fun success(contactResponse: UserInfoResponse?, response: retrofit.client.Response?) {
                    contactResponse?.let {
                        val contactsDao = Database.getShared()?.getContactsDao()
                        if (contactsDao != null) {
                            data.postValue(Contact.getOrCreate(contactsDao, it))
                        }
                    }
                }
            });

        } else {
            data.postValue(null)
        }

        return data
    }
    /**
     * Provide a cursor with all device contacts. The screen observer that receives the answer should close the cursor itself
     */

    fun getContactsCursorLiveData(context: Context, isInviteMode: Boolean): LiveData<Cursor> {
        var data = MutableLiveData<Cursor>();
        // Invite mode selects every phone data row that has a number. Otherwise a row also needs a
        // non-empty display name in a visible group, or it must carry the app's own account
        // mimetype. Rows are ordered by sort_key.
        val selection = if (isInviteMode) "has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/phone_v2'" else "(display_name<>'' AND in_visible_group=1 AND has_phone_number=1  AND mimetype = 'vnd.android.cursor.item/phone_v2') OR (mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account')"
        // The query runs synchronously on the calling thread before anything is posted.
        val cursor = context.contentResolver
            .query(
                DeviceContact.Contract.Data.CONTENT_URI,
                DeviceContact.Contract.Data.PROJECTION_WITH_EXTRA_DATA,
                selection, null,
                "sort_key"
            )

        // An empty or null cursor posts nothing, so observers receive no value rather than an
        // empty cursor; an empty cursor is closed here.
        if (cursor != null && cursor.count > 0) {
            data.postValue(cursor)
        } else {
            cursor?.close()
        }

        return data
    }

    /**
     * Returns null for null or blank input, or when the shared database has no DAO. The id is
     * trimmed before the lookup, so " 123 " and "123" find the same contact.
     */
    fun getLocalContact(stringId: String?) : Contact? {
        if (stringId == null || stringId.isBlank()) {
            return null
        }

        val userId = formatUserId(stringId.trim());

        val contactsDao = Database.getShared()?.getContactsDao()
        if (contactsDao != null) {
            return Contact.get(contactsDao, userId)
        }
        return null
    }

    /**
     * Unlike getLocalContact, this opens the database through getShared(context) and creates a
     * contact from the raw search string when none exists. It returns null only when no DAO is
     * available.
     */
    fun getOrCreateContact(context: Context, search: String) : Contact? {
        val contactsDao = Database.getShared(context)?.getContactsDao()
        if (contactsDao != null) {
            return Contact.getOrCreate(contactsDao, search)
        }
        return null
    }

    /**
     * Draws a 44dp square with a white background, up to two uppercase initials centred in
     * translucent black, and a circle stroked in the given color. At density 2.0 the bitmap is
     * 88x88 px, the text size is 40 px and the border is 4 px wide.
     */
    open fun getPlaceholderBitmap(
        context: Context = this.context,
        color: Int,
        displayName: String
    ): Bitmap? {
        val scale = context.resources.displayMetrics.density
        val side = (scale * 44.0).toInt()
        val bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val white = ColorUtils.getColor(context, com.mbridge.msdk.R.color.white)
        var initials: String = ""
        // Names containing "+" show "#". Other names show their first two characters, or the whole
        // name when it is shorter: "al" gives "AL", "A" gives "A", and "" gives an empty string,
        // so only the circle is drawn.
        if (!displayName.contains("+")) {
            var subIndex: Int = 2
            if (displayName.length < 2) {
                subIndex = displayName.length
            }
            initials = displayName.substring(
                0,
                subIndex
            ).uppercase(Locale.getDefault())
        } else {
            initials = "#"
        }
        bitmap.eraseColor(white)

        val contentStyle = Paint()
        contentStyle.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
        }
        // Black at alpha 54 of 255 gives the grey initials.
        contentStyle.setARGB(54, 0, 0, 0)
        contentStyle.textSize = 20 * scale
        contentStyle.textAlign = Paint.Align.CENTER

        val textBounds = Rect()
        contentStyle.getTextBounds(initials, 0, minOf(1, initials.length), textBounds)
        val textWidth: Float = contentStyle.measureText(initials)

        val x = (canvas.width / 2).toFloat()
        // ascent is negative, so subtracting (descent + ascent) / 2 from the centre moves the
        // baseline down until the text's visual middle sits on the bitmap centre. At 88 px this is
        // 44 minus that half-sum.
        val y = (canvas.height / 2).toFloat() - (contentStyle.descent() + contentStyle.ascent()) / 2

        canvas.drawText(initials, x, y, contentStyle)

        val border = Paint()
        border.style = Paint.Style.STROKE
        border.strokeWidth = 2f * scale
        border.color = color
        border.isAntiAlias = true

        // The stroke is centred on the circle's edge, so half of it falls outside the bitmap and
        // is clipped. At 88 px with a 4 px stroke, the radius is 44 and the outer 2 px are cut
        // off.
        val radius = (side / 2).toFloat()
        canvas.drawCircle(radius, radius, radius, border)

        return bitmap
    }

    /**
     * Moves the drawing onto Dispatchers.Default so a main-thread caller only suspends. The result
     * is exactly what getPlaceholderBitmap returns.
     */
    suspend fun getAvatarPlaceholder(
        context: Context,
        color: Int,
        displayName: String
    ): Bitmap? {
        val defaultDispatcher = Dispatchers.Default
        return coroutineScope {
            withContext(defaultDispatcher) {
                getPlaceholderBitmap(
                    context,
                    color,
                    displayName
                )
            }
        }
    }

    /**
     * A null or blank name becomes "#", which getPlaceholderBitmap draws as the single initial
     * "#".
     */
    fun getDisplayName(name: String?): String {
        return if(name == null || name.isBlank()) "#" else name
    }

    fun getLastCalledContact(context: Context): Contact? {
        return Contact.getLastContactCalled(context)
    }

    /**
     * First resets the view by clearing the image, setting the circular border background, and
     * taking the border colour from the conversation's colour set, or the default set when there
     * is no conversation. Contacts without a remote id stop there. Any other contact gets the
     * bundled resource, the cached file, or a download into the cache path.
     */
    fun loadAvatar(
        conversation: Conversation?,
        contact: Contact?,
        imageTarget: HeadView
    ) {
        imageTarget.avatarView.setImageDrawable(null)
        imageTarget.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.shape_circle_primary_border
            )
        )
        val colorSet: ColorSet = conversation?.colorSet ?: ColorSet.getDefault()
        imageTarget.setBorderColorResource(colorSet.getPrimaryColorId())

        if (contact == null || contact.remoteId == null || contact.remoteId!!.isBlank()) {
            Timber.e("Contact and remoteId cannot be null or blank")
            return
        }

        // Only a resource-scheme path is loaded directly. If building the URI failed,
        // getAvatarLocalPath returned the jpg path instead, and the contact continues through the
        // cache check like any other.
        if (contact.isTextMe) {
            val localPath = getAvatarLocalPath(contact)
            if (localPath.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE + ":")) {
                loadAvatarWithGlide(imageTarget, localPath)
                return
            }
        }

        // A missing cache file triggers a download into that same path, so the next call for this
        // contact finds it on disk.
        val cachedFile = getAvatarLocalFile(contact)
        if (cachedFile != null) {
            if (cachedFile.exists()) {
                Timber.d("Loading cached avatar for contact: " + contact)
                loadAvatarWithGlide(imageTarget, cachedFile.path)
            } else {
                loadAvatarFromRemotePath(
                    imageTarget,
                    cachedFile,
                    getAvatarRemotePath(contact.remoteId!!)
                )
            }
        }
    }

    /**
     * Failures are only logged, so the target keeps the placeholder set by loadAvatar. On success
     * the file is saved first, and Glide then loads it into the target from the callback.
     */
    fun loadAvatarFromRemotePath(imageTarget: RecyclableImageTarget, file: File, url: String) {
        Timber.d("Loading remote avatar for contact at: " + url);

        if (NetworkUtils.isConnected(context)) {
            service.download(url).enqueue(object : Callback {
                override fun onFailure(request: Request?, e: IOException?) {
                    Logger.LOGGER.e("ContactRepository", "Failed to download contact picture: " + e?.message);
                }
                override fun onResponse(response: Response?) {
                    Timber.d("Successful contact picture request");

                    // Fail with no data
                    if(response?.body()?.source() == null) {
                        Logger.LOGGER.e("ContactRepository", "okhttp response for contact picture is null")
                        return;
                    }

                    if (!response.isSuccessful()) {
                        Util.closeQuietly(response.body())
                        Logger.LOGGER.e("ContactRepository", "Failed to download contact picture: " + response.code())
                        return;
                    }

                    val source = response.body().source();

                    // Save the file
                    if (saveFile(file, source!!)) {
                        Timber.d("Successfully saved avatar");
                        loadAvatarWithGlide(imageTarget, file.path);
                    } else {
                        Timber.d("Failed to save avatar file: " + file.path);
                    }
                }
            });
        } else {
            Timber.w("Cannot request file without network");
        }
    }

    /**
     * path may be a file path or an android.resource URI. The requested size is converted from dp,
     * and the 44dp default matches the placeholder bitmap.
     */
    @Suppress("UNCHECKED_CAST")
    private fun loadAvatarWithGlide(target: RecyclableImageTarget, path: String, width: Int = 44, height: Int = 44, diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC) {
        Glide.with(context)
            .asBitmap()
            .load(path)
            .diskCacheStrategy(diskCacheStrategy)
            .override(dpToPx(height), dpToPx(width))
            .placeholder(R.drawable.shape_circle_primary_border)
            // The target takes any resource (Target<Object>) and shows it as a bitmap.
            .into(target as Target<Bitmap>);
    }

    /**
     * Unregister errors, such as for a repository that never registered, are ignored. Cancelling
     * mainScope stops pending avatar lookups, and any block launched in it afterwards does not
     * run.
     */
    fun onDestroy() {
        try {
            TextMe.getBus().unregister(this);
        } catch (e: Exception) {}
        mainScope.cancel()
    }

    /**
     * The result is truncated: 44dp at density 2.75 gives 121 px rather than 121.0 rounded.
     */
    private fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

    /**
     * Delegates to onDestroy, so clearing the repository releases both the bus registration and
     * the coroutine scope.
     */
    override fun onCleared() {
        onDestroy()
    }

    companion object {
        private const val TAG = "ContactRepository"
    }

    /**
     * MainScope pairs a SupervisorJob with the main dispatcher, so one failed avatar lookup does
     * not cancel the others. getContactAvatarLiveData overrides the dispatcher with IO.
     */
    private val mainScope = MainScope()
}
