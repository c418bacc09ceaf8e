/*
 * Validates conversation, call and message requests before sending and reduces each to a
 * RequestValidation code. isTextRequestValid and isCallRequestValid first check that the sender's
 * number can send SMS or make calls, then hand off to isRequestValid. isRequestValid runs its
 * checks in a fixed order and returns on the first match, so an earlier result hides a later one.
 * The recipient check runs early in that chain and rewrites bare numeric recipients in the
 * request's own list to the "#" form, which the later self-conversation check compares against.
 * isMessageRequestValid is a separate, shallower check for sends that carry a conversation ID.
 */
package com.renrofen.textme3.data.local.validator

import androidx.annotation.VisibleForTesting
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.remote.retrofit.event.request.SendMessageRequest
import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import com.renrofen.textme3.ui.activity.main.chat2.component.other.ChatMessage
import logging.Logger
import timber.log.Timber
import com.renrofen.sdk.model.PhoneNumber as PhoneNumberFormatter
import java.util.Locale

class ChatValidator {

    /**
     * Check if the number is in Canada.
     *
     * It returns true if [PhoneNumber.iso_country] is `ca` or [User.country] is `ca`.
     */
    private fun isCanada(phoneNumber: PhoneNumber?, user: User?): Boolean {
        // A null phoneNumber falls through to the user's country, and a null user or country
        // compares as not equal.
        return (phoneNumber != null && CANADA.equals(phoneNumber.isoCountry, ignoreCase = true))
                || CANADA.equals(user?.country, ignoreCase = true)
    }

    private fun isConversingWithOwnNumber(
        recipients: List<String>,
        user: User?,
        unexpiredNumbersForUser: List<PhoneNumber>
    ): Boolean {
        // With no user there is nothing to match, so the recipients are treated as other people.
        if (user == null) return false
        return try {
            // A recipient matches by username or by the "#<id>" form. For example, user id 42
            // matches "#42", which validateOrFormatRecipients makes from a bare "42" that is not a
            // valid phone number. Otherwise each unexpired number is formatted and looked up in
            // the recipients.
            recipients.any { recipient -> recipient == user.username || "#${user.id}" == recipient } ||
                    unexpiredNumbersForUser.any { phoneNumber ->
                        recipients.contains(
                            PhoneNumberFormatter.formatNumber(
                                phoneNumber.number
                            )
                        )
                    }
        } catch (e: Exception) {
            // Any exception is logged and read as "not self", so validation goes on to the later
            // checks.
            Timber.e(e)
            false
        }
    }

    /**
     * The flag starts true and is narrowed only for groups of three or more. There, every contact
     * must be a PSTN contact, so one contact with a remoteId gives false.
     */
    private fun isGroupMMS(recipients: List<Contact>?) = when (recipients) {
        null -> false
        else -> {
            var isGroupMMS = true
            if (isGroup(recipients.size)) {
                isGroupMMS = recipients.all { recipient -> isPSTNContact(recipient) }
            }
            isGroupMMS
        }
    }

    private fun isMmsEligible(request: StartConversationRequest): Boolean {
        // Needs a COMPOSE chat, more than one recipient and at least one recipient starting with
        // "+". This runs before the pricing check, so such requests get GROUP_MMS_ELIGIBLE and
        // never PRICING_REQUIRED.
        return request.chatType == ChatViewModel2.ChatType.COMPOSE.value && !isRecipientsTextMeUsers(
            request.recipients
        ) && request.recipients.size > 1
    }

    private fun isPhoneNumberInvalid(
        userPhoneNumber: PhoneNumber?,
        recipients: List<Contact>?,
        unexpiredNumbersForUser: List<PhoneNumber>
    ): Boolean {
        // && binds tighter than ||. A withdrawn or expired sender number is enough on its own, but
        // an empty unexpired list counts only when sending to PSTN.
        return ((userPhoneNumber != null && userPhoneNumber.isWithdrew)
                || (userPhoneNumber != null && userPhoneNumber.isExpired)
                || isToPSTN(recipients) && unexpiredNumbersForUser.isEmpty())
    }

    private fun isRecipientListInvalid(request: StartConversationRequest): Boolean {
        // This call also rewrites request.recipients in place, so it must run before any check
        // that reads the normalized recipients.
        val validatedRecipientsList = validateOrFormatRecipients(request)
        when {
            validatedRecipientsList.isEmpty() -> {
                Timber.d("Validated recipients list is empty.")
                return true
            }
            // Each entry yields one accepted entry or none, so a shorter result means something
            // was rejected. For example, ["alice", "a b"] accepts only "alice", so the list is
            // invalid.
            validatedRecipientsList.size < request.recipients.size -> {
                Timber.d("One or more recipients are invalid.")
                return true
            }
        }
        return false
    }

    /**
     * Confirm if all recipients are TextMe users by confirming that no recipient begins with '+'.
     *
     * @return true if all recipients are TextMe users. false if one or more of the recipients is not a TextMe user.
     */
    private fun isRecipientsTextMeUsers(recipients: List<String>?): Boolean {
        Timber.d("isRecipientsTextMeUsers: $recipients")
        // Only a "+" prefix marks a non-TextMe recipient, so usernames and "#42" count as TextMe
        // users. A null list gives false, but an empty list gives true because none() holds for no
        // elements.
        return recipients?.none { it.startsWith("+") } ?: false
    }

    /**
     * Reordering these branches changes the code a request gets. For example, a COMPOSE request to
     * two phone numbers returns GROUP_MMS_ELIGIBLE before the self, 911 and pricing checks run.
     */
    private fun isRequestValid(request: StartConversationRequest?, user: User?): RequestValidation {
        when {
            request == null -> {
                Timber.w("Request is null")
                return RequestValidation(RequestValidation.Result.BAD_ARGUMENTS)
            }
            user == null -> {
                Timber.w("user is null")
                return RequestValidation(RequestValidation.Result.BAD_ARGUMENTS)
            }
            // Only chat types 0 through 2 pass, and this is checked before the recipients are
            // touched.
            request.chatType > 2 || request.chatType < 0 -> {
                Timber.w( "Chat Type is not an acceptable integer value")
                return RequestValidation(RequestValidation.Result.INVALID_CHAT_TYPE)
            }
            isRecipientListInvalid(request) -> {
                return RequestValidation(RequestValidation.Result.INVALID_RECIPIENTS)
            }
            isMmsEligible(request) -> {
                Timber.w("Need to check MMS eligibility.")
                return RequestValidation(RequestValidation.Result.GROUP_MMS_ELIGIBLE)
            }
            isConversingWithOwnNumber(request.recipients ?: emptyList(), user, request.unexpiredNumbers ?: emptyList()) -> {
                Timber.w("Cannot converse with self.")
                return RequestValidation(RequestValidation.Result.RECIPIENT_IS_USER)
            }
            isEmergencyServicesNotSupported(request.action, request.recipients, request.phoneNumber, user) -> {
                Timber.w("Emergency services not supported.")
                return RequestValidation(RequestValidation.Result.EMERGENCY_SERVICES_UNSUPPORTED)
            }
            // When no recipient starts with "+", a withdrawn or expired sender number still
            // returns OK, and the pricing check is skipped.
            isPhoneNumberInvalid(request.phoneNumber, request.recipientsAsContacts, request.unexpiredNumbers ?: emptyList()) -> {
                when (isRecipientsTextMeUsers(request.recipients)) {
                    true -> {
                        return RequestValidation(RequestValidation.Result.OK)
                    }
                    else -> {
                        Timber.w("All numbers are withdrawn or expired.")
                        return RequestValidation(RequestValidation.Result.INVALID_NUMBER)
                    }
                }
            }
            isPricingRequired(request) -> {
                Timber.w("Pricing is needed.")
                return RequestValidation(RequestValidation.Result.PRICING_REQUIRED)
            }
            else -> return RequestValidation(RequestValidation.Result.OK)
        }
    }

    /**
     * Check if recipient is Phone Number
     */
    private fun isToPSTN(recipients: List<Contact>?): Boolean {
        return when {
            // Once the list is non-empty, the group MMS result decides first. Only when it is
            // false is the first contact checked alone.
            recipients.isNullOrEmpty() -> false
            isGroupMMS(recipients) -> true
            else -> {
                isPSTNContact(recipients.first())
            }
        }
    }

    /**
     * Check if the country is the USA.
     *
     * It returns true if [PhoneNumber.iso_country] is `us` or [User.country] is `us`.
     */
    private fun isUSA(phoneNumber: PhoneNumber?, user: User?): Boolean {
        return (phoneNumber != null && USA.equals(phoneNumber.isoCountry, ignoreCase = true))
                || USA.equals(user?.country, ignoreCase = true)
    }

    /**
     * Returns the accepted recipients in input order, with bare numeric IDs in "#" form. As a side
     * effect, those same entries are rewritten in request.recipients.
     */
    private fun validateOrFormatRecipients(request: StartConversationRequest): ArrayList<String> {
        return when {
            request.recipients.isNullOrEmpty() -> arrayListOf()
            else -> {
                val validatedRecipients = arrayListOf<String>()
                // Numbers without "+" are parsed against the device locale's country. Numbers with
                // "+" carry their own country code and are parsed with no region.
                val defaultCountry = Locale.getDefault().country
                request.recipients.indices.forEach { index ->
                    val recipient = request.recipients[index]
                    val parsedNumber = try {
                        when (recipient.startsWith("+")) {
                            true -> {
                                PhoneNumberUtil.getInstance().parse(recipient, null)
                            }
                            else -> {
                                // Priority #0: Phone Number
                                PhoneNumberUtil.getInstance().parse(recipient, defaultCountry)
                            }
                        }
                    } catch (e: NumberParseException) {
                        // A parse failure is logged and treated as "not a phone number", so the
                        // entry falls through to the ID and username rules.
                        Logger.LOGGER.logException(e)
                        null
                    }
                    when (parsedNumber != null && PhoneNumberUtil.getInstance().isValidNumber(parsedNumber)) {
                        true -> {
                            validatedRecipients.add(recipient)
                        }
                        else -> {
                            when {
                                // Priority #1: TextMe ID Number.
                                recipient.matches(Regex("[0-9]+")) && !is911(recipient) -> {
                                    request.recipients[index] = "#$recipient"
                                    validatedRecipients.add(request.recipients[index])
                                }
                                // Priority #2: TextMe Username.
                                recipient.isNotBlank() && recipient.matches(Regex("^[a-zA-Z0-9-]*$")) -> {
                                    validatedRecipients.add(recipient)
                                }
                                recipient.startsWith("#") -> {
                                    validatedRecipients.add(recipient)
                                }
                                // Emergency services number
                                recipient == "+1911" -> {
                                    validatedRecipients.add(recipient)
                                }
                                recipient == MOCK_EMERGENCY_SERVICES -> {
                                    validatedRecipients.add(recipient)
                                }
                                else -> {
                                    // Rejected entries are only logged, and isRecipientListInvalid
                                    // detects them by comparing list sizes.
                                    Timber.w( "recipient: $recipient is not valid.")
                                }
                            }
                        }
                    }
                }
                return validatedRecipients
            }
        }
    }

    /**
     * Spaces are removed from each recipient to avoid formatting issues.
     *
     * @return true if any recipient is "911", "+1911", or "1911"
     */
    internal fun contains911(recipients: List<String?>?): Boolean {
        return when {
            // Null entries are skipped, and spaces are removed from the rest first, so "+1 911"
            // matches as "+1911".
            recipients != null -> recipients.any { recipient ->
                    if (recipient != null) {
                        var numberUnformatted = recipient
                        numberUnformatted = format911(numberUnformatted)
                        is911(numberUnformatted)
                    } else {
                        false
                    }
                }
            else -> false
        }
    }

    /**
     * The voice check applies only when a sender number is present. A null user is left to
     * isRequestValid, which returns BAD_ARGUMENTS.
     */
    fun isCallRequestValid(request: StartConversationRequest?, user: User?): RequestValidation {
        return when {
            request == null -> RequestValidation(RequestValidation.Result.BAD_ARGUMENTS)
            request.phoneNumber != null && !request.phoneNumber.isVoiceCapable -> {
                Timber.w("Voice capability disabled")
                RequestValidation(RequestValidation.Result.NOT_VOICE_CAPABLE)
            }
            else -> {
                isRequestValid(request, user)
            }
        }
    }

    internal fun isEmergencyServicesNotSupported(
        action: StartConversationRequest.Action,
        recipients: List<String?>?,
        phoneNumber: PhoneNumber?,
        user: User?
    ): Boolean {
        // True only if three things hold: the sender is in the US or Canada by number or user
        // country, some recipient is a 911 form, and the action is TEXT.
        return when {
            // case 1: not in USA or Canada
            !isUSA(phoneNumber, user) && !isCanada(phoneNumber, user) -> false
            // case 2: not contacting 911
            !contains911(recipients) -> false
            // case 3: action is not text
            action != StartConversationRequest.Action.TEXT -> false
            // case 4: action is text
            else -> {
                Timber.w("Contacting emergency services by text must use default SMS app")
                true
            }
        }
    }

    fun isMessageRequestValid(request: SendMessageRequest?) : RequestValidation {
        // The first failing check decides. Unlike isRequestValid, this does not check recipient
        // formats or chat type.
        when {
            request == null -> {
                Timber.d("SendMessageRequest is null")
                return RequestValidation(RequestValidation.Result.BAD_ARGUMENTS)
            }
            request.content == null -> {
                Timber.w("MessageContent is null")
                return RequestValidation(RequestValidation.Result.BAD_ARGUMENTS)
            }
            request.recipients.isNullOrEmpty() -> {
                Timber.w("At least 1 recipient is required")
                return RequestValidation(RequestValidation.Result.BAD_ARGUMENTS)
            }
            request.conversationId.isNullOrEmpty() -> {
                Timber.w("Conversation ID is not available")
                return RequestValidation(RequestValidation.Result.BAD_ARGUMENTS)
            }
            request.deviceUid.isNullOrEmpty() -> {
                Timber.w("Device uuid is not available")
                return RequestValidation(RequestValidation.Result.BAD_ARGUMENTS)
            }
            // Null tokens pass; only an empty list is rejected.
            request.tokens != null && request.tokens!!.isEmpty() -> {
                Timber.w("Tokens list cannot be empty. Null and Not Empty are only permitted")
                return RequestValidation(RequestValidation.Result.BAD_ARGUMENTS)
            }
            // Only isExpired is checked here, and an expired number still passes when no recipient
            // starts with "+".
            request.fromPhoneNumber != null && request.fromPhoneNumber!!.isExpired -> {
                return when (isRecipientsTextMeUsers(request.recipients)) {
                    true -> {
                        RequestValidation(RequestValidation.Result.OK)
                    }
                    else -> {
                        RequestValidation(RequestValidation.Result.INVALID_NUMBER)
                    }
                }
            }
            else -> return RequestValidation(RequestValidation.Result.OK)
        }
    }

    fun isTextRequestValid(request: StartConversationRequest?, user: User?): RequestValidation {
        return when {
            // A null request, or one with neither a message nor an attachment, is rejected.
            request == null || ((request.message == null || request.message.isNullOrBlank()) && request.attachment == null) -> {
                RequestValidation(RequestValidation.Result.BAD_ARGUMENTS)
            }
            // SMS capability is enforced only when the request names a sender number.
            request.phoneNumber != null && !request.phoneNumber.isSmsCapable -> {
                RequestValidation(RequestValidation.Result.NOT_SMS_CAPABLE)
            }
            // Otherwise, do all checks.
            else -> {
                isRequestValid(request, user)
            }
        }
    }

    private fun format911(unformatted: String): String {
        // Inner spaces are removed, then trim strips other whitespace at either end, such as tabs.
        return unformatted.replace(Regex(" "), "").trim()
    }

    private fun is911(number: String): Boolean {
        // Exact matches only, so "1-911" does not count.
        return number == EMERGENCY_SERVICES || number == "1911" || number == "+1911"
    }

    private fun isGroup(recipientCount: Int): Boolean {
        return recipientCount > 2
    }

    private fun isMultipleNumbersExistForUser(unexpiredNumbersForUser: List<PhoneNumber>): Boolean {
        return unexpiredNumbersForUser.size > 1
    }

    /**
     * Check if [Contact] holds a Phone Number.
     */
    private fun isPSTNContact(contact: Contact): Boolean {
        // A contact counts as PSTN only with no remoteId and a non-blank phone number. Any contact
        // with a remoteId is not PSTN.
        return when {
            contact.remoteId.isNullOrBlank() -> when {
                contact.phoneNumber.isNullOrBlank() -> false
                else -> true
            }
            else -> false
        }
    }

    private fun isPricingRequired(request: StartConversationRequest): Boolean {
        // Needs two or more unexpired numbers, a recipient starting with "+" (or a null recipient
        // list) and a COMPOSE chat. Multi-recipient cases have already returned
        // GROUP_MMS_ELIGIBLE, so in isRequestValid this is reached with a single recipient.
        return isMultipleNumbersExistForUser(request.unexpiredNumbers ?: emptyList())
                && !isRecipientsTextMeUsers(request.recipients)
                && request.chatType == ChatViewModel2.ChatType.COMPOSE.value
    }

    fun isChatMessageValid(chatMessage: ChatMessage?): Boolean {
        return when {
            chatMessage == null -> {
                Timber.d("ChatMessage is null")
                false
            }
            else -> true
        }
    }

    @VisibleForTesting
    internal fun isEmergencyServices(number: String): Boolean {
        // Spaces are stripped first, so "9 1 1" counts.
        return is911(format911(number))
    }

    companion object {
        const val EMERGENCY_SERVICES = "911"
        /**
         * validateOrFormatRecipients accepts this value and OutboundCallValidator treats it as
         * 911, but is911 here does not match it.
         */
        const val MOCK_EMERGENCY_SERVICES = "+1933"
        /**
         * These codes are compared ignoring case with isoCountry and the user's country.
         */
        private const val USA = "us"
        private const val CANADA = "ca"
    }
}
