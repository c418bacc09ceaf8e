/*
 * Immutable snapshot of headset state: whether a wired headset is plugged in, whether a wireless
 * one is connected, and whether a headset microphone is present. The three flags are independent,
 * so both kinds of headset can be reported at once.
 */
package com.renrofen.textme3.event;

public class DeviceHeadsetEvent {

    private final boolean isWiredHeadsetPlugged, isWirelessHeadsetConnected, hasHeadsetMicrophone;

    public DeviceHeadsetEvent(boolean isWiredHeadsetPlugged, boolean isWirelessHeadsetConnected, boolean hasHeadsetMicrophone) {
        this.isWiredHeadsetPlugged = isWiredHeadsetPlugged;
        this.isWirelessHeadsetConnected = isWirelessHeadsetConnected;
        this.hasHeadsetMicrophone = hasHeadsetMicrophone;
    }

    public boolean isWiredHeadsetPlugged() {
        return isWiredHeadsetPlugged;
    }

    public boolean isWirelessHeadsetConnected() {
        return isWirelessHeadsetConnected;
    }

    public boolean hasHeadsetMicrophone() {
        return hasHeadsetMicrophone;
    }
}
