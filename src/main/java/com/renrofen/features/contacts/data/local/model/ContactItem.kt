package com.renrofen.features.contacts.data.local.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One row of the device's contacts data (ContactsContract.Data): the contact it belongs to, its
 * kind (mimetype) and the values of that kind.
 */
@Parcelize
data class ContactItem(
    val contactId: Long,
    val rawContactId: Long,
    val lookupKey: String?,
    val displayName: String?,
    val hasPhoneNumber: Boolean,
    val photoUri: Uri?,
    val thumbnailUri: Uri?,
    val mimetype: String?,
    val accountName: String?,
    val accountType: String?,
    val phone: Phone = Phone(),
    val email: Email = Email(),
    val identity: Identity = Identity(),
    val organization: Organization = Organization()
) : Parcelable {

    /** A phone row: the number and its ContactsContract phone type. */
    @Parcelize
    data class Phone(var number: String? = null, var type: Int = 0) : Parcelable

    /** An email row. */
    @Parcelize
    data class Email(var address: String? = null) : Parcelable

    /** An account row: the user name and the domain it belongs to. */
    @Parcelize
    data class Identity(var username: String? = null, var domain: String? = null) : Parcelable

    /** An organization row. */
    @Parcelize
    data class Organization(var name: String? = null) : Parcelable
}
