package events

/**
 * Posted after a message is sent, to ask the chat screen named by [tag] to load the post-SMS
 * non-native ad of [adUnitId].
 */
data class PostSmsNonNativeLoadEvent(val tag: String, val adUnitId: String)
