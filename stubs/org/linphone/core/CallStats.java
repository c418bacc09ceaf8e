/*
 * Stand-in for the Linphone SDK (native liblinphone, not served by any registry): only the members
 * the app calls. No media and no network: a call or registration changes state when the app asks
 * for it, and the core tells its listeners as the real one would.
 */
package org.linphone.core;

/** Statistics of a call's stream; with no media stream every figure is zero. */
public class CallStats {
    public float getDownloadBandwidth() { return 0f; }
    public float getUploadBandwidth() { return 0f; }
    public float getRtcpDownloadBandwidth() { return 0f; }
    public float getRtcpUploadBandwidth() { return 0f; }
    /** No stream means no ICE session and no UPnP mapping. */
    public IceState getIceState() { return IceState.NotActivated; }
    public UpnpState getUpnpState() { return UpnpState.NotAvailable; }
    public float getLocalLateRate() { return 0f; }
    public float getLocalLossRate() { return 0f; }
    public float getReceiverInterarrivalJitter() { return 0f; }
    public float getReceiverLossRate() { return 0f; }
    public float getSenderInterarrivalJitter() { return 0f; }
    public float getSenderLossRate() { return 0f; }
    public float getRoundTripDelay() { return 0f; }
}
