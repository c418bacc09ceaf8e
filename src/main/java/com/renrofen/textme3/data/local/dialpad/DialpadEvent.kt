package com.renrofen.textme3.data.local.dialpad

/**
 * One key pressed on the in-call dialpad: the call's device manager plays and sends it as a DTMF
 * tone (with a short vibration when isVibratorOn), and the dialer panel shows or erases it.
 */
data class DialpadEvent(val dialpadKey: Char, val isVibratorOn: Boolean)
