/*
 * Builds the call-handling managers for one service. Every provider is @ServiceScoped, so each
 * service instance holds one of each, shared by all its consumers. Dagger resolves the graph
 * bottom-up: CallQualityReporter feeds LinphoneLogManager, and the logger goes into the audio
 * router, the network manager and the core manager. The assets, state, device, audio and network
 * managers then all flow into LinphoneCoreManager. Three managers take the nullable User directly,
 * and Dagger orders construction itself, so the providers can be listed in any order.
 */
package com.renrofen.textme3.di.module.service

import android.content.Context
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.PowerManager
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.manager.network.NetworkManager2
import com.renrofen.textme3.data.local.manager.device.ProximityWakeLock
import com.renrofen.textme3.data.local.manager.linphone.LinphoneAssets
import com.renrofen.textme3.data.local.manager.linphone.CallAudioRouter
import com.renrofen.textme3.data.local.manager.linphone.LinphoneCoreManager
import com.renrofen.textme3.data.local.manager.linphone.LinphoneLogManager
import com.renrofen.textme3.data.local.manager.linphone.LinphoneNetworkManager
import com.renrofen.textme3.data.local.manager.linphone.LinphoneStateManager
import com.renrofen.textme3.data.local.manager.phone.BluetoothManager
import com.renrofen.textme3.data.local.manager.phone.LinphoneDeviceManager
import com.renrofen.textme3.data.local.service.phone.debug.CallQualityReporter
import com.renrofen.textme3.data.local.preferences.LinphonePrefs
import com.renrofen.textme3.data.remote.repository.logupload.LogUploadRepository
import com.renrofen.textme3.data.remote.repository.contact.ContactRepository
import com.renrofen.textme3.data.remote.repository.incall.InCallRepository
import com.renrofen.textme3.data.remote.repository.phonenumberstream.PhoneNumberStreamRepository
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository
import com.renrofen.textme3.data.local.entity.di.AppVersion
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.ServiceScoped

@Module
@InstallIn(ServiceComponent::class)
object LinphoneModule {

    /**
     * Root of the logging chain: the logger provider below takes this reporter, so both exist once
     * per service.
     */
    @ServiceScoped
    @Provides
    fun provideCallQualityReporter(
        logUploadRepository: LogUploadRepository,
        userRepository: SettingsRepository
    ): CallQualityReporter {
        return CallQualityReporter(logUploadRepository, userRepository)
    }

    /**
     * The same scoped instance goes to both the audio router and the core manager.
     */
    @ServiceScoped
    @Provides
    fun provideLinphoneAssetsManager(
        @ApplicationContext context: Context,
        appVersion: AppVersion
    ): LinphoneAssets {
        return LinphoneAssets(context, appVersion)
    }

    @ServiceScoped
    @Provides
    fun provideLinphoneAudioManager(
        @ApplicationContext context: Context,
        user: @JvmSuppressWildcards User?,
        bluetoothManager: BluetoothManager,
        audioManager: AudioManager,
        assets: LinphoneAssets,
        sharedPreferences: LinphonePrefs,
        logger: LinphoneLogManager
    ): CallAudioRouter {
        // Argument order differs from the parameter list here, with assets passed before
        // bluetoothManager. The constructor is positional, so any reordering must follow
        // CallAudioRouter's own signature.
        return CallAudioRouter(
            context,
            user,
            assets,
            bluetoothManager,
            audioManager,
            sharedPreferences,
            logger
        )
    }

    /**
     * Top of this graph. Requesting it makes Dagger build the audio, network, assets, state and
     * device managers first, all within the same service scope.
     */
    @ServiceScoped
    @Provides
    fun provideLinphoneCoreManager(
        @ApplicationContext context: Context,
        userRepository: SettingsRepository,
        linphoneAudioManager: CallAudioRouter,
        linphoneNetworkManager: LinphoneNetworkManager,
        linphoneAssetsManager: LinphoneAssets,
        linphoneStateManager: LinphoneStateManager,
        phoneManager: LinphoneDeviceManager,
        sharedPreferences: LinphonePrefs,
        logger: LinphoneLogManager
    ): LinphoneCoreManager {
        // Arguments follow the parameter order one to one; keep them aligned with
        // LinphoneCoreManager's positional constructor when adding a dependency.
        return LinphoneCoreManager(
            context,
            userRepository,
            linphoneAudioManager,
            linphoneNetworkManager,
            linphoneAssetsManager,
            linphoneStateManager,
            phoneManager,
            sharedPreferences,
            logger
        )
    }

    /**
     * One logger per service, shared by the audio router, the network manager and the core
     * manager. All of them therefore report through the same CallQualityReporter.
     */
    @ServiceScoped
    @Provides
    fun provideLinphoneLogger(
        reporter: CallQualityReporter
    ) : LinphoneLogManager {
        return LinphoneLogManager(reporter)
    }

    /**
     * Takes NetworkManager2, which providePhoneManager also requests, along with the nullable user
     * and the in-call repository.
     */
    @ServiceScoped
    @Provides
    fun provideLinphoneNetworkManager(
        @ApplicationContext context: Context,
        user: @JvmSuppressWildcards User?,
        inCallRepository: InCallRepository,
        logger: LinphoneLogManager,
        networkManager2: NetworkManager2,
    ) : LinphoneNetworkManager {
        return LinphoneNetworkManager(
            context,
            user,
            inCallRepository,
            logger,
            networkManager2
        )
    }

    /**
     * Depends only on context and two repositories, not on any other manager from this module, so
     * it can be built first.
     */
    @ServiceScoped
    @Provides
    fun provideLinphoneStateManager(
        @ApplicationContext context: Context,
        contactRepository: ContactRepository,
        myPhoneNumberRepository: PhoneNumberStreamRepository
    ): LinphoneStateManager {
        return LinphoneStateManager(
            context, contactRepository, myPhoneNumberRepository
        )
    }

    /**
     * Combines the proximity wake lock with power, Wi-Fi and network services into the device
     * manager, which the core manager then receives as phoneManager.
     */
    @ServiceScoped
    @Provides
    fun providePhoneManager(
        @ApplicationContext context: Context,
        user: @JvmSuppressWildcards User?,
        proximitySensorManager: ProximityWakeLock,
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
