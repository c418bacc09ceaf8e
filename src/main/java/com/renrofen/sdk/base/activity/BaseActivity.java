/*
 * Provides a shared base for the app's activities. onCreate applies window features and the
 * secure-screen flag and registers the activity on the Otto bus. It then asks the subclass for an
 * ActivityConfig through createConfig. Only when one is returned does it apply the config's window
 * type and flags, request its permissions, inflate its layout, attach the keyboard handler and
 * build the helper components. The lifecycle overrides forward pause/resume, save/restore and
 * destroy to those helpers, each behind a null check, because the helpers exist only after a
 * config was supplied. Static wrappers around Intent getters and bus registration add logging and
 * a check on whether the bus library is enabled.
 */
package com.renrofen.sdk.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.base.activity.config.ActivityConfig;
import com.renrofen.sdk.base.application.AbstractBaseApplication;
import com.renrofen.sdk.base.feature.overlay.OverlayController;
import com.renrofen.sdk.base.feature.permission.PermissionManager;
import com.renrofen.sdk.base.feature.drawer.DrawerController;
import com.renrofen.sdk.base.feature.statusbar.StatusBarStyle;
import com.renrofen.sdk.base.feature.title.TitleController;
import com.renrofen.sdk.base.fragment.controller.AnimationChecker;
import com.renrofen.sdk.util.connectivity.ConnectivityMonitor;
import com.renrofen.sdk.util.support.color.ColorResolver;
import com.renrofen.sdk.widget.progress.ProgressDialogHelper;
import com.renrofen.sdk.widget.keyboard.KeyboardHandler;
import com.renrofen.textme3.AppInitializer;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.model.SoftInputModeEvent;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Base Activity class for Project with an AppCompatActivity
 */
public class BaseActivity extends AppCompatActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Handle all Keyboard related works
     */
    private static KeyboardHandler keyboardHelper;

    // Container for progress dialog and automatic save/restore state
    private ProgressDialogHelper progressDialogHelper;

    // Utility to control fragment's visibility state on pause
    private AnimationChecker fragmentController;

    // Listen connectivity changes
    private ConnectivityMonitor connectivityMonitor;

    // Manage actionbar/toolbar title
    private TitleController titleController;

    // Handle view overlay
    private OverlayController overlayController;

    // Handle side drawer behaviors
    private DrawerController drawerController;

    /**
     * Resume state
     */
    private boolean fragmentsResumed = true;
    /**
     * Null until onCreate calls createConfig, and it stays null for subclasses that keep the
     * default. setupComponents, setDrawerStatusBarColor and setDrawerStatusBarResource read it
     * without a null check.
     */
    private ActivityConfig activityConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is installed, which happens
        // further down through setContentView, so this block has to stay ahead of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }

        // Added before super.onCreate so the window is marked secure from the start. onResume
        // applies the flag again.
        if (AbstractBaseApplication.getAppLock().isSecureScreenEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        super.onCreate(savedInstanceState);

        // Listen all events through Otto
        safedkRegister(TextMeUp.getBus(), this);

        // Create activity config
        activityConfig = createConfig();

        // A null config, the default from createConfig, skips the layout, permissions, keyboard
        // handler and all helper components, so every later use of those helpers has to tolerate
        // null.
        if (activityConfig != null) {
            // Add activity persistent window type if available or expected
            if (activityConfig.getWindowType() != -1) {
                getWindow().setType(activityConfig.getWindowType());
            }

            // Add additional flags if available or expected
            if (activityConfig.getWindowFlags() != -1) {
                getWindow().addFlags(activityConfig.getWindowFlags());
            }

            // Ask permissions if available or expected
            if (activityConfig.getPermissions() != null) {

                // A false return means no system request was started, so the callback is invoked
                // at once with every configured permission. For example, a config with {CAMERA}
                // already granted calls onPermissionsGranted([CAMERA]). A true return leaves the
                // callback to PermissionManager, which reports once onRequestPermissionsResult
                // arrives.
                if (!requestPermissionsWithCallback(activityConfig.getPermissions(), activityConfig.getPermissionRequestCode(), activityConfig.getPermissionCallback())) {
                    // Permission granted or already in current state
                    PermissionManager.PermissionCallback callback = activityConfig.getPermissionCallback();
                    callback.onPermissionsGranted(new ArrayList<String>(Arrays.asList(activityConfig.getPermissions())));
                }
            }

            // Must come before attachKeyboardHelper and setupComponents, which look up views
            // inside the inflated layout.
            setContentView(activityConfig.getLayoutId());
            attachKeyboardHelper();
            setupComponents();
        }

        // Runs for every activity, with or without a config.
        AppInitializer.initialize(getApplication());
    }

    /**
     * Subclasses override this to supply a layout and options. The default null leaves only the
     * window setup and the bus registration active.
     */
    protected ActivityConfig createConfig() {
        return null;
    }

    private void attachKeyboardHelper() {
        // Attaches to the first child of the content frame, which is the root of the layout set by
        // setContentView. The field is static, so the most recent attach replaces the value held
        // for any earlier activity.
        keyboardHelper = KeyboardHandler.getInstance().attach(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
    }

    private void detachKeyboardHelper() {
        // keyboardHelper is only assigned when a config was returned. With a null config, or
        // before any attach, there is nothing to detach.
        if (keyboardHelper != null) {
            // Uses the same view lookup as attachKeyboardHelper, so the same root view is
            // detached.
            keyboardHelper.detach(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Helpers are null when no config was supplied, hence the guards here and in the other
        // lifecycle methods.
        if (progressDialogHelper != null) {
            progressDialogHelper.onPause();
        }

        if (connectivityMonitor != null) {
            // Unregistered on pause and registered again on resume, so connectivity callbacks, and
            // with them onConnectivityRestored, only reach an activity that is in the foreground.
            connectivityMonitor.unregister();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (progressDialogHelper != null) {
            progressDialogHelper.onResume();
        }

        if (connectivityMonitor != null) {
            connectivityMonitor.register();
        }

        // Checked on every resume so that the secure-screen setting, if enabled while the activity
        // was paused, takes effect when it returns.
        if (AbstractBaseApplication.getAppLock().isSecureScreenEnabled()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Cleared in onSaveInstanceState and set back here and in onRestoreInstanceState, so it
        // tracks whether state has been saved since the fragments last resumed.
        fragmentsResumed = true;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no bus event is delivered to an activity that is
        // being torn down.
        safedkUnregister(TextMeUp.getBus(), this);

        detachKeyboardHelper();

        super.onDestroy();
    }

    /**
     * Hook for subclasses. The ConnectivityMonitor listener built in setupComponents calls it
     * whenever the monitor reports a connection; it is empty by default.
     */
    protected void onConnectivityRestored() {

    }

    private void setupComponents() {

        // Built with the config, and only when a config exists, so findFragmentByTag2 depends on
        // this having run.
        fragmentController = new AnimationChecker(getClass().getSimpleName(), getSupportFragmentManager()).withConfig(activityConfig);

        if (titleController != null) {
            titleController.initialize();
        }

        connectivityMonitor = new ConnectivityMonitor(this);
        connectivityMonitor.setListener(new ConnectivityMonitor.ConnectivityListener() {
            @Override
            public void onConnected() {
                BaseActivity.this.onConnectivityRestored();
            }
        });

        // Created in onCreate. Its saved state is restored later in onRestoreInstanceState, which
        // the platform calls after onCreate.
        progressDialogHelper = ProgressDialogHelper.create(this);

        if (overlayController != null) {
            overlayController.setOverlayView((View) null);
        }

    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);

        if (progressDialogHelper != null) {
            progressDialogHelper.restoreState(savedInstanceState);
        }

        fragmentsResumed = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Marks that state is being saved. Fragments count as resumed again only after
        // onResumeFragments or onRestoreInstanceState.
        fragmentsResumed = false;

        if (progressDialogHelper != null) {
            // Written before super.onSaveInstanceState, so the helper's entries go into the same
            // bundle the platform persists.
            progressDialogHelper.saveState(savedInstanceState);
        }

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // With a drawer, every menu item goes to the drawer controller, and its answer is returned
        // directly.
        if (drawerController != null) {
            return drawerController.onOptionsItemSelected(item);
        } else {

            // When not using a side navigation drawer, back button navigation to the parent activity
            switch (item.getItemId()) {
                // The toolbar home/up button acts like the back key. Any other item falls through
                // to false.
                case android.R.id.home:
                    onBackPressed();
                    return true;
            }

        }

        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (drawerController != null) {
            // Runs after onCreate has finished and any restored state is in place.
            drawerController.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (drawerController != null) {
            drawerController.onConfigurationChanged(newConfig);
        }
    }

    protected void applyStatusBarStyle(@NonNull StatusBarStyle style) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An explicit colour other than -1 takes precedence over a colour resource. With both
            // set to -1, or below Lollipop, nothing changes. The drawer layout gets the same
            // colour so the area under the status bar matches.
            if (style.getStatusBarColor() != -1) {
                setDrawerStatusBarColor(style.getStatusBarColor());
                getWindow().setStatusBarColor(style.getStatusBarColor());
            } else if (style.getStatusBarColorRes() != -1) {
                setDrawerStatusBarResource(style.getStatusBarColorRes());
                getWindow().setStatusBarColor(getResources().getColor(style.getStatusBarColorRes()));
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleController != null) {
            // With no title controller the title goes to the default activity handling.
            // A null title becomes the text "null".
            titleController.setTitle(String.valueOf(title));
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                openOptionsMenu();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Consuming MENU on key down keeps the default handling from acting on it, which
            // leaves onKeyUp to open the options menu when the key is released.
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds one multi-line debug entry. The action and data URI stay null when the intent or
     * those fields are absent. Any result code other than RESULT_OK (-1) is printed as
     * RESULT_CANCELED; for example, 1 prints RESULT_CANCELED.
     */
    public static void logActivityResult(String TAG, int requestCode, int resultCode, Intent data) {
        String action = null;
        String dataUri = null;

        if (data != null) {
            // The URI is checked first, so the data string is read only when a URI exists.
            if (safedkGetData(data) != null) {
                dataUri = safedkGetDataString(data);
            }
            if (safedkGetAction(data) != null) {
                action = safedkGetAction(data);
            }
        }

        StringBuilder message = new StringBuilder();
        message.append("onActivityResult: ");
        message.append("\nAction -> ").append(action);
        message.append("\n").append("RequestCode -> ").append(requestCode);
        message.append("\n").append("ResultCode -> ").append(resultCode == Activity.RESULT_OK ? "RESULT_OK" : "RESULT_CANCELED");
        message.append("\n").append("DataUri -> ").append(dataUri);

        Log.d(TAG, message.toString());
    }

    /**
     * Finds a fragment by tag through the fragment controller
     *
     * @param tag Search for the tagged Fragment
     */
    public Fragment findFragmentByTag2(String tag) {
        // fragmentController is created in setupComponents, so calling this requires a non-null
        // config.
        return fragmentController.findFragmentByTag(tag);
    }

    /**
     * Fill the experience by applying same color also
     * under the status bar
     *
     * @param drawerColor color value
     */
    public void setDrawerStatusBarColor(int drawerColor) {
        // Reads the drawer id from activityConfig, so a config must exist. A layout without that
        // view leaves the status bar untouched.
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(activityConfig.getDrawerLayoutId());
        if (drawerLayout != null) {
            drawerLayout.setStatusBarBackgroundColor(drawerColor);
        }
    }

    /**
     * Fill the experience by applying same color also
     * under the status bar
     *
     * @param drawerColorRes color resource
     */
    public void setDrawerStatusBarResource(int drawerColorRes) {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(activityConfig.getDrawerLayoutId());
        if (drawerLayout != null) {
            // Lets the DrawerLayout draw behind the status bar, so the background colour set next
            // shows there.
            drawerLayout.setFitsSystemWindows(true);
            drawerLayout.setStatusBarBackgroundColor(ColorResolver.getColor(this, drawerColorRes));
        }
    }

    protected boolean requestPermissionsWithCallback(@NonNull String[] permissions, int requestCode, @NonNull PermissionManager.PermissionCallback permissionCallback) {
        // Returns whatever PermissionManager reports. onCreate treats false as meaning nothing has
        // to be asked.
        return PermissionManager.getInstance().requestPermissions(this, permissions, requestCode, permissionCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionManager can invoke the callback registered with the
        // matching request code.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Keep keyboard style according to the Activity currently showing
     */
    @Subscribe
    public void onChangeKeyboardSoftInputModeEvent(SoftInputModeEvent event) {
        // Otto delivers this event to every registered activity. The window check covers a
        // delivery made when no window is available.
        if (getWindow() != null) {
            getWindow().setSoftInputMode(event.getSoftInputMode());
        }
    }

    // Instrumented Intent#getAction()
    public static String safedkGetAction(Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getAction()Ljava/lang/String;");
        // For a null intent, the wrapper returns the object DexBridge generates for String instead
        // of calling into the intent.
        if (intent == null) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        return intent.getAction();
    }

    // Instrumented Intent#getDataString()
    public static String safedkGetDataString(Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getDataString()Ljava/lang/String;");
        if (intent == null) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        return intent.getDataString();
    }

    // Instrumented Intent#getData()
    public static Uri safedkGetData(Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getData()Landroid/net/Uri;");
        // Same null handling as the other wrappers, here with the generated object for Uri.
        if (intent == null) {
            return (Uri) DexBridge.generateEmptyObject("Landroid/net/Uri;");
        }
        return intent.getData();
    }

    // Instrumented bus registration, skipped when the SDK is disabled
    public static void safedkRegister(Bus bus, Object subscriber) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->a(Ljava/lang/Object;)V");
        // When the bus library is reported as disabled, registration is skipped, and @Subscribe
        // methods such as onChangeKeyboardSoftInputModeEvent receive nothing.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        // Times the register call; start and stop use the same key string.
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->a(Ljava/lang/Object;)V");
        bus.register(subscriber);
        instance.stopMeasure("Lcom/squareup/b/b;->a(Ljava/lang/Object;)V");
    }

    // Instrumented bus unregistration, skipped when the SDK is disabled
    public static void safedkUnregister(Bus bus, Object subscriber) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->b(Ljava/lang/Object;)V");
        // Mirrors safedkRegister, so unregistration is skipped under the same condition that
        // skipped registration.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->b(Ljava/lang/Object;)V");
        bus.unregister(subscriber);
        instance.stopMeasure("Lcom/squareup/b/b;->b(Ljava/lang/Object;)V");
    }
}
