package m4

/** Posted on the bus when the user taps "remove ads": the app opens [deeplink]; [source] tells from where. */
data class RemoveAdEvent(val deeplink: String, val source: String)
