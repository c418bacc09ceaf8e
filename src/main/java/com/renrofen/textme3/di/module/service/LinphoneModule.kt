package com.renrofen.textme3.di.module.service

import android.content.Context
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.PowerManager
import com.renrofen.core.auth.data.local.model.user.User
import com.renrofen.core.net.data.NetworkManager2
import com.renrofen.textme3.data.local.manager.device.ProximitySensorManager
import com.renrofen.textme3.data.local.manager.linphone.LinphoneAssetsManager
import com.renrofen.textme3.data.local.manager.linphone.LinphoneAudioManager
import com.renrofen.textme3.data.local.manager.linphone.LinphoneCoreManager
import com.renrofen.textme3.data.local.manager.linphone.LinphoneLogManager
import com.renrofen.textme3.data.local.manager.linphone.LinphoneNetworkManager
import com.renrofen.textme3.data.local.manager.linphone.LinphoneNotificationManager
import com.renrofen.textme3.data.local.manager.phone.BluetoothManager
import com.renrofen.textme3.data.local.manager.phone.LinphoneDeviceManager
import com.renrofen.textme3.data.local.service.phone.debug.CallQualityReporter
import com.renrofen.textme3.data.local.sharedprefs.LinphoneSharedPrefs
import com.renrofen.textme3.data.repository.calls.CallLogRepository
import com.renrofen.textme3.data.repository.contact.ContactRepository
import com.renrofen.textme3.data.repository.incall.InCallRepository
import com.renrofen.textme3.data.repository.my_phone_number.MyPhoneNumberRepository
import com.renrofen.textme3.data.repository.settings.SettingsRepo
import com.renrofen.textme3.data.repository.user.UserRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.ServiceScoped
import x5.AppInfo
import y6.NetUserAgent

/**
 * Linphone managers live in the service component, so each service instance gets its own set,
 * shared within that service.
 */
@Module
@InstallIn(ServiceComponent::class)
object LinphoneModule {

    @ServiceScoped
    @Provides
    fun provideCallQualityReporter(
        callLogRepository: CallLogRepository,
        userRepository: UserRepository
    ): CallQualityReporter {
        return CallQualityReporter(callLogRepository, userRepository)
    }

    @ServiceScoped
    @Provides
    fun provideLinphoneAssetsManager(
        @ApplicationContext context: Context,
        appInfo: AppInfo
    ): LinphoneAssetsManager {
        return LinphoneAssetsManager(context, appInfo)
    }

    /**
     * The constructor takes the assets manager before the Bluetooth and audio managers, unlike the
     * parameter order here; keep the call's argument order when editing.
     */
    @ServiceScoped
    @Provides
    fun provideLinphoneAudioManager(
        @ApplicationContext context: Context,
        userRepository: UserRepository,
        settingsRepository: SettingsRepo,
        bluetoothManager: BluetoothManager,
        audioManager: AudioManager,
        assets: LinphoneAssetsManager,
        sharedPreferences: LinphoneSharedPrefs,
        logger: LinphoneLogManager
    ): LinphoneAudioManager {
        return LinphoneAudioManager(
            context,
            userRepository,
            settingsRepository,
            assets,
            bluetoothManager,
            audioManager,
            sharedPreferences,
            logger
        )
    }

    /**
     * Depends on the audio, network, assets, notification and device managers, so building it
     * pulls the whole Linphone graph for this service.
     */
    @ServiceScoped
    @Provides
    fun provideLinphoneCoreManager(
        @ApplicationContext context: Context,
        userRepository: UserRepository,
        linphoneAudioManager: LinphoneAudioManager,
        linphoneNetworkManager: LinphoneNetworkManager,
        linphoneAssetsManager: LinphoneAssetsManager,
        linphoneStateManager: LinphoneNotificationManager,
        phoneManager: LinphoneDeviceManager,
        sharedPreferences: LinphoneSharedPrefs,
        logger: LinphoneLogManager,
        netUserAgent: NetUserAgent
    ): LinphoneCoreManager {
        return LinphoneCoreManager(
            context,
            userRepository,
            linphoneAudioManager,
            linphoneNetworkManager,
            linphoneAssetsManager,
            linphoneStateManager,
            phoneManager,
            sharedPreferences,
            logger,
            netUserAgent
        )
    }

    /**
     * The logger reports through the call quality reporter, and the audio and network managers
     * share this same service-scoped logger instance.
     */
    @ServiceScoped
    @Provides
    fun provideLinphoneLogger(
        reporter: CallQualityReporter
    ) : LinphoneLogManager {
        return LinphoneLogManager(reporter)
    }

    /**
     * Trailing comma after the last parameter is legal Kotlin and has no effect on injection.
     */
    @ServiceScoped
    @Provides
    fun provideLinphoneNetworkManager(
        @ApplicationContext context: Context,
        inCallRepository: InCallRepository,
        logger: LinphoneLogManager,
        networkManager2: NetworkManager2,
    ) : LinphoneNetworkManager {
        return LinphoneNetworkManager(
            context,
            inCallRepository,
            logger,
            networkManager2
        )
    }

    /**
     * Named a state manager but provides the notification manager; the core manager receives it as
     * its state manager.
     */
    @ServiceScoped
    @Provides
    fun provideLinphoneStateManager(
        @ApplicationContext context: Context,
        contactRepository: ContactRepository,
        myPhoneNumberRepository: MyPhoneNumberRepository
    ): LinphoneNotificationManager {
        return LinphoneNotificationManager(
            context, contactRepository, myPhoneNumberRepository
        )
    }

    /**
     * The user binding is nullable and marked with JvmSuppressWildcards so the generated Java
     * signature matches the provided User type; the device manager must cope with no signed-in
     * user.
     */
    @ServiceScoped
    @Provides
    fun providePhoneManager(
        @ApplicationContext context: Context,
        user: @JvmSuppressWildcards User?,
        proximitySensorManager: ProximitySensorManager,
        powerManager: PowerManager,
        wifiManager: WifiManager,
        networkManager: NetworkManager2
    ): LinphoneDeviceManager {
        return LinphoneDeviceManager(
            context,
            user,
            proximitySensorManager,
            powerManager,
            wifiManager,
            networkManager
        )
    }
}
