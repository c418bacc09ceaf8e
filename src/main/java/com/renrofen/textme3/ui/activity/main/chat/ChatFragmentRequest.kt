/*
 * Carries the options for opening a chat screen as one mutable object that can travel in a Bundle
 * or Intent through Parcelable. Callers build it by chaining the with* methods; each assigns one
 * field and returns the same instance. The Parcel constructor and writeToParcel must keep the same
 * field order, so a new field needs a read and a write at matching positions. CREATOR rebuilds
 * instances through the Parcel constructor, and clearPersonalInfo blanks the identifying text
 * fields.
 */
package com.renrofen.textme3.ui.activity.main.chat

import android.os.Parcel
import android.os.Parcelable
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.contact.DeviceContact

/**
 * The no-arg primary constructor sets the defaults: type 0, an empty message and contact list,
 * requestCode -1, showHeader true and every other flag false.
 */
class ChatFragmentRequest() : Parcelable {

    var type: Int = 0
        private set
    var phoneNumber: String? = null
    var name: String? = null
        private set(name) {
            field = name
        }
    var email: String? = null
        private set
    var address: String? = null
        private set
    var message: String = ""
    var attachment: Attachment? = null
        private set
    var contacts: ArrayList<DeviceContact> = ArrayList()
        private set
    var showKeyboard: Boolean = false
        private set
    /**
     * Has no getter; it is set only through withRequestCode or the Parcel constructor, and is
     * otherwise just carried through the parcel.
     */
    private var requestCode: Int = -1
    var fromNotification: Boolean = false
        private set

    var sharingLocation: Boolean = false
        private set

    var clearOnExit: Boolean = false

    var hideInput: Boolean = false
        private set

    var showHeader: Boolean = true
        private set

    var forwardable: Boolean = false
        private set

    /**
     * Reads fields in the order writeToParcel writes them, with each boolean as one byte where any
     * non-zero value means true. writeToParcel always writes a non-null message, so the cast to
     * String holds for parcels it produced.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readInt()
        phoneNumber = parcel.readString()
        name = parcel.readString()
        email = parcel.readString()
        address = parcel.readString()
        message = parcel.readString() as String
        attachment = parcel.readParcelable(Attachment::class.java.classLoader)
        contacts = parcel.createTypedArrayList(DeviceContact.CREATOR) as ArrayList<DeviceContact>
        showKeyboard = parcel.readByte() != 0.toByte()
        requestCode = parcel.readInt()
        fromNotification = parcel.readByte() != 0.toByte()
        sharingLocation = parcel.readByte() != 0.toByte()
        clearOnExit = parcel.readByte() != 0.toByte()
        hideInput = parcel.readByte() != 0.toByte()
        showHeader = parcel.readByte() != 0.toByte()
        forwardable = parcel.readByte() != 0.toByte()
    }

    fun withType(type: Int): ChatFragmentRequest {
        this.type = type
        return this
    }

    fun withPhoneNumber(phoneNumber: String?): ChatFragmentRequest {
        this.phoneNumber = phoneNumber
        return this
    }

    fun withName(name: String?): ChatFragmentRequest {
        this.name = name
        return this
    }

    fun withEmail(email: String?): ChatFragmentRequest {
        this.email = email
        return this
    }

    fun withAddress(address: String?): ChatFragmentRequest {
        this.address = address
        return this
    }

    fun withMessage(id: String): ChatFragmentRequest {
        this.message = id
        return this
    }

    fun withAttachment(attachment: Attachment?): ChatFragmentRequest {
        this.attachment = attachment
        return this
    }

    /**
     * Passing null throws from the !! assertion because the field is non-nullable. The list is
     * stored by reference, so later changes the caller makes to it show up in this request.
     */
    fun withContacts(contacts: ArrayList<DeviceContact>?): ChatFragmentRequest {
        this.contacts = contacts!!
        return this
    }

    fun withShowKeyboard(showKeyboard: Boolean): ChatFragmentRequest {
        this.showKeyboard = showKeyboard
        return this
    }

    fun withRequestCode(requestCode: Int): ChatFragmentRequest {
        this.requestCode = requestCode
        return this
    }

    fun withFromNotification(fromNotification: Boolean): ChatFragmentRequest {
        this.fromNotification = fromNotification
        return this
    }

    fun withSharingLocation(sharingLocation: Boolean): ChatFragmentRequest {
        this.sharingLocation = sharingLocation
        return this
    }

    fun withShowHeader(showHeader: Boolean): ChatFragmentRequest {
        this.showHeader = showHeader
        return this
    }

    fun withHideInput(hideInput: Boolean): ChatFragmentRequest {
        this.hideInput = hideInput
        return this
    }

    /**
     * Writes fields in exactly the order the Parcel constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(phoneNumber)
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeString(address)
        parcel.writeString(message)
        // A null attachment is written as null and comes back as null from readParcelable in the
        // constructor.
        parcel.writeParcelable(attachment, 0)
        parcel.writeTypedList(contacts)
        // Booleans go out as one byte each, 1 for true and 0 for false, matching the != 0 test on
        // read.
        parcel.writeByte(if (showKeyboard) 1 else 0)
        parcel.writeInt(requestCode)
        parcel.writeByte(if (fromNotification) 1 else 0)
        parcel.writeByte(if (sharingLocation) 1 else 0)
        parcel.writeByte(if (clearOnExit) 1 else 0)
        parcel.writeByte(if (hideInput) 1 else 0)
        parcel.writeByte(if (showHeader) 1 else 0)
        parcel.writeByte(if (forwardable) 1 else 0)
    }

    /**
     * Leaves phoneNumber, message, attachment and contacts as they are.
     */
    fun clearPersonalInfo() {
        name = null
        address = null
        email = null
    }

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatFragmentRequest> = object : Parcelable.Creator<ChatFragmentRequest> {
            override fun createFromParcel(parcel: Parcel): ChatFragmentRequest {
                return ChatFragmentRequest(parcel)
            }

            // Slots start null and are filled as elements are read.
            override fun newArray(size: Int): Array<ChatFragmentRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

}
