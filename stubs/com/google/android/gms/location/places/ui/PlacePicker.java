// Stand-in for the place picker of the old Google Play services Places API
// (com.google.android.gms.location.places.ui.PlacePicker), which was withdrawn and no registry serves;
// written from the app's caller (MapsFragment). The builder makes the intent that asks Google Play
// services for its place-picking screen; where no activity answers it, starting it fails and the
// caller logs the failure.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class PlacePicker {

    public static class IntentBuilder {
        private static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
        private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

        public IntentBuilder() {
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            Intent intent = new Intent(ACTION_PICK_PLACE);
            intent.setPackage(PLAY_SERVICES_PACKAGE);
            return intent;
        }
    }
}
