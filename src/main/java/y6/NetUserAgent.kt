package y6

import java.util.Locale

/**
 * The user agent the app sends to its servers and its SIP proxy: the app agent (name, version,
 * OS and device), then the signed-in user's name and id when they are known.
 */
class NetUserAgent(private val appAgent: String) {

    var id: String? = null

    var username: String? = null

    val userAgent: String
        get() {
            if (username == null && id == null) {
                return appAgent
            }
            val user = String.format(Locale.US, " Username/%s; UserId/%s", username, id)
            val close = appAgent.lastIndexOf(')')
            return if (close < 0) appAgent + user else appAgent.substring(0, close) + user + appAgent.substring(close)
        }
}
