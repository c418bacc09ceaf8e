/*
 * Parameters of a message sync on the second sync API: the cursor to sync from, whether it is a
 * full (pull-to-reload) sync, the page size and, optionally, the conversations to limit it to.
 */
package com.renrofen.textme3.data.remote.retrofit.event.request

class SyncMessagesRequest2(
    val from: String? = null,
    val isFull: Boolean = false,
    val next: String? = null,
    val maxSize: Int = 50,
    val conversationId: ArrayList<String>? = null
) {
    val lastMessageUUID: String?
        get() = from

    val nextMessageUUID: String?
        get() = next

    val isPullToReload: Boolean
        get() = isFull
}
