/*
 * Event wrapping one selected Carrier, set at construction and only read afterwards, since no
 * setter exists.
 */
package com.renrofen.android.sdk.navigation.event;

import com.renrofen.android.sdk.model.Carrier;

public class CarrierSelectedEvent {

    private Carrier mCarrier;

    public CarrierSelectedEvent(Carrier country) {
        mCarrier = country;
    }

    public Carrier getCarrier() {
        return mCarrier;
    }

}
