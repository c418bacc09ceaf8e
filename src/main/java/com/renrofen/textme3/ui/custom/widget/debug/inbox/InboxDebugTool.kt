/*
 * A debug dialog that switches the inbox between real data and generated mock messages. Each
 * message-kind checkbox raises or lowers a running minimum item count, which is shown as text, and
 * a select-all box flips every kind at once. The fake button checks the typed size against that
 * minimum, builds MockRepository.MessageOptions from the boxes and sends it, with the adapter
 * choice, to the shared InboxViewModel, then dismisses. The real button turns debug mode off
 * instead. Stopping the dialog always dismisses it.
 */
package com.renrofen.textme3.ui.custom.widget.debug.inbox

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.renrofen.textme3.data.repository.mock.MockRepository
import com.renrofen.textme3.databinding.InboxDebugToolBinding
import com.renrofen.textme3.ui.activity.main.inbox.InboxViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InboxDebugTool : Hilt_InboxDebugTool() {

    companion object {
        const val TAG = "InboxDebugTool"
    }

    private lateinit var binding: InboxDebugToolBinding
    private var isNewAdapter = false
    /**
     * Scoped to the host activity, so the inbox screen sees the mode set here after this dialog
     * closes.
     */
    private val vm by activityViewModels<InboxViewModel>()
    /**
     * Moves by one on every checkbox change. For example, checking location from 11 gives 12, and
     * unchecking it gives 11 again.
     */
    private var min = 11
    private var max = 250
    /**
     * Size text put back into the field on reset.
     */
    private val default = "50"
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = InboxDebugToolBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        dismiss()
        super.onDestroyView()
    }

    override fun onStop() {
        // Dismisses allowing state loss because onStop can run after state is saved, when a plain
        // dismiss would throw.
        dismissAllowingStateLoss()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLayout()
    }

    private fun updateSizeRequirement(number: Int) {
        binding.inboxDebugCountTv.text = "At least: $number items required"
    }

    /**
     * Has no lower or upper bound, so it depends on every check being paired with an uncheck.
     */
    private fun updateMinimum(isAdd: Boolean) {
       if (isAdd) {
           min++
       } else {
           min--
       }
        updateSizeRequirement(min)
    }

    /**
     * Only boxes whose state actually changes fire their listeners. So with 3 of the 11 boxes
     * checked, selecting all changes min by +8.
     */
    private fun toggleSelection(selectAll: Boolean) {
        // inboxDebugMockGroup
        binding.inboxDebugMockGroup.isSelected = selectAll
        binding.inboxDebugLocationBox.isChecked = selectAll
        binding.inboxDebugImageBox.isChecked = selectAll
        binding.inboxDebugVideoBox.isChecked = selectAll
        binding.inboxDebugAudioBox.isChecked = selectAll
        binding.inboxDebugLinkBox.isChecked = selectAll
        binding.inboxDebugCallBox.isChecked = selectAll
        binding.inboxDebugMsgBox.isChecked = selectAll
        binding.inboxDebugStickerBox.isChecked = selectAll
        binding.inboxDebugGiphyBox.isChecked = selectAll
        binding.inboxDebugGifBox.isChecked = selectAll
        binding.inboxDebugVoicemailBox.isChecked = selectAll
        if (selectAll) {
            binding.inboxDebugSelectionBox.text = "Unselect All"
        } else {
            binding.inboxDebugSelectionBox.text = "Select All"
        }
    }

    private fun initLayout() {
        binding.inboxDebugLocationBox.setOnCheckedChangeListener { _, isChecked ->
            updateMinimum(isChecked)
        }
        binding.inboxDebugImageBox.setOnCheckedChangeListener { _, isChecked ->
            updateMinimum(isChecked)
        }
        binding.inboxDebugVideoBox.setOnCheckedChangeListener { _, isChecked ->
            updateMinimum(isChecked)
        }
        binding.inboxDebugAudioBox.setOnCheckedChangeListener { _, isChecked ->
            updateMinimum(isChecked)
        }
        binding.inboxDebugLinkBox.setOnCheckedChangeListener { _, isChecked ->
            updateMinimum(isChecked)
        }
        binding.inboxDebugCallBox.setOnCheckedChangeListener { _, isChecked ->
            updateMinimum(isChecked)
        }
        binding.inboxDebugMsgBox .setOnCheckedChangeListener { _, isChecked ->
            updateMinimum(isChecked)
        }
        binding.inboxDebugStickerBox.setOnCheckedChangeListener { _, isChecked ->
            updateMinimum(isChecked)
        }
        binding.inboxDebugGiphyBox.setOnCheckedChangeListener { _, isChecked ->
            updateMinimum(isChecked)
        }
        binding.inboxDebugGifBox.setOnCheckedChangeListener { _, isChecked ->
            updateMinimum(isChecked)
        }
        binding.inboxDebugVoicemailBox.setOnCheckedChangeListener { _, isChecked ->
            updateMinimum(isChecked)
        }

        // Toggling this box checks or unchecks all kinds through toggleSelection.
        binding.inboxDebugSelectionBox.setOnCheckedChangeListener { _, isChecked ->
            toggleSelection(isChecked)
        }
        binding.inboxDebugAdapterSwitch.setOnCheckedChangeListener { _, isChecked ->
            isNewAdapter = isChecked
        }
        // Unchecking all first lets the listeners take min down for each checked box before min is
        // forced back to 11. Checking the selection box then checks all 11 kinds, through its
        // listener or through the explicit call, so min ends at 22.
        binding.inboxDebugResetButton.setOnClickListener {
            toggleSelection(false)
            min = 11
            max = 250
            binding.inboxDebugSizeTiet.setText(default)
            binding.inboxDebugSelectionBox.isChecked = true
            toggleSelection(true)
        }
        binding.inboxDebugRealButton.setOnClickListener {
            // Reads the switch directly, which holds the same value as isNewAdapter.
            vm.setInboxDebugMode(false, binding.inboxDebugAdapterSwitch.isChecked)
            dismiss()
         }
        binding.inboxDebugFakeButton.setOnClickListener {
            // Empty or non-digit input does nothing at all, with no error shown.
            if (!TextUtils.isEmpty(binding.inboxDebugSizeTiet.text) && TextUtils.isDigitsOnly(binding.inboxDebugSizeTiet.text)) {
                // Digit strings too large for Int make toIntOrNull return null, so the click
                // returns silently.
                val count = if (binding.inboxDebugSizeTiet.text != null) binding.inboxDebugSizeTiet.text.toString().toIntOrNull() ?: return@setOnClickListener else 0
                // For example, with min 22 and a typed 20, the field shows an error and the dialog
                // stays open.
                if (count < min) {
                    binding.inboxDebugSizeTiet.error = "At least: $min items required"
                    return@setOnClickListener
                } else {
                    val options = MockRepository.MessageOptions(
                        count = count,
                        location = binding.inboxDebugLocationBox.isChecked,
                        images = binding.inboxDebugImageBox.isChecked,
                        videos = binding.inboxDebugVideoBox.isChecked,
                        audio = binding.inboxDebugAudioBox.isChecked,
                        link = binding.inboxDebugLinkBox.isChecked,
                        call = binding.inboxDebugCallBox.isChecked,
                        msg = binding.inboxDebugMsgBox.isChecked,
                        sticker = binding.inboxDebugStickerBox.isChecked,
                        giphy = binding.inboxDebugGiphyBox.isChecked,
                        gif = binding.inboxDebugGifBox.isChecked,
                        voicemail = binding.inboxDebugVoicemailBox.isChecked,
                    )
                    // Passes the adapter choice tracked by the switch listener, together with the
                    // mock options.
                    vm.setInboxDebugMode(true, isNewAdapter, options)
                    dismiss()
                }
            }
        }
    }

    /**
     * Does no extra work, since layout setup happens in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }
}
