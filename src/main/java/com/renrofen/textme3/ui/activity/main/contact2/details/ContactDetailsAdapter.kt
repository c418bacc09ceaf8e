/*
 * Renders the detail rows of one contact in a list, one row per data item, with the row's title,
 * value and two action buttons chosen by the item's mimetype. The adapter only inflates the row
 * layout and hands each item to its holder; all per-item work happens in bindItem. Button clicks
 * call straight into the shared ContactsViewModel2, which starts calls, messages or emails. Rows
 * are recycled, so every branch of bindItem sets the visibility, text and drawables that another
 * branch may have changed.
 */
package com.renrofen.textme3.ui.activity.main.contact2.details

import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.renrofen.features.contacts.data.local.model.ContactItem
import com.renrofen.push.R
import com.renrofen.textme3.databinding.ContactDetails2ListItemBinding
import com.renrofen.textme3.ui.activity.main.contact2.ContactsViewModel2
import timber.log.Timber

/**
 * The list is held as given and never changed here. The fragment builds a new adapter for each new
 * query result instead of updating this one.
 */
class ContactDetailsAdapter(val data: List<ContactItem>, val vm: ContactsViewModel2) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class DetailsItemViewHolder(val binding: ContactDetails2ListItemBinding, val vm: ContactsViewModel2) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured once, when the holder is built and before any bind, so it holds the drawables
         * from the inflated layout: left, top, right and bottom. setCompoundDrawables reuses their
         * existing bounds, so the email branch's icon can be swapped back out.
         */
        private val defaultButton2Drawables = binding.contactDetailsButton2.compoundDrawables

        fun bindItem(item: ContactItem) {
            // Only three mimetypes are handled. Any other item, such as the organization rows the
            // fragment also passes in, matches no branch, so the holder keeps whatever the
            // previous bind set.
            when (item.mimetype) {
                "vnd.android.cursor.item/vnd.com.renrofen.textme3.account" -> { // account
                    binding.contactDetailsTitle.text = binding.root.resources.getString(R.string.username)
                    binding.contactDetailsSubtitle.text = item.phone.number
                    binding.contactDetailsButton1.text = binding.root.resources.getString(R.string.freeCalls)
                    binding.contactDetailsButton2.text = binding.root.resources.getString(R.string.freeText)
                    binding.contactDetailsButton1.visibility = View.VISIBLE
                    // Restores the inflated drawables, because a holder last bound to an email row
                    // still shows the email icon on top.
                    binding.contactDetailsButton2.setCompoundDrawables(defaultButton2Drawables[0], defaultButton2Drawables[1], defaultButton2Drawables[2], defaultButton2Drawables[3])
                    binding.contactDetailsButton1.setOnClickListener {
                        // Free calls use the item's identity (username and domain) rather than the
                        // phone number shown in the subtitle.
                        vm.startFreeCall(item.identity.username, item.identity.domain)
                    }
                    binding.contactDetailsButton2.setOnClickListener {
                        vm.composeFreeMessage(item)
                    }
                    binding.contactDetailsType.visibility = View.GONE

                }

                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> {
                    binding.contactDetailsTitle.text =
                        binding.root.resources.getString(R.string.phone_number)
                    binding.contactDetailsSubtitle.text = item.phone.number
                    binding.contactDetailsButton1.text = binding.root.resources.getString(R.string.call)
                    binding.contactDetailsButton2.text = binding.root.resources.getString(R.string.text)
                    binding.contactDetailsButton1.visibility = View.VISIBLE
                    binding.contactDetailsButton2.setCompoundDrawables(defaultButton2Drawables[0], defaultButton2Drawables[1], defaultButton2Drawables[2], defaultButton2Drawables[3])
                    binding.contactDetailsButton1.setOnClickListener {
                        // When the number is null, the click does nothing.
                        item.phone.number?.let { vm.startCall(it) }
                    }
                    binding.contactDetailsButton2.setOnClickListener {
                        // The number is only checked for null here; the whole item is passed on,
                        // not the number.
                        item.phone.number?.let { vm.composeMessage(item) }
                    }

                    // Maps the contacts provider's phone type constant to a label. Types that are
                    // not listed fall back to the mobile label, the same as TYPE_MOBILE itself.
                    // For example, a pager number is shown as mobile.
                    val type = when (item.phone.type) {
                        ContactsContract.CommonDataKinds.Phone.TYPE_CAR -> binding.root.resources.getString(R.string.car)
                        ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK -> binding.root.resources.getString(R.string.call_back)
                        ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM -> binding.root.resources.getString(R.string.custom)
                        ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK -> binding.root.resources.getString(R.string.fax_work)
                        ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME -> binding.root.resources.getString(R.string.fax_home)
                        ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN -> binding.root.resources.getString(R.string.company_main)
                        ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> binding.root.resources.getString(
                            R.string.home
                        )

                        ContactsContract.CommonDataKinds.Phone.TYPE_MAIN -> binding.root.resources.getString(R.string.main)
                        ContactsContract.CommonDataKinds.Phone.TYPE_MMS -> binding.root.resources.getString(R.string.mms)
                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> binding.root.resources.getString(R.string.work)
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> binding.root.resources.getString(R.string.mobile)
                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE -> binding.root.resources.getString(R.string.work_mobile)
                        ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT -> binding.root.resources.getString(R.string.assistant)
                        ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX -> binding.root.resources.getString(R.string.other_fax)
                        ContactsContract.CommonDataKinds.Phone.TYPE_OTHER -> binding.root.resources.getString(R.string.other)
                        else -> binding.root.resources.getString(R.string.mobile)
                    }
                    binding.contactDetailsType.text = type
                    binding.contactDetailsType.visibility = View.VISIBLE
                }

                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> {
                    binding.contactDetailsTitle.text = binding.root.resources.getString(R.string.email)
                    binding.contactDetailsSubtitle.text = item.email.address
                    // Views are recycled, so the account and phone branches set button 1 back to
                    // VISIBLE.
                    binding.contactDetailsButton1.visibility = View.GONE
                    binding.contactDetailsButton2.text = binding.root.resources.getString(R.string.email)
                    // The email icon is set on top. The phone and account branches put back the
                    // drawables the button had when inflated.
                    binding.contactDetailsButton2.setCompoundDrawablesWithIntrinsicBounds(
                        null, ResourcesCompat.getDrawable(
                            binding.root.resources,
                            R.drawable.ic_baseline_email_24,
                            binding.root.context?.theme
                        ), null, null
                    )
                    // When the address is null, the click does nothing.
                    binding.contactDetailsButton2.setOnClickListener {
                        item.email.address?.let { address -> vm.composeEmail(address) }
                    }
                    // The phone branch makes this view VISIBLE again when a recycled holder is
                    // reused for a phone item.
                    binding.contactDetailsType.visibility = View.GONE
                }
            }
        }

        /**
         * Set once per holder because it does not depend on the bound item. The position is read
         * when the long click happens, so it reflects the holder's current binding.
         */
        init {
            this.binding.contactDetailsBg.setOnLongClickListener {
                Timber.d("onLongClick: $bindingAdapterPosition")
                Toast.makeText(binding.root.context, "Copy to clipboard", Toast.LENGTH_SHORT)
                    .show()
                // Returning true consumes the long click, so no normal click follows it.
                return@setOnLongClickListener true
            }
        }
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns DetailsItemViewHolder, and the
     * adapter uses one view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]

        (holder as DetailsItemViewHolder).binding.let { binding ->
            holder.bindItem(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The parent is passed so the layout params resolve, and attachToParent is false because
        // RecyclerView attaches the row itself.
        val binding = ContactDetails2ListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return DetailsItemViewHolder(binding, vm)

    }

    override fun getItemCount(): Int = data.size

}
