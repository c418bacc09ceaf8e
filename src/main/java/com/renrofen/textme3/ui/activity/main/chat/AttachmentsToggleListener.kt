/*
 * Handles taps on the attachments button, whose tag names the drawable it shows: ic_close closes
 * attachments and returns the panel to anchored, while ic_add opens the keyboard. Bottom ads and
 * ad overlays are hidden on every tap before either branch runs.
 */
package com.renrofen.textme3.ui.activity.main.chat

import android.util.Log
import android.view.View
import android.widget.ImageButton
import com.renrofen.freetone.R
import com.sothree.slidinguppanel.SlidingUpPanelLayout

class AttachmentsToggleListener(val button: ImageButton, val fragment: ChatFragment) : View.OnClickListener {

  override fun onClick(v: View) {

    fragment.bottomAdController.hideMedRectAd()
    fragment.bottomAdController.hideKeyboardAd()
    fragment.clearAdOverlays()

    // A tag matching neither drawable leaves only the ad hiding above.
    if (button.tag == R.drawable.ic_close) {

      fragment.setAttachmentPanelOpen(false)
      fragment.resetComposer()
      fragment.binding.slidingUpPanelLayout.panelState = SlidingUpPanelLayout.PanelState.ANCHORED
      // Page 0 is moved to page 1; any other page stays as it is.
      if (fragment.binding.viewPager.currentItem == 0) {
        fragment.binding.viewPager.currentItem = 1
      }
      Log.d(ChatFragment.TAG, "Current ViewPager is " + fragment.binding.viewPager.currentItem + " - anchoring panel")

      fragment.applyAdLayout(false)

      fragment.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED)

      if (fragment.isKeyboardOpen()) {
        fragment.refreshComposer(null, true)
      }

      // The branch taken on the next tap depends on the tag left after this call.
      fragment.setButtonDrawable(button, R.drawable.ic_add)

    } else if (button.tag == R.drawable.ic_add) {

      Log.i(ChatFragment.TAG, "buttonOpenCloseAttachments CLICK - showing keyboard")
      fragment.showKeyboard()
      fragment.setButtonDrawable(button, R.drawable.ic_close)
    }
  }

}
