/*
 * Ties the shared start/stop bookkeeping to LocationService and adds no behaviour of its own.
 */
package com.renrofen.textme3.data.local.service;

public final class LocationServiceController extends ServiceController {

    public LocationServiceController() {
        super(LocationService.class);
    }

}
