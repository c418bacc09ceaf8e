/*
 * Stand-in for the Linphone SDK (native liblinphone, not served by any registry): only the members
 * the app calls. No media and no network: a call or registration changes state when the app asks
 * for it, and the core tells its listeners as the real one would.
 */
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Core {

    public enum LogCollectionUploadState {
        InProgress, Delivered, NotDelivered
    }

    private final Config config;
    private final List<CoreListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ProxyConfig> proxyConfigs = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();
    /** INVITEs the proxy forwarded, not yet handed to the app. */
    private final List<SipNetwork.Invite> invites = new ArrayList<>();
    private GlobalState globalState = GlobalState.Off;
    private ProxyConfig defaultProxyConfig;
    private NatPolicy natPolicy;
    private Transports transports = new Transports();
    private boolean networkReachable = true;
    private boolean micEnabled = true;
    private boolean echoCancellation, echoLimiter, adaptiveJittcomp, adaptiveRateControl, dnsSrv, ipv6;
    private boolean ringDuringIncomingEarlyMedia;
    private boolean useRfc2833ForDtmf, useInfoForDtmf, mediaEncryptionMandatory;
    private MediaEncryption mediaEncryption = MediaEncryption.None;
    private float micGainDb, playbackGainDb;
    private int maxCalls = 30, audioJittcomp, audioPortMin, audioPortMax, downloadBandwidth;
    private String rootCa, ring, ringback, playFile, userAgentName, userAgentVersion;
    private String[] dnsServers = new String[0];
    private boolean ringing, echoTester, dtmfStream, inBackground;

    Core(Config config) {
        this.config = config;
    }

    // --- lifecycle and listeners ---

    public void addListener(CoreListener listener) { listeners.add(listener); }
    public void removeListener(CoreListener listener) { listeners.remove(listener); }

    public int start() {
        globalState = GlobalState.Startup;
        for (CoreListener l : listeners) l.onGlobalStateChanged(this, GlobalState.Startup, "Starting up");
        globalState = GlobalState.On;
        for (CoreListener l : listeners) l.onGlobalStateChanged(this, GlobalState.On, "Ready");
        return 0;
    }

    public void stop() {
        terminateAllCalls();
        globalState = GlobalState.Shutdown;
        for (CoreListener l : listeners) l.onGlobalStateChanged(this, GlobalState.Shutdown, "Shutdown");
        globalState = GlobalState.Off;
        for (CoreListener l : listeners) l.onGlobalStateChanged(this, GlobalState.Off, "Off");
    }

    /** INVITEs received since the last iteration ring now, as the SDK reports them from its loop. */
    public void iterate() {
        List<SipNetwork.Invite> received = new ArrayList<>(invites);
        invites.clear();
        for (SipNetwork.Invite invite : received) {
            if (calls.size() >= maxCalls) continue;
            CallParams params = new CallParams();
            for (java.util.Map.Entry<String, String> h : invite.headers.entrySet()) params.addCustomHeader(h.getKey(), h.getValue());
            Call call = new Call(this, Call.Dir.Incoming, Factory.instance().createAddress(invite.from), params);
            calls.add(call);
            changeState(call, Call.State.IncomingReceived, "Incoming call");
        }
    }

    /** The app tells the core whether it is in the background; this core only records it. */
    public void enterBackground() { inBackground = true; }
    public void enterForeground() { inBackground = false; }
    public boolean isInBackground() { return inBackground; }

    public GlobalState getGlobalState() { return globalState; }
    public Config getConfig() { return config; }

    // --- accounts and registration ---

    public ProxyConfig createProxyConfig() { return new ProxyConfig(this); }
    /**
     * Adding an account here neither checks it nor registers it, and it always returns 0; the SDK
     * returns -1 for an account it cannot use and starts registering a new one from its loop,
     * while this core registers only in refreshRegisters or ensureRegistered.
     */
    public int addProxyConfig(ProxyConfig config) {
        if (!proxyConfigs.contains(config)) proxyConfigs.add(config);
        return 0;
    }
    /**
     * No unregistration and no Cleared notification happen here; the SDK unregisters an account it
     * removes while registered.
     */
    public void removeProxyConfig(ProxyConfig config) {
        proxyConfigs.remove(config);
        if (defaultProxyConfig == config) defaultProxyConfig = null;
    }
    public ProxyConfig[] getProxyConfigList() { return proxyConfigs.toArray(new ProxyConfig[0]); }
    public ProxyConfig getDefaultProxyConfig() { return defaultProxyConfig; }
    public void setDefaultProxyConfig(ProxyConfig config) { defaultProxyConfig = config; }
    /**
     * Empty in this stub; the SDK drops all stored credentials.
     */
    public void clearAllAuthInfo() { }

    /**
     * Registers every account that has registration enabled (or unregisters those with an expiry
     * of 0). With the network unreachable the registration fails, as the SDK reports it.
     */
    public void refreshRegisters() {
        for (ProxyConfig pc : new ArrayList<>(proxyConfigs)) {
            register(pc);
        }
    }

    public void ensureRegistered() {
        for (ProxyConfig pc : new ArrayList<>(proxyConfigs)) {
            if (pc.getState() != RegistrationState.Ok) register(pc);
        }
    }

    private void register(ProxyConfig pc) {
        if (!pc.registerEnabled() || pc.getExpires() == 0) {
            if (pc.getState() == RegistrationState.Ok) notifyRegistration(pc, RegistrationState.Cleared, "Unregistration done", new ErrorInfo(Reason.None, 200, "OK"));
            return;
        }
        notifyRegistration(pc, RegistrationState.Progress, "Refreshing", new ErrorInfo(Reason.None, 0, null));
        if (networkReachable) {
            notifyRegistration(pc, RegistrationState.Ok, "Registration successful", new ErrorInfo(Reason.None, 200, "OK"));
            // The proxy forwards the INVITE that waits for this account (the push named its tid)
            SipNetwork.Proxy proxy = SipNetwork.find(pc.getServerAddr());
            SipNetwork.Invite invite = proxy != null ? proxy.register(pc.headers(), pc.getContactUriParameters()) : null;
            if (invite != null) invites.add(invite);
        } else {
            notifyRegistration(pc, RegistrationState.Failed, "io error", new ErrorInfo(Reason.IOError, 0, "io error"));
        }
    }

    private void notifyRegistration(ProxyConfig pc, RegistrationState state, String message, ErrorInfo info) {
        pc.setState(state, info);
        for (CoreListener l : listeners) l.onRegistrationStateChanged(this, pc, state, message);
    }

    public NatPolicy createNatPolicy() { return new NatPolicy(); }
    public NatPolicy getNatPolicy() { return natPolicy; }
    public void setNatPolicy(NatPolicy policy) { natPolicy = policy; }
    public Transports getTransports() { return transports; }
    public void setTransports(Transports transports) { this.transports = transports; }

    public boolean isNetworkReachable() { return networkReachable; }
    /**
     * Only the listeners hear of a change here; registrations keep their state until
     * refreshRegisters or ensureRegistered runs, whereas the SDK refreshes registrations itself
     * when the network comes back.
     */
    public void setNetworkReachable(boolean reachable) {
        boolean changed = reachable != networkReachable;
        networkReachable = reachable;
        if (changed) for (CoreListener l : listeners) l.onNetworkReachable(this, reachable);
    }
    public void setDnsServers(String[] servers) { dnsServers = servers; }
    public String[] getDnsServers() { return dnsServers; }

    // --- calls ---

    public CallParams createCallParams(Call call) {
        return new CallParams(call != null ? call.getCurrentParams() : null);
    }

    public Address interpretUrl(String url) { return Factory.instance().createAddress(url); }

    /**
     * Places a call: it goes through OutgoingInit to OutgoingProgress; no remote party answers. The
     * INVITE reaches the SIP proxy of this process that the address or the default account names;
     * one that refuses it ends the call in Error.
     */
    public Call inviteAddressWithParams(Address address, CallParams params) {
        if (address == null || calls.size() >= maxCalls) return null;
        Call call = new Call(this, Call.Dir.Outgoing, address, params);
        calls.add(call);
        changeState(call, Call.State.OutgoingInit, "Starting outgoing call");
        SipNetwork.Proxy proxy = SipNetwork.find(address.asStringUriOnly(),
                defaultProxyConfig != null ? defaultProxyConfig.getServerAddr() : null);
        if (proxy != null && !proxy.invite(address.getUsername(), call.getParams().headers())) {
            changeState(call, Call.State.Error, "Forbidden");
            changeState(call, Call.State.Released, "Call released");
            return call;
        }
        changeState(call, Call.State.OutgoingProgress, "Outgoing call in progress");
        return call;
    }

    public Call inviteAddress(Address address) { return inviteAddressWithParams(address, null); }

    public Call getCurrentCall() {
        for (int i = calls.size() - 1; i >= 0; i--) {
            Call.State s = calls.get(i).getState();
            if (s != Call.State.Paused && s != Call.State.End && s != Call.State.Released) return calls.get(i);
        }
        return null;
    }

    public Call[] getCalls() { return calls.toArray(new Call[0]); }
    public int getCallsNb() { return calls.size(); }
    public boolean isInCall() { return getCurrentCall() != null; }

    public boolean isIncomingInvitePending() {
        Call current = getCurrentCall();
        return current != null && current.getDir() == Call.Dir.Incoming && current.getState() == Call.State.IncomingReceived;
    }

    public int terminateAllCalls() {
        for (Call c : new ArrayList<>(calls)) c.terminate();
        return 0;
    }

    void changeState(Call call, Call.State state, String message) {
        call.setState(state);
        if (state == Call.State.Released) {
            calls.remove(call);
        }
        for (CoreListener l : listeners) l.onCallStateChanged(this, call, state, message);
        if (state == Call.State.Released) {
            for (CoreListener l : listeners) l.onCallLogUpdated(this, call.getCallLog());
        }
    }

    // --- audio (no media: settings are kept and reported back) ---

    public boolean micEnabled() { return micEnabled; }
    public void enableMic(boolean enable) { micEnabled = enable; }
    public float getMicGainDb() { return micGainDb; }
    public void setMicGainDb(float gain) { micGainDb = gain; }
    public float getPlaybackGainDb() { return playbackGainDb; }
    public void setPlaybackGainDb(float gain) { playbackGainDb = gain; }
    public void enableEchoCancellation(boolean enable) { echoCancellation = enable; }
    public boolean echoCancellationEnabled() { return echoCancellation; }
    public void enableEchoLimiter(boolean enable) { echoLimiter = enable; }
    public void enableAudioAdaptiveJittcomp(boolean enable) { adaptiveJittcomp = enable; }
    public boolean audioAdaptiveJittcompEnabled() { return adaptiveJittcomp; }
    public void setAudioJittcomp(int milliseconds) { audioJittcomp = milliseconds; }
    /**
     * Always false here; the SDK reports whether the device's audio has its own echo canceller.
     */
    public boolean hasBuiltinEchoCanceller() { return false; }
    public void setAudioPortRange(int min, int max) { audioPortMin = min; audioPortMax = max; }
    public void setPlayFile(String file) { playFile = file; }
    public void setRing(String file) { ring = file; }
    public String getRing() { return ring; }
    public void setRingback(String file) { ringback = file; }
    public String getRingback() { return ringback; }
    public void setRingDuringIncomingEarlyMedia(boolean enable) { ringDuringIncomingEarlyMedia = enable; }
    public void stopRinging() { ringing = false; }
    /**
     * The rate is ignored and only a flag is set; the SDK plays the microphone back through the
     * speaker at that rate.
     */
    public int startEchoTester(int rate) { echoTester = true; return 0; }
    public int stopEchoTester() { echoTester = false; return 0; }

    /** There is no sound card to measure, so the calibration reports no echo at once. */
    public int startEchoCancellerCalibration() {
        for (CoreListener l : listeners) l.onEcCalibrationResult(this, EcCalibratorStatus.DoneNoEcho, 0);
        return 0;
    }

    /**
     * Empty in this stub; the SDK plays the tone locally for the given duration.
     */
    public void playDtmf(char dtmf, int durationMs) { }
    public void startDtmfStream() { dtmfStream = true; }
    public void stopDtmfStream() { dtmfStream = false; }

    // --- SIP settings ---

    public void enableDnsSrv(boolean enable) { dnsSrv = enable; }
    public boolean getUseRfc2833ForDtmf() { return useRfc2833ForDtmf; }
    public void setUseRfc2833ForDtmf(boolean use) { useRfc2833ForDtmf = use; }
    public boolean getUseInfoForDtmf() { return useInfoForDtmf; }
    public void setUseInfoForDtmf(boolean use) { useInfoForDtmf = use; }
    /**
     * These settings are only stored and change nothing in how calls or registrations proceed,
     * unlike in the SDK.
     */
    public void setUserAgent(String name, String version) { userAgentName = name; userAgentVersion = version; }
    public void enableIpv6(boolean enable) { ipv6 = enable; }
    public String getRootCa() { return rootCa; }
    public void setRootCa(String path) { rootCa = path; }
    public int getMaxCalls() { return maxCalls; }
    public void setMaxCalls(int max) { maxCalls = max; }
    public void setDownloadBandwidth(int kbps) { downloadBandwidth = kbps; }
    public void enableAdaptiveRateControl(boolean enable) { adaptiveRateControl = enable; }
    public boolean isMediaEncryptionMandatory() { return mediaEncryptionMandatory; }
    public void setMediaEncryptionMandatory(boolean mandatory) { mediaEncryptionMandatory = mandatory; }
    public MediaEncryption getMediaEncryption() { return mediaEncryption; }
    public void setMediaEncryption(MediaEncryption encryption) { mediaEncryption = encryption; }
    /**
     * Empty in this stub; the SDK drops the tag from the Supported header it sends.
     */
    public void removeSupportedTag(String tag) { }
}
