/*
 * Provides app-wide basics to Hilt: the application as Context, its resources and package info,
 * shared preferences helpers, the lifecycle observer, and the stored user and settings. Most
 * providers are singletons. The user, settings, user id and username providers are unscoped, so
 * each injection runs them again and sees current data. The user id and username come from the
 * User binding, which reads the local database every time it is requested.
 */
package com.renrofen.textme3.di.module.app

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources

import androidx.preference.PreferenceManager

import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.settings.model.response.user.SettingsResponse
import com.renrofen.textme3.data.local.db.Database
import com.renrofen.textme3.data.local.manager.lifecycle.AppLifecycleObserver
import com.renrofen.textme3.data.local.manager.thirdparty.AppThirdPartyManager
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs
import com.renrofen.textme3.data.local.sharedprefs.LinphoneSharedPrefs
import com.renrofen.textme3.data.repository.settings.SettingsRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import com.renrofen.textme3.data.local.preferences.PrefsHelper as SharedPrefsHelper

import javax.inject.Singleton

import timber.log.Timber

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    // Returns the first stored user and deletes any additional ones.
    @Provides
    fun provideUser(): User? {
        // Stays null when the shared database or its user DAO is missing, or when the table holds
        // no rows.
        var user: User? = null
        val database = Database.getShared()
        if (database != null && database.userDao != null) {
            val session = database.daoSession
            // If the session or DAO is null, users stays null and the method returns null without
            // logging.
            val users = session?.userDao?.queryBuilder()?.list()
            if (users != null) {
                // An empty list falls through to the else branch and returns null.
                when {
                    users.size == 1 -> user = users[0]
                    users.size > 1 -> {
                        user = users[0]
                        // Example: with three stored users, index 0 is kept and indices 1 and 2
                        // are deleted, so the next call finds exactly one.
                        for (index in 1 until users.size) {
                            database.daoSession?.userDao?.delete(users[index])
                        }
                    }
                    else -> Timber.w("No users found")
                }
            }
        }
        return user
    }

    @Provides
    @Singleton
    fun provideAndroidResources(@ApplicationContext context: Context): Resources {
        return context.resources
    }

    @Provides
    @Singleton
    fun provideAppLifecycleObserver(@ApplicationContext context: Context, thirdPartyManager: AppThirdPartyManager): AppLifecycleObserver {
        return AppLifecycleObserver(context, thirdPartyManager)
    }

    @Provides
    @Singleton
    fun provideContext(application: Application): Context {
        // Binds the plain Context type to the Application, so every unqualified Context injection
        // gets the application and never an activity.
        return application
    }

    @Provides
    @Singleton
    fun provideDevToolsPrefs(@ApplicationContext context: Context, sharedPrefsHelper: SharedPrefsHelper): DevToolsSharedPrefs {
        return DevToolsSharedPrefs(context, sharedPrefsHelper)
    }

    @Provides
    @Singleton
    fun provideLinphonePreferences(
            sharedPrefsHelper: SharedPrefsHelper): LinphoneSharedPrefs {
        return LinphoneSharedPrefs(sharedPrefsHelper)
    }

    @Provides
    @Singleton
    fun providePackageInfo(app: Application, packageManager: PackageManager): PackageInfo {
        // Looks up this app's own package with GET_META_DATA, so manifest meta-data is included.
        // As a singleton, the result is fetched once and cached.
        return packageManager.getPackageInfo(app.packageName, PackageManager.GET_META_DATA)
    }

    @Provides
    fun provideSettings(settingsRepository: SettingsRepository): SettingsResponse? {
        // Unscoped, so every injection calls getSettings again. The result may be null, and
        // injectors must handle that.
        return settingsRepository.getSettings()
    }

    @Provides
    @Singleton
    fun provideSharedPreferencesManager(@ApplicationContext context: Context): SharedPreferences {
        // Returns the default preferences file for the context. Because the context is the
        // application, the whole app shares one file.
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return defaultSharedPreferences
    }

    @Provides
    @Singleton
    fun provideSharedPrefsHelper(): SharedPrefsHelper {
        return SharedPrefsHelper()
    }

    @Provides
    fun provideUserId(user: User?): String? {
        // A null user, for example when no users are stored, gives a null id.
        return user?.getIdText()
    }

    @Provides
    fun provideUsername(user: User?): String? {
        // Like the id, this runs the database-backed user lookup again on each injection.
        return user?.username
    }
}
