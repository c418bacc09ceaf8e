/*
 * Supplies the singleton component's network bindings. The endpoint type is unscoped, so it is
 * worked out again from stored settings and a dev-tools override on every injection, while one
 * CoreApiService is shared app-wide.
 */
package com.renrofen.textme3.di.module.net

import android.content.Context
import com.renrofen.settings.model.response.app.AppSettingsResponse
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService
import com.renrofen.textme3.data.repository.settings.SettingsRepo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NetModule {

    @Provides
    fun provideEndPointType(
        @ApplicationContext context: Context,
        settingsRepository: SettingsRepo
    ): AppSettingsResponse.EndPointType {
        // PRODUCTION is kept whenever settings are null or endPointType returns null.
        var selectedEndPoint = AppSettingsResponse.EndPointType.PRODUCTION
        var appSettingsResponse = settingsRepository.getSettings()
        appSettingsResponse?.let {
            // Hands false and the stored dev-tools endpoint to the settings object, which chooses
            // the type; a non-null result replaces the default.
            it.endPointType(
                false,
                DevToolsSharedPrefs.getAPIEndpoint(context)
            )?.apply {
                selectedEndPoint = this
            }
        }
        return selectedEndPoint
    }

    @Singleton
    @Provides
    fun provideCoreApiService (
    ): CoreApiService {
        return CoreApiService()
    }
}
