package com.renrofen.textme3.util

import android.util.Log

/**
 * The app's logger: writes messages and exceptions to the Android log, under the caller's tag or
 * the app's. The code reaches it under several handles (`INSTANCE`, `instance`, `Companion`,
 * `logWriter`, `writer`, `LogWriter`); all of them are this one object.
 */
object AppLogger {
    const val TAG = "TextMe"

    @JvmField val instance: AppLogger = this
    @JvmField val Companion: AppLogger = this
    @JvmField val logWriter: AppLogger = this
    @JvmField val writer: AppLogger = this
    @JvmField val LogWriter: AppLogger = this

    @JvmStatic fun log(priority: Int, tag: String?, message: Any?) {
        Log.println(priority, tag ?: TAG, message?.toString() ?: "null")
    }

    @JvmStatic fun log(message: String?) = log(Log.INFO, TAG, message)
    @JvmStatic fun log(throwable: Throwable?) = logException(throwable)
    @JvmStatic fun write(message: String?) = log(Log.INFO, TAG, message)
    @JvmStatic fun write(priority: Int, tag: String?, message: Any?) = log(priority, tag, message)
    /** A failure report: written at error level when isError is set, else at info level. */
    @JvmStatic fun write(message: String?, isError: Boolean) = log(if (isError) Log.ERROR else Log.INFO, TAG, message)
    @JvmStatic fun logWithTag(priority: Int, tag: String?, message: Any?) = log(priority, tag, message)
    @JvmStatic fun logWithPriority(priority: Int, tag: String?, message: Any?) = log(priority, tag, message)
    @JvmStatic fun logMessage(message: String?) = log(Log.INFO, TAG, message)

    @JvmStatic fun verbose(message: String?) = log(Log.VERBOSE, TAG, message)
    @JvmStatic fun debug(message: String?) = log(Log.DEBUG, TAG, message)
    @JvmStatic fun logDebug(message: String?) = log(Log.DEBUG, TAG, message)
    @JvmStatic fun info(message: String?) = log(Log.INFO, TAG, message)
    @JvmStatic fun logInfo(message: String?) = log(Log.INFO, TAG, message)
    @JvmStatic fun i(message: String?) = log(Log.INFO, TAG, message)
    @JvmStatic fun w(message: String?) = log(Log.WARN, TAG, message)
    @JvmStatic fun e(message: String?) = log(Log.ERROR, TAG, message)
    @JvmStatic fun error(message: String?) = log(Log.ERROR, TAG, message)
    @JvmStatic fun logError(message: String?) = log(Log.ERROR, TAG, message)

    @JvmStatic fun logException(throwable: Throwable?) {
        Log.e(TAG, throwable?.message ?: "exception", throwable)
    }

    @JvmStatic fun recordException(throwable: Throwable?) = logException(throwable)
    @JvmStatic fun e(throwable: Throwable?) = logException(throwable)
    @JvmStatic fun error(throwable: Throwable?) = logException(throwable)
    @JvmStatic fun logError(throwable: Throwable?) = logException(throwable)
}
