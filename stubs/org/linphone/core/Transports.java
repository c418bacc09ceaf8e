/*
 * Stand-in for the Linphone SDK (native liblinphone, not served by any registry): only the members
 * the app calls. No media and no network: a call or registration changes state when the app asks
 * for it, and the core tells its listeners as the real one would.
 */
package org.linphone.core;

public class Transports {
    private int udpPort = 5060, tcpPort = 5060, tlsPort = 0, dtlsPort = 0;

    public int getUdpPort() { return udpPort; }
    public void setUdpPort(int port) { udpPort = port; }
    public int getTcpPort() { return tcpPort; }
    public void setTcpPort(int port) { tcpPort = port; }
    public int getTlsPort() { return tlsPort; }
    public void setTlsPort(int port) { tlsPort = port; }
    public int getDtlsPort() { return dtlsPort; }
    public void setDtlsPort(int port) { dtlsPort = port; }
}
