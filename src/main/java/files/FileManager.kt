package files

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decodes the image files kept for attachments (previews, locations) into bitmaps for the chat.
 */
object FileManager {

    /** A decoded image file; bitmap is null when the file is missing or is not an image. */
    class DecodedImage(val bitmap: Bitmap?)

    /** The image at [path] at its full size. */
    @JvmStatic
    fun decodeImage(path: String?): DecodedImage =
        DecodedImage(path?.let { BitmapFactory.decodeFile(it) })

    /**
     * The image at [path], subsampled by a power of two while it stays at least [width] x [height],
     * so a large file is not decoded whole for a small cell.
     */
    @JvmStatic
    fun decodeImageScaled(path: String?, width: Int, height: Int): DecodedImage {
        if (path == null) return DecodedImage(null)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sampleSize = 1
        while (bounds.outWidth / (sampleSize * 2) >= width && bounds.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        return DecodedImage(BitmapFactory.decodeFile(path, options))
    }
}
