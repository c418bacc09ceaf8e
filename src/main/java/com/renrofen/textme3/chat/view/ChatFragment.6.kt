package com.renrofen.textme3.chat.view

import android.Manifest
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.view.ViewPager
import android.text.Html
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.crashlytics.android.Crashlytics
import com.renrofen.sdk.api.core.response.AdLayoutRules
import com.renrofen.sdk.base.feature.permission.PermissionManager
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.sdk.model.PhoneNumber
import com.renrofen.sdk.model.contact.ContactDataSource
import com.renrofen.sdk.model.contact.DeviceContact
import com.renrofen.sdk.widget.chip.model.RecipientEntry
import com.renrofen.sdk.widget.list.adapter.contact.ContactAdapter
import com.renrofen.textme3.R
import com.renrofen.textme3.chat.viewmodel.ChatViewModel
import com.renrofen.textme3.databinding.ChatFragmentBinding
import com.renrofen.textme3.listener.ChatEventListener
import java.util.ArrayList
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import timber.log.Timber

class ChatFragment : BaseFragment2(), ChatEventListener {
    private var subscription: Subscription? = null
    private var adPositions : IntArray? = null
    var currentPage = 0

    lateinit var binding : ChatFragmentBinding
    lateinit var viewmodel: ChatViewModel

    var contactsAdapter: ContactAdapter? = null
    private lateinit var contactListListener: ContactAdapter.Listener
    private lateinit var pageChangeListener: ViewPager.OnPageChangeListener
    private var contactsLoaded : Boolean = false

    private var request: ChatFragmentRequest? = null
    private var lastAdType: AdLayoutRules.BannerPlacement? = null

    @Inject
    lateinit var contactsData: ContactDataSource

    private fun loadContacts() {
        // Reuse an adapter that already holds contacts
        if (contactsAdapter != null && contactsAdapter!!.itemCount > 0) {
            binding.recyclerView.adapter = contactsAdapter
            contactsAdapter!!.notifyDataSetChanged()
            Crashlytics.log(Log.DEBUG, logTag, "recylerview set with contactsAdapter")
            return
        }

        contactsData.setListener(contactListListener)
        // This throws if no request is set, so request must be assigned before contacts load.
        contactsData.setFilterEnabled(request?.isFilterEnabled()!!)

        // The sync runs on the io scheduler, and its result is applied on the main thread because
        // the callback touches views.
        subscription = contactsData
                .syncContacts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<ContactAdapter?> { contactsAdapter ->
                    try {
                        val permissionCallback = object : PermissionManager.PermissionCallback {

                            override fun getExplanation(permissions: MutableList<String>): String {
                                return resources.getString(R.string.permission_explanation_contacts)
                            }

                            override fun onPermissionsGranted(permissions: MutableList<String>) {
                                Log.d(logTag, "onPermissionsGranted ${permissions.toString()}")
                                onContactsPermissionGranted()
                            }

                            override fun onPermissionsDenied(permissions: MutableList<String>) {
                            }
                        }

                        view?.findViewById<TextView>(R.id.permission_settings)?.setOnTouchListener(object : View.OnTouchListener {

                            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                                // A true rationale means the system dialog can still be shown;
                                // otherwise a request would be silently refused, so the app
                                // settings screen is opened instead.
                                if (PermissionManager.getInstance().shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
                                    // We can ask again permission, popup the system alert
                                    PermissionManager.getInstance().requestPermissions(activity, arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS), 103, permissionCallback)
                                } else {
                                    // We can't ask again, open the app settings
                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity?.packageName, null))
                                    // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep the
                                    // settings screen out of this task and out of recents once the
                                    // user leaves it.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                                    activity?.startActivity(intent)
                                }
                                // Returning false leaves the touch unconsumed, so the view's
                                // normal handling still runs after the permission flow starts.
                                return false
                            }
                        })

                        view?.findViewById<RelativeLayout>(R.id.permission_container)?.setBackgroundColor(getColorCompat(R.color.inbox_background))

                        view?.findViewById<TextView>(R.id.permission_explanation)?.text = getString(R.string.permission_explanation_contacts)

                        // A null adapter from the sync is taken to mean contacts are unreadable,
                        // so the permission prompt is shown and the list stays hidden.
                        if (contactsAdapter == null) { // no adapter: show the contacts permission prompt

                            binding.recyclerView.visibility = View.INVISIBLE
                            binding.groupFastScroller.visibility = View.GONE
                            view?.findViewById<RelativeLayout>(R.id.permission_container)?.visibility = View.VISIBLE
                            view?.findViewById<LinearLayout>(R.id.no_permission)?.visibility = View.VISIBLE

                            // The link text follows the same rationale check as the touch handler,
                            // so the label always matches what a tap will do.
                            if (PermissionManager.getInstance().shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
                                // We can ask again permission, popup the system alert
                                view?.findViewById<TextView>(R.id.permission_settings)?.text = Html.fromHtml("<a href=\"\">" + getString(R.string.enable_permission) + "</a>")
                            } else {
                                // We can't ask again, offer the app settings
                                view?.findViewById<TextView>(R.id.permission_settings)?.text = Html.fromHtml("<a href=\"\">" + getString(R.string.link_settings) + "</a>")
                            }

                            return@Action1
                        }

                        // An adapter with zero items shows the empty-content view, not the
                        // permission prompt. The field is left unassigned, so a later loadContacts
                        // syncs again.
                        if (contactsAdapter.itemCount == 0) { // no contacts
                            view?.findViewById<RelativeLayout>(R.id.permission_container)?.visibility = View.VISIBLE
                            view?.findViewById<TextView>(R.id.no_content)?.visibility = View.VISIBLE
                            view?.findViewById<LinearLayout>(R.id.no_permission)?.visibility = View.GONE
                        } else {
                            binding.recyclerView.visibility = View.VISIBLE
                            binding.groupFastScroller.visibility = View.VISIBLE
                            view?.findViewById<RelativeLayout>(R.id.permission_container)?.visibility = View.GONE

                            // The field is stored only when the sync returns items, which is the
                            // case the early return at the top of loadContacts reuses.
                            this@ChatFragment.contactsAdapter = contactsAdapter

                            if (this.contactsAdapter != null && this.contactsAdapter!!.itemCount > 0) {
                                binding.recyclerView.adapter = this.contactsAdapter
                                Crashlytics.log(Log.DEBUG, logTag, "recylerview set with contactsAdapter for first time")
                                this.contactsAdapter!!.notifyDataSetChanged()
                            }
                        }
                    } catch (e: Exception) {
                        Timber.c("Error synchronizing contacts:" + e.message)
                    }
                }, Action1<Throwable> { throwable -> Log.e(logTag, "Error synchronizing contacts", throwable) })

    }

    private fun contactFromCursor(cursor: Cursor): DeviceContact {
        var mimeType: String? = null
        // Each column is read only when it is non-null, so missing fields stay null and are not
        // turned into empty strings.
        if (cursor.getType(cursor.getColumnIndex("mimetype")) != Cursor.FIELD_TYPE_NULL) {
            mimeType = cursor.getString(cursor.getColumnIndex("mimetype"))
        }

        var number: String? = null
        if (cursor.getType(cursor.getColumnIndex("data1")) != Cursor.FIELD_TYPE_NULL) {
            number = cursor.getString(cursor.getColumnIndex("data1"))
        }

        // Rows with this account mimetype get a "#" prefix, which addRecipient later uses to keep
        // the value unformatted. A null data1 on such a row throws here.
        if (mimeType != null && mimeType.equals("vnd.android.cursor.item/vnd.com.renrofen.textme3.account", ignoreCase = true)) {
            number = "#" + number!!
            // This flag is overwritten on every row, so it reflects the last contact read.
            viewmodel.setPickFromContacts(true)
        } else {
            viewmodel.setPickFromContacts(false)
        }

        var name: String? = null
        if (cursor.getType(cursor.getColumnIndex("display_name")) != Cursor.FIELD_TYPE_NULL) {
            name = cursor.getString(cursor.getColumnIndex("display_name"))
        }

        var photoUri: String? = null
        if (cursor.getType(cursor.getColumnIndex("photo_uri")) != Cursor.FIELD_TYPE_NULL) {
            photoUri = cursor.getString(cursor.getColumnIndex("photo_uri"))
        }

        // Number type, currently unused
        var numberType = 0
        if (cursor.getType(cursor.getColumnIndex("data2")) != Cursor.FIELD_TYPE_NULL) {
            numberType = cursor.getInt(cursor.getColumnIndex("data2"))
        }

        // The cursor position becomes the contact id, so ids are only stable while the cursor's
        // ordering stays the same.
        return DeviceContact(number, name, photoUri, cursor.position)
    }

    private fun refreshChips() {
        if (viewmodel.RECIPIENTS == null && viewmodel.RECIPIENTS.size == 0) {
            return
        }

        // This throws if no request is set.
        val allSelected = request?.isAllSelected()!!

        if (allSelected) {
            // When everything is selected, a single "all" chip stands in for the individual
            // recipients.
            binding.conversationBar.addChip(getString(R.string.all), getString(R.string.all))
        } else {
            binding.conversationBar.addChips(viewmodel.RECIPIENTS)
        }

        contactsAdapter?.setSelectedContacts(viewmodel.RECIPIENTS)
    }

    @Synchronized
    fun addRecipient(deviceContact: DeviceContact) {
        // A null number becomes "", which skips formatting and leaves number empty for the chip.
        var phoneNumber = deviceContact.number ?: ""

        // Only while the picker lookup is in state 1 or 3
        if (viewmodel.PICKER_LOOKUP_VISIBILITY.value == 1 || viewmodel.PICKER_LOOKUP_VISIBILITY.value == 3) {
            Timber.a("setRecipient " + deviceContact.name)

            var photoUri: Uri? = null

            var number = ""

            val hasNameOrNumber = phoneNumber.length > 0

            if (hasNameOrNumber && !phoneNumber.isBlank()) {

                if (phoneNumber.startsWith("#")) {
                    // Check if contact number is a content from TextMe
                    number = phoneNumber
                } else {
                    // Format the phone number
                    number = PhoneNumber.getFormatted(phoneNumber)
                }
            }

            // An all-letters value, including an empty one, is not selected in the adapter. For
            // example, "" matches and is skipped, while "+1 555" does not match and is selected.
            val lettersOnly = number.matches(Regex("[a-zA-Z]*"))

            if (!lettersOnly) {
                contactsAdapter?.selectNumber(number)
            }

            if (deviceContact.photoUri != null) {
                photoUri = Uri.parse(deviceContact.photoUri)
            }

            binding.conversationBar.addContactChip(deviceContact.id, photoUri, deviceContact.name, number)
        }

        // The recipient is added outside the visibility check, so the list can grow even when no
        // chip is shown. A number already present, or the "all" label, is never added twice.
        if ((findContactByNumber(phoneNumber) == null && phoneNumber != getString(R.string.all))) {
            viewmodel.RECIPIENTS.add(deviceContact)
        }
    }

    private fun removeRecipient(recipient: RecipientEntry?) {
        if (recipient == null) {
            return
        }

        // Only while the picker lookup is in state 1 or 3
        if (viewmodel.PICKER_LOOKUP_VISIBILITY.value == 1 || viewmodel.PICKER_LOOKUP_VISIBILITY.value == 3) {
            Log.d(logTag, "removedRecipient " + recipient.label)
            contactsAdapter?.unselectNumber(recipient.info)

            val foundContact = findContactByNumber(recipient.info)
            // Removal is by lookup on the chip's info. If no contact matches, the result is null,
            // and removing it leaves the list unchanged.
            viewmodel.RECIPIENTS.remove(foundContact)
        }
    }

    private fun clearRecipients() {
        binding.conversationBar.clearChips()
        // A new list replaces the old one rather than clearing it, so any holder of the previous
        // list keeps its old contents.
        viewmodel.RECIPIENTS = ArrayList()
        contactsAdapter?.clearSelection()
        // The "all" flag is reset on both the request and the adapter, so refreshChips does not
        // add the "all" chip again.
        this.request?.setAllSelected(false)
        this.contactsAdapter?.setAllSelected(false)
    }

    companion object {

        val REQUEST_KEY = "chat_fragment_request"
        @JvmField
        var logTag: String = ChatFragment::class.java.simpleName
        val TAG_KEY = "chat_fragment"

        /**
         * The request travels in the arguments bundle under REQUEST_KEY, so it survives fragment
         * recreation.
         */
        fun newInstance(request: ChatFragmentRequest): ChatFragment {
            val fragment = ChatFragment()
            val bundle = Bundle()
            bundle.putParcelable(REQUEST_KEY, request)
            fragment.arguments = bundle
            return fragment
        }
    }

}
