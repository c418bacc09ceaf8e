/*
 * Posted on the bus while the user's avatar changes: subject is the local path of the new
 * picture and body its remote URL (both null when the avatar was removed); flagged means the
 * upload is in progress and pinned that it failed. tag names the sender.
 */
package com.renrofen.textme3.data.local.message

class MessageDraft(val tag: String?) {
    var subject: String? = null
    var body: String? = null
    var isFlagged: Boolean = false
    var isPinned: Boolean = false
}
