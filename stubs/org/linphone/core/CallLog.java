/*
 * Stand-in for the Linphone SDK (native liblinphone, not served by any registry): only the members
 * the app calls. No media and no network: a call or registration changes state when the app asks
 * for it, and the core tells its listeners as the real one would.
 */
package org.linphone.core;

public class CallLog {
    private final Call call;

    CallLog(Call call) {
        this.call = call;
    }

    public String getCallId() { return Integer.toHexString(System.identityHashCode(call)); }
    public Call.Dir getDir() { return call.getDir(); }
    public int getDuration() { return call.getDuration(); }
    public Address getRemoteAddress() { return call.getRemoteAddress(); }
    public float getQuality() { return call.getAverageQuality(); }
}
