/*
 * Reacts to each bottom-ad state by putting the state's ad view into the fragment's bottomAdAlt
 * container, with a different procedure per ad type. Keyboard ads hide the composer and lock the
 * sliding panel, register the view with the fragment lifecycle here, and post an AddAdViewRunnable
 * to add it. Banner and medium-rect ads post runnables that do the lifecycle registration,
 * visibility change and adding themselves. Medium-rect ads can be refused based on keyboard and
 * panel state. In every case the container is emptied synchronously before the new view is posted.
 */
package com.renrofen.textme3.ui.activity.main.chat

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import timber.log.Timber
import com.renrofen.textme3.ads.refactor.non_native.adapter.ChatBottomAdController
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager
import com.sothree.slidinguppanel.SlidingUpPanelLayout

internal class AdStateObserver(internal val fragment: ChatFragment) : Observer<ChatBottomAdController.ChatBottomAdState?> {

    override fun onChanged(t: ChatBottomAdController.ChatBottomAdState?) {
        onAdStateChanged(t!!)
    }

    fun onAdStateChanged(state: ChatBottomAdController.ChatBottomAdState) {
            // Inactive states are ignored for keyboard and banner ads; only medium rect reacts to
            // isActive being false.
            when (state.adType) {
                ChatBottomAdController.BottomAdType.AD_KEYBOARD -> {
                    if (state.isActive) {
                        // Hide the composer panel while the ad is active
                        fragment.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN)
                        fragment.hideComposer()
                        // With touch disabled the panel cannot be dragged back open over the ad.
                        fragment.binding.slidingUpPanelLayout.setTouchEnabled(false)

                        // Remove any previous view
                        if (fragment.binding.bottomAdAlt.childCount > 0) {
                            fragment.binding.bottomAdAlt.removeAllViews()
                        }

                        // Add the view
                        val adView = state.adView
                        if (adView != null) {
                            // The ad view is a lifecycle observer, so it receives the fragment's
                            // lifecycle events from now on.
                            fragment.lifecycle.addObserver(adView)
                            fragment.binding.bottomAdAlt.visibility = View.VISIBLE
                            // Adding is posted to the container's message queue, so it runs after
                            // the removal and visibility change above have been applied.
                            fragment.binding.bottomAdAlt.post(AddAdViewRunnable(adView,this))

                            // Comparing with true makes a null adapter count as logging disabled.
                            if (adView.getAdapter()?.isLoggingEnabled() == true) {
                                Toast.makeText(fragment.context, adView.adView?.providerName, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
                ChatBottomAdController.BottomAdType.AD_BANNER -> {
                    if (state.isActive) {
                        if (fragment.binding.bottomAdAlt.childCount > 0 && fragment.binding.bottomAdAlt.childCount > 0) {
                            fragment.binding.bottomAdAlt.removeAllViews()
                        }

                        val adView = state.adView
                        if (adView != null) {
                            fragment.binding.bottomAdAlt.post(ShowBannerAdRunnable(adView, this))
                        }
                    }
                }
                ChatBottomAdController.BottomAdType.AD_MEDIUM_RECT -> {
                    if (state.isActive) {
                        // Outside a new conversation, only show the ad while the composer is closed
                        if (fragment.viewModel.chatType.value != 1) {
                            // Either check aborts the whole handler. For example, a closed
                            // keyboard with the panel EXPANDED or HIDDEN still returns, and
                            // whatever view is already in the container is left as it is.
                            if (KeyboardManager.INSTANCE.currentState == KeyboardManager.KeyboardState.OPEN) {
                                Timber.w("Cannot show medium rect ad: composer is open")
                                return
                            }
                            if (fragment.binding.slidingUpPanelLayout.panelState != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                                Timber.w("Cannot show medium rect ad: composer is open")
                                return
                            }
                        }

                        if (fragment.binding.bottomAdAlt.childCount > 0 && fragment.binding.bottomAdAlt.childCount > 0) {
                            fragment.binding.bottomAdAlt.removeAllViews()
                        }

                        val adView = state.adView
                        if (adView != null) {
                            fragment.binding.bottomAdAlt.post(ShowMediumRectAdRunnable(adView, this))
                        }
                    } else {
                        // Children stay in the container while it is gone; the next active state
                        // clears them before adding a new view.
                        fragment.binding.bottomAdAlt.visibility = View.GONE
                    }
                }
                else -> {
                    // Any other ad type is only logged and changes no views.
                    Log.d(ChatFragment.TAG, "Unhandled or unknown ad type: ${state.adType}")
                }
        }
    }
}
