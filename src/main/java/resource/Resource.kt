/*
 * A value on its way from a repository or service to the screen: loading (with optional progress),
 * loaded, or failed with a message and the kind of failure. Observers of LiveData<Resource<T>>
 * switch on status.
 */
package resource

class Resource<out T>(
    val status: ResourceStatus,
    val data: T?,
    val message: String?,
    val errorType: ErrorType? = null,
    val progress: Int = 0
) {

    enum class ResourceStatus { SUCCESS, ERROR, LOADING }

    enum class ErrorType { NO_NETWORK, INVALID_REQUEST, SERVER_ERROR, EXPIRED_NUMBER }

    /**
     * The statuses under their other name (Resource.Status.SUCCESS is Resource.ResourceStatus.SUCCESS).
     */
    object Status {
        @JvmField val SUCCESS = ResourceStatus.SUCCESS
        @JvmField val ERROR = ResourceStatus.ERROR
        @JvmField val LOADING = ResourceStatus.LOADING
    }

    /** The failure message, null unless status is ERROR. */
    val error: String?
        get() = if (status == ResourceStatus.ERROR) message else null

    override fun toString(): String = "Resource(status=$status, data=$data, message=$message, errorType=$errorType, progress=$progress)"

    companion object {

        /** The companion under the name some Java callers use (Resource.factory.success(x)). */
        @JvmField
        val factory: Companion = this

        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(ResourceStatus.SUCCESS, data, null)

        @JvmStatic
        @JvmOverloads
        fun <T> error(data: T?, message: String?, errorType: ErrorType? = null): Resource<T> =
            Resource(ResourceStatus.ERROR, data, message, errorType)

        @JvmStatic
        fun <T> errorWithType(data: T?, message: String?, errorType: ErrorType): Resource<T> =
            Resource(ResourceStatus.ERROR, data, message, errorType)

        /** The server answered with a failure (as opposed to no network). */
        @JvmStatic
        fun <T> failure(data: T?, message: String?): Resource<T> =
            Resource(ResourceStatus.ERROR, data, message, ErrorType.SERVER_ERROR)

        @JvmStatic
        @JvmOverloads
        fun <T> loading(data: T?, message: String?, progress: Int = 0): Resource<T> =
            Resource(ResourceStatus.LOADING, data, message, null, progress)
    }
}
