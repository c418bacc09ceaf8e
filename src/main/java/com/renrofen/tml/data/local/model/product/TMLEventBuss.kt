package com.renrofen.tml.data.local.model.product

import android.os.Bundle

/** Events that the TML product pages post on the app's bus. */
object TMLEventBuss {

    /** A message of the given [type], with its values in [bundle]. */
    class MessageEvent(val type: String) {
        var bundle: Bundle? = null
    }
}
