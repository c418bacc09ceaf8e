/*
 * Runs the new-chat screen: a chips input for recipients, the contact list it filters, a row of
 * recent-contact suggestions, a contacts-permission prompt, and a floating button that switches
 * between text and phone keyboards or returns to the new-chat layout. The presenter is its own
 * LifecycleOwner and replays the lifecycle callbacks it receives as a DefaultLifecycleObserver
 * into a LifecycleRegistry, so the LiveData observers it registers follow its host. The first
 * resume builds the chips adapter, button listeners and menu and chip observers, and every resume
 * rebuilds the contact UI based on the contacts permission. Chip events and the Continue menu item
 * write ChatType values (NEW, COMPOSE, OLD) into the view model, and the keyboard button's tag
 * records which icon it shows, which decides what its next tap does.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.new_chat

import android.app.Application

import android.content.Intent
import android.database.Cursor
import android.graphics.Rect
import android.text.Html
import android.text.InputType
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrofen.textme3.data.local.entity.color.ColorSet
import com.renrofen.push.R
import com.renrofen.textme3.data.local.entity.contact.DeviceContact
import com.renrofen.textme3.databinding.ChatNewLayoutBinding
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import com.renrofen.textme3.ui.activity.main.chat2.component.bottom.ChatBottomSheetPresenter
import com.renrofen.textme3.ui.activity.main.chat2.component.module.contact.ContactChipsAdapter
import com.renrofen.textme3.ui.activity.main.chat2.component.module.contact.ContactSuggestionAdapter
import com.renrofen.textme3.ui.custom.behavior.list.adapter.picker.ContactListAdapter
import com.renrofen.textme3.ui.custom.behavior.list.adapter.CursorRecyclerAdapter
import com.renrofen.textme3.ui.activity.main.contact2.list.ChatContactsAdapter
import com.renrofen.textme3.ui.activity.test.ABSwitch

import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager

import timber.log.Timber

/**
 * Adapters built here are stored on the view model (chipsAdapter, contactsAdapter,
 * contactsAdapter2, contactSuggestionAdapter), and the presenter reads them back from there, so
 * every null-safe call on them depends on which init step has already run.
 */
class ChatNewPresenter(var binding: ChatNewLayoutBinding, val vm: ChatViewModel2) : LifecycleOwner, DefaultLifecycleObserver {

    companion object {

        private const val TAG = "ChatNewPresenter"
        /**
         * The three drawable ids are used both as the button image and as its tag value, and the
         * tag comparisons in the click listener and chip observer rely on these exact ids.
         */
        private const val KEYBOARD_ICON = R.drawable.ic_new_chat_keyboard
        private const val DIALPAD_ICON = R.drawable.ic_new_chat_dialpad
        private const val GROUP_ICON = R.drawable.ic_new_chat_group

    }

    /**
     * It is set to true only by the create-group click, and nothing in this class sets it back.
     * While it is true, every chip-added event forces ChatType.NEW.
     */
    var isCreateGroupMode: Boolean = false

    /**
     * The LiveData observers in this class are bound to this registry, so they deliver only while
     * it is at least STARTED and are removed when it reaches DESTROYED.
     */
    private var lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    /**
     * This guards initUI so the chips adapter and its observers are not created again on later
     * resumes.
     */
    private var isUiInitialized = false
    
    init {
        Timber.d("init")

    }

    override val lifecycle: Lifecycle
        get() {
        return lifecycleRegistry
    }

    /**
     * This creates a fresh ContactChipsAdapter, so it must run before initMenuItemObservers, which
     * attaches to that adapter's chip LiveData. Typed text filters only the cursor-based
     * contactsAdapter, and blank or null text clears the filter.
     */
    private fun initChips() {
        vm.chipsAdapter = ContactChipsAdapter(vm.contactRepository)
        binding.chatContactChipsView.adapter = vm.chipsAdapter

        vm.chipsAdapter?.onTextChangedLiveData?.observe(this@ChatNewPresenter, {
            when {
                it.isNullOrBlank() -> {
                    vm.contactsAdapter?.clearFilter()
                }
                else -> {
                    Timber.d("Performing filter to contacts adapter : $it")
                    vm.contactsAdapter?.setFilterText(it.toString())
                }
            }
        })

        // Focus is requested before the listener below is installed, so this first focus does not
        // trigger resetLayoutToNew. Any later regain of focus resets the layout to NEW and reloads
        // the contact UI.
        binding.chatContactChipsView.binding.contactChipsInputView.requestFocus()
        binding.chatContactChipsView.binding.contactChipsInputView.setOnFocusChangeListener { _, b ->
            Timber.d("contactChipsView has focus: $b")
            if (b) {
                resetLayoutToNew()
            }
        }

    }

    /**
     * When allowed, this builds suggestions from up to 4 of the most recent conversations and
     * shows one entry per conversation that has a last sender. For example, 4 conversations where
     * one has no sender give 3 suggestions, and 0 suggestions hide both the contacts area and the
     * suggestion row.
     */
    private fun initContactSuggestionsAdapter(contactSuggestionsAllowed: Boolean) {
        Timber.d("Contact Suggestions view is enabled: $contactSuggestionsAllowed")
        if (!contactSuggestionsAllowed) {
            binding.chatContactSuggestionsContainer.visibility = View.GONE
            return
        }

        val conversations = vm.conversationRepository.getMostRecentConversations(4)
        val contacts: MutableList<DeviceContact> = mutableListOf()

        conversations.forEach {
            val contactRemote = it.getLastSender(vm.getApplication<Application>())
            var contactDevice: DeviceContact? = null

            if (contactRemote != null) {
                // The sender is matched against the loaded device contacts by username and phone
                // number. When there is no match, or the cursor adapter is not set, a
                // DeviceContact is built from the remote contact's phone, display name and photo
                // URL.
                contactDevice = vm.contactsAdapter?.getContactByProperty(contactRemote.username, contactRemote.phoneNumber)
                if (contactDevice == null) {
                    contactDevice = DeviceContact(contactRemote.phoneNumber, contactRemote.getDisplayName(vm.getApplication<Application>()), vm.getPhotoUrl(contactRemote))
                }
                contacts.add(contactDevice)
            }
        }

        when {
            contacts.isEmpty() -> {
                binding.chatContacts.visibility = View.GONE
                binding.chatContactSuggestionsContainer.visibility = View.GONE
            }
            else -> {
                binding.chatContacts.visibility = View.VISIBLE
                binding.chatContactSuggestionsContainer.visibility = View.VISIBLE

                vm.contactSuggestionAdapter = ContactSuggestionAdapter(contacts, object : ContactSuggestionAdapter.OnClickListener {
                    override fun onClick(contact: DeviceContact) {
                        Timber.d("ADD suggested contact")
                    }
                })

                binding.chatContactSuggestionsRv.adapter = vm.contactSuggestionAdapter
                // The horizontal, non-reversed layout makes the suggestions scroll sideways in
                // conversation order.
                val layoutManager = LinearLayoutManager(binding.chatContactSuggestionsRv.context, LinearLayoutManager.HORIZONTAL, false)
                binding.chatContactSuggestionsRv.layoutManager = layoutManager
                val spaceDecoration = object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // Rect offsets are in pixels, so each item, including the first, gets 8 px
                        // on its left whatever the screen density.
                        outRect.left = 8
                    }
                }
                binding.chatContactSuggestionsRv.addItemDecoration(spaceDecoration)
            }
        }

    }

    /**
     * The AB switch chooses the adapter. The new path loads contact items into ChatContactsAdapter
     * through submitData, and the old path builds a cursor-backed ContactListAdapter.
     */
    private fun initContactsList() {
        if (ABSwitch.isNewContacts()) {
            vm.contactsAdapter2 = ChatContactsAdapter(vm, false)
            vm.loadContactItems()
            initContactsRecyclerView2()
            vm.contactItems.observe(this) {
                vm.contactsAdapter2?.submitData(it, false)
            }
        } else {
            // A null chatMessage counts as not invite mode. Only a non-null cursor with at least
            // one row replaces the adapter, so an empty result keeps any previous adapter and
            // leaves the loading dots as they were.
            vm.getContactCursorLiveData(vm.chatMessage?.isInviteMode == true).observe(this) { cursor: Cursor? ->
                if (cursor != null && cursor.count > 0) {

                    vm.contactsAdapter = ContactListAdapter(
                        cursor,
                        contactOnItemClickedListener,
                        true,
                        false,
                        ColorSet.getDefault(),
                        CursorRecyclerAdapter.ContactSelectionCallback.DISPLAY_NAME
                    )

                    vm.contactsAdapter?.swapCursor(cursor)

                    initContactsRecyclerView()
                }
            }
        }
    }

    /**
     * The RecyclerView has to be rebound here because each non-empty cursor emission creates a new
     * ContactListAdapter. Binding it also hides the loading dots.
     */
    private fun initContactsRecyclerView() {
        Timber.d("Loading contacts recycler view")
        binding.chatContactsRv.setHasFixedSize(true)
        binding.chatContactsRv.layoutManager = LinearLayoutManager(binding.chatContactsRv.context)
        binding.chatContactsRv.visibility = View.VISIBLE
        binding.chatContactsRv.adapter = vm.contactsAdapter
        vm.contactsAdapter?.notifyDataSetChanged()
        vm.isLoadingDotsRequested.value = false
    }

    /**
     * No notifyDataSetChanged is called here because updates reach this adapter through submitData
     * in the contactItems observer.
     */
    private fun initContactsRecyclerView2() {
        Timber.d("Loading contacts recycler view 2")
        binding.chatContactsRv.setHasFixedSize(true)
        binding.chatContactsRv.layoutManager = LinearLayoutManager(binding.chatContactsRv.context)
        binding.chatContactsRv.visibility = View.VISIBLE
        binding.chatContactsRv.adapter = vm.contactsAdapter2
        vm.isLoadingDotsRequested.value = false
    }

    /**
     * A tap moves the adapter's own cursor to the tapped row, converts that row to a DeviceContact
     * and toggles it in the chips, then marks the row as selected. If moveToPosition fails nothing
     * happens, and the row is still marked when the conversion returns null.
     */
    private val contactOnItemClickedListener: ContactListAdapter.OnContactClickListener =
        ContactListAdapter.OnContactClickListener { position ->
            Timber.d("Contact Selected at position: $position")

            val cursor = vm.contactsAdapter
            cursor?.let { cAdapter ->
                // Move cursor to selected position
                if (cAdapter.cursor.moveToPosition(position)) {
                    val cCursor = cAdapter.cursor
                    val selectedContact = vm.convertToDeviceContact(cCursor)
                    if (selectedContact != null) {
                        vm.chipsAdapter?.addOrRemoveContact(selectedContact)
                    }
                    cAdapter.addSelectedItem(position)

                }
            }
        }

    /**
     * Initializes if the contact permission is granted or needs to be granted
     */
    private fun initContactsUI() {

        Timber.d("initContactsAdapter")

        // With permission, the contacts area is shown, the suggestion row is turned off, the
        // prompt is hidden and the list is loaded. Without permission, the contacts and suggestion
        // views are hidden and only the permission prompt shows.
        if (vm.isContactPermissionGranted()) {

            binding.chatContacts.visibility = View.VISIBLE
            this.initContactSuggestionsAdapter(false)
            this.initPermissionView(false)
            this.initContactsList()

        } else {

            binding.chatContacts.visibility = View.GONE
            binding.chatContactSuggestionsContainer.visibility = View.GONE
            this.initPermissionView(true)

        }
    }

    /**
     * Initializes the left floating action button in the new chat screen.
     * This action button is used to either switching between the contacts search bar and the dial pad bar
     * Or switching between dial pad bar and the creates group mode
     */
    private fun initKeyboardDialpadButton() {

        binding.keyboardBtn.setImageDrawable(ContextCompat.getDrawable(vm.getApplication<Application>(), DIALPAD_ICON))
        // The tag starts as DIALPAD_ICON to match the dial pad drawable, so the first tap
        // takes the phone number branch and leaves the tag at KEYBOARD_ICON.
        binding.keyboardBtn.tag = DIALPAD_ICON
        binding.keyboardBtn.imageTintList = ResourcesCompat.getColorStateList(vm.getApplication<Application>().resources, R.color.composerIcon, vm.getApplication<Application>().theme)

        // The bottom sheet is hidden on every tap. The tag cycles DIALPAD to KEYBOARD (phone
        // keypad) and KEYBOARD to DIALPAD (text keyboard), so the icon always shows the input the
        // next tap switches to. GROUP_ICON resets the layout instead.
        binding.keyboardBtn.setOnClickListener {

            vm.bottomSheetControllerLiveData.value = ChatBottomSheetPresenter.ChatBottomSheetRequest.HIDE_VISIBILITY

            if (binding.keyboardBtn.tag == KEYBOARD_ICON) { // Switch to text input
                binding.keyboardBtn.setImageDrawable(ResourcesCompat.getDrawable(vm.getApplication<Application>().resources, DIALPAD_ICON, vm.getApplication<Application>().theme))
                binding.keyboardBtn.imageTintList = ResourcesCompat.getColorStateList(vm.getApplication<Application>().resources, R.color.composerIcon, vm.getApplication<Application>().theme)
                binding.keyboardBtn.tag = DIALPAD_ICON

                // The text keyboard is requested with suggestions turned off so typed names are
                // not autocorrected before they filter contacts.
                KeyboardManager.INSTANCE.toggleSoftInputForEditText(
                    vm.getApplication<Application>(),
                    binding.chatContactChipsView.binding.contactChipsInputView,
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                )
            } else if (binding.keyboardBtn.tag == DIALPAD_ICON) { // Switch to phone number input
                binding.keyboardBtn.setImageDrawable(ContextCompat.getDrawable(vm.getApplication<Application>(), KEYBOARD_ICON))
                binding.keyboardBtn.tag = KEYBOARD_ICON
                binding.keyboardBtn.imageTintList = ResourcesCompat.getColorStateList(vm.getApplication<Application>().resources, R.color.composerIcon, vm.getApplication<Application>().theme)

                KeyboardManager.INSTANCE.toggleSoftInputForEditText(
                    vm.getApplication<Application>(),
                    binding.chatContactChipsView.binding.contactChipsInputView,
                    InputType.TYPE_CLASS_PHONE or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                )
            } else if (binding.keyboardBtn.tag == GROUP_ICON) { // Create group mode
                resetLayoutToNew()
            }
        }

    }

    /**
     * Initialize observers from different menu items (i.e. Continue, Add Chip)
     */
    private fun initMenuItemObservers() {
        // Only a true value is handled. If the field still holds text, that text is committed as a
        // chip. If the field is empty, it needs at least one chip, then it opens an existing
        // conversation (OLD) or a new one (COMPOSE) and switches the button to the group icon.
        vm.isMenuContinueClicked.observe(this@ChatNewPresenter, {
            Timber.i("MenuContinue isClicked: $it")
            when (it) {
                true -> {
                    when {
                        // For example, typing "555" and tapping Continue commits that entry. A
                        // second tap with the field empty then chooses OLD or COMPOSE.
                        binding.chatContactChipsView.binding.contactChipsInputView.text?.toString()?.trim().isNullOrBlank() -> {
                            if (vm.chipsAdapter?.contactChips.isNullOrEmpty()) {
                                Toast.makeText(vm.getApplication<Application>(), vm.getApplication<Application>().resources.getString(R.string.please_select_recipient_or_commit), Toast.LENGTH_LONG).show()
                            } else {
                                vm.checkIfConversationExists()
                                if (vm.conversation != null) {
                                    vm.chatTypeLiveData.value = ChatViewModel2.ChatType.OLD
                                } else {
                                    vm.chatTypeLiveData.value = ChatViewModel2.ChatType.COMPOSE
                                }

                                binding.keyboardBtn.setImageDrawable(ContextCompat.getDrawable(vm.getApplication<Application>(), GROUP_ICON))
                                binding.keyboardBtn.tag = GROUP_ICON
                            }
                        }
                        else -> {
                            binding.chatContactChipsView.onNewEntryRequest()
                        }
                    }
                }
                else -> {}
            }
        })

        // This attaches only if initChips has already set chipsAdapter, which initUI ensures.
        // Group mode takes priority over every other branch.
        vm.chipsAdapter?.chipAddedLiveData?.observe(this@ChatNewPresenter, { chipHasBeenAdded ->

            Timber.d("onChipAdded: $chipHasBeenAdded")
            when {
                isCreateGroupMode -> {
                    vm.chatTypeLiveData.value = ChatViewModel2.ChatType.NEW
                }
                chipHasBeenAdded != null -> {

                    // The icon and tint are only rewritten when the button is not already showing
                    // the group icon.
                    if (binding.keyboardBtn.tag != GROUP_ICON) {
                        binding.keyboardBtn.setImageDrawable(ContextCompat.getDrawable(vm.getApplication<Application>(), GROUP_ICON))
                        binding.keyboardBtn.tag = GROUP_ICON
                        binding.keyboardBtn.imageTintList = ResourcesCompat.getColorStateList(vm.getApplication<Application>().resources, R.color.composerIcon, vm.getApplication<Application>().theme)
                    }

                    vm.checkIfConversationExists()
                    if (vm.conversation != null) {
                        vm.chatTypeLiveData.value = ChatViewModel2.ChatType.OLD
                    } else {
                        if (vm.chipsAdapter?.contactChips.isNullOrEmpty()) {
                            Toast.makeText(vm.getApplication<Application>(), vm.getApplication<Application>().getString(R.string.please_select_recipient_or_commit), Toast.LENGTH_LONG).show()
                        } else {
                            vm.chipsAdapter?.let { chipsAdapter ->
                                Timber.d("contacts size: ${chipsAdapter.contactChips.size}")
                                // Without an existing conversation, exactly one chip moves to
                                // COMPOSE. With two or more chips the chat type is left unchanged.
                                when (chipsAdapter.contactChips.size) {
                                    1 -> {
                                        vm.chatTypeLiveData.value = ChatViewModel2.ChatType.COMPOSE
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }

                    }
                }
                else -> {
                }
            }
        })

        // A removed contact is unselected in the cursor list by phone number, and the composer is
        // closed. Once no chips remain, the layout returns to NEW unless it already is NEW. A null
        // chip list does not count as empty.
        vm.chipsAdapter?.chipRemovedLiveData?.observe(this@ChatNewPresenter, { contact: DeviceContact? ->
            Timber.d("chip removed")

            var closeLayout = false

            contact?.let { chipContact ->
                vm.contactsAdapter?.removeSelectedItem(chipContact.phoneNumber)
                vm.bottomSheetControllerLiveData.value = ChatBottomSheetPresenter.ChatBottomSheetRequest.CLOSE_COMPOSER
            }

            vm.chipsAdapter?.let { adapter ->
                closeLayout = adapter.contactChips?.isEmpty() == true
            }

            // Reset layout
            if (closeLayout && vm.chatTypeLiveData.value != ChatViewModel2.ChatType.NEW) {
                resetLayoutToNew()
            }
        })
    }

    private fun initPermissionView(isVisible: Boolean) {
        when (isVisible) {
            true -> {
                binding.chatPermissionLayout.permissionContainer.visibility = View.VISIBLE
                binding.chatPermissionLayout.noPermission.visibility = View.VISIBLE
                binding.chatPermissionLayout.permissionExplanation.text =
                    vm.getApplication<Application>().resources.getString(R.string.permission_explanation_contacts)

                // The anchor's empty href makes Html render the label with link styling. The tap
                // itself is handled by the click listener, which posts an intent with a custom
                // action for the view model's observer to handle.
                binding.chatPermissionLayout.permissionSettings.text =
                    Html.fromHtml("<a href=\"\">" + vm.getApplication<Application>().getString(R.string.enable_permission) + "</a>")
                binding.chatPermissionLayout.permissionSettings.setOnClickListener {
                    val intent = Intent()
                    intent.action = "INTENT_ACTION_CONTACT_PERMISSION"
                    vm.intentLiveData.postValue(intent)
                }
            }
            else -> {
                binding.chatPermissionLayout.permissionContainer.visibility = View.GONE
                binding.chatPermissionLayout.noPermission.visibility = View.GONE
            }
        }
        // The loading dots are cleared on both branches, so a denied permission does not leave the
        // spinner showing.
        vm.isLoadingDotsRequested.value = false
    }

    /**
     * Order matters here: initChips must create the chips adapter before initMenuItemObservers
     * subscribes to its LiveData.
     */
    private fun initUI() {
        // Create action button listeners
        initKeyboardDialpadButton()

        // Add contacts through chips and search bar
        initChips()

        initMenuItemObservers()

        initCreateGroup()
    }

    /**
     * This sets the chat type to NEW, puts the button back in the dialpad state to match the text
     * keyboard, focuses the chips input and reruns the permission-dependent contact setup.
     */
    private fun resetLayoutToNew() {
        Timber.d("resetLayoutToNew")
        vm.chatTypeLiveData.value = ChatViewModel2.ChatType.NEW
        binding.keyboardBtn.setImageDrawable(ContextCompat.getDrawable(vm.getApplication<Application>(), DIALPAD_ICON))
        binding.keyboardBtn.tag = DIALPAD_ICON
        binding.keyboardBtn.imageTintList = ResourcesCompat.getColorStateList(vm.getApplication<Application>().resources, R.color.composerIcon, vm.getApplication<Application>().theme)
        binding.chatContactChipsView.binding.contactChipsInputView.requestFocus()
        this@ChatNewPresenter.initContactsUI()
    }

    /**
     * Only create, resume, pause and destroy are forwarded. handleLifecycleEvent moves the
     * registry to each event's target state, so ON_RESUME after ON_CREATE takes it to RESUMED and
     * dispatches ON_START on the way.
     */
    override fun onCreate(owner: LifecycleOwner) {
        Timber.d("onCreate")
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Timber.d("onDestroy()")
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    /**
     * ON_PAUSE leaves the registry at STARTED, so LiveData observers stay active while paused.
     */
    override fun onPause(owner: LifecycleOwner) {
        Timber.d("onPause()")
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onResume(owner: LifecycleOwner) {
        // The registry is advanced first, so observers added by initUI start in an active owner
        // and receive current LiveData values at once.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        // The chip adapter, click listeners and observers are set up on the first resume only;
        // later resumes keep the same chips adapter and observers.
        if (!isUiInitialized) {
            initUI()
            isUiInitialized = true
        }
        // This runs on every resume, so a contacts permission granted elsewhere takes effect when
        // the screen comes back.
        initContactsUI()
    }

    /**
     * A tap hides the create-group button for good and sets group mode. After that, chip additions
     * keep the chat type at NEW.
     */
    private fun initCreateGroup() {
        binding.chatContactCreateGroup.setOnClickListener {
            binding.chatContactCreateGroup.visibility = View.GONE
            isCreateGroupMode = true
        }
    }

}
