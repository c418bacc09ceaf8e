package com.renrofen.core.data.local.info

import android.app.Application
import android.os.Build
import com.renrofen.core.net.data.model.info.NetAppInfo
import y6.NetUserAgent

/**
 * The app's own facts shared by its modules: its network identity (user agent) and the values the
 * app keeps for the current install.
 */
class CoreAppInfo(application: Application) {

    /** Values of the current install that the app sets once it knows them. */
    class AppData {
        var registrationId: String? = null
        var kazooUrl: String? = null
    }

    val appData = AppData()

    val network = NetAppInfo(NetUserAgent(appAgent(application)))

    companion object {
        /**
         * "Name/version (Android release; manufacturer model;)", from the application's label and
         * package version.
         */
        private fun appAgent(application: Application): String {
            val name = application.applicationInfo.loadLabel(application.packageManager).toString()
            val version = try {
                application.packageManager.getPackageInfo(application.packageName, 0).versionName
            } catch (e: Exception) {
                null
            } ?: ""
            return String.format("%s/%s (Android %s; %s %s;)", name, version, Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL)
        }
    }
}
