package com.renrofen.textme3.data.local.entity.contact

import com.renrofen.textme3.util.ContactsSyncUtil
import rx.Observable

/**
 * The contacts a chat screen picks recipients from. [syncContacts] links the device contacts with
 * the app's contacts (only with the contacts permission) and emits whether anything was synced.
 */
class ContactsData {

    fun syncContacts(): Observable<Boolean> {
        return ContactsSyncUtil.syncContactsIfPermitted()
    }
}
