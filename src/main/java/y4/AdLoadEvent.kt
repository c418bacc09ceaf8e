package y4

/** The result of one ad request (a load or a failure) of the ad unit [adUnitId]. */
data class AdLoadEvent(val adUnitId: String?) {
    val time: Long = System.currentTimeMillis()
}
