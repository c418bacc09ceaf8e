/*
 * Applies a chat mode to ChatFragment. Mode 1 starts a new conversation, mode 3 composes a text,
 * and mode 2 shows an existing conversation, matching the CHAT_TYPE_NEW, CHAT_TYPE_COMPOSE and
 * CHAT_TYPE_OLD logs. Each mode has its own when block, followed by steps shared by modes 1 and 3
 * and by modes 3 and 2. The work reads and writes the fragment's view model (conversation,
 * recipients, display name, conversation id) and drives the bottom ad controller. Focus, keyboard
 * and draft work is posted to views so it runs on a later main-thread pass. Any mode, including
 * null or an unknown value, ends with refreshUi once the guard passes.
 */
package com.renrofen.textme3.ui.activity.main.chat

import android.Manifest
import android.content.Context
import android.util.Log
import android.view.View
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.ads.refactor.non_native.adapter.ChatBottomAdController
import com.renrofen.textme3.data.local.entity.contact.DeviceContact
import com.renrofen.textme3.data.local.manager.permission.PermissionManager
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.renrofen.textme3.util.AppLogger
import com.renrofen.textme3.util.ThemeUtils
import com.renrofen.textme3.util.color.ColorUtils
import com.renrofen.textme3.util.ui.ViewUtils

class ModeChangeRunnable(internal val fragment: ChatFragment, private val mode: Int?) : Runnable {

    override fun run() {
        // Returns early when the fragment is not added, or when it is both not visible and
        // detached.
        if (!fragment.isAdded || (!fragment.isVisible && fragment.isDetached)) {
            return
        }

        // New conversation
        when {
            mode != null && mode == 1 -> {
                fragment.toolbarHelper.withTitle(fragment.getString(R.string.new_conversation))
                fragment.setToolbarIcon(R.drawable.logo_toolbar_textme)
                // The previous conversation is cleared from the view model and the composer is
                // cleared before the new-conversation UI is set up.
                fragment.viewModel.resetConversation()
                fragment.resetComposer()
                // Contact list clicks are disabled exactly when the request's clearOnExit flag is
                // true.
                fragment.contactListAdapter?.setClickDisabled(fragment.viewModel.fragmentRequest?.clearOnExit!!)
                fragment.binding.groupComposer.visibility = View.GONE
                fragment.binding.groupFastScroller.visibility = View.VISIBLE
                // Posted so the keyboard is shown only after chipsInput has been laid out.
                fragment.binding.chipsInput.post(KeyboardShowRunnable(fragment.binding, this))
                fragment.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
                fragment.binding.chipsInput.requestFocus()
                fragment.setLoadingState(false)

                fragment.sendCallLogEvent()

                // The current ad is dropped before a medium rect is requested; AdStateObserver
                // skips its keyboard and panel checks only when chatType is 1.
                fragment.bottomAdController.hideCurrentAd()
                fragment.bottomAdController.showBottomAd(ChatBottomAdController.BottomAdType.AD_MEDIUM_RECT)
                AppLogger.log(Log.DEBUG, ChatFragment.TAG, "CHAT_TYPE_NEW")
            }
        }

        // Compose a text
        when {
            mode != null && mode == 3 -> {
                fragment.toolbarHelper.withTitle(fragment.getString(R.string.conversation))
                fragment.setToolbarIcon(R.drawable.logo_toolbar_smartphone)

                fragment.binding.groupFastScroller.visibility = View.GONE
                fragment.binding.chipsInput.clearFocus()
                // Display name
                if (fragment.viewModel.recipientList.size == 1) {
                    fragment.viewModel.displayName = (fragment.viewModel.recipientList[0] as DeviceContact).displayName
                    fragment.requestPricing()
                }
                AppLogger.log(Log.DEBUG, ChatFragment.TAG, "CHAT_TYPE_COMPOSE")
            }
        }

        // Just display an old conversation
        when {
            mode != null && mode == 2 -> {
                fragment.toolbarHelper.withTitle(fragment.getString(R.string.conversation))
                // Permissions are asked for only when the recipient view is hidden and the
                // composer is empty, and a missing read or write permission triggers a request for
                // both.
                if (fragment.binding.groupRecipientView.visibility == View.GONE && fragment.isComposerEmpty) {
                    if (!PermissionManager.hasPermission(fragment.context, Manifest.permission.READ_EXTERNAL_STORAGE) || !PermissionManager.hasPermission(fragment.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        fragment.requestPermissionsCompat(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        fragment.setPermissionRequested(false)
                    }
                }
                // Hide the recipient view only if displayed
                if (fragment.binding.groupRecipientView.visibility == View.VISIBLE) {
                    fragment.binding.groupRecipientView.visibility = View.GONE
                    fragment.setKeyboardState(false)
                    fragment.binding.layoutPermissionTemplate.permissionContainer.visibility = View.GONE
                    fragment.binding.recyclerView.visibility = View.VISIBLE
                }
                fragment.binding.recyclerView.post(ChatRefreshRunnable(this))
                // A text shared to this conversation (direct share) waits in its composer.
                fragment.binding.composerSelectorSmartphone.post(ComposerDraftRunnable(fragment.binding, this))
                // A null request also passes this check, so the conversation id can be set to null.
                if (fragment.viewModel.fragmentRequest?.message != "") {
                    // For example, a message of "42" sets the conversation id to "42" and requests
                    // pricing, while a message of "" leaves the id as it was.
                    fragment.viewModel.conversationId = fragment.viewModel.fragmentRequest?.message
                    fragment.requestPricing()
                }

                AppLogger.log(Log.DEBUG, ChatFragment.TAG, "CHAT_TYPE_OLD")
            }
        }

        // ComposerDraftRunnable is posted here for modes 1 and 3, and above for mode 2, so each of
        // the three modes posts it once.
        if (mode == 3 || mode == 1) {
            fragment.binding.chipsInput.post(ChipsFocusRunnable(this))
            fragment.binding.toolbar.menu.setGroupVisible(R.id.group_old_conversation, false)
            fragment.binding.composerSelectorSmartphone.post(ComposerDraftRunnable(fragment.binding, this))
        }

        // sendCallLogEvent runs here for modes 3 and 2 and inside the mode 1 block, so each of the
        // three modes sends it once. refreshUi runs on both branches of this if.
        if (mode == 3 || mode == 2) {
            fragment.binding.groupFastScroller.visibility = View.GONE
            fragment.binding.groupComposer.visibility = View.VISIBLE
            fragment.binding.recyclerView.post(ChatTypeFocusRunnable(this))

            fragment.sendCallLogEvent()

            // If not dark mode, apply the conversation colors to the toolbar and status bar
            if (!ThemeUtils.INSTANCE.isDarkTheme(fragment.context)) {
                val color = fragment.viewModel.getConv()?.colorSet?.primaryColorId
                if (color != null) {
                    fragment.binding.toolbar.setBackgroundColor(ColorUtils.getColor(fragment.context as Context, color))
                }

                // The status bar color is resolved against the global app context, while the
                // toolbar color above uses the fragment context.
                if (fragment.viewModel.getConv()?.colorSet?.primaryDarkColorId != null) {
                    val primaryDark = fragment.viewModel.getConv()?.colorSet?.primaryDarkColorId
                            ?: R.color.colorPrimaryDark
                    ViewUtils.setStatusBarColor(fragment.activity, ColorUtils.getColor(TextMeUp.getGlobalContext(), primaryDark))
                }
            }

            // The conversation shown is read, as the older chat marks it on resume
            fragment.viewModel.getConv()?.markAsRead(fragment.context)
            fragment.refreshUi()
        } else
            fragment.refreshUi()
    }
}
