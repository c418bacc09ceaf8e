/*
 * Turns proximity readings into a screen-off wake lock. The listener registers on construction,
 * and every sensor event updates isNear. A near reading acquires a fresh lock and a far reading
 * releases it, but only while enabled is true. start sets enabled and registers again if needed,
 * while disable and stop release any held lock and unregister. The registered flag stops register
 * and unregister from acting twice. start and disable are synchronized, but sensor callbacks and
 * stop change the same fields without taking that lock.
 */
package com.renrofen.textme3.data.local.manager.device

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.PowerManager
import com.renrofen.textme3.util.AppLogger
import javax.inject.Inject

/**
 * Listens to the proximity sensor and, while enabled, holds a proximity screen-off wake lock
 * as long as something (e.g. the user's ear) is near the screen.
 *
 * The sensor listener is registered as soon as an instance is created.
 */


class ProximityWakeLock @Inject constructor(
        context: Context,
) : SensorEventListener {

    // Values
    private var enabled: Boolean = false
    /**
     * Updated on every proximity event, even while disabled, so it always holds the result of the
     * last reading.
     */
    private var isNear: Boolean = false
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Tracks whether this listener is attached to the sensor manager, so repeated register or
     * unregister calls do nothing.
     */
    private var registered = false

    // Sensor/Power operations
    private val powerManager: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Null on devices without a proximity sensor; register then logs this and returns false, and
     * no events ever arrive.
     */
    private val proximitySensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)

    init {
        register()
    }

    /**
     * Releases and drops the lock and detaches the listener, but leaves enabled unchanged, so a
     * later start attaches again with enabled already true.
     */
    fun stop() {
        if (wakeLock?.isHeld == true) wakeLock?.release()
        wakeLock = null
        unregister()
    }

    /**
     * Returns true only when this call attached the listener; it returns false both when no sensor
     * exists and when the listener is already attached.
     */
    private fun register(): Boolean {
        return proximitySensor.let { sensor ->
            if (sensor == null) {
                AppLogger.logWriter.logMessage("No Proximity Sensor available.")
                false
            } else {
                if (!registered) {
                    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
                    registered = true;
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Returns true only when this call detached the listener.
     */
    private fun unregister(): Boolean {
        return if (registered) {
            sensorManager.unregisterListener(this, proximitySensor)
            registered = false;
            true
        } else {
            false
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // Do nothing
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (null != event) {
            event.sensor?.let { sensor ->
                if (sensor.type == Sensor.TYPE_PROXIMITY) {
                    // A reading whose first value truncates to 0 counts as near: 0.4 becomes 0 and
                    // is near, while 5.0 becomes 5 and is far. A null values array also counts as
                    // far.
                    isNear = event.values != null && event.values[0].toInt() == 0
                    if (enabled) {
                        if (isNear) {
                            // Fallback level, used when the PowerManager constant cannot be read
                            // by reflection; either exception is printed and the fallback is kept.
                            var screenOffWakeLock = 32

                            try {
                                val field = PowerManager::class.java.getDeclaredField("PROXIMITY_SCREEN_OFF_WAKE_LOCK")
                                screenOffWakeLock = field.getInt(null)
                            } catch (e: NoSuchFieldException) {
                                e.printStackTrace()
                            } catch (e: IllegalAccessException) {
                                e.printStackTrace()
                            }

                            // A new lock is created and acquired on every near reading, after
                            // releasing any earlier one that is still held.
                            if (wakeLock?.isHeld == true) wakeLock?.release()
                            this.wakeLock = this.powerManager.newWakeLock(screenOffWakeLock, ":TurnScreenOff")
                            if (wakeLock != null) {
                                // The timeout is 3 * 60 * 1000 = 180000 ms, so the lock lapses
                                // after three minutes even if no far reading arrives.
                                wakeLock!!.acquire((3 * 60 * 1000L))
                            }
                        } else if (wakeLock != null && wakeLock!!.isHeld) {
                            wakeLock?.release()
                            wakeLock = null
                        }
                    }
                }
            }
        }
    }

    @Synchronized
    fun start(): Boolean {
        // enabled is set before registering, so events delivered after registration see it. The
        // method can return false even though enabled is now true, for example when the listener
        // was already attached.
        enabled = true
        val state = register()
        return state;
    }

    @Synchronized
    fun disable(): Boolean {
        // The lock is released before the reference is cleared, so it is not left held with no way
        // to release it.
        if (wakeLock != null && wakeLock!!.isHeld) {
            wakeLock?.release();
        }
        wakeLock = null;
        enabled = false;
        return unregister()
    }
}
