/*
 * Registers sensor listeners for "com.loopme". A registration is refused only when it is for an
 * accelerometer and the accelerometer switch for that library is off; any other sensor is
 * registered as usual.
 */
package com.safedk.android.internal.partials;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.safedk.android.utils.Logger;

public class LoopMeAccelerometerBridge {
    public static boolean sensorManagerRegisterListener(SensorManager sensorManager,
                                                        SensorEventListener targetListener,
                                                        Sensor targetSensor,
                                                        int rate){

        Logger.d("LoopMeAccelerometer|SafeDK: Partial-Accelerometer> Lcom/safedk/android/internal/partials/LoopMeAccelerometerBridge;->sensorManagerRegisterListener(Landroid/hardware/SensorManager;Landroid/hardware/SensorEventListener;Landroid/hardware/Sensor;I)Z");

        // Both parts must hold: switch off with a sensor that isSensorAccelerometer rejects still
        // registers, and switch on with an accelerometer still registers.
        boolean disAllowed = !AccelerometerBridge.isAccelerometerEnabled("com.loopme")
                && AccelerometerBridge.isSensorAccelerometer(targetSensor);

        if(disAllowed){
            // False is also what registerListener returns when registration fails, so the caller
            // sees an ordinary failed registration and the listener gets no events.
            return false;
        } else {
            return sensorManager.registerListener(targetListener, targetSensor, rate);
        }
    }
}
