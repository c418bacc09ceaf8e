package com.renrofen.textme3.ui.activity.main.contact2

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renrofen.features.contacts.data.local.model.ContactItem
import com.renrofen.features.contacts.data.local.provider.ContactProvider
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.repository.comms.CommsRepository
import com.renrofen.textme3.data.repository.mock.MockRepository
import com.renrofen.textme3.data.repository.user.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class ContactsViewModel2 @Inject constructor(
    application: Application,
    val userRepository: UserRepository,
    val commsRepository: CommsRepository,
    val mockRepository: MockRepository
) : AndroidViewModel(application) {

    val sharedElements = MutableLiveData<SharedTransitionView>()

    // Raw contacts fetched from the Contacts provider
    val contacts = MutableLiveData<List<ContactItem>>()

    // User interaction with a contact
    val itemClicked = MutableLiveData<Int>()
    val isSortButtonClicked = MutableLiveData<Boolean>()
    val isSearchButtonClicked = MutableLiveData<Boolean>()
    val userInputQuery = MutableLiveData<String>()
    val queriedContact = MutableLiveData<List<ContactItem>>()
    val showEmptyListView = MutableLiveData<Boolean>()

    var cachedContacts: List<ContactItem>? = null

    // Exposes message requests with a contact lookup key
    val onMessageButtonClicked = MutableLiveData<String>()

    /**
     * Lazy, so the debug path never creates the provider.
     */
    internal val contactsProvider by lazy { ContactProvider(application) }

    /**
     * Build 50 fake contacts, sorted by display name
     */
    internal fun getMockContacts(): List<ContactItem> {
        val mockContacts = mutableListOf<ContactItem>()
        repeat(50) { index ->

            val name = mockRepository.mockDisplayName()
            // Every fifth mock (index 0, 5, …, 45) gets the account mimetype, so 10 of the 50
            // mocks use it and 40 use "phone".
            val mimetype = when(index % 5 == 0){
                true -> "vnd.android.cursor.item/vnd.com.renrofen.textme3.account"
                else -> "phone"
            }

            // All mocks share id -1 and lookup key "mock_key", so anything keyed on the lookup key
            // cannot tell them apart.
            val mockContact = ContactItem(-1, -1, "mock_key", name, true, null, null,
                    mimetype,
            "user",
            "com.renrofen")

            mockContact.phone.number = mockRepository.getRandomPhoneNumber()
            mockContacts.add(mockContact)
        }

        // Sorting by displayName gives the same order the list shows, and the result is a new
        // list, not mockContacts itself.
        return mockContacts.sortedBy { it.displayName }.toMutableList()
    }




    /**
     * Start compose view to send Email
     */
    fun composeEmail(email: String) {
        Timber.d("email: $email")

        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "*/*"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        // Started from the application context, so a new task is required
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        getApplication<Application>().startActivity(emailIntent)
    }

    fun composeFreeMessage(item: ContactItem) {
        Timber.d("composeFreeMessage: $item")
        // Free and regular messages emit the same lookup key, so observers of
        // onMessageButtonClicked cannot tell which was requested.
        onMessageButtonClicked.value = item.lookupKey
    }

    fun composeMessage(item: ContactItem) {
        Timber.d("composeMessage: $item")
        onMessageButtonClicked.value = item.lookupKey
    }

    /**
     * Load a list of all items contacts
     */
    fun loadContactsAsync(isDebug: Boolean = false) {
        Timber.d("loadContactsAsync")
        // Work runs on the IO dispatcher, so results go out through postValue. If this is called
        // twice in quick succession, observers may only see the last posted list.
        viewModelScope.launch(Dispatchers.IO) {
            when ( isDebug ) {
                true ->  contacts.postValue(getMockContacts())
                false ->  contacts.postValue(contactsProvider.loadContacts())

            }
        }
    }

    /**
     * Get all data row associated with a contact
     */
    fun queryContactDetails(contactItem: ContactItem) {
        Timber.d("queryContactDetails")
        viewModelScope.launch(Dispatchers.IO) {
            // queriedContact holds only the rows of the most recent query. A slower earlier query
            // can still post after a later one.
            queriedContact.postValue(contactsProvider.queryContactData(contactItem.lookupKey))
        }
    }

    fun startCall(phoneNumber: String) {
        Timber.d("phoneNumber: $phoneNumber")

        // No extra values go with the call, only an empty list.
        commsRepository.startCall(phoneNumber, ArrayList<String>())
    }

    fun startFreeCall(name: String?, phoneNumber: String?) {
        Timber.d("username: $name, remoteId: $phoneNumber")
        // Only the number is passed on. The name is just logged.
        commsRepository.startCall(phoneNumber, ArrayList<String>())
    }

    // Looks up the local contact, but the result is not used yet and null is always returned
    fun findMatchingContact(item: ContactItem): Contact? {
        commsRepository.contactRepository.getLocalContact(item.displayName)
        return null
    }

    fun getRegionCode(number: String): String? = commsRepository.phoneNumberRepository.getRegionCode(number)

    override fun onCleared() {
        super.onCleared()
    }


    /**
     * The view is nullable and mutable, so it can be cleared while the position is kept.
     */
    data class SharedTransitionView(var view: View?, val position: Int){
    }


}
