/*
 * Exposes the current user and that user's settings to the pricing screen. Each call reads the
 * repositories again, and settings are looked up with the application context and the result of
 * getUser.
 */
package com.renrofen.textme3.ui.activity.main.pricing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.settings.model.response.user.SettingsResponse
import com.renrofen.textme3.data.repository.settings.SettingsRepository
import com.renrofen.textme3.data.repository.user.UserRepository
import javax.inject.Inject

class PricingViewModel @Inject constructor(
    application: Application,
    val settingsRepository: SettingsRepository,
    val userRepository: UserRepository
) : AndroidViewModel(application) {

    fun getUser(): User? = userRepository.get()
    fun getSettings(): SettingsResponse? = settingsRepository.getSettings(getApplication(), getUser())

}
