package com.renrofen.textme3.data.local.events;

/**
 * Posted on the bus by LinphoneCoreManager when a call has been torn down (audio, locks and the
 * call service released).
 */
public class CallStoppedEvent {
}
