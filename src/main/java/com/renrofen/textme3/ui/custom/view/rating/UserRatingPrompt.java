/*
 * Decides when the rating prompt is due by comparing the launch count, minus an offset saved by
 * "Later", against a threshold from the shared user's settings. The threshold defaults to 3 when
 * there is no user or the lookup throws. Rating or asking for more work turns the prompt off for
 * good, and asking for more work also posts a ResetEvent.
 */
package com.renrofen.textme3.ui.custom.view.rating;

import android.content.Context;

import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.ResetEvent;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.local.entity.user.User;

import javax.inject.Inject;

/**
 * AppRatingPrompt whose prompt threshold comes from the user's settings.
 */
public class UserRatingPrompt extends AppRatingPrompt {

    private int ratingOffset = 0;
    private int usesUntilPrompt = 3;

    @Inject
    public UserRatingPrompt(Context context) {
        super(context);
        // prefs is already usable here because the base constructor opened it; the offset is 0
        // until "Later" is first chosen.
        this.ratingOffset = prefs.getInt("ask_for_rating_offset", 0);
        try {
            if (User.getShared(context) != null) {
                // Any exception while reading the setting is printed, and the default of 3 is
                // kept.
                usesUntilPrompt = User.getShared(context).getSettings(context).getAppStoreRatingUsesUntilPrompt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getPrefsName() {
        // One preferences file per package, device id and build number
        return String.format("%s_%s_%s_apprating", context.getPackageName(), DeviceHelper.getDeviceUuid2(context), Integer.valueOf(328030040));
    }

    @Override
    protected boolean isPromptDue() {
        // A negative threshold switches the prompt off entirely.
        if (usesUntilPrompt < 0) {
            return false;
        }
        // Wait a little after install.
        if (getLaunchCount() <= 1) {
            return false;
        }

        // Don't show it too often.
        if (getLastDisplayTime() > System.currentTimeMillis() - 3600 * 12 * 1000) {
            return false;
        }
        // Example: launch count 10, offset 7 and threshold 3 give 3 ≥ 3, so the prompt is due.
        return (getLaunchCount() - ratingOffset) >= usesUntilPrompt;
    }

    public void trackLaunch() {
        recordLaunch();
    }

    @Override
    protected boolean isUserMissing() {
        boolean missing = false;
        // If the user lookup throws, the user counts as present, because missing stays false.
        try {
            missing = User.getShared(context) == null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return missing;
    }

    @Override
    protected void onRated() {
        markDontShowAgain();
    }

    @Override
    protected void onNeedsMoreWork() {
        // The prompt is turned off before the ResetEvent is posted, so anything handling that
        // event already sees the opt-out saved.
        markDontShowAgain();
        TextMeUp.getEventBus().post(new ResetEvent());
    }

    @Override
    protected void onLaterChosen() {
        // "Later" pushes the next prompt to usesUntilPrompt launches from now. Example: count 7,
        // threshold 3 stores offset 7.
        editor.putInt("ask_for_rating_offset", (int) getLaunchCount());
        editor.apply();
    }
}
