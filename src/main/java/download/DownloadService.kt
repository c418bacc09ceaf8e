package download

import com.squareup.okhttp.Call
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Fetches a file (a contact's avatar) by its URL. The caller enqueues the returned call and
 * reads the body's source itself (ContactRepository.getAvatarRemote saves it to a file).
 */
@Singleton
class DownloadService @Inject constructor() {

    private val client = OkHttpClient()

    fun download(url: String): Call = client.newCall(Request.Builder().url(url).get().build())
}
