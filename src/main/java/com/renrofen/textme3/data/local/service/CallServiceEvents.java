/*
 * Lets a controller stop a service it tracks: the service implements Listener and passes itself to
 * onServiceCreated.
 */
package com.renrofen.textme3.data.local.service;

public interface CallServiceEvents {
    interface Listener {
        void stop();
    }
}
