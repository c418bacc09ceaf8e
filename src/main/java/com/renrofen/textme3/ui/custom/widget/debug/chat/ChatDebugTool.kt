/*
 * Bottom-sheet debug menu that switches the chat screen between real data and a generated mock
 * conversation. Eleven content-type checkboxes each move a minimum message count up or down by
 * two, and a label shows the current minimum. The fake button checks the typed count against that
 * minimum, packs the count and the checkbox states into MockRepository.MessageOptions and hands
 * them to the activity-scoped ChatViewModel2 before closing. The select-all box and the reset
 * button drive every checkbox through toggleSelection, so the minimum is updated by the same
 * per-box listeners.
 */
package com.renrofen.textme3.ui.custom.widget.debug.chat

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renrofen.textme3.data.repository.mock.MockRepository
import com.renrofen.textme3.databinding.ChatDebugMenuBinding
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ChatDebugTool @Inject constructor() : Hilt_ChatDebugTool() {

    companion object {
        const val TAG = "ChatDebugTool"
    }

    private lateinit var binding: ChatDebugMenuBinding
    /**
     * Scoped to the host activity, so choices made here reach the same ChatViewModel2 instance the
     * chat screen reads.
     */
    private val vm by activityViewModels<ChatViewModel2>()
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    /**
     * Lower bound for the size field, starting at 22 and moved by 2 per checkbox change in
     * updateMinimum; it is never clamped.
     */
    private var min = 22
    private var max = 500

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Built with the fragment's own theme; bottomSheetBehavior is lateinit and gets its value
        // only here.
        val dialog = BottomSheetDialog(requireContext(), theme)
        bottomSheetBehavior = dialog.behavior
        return dialog
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChatDebugMenuBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Together with onStop this closes the menu whenever the view goes away or the screen
        // stops, so it never comes back after a trip to the background; the state-loss variant
        // avoids an exception once state has been saved.
        dismiss()
        super.onDestroyView()
    }

    override fun onStop() {
        dismissAllowingStateLoss()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLayout()
    }

    private fun initLayout() {
        // Every content box uses updateMinimum, so unchecking three boxes takes min from 22 to 16
        // and checking one again brings it to 18.
        binding.chatDebugLocationBox.setOnCheckedChangeListener { button, isChecked ->
            updateMinimum(isChecked)
        }

        binding.chatDebugImageBox.setOnCheckedChangeListener { button, isChecked ->
            updateMinimum(isChecked)
        }

        binding.chatDebugVideoBox.setOnCheckedChangeListener { button, isChecked ->
            updateMinimum(isChecked)
        }

        binding.chatDebugAudioBox.setOnCheckedChangeListener { button, isChecked ->
            updateMinimum(isChecked)
        }

        binding.chatDebugLinkBox.setOnCheckedChangeListener { button, isChecked ->
            updateMinimum(isChecked)
        }

        binding.chatDebugCallBox.setOnCheckedChangeListener { button, isChecked ->
            updateMinimum(isChecked)
        }

        binding.chatDebugMsgBox.setOnCheckedChangeListener { button, isChecked ->
            updateMinimum(isChecked)
        }

        binding.chatDebugStickerBox.setOnCheckedChangeListener { button, isChecked ->
            updateMinimum(isChecked)
        }

        binding.chatDebugGiphyBox.setOnCheckedChangeListener { button, isChecked ->
            updateMinimum(isChecked)
        }

        binding.chatDebugGifBox.setOnCheckedChangeListener { button, isChecked ->
            updateMinimum(isChecked)
        }

        binding.chatDebugVoicemailBox.setOnCheckedChangeListener { button, isChecked ->
            updateMinimum(isChecked)
        }

        // Checking this box sets all eleven boxes, and only boxes that actually change fire their
        // listeners and move min.
        binding.chatDebugSelectionBox.setOnCheckedChangeListener { button, isChecked ->
            toggleSelection(isChecked)
        }

        binding.chatDebugAdapterSwitch.setOnCheckedChangeListener { button, isChecked ->
            vm.setChatAdapterMode(isChecked)
        }

        // Puts back the starting bounds and checks every box. The boxes are cleared first, so
        // each of them fires its listener on being checked and raises min again.
        binding.chatDebugResetButton.setOnClickListener {
            toggleSelection(false)
            min = 22
            max = 500
            binding.chatDebugSelectionBox.isChecked = true
            toggleSelection(true)
        }

        binding.chatDebugRealButton.setOnClickListener {
            // Leaves debug mode without passing any options.
            vm.setChatDebugMode(false)
            this.dismiss()
        }

        binding.chatDebugFakeButton.setOnClickListener {
            val text = binding.chatDebugSizeTiet.text
            text?.let { _text ->
                if (TextUtils.isDigitsOnly(_text)) {
                    // A digit string beyond Int range makes toIntOrNull return null, so
                    // "99999999999" becomes 0 and is rejected as too small.
                    val size =
                        binding.chatDebugSizeTiet.text?.toString()?.toIntOrNull() ?: 0
                    if (size < min) {
                        binding.chatDebugSizeTiet.error = "At least: $min items required"
                        return@setOnClickListener
                    }

                    // Positional arguments, so the order of the booleans must match the
                    // MessageOptions constructor.
                    val debugOptions = MockRepository.MessageOptions(
                        size,
                        binding.chatDebugLocationBox.isChecked,
                        binding.chatDebugImageBox.isChecked,
                        binding.chatDebugVideoBox.isChecked,
                        binding.chatDebugAudioBox.isChecked,
                        binding.chatDebugLinkBox.isChecked,
                        binding.chatDebugCallBox.isChecked,
                        binding.chatDebugMsgBox.isChecked,
                        binding.chatDebugStickerBox.isChecked,
                        binding.chatDebugGiphyBox.isChecked,
                        binding.chatDebugGifBox.isChecked,
                        binding.chatDebugVoicemailBox.isChecked
                    )
                    // The switch state is sent again here, before debug mode is turned on with the
                    // options.
                    vm.setChatAdapterMode(binding.chatDebugAdapterSwitch.isChecked)
                    vm.setChatDebugMode(true, debugOptions)
                    this.dismiss()
                }
            }

        }
    }

    /**
     * Sets all eleven boxes and relabels the select box; because listeners fire only on real
     * changes, calling it twice with the same value moves min only once.
     */
    private fun toggleSelection(checked: Boolean) {
        binding.chatDebugLocationBox.isChecked = checked
        binding.chatDebugImageBox.isChecked = checked
        binding.chatDebugVideoBox.isChecked = checked
        binding.chatDebugAudioBox.isChecked = checked
        binding.chatDebugLinkBox.isChecked = checked
        binding.chatDebugCallBox.isChecked = checked
        binding.chatDebugMsgBox.isChecked = checked
        binding.chatDebugStickerBox.isChecked = checked
        binding.chatDebugGiphyBox.isChecked = checked
        binding.chatDebugGifBox.isChecked = checked
        binding.chatDebugVoicemailBox.isChecked = checked
        if (checked) {
            binding.chatDebugSelectionBox.text = "Unselect All"
        } else {
            binding.chatDebugSelectionBox.text = "Select All"
        }
    }

    /**
     * Redraws the count label from the new min; any error already shown on the size field keeps
     * its old number.
     */
    private fun updateMinimum(checked: Boolean) {
        if (checked) {
            min += 2
        } else {
            min -= 2
        }
        updateSizeRequirement(min)
    }

    private fun updateSizeRequirement(size: Int) {
        // Uses the same wording as the error message on the size field.
        binding.chatDebugCountTv.text = "At least: $size items required"
    }
}
