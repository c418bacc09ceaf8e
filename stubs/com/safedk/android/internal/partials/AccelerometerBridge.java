// Stand-in for part of the SafeDK SDK monitor, which no registry serves; written from the callers in
// com.safedk.android.internal.partials. The stand-in has no remote configuration: every SDK keeps its
// access, and what the bridges report goes to the debug log.
package com.safedk.android.internal.partials;

import android.hardware.Sensor;

public final class AccelerometerBridge {
    private AccelerometerBridge() {
    }

    public static boolean isAccelerometerEnabled(String sdkPackage) {
        return true;
    }

    public static boolean isSensorAccelerometer(Sensor sensor) {
        return sensor != null && sensor.getType() == Sensor.TYPE_ACCELEROMETER;
    }
}
