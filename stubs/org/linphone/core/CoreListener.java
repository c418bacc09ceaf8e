/*
 * Stand-in for the Linphone SDK (native liblinphone, not served by any registry): only the members
 * the app calls. No media and no network: a call or registration changes state when the app asks
 * for it, and the core tells its listeners as the real one would.
 */
package org.linphone.core;

public interface CoreListener {
    void onGlobalStateChanged(Core core, GlobalState state, String message);
    void onRegistrationStateChanged(Core core, ProxyConfig proxyConfig, RegistrationState state, String message);
    void onCallStateChanged(Core core, Call call, Call.State state, String message);
    void onCallStatsUpdated(Core core, Call call, CallStats stats);
    void onCallLogUpdated(Core core, CallLog callLog);
    void onNetworkReachable(Core core, boolean reachable);
    void onDtmfReceived(Core core, Call call, int dtmf);
    void onEcCalibrationResult(Core core, EcCalibratorStatus status, int delayMs);
    void onLogCollectionUploadProgressIndication(Core core, int offset, int total);
    void onLogCollectionUploadStateChanged(Core core, Core.LogCollectionUploadState state, String info);
}
