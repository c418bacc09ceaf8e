/*
 * Drives the chat screen from the attachment sliding panel. While the panel is dragged, two
 * guidelines track the slide offset and ads are hidden. On each settled state the fragment is told
 * the state first, then the toggle button's drawable, panel touch, ads and action mode are
 * adjusted. Anchored can fall on to collapsed, either after a 100 ms post when the keyboard is
 * closed and the button tag is ic_close, or at once for chat type 1. The button tag read here is
 * the same one AttachmentsToggleListener branches on.
 */
package com.renrofen.textme3.ui.activity.main.chat

import android.content.res.Configuration
import android.util.Log
import android.view.View
import android.widget.ImageButton
import com.renrofen.freetone.R
import com.renrofen.textme3.ads.refactor.non_native.adapter.ChatBottomAdController
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager.KeyboardState
import com.sothree.slidinguppanel.SlidingUpPanelLayout

class SlidingPanelStateListener(val button: ImageButton, val fragment: ChatFragment) : SlidingUpPanelLayout.PanelSlideListener {

  override fun onPanelSlide(panel: View?, slideOffset: Float) {

    // Update layout
    val panelLayout = fragment.binding.slidingUpPanelLayout

    if (panelLayout.panelState == SlidingUpPanelLayout.PanelState.DRAGGING) {

      // Only move the rvGuideLine when we see the content of Attachments
      if (slideOffset > 0.01f) {
        fragment.binding.slidePanelGuideLine.setGuidelinePercent(slideOffset)
        fragment.binding.rvGuideLine.setGuidelinePercent(slideOffset)
      } else {
        fragment.binding.rvGuideLine.setGuidelinePercent(0.0f)
      }

      fragment.setAdsVisible(false)
    }
  }

  override fun onPanelStateChanged(panel: View?, previousState: SlidingUpPanelLayout.PanelState?, panelState: SlidingUpPanelLayout.PanelState?) {

    Log.i(ChatFragment.TAG, "previousState: " + previousState + ", panel state: " + panelState)

    // Pass the new state to the fragment
    fragment.updatePanelState(panelState)

    when (panelState) {

      SlidingUpPanelLayout.PanelState.ANCHORED -> {

        // Touch is re-enabled only when the fragment reports itself anchored; the EXPANDED branch
        // may have turned it off.
        if (fragment.isPanelAnchored) {
          fragment.binding.slidingUpPanelLayout.setTouchEnabled(true)
        }

        // Landscape: collapse again shortly if the keyboard stays closed
        if (fragment.activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
          // Landscape checks keyboard and tag inside the delayed block, 100 ms later, whereas
          // portrait checks them before posting and collapses unconditionally once the post fires.
          fragment.binding.composerSelectorSmartphone.messageInput.postDelayed({
            if (KeyboardManager.INSTANCE.currentState == KeyboardState.CLOSED) {
              if (button.tag == R.drawable.ic_close) {

                fragment.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
                fragment.binding.composerSelectorSmartphone.messageInput.clearFocus()
              }
            }
          }, 100)
        }

        // Portrait: collapse shortly if the keyboard is closed
        if (fragment.activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT && KeyboardManager.INSTANCE.currentState == KeyboardState.CLOSED) {
          if (button.tag == R.drawable.ic_close) {
            fragment.binding.composerSelectorSmartphone.messageInput.postDelayed({
              fragment.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
              fragment.binding.composerSelectorSmartphone.messageInput.clearFocus()
            }, 100)
          }
        }

        // Type 1 collapses at once and resets the composer, yet the rest of this branch still
        // runs.
        if (fragment.viewModel.chatType.value == 1) {
          fragment.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
          fragment.resetComposer()
        }

        fragment.setAdsVisible(true)

        // Order matters: with the keyboard open, an unfocused composer and a pending attachment,
        // ic_close is set here and then replaced by ic_add.
        if (fragment.isComposerFocused || KeyboardManager.INSTANCE.currentState == KeyboardState.OPEN) {
          fragment.setButtonDrawable(button, R.drawable.ic_close)
        }


        if (fragment.hasPendingAttachment) {
          if (!fragment.isComposerFocused) {
            fragment.setButtonDrawable(button, R.drawable.ic_add)
          }
        }


        // Posted so the attachment refresh runs after this callback returns.
        if (fragment.viewModel.fragmentRequest?.attachment != null) {
          fragment.binding.slidingUpPanelLayout.post(Runnable {
            fragment.refreshAttachment(null)
          })
        }

        fragment.setActionModeVisible(false)

        // topAd is only reassigned while the container is empty; a null topAdAdapter sets it to
        // null.
        if (fragment.binding.topAdContainer.childCount == 0) {
          fragment.topAd = fragment.topAdAdapter?.nativeAd
        }
      }

      SlidingUpPanelLayout.PanelState.COLLAPSED -> {
        fragment.setButtonDrawable(button, R.drawable.ic_add)
        fragment.setActionModeVisible(false)

        if (fragment.binding.topAdContainer.childCount == 0) {
          fragment.topAd = fragment.topAdAdapter?.nativeAd
        }



          // Reset Composer Mode
        if (KeyboardManager.INSTANCE.currentState == KeyboardState.OPEN) {
          fragment.resetComposer()
        }

        fragment.applyAdLayout(false)


        val topAdAdapter = fragment.bottomAdAdapter
        if (topAdAdapter != null) {
          topAdAdapter?.showAd()
        }

        // Show the medium rectangle ad unless the keyboard ad is shown
        if (fragment.bottomAdController.getState().adType != ChatBottomAdController.BottomAdType.AD_KEYBOARD) {
          fragment.bottomAdController.showBottomAd(ChatBottomAdController.BottomAdType.AD_MEDIUM_RECT)
        }
      }
      SlidingUpPanelLayout.PanelState.EXPANDED -> {

        fragment.setAdsVisible(false)
        fragment.setActionModeVisible(true)


        // Disable panel touch on these pages
        if (fragment.binding.viewPager.currentItem == 3 || fragment.binding.viewPager.currentItem == 1) {
          fragment.binding.slidingUpPanelLayout.setTouchEnabled(false)
        } else if (fragment.binding.viewPager.currentItem == 0) {
          fragment.binding.slidingUpPanelLayout.setTouchEnabled(false)
        }

        if (fragment.binding.topAdContainer.childCount == 0) {
          fragment.topAd = fragment.topAdAdapter?.nativeAd
        }




        if (fragment.binding.viewPager.currentItem == 0 && !fragment.binding.chatGiphySearchview.isSearchOpen()) {
            fragment.binding.chatGiphySearchview.showSearch()
        }
      }
      else -> {
        // Other states, null included, are only logged after the fragment has been told.
        Log.e(ChatFragment.TAG, "Unhandled panel state")
      }
    }
  }

}
