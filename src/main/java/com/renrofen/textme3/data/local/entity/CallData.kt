package com.renrofen.textme3.data.local.entity

import androidx.lifecycle.MutableLiveData
import org.linphone.core.Call
import org.linphone.core.CallStats

/**
 * State of the current VoIP call, shared by the phone service, its managers and the call screens:
 * the live values that the managers post while a call runs, what the incoming push told about the
 * call, and the minimum call length after which a post-call ad is wanted.
 */
object CallData {

    /** True from the moment a call rings or connects until the call data is cleaned up. */
    val isInCallLiveData = MutableLiveData<Boolean>()

    val callStateLiveData = MutableLiveData<Call.State>()

    val callQualityLiveData = MutableLiveData<Float>()

    val callStatsLiveData = MutableLiveData<CallStats>()

    /** An outgoing call is running and spends credits. */
    val isCallCreditCountdownActive = MutableLiveData<Boolean>()

    val isLoadingDotsActive = MutableLiveData<Boolean>()

    val isTimerActive = MutableLiveData<Boolean>()

    /** DTMF digits received from the other end. */
    val receivedDTMFs = MutableLiveData<Int>()

    /** Seconds a call must last for the post-call ad; negative when no ad is wanted. */
    var minCallLengthForPostCallAd = -1

    /** Spam level of the incoming call, one of the ConversationProperty.SPAM_LEVEL_* values. */
    var spamLevel = ConversationProperty.SPAM_LEVEL_UNKNOWN

    /** Transaction id of the incoming call's push, sent back in the SIP contact parameters. */
    var transactionId: String? = null

    /** The user's own number used for the current outgoing call. */
    var currentOutboundNumber: String? = null

    /**
     * Ends the call's states once the call is released: nothing is running any more and what
     * the push told about the call is forgotten.
     */
    fun cleanUpStates() {
        isInCallLiveData.postValue(false)
        isCallCreditCountdownActive.postValue(false)
        isLoadingDotsActive.postValue(false)
        isTimerActive.postValue(false)
        spamLevel = ConversationProperty.SPAM_LEVEL_UNKNOWN
        transactionId = null
        currentOutboundNumber = null
    }
}
