/*
 * Turns a sticker attachment into its stored Stickers record and makes sure the full-size sticker
 * file is on disk before reporting it. getStickerLiveData looks up records by the attachment name
 * and keeps only the first. It then passes that record to downloadFullSizeSticker, whose callback
 * posts a success or error Resource on the returned LiveData. A nested Worker refreshes sticker
 * packages in the background when the device is online.
 */
package com.renrofen.textme3.data.repository.attachment.sticker

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.squareup.okhttp.Callback
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import com.renrofen.textme3.data.local.db.Database
import com.renrofen.textme3.data.local.db.dao.StickersDao
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Downloader
import com.renrofen.textme3.data.local.entity.Stickers
import com.renrofen.textme3.data.local.entity.StickersPackage
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs
import com.renrofen.textme3.data.repository.settings.SettingsRepo
import com.renrofen.textme3.data.repository.user.UserRepository
import com.renrofen.textme3.util.api.ApiUtil

import java.io.File
import java.io.IOException

import javax.inject.Inject

import com.renrofen.textme3.util.connectivity.NetworkUtils

import timber.log.Timber

import resource.Resource

open class StickerRepository @Inject constructor(
    val userRepository: UserRepository,
    val settingsRepository: SettingsRepo
) {

    fun getStickerLiveData(context: Context, attachment: Attachment): LiveData<Resource<Stickers>> {

        // Every outcome is set with postValue, so the value may arrive after this method returns,
        // including when the download callback fires on another thread.
        val data = MutableLiveData<Resource<Stickers>>()

        if (!attachment.isSticker) {
            data.postValue(Resource.error(null, "Attachment: ${attachment.name}, is not a sticker"))
            return data
        }

        // A blank attachment name or an unavailable database gives null, which goes to the error
        // branch below just as an empty result does.
        val localSticker = getLocalStickers(context, attachment)
        if (!localSticker.isNullOrEmpty()) {
            val listStickers = getLocalStickers(context, attachment)
            // The first record is the one reported; with two matches, index 1 is deleted and index
            // 0 is used.
            val sticker: Stickers? = listStickers?.get(0)
            if (listStickers != null && listStickers.size > 1) {
                Log.e(TAG, "Duplicate stickers in database, clean it Up")
                deleteDuplicateStickers(listStickers)
            }
            sticker?.let {
                // The result is posted only from this callback, so success means the full-size
                // file already existed or the download finished.
                downloadFullSizeSticker(context, sticker, object: Callback {
                    override fun onFailure(request: Request?, e: IOException?) {
                        data.postValue(Resource.error(null, e.toString()))
                    }

                    override fun onResponse(response: Response?) {
                        data.postValue(Resource.success(sticker))
                    }
                })
            }
        } else {
            data.postValue(
                Resource.error(
                    null,
                    "Sticker: ${attachment.name}, doesn't exist locally"
                )
            )
        }

        return data
    }

    private fun getLocalStickers(context: Context, attachment: Attachment): List<Stickers>? {
        if (attachment.name.isNullOrBlank()) {
            return null
        }
        // Records match when StickerId equals the attachment name.
        return Database.getShared(context)?.stickersDao?.queryBuilder()
            ?.where(StickersDao.Properties.StickerId.eq(attachment.name))?.list()
    }

    internal fun deleteDuplicateStickers(list: List<Stickers>) {
        // The range starts at 1 so the first element survives; for three records indices 1 and 2
        // are deleted, and for an empty or single-element list the range is empty.
        for (i in 1..list.size - 1) {
            Database.getShared()?.stickersDao?.let {
                it.delete(list[i])
            }
        }
    }

    /**
     * Download a full size sticker, or notify the callback right away if it already exists locally.
     * @param context the context used to resolve the API endpoint and the file path
     * @param sticker the sticker object representing the sticker to download full size.
     * @param callback the [Callback] object to notify of completion.
     */
    internal fun downloadFullSizeSticker(
        context: Context?,
        sticker: Stickers,
        callback: Callback?
    ) {
        val settings = settingsRepository.getSettings()
        // The base URL follows the settings endpoint type, which a dev-tools endpoint preference
        // can override, and the sticker id is appended, so id 42 gives a path ending in
        // /api/attachment/download/sticker_42/.
        val url = ApiUtil.getBaseUrl(
            context, settings?.endPointType(
                overrideEndPointType = DevToolsSharedPrefs.getAPIEndpoint(context)
            )
        ) + "/api/attachment/download/sticker_" + sticker.stickerId + "/"

        val path: String? = sticker.getFilePath(context)
        // Without a file path there is nowhere to store the file, and the method returns without
        // calling the callback.
        if (path == null) {
            return
        }

        val stickerFile =
            File(path)

        // file already exists
        if (stickerFile.exists()) {
            // An existing file skips the download: the callback hears of success at once with a
            // null response, and any IOException it throws is printed and dropped.
            if (callback != null) {
                try {
                    callback.onResponse(null)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return
        }
        Downloader.getShared().download(
            context,
            url,
            sticker.getFilePath(context),
            true,
            callback
        )
    }

    class StickersWorker(val appContext: Context, workerParams: WorkerParameters) :
        Worker(appContext, workerParams) {

        /**
         * When offline it returns failure without touching packages; otherwise it refreshes them
         * and returns success.
         */
        override fun doWork(): Result {
            Timber.d("StickersWorker starting work in background")
            val networkOK = NetworkUtils.isConnected(appContext)
            if (!networkOK) {
                return Result.failure()
            }
            StickersPackage.refreshPackages(appContext)
            return Result.success()
        }

    }

    companion object {
        private const val TAG = "StickerRepository"
    }
}
