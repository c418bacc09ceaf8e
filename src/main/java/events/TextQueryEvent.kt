package events

/** The text typed into a TML search bar block. */
data class TextQueryEvent(val query: String?)
