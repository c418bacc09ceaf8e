/*
 * Uploads a gzip log file to a URL obtained beforehand, using an HTTP PUT, and cleans up local
 * files once the server accepts it. getUploadUrlLiveData fetches the ReportingUrlResponse, and
 * upload then uses its url, file and originalFile. upload wraps the file with getRequestBody and
 * sends it asynchronously on a fresh OkHttp client. Cleanup runs only in the success branch of the
 * response callback, so a failed or rejected upload leaves every file in place.
 */
package com.renrofen.textme3.data.repository.calls

import android.util.Log
import androidx.lifecycle.LiveData
import com.squareup.okhttp.Callback
import com.squareup.okhttp.MediaType
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.RequestBody
import com.squareup.okhttp.Response
import com.squareup.okhttp.internal.Util
import com.renrofen.textme3.data.local.entity.LiveDataWrapper
import com.renrofen.textme3.data.remote.retrofit.reporting2.ReportingUrlRepository
import com.renrofen.textme3.data.remote.retrofit.reporting.request.ReportingRequestData
import com.renrofen.textme3.data.remote.retrofit.reporting.response.ReportingUrlResponse
import logging.Logger
import resource.Resource
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okio.BufferedSink
import okio.source
import okio.Source

class CallLogRepository @Inject constructor() {

    companion object {
        private const val TAG = "CallLogRepository"
    }

    /**
     * The file is opened here, not only in writeTo, so a missing file is reported now as a null
     * return instead of failing later during the upload.
     */
    fun getRequestBody(gzFile: File?): RequestBody? {
        try {
            // The stream is closed at once because it only confirms that the file can be opened
            // for reading; a FileNotFoundException skips to the null return below.
            val inputStream = FileInputStream(gzFile)
            Util.closeQuietly(inputStream)
            return object : RequestBody() {
                override fun contentType(): MediaType {
                    return MediaType.parse("application/x-gzip")
                }

                // The file length is taken as the full byte count of the body; an
                // IOException reports a length of 0 rather than failing the request.
                override fun contentLength(): Long {
                    try {
                        return gzFile!!.length()
                    } catch (e: IOException) {
                        return 0
                    }

                }

                // Each write opens its own source on the file and closes it after writing.
                @Throws(IOException::class)
                override fun writeTo(sink: BufferedSink) {
                    var source: Source? = null
                    try {
                        source = gzFile!!.source()
                        sink.writeAll(source)
                    } finally {
                        Util.closeQuietly(source)
                    }
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        return null
    }

    fun upload(event: ReportingUrlResponse, file: File) {
        if (!file.exists()) {
            com.orhanobut.logger.Logger.e("${file.name} DOES NOT EXIST")
            try {
                // A missing file is created empty, so getRequestBody can open it and an empty body
                // of length 0 is sent instead of the upload being skipped.
                if (!file.createNewFile()) {
                    com.orhanobut.logger.Logger.e("FILE NOT CREATED")
                }
            } catch (e: IOException) {
                Logger.LOGGER.logException(e)
            }
        }
        // A new client is built on each call, and its 60-second connect, read and write timeouts
        // apply only to this upload.
        val client = OkHttpClient()
        client.setConnectTimeout(60, TimeUnit.SECONDS)
        client.setReadTimeout(60, TimeUnit.SECONDS)
        client.setWriteTimeout(60, TimeUnit.SECONDS)
        val requestBody = getRequestBody(file)
        if (requestBody != null) {
            val request = Request.Builder()
                .url(event.url)
                .put(requestBody)
                .build()
            // enqueue returns immediately and the callbacks run later on an OkHttp worker thread,
            // so upload gives its caller no result and the cleanup below happens after upload has
            // returned.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(request: Request, e: IOException) {
                    Logger.LOGGER.error("Failed to upload log file to s3: $e")
                }

                // onResponse fires for any HTTP reply; an error status is only logged, so the files
                // below are deleted and truncated only after a successful upload.
                override fun onResponse(httpResponse: Response) {
                    if (!httpResponse.isSuccessful) {
                        Logger.LOGGER.error("Failed to upload log file to s3: ${httpResponse.code()}")
                        // On this error path the body is never read, so it is closed here to
                        // release the connection; on success, string() below reads the body fully
                        // and closes it.
                        httpResponse.body().close()
                        return
                    }
                    Logger.LOGGER.log(Log.DEBUG, "CallLogRepository", "Log file uploaded successfully: " + httpResponse.body().string())
                    if(file.delete()){
                        com.orhanobut.logger.Logger.d("successfully deleted file")
                    }

                    event.file.delete()

                    try {
                        // Opening in append mode stops FileOutputStream from clearing the file on
                        // open; truncate(0) then empties originalFile while leaving the file
                        // itself in place.
                        val channel = FileOutputStream(event.originalFile, true).channel
                        channel.truncate(0)
                        channel.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                }
            })
        }
    }

    /**
     * Delegates straight to ReportingUrlRepository; the returned LiveData supplies the
     * ReportingUrlResponse that upload needs.
     */
    fun getUploadUrlLiveData(request: ReportingRequestData?): LiveData<LiveDataWrapper<ReportingUrlResponse>> {
        return ReportingUrlRepository.getReportingUrl(request)
    }


}
