/*
 * Measures the soft keyboard by showing a popup with zero width and full height that resizes with
 * the input method, then publishes the result to the KeyboardManager singleton. Lifecycle events
 * drive it: resume registers the layout listener again and shows the popup over the activity
 * content, pause removes the listener and dismisses the popup, and destroy drops the activity.
 * Each layout pass subtracts the bottom of the popup's visible frame from the screen height, sets
 * the state to open or closed, and reports height and orientation only when the height differs
 * from the last pass.
 */
package com.renrofen.textme3.data.local.manager.keyboard

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.orhanobut.logger.Logger
import com.renrofen.freetone.R
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager.KeyboardState.CLOSED
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager.KeyboardState.OPEN

/**
 * Provides the height of the virtual keyboard in pixels to the [KeyboardManager].
 */

@SuppressLint("InflateParams")
class KeyboardHeightProvider(activity: Activity?) : PopupWindow(activity), LifecycleObserver {

    private var activity: Activity? = activity
    private val popupLayout: View
    private val anchorView: View
    private val orientation: Int
    /**
     * Starting at -1 means the first pass always reports, even a height of zero.
     */
    private var lastHeight = -1
    /**
     * Built before the init block runs; the listener reads the other fields only when a layout
     * pass fires.
     */
    private val layoutListener: OnGlobalLayoutListener = createLayoutListener()

    init {
        // Read once here, so every report carries the orientation from construction time.
        orientation = activity!!.resources.configuration.orientation
        contentView = View.inflate(activity, R.layout.popupwindow, null)
        this.popupLayout = contentView.findViewById<View>(R.id.popuplayout)!!
        // With ADJUST_RESIZE the popup window shrinks when the keyboard opens, so the bottom of
        // its visible frame marks the keyboard's top edge.
        softInputMode =
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        // Zero width keeps the popup from covering content, while MATCH_PARENT height lets it span
        // the screen.
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT

        anchorView = activity.findViewById<View>(android.R.id.content)!!
        popupLayout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Compute display cutout for the current resumed activity.
     */
    private fun computeCutoutHeight(): Int {
        var notchHeight = 0
        if (VERSION.SDK_INT >= VERSION_CODES.P) {
            // Only rects touching the top edge are summed, so a cutout spanning 0..80 adds 80 and
            // one at the bottom adds nothing; a null anywhere in the chain leaves 0.
            activity?.window?.decorView?.rootWindowInsets?.displayCutout?.boundingRects?.let {
                if (it.isEmpty())
                    return@let
                it.forEach { rect ->
                    if (rect.top == 0) {
                        notchHeight += rect.bottom - rect.top
                    }
                }
            }
        }

        return notchHeight
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun start() {
        Logger.d("KeyboardHeightProvider OPENING")
        // Removing first prevents a second registration, since init already added the same
        // listener.
        popupLayout.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        popupLayout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // Showing needs an attached window token, so before the content is attached the popup is
        // shown once the anchor gets attached.
        if (!isShowing && anchorView.windowToken != null) {
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0)
        } else if (!isShowing) {
            anchorView.post {
                if (!isShowing && anchorView.windowToken != null) {
                    showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun stop() {
        Logger.d("KeyboardHeightProvider CLOSING")
        // The listener added in init or at resume is removed; resume adds it again.
        popupLayout.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        dismiss()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        Logger.d("Destroying KeyboardHeightProvider")
        // Later layout passes see null here and measure a zero screen size.
        activity = null
    }

    private fun createLayoutListener(): OnGlobalLayoutListener {
        return OnGlobalLayoutListener {
            val orientation = this.orientation
            val size = Point().apply {
                // Once destroy clears the activity, size stays 0,0 and the height comes out
                // negative, which counts as closed.
                activity?.windowManager?.defaultDisplay?.getSize(this)
            }

            val screenHeight = size.y
            val rect = Rect()
            popupLayout.getWindowVisibleDisplayFrame(rect)

            // Example: screen 1920 plus cutout 80 minus frame bottom 1200 gives 800, open; a frame
            // bottom of 2000 gives 0, closed.
            var keyboardHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                screenHeight + computeCutoutHeight() - rect.bottom
            } else {
                screenHeight - rect.bottom
            }
            // State is set on every pass, so it is applied again even when the height is
            // unchanged.
            applyVisibility(keyboardHeight)

            if (keyboardHeight != lastHeight) {
                // Avoid repeating events and state sync.
                reportHeight(keyboardHeight, orientation)
            }
            lastHeight = keyboardHeight
        }
    }

    private fun reportHeight(height: Int, orientation: Int) {
        Logger.d("Height: $height, Orientation: $orientation, State: ${KeyboardManager.INSTANCE.currentState}")

        // A positive height is posted here and again inside applyVisibility.
        KeyboardManager.INSTANCE.orientationLiveData.value = height
        applyVisibility(height)

        KeyboardManager.INSTANCE.setOrientation(orientation)
    }

    private fun applyVisibility(height: Int) {

        // Keyboard is hidden
        if (height <= 0) {
            // Any non-positive value, negative included, counts as closed.
            KeyboardManager.INSTANCE.setState(CLOSED)
        }

        // Set live data value first
        if (height > 0) {
            KeyboardManager.INSTANCE.orientationLiveData.value = height
            KeyboardManager.INSTANCE.setState(OPEN)
        }
    }

    companion object {
        private const val TAG = "KeyboardHeightProvider"
    }
}
