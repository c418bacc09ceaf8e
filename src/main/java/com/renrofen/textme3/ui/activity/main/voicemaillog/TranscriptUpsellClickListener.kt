/*
 * Opens its deeplink URL through DeepLink.openHelper with the clicked view's context; the
 * voicemail adapter sets it on the truncated transcript text.
 */
package com.renrofen.textme3.ui.activity.main.voicemaillog

import android.view.View
import com.renrofen.textme3.data.local.entity.DeepLink

class TranscriptUpsellClickListener(private val deeplinkUrl: String) : View.OnClickListener {

    override fun onClick(view: View) {
        DeepLink.openHelper(view.context, deeplinkUrl)
    }
}
