// Stand-in for the log facade of the in-app billing helper library whose store piece
// (com.galterel.billingz.google.store.sales) is in the tree; the library itself is not served by the
// registry. Written from the callers: messages go to the Android log.
package com.galterel.billingz.core

import android.util.Log

object LogUtilz {
    val log = Writer()

    class Writer {
        fun d(tag: String, message: String) {
            Log.d(tag, message)
        }

        fun w(tag: String, message: String) {
            Log.w(tag, message)
        }

        fun e(tag: String, message: String) {
            Log.e(tag, message)
        }
    }
}
