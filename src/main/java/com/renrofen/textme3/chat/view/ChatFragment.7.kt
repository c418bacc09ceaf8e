package com.renrofen.textme3.chat.view

import android.database.Cursor
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.widget.Toast
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.sdk.model.PhoneNumber
import com.renrofen.sdk.model.contact.DeviceContact
import com.renrofen.sdk.util.DrawableHelper
import com.renrofen.sdk.util.support.color.ColorResolver
import com.renrofen.sdk.widget.chip.ChipsInput
import com.renrofen.sdk.widget.chip.model.Chip
import com.renrofen.sdk.widget.keyboard.KeyboardHelper
import com.renrofen.textme3.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.ToolbarBuilder
import com.renrofen.textme3.databinding.ChatFragmentBinding
import com.renrofen.textme3.listener.ChatEventListener
import com.renrofen.textme3.chat.viewmodel.ChatViewModel
import java.util.concurrent.Callable
import rx.Observable
import rx.functions.Action0
import rx.functions.Action1
import rx.schedulers.Schedulers
import timber.log.Timber

class ChatFragment : BaseFragment2(),
	ChatEventListener {

	private var adLoadState: Int = 0
	private var stateFlag: Boolean = false
	private var stateValue: Int = 0

	private lateinit var conversationHelper: ToolbarBuilder

	var request: ChatFragmentRequest? = null
	lateinit var binding: ChatFragmentBinding
	lateinit var viewModel: ChatViewModel

	companion object {
		lateinit var logTag: String

		fun newInstance(request: ChatFragmentRequest): ChatFragment {
			return ChatFragment().apply {
				arguments = Bundle().apply {
					putParcelable(Companion.REQUEST, request)
				}
			}
		}

		fun getRequestKey(): String = Companion.REQUEST

		fun getTagKey(): String = Companion.TAG
	}

	private fun addAllContacts() {
		viewModel.loadingState.a(true)
		// The copy runs on the io scheduler; the 'all' chip and selection state are applied in the
		// completion callback on the result scheduler.
		Observable.fromCallable(Callable {
			// Any exception here is only logged, so the stream still completes and the 'all' chip
			// is added even if only some recipients were copied.
			try { // fill missing recipients
				val recents = this.contactsAdapter!!.itemCount
				var recentPosition = 0
				while (recentPosition < recents) {
					val c = this.contactsAdapter!!.cursor
					var recentCursor: Cursor = c
					// Positions the cursor fails to reach are skipped rather than ending the loop.
					val moved: Boolean = recentCursor.moveToPosition(recentPosition)
					if (moved) {
						val contact = contactFromCursor(cursor = recentCursor)
						// Contacts already in recipients are skipped, so running this twice adds
						// no duplicates.
						if (!viewModel.recipients.contains(contact)) {
							viewModel.recipients.add(contact)
						}
					}
					recentPosition += 1
				}
			} catch (e: Exception) {
				Timber.c(e.message)
			}

			return@Callable false
		})
			.b(Schedulers.io()).a(resultScheduler()).subscribe(Action1<Boolean> { }, object : Action1<Throwable> {
			override fun call(error: Throwable) {
				Toast.makeText(activity, getString(R.string.error_adding_all_contacts), Toast.LENGTH_SHORT).show()
				// The loading state set at the start is cleared here on error and in the
				// completion callback, so neither path leaves it showing.
				viewModel.loadingState.a(false)
				Timber.c(error.message)
			}
		}, object : Action0 {
			override fun call() {
				try { // Add a chip 'all'
					binding.chipsInput.addChip(getString(R.string.all), getString(R.string.all))
					contactsAdapter?.setSelectedContacts(viewModel.recipients)
					viewModel.loadingState.a(false)
					request?.setAllContactsSelected(true)
					contactsAdapter?.setAllSelected(true)
				} catch (e: Exception) {
					Timber.c(e.message)
				}

			}
		})
	}

	/**
	 * Retrieve a contact from phone number
	 */
	private fun findContactByNumber(number: String): DeviceContact? {
		// Numbers are compared after normalizing both sides, so differently formatted forms of one
		// number match; with several matches the first wins.
		var filteredList: Collection<DeviceContact> = viewModel.recipients
			.filter { PhoneNumber.normalize(it.phoneNumber) == PhoneNumber.normalize(number) }

		return filteredList.firstOrNull()
	}

	/**
	 * Setup the chips input
	 */
	private fun setupChipsInput() {
		if (request?.isInviteMode()!!) {
			// remove icons
			binding.chipsInput.setChipHasAvatarIcon(false)
		}


		binding.chipsInput.addChipsListener(object : ChipsInput.ChipsListener {
			override fun onChipAdded(chip: Chip, index: Int) {
				Log.e(logTag, "chip added, $index")
				val display = chip.label
				val subText = chip.info
				val thumbnail = chip.avatarUri?.path
				val contact = DeviceContact(
					display,
					subText,
					thumbnail,
					-1
				)
				addRecipient(contact = contact)
				when (index) {
					// Only an addition at index 1 clears the typed recipient text.
					1 -> clearRecipientInput()
				}
				// An empty filter makes the adapter list unfiltered again after each addition.
				contactsAdapter?.setFilter("")

			}

			override fun onChipRemoved(chip: Chip, index: Int) {
				Log.e(logTag, "chip removed, $index")
				// The 'all' chip is matched on both subhead and info; removing it clears every
				// recipient and returns before the single-recipient removal.
				if (chip.subhead == getString(R.string.all)
					&& chip.info == getString(R.string.all)) {
					clearAllRecipients()
					updateTabLayoutOffset(true)
					viewModel.setBadgeCount(1)
					return
				}
				// Removing the chip at index 0 also clears all recipients before the chip itself
				// is removed.
				if (index == 0) {
					clearAllRecipients()
					viewModel.setBadgeCount(1)
				}
				removeRecipient(recipient = chip)
			}

			override fun onTextChanged(text: CharSequence) {
				Log.e(logTag, "text changed: $text")
				contactsAdapter?.setFilter(text.toString())
				if (request?.isInviteMode()!!) {
					if (viewModel.badgeCount.value != null && viewModel.badgeCount.value == 1) {
						// In invite mode the menu item is shown only while the text is empty and
						// the badge count is 1.
						menuItemD?.let {
							menuItemD?.isVisible = text.isEmpty()
						}
					}
				}
			}
		})
	}

	private fun setToggleKeyboardIcon(icon: Int) {
		val drawable = DrawableHelper.tint(
			DrawableHelper.getDrawable(activity, icon),
			ColorResolver.getColor(TextMeUp.getAppContext(), R.color.grey_700)
		)
		binding.toggleKeyboard.setImageDrawable(drawable)
		// The icon id is stored as the tag so toggleKeyboard can tell which mode is active without
		// tracking a separate field.
		binding.toggleKeyboard.tag = icon
	}

	private fun toggleKeyboard() {
		Log.d(logTag, "onToggleKeyBoardClicked")
		// The tag holds the icon id currently shown, so it decides the next input mode: the
		// keyboard icon switches to text entry and the dialpad icon switches back to phone entry.
		if (binding.toggleKeyboard.tag == R.drawable.ic_keyboard_grey_600_24dp) {
			// set new icon
			setToggleKeyboardIcon(R.drawable.ic_dialpad_white_24dp)
			KeyboardHelper.switchInputType(
				activity,
				binding.chipsInput.editText,
				InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
			)
		} else if (binding.toggleKeyboard.tag == R.drawable.ic_dialpad_white_24dp) {
			// set new icon
			setToggleKeyboardIcon(R.drawable.ic_keyboard_grey_600_24dp)
			KeyboardHelper.switchInputType(
				activity,
				binding.chipsInput.editText,
				InputType.TYPE_CLASS_PHONE or InputType.TYPE_TEXT_FLAG_MULTI_LINE
			)
		} else if (binding.toggleKeyboard.tag == R.drawable.ic_group_add_white_24dp) {
			viewModel.setBadgeCount(1)
		}
	}
}
