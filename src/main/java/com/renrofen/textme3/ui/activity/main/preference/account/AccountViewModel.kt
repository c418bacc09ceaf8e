package com.renrofen.textme3.ui.activity.main.preference.account

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository
import com.renrofen.textme3.util.CallSurveyPrefs

/**
 * State of the account screen: the signed-in user shown in its rows, the file the camera writes
 * a new avatar to (kept across recreation) and the time the avatar last changed, which the screen
 * uses as the image cache signature.
 */
class AccountViewModel(application: Application, val userRepository: SettingsRepository) : AndroidViewModel(application) {

    val user: User?
        get() = userRepository.currentUser

    var cameraFilePath: String? = null

    fun saveAvatarTimeStamp(activity: Activity?, timestamp: Long) {
        CallSurveyPrefs.INSTANCE.setProfilePicLastUpdated(activity, timestamp)
    }
}
