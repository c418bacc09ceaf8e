/*
 * Stand-in for the Linphone SDK (native liblinphone, not served by any registry): only the members
 * the app calls. No media and no network: a call or registration changes state when the app asks
 * for it, and the core tells its listeners as the real one would.
 */
package org.linphone.core;

public class NatPolicy {
    private boolean iceEnabled, stunEnabled;
    private String stunServer;

    public void enableIce(boolean enable) { iceEnabled = enable; }
    public boolean iceEnabled() { return iceEnabled; }
    public void enableStun(boolean enable) { stunEnabled = enable; }
    public boolean stunEnabled() { return stunEnabled; }
    public void setStunServer(String server) { stunServer = server; }
    public String getStunServer() { return stunServer; }
}
