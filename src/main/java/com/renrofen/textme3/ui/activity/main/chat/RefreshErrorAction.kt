package com.renrofen.textme3.ui.activity.main.chat

import c.a.a_2
import com.b.a.f
import rx.functions.Action1

/**
 * Error handler for a conversation refresh. It logs the error and falls back to a fixed text when
 * the throwable has no message.
 */
internal object RefreshErrorAction : Action1<Throwable> {
    override fun call(e: Throwable) {
        a_2.e(e.message)
        val message = e.message
        f.b(message ?: "Error refreshing conversation")
    }
}
