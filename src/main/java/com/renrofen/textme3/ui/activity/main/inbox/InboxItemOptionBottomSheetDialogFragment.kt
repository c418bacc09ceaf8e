/*
 * Shows a bottom sheet of actions for one inbox entry: pin or unpin, call, delete and mark as
 * read. onCreate reads a Conversation and/or an InboxItem from the arguments, and onViewCreated
 * then fills the header and wires the menu from whichever is present. Every action goes to the
 * activity-scoped InboxViewModel and then dismisses the sheet. If both arguments are given, the
 * InboxItem setup runs second and replaces the header text and click listeners set by the
 * Conversation setup. The sheet also closes itself when the fragment pauses or stops.
 */
package com.renrofen.textme3.ui.activity.main.inbox

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.renrofen.freetone.R
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs
import com.renrofen.textme3.databinding.InboxItemOptionBottomSheetBinding
import com.renrofen.textme3.ui.activity.main.inbox.adapter.InboxItem
import dagger.hilt.android.AndroidEntryPoint
import com.renrofen.textme3.util.ThemeUtils
import com.renrofen.textme3.util.connectivity.NetworkUtils

@AndroidEntryPoint
class InboxItemOptionBottomSheetDialogFragment : Hilt_InboxItemOptionBottomSheetDialogFragment() {

    /**
     * Scoped to the host activity, so this sheet and the inbox screen share one InboxViewModel,
     * and actions sent here reach the same model the list uses.
     */
    private val vm: InboxViewModel by activityViewModels()

    /**
     * Set in onCreateView; both init methods run from onViewCreated, after it is assigned.
     */
    private lateinit var binding: InboxItemOptionBottomSheetBinding

    /**
     * Stays null when the argument is missing, which turns initConversation into a no-op.
     */
    private var conversation: Conversation? = null
    private var inboxItem: InboxItem? = null

    companion object {
        const val TAG = "InboxItemOptionBottomSheetDialogFragment"
        /**
         * Callers must put the parcelables under these keys, or onCreate leaves the matching field
         * null.
         */
        const val ARG_CONVERSATION = "CONVERSATION"
        const val ARG_INBOX_ITEM = "INBOX_ITEM"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments bundle, both fields stay null and the inflated layout appears with no
        // labels changed and no listeners attached.
        arguments?.let {
            (it.getParcelable<Conversation>(ARG_CONVERSATION))?.let { conversationParcel ->
                conversation = conversationParcel
            }
            (it.getParcelable<InboxItem>(ARG_INBOX_ITEM))?.let { inboxItemParcel ->
                inboxItem = inboxItemParcel
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent because the dialog, not a container, hosts the view.
        binding = InboxItemOptionBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: the InboxItem setup runs last, so its header text, visibility changes
        // and listeners win when both arguments are supplied.
        initConversation(conversation)
        initInboxItem(inboxItem)
    }

    /**
     * Configures the sheet from a full Conversation; mock conversations get a toast instead of a
     * view model call for call and delete.
     */
    private fun initConversation(conversation: Conversation?) {
        if (conversation != null) {
            binding.header.setText(conversation.getTitle(requireContext(), vm.user))

            context?.let { ctx ->
                binding.headView.let { headerView ->
                    // Load and set the image uri if any
                    conversation.getLastSender(ctx, vm.userRepository.getContact(context))
                        ?.let { number ->

                            number.loadPictureInto(
                                ctx,
                                headerView,
                                vm.settings?.getTheme(false, DevToolsSharedPrefs.getAPIEndpoint(context))
                            )

                        }

                    // The circular border background is set whether or not a picture was loaded.
                    headerView.mPictureImageView.background = ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable
                            .shape_circle_primary_border
                    )

                    // The border follows a precedence: spam first, then maybe-spam, and only
                    // otherwise the colour from the conversation's colour set.
                    if (conversation.isSpam()) {
                        headerView.markAsSpam()
                    } else if (conversation.maybeSpam()) {
                        headerView.markAsMaybeSpam(
                            ctx,
                            conversation.colorSet.borderColorRes()
                        )
                    } else {
                        headerView.setBorderColorResource(
                            conversation.colorSet.borderColorRes()
                        )
                    }
                }
            }

            // Only the pinned case changes the label; unpinned keeps the label from the layout and
            // just sets the pin icon.
            if (conversation.isPinned()) {
                binding.inboxItemMenuPin.setText(R.string.inbox_item_unpin)
                binding.inboxItemMenuPin.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_pin_slash,
                    0,
                    0,
                    0
                )
            } else {
                binding.inboxItemMenuPin.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_pin,
                    0,
                    0,
                    0
                )
            }


            ThemeUtils.DarkMode.isEnabled(requireContext())

            // compoundDrawables[0] is the left drawable. Tinting comes after
            // setCompoundDrawablesWithIntrinsicBounds, so the icon just set is the one tinted; the
            // safe call skips a view with no left drawable.
            binding.inboxItemMenuPin.compoundDrawables[0]?.setTint(
                ResourcesCompat.getColor(resources,
                    R.color.inbox_bottomsheet_icon,
                    requireContext().theme))

            binding.inboxItemMenuCall.compoundDrawables[0]?.setTint(
                ResourcesCompat.getColor(resources,
                    R.color.inbox_bottomsheet_icon,
                    requireContext().theme))

            binding.inboxItemMenuDelete.compoundDrawables[0]?.setTint(
                ResourcesCompat.getColor(resources,
                    R.color.inbox_bottomsheet_icon,
                    requireContext().theme))

            binding.inboxItemMenuMarkAsRead.compoundDrawables[0]?.setTint(
                ResourcesCompat.getColor(resources,
                    R.color.inbox_bottomsheet_icon,
                    requireContext().theme))

            // Delete runs only with a network connection. Offline, a snackbar goes on the
            // activity's root view instead. The sheet is dismissed either way.
            binding.inboxItemMenuDelete.setOnClickListener {

                if (NetworkUtils.isConnected(context)) {
                    if (conversation.isMock()) {
                        Toast.makeText(context, "Mock Call", Toast.LENGTH_SHORT).show()
                    } else {
                        // No InboxItem exists on this path, so null is passed with the
                        // conversation.
                        vm.deleteItem(conversation, null)
                    }
                } else {
                    activity?.window?.decorView?.rootView?.let {
                        Snackbar.make(
                            it,
                            getString(R.string.error_no_network),
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }

                dismiss()
            }

            // Unlike delete, the call action does not check connectivity first.
            binding.inboxItemMenuCall.setOnClickListener {

                if (conversation.isMock()) {
                    Toast.makeText(context, "Mock Call", Toast.LENGTH_SHORT).show()
                } else {
                    vm.startCall(conversation, null)
                }

                dismiss()

            }

            binding.inboxItemMenuPin.setOnClickListener {
                vm.toggleItemPin(conversation, null)
                dismiss()
            }

            // The mark-as-read row is hidden, with no listener attached, unless the view model
            // reports that the option applies to this conversation.
            if (vm.showMarkAsReadOption(conversation)) {
                binding.inboxItemMenuMarkAsRead.setOnClickListener {
                    vm.markItemAsRead(conversation, null)
                    dismiss()
                }
            } else {
                binding.inboxItemMenuMarkAsRead.setVisibility(View.GONE)
            }

            // Group conversations hide the call row; its listener is already set but cannot be
            // reached once the row is gone.
            conversation.let {
                if (it.isGroup()) {
                    binding.inboxItemMenuCall.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Configures the sheet from an InboxItem. Here vm.isDevMode(), not the conversation's mock
     * flag, decides whether each action only shows a toast. The item itself is passed to the view
     * model alongside its conversation.
     */
    private fun initInboxItem(item: InboxItem?) {
        if (item != null) {

            binding.header.setText(item.title)

            if (item.isGroup()) {
                binding.inboxItemMenuCall.visibility = View.GONE
            }

            // Same circular border background as the Conversation path, applied before the avatar
            // loads.
            binding.headView.mPictureImageView.background = ContextCompat.getDrawable(
                binding.root.context,
                R.drawable
                    .shape_circle_primary_border
            )

            // The display name and border colour are applied before the Glide request starts.
            binding.headView.onPrepareLoad(item.displayName)
            binding.headView.setBorderColorResource(item.colorRes)

            // Glide binds the request to the image view, decodes the avatar URI as a bitmap and
            // writes it into the header picture.
            Glide.with(binding.headView.mPictureImageView)
                .asBitmap()
                .load(item.avatarUri)
                .into(binding.headView.mPictureImageView)

            // The pin state comes from the wrapped conversation, not from the InboxItem.
            if (item.conversation.isPinned()) {
                binding.inboxItemMenuPin.setText(R.string.inbox_item_unpin)
                binding.inboxItemMenuPin.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_pin_slash,
                    0,
                    0,
                    0
                )
            } else {
                binding.inboxItemMenuPin.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_pin,
                    0,
                    0,
                    0
                )
            }


            ThemeUtils.DarkMode.isEnabled(requireContext())

            // Tinted after the pin icon is replaced, for the same reason as in initConversation.
            binding.inboxItemMenuPin.compoundDrawables[0]?.setTint(
                ResourcesCompat.getColor(resources,
                    R.color.inbox_bottomsheet_icon,
                    requireContext().theme))

            binding.inboxItemMenuCall.compoundDrawables[0]?.setTint(
                ResourcesCompat.getColor(resources,
                    R.color.inbox_bottomsheet_icon,
                    requireContext().theme))

            binding.inboxItemMenuDelete.compoundDrawables[0]?.setTint(
                ResourcesCompat.getColor(resources,
                    R.color.inbox_bottomsheet_icon,
                    requireContext().theme))

            binding.inboxItemMenuMarkAsRead.compoundDrawables[0]?.setTint(
                ResourcesCompat.getColor(resources,
                    R.color.inbox_bottomsheet_icon,
                    requireContext().theme))

            // Same connectivity rule as the Conversation path: offline shows the snackbar, and
            // every branch dismisses.
            binding.inboxItemMenuDelete.setOnClickListener {


                if (NetworkUtils.isConnected(context)) {
                    if (vm.isDevMode()) {
                        Toast.makeText(context, "Mock Delete", Toast.LENGTH_SHORT).show()
                    } else {
                        vm.deleteItem(item.conversation, item)
                    }
                } else {
                    activity?.window?.decorView?.rootView?.let {
                        Snackbar.make(
                            it,
                            getString(R.string.error_no_network),
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }


                dismiss()
            }

            // VISIBLE is set explicitly because initConversation may already have hidden this row
            // when both arguments were supplied.
            if (item.isRead()) {
                binding.inboxItemMenuMarkAsRead.setVisibility(View.GONE)
            } else {
                binding.inboxItemMenuMarkAsRead.setVisibility(View.VISIBLE)
                binding.inboxItemMenuMarkAsRead.setOnClickListener {
                    if (vm.isDevMode()) {
                        Toast.makeText(context, "Mock Marked as Read", Toast.LENGTH_SHORT).show()
                    } else {
                        vm.markItemAsRead(item.conversation, item)
                    }

                    dismiss()
                }
            }

            // Call and pin follow the same pattern as delete: a toast in dev mode, otherwise the
            // view model with both conversation and item, then dismiss.
            binding.inboxItemMenuCall.setOnClickListener {
                if (vm.isDevMode()) {
                    Toast.makeText(context, "Mock Call", Toast.LENGTH_SHORT).show()
                } else {
                    vm.startCall(item.conversation, item)
                }
                dismiss()

            }

            binding.inboxItemMenuPin.setOnClickListener {
                if (vm.isDevMode()) {
                    Toast.makeText(context, "Mock Pin", Toast.LENGTH_SHORT).show()
                } else {
                    vm.toggleItemPin(item.conversation, item)
                }
                dismiss()
            }

        }
    }

    /**
     * The onCreateDialog override reads this value through the theme property, so the bottom sheet
     * dialog uses this style.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    /**
     * Returning a BottomSheetDialog instead of a plain Dialog gives the slide-up sheet behaviour.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    /**
     * Closes the sheet whenever the host pauses, so it never reappears over the inbox with an
     * action for a possibly stale entry.
     */
    override fun onPause() {
        dismiss()
        super.onPause()
    }

    /**
     * Uses dismissAllowingStateLoss because by onStop the state may already be saved, and a plain
     * dismiss could then throw on its fragment transaction.
     */
    override fun onStop() {
        dismissAllowingStateLoss()
        super.onStop()
    }
}
