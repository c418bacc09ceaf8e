/*
 * Logs the error from a failed conversation refresh to both Timber and Logger, using fixed text
 * when the message is null.
 */
package com.renrofen.textme3.ui.activity.main.chat

import timber.log.Timber
import com.orhanobut.logger.Logger
import rx.functions.Action1

internal object RefreshErrorAction : Action1<Throwable> {
    override fun call(e: Throwable) {
        Timber.e(e.message)
        val message = e.message
        Logger.e(message ?: "Error refreshing conversation")
    }
}
