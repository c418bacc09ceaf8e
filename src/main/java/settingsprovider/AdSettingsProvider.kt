/*
 * Declares reads and writes of call settings: registration timeout, STUN server, transport, proxy,
 * and the early-media, AVPF, ICE and Opus switches. Call statistics can only be set, while legacy
 * mode and call logs can only be read.
 */
package settingsprovider

/**
 * The VoIP (SIP) settings read from the settings.
 */
interface AdSettingsProvider {
    fun getRegisterTimeout(): Int
    fun setCallStatisticsEnabled(value: Boolean)
    fun getEarlyMedia(): Boolean
    fun setEarlyMedia(earlyMedia: Boolean)
    fun getStunServer(): String?
    fun getTransport(): String?
    fun getVoipProxy(): String?
    fun isLegacyEnabled(): Boolean
    fun isAvpfEnabled(): Boolean
    fun isIceEnabled(): Boolean
    fun isOpusEnabled(): Boolean
    fun setAvpfEnabled(avpfEnabled: Boolean)
    fun setIceEnabled(iceEnabled: Boolean)
    fun setOpusEnabled(opus: Boolean)
    fun setRegisterTimeout(registerTimeout: Int)
    fun setStunServer(stunServer: String?)
    fun setTransport(transport: String?)
    fun setVoipProxy(proxy: String?)
    fun isCallLogsEnabled(): Boolean
}
