package com.renrofen.textme3.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatDelegate;

import com.renrofen.textme3.data.local.manager.device.DeviceHelper;

import org.jetbrains.annotations.Nullable;

public final class ThemeUtils {
    public static final ThemeUtils INSTANCE = new ThemeUtils();

    private ThemeUtils() {
    }

    /**
     * Decides from the AppCompat default night mode, not from the saved preference. -100
     * (unspecified), -1 (follow system) and 3 (auto battery) defer to the current configuration, 2
     * (yes) forces dark, and anything else is light.
     */
    public final boolean isDarkTheme(@Nullable Context context) {
        if (context == null) {
            return false;
        } else {
            boolean isDark;
            switch (this.getCurrentNightMode()) {
                case -100:
                    isDark = this.isNightModeOn(context);
                    break;
                case -1:
                    isDark = this.isNightModeOn(context);
                    break;
                case 2:
                    isDark = true;
                    break;
                case 3:
                    isDark = this.isNightModeOn(context);
                    break;
                default:
                    isDark = false;
            }

            return isDark;
        }
    }

    /**
     * Whether a theme other than the default light one is in effect (the dark theme, chosen or
     * followed from the system), for views whose default colours assume the light theme.
     */
    public final boolean hasCustomTheme(@Nullable Context context) {
        return isDarkTheme(context);
    }

    private final boolean isNightModeOn(Context context) {
        if (context == null) {
            return false;
        } else {
            int uiModeBits = this.getUiModeBits(context);
            // Matching the whole mask means both night bits are set.
            return uiModeBits == Configuration.UI_MODE_NIGHT_YES || uiModeBits == Configuration.UI_MODE_NIGHT_MASK;
        }
    }

    private final int getCurrentNightMode() {
        return AppCompatDelegate.getDefaultNightMode();
    }

    private final int getUiModeBits(Context context) {
        Resources resources = context.getResources();
        return resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    /**
     * Defaults to 1 (MODE_NIGHT_NO) on devices flagged by DeviceHelper.isAmazonDevice, otherwise -100. A null
     * context yields -99, which is none of the night mode constants.
     */
    public final int getSavedThemeMode(@Nullable Context context) {
        int defaultMode;
        if (DeviceHelper.isAmazonDevice(false)) {
            defaultMode = 1;
        } else {
            defaultMode = -100;
        }
        CallSurveyPrefs prefs = CallSurveyPrefs.INSTANCE;
        return prefs.getInt(context, "KEY_DAY_NIGHT_THEME", defaultMode);
    }
}
