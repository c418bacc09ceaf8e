/*
 * Represents one call log row that starts from a single message and call in a conversation and can
 * take in more pairs as a cluster, and it is passed between Android components as a Parcelable. On
 * creation, the init block sets title from the message date, using resources from the shared app
 * instance, and seeds both cluster lists with that first pair. The Parcel constructor reads values
 * in the exact order writeToParcel writes them, so a change to one must be mirrored in the other.
 */
package com.renrofen.textme3.data.local.entity.call_log

import android.os.Parcel
import android.os.Parcelable
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.Call
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.util.DateUtils2

class CallLogItem(
        var conversation: Conversation,
        var message: Message,
        var call: Call,
        var sectionTitle: String?
):Parcelable{

    var title : String? = null

    // cluster of calls
    var messages = ArrayList<Message>()
    var calls = ArrayList<Call>()

    init {
        val context = TextMe.getShared()
        title = DateUtils2.formatDate(context.resources, message.date)

        // initiate cluster
        messages.add(message)
        calls.add(call)
    }

    /**
     * This delegates to the primary constructor, so init runs first and seeds the lists with the
     * primary pair; assigning the freshly read lists afterwards replaces that seed instead of
     * adding the pair a second time.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(Conversation::class.java.classLoader)!!,
            parcel.readParcelable(Message::class.java.classLoader)!!,
            parcel.readParcelable(Call::class.java.classLoader)!!,
            parcel.readString()) {
        title = parcel.readString()

        val tMessages = ArrayList<Message>()
        parcel.readTypedList(tMessages, Message.CREATOR)
        messages = tMessages

        val tCalls = ArrayList<Call>()
        parcel.readTypedList(tCalls, Call.CREATOR)
        calls = tCalls

    }

    /**
     * Only the primary message and call of item are appended, not the entries already gathered in
     * item's own messages and calls lists.
     */
    fun clusterCall(item: CallLogItem){
        messages.add(item.message)
        calls.add(item.call)
    }

    /**
     * Written order: conversation, message, call, sectionTitle, title, messages, calls.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(conversation, flags)
        parcel.writeParcelable(message, flags)
        parcel.writeParcelable(call, flags)
        parcel.writeString(sectionTitle)
        parcel.writeString(title)
        parcel.writeTypedList(messages)
        parcel.writeTypedList(calls)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallLogItem> {
        override fun createFromParcel(parcel: Parcel): CallLogItem {
            return CallLogItem(parcel)
        }

        override fun newArray(size: Int): Array<CallLogItem?> {
            return arrayOfNulls(size)
        }
    }
}
