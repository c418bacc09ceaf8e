/*
 * Stand-in for the Linphone SDK (native liblinphone, not served by any registry): only the members
 * the app calls. No media and no network: a call or registration changes state when the app asks
 * for it, and the core tells its listeners as the real one would.
 */
package org.linphone.core;

/** A listener that ignores every event; subclasses override the ones they observe. */
public class CoreListenerStub implements CoreListener {
    @Override public void onGlobalStateChanged(Core core, GlobalState state, String message) { }
    @Override public void onRegistrationStateChanged(Core core, ProxyConfig proxyConfig, RegistrationState state, String message) { }
    @Override public void onCallStateChanged(Core core, Call call, Call.State state, String message) { }
    @Override public void onCallStatsUpdated(Core core, Call call, CallStats stats) { }
    @Override public void onCallLogUpdated(Core core, CallLog callLog) { }
    @Override public void onNetworkReachable(Core core, boolean reachable) { }
    @Override public void onDtmfReceived(Core core, Call call, int dtmf) { }
    @Override public void onEcCalibrationResult(Core core, EcCalibratorStatus status, int delayMs) { }
    @Override public void onLogCollectionUploadProgressIndication(Core core, int offset, int total) { }
    @Override public void onLogCollectionUploadStateChanged(Core core, Core.LogCollectionUploadState state, String info) { }
}
