package com.renrofen.ads.data.local.model.admob.controller

import com.google.android.gms.ads.VideoOptions

/**
 * Creates [VideoOptions] object to set the request to start each video with no sound
 */
internal object VideoOptionsProvider : () -> VideoOptions {
    /**
     * Each call returns a new options object requesting that videos start muted.
     */
    override fun invoke(): VideoOptions {
        return VideoOptions.Builder()
            .setStartMuted(true)
            .build()
    }
}
