package com.renrofen.textme3.data.local.entity;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the app's event buses by name: the same name always gives the same bus. Events are
 * posted from worker threads as well as the main thread, so a bus does not enforce a thread.
 */
public final class BusProvider {

    private static final Map<String, Bus> BUSES = new HashMap<>();

    private BusProvider() {
    }

    public static synchronized Bus getInstance(String identifier) {
        Bus bus = BUSES.get(identifier);
        if (bus == null) {
            bus = new Bus(ThreadEnforcer.ANY, identifier);
            BUSES.put(identifier, bus);
        }
        return bus;
    }
}
