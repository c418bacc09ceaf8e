/*
 * Brings the device's contact entries for this app's account in line with the app's database
 * contacts that have a username. Two observables are built once in the companion object. One reads
 * the database contacts, dropping usernames that contain "deleted%" and the current user. The
 * other reads lookup keys from device data rows of the app's mimetype. syncContactsIfPermitted
 * zips the two on the computation scheduler and passes both lists to syncContactsFor. For each
 * contact whose lookup key is not on the device, it links or creates the device and app entries
 * and writes a new lookup key back to the database.
 */
package com.renrofen.textme3.util

import android.Manifest
import android.util.Log
import timber.log.Timber
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.db.DatabaseManager
import com.renrofen.textme3.data.local.db.dao.ContactDao
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.contact.AppContact
import com.renrofen.textme3.data.local.entity.contact.DeviceContact
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.manager.permission.PermissionManager
import rx.Observable
import rx.schedulers.Schedulers

class ContactsSyncUtil {

    companion object {

        private val TAG = "ContactsSyncUtil"

        /**
         * fromCallable defers the query until subscription, so every subscribe reads the database
         * again even though the observable itself is created only once.
         */
        private val contactsObservable: Observable<List<Contact>?> =
                Observable.fromCallable<List<Contact>?> {
                    val context = TextMe.getShared().applicationContext

                    var result: MutableList<Contact>? = null

                    // Without a database instance or DAO the result stays null, and
                    // syncContactsFor then returns false.
                    val daoMaster = DatabaseManager.getDefaultInstance()
                    daoMaster?.contactDao?.let { contactDao ->

                        val query = contactDao.queryBuilder()
                                .where(ContactDao.Properties.Username.isNotNull)
                                .list()
                        // Only take contacts that aren't now "deleted%"

                        val filteredContacts = ArrayList<Contact>()

                        for (contact in query) {
                            val username = contact.username

                            // The "%" is matched literally, because this is String.contains rather
                            // than a SQL LIKE pattern.
                            if (!username.contains("deleted%")) {
                                filteredContacts.add(contact)
                            }
                        }

                        // Remove current user from the contact list
                        result = filteredContacts.toMutableList()
                        // The removal uses equals; if there is no current user or no matching
                        // contact, the list is left unchanged.
                        result?.remove(User.getShared(context)?.getContact(context))
                    }
                    result
                }.doOnError { Timber.e(it.message) }

        private val lookUpKeysObservable: Observable<List<String>?> =
                Observable.fromCallable<List<String>?> {
                    val context = TextMe.getShared().applicationContext

                    // Selects only data rows carrying this app's account mimetype, so the keys
                    // returned are the contacts already synced to the device.
                    val cursor = context.contentResolver.query(
                            DeviceContact.Contract.Data.CONTENT_URI,
                            DeviceContact.Contract.Data.PROJECTION_BASIC_INFO,
                            "(mimetype = 'vnd.android.cursor.item/vnd.com.renrofen.textme3.account')", null,
                            "sort_key"
                    )

                    DeviceContact.extractCursorDataReturnLookUpKey(cursor)
                }

        fun syncContactsIfPermitted(): Observable<Boolean> {
            if (PermissionManager.hasPermission(TextMe.getShared().applicationContext, Manifest.permission.READ_CONTACTS)) {
                // Each source emits once, so zip produces exactly one Boolean; subscribeOn moves
                // both queries and the sync off the caller's thread.
                return Observable.zip(contactsObservable, lookUpKeysObservable) { contactList, lookUpKeysList ->
                    syncContactsFor(contactList, lookUpKeysList)
                }.subscribeOn(Schedulers.computation())
                        .doOnError { throwable ->
                            throwable.message?.let { Log.e(TAG, it) }
                            AppLogger.log("Error on syncing contacts")
                        }
            } else {
                Log.i(TAG, "Contacts permission not enabled")
                // Without READ_CONTACTS permission it emits false and touches neither the database
                // nor the device contacts.
                return Observable.just<Boolean>(false)
            }
        }

        /**
         * Synchronizes contacts using the contact list passed as a parameter
         */
        @Synchronized
        private fun syncContactsFor(contactList: List<Contact>?, lookUpKeysList: List<String>?): Boolean {
            var result = false
            if (contactList == null) {
                AppLogger.log("No textmeContacts in app")
                return result
            }

            // A null key list is treated as empty, so every contact is then processed.
            var lookUpKeys: List<String>? = lookUpKeysList
            if (lookUpKeys == null) {
                lookUpKeys = ArrayList()
            }

            // Add new synced textme contacts
            for (contact in contactList) {

                // Contacts whose lookup key is already on the device are skipped, which keeps
                // repeated syncs from creating duplicates.
                if (!lookUpKeys.contains(contact.lookUpKey)) {
                    val context = TextMe.getShared().applicationContext

                    var rawId: Long? = null

                    val appContact = AppContact.get(context, AppContact.Criteria.USER_ID, contact.remoteId)

                    // If we do not find an app entry and the rawId isn't existing yet, create an rawId
                    if (appContact == null && contact.lookUpKey == null) {
                        rawId = AppContact.add(TextMe.getShared().applicationContext, contact.remoteId, contact.username)
                        contact.rawContactId = rawId
                    } else {
                        // Otherwise the raw contact id is taken from the existing lookup key, and
                        // an app entry is created or its username refreshed.
                        rawId = DeviceContact.retrieveARawContactId(context, contact.lookUpKey).toLong()
                        if (appContact == null) {
                            try {
                                AppContact.add(context, contact.remoteId.toString(), contact.username, rawId)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        } else {
                            // Check if apps contact needs an update
                            if (appContact.userName != contact.username) {
                                appContact.userName = contact.username
                                appContact.update(context)
                            } else {
                                Log.i(TAG, "${appContact.userName} not modified")
                            }
                        }
                    }

                    // Update the contact's lookup key from its raw contact id
                    val lookupKey = DeviceContact.getLookUpKeyForRawContactId(context, rawId)
                    contact.lookUpKey = lookupKey
                    try {

                        contact.update()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Set to true for any processed contact, even if the database update above
                    // threw.
                    result = true
                }
            }

            return result
        }
    }
}
