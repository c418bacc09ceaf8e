/*
 * Shows one contact's detail screen. The contact comes from the fragment arguments and fills the
 * header, and the view model is asked to query the contact's data rows. The fragment then observes
 * the query result to build the row list and the company line. The enter transition is postponed
 * in onCreate and resumes only after initContactInfo has filled the header from a contact
 * argument. The view model is scoped to the activity, and its message-click signal is forwarded on
 * the app bus as conversation arguments.
 */
package com.renrofen.textme3.ui.activity.main.contact2.details

import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.transition.MaterialContainerTransform
import com.google.android.material.transition.MaterialFade
import com.renrofen.features.contacts.data.local.model.ContactItem
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.event.ConversationArgsReceivedEvent
import com.renrofen.textme3.data.local.event.ShowBottomBarEvent
import com.renrofen.textme3.databinding.ContactDetailsFragment2Binding
import com.renrofen.textme3.ui.activity.main.contact2.ContactsViewModel2
import timber.log.Timber

class ContactDetailsFragment2: Hilt_ContactDetailsFragment2() {

    /**
     * The view model is scoped to the activity, so its state and LiveData are shared with other
     * fragments of that activity.
     */
    private val vm : ContactsViewModel2 by activityViewModels()

    private lateinit var binding: ContactDetailsFragment2Binding

    var contact: ContactItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The postponed transition is resumed only in initContactInfo, and only when the
        // contact_key argument is present.
        postponeEnterTransition()
        // Inside apply, this is the transform itself. It becomes the shared-element enter
        // transition, a 500 ms cross-fade.
        MaterialContainerTransform(requireContext(), true).apply {
            fadeMode = MaterialContainerTransform.FADE_MODE_CROSS
            duration = 500L
            isDrawDebugEnabled = false
            sharedElementEnterTransition = this
        }
        enterTransition = MaterialFade()
        returnTransition = MaterialFade()
        exitTransition = MaterialFade()
        reenterTransition = MaterialFade()

        // Asks the host to force-hide the bottom bar, tagged with this fragment's TAG.
        TextMe.bus.post(
            ShowBottomBarEvent(TAG).setForceHide()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = ContactDetailsFragment2Binding.inflate(inflater)
        arguments?.getString("shared_key")?.let { sharedKey ->
            Timber.d("Shared element key: $sharedKey")
            // The shared-element transform only links views whose transition names match, so the
            // key must equal the name set on the source view.
            binding.contactDetailsAvatar.transitionName = sharedKey
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The query starts inside initContactInfo before the observer below is registered. The
        // result is still delivered, because LiveData gives its latest value to a new active
        // observer.
        initContactInfo()
        initButtons()
        vm.queriedContact.observe(this.viewLifecycleOwner) { result ->
            Timber.d("Results: ${result.size}")

            // If several organization rows exist, the last one wins. The company view is only ever
            // made visible here, never hidden again.
            result.forEach {
                if (it.mimetype == ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE) {
                    binding.contactDetailCompany.text = it.organization.name
                    binding.contactDetailCompany.visibility = View.VISIBLE
                }
            }

            // Each new result replaces the adapter and the layout manager with fresh ones.
            val adapter = ContactDetailsAdapter(result, vm)
            binding.contactDetailsRv.adapter = adapter
            binding.contactDetailsRv.layoutManager = LinearLayoutManager(requireContext())
        }

        vm.onMessageButtonClicked.observe(viewLifecycleOwner) { lookupKey ->
            val arguments = bundleOf(
                "EXTRA_CONTACT_LOOKUP_KEY" to lookupKey
            )
            // Forwards the contact lookup key under EXTRA_CONTACT_LOOKUP_KEY for whichever bus
            // subscriber opens the conversation.
            TextMe.bus.post(ConversationArgsReceivedEvent(arguments))
        }

    }

    private fun initButtons() {
        binding.contactDetailsToolbar.setNavigationOnClickListener {
            Timber.d("Back button clicked")
            // Popping inclusive by TAG removes the back-stack entry named TAG and every entry
            // above it. This relies on the transaction having been added under that name.
            this.activity?.supportFragmentManager?.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    private fun initContactInfo() {
        arguments?.getParcelable<ContactItem>("contact_key")?.let { contact ->
            this.contact = contact
            binding.contactDetailsAvatar.setBackgroundColorResource(R.color.contact_avatar_bg)
            binding.contactDetailsAvatar.setName(contact.displayName)
            binding.contactDetailsAvatar.setPicture(contact.photoUri)
            binding.contactDetailsTitle.text = contact.displayName
            vm.queryContactDetails(contact)

            startPostponedEnterTransition()
        }
    }

    /**
     * TAG names both the back-stack entry popped in initButtons and the bottom-bar event source.
     */
    companion object {
        const val TAG = "ContactDetailsFragment"
    }

}
