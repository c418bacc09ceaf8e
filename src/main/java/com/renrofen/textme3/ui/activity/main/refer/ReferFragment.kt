/*
 * Shows the referral screen: the sharing link, the invite count and rewards from ReferViewModel,
 * an optional carrier offer block, and buttons to copy the link or open a share sheet.
 * onViewCreated fills the carrier block from the referral settings, builds the ShareBottomSheet,
 * asks the view model for the invite message, and then wires the buttons and the toolbar. The
 * share message starts empty and is filled in when a GetInviteMessageResponse reaches the Otto
 * subscriber. Referral figures are rewritten in onResume, so they refresh each time the screen
 * returns to the foreground.
 */
package com.renrofen.textme3.ui.activity.main.refer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import com.squareup.otto.Subscribe
import com.renrofen.push.R
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.android.sdk.api.contact.response.GetInviteMessageResponse
import com.renrofen.textme3.databinding.FragmentReferBinding
import com.renrofen.textme3.ui.activity.main.MainActivity
import com.renrofen.textme3.store.ShareBottomSheet
import dagger.hilt.android.AndroidEntryPoint
import fonts.FontLoader
import java.util.regex.Pattern

/**
 * bus, showsDialog, dismiss, setupToolbar and isInTabletLandscapeMode are inherited members used
 * below.
 */
@AndroidEntryPoint
class ReferFragment : Hilt_ReferFragment() {

    /**
     * Set in onCreateView; any method that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentReferBinding
    private val vm by viewModels<ReferViewModel>()

    /**
     * Null until onViewCreated runs with an attached activity; the click and event handlers use
     * safe calls, so they do nothing while it is null.
     */
    private var shareBottomSheet: ShareBottomSheet? = null

    private fun initButtons() {
        binding.referralLinkButton.setOnClickListener {
            onLinkClicked()
        }
        binding.inviteButton.setOnClickListener { onInviteButtonClicked() }

    }

    /**
     * Turns each match of the terms text inside the given TextView into a link to
     * termsAndConditionsUrl, coloured black_54 with the fragment's theme; a null context gives a
     * null theme.
     */
    private fun initTermsConditionsPrivacyPolicyTextView(
        termsAndConditionsUrl: String?, termsAndConditionsTextView: TextView
    ) {
        var linkText = resources.getString(R.string.terms_and_conditions) as String?

        termsAndConditionsTextView.setLinkTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.black_54,
                this@ReferFragment.context?.theme
            )
        )
        // Without this movement method the link spans would render, but taps would not open them.
        termsAndConditionsTextView.movementMethod = LinkMovementMethod.getInstance()
        // The terms text is used as a regex, so any regex characters in the translated string
        // change what gets linked. Linkify prepends the URL to each matched text, so the matched
        // text is made empty for the link to point exactly at the URL.
        Linkify.addLinks(
            termsAndConditionsTextView, Pattern.compile(linkText), termsAndConditionsUrl, null
        ) { _, _ -> "" }
    }

    /**
     * Only inside MainActivity is the toolbar configured by posting to the bus. With showsDialog
     * the configuration is wrapped in DetailFragmentToolbarConfiguration with a close icon and
     * setupToolbar is also called directly; otherwise a plain ToolbarConfiguration with a back
     * icon is posted. In any other host the toolbar is hidden.
     */
    private fun initToolbar() {
        if (activity is MainActivity) {
            if (showsDialog) {
                bus.post(
                    DetailFragmentToolbarConfiguration(
                        ToolbarConfiguration()
                            .withToolbar(binding.toolbar)
                            .withBackButton()
                            .withBackButtonDrawableResourceId(R.drawable.ic_close)
                            .withTitle(R.string.invite_friends)

                    )
                )
                setupToolbar(binding.toolbar, null)
            } else {
                bus.post(
                    ToolbarConfiguration()
                        .withToolbar(binding.toolbar)
                        .withBackButton()
                        .withBackButtonDrawableResourceId(R.drawable.ic_back)
                        .withTitle(R.string.invite_friends)

                )
            }
        } else {
            binding.toolbar.visibility = View.GONE
        }
    }

    private fun onInviteButtonClicked() {
        // In tablet landscape the fragment dismisses itself before the sheet is shown; if the
        // sheet was never built, the tap only dismisses.
        if (isInTabletLandscapeMode) {
            dismiss()
        }
        shareBottomSheet?.show()
    }

    private fun onLinkClicked() {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("link", vm.settingsRepository.getSharingLink(vm.getUser()))
        clipboard.setPrimaryClip(clip)
        // The snackbar is skipped if the view is already gone.
        view?.let {
            Snackbar.make(
                it,
                R.string.link_copied_to_clipboard,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Runs on every onResume. The link, the reward and the default amount come from settings
     * cached in the view model, while the invite count reads the repository again.
     */
    private fun updateReferralData() {
        binding.apply {
            referralLink.setTypeface(FontLoader.load(context, "Roboto-Medium"))
            referralLink.text = vm.getSharingLink()
            friendsWhoJoinedValue.text = vm.getInvitesCount()
            earnedFromReferralValue.text = vm.getInvitesReward()
            // The app name comes from the textme3 resources, while the other strings here come
            // from the push R class.
            sharingInstructions.text =
                getString(R.string.sharing_instruction_2, getString(com.renrofen.textme3.R.string.app_name), vm.getDefaultRewardAmount());
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        binding = FragmentReferBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        updateReferralData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The carrier block is only touched when a user exists; with no user it keeps the
        // visibility set in the layout. When the referral has aquto settings the block is shown
        // and filled, otherwise it is hidden.
        vm.getUser()?.let { user ->
            vm.getSettings()?.getReferral()?.aqutoSettings?.let {
                binding.aqutoLayout.visibility = View.VISIBLE
                binding.carrierTextview.text =
                    String.format(getString(R.string.exclusive_for_carrier_customers), it.carrier)
                // Color.parseColor throws IllegalArgumentException if titleColor is not a colour
                // string it can parse.
                binding.carrierTextview.setTextColor(Color.parseColor(it.titleColor))
                binding.requirementsTextview.text = String.format(
                    getString(R.string.if_you_invite_friends), it.invitesRequired, it.reward
                )
                initTermsConditionsPrivacyPolicyTextView(
                    it.termsAndConditionsUrl, binding.termsAndConditionsTextview
                )
                binding.aqutoLayout.clipToOutline = false
            } ?: run {
                binding.aqutoLayout.visibility = View.GONE
            }
        }

        // The sheet is built once per view with the unstripped sharing link; setShareMessage("")
        // leaves the message empty until inviteMessageResponse supplies it.
        activity?.let {
            shareBottomSheet = ShareBottomSheet(
                it, vm.getUser(), vm.getSettings(), vm.settingsRepository.getSharingLink(vm.getUser())
            )
                .setShareTitle(getString(R.string.referral_subject))
                .setInvite(true)
                .setShareMessage("")
        }

        // The reply is not returned here; it arrives later as a GetInviteMessageResponse event
        // handled below.
        vm.getInviteMessage()
        initButtons()
        initToolbar()
    }

    // EVENTS
    @Subscribe
    fun inviteMessageResponse(event: GetInviteMessageResponse) {
        // Replaces the empty message set when the sheet was built; an event that arrives while no
        // sheet exists changes nothing.
        shareBottomSheet?.setShareMessage(event.invitationMessage)
    }

    companion object {

        /**
         * Exposed as a static field for Java callers.
         */
        @JvmField
        val TAG = ReferFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): ReferFragment {
            return ReferFragment()
        }
    }
}
