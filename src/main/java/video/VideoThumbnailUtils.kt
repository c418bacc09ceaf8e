package video

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Makes the preview picture of a video attachment from one of its frames.
 */
object VideoThumbnailUtils {

    /**
     * A [width] x [height] thumbnail of the video [file], also written to [destPath] (when given) in
     * [format] at [quality]; null when no frame can be read.
     */
    @JvmStatic
    fun createThumbnail(
        file: File,
        width: Int,
        height: Int,
        destPath: String?,
        format: Bitmap.CompressFormat,
        quality: Int
    ): Bitmap? {
        val retriever = MediaMetadataRetriever()
        val frame = try {
            retriever.setDataSource(file.path)
            retriever.frameAtTime
        } catch (e: RuntimeException) {
            null
        } finally {
            retriever.release()
        } ?: return null
        val thumbnail = ThumbnailUtils.extractThumbnail(frame, width, height)
        if (destPath != null) {
            try {
                FileOutputStream(destPath).use { thumbnail.compress(format, quality, it) }
            } catch (e: IOException) {
                // The thumbnail is still returned when it cannot be kept on disk.
            }
        }
        return thumbnail
    }
}
