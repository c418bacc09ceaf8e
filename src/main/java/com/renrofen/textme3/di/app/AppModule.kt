/*
 * Declares how Dagger builds the app-wide singletons. Each @Provides method is a recipe keyed by
 * its return type. Dagger calls it the first time that type is needed and then caches the result
 * for the life of the scoped component. Recipes feed one another through their parameters:
 * SettingsRepository is built from CoreApiService, then handed to AppThirdPartyManager and
 * AppLockManager2, which in turn feed AppLifecycleObserver and InterstitialManager. Only return
 * and parameter types drive the lookup, never method names, and the Application comes from the
 * component rather than from this module.
 */
package com.renrofen.textme3.di.app

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

import com.renrofen.textme3.ads.interstitial.InterstitialManager
import com.renrofen.textme3.ads.refactor.NativeAdPreloader
import com.renrofen.textme3.data.local.entity.di.AppVersion
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2
import com.renrofen.textme3.data.local.manager.lifecycle.AppLifecycleObserver
import com.renrofen.textme3.data.local.manager.lifecycle.LifecycleTracker
import com.renrofen.textme3.data.local.manager.linphone.LinphoneCoreManager
import com.renrofen.textme3.data.local.manager.network.NetworkManager2
import com.renrofen.textme3.data.local.manager.phone.InCallManager
import com.renrofen.textme3.data.local.manager.thirdparty.AppThirdPartyManager
import com.renrofen.textme3.data.local.manager.analytics.CallSurveyManager
import com.renrofen.textme3.data.local.preferences.DevToolsPrefs
import com.renrofen.textme3.data.local.preferences.PrefsHelper
import com.renrofen.textme3.data.remote.repository.account.PhoneNumberRepository
import com.renrofen.textme3.data.remote.repository.contact.ContactRepository
import com.renrofen.textme3.data.remote.repository.pushtest.PushTestRepository
import com.renrofen.textme3.data.remote.repository.incall.InCallRepository
import com.renrofen.textme3.data.remote.repository.logupload.LogUploadRepository
import com.renrofen.textme3.data.remote.repository.phonenumberstream.PhoneNumberStreamRepository
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService
import com.renrofen.textme3.data.remote.retrofit.pushtest.PushTestService

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule {

    /**
     * Binds Context to the Application, so every Context injected in this graph is the
     * application-wide one and can be held by singletons without tying them to an activity.
     */
    @Singleton
    @Provides
    fun provideContext(application: Application): Context {
        return application
    }

    @Singleton
    @Provides
    fun provideAppLifecycleObserver(context: Context, thirdPartyManager: AppThirdPartyManager): AppLifecycleObserver {
        return AppLifecycleObserver(context, thirdPartyManager)
    }

    @Singleton
    @Provides
    fun provideAppThirdPartyManager(application: Application, userRepository: SettingsRepository): AppThirdPartyManager {
        return AppThirdPartyManager(application, userRepository)
    }

    /**
     * Takes no parameters, so it has no prerequisites; SettingsRepository below depends on the
     * single instance made here.
     */
    @Singleton
    @Provides
    fun provideCoreApiService(): CoreApiService {
        return CoreApiService()
    }

    @Singleton
    @Provides
    fun provideLifecycleTracker(application: Application): LifecycleTracker {
        return LifecycleTracker(application)
    }

    /**
     * Requesting InterstitialManager builds a chain once. AppLockManager2 needs
     * SettingsRepository, which needs CoreApiService. DevToolsPrefs needs PrefsHelper.
     */
    @Singleton
    @Provides
    fun provideInterstitialManager(appLockManager: AppLockManager2, devToolsSharedPrefs: DevToolsPrefs): InterstitialManager {
        return InterstitialManager(appLockManager, devToolsSharedPrefs)
    }

    /**
     * Dagger finds this recipe by its SettingsRepository return type; parameters of that type
     * named userRepository elsewhere receive this same instance.
     */
    @Singleton
    @Provides
    fun provideUserRepository(coreApiService: CoreApiService): SettingsRepository {
        return SettingsRepository(coreApiService)
    }

    @Singleton
    @Provides
    fun provideCallLogRepository(): LogUploadRepository {
        return LogUploadRepository()
    }

    /**
     * LinphoneCoreManager is provided by ManagerModule, so this binding only resolves in a
     * component that sees both modules.
     */
    @Singleton
    @Provides
    fun provideInCallManager(context: Context, linphoneCoreManager: LinphoneCoreManager): InCallManager {
        return InCallManager(context, linphoneCoreManager)
    }

    @Singleton
    @Provides
    fun providePushTestRepository(pushTestService: PushTestService): PushTestRepository {
        return PushTestRepository(pushTestService)
    }

    @Singleton
    @Provides
    fun provideResourceRepository(application: Application): PhoneNumberRepository {
        return PhoneNumberRepository(application)
    }

    @Singleton
    @Provides
    fun provideAppLockManager(application: Application, userRepository: SettingsRepository): AppLockManager2 {
        return AppLockManager2(application, userRepository)
    }

    @Singleton
    @Provides
    fun provideUser(): User {
        return User.getShared()
    }

    @Singleton
    @Provides
    fun provideInCallRepository(): InCallRepository {
        return InCallRepository()
    }

    @Singleton
    @Provides
    fun provideContactRepository(): ContactRepository {
        return ContactRepository()
    }

    @Singleton
    @Provides
    fun provideMyPhoneNumberRepository(): PhoneNumberStreamRepository {
        return PhoneNumberStreamRepository()
    }

    @Singleton
    @Provides
    fun provideDatabaseHelper(): PrefsHelper {
        return PrefsHelper()
    }

    @Singleton
    @Provides
    fun provideAnalyticsManager(): CallSurveyManager {
        return CallSurveyManager()
    }

    @Singleton
    @Provides
    fun provideAppVersion(context: Context): AppVersion {
        // A NameNotFoundException for the app's own package yields null here, and a null
        // versionName is tolerated too, so both cases produce AppVersion with an empty string
        // instead of failing injection.
        val packageInfo = try {
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

        return AppVersion(packageInfo?.versionName ?: "")

    }

    /**
     * Goes through applicationContext even though the injected Context is already the Application,
     * so both paths give the same WifiManager.
     */
    @Provides
    @Singleton
    fun provideWifiManager(context: Context): WifiManager {
        return context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    @Provides
    @Singleton
    fun provideConnectivityManager(
        context: Context,
    ): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * ConnectivityManager comes from the provider just above, so NetworkManager2 holds that same
     * single instance.
     */
    @Provides
    @Singleton
    fun provideNetworkManager(
        context: Context,
        cm: ConnectivityManager
    ): NetworkManager2 =
        NetworkManager2(context, cm)
    
    /**
     * PrefsHelper here is the singleton from provideDatabaseHelper; ManagerModule's LinphonePrefs
     * wraps that same instance.
     */
    @Singleton
    @Provides
    fun provideDevToolsPrefs(
        context: Context,
        helper: PrefsHelper
    ): DevToolsPrefs {
        return DevToolsPrefs(context, helper)
    }

    /**
     * Provides native ad preloader.
     */
    @Singleton
    @Provides
    fun provideNativeAdPreloader(context: Context): NativeAdPreloader {
        return NativeAdPreloader(context)
    }
}
