/*
 * Builds the calling stack as singletons and wires it into LinphoneCoreManager. Reporting starts
 * at LogUploadRepository and SettingsRepository, which feed CallQualityReporter and then
 * LinphoneLogManager. That one shared logger is passed to CallAudioRouter, LinphoneNetworkManager
 * and LinphoneCoreManager. System services are fetched once and reused, with AudioManager going to
 * both BluetoothManager and CallAudioRouter. AppVersion, NetworkManager2, WifiManager, User and
 * PrefsHelper are bound in AppModule, so this module resolves only alongside it.
 */
package com.renrofen.textme3.di.manager

import android.content.Context
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.PowerManager

import com.renrofen.textme3.data.local.entity.di.AppVersion
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.manager.device.ProximityWakeLock
import com.renrofen.textme3.data.local.manager.linphone.CallAudioRouter
import com.renrofen.textme3.data.local.manager.linphone.LinphoneAssets
import com.renrofen.textme3.data.local.manager.linphone.LinphoneCoreManager
import com.renrofen.textme3.data.local.manager.linphone.LinphoneLogManager
import com.renrofen.textme3.data.local.manager.linphone.LinphoneNetworkManager
import com.renrofen.textme3.data.local.manager.linphone.LinphoneStateManager
import com.renrofen.textme3.data.local.manager.network.NetworkManager2
import com.renrofen.textme3.data.local.manager.phone.BluetoothManager
import com.renrofen.textme3.data.local.manager.phone.LinphoneDeviceManager
import com.renrofen.textme3.data.local.preferences.LinphonePrefs
import com.renrofen.textme3.data.local.preferences.PrefsHelper
import com.renrofen.textme3.data.local.service.phone.debug.CallQualityReporter
import com.renrofen.textme3.data.remote.repository.contact.ContactRepository
import com.renrofen.textme3.data.remote.repository.incall.InCallRepository
import com.renrofen.textme3.data.remote.repository.logupload.LogUploadRepository
import com.renrofen.textme3.data.remote.repository.phonenumberstream.PhoneNumberStreamRepository
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ManagerModule {

    /**
     * The reporter built here is the sole input to LinphoneLogManager, so every component using
     * that logger reports through this one instance.
     */
    @Singleton
    @Provides
    fun provideCallQualityReporter(callLogRepository: LogUploadRepository, userRepository: SettingsRepository): CallQualityReporter {
        return CallQualityReporter(callLogRepository, userRepository)
    }

    @Singleton
    @Provides
    fun provideLinphoneLogger(reporter: CallQualityReporter): LinphoneLogManager {
        return LinphoneLogManager(reporter)
    }

    @Singleton
    @Provides
    fun provideLinphoneAssetsManager(context: Context, appVersion: AppVersion): LinphoneAssets {
        return LinphoneAssets(context, appVersion)
    }

    /**
     * User is injected as nullable while AppModule's recipe returns a non-null User; a non-null
     * binding may satisfy a nullable parameter.
     */
    @Singleton
    @Provides
    fun provideLinphoneAudioManager(
        context: Context,
        user: User?,
        bluetoothManager: BluetoothManager,
        audioManager: AudioManager,
        assets: LinphoneAssets,
        sharedPreferences: LinphonePrefs,
        logger: LinphoneLogManager
    ): CallAudioRouter {
        // Arguments are passed in a different order from this method's parameters, with assets
        // before bluetoothManager; the call must follow CallAudioRouter's constructor order, not
        // the list above.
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
     * The NetworkManager2 received here is AppModule's singleton, the same instance
     * LinphoneDeviceManager gets.
     */
    @Singleton
    @Provides
    fun provideLinphoneNetworkManager(
        context: Context,
        user: User?,
        inCallRepository: InCallRepository,
        logger: LinphoneLogManager,
        networkManager2: NetworkManager2
    ): LinphoneNetworkManager {
        return LinphoneNetworkManager(
            context,
            user,
            inCallRepository,
            logger,
            networkManager2
        )
    }

    @Singleton
    @Provides
    fun provideLinphoneStateManager(
        context: Context,
        contactRepository: ContactRepository,
        myPhoneNumberRepository: PhoneNumberStreamRepository
    ): LinphoneStateManager {
        return LinphoneStateManager(context, contactRepository, myPhoneNumberRepository)
    }

    /**
     * Requesting this type pulls in every other provider of this module, directly or through its
     * inputs. Each one is made once, so these managers are the same objects any other injection
     * site receives.
     */
    @Singleton
    @Provides
    fun provideLinphoneCoreManager(
        context: Context,
        userRepository: SettingsRepository,
        linphoneAudioManager: CallAudioRouter,
        linphoneNetworkManager: LinphoneNetworkManager,
        linphoneAssetsManager: LinphoneAssets,
        linphoneStateManager: LinphoneStateManager,
        phoneManager: LinphoneDeviceManager,
        sharedPreferences: LinphonePrefs,
        logger: LinphoneLogManager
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
            logger
        )
    }

    /**
     * Fully qualified because this module also binds the app's own BluetoothManager; the two are
     * separate keys, and this platform one feeds only the provider below.
     */
    @Singleton
    @Provides
    fun provideAndroidBluetoothManager(context: Context): android.bluetooth.BluetoothManager {
        return context.getSystemService(Context.BLUETOOTH_SERVICE) as android.bluetooth.BluetoothManager
    }

    @Singleton
    @Provides
    fun provideBluetoothManager(
        context: Context,
        androidBluetoothManager: android.bluetooth.BluetoothManager,
        audioManager: AudioManager
    ): BluetoothManager {
        return BluetoothManager(context, androidBluetoothManager, audioManager)
    }

    /**
     * Only Context is needed; the single instance made here goes to LinphoneDeviceManager.
     */
    @Singleton
    @Provides
    fun provideProximitySensorManager(
        context: Context
    ): ProximityWakeLock {
        return ProximityWakeLock(context)
    }

    @Singleton
    @Provides
    fun providePowerManager(context: Context): PowerManager {
        return context.getSystemService(Context.POWER_SERVICE) as PowerManager
    }

    @Singleton
    @Provides
    fun provideAudioManager(context: Context): AudioManager {
        return context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    @Singleton
    @Provides
    fun providePhoneManager(
        context: Context,
        user: User?,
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

    /**
     * The resulting LinphonePrefs is shared by CallAudioRouter and LinphoneCoreManager.
     */
    @Singleton
    @Provides
    fun provideSharedPrefs(helper: PrefsHelper): LinphonePrefs {
        return LinphonePrefs(helper)
    }
}
