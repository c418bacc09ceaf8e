package com.renrofen.textme3.ui.activity.incall

/**
 * What a call screen does to its window when it is created: show over the lock screen and turn
 * the screen on, and wake the display of devices that need it (Kindle).
 */
interface InCallScreenBehavior {

    /** Window flags or activity settings that show the call over the lock screen. */
    fun initActivityLayoutParams()

    /** Wakes the display briefly on Kindle devices. */
    fun initKindleBehavior(inCallViewModel: InCallViewModel)
}
