/*
 * Resolves a sticker attachment to its stored Stickers record and makes sure the sticker file is
 * on disk before reporting success. getStickerLiveData queries the stickers table by attachment
 * name and removes extra rows for that id. It then calls downloadSticker, whose OkHttp Callback
 * posts into the returned LiveData. downloadSticker answers at once when the file exists and
 * otherwise hands the url to the shared Downloader.
 */
package com.renrofen.textme3.data.remote.repository.sticker

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.squareup.okhttp.Callback
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import com.renrofen.textme3.data.local.db.DatabaseManager
import com.renrofen.textme3.data.local.db.dao.StickersDao
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Downloader
import com.renrofen.textme3.data.local.entity.LiveDataWrapper
import com.renrofen.textme3.data.local.entity.Stickers
import com.renrofen.textme3.util.api.ApiClient
import java.io.File
import java.io.IOException

class StickerRepository {

    companion object{
        private const val TAG = "StickerRepository"
    }

    fun getStickerLiveData(context: Context, attachment: Attachment): LiveData<LiveDataWrapper<Stickers>> {
        val stickerLiveData = MutableLiveData<LiveDataWrapper<Stickers>>()

        // Non-sticker attachments get an error right away, and no database lookup is made.
        if (!attachment.isSticker) {
            val error = LiveDataWrapper.error(null, "Attachment: ${attachment.name}, is not a sticker")
            stickerLiveData.postValue(error)
            return stickerLiveData
        }

        // Check for local file
        val stickerList: List<Stickers>? = findStickers(context, attachment)
        var sticker: Stickers? = null

        // A null result (no database or DAO) and an empty list both fall through to the doesn't
        // exist locally error.
        if (stickerList != null && stickerList.isNotEmpty()) {

            // The stickers are looked up again before use
            val storedStickers: List<Stickers>? = findStickers(context, attachment)
            // The first row is the one kept and reported; removeDuplicateStickers deletes the
            // rest.
            sticker = storedStickers?.get(0)

            if(storedStickers != null && storedStickers.size > 1){
                // Duplicate stickers in database, clean it Up
                Log.e(TAG, "Duplicate stickers in database, clean it Up")
                removeDuplicateStickers(storedStickers)
            }

            // Success is only posted after downloadSticker signals that the file is present or
            // downloaded; a download failure posts the exception text instead.
            sticker?.let { foundSticker ->
                downloadSticker(context, foundSticker, object: Callback {
                    override fun onFailure(request: Request?, e: IOException?) {
                        val error = LiveDataWrapper.error(null, e.toString())
                        stickerLiveData.postValue(error)
                    }

                    override fun onResponse(response: Response?) {
                        val success = LiveDataWrapper.success(foundSticker)
                        stickerLiveData.postValue(success)
                    }

                })
            }
        } else {
            val error = LiveDataWrapper.error(null, "Sticker: ${attachment.name}, doesn't exist locally")
            stickerLiveData.postValue(error)
        }

        return stickerLiveData

    }

    private fun findStickers(context: Context, attachment: Attachment): List<Stickers>? {
        return DatabaseManager.getInstance(context)?.stickersDao?.queryBuilder()?.where(StickersDao.Properties.StickerId.eq(attachment.name))?.list()
    }

    fun downloadSticker(context: Context, sticker: Stickers, callback: Callback?) {
        // For a stickerId of 42, the url is the base url followed by
        // /api/attachment/download/sticker_42/.
        val url: String = "${ApiClient.getBaseUrl(context)}/api/attachment/download/sticker_${sticker.stickerId}/"
        // When getFilePath returns null, neither branch runs and the callback is never invoked.
        sticker.getFilePath(context)?.let {
            if (File(it).exists()) {
                try {
                    // An existing file is reported with a null Response, synchronously on the
                    // caller's thread, so callbacks must not rely on the response.
                    callback?.onResponse(null)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                val downloader: Downloader = Downloader.getShared()
                downloader.download(context, url, sticker.getFilePath(context), true, callback)
            }
        }
    }

    fun removeDuplicateStickers(list: List<Stickers>){
        // Starts at index 1 so the first entry survives; for a list of three, entries 1 and 2 are
        // deleted.
        var i = 1
        val s = list.size
        while(i < s) {
            DatabaseManager.getDefaultInstance()?.stickersDao?.delete(list[i]);
            i++;
        }
    }
}
