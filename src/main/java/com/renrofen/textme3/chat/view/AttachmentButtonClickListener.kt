/*
 * Handles a tap on the attachment toggle by reading the drawable id kept in the button's tag. The
 * paperclip tag opens the attachment library with the sliding panel anchored, the keyboard tag
 * brings the keyboard back, and any other tag only hides the attachment panel.
 */
package com.renrofen.textme3.chat.view

import android.view.View
import android.widget.ImageButton
import com.renrofen.textme3.R
import com.renrofen.textme3.databinding.ChatFragmentBinding
import com.sothree.slidinguppanel.SlidingUpPanelLayout

class AttachmentButtonClickListener(private val binding: ChatFragmentBinding, private val fragment: ChatFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // This runs before the tag check, so every tap hides the attachment panel whatever the
        // icon.
        fragment.hideAttachmentPanel()

        val button = binding.composerSelectorSmartphone.findViewById<ImageButton>(R.id.buttonOpenCloseAttachments)

        // The tag is compared against drawable resource ids, the same ids SlidingPanelListener
        // passes to setButtonIcon.
        if(button.tag == R.drawable.ic_attach_file_grey_700_24dp) {
            fragment.setAttachmentVisibility(false)
            fragment.showAttachmentLibrary()
            fragment.binding.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED)
            if(fragment.hasContacts())
                fragment.applyAdVisibility(null, true)
        } else {
            if(button.tag == R.drawable.ic_keyboard_grey_600_24dp){
                fragment.showKeyboard()
            }
        }
    }
}
