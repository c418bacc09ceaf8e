package logging

import android.util.Log

/**
 * The app's log facade: every call goes to logcat under one tag, or under the tag given.
 * Exceptions are written with their stack trace.
 */
enum class Logger {
    LOGGER;

    private val tag = "TextMe"

    fun d(message: String?) = log(Log.DEBUG, tag, message)

    fun e(tag: String?, message: String?) = log(Log.ERROR, tag, message)

    fun e(throwable: Throwable?) = logException(throwable)

    fun f(tag: String?, message: String?) = log(Log.ERROR, tag, message)

    fun debug(tag: String?, message: String?) = log(Log.DEBUG, tag, message)

    fun info(message: String?) = log(Log.INFO, tag, message)

    fun warn(message: String?) = log(Log.WARN, tag, message)

    fun warning(message: String?) = log(Log.WARN, tag, message)

    fun error(message: String?) = log(Log.ERROR, tag, message)

    fun log(message: Any?) = log(Log.DEBUG, tag, message?.toString())

    fun logMessage(message: String?) = log(Log.INFO, tag, message)

    fun logError(message: String?) = log(Log.ERROR, tag, message)

    fun logError(throwable: Throwable?) = logException(throwable)

    fun logWithPriority(priority: Int, tag: String?, message: String?) = log(priority, tag, message)

    /**
     * Logs an unexpected state; a fatal one is written at the ASSERT level.
     */
    fun report(message: String?, fatal: Boolean) = log(if (fatal) Log.ASSERT else Log.ERROR, tag, message)

    fun logException(throwable: Throwable?) {
        Log.e(tag, throwable?.message ?: "exception", throwable)
    }

    fun log(priority: Int, tag: String?, message: String?) {
        Log.println(priority, tag ?: this.tag, message ?: "null")
    }

    companion object {
        /** Static form used by the ad adapters: a notice goes out at info level. */
        fun notice(message: String?) = LOGGER.info(message)

        /** Static forms used by the TML screens: an exception with its stack trace. */
        fun logException(throwable: Throwable?) = LOGGER.logException(throwable)

        fun e(throwable: Throwable?) = LOGGER.logException(throwable)
    }
}
