/*
 * Stand-in for the Linphone SDK (native liblinphone, not served by any registry): only the members
 * the app calls. No media and no network: a call or registration changes state when the app asks
 * for it, and the core tells its listeners as the real one would.
 */
package org.linphone.core;

/** State of a stream's UPnP port mapping (the call statistics screen shows its name). */
public enum UpnpState {
    Idle, Pending, Adding, Removing, NotAvailable, Ok, Ko, Blacklisted
}
