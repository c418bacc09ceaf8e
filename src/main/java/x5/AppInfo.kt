package x5

import android.content.Context
import com.renrofen.textme3.TextMe
import javax.inject.Inject

/**
 * The app's identity that logged-out requests send: its bundle id and version.
 */
class AppInfo @Inject constructor(val context: Context) {

    val bundleId: String
        get() = TextMe.getShared().getBundleId()

    val appVersion: String
        get() = TextMe.getShared().getAppVersion()
}
