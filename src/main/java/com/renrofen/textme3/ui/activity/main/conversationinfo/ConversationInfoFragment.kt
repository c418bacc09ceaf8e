/*
 * Shows the info screen for one conversation: a list of member rows and setting rows, where each
 * tap becomes an action such as renaming, wallpaper, mute, color, background tint, deleting or
 * leaving a group. The conversation id comes from the fragment arguments or saved state and is
 * stored in a fragment-scoped view model, which loads the conversation in onCreate and again in
 * onStart. The adapter, gesture detector and toolbar are built from that conversation in
 * onViewCreated. Taps on the list reach the gesture detector through this fragment acting as item
 * touch listener, and the single-tap handler maps the row position to an action. Outcomes of
 * network requests arrive as Otto events in the @Subscribe methods, which dismiss the progress
 * dialog, delete the conversation, or refresh rows and toolbar.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.binding.FragmentConversationInfoBinding
import com.renrofen.textme3.data.local.entity.Conversation
import colors.ColorNames
import com.renrofen.textme3.data.local.entity.color.ColorSet
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.textme3.data.local.entity.contact.DeviceContact
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.events.ConversationMessagePair
import com.renrofen.textme3.data.local.events.FlaggedEvent
import com.renrofen.textme3.data.remote.retrofit.group.GroupHandler
import com.renrofen.textme3.data.remote.retrofit.group.event.LeaveGroupFailedEvent
import com.renrofen.textme3.data.remote.retrofit.group.request.LeaveGroupRequest
import com.renrofen.textme3.data.remote.retrofit.group.response.LeaveGroupResponse
import com.renrofen.textme3.data.remote.retrofit.messaging.MessagingService
import com.renrofen.textme3.data.remote.retrofit.messaging.model.ConversationPropertyRequest
import com.renrofen.textme3.data.remote.retrofit.messaging.model.ConversationPropertyRequest.ConversationProperty2
import com.renrofen.textme3.data.remote.retrofit.sync.ConversationResponse
import com.renrofen.textme3.data.remote.retrofit.sync.MessageSendRequest
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.base.SimpleBaseActivity
import com.renrofen.textme3.ui.activity.base.fragment.BaseFragment
import com.renrofen.textme3.ui.activity.main.NewMainActivity
import com.renrofen.textme3.ui.activity.main.NewMainActivity2
import com.renrofen.textme3.ui.activity.main.contact.AddToGroupContactListFragment
import com.renrofen.textme3.ui.activity.main.contact.LinkToContactListFragment
import com.renrofen.textme3.ui.activity.main.conversationinfo.conversationInfo.ConversationInfoAdapter
import com.renrofen.textme3.ui.activity.main.shared.ColorPickerDialogFragment
import com.renrofen.textme3.ui.activity.main.shared.MuteDialogFragment
import com.renrofen.textme3.ui.activity.test.ColdStartChecker
import com.renrofen.textme3.ui.custom.view.color.ColorPickerCircle
import com.renrofen.textme3.util.color.ColorUtils
import com.renrofen.textme3.util.dimen.DimensionUtils
import com.renrofen.textme3.util.ui.ViewUtils
import javax.inject.Inject

/**
 * Implements RecyclerView.OnItemTouchListener so it sees every touch on the info list before the
 * rows do, without consuming it.
 */
class ConversationInfoFragment: BaseFragment(), Injectable, RecyclerView.OnItemTouchListener {

    companion object {

        /**
         * Used as the log tag, as the id of the progress dialog configurations shown and dismissed
         * here, and as the FlaggedEvent tag, so those shows and dismissals match only if it stays
         * the same.
         */
        @JvmField
        val TAG: String = ConversationInfoFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(conversation: Conversation): ConversationInfoFragment {
            // Only the conversation id is stored, under "conversation_id". onCreate and
            // onSaveInstanceState use the same key, so the three strings must stay identical.
            val fragment = ConversationInfoFragment()
            val bundle = Bundle()
            bundle.putString("conversation_id", conversation.conversationId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Must be set before onCreate runs, because onCreate builds the view model from it. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    private lateinit var binding: FragmentConversationInfoBinding

    /**
     * Scoped to this fragment through ViewModelProvider(this, ...), so conversationId and
     * conversation survive configuration changes along with it.
     */
    private lateinit var vm: NewConversationInfoViewModel

    /**
     * Stays null until onViewCreated finds a loaded conversation. onInterceptTouchEvent uses a
     * safe call, so touches before that are ignored.
     */
    private var gestureDetector: GestureDetectorCompat? = null


    /**
     * Null when no conversation could be loaded. Every use goes through a safe call, so row
     * refreshes then do nothing.
     */
    private var adapter: ConversationInfoAdapter? = null
    /**
     * Created on the first wallpaper tap and kept, so that onActivityResult can hand the picked
     * image to the same instance that started the pick.
     */
    private var wallpaperPicker: ConversationWallpaperPicker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this flag onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
        vm = ViewModelProvider(this, vmFactory).get(NewConversationInfoViewModel::class.java)
        // Saved state is read first and arguments second, so when both carry an id, the argument
        // value wins.
        if (savedInstanceState?.getString("conversation_id") != null) {
            vm.conversationId = savedInstanceState.getString("conversation_id")
        }
        if (arguments?.getString("conversation_id") != null) {
            vm.conversationId = arguments?.getString("conversation_id")
        }

        // Copied to a local val so Kotlin can smart-cast it to non-null. vm.conversationId is a
        // mutable property of another class, so it cannot be smart-cast directly.
        val conversationId = vm.conversationId
        if (conversationId != null) {
            vm.conversation = vm.getConversation(context, conversationId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent container. The binding is replaced each time a new view is
        // created.
        binding = FragmentConversationInfoBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list, the touch handling and the toolbar are set up only when a conversation was
        // loaded and a context exists. Otherwise the list stays empty and taps are never detected.
        vm.conversation?.let { conversation ->
            context?.let { context ->
                Log.d(TAG, "Build mAdapter")
                adapter = ConversationInfoAdapter(requireContext(), conversation, vm)
                binding.infoList.layoutManager = LinearLayoutManager(activity)
                binding.infoList.adapter = adapter

                gestureDetector = GestureDetectorCompat(requireActivity(), GestureListener())
                // Each new view gets the fragment registered on its own RecyclerView, which is the
                // only route by which taps reach handleMenuAction.
                binding.infoList.addOnItemTouchListener(this@ConversationInfoFragment)

                updateToolbar()
            }
        }
    }

    /**
     * Colors the toolbar with the conversation's primary color, and the title strip and status bar
     * with its primary dark color. It is called on first view setup and again on each
     * ConversationInfoArgs.CountHolder event.
     */
    fun updateToolbar() {
        vm.conversation?.colorSet?.let {
            binding.toolbar.setBackgroundColor(ColorUtils.getColor(requireContext(), it.primaryColorId))
        }
        binding.toolbar.title = vm.conversation?.getTitle(requireActivity())

        // The "from" label is set only for conversations with a phone number. Otherwise the title
        // view keeps its layout text.
        vm.conversation?.phoneNumber?.let { pn ->
            binding.title.text = getString(R.string.conversation_from, vm.conversation?.phoneNumber?.label)
        }

        binding.title.setBackgroundColor(ColorUtils.getColor(requireActivity(), vm.conversation?.colorSet?.primaryDarkColorId as Int))

        vm.conversation?.colorSet?.primaryDarkColorId?.let {
            ViewUtils.setStatusBarColor(activity, ColorUtils.getColor(requireContext(), it))
        }
    }

    /**
     * Reloads the conversation every time the fragment starts, so vm.conversation reflects the
     * stored state after returning from another screen.
     */
    override fun onStart() {
        super.onStart()
        val conversationId = vm.conversationId
        if (conversationId != null) {
            vm.conversation = vm.getConversation(context, conversationId)

        }

        // Stays null when no conversation is loaded, and the toolbar configuration then carries a
        // null title.
        var title: String? = null
        if (vm.conversation != null) {
            title = vm.conversation?.getTitle(requireContext(), true)
            ViewUtils.setStatusBarColor(activity,
                    ColorUtils.getColor(
                            requireContext(), vm.conversation?.colorSet?.primaryDarkColorId!!))
        }

        val configuration = ToolbarConfiguration()
                .withToolbar(binding.toolbar)
                .withBackButton()
                .withTitle(title)
        // The configuration is posted on the bus only when the fragment is neither shown as a
        // dialog nor placed in the detail container. In that case the back button uses the close
        // icon.
        if (!showsDialog) {
            if (!isInDetailContainer()) {
                getBus().post(
                        configuration.withBackButtonDrawableResourceId(R.drawable.ic_close_white_24dp)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-attaches the same adapter instance on every resume. If it was never built, the list
        // is given null.
        binding.infoList.adapter = adapter
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written under the same key that onCreate reads, so a recreated fragment can restore the
        // id when arguments lack it.
        outState.putString("conversation_id", vm.conversationId)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Depending on isConnected(), the menu goes either onto this fragment's own toolbar
        // through setupToolbar or into the menu supplied by the host.
        if (isConnected()) {
            setupToolbar(binding.toolbar, R.menu.menu_conversation_info)
        }

        else {
            inflater.inflate(R.menu.menu_conversation_info, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item other than edit, including the toolbar navigation button, triggers back
        // navigation and reports the event as handled.
        if (item.itemId != R.id.menu_conversation_info_edit) {
            activity?.onBackPressed()
            return true
        }

        // Builds the rename dialog. Its title and prompt depend on whether the conversation is a
        // group.
        val dialog = AlertDialog.Builder(activity, R.style.AlertDialogStyle).create()

        dialog.setTitle(getString(
                if (vm.conversation?.isGroup == true) R.string.edit_group_name else R.string.edit_conversation_name
        ))
        dialog.setMessage(getString(
                if (vm.conversation?.isGroup == true) R.string.enter_group_name else R.string.enter_conversation_name
        ))
        // The input fills the dialog and is prefilled with the current title when one exists.
        val editText = EditText(activity)
        editText.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )

        if (vm.conversation?.title != null) {
            editText.setText(vm.conversation?.title)
        }


        // Adds 20 dp of horizontal spacing on both sides of the input and none vertically.
        dialog.setView(
                editText, DimensionUtils.dpToPx(resources, 20f), 0, DimensionUtils.dpToPx(resources, 20f), 0
        )

        // On save, the text is trimmed of leading and trailing characters at or below space. If it
        // differs from the stored title, it is written to the local conversation first and then
        // sent to the server.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.save)
        ) { di, i ->
            // Save data
            val title = editText.text.toString().trim { it <= ' ' }
            // Titles differing only in letter case are saved too.
            if (!title.equals(vm.conversation?.title)) {
                // Save locally
                vm.conversation?.title = title

                // A non-empty title is sent as custom_title. An empty one, for example input of "
                // " trimmed to "", is sent as the plain title property with an empty value.
                MessagingService.updateConversationProperty(
                        ConversationPropertyRequest(activity, getBus())
                                .setValue(vm.conversationId)
                                .setProperty(if (title.length > 0) ConversationProperty2.custom_title else ConversationProperty2.title)
                                .setTitle(title)
                )
            }
        }

        // A no-op, since AlertDialog buttons dismiss the dialog on their own.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface?, which: Int) {
            }
        })

        dialog.show()
        // The analytics event fires when the dialog opens, whether or not a name is saved.
        TextMeUp.getAnalyticsBus().post(AnalyticsEvent("convo_info_edit").putParam("action", "name"))
        return true
    }

    /**
     * Show color picker
     */
    private fun showColorPicker(colorSetting: String?, position: Int) {
        // Opens the color dialog with the current setting preselected. The color map is requested
        // with true when the conversation has no phone number.
        TextMeUp.getAnalyticsBus().post(AnalyticsEvent("convo_info_color_picker"))

        Log.d(TAG, "showConversationColorPickerDialog")
        val colorPickerDialogFragment = ColorPickerDialogFragment
                .newInstance(R.string.choose_a_color,
                        ColorNames.getColorMap(requireContext(), vm.conversation?.phoneNumber == null),
                        colorSetting,
                        4,
                        20)

        colorPickerDialogFragment.setColorListener(object : ColorPickerCircle.OnColorSelectedListener {
            override fun onColorSelected(color: String) {
                Log.d(TAG, "saving color: $color")
                // Saves only when the picked color differs from the current setting. It then
                // redraws just the tapped row.
                if (color != vm.getConversationColorSetting()) {
                    vm.saveConversationColorSetting(requireContext(), color)
                    adapter?.notifyItemChanged(position)
                }
            }

        })

        // When the fragment is detached there is no fragment manager and no dialog is shown.
        val ft = activity?.supportFragmentManager?.beginTransaction()
        ft?.let { colorPickerDialogFragment.show(it, "dialog") }
    }


    private fun handleMenuAction(position: Int) {
        // One-to-one conversations share the group layout; only "add to group" and leave are
        // group actions.
        if (vm.conversation != null) {
            // The non-null assertion throws if the conversation has no member list.
            val memberCount = vm.conversation?.getGroupMembers(activity)?.size!!
            // Rows are laid out as: position 0 is not a member; positions 1..memberCount are
            // members (member at position p is index p-1); memberCount+1 is "add to group";
            // memberCount+3 through memberCount+8 are wallpaper, mute, color, background tint,
            // delete and leave. With 3 members, wallpaper is 6 and leave is 11. Any change to the
            // adapter's row order must be mirrored here.
            if (position > 0 && position <= memberCount) {
                // A member tap only logs the member's display name. The run branch executes only
                // when there is no activity, because the let block returns Log.d's non-null
                // result.
                getActivity()?.let { activity ->
                    val member = vm.conversation?.getGroupMembers(activity)?.get(position - 1)
                    Log.d(TAG, member?.getDisplayName(activity) ?: "")
                } ?: run {
                    Log.e(TAG, "Context is null")
                    return
                }
            } else {
                // The member list is fetched again here. For one-to-one conversations this
                // position matches no action, and neither does memberCount + 2. For example, with
                // 2 members, position 7 is color and position 9 is delete.
                if (vm.conversation?.isGroup == true && position == vm.conversation?.getGroupMembers(activity)?.size?.plus(1)) {
                    // Open add to group fragment
                    openFragment(SwitchToFragmentRequest(TAG, AddToGroupContactListFragment.className))

                } else if (position == 3 + memberCount) {
                    Log.d(TAG, "Wallpaper")
                    showWallpaperPicker()

                } else if (position == 4 + memberCount) {
                    Log.d(TAG, "mute")
                    toggleMute()

                } else if (position == 5 + memberCount) {
                    Log.d(TAG, "Change conversation color")
                    showColorSettings(position)
                } else if (position == 6 + memberCount) {
                    Log.d(TAG, "Toggle background tint")
                    toggleBackgroundTint(position)
                } else if (position == 7 + memberCount) {
                    Log.d(TAG, "Delete conversation Group")
                    showDeleteDialog()

                } else if (position == 8 + memberCount && vm.conversation?.isGroup == true) {
                    Log.d(TAG, "Leave Group")
                    showLeaveGroupDialog()
                }
            }
        }
    }

    /**
     * Passes the current conversation color so the picker opens with it selected.
     */
    private fun showColorSettings(position: Int) {
        showColorPicker(vm.getConversationColorSetting(), position)

    }

    /**
     * Switches the background tint on or off. A null or blank background setting is replaced by
     * the conversation color, and any other value is cleared to null. The tapped row is redrawn
     * afterwards.
     */
    private fun toggleBackgroundTint(position: Int) {
        if (vm.getBackgroundColorSetting().isNullOrBlank()) {
            vm.getApplication<Application>().let {
                vm.saveBackgroundColorSetting(it, vm.getConversationColorSetting())
            }
        } else {
            vm.getApplication<Application>().let {
                vm.saveBackgroundColorSetting(it, null)
            }
        }
        adapter?.notifyItemChanged(position)
    }


    /**
     * Handles two fragment tags, compared case-insensitively. Any other tag returns before the
     * transaction is committed. The dialog paths also return early, so only the replace paths
     * reach commit.
     */
    fun openFragment(item: SwitchToFragmentRequest) {
        val ft = getActivity()?.supportFragmentManager?.beginTransaction()

        when {
            item.fragmentTag.equals(LinkToContactListFragment.TAG, ignoreCase = true) -> {
                val linkToContactListFragment = LinkToContactListFragment.newInstance(vm.conversation?.getOtherParticipant(requireActivity()))
                        .setColorSet(ColorSet.getDefault())
                        .setListener(object : LinkToContactListFragment.ContactLinkListener {

                            // When a contact is linked, the top back stack entry is popped from
                            // the fragment manager.
                            override fun onContactLinked(contact: DeviceContact) {
                                getFragmentManager()?.popBackStack()
                            }
                        })
                // When isConnectedAndEnabled() holds, the fragment is shown as a dialog by the
                // hosting NewMainActivity instead of by a transaction.
                if (isConnectedAndEnabled()) {
                    linkToContactListFragment.setShowsDialog(true)
                    (getActivity() as NewMainActivity?)?.showDialogFragment(linkToContactListFragment)
                    return
                } else {
                    ft?.setCustomAnimations(
                            R.anim.slide_in_bottom,
                            R.anim.fade_out,
                            R.anim.fade_in,
                            R.anim.slide_out_bottom
                    )
                    // The back stack entry is named after the fragment's tag. The fragment goes
                    // into the detail container or the master container depending on
                    // isConnectedAndAllowed().
                    ft?.addToBackStack(LinkToContactListFragment.TAG)
                    if (isConnectedAndAllowed()) {
                        ft?.replace(R.id.detail_container, linkToContactListFragment, LinkToContactListFragment.TAG)
                    } else {
                        ft?.replace(R.id.master_container, linkToContactListFragment, LinkToContactListFragment.TAG)
                    }
                }

            }

            item.fragmentTag.equals(AddToGroupContactListFragment.className, ignoreCase = true) -> {
                // Built from the conversation id. A selected contact pops the back stack in the
                // same way as the link flow.
                val addToGroupContactListFragment = AddToGroupContactListFragment.newInstance(vm.conversationId)
                        .setColorSet(ColorSet.getDefault())
                        .setListener(object : AddToGroupContactListFragment.OnContactSelectedListener {
                            override fun onContactSelected(contact: DeviceContact) {
                                getFragmentManager()?.popBackStack()
                            }
                        })
                if (isConnectedAndEnabled()) {
                    addToGroupContactListFragment.setShowsDialog(true)

                    // The cold start check decides which host activity class the dialog is shown
                    // through.
                    if (ColdStartChecker.shouldShowColdStart()) {
                        (getActivity() as NewMainActivity2?)?.showDialogFragment(addToGroupContactListFragment)
                    } else {
                        (getActivity() as NewMainActivity?)?.showDialogFragment(addToGroupContactListFragment)
                    }
                    return
                } else {
                    ft?.setCustomAnimations(
                            R.anim.slide_in_bottom,
                            R.anim.fade_out,
                            R.anim.fade_in,
                            R.anim.slide_out_bottom
                    )
                    // Mirrors the link flow: slide animations, a back stack entry named by class
                    // name, and a detail or master container chosen by isConnectedAndAllowed().
                    ft?.addToBackStack(AddToGroupContactListFragment.className)
                    if (isConnectedAndAllowed()) {
                        ft?.replace(R.id.detail_container, addToGroupContactListFragment, AddToGroupContactListFragment.className)
                    } else {
                        ft?.replace(R.id.master_container, addToGroupContactListFragment, AddToGroupContactListFragment.className)
                    }
                }

            }
            else -> {
                return
            }
        }

        ft?.commit()
    }

    /**
     * The picker is created once, with the conversation held at that moment. Later taps reuse it.
     */
    private fun showWallpaperPicker() {
        if (wallpaperPicker == null) {
            val activity = getActivity()
            wallpaperPicker = ConversationWallpaperPicker.create(
                    activity,
                    vm.conversation
            )
        }
        // Receives this fragment, whose onActivityResult passes every result on to the picker.
        wallpaperPicker?.changePicture(this)
        TextMeUp.getAnalyticsBus().post(AnalyticsEvent("convo_info_wallpaper").putParam("source", "library"))
    }

    /**
     * Forwards activity results to the wallpaper picker
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All results go to the picker without filtering by request code. Nothing is forwarded
        // before the picker exists.
        wallpaperPicker?.onActivityResult(requestCode, resultCode, data)
    }

    private fun showLeaveGroupDialog() {

        // Build a dialog and ask
        val dialog = AlertDialog.Builder(
                activity,
                R.style.AlertDialogStyle
        ).create()

        dialog.setTitle(getString(R.string.leave_this_group))
        dialog.setMessage(getString(R.string.leave_this_group_confirmation))

        // On confirm, a progress dialog keyed by TAG is shown before the request is sent on the
        // event bus. The subscribers below dismiss it for both success and failure.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.leave_this_group_yes)) { dialog, which ->
            showProgressDialog(ProgressDialogConfiguration(TAG).withMessageId(R.string.leaving))
            GroupHandler.leaveGroup(
                    LeaveGroupRequest(
                            getActivity(),
                            TextMeUp.getEventBus(),
                            vm.conversationId
                    )
            )
        }

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface?, which: Int) {
            }
        })

        dialog.show()
    }

    /**
     * On success, the progress dialog is dismissed and the conversation is deleted through the
     * view model.
     */
    @Subscribe
    fun onLeaveGroupEvent(response: LeaveGroupResponse) {
        showProgressDialog(ProgressDialogConfiguration(TAG).dismiss())
        vm.deleteConversation(vm.conversation, context)
    }

    /**
     * On failure, only the progress dialog is closed. The conversation is left as it was.
     */
    @Subscribe
    fun onLeaveGroupError(error: LeaveGroupFailedEvent) {
        // Dismiss progress
        showProgressDialog(ProgressDialogConfiguration(TAG).dismiss())
    }


    /**
     * Trigger event of type muted/unmuted
     */
    private fun toggleMute() {
        // A muted conversation is unmuted by sending muted_until with the value "0" on the request
        // bus. Its local mute flag is not changed here.
        if (vm.conversation?.isMuted == true) {
            // Launch request
            MessagingService.updateConversationProperty(
                    ConversationPropertyRequest(activity, TextMeUp.getRequestBus())
                            .setValue(vm.conversation?.conversationId)
                            .setProperty(ConversationProperty2.muted_until)
                            .setTitle("0")
            )
        } else {
            // An unmuted conversation opens the mute dialog. The elvis throw and the non-null
            // assertion fail when the conversation or activity is missing.
            val muteDialogFragment = MuteDialogFragment()
            muteDialogFragment.setConversation(vm.conversation ?: throw RuntimeException("conversation is null"))
            muteDialogFragment.show(getActivity()?.supportFragmentManager!!, MuteDialogFragment.CLASS_NAME)
            muteDialogFragment.setSource("convo_info")
        }
    }


    /**
     * Asks before deleting, naming the conversation by its title in the message.
     */
    private fun showDeleteDialog() {

        // Build a dialog and ask
        val dialog = AlertDialog.Builder(
                activity,
                R.style.AlertDialogStyle
        ).create()

        dialog.setTitle(getString(R.string.confirm_deletion_title))
        dialog.setMessage(getString(R.string.confirm_conversation_deletion, vm.conversation?.getTitle(requireActivity())))

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.delete_confirmation)
        ) { dialog, which ->

            val conv = vm.conversation
            // After the backend delete and the analytics event, the screen is closed through
            // SimpleBaseActivity when isConnected() is false. When isConnectedAndAllowed() holds,
            // a sticky FlaggedEvent is posted instead.
            conv?.deleteOnBackend(activity)

            // Track
            TextMeUp.getAnalyticsBus().post(AnalyticsEvent("convo_delete").putParam("from", "convo_info"))

            if (!isConnected()) {
                if (getActivity() != null) {
                    ((getActivity() as SimpleBaseActivity?)?.closeScreen(null))
                }
            }

            // Close if master-detail
            if (isConnectedAndAllowed()) {
                TextMeUp.getEventBus().post(FlaggedEvent(TAG).markSticky())
            }
        }

        // Uses the shared no-op listener, so cancel only dismisses the dialog.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), DeleteCancelListener)

        dialog.show()
    }

    /**
     * Every event goes to the gesture detector. Returning false keeps scrolling and row clicks
     * working.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(event)
        return false
    }

    /**
     * Left empty because RecyclerView calls this only after onInterceptTouchEvent returns true,
     * which never happens here.
     */
    override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {

    }

    /**
     * Nothing to do, since this listener never takes over the touch stream.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    /**
     * Gesture listener to handle taps
     */
    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Runs only after the detector has ruled out a double tap, so a double tap triggers no row
         * action.
         */
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            // A tap over empty list space has no child under it and triggers no row action.
            val child = binding.infoList.findChildViewUnder(event.x, event.y)
                    ?: return super.onSingleTapConfirmed(event)
            // May be RecyclerView.NO_POSITION (-1) while the layout is changing. handleMenuAction
            // matches no branch for -1.
            val position = binding.infoList.getChildAdapterPosition(child)
            handleMenuAction(position)
            return super.onSingleTapConfirmed(event)
        }
    }

    /**
     * Any MessageSendRequest event dismisses the progress dialog keyed by TAG.
     */
    @Subscribe
    fun onMessagesStatusUpdated(request: MessageSendRequest) {
        showProgressDialog(ProgressDialogConfiguration(TAG).dismiss())
    }


    @Subscribe
    fun onConversationResponse(response: ConversationResponse) {
        // Shows the conversation's current local title, which the rename dialog has already
        // updated.
        binding.toolbar.setTitle(vm.conversation?.title)
        vm.conversation?.let {
            // Refreshes three rows starting at memberCount + 4. With 3 members, that is rows 7, 8
            // and 9, which are mute, color and background tint.
            adapter?.notifyItemRangeChanged(4 + (it.getGroupMembers(activity)?.size as Int), 3)
        }
    }

    @Subscribe
    fun onConversationUpdatedEvent(event: ConversationMessagePair) {
        // Triggers back navigation twice in a row.
        activity?.onBackPressed()
        activity?.onBackPressed()
    }

    @Subscribe
    fun onChangeStatusBarEvent(event: ConversationInfoArgs.CountHolder) {
        // Reapplies the toolbar, title strip and status bar colors from the current conversation.
        updateToolbar()
    }

    /**
     * A stateless singleton used as the cancel listener of the delete dialog.
     */
    private object DeleteCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        }
    }
}
