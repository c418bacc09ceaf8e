// Stand-in for the place of the old Google Play services Places API
// (com.google.android.gms.location.places.Place), which was withdrawn and no registry serves;
// written from the app's callers (AttachmentPlaceEvent and the composers that read the picked place):
// only the members they read. A picked place gives its position, name, address and phone number.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    LatLng getLatLng();

    CharSequence getName();

    CharSequence getAddress();

    CharSequence getPhoneNumber();
}
