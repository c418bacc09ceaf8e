package startup

import android.app.Application
import com.jakewharton.processphoenix.ProcessPhoenix

/**
 * Tells the application whether its start-up work applies to the process it runs in: the
 * short-lived process that ProcessPhoenix starts to restart the app must not run it.
 */
class ApplicationInjector private constructor(private val application: Application) {

    fun shouldSkipInit(): Boolean = ProcessPhoenix.isPhoenixProcess(application)

    companion object {
        @JvmStatic
        fun from(application: Application): ApplicationInjector = ApplicationInjector(application)
    }
}
