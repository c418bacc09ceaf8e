/*
 * Builds StartConversationRequest objects for calls and text messages and hands them to
 * ConversationRepository and MessageRepository, returning each outcome as LiveData of a Resource.
 * A text goes through sendMessage: chat type OLD sends a SendMessageRequest directly, while any
 * other type first starts a conversation and then sends the message inside a switchMap once that
 * succeeds. A call goes through startCall, which builds a CALL request, attaches a sending number
 * when a recipient is a phone number, and then requests the conversation. Requests read the user's
 * unexpired numbers from PhoneNumberRepository at the time they are built.
 */
package com.renrofen.textme3.data.repository.comms

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.squareup.otto.Bus
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.validator.ChatValidator
import com.renrofen.textme3.data.local.validator.RequestValidation
import com.renrofen.textme3.data.remote.retrofit.event.request.SendMessageRequest
import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest
import com.renrofen.textme3.data.remote.retrofit.event.response.GetConversationResponse
import com.renrofen.textme3.data.remote.retrofit.event.response.PostEventResponse
import com.renrofen.textme3.data.repository.JointRepository
import com.renrofen.textme3.data.repository.contact.ContactRepository
import com.renrofen.textme3.data.repository.conversation.ConversationRepository
import com.renrofen.textme3.data.repository.message.MessageRepository
import com.renrofen.textme3.data.repository.phone.PhoneNumberRepository
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import com.renrofen.textme3.ui.activity.main.chat2.component.other.Chat
import com.renrofen.textme3.ui.activity.main.chat2.component.other.ChatMessage
import javax.inject.Inject
import timber.log.Timber
import resource.Resource

class CommsRepository @Inject constructor(
    val context: Context,
    val contactRepository: ContactRepository,
    val phoneNumberRepository: PhoneNumberRepository,
    val conversationRepository: ConversationRepository,
    val messageRepository: MessageRepository

): JointRepository {

    /**
     * Call request to initiate outgoing call.
     */
    private fun getCallRequest(contacts: MutableList<String>) : StartConversationRequest{
        return getCallRequest(context, TextMe.Companion.getBus(), ArrayList(contacts))
    }
    /**
     * Decides from the recipient strings whether all of them are app users rather than phone
     * numbers. A null list gives false, an empty list gives true, and any entry starting with "+"
     * gives false. For example, ["+123", "bob"] gives false and ["bob"] gives true.
     */
    private fun isRecipientsTextMeUsers (contacts: List<String>?) : Boolean{
        if(contacts==null) return false
        if(contacts.isNotEmpty()) {
            contacts.forEach {
                if (it.startsWith("+"))
                    return false // A phone number
            }
        }
        return true
    }

    private fun startConversationByMessage(user: User?, chatMessage: ChatMessage?, contacts: List<Contact>? = null) : LiveData<Resource<PostEventResponse>> {
        Timber.d("startConversationByMessage")

        val request = this.getTextRequest(chatMessage, contacts)
        request.context = context
        val repo = this
        // switchMap maps every emission of the conversation response to a new LiveData, so the
        // message is sent only when SUCCESS arrives; loading and error emissions become
        // PostEventResponse results with the same status.
        return conversationRepository.getConversationResponse(request).switchMap {
            when(it.status){
                Resource.ResourceStatus.SUCCESS -> {
                    // Send message
                    val request = repo.getMessageRequest(user, chatMessage)
                    // A null request (no conversation given) or one the validator rejects gives
                    // the error result.
                    if (request != null && isMessageRequestValid(request)) {
                        return@switchMap messageRepository.sendMessage(context, request)
                    } else {
                        // Make error
                        val postEventResponse = PostEventResponse()
                        postEventResponse.error = "Invalid SendMessageRequest"

                        val responseLd = MutableLiveData<Resource<PostEventResponse>>()
                        responseLd.value = Resource.error(postEventResponse, message= "Invalid SendMessageRequest")

                        return@switchMap responseLd
                    }
                }
                Resource.ResourceStatus.ERROR -> {
                    // The conversation's error and unknownRecipient are copied over, so the caller
                    // of sendMessage sees why the conversation could not be started.
                    val response = PostEventResponse()
                    response.error = it.data?.error
                    response.unknownRecipient = it.data?.unknownRecipient
                    val responseLd = MutableLiveData<Resource<PostEventResponse>>()
                    responseLd.value = Resource.error(response, message= it.message)
                    return@switchMap responseLd
                }
                else -> {
                    val responseLd = MutableLiveData<Resource<PostEventResponse>>()
                    // Any other status, such as loading, is passed on with null data; setValue
                    // works here because switchMap runs its function on the main thread.
                    responseLd.value = Resource.loading(null, message= it.message)
                    return@switchMap responseLd
                }
            }
        }
    }

    fun getActivePhoneNumber(): PhoneNumber? {
        // The repository is queried twice, once for the emptiness test and once for the element.
        // With no unexpired numbers the result is null; otherwise it is the first number in the
        // list.
        return if(getUnexpiredNumbersForUser().isNotEmpty()){
            Timber.w("Only first position is returned.")
            getUnexpiredNumbersForUser()[0]
        }else null
    }

    fun getTextRequest(message: ChatMessage?, contacts: List<Contact>? = null): StartConversationRequest {
        // The chat type falls back to 0 when the message or its type is null, and the other
        // message fields pass through as null. The request carries both the active number and the
        // whole unexpired list.
        return Chat.Request.ConversationBuilder().createTextRequest()
            .setMessage(message?.message)
            .setAttachment(message?.attachment)
            .setActiveNumber(getActivePhoneNumber())
            .setPhoneNumbers(getUnexpiredNumbersForUser())
            .setChatType(message?.type?.value ?: 0)
            .setRecipients(message?.participants)
            .setContacts(contacts)
            .build()
    }


    /**
     * Returns true only for the CALL action and logs a warning otherwise; startCall uses it as a
     * guard before sending.
     */
    fun isCallActionValid(action: StartConversationRequest.Action): Boolean {
        if (action != StartConversationRequest.Action.CALL) {
            Timber.w("Invalid action.")
            return false
        }
        return true
    }

    fun isTextActionValid(action: StartConversationRequest.Action): Boolean {
        if (action != StartConversationRequest.Action.TEXT) {
            Timber.w("Invalid action.")
            return false
        }
        return true
    }

    fun sendMessage(user: User?, chatMessage: ChatMessage?, request: StartConversationRequest) : LiveData<Resource<PostEventResponse>> {
        Timber.d("sendMessage:\n msg:$chatMessage,\n request:$request")

        // Only the request's chat type chooses the path here. Its other fields go unused, because
        // the new-conversation path rebuilds its own request from chatMessage.
        if(request.chatType == ChatViewModel2.ChatType.OLD.value) {
            val messageRequest = getMessageRequest(user, chatMessage)
            return if (messageRequest != null && isMessageRequestValid(messageRequest))
                messageRepository.sendMessage(context, messageRequest)
            else {
                // postValue delivers the error later on the main thread, so this branch can run on
                // any thread; unlike the error from startConversationByMessage, it carries null
                // data and the INVALID_REQUEST error type.
                val data = Resource.error<PostEventResponse>(data = null, message = "invalid message request", errorType = Resource.ErrorType.INVALID_REQUEST)
                MutableLiveData<Resource<PostEventResponse>>().apply {
                    postValue(data)
                }
            }
        } else {
            return startConversationByMessage(user, chatMessage)
        }
    }

    fun setRequestPhoneNumber(request: StartConversationRequest, number: PhoneNumber? = null){
        Timber.d("setRequestPhoneNumber")
        val recipients: List<String>? = request.recipients
        // A sending number is attached only when the recipient list is null or contains a phone
        // number. An explicit number takes priority; otherwise the first unexpired number is used,
        // and with none the request is left unchanged.
        if(!isRecipientsTextMeUsers(recipients)) {
            if(number == null) {
                if(getUnexpiredNumbersForUser().isNotEmpty()) {
                    request.setPhoneNumber(getUnexpiredNumbersForUser().get(0))
                }
            } else {
                request.setPhoneNumber(number)
            }
        }
    }

    fun startCall(to: String? = null, contacts: List<String>) : LiveData<Resource<GetConversationResponse>> {
        Timber.i("startCall: \n to:$to\n contacts:$contacts")

        // A non-blank to replaces the contacts list entirely, so the call goes to that single
        // recipient; a null or blank to calls every entry of contacts.
        val request: StartConversationRequest = if (to.isNullOrBlank())
            getCallRequest(context, TextMe.Companion.getBus(), ArrayList(contacts))
        else
            getCallRequest(context, TextMe.Companion.getBus(), arrayListOf(to))

        setRequestPhoneNumber(request)
        val action = request.action

        if (!isCallActionValid(action))
            // An invalid action returns a LiveData that never holds a value, so observers get no
            // result at all rather than an error.
            return MutableLiveData()

        if (request.chatType == ChatViewModel2.ChatType.OLD.value)
            return conversationRepository.getConversationResponse(request)

        return startConversationByCall(request)

    }

    //<editor-fold desc="Request">
    private fun getCallRequest(context: Context?, bus: Bus?, recipients: ArrayList<String>): StartConversationRequest {
        // Callers copy the recipients into a new ArrayList before passing them in. The request
        // also gets auto-call enabled and the unexpired numbers as read at build time.
        return StartConversationRequest(context, bus)
            .setAction(StartConversationRequest.Action.CALL)
            .setRecipients(recipients) // ArrayList<String>
            .setTarget("ChatFragment2")
            .setUnexpiredNumbers(getUnexpiredNumbersForUser())
            .setAutoCall(true)
    }

    private fun getMessageRequest(user: User?, msg: ChatMessage?, conversation: Conversation? = null): SendMessageRequest? {
        return messageRepository.getSendMessageRequest(context, user, msg, conversation)
    }


    //</editor-fold desc="Request">

    //<editor-fold desc="Get">

    private fun getUnexpiredNumbersForUser(): List<PhoneNumber> {
        return phoneNumberRepository.getUnexpiredPhoneNumbers()
    }

    private fun isMessageRequestValid(request: SendMessageRequest): Boolean {
        // A new ChatValidator is created for each check; the request counts as valid only when the
        // result is exactly RequestValidation.Result.OK.
        return ChatValidator().isMessageRequestValid(request).result === RequestValidation.Result.OK
    }
    //</editor-fold desc="Get">

    //<editor-fold desc="Server">

    private fun startConversationByCall(request: StartConversationRequest): LiveData<Resource<GetConversationResponse>> {
        return conversationRepository.getConversationResponse(request)
    }

    //</editor-fold desc="Server">

    override fun onCleared() {
        // Only logs; nothing is released here.
        Timber.d("onCleared")
    }
}
