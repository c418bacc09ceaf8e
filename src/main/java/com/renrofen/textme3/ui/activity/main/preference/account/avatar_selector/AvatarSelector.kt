/*
 * Lets the user pick, capture or delete a profile picture, uploads the result and applies it to
 * the current user locally. A dialog leads to openSelector, which launches a picker or camera
 * chooser; the host forwards the result to onActivityResult, which turns it into a File through
 * selectPicture and hands it to updateAvatar. updateAvatar writes a thumbnail, uploads it through
 * the repository and observes the returned LiveData with a ChangeObserver, which saves the
 * response into the user and posts MessageDraft events on the app bus. The flow shares the
 * coroutine scope, the current liveData and changeObserver, and the camera helper's imagePath and
 * cameraFile. As a LifecycleObserver it cancels pending coroutines and detaches the observer on
 * ON_DESTROY.
 */
package com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.entity.LiveDataWrapper
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.events.PlaceholderEvent15
import com.renrofen.textme3.data.local.message.MessageDraft
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.data.local.manager.storage.StorageUtils
import com.renrofen.textme3.data.remote.repository.profile.ProfilePictureRepository
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository
import com.renrofen.textme3.data.remote.retrofit.core.response.ChangeProfilePictureResponse
import com.renrofen.textme3.util.ActivityResultLogger
import com.renrofen.textme3.util.AppLogger
import com.renrofen.textme3.util.bitmap.BitmapHelperUtil
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import retrofit.mime.TypedFile

class AvatarSelector @Inject constructor(
    val imageRepository: ProfilePictureRepository,
    private val userRepository: SettingsRepository
) : LifecycleObserver {

    /**
     * Every coroutine here starts on the main dispatcher; cancelRequests cancels only the
     * children, so the scope can still launch new work afterwards.
     */
    private val scope = MainScope()
    private val storageHelper = GalleryHelper()
    /**
     * imagePath and cameraFile on this helper hold the last camera target; onActivityResult and
     * selectPicture read them and saveProfilePictureResponse clears them.
     */
    val cameraHelper = CameraHelper()
    /**
     * Holds only the most recently created observer; each new request replaces it, so
     * cancelRequests can detach just that one.
     */
    private var changeObserver: Observer<LiveDataWrapper<ChangeProfilePictureResponse>>? = null
    /**
     * Read once at construction. When it is null, a successful response is neither saved nor
     * announced.
     */
    private val user: User? = userRepository.getCurrentUser()
    /**
     * Starts as an empty MutableLiveData so cancelRequests can call removeObserver before any
     * request has run; each upload or delete replaces it.
     */
    private var liveData: LiveData<LiveDataWrapper<ChangeProfilePictureResponse>> =
        MutableLiveData()

    /**
     * CAMERA and STORAGE are offered separately on Amazon devices; BOTH merges the picker and
     * camera intents into one chooser elsewhere.
     */
    enum class PictureSource {
        CAMERA,
        STORAGE,
        BOTH;
    }

    /**
     * An AlertDialog button closes its dialog after the click, so the listener needs no body.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // The dialog dismisses itself
        }
    }

    /**
     * Keeps the context and the file that was sent, either the uploaded thumbnail or the existing
     * profile file being deleted; on success that file is copied into the user's profile picture.
     */
    inner class ChangeObserver(
        private val context: Context?,
        private val file: File
    ) :
        Observer<LiveDataWrapper<ChangeProfilePictureResponse>> {

        override fun onChanged(t: LiveDataWrapper<ChangeProfilePictureResponse>) {
            handleStatus(t)
        }


        /**
         * LOADING posts a flagged draft and ERROR a pinned one. SUCCESS saves the response and
         * then posts a draft with the new picture data.
         */
        fun handleStatus(changeProfilePictureResponse: LiveDataWrapper<ChangeProfilePictureResponse>) {
            Log.d(TAG, "6. changeProfilePictureResponse - ${changeProfilePictureResponse.status}")

            when (changeProfilePictureResponse.status) {
                LiveDataWrapper.Status.LOADING -> {
                    MessageDraft(TAG).also { draft ->
                        draft.isFlagged = true
                        TextMeUp.getBus().post(draft)
                    }
                }
                LiveDataWrapper.Status.SUCCESS -> {
                    if (user != null) {
                        scope.launch {
                            // The local save must finish before subscribers are notified, so the
                            // draft they receive carries the new local path and URL. It runs on the
                            // main thread: saving the user notifies the screens' views.
                            async {
                                // Assumes a SUCCESS result always carries data; a null here throws
                                // inside the coroutine and nothing is saved or posted.
                                saveProfilePictureResponse(
                                    context,
                                    file,
                                    changeProfilePictureResponse.data!!
                                )
                            }.await()

                            notifyChangeToSubscribers(
                                context,
                                changeProfilePictureResponse.data!!.isAvatarDeleted
                            )
                        }
                    }
                }
                LiveDataWrapper.Status.ERROR -> {
                    MessageDraft(TAG).also { draft ->
                        draft.isPinned = true
                        TextMeUp.getBus().post(draft)
                    }

                    // The message is logged only when present, so an error without one is reported
                    // by the pinned draft alone.
                    if (changeProfilePictureResponse.msg != null) {
                        Log.wtf(TAG, changeProfilePictureResponse.msg)
                    }
                }
                else -> {
                    Log.w(TAG, "6. Unhandled livedata result")
                }
            }

        }

    }


    init {
        Log.d(TAG, "init")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Log.d(TAG, "onResume()")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Log.d(TAG, "onStop()")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.d(TAG, "onDestroy()")
        // Cancels pending thumbnail and copy work and stops the current upload observer from
        // receiving further results.
        cancelRequests()
    }

    /**
     * Item indices follow the order of the string arrays. On Amazon devices 0 is camera, 1 storage
     * and 2 delete; elsewhere 0 opens the combined chooser and 1 deletes. Any other index only
     * dismisses.
     */
    fun showPictureSourceDialog(fragment: Fragment) {
        Log.d(TAG, "1. start()")

        val dialogBuilder = AlertDialog.Builder(fragment.context, R.style.AlertDialogStyle)
        // Not cancelable, so the dialog closes only through the cancel button or an item.
        dialogBuilder.setCancelable(false)
        dialogBuilder.setNegativeButton(
            R.string.cancel,
            DismissListener
        )

        if (DeviceHelper.isAmazon()) {
            dialogBuilder.setItems(R.array.kindleProfilePictureActions) { d, which ->
                when (which) {
                    0 -> {
                        openSelector(fragment, PictureSource.CAMERA)
                    }
                    1 -> {
                        openSelector(fragment, PictureSource.STORAGE)
                    }
                    2 -> {
                        // With no user or no stored picture file, the file is null and
                        // deletePicture does nothing.
                        deletePicture(
                            fragment.context,
                            user?.getProfilePictureFile(fragment.context)
                        )
                    }
                    else -> {
                        d.dismiss()
                    }
                }
            }.create().show()
        } else {
            dialogBuilder.setItems(R.array.profilePictureActions) { d, which ->
                when (which) {
                    0 -> {
                        openSelector(fragment, PictureSource.BOTH)
                    }
                    1 -> {
                        deletePicture(
                            fragment.context,
                            user?.getProfilePictureFile(fragment.context)
                        )
                    }
                    else -> {
                        d.dismiss()
                    }
                }
            }.create().show()
        }


    }

    /**
     * Both storage and camera permissions are required for every source, even the storage-only
     * picker. If either is missing, nothing is launched and the choice is not retried here.
     */
    private fun openSelector(
        fragment: Fragment,
        source: PictureSource
    ) {
        Log.d(TAG, "2. openSelector")

        val hasStorage = storageHelper.ensureStoragePermission(fragment.requireActivity())
        // Both checks are evaluated before the early return, so the camera helper is consulted
        // even when storage permission has already failed.
        val hasCameraPermission = cameraHelper.ensureCameraPermissions(fragment.requireActivity())


        if (!hasStorage || !hasCameraPermission) {
            AppLogger.log("Permissions are not enabled")
            return
        }

        when (source) {

            PictureSource.CAMERA -> {

                // Use only camera
                val cameraIntents = cameraHelper.buildCameraIntents(fragment.context)
                val chooserIntent = cameraHelper.createChooserIntent(
                    fragment.requireContext(),
                    cameraIntents
                )

                fragment.startActivityForResult(
                    chooserIntent,
                    REQUEST_CODE_CAPTURE_CAMERA_PICTURE
                )
            }

            PictureSource.STORAGE -> {
                // Use only storage picker
                val pickerChooser = storageHelper.createPickerChooser(fragment.requireContext())
                // All three sources share one request code, so onActivityResult tells them apart
                // by the returned intent and the camera helper state, not by the code.
                fragment.startActivityForResult(pickerChooser, REQUEST_CODE_CAPTURE_CAMERA_PICTURE)
            }

            PictureSource.BOTH -> {
                // Choose between source and camera
                val pickImageIntent = storageHelper.createPickImageIntent()

                val chooserIntent = Intent.createChooser(
                    pickImageIntent,
                    fragment.getString(R.string.select_picture_source)
                )

                val cameraIntents = cameraHelper.buildCameraIntents(fragment.requireContext())

                // EXTRA_INITIAL_INTENTS lists the camera intents as extra entries in the same
                // chooser next to the image picker.
                chooserIntent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    cameraIntents.toTypedArray()
                )

                fragment.startActivityForResult(
                    chooserIntent,
                    REQUEST_CODE_CAPTURE_CAMERA_PICTURE
                )
            }

        }

    }


    /**
     * The host fragment must forward its result here. requestCode is only logged, never checked.
     * Even when the result is not OK, a non-empty file at imagePath, or else at cameraFile, is
     * still uploaded. If imagePath is set but empty, cameraFile is not tried and nothing is
     * cancelled. Pending work is cancelled only when neither camera value is set.
     */
    fun onActivityResult(
        context: Context,
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {

        ActivityResultLogger.logActivityResult(TAG, requestCode, resultCode, intent)
        Log.d(TAG, "3. onActivityResult")

        if (resultCode != Activity.RESULT_OK) {
            if (cameraHelper.imagePath != null) {
                val cameraFile = File(cameraHelper.imagePath!!)
                // File.length() returns 0 for a missing file, so both a missing and an empty
                // capture are skipped.
                if (cameraFile.length() > 0) {
                    updateAvatar(context, cameraFile)
                }
            } else if (cameraHelper.cameraFile != null) {
                val cameraFile = cameraHelper.cameraFile
                if (cameraFile != null && cameraFile.length() > 0) {
                    updateAvatar(context, cameraFile)
                }
            } else {
                cancelRequests()
            }
        } else {
            // When the result is OK, either the picture is a file from internal storage or from camera
            if (intent != null) {
                // For an OK result without an intent, selectPicture uses the passed file only in
                // its log. With null data it ends up uploading from cameraHelper.imagePath, if
                // that is set.
                selectPicture(context, null, intent)
            } else if (cameraHelper.cameraFile != null) {
                selectPicture(context, cameraHelper.cameraFile, null)
            }

        }

    }


    fun selectPicture(
        context: Context,
        file: File?,
        data: Intent?
    ) {
        Log.d(TAG, "4. selectPicture: $file")

        // A data Uri that did not come from ACTION_IMAGE_CAPTURE is treated as picked content;
        // everything else, including a null intent, goes through the captured-picture branch.
        if (data?.getData() != null && data.getAction() != MediaStore.ACTION_IMAGE_CAPTURE) {

            Log.d(TAG, "4. updating selected picture")

            scope.launch {

                // Transform Uri
                val uriFileDeferred = async(Dispatchers.IO) {
                    // The content Uri is copied to a local temp file on the IO dispatcher, so the
                    // thumbnail step can read it by path.
                    StorageUtils.copyContentUriToTempFile(context, data?.getData())
                }

                val uriFilePath = uriFileDeferred.await()

                // Transform Bitmap
                val bmpFileDeferred = async(Dispatchers.IO) {

                    "".let {
                        // This bitmap step runs even when the Uri copy succeeded; its path matters
                        // only when uriFilePath is null.
                        if (data?.getExtras()?.get("data") is Bitmap) {
                            var bitmap = data!!.getExtras()?.get("data") as Bitmap
                            BitmapHelperUtil.INSTANCE.writeJpegToTempFile(
                                bitmap,
                                AVATAR_DIRECTORY
                            )?.getPath()
                        } else {
                            // Without a bitmap extra the result is the empty string, which the
                            // isNullOrEmpty check below skips.
                            it
                        }
                    }
                }

                val bmpFilePath = bmpFileDeferred.await()

                Log.d(TAG, "uri path: $uriFilePath, bitmap path: $bmpFilePath");

                // The copied Uri file takes precedence. The bitmap path is used only when the copy
                // yields null, and an empty path from the bitmap step is skipped.
                val finalPath = if (uriFilePath != null) uriFilePath else bmpFilePath
                if (!finalPath.isNullOrEmpty()) {
                    updateAvatar(context, File(finalPath))
                }


            }

        } else {

            Log.d(TAG, "4. updating taken picture")

            // Reads the "data" extra both as a Uri and as a Bitmap; a data Uri on the intent
            // itself overrides the extra Uri.
            var uri = data?.getExtras()?.get("data") as? Uri
            val b = data?.getExtras()?.get("data") as? Bitmap
            if (data != null && data.getData() != null) {
                uri = data.getData()
            }

            var cameraFile: File? = null
            // Only file-scheme Uris become a File directly. A content Uri falls through to the
            // bitmap or to the last known image path.
            if (uri != null && uri.scheme == ContentResolver.SCHEME_FILE) {
                cameraFile = uri.toFile()
            }

            if (cameraFile != null) {
                updateAvatar(context, cameraFile)
            } else {

                if (b != null) {

                    scope.launch {

                        val bmpFileDeferred = async(Dispatchers.IO) {

                            "".let {
                                // b is non-null only when this same extra is a Bitmap, so this
                                // check holds here and the empty-string branch is not taken.
                                if (data?.getExtras()?.get("data") is Bitmap) {
                                    BitmapHelperUtil.INSTANCE.writeJpegToTempFile(
                                        b,
                                        AVATAR_DIRECTORY
                                    )?.getPath()
                                } else {
                                    it
                                }
                            }
                        }

                        val bmpFilePath = bmpFileDeferred.await()

                        // A null path from the JPEG writer means no file was written, so no upload
                        // starts.
                        if (bmpFilePath != null) {
                            updateAvatar(context, File(bmpFilePath))
                        }

                    }

                } else {
                    // Let's try with last known image path
                    if (cameraHelper.imagePath != null) {
                        // updateAvatar does its file work inside a launched coroutine, so this
                        // catch covers only its synchronous start. A failure there falls back to
                        // the camera file.
                        try {
                            updateAvatar(context, File(cameraHelper.imagePath!!))
                        } catch (e: Exception) {
                            AppLogger.log(e)
                            // For camera file
                            updateAvatar(context, cameraHelper.cameraFile)
                        }
                    }
                }


            }


        }
    }


    /**
     * Update the current user profile picture
     *
     * @param context Context to create the request work
     * @param file Avatar file to update
     */
    fun updateAvatar(context: Context?, file: File?) {
        // With a null file it only logs. Otherwise it writes a thumbnail on the IO dispatcher and
        // uploads that thumbnail, never the original file. The result arrives through a
        // ChangeObserver attached to the repository's LiveData.
        Log.d(TAG, "5. updateAvatar")
        if (file != null) {
            Log.d(TAG, "5. Original File path: ${file.path}")
            scope.launch {

                Log.d(TAG, "5. Create an optimized copy of file.")

                // The temp file is created on the main dispatcher, before switching to IO. It is
                // the file that gets uploaded, once wasSaved reports success.
                val thumbnailFile = File.createTempFile("tm_user_avatar", ".jpg")
                val bitmapGenerator = async(Dispatchers.IO) {
                    BitmapHelperUtil.INSTANCE.saveThumbnailToFile(
                        context,
                        file.path,
                        thumbnailFile.path
                    )
                }

                val wasSaved = bitmapGenerator.await()
                Log.d(TAG, "5. Thumbnail creation result : $wasSaved")
                // Treats both false and null as failure; the temp file is then left and no request
                // starts.
                if (wasSaved != true) {
                    Log.e(TAG, "5. Thumbnail creation failed")
                    return@launch
                }

                val avatarFile = TypedFile("image/*", thumbnailFile)

                // Observe the upload result
                val observer = createLiveDataObserver(context, thumbnailFile)
                if (observer != null) {
                    liveData = imageRepository.changeProfilePicture(
                        context,
                        avatarFile,
                        thumbnailFile
                    )

                    // observeForever delivers results regardless of any lifecycle. The only
                    // removal is in cancelRequests, which detaches changeObserver from the current
                    // liveData.
                    liveData.observeForever(observer)
                }

            }
        } else {
            Log.e(TAG, "file is null")
        }
    }

    /**
     * Each call replaces changeObserver with a new observer bound to this context and file.
     */
    private fun createLiveDataObserver(
        context: Context?,
        file: File
    ): Observer<LiveDataWrapper<ChangeProfilePictureResponse>>? {
        changeObserver = null
        changeObserver = ChangeObserver(context, file)
        return changeObserver
    }

    /**
     * Send a MessageDraft to all subscribers to TextMeUp bus
     */
    private fun notifyChangeToSubscribers(context: Context?, isAvatarDeleted: Boolean) {
        // For a deletion, subject and body are null. Otherwise subject is the local picture path
        // and body the picture URL, read after saveProfilePictureResponse has stored the new
        // values.
        Log.d(TAG, "7. notifyChangeToSubscribers")

        val draft = MessageDraft(TAG)
        if (isAvatarDeleted) {
            draft.subject = null
            draft.body = null
        } else {
            draft.subject = user?.getLocalProfilePicturePath(context)
            draft.body = user?.profilePictureUrl
        }

        TextMeUp.getBus().post(draft)
    }

    /**
     * Delete the current user profile picture
     */
    fun deletePicture(context: Context?, file: File?) {

        Log.d(TAG, "deletePicture: $file")
        if (file != null) {

            val observer = createLiveDataObserver(context, file)
            if (observer != null) {
                liveData = imageRepository.deleteProfilePicture(context, file)
                liveData.observeForever(observer)
            }


        }


    }

    /**
     * The update branch stores the returned URL and copies the sent file into the user's profile
     * picture file before saving. Clearing the camera state afterwards keeps a later non-OK
     * activity result from uploading the same capture again.
     */
    fun saveProfilePictureResponse(
        context: Context?,
        file: File,
        response: ChangeProfilePictureResponse
    ) {
        user?.let {
            if (response.isAvatarDeleted) {
                it.deleteProfilePictureFile(context)
                it.setProfilePictureUrl(null)
                it.save(context)
            } else {
                it.setProfilePictureUrl(response.url)
                val newProfilePictureFile = it.getOrCreateProfilePictureFile(context)
                if (newProfilePictureFile != null) {
                    StorageUtils.copyFileIfExists(file, newProfilePictureFile)
                }
                it.save(context)
            }

            // Reset image path and camera file path
            cameraHelper.imagePath = null
            cameraHelper.cameraFile = null

            // Update placeholder if tablet on landscape
            if (DeviceHelper.isTabletLandscape()) {
                // PlaceholderEvent15 is posted only in tablet landscape layout.
                TextMeUp.getBus().post(PlaceholderEvent15())
            }
            Log.i(TAG, "******** End Saving operation ********")
        }

    }


    /**
     * Cancelling only the children keeps the scope usable for later uploads. Only the observer in
     * changeObserver is detached from the current liveData.
     */
    private fun cancelRequests() {

        Log.v(TAG, "cancel()")

        // Cancel all the pending works
        scope.coroutineContext.cancelChildren()

        // Stop observing the pending request
        var observer = changeObserver
        if (observer != null) {
            liveData.removeObserver(observer)
        }
    }


    companion object {
        private const val TAG = "AvatarSelector"
        /**
         * Passed to startActivityForResult for the camera, storage and combined choosers alike.
         */
        private const val REQUEST_CODE_CAPTURE_CAMERA_PICTURE = 1250
        /**
         * Passed to writeJpegToTempFile when a returned Bitmap is written out as a JPEG.
         */
        private const val AVATAR_DIRECTORY = "avatar"
    }


}
