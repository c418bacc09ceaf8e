/*
 * Tells Hilt how to build the app's long-lived service objects: Android system services read from
 * a Context, and the app's own managers for calls, app lock, analytics, networking and
 * notifications. Every provider is a singleton in the application component, so each object is
 * built once, on first request, and then shared. Some providers feed others here: the network
 * manager takes the ConnectivityManager, and the app's Bluetooth manager takes the AudioManager,
 * so Hilt builds those first. The Context these providers use is the Application, bound in
 * AppModule.
 */
package com.renrofen.textme3.di.module.app

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.PowerManager

import com.renrofen.ads.data.repository.AdsRepository
import com.renrofen.core.net.data.NetworkManager2
import com.renrofen.textme3.data.local.manager.analytics.CallSurveyManager
import com.renrofen.textme3.data.local.manager.analytics.MixpanelMgr
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2
import com.renrofen.textme3.data.local.manager.applock.TMAppLock
import com.renrofen.textme3.data.local.manager.device.ProximityWakeLock
import com.renrofen.android.sdk.util.lifecycle.ApplicationLifeCycleManager
import com.renrofen.textme3.data.local.manager.linphone.LinphoneCoreManager
import com.renrofen.textme3.data.local.manager.notification.NotificationManager
import com.renrofen.textme3.data.local.manager.phone.InCallManager
import com.renrofen.textme3.data.local.manager.thirdparty.AppThirdPartyManager
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import java.util.Objects

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppManagerModule {

    /**
     * Provides the platform android.bluetooth.BluetoothManager, which is separate from the app's
     * own BluetoothManager built further down.
     */
    @Singleton
    @Provides
    fun provideAndroidBluetoothManager(context: Context): BluetoothManager {
        // getSystemService returns a nullable Any. requireNonNull throws a NullPointerException
        // with this message when the service is absent, so the failure surfaces at injection time,
        // before the cast.
        return Objects.requireNonNull<Any>(context.getSystemService(Context.BLUETOOTH_SERVICE),
                "null cannot be cast to non-null type android.bluetooth.BluetoothManager") as BluetoothManager
    }

    @Singleton
    @Provides
    fun provideAppLifecycleManager(application: Application): ApplicationLifeCycleManager {
        return ApplicationLifeCycleManager(application)
    }

    @Singleton
    @Provides
    fun provideAppLockManager(application: Application,
                              userRepository: SettingsRepository): TMAppLock {
        // Binds the TMAppLock interface to AppLockManager2, so every TMAppLock injection receives
        // this one shared instance.
        return AppLockManager2(application, userRepository)
    }

    @Singleton
    @Provides
    fun provideAppThirdPartyManager(application: Application,
                                    userRepository: SettingsRepository): AppThirdPartyManager {
        // Needs five bindings, including the analytics application. Building it therefore forces
        // the user, ads and settings repositories to exist first.
        return AppThirdPartyManager(application, userRepository)
    }

    @Singleton
    @Provides
    fun provideAudioManager(context: Context): AudioManager {
        // The same null check as the Bluetooth service: a missing audio service throws here rather
        // than returning null.
        return Objects.requireNonNull<Any>(context.getSystemService(Context.AUDIO_SERVICE), "null cannot be cast to non-null type android.media.AudioManager") as AudioManager
    }

    @Singleton
    @Provides
    fun provideBluetoothManager(context: Context, lowEnergyBluetoothManager: BluetoothManager, audioManager: AudioManager): com.renrofen.textme3.data.local.manager.phone.BluetoothManager {
        return com.renrofen.textme3.data.local.manager.phone.BluetoothManager(context, lowEnergyBluetoothManager, audioManager)
    }

    @Singleton
    @Provides
    fun provideCallSurveyManager(): CallSurveyManager {
        return CallSurveyManager()
    }

    @Singleton
    @Provides
    fun provideConnectivityManager(context: Context): ConnectivityManager {
        // The same checked lookup as the other system services. NetworkManager2 below receives
        // this instance.
        return Objects.requireNonNull<Any>(context.getSystemService(Context.CONNECTIVITY_SERVICE), "null cannot be cast to non-null type android.net.ConnectivityManager") as ConnectivityManager
    }

    @Singleton
    @Provides
    fun provideInCallManager(context: Context, linphoneCoreManager: LinphoneCoreManager): InCallManager {
        // Shares the singleton LinphoneCoreManager, so call handling and this manager work on the
        // same core object.
        return InCallManager(context, linphoneCoreManager)
    }

    @Singleton
    @Provides
    fun provideMixpanelMgr(context: Context, settingsRepository: SettingsRepository): MixpanelMgr {
        // Binds the Mixpanel interface to MixpanelMgr, so every Mixpanel injection gets the same
        // instance.
        return MixpanelMgr(context, settingsRepository)
    }

    @Singleton
    @Provides
    fun provideNetworkManager2(context: Context, cm: ConnectivityManager): NetworkManager2 {
        // Receives the ConnectivityManager from provideConnectivityManager rather than looking it
        // up itself.
        return NetworkManager2(context, cm)
    }

    @Singleton
    @Provides
    fun provideNotificationManager(context: Context): NotificationManager {
        // Uses the type's own get factory instead of a constructor. The singleton scope caches
        // whatever that call returns for the component's lifetime.
        return NotificationManager.get(context)
    }

    @Singleton
    @Provides
    fun providePackageManager(application: Application): PackageManager {
        // Read from the Application, which needs no null check. This instance also feeds
        // providePackageInfo in AppModule.
        return application.packageManager
    }

    @Singleton
    @Provides
    fun providePowerManager(context: Context): PowerManager {
        return Objects.requireNonNull<Any>(context.getSystemService(Context.POWER_SERVICE), "null cannot be cast to non-null type android.os.PowerManager") as PowerManager
    }

    @Singleton
    @Provides
    fun provideProximitySensorManager(context: Context): ProximityWakeLock {
        return ProximityWakeLock(context)
    }

    @Singleton
    @Provides
    fun provideWifiManager(context: Context): WifiManager {
        // Asks the application context for the Wi-Fi service. Android lint flags getting
        // WifiManager from a non-application context because that can leak the context, and this
        // line keeps the rule even if the bound Context changes.
        return Objects.requireNonNull<Any>(
                context.applicationContext.getSystemService(Context.WIFI_SERVICE),
                "null cannot be cast to non-null type android.net.wifi.WifiManager"
        ) as WifiManager
    }
}
