/*
 * Routes Linphone diagnostics. A core listener hands call statistics to the injected
 * CallQualityReporter. The other methods switch Linphone's debug output and log collection, choose
 * the folder for collected logs, write formatted log lines and dump the configuration file as
 * text. enableLinphoneLogging gets its folder from getLogCollectionDirectoryPath, and onDestroy
 * stops the reporter that the listener feeds.
 */
package com.renrofen.textme3.data.local.manager.linphone

import android.content.Context
import android.os.Environment
import com.orhanobut.logger.Logger as OrhanobutLogger
import com.renrofen.textme3.data.local.service.phone.debug.CallQualityReporter
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import javax.inject.Inject
import org.linphone.core.Call
import org.linphone.core.CallLog
import org.linphone.core.CallStats
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.core.Factory
import org.linphone.core.LogCollectionState
import logging.Logger

class LinphoneLogManager @Inject constructor(
    val reporter: CallQualityReporter
) {

    /**
     * Has an effect only once the caller registers it on a Core. Only the stats callback does its
     * own work; the others defer to the stub's default behaviour.
     */
    val coreListenerStub = object : CoreListenerStub() {

        override fun onCallStatsUpdated(core: Core?, call: Call?, stats: CallStats?) {
            super.onCallStatsUpdated(core, call, stats)
            // Stats and call are passed through as received, null included.
            reporter.recordStats(stats, call)
        }

        override fun onCallLogUpdated(core: Core?, callLog: CallLog?) {
            super.onCallLogUpdated(core, callLog)
        }

        override fun onLogCollectionUploadProgressIndication(core: Core?, offset: Int, total: Int) {
            super.onLogCollectionUploadProgressIndication(core, offset, total)
        }

        override fun onLogCollectionUploadStateChanged(
            core: Core?,
            state: Core.LogCollectionUploadState?,
            info: String?
        ) {
            super.onLogCollectionUploadStateChanged(core, state, info)
        }

    }

    /**
     * Logging
     */
    fun enableLinphoneLogging(context: Context, enable: Boolean) {
        Factory.instance().setDebugMode(enable, "LinphoneCoreManager")
        // Disabling turns off debug mode and collection but leaves any earlier collection path as
        // it was.
        Factory.instance().enableLogCollection(if (enable) LogCollectionState.Enabled else LogCollectionState.Disabled)
        if (enable) {
            val path: String? = getLogCollectionDirectoryPath(context)
            // A null path leaves Linphone's collection path unchanged while collection is still
            // switched on.
            if (path != null) {
                Factory.instance().setLogCollectionPath(path)
            }
        }

    }

    fun getLogCollectionDirectoryPath(context: Context?): String? {
        var dir : File? = null
        try {
            // Names a voip-logs folder under the app's external Documents directory.
            dir = File(context?.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "/voip-logs");
            OrhanobutLogger.d("log path: ${dir.path}")
            if (!dir.exists() || !dir.isDirectory) {
                OrhanobutLogger.d("logdir doesn't exist, will try to create a new dir")
                // mkdir creates only the last level, so it fails if the Documents directory itself
                // is missing. The path is still returned in that case.
                val success = dir.mkdir()
                if (!success) {
                    Logger.LOGGER.logError("Error creating directory for crash logs @ line 108 of java")
                }
            }

        } catch (e: Exception) {
            Logger.LOGGER.logException(e)
        }
        // Null only when building the File threw. Otherwise the path comes back whether or not the
        // folder exists.
        return dir?.path;
    }

    fun log(tag: String, priority: Int, msg: String, t: Throwable? = null) {
        var priorityText = ""
        var logPriority = 3
        // Priorities 3 to 6 keep their value, and any other falls back to 3. Only 6 appends the
        // throwable's message: priority 6 with msg x and a throwable saying boom logs "*> x.
        // Error: boom", while priority 2 logs "*> x. " at level 3.
        when (priority) {
            3 -> {
                logPriority = 3
            }
            4 -> {
                logPriority = 4
            }
            5 -> {
                logPriority = 5
            }
            6 -> {
                priorityText = "Error: ${t?.message}"
                logPriority = 6
            }

        }
        // Each message is preceded by a separator line at the same priority.
        Logger.LOGGER.log(logPriority, tag, "******************************************************")
        Logger.LOGGER.log(logPriority, tag, "*> $msg. $priorityText")
    }

    fun logConfigFile(linphoneCore: Core?, linphoneConfigurationFile: String): String? {
        if (linphoneCore == null) return null
        try {
            val lConfig = linphoneCore.config
            // sync writes the core's in-memory settings to disk first, so the file read below
            // reflects the current state.
            lConfig?.sync()

            val lSb = StringBuilder()
            lSb.append("\n")
            // A missing or unreadable file still yields a string made of just the two newlines,
            // not null. The reader is closed on every path.
            try {
                BufferedReader(FileReader(linphoneConfigurationFile)).use { br ->
                    var line = br.readLine()
                    while (line != null) {
                        lSb.append(line).append("\n")
                        line = br.readLine()
                    }
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            lSb.append("\n")
            return lSb.toString()
        } catch (e: Exception) {
            // Other failures, such as one from reading the core's config, become a message string
            // rather than null.
            return " unable to dump config file: $e"
        }
    }

    fun onDestroy() {
        // Stops the reporter that coreListenerStub feeds with call stats.
        reporter.stopReporting()
    }
}
