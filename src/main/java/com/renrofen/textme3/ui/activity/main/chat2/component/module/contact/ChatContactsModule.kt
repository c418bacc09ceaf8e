/*
 * Shows the device contact list for a new chat and turns taps on it into recipient chips. On each
 * resume it checks contact permission, then either hides the contact views and shows the
 * permission prompt, or subscribes to a cursor LiveData from the view model. Each non-empty cursor
 * builds a new ContactsCursorAdapter that is stored on the view model and attached to the
 * RecyclerView. Tapping a row reads that cursor row into a DeviceContact and hands it to the chips
 * adapter. The observer is added on resume and removed on pause, so the two calls must stay
 * paired.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.module.contact

import android.app.Application

import android.content.Intent
import android.database.Cursor
import android.graphics.Rect
import android.text.Html
import android.view.View

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrofen.core.ui.color.ColorSet
import com.renrofen.push.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.contact.DeviceContact
import com.renrofen.textme3.databinding.ChatNewLayoutBinding
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import com.renrofen.android.sdk.widget.list.adapter.impl.ContactsCursorAdapter
import com.renrofen.android.sdk.widget.list.adapter.CursorRecyclerViewAdapter

import timber.log.Timber

class ChatContactsModule(var binding: ChatNewLayoutBinding,
                         val vm: ChatViewModel2) : DefaultLifecycleObserver {

    /**
     * Read only when a new contacts adapter is built, so a change here takes effect on the next
     * non-empty cursor.
     */
    var isCreateGroupMode = false

    private var contactCursorLiveData: LiveData<Cursor>? = null

    override fun onResume(owner: LifecycleOwner) {
        // onCreate already registers this object, so this can be a second registration; any
        // exception from it is ignored so the adapter setup below still runs.
        try {
            TextMe.bus.register(this)
        } catch (e: Exception) {
        }

        initContactsAdapter()
    }

    private fun initContactsAdapter(){
        val permission = vm.isContactPermissionGranted
        if(permission){

            binding.chatContacts.visibility = View.VISIBLE

            initContactSuggestionsAdapter(false)

            // Remove the old one to avoid duplicated
            try {
                // The observer is attached with observeForever, which has no lifecycle to detach
                // it, so it is removed first on each resume to keep one subscription; each call
                // makes a new LiveData, so the one it was attached to is kept for that.
                contactCursorLiveData?.removeObserver(contactObserver)
            } catch (e: Exception) {
            }
            // Invite mode is true only when chatMessage is non-null and its isInviteMode is true;
            // a null message loads the normal contact cursor.
            contactCursorLiveData = vm.getContactCursorLiveData(vm.chatMessage?.isInviteMode == true)
            contactCursorLiveData?.observeForever(contactObserver)

            // Permission is granted on this path, so the prompt is hidden.
            initPermissionView(false)
        }else{

            binding.chatContacts.visibility = View.GONE
            binding.chatContactSuggestionsContainer.visibility = View.GONE

            initPermissionView(true)
        }
    }

    private fun initContactsRecyclerView() {

        Timber.d("Loading contacts recycler view")

        binding.chatContactsRv.setHasFixedSize(true)
        // The adapter is reassigned on each non-empty cursor, so the layout manager and adapter
        // are set again each time.
        binding.chatContactsRv.layoutManager = LinearLayoutManager(binding.chatContactsRv.context)
        binding.chatContactsRv.visibility = View.VISIBLE
        binding.chatContactsRv.adapter = vm.contactsAdapter

        vm.contactsAdapter?.notifyDataSetChanged()

        // The list now has data, so the loading indicator request is cleared.
        vm.isLoadingDotsRequested().value = false
    }

    /**
     * Both branches clear the loading indicator, so it does not keep showing while the permission
     * prompt is up.
     */
    private fun initPermissionView(visible: Boolean) {
        if (visible) {
            binding.chatPermissionLayout.permissionContainer.visibility = View.VISIBLE
            binding.chatPermissionLayout.noPermission.visibility = View.VISIBLE
            binding.chatPermissionLayout.permissionExplanation.text = vm.getApplication<Application>().resources.getString(R.string.permission_explanation_contacts)
            binding.chatPermissionLayout.permissionSettings.text = Html.fromHtml("<a href=\"\">" + vm.getApplication<Application>().getString(R.string.enable_permission) + "</a>")
            binding.chatPermissionLayout.permissionSettings.setOnClickListener { view ->
                val intent = Intent()
                // The intent has only this custom action and no target; the screen observing
                // intentLiveData decides what to open.
                intent.action = "INTENT_ACTION_CONTACT_PERMISSION"

                vm.intentLiveData.postValue(intent)
            }
        } else {
            binding.chatPermissionLayout.permissionContainer.visibility = View.GONE
            binding.chatPermissionLayout.noPermission.visibility = View.GONE
        }

        vm.isLoadingDotsRequested().value = false
    }

    /**
     * With enabled set to true, it takes up to 4 recent conversations and makes one suggestion per
     * conversation with a last sender. For example, 4 conversations where one has no sender give 3
     * suggestions.
     */
    private fun initContactSuggestionsAdapter(enabled: Boolean) {
        Timber.d("Contact Suggestions view is enabled: $enabled")
        if (!enabled) {
            binding.chatContactSuggestionsContainer.visibility = View.GONE
            return
        }
        val maxSuggestionNumber = 4
        val conversations = vm.conversationRepository.getMostRecentConversations(maxSuggestionNumber)
        val suggestedContacts = mutableListOf<DeviceContact>()

        conversations.forEach { conversation ->
            val contact =
                conversation.getLastSender(vm.getApplication<Application>())
            contact?.let {
                // An entry that already exists in the contacts adapter, matched by username or
                // phone, is preferred so the suggestion matches the list row.
                var familyderContact =
                    vm.contactsAdapter?.getContactByProperty(contact.username, contact.phoneNumber)
                if (familyderContact == null) {
                    // Otherwise a contact is built from the sender's phone, display name and photo
                    // URL.
                    familyderContact = DeviceContact(contact.phoneNumber,
                        contact.getDisplayName(vm.getApplication<Application>()), vm.getPhotoUrl(contact))
                }

                suggestedContacts.add(familyderContact)

            }
        }

        // With no suggestions, the whole contacts area is hidden too, not only the suggestion row.
        if (suggestedContacts.isEmpty()) {
            binding.chatContacts.visibility = View.GONE
            binding.chatContactSuggestionsContainer.visibility = View.GONE
        } else {
            binding.chatContacts.visibility = View.VISIBLE
            binding.chatContactSuggestionsContainer.visibility = View.VISIBLE
            vm.contactSuggestionAdapter = ContactSuggestionAdapter(suggestedContacts, object :
                ContactSuggestionAdapter.OnClickListener {
                override fun onClick(deviceContact: DeviceContact) {
                    Timber.d("ADD suggested contact")
                }

            })
            binding.chatContactSuggestionsRv.adapter = vm.contactSuggestionAdapter
            binding.chatContactSuggestionsRv.layoutManager =
                LinearLayoutManager(binding.chatContactSuggestionsRv.context,
                    LinearLayoutManager.HORIZONTAL,
                    false)
            val itemDecoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect,
                                            view: View,
                                            parent: RecyclerView,
                                            state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Rect offsets are in pixels, so this is 8 px of left spacing between items,
                    // not 8 dp.
                    outRect.left = 8
                }
            }
            binding.chatContactSuggestionsRv.addItemDecoration(itemDecoration)
        }
    }


    /**
     * Resets the contacts adapter and removes all recipient chips.
     */
    fun removeAllRecipients() {
        Timber.d("removeAllRecipients")
        // Reset the contacts adapter
        vm.contactsAdapter?.reset()

        // Reset the chips adapter
        vm.chipsAdapter?.clearChips()

        // Reset the isSelectedAllContacts
        vm.contactsAdapter?.setIsSelectedAllContacts(false)
    }


    fun selectAll() {
    }

    override fun onCreate(owner: LifecycleOwner) {
        TextMe.bus.register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        TextMe.bus.unregister(this)
        // Setting the field to null makes the removeObserver call in the next onResume do nothing,
        // and a new LiveData is requested there.
        contactCursorLiveData?.removeObserver(contactObserver)
        contactCursorLiveData = null
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * Declared before contactObserver, so it is already set when the observer builds an adapter
     * with it.
     */
    private val contactOnItemClickedListener =
        ContactsCursorAdapter.ContactClickListener { position ->
            Timber.d("Contact Selected at position: " + position)
            val adapter = vm.contactsAdapter
            // moveToPosition returns false for a position outside the cursor, and the tap is then
            // ignored.
            if (adapter != null && adapter.cursor.moveToPosition(position)) {
                val cursor = adapter.cursor
                // Rows that do not convert to a DeviceContact are skipped; a valid one is added as
                // a chip, or removed if it is already there.
                val deviceContact = vm.convertToDeviceContact(cursor)
                deviceContact?.let {
                    vm.chipsAdapter?.addOrRemoveContact(it)
                }
            }
        }

    private val contactObserver = Observer<Cursor?> { cursor ->
        // Sanity check
        if (cursor == null) {
            // A null emission leaves the current list as it is.
            return@Observer
        }
        if (cursor.count <= 0) {
            // An empty cursor is swapped into the existing adapter, if there is one, instead of
            // building a new one, so the list empties without being rebuilt.
            vm.contactsAdapter?.swapCursor(cursor)
            return@Observer
        }

        // A new adapter is built for each non-empty cursor, using the current group mode and the
        // click listener above.
        vm.contactsAdapter = ContactsCursorAdapter(
            cursor,
            contactOnItemClickedListener,
            true,
            isCreateGroupMode,
            ColorSet.c(),
            CursorRecyclerViewAdapter.SearchType.DISPLAY_NAME
        );

        vm.contactsAdapter?.swapCursor(cursor)

        initContactsRecyclerView()
    }



}
