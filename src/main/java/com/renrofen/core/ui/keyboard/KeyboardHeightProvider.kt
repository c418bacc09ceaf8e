/*
 * Measures the soft keyboard height with a zero-width, full-height popup window that resizes with
 * the keyboard. It publishes the height, the open or closed state and the orientation to
 * KeyboardHeightStore. On each global layout pass of the popup, it compares the window or display
 * height with the bottom of the popup's visible frame, corrects for the navigation bar and a top
 * display cutout, and updates the store. onStart shows the popup over the activity's content view
 * and registers the listener, onStop unregisters it and dismisses the popup, and onDestroy drops
 * the activity reference. The activity must be non-null at construction.
 */
package com.renrofen.core.ui.keyboard

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.renrofen.core.R
import keyboard.KeyboardHeightStore
import keyboard.KeyboardHeightStore.KeyboardState
import timber.log.Timber

/**
 * Invisible PopupWindow shown over the activity's content view that measures the soft keyboard
 * height and publishes it, together with the keyboard state and orientation.
 */
class KeyboardHeightProvider(activity: Activity?) : PopupWindow(activity), DefaultLifecycleObserver {
    private var activity: Activity? = activity

    /**
     * Read once at construction, so the orientation published later is this value even after a
     * rotation; the cast throws if the activity is null.
     */
    private val screenOrientation: Int = this.activity?.resources?.configuration?.orientation as Int
    private val parentView: View
    private val popupView: View

    /**
     * Starts at -1 so the first measured height, including 0, is always passed to
     * notifyKeyboardHeightChanged.
     */
    private var lastKeyboardHeight = -1

    /**
     * Initialized before the init block runs; the lambda reads popupView only when it fires, by
     * which time init has assigned it.
     */
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = getOnGlobalLayoutListener()

    init {
        val view = View.inflate(this.activity, R.layout.keyboard_popup_window, null)

        setContentView(view)
        popupView = contentView.findViewById(R.id.popuplayout) as View

        // 21 = SOFT_INPUT_STATE_ALWAYS_VISIBLE | SOFT_INPUT_ADJUST_RESIZE
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        width = 0
        // Zero width keeps the popup invisible, while full height makes its visible frame shrink
        // when the keyboard resizes the window.
        height = WindowManager.LayoutParams.MATCH_PARENT

        parentView = this.activity?.findViewById<View>(android.R.id.content) as View
        // Registered here and again in onStart, which removes it first so it is never attached
        // twice.
        popupView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    private fun getTopCutoutHeight(): Int {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            val decorView = activity?.window?.decorView
            val windowInsets = decorView?.rootWindowInsets
            val displayCutout = windowInsets?.displayCutout

            displayCutout?.boundingRects?.let {
                // Sums the heights of cutout rects touching the top edge, e.g. one rect with top 0
                // and bottom 80 gives 80, while a rect not starting at 0 adds nothing.
                it.sumOf { r -> if (r.top == 0) r.bottom - r.top else 0 }
            } ?: 0

        } else {
            0
        }
    }

    private fun getOnGlobalLayoutListener(): ViewTreeObserver.OnGlobalLayoutListener {
        return ViewTreeObserver.OnGlobalLayoutListener {
            val orientation = screenOrientation
            var screenSizeWithoutKeyboard = 0
            var softKeySize: Int

            // From API 30 the full window bounds height is used, and the navigation bar height is
            // read from the system dimen resource.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowManager = activity?.getSystemService(WindowManager::class.java)
                screenSizeWithoutKeyboard = windowManager?.currentWindowMetrics?.bounds?.height() ?: 0
                softKeySize = activity?.resources?.let { res ->
                    val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
                    return@let res.getDimensionPixelSize(resourceId)
                } ?: 0
            } else {
                val screenSize = Point()
                // Before API 30 the display size usually excludes the navigation bar already, so
                // softKeySize stays 0.
                activity?.windowManager?.defaultDisplay?.getSize(screenSize)
                screenSizeWithoutKeyboard = screenSize.y
                softKeySize = 0
            }

            // r will be populated with the coordinates of the view and we will compare the visible view
            // on the screen with the initial screen size to get the keyboard size
            val rect = Rect()
            popupView.getWindowVisibleDisplayFrame(rect)
            // With the keyboard open, the bottom of the visible frame moves up to the keyboard's
            // top edge.
            var screenSizeWithKeyboard = rect.bottom

            // screenSize - softKeySize = screenSizeWithKeyboard
            val keyboardHeight = if (screenSizeWithoutKeyboard == screenSizeWithKeyboard || screenSizeWithoutKeyboard == screenSizeWithKeyboard + softKeySize) {
                // keyboard is closed
                0
            } else {
                // Example: height 2400, cutout 80, nav bar 130, frame bottom 1400 gives 2400 + 80
                // - 130 - 1400 = 950.
                screenSizeWithoutKeyboard + getTopCutoutHeight() - softKeySize - screenSizeWithKeyboard
            }

            Timber.d("keyboardHeight: $keyboardHeight,\n" +
                    " screenSize: $screenSizeWithoutKeyboard, \n softKeySize: $softKeySize," +
                    "\n topCutoutHeight: ${getTopCutoutHeight()}, \n screenSizeWithKeyboard: $screenSizeWithKeyboard")

            // Runs on every layout pass, so the store's state follows each measurement even when
            // the height is unchanged.
            handleKeyboardState(keyboardHeight)

            if (keyboardHeight != lastKeyboardHeight) {
                notifyKeyboardHeightChanged(keyboardHeight, orientation)
            }
            lastKeyboardHeight = keyboardHeight
        }
    }

    /**
     * A height of zero or below only sets CLOSED; a positive height is stored first and then the
     * state becomes OPEN.
     */
    private fun handleKeyboardState(keyboardHeight: Int) {
        when {
            keyboardHeight <= 0 -> KeyboardHeightStore.setState(KeyboardState.CLOSED)
        }
        when {
            keyboardHeight > 0 -> {
                KeyboardHeightStore.keyboardHeight().value = keyboardHeight
                KeyboardHeightStore.setState(KeyboardState.OPEN)
            }
        }
    }

    private fun notifyKeyboardHeightChanged(height: Int, orientation: Int) {
        Timber.d("Height: $height, Orientation: $orientation, State: ${KeyboardHeightStore.getState()}")

        // The height is written even when it is 0, unlike in handleKeyboardState, so a closed
        // keyboard resets the stored value.
        KeyboardHeightStore.keyboardHeight().value = height
        handleKeyboardState(height)

        KeyboardHeightStore.setOrientation(orientation)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Timber.d("Destroying KeyboardHeightProvider")
        // Afterwards every activity lookup in the listener falls back to 0.
        this.activity = null // clear activity
    }

    override fun onStart(owner: LifecycleOwner) {

        super.onStart(owner)
        Timber.d("KeyboardHeightProvider OPENING")
        // Removing before adding keeps a single registration, since init and earlier starts have
        // already added the listener.
        popupView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        popupView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        if (!isShowing) {
            // Showing a popup needs the parent to be attached to a window. Without a token the
            // popup is shown once the parent gets attached.
            if (parentView.windowToken != null) {
                this.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
            } else {
                parentView.post {
                    // Checked again because the popup may have been shown, or the parent still not
                    // attached, by the time the posted action runs.
                    if (!isShowing && parentView.windowToken != null) {
                        this.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
                    }
                }
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        Timber.d("KeyboardHeightProvider CLOSING")
        // Stops measuring while stopped; onStart registers the listener again and reshows the
        // popup.
        popupView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        this.dismiss()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    companion object {
        private const val TAG = "KeyboardHeightProvider"
    }
}
