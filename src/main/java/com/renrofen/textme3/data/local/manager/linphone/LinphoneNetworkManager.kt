/*
 * Keeps a Linphone Core registered with a SIP proxy, using a VoIP token fetched from
 * InCallRepository, and reacts to network and registration changes. start records the core and
 * listener and requests a token. The token callback builds the NAT policy and proxy config,
 * installs them on the core, forces a registration refresh and notifies the listener. The
 * CoreListenerStub from getCoreListener feeds call, reachability and registration events back in:
 * 407 failures trigger throttled token refreshes, and other failures post END_CALL on the app bus.
 * StartCallEvent from the bus places a call with device headers and the token, and destroy
 * unregisters SIP and sets a flag that stops the guarded methods.
 */
package com.renrofen.textme3.data.local.manager.linphone

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.renrofen.textme3.util.AppLogger as Logger
import com.squareup.otto.Subscribe
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.CallData
import com.renrofen.textme3.data.local.entity.LiveDataWrapper
import com.renrofen.textme3.data.local.entity.auth.JWTToken
import com.renrofen.textme3.data.local.entity.constant.PhoneCommand
import com.renrofen.textme3.data.local.entity.constant.PhoneCommandEvent
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.data.local.manager.network.NetworkManager2
import com.renrofen.textme3.data.local.manager.phone.InCallManager
import com.renrofen.textme3.data.local.manager.phone.StartCallEvent
import com.renrofen.textme3.data.remote.repository.incall.InCallRepository
import com.renrofen.textme3.data.remote.retrofit.authentication.response.GetAuthTokenResponse
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError
import com.renrofen.textme3.util.AppLogger
import javax.inject.Inject
import org.linphone.core.AVPFMode
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreException
import org.linphone.core.CoreListenerStub
import org.linphone.core.Factory
import org.linphone.core.NatPolicy
import org.linphone.core.ProxyConfig
import org.linphone.core.RegistrationState
import org.linphone.core.TransportType

/**
 * A Manager class for handling Linphone network changes
 *
 * **/
class LinphoneNetworkManager @Inject constructor(
        val context: Context,
        var user: User?,
        private val inCallRepository: InCallRepository,
        val logger: LinphoneLogManager,
        private val networkManager: NetworkManager2){

    /**
     * Last core seen in start or onCallStateChanged; destroy unregisters SIP on this one.
     */
    private var core: Core? = null
    /**
     * True when start found the core's current call outgoing; while set, start skips
     * ensureRegistered and refreshSipRegistration returns without re-registering.
     */
    private var outgoingCall = false
    /**
     * Token used for the X-TextMe-Auth header; written by both tokenObserver and the
     * refreshVoipToken callback, and cleared in destroy.
     */
    private var jwtToken: JWTToken? = null
    /**
     * Assigned only in start; notifyListener before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: InCallManager.CallEventListener
    /**
     * Set by destroy and reset by start; refreshVoipToken, observeToken, applyProxyConfig,
     * handleReachabilityChange and updateNetworkReachability check it and return early.
     */
    private var destroyed = false

    companion object
    /**
     * Last state reported to onRegistrationStateChanged.
     */
    private var registrationState: RegistrationState? = null
    /**
     * Time of the last 407 retry in epoch milliseconds; 0 means none yet, so the first 407 always
     * passes the 60-second check.
     */
    private var lastRetryTime = 0L
    /**
     * Token refreshes made for 407 failures; reset to 0 when registration succeeds and on destroy.
     */
    private var retryCount = 0
    /**
     * Only the LiveData from the most recent observeToken call is kept, and destroy removes
     * tokenObserver from this one.
     */
    private var tokenLiveData: LiveData<LiveDataWrapper<GetAuthTokenResponse>>? = null

    /**
     * Starts true and is what start and handleReachabilityChange pass to
     * updateNetworkReachability.
     */
    private var networkReachable = true

    /**
     * Registering in init lets onStartCallEvent receive bus events as soon as the instance exists,
     * before start is called.
     */
    init {
        Logger.debug("Initializing LinphoneNetworkManager")
        register()
    }

    private fun register() {
        try {
            // Any exception from the bus is swallowed, so the repeated registration from start
            // does not escape to the caller.
            TextMe.bus.register(this)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Must run before any path reaches notifyListener. The core argument replaces the stored core
     * only when non-null, but the token refresh and reachability update use the argument itself,
     * so a null core makes refreshVoipToken return at once and leaves updateNetworkReachability
     * nothing to set.
     */
    fun start(core: Core?, listener: InCallManager.CallEventListener) {
        logger.log("LinphoneNetworkManager", Log.DEBUG, "LinphoneNetworkManager is initializing...")
        this.destroyed = false
        if (core != null) this.core = core
        // An outgoing call in progress marks this run as outgoing, so registration is neither
        // ensured here nor refreshed later from applyProxyConfig.
        this.outgoingCall = core?.currentCall?.dir == Call.Dir.Outgoing
        if (!outgoingCall) {
            core?.ensureRegistered()
        }
        this.listener = listener
        // Undone in destroy through networkManager.unregister.
        this.networkManager.register()
        register()
        try {
            // The token arrives asynchronously; its callback applies the proxy config, not this
            // call.
            refreshVoipToken(context, this.user, core)
            updateNetworkReachability(core, networkReachable)
        } catch (e: Exception) {
            AppLogger.LogWriter.log(Log.ERROR, "LinphoneNetworkManager", "Error starting liblinphone")
        }
    }

    /**
     * Receives each value from the LiveData that observeToken attaches it to, storing the token on
     * SUCCESS and only logging on ERROR or any other status. It never applies the proxy config;
     * that is done by the ApiCallback given to observeToken.
     */
    private val tokenObserver: Observer<LiveDataWrapper<GetAuthTokenResponse>> = object : Observer<LiveDataWrapper<GetAuthTokenResponse>> {
        override fun onChanged(t: LiveDataWrapper<GetAuthTokenResponse>) {
            with(t) {
                when (this.status) {
                    LiveDataWrapper.Status.SUCCESS -> {
                        this@LinphoneNetworkManager.jwtToken = JWTToken(this.data?.token)
                        logger.log("LinphoneNetworkManager", Log.INFO, "Voip token refresh successful")
                    }
                    LiveDataWrapper.Status.ERROR -> {
                        logger.log("LinphoneNetworkManager", Log.ERROR, "Error refreshing voip token: ${this.msg}")
                    }
                    else -> {
                        Log.w("LinphoneNetworkManager", "Unhandled status: ${this.status}")
                    }
                }
            }
        }
    }

    /**
     * This class never adds the listener to a core itself; the holder of the core must add it for
     * the handlers below to run.
     */
    fun getCoreListener(): CoreListenerStub {
        return coreListener
    }

    private val coreListener: CoreListenerStub = object : CoreListenerStub() {
        override fun onCallStateChanged(core: Core, call: Call, state: Call.State, message: String) {
            logger.log("LinphoneNetworkManager", Log.DEBUG, "[Linphone] call state : $state")
            // Keeps the stored core current so destroy unregisters on the core that last reported
            // a call.
            this@LinphoneNetworkManager.core = core
        }

        override fun onNetworkReachable(core: Core?, reachable: Boolean) {
            handleReachabilityChange(core, reachable)
        }

        override fun onRegistrationStateChanged(core: Core, lc: ProxyConfig?, state: RegistrationState?, message: String) {
            registrationState = state
            AppLogger.LogWriter.log(Log.INFO, "LinphoneNetworkManager", "RegistrationState: $state, LinphoneProxyConfig: $lc Message: $message")
            when (state) {
                RegistrationState.Ok -> {
                    Logger.debug("Ok")
                    resetRetryState()
                }

                RegistrationState.Failed -> {

                    val errorInfo = lc?.errorInfo
                    Logger.error("Failed with error code : " + errorInfo?.protocolCode + " - " + errorInfo?.reason)

                    // Only a 407 from the proxy is retried. Example: the first 407 passes because
                    // lastRetryTime is 0, refreshes the token and sets retryCount to 1; another
                    // 407 within 60 seconds is ignored; once retryCount reaches 5, the next 407
                    // past the window posts END_CALL instead of refreshing.
                    if (errorInfo?.protocolCode == 407) {
                        if (System.currentTimeMillis() - lastRetryTime > 60000) {
                            if (retryCount < 5) {
                                AppLogger.LogWriter.log(Log.WARN, "LinphoneNetworkManager", "Retry attempt: $retryCount")
                                // Uses this callback's core and the user field; applyProxyConfig
                                // then updates the header on the existing default proxy config.
                                refreshVoipToken(context, user, core)
                                retryCount++
                                lastRetryTime = System.currentTimeMillis()
                            } else {
                                postEndCall()
                                AppLogger.LogWriter.log(Log.ERROR, "LinphoneNetworkManager", "Stopping service - Too many registration attempts")
                            }
                        }
                        return
                    } else {
                        // Any other failure code, or a missing errorInfo, ends the call at once
                        // with no retry.
                        postEndCall()
                        AppLogger.LogWriter.log(Log.ERROR, "LinphoneNetworkManager", "Registration Failure ${errorInfo?.protocolCode}, ${errorInfo?.reason}- Stopping service")
                    }
                }
                else -> {
                    // Other states, such as Progress, None or Cleared, are passed to the stub and
                    // logged.
                    super.onRegistrationStateChanged(core, lc, state, message)
                    AppLogger.LogWriter.log(Log.WARN, "LinphoneNetworkManager", "Unhandled registration state: $lc, $state")
                }
            }
        }
    }

    private fun postEndCall() {
        // Other subscribers on the bus act on the command; this class only posts it.
        TextMe.bus.post(PhoneCommandEvent("LinphoneNetworkManager", PhoneCommand.END_CALL))
    }

    /**
     * Requests a new token and, when it arrives, stores it and applies the proxy config to core.
     * Returns without requesting when destroyed or when core is null. CoreException and
     * RuntimeException from applying are caught inside the callback and logged, so they do not
     * propagate to its caller.
     */
    @Synchronized
    fun refreshVoipToken(context: Context, user: User?, core: Core?) {
        if (destroyed) {
            logger.log("LinphoneNetworkManager", Log.INFO, "class is in destruction phase - not continuing method")
            return
        }
        if (core == null) return
        observeToken(context, object : ApiCallback<GetAuthTokenResponse> {
            override fun onSuccess(response: GetAuthTokenResponse) {
                try {
                    jwtToken = JWTToken(response.token)
                    Logger.debug(message = "Refreshed Voip Token: ${jwtToken?.token}, isExpired: ${jwtToken?.isExpired}, proxy: ${jwtToken?.proxy}, shouldRenew: ${jwtToken?.shouldBeRenewed()}")
                    applyProxyConfig(user, core, jwtToken)
                } catch (e: CoreException) {
                    logger.log("LinphoneNetworkManager", Log.ERROR, "Error with Voip Token Authentication: ${e.message ?: "Unhandled error"}", e)
                } catch (e: RuntimeException) {
                    AppLogger.LogWriter.logException(e)
                }
            }

            override fun onFailure(error: ApiError) {
                logger.log("LinphoneNetworkManager", Log.ERROR, "Error with Voip Token Authentication: ${error.message ?: "Unhandled error"}", null)
            }
        })
    }

    /**
     * Each call asks the repository for a fresh LiveData and attaches tokenObserver with
     * observeForever, so the observer stays attached until destroy removes it from the latest one.
     */
    @Synchronized
    private fun observeToken(context: Context, callback: ApiCallback<GetAuthTokenResponse>) {
        if (destroyed) {
            logger.log("LinphoneNetworkManager", Log.INFO, "class is in destruction phase - not continuing method")
            return
        }
        tokenLiveData = this@LinphoneNetworkManager.inCallRepository.refreshVoipToken(context, callback)
        tokenLiveData?.observeForever(tokenObserver)
    }

    /**
     * Returns without changes when destroyed or when user settings, token or core is null, checked
     * in that order. Otherwise sets the NAT policy, limits transports, installs the proxy config
     * as default, refreshes registration and notifies the listener; nothing after the NAT policy
     * runs when getOrCreateProxyConfig returns null.
     */
    @Synchronized
    @Throws(CoreException::class)
    private fun applyProxyConfig(user: User?, core: Core?, jwtToken: JWTToken?) {
        logger.log("LinphoneNetworkManager", Log.DEBUG, "Updating Proxy Config", null)
        if (destroyed) {
            logger.log("LinphoneNetworkManager", Log.INFO, "class is in destruction phase - not continuing method")
            return
        }
        if (user?.settings == null) {
            logger.log("LinphoneNetworkManager", Log.ERROR, "User Settings is null", null)
            return
        }
        if (jwtToken == null) {
            logger.log("LinphoneNetworkManager", Log.ERROR, "VOIP Token is null", null)
            return
        }
        if (core == null) {
            logger.log("LinphoneNetworkManager", Log.ERROR, "Core is null", null)
            return
        }

        // NatPolicy
        val natPolicy = buildNatPolicy(user, core)
        if (natPolicy != null) {
            core.natPolicy = natPolicy
            logger.log("LinphoneNetworkManager", Log.DEBUG, "Setting Nat Policy", null)
        }

        // ProxyConfig
        getOrCreateProxyConfig(user, core)?.apply {

            // ports
            val transports = core.transports
            // Port 0 leaves TCP, UDP and DTLS unused in liblinphone, so only TLS on port 443 is
            // offered; the edited object is written back through core.transports.
            transports.tcpPort = 0
            transports.tlsPort = 443
            transports.udpPort = 0
            transports.dtlsPort = 0
            core.transports = transports

            // Set and update the proxy config
            val hasProxy = core.proxyConfigList.contains(this)
            // The config is already listed when getOrCreateProxyConfig returned the existing
            // default; it is then removed and added again rather than added a second time.
            if (hasProxy) {
                logger.log("LinphoneNetworkManager", Log.WARN, "PROXY CONFIG ALREADY EXISTS", null)
                core.removeProxyConfig(this)
                core.addProxyConfig(this)
            } else {
                logger.log("LinphoneNetworkManager", Log.DEBUG, "NEW PROXY CONFIG", null)
                core.addProxyConfig(this)
            }
            // refreshSipRegistration and unregisterSip both act on core.defaultProxyConfig, so
            // this is the config they touch.
            core.defaultProxyConfig = this

            logger.log("LinphoneNetworkManager", Log.DEBUG, "Setting Default Proxy Config", null)
            // Force refresh the registration
            refreshSipRegistration(core)
            // Notify listener
            notifyListener()
        }
    }

    private fun notifyListener() {
        listener.onEvent()
    }

    private fun refreshSipRegistration(core: Core?) {
        if (this.outgoingCall) {
            Logger.debug("Outbound call - stopping SIP registration")
            return
        }
        if (core == null) return
        Logger.debug("Refreshing SIP registration")
        // Register is enabled inside an edit/done pair, then refreshRegisters resends
        // registrations.
        core.defaultProxyConfig?.edit()
        core.defaultProxyConfig?.enableRegister(true)
        core.defaultProxyConfig?.done()
        core.refreshRegisters()
    }

    private fun unregisterSip(core: Core?) {

        if (core == null) return
        Logger.debug("Unregistering SIP")

        core.defaultProxyConfig?.edit()
        // An expiry of 0 asks the registrar to drop the binding; auth info is cleared and publish
        // and register are disabled before done commits the edit.
        core.defaultProxyConfig?.setExpires(0)
        core.clearAllAuthInfo()
        core.defaultProxyConfig?.enablePublish(false)
        core.defaultProxyConfig?.enableRegister(false)
        core.defaultProxyConfig?.done()
        // Removing the default config last means a later getOrCreateProxyConfig on this core
        // builds a new config.
        core.defaultProxyConfig?.let { proxyConfig -> core.removeProxyConfig(proxyConfig) }
        core.refreshRegisters()
    }

    /**
     * Reuses the core's NAT policy or creates one, then sets ICE from user settings and STUN from
     * the server string. Example: a null or "" stunServer gives enableStun(false), while
     * "stun.host:3478" enables STUN. Returns null when core is null.
     */
    private fun buildNatPolicy(user: User?, core: Core?): NatPolicy? {

        var natPolicy = core?.natPolicy
        val isIceEnabled = user?.settings?.isIceEnabled ?: false
        val stunServer = user?.settings?.stunServer ?: ""

        logger.log("LinphoneNetworkManager", Log.DEBUG, "Nat Policy: isIceEnabled: $isIceEnabled, stunServer: $stunServer", null)

        if (natPolicy == null) natPolicy = core?.createNatPolicy()

        natPolicy?.apply {
            enableIce(isIceEnabled)
            setStunServer(stunServer)
            enableStun(stunServer.isNotBlank())
        }

        return natPolicy
    }

    /**
     * Builds a quoted display name and a SIP URI whose user part is %23, the percent-encoded '#',
     * followed by the user id. Example: userId 42 gives "42" as the name and %2342 as the user
     * part. A null user or id gives an empty string, which getOrCreateProxyConfig rejects.
     */
    private fun buildIdentity(user: User?): String {
        return user?.userId?.toString()?.let { userName ->
            "\"$userName\" <sip:%23$userName@sip.example>"
        } ?: ""
    }

    /**
     * Adds a sip: prefix when missing. Example: "proxy.host:443" becomes "sip:proxy.host:443",
     * while "sip:proxy.host" is returned as is; a null voipProxy gives an empty string.
     */
    private fun buildProxyAddress(user: User?): String {
        return user?.settings?.voipProxy?.let { proxy ->
            if (!proxy.startsWith("sip:")) {
                "sip:$proxy"
            } else {
                proxy
            }
        } ?: ""
    }

    /**
     * Returns null when core or user is null, or when either built address is blank.
     */
    private fun getOrCreateProxyConfig(user: User?, core: Core?): ProxyConfig? {
        if (core == null || user == null) return null
        val identity = buildIdentity(user)
        val proxy = buildProxyAddress(user)
        if (proxy.isBlank() || identity.isBlank()) {
            AppLogger.LogWriter.log(Log.ERROR, "LinphoneNetworkManager", "Proxy/Identity setting is null")
            return null
        }
        AppLogger.LogWriter.log(Log.INFO, "LinphoneNetworkManager", "identity: $identity, proxy: $proxy")
        val existingConfig = core.defaultProxyConfig
        // Once a default proxy config exists, it is returned with only its X-TextMe-Auth header
        // updated from the held token. The routes, identity and expiry it was built with are kept.
        // Only creating a new config applies the values below.
        if (existingConfig != null) {
            jwtToken?.let { token ->
                existingConfig.edit()
                existingConfig.setCustomHeader("X-TextMe-Auth", token.token)
                existingConfig.done()
            }
            return existingConfig
        }

        // Both addresses are set to TLS, matching the TLS-only transports in applyProxyConfig. If
        // createAddress yields null, the identity is left unset and the server address becomes
        // null.
        val identityAddress = Factory.instance().createAddress(identity)
        identityAddress?.transport = TransportType.Tls
        val proxyAddress = Factory.instance().createAddress(proxy)
        proxyAddress?.transport = TransportType.Tls
        val shouldUseAvpf = user.settings?.isAvpfEnabled ?: false

        val proxyConfig = core.createProxyConfig().apply {
            edit()
            // The proxy string is also the only route.
            setRoutes(arrayOf(proxy))
            identityAddress?.let { setIdentityAddress(identityAddress) }
            setServerAddr(proxyAddress?.asStringUriOnly())
            // Registration expiry in seconds.
            setExpires(600)
            setAvpfMode(if (shouldUseAvpf) AVPFMode.Enabled else AVPFMode.Disabled)
            // The header is set only when a token is already held. A config created without one
            // gets it when a later call reuses the existing config with a token.
            jwtToken?.apply {
                setCustomHeader("X-TextMe-Auth", this.token)
            }

            // A leading + in dialled numbers is kept rather than replaced by a dial prefix.
            setDialEscapePlus(false)

            /* Re-assigning the transaction id */
            if (CallData.transactionId != null) {
                setContactUriParameters("tid=${CallData.transactionId}")
            } else {
                setContactUriParameters("")
            }
        }
        proxyConfig.done()
        return proxyConfig
    }

    /**
     * Handles onNetworkReachable. When reachable, it copies the active network's DNS servers into
     * the core, but returns on API levels below 23 or when there is no active network or link
     * properties. When unreachable, it passes the networkReachable field rather than isReachable,
     * so the connectivity check below runs while that field is true.
     */
    @Synchronized
    private fun handleReachabilityChange(core: Core?, isReachable: Boolean) {
        if (destroyed) {
            logger.log("LinphoneNetworkManager", Log.INFO, "class is in destruction phase - not continuing method")
            return
        }
        if (isReachable) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // getActiveNetwork requires API 23
                return
            }
            if (networkManager.getConnectivityManager().activeNetwork == null) {
                return
            }
            if (networkManager.getConnectivityManager().getLinkProperties(networkManager.getConnectivityManager().activeNetwork) == null) {
                return
            }
            updateDnsServers(core)
        } else {
            AppLogger.LogWriter.logMessage("Updating network reachability. isReachable: $isReachable")
            updateNetworkReachability(core, networkReachable)
        }
    }

    /**
     * Each address's hostAddress becomes one entry of core.dnsServers; an empty DNS list leaves
     * the core's servers unchanged.
     */
    @Synchronized
    private fun updateDnsServers(core: Core?) {
        if (core == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val linkProperties = networkManager.getConnectivityManager().getLinkProperties(networkManager.getConnectivityManager().activeNetwork)
            if (linkProperties != null) {
                val dnsServers = linkProperties.dnsServers
                if (dnsServers.isNotEmpty()) {
                    val dnsList = ArrayList<String>()
                    for (dnsAddress in dnsServers) {
                        dnsList.add(dnsAddress.hostAddress)
                        Logger.debug("onNetworkReachable: adding host address " + dnsAddress.hostAddress)
                    }
                    core.dnsServers = dnsList.toTypedArray()
                }
            }
        }
    }

    /**
     * Acts only when isReachable is true. updateConnectionState is called afresh each time and its
     * result is not stored. Example: not connected sets reachability false; connected with a
     * changed network sets false, then true, then refreshes registers; connected and unchanged
     * sets only true.
     */
    @Synchronized
    private fun updateNetworkReachability(core: Core?, isReachable: Boolean) {
        if (isReachable) {
            Logger.debug("updateNetworkReachability")
            if (destroyed) {
                logger.log("LinphoneNetworkManager", Log.INFO, "class is in destruction phase - not continuing method")
                return
            }
            if (!networkManager.updateConnectionState() || networkManager.isNetworkChanged()) {
                core?.isNetworkReachable = false
                logger.log("LinphoneNetworkManager", Log.INFO, "Setting isNetworkReachable to false")
            }
            if (networkManager.updateConnectionState()) {
                core?.isNetworkReachable = true
                logger.log("LinphoneNetworkManager", Log.INFO, "Setting isNetworkReachable to true")
                if (networkManager.isNetworkChanged()) {
                    core?.refreshRegisters()
                }
            }
            Logger.info("isNetworkReachable: ${networkManager.updateConnectionState()}")
        } else {
            Logger.info("updateNetworkReachability is disabled - defaulting to linphone-sdk")
        }
    }

    /**
     * Receives StartCallEvent through the bus registration made in init or start. Device headers
     * come first, and any exception while gathering them is printed while the call still proceeds.
     * With a held token that needs no renewal, the call is placed at once; otherwise a token is
     * requested and the call is placed in its onSuccess.
     */
    @Subscribe
    @Throws(CoreException::class)
    fun onStartCallEvent(event: StartCallEvent) {
        Logger.debug("Receiving StartCallEvent")
        val core: Core? = event.core
        if (core == null) {
            return
        }
        val params = core.createCallParams(null)
        try {
            // The active network's type name, or NotConnected when there is no active network
            // info.
            val networkType = networkManager.activeNetworkInfo?.typeName?.let {
                it
            } ?: "NotConnected"
            val osVersion = DeviceHelper.getOsVersion()
            val carrierName = DeviceHelper.getCarrierNameOrUnknown(context)
            params?.addCustomHeader("X-Os-Version", osVersion)
            params?.addCustomHeader("X-Os-Type", "android")
            params?.addCustomHeader("X-Carrier", carrierName)
            params?.addCustomHeader("X-network", networkType)
            params?.addCustomHeader("X-mobileCC", DeviceHelper.getNetworkOperator(context))
            params?.addCustomHeader("X-carrierIsoCode", DeviceHelper.getCountryIsoOrUnknown(context))
            params?.addCustomHeader("X-device_id", DeviceHelper.getDeviceUuid2(context))
            if (event.displayNumber != null) {
                params?.addCustomHeader("X-display_number", event.displayNumber)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (jwtToken != null && !jwtToken!!.shouldBeRenewed()) {
            params?.addCustomHeader("X-TextMe-Auth", jwtToken!!.token)
            // params!! throws if createCallParams returned null.
            core.inviteAddressWithParams(event.getAddress(), params!!)
            return
        }
        // Goes through observeToken, so nothing happens once destroyed, and tokenObserver also
        // receives the result.
        observeToken(context, object : ApiCallback<GetAuthTokenResponse> {
            override fun onSuccess(response: GetAuthTokenResponse) {
                if (params != null) {
                    // The header value comes from the jwtToken field; the response passed in is
                    // not read.
                    params.addCustomHeader("X-TextMe-Auth", jwtToken?.token)
                    try {
                        core.inviteAddressWithParams(event.getAddress(), params)
                    } catch (e: CoreException) {
                        e.printStackTrace()
                    }
                }
            }

            // The call is not placed when the token request fails.
            override fun onFailure(error: ApiError) {
                AppLogger.LogWriter.logMessage("Error refreshing JWTToken for inviteCall()")
            }
        })
    }

    /**
     * Called on registration Ok and in destroy, so the next 407 passes the time check again.
     */
    private fun resetRetryState() {
        this@LinphoneNetworkManager.retryCount = 0
        this@LinphoneNetworkManager.lastRetryTime = 0
    }

    fun destroy() {
        Logger.debug("Destroying LinphoneNetworkManager")
        // The core used here is the last one seen in start or onCallStateChanged. If neither has
        // supplied one, it is null and unregistering is skipped.
        unregisterSip(this.core)
        resetRetryState()
        destroyed = true
        networkManager.unregister()
        try {
            // Removes tokenObserver only from the latest token LiveData; the bus unregister sits
            // inside the try, so an exception from it is logged instead of thrown.
            tokenLiveData?.removeObserver(tokenObserver)
            TextMe.bus.unregister(this)
        } catch (e: Exception) {
            AppLogger.LogWriter.logException(e)
        }
        // Clearing these means a later start works out the call direction again and
        // onStartCallEvent must fetch a new token.
        this@LinphoneNetworkManager.outgoingCall = false
        this@LinphoneNetworkManager.jwtToken = null
    }

}
