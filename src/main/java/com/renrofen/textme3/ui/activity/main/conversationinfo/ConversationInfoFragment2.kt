/*
 * Shows the info screen for one conversation and reacts to bus events raised from it. onCreate
 * fills the view model from the fragment arguments, which must happen before onCreateView hands
 * that view model to the binding. On every resume the conversation LiveData is observed again, and
 * each emission refreshes the toolbar, the contact name, the copy button, the background switch
 * and the color picker. Methods marked @Subscribe receive bus events and open dialogs or
 * fragments, or inflate lookup layouts. The wallpaper picker is created in onViewCreated and is
 * later used by both onActivityResult and the wallpaper event.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.renrofen.textme3.R
import com.squareup.otto.Subscribe
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.binding.FragmentPstnConversationInfoBinding
import com.renrofen.textme3.binding.TmlAlertBinding
import com.renrofen.textme3.binding.BasicListBinding as TmlBasicListBinding
import com.renrofen.textme3.binding.TmlBigCardBinding
import com.renrofen.textme3.binding.BigCounterBinding as TmlBigCounterBinding
import com.renrofen.textme3.binding.TmlBigListBinding
import com.renrofen.textme3.binding.StoreItemBinding2 as TmlButtonLayoutBinding
import com.renrofen.textme3.binding.CtaCardBinding as TmlCtaCardBinding
import com.renrofen.textme3.binding.TmlInboxLayoutBinding
import com.renrofen.textme3.binding.PhoneNumberListBinding as TmlPhoneNumberListBinding
import com.renrofen.textme3.binding.PromoBannerBinding as TmlPromoBannerBinding
import com.renrofen.textme3.binding.TmlSectionBinding2 as TmlSectionBinding
import com.renrofen.textme3.binding.TmlSettingsListBinding
import com.renrofen.textme3.binding.SmallCardBinding as TmlSmallCardBinding
import com.renrofen.textme3.binding.SmallListBinding as TmlSmallListBinding
import com.renrofen.textme3.binding.TextLayoutBinding as TmlTextLayoutBinding
import com.renrofen.textme3.data.local.entity.call_log.CallLogItem
import colors.ColorNames
import com.renrofen.textme3.data.local.entity.color.ColorSet
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import layouts.LayoutType
import com.renrofen.textme3.data.local.entity.contact.DeviceContact
import com.renrofen.android.sdk.navigation.request.PopBackStackRequest
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.events.ConversationMessagePair
import com.renrofen.textme3.data.local.events.FlaggedEvent
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.base.fragment.BaseFragment
import com.renrofen.textme3.ui.activity.main.NewMainActivity
import com.renrofen.textme3.ui.activity.main.NewMainActivity2
import com.renrofen.textme3.ui.activity.main.contact.LinkToContactListFragment
import com.renrofen.textme3.ui.activity.main.shared.ColorPickerDialogFragment
import com.renrofen.textme3.ui.activity.main.shared.MuteDialogFragment
import com.renrofen.textme3.ui.activity.test.ColdStartChecker
import com.renrofen.textme3.ui.custom.view.color.ColorPickerCircle
import com.renrofen.textme3.util.color.ColorUtils
import com.renrofen.textme3.util.dimen.DimensionUtils
import com.renrofen.textme3.util.ui.ViewUtils
import javax.inject.Inject
import com.renrofen.textme3.feature.WallpaperSelector

/**
 * Rename, color, background, delete and link actions are all wired here, but the data they change
 * is read and written through the view model.
 */
class ConversationInfoFragment2 : BaseFragment(), Injectable {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: FragmentPstnConversationInfoBinding
    private lateinit var wallPaperSelector: ConversationWallpaperPicker

    /**
     * Created in onCreate, so every later callback and bus handler depends on onCreate having run
     * first.
     */
    private lateinit var viewModel: NewConversationInfoViewModel

    /**
     * Holds the LiveData observed most recently, so that its observers can be removed before a new
     * one is attached.
     */
    private var conversationLiveData: androidx.lifecycle.LiveData<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(
            NewConversationInfoViewModel::class.java
        )
        // The conversation argument must be present: a missing key gives null, and the cast to
        // String then throws.
        viewModel.conversationId =
            arguments?.getString(conversationKey
            ) as String
        // Loads the conversation once here; the observer in observeConversation works with the
        // LiveData version instead.
        viewModel.conversation = viewModel.getConversation(context, viewModel.conversationId)
        // The call log item is optional, because newInstance writes the key only when it was given
        // an item.
        if (arguments?.containsKey(callLogItemKey) == true)
            viewModel.callLogItem = arguments?.getParcelable<CallLogItem>(callLogItemKey) as CallLogItem
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPstnConversationInfoBinding.inflate(inflater)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // wallPaperSelector is assigned only here, and only when an id exists; onActivityResult
        // and onSelectWallpaperEvent read it and assume this step has run.
        viewModel.conversationId?.let { convoId ->
            wallPaperSelector =
                ConversationWallpaperPicker.createForConversationId(
                    activity,
                    convoId
                )
        }

        // The call log list is filled only when a call log item was passed in the arguments.
        viewModel.callLogItem?.let {
            binding.callLogsRecyclerView.adapter = CallLogAdapter(it)
        }

        viewModel.conversation?.let {
            // Only group conversations get a member list; for one-to-one conversations the adapter
            // stays unset.
            if (it.isGroup) {
                viewModel.conversation?.let {
                    binding.groupMembersRecyclerView.adapter = GroupMemberAdapter(it)
                }
            }
        }

        // The contact picture is loaded once when the view is created, not on each LiveData
        // emission.
        viewModel.loadContactPicture(binding.contactPicture)
    }

    override fun onStart() {
        super.onStart()
        // Set the toolbar
        val toolbarConfiguration = ToolbarConfiguration()
            .withToolbar(binding.toolbar)
            .withBackButton()

        // Set the toolbar
        if (!this.showsDialog && !isInDetailContainer)
            // If the screen is neither shown as a dialog nor placed in the detail container, the
            // plain configuration is posted. Otherwise it is wrapped in
            // DetailFragmentToolbarConfiguration first. Both paths use the same back arrow
            // drawable.
            toolbarConfiguration.withBackButtonDrawableResourceId(R.drawable.abc_ic_ab_back_material).let {
                bus.post(it)
            }
        else
            DetailFragmentToolbarConfiguration(
                toolbarConfiguration
                    .withBackButtonDrawableResourceId(R.drawable.abc_ic_ab_back_material)
            ).let { bus.post(it) }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so each return to the screen observes a fresh LiveData bound
        // to this fragment's lifecycle, replacing the previous one.
        viewModel.initView()
        observeConversation()
    }

    /**
     * Called from onResume and from onConversationUpdatedEvent, so it can run many times for the
     * same view.
     */
    private fun observeConversation() {
        val liveData = viewModel.getConversationLiveData(context, viewModel.conversationId)
        // Removing the old observers first means only one observer updates the views; the old one
        // would otherwise stay attached until this fragment is destroyed.
        conversationLiveData?.removeObservers(this)
        conversationLiveData = liveData
        liveData
            .observe(
                this,
                androidx.lifecycle.Observer { conversation ->
                    if (conversation != null) {
                        binding.toolbar.title = conversation.getTitle(requireContext())
                        com.orhanobut.logger.Logger.d("conversation: $conversation , title: ${conversation.title}")
                        binding.toolbar.setTitleTextColor(resources.getColor(R.color.white))
                        // The toolbar color and the sender name are set only while a context is
                        // attached.
                        if (context != null) {
                            binding.toolbar.setBackgroundColor(
                                ColorUtils.getColor(
                                    requireContext(),
                                    conversation.colorSet.primaryColorId
                                )
                            )
                            // Falls back to an empty string when there is no last sender or no
                            // display name, and an empty name hides the copy button below.
                            val senderName: String? =
                                conversation.getLastSender(requireContext())
                                    ?.getDisplayName(requireContext()) ?: ""
                            binding.contactName.text = senderName
                        }
                        // The copy button appears only for names that look like international
                        // numbers. For example, "+1 555 0100" shows the button, while "Alice" or
                        // an empty name hides it.
                        if (binding.contactName.text.isNotBlank() && binding.contactName.text.startsWith("+")) {
                            with(binding.contactCopyBtn) {
                                this.visibility = View.VISIBLE
                                this.setOnClickListener { view ->
                                    if (view.context != null) {
                                        val clipBoard =
                                            view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                        // The same string is used as the clip label and as the
                                        // toast text; the copied value is the displayed name with
                                        // spaces trimmed.
                                        val clip = ClipData.newPlainText(
                                            view.context.getString(com.renrofen.freetone.R.string.copied_to_clipboard),
                                            binding.contactName.text.toString().trim()
                                        )
                                        clipBoard.setPrimaryClip(clip)
                                        Toast.makeText(
                                            view.context,
                                            view.context.getString(com.renrofen.freetone.R.string.copied_to_clipboard),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }
                        } else {
                            binding.contactCopyBtn.visibility = View.GONE
                        }
                        // Both setups run again on every emission, which rebinds their listeners
                        // and redraws the color circle.
                        setupBackgroundColorSwitch()
                        setupConversationColorPicker()
                    }
                }
            )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded so the wallpaper picker launched by changePicture(this) can
        // receive the chosen image.
        wallPaperSelector.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * When isConnected() is true, the menu is placed on this fragment's own toolbar; otherwise it
     * is inflated into the menu the host supplies.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (isConnected())
            setupToolbar(binding.toolbar, com.renrofen.freetone.R.menu.menu_conversation_info)
        else
            inflater.inflate(com.renrofen.freetone.R.menu.menu_conversation_info, menu)
    }

    /**
     * The edit item opens a rename dialog. Any other item, the back arrow included, goes to the
     * activity's back handling. Returning true marks every item as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            com.renrofen.freetone.R.id.menu_conversation_info_edit -> {
                val alertDialog = AlertDialog.Builder(
                    activity,
                    com.renrofen.freetone.R.style.AlertDialogStyle
                )
                    .create()
                // The title and message switch between group and conversation wording depending on
                // isGroup, and a null conversation counts as not a group.
                alertDialog.setTitle(
                    getString(
                        if (viewModel.conversation?.isGroup == true) com.renrofen.freetone.R.string.edit_group_name
                        else com.renrofen.freetone.R.string.edit_conversation_name
                    )
                )
                alertDialog.setMessage(
                    getString(
                        if (viewModel.conversation?.isGroup == true) com.renrofen.freetone.R.string.enter_group_name
                        else com.renrofen.freetone.R.string.enter_conversation_name
                    )
                )
                val input = EditText(activity)
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                input.layoutParams = lp
                // Prefills the current title so the user edits it instead of retyping it.
                if (viewModel.conversation?.title != null)
                    input.setText(viewModel.conversation?.title)
                // The 20 dp is converted to pixels and applied as left and right spacing around
                // the input; top and bottom get none.
                alertDialog.setView(
                    input,
                    DimensionUtils.dpToPx(resources, 20f),
                    0,
                    DimensionUtils.dpToPx(resources, 20f),
                    0
                )
                // Save passes the raw text, untrimmed and possibly empty, to setConversationTitle.
                alertDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE, getString(com.renrofen.freetone.R.string.save),
                    { _, _ -> viewModel.setConversationTitle(input.text.toString()) })
                // The cancel listener does nothing, because an AlertDialog dismisses itself after
                // any button click.
                alertDialog.setButton(
                    AlertDialog.BUTTON_NEGATIVE, getString(com.renrofen.textme3.R.string.cancel),
                    DialogDismissListener.instance
                )
                alertDialog.show()
                // Posted when the dialog opens, not when a name is saved, so cancelled edits are
                // counted too.
                TextMeUp.getAnalyticsBus().post(
                    AnalyticsEvent("convo_info_edit")
                        .putParam("action", "name")
                )
            }
            else -> {
                activity?.onBackPressed()
            }
        }
        return true
    }

    /**
     * The stored color setting is resolved to a resource id and drawn as a single circle. Clearing
     * the container before adding means repeated calls never stack circles.
     */
    private fun setupConversationColorPicker() {
        val currentConversationColorSetting = viewModel.getConversationColorSetting()
        Log.d(TAG, "current conversation color: $currentConversationColorSetting")
        val currentColorId = viewModel.getConversationColorResourceId(currentConversationColorSetting)
        Log.d(TAG, "current conversation color res id: $currentColorId")
        val pickerCircle = ColorPickerCircle(context, currentConversationColorSetting, currentColorId, false, false, null)
        binding.conversationColorPickerCircle.removeAllViews()
        binding.conversationColorPickerCircle.addView(pickerCircle)
        // The listener captures the setting read in this call, so the setup must be re-run after a
        // save to pass the new color to the next dialog.
        binding.conversationColorSettings.setOnClickListener {
            showConversationColorPickerDialog(currentConversationColorSetting)
        }
    }


    private fun showConversationColorPickerDialog(selectedColor: String?) {
        TextMeUp.getAnalyticsBus().post(AnalyticsEvent("convo_info_color_picker"))
        Log.d(TAG, "showConversationColorPickerDialog")
        // The second argument to getColorMap is true when the conversation has no phone number,
        // including when the conversation itself is null.
        val dialog = ColorPickerDialogFragment.newInstance(
            com.renrofen.freetone.R.string.choose_a_color,
            ColorNames.getColorMap(requireContext(), viewModel.conversation?.phoneNumber == null),
            selectedColor, 4, 20
        )
            .setColorListener(ColorPickerCircle.OnColorSelectedListener { color ->
                Log.d(TAG, "saving color: $color")
                // After saving, the setup runs again to redraw the circle and refresh the captured
                // current color.
                viewModel.saveConversationColorSetting(requireContext(), color)
                setupConversationColorPicker()
            })

        // The dialog is shown only when an activity and its fragment manager exist; if not,
        // nothing appears and nothing is logged.
        var fragmentTransaction: FragmentTransaction? = null
        if (null != activity) {
            val fragmentManager = activity?.supportFragmentManager
            if (fragmentManager != null)
                fragmentTransaction = fragmentManager.beginTransaction()
        }
        if (fragmentTransaction != null)
            dialog.show(fragmentTransaction, "dialog")
    }


    private fun setupBackgroundColorSwitch() {
        val currentBackgroundColorSetting = viewModel.getBackgroundColorSetting()
        Log.d(TAG, "current background color: $currentBackgroundColorSetting")
        // The switch is on when a background color is stored; a null or blank setting shows it
        // off.
        binding.bgColorPickerSwitch.isChecked = !viewModel.getBackgroundColorSetting().isNullOrBlank()
        // Turning the switch on copies the current conversation color as the background color, and
        // turning it off stores null.
        binding.bgColorPickerSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                val conversationColorSetting = viewModel.getConversationColorSetting()
                viewModel.saveBackgroundColorSetting(requireContext(), conversationColorSetting)
            } else {
                viewModel.saveBackgroundColorSetting(requireContext(), null)
            }
        }
    }


    companion object {
        /**
         * These keys are shared by newInstance, which writes the arguments, and onCreate, which
         * reads them.
         */
        private val conversationKey = "conversation"
        private val callLogItemKey = "call_log_item"

        /**
         * A null item leaves out the call log key entirely, and onCreate checks for that key
         * before reading it.
         */
        fun newInstance(conversationId: String, item: CallLogItem?): ConversationInfoFragment2 {
            val fragment = ConversationInfoFragment2()
            val args = Bundle()
            args.putString(conversationKey, conversationId)
            item?.let {
                args.putParcelable(callLogItemKey, it)
            }
            fragment.arguments = args

            return fragment
        }
    }

    @Subscribe
    fun onChangeStatusBarEvent(event: ConversationInfoArgs.CountHolder) {
        // The event's count value is passed as a color resource id, resolved to a color, and used
        // to animate the status bar.
        ViewUtils.animateStatusBarColor(
            activity,
            ColorUtils.getColor(requireContext(), event.count)
        )
    }

    @Subscribe
    fun onShowMuteDialogEvent(event: ConversationInfoArgs.ConversationHolder) {
        // Opens the mute dialog for the event's conversation through the parent fragment manager,
        // tagged as coming from this screen.
        MuteDialogFragment().run {
            this.setConversation(event.conversation)
            show(this@ConversationInfoFragment2.parentFragmentManager, MuteDialogFragment.CLASS_NAME)
            source = "convo_info"
        }
    }

    @Subscribe
    fun onSelectWallpaperEvent(event: ConversationInfoArgs.ConversationRef) {
        // Passing this fragment sends the picker's result back through onActivityResult, which
        // forwards it to wallPaperSelector.
        wallPaperSelector.changePicture(this)
        TextMeUp.getAnalyticsBus().post(AnalyticsEvent("convo_info_wallpaper").putParam("source", "library"))
    }

    @Subscribe
    fun onLinkToContactEvent(event: ConversationInfoArgs.ConversationWrapper) {
        val fm = activity?.supportFragmentManager
        val ft = fm?.beginTransaction()
        // The list is built for the conversation's other participant with the default colors. Once
        // a contact is linked, the back stack is popped to close it.
        val linkToContactListFragment = LinkToContactListFragment
            .newInstance(event.conversation.getOtherParticipant(requireContext()))
            .setColorSet(ColorSet.getDefault())
            .setListener(object : LinkToContactListFragment.ContactLinkListener {
                override fun onContactLinked(contact: DeviceContact) {
                    fragmentManager?.popBackStack()
                }
            })
        // When isConnectedAndEnabled() is true, the list opens as a dialog through the host
        // activity. The cast expects NewMainActivity2 while a cold start should be shown, and
        // NewMainActivity otherwise; any other host makes the cast throw.
        if (isConnectedAndEnabled()) {
            linkToContactListFragment.showsDialog = true
            if (ColdStartChecker.shouldShowColdStart())
                (activity as NewMainActivity2).addFragment(linkToContactListFragment)
            else
                (activity as NewMainActivity).addFragment(linkToContactListFragment)
        } else {
            // Otherwise the list is pushed as a normal screen: it slides in from the bottom and
            // has a back stack entry, so back returns here.
            ft?.setCustomAnimations(
                com.renrofen.freetone.R.anim.slide_in_bottom,
                com.renrofen.freetone.R.anim.fade_out,
                com.renrofen.freetone.R.anim.fade_in,
                com.renrofen.freetone.R.anim.slide_out_bottom
            )
            ft?.addToBackStack(LinkToContactListFragment.TAG)
            // The target container is detail_container when isConnectedAndAllowed() is true, and
            // master_container otherwise.
            if (isConnectedAndAllowed())
                ft?.replace(
                    com.renrofen.freetone.R.id.detail_container,
                    linkToContactListFragment,
                    LinkToContactListFragment.TAG
                )
            else
                ft?.replace(
                    com.renrofen.freetone.R.id.master_container,
                    linkToContactListFragment,
                    LinkToContactListFragment.TAG
                )
            ft?.commit()
        }
    }

    @Subscribe
    fun onDeleteConversationEvent(event: ConversationInfoArgs.ConversationCarrier) {
        val conversation = event.conversation
        // Asks for confirmation, showing the conversation title in the message, before anything is
        // deleted.
        val alertDialog = AlertDialog.Builder(
            activity,
            com.renrofen.freetone.R.style.AlertDialogStyle
        )
            .create()
        alertDialog.setTitle(getString(com.renrofen.freetone.R.string.confirm_deletion_title))
        alertDialog.setMessage(
            getString(
                com.renrofen.freetone.R.string.confirm_conversation_deletion,
                conversation.getTitle(requireContext())
            )
        )
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(com.renrofen.freetone.R.string.delete_confirmation),
            { dialog, which ->

                conversation.deleteOnBackend(context)
                TextMeUp.getAnalyticsBus().post(
                    AnalyticsEvent("convo_delete")
                        .putParam("from", "convo_info")
                )
                // On phones, a back stack pop is posted; on tablets in portrait, a sticky flagged
                // event is posted; on tablets in landscape, nothing more is posted.
                if (!DeviceHelper.isTablet())
                    TextMeUp.getUiBus().post(PopBackStackRequest(TAG, false, true))
                else if (DeviceHelper.isTabletPortrait())
                    TextMeUp.getUiBus().post(FlaggedEvent(TAG).markSticky())
            })
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(com.renrofen.textme3.R.string.cancel),
            DialogNoOpListener.instance)
        alertDialog.show()
    }

    @Subscribe
    fun onBlockConversationEvent(event: ConversationInfoArgs.ConversationContainer) {
        val conversation = event.conversation
        // The whole block flow, including its dialog, is handed to the conversation, with this
        // screen named as the source.
        conversation.blockSpamDialog(context, "convo_info", 4)
    }

    @Subscribe
    fun onConversationUpdatedEvent(event: ConversationMessagePair) {
        // Goes back two steps, then reloads the view model and observes the conversation again so
        // this fragment's views are refreshed.
        activity?.onBackPressed()
        activity?.onBackPressed()
        viewModel.initView()
        observeConversation()
    }

    /**
     * On Metadata received event
     *
     * @param event the event
     */
    @Subscribe
    fun onMetadataEvent(event: ConversationInfoArgs.ConversationWithResponses) {
        // Lookup layouts are appended to this container and never removed, so each metadata event
        // adds to what is already shown.
        val layoutManager = binding.lookupInfoContainer
        layoutManager.childCount
        // view keeps the binding inflated most recently across loop steps. A response with a null
        // or unknown layout inflates nothing, so the cleanup below applies again to the previous
        // response's view.
        var view: ViewDataBinding? = null

        event.responses?.let { responses ->
            for (c in responses) {
                // Each case inflates its binding with attachToParent set to true, so the views
                // appear in the same order as the responses. The bound variable name varies by
                // layout: item, response, contact or pack.
                if (c.layout != null) {
                    when (c.layout) {
                        LayoutType.LAYOUT_PROMO_BANNER -> {
                            val inflater = LayoutInflater.from(activity)
                            val bind = TmlPromoBannerBinding.inflate(inflater, binding.lookupInfoContainer,true)
                            bind.item = c
                            view = bind
                        }
                        LayoutType.LAYOUT_SMALL_LIST -> {
                            val inflater = LayoutInflater.from(activity)
                            val bind = TmlSmallListBinding.inflate(inflater, binding.lookupInfoContainer,true)
                            bind.item = c
                            view = bind
                        }

                        LayoutType.LAYOUT_BIG_LIST -> {
                            val inflater = LayoutInflater.from(activity)
                            val bind = TmlBigListBinding.inflate(inflater, binding.lookupInfoContainer, true)
                            bind.item = c
                            view = bind
                        }


                        LayoutType.LAYOUT_SMALL_CARD -> {
                            val inflater = LayoutInflater.from(activity)
                            val bind = TmlSmallCardBinding.inflate(inflater, binding.lookupInfoContainer,true)
                            bind.response = c
                            view = bind
                        }

                        LayoutType.LAYOUT_BIG_CARD -> {
                            val inflater = LayoutInflater.from(activity)
                            val bind = TmlBigCardBinding.inflate(inflater, binding.lookupInfoContainer,true)
                            bind.item = c
                            view = bind
                        }

                        LayoutType.LAYOUT_SECTION_HEADER -> {
                            val inflater = LayoutInflater.from(activity)
                            val bind = TmlSectionBinding.inflate(inflater, binding.lookupInfoContainer,true)
                            bind.item = c
                            view = bind
                        }

                        LayoutType.LAYOUT_BASIC_LIST -> {
                            val inflater = LayoutInflater.from(activity)
                            val bind = TmlBasicListBinding.inflate(inflater, binding.lookupInfoContainer, true)
                            bind.item = c
                            view = bind
                        }

                        LayoutType.LAYOUT_BIG_COUNTER -> {
                            val inflater = LayoutInflater.from(activity)
                            // The local binding shadows the fragment's field only after this
                            // declaration, so the container argument here still refers to the
                            // fragment's layout.
                            val binding = TmlBigCounterBinding.inflate(inflater, binding.lookupInfoContainer,true)
                            binding.item = c
                            view = binding
                        }

                        LayoutType.LAYOUT_ALERT -> {
                            val inflater = LayoutInflater.from(activity)
                            val binding = TmlAlertBinding.inflate(inflater, binding.lookupInfoContainer, true)
                            binding.item = c
                            view = binding
                        }

                        LayoutType.LAYOUT_NUMBER_LIST -> {
                            val inflater = LayoutInflater.from(activity)
                            val bind = TmlPhoneNumberListBinding.inflate(inflater, binding.lookupInfoContainer,true)
                            bind.contact = c
                            view = bind
                        }

                        LayoutType.LAYOUT_SETTINGS_LIST -> {
                            val inflater = LayoutInflater.from(activity)
                            val bind = TmlSettingsListBinding.inflate(inflater, binding.lookupInfoContainer,true)
                            bind.response = c
                            view = bind
                        }

                        LayoutType.LAYOUT_TEXT -> {
                            val inflater = LayoutInflater.from(activity)
                            val bind = TmlTextLayoutBinding.inflate(inflater, binding.lookupInfoContainer,true)
                            bind.pack = c
                            view = bind
                        }

                        LayoutType.LAYOUT_BUTTON -> {
                            val inflater = LayoutInflater.from(activity)
                            val bind = TmlButtonLayoutBinding.inflate(inflater, binding.lookupInfoContainer,true)
                            bind.item = c
                            view = bind
                        }

                        LayoutType.LAYOUT_INBOX -> {
                            val inflater = LayoutInflater.from(activity)
                            val bind =
                                TmlInboxLayoutBinding.inflate(inflater, binding.lookupInfoContainer,true)
                            bind.item = c
                            view = bind
                        }

                        LayoutType.LAYOUT_CTA_CARD -> {
                            val binding = TmlCtaCardBinding.inflate(LayoutInflater.from(activity), binding.lookupInfoContainer,true)
                            binding.item = c
                            view = binding
                        }

                        else -> {
                        }
                    }
                }

                // Hides the separator and removes the card shadow when the layout has them; the
                // findViewById lookups return null when a view is missing. Any exception is
                // printed and the loop moves on to the next response.
                try {
                    view?.root?.findViewById<View>(com.renrofen.freetone.R.id.separator)?.visibility = View.GONE
                    view?.root?.findViewById<CardView>(com.renrofen.freetone.R.id.cardview)?.cardElevation = 0f
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
