/*
 * Looks up contacts and resolves which avatar image to show for them, and turns bus-delivered
 * user-info responses into incoming-call notifications. Constructing an instance registers it on
 * the app bus, so onContactResponse receives each UserInfoResponse until unregister is called.
 * getContactAvatarLiveData checks avatar sources on an IO coroutine and publishes the result
 * through a new MutableLiveData. When neither a local nor a device picture exists,
 * fetchRemoteAvatar sends an authenticated OkHttp request. Its AvatarDownloadCallback writes the
 * image to a temporary file, renames it into place and posts success or error to that same
 * LiveData.
 */
package com.renrofen.textme3.data.remote.repository.contact

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.logging.debug.DebugLog
import com.squareup.okhttp.Callback
import com.squareup.okhttp.Interceptor
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import com.squareup.okhttp.internal.Util
import com.squareup.otto.Subscribe
import com.renrofen.textme3.AbstractBaseApplication
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.db.DatabaseManager
import com.renrofen.textme3.data.local.db.dao.ContactDao
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.LiveDataWrapper
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager
import com.renrofen.textme3.data.local.manager.notification.NotificationHelper3
import com.renrofen.textme3.data.remote.retrofit.contact.response.UserInfoResponse
import com.renrofen.textme3.util.AppLogger
import com.renrofen.textme3.util.api.ApiClient
import com.renrofen.textme3.util.bitmap.BitmapLoader
import com.renrofen.textme3.util.dimen.DimensionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okio.BufferedSink
import okio.buffer
import okio.sink
import java.io.File
import java.io.IOException

/**
 * Holds no state of its own; every method reads the database, the bus or the authentication
 * manager when it is called.
 */
class ContactRepository : LifecycleObserver {

    /**
     * A class to handle the authorization header and custom user agent header
     */
    private class AuthorizationInterceptor(private val context: Context, private val token: String?) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            // Starts from the headers ApiClient adds for this context; header() then replaces any
            // existing Authorization or User-Agent value rather than adding a second one.
            val newRequest = ApiClient.addRequestHeaders(originalRequest, context)
                    .header("Authorization", "JWT $token")
                    .header("User-Agent", AbstractBaseApplication.getInstance().getUserAgent())
                    .build()
            // Every call made by a client carrying this interceptor goes out with the rewritten
            // headers.
            return chain.proceed(newRequest)
        }
    }


    /**
     * Receives the avatar HTTP result on an OkHttp thread, so it must use postValue; each normal
     * outcome ends with one success or error posted to data.
     */
    private class AvatarDownloadCallback(val contact: Contact, val data: MutableLiveData<LiveDataWrapper<String>>, val context: Context) : Callback {

        override fun onFailure(request: Request, e: IOException) {
            // A transport failure with no response is reported with the same message as an
            // unsuccessful HTTP status.
            data.postValue(LiveDataWrapper.error(null, "Contact: ${contact.id}, is not available"))
        }

        @Throws(IOException::class)
        override fun onResponse(response: Response) {
            if (!response.isSuccessful()) {
                // The body is never read on this path, so it is closed here to release the
                // connection.
                Util.closeQuietly(response.body())
                data.postValue(LiveDataWrapper.error(null, "Contact: ${contact.id}, is not available"))
            } else {
                // We are good to go, put the avatar to a specific location

                var sink: BufferedSink? = null
                var renamed = false

                // The body is written to a ".download" sibling first, so the real path only
                // appears after the whole body has been written.
                val targetLocation = contact.getLocalProfilePicturePath(context) + ".download"

                try {
                    sink = File(targetLocation).sink().buffer()
                    sink.writeAll(response.body().source())
                    val downloadedFile = File(targetLocation)
                    // renamed is the only thing that decides between success and error below.
                    renamed = downloadedFile.renameTo(File(contact.getLocalProfilePicturePath(context)))
                } finally {
                    // Runs whether or not writing threw, so the sink is closed either way.
                    Util.closeQuietly(sink)

                    val targetHeight: Int = DimensionUtils.dpToPx(context.resources, 100f)
                    val targetWidth: Int = DimensionUtils.dpToPx(context.resources, 100f)

                    // generate the avatar bitmap from the new local file
                    val result = BitmapLoader.loadFromPathScaled(contact.getLocalProfilePicturePath(context), targetHeight, targetWidth)
                    // A bitmap that cannot be decoded is only logged; it does not change which
                    // result is posted.
                    if (result.bitmap == null) {
                        DebugLog.error("error generating remote avatar");
                    }

                    if (renamed) {
                        data.postValue(LiveDataWrapper.success(contact.getLocalProfilePicturePath(context)))
                    } else {
                        data.postValue(LiveDataWrapper.error(null, "Contact: ${contact.id}, is not available"))
                    }
                }
            }

        }
    }


    fun getLastCalledContact(context: Context): Contact? {
        return Contact.getLastContactCalled(context)
    }

    /**
     * Registration on the bus is what delivers UserInfoResponse to onContactResponse. unregister
     * must be called to release this instance from the bus.
     */
    init {
        try {
            TextMeUp.getBus().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unregister() {
        try {
            TextMeUp.getBus().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe
    fun onContactResponse(response: UserInfoResponse) {
        try {
            val contactDao: ContactDao? = DatabaseManager.getDefaultInstance()?.contactDao
            // When there is no default database instance, the event is ignored without any
            // notification.
            contactDao?.let {
                val contact = Contact.getOrCreate(it, response)
                NotificationHelper3.showIncomingCall(TextMeUp.getAppContext(), contact, true)
            }
        } catch (e: Exception) {
            // Any exception from the lookup or the notification is logged, so it never propagates
            // back into the bus.
            AppLogger.logWriter.log(e.toString())
        }
    }

    fun findContact(number: String?): Contact? {
        // Null or blank numbers return null without touching the database; a missing database
        // instance also yields null.
        return if (number.isNullOrBlank()) {
            null
        } else {
            val contactDao: ContactDao? = DatabaseManager.getDefaultInstance()?.contactDao
            contactDao?.let {
                Contact.get(it, number)
            }
        }
    }

    /**
     * Get the contact avatar url to display.
     */
    fun getContactAvatarLiveData(context: Context, contact: Contact): LiveData<LiveDataWrapper<String>> {
        // Each call gets its own LiveData, so callers never share or overwrite each other's
        // results.
        val data = MutableLiveData<LiveDataWrapper<String>>()

        // A fresh scope with its own Job is created per call and is not tied to any lifecycle;
        // values are posted from the IO thread.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            // Sources are tried in priority order: local app picture, then device picture, then
            // remote download.
            when {
                contact.hasLocalAppPicture(context) -> {
                    // We have a local app specific picture, display it
                    data.postValue(LiveDataWrapper.success(contact.getLocalProfilePicturePath(context)))
                }

                contact.hasDevicePicture(context) -> {
                    // We have a device picture to display
                    if (contact.getDeviceContact(context) != null) {
                        data.postValue(LiveDataWrapper.success(contact.getDeviceContactPhotoUrl(context)))
                    } else {
                        data.postValue(LiveDataWrapper.error(null, "Device Contact: ${contact.id}, is not available"))
                    }
                }

                else -> {
                    // else we need to download a picture if we have a client avatar id and a contact remote id
                    data.postValue(LiveDataWrapper.loading(contact, "Fetching from backend") as LiveDataWrapper<String>)
                    // When a download was already tried, the loading value stays as the last one
                    // posted for this call.
                    if (!contact.alreadyTriedToDownload()) {
                        fetchRemoteAvatar(context, contact, data)
                    }
                }
            }

        }

        return data
    }

    private fun fetchRemoteAvatar(context: Context, contact: Contact, data: MutableLiveData<LiveDataWrapper<String>>) {

        val account = AuthenticationManager.getAccount()

        // With no account or no remote id, the method returns and data keeps its loading value.
        if (null == account || contact.remoteId == null) {
            return //do nothing
        }

        // load the token to request the avatar
        val authToken = AuthenticationManager.getAuthToken(context)

        // A new client is built for each fetch so that it carries this call's token.
        val client = OkHttpClient()
        client.interceptors().add(AuthorizationInterceptor(context, authToken))

        // fetch the avatar
        val request: Request = Request.Builder()
                .url(contact.getProfilePictureUrl(context))
                .build()

        // The contact is marked before the request is enqueued, so the mark is set even if the
        // download later fails.
        contact.setPictureAlreadyDownloaded(true)

        // enqueue returns at once; the result arrives later through AvatarDownloadCallback.
        client
                .newCall(request)
                .enqueue(AvatarDownloadCallback(contact, data, context))
    }

    companion object
}
