/*
 * Turns accelerometer readings into shake events: startListening registers a listener at game
 * rate, each reading is sampled at most once per 100 ms into a speed score, and three fast samples
 * with no gap over 500 ms fire onShake, at most once per second. stopListening releases the sensor
 * again.
 */
package com.renrofen.textme3.data.local.manager.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

/**
 * Detector for shaking a phone, based on the accelerometer.
 */

public class ShakeDetector {

    private static final String logTag = "com.renrofen.textme3.data.local.manager.a.c";

    public interface ShakeListener {
        void onShake();
    }

    private SensorManager sensorManager;
    private ShakeListener listener;
    private Context context;
    /**
     * Previous sample; lastSampleTime starts at 0, so the first reading gives a huge time gap and
     * a near-zero speed, and only seeds these values.
     */
    private float lastX = -1.0f, lastY = -1.0f, lastZ = -1.0f;
    private long lastShakeTime;
    private int shakeCount = 0;
    private long lastMotionTime;
    private long lastSampleTime;

    public ShakeDetector(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    public void startListening() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // registerListener returns false when the device has no accelerometer, since
        // getDefaultSensor then gives null.
        if (!sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME)) {
            sensorManager.unregisterListener(sensorListener);
            Log.e(logTag, "Accelerometer not supported");
        }
    }

    public void stopListening() {
        sensorManager.unregisterListener(sensorListener);
    }

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                handleSensorEvent(event);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    };

    private void handleSensorEvent(SensorEvent event) {
        long now = System.currentTimeMillis();

        if ((now - lastMotionTime) > 500) {
            shakeCount = 0;
        }

        if ((now - lastSampleTime) > 100) {
            long diff = now - lastSampleTime;
            // Speed is the change in the summed axes per millisecond, times 10000: a change of 8
            // over 200 ms scores 8/200*10000 = 400, above the 350 threshold, while 4 over 200 ms
            // scores 200.
            float speed = Math.abs(event.values[0] + event.values[1] + event.values[2] - lastX - lastY - lastZ) / diff * 10000;

            if (speed > 350) {
                shakeCount++;
                // Fast samples inside the one-second cooldown still raise the count, so the first
                // fast sample after it can fire at once.
                if (shakeCount >= 3 && (now - lastShakeTime) > 1000) {
                    lastShakeTime = now;
                    shakeCount = 0;
                    if (listener != null) listener.onShake();
                }
                lastMotionTime = now;
            }

            lastSampleTime = now;
            lastX = event.values[0];
            lastY = event.values[1];
            lastZ = event.values[2];
        }
    }
}
