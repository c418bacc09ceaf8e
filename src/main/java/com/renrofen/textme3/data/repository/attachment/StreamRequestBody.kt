/*
 * Streams an in-memory byte stream into an OkHttp request body in 1024-byte chunks and posts a
 * loading Resource with progress after each chunk. The content length is whatever the stream
 * reports as available, and the content type is taken from the attachment. Exceptions are logged
 * and rethrown without posting an error Resource, and the sink and source are closed in every
 * case.
 */
package com.renrofen.textme3.data.repository.attachment

import androidx.lifecycle.MutableLiveData
import com.squareup.okhttp.MediaType
import com.squareup.okhttp.internal.Util
import com.squareup.okhttp.RequestBody
import com.renrofen.textme3.data.local.entity.Attachment
import progress.UploadProgress
import timber.log.Timber
import resource.Resource
import java.io.ByteArrayInputStream
import java.io.IOException
import okio.Buffer
import okio.BufferedSink
import okio.source
import okio.Source

class StreamRequestBody(private val attachment: Attachment, private val inputStream: ByteArrayInputStream, private val data: MutableLiveData<Resource<Attachment>>) : RequestBody() {

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink?) {
        var source: Source? = null
        try {
            // inputStream is non-null by type, so this always sets source unless source() throws.
            inputStream?.let { inputStream ->
                source = inputStream.source()
            }

            val buf = Buffer()
            // Must be read before any bytes are consumed, because available() shrinks as the
            // stream is read. For 3000 bytes, total is 3000 and progress is computed at 1024, 2048
            // and 3000.
            val total = contentLength()
            var uploaded = 0L

            // source is a var assigned inside the lambda above, so Kotlin cannot smart-cast it;
            // that is why it is null-checked here and forced with !! below.
            if (source != null && sink != null) {

                var read: Long
                do {
                    read = source!!.read(buf, 1024L)

                    if (read == -1L) return

                    sink.write(buf, read)

                    uploaded += read
                    val progress = UploadProgress.percent(total, total, uploaded)
                    val uploadStatus = Resource.loading(attachment, "uploading", progress)
                    data.postValue(uploadStatus)
                } while (read != -1L)
            } else {
                // With no sink, nothing is written, yet a loading status with progress 0 is still
                // posted and writeTo returns normally.
                val uploadStatus = Resource.loading(attachment, "uploading", 0)
                data.postValue(uploadStatus)
            }
        } catch (e: Exception) {
            // Failures are logged and rethrown to the HTTP layer.
            Timber.d("Failed to create attachment request body: " + e.localizedMessage)
            // No error Resource is posted here; the rethrown exception is left to OkHttp's call
            // handling.
            throw e
        } finally {
            sink?.close()
            Util.closeQuietly(source)
        }

    }

    override fun contentLength(): Long {
        // For a ByteArrayInputStream this is the count of unread bytes, so it equals the full size
        // only before writeTo starts reading.
        return inputStream.available().toLong()
    }

    override fun contentType(): MediaType {
        return MediaType.parse(attachment.contentType)
    }
}
