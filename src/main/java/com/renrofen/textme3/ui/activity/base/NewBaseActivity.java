/*
 * Lighter base activity that requests transition window features, attaches an
 * ActivityThirdPartyManager as a lifecycle observer and keeps the activity on the app bus while it
 * is in the foreground. Bus registration is tried in the constructor and in every onResume, and
 * removed in onPause and onDestroy, with any bus exception swallowed. It also colors the status
 * bar for a drawer layout and looks up fragments by tag.
 */
package com.renrofen.textme3.ui.activity.base;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.renrofen.textme3.TextMeUp;
import com.renrofen.android.sdk.base.feature.statusbar.StatusBarConfiguration;
import com.renrofen.textme3.data.local.manager.thirdparty.ActivityThirdPartyManager;
import com.renrofen.textme3.util.color.ColorUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class NewBaseActivity extends AppCompatActivity {

    /**
     * As a compile-time false constant, it turns off the debug log in configureStatusBar.
     */
    public static final boolean DEBUG = false;

    public static final boolean isDebug() {
        return DEBUG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }

        super.onCreate(savedInstanceState);


        attachThirdPartyManager();
    }

    public NewBaseActivity() {
        // Registers before onCreate runs, so events can arrive before any views exist; the first
        // onResume then registers again through the same guarded path.
        registerWithBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerWithBus();
    }

    @Override
    protected void onPause() {
        unregisterFromBus();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // After a normal pause the activity is already unregistered, so this second unregister
        // relies on the exception being swallowed.
        unregisterFromBus();
        super.onDestroy();
    }

    private final void unregisterFromBus() {
        try {
            TextMeUp.getBus().unregister(this);
        } catch (Exception e) {
            // Should not do anything important
        }
    }

    private final void registerWithBus() {
        try {
            TextMeUp.getBus().register(this);
        } catch (Exception e) {
            // Should not do anything important
        }
    }

    private final void attachThirdPartyManager() {
        // Bound to this activity's lifecycle scope and observer list, so it follows lifecycle
        // events without explicit calls from the callbacks here.
        ActivityThirdPartyManager activityThirdPartyManager = new ActivityThirdPartyManager(this, LifecycleOwnerKt.getLifecycleScope(this));
        getLifecycle().addObserver(activityThirdPartyManager);
    }


    public static final class NewBaseActivityCompanion {
        private NewBaseActivityCompanion() {
        }

        public final boolean isDebugEnabled() {
            return isDebug();
        }
    }

    /**
     * Single shared instance; its isDebugEnabled only reports DEBUG.
     */
    public final static NewBaseActivityCompanion companion = new NewBaseActivityCompanion();


    /**
     * Customize the current activity status bar with the given status bar configuration.
     */
    public final void configureStatusBar(@NotNull StatusBarConfiguration statusBarConfiguration, @NotNull DrawerLayout drawerLayout) {

        // Below Lollipop the call does nothing. An explicit color wins over a color resource id,
        // -1 marking either as unset; with both unset, nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


            if (DEBUG) {
                Log.d(NewBaseActivity.class.getSimpleName(), "configureStatusBar for " + statusBarConfiguration.getOwner() + " -> " + statusBarConfiguration.toString());
            }

            // Explicit as a valid color, set the drawer layout status bar background color to get the same status bar color
            if (statusBarConfiguration.getBackGroundColor() != -1) {
                drawerLayout.setStatusBarBackgroundColor(statusBarConfiguration.getBackGroundColor());

                // Redundancy to draw the status bar immediately
                Window window = getWindow();
                window.setStatusBarColor(statusBarConfiguration.getBackGroundColor());

            } else if (statusBarConfiguration.getBackGroundColorId() != -1) {
                // Only the resource branch turns on fitsSystemWindows for the drawer layout; the
                // color is then set on both the drawer layout and the window.
                drawerLayout.setFitsSystemWindows(true);
                drawerLayout.setStatusBarBackgroundColor(ColorUtils.getColor(this, statusBarConfiguration.getBackGroundColorId()));

                // Redundancy to draw the status bar immediately
                Window window = getWindow();
                window.setStatusBarColor(getResources().getColor(statusBarConfiguration.getBackGroundColorId()));
            }
        }
    }

    @Nullable
    public final Fragment findFragmentByTag(@NotNull String tag) {
        // Asks the support fragment manager directly and returns null when no fragment has the
        // tag.
        return getSupportFragmentManager().findFragmentByTag(tag);
    }
}
