package com.renrofen.ads.data.local.model.ad

/**
 * One ad slot of the app: the screen it is on ([placement]), where on that screen ([position]), what
 * kind of ad it shows ([type]) and, where a screen has several units of one kind, the [alias] that
 * names the unit (an AdUnitId.AdUnitType alias). A controller enables the slot and fills its ad unit
 * id from the settings before it loads anything.
 */
abstract class TextMeAd(
    val placement: Placement,
    val position: Position,
    val type: Type,
    var alias: String? = null
) {
    /** The ad unit the slot loads; a test unit, when one is set, takes its place. */
    var adUnitId: String? = null
        get() = testAdUnitId ?: field

    var testAdUnitId: String? = null

    var isEnabled: Boolean = false
        private set

    fun enable() {
        isEnabled = true
    }

    fun disable() {
        isEnabled = false
    }

    override fun toString(): String = "${javaClass.simpleName}($placement/$position/$type, alias=$alias, adUnitId=$adUnitId)"

    enum class Placement {
        INBOX, CHAT, CALL_LOGS, MAIN, IN_CALL, DIALER, TML, UNKNOWN
    }

    enum class Position {
        TOP, BOTTOM, INLINE, KEYBOARD, FULLSCREEN, UNKNOWN
    }

    enum class Type {
        BANNER, NATIVE, INTERSTITIAL, REWARDED
    }
}
