/*
 * Copies Linphone's bundled raw resources (a root CA, four sound files and a factory config) into
 * the app's private files directory when the object is built, and exposes their absolute paths to
 * the rest of the phone code. The constructor sets every path first and then copies. Only if
 * copying threw no IOException does it clear the hidden configuration file, and isReady reports
 * that outcome. The config property builds a Linphone Config from the hidden and factory paths on
 * first read, so it should be read only after construction has put the files in place.
 */
package com.renrofen.textme3.data.local.manager.linphone

import android.content.Context
import com.orhanobut.logger.m_2
import com.renrofen.freetone.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.linphone.core.Config
import org.linphone.core.Factory
import logging.Logger
import appinfo.AppInfo

class LinphoneAssetsManager @Inject constructor(
        context: Context,
        appInfo: AppInfo
) {
    companion object {
        private const val TAG = "LinphoneAssetsManager"
    }

    /**
     * Each path starts empty and is filled once in init. The getters further down just return
     * these values.
     */
    private var basePath = ""
    private var linphoneInitialConfigFile = ""
    private var linphoneRootCaFile = ""
    private var linphoneConfigurationFile = ""
    private var ringSoundFile = ""
    private var ringbackSoundFile = ""
    private var pauseSoundFile = ""
    private var dialSoundFile = ""

    /**
     * Has Assets copied ever been called successfully ?
     */
    private var isAssetsReady = false

    /**
     * Created on first read from defaultConfig and factoryConfig and then cached. The private
     * setter means only this class can replace it.
     */
    var config : Config? = null
        get() {
            if (field == null) {
                field = Factory.instance().createConfigWithFactory(defaultConfig, factoryConfig)
            }
            return field
        }
        private set

    init {
        basePath = context.filesDir.absolutePath

        // For an application named A, this gives phonerc-A as the factory file and .phonerc-A, the
        // hidden variant, as the configuration file, both directly under filesDir.
        val configFileName = String.format("phonerc-%s", appInfo.getApplication().getName())
        linphoneInitialConfigFile = basePath + "/" + configFileName
        linphoneConfigurationFile = basePath + "/." + configFileName

        linphoneRootCaFile = basePath + '/'.toString() + "rootca.pem"
        ringSoundFile = basePath + '/'.toString() + "textmephone_mono.wav"
        ringbackSoundFile = basePath + '/'.toString() + "us_ringback_tone.wav"
        pauseSoundFile = basePath + '/'.toString() + "moh.wav"
        dialSoundFile = basePath + '/'.toString() + "dialsound.wav"

        // The paths must be set before this call, since the copy helpers take their file names
        // from them.
        isAssetsReady = attemptToCopyAssets(context)

        if (isAssetsReady) {
            // Skipped when copying failed, so a failed start leaves any earlier configuration file
            // untouched.
            initConfigFile()
        }
    }

    private fun attemptToCopyAssets(context: Context): Boolean {
        try {
            Logger.LOGGER.log(3, TAG, "Copying assets from packages...")
            copyAssetsFromPackage(context)
            Logger.LOGGER.log(3, TAG, "Assets from packages copied")
            return true
        } catch (e: IOException) {
            // The exception is swallowed here, and callers learn of the failure only through
            // isReady.
            Logger.LOGGER.log(6, TAG, "Failed to copyAssetsFromPackage: ${e.localizedMessage}")
            return false
        }

    }

    fun destroy() {

    }

    val defaultConfig: String
        get() = linphoneConfigurationFile

    val factoryConfig: String
        get() = linphoneInitialConfigFile

    val rootCa: String
        get() = linphoneRootCaFile

    val ringSound: String
        get() = ringSoundFile

    val ringbackSound: String
        get() = ringbackSoundFile

    val pauseSound: String
        get() = pauseSoundFile

    val dialSound: String
        get() = dialSoundFile

    val isReady: Boolean
        get() = isAssetsReady

    @Throws(IOException::class)
    private fun copyAssetsFromPackage(context: Context) {
        // A resource already on disk is kept, so each one is copied only on first run or after its
        // file has been removed.
        copyIfNotExist(context, R.raw.rootca, linphoneRootCaFile)
        copyIfNotExist(context, R.raw.textmephone_mono, ringSoundFile)
        copyIfNotExist(context, R.raw.us_ringback_tone, ringbackSoundFile)
        copyIfNotExist(context, R.raw.moh, pauseSoundFile)
        copyIfNotExist(context, R.raw.dialsound, dialSoundFile)
        // The factory config is copied without an existence check, so it overwrites the earlier
        // copy on every construction.
        copyFromPackage(context, R.raw.linphonerc, File(linphoneInitialConfigFile).name)
    }

    @Throws(IOException::class)
    private fun copyIfNotExist(context: Context, resourceId: Int, target: String?) {
        if (target != null) {
            val lFileToCopy = File(target)
            if (!lFileToCopy.exists()) {
                // Only the bare file name is passed on because openFileOutput writes inside
                // filesDir, the directory basePath was taken from, so the file lands at the full
                // target path.
                copyFromPackage(context, resourceId, lFileToCopy.name)
            }
        }
    }

    /**
     * Currently unused.
     */
    @Suppress("unused")
    @Throws(IOException::class, InterruptedException::class)
    private fun copyInStorageIfNotExist(context: Context, resourceId: Int, target: String?) {
        if (target != null) {
            val lFileToCopy = File(target)
            if (!lFileToCopy.exists()) {
                // Unlike copyIfNotExist, this writes to the full target path, so the file can be
                // placed outside filesDir.
                copyFromPackageToStorage(context, resourceId, target)
            }
        }
    }

    private fun initConfigFile() {
        Logger.LOGGER.log(3, TAG, "Creating Config file")
        try {
            val config = File(linphoneConfigurationFile)
            // Deleting the hidden configuration file leaves only the factory file for the Config
            // built later. A failed delete is logged but not raised.
            if (config.exists()) {
                if (config.delete()) m_2.d("previous config file deleted") else m_2.e("cannot delete previous config file")
            } else {
                m_2.d("No previous config file")
            }
            Logger.LOGGER.log(3, TAG, "Config file created")
        } catch (e: Exception) {
            Logger.LOGGER.log(6, TAG, "Error with config file")
        }

    }

    //region Pure utils
    /**
     * Copy file
     */
    @Throws(IOException::class)
    private fun copyFromPackage(context: Context, ressourceId: Int, target: String) = runBlocking {
        // runBlocking waits for this IO coroutine, so the file is fully written before the caller
        // moves on to the next copy.
        launch(Dispatchers.IO) {
            // MODE_PRIVATE replaces any existing file of that name. The whole resource is read
            // into memory before it is written.
            context.openFileOutput(target, Context.MODE_PRIVATE).use { lOutputStream ->
                context.resources.openRawResource(ressourceId).use { ins ->
                    lOutputStream.write(ins.readBytes())

                    // Both streams are closed when their use blocks end.
                    lOutputStream.flush()
                }
            }
        }
    }

    @Suppress("unused")
    @Throws(IOException::class, InterruptedException::class)
    private fun copyFromPackageToStorage(context: Context, ressourceId: Int, target: String) = runBlocking {
        // As with copyFromPackage, runBlocking holds the caller until this write ends.
        launch(Dispatchers.IO) {
            val lOutputStream = FileOutputStream(target)
            val ins = context.resources.openRawResource(ressourceId)
            lOutputStream.write(ins.readBytes())

            // Close result
            lOutputStream.flush()
            lOutputStream.close()
            ins.close()
        }
    }
    //endregion
}
