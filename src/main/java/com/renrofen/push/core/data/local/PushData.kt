package com.renrofen.push.core.data.local

/**
 * One received push: its key/value payload and the kind of push it is.
 */
data class PushData(val json: Map<String, String>, val type: Type) {

    enum class Type { CALL, MESSAGE, ACTION, EVENT, URL, UNKNOWN }
}
