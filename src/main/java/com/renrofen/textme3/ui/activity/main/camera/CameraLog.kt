package com.renrofen.textme3.ui.activity.main.camera

import timber.log.Timber

/** Writes the text to the debug log; the camera screen reports its rotation and preview sizes this way. */
internal fun String.debug() {
    Timber.d("%s", this)
}
