/*
 * Streams a file into an OkHttp request body in 512-byte chunks and posts a loading Resource with
 * a progress value to the shared LiveData after each chunk. writeTo also uses contentLength, the
 * file's size, as the total for that progress value. On any exception it posts an error Resource
 * and rethrows, and in every case it closes the sink and any opened source.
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
import java.io.File
import java.io.IOException
import okio.Buffer
import okio.BufferedSink
import okio.source
import okio.Source

class FileRequestBody(private val resource: File, val attachment: Attachment, val data: MutableLiveData<Resource<Attachment>>) : RequestBody() {

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // Nullable so the finally block can tell whether the file was opened; if resource.source()
        // throws, only the sink is closed.
        var source: Source? = null
        try {
            source = resource.source()
            val buf = Buffer()
            var read: Long
            var written = 0L
            // Read once before the loop; for a 2000-byte file, total is 2000 and progress is
            // computed at 512, 1024, 1536 and 2000 written bytes.
            val total = contentLength()
            do {
                read = source!!.read(buf, 512L)

                // End of file leaves writeTo at once, but the finally block still runs, so the
                // sink is closed after the last chunk.
                if (read == -1L) return

                // Writing exactly the bytes just read drains buf, so the same buffer is reused for
                // every chunk.
                sink.write(buf, read)
                written += read

                val progress = UploadProgress.percent(total, total, written)
                val uploadStatus = Resource.loading(attachment, "uploading", progress)
                // postValue may be called off the main thread; if several values are posted before
                // the main thread runs, observers see only the latest.
                data.postValue(uploadStatus)
            } while (read != -1L)
        } catch (e: Exception) {
            Timber.d("Failed to create attachment request body: " + e.localizedMessage)

            // Errors are reported to the LiveData and then rethrown, so OkHttp fails the call.
            val uploadStatus = Resource.error(attachment, "Error: Failed to create request body" )
            data.postValue(uploadStatus)
            throw e
        } finally {
            sink.close()
            source?.let { Util.closeQuietly(it) }
        }
    }

    override fun contentLength(): Long {
        return resource.length()
    }

    override fun contentType(): MediaType {
        return MediaType.parse("image/gif")
    }
}
