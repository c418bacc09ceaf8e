/*
 * Gathers device, screen, network, carrier, audio and memory facts from Android system services
 * and Build fields, and switches Bluetooth SCO audio routing on and off. Most helpers are static
 * and fall back to the shared application object from TextMe.getShared() where no context is
 * passed in. The instance methods belong to one lazily created object from getInstance, which
 * caches a ConnectivityManager and records whether SCO was last started or stopped. getCarrierInfo
 * builds its string from the static TelephonyManager readers below it. The nested ScreenMetrics
 * class reads system display metrics, and its Orientation enum maps configuration orientation
 * codes and locks or releases an activity's requested orientation.
 */
package com.renrofen.textme3.data.local.manager.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.device.yearclass.DeviceInfo;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.android.sdk.util.device.DeviceUuidFactory;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.util.AppLogger;

import java.text.DecimalFormat;
import java.util.List;

public class DeviceHelper {

    private final static String TAG = "a";
    /**
     * Cache for getAudioManager, filled from whichever context reaches it first and reused for
     * every later call, whatever context those calls pass.
     */
    static AudioManager audioManager;
    private static DeviceHelper instance = null;
    /**
     * Filled once by getConnectivityManager and then shared by getNetworkType, isWifiConnected and
     * isMobileConnected.
     */
    private ConnectivityManager connectivityManager;
    /**
     * Set to true by startBluetoothSco and back to false by both stop methods.
     */
    private boolean bluetoothScoOn = false;
    private boolean bluetoothRequested = false;
    private BroadcastReceiver networkReceiver = null;
    private List<Object> listeners = null;
    private boolean enabled = false;
    private BroadcastReceiver localReceiver = null;
    private List<Object> pendingListeners = null;
    private BroadcastReceiver connectivityReceiver = null;

    /**
     * The context argument is not read. The first call creates the single instance, and every
     * later call returns that same object.
     */
    public static DeviceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceHelper();
        }
        return instance;
    }

    @Override
    public void finalize() {
        unregisterNetworkReceiver(TextMe.getShared().getBaseContext());
        unregisterLocalReceiver(TextMe.getShared().getBaseContext());
        try {
            super.finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void unregisterNetworkReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(networkReceiver);
    }

    private void unregisterLocalReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(localReceiver);
    }

    /**
     * Whether the tablet UI is allowed in the user's settings and the screen is at least extra large
     */
    public static boolean isTabletUI(Context context) {
        boolean isTabletUIAllowedByOs = false;
        try {
            // A missing user or missing settings counts as not allowed, and so does any exception
            // thrown while reading them, which is logged.
            isTabletUIAllowedByOs = (User.getShared() != null && User.getShared().getSettings() != null) ? User.getShared().getSettings().isTabletUIAllowed() : false;
        } catch (Exception e) {
            AppLogger.instance.log(e);
        }

        if (isTabletUIAllowedByOs) {
            try {
                // Tablet UI needs both the setting and an extra-large screen layout. If reading
                // the configuration throws, the result is false rather than an exception.
                return context.getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_XLARGE);
            } catch (Exception e) {
                return false;
            }
        }
        // Only reached when the setting is off, so this always returns false.
        return isTabletUIAllowedByOs;
    }

    /**
     * Check if the current device is a Tablet or not
     */
    public static boolean isTablet() {
        return isTabletUI(TextMe.getShared());
    }

    public static boolean isPortrait() {
        // Reads the application-wide configuration, not an activity's. With an undefined
        // orientation, both isPortrait and isLandscape return false.
        int orientation = TextMe.getShared().getApplicationContext().getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Check if the screen is both tablet and being in portrait mode
     */
    public static boolean isTabletPortrait() {
        return isTablet() && isPortrait();
    }

    /**
     * Check if the screen is both tablet and being in landscape mode
     */
    public static boolean isTabletLandscape() {
        return isTablet() && isLandscape();
    }

    public static boolean isLandscape() {
        int orientation = TextMe.getShared().getApplicationContext().getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String getDeviceName(boolean isVerbose) {
        // For maker X, model Y and device Z, verbose gives "X - Y - Z", while the short form is
        // "X-Y", which getDeviceModel also returns.
        if (isVerbose) {
            return Build.MANUFACTURER + " - " + Build.MODEL + " - " + Build.DEVICE;
        }
        return Build.MANUFACTURER + "-" + Build.MODEL;
    }

    public static String getDeviceModel() {
        return getDeviceName(false);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static boolean isAmazon() {
        return isAmazonDevice(true);
    }

    public static boolean isAmazonDevice(boolean ignorePlay) {
        // Passing true returns false before the manufacturer is read. Only false compares
        // Build.MANUFACTURER with "amazon", ignoring case.
        if (ignorePlay) {
            return false;
        }
        return "amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Google services (sign-in, SafetyNet, Smart Lock) are treated as off on Amazon devices, which
     * ship without them.
     */
    public static boolean isGoogleServicesDisabled() {
        return isAmazon();
    }

    /** Smart Lock runs on Google services, so it is off whenever they are. */
    public static boolean isSmartLockDisabled() {
        return isGoogleServicesDisabled();
    }

    public static boolean isXiaomi() {

        try {
            return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        } catch (Exception e) {
            return false;
        }
    }

    public static String getAndroidId(Context context) {
        String android_id = null;
        try {
            // Returns null when the secure-settings lookup throws. The stack trace is printed and
            // no exception escapes.
            android_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return android_id;
    }

    public String getNetworkType(Context context) {

        // Returns the active network's type name, such as "WIFI" or "MOBILE". It returns "Unknown"
        // when there is no manager or no active network.
        if (getConnectivityManager(context) != null) {
            NetworkInfo networkInfo = getConnectivityManager(context).getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.getTypeName();
            }
        }

        return "Unknown";
    }

    public ConnectivityManager getConnectivityManager(Context context) {
        // A null context before the first successful lookup yields null and leaves the cache
        // empty, so a later call with a context can still fill it.
        if (connectivityManager == null) {
            if (context != null) {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
        }
        return connectivityManager;
    }

    public boolean isWifiConnected() {
        return isActiveNetworkOfType(ConnectivityManager.TYPE_WIFI);
    }

    public boolean isMobileConnected() {
        return isActiveNetworkOfType(ConnectivityManager.TYPE_MOBILE);
    }

    private boolean isActiveNetworkOfType(int type) {
        ConnectivityManager manager = getConnectivityManager(TextMe.getShared());
        NetworkInfo networkInfo = manager != null ? manager.getActiveNetworkInfo() : null;
        // The active network must be both connected and of the given type. A connecting network,
        // or no network at all, gives false.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == type;
    }

    public String getCarrierInfo(Context context) {

        StringBuilder carrierInfoStringBuilder = new StringBuilder();

        // Without a carrier name the whole result is null, even when the country or operator code
        // is known.
        if (getCarrierName(context, null) == null) {
            return null;
        }

        carrierInfoStringBuilder.append(getCarrierName(context, null));

        if (getCountryIso(context, null) != null) {
            carrierInfoStringBuilder.append("; cc=");
            carrierInfoStringBuilder.append(getCountryIso(context, null));
        }

        // getNetworkOperator never returns null and falls back to "Unknown". In that case, or when
        // the value is not at least 3 digits, the mnc and mcc are left out.
        if (getNetworkOperator(context) != null) {
            String mccMnc = getNetworkOperator(context);

            // Example: name "Carrier", country "xx" and operator "12345" give "Carrier; cc=XX;
            // mnc=45; mcc=123". An operator of exactly three digits gives an empty mnc after
            // "mnc=".
            if (!TextUtils.isEmpty(mccMnc) && mccMnc.length() >= 3 && TextUtils.isDigitsOnly(mccMnc)) {
                carrierInfoStringBuilder.append("; mnc=");
                carrierInfoStringBuilder.append(mccMnc.substring(3));
                carrierInfoStringBuilder.append("; mcc=");
                carrierInfoStringBuilder.append(mccMnc.substring(0, 3));
            }
        }

        return carrierInfoStringBuilder.toString();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCarrierNameOrUnknown(Context context) {
        return getCarrierName(context, "Unknown");
    }

    public static String getCarrierName(Context context, String defaultCarrier) {
        // The context must be non-null. An empty operator name counts as missing and yields
        // defaultCarrier, which may itself be null, as in getCarrierInfo.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null && manager.getNetworkOperatorName() != null && manager.getNetworkOperatorName().length() > 0) {
            // Carriage returns and line feeds are removed so the name stays on one line inside the
            // "; " separated carrier string.
            return manager.getNetworkOperatorName().replaceAll("\r", "").replaceAll("\n", "");
        }
        return defaultCarrier;
    }

    public static String getNetworkOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null && manager.getNetworkOperator() != null && manager.getNetworkOperator().length() > 0) {
            return manager.getNetworkOperator().replaceAll("\r", "").replaceAll("\n", "");
        }
        // The fallback contains no digits, so getCarrierInfo's digits-only check skips mnc and mcc
        // for it.
        return "Unknown";
    }

    public static String getCountryIso(Context context, String defaultCountry) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null && manager.getNetworkCountryIso() != null && manager.getNetworkCountryIso().length() > 0) {
            // The code is upper-cased, so "fr" becomes "FR". Empty or missing values give
            // defaultCountry.
            return manager.getNetworkCountryIso().replaceAll("\r", "").replaceAll("\n", "").toUpperCase();
        }
        return defaultCountry;
    }

    public static String getCountryIsoOrUnknown(Context context) {
        return getCountryIso(context, "Unknown");
    }

    public static String getDeviceUuid2(Context context) {
        try {
            // Returns null when building or reading the UUID throws. The stack trace is printed
            // instead.
            return new DeviceUuidFactory(context).getDeviceUuid().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean hasVibrator(Context context) {
        // A null context, or no vibrator service, gives false.
        if (context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                return vibrator.hasVibrator();
            }
        }
        return false;
    }

    public static Vibrator getVibrator(Context context) {
        if (context != null) {
            return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        return null;
    }

    public static int getRingerMode(Context context) {
        // On the first call the context must be non-null, because the cached AudioManager is
        // fetched from it.
        return getAudioManager(context).getRingerMode();
    }

    private static AudioManager getAudioManager(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    public static boolean isRingerVibrate(Context context) {
        return getRingerMode(context) == AudioManager.RINGER_MODE_VIBRATE;
    }

    public static boolean isRingerNormal(Context context) {
        return getRingerMode(context) == AudioManager.RINGER_MODE_NORMAL;
    }

    public static boolean isVibrateModeActive(Context context) {
        // True when the device can vibrate and the ringer is normal or vibrate. Silent mode, or no
        // vibrator, gives false.
        return hasVibrator(context) &&
                (isRingerNormal(context) || isRingerVibrate(context));
    }

    public static boolean isDtmfToneEnabled(Context context) {
        // A missing setting defaults to 0. Only a stored value of 1 counts as enabled.
        return android.provider.Settings.System.getInt(context.getContentResolver(), Settings.System.DTMF_TONE_WHEN_DIALING, 0) == 1;
    }

    public static boolean isHapticFeedbackEnabled(Context context) {
        return android.provider.Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;
    }

    public static int getStatusBarHeight() {
        Context context = TextMe.getShared().getApplicationContext();
        int result = 0;
        int resourceId = 0;
        if (context != null) {
            // Looks up the platform's own status_bar_height dimension by name. getIdentifier
            // returns 0 when there is no such resource.
            resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        }
        // The height stays 0 when the context is null or the resource is missing, so callers get 0
        // rather than an exception.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean isLollipopOrAbove() {
        return isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean isSdkAtLeast(int sdkInt) {
        return android.os.Build.VERSION.SDK_INT >= sdkInt;
    }

    public boolean isLowMemoryDevice(Context context) {
        long totalMemory = DeviceInfo.getTotalMemory(context);
        // The threshold is 1,073,741,824 bytes, and a device with exactly that much total memory
        // counts as low-memory.
        return totalMemory <= 1024 * 1024 * 1024; // 1GB device
    }

    public boolean isMemoryAvailable() {
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        // Each figure is bytes divided by 1048576 in integer arithmetic before being formatted to
        // two decimals.
        Log.d("tag", "debug.memory: allocated: " + df.format(new Double(Runtime.getRuntime().totalMemory() / 1048576)) + "MB of " + df.format(new Double(Runtime.getRuntime().maxMemory() / 1048576)) + "MB (" + df.format(new Double(Runtime.getRuntime().freeMemory() / 1048576)) + "MB free)");
        Runtime runtime = Runtime.getRuntime();
        // True while the currently allocated heap is below the maximum heap, meaning the heap can
        // still grow. Free memory inside the current heap is not considered.
        if (runtime.totalMemory() < runtime.maxMemory()) {
            return true;
        }
        return false;
    }

    public void startBluetoothSco() {
        // Fetches a fresh AudioManager from the application context rather than using the static
        // cache, so no context argument is needed.
        AudioManager audioManager = (AudioManager) TextMe.getShared().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setBluetoothScoOn(true);
        audioManager.startBluetoothSco();
        // The mode is set to ringtone after SCO starts. stopBluetoothSco returns the mode to
        // normal, whereas stopBluetoothScoForRinger keeps it on ringtone.
        audioManager.setMode(AudioManager.MODE_RINGTONE);
        bluetoothScoOn = true;
    }

    public void stopBluetoothSco() {
        AudioManager audioManager = (AudioManager) TextMe.getShared().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        audioManager.setMode(AudioManager.MODE_NORMAL);
        bluetoothScoOn = false;
    }

    public void stopBluetoothScoForRinger() {
        AudioManager audioManager = (AudioManager) TextMe.getShared().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        // Same as stopBluetoothSco, except the audio mode is left on ringtone, so ringing can
        // continue after SCO is released.
        audioManager.setMode(AudioManager.MODE_RINGTONE);
        bluetoothScoOn = false;
    }

    public static boolean isFeatureEnabled() {
        return TextMeUp.featureEnabled;
    }

    public static class ScreenMetrics {
        public static int getScreenHeight() {
            // Resources.getSystem() describes the whole display, independent of any activity's
            // window or configuration.
            return Resources.getSystem().getDisplayMetrics().heightPixels;
        }

        public static int getScreenWidth() {
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        }

        public static float getScreenWidthDp() {
            // Pixels are divided by densityDpi/160. For example, 1080 pixels at 480 dpi gives 1080
            // / 3 = 360 dp.
            return (Resources.getSystem().getDisplayMetrics().widthPixels / (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
        }

        public static float getScreenHeightDp() {
            return (Resources.getSystem().getDisplayMetrics().heightPixels / (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
        }

        public enum Orientation {
            PORTRAIT,
            LANDSCAPE,
            UNSPECIFIED;

            private final static boolean DEBUG = false;

            private static final String TAG = Orientation.class.getSimpleName();

            public static Orientation getCurrent(Context context) {
                // The context argument is not read; the application's current configuration
                // orientation is mapped through get.
                return get(TextMe.getShared().getApplicationContext().getResources().getConfiguration().orientation);
            }

            public static boolean isLandscape(Context context) {
                return getCurrent(context).equals(LANDSCAPE);
            }

            public static boolean isPortrait(Context context) {
                return getCurrent(context).equals(PORTRAIT);
            }

            public static Orientation get(int value) {
                // Any code other than landscape or portrait, including undefined, maps to
                // UNSPECIFIED.
                if (value == Configuration.ORIENTATION_LANDSCAPE) {
                    return LANDSCAPE;
                } else if (value == Configuration.ORIENTATION_PORTRAIT) {
                    return PORTRAIT;
                } else {
                    return UNSPECIFIED;
                }
            }

            public static String getName(int orientationNumber) {
                // Uses the same mapping as get but returns the constant's name, for example
                // "LANDSCAPE".
                switch (orientationNumber) {
                    case Configuration.ORIENTATION_LANDSCAPE:
                        return LANDSCAPE.name();
                    case Configuration.ORIENTATION_PORTRAIT:
                        return PORTRAIT.name();
                    default:
                        return UNSPECIFIED.name();
                }
            }

            public static void block(Activity context, Orientation orientation) {
                // Locks the activity to portrait or landscape. UNSPECIFIED has no case, so it
                // leaves the current requested orientation unchanged.
                switch (orientation) {
                    case PORTRAIT:
                        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                    case LANDSCAPE:
                        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                }
            }

            public static void unblock(Activity context) {
                // Resets the requested orientation to unspecified, so the system chooses again and
                // any lock set by block is released.
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }
}
