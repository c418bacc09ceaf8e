/*
 * Collects device facts for an Android app: build identity, telephony and network details, ringer
 * and vibrator state, screen size, density and orientation, plus screen, lock and proximity
 * events. Static helpers take a Context on each call, while the shared instance from getShared
 * keeps the last non-null Context in a static field and uses it for its instance methods, service
 * lookups and receiver registrations. getShared must receive a Context before init, which
 * registers the screen and lock receivers; those receivers and the sensor callback update flags
 * that the query methods read, then notify any listener collections. Enabling phone-call behavior
 * binds the proximity sensor, a near reading then acquires a wake lock and a far reading releases
 * it, and disabling unbinds the sensor only when no proximity listener remains.
 */
package com.renrofen.android.sdk.util.device;

import android.app.Activity;
import android.app.KeyguardManager;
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Static helper for Android Device
 */
@SuppressWarnings("WeakerAccess")
public class Device implements SensorEventListener {

    private static final String TAG = Device.class.getSimpleName();
    private static final boolean DEBUG = false;

    // Status bar heights per density
    private static final int HIGH_DPI_STATUS_BAR_HEIGHT = 38;
    private static final int MEDIUM_DPI_STATUS_BAR_HEIGHT = 25;
    private static final int LOW_DPI_STATUS_BAR_HEIGHT = 19;

    /**
     * The shared instance
     */
    private static Device sInstance = null;
    /**
     * Last non-null Context given to getShared; every instance method depends on it, and isLocked,
     * bindScreenEvents, bindLockEvents and getCarrier dereference it without a null check, so
     * getShared(context) must come first.
     */
    private static Context sContext = null;
    /**
     * Cached by getAudioManager on first use; the manager from that first context is reused for
     * every later ringer query, whatever context those calls pass.
     */
    static AudioManager sAudioManager = null;

    /**
     * Screen on/off state
     */
    private boolean mIsScreenOff = false;
    /**
     * Created by bindScreenEvents; the same receiver object is registered with two single-action
     * filters, one for screen off and one for screen on.
     */
    private BroadcastReceiver mScreenReceiver = null;

    /**
     * The screen on/off listener
     */
    private List<OnScreenStateChangeListener> mOnScreenStateChangeListeners = null;


    /**
     * Lock state
     */
    private boolean mIsPhoneLocked = false;
    /**
     * Created by bindLockEvents; it listens for screen off and user present, so it flips between
     * locked and unlocked states.
     */
    private BroadcastReceiver mLockReceiver = null;

    /**
     * The lock listener for the device
     */
    private List<OnLockChangeListener> mOnLockChangeListeners = null;


    /**
     * The Phone call behavior
     */
    private PowerManager.WakeLock mPhoneCallWakeLock = null;
    /**
     * True between enableProximitySensorBehaviorForPhoneCall and its disable counterpart; while
     * true, onSensorChanged drives the wake lock and canUnbindProximitySensor always returns
     * false.
     */
    private boolean mPhoneCallBehavior = false;

    /**
     * The proximity sensor listeners
     */
    private Set<ProximitySensorListener> mProximitySenserListeners = new HashSet<>();
    /**
     * Last proximity reading, true only when the sensor's first value was below its maximum range; stays false
     * until the first event and keeps its last value after the sensor is unbound.
     */
    private boolean mIsNearby = false;
    /**
     * Prevents a second registerListener call when phone-call behavior is enabled again while the
     * sensor is already bound.
     */
    private boolean mIsProximitySensorBound = false;


    /**
     * The shared connectivity manager
     */
    private ConnectivityManager mConnectivityManager;


    /**
     * The headset state
     */

    private BroadcastReceiver mHeadsetReceiver = null;
    private boolean mHasHeadsetMicrophone;
    /**
     * Combined with the wireless flag by hasHeadsetConnected, which reports true when either one
     * is set.
     */
    private boolean mIsWiredHeadsetPlugged;
    private boolean mIsWirelessHeadsetConnected;
    /**
     * The headset listener for the device
     */
    private Set<OnHeadsetPlugChangeListener> mHeadsetPlugChangeListeners;


    @SuppressWarnings("SameReturnValue")
    public static class Model {
    }

    /**
     * Holds lowercase manufacturer name constants; as compile-time constants they can be read as
     * Device.Manufacturer.X without an enclosing Device instance.
     */
    public class Manufacturer {

        public static final String  SAMSUNG = "samsung";
        public static final String SONY = "sony";
    }


    /**
     * Builds and registers new screen and lock receivers on each call, replacing the references in
     * mScreenReceiver and mLockReceiver; returns this so it can follow getShared(context) in one
     * expression.
     */
    public Device init() {

        bindScreenEvents();
        bindLockEvents();

        return this;
    }

    /**
     * Lazy singleton: a non-null context always replaces the stored one, even after the instance
     * exists, while null keeps the previous one. For example getShared(a) then getShared(null)
     * still uses a, but a later getShared(b) switches every instance method to b.
     */
    public static Device getShared(Context context) {

        if (context != null) {

            sContext = context;
        }

        if (sInstance == null) {

            sInstance = new Device();
        }

        return sInstance;
    }

    /**
     * Runs only if the garbage collector reclaims this instance; it unbinds both receivers first,
     * then lets Object.finalize run, printing anything it throws instead of rethrowing.
     */
    @Override
    public void finalize() {
        unbindScreenEvents();
        unbindLockEvents();

        try {
            super.finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns null, not an exception, when no Context has been stored through getShared yet.
     */
    public Object getSystemService(String name) {

        if (sContext != null) {

            return sContext.getSystemService(name);
        }

        return null;
    }

    public boolean isLocked() {

        final KeyguardManager kgMgr = (KeyguardManager) sContext.getSystemService(Context.KEYGUARD_SERVICE);
        // The non-short-circuit OR evaluates both sides; the result is true if the receiver has
        // seen screen off without a later user present, or if the keyguard reports restricted
        // input. For example, flag false after unlock but keyguard still up gives true.
        return mIsPhoneLocked | kgMgr.inKeyguardRestrictedInputMode();
    }

    private void bindScreenEvents() {

        unbindScreenEvents();

        // Any other action leaves mIsScreenOff as it was but still notifies listeners with the
        // current value, so repeated broadcasts produce repeated callbacks.
        mScreenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

                    mIsScreenOff = true;
                } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

                    mIsScreenOff = false;
                }

                // The listener list starts null, so until it is assigned a broadcast only updates
                // the flag.
                if(mOnScreenStateChangeListeners != null) {

                    for(OnScreenStateChangeListener onScreenStateChangeListener : mOnScreenStateChangeListeners) {

                        onScreenStateChangeListener.onScreenStateChange(mIsScreenOff);
                    }
                }
            }
        };
        sContext.registerReceiver(mScreenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        sContext.registerReceiver(mScreenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));

    }

    private void unbindScreenEvents() {

        if (mScreenReceiver != null) {

            sContext.unregisterReceiver(mScreenReceiver);
            mScreenReceiver = null;
        }
    }

    /**
     * Screen off counts as locked and only ACTION_USER_PRESENT clears it, so turning the screen
     * back on without unlocking keeps mIsPhoneLocked true.
     */
    private void bindLockEvents() {

        unbindLockEvents();

        mLockReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

                    mIsPhoneLocked = true;
                } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {

                    mIsPhoneLocked = false;
                }

                // Listeners receive the current lock flag after every received broadcast, even
                // when the value did not change.
                if(mOnLockChangeListeners != null) {

                    for(OnLockChangeListener onLockChangeListener : mOnLockChangeListeners) {

                        onLockChangeListener.onLockChange(mIsPhoneLocked);
                    }
                }
            }
        };
        sContext.registerReceiver(mLockReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        sContext.registerReceiver(mLockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));

    }

    private void unbindLockEvents() {

        if (mLockReceiver != null) {

            sContext.unregisterReceiver(mLockReceiver);
            mLockReceiver = null;
        }
    }

    /**
     * Synchronized with the disable method so the bound flag and behavior flag change together;
     * returns false and changes nothing when no Context is stored, otherwise true.
     */
    public synchronized boolean enableProximitySensorBehaviorForPhoneCall() {

        boolean result = false;

        if(sContext != null) {

            if(!mIsProximitySensorBound) {

                // Registers the sensor only when not already bound, so repeated enables do not add
                // duplicate registrations.
                bindProximitySensor();
            }

            mPhoneCallBehavior = true;

            result = true;
        }

        return result;
    }

    /**
     * Returns false without changes when no Context is stored; otherwise true, even if the sensor
     * stays bound for proximity listeners.
     */
    public synchronized boolean disableProximitySensorBehaviorForPhoneCall() {

        boolean result = false;

        if (sContext != null) {

            // Releasing the wake lock first keeps the screen from staying off once phone-call
            // behavior ends, even if the user is still near the sensor.
            if (mPhoneCallWakeLock != null) {

                mPhoneCallWakeLock.release();
                mPhoneCallWakeLock = null;
            }

            // Must be cleared before the unbind check, because canUnbindProximitySensor returns
            // false while this flag is true.
            mPhoneCallBehavior = false;

            if(canUnbindProximitySensor()) {

                unbindProximitySensor();
            }

            result = true;
        }

        return result;
    }

    /**
     * Registers this object as the listener at SENSOR_DELAY_UI, so readings arrive through
     * onSensorChanged.
     */
    private void bindProximitySensor() {

        SensorManager sensorManager = (SensorManager) sContext.getSystemService(Context.SENSOR_SERVICE);
        Sensor proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_UI);

        mIsProximitySensorBound = true;
    }

    private void unbindProximitySensor() {

        // Looks up the same default proximity sensor again so the unregister call matches the one
        // made in bindProximitySensor.
        SensorManager sensorManager = (SensorManager) sContext.getSystemService(Context.SENSOR_SERVICE);
        Sensor proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        sensorManager.unregisterListener(this, proximitySensor);

        mIsProximitySensorBound = false;
    }

    /**
     * True only when phone-call behavior is off and the listener set is null or empty; for
     * example, with behavior off and one listener registered it returns false, so the sensor stays
     * bound.
     */
    private boolean canUnbindProximitySensor() {

        return !mPhoneCallBehavior && (mProximitySenserListeners == null || mProximitySenserListeners.isEmpty());
    }

    /**
     * Reflects the last reading delivered while the sensor was bound; it is not refreshed on
     * demand.
     */
    public boolean isUserNearby() {

        return mIsNearby;
    }

    /**
     * Detects whether the device is a tablet or not.
     *
     * @return true if it is running on a tablet form factor, false otherwise.
     */
    public static boolean isTablet(Context context) {

        boolean isTablet = false;

        try {

            // Below API 11 the method always returns false, since the layout-size check is
            // skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // isLayoutSizeAtLeast is only available since API 11
                Configuration con = context.getResources().getConfiguration();
                // Large or extra-large screen layouts count as tablets; any exception, such as
                // from a null context, is swallowed and leaves false.
                isTablet = con.isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
            }


        } catch (Exception e) {
        }

        return isTablet;
    }

    /**
     * Get the device model as string
     *
     * @param withDevice : if true, the return string contains the device name ( manufacturer - model - device)
     * @return the device model
     */
    public static String getModel(boolean withDevice) {

        String model;

        if (withDevice) {

            // Joins the three Build fields with " - ", for example "M - X - D", while the short
            // form uses a bare hyphen, "M-X".
            model = Build.MANUFACTURER + " - " + Build.MODEL + " - " + Build.DEVICE;

        } else {

            model = Build.MANUFACTURER + "-" + Build.MODEL;
        }

        return model;
    }


    /**
     * Same as getModel(false): manufacturer and model only.
     */
    public static String getModel() {

        return getModel(false);
    }


    public static String getManufacturer() {

        return Build.MANUFACTURER;
    }


    public static boolean isKindle() {

        boolean isKindle = false;


        try {

            // Calling equalsIgnoreCase on the literal means a null Build.MANUFACTURER yields false
            // instead of throwing.
            isKindle = "amazon".equalsIgnoreCase(Build.MANUFACTURER);

        } catch (Exception e) {
        }

        return isKindle;
    }


    /**
     * Get the android ID for the device
     *
     * @param context the application context
     * @return the android ID per device
     */
    public static String getAndroidId(Context context) {

        String androidId = null;

        try {

            // Reads Settings.Secure.ANDROID_ID; any exception, such as a null context, is printed
            // and null is returned.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return androidId;
    }

    /**
     * Get the current carrier name
     *
     * @return the carrier name
     */
    public String getCarrier() {

        // Defaults to "Unknown" when there is no telephony service or the SIM operator name is
        // null or empty; unlike the static getCarrier(Context) it keeps line breaks, and it needs
        // a stored Context.
        String carrierName = "Unknown";

        TelephonyManager telephonyManager = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null && telephonyManager.getSimOperatorName() != null && telephonyManager.getSimOperatorName().length() > 0) {

            carrierName = telephonyManager.getSimOperatorName();
        }

        return carrierName;

    }

    /**
     * Get the network type
     *
     * @return the type of network
     */
    public String getNetworkType() {

        // Returns "Unknown" when no connectivity manager is available or there is no active
        // network; otherwise the type name reported by NetworkInfo.
        String networkType = "Unknown";

        if (getConnectivityManager() != null) {

            NetworkInfo networkInfo = getConnectivityManager().getActiveNetworkInfo();

            if (networkInfo != null) {

                networkType = networkInfo.getTypeName();
            }
        }

        return networkType;
    }


    /**
     * The connectivity manager
     *
     * @return the connectivity manager
     */
    public ConnectivityManager getConnectivityManager() {

        // Stays null and is retried on every call until a Context exists; once cached, the manager
        // from that first context is kept.
        if (mConnectivityManager == null && sContext != null) {

            mConnectivityManager = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        return mConnectivityManager;
    }

    /**
     * Register an headset listener to get notified for headset plugging/unplugging
     *
     * @param onHeadsetPlugChangeListener the listener to register
     */
    public synchronized void register(OnHeadsetPlugChangeListener onHeadsetPlugChangeListener) {

        // A null listener is ignored; the set is created lazily on first registration, and a
        // listener already present by HashSet equality is not added twice.
        if (onHeadsetPlugChangeListener != null) {

            if(mHeadsetPlugChangeListeners == null) {
                mHeadsetPlugChangeListeners = new HashSet<OnHeadsetPlugChangeListener>();
            }

            if(!mHeadsetPlugChangeListeners.contains(onHeadsetPlugChangeListener)) {

                mHeadsetPlugChangeListeners.add(onHeadsetPlugChangeListener);
            }
        }
    }

    /**
     * Checks for the Headset plugged state.
     *
     * @return {@code true} if the headset is plugged, {@code false } otherwise.
     */
    public boolean isWiredHeadsetPlugged() {

        return mIsWiredHeadsetPlugged;
    }

    /**
     * Determines whether the wireless headset is connected
     *
     * @return true if headset plugged
     */
    public boolean isWirelessHeadsetConnected() {

        return mIsWirelessHeadsetConnected;
    }

    /**
     * Determines whether the headset is connected, either through bluetooth or through the audio jack.
     *
     * @return true if headset plugged
     */
    public boolean hasHeadsetConnected() {
        // True when either the wired or the wireless flag is set.
        return mIsWiredHeadsetPlugged || mIsWirelessHeadsetConnected;
    }

    /**
     * Check if headset has a microphone
     *
     * @return true if headset has a microphone
     */
    public boolean hasHeadsetMicrophone() {
        return mHasHeadsetMicrophone;
    }

    /**
     * Enables the activities only for the tablet or the phone.
     * <br>
     * <strong>How to use:</strong>
     * <li>In the manifest, declare all the "equivalent" activities for the tablet and the phone
     * <li>Next, for each of them, add the META_DATA indicating for which device they belong to ("phone", "tablet" or "universal"):
     * <li>Such as
     * <br>
     * <pre>
     * <activity android:name=".SplashActivity" android:screenOrientation="portrait" android:theme="@style/TransparentTheme">
     * <meta-data android:name="targetDevice" android:value="phone" />
     * <intent-filter>
     * <action android:name="android.intent.action.MAIN" />
     * <category android:name="android.intent.category.LAUNCHER" />
     * </intent-filter>
     * </activity>
     * </pre>
     *
     * @param context the application context
     */
    public static void configureActivitiesForDevice(Context context) {

        PackageManager packageManager = context.getPackageManager();

        try {

            // Same large-layout tablet test as isTablet, inlined; below API 11 every device is
            // treated as a phone.
            final boolean isTablet = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    && context.getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);

            // Enable or disable each activity according to its targetDevice meta-data
            for (ActivityInfo info : packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA).activities) {

                // Activities without meta-data, or without a targetDevice entry, give null here
                // and are left exactly as they are.
                String targetDevice = info.metaData == null ? null : info.metaData.getString("targetDevice");
                if (targetDevice != null) {

                    final int componentState;

                    boolean isForEveryone = "universal".equals(targetDevice);
                    boolean isForTablet = "tablet".equals(targetDevice);
                    boolean isForPhone = "phone".equals(targetDevice);

                    // On a tablet, "tablet" and "universal" are enabled while "phone" and any
                    // other value, such as "watch", are disabled; on a phone, "phone" and
                    // "universal" are enabled and the rest disabled.
                    if (isForEveryone || (isTablet && isForTablet) || (!isTablet && isForPhone)) {

                        componentState = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
                    } else {

                        componentState = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                    }

                    // Class.forName loads the activity class named in the manifest; DONT_KILL_APP
                    // applies the change without stopping the running process.
                    packageManager.setComponentEnabledSetting(new ComponentName(context, Class.forName(info.name)), componentState, PackageManager.DONT_KILL_APP);
                }
            }

        } catch (Exception e) {

            // Any failure, such as a class that cannot be loaded or a null activity array, stops
            // the loop, so activities after that point keep their previous state.
            e.printStackTrace();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        // Only proximity readings are handled; other sensor types are ignored.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {

            // A reading below the sensor's maximum range counts as near; a reading at the maximum
            // range counts as far.
            mIsNearby = sensorEvent.values[0] < sensorEvent.sensor.getMaximumRange();

            if(mPhoneCallBehavior) {

                if (mIsNearby) {

                    // Fallback flag value used when the reflective lookup below fails; the lookup
                    // reads the constant from PowerManager itself.
                    int PROXIMITY_SCREEN_OFF_WAKE_LOCK = 32;

                    try {
                        // getInt(null) works because the field is static; either exception is
                        // printed and the fallback stays in use.
                        PROXIMITY_SCREEN_OFF_WAKE_LOCK = PowerManager.class.getDeclaredField("PROXIMITY_SCREEN_OFF_WAKE_LOCK").getInt(null);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    // We acquire the wake lock to turn the screen off. It will be
                    // released when the user moves away from the proximity sensor.
                    if (mPhoneCallWakeLock == null) {
                        mPhoneCallWakeLock = ((PowerManager) sContext.getSystemService(Context.POWER_SERVICE))
                                .newWakeLock(PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                                        "TurnScreenOff");
                        // Acquired without a timeout, so it stays held until a far reading or
                        // disableProximitySensorBehaviorForPhoneCall releases it.
                        mPhoneCallWakeLock.acquire();
                    }

                } else if (mPhoneCallWakeLock != null && mPhoneCallWakeLock.isHeld()) {

                    // Setting the reference to null lets the next near reading create a fresh wake
                    // lock.
                    mPhoneCallWakeLock.release();
                    mPhoneCallWakeLock = null;
                }
            }

            // Cycle through listeners
            if(mProximitySenserListeners != null) {

                // Listeners are told the new state after the wake-lock handling, whether or not
                // phone-call behavior is on.
                for (ProximitySensorListener proximitySensorListener : mProximitySenserListeners) {

                    proximitySensorListener.proximitySensorNearby(mIsNearby);
                }
            }
        }
    }

    /**
     * Required by SensorEventListener; accuracy changes do not affect the near/far decision.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {


        // No action needed
    }

    public interface OnScreenStateChangeListener {

        /**
         * Receives true when the screen has turned off and false when it has turned on.
         */
        void onScreenStateChange(boolean isScreenOff);
    }

    public interface OnLockChangeListener {

        /**
         * Receives true after screen off and false after the user unlocks.
         */
        void onLockChange(boolean isLocked);
    }

    public interface OnHeadsetPlugChangeListener {
        /**
         * Receives whether any headset, wired or wireless, is connected.
         */
        void onHeadsetPlugChanged(boolean hasHeadsetConnected);
    }

    public interface ProximitySensorListener {

        /**
         * Receives true when the last proximity value was below the sensor's maximum range.
         */
        void proximitySensorNearby(boolean isNearby);
    }

    /**
     * Android OS specific
     */

    public static int getEchoCancellerDelay(Context mContext) {

        // Reads an int from the default shared preferences under that key; returns -1 when nothing
        // is stored there.
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt("phone/echo_canceller_delay", -1);
    }


    /**
     * Returns the user-visible release string from Build.VERSION, not the API level.
     */
    public static String getOSVersion() {

        return Build.VERSION.RELEASE;
    }

    /**
     * Get the current carrier name
     *
     * @param context context application used to identify the service to use
     * @return the carrier name
     */
    public static String getCarrier(Context context) {

        // Defaults to "Unknown" when there is no telephony service or the name is null or empty.
        String carrierName = "Unknown";

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null && telephonyManager.getSimOperatorName() != null && telephonyManager.getSimOperatorName().length() > 0) {

            carrierName = telephonyManager.getSimOperatorName();
            // Strips carriage returns and line feeds, so "Op\r\n" becomes "Op"; a name made only
            // of line breaks becomes "", because the emptiness check ran before stripping.
            carrierName = carrierName.replaceAll("\r", "").replaceAll("\n", ""); // remove unwanted line break chars
        }

        return carrierName;
    }

    /**
     * Get the current network operator
     *
     * @param context context application used to identify the service to use
     * @return the network operator
     */
    public static String getNetworkOperator(Context context) {

        // Same "Unknown" fallback and line-break stripping as getCarrier(Context), applied to the
        // network operator string.
        String networkOperator = "Unknown";

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null && telephonyManager.getNetworkOperator() != null && telephonyManager.getNetworkOperator().length() > 0) {

            networkOperator = telephonyManager.getNetworkOperator();
            networkOperator = networkOperator.replaceAll("\r", "").replaceAll("\n", ""); // remove unwanted line break chars
        }

        return networkOperator;
    }

    /**
     * Get the current Country ISO
     *
     * @param context context application used to identify the service to use
     * @return the country ISO
     */
    public static String getNetworkIsoCode(Context context){

        // Same fallback and stripping, applied to the network country ISO code reported by
        // TelephonyManager.
        String networkIsoCode = "Unknown";

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null && telephonyManager.getNetworkCountryIso() != null && telephonyManager.getNetworkCountryIso().length() > 0) {

            networkIsoCode = telephonyManager.getNetworkCountryIso();
            networkIsoCode = networkIsoCode.replaceAll("\r", "").replaceAll("\n", ""); // remove unwanted line break chars
        }

        return networkIsoCode;
    }

    /**
     * Get Device UUID
     *
     * @param context context application used to identify the service to use
     * @return a valid {@link String} representing the device UUID, null if an exception is thrown during creation .
     * @see DeviceUuidFactory
     */
    public static String getUUID(Context context) {

        // Delegates to DeviceUuidFactory; any exception during construction or lookup is printed
        // and null is returned.
        String deviceUuidString = null;

        try {

            deviceUuidString = new DeviceUuidFactory(context).getDeviceUuid().toString();

        } catch (Exception e) {

            e.printStackTrace();
        }

        return deviceUuidString;
    }


    /**
     * Gets the {@link android.net.ConnectivityManager} instance from the system services for the given context.
     * @param context context application used to identify the service to use
     * @return A {@link android.net.ConnectivityManager} instance.
     */
    public static ConnectivityManager getConnectivityManager(Context context) {
        // Unlike the instance getConnectivityManager, this does no caching and uses the given
        // context on every call.
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Checks if the given context has a working vibrator
     * @param context context application
     * @return true if the device has a vibrator, false if not or the context is null
     */
    public static boolean hasVibrator(Context context) {
        // A null context or a missing vibrator service both give false instead of throwing.
        if (context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                return vibrator.hasVibrator();
            }
        }

        return false;
    }

    /**
     * Gets the {@link android.os.Vibrator} instance provided by the context.
     * @param context context application
     * @return the {@link android.os.Vibrator} instance or null if the context is null.
     */
    public static Vibrator getVibrator(Context context) {

        // Returns null for a null context; otherwise whatever the vibrator service lookup returns.
        return context != null ?
                (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE) : null;
    }

    /**
     * Gets the {@link android.media.AudioManager} ringer mode
     * @param context context application
     * @return the ringer mode integer reference.
     */
    public static int getRingerMode(Context context) {
        // Uses the cached AudioManager; a null context on the very first call throws, since the
        // service lookup dereferences it.
        return getAudioManager(context).getRingerMode();
    }

    /**
     * Gets the cached {@link android.media.AudioManager} instance, retrieving it from the context on first use.
     * @param context context application
     * @return the {@link android.media.AudioManager} instance
     */
    private static AudioManager getAudioManager(Context context) {
        // Only the first context reaches getSystemService; later calls reuse the cached manager.
        if(sAudioManager == null) {
            sAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        return sAudioManager;
    }

    /**
     * Gets the current ringer mode and check if the vibrate flag is enabled
     * @param context context application
     * @return true if currently considered in {@link android.media.AudioManager#RINGER_MODE_VIBRATE} false if not
     */
    public static boolean ringerModeIsVibrate(Context context) {
        return getRingerMode(context) == AudioManager.RINGER_MODE_VIBRATE;
    }

    /**
     * Gets the current ringer mode and check if it is set as the normal mode
     * @param context context application
     * @return true if currently ringer mode is normal, false if not.
     */
    public static boolean ringerModeIsNormal(Context context) {
        return getRingerMode(context) == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * Gets the current ringer mode and check if it is silent
     * @param context context application
     * @return true if currently ringer mode is silent, false if not.
     */
    public static boolean ringerModeIsSilent(Context context) {
        return getRingerMode(context) == AudioManager.RINGER_MODE_SILENT;
    }

    /**
     * Checks if the device can vibrate.
     * <li> This will return true if:
     * <li> The device has a vibrator
     * <li> The {@link android.media.AudioManager} ringer mode is normal or vibrate.
     * <p>
     *
     * @param context context application
     * @return true if device can vibrate false if not (based on the conditions).
     */
    public static boolean canVibrate(Context context) {

        // Short-circuit: ringer mode is queried only when a vibrator exists, and silent mode gives
        // false even then.
        return hasVibrator(context) && (ringerModeIsNormal(context) || ringerModeIsVibrate(context));
    }

    /**
     * Check system settings for making sound on dialing
     * @param context context application
     * @return true if system dial tone setting is enabled
     */
    public static boolean makeSoundWhenDialing(Context context) {

        // A missing setting falls back to 0, so only a stored value of exactly 1 gives true.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.DTMF_TONE_WHEN_DIALING, 0) == 1;
    }

    /**
     * Check system settings for making feedback enabled
     * @param context context application
     * @return true if system haptic feedback is enabled
     */
    public static boolean hapticFeedbackEnabled(Context context) {
        // Same rule as the dial-tone check: the default 0 and any value other than 1 give false.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;
    }

    /**
     * Checks is the current device has a navigation bar
     * @param context context application
     * @return true if the device has a navigation bar, false if not.
     */
    public static boolean hasNavigationBar(Context context) {
        // Inferred from the lack of a permanent menu key rather than from any navigation bar
        // measurement.
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /**
     * Get the navigation bar height
     * @param context context application
     * @return the navigation bar height
     */
    public static int getNavigationBarHeight(Context context) {
        // Returns 0 when no navigation bar is inferred or the matching system dimen cannot be
        // found.
        int navigationBarHeight = 0;

        if (hasNavigationBar(context)) { // Only consider it if the device has a navigation bar...
            int currentOrientationResId;
            int rotatedOrientationResId;

            // Picks the landscape or portrait dimen name to match the current orientation, and
            // keeps the other one as the rotated name.
            if (Screen.Orientation.isLandscape(context)) {
                currentOrientationResId = Resources.getSystem().getIdentifier("navigation_bar_height_landscape", "dimen", "android");
                rotatedOrientationResId = Resources.getSystem().getIdentifier("navigation_bar_height", "dimen", "android");
            } else {
                currentOrientationResId = Resources.getSystem().getIdentifier("navigation_bar_height", "dimen", "android");
                rotatedOrientationResId = Resources.getSystem().getIdentifier("navigation_bar_height_landscape", "dimen", "android");
            }

            // Update for currently loaded resources (affected by the current Device orientation).
            if (currentOrientationResId != 0) {
                // The id comes from system resources but is resolved through the context's
                // resources, so it reflects the configuration currently loaded for that context.
                navigationBarHeight = context.getResources().getDimensionPixelSize(currentOrientationResId);
            }

            // Resolve the resources of the other orientation; the value is not used.
            if (rotatedOrientationResId != 0) {
                context.getResources().getDimensionPixelSize(rotatedOrientationResId);
            }
        }
        return navigationBarHeight;
    }

    /**
     * Screen utilities
     */
    public static class Screen {

        /**
         * Retrieves the screen height in pixels including the navigation bar height.
         * @param context context
         * @return a pixel value
         */
        public static int getHeightPx(Context context) {
            // Adds the navigation bar height to the system display height; for example 1920 px
            // plus a 144 px bar gives 2064.
            return getHeightPx() + getNavigationBarHeight(context);
        }

        public static int getHeightPx() {
            // Uses Resources.getSystem(), so the value comes from the system display metrics
            // rather than a particular window or context.
            return Resources.getSystem().getDisplayMetrics().heightPixels;
        }

        public static int getWidthPx() {
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        }

        public static float getWidthDp() {
            // Converts pixels using densityDpi relative to 160; for example 1080 px at 480 dpi is
            // 1080 / 3 = 360 dp.
            return Resources.getSystem().getDisplayMetrics().widthPixels / (Resources.getSystem().getDisplayMetrics().densityDpi / 160f);
        }

        public static float getHeightDp() {
            // Same conversion as the width; for example 1920 px at 480 dpi gives 640 dp.
            return Resources.getSystem().getDisplayMetrics().heightPixels / (Resources.getSystem().getDisplayMetrics().densityDpi / 160f);
        }

        public static boolean is7Inch() {
            float smallestWidth = getSmallestWidth();

            // Both bounds are strict, so a smallest width of exactly 600 or 720 dp matches neither
            // this nor is10Inch.
            return smallestWidth > 600f && smallestWidth < 720f;
        }

        public static boolean is10Inch() {
            // Strictly greater than 720 dp; exactly 720 returns false.
            return getSmallestWidth() > 720f;
        }

        /**
         * Divides by the float density scale and keeps the smaller dp dimension, so the result
         * does not change with rotation; for example 1080 x 1920 at density 3 gives min(360, 640)
         * = 360.
         */
        private static float getSmallestWidth() {

            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            float density = dm.density;
            float dpHeight = screenHeight / density;
            float dpWidth = screenWidth / density;
            float smallestWidth;

            if (dpWidth > dpHeight) {
                smallestWidth = dpHeight;
            } else {
                smallestWidth = dpWidth;
            }

            return smallestWidth;
        }

        /**
         * Indicates the orientation for the screen and/or window
         */
        @SuppressWarnings({"SpellCheckingInspection", "SameReturnValue"})
        public enum Orientation {
            PORTRAIT, LANDSCAPE, UNSPECIFIED;

            private static final String TAG = Device.Screen.Orientation.class.getSimpleName();
            private static final boolean DEBUG = false;

            /**
             * Get the current orientation for the context
             * @param context context
             * @return the current orientation for the device
             */
            @NonNull
            public static Orientation getCurrent(@NonNull Context context) {
                // Maps the context's current configuration orientation through get.
                return get(context.getResources().getConfiguration().orientation);
            }

            /**
             * Check it the device is in landscape
             * @param context context
             * @return true if landscape
             */
            public static boolean isLandscape(@NonNull Context context) {
                boolean isLandscape = Device.Screen.Orientation.getCurrent(context).equals(LANDSCAPE);

                return isLandscape;
            }

            /**
             * Check it the device is in portrait
             * @param context context
             * @return true if portrait
             */
            public static boolean isPortrait(@NonNull Context context) {
                boolean isPortrait = Device.Screen.Orientation.getCurrent(context).equals(PORTRAIT);

                return isPortrait;
            }


            // Converts a Configuration orientation value; anything other than landscape or
            // portrait, including undefined, becomes UNSPECIFIED.
            public static Orientation get(int orientation) {

                final Orientation requestedOrientation;

                switch (orientation) {

                    case Configuration.ORIENTATION_LANDSCAPE: {
                        requestedOrientation = LANDSCAPE;
                        break;
                    }

                    case Configuration.ORIENTATION_PORTRAIT: {
                        requestedOrientation = PORTRAIT;
                        break;
                    }

                    default: {
                        requestedOrientation = UNSPECIFIED;
                        break;
                    }
                }

                return requestedOrientation;
            }

            // Same mapping as get but returns the enum constant's name, for example "LANDSCAPE".
            public static String getName(int orientation) {

                String name;

                switch (orientation) {

                    case Configuration.ORIENTATION_PORTRAIT: {

                        name = PORTRAIT.name();
                        break;
                    }

                    case Configuration.ORIENTATION_LANDSCAPE: {

                        name = LANDSCAPE.name();
                        break;
                    }

                    default: {

                        name = UNSPECIFIED.name();
                        break;
                    }
                }

                return name;
            }

            /**
             * Block the current screen orientation to the requested orientation.
             * Other orientations leave the activity unchanged.
             *
             * @param activity    the activity to block.
             * @param orientation the requested orientation.
             */
            public static void block(Activity activity, Orientation orientation) {

                // UNSPECIFIED is a no-op, so the activity keeps whatever orientation it already
                // requested; a null orientation throws when the switch reads it.
                switch (orientation) {

                    case PORTRAIT: {

                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                    }
                    case LANDSCAPE: {

                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            /**
             * Release the activity block
             *
             * @param activity activity to release
             */
            public static void unblock(Activity activity) {
                // Restores SCREEN_ORIENTATION_UNSPECIFIED, letting the system choose the
                // orientation again, whatever block set before.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }

        /**
         * Indicates the density for the screen
         */
        public enum Density {
            /**
             * Names returned by get for each recognized densityDpi value; UNKNOWN covers
             * everything else.
             */
            LDPI, MDPI, TVDPI, HDPI, HDPI_280, XHDPI, XHDPI_400, XXHDPI, XXHDPI_560, XXXHDPI, UNKNOWN;

            public static String get() {

                final String densityName;
                // Only exact densityDpi matches are named; for example a 420 dpi display falls to
                // the default and returns "UNKNOWN".
                final int density = Resources.getSystem().getDisplayMetrics().densityDpi;

                switch (density) {

                    case DisplayMetrics.DENSITY_LOW: {

                        densityName = LDPI.name();
                        break;
                    }

                    case DisplayMetrics.DENSITY_MEDIUM: {

                        densityName = MDPI.name();
                        break;
                    }

                    case DisplayMetrics.DENSITY_TV: {

                        densityName = TVDPI.name();
                        break;
                    }

                    case DisplayMetrics.DENSITY_HIGH: {

                        densityName = HDPI.name();
                        break;
                    }

                    case DisplayMetrics.DENSITY_280: {

                        densityName = HDPI_280.name();
                        break;
                    }

                    case DisplayMetrics.DENSITY_XHIGH: {

                        densityName = XHDPI.name();
                        break;
                    }

                    case DisplayMetrics.DENSITY_400: {

                        densityName = XHDPI_400.name();
                        break;
                    }

                    case DisplayMetrics.DENSITY_XXHIGH: {

                        densityName = XXHDPI.name();
                        break;
                    }

                    case DisplayMetrics.DENSITY_560: {

                        densityName = XXHDPI_560.name();
                        break;
                    }

                    case DisplayMetrics.DENSITY_XXXHIGH: {

                        densityName = XXXHDPI.name();
                        break;
                    }

                    default: {

                        densityName = UNKNOWN.name();
                        break;
                    }
                }

                return densityName;
            }
        }
    }

    /**
     * Checks if hardware layers for animation is available.
     *
     * @return {@code true} if available, {@code false} if not.
     */
    public static boolean isHardwareLayerAvailable() {

        // True at or above JELLY_BEAN; it checks only the API level.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * @param context context
     * @return the height of the status bar
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimen through the context's resources; an id
        // of 0 means it was not found, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
