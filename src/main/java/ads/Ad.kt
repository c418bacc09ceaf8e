package ads

import com.renrofen.ads.data.local.model.ad.TextMeAd

/**
 * The names the newer screens give an ad slot, each mapped onto the slot model the controllers
 * load ([TextMeAd]): the screen it is on (Section, Screen, Location or, for a TML card, Source),
 * where on that screen (Position, Placement) and what kind of ad it shows (AdViewType).
 */
object Ad {

    /** The screen a slot is on. */
    enum class Section(val placement: TextMeAd.Placement) {
        INBOX(TextMeAd.Placement.INBOX), CHAT(TextMeAd.Placement.CHAT), CALL_LOGS(TextMeAd.Placement.CALL_LOGS),
        MAIN(TextMeAd.Placement.MAIN), IN_CALL(TextMeAd.Placement.IN_CALL), DIALER(TextMeAd.Placement.DIALER)
    }

    /** The screen a slot is on, as the call screens name it. */
    enum class Screen(val placement: TextMeAd.Placement) {
        IN_CALL(TextMeAd.Placement.IN_CALL), CALL_LOGS(TextMeAd.Placement.CALL_LOGS), DIALER(TextMeAd.Placement.DIALER)
    }

    /** The screen (list) a native slot is in. */
    enum class Location(val placement: TextMeAd.Placement) {
        INBOX(TextMeAd.Placement.INBOX), CALL_LOGS(TextMeAd.Placement.CALL_LOGS)
    }

    /** Where the ad came from: a TML card of the feed. */
    enum class Source(val placement: TextMeAd.Placement) {
        TML(TextMeAd.Placement.TML)
    }

    /** Where on its screen a slot sits. */
    enum class Position(val position: TextMeAd.Position) {
        TOP(TextMeAd.Position.TOP), BOTTOM(TextMeAd.Position.BOTTOM), KEYBOARD(TextMeAd.Position.KEYBOARD)
    }

    /** How a slot sits among the screen's content: inline in a list, or over the whole screen. */
    enum class Placement(val position: TextMeAd.Position) {
        INLINE(TextMeAd.Position.INLINE), FULLSCREEN(TextMeAd.Position.FULLSCREEN)
    }

    /** Where a full-screen ad was asked from (the dev tools ask as a TML card would). */
    enum class AdSource(val placement: TextMeAd.Placement) {
        TML(TextMeAd.Placement.TML)
    }

    /** How a requested ad sits: inline among the content, or over the whole screen. */
    enum class AdPlacement(val position: TextMeAd.Position) {
        INLINE(TextMeAd.Position.INLINE), FULLSCREEN(TextMeAd.Position.FULLSCREEN)
    }

    /** The kind of ad a slot shows. */
    enum class AdViewType(val type: TextMeAd.Type) {
        BANNER(TextMeAd.Type.BANNER), NATIVE(TextMeAd.Type.NATIVE),
        INTERSTITIAL(TextMeAd.Type.INTERSTITIAL), REWARDED(TextMeAd.Type.REWARDED)
    }
}
