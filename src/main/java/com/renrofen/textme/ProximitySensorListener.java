/*
 * Callback for code that reacts to a proximity sensor reporting near or far.
 */
package com.renrofen.textme;

public interface ProximitySensorListener {

    /**
     * This method is fired when the proximity sensor is triggered.
     * @param nearby whether an object is near the sensor
     */
    public void proximitySensorNearby(boolean nearby);

}
