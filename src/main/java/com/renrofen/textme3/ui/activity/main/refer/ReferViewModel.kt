package com.renrofen.textme3.ui.activity.main.refer

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.renrofen.ads.data.repository.AdsRepository
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.push.R
import com.renrofen.settings.model.response.user.SettingsResponse
import com.renrofen.textme3.TextMe
import com.renrofen.android.sdk.api.contact.ContactApiService
import com.renrofen.android.sdk.api.contact.request.GetInviteMessageRequest
import com.renrofen.textme3.data.repository.settings.SettingsRepository
import com.renrofen.textme3.data.repository.user.UserRepository
import javax.inject.Inject
import timber.log.Timber

class ReferViewModel @Inject constructor(
    application: Application,
    val userRepository: UserRepository,
    val settingsRepository: SettingsRepository,
    val adsRepository: AdsRepository
) : AndroidViewModel(application) {

    /**
     * Order matters: settings are looked up for this cached user, so user must be initialised
     * first.
     */
    private val user: User? = userRepository.get()
    private val settings: SettingsResponse? = settingsRepository.getSettings(getApplication(), user)

    fun getUser(): User? = user
    fun getSettings(): SettingsResponse? = settings

    /**
     * Example: a rewardAmount of 5 gives "5 " followed by the credits string; no settings or no
     * referral gives an empty string.
     */
    fun getDefaultRewardAmount(): String {
        return settings?.getReferral()?.let {
            formatCurrency(getApplication(), it.rewardAmount)
        } ?: run {
            ""
        }
    }

    fun getInviteMessage() {
        Timber.d("getInviteMessage")
        ContactApiService.getInviteMessage(GetInviteMessageRequest(getApplication(), TextMe.getBus()))
    }
    /**
     * Return the number of friends who joined, or -1 when it is not known.
     */
    fun getInvitesCount(): String {
        val friends = settingsRepository.getSettings(getApplication(), getUser())
        val count = friends?.getReferral()?.invitesCount ?: -1
        // Formatted with the default locale and no grouping, so 1200 becomes "1200".
        return String.format("%d", count)
    }

    fun getInvitesReward(): String {
        return settings?.getReferral()?.let { referral ->
            formatCurrency(getApplication(), referral.invitesReward)
        } ?: run {
            ""
        }
    }

    private fun formatCurrency(context: Context, amount: Int): String {
        return amount.toString() + " " + context.getString(R.string.credits)
    }

    fun getSharingLink(): String {
        return getSharingLink(settingsRepository.getSharingLink(user))
    }

    internal fun getSharingLink(link: String?): String {
        if (link != null) {
            if (link.startsWith("http://")) {
                return link.replace("http://", "")
            } else if (link.startsWith("https://")) {
                return link.replace("https://", "")
            }
        }
        return ""
    }
}
