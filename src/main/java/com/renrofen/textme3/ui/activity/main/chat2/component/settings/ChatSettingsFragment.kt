/*
 * Shows and edits the settings of one conversation in a full-screen dialog: toolbar title,
 * participants, call logs, action buttons, mute, contact link, wallpaper, colors and a Giphy
 * rating spinner. onViewCreated starts observing the view model and then seeds it from the
 * arguments or from saved state. Each non-null conversation emission rebuilds the sections through
 * initLayout, which reads its values from view-model getters. The same rebuild runs when the event
 * bus delivers ConversationResponse or ConversationUpdated, and the fragment listens to the bus
 * only between onResume and onPause. Clicks and dialog confirmations are handed to view-model
 * methods, which hold the conversation state.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.settings

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.transition.MaterialFade
import com.google.android.material.transition.MaterialFadeThrough
import com.squareup.otto.Subscribe
import com.renrofen.textme3.data.local.entity.color.ColorSet
import com.renrofen.push.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.event.ConversationUpdated
import com.renrofen.textme3.data.remote.retrofit.sync.ConversationResponse
import com.renrofen.textme3.data.remote.retrofit.group.error.LeaveGroupError
import com.renrofen.textme3.data.remote.retrofit.group.response.PostGroupResponse
import com.renrofen.textme3.data.remote.retrofit.pricing.response.GetPricingResponse
import com.renrofen.textme3.databinding.FragmentChatSettingsBinding
import com.renrofen.textme3.ui.activity.main.chat2.component.settings.adapter.ChatSettingsContactsAdapter
import com.renrofen.textme3.ui.activity.main.contact.AddToGroupContactListFragment
import com.renrofen.textme3.ui.activity.main.contact.LinkToContactListFragment
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationWallpaperPicker
import com.renrofen.textme3.ui.activity.main.a.PricingBottomSheet
import com.renrofen.textme3.ui.activity.main.shared.MuteDialogFragment
import com.renrofen.textme3.ui.custom.view.color.ColorPickerCircle
import com.renrofen.textme3.ui.activity.test.ABSwitch
import com.renrofen.textme3.util.ui.ViewUtils

import colors.ColorResources

import dagger.hilt.android.AndroidEntryPoint

import timber.log.Timber

import com.renrofen.textme3.util.dimen.DimensionUtils
import com.renrofen.textme3.feature.WallpaperSelector

/**
 * Hilt injects this fragment, and the view model comes from viewModels(), so it is scoped to this
 * fragment and survives configuration changes.
 */
@AndroidEntryPoint
class ChatSettingsFragment : Hilt_ChatSettingsFragment() {

    /**
     * Assigned in onCreateView. Reading it earlier throws, and the bus handlers that rebuild the
     * layout only run after onResume, when the view exists.
     */
    private lateinit var binding: FragmentChatSettingsBinding

    private val vm: ChatSettingsViewModel by viewModels()

    /**
     * Set only when the view model returns a non-null adapter, so it keeps the last adapter handed
     * out.
     */
    private var contactsAdapter: ChatSettingsContactsAdapter? = null

    /**
     * Created in initWallpaperSetting, and only while a conversation id exists. onActivityResult
     * also creates it when a result comes in before the layout has been built.
     */
    private var wallPaperSelector: ConversationWallpaperPicker? = null

    /**
     * Returns a full-screen dialog style, so the settings cover the whole screen instead of
     * floating as a small dialog.
     */
    override fun getTheme(): Int {
        return com.renrofen.freetone.R.style.FullScreenDialogStyle
    }

    /**
     * Fades in and out, and uses fade-through when the fragment returns from the back stack.
     */
    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enterTransition = MaterialFade()
        exitTransition = MaterialFade()
        returnTransition = MaterialFadeThrough()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChatSettingsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The menu must exist before initToolbar runs, because it looks up
        // menu_conversation_info_edit and tints its icon. Without the menu, findItem would return
        // null and that call would throw.
        binding.toolbar.inflateMenu(com.renrofen.freetone.R.menu.menu_conversation_info)

        // Observers are attached before setState, so the conversation that setState produces
        // reaches initLayout.
        observeLiveData()

        // A null bundle means the fragment was created fresh, so the arguments from newInstance
        // (the ChatSettingsBundle) seed the state. Otherwise the bundle written by saveState
        // restores it.
        if (savedInstanceState == null) {
            vm.setState(arguments)
        } else {
            vm.setState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view model writes its own keys into outState, and setState reads them back after
        // recreation.
        vm.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        // Unregistering here, paired with registering in onResume, keeps bus events from
        // rebuilding the layout while the fragment is paused.
        @Suppress("DEPRECATION")
        TextMe.bus.unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        @Suppress("DEPRECATION")
        TextMe.bus.register(this)
    }

    override fun onStop() {
        // Passes stop = true, so the view model chooses the status bar color for when this screen
        // is leaving view.
        initStatusBarColor(true)
        super.onStop()
    }

    /**
     * Handles results from the wallpaper picker, which changePicture(this) starts with this
     * fragment as the caller. If there is still no conversation id, the selector stays null and
     * the forwarded call is skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (wallPaperSelector == null) {
            initWallpaperSetting()
        }
        wallPaperSelector?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs on each conversation emission and on each conversation bus event. Every step therefore
     * sets texts, visibility and listeners again instead of relying on a fresh view.
     */
    private fun initLayout() {
        // Once a blank id is logged and dismiss is requested, the remaining init steps are skipped
        // in this call.
        if (vm.getConversationId().isNullOrBlank())  {
            Timber.e("Conversation ID is null/blank")
            dismiss()
            return
        }
        // Pricing is requested before the sections are built. The reply arrives on the bus as
        // GetPricingResponse and goes to onPricingReceived.
        vm.initPricing()
        initToolbar()
        initContacts()
        initCallLogs()
        initActionPanel()
        initChatSettings()
    }

    private fun observeLiveData() {
        // A null conversation is ignored, so the screen keeps whatever was last built.
        vm.conversationLiveData.observe(viewLifecycleOwner) { conversation ->
            conversation?.let {
                initLayout()
            }
        }

        vm.conversationColorLiveData.observe(viewLifecycleOwner) { colorRes ->
            Timber.i("colorRes: $colorRes")
        }

        // Routes navigation requests from the view model by fragment tag. The pricing tag is
        // accepted but does nothing, and unknown tags are only logged.
        vm.navigationLiveData.observe(viewLifecycleOwner) { tag ->
            when (tag) {
                PricingBottomSheet.TAG -> {
                    // no navigation for pricing
                }

                AddToGroupContactListFragment.TAG -> {
                    // Opens the add-to-group list as a child dialog for this conversation. Its
                    // listener pops the child back stack to close it.
                    AddToGroupContactListFragment.newInstance(vm.getConversationId())
                        .setColorSet(ColorSet.getDefault())
                        .setListener {
                            childFragmentManager.popBackStack()
                        }
                        .show(childFragmentManager, AddToGroupContactListFragment.TAG)
                }

                else -> {
                    Timber.w("Unhandled navigation: $tag")
                }
            }
        }
    }

    /**
     * Both colors come from the view model. stop defaults to false, and onStop passes true.
     */
    private fun initStatusBarColor(stop: Boolean = false) {
        ViewUtils.setStatusBarColor(activity, vm.getStatusBarColor(stop))
    }

    private fun initToolbar() {
        Timber.d("initializing toolbar...")
        binding.toolbar.title = vm.getToolbarTitle()
        // The toolbar background uses the conversation's chat color, and both icons below are
        // tinted white so they stand out against it.
        binding.toolbar.setBackgroundColor(vm.getChatColor())

        binding.toolbar.navigationIcon?.setTint(
            ColorResources.getColor(
                this,
                com.renrofen.textme3.R.color.white
            )
        )
        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }

        binding.chatType.text = vm.getChatTypeTitle()

        binding.toolbar.menu.findItem(com.renrofen.freetone.R.id.menu_conversation_info_edit).icon?.setTint(
            ColorResources.getColor(
                this,
                com.renrofen.textme3.R.color.white
            )
        )
        // Returning true consumes the edit item's click. Any other item returns false and is left
        // to default handling.
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                com.renrofen.freetone.R.id.menu_conversation_info_edit -> {
                    onEditButtonClicked()
                    true
                }
                else -> false
            }
        }
    }

    private fun initContacts() {
        Timber.d("initializing contacts...")
        // When the view model has no adapter, the RecyclerView keeps whatever adapter it already
        // had.
        vm.getContactsAdapter()?.let {
            contactsAdapter = it
            binding.chatContactsRecyclerView.adapter = it
            binding.chatContactsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    private fun initCallLogs() {
        Timber.d("initializing call logs...")
        // The card is shown only when call logs are enabled. When hidden, the recycler's adapter
        // is not touched.
        if (vm.isCallLogsEnabled()) {
            binding.chatCallLogsCardview.visibility = View.VISIBLE
            binding.callLogsRecyclerView.adapter = vm.callLogsAdapter
        } else {
            binding.chatCallLogsCardview.visibility = View.GONE
        }
    }

    private fun initActionPanel() {
        Timber.d("initializing action panel...")

        // Group conversations get no call button. One-to-one chats get one tinted with the chat
        // color.
        if (vm.isGroupConversation()) {
            binding.chatActionCall.visibility = View.GONE
        } else {
            binding.chatActionCall.compoundDrawableTintList =
                ColorStateList.valueOf(vm.getChatColor())
            binding.chatActionCall.visibility = View.VISIBLE
        }

        // Disabling the button blocks taps but does not remove a listener set by an earlier true
        // emission.
        vm.isCallActionEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.chatActionCall.isEnabled = enabled
            if (enabled) {
                binding.chatActionCall.setOnClickListener {
                    Timber.d("call click")
                    onCallButtonClicked()
                }
            }
        }

        // A disabled text action is turned back on and labelled with the MMS string for MMS
        // groups. No listener is attached in that branch, so a tap does only what an earlier
        // enabled emission installed.
        vm.isTextActionEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.chatActionText.isEnabled = enabled
            if (enabled) {
                binding.chatActionText.compoundDrawableTintList =
                    ColorStateList.valueOf(vm.getChatColor())

                binding.chatActionText.setOnClickListener {
                    Timber.d("text click")
                    onTextButtonClicked()
                }
            } else {
                if (vm.isMMSGroup()) {
                    binding.chatActionText.isEnabled = true
                    binding.chatActionText.text = resources.getString(R.string.mms)
                }
            }
        }

        // Null titles are skipped, so the previous label stays. A later title emission can replace
        // the MMS label set above.
        vm.callActionTitle.observe(viewLifecycleOwner) { title ->
            title?.let { binding.chatActionCall.text = title }
        }
        vm.textActionTitle.observe(viewLifecycleOwner) { title ->
            title?.let { binding.chatActionText.text = title }
        }

        // The block button is hidden only for groups that are not MMS. A one-to-one chat or an MMS
        // group shows it.
        if (vm.isGroupConversation() && !vm.isMMSGroup()) {
            binding.chatActionBlock.visibility = View.GONE
        } else {
            binding.chatActionBlock.visibility = View.VISIBLE
            binding.chatActionBlock.compoundDrawableTintList =
                ColorStateList.valueOf(vm.getChatColor())

            binding.chatActionBlock.text = vm.getBlockIconText()
            binding.chatActionBlock.setOnClickListener {
                Timber.d("block click")
                onBlockButtonClicked()
            }
        }

        // The leave button is shown only for TextMe groups. It is never set to GONE here, so
        // otherwise its visibility comes from the layout.
        if (vm.isTextMeGroup()) {
            binding.chatActionLeave.compoundDrawableTintList =
                ColorStateList.valueOf(vm.getChatColor())
            binding.chatActionLeave.visibility = View.VISIBLE
            binding.chatActionLeave.setOnClickListener {
                Timber.d("leave group click")
                onLeaveButtonClicked()
            }
        }

        // Delete is wired for every conversation, and the confirmation dialog decides whether
        // anything is removed.
        binding.chatActionDelete.compoundDrawableTintList =
            ColorStateList.valueOf(vm.getChatColor())
        binding.chatActionDelete.setOnClickListener {
            Timber.d("action click")
            onDeleteButtonClicked()
        }
    }

    private fun onTextButtonClicked() {
        // The view model starts composing before this screen closes. Calling, by contrast, leaves
        // the screen open.
        vm.composeMessage()
        dismiss()
    }

    private fun onCallButtonClicked() {
        vm.startCall()
    }

    private fun onBlockButtonClicked() {
        vm.blockConversation(requireContext())
    }

    private fun onLeaveButtonClicked() {
        // A successful leave comes back on the bus as PostGroupResponse and is handled by
        // onLeaveGroupEvent.
        vm.leaveGroup(requireContext())
    }

    private fun onDeleteButtonClicked() {
        // Does nothing when there is no conversation. The instance captured here is the one
        // deleted on confirmation.
        vm.getConversation()?.let { conversation ->
            val alertDialog =
                AlertDialog.Builder(activity, com.renrofen.freetone.R.style.AlertDialogStyle).create()
            alertDialog.setTitle(getString(R.string.confirm_deletion_title))
            alertDialog.setMessage(
                getString(
                    R.string.confirm_conversation_deletion,
                    vm.getConversationTitle()
                )
            )
            // Confirming deletes the conversation, closes the alert and then closes this settings
            // screen, since the conversation it shows is gone.
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
                getString(R.string.delete_confirmation)
            ) { dialog, _ ->
                vm.deleteConversation(conversation)
                dialog.dismiss()
                dismiss()
            }
            alertDialog.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                getString(com.renrofen.textme3.R.string.cancel)
            ) { dialog, _ ->
                dialog.dismiss()
            }
            alertDialog.show()
        }
    }

    private fun onEditButtonClicked() {
        val alertDialog = AlertDialog.Builder(activity, com.renrofen.freetone.R.style.AlertDialogStyle).create()
        // The group strings are chosen only when isGroup is true. A null conversation gets the
        // one-to-one wording.
        alertDialog.setTitle(getString(if (vm.getConversation()?.isGroup == true) R.string.edit_group_name else R.string.edit_conversation_name))
        alertDialog.setMessage(getString(if (vm.getConversation()?.isGroup == true) R.string.enter_group_name else R.string.enter_conversation_name))
        val message = EditText(activity)
        message.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        if (vm.getConversation()?.title != null) {
            message.setText(vm.getConversation()?.title)
        }
        // The EditText gets 20 dp of left and right spacing and none at the top or bottom.
        alertDialog.setView(
            message,
            DimensionUtils.dpToPx(resources, 20f),
            0,
            DimensionUtils.dpToPx(resources, 20f),
            0
        )
        // The text is saved as typed, empty included, and the toolbar title is updated at once
        // instead of waiting for the next conversation emission.
        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            getString(R.string.save)
        ) { dialog, _ ->
            vm.setTitle(message.text.toString())
            binding.toolbar.title = message.text.toString()
            dialog.dismiss()
        }
        alertDialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            getString(com.renrofen.textme3.R.string.cancel)
        ) { dialog, _ -> dialog.dismiss() }
        alertDialog.show()
        // The analytics event is posted when the dialog opens, whether or not the user later
        // saves.
        @Suppress("DEPRECATION")
        TextMe.bus.post(AnalyticsEvent("convo_info_edit").putParam("action", "name"))
    }

    private fun initChatSettings() {
        Timber.d("initializing chat settings...")
        initMuteButton()
        initLinkContactButton()
        initWallpaperSetting()
        initConversationColorSetting()
        initBackgroundColorSetting()
        initGiphyRatingSpinner()
    }

    private fun initMuteButton(){
        binding.muteSettingsTitle.text = vm.getMuteTitle()
        binding.muteSettings.setOnClickListener {
            Timber.d("mute click")
            val muteDialogFragment = MuteDialogFragment()
            // The dialog gets the current conversation and is tagged with the "convo_info" source.
            muteDialogFragment.setConversation(vm.getConversation())
            muteDialogFragment.show(childFragmentManager, MuteDialogFragment.CLASS_NAME)
            muteDialogFragment.setSource("convo_info")
        }
    }

    private fun initLinkContactButton() {
        // The link option is offered only for a one-to-one chat whose participant is not yet
        // linked to a device contact.
        if (vm.isGroupConversation() || vm.isContactLinkedToDevice()) {
            binding.contactSettings.visibility = View.GONE
        } else {
            binding.contactSettings.visibility = View.VISIBLE
            binding.contactSettings.setOnClickListener {
                Timber.d("link click")
                // Passes the other participant, which may be null when there is no conversation.
                LinkToContactListFragment
                    .newInstance(vm.getConversation()?.getOtherParticipant(requireContext()))
                    .setColorSet(ColorSet.getDefault())
                    .show(childFragmentManager, LinkToContactListFragment.TAG)
            }
        }
    }

    private fun initWallpaperSetting() {
        // With a null id, nothing here runs and the row's visibility is left unchanged.
        vm.getConversationId()?.let { conversationId ->
            binding.wallpaperSettings.visibility = View.VISIBLE

            // A new picker replaces the previous one on every layout rebuild. It is only ever
            // assigned non-null, so the click below can dereference it.
            wallPaperSelector = ConversationWallpaperPicker.createForConversationId(activity, conversationId)

            binding.wallpaperSettings.setOnClickListener {
                Timber.d("wallpaper click")
                wallPaperSelector!!.changePicture(this)

                @Suppress("DEPRECATION")
                TextMe.bus.post(
                    AnalyticsEvent("convo_info_wallpaper")
                        .putParam("source", "library")
                )
            }
        }
    }

    private fun initConversationColorSetting() {
        // The color circle is drawn from the setting read now, but the click handler reads the
        // setting again, so the picker starts from the current value.
        val conversationSetting = vm.getConversationColorSetting()

        val colorRes = vm.getConversationColorInt(conversationSetting)

        val circleColor = ColorPickerCircle(
            context,
            conversationSetting,
            colorRes,
            false,
            false,
            null
        )
        // Clearing the container first keeps a single circle after repeated layout rebuilds.
        binding.chatColorPickerCircle.removeAllViews()
        binding.chatColorPickerCircle.addView(circleColor)
        binding.chatColorSettings.setOnClickListener {
            showConversationColorPickerDialog(vm.getConversationColorSetting())
        }
    }

    private fun initBackgroundColorSetting() {
        val backgroundColor = vm.getBackgroundColorSetting()

        // The switch is on when a background color is stored, meaning any non-null, non-blank
        // setting.
        binding.bgColorPickerSwitch.isChecked = !backgroundColor.isNullOrBlank()
        binding.bgColorPickerSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val conversationColorSetting = vm.getConversationColorSetting()
                vm.saveBackgroundColorSetting(requireContext(), conversationColorSetting)
            } else {
                vm.saveBackgroundColorSetting(requireContext(), null)
            }
        }
    }

    private fun showConversationColorPickerDialog(previousSetting: String?) {
        Timber.d("color picker: $previousSetting")
        @Suppress("DEPRECATION")
        TextMe.bus.post(
            AnalyticsEvent("convo_info_color_picker")
        )
        // The dialog comes from the view model, preset with the previous setting, and is shown
        // through a child transaction tagged "dialog".
        val picker = vm.getColorPickerDialog(previousSetting)
        val ft = childFragmentManager.beginTransaction()
        picker.show(ft, "dialog")
    }
    
    private fun initGiphyRatingSpinner() {
        // The rating row appears only when ABSwitch.isNewChat() is true. Otherwise it is hidden
        // and no adapter is set.
        if(!ABSwitch.isNewChat()) {
            binding.giphyRatingSettings.isVisible = false
            return
        }
        val adapter = ArrayAdapter.createFromResource(
            requireContext(),
            com.renrofen.freetone.R.array.giphy_ratings, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        binding.giphyRatingSettingsSpinner.adapter = adapter

        binding.giphyRatingSettingsSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                Timber.d("onItemSelected: $position")
                // The stored value is the position in the giphy_ratings array, so reordering that
                // array changes what saved positions mean.
                vm.saveGiphyRating(vm.getConversationId(), position)

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Restores the stored position if the spinner ends up with no selection.
                parent?.setSelection(vm.getGiphyRating(vm.getConversationId()))
            }
        }
        // Set after the listener is attached. The spinner reports its selection through
        // onItemSelected, so the stored rating may be written back unchanged.
        binding.giphyRatingSettingsSpinner.setSelection(vm.getGiphyRating(vm.getConversationId()))
    }

    @Subscribe
    fun onLeaveGroupError(e: LeaveGroupError?) {

    }

    /**
     * After leaving a group succeeds, the local copy of the conversation is deleted.
     */
    @Subscribe
    fun onLeaveGroupEvent(response: PostGroupResponse?) {
        vm.deleteConversation(vm.getConversation())
    }

    @Subscribe
    fun onPricingReceived(event: GetPricingResponse) {
        @Suppress("DEPRECATION")
        Timber.d("received bus event: $event")

        // Hands the pricing reply requested by initPricing to the view model.
        vm.onPricingReceived(response = event)
    }

    @Subscribe
    fun onConversationResponse(event: ConversationResponse) {
        @Suppress("DEPRECATION")
        Timber.d("received bus event: $event")
        // A conversation response from sync rebuilds the whole layout with the view model's
        // current values.
        initLayout()
    }

    @Subscribe
    fun onConversationUpdatedEvent(event: ConversationUpdated) {
        Timber.d("received bus event: $event")
        // Any conversation update on the bus triggers the same full rebuild.
        initLayout()
    }

    companion object {

        const val TAG = "ChatSettingsFragment"

        const val CHAT_SETTINGS_BUNDLE_KEY = "CHAT_SETTINGS_BUNDLE_KEY"
        const val CONVERSATION_ID_KEY = "conversation"

        /**
         * The bundle is stored under CHAT_SETTINGS_BUNDLE_KEY, and vm.setState(arguments) in
         * onViewCreated reads it on first creation.
         */
        fun newInstance(chatSettingsBundle: ChatSettingsBundle): ChatSettingsFragment {
            val fragment = ChatSettingsFragment()
            val arguments = Bundle()
            arguments.putParcelable(CHAT_SETTINGS_BUNDLE_KEY, chatSettingsBundle)
            fragment.arguments = arguments
            return fragment
        }
    }
}
