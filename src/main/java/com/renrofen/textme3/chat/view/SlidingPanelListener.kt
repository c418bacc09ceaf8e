/*
 * Keeps the chat screen in step with the sliding attachment panel. While the panel is dragged,
 * onPanelSlide moves the layout guidelines to the slide offset and forwards the offset to the
 * camera page. onPanelStateChanged then handles the ANCHORED, COLLAPSED and EXPANDED states: it
 * switches the attachment button icon, updates the library and the anchor, and refills the top ad
 * slot when it is empty. The icon set here is what AttachmentButtonClickListener later reads from
 * the button tag to choose its action.
 */
package com.renrofen.textme3.chat.view

import android.view.View
import android.widget.ImageButton
import com.renrofen.sdk.widget.keyboard.KeyboardStateMonitor
import com.renrofen.textme3.R
import com.renrofen.textme3.databinding.ChatFragmentBinding
import com.renrofen.textme3.fragment.attachment.CameraFragment
import com.sothree.slidinguppanel.SlidingUpPanelLayout

class SlidingPanelListener(private val binding: ChatFragmentBinding, private val fragment: ChatFragment) : SlidingUpPanelLayout.PanelSlideListener {
        override fun onPanelSlide(panel: View?, slideOffset: Float) {
            val panelState = fragment.binding.slidingUpPanelLayout.panelState
            // Only the DRAGGING state is tracked, and offsets reported in any other state are
            // ignored.
            if (panelState == SlidingUpPanelLayout.PanelState.DRAGGING) {

                // Offsets at or below 0.01 count as closed. For example, 0.005 sets only
                // guidelineClosed to 0 and leaves guidelineOpen at its last value, while 0.4 puts
                // both guidelines at 40%.
                if (slideOffset > 0.01) {
                    // Move the guidelines along with the panel
                    fragment.binding.guidelineOpen?.setGuidelinePercent(slideOffset)
                    fragment.binding.guidelineClosed?.setGuidelinePercent(slideOffset)
                } else {
                    fragment.binding.guidelineClosed?.setGuidelinePercent(0f)
                }

                // The cast throws ClassCastException if the page at index 1 is not a
                // CameraFragment.
                if (fragment.binding.viewPager.currentItem == 1 && fragment.findPageFragment(1) != null) {
                    (fragment.findPageFragment(1) as CameraFragment).updateSlideState(slideOffset, fragment.binding.slidingUpPanelLayout.panelState)
                }
                fragment.updateSlidingPanelAnchor(false)
            }
        }

        override fun onPanelStateChanged(panel: View?, previousState: SlidingUpPanelLayout.PanelState?, newState: SlidingUpPanelLayout.PanelState?) {

            // The fragment is told of every new state, including those with no branch below.
            fragment.onPanelStateUpdated(newState)
            when (newState) {
                SlidingUpPanelLayout.PanelState.ANCHORED -> {

                    fragment.updateSlidingPanelAnchor(true)

                    val button = binding.composerSelectorSmartphone.findViewById<ImageButton>(R.id.buttonOpenCloseAttachments)
                    // The keyboard icon is shown only when the library is hidden and the keyboard
                    // is not open. Tapping the button with that icon then calls showKeyboard.
                    if (!fragment.isAttachmentLibraryVisible() && KeyboardStateMonitor.getState() != KeyboardStateMonitor.KeyboardState.OPEN) {
                        fragment.setButtonIcon(button, R.drawable.ic_keyboard_grey_600_24dp)
                    } else {
                        fragment.setButtonIcon(button, R.drawable.ic_attach_file_grey_700_24dp)
                    }

                    fragment.refreshAnchorState()

                    // Handle the attachment carried by the request once the panel has been laid out
                    if(fragment.request?.attachment != null){
                        // post runs attachMedia on a later pass of the UI thread's message queue,
                        // after this callback returns.
                        fragment.binding.slidingUpPanelLayout.post {
                            fragment.attachMedia(null)
                        }
                    }

                    // When the view model's state is 1, the anchored panel is asked to collapse
                    // right away.
                    if (fragment.viewModel.state.value == 1) {
                        fragment.setSlidingState(SlidingUpPanelLayout.PanelState.COLLAPSED)
                    }

                    fragment.updateAttachmentLibrary(false)

                    if (fragment.binding.viewPager.currentItem == 1 && fragment.findPageFragment(1) != null) {
                        (fragment.findPageFragment(1) as CameraFragment).updateSlideState(fragment.binding.slidingUpPanelLayout.slideOffset, fragment.binding.slidingUpPanelLayout.panelState)
                    }
                    // The ad is set only when the container is empty, so repeated state changes do
                    // not add it again.
                    if(fragment.binding.topAdContainer.childCount == 0) {
                        fragment.setNativeAd(fragment.nativeAd)
                    }
                }
                SlidingUpPanelLayout.PanelState.COLLAPSED -> {

                    val button = binding.composerSelectorSmartphone.findViewById<ImageButton>(R.id.buttonOpenCloseAttachments)
                    fragment.setButtonIcon(button, R.drawable.ic_attach_file_grey_700_24dp)
                    fragment.updateAttachmentLibrary(false)
                    if(fragment.binding.topAdContainer.childCount == 0) {
                        fragment.setNativeAd(fragment.nativeAd)
                    }
                }
                SlidingUpPanelLayout.PanelState.EXPANDED -> {
                    fragment.updateSlidingPanelAnchor(false)
                    fragment.updateAttachmentLibrary(true)
                    // Pages 2 and 0 both disable touch on the panel. Page 1 leaves touch as it
                    // was.
                    if (fragment.binding.viewPager.currentItem == 2) {
                        fragment.binding.slidingUpPanelLayout.setTouchEnabled(false)
                    } else if (fragment.binding.viewPager.currentItem == 0) {
                        fragment.binding.slidingUpPanelLayout.setTouchEnabled(false)
                    }
                    if(fragment.binding.topAdContainer.childCount == 0) {
                        fragment.setNativeAd(fragment.nativeAd)
                    }
                }
                else -> {
                }
            }
        }
    }
