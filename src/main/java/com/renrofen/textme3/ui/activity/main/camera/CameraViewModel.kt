/*
 * Holds camera state (lens, provider, display id, photo file) and turns captured photos into image
 * attachments, posting each as a PhotoAttachmentLoader with a 250x300 thumbnail on the UI bus.
 * There are two capture paths. In the file path, getImageOutputFile creates and stores an
 * attachment, and onImageSaved later reads that stored attachment and the photoFile the caller
 * assigned. In the byte path, imageCaptured writes the JPEG bytes itself. Both post work to
 * Dispatchers.IO inside viewModelScope.
 */
package com.renrofen.textme3.ui.activity.main.camera

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.events.PhotoAttachmentLoader
import com.renrofen.textme3.util.AppLogger
import com.renrofen.textme3.R
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CameraViewModel @Inject constructor(application: Application) :
    AndroidViewModel(application) {

    var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    /**
     * Stays null until a caller assigns it; hasBackCamera and hasFrontCamera return false while it
     * is null.
     */
    var cameraProvider: ProcessCameraProvider? = null
    /**
     * Read by onImageSaved as the file to decode; the caller must assign it before that call.
     */
    var photoFile: File? = null
    private var outputDirectory: File? = null
    var displayId: Int = -1


    /**
     * Set by getImageOutputFile and read by onImageSaved, so a second getImageOutputFile call
     * before onImageSaved replaces the path that gets posted.
     */
    private var attachment: Attachment? = null


    /**
     * Posts a loader whose path comes from the stored attachment but whose thumbnail comes from
     * photoFile. These match only when photoFile is the file getImageOutputFile returned. Any
     * exception is logged and nothing is posted.
     */
    fun onImageSaved() {

        viewModelScope.launch(Dispatchers.IO) {
            val photoAttachmentLoader = PhotoAttachmentLoader(true)

            photoAttachmentLoader.loadPath(attachment?.getLocalPath(getApplication()))
            try {

                val bitmap = BitmapFactory.decodeFile(photoFile?.path)
                // extractThumbnail scales and center-crops to exactly 250 wide by 300 high.
                val resizedBitmap =
                    ThumbnailUtils.extractThumbnail(bitmap, 250, 300);

                    photoAttachmentLoader.bitmap = resizedBitmap
                    TextMeUp.getUiBus().post(photoAttachmentLoader)

            } catch (e: java.lang.Exception) {
                AppLogger.logWriter.log(e)
            }
    }
    }

    /**
     * Uses an app-name subfolder of the first external media directory, creating it if needed. It
     * falls back to internal filesDir when there is no such directory or it could not be created.
     */
    private fun getOutputDirectory(): File? {
        val mediaDir = getApplication<Application>().externalMediaDirs.firstOrNull()?.let {
            File(it, getApplication<Application>().resources.getString(R.string.app_name)).apply { mkdirs() }
        }

        return if (mediaDir != null && mediaDir.exists())
            mediaDir else getApplication<Application>().filesDir
    }

    /**
     * The timestamped file is returned only when the new attachment yields no local path.
     */
    fun getImageOutputFile(): File {
        attachment = createAttachment()
        attachment?.getLocalPath(getApplication())?.let {
            return File(it)
        }

        // Locale.US keeps the timestamp digits ASCII whatever the device locale.
        return File(
            getOutputDirectory(),
            SimpleDateFormat(FILENAME_FORMAT, Locale.US
            ).format(System.currentTimeMillis()) + PHOTO_EXTENSION)
    }

    private fun createAttachment(): Attachment {
        val attachment = Attachment()
        attachment.type = "image"
        attachment.name = Attachment.getCameraShotFilename()
        // The directory string is joined to the name directly, with no separator added here.
        attachment.path = Attachment.getCameraShotDirname(getApplication()) + attachment.name
        return attachment
    }

    /**
     * Writes the JPEG bytes to a new attachment path and posts a 250x300 thumbnail. A null input
     * is logged and nothing is posted, and neither is anything when the write fails.
     */
    fun imageCaptured(jpeg: ByteArray?) {
        if (jpeg == null) {
            AppLogger.e("jpeg is null")
            return
        }

        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            // A local attachment, so the field used by getImageOutputFile and onImageSaved is left
            // untouched.
            val attachment = createAttachment()
            try {
                // The streams are closed whether or not the write succeeds.
                val fos = FileOutputStream(attachment.getLocalPath(getApplication()))
                BufferedOutputStream(fos).use { bos ->
                    bos.write(jpeg)
                    bos.flush()
                }
            } catch (e: IOException) {
                AppLogger.logWriter.log(e)
                // Leaves only this coroutine, so a failed write posts no loader.
                return@launch
            }

            val photoAttachmentLoader = PhotoAttachmentLoader(true)
            photoAttachmentLoader.loadPath(attachment.getLocalPath(getApplication()))

            // The thumbnail is decoded from the in-memory bytes, not from the file.
            val bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size, null)
            val resizedBitmap = ThumbnailUtils.extractThumbnail(bitmap, 250, 300)

            photoAttachmentLoader.bitmap = resizedBitmap
            TextMeUp.getUiBus().post(photoAttachmentLoader)
        }
    }

    /**
     * False for a null context; otherwise reflects only FEATURE_CAMERA, which the platform defines
     * as a back-facing camera.
     */
    fun checkCameraHardware(context: Context?): Boolean {
        if (context != null && context.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA) == true){
            // this device has a camera
            return true
        } else {
            // no camera on this device
            return false
        }
    }
    /**
     * Only checks the runtime CAMERA permission; it never requests it.
     */
    fun isCameraPermissionsGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            getApplication(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Picks the nearer ratio whatever the orientation, with ties going to 4:3. For 1080x1920 the
     * ratio is 1.778, which is 0.444 from 4:3 and 0 from 16:9, giving 16:9. For 640x480 the ratio
     * is 1.333, giving 4:3.
     */
    fun aspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height)
        if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    fun hasBackCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    companion object {
        const val TAG = "CameraViewModel"
        private const val FILENAME = "yyyy-MM-dd-HH-mm-ss-SSS"
        private const val PHOTO_EXTENSION = ".jpg"
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
        /**
         * Reference values that aspectRatio measures distance against.
         */
        const val RATIO_4_3_VALUE = 4.0 / 3.0
        const val RATIO_16_9_VALUE = 16.0 / 9.0
    }

}
