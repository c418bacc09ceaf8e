/*
 * Shows a bottom-sheet survey where the user rates a call as bad, ok or good, and records the
 * answer through the fragment's MainViewModel. A good rating submits at once. Bad or ok expands
 * the sheet and reveals a reason checklist whose submit button runs validateReasons, which also
 * runs validateExplanation when the "other" box is ticked. Ticked reasons collect in the shared
 * reasons list through toggleCheckBox. Every successful path reports ANSWERED to callSurveyManager
 * before submit records the answer and dismisses, while the close button reports DISMISSED.
 */
package com.renrofen.textme3.ui.activity.main.shared

import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renrofen.push.R
import com.renrofen.textme3.data.local.manager.analytics.SurveyManager
import com.renrofen.textme3.data.local.manager.analytics.event.CallSurveyEvent.Rating as Answer
import com.renrofen.textme3.data.local.manager.analytics.event.CallSurveyEvent.Reason2 as Reason
import com.renrofen.textme3.databinding.CallSurveyBottomSheetLayoutBinding
import com.renrofen.textme3.ui.activity.main.MainViewModel
import javax.inject.Inject
import logging.Logger

class CallSurveyBottomSheetDialogFragment @Inject constructor(): Hilt_CallSurveyBottomSheetDialogFragment() {

    companion object {
        val TAG = CallSurveyBottomSheetDialogFragment::class.java.simpleName
        /**
         * Counts space-separated pieces, not letters, and is also passed into the too-short error
         * text.
         */
        private const val MIN_WORD_LENGTH = 3
        /**
         * Used both as the counter maximum on the comment field and as the hard length check in
         * validateExplanation.
         */
        private const val CHAR_LIMIT = 65
    }

    /**
     * The owner is this fragment, so the view model lives in this fragment's own ViewModelStore
     * and not in the activity's.
     */
    private val vm: MainViewModel by viewModels(ownerProducer = { this })
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    private lateinit var binding: CallSurveyBottomSheetLayoutBinding
    /**
     * Each box adds its reason when checked and removes it when unchecked, so a reason normally
     * appears once. This same list object is handed to submit.
     */
    private val reasons = mutableListOf<Reason>()
    private var reason = Reason.NONE
    /**
     * Stays empty unless the "other" path passes validation, so submits without OTHER send an
     * empty explanation.
     */
    private var explanation = ""
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        //init the dialog..
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Kept so initReasonLayout can expand the sheet; being lateinit, it must be set here
        // before any rating button is tapped.
        bottomSheetBehavior = dialog.behavior

        return dialog
    }

    /**
     * Runs on every bad or ok tap and re-registers all listeners, so the submit button uses the
     * latest answer: tapping BAD and then OK makes submit send OK.
     */
    private fun initReasonLayout(answer: Answer) {
        binding.callSurveyReasonLayout.root.visibility = View.VISIBLE
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        binding.callSurveyReasonLayout.callSurveyCheckbox0.setOnCheckedChangeListener { button, checked -> toggleCheckBox(Reason.NO_AUDIO_RECEIVED, checked) }
        binding.callSurveyReasonLayout.callSurveyCheckbox1.setOnCheckedChangeListener { button, checked -> toggleCheckBox(Reason.NO_AUDIO_TRANSMITTED, checked) }
        binding.callSurveyReasonLayout.callSurveyCheckbox2.setOnCheckedChangeListener { button, checked -> toggleCheckBox(Reason.AUDIO_DELAYS, checked) }
        binding.callSurveyReasonLayout.callSurveyCheckbox3.setOnCheckedChangeListener { button, checked -> toggleCheckBox(Reason.AUDIO_DISTORTIONS, checked) }
        binding.callSurveyReasonLayout.callSurveyCheckbox4.setOnCheckedChangeListener { button, checked -> toggleCheckBox(Reason.BAD_CONNECTION, checked) }
        binding.callSurveyReasonLayout.callSurveyCheckbox5.setOnCheckedChangeListener { button, checked -> toggleCheckBox(Reason.DROPPED_CALLS, checked) }
        // The comment field is enabled only while "other" is checked, and the counter settings are
        // reapplied on each toggle.
        binding.callSurveyReasonLayout.callSurveyCheckbox6.setOnCheckedChangeListener { button, checked ->
            binding.callSurveyReasonLayout.callSurveyCommentTil.isEnabled = checked
            binding.callSurveyReasonLayout.callSurveyCommentTiet.requestFocus()

            binding.callSurveyReasonLayout.callSurveyCommentTil.isCounterEnabled = true
            binding.callSurveyReasonLayout.callSurveyCommentTil.counterMaxLength = CHAR_LIMIT

            toggleCheckBox(Reason.OTHER, checked)
        }

        binding.callSurveyReasonLayout.callSurveySubmitBtn.setOnClickListener {
            validateReasons(answer)
        }

    }

    private fun initSurveyLayout() {

        //init click actions
        binding.callSurveyBadBtn.setOnClickListener {
            setActiveColor(binding.callSurveyBadBtn, Answer.BAD)
            initReasonLayout(Answer.BAD)
        }

        binding.callSurveyOkBtn.setOnClickListener {
            setActiveColor(binding.callSurveyOkBtn, Answer.OK)
            initReasonLayout(Answer.OK)
        }
        binding.callSurveyGoodBtn.setOnClickListener {
            setActiveColor(binding.callSurveyGoodBtn, Answer.GOOD)
            // Skips the reason layout and sends the current reasons list, which still holds any
            // boxes checked after an earlier bad or ok tap.
            vm.callSurveyManager.updateRating(vm.getApplication<Application>(), SurveyManager.SurveyAction.ANSWERED)
            submit(Answer.GOOD, reasons, "")
        }

        // Closing reports DISMISSED and records no answer.
        binding.callSurveyCloseBtn.setOnClickListener {
            vm.callSurveyManager.updateRating(vm.getApplication<Application>(), SurveyManager.SurveyAction.DISMISSED)
            dismiss()
        }

        // Debug
        initDebugTool()
    }

    private fun isMessageTooShort(content: String): Boolean {
        // Splits on single spaces only: "noisy line" gives 2 pieces and is too short, "too much
        // noise" gives 3 and passes, and a double space adds an empty piece that still counts.
        val words = content.split(" ")
        return if (words.size < MIN_WORD_LENGTH) true
        else false
    }

    /**
     * Change active drawable color
     */
    private fun setActiveColor(textView: TextView, answer: Answer) {
        // Selection - focus
        textView.compoundDrawables[1].setTint(ResourcesCompat.getColor(resources, R.color.colorAccent, context?.theme))
        // compoundDrawables index 1 is the top drawable. The tapped button is tinted with the
        // accent, and the other buttons go back to the neutral colour. The GOOD button is never
        // reset here because a GOOD tap submits and closes the sheet.
        when (answer) {
            Answer.BAD -> {
                binding.callSurveyOkBtn.compoundDrawables[1].setTint(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.black54_or_white,
                        context?.theme
                    )
                )
            }
            Answer.OK -> {
                // Reset drawables
                binding.callSurveyBadBtn.compoundDrawables[1].setTint(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.black54_or_white,
                        context?.theme
                    )
                )
            }
            Answer.GOOD -> {
                // Reset drawables
                binding.callSurveyOkBtn.compoundDrawables[1].setTint(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.black54_or_white,
                        context?.theme
                    )
                )

                binding.callSurveyBadBtn.compoundDrawables[1].setTint(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.black54_or_white,
                        context?.theme
                    )
                )
            }
            else -> {}
        }
    }

    /**
     * Logs, sends the answer to the view model, then closes the sheet. Callers update
     * callSurveyManager first.
     */
    private fun submit(answer: Answer, reasons: List<Reason>, explanation: String) {

        Logger.LOGGER.log("Submitting answer")

        // Send analytic
        vm.recordSurveyAnswer(answer, reasons, explanation)

        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //init layout
        binding = CallSurveyBottomSheetLayoutBinding.inflate(inflater)
        // The binding is set here before onViewCreated wires the listeners that read it.
        return binding.root

    }

    override fun onDestroy() {
        dismiss()
        super.onDestroy()
    }



    override fun onStop() {
        // Closes the sheet when the fragment stops. State loss is allowed because onStop can run
        // after state has been saved, when a plain dismiss would throw.
        dismissAllowingStateLoss()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //init layout
        initSurveyLayout()
    }

    /**
     * Also stores the last toggled reason in the reason field.
     */
    private fun toggleCheckBox(reason: Reason, checked: Boolean) {
        this.reason = reason
        if (checked) {
            reasons.add(reason)
        } else {
            reasons.remove(reason)
        }
    }

    private fun validateExplanation(answer: Answer) {
        Logger.LOGGER.log("Validating explanation")
        // Checks run in order: blank or digits-only text is invalid, fewer than MIN_WORD_LENGTH
        // pieces is too short, and more than CHAR_LIMIT characters is too long. For example, 70
        // characters over 12 words fails only the length check. Any failure sets an error and
        // keeps the sheet open.
        if (reasons.contains(Reason.OTHER)) {
            if (binding.callSurveyReasonLayout.callSurveyCommentTiet.text.isNullOrBlank() || binding.callSurveyReasonLayout.callSurveyCommentTiet.text?.let { TextUtils.isDigitsOnly(it) } == true) {
                binding.callSurveyReasonLayout.callSurveyCommentTil.error = resources.getString(R.string.error_invalid_user_feedback)
            } else {
                if (isMessageTooShort(binding.callSurveyReasonLayout.callSurveyCommentTiet.text.toString())) {
                    binding.callSurveyReasonLayout.callSurveyCommentTil.error = resources.getString(R.string.error_user_feedback_too_short, MIN_WORD_LENGTH)
                } else {
                    // Limit amount of characters
                    if ((binding.callSurveyReasonLayout.callSurveyCommentTiet.text?.length ?: 0) > CHAR_LIMIT) {
                        // Unlike the other two errors, this one is set on the edit text rather
                        // than on its layout.
                        binding.callSurveyReasonLayout.callSurveyCommentTiet.error = resources.getString(R.string.error_user_feedback_too_long, CHAR_LIMIT)
                    } else {
                        // Only text that passes all three checks reaches the ANSWERED update and
                        // submit.
                        explanation = binding.callSurveyReasonLayout.callSurveyCommentTiet.text.toString()
                        vm.callSurveyManager.updateRating(vm.getApplication<Application>(), SurveyManager.SurveyAction.ANSWERED)
                        submit(answer, reasons, explanation)
                    }
                }
            }
        }
    }

    private fun validateReasons(answer: Answer){
        Logger.LOGGER.log("Validating reasons")
        // With nothing checked, the error is shown on the comment layout and nothing is submitted.
        if (reasons.isEmpty()) {
            binding.callSurveyReasonLayout.callSurveyCommentTil.error = resources.getString(R.string.error_missing_choices)
        } else {
            // OTHER requires a valid comment, and any other combination of reasons is submitted as
            // is.
            if (reasons.contains(Reason.OTHER)) {
                validateExplanation(answer)
            } else {
                vm.callSurveyManager.updateRating(vm.getApplication<Application>(), SurveyManager.SurveyAction.ANSWERED)
                submit(answer, reasons, explanation)
            }
        }
    }

    private fun initDebugTool() {
    }
}
