/*
 * Shows a bottom sheet of actions for one inbox conversation: pin or unpin, call, delete and mark
 * as read. onCreate reads the Conversation from the arguments, onCreateView inflates the binding,
 * and onViewCreated then fills the header and avatar, hides actions that do not apply, and sets
 * and tints the menu icons. Each action posts an event object on the app bus and dismisses the
 * sheet, leaving the work to the bus subscribers. The arguments must carry "CONVERSATION" before
 * onViewCreated runs, and the sheet closes itself whenever the fragment pauses or stops.
 */
package com.renrofen.textme3.ui.activity.main.inbox

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.binding.InboxItemOptionBottomSheetBinding
import com.renrofen.textme3.data.local.conversation.ConversationBox
import com.renrofen.textme3.data.local.conversation.ConversationCarrier
import com.renrofen.textme3.data.local.conversation.ConversationHolder
import com.renrofen.textme3.data.local.events.OutboundCallEvent
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.image.RecyclableImageTarget
import com.renrofen.textme3.util.ThemeUtils
import com.renrofen.textme3.util.connectivity.NetworkUtils

class InboxItemOptionBottomSheet : BottomSheetDialogFragment() {

    /**
     * Assigned only in onCreate when arguments exist; without them the first read in onViewCreated
     * throws UninitializedPropertyAccessException, and a bundle lacking the key makes the cast
     * throw instead.
     */
    private lateinit var conversation: Conversation
    /**
     * Assigned in onCreateView and read by onViewCreated and the click listeners, which all run
     * after it.
     */
    private lateinit var binding: InboxItemOptionBottomSheetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            conversation = arguments?.getParcelable<Conversation>("CONVERSATION") as Conversation
        }

    }

    /**
     * onCreateDialog reads this value through the theme property, so the dialog and the fragment
     * share one style.
     */
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    // Default bottom sheet dialog using this fragment's theme
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent container; the dialog attaches the returned root itself.
        binding = InboxItemOptionBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.text = conversation.getTitle(view.context)

        // A count of 3 keeps the item and wires it to post a ConversationCarrier; a count of 0
        // hides it and leaves it with no listener.
        if (conversation.getUnreadMessagesCount(context) == 0L) {
            binding.menuMarkAsRead.visibility = View.GONE
        } else {
            binding.menuMarkAsRead.setOnClickListener {
                TextMeUp.getBus().post(ConversationCarrier(conversation))
                dismiss()
            }
        }

        // The call listener is still attached further down, but a GONE view cannot be tapped.
        if (conversation.isGroup()) {
            binding.menuCall.visibility = View.GONE
        }

        // With no context, the avatar and its border are both skipped; when getLastSender returns
        // null, only the picture load is skipped and the border colour is still applied.
        context?.let { context ->
            conversation.getLastSender(context)?.loadPictureInto(context, binding.headView as RecyclableImageTarget)
            binding.headView.setBorderColorResource(conversation.getColorSet().primaryColorId)
        }

        // Bottom sheet menu item display for pinned conversation
        if (conversation.isPinned()) {
            binding.menuPin.apply {
                text = getString(R.string.inbox_item_unpin)
                // The pinned and unpinned states only swap the leading icon and, when pinned, the
                // label.
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_inbox_menu_unpin_conversation, 0, 0, 0)
            }
        } else {
            binding.menuPin.apply {
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_inbox_menu_pin_conversation, 0, 0, 0)
            }
        }

        // On API 22 and below, swap in the menu icons and tint them with the secondary color
        if (ThemeUtils.INSTANCE.isDarkTheme(view.context)) {
            // LOLLIPOP_MR1 is API 22, so this runs only for a dark theme on API 22 or lower. The
            // pin icon was already set by the pin branch above and is only tinted here, while the
            // other three icons are set here before being tinted.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                binding.menuPin.compoundDrawables[0]?.also {
                    it.setTint(
                            ResourcesCompat.getColor(
                                    view.context.resources,
                                    R.color.colorSecondary,
                                    view.context.theme
                            )
                    )
                }
                binding.menuCall.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_inbox_menu_call, 0, 0, 0)
                binding.menuCall.compoundDrawables[0]?.also {
                    it.setTint(
                            ResourcesCompat.getColor(
                                    view.context.resources,
                                    R.color.colorSecondary,
                                    view.context.theme
                            )
                    )
                }
                binding.menuDelete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_inbox_menu_delete, 0, 0, 0)
                binding.menuDelete.compoundDrawables[0]?.also {
                    it.setTint(
                            ResourcesCompat.getColor(
                                    view.context.resources,
                                    R.color.colorSecondary,
                                    view.context.theme
                            )
                    )
                }
                binding.menuMarkAsRead.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_inbox_menu_mark_as_read, 0, 0, 0)
                binding.menuMarkAsRead.compoundDrawables[0]?.also {
                    it.setTint(
                            ResourcesCompat.getColor(
                                    view.context.resources,
                                    R.color.colorSecondary,
                                    view.context.theme
                            )
                    )
                }
            }
        }

        // This tint runs after the branch above and is skipped on old dark-theme devices, so the
        // secondary-color tint applied there stays.
        if (!(ThemeUtils.INSTANCE.isDarkTheme(view.context) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)) {
        // compoundDrawables[0] is the left drawable and is null when none is set, hence the ?.also
        // guard. On this path the call, delete and mark-as-read icons come from the layout, and
        // the pin icon comes from the branch above.
        binding.menuPin.compoundDrawables[0]?.also {
            it.setTint(
                    ResourcesCompat.getColor(
                            view.context.resources,
                            R.color.inbox_bottomsheet_icon,
                            view.context.theme
                    )
            )
        }

        binding.menuCall.compoundDrawables[0]?.also {
            it.setTint(
                    ResourcesCompat.getColor(
                            view.context.resources,
                            R.color.inbox_bottomsheet_icon,
                            view.context.theme
                    )
            )
        }

        binding.menuDelete.compoundDrawables[0]?.also {
            it.setTint(
                    ResourcesCompat.getColor(
                            view.context.resources,
                            R.color.inbox_bottomsheet_icon,
                            view.context.theme
                    )
            )
        }

        binding.menuMarkAsRead.compoundDrawables[0]?.also {
            it.setTint(
                    ResourcesCompat.getColor(
                            view.context.resources,
                            R.color.inbox_bottomsheet_icon,
                            view.context.theme
                    )
            )
        }
        }

        binding.menuDelete.setOnClickListener {
            // Delete posts a ConversationHolder only when the device is connected; when offline it
            // posts nothing and shows the error instead. The sheet is dismissed in both cases.
            if (NetworkUtils.isConnected(context)) {
                TextMeUp.getBus().post(ConversationHolder(conversation))
            } else if (activity != null) {
                // The Snackbar is attached to the activity's root view rather than the sheet,
                // because the sheet is dismissed right after and would take the message with it.
                activity?.window?.decorView?.rootView?.let {
                    Snackbar.make(
                            it,
                            getString(R.string.error_no_network),
                            Snackbar.LENGTH_LONG
                    )
                }?.show()
            }
            dismiss()
        }
        binding.menuCall.setOnClickListener {
            // The event carries the conversation's phone number and the origin tag "inbox" for the
            // subscriber that places the call.
            TextMeUp.getBus().post(
                    OutboundCallEvent(conversation)
                            .withPhoneNumber(conversation.getPhoneNumber())
                            .withOrigin("inbox")
            )

            dismiss()
        }
        binding.menuPin.setOnClickListener {
            // The same ConversationBox event is posted for both pinned and unpinned conversations,
            // so the subscriber decides which way to toggle.
            TextMeUp.getBus().post(ConversationBox(conversation))
            dismiss()
        }
    }

    override fun onPause() {
        // Closes the sheet as soon as the fragment leaves the foreground, so it is not shown again
        // on return.
        dismiss()
        super.onPause()
    }

    override fun onStop() {
        // By onStop the state may already be saved, and a plain dismiss would then throw
        // IllegalStateException; dismissAllowingStateLoss avoids that.
        dismissAllowingStateLoss()
        super.onStop()
    }

    companion object

}
