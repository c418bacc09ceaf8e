/*
 * Singleton that tracks device state on Android (screen on/off, lock state, wired and Bluetooth
 * headsets, proximity sensor readings) and switches in-call and ringing audio routes. System
 * broadcasts and sensor callbacks write boolean fields, which getters read and which are pushed to
 * registered listeners. getShared stores the Context every other method uses, and init must run
 * after it so the broadcast receivers can register against that Context. The proximity sensor
 * stays bound while at least one proximity listener is registered or phone-call behaviour is on,
 * and is released once neither holds.
 */
package com.renrofen.textme3.data.local.manager.device;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;

import com.renrofen.textme.ProximitySensorListener;
import com.renrofen.textme.listeners.OnHeadsetPlugChangeListener;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.event.DeviceHeadsetEvent;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/*
 * Helper class for device operations, take its status or perfoming actions on it
 */
public class Device implements SensorEventListener {

    /**
     * Written by the screen receiver: true after ACTION_SCREEN_OFF, false after ACTION_SCREEN_ON,
     * and false before any broadcast arrives.
     */
    private boolean isScreenOff = false;
    private BroadcastReceiver mScreenReceiver = null;
    /**
     * Set true on screen off and back to false only on ACTION_USER_PRESENT, so it stays true from
     * screen off until the user unlocks; isLocked also asks the keyguard.
     */
    private boolean isPhoneLocked = false;
    private BroadcastReceiver mLockReceiver = null;
    /**
     * Both listener lists are created on first register; null means nothing was ever added, which
     * the receivers and unregister methods check for.
     */
    private List<OnScreenStateChangeListener> mOnScreenStateChangeListeners = null;
    private List<OnLockChangeListener> mOnLockChangeListeners = null;
    /**
     * Wake lock acquired while phone-call behaviour is on and the sensor reports nearby; null when
     * this class holds none.
     */
    private PowerManager.WakeLock mPhoneCallWakeLock = null;
    /**
     * When true, nearby readings drive the screen-off wake lock, and the sensor stays bound even
     * with no listeners.
     */
    private boolean mPhoneCallBehavior = false;
    /**
     * A set, so a listener that registers twice is still notified once per reading.
     */
    private Set<ProximitySensorListener> mProximitySenserListeners = new HashSet<ProximitySensorListener>();
    /**
     * Last proximity verdict computed in onSensorChanged; false until the first reading.
     */
    private boolean isNearby = false;
    /**
     * Keeps this object from being registered with SensorManager twice, and lets the sensor be
     * unbound once nothing needs it.
     */
    private boolean isProximitySensorBinded = false;
    
    private BroadcastReceiver mHeadsetReceiver = null;
    /**
     * The next two fields are filled from the ACTION_HEADSET_PLUG extras.
     */
    private boolean hasHeadsetMicrophone;
    private boolean isWiredHeadsetPlugged;
    /**
     * Set when the Bluetooth headset profile proxy connects, then updated by connection-state
     * broadcasts.
     */
    private boolean isWirelessHeadsetConnected;
    private Set<OnHeadsetPlugChangeListener> mHeadsetPlugChangeListeners;

    // Should stay private to avoid direct access
    private Device() {
        super();
    }

    /**
     * Static, and replaced by every getShared call that passes a non-null Context; all
     * system-service lookups go through it.
     */
    private static Context mContext = null;

    private static Device mInstance = null;

    /**
     * Registers the screen, headset and lock receivers against mContext, so getShared must already
     * have stored a Context; returns this so callers can chain getShared(context).init(). Each
     * call unregisters the screen and lock receivers of the call before.
     */
    public Device init() {
        bindScreenEvents();
        bindHeadsetEvents();
        bindLockEvents();
        return this;
    }

    /**
     * Enhanced service selection for Context
     */
    public Object getSystemService(String name) {

        // Returns null instead of failing when getShared has not yet stored a Context.
        Object service = null;

        if (mContext != null) {
            service = mContext.getSystemService(name);
        }

        return service;

    }

    private void bindScreenEvents() {

        unbindScreenEvents();

        // register screen off or on receivers
        mScreenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the two screen actions change the flag; listeners are told the current
                // value either way.
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    isScreenOff = true;
                } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    isScreenOff = false;
                }

                // Listeners receive the screen-off flag, so true means the screen is off.
                if (mOnScreenStateChangeListeners != null) {
                    for (OnScreenStateChangeListener screenChangeListener : mOnScreenStateChangeListeners) {
                        screenChangeListener.onScreenStateChange(isScreenOff);
                    }
                }

            }

        };
        // The same receiver is registered once per action so that both actions reach it.
        mContext.registerReceiver(mScreenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        mContext.registerReceiver(mScreenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
    }

    private void unbindScreenEvents() {

        if (mScreenReceiver != null) {
            mContext.unregisterReceiver(mScreenReceiver);
            mScreenReceiver = null;
        }
    }

    private void bindLockEvents() {

        unbindLockEvents();

        // register screen off or user present receivers
        mLockReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Screen off counts as locked even if the keyguard has not engaged yet; only the
                // unlock broadcast clears it.
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    isPhoneLocked = true;
                } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                    isPhoneLocked = false;
                }

                // Listeners receive true while locked.
                if (mOnLockChangeListeners != null) {
                    for (OnLockChangeListener lockChangeListener : mOnLockChangeListeners) {
                        lockChangeListener.onLockChange(isPhoneLocked);
                    }
                }

            }

        };
        mContext.registerReceiver(mLockReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        mContext.registerReceiver(mLockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT)); // Sent when the user unlocks the device
    }

    private void unbindLockEvents() {

        if (mLockReceiver != null) {
            mContext.unregisterReceiver(mLockReceiver);
            mLockReceiver = null;
        }
    }

    /**
     * Register to changes of screen state
     * 
     * @param onScreenStateChangeListener
     */
    public void register(OnScreenStateChangeListener onScreenStateChangeListener) {
        // Duplicates are allowed: a listener added twice is notified twice, and one unregister
        // call removes only one copy.
        if (mOnScreenStateChangeListeners == null) {
            mOnScreenStateChangeListeners = new LinkedList<OnScreenStateChangeListener>();
        }

        mOnScreenStateChangeListeners.add(onScreenStateChangeListener);
    }

    /**
     * Register to phone lock events
     * 
     * @param onLockChangeListener
     */
    public void register(OnLockChangeListener onLockChangeListener) {
        if (mOnLockChangeListeners == null) {
            mOnLockChangeListeners = new LinkedList<OnLockChangeListener>();
        }

        mOnLockChangeListeners.add(onLockChangeListener);
    }

    /**
     * Returns false when no listener was ever registered, otherwise whether the list held this
     * listener.
     */
    public boolean unregister(OnScreenStateChangeListener onScreenStateChangeListener) {
        if (mOnScreenStateChangeListeners == null) {
            return false;
        } else {
            return mOnScreenStateChangeListeners.remove(onScreenStateChangeListener);
        }
    }

    public boolean unregister(OnLockChangeListener onLockChangeListener) {
        if (mOnLockChangeListeners == null) {
            return false;
        } else {
            return mOnLockChangeListeners.remove(onLockChangeListener);
        }
    }

    /** Interface for screen state change events */
    public interface OnScreenStateChangeListener {

        public abstract void onScreenStateChange(boolean screenState);

    }
    
    /**
     * Interface for phone lock state changed notification
     * 
     */
    public interface OnLockChangeListener {

        public abstract void onLockChange(boolean isLocked);

    }

    
    /**
     * Disable or enable activities according to device configuration
     * @param context
     */
    public static void configureActivitiesForDevice(Context context) {

        // Sets each activity's enabled state from its "targetDevice" meta-data string. On a
        // large-screen device "tablet" and "universal" are enabled while "phone" and any other
        // value are disabled; on a smaller screen "phone" and "universal" are enabled. Activities
        // with no such meta-data are left untouched.
        final PackageManager pm = context.getPackageManager();

        boolean isLargeScreenDevice = false;
        // Below HONEYCOMB the device is always treated as not large, so "tablet" activities get
        // disabled there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Tablet device for screen size >= 3
            isLargeScreenDevice = (context.getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE));
        }

        // One try covers the whole loop, so an exception stops it and activities after the failing
        // one keep their previous state.
        try {
            ActivityInfo[] packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA).activities;

            for (ActivityInfo activity : packageInfo) {

                String targetDevice = activity.metaData == null ? null : activity.metaData.getString("targetDevice");

                if (targetDevice != null) { // targetDevice is null then ignore the activity

                    boolean isForUniversal = targetDevice == null || "universal".equals(targetDevice);
                    boolean isForTablet = "tablet".equals(targetDevice);
                    boolean isForPhone = "phone".equals(targetDevice);

                    // Enable the activity for the current device according to its size
                    int state = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                    // && binds tighter than ||, so this reads as universal, or large and tablet,
                    // or not large and phone.
                    if (isForUniversal || isLargeScreenDevice && isForTablet || !isLargeScreenDevice && isForPhone) {
                        // Enabled activities for the current device
                        state = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
                    }

                    Log.d(Device.class.getName(), "activity(" + activity.name + ") -> state: " + state + " - (1)");

                    // The activity class is loaded by name, so a name that cannot be loaded throws
                    // ClassNotFoundException and ends the loop; DONT_KILL_APP applies the change
                    // without stopping the running app.
                    pm.setComponentEnabledSetting(new ComponentName(context, Class.forName(activity.name)), state, PackageManager.DONT_KILL_APP);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasScreenOff() {
        return isScreenOff;
    }

    public boolean isLocked() {
        // Asks the keyguard on every call instead of caching the answer.
        KeyguardManager kgMgr = ((KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE));
        // The non-short-circuit | evaluates both sides; the result is true if either the
        // broadcast-derived flag or keyguard restricted-input mode says locked.
        return isPhoneLocked | kgMgr.inKeyguardRestrictedInputMode();
    }

    /**
     * Finalize to get rid of listeners
     */
    @Override
    public void finalize() {
        // Calls the unbind step for each group that init binds.
        unbindScreenEvents();
        unbindHeadsetEvents();
        unbindLockEvents();
    }

    /**
     * The instance is created only once, but the stored Context is swapped whenever a non-null one
     * is passed; a null context keeps the previous one.
     */
    public static Device getShared(Context context) {
        if (context != null) {
            mContext = context;
        }

        if (mInstance == null) {
            mInstance = new Device();
        }

        return mInstance;
    }

    /**
     * The shared instance with the Context stored by the last getShared(Context) call.
     */
    public static Device getShared() {
        return getShared(null);
    }

    /**
     * False while the system reports low memory (ActivityManager.MemoryInfo.lowMemory); true when
     * no Context is stored yet.
     */
    public boolean hasEnoughMemory() {
        if (mContext == null) {
            return true;
        }
        android.app.ActivityManager am = (android.app.ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return true;
        }
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return !info.lowMemory;
    }

    /**
     * Value of the X-CARRIER request header: the SIM operator name without line breaks.
     */
    public String getCarrierHeader(Context context) {
        return com.renrofen.android.sdk.util.device.Device.getCarrier(context);
    }

    /**
     * Value of the X-CONNECTIVITY request header: the active network's type name.
     */
    public String getNetworkType(Context context) {
        return com.renrofen.android.sdk.util.device.Device.getShared(context).getNetworkType();
    }

    public static String getUUID(Context context) {
        return com.renrofen.android.sdk.util.device.Device.getUUID(context);
    }

    public static String getAndroidId(Context context) {
        return com.renrofen.android.sdk.util.device.Device.getAndroidId(context);
    }

    public static String getManufacturer() {
        return com.renrofen.android.sdk.util.device.Device.getManufacturer();
    }

    public static boolean isKindle() {
        return com.renrofen.android.sdk.util.device.Device.isKindle();
    }

    public static boolean isTablet(Context context) {
        return com.renrofen.android.sdk.util.device.Device.isTablet(context);
    }

    /**
     * Same as isTablet(Context) with the stored Context, or the system configuration before any is stored.
     */
    public static boolean isTablet() {
        if (mContext != null) {
            return isTablet(mContext);
        }
        return Resources.getSystem().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    public static boolean isPortrait() {
        Resources resources = mContext != null ? mContext.getResources() : Resources.getSystem();
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isTabletLandscape() {
        return isTablet() && !isPortrait();
    }

    /**
     * True when the app runs under an instrumentation or Robolectric test rather than on a user's device.
     */
    public static boolean isRunningTest() {
        for (String testClass : new String[]{"androidx.test.espresso.Espresso", "org.robolectric.Robolectric"}) {
            try {
                Class.forName(testClass);
                return true;
            } catch (ClassNotFoundException e) {
                // not on the class path
            }
        }
        return false;
    }

    public static Vibrator getVibrator(Context context) {
        return com.renrofen.android.sdk.util.device.Device.getVibrator(context);
    }

    public static boolean canVibrate(Context context) {
        return com.renrofen.android.sdk.util.device.Device.canVibrate(context);
    }

    public static boolean ringerModeIsNormal(Context context) {
        return com.renrofen.android.sdk.util.device.Device.ringerModeIsNormal(context);
    }

    public static boolean makeSoundWhenDialing(Context context) {
        return com.renrofen.android.sdk.util.device.Device.makeSoundWhenDialing(context);
    }

    public static boolean hapticFeedbackEnabled(Context context) {
        return com.renrofen.android.sdk.util.device.Device.hapticFeedbackEnabled(context);
    }

    /**
     * Screen size and orientation helpers, those of the SDK's Device.
     */
    public static class Screen extends com.renrofen.android.sdk.util.device.Device.Screen {
    }

    /**
     * Enable behavior on proximity sensor for phone call use
     * 
     */
    public synchronized boolean enableProximitySensorBehaviorForPhoneCall() {
        // Returns false and changes nothing when no Context is stored yet; otherwise it binds the
        // sensor if needed and then turns phone-call behaviour on.
        boolean result = false;
        if (mContext != null) {
            result = true;
            
            // Bind to the proximity sensor if not done
            if (!isProximitySensorBinded) {
                bindProximitySensor();
            }
        
            mPhoneCallBehavior = true;
        }
        
        return result;
    }

    /**
     * Disable the behavior on proximity sensor for phone call use
     */
    public synchronized boolean disableProximitySensorBehaviorForPhoneCall() {
        boolean result = false;
        if (mContext != null) {
            result = true;
            
            // Releases any held screen-off lock first, so the screen is not left off when
            // phone-call behaviour ends.
            if (mPhoneCallWakeLock != null) {
                mPhoneCallWakeLock.release();
                mPhoneCallWakeLock = null;
            }
            
            mPhoneCallBehavior = false;
            // The sensor stays bound while any proximity listener is still registered.
            if (canUnbindProximitySensor()) {
                unbindProximitySensor();
                
            }
            
        }
        
        return result;
    }
    
    /** 
     * Register to proximity sensor listeners
     * @param sensorListener
     */
    public synchronized void register(ProximitySensorListener sensorListener) {
        
        // Null listeners are ignored. The sensor is bound before the listener is added, so every
        // reading after this call reaches it.
        if (sensorListener != null) {
            if (!isProximitySensorBinded) {
                bindProximitySensor();
            }
            
            if (!mProximitySenserListeners.contains(sensorListener)) {
                mProximitySenserListeners.add(sensorListener);
            }
        }
        
    }
    
    /**
     * Unregister from the proximity sensor listeners
     * @param sensorListener
     */
    public synchronized void unregister(ProximitySensorListener sensorListener) {
        
        if (sensorListener != null) {
            if (mProximitySenserListeners.contains(sensorListener)) {
                mProximitySenserListeners.remove(sensorListener);
            }
            
            // Checked on every call, even when the listener was never registered, so the sensor is
            // released once the last listener leaves and phone-call behaviour is off.
            if (canUnbindProximitySensor()) {
                unbindProximitySensor();
            }
        }
        
    }
    
    private void bindProximitySensor() {
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // Proximity sensor
        Sensor proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // SENSOR_DELAY_FASTEST delivers readings as often as the sensor allows, so the screen-off
        // decision follows the latest reading with little delay.
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_FASTEST);
        
        isProximitySensorBinded = true;
    }
    
    private void unbindProximitySensor() {
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // Proximity sensor
        Sensor proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.unregisterListener(this, proximitySensor);
        
        isProximitySensorBinded = false;
    }
    
    private boolean canUnbindProximitySensor() {
        
        // True only when phone-call behaviour is off and no proximity listener remains.
        return (!mPhoneCallBehavior && (mProximitySenserListeners == null || mProximitySenserListeners.isEmpty()));
        
    }

    public boolean isUserNearby() {
        
        return isNearby;
    }
    
    @Override
    public void onSensorChanged(SensorEvent event) {
        // This object is registered only for the proximity sensor, and any other sensor type is
        // ignored.
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // Nearby threshold in cm, capped by the sensor's maximum range
            float thresholdForNMaxRange = 4.001f;
            
            float distanceInCm = event.values[0];
            float maxRange = event.sensor.getMaximumRange();
            
            Log.d(Device.class.getName(), String.format("Proximity sensor report [%f] , for max range [%f]", distanceInCm, maxRange));
            
            // The threshold is the smaller of 4.001 and the sensor's maximum range. With a range
            // of 5, the threshold stays 4.001 and a reading of 3 counts as nearby. With a range of
            // 1, the threshold becomes 1, so a reading of 1 is far (1 < 1 is false) and 0 is
            // nearby.
            thresholdForNMaxRange = maxRange <= thresholdForNMaxRange ? maxRange : thresholdForNMaxRange;
            this.isNearby = distanceInCm < thresholdForNMaxRange;

            if (mPhoneCallBehavior) {
                if (isNearby) {

                    // Read PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK by reflection, falling back to its usual value
                    int proximityScreenOffWakeLock = 32;
                    // If the field is missing or not accessible, the stack trace is printed and
                    // the preset value is used.
                    try {
                        Field field = PowerManager.class.getDeclaredField("PROXIMITY_SCREEN_OFF_WAKE_LOCK");
                        proximityScreenOffWakeLock = field.getInt(null);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    PowerManager mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
                    // A nearby reading while a lock is already held keeps that lock.
                    if (mPhoneCallWakeLock == null) {
                        mPhoneCallWakeLock = mPowerManager.newWakeLock(proximityScreenOffWakeLock, "TurnScreenOff");
                        mPhoneCallWakeLock.acquire();
                    }
                } else {

                    // Releases only a lock that is still held, then clears the field so
                    // disableProximitySensorBehaviorForPhoneCall finds nothing left to release.
                    if (mPhoneCallWakeLock != null && mPhoneCallWakeLock.isHeld()) {
                        mPhoneCallWakeLock.release();
                        mPhoneCallWakeLock = null;
                    }
                }
            }

            Log.d(getClass().getName(), " onSensorChanged()");
            // Listeners are told on every reading, even when the nearby verdict has not changed.
            if (mProximitySenserListeners != null) {
                for (ProximitySensorListener proximitySensorListener : mProximitySenserListeners) {
                    Log.d(getClass().getName(), " onSensorChanged() - nearby: " + Boolean.toString(isNearby));
                    proximitySensorListener.proximitySensorNearby(isNearby);
                }
            }

        }

    }

    /**
     * Accuracy changes are ignored; only onSensorChanged affects state.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    

    
    // Headset Bindings and functions
    private void bindHeadsetEvents() {
        
        // The profile proxy and the receiver are built only while no receiver exists;
        // unbindHeadsetEvents clears the field so the next bind builds them again.
        if (mHeadsetReceiver == null) {
            
            // A null adapter means the device has no Bluetooth, so no proxy query is made.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if( adapter != null )
            {
                // getProfileProxy answers asynchronously, so the wireless flag keeps its previous
                // value until onServiceConnected runs.
                adapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {
                    @Override
                    public void onServiceDisconnected(int profileType) {
            
                    }
            
                    @Override
                    public void onServiceConnected(int profileType, BluetoothProfile proxy) {
                        if( profileType == BluetoothProfile.HEADSET ) {
                            BluetoothHeadset bluetoothHeadset = (BluetoothHeadset) proxy;
                            Log.d("headset", " devices("+bluetoothHeadset.getConnectedDevices().size()+")");
                            // Connected means at least one device is reported by the headset
                            // profile at that moment.
                            isWirelessHeadsetConnected = bluetoothHeadset.getConnectedDevices().size() > 0;
                            adapter.closeProfileProxy(profileType, proxy);
                        }
                        
                    }
                },
                BluetoothProfile.HEADSET);
            }
            
                /**
                 * Handle headset tracking
                 */
                mHeadsetReceiver = new BroadcastReceiver() {
        
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                            // A "state" extra of 1 means plugged in and a "microphone" extra of 1
                            // means it has a mic; a missing extra counts as 0.
                            isWiredHeadsetPlugged = intent.getIntExtra("state", 0) == 1;
                            hasHeadsetMicrophone = intent.getIntExtra("microphone", 0) == 1;
                            
                        } else if (intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                                // A missing state extra counts as disconnected; intermediate
                                // states such as connecting leave the flag unchanged.
                                switch (intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)) {
                                    case BluetoothProfile.STATE_CONNECTED:
                                        isWirelessHeadsetConnected = true;
                                        break;
                                    case BluetoothProfile.STATE_DISCONNECTED:
                                        isWirelessHeadsetConnected = false;
                                    break;
                                }
                        }
                        
                        // Every received broadcast triggers a notification, even when none of the
                        // three flags changed.
                        broadcastHeadsetState();
                    }
        
                };
        }
        
        // Register headset state receiver
        mContext.registerReceiver(mHeadsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        mContext.registerReceiver(mHeadsetReceiver, new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
    }

    
    private void broadcastHeadsetState() {
        
        // The event bus receives all three headset values, while the listeners below receive only
        // the wired flag.
        TextMe.getBus().post(new DeviceHeadsetEvent(isWiredHeadsetPlugged, isWirelessHeadsetConnected, hasHeadsetMicrophone));
        
        // Iterate through listeners
        if (mHeadsetPlugChangeListeners != null) {
            for (OnHeadsetPlugChangeListener mHeadsetPlugChangeListener : mHeadsetPlugChangeListeners) {
                mHeadsetPlugChangeListener.onHeadsetPlugChanged(isWiredHeadsetPlugged);
            }
        }
    }
    
    private void unbindHeadsetEvents() {
        // Clearing the field lets the next bindHeadsetEvents build a fresh proxy query and
        // receiver.
        mContext.unregisterReceiver(mHeadsetReceiver);
        mHeadsetReceiver = null;
    }

    public boolean isWiredHeadsetPlugged() {
        return isWiredHeadsetPlugged;
    }
    
    public boolean isWirelessHeadsetConnected() {
        return isWirelessHeadsetConnected;
    }

    /**
     * True if either a wired headset is plugged in or a Bluetooth headset is connected.
     */
    public boolean hasHeadsetConnected() {
        return isWiredHeadsetPlugged || isWirelessHeadsetConnected;
    }
    
    public boolean hasHeadsetMicrophone() {
        return hasHeadsetMicrophone;
    }

    /** 
     * Register to headset changes
     * @param onHeadsetPlugChangeListener
     */
    public synchronized void register(OnHeadsetPlugChangeListener onHeadsetPlugChangeListener) {
        
        // Null listeners are ignored, and the set keeps one entry per listener.
        if (onHeadsetPlugChangeListener != null) {
            
            if (mHeadsetPlugChangeListeners == null) {
                mHeadsetPlugChangeListeners = new HashSet<>();
            }
            
            if (!mHeadsetPlugChangeListeners.contains(onHeadsetPlugChangeListener)) {
                mHeadsetPlugChangeListeners.add(onHeadsetPlugChangeListener);
            }
        }
        
    }
    
    /**
     * Unregister from the headset change listeners
     * @param onHeadsetPlugChangeListener
     */
    public synchronized void unregister(OnHeadsetPlugChangeListener onHeadsetPlugChangeListener) {
        
        if (onHeadsetPlugChangeListener != null) {
            // Does nothing for null, for a listener that was never registered, or when no set
            // exists yet.
            if (mHeadsetPlugChangeListeners != null && !mHeadsetPlugChangeListeners.isEmpty()) {
                if (mHeadsetPlugChangeListeners.contains(onHeadsetPlugChangeListener)) {
                    mHeadsetPlugChangeListeners.remove(onHeadsetPlugChangeListener);
                }
            }
        }
    }


    /**
     * Records whether the last audio-mode call chose the Bluetooth SCO route; every mode method
     * below overwrites it.
     */
    private boolean isUsingBluetoothRoute;
    
    /**
     * Each in-call method sets the SCO flag, starts or stops SCO, then sets the mode and the
     * speakerphone. The receiver route turns off both SCO and the speaker.
     */
    public void enableInCallAudioModeThroughReceiver() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(false);
        isUsingBluetoothRoute = false;
    }
    
    /**
     * Same steps as the receiver route, but with the speakerphone turned on.
     */
    public void enableInCallAudioModeThroughSpeakerphone() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(true);
        isUsingBluetoothRoute = false;
    }
    
    /**
     * Turns SCO on and starts it before entering MODE_IN_CALL, with the speakerphone off so audio
     * is not sent to the speaker.
     */
    public void enableInCallAudioModeThroughBluetoothHeadset()  {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setBluetoothScoOn(true);
        audioManager.startBluetoothSco();
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(false);
        isUsingBluetoothRoute = true;
    }

    /**
     * Tears SCO down, returns to MODE_NORMAL and turns the speakerphone off, whichever route was
     * active.
     */
    public void disableInCallAudioMode() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
        isUsingBluetoothRoute = false;
    }

    /**
     * Ringing modes leave the speakerphone setting as they find it.
     */
    public void enableRingingAudioMode() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        audioManager.setMode(AudioManager.MODE_RINGTONE);
        isUsingBluetoothRoute = false;
    }
    
    /**
     * Same steps as enableRingingAudioMode but with SCO on, so the ringtone can play through a
     * Bluetooth headset.
     */
    public void enableRingingAudioModeThroughBluetooth() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setBluetoothScoOn(true);
        audioManager.startBluetoothSco();
        audioManager.setMode(AudioManager.MODE_RINGTONE);
        isUsingBluetoothRoute = true;
    }

    /**
     * Ends ringing by stopping SCO and returning to MODE_NORMAL, without touching the
     * speakerphone.
     */
    public void disableRingingAudioMode() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        audioManager.setMode(AudioManager.MODE_NORMAL);
        isUsingBluetoothRoute = false;
    }

    /**
     * Synchronized on the instance, while the mode methods that write the field are not.
     */
    public synchronized boolean isUsingBluetoothRoute() {
        return isUsingBluetoothRoute;
    }
    

}
