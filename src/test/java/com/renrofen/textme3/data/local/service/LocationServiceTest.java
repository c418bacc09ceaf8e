/*
 * Starts the location service with its start action and binds it, as the map screen does, then
 * checks that it is running in the foreground. LocationService.stop does not stop the service
 * directly; the test takes the stop intent it sends and delivers it to the same service instance.
 * It then checks that the service stopped itself and left the foreground.
 */
package com.renrofen.textme3.data.local.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Job 25 (OS integration): the location service the map screen binds runs in the foreground, and
 * the map screen's stop request makes it leave the foreground and stop itself.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Test
    public void mapScreensStopEndsTheRunningLocationService() {
        Application app = RuntimeEnvironment.getApplication();
        // No startCommand runs here, so the foreground notification checked next must come from
        // create or bind alone.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class,
                new Intent(app, LocationService.class).setAction("ACTION_START_SERVICE")).create().bind();
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        LocationService.stop(app);

        // Robolectric records started services instead of delivering them, so the stop request
        // shows up here as the next started intent.
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("ACTION_STOP_SERVICE", stop.getAction());
        // The recorded stop intent is fed to the running instance by hand, with flags 0 and start
        // id 1.
        service.withIntent(stop).startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        service.destroy();
    }
}
