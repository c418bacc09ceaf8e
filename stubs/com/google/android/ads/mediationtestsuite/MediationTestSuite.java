// Stand-in for Google's ads mediation test suite (com.google.android.ads:mediation-test-suite, not served by
// the registry), written from the app's one caller, the developer tools' button. Ads are a service that is
// not rebuilt here: there are no mediation networks to test, so the suite says so in the Android log.
package com.google.android.ads.mediationtestsuite;

import android.content.Context;
import android.util.Log;

public final class MediationTestSuite {

    private MediationTestSuite() {
    }

    /** Would open the suite's screen over {@code context}; without an ads SDK there is nothing to list. */
    public static void launch(Context context) {
        Log.i("MediationTestSuite", "no mediation networks to test: ads are not served in this build");
    }
}
