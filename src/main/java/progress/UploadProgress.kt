package progress

/**
 * Upload progress of the request bodies that stream an attachment (FileRequestBody,
 * StreamRequestBody): the part of the body that the bytes just written make, in whole percent.
 */
object UploadProgress {

    /**
     * [bytesRead] out of [contentLength], as 0..100. An unknown (-1) or empty [total] or
     * [contentLength] gives 0.
     */
    @JvmStatic
    fun percent(total: Long, contentLength: Long, bytesRead: Long): Int {
        if (total <= 0L || contentLength <= 0L || bytesRead <= 0L) return 0
        return (bytesRead * 100L / contentLength).coerceAtMost(100L).toInt()
    }
}
