package prefs

import android.content.Context
import android.content.SharedPreferences

/** The preferences that server-described (TML) pages keep on the device. */
class TMLPrefs(context: Context) {

    val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("tml_prefs", Context.MODE_PRIVATE)
}
