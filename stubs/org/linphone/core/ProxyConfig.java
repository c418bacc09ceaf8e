/*
 * Stand-in for the Linphone SDK (native liblinphone, not served by any registry): only the members
 * the app calls. No media and no network: a call or registration changes state when the app asks
 * for it, and the core tells its listeners as the real one would.
 */
package org.linphone.core;

import java.util.HashMap;
import java.util.Map;

/** A SIP account; registration is carried out by the core's refreshRegisters(). */
public class ProxyConfig {
    private final Core core;
    private boolean registerEnabled, publishEnabled, dialEscapePlus;
    private int expires = 3600;
    private String[] routes = new String[0];
    private Address identityAddress;
    private String serverAddr;
    private AVPFMode avpfMode = AVPFMode.Default;
    private String contactUriParameters;
    private final Map<String, String> customHeaders = new HashMap<>();
    private RegistrationState state = RegistrationState.None;
    private ErrorInfo errorInfo = new ErrorInfo(Reason.None, 0, null);

    ProxyConfig(Core core) {
        this.core = core;
    }

    public void edit() { }
    public int done() { return 0; }
    public void enableRegister(boolean enable) { registerEnabled = enable; }
    public boolean registerEnabled() { return registerEnabled; }
    public void enablePublish(boolean enable) { publishEnabled = enable; }
    public void setExpires(int expires) { this.expires = expires; }
    public int getExpires() { return expires; }
    public void setRoutes(String[] routes) { this.routes = routes; }
    public String[] getRoutes() { return routes; }
    public void setIdentityAddress(Address address) { identityAddress = address; }
    public Address getIdentityAddress() { return identityAddress; }
    public void setServerAddr(String addr) { serverAddr = addr; }
    public String getServerAddr() { return serverAddr; }
    public void setAvpfMode(AVPFMode mode) { avpfMode = mode; }
    public AVPFMode getAvpfMode() { return avpfMode; }
    public void setCustomHeader(String name, String value) { customHeaders.put(name, value); }
    public String getCustomHeader(String name) { return customHeaders.get(name); }
    public void setDialEscapePlus(boolean enable) { dialEscapePlus = enable; }
    public void setContactUriParameters(String params) { contactUriParameters = params; }
    public String getContactUriParameters() { return contactUriParameters; }
    public RegistrationState getState() { return state; }
    public ErrorInfo getErrorInfo() { return errorInfo; }
    public Core getCore() { return core; }

    /** The custom headers, as the REGISTER carries them to the proxy. */
    Map<String, String> headers() {
        return new HashMap<>(customHeaders);
    }

    void setState(RegistrationState state, ErrorInfo errorInfo) {
        this.state = state;
        this.errorInfo = errorInfo;
    }
}
