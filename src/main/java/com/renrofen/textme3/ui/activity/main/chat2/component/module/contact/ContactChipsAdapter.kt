/*
 * Keeps a list of recipient chips in step with a ContactChipsView and answers the view's callbacks
 * for adding, removing, selecting and typing. Contacts from verifyContact are checked through
 * ContactRepository: a LiveData lookup is observed, and its result is passed to
 * addOrRemoveContact. That call either asks the view to add a chip or removes a matching chip if
 * one exists. The contactChips list changes only in the onChipAdded, onChipRemoved, removeChipAt
 * and clearChips paths. Three LiveData fields post added, removed and text-changed events to
 * outside observers. onBindView must run before any view-dependent work, and release should run
 * last.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.module.contact

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.renrofen.push.R
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.contact.DeviceContact
import com.renrofen.textme3.data.repository.contact.ContactRepository
import com.renrofen.textme3.databinding.ChipDetailsViewBinding
import com.renrofen.textme3.util.phone.PhoneNumberUtils2
import timber.log.Timber

class ContactChipsAdapter(
    var contactRepository: ContactRepository? = null
) : ContactChipsView.Adapter {

    companion object {
        private const val TAG = "ContactChipsAdapter"
        private const val MAX_CONTACTS = 15
    }

    // The view for this adapter
    private var contactChipsView: ContactChipsView? = null

    // Detail view when the user selects a chip
    private var detailsView: View? = null

    // List of contacts visually represented in the chip view
    var contactChips: MutableList<ContactChip> = mutableListOf()

    // Contact waiting for the repository lookup to complete
    private var waitingForContact: DeviceContact? = null

    /**
     * Holds formatted phone numbers without duplicates. Entries are added by
     * addDeviceContactToSelectAllList and removed only when select-all mode is turned off.
     */
    private var selectedContactList : MutableList<String> = mutableListOf()

    // Indicates whether the select all contact mode is enabled
    private var isSelectAll = false

    // Observer for the Contact LiveData returned by ContactRepository.getContactLiveData()
    private val contactObserver = Observer<Contact> { contact ->
        if (contact != null) {
            Timber.d("Remote contact found")
            contactChipsView?.context?.let { context ->
                val deviceContact = DeviceContact(contact.phoneNumber, contact.getDisplayName(context), contact.getDeviceContactPhotoUrl(context))
                addOrRemoveContact(deviceContact)
                clearObserver()
            }
        } else {
            Timber.d("No matching contact.")
            waitingForContact?.let {
                addOrRemoveContact(it)
            }
            clearObserver()
        }
    }

    // LiveData
    // Emits when a new chip is added
    val chipAddedLiveData = MutableLiveData<Boolean>()

    // Indicates if a chip has been removed
    val chipRemovedLiveData = MutableLiveData<DeviceContact>()

    // Indicates if a chip had its inner input text changed
    val onTextChangedLiveData = MutableLiveData<CharSequence?>()

    /**
     * Uses waitingForContact to look up the same phone number's LiveData, so it must be read
     * before it is set to null below. Without the view's context, only the field is reset.
     */
    private fun clearObserver() {
        contactChipsView?.context?.let { context ->
            waitingForContact?.let {
                contactRepository?.getContactLiveData(context, it.phoneNumber)?.removeObserver(contactObserver)
            }
        }
        waitingForContact = null
    }

    /**
     * Only plain digit strings are passed to PhoneNumberUtils2. For example, "5551234" is replaced
     * by its formatted form when formatting returns non-null, while "abc" or "12#3" are returned
     * unchanged.
     */
    private fun formatNumber(number: String): String {
        var formattedNumber = number
        if (!formattedNumber.contains("#") && formattedNumber.matches("[0-9]+".toRegex())) {
            PhoneNumberUtils2.formatNumber(number)?.let { formattedNumber = it }
        }
        return formattedNumber
    }

    /**
     * Dropping the reference lets showChipDetail inflate a fresh view the next time it runs.
     */
    private fun hideChipDetail() {
        detailsView?.visibility = View.GONE
        detailsView = null
    }

    /**
     * Called with -1 from addOrRemoveContact when no chip matches, and that case returns here
     * without changing anything.
     */
    private fun removeChipAt(index: Int) {
        Timber.v("removeChipAt: $index")
        if (index < 0 || index > contactChips.size) {
            return
        }
        contactChips.removeAt(index)
        this.contactChipsView?.removeChipAt(index)
    }

    /**
     * Works as a toggle: if a detail view is already open, any selection just closes it and does
     * not open a new one.
     */
    private fun showChipDetail(chip: ContactChip) {
        if (detailsView != null) {
            hideChipDetail()
            return
        }

        contactChipsView?.context?.let { context ->
            val inflater = LayoutInflater.from(context)
            // Inflated without attaching so that it can be added below with bottom-gravity,
            // full-width layout params.
            val detailsViewBinding = ChipDetailsViewBinding.inflate(inflater, this.contactChipsView?.binding?.contactChipsDetails, false)
            detailsView = detailsViewBinding.root

            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.BOTTOM

            this.contactChipsView?.binding?.contactChipsDetails?.addView(detailsView, params)

            // Load the contact photo
            Glide.with(detailsViewBinding.chipDetailsIcon)
                .asDrawable()
                .circleCrop()
                .load(chip.contact?.photoUrl)
                .placeholder(R.drawable.ic_contact_picture_default)
                .into(detailsViewBinding.chipDetailsIcon)
            // The title falls back to username when displayName is null, and the subtitle does the
            // same when phoneNumber is null.
            detailsViewBinding.chipDetailsTitle.text = chip.contact?.displayName ?: chip.contact?.username
            detailsViewBinding.chipDetailsSubtitle.text = chip.contact?.phoneNumber ?: chip.contact?.username

            detailsViewBinding.chipDetailsCloseBtn.setOnClickListener { hideChipDetail() }
            detailsViewBinding.root.setOnClickListener { hideChipDetail() }
        }
    }

    /**
     * Stores the formatted number, so "5551234" and its formatted form count as the same entry. A
     * contact with a null phone number is ignored.
     */
    fun addDeviceContactToSelectAllList(deviceContact : DeviceContact?){
            deviceContact?.phoneNumber?.let {
                val formattedNumber = formatNumber(it)
                if (selectedContactList.contains(formattedNumber)) {
                    Timber.w("DeviceContact: $formattedNumber was already added to list")
                } else {
                    selectedContactList.add(formattedNumber)
                }
            }

    }

    /**
     * Acts as a toggle through isValidContact. A null, empty or unformattable contact, or one
     * equal to an existing chip, fails validation, and its chip is removed if one matches. Any
     * other contact is handed to the view's addChip.
     */
    fun addOrRemoveContact(deviceContact: DeviceContact?) {
        Timber.v("addOrRemoveContact: $deviceContact")

        if (!isValidContact(deviceContact)) {
            removeChipAt(indexOf(deviceContact))
            return
        }

        this.contactChipsView?.addChip(deviceContact)
    }

    override fun clearChips() {
        Timber.v("clearChips()")
        contactChips.clear()
        this.contactChipsView?.clearChips()
    }

    /**
     * Without a local match, the raw input becomes both phone number and display name. A local
     * match is used only when the view has a context. isName is only logged.
     */
    override fun getOrCreateContact(userInput: String): DeviceContact {
        val isName = Regex("[a-zA-Z]*").matches(userInput)
        Timber.d("isName: $isName")
        var deviceContact: DeviceContact = DeviceContact(userInput, userInput, null)

        // Local
        contactRepository?.getLocalContact(userInput)?.let {
            Timber.d("Local contact found")
            contactChipsView?.context?.let { context ->
                deviceContact = DeviceContact(it.phoneNumber, it.getDisplayName(context), it.getDeviceContactPhotoUrl(context))
            }
        }

        Timber.d("DeviceContact: $deviceContact")
        return deviceContact
    }

    /**
     * Chips with a null contact are skipped, so the result can be shorter than getSize().
     */
    fun getRecipientsAsDeviceContacts(): List<DeviceContact> {
        val deviceContacts = mutableListOf<DeviceContact>()
        if (contactChips.isEmpty()) return deviceContacts
        for (chip in contactChips) {
            chip.contact?.let {
                deviceContacts.add(it)
            }
        }
        return deviceContacts
    }

    /**
     * Each number goes through formatNumber, so digit-only numbers come back formatted and other
     * strings come back as they were stored.
     */
    fun getRecipientsAsStringList(): List<String> {
        val strings = mutableListOf<String>()
        if (contactChips.isEmpty()) return strings
        for (chip in contactChips) {
            chip.contact?.phoneNumber?.let {
                strings.add(formatNumber(it))
            }
        }
        return strings
    }

    /**
     * Matches with DeviceContact equality, not identity, and returns -1 for null or no match.
     */
    fun indexOf(deviceContact: DeviceContact?) : Int {
        if (deviceContact == null){
            return -1;
        }
        for (chip in contactChips){
            if (chip.contact == deviceContact){
                return contactChips.indexOf(chip);
            }
        }
        return -1;
    }

    override fun isInputValid(userInput: String?): Boolean {
        if (userInput.isNullOrBlank()) {
            Timber.w("Input is null or blank")
            return false
        }

        return true
    }

    override fun isValidContact(deviceContact: DeviceContact?): Boolean {
        Timber.v("isValidContact: $deviceContact")

        if (deviceContact == null) {
            Timber.w("Null device contact")
            return false
        }
        // A contact needs at least one of name or number. A number, if present, must be accepted
        // by PhoneNumberUtils2.
        if (deviceContact.displayName.isNullOrBlank() && deviceContact.phoneNumber.isNullOrBlank()) {
            Timber.w("DisplayName and phoneNumber are not available")
            return false
        }

        // Validate PhoneNumber
        if (!deviceContact.phoneNumber.isNullOrBlank()) {
            PhoneNumberUtils2.formatNumber(deviceContact.phoneNumber) ?: run {
                Timber.w("PhoneNumber is invalid")
                return false
            }
        }

        // Warn when the formatted number consists of letters only
        PhoneNumberUtils2.formatNumber(deviceContact.phoneNumber)?.let {
            if (it.matches(Regex("[a-zA-Z]*"))) {
                Timber.w("DeviceContact number is a username.")
            }
        }

        // Avoid Duplicates
        contactChips.forEach {
            if (it.contact == deviceContact) {
                Timber.w("Contact exists in list already.")
                return false
            }
        }

        return true
    }

    override fun onBindView(v: ContactChipsView) {
        Timber.v("onBindView")
        this.contactChipsView = v
    }

    /**
     * Closes any open detail view and posts true on the main-thread setter of LiveData.
     */
    override fun onChipAdded(chip: ContactChip) {
        Timber.v("onChipAdded: $chip")
        chip.contact?.hasPhoto()
        contactChips.add(chip)
        hideChipDetail()
        chipAddedLiveData.value = true
    }

    override fun onChipCheckedChange(v: CompoundButton, isChecked: Boolean) {
        Timber.v("onChipCheckedChange")
    }

    override fun onChipLongClick(chip: ContactChip) {
        Timber.v("onChipLongClick")
    }

    /**
     * The removed contact is posted only when the chip has one.
     */
    override fun onChipRemoved(chip: ContactChip) {
        Timber.v("onChipRemoved: $chip")
        contactChips.remove(chip)
        hideChipDetail()
        chip.contact?.let { chipRemovedLiveData.value = it }
    }

    override fun onChipSelected(chip: ContactChip) {
        Timber.v("onChipSelected")
        showChipDetail(chip)
    }

    override fun onTextChanged(sequence: CharSequence?) {
        Timber.v("onTextChanged: $sequence")
        onTextChangedLiveData.value = sequence
    }

    /**
     * clearObserver runs before contactChipsView is nulled because it needs the view's context to
     * find the LiveData it observes.
     */
    override fun release() {
        Timber.v("release()")
        clearObserver()
        contactChipsView = null
        contactRepository?.onDestroy()
    }

    /**
     * Turning the mode on adds an "all" chip straight to the view, without validation. Turning it
     * off clears every chip and the select-all number list.
     */
    fun setSelectAllMode(isSelect: Boolean){
        isSelectAll = isSelect
        if(isSelectAll){
            val deviceContact = DeviceContact(
                    "all",
                    contactChipsView?.context?.resources?.getString(R.string.all) ?: "all",
                    "")
            contactChipsView?.addChip(deviceContact)
        }else{
            clearChips()
            selectedContactList.clear()
        }
    }

    /**
     * Without a context or repository, the contact is added or removed at once. Otherwise, the
     * result arrives later through contactObserver. observeForever is not tied to a lifecycle, so
     * the observer stays attached until clearObserver runs.
     */
    override fun verifyContact(deviceContact: DeviceContact?) {
        Timber.v("verifyContact: $deviceContact")

        if (contactChipsView?.context == null || contactRepository == null) {
            addOrRemoveContact(deviceContact)
            return
        }
        contactChipsView?.context?.let { context ->
            waitingForContact = deviceContact
            contactRepository?.getContactLiveData(context, deviceContact?.phoneNumber)?.observeForever(contactObserver)
        }

    }

    /**
     * Counts chips, including any whose contact is null.
     */
    override fun getSize(): Int {
        return contactChips.size
    }


}
