package com.renrofen.sdk.util.device;

import android.content.Context;
import android.content.res.Configuration;

import com.renrofen.android.sdk.util.device.Device;

/**
 * Facts about the device the app runs on.
 */
public class DeviceUtils {

    /**
     * Whether the screen layout is large or extra large; false when it can't be read.
     */
    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /**
     * The id this installation sends with its requests: the device UUID (null when it can't be made).
     */
    public static String getDeviceId(Context context) {
        return Device.getUUID(context);
    }
}
