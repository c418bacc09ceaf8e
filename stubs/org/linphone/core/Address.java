/*
 * Stand-in for the Linphone SDK (native liblinphone, not served by any registry): only the members
 * the app calls. No media and no network: a call or registration changes state when the app asks
 * for it, and the core tells its listeners as the real one would.
 */
package org.linphone.core;

/** A SIP address "[Display Name] <sip:username@domain>" or "sip:username@domain". */
public class Address {
    private String displayName;
    private String username;
    private String domain;
    private TransportType transport = TransportType.Udp;

    Address(String uri) {
        String rest = uri.trim();
        int lt = rest.indexOf('<');
        if (lt >= 0 && rest.endsWith(">")) {
            String name = rest.substring(0, lt).trim();
            if (name.startsWith("\"") && name.endsWith("\"") && name.length() >= 2) name = name.substring(1, name.length() - 1);
            displayName = name.isEmpty() ? null : name;
            rest = rest.substring(lt + 1, rest.length() - 1);
        }
        if (rest.startsWith("sip:")) rest = rest.substring(4);
        else if (rest.startsWith("sips:")) rest = rest.substring(5);
        int semi = rest.indexOf(';');
        if (semi >= 0) rest = rest.substring(0, semi);
        int at = rest.indexOf('@');
        username = at >= 0 ? rest.substring(0, at) : rest;
        domain = at >= 0 ? rest.substring(at + 1) : null;
    }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public TransportType getTransport() { return transport; }
    public void setTransport(TransportType transport) { this.transport = transport; }

    public String asStringUriOnly() {
        return "sip:" + username + (domain != null ? "@" + domain : "")
                + (transport != TransportType.Udp ? ";transport=" + transport.name().toLowerCase() : "");
    }

    public String asString() {
        return displayName != null ? "\"" + displayName + "\" <" + asStringUriOnly() + ">" : asStringUriOnly();
    }

    @Override
    public String toString() {
        return asString();
    }
}
