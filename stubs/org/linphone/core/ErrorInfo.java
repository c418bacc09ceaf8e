/*
 * Stand-in for the Linphone SDK (native liblinphone, not served by any registry): only the members
 * the app calls. No media and no network: a call or registration changes state when the app asks
 * for it, and the core tells its listeners as the real one would.
 */
package org.linphone.core;

public class ErrorInfo {
    private final Reason reason;
    private final int protocolCode;
    private final String phrase;

    ErrorInfo(Reason reason, int protocolCode, String phrase) {
        this.reason = reason;
        this.protocolCode = protocolCode;
        this.phrase = phrase;
    }

    public Reason getReason() { return reason; }
    public int getProtocolCode() { return protocolCode; }
    public String getPhrase() { return phrase; }
}
