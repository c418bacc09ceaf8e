/*
 * Copies bundled raw resources into the app's private files directory when constructed: a root
 * certificate, several tones and a Linphone config. If the copy succeeds, it then deletes any
 * existing dot-prefixed config file. Resources other than the config are copied only when their
 * file is missing, while the config is written again each time. copied records whether copying
 * finished without an IOException. getConfig builds a Linphone Config from the two config paths on
 * its first call and caches it.
 */
package com.renrofen.textme3.data.local.manager.linphone

import android.content.Context
import com.renrofen.freetone.R
import com.renrofen.textme3.data.local.entity.di.AppVersion
import com.renrofen.textme3.util.AppLogger
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.linphone.core.Config
import org.linphone.core.Factory

class LinphoneAssets @Inject constructor(
        context: Context,
        appVersion: AppVersion
) {
    private var config: Config? = null
    companion object {
        private const val KEY = "LinphoneAssetsManager"
    }

    private var assetsDir: String = context.filesDir.absolutePath
    /**
     * With a version name X, this is filesDir/phonerc-X, and the hidden path below is
     * filesDir/.phonerc-X.
     */
    private var configPath = "$assetsDir/${String.format("phonerc-%s", appVersion.name)}"
    private var rootCaPath: String = "${assetsDir}/rootca.pem"
    private var hiddenConfigPath: String = "$assetsDir/.${String.format("phonerc-%s", appVersion.name)}"
    private var monoTonePath = "$assetsDir/textmephone_mono.wav"
    private var ringbackPath = "$assetsDir/us_ringback_tone.wav"
    private var mohPath: String = "$assetsDir/moh.wav"
    private var dialSoundPath: String = "$assetsDir/dialsound.wav"
    /**
     * Set from copyAllAssets; it is false if any copy threw an IOException.
     */
    private var copied: Boolean = false

    init {
        copied = copyAllAssets(context)
        // The hidden config is deleted only after all copies succeed; after a failed copy, an
        // existing hidden file is kept.
        if (copied) {
            deletePreviousConfig()
        }
    }

    /**
     * The first call passes the hidden path and the copied config path to the Linphone factory;
     * later calls return that same instance.
     */
    fun getConfig(): Config? {
        if (config == null) {
            config = Factory.instance().createConfigWithFactory(getHiddenConfigPath(), getConfigPath())
        }
        return config
    }

    fun getRootCaPath(): String {
        return this.rootCaPath
    }

    fun getHiddenConfigPath(): String {
        return this.hiddenConfigPath
    }

    fun getConfigPath(): String {
        return this.configPath
    }

    fun getRingbackPath(): String {
        return this.ringbackPath
    }

    fun getMohPath(): String {
        return this.mohPath
    }

    fun getDialSoundPath(): String {
        return  this.dialSoundPath
    }

    fun isCopied(): Boolean {
        return copied
    }

    fun cleanup() {
    }

    private fun deletePreviousConfig() {
        AppLogger.logWriter.log(3, KEY, "Creating Config file")
        try {
            val configFile = File(hiddenConfigPath)

            if (configFile.exists()) {
                if (configFile.delete()) {
                    com.orhanobut.logger.Logger.d("previous config file deleted")
                } else {
                    com.orhanobut.logger.Logger.e("cannot delete previous config file")
                }
            } else {
                com.orhanobut.logger.Logger.d("No previous config file")
            }
            AppLogger.logWriter.log(3, KEY, "Config file created")
        } catch (e: Exception) {
            AppLogger.logWriter.log(6, KEY, "Error with config file")
        }
    }

    private fun copyAllAssets(context: Context): Boolean {
        // Only an IOException turns into false; any other exception propagates out of the
        // constructor.
        return try {
            AppLogger.logWriter.log(3, KEY, "Copying assets from packages...")
            copyBundledAssets(context)
            AppLogger.logWriter.log(3, KEY, "Assets from packages copied")
            true
        } catch (e: IOException) {
            AppLogger.logWriter.log(6, KEY, "Failed to copyAssetsFromPackage: ${e.localizedMessage}")
            false
        }
    }

    private fun copyBundledAssets(context: Context) {
        // Copy root certificate
        copyIfMissing(context, R.raw.rootca, rootCaPath)
        copyIfMissing(context, R.raw.textmephone_mono, monoTonePath)
        copyIfMissing(context, R.raw.us_ringback_tone, ringbackPath)
        copyIfMissing(context, R.raw.moh, mohPath)
        copyIfMissing(context, R.raw.dialsound, dialSoundPath)
        // Copy runtime config
        val configFile = File(configPath)
        // Always written, replacing any existing file. Only the name is passed because
        // openFileOutput resolves names inside filesDir, the same directory configPath was built
        // from.
        copyFromPackage(context, R.raw.linphonerc, configFile.name)
    }

    /**
     * A null name skips the copy. Existence is checked on the full path, but the write uses only
     * the file name, and both resolve to the same file because each path was built from filesDir.
     */
    private fun copyIfMissing(context: Context, resId: Int, fileName: String?) {
        fileName?.let {
            if (!File(it).exists()) {
                this.copyFromPackage(context, resId, File(it).name)
            }
        }
    }

    /**
     * runBlocking waits for the launched IO job, so the file is complete before this returns. A
     * failure in the child job is rethrown by runBlocking, so an IOException still reaches
     * copyAllAssets.
     */
    private fun copyFromPackage(context: Context, resId: Int, target: String) = runBlocking {
        launch(Dispatchers.IO) {
            // The streams are closed even if the read or write throws.
            context.openFileOutput(target, Context.MODE_PRIVATE).use { lOutputStream ->
                context.resources.openRawResource(resId).use { lInputStream ->
                    lOutputStream.write(lInputStream.readBytes())
                    // readBytes loads the whole resource into memory before the single write.
                    lOutputStream.flush()
                }
            }
        }
    }
}
