package prefs

import android.content.SharedPreferences
import javax.inject.Inject

/**
 * Reads and writes single values of a preferences file for the app's preference stores (dev
 * tools, drafts, Linphone). A missing file reads as the default and ignores writes; writes are
 * applied asynchronously.
 */
class SharedPrefsHelper @Inject constructor() {

    fun putBoolean(prefs: SharedPreferences?, key: String, value: Boolean) {
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }

    fun getBoolean(prefs: SharedPreferences?, key: String, defaultValue: Boolean): Boolean {
        return prefs?.getBoolean(key, defaultValue) ?: defaultValue
    }

    fun putString(prefs: SharedPreferences?, key: String, value: String?) {
        prefs?.edit()?.putString(key, value)?.apply()
    }

    fun getString(prefs: SharedPreferences?, key: String, defaultValue: String): String {
        return prefs?.getString(key, defaultValue) ?: defaultValue
    }

    fun putInt(prefs: SharedPreferences?, key: String, value: Int) {
        prefs?.edit()?.putInt(key, value)?.apply()
    }

    fun getInt(prefs: SharedPreferences?, key: String, defaultValue: Int): Int {
        return prefs?.getInt(key, defaultValue) ?: defaultValue
    }
}
