package com.renrofen.core.data.local.storage

import android.content.Context
import android.net.Uri
import com.renrofen.android.sdk.base.feature.storage.StorageManager
import com.renrofen.textme3.util.AppStorageManager
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Where the app keeps pictures: avatars, contact pictures, camera captures and picked
 * attachments. The folders are the storage manager's.
 */
object AvatarStorage {

    @JvmStatic
    fun getAvatarDirectoryPath(context: Context): String = StorageManager.getAvatarDirectoryPath(context)

    @JvmStatic
    fun getContactDirectoryPath(context: Context): String = StorageManager.getContactDirectoryPath(context)

    /** The file path of a picked picture, or null when the picker gives no file. */
    @JvmStatic
    fun getPicturePath(context: Context, picture: Uri): String? = StorageManager.getPicturePath(context, picture)

    @JvmStatic
    fun copyFile(source: File, destination: File): File? = StorageManager.copyFile(source, destination)

    /** A new empty file in the avatar folder for the camera to write a capture into. */
    @JvmStatic
    fun createTempCameraFile(context: Context): File? {
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        return try {
            File.createTempFile("CAMERA_${stamp}_", ".jpg", File(getAvatarDirectoryPath(context)))
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Copies the content at [uri] into a new file of the attachments folder and returns its
     * path, or null when the content can't be read.
     */
    @JvmStatic
    fun createAttachmentFile(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        val directory = AppStorageManager.getAttachmentsDirectory(context) ?: return null
        val extension = context.contentResolver.getType(uri)?.substringAfter('/', "")?.takeIf { it.isNotEmpty() } ?: "bin"
        val file = File(directory, "attachment_${System.currentTimeMillis()}.$extension")
        return try {
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
            file.path
        } catch (e: IOException) {
            null
        }
    }
}
