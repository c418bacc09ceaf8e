/*
 * Builds and shows the chat screen's alert dialogs for a ChatViewModel2: the group-message choice,
 * conversation export, emergency-service redirection and the withdrawn-number options. Each public
 * method reads current state from the view model (user, conversation, action) and hands it to a
 * private overload that builds the dialog. Button handlers act back through the view model: they
 * re-send a start-conversation request through conversationRepository, set navigationLiveData to a
 * destination name, or start the next action. Several handlers post an AnalyticsEvent on
 * TextMe.bus first. Every dialog needs a non-null Activity or Context; when it is missing, the
 * method shows nothing, and export shows a toast instead.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.module

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.push.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.manager.device.Device
import com.renrofen.android.sdk.base.feature.permission.PermissionManager
import com.renrofen.textme3.data.remote.retrofit.event.GroupMessageEligibilityResponse
import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest
import com.renrofen.textme3.databinding.DialogNumberWithdrawnBinding
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import com.renrofen.textme3.ui.activity.main.a.PricingBottomSheet

import timber.log.Timber

/**
 * Keeps no state of its own besides the view model, so each call builds a new dialog from the view
 * model's values at that moment.
 */
class ChatDialogsModule(val vm: ChatViewModel2) {

    fun onGroupMessageEligibilityResponse(activity: Activity?, response: GroupMessageEligibilityResponse) {
        onGroupMessageEligibilityResponse(activity, response, vm.getUser())
    }

    /**
     * With isCall true, ACTION_DIAL opens the dialer with the number filled in and does not place
     * the call. Otherwise a VIEW intent on an sms: URI opens a messaging app. A null activity
     * starts nothing.
     */
    @SuppressLint("MissingPermission")
    fun redirectEmergencyServices(activity: Activity?, isCall: Boolean) {
        val uri = if (isCall) Uri.parse("tel:911") else Uri.parse("sms:911")
        val action = if (isCall) Intent.ACTION_DIAL else Intent.ACTION_VIEW
        val intent = Intent(action, uri)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        activity?.startActivity(intent)
    }

    fun showConversationExportDialog(activity: Activity?) {
        showConversationExportDialog(activity, vm.conversation)
    }

    /**
     * isCall is true only when vm.action is CALL; any other action, including null, gives the
     * texting wording and button.
     */
    fun showEmergencyServicesDialog(activity: Activity?) {
        showEmergencyServicesDialog(activity, (vm.action == StartConversationRequest.Action.CALL))
    }

    fun showNumberWithdrawnOptionsDialog(context: Context?) {
        showNumberWithdrawnOptionsDialog(context, vm.action, vm.getUser(), vm.conversation)
    }

    private fun onGroupMessageEligibilityResponse(activity: Activity?, response: GroupMessageEligibilityResponse, user: User?) {

        Timber.d(response.toString())

        // Analytics go out for every response, before the branch, whether or not a dialog follows.
        response.sendAnalytics()

        /**
         * If group messaging is not available, start the conversation directly
         */
        if (response.isGroupMessageingNotAvailable()) {

            Timber.d("Group messaging not available")

            // With group messaging unavailable, no dialog is shown and the original request is
            // sent unchanged, without the group MMS flag.
            vm
                    .conversationRepository
                    .getConversationResponse(response.startConversationRequest)

        } else {

            // Only the dialog branch needs the activity; if it is null here, neither a dialog nor
            // a request follows.
            val context = activity
                    ?: return

            val builder = AlertDialog.Builder(context, com.renrofen.freetone.R.style.AlertDialogStyle)
            val alertDialog = builder.create()
            alertDialog.setTitle(response.title)
            alertDialog.setMessage(response.message)

            // When there are too many recipients or the response is not eligible, the positive
            // button sends the messages one by one. The negative button only cancels, so no
            // request is sent.
            if (response.hasTooManyRecipients()
                    || !response.isEligibleForGroupMessaging()) {

                // Send individually or cancel
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                        context.getString(R.string.send_individually),
                        { dialog, which ->
                            dialog.dismiss()
                            TextMe.bus.post(AnalyticsEvent("group_mms_send_individually")
                                    .setParams(response.analyticsParam))
                            vm.conversationRepository.getConversationResponse(response.startConversationRequest)
                        })
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        context.getString(com.renrofen.textme3.R.string.cancel),
                        { dialog, which ->
                            TextMe.bus.post(AnalyticsEvent("group_mms_cancel")
                                    .setParams(response.analyticsParam))
                            dialog.dismiss()
                        })

            } else {

                // Eligible case: the positive button sets the view model's group MMS flag before
                // sending the request marked group-OK. The negative button sends individually,
                // exactly as in the branch above.
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                        context.getString(R.string.send_as_group),
                        { dialog, which ->
                            dialog.dismiss()
                            TextMe.bus.post(AnalyticsEvent("group_mms_send_as_group")
                                    .setParams(response.analyticsParam))
                            vm.setGroupMMSAvailable(true)
                            vm
                                    .conversationRepository
                                    .getConversationResponse(response.startConversationRequest.setGroupMMSOK(true))

                        })
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        context.getString(R.string.send_individually),
                        { dialog, which ->
                            dialog.dismiss()
                            TextMe.bus.post(AnalyticsEvent("group_mms_send_individually")
                                    .setParams(response.analyticsParam))
                            vm.conversationRepository.getConversationResponse(response.startConversationRequest)
                        })
            }

            alertDialog.show()
        }

    }


    /**
     * Offers export with or without media; media export goes through a storage-permission check,
     * the other path does not.
     */
    private fun showConversationExportDialog(activity: Activity?, conversation: Conversation?) {

        // With no activity to host the dialog, the error shows as a toast on the application.
        if (activity == null) {
            Toast.makeText(vm.getApplication(), R.string.export_error_message, Toast.LENGTH_LONG).show()
            return
        }

        val alertDialog = AlertDialog.Builder(activity, com.renrofen.freetone.R.style.AlertDialogStyle).create()
        alertDialog.setTitle(activity.resources.getString(R.string.conversation_action_export))
        alertDialog.setMessage(activity.resources.getString(R.string.conversation_export_option))
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                activity.resources.getString(R.string.export_with_media),
                { dialog, which ->

                    dialog.dismiss()
                    // The check looks at WRITE_EXTERNAL_STORAGE only, even though the request
                    // below asks for both write and read.
                    val permissionGranted =
                            PermissionManager.isPermissionAlreadyGranted(activity,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)

                    if (permissionGranted) {

                        TextMe.bus.post(AnalyticsEvent("export_discuss")
                                .addAttribute("with_media", true))

                        // A null conversation exports nothing, but the analytics event above has
                        // already been posted.
                        conversation?.export(activity, true)

                    } else {

                        // On grant, the listener repeats the direct path: the analytics event,
                        // then a media export. On denial it does nothing, and the explanation text
                        // comes from the storage-export string.
                        val permissionListener = object
                            : PermissionManager.PermissionListener {
                            override fun onPermissionsGranted(permissions: MutableList<String>) {

                                Timber.d("onPermissionsGranted " + permissions)
                                TextMe.bus.post(AnalyticsEvent("export_discuss")
                                        .addAttribute("with_media", true))
                                conversation?.export(activity, true)

                            }

                            override fun onExplanationRequested(permissions: MutableList<String>): String {

                                val res = activity.resources
                                return res.getString(R.string.permission_explanation_access_external_storage_export)

                            }

                            override fun onPermissionsDenied(permissions: MutableList<String>) {

                            }

                        }
                        val permissionManager = PermissionManager.getInstance()
                        // Request code 102 goes to PermissionManager together with the listener,
                        // which receives the outcome.
                        permissionManager.requestPermissionsWithContext(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 102, permissionListener)

                    }
                })
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                activity.resources.getString(R.string.export_without_media),
                { dialog, which ->
                    dialog.dismiss()
                    TextMe.bus.post(AnalyticsEvent("export_discuss")
                            .addAttribute("with_media", false))
                    conversation?.export(activity, false)


                })
        alertDialog.show()

    }

    /**
     * Shows nothing when activity is null; isCall chooses both the message and the button label.
     */
    private fun showEmergencyServicesDialog(activity: Activity?, isCall: Boolean) {

        if (activity != null) {

            val builder = AlertDialog.Builder(activity, com.renrofen.freetone.R.style.AlertDialogStyle)
            val alertDialog = builder.create()
            // The app name is passed as the format argument of the redirection message.
            val currentis = activity.getString(com.renrofen.textme3.R.string.app_name)
            val message = if (isCall)
                activity.getString(R.string.emergency_service_call_redirection, currentis)
            else
                activity.getString(R.string.emergency_service_text_redirection, currentis)
            val ctaLabel = if (isCall)
                activity.getString(R.string.call_911)
            else
                activity.getString(R.string.text_911)
            alertDialog.setMessage(message)

            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    activity.getString(com.renrofen.textme3.R.string.cancel),
                    { dialog, which ->
                        dialog.cancel()
                    })

            // The redirect runs before the dialog is dismissed; Cancel on the negative button only
            // closes the dialog.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    ctaLabel,
                    { dialog, which ->

                        redirectEmergencyServices(activity, isCall)

                        dialog.dismiss()
                    })

            alertDialog.show()

        }
    }

    private fun showNumberWithdrawnOptionsDialog(context: Context?, action: StartConversationRequest.Action?, user: User?, conversation: Conversation?) {


        // Returns before any UI is built when running under test.
        if (Device.isRunningTest()) {
            return
        }

        (context ?: return)

        // The generic warning title is kept unless the conversation has another participant. In
        // that case the title carries the conversation's formatted number, or an empty string when
        // there is none, and the contact's display name.
        var title = context.resources.getString(R.string.warning)
        val isTexting = (action == StartConversationRequest.Action.TEXT)
        val contact = conversation?.getOtherParticipant(context)
        if (contact != null) {
            title = if (isTexting) {
                context.getString(R.string.number_withdrawn_texting, conversation.phoneNumber?.formattedNumber
                        ?: "", contact.getDisplayName(context))
            } else {
                context.getString(R.string.number_withdrawn_calling, conversation.phoneNumber?.formattedNumber
                        ?: "", contact.getDisplayName(context))
            }
        }


        // The title is set both on the dialog and on the inflated layout's own title view.
        val binding = DialogNumberWithdrawnBinding.inflate(LayoutInflater.from(context))

        val dialog = AlertDialog.Builder(context, com.renrofen.freetone.R.style.AlertDialogStyle)
                .setTitle(title)
                .setView(binding.root)
                .create()

        binding.title.text = title


        // Buttons

        var button1Label = ""
        var button2Label = ""
        var upsellNumber = false

        // With a null user, both labels stay empty and the button texts are never assigned, so the
        // layout's own texts show. button1 then always opens TMLNumbersFragment, because an empty
        // label never matches the extend string.
        if (user != null) {

            // The country check ignores case, so "us", "Gb" and "CA" all take this branch.
            if ("US".equals(user.country, true)
                    || "GB".equals(user.country, true)
                    || "CA".equals(user.country, true)) {

                val userPhoneNumbers = PhoneNumber
                        .getUnexpiredPhoneNumbers(context)
                // Users holding at least one unexpired number get two labels. Otherwise only
                // button1 is labelled and button2's text is set to an empty string.
                if (userPhoneNumbers.size > 0) {

                    button1Label = context.getString(R.string.getting_a_new_number)
                    button2Label = context.getString(R.string.using_another_number)

                } else if (conversation == null || conversation.phoneNumber == null
                        || !conversation.phoneNumber!!.isExpired) {
                    button1Label = context.getString(R.string.getting_a_new_free_number)

                } else {
                    // Reached only when the user has no unexpired numbers and the conversation's
                    // own number has expired.
                    button1Label = context.getString(R.string.extend_current_number)
                }

            } else { // Not from US, GB or CA
                // Outside US, GB and CA, upsellNumber makes button2 retry the pending action
                // instead of opening pricing.
                button1Label = context.getString(R.string.getting_a_new_number)
                button2Label = context.getString(R.string.using_a_free_number)
                upsellNumber = true
            }

            binding.button1.text = button1Label
            binding.button2.text = button2Label

        }

        binding.button1.setOnClickListener {

            dialog.dismiss()

            // The destination is chosen by comparing label text with the resource string. For
            // example, a US user with no unexpired numbers and an expired conversation number gets
            // the extend label and goes to TMLGenericFragment; every other case goes to
            // TMLNumbersFragment.
            if (button1Label == context.getString(R.string.extend_current_number)) {
                vm.navigationLiveData.value = "TMLGenericFragment"
            } else {
                vm.navigationLiveData.value = "TMLNumbersFragment"
            }

        }

        // The listener is attached only when the layout has not hidden button2; nothing in this
        // method changes its visibility.
        if (binding.button2.visibility != View.GONE) {
            binding.button2.setOnClickListener {

                dialog.dismiss()

                // For upsell users, the view model's withdrew-number flag is set before
                // startNextAction is called. All other users, including US ones who saw "using
                // another number", get the pricing sheet tag.
                if (upsellNumber) {
                    vm.setWithdrewNumberStartConversationClicked(true)
                    vm.startNextAction()
                } else {
                    vm.navigationLiveData.value = PricingBottomSheet.TAG
                }


            }
        }

        dialog.show()

    }

}
