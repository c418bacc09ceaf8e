/*
 * Carries a Google Play services Place. It has no constructor argument, so the place stays null
 * until setPlace is called.
 */
package com.renrofen.textme3.event;

import com.google.android.gms.location.places.Place;

public class AttachmentPlaceEvent {

    private Place mPlace;

    public AttachmentPlaceEvent setPlace(Place place) {
        mPlace = place;
        return this;
    }

    public Place getPlace() {
        return mPlace;
    }
}
