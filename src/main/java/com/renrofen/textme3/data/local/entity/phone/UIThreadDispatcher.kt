package com.renrofen.textme3.data.local.entity.phone

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main (UI) thread: the call core's iterate timer hands each tick here so that
 * the core is only touched from that thread.
 */
object UIThreadDispatcher {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun dispatch(runnable: Runnable) {
        handler.post(runnable)
    }
}
