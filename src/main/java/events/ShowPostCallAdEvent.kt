package events

/**
 * Posted when a call ends: the call's duration and the minimum duration that a post-call ad
 * needs (negative when no ad is wanted), both in seconds.
 */
data class ShowPostCallAdEvent(val minCallLength: Int, val callDuration: Int)
