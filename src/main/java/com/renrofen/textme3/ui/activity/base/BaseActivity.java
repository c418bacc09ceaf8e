/*
 * Base activity that builds its screen from the ActivityDeclaration returned by createDeclaration:
 * window type and flags, permission requests, layout, the keyboard height provider, then a set of
 * managers, ending in the onManagersReady hook. When the declaration is null, none of that setup
 * runs and the manager fields stay null, which is why the lifecycle callbacks null-check each
 * manager before forwarding to it. The activity stays on the app bus from onCreate to onDestroy.
 * Pause, resume and saved state are relayed to the third-party, progress dialog and detector
 * managers.
 */
package com.renrofen.textme3.ui.activity.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.CountEvent;
import com.renrofen.textme3.data.local.entity.declaration.ActivityDeclaration;
import com.renrofen.textme3.data.local.manager.ToolbarController;
import com.renrofen.textme3.data.local.manager.analytics.LegacyMixpanelHelper;
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2;
import com.renrofen.textme3.data.local.manager.fab.FabController;
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardHeightProvider;
import com.renrofen.textme3.data.local.manager.fragment.FragmentNavigator;
import com.renrofen.textme3.data.local.manager.permission.PermissionManager;
import com.renrofen.textme3.data.local.manager.progress.ProgressDialogManager;
import com.renrofen.textme3.data.local.manager.common.ShakeDetector;
import com.renrofen.textme3.data.local.manager.thirdparty.ThirdPartyManager;
import com.renrofen.textme3.ui.custom.view.drawer.DrawerController;

import java.util.ArrayList;
import java.util.Arrays;

public class BaseActivity extends AppCompatActivity {


    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Drawer Layout
     */
    private DrawerController drawerHelper;
    private FragmentNavigator navigator;
    private ToolbarController titleManager;
    private ShakeDetector connectivityMonitor;
    private ActivityDeclaration activityDeclaration;
    private ProgressDialogManager progressDialogManager;
    private FabController eventRouter;
    private KeyboardHeightProvider keyboardHeightProvider;

    private boolean resumed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features can only be requested before content is added, so this runs ahead of
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }

        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, so bus events such as the soft input mode event
        // still arrive while the activity is paused or stopped.
        TextMeUp.getBus().register(this);

        activityDeclaration = createDeclaration();

        if (activityDeclaration != null) {

            // Specific system alert window
            if (activityDeclaration.getWindowsType() != -1) {
                // Reached only when the declaration holds something other than -1, its marker for
                // leaving the window type unchanged; the flags below use the same marker.
                getWindow().setType(activityDeclaration.getWindowsType());
            }

            // Additional flags
            if (activityDeclaration.getFlags() != -1) {
                getWindow().addFlags(activityDeclaration.getFlags());
            }

            // Security check for permissions.
            if (activityDeclaration.getPermissions() != null) {
                // A false return is taken to mean nothing had to be asked, and the listener gets
                // onGranted at once with a new ArrayList of every declared permission, so the
                // declaration must then supply a listener; otherwise the answer comes later
                // through onRequestPermissionsResult.
                if (!requestPermissionsSafely(activityDeclaration.getPermissions(), activityDeclaration.getPermissionsRequestCode(), activityDeclaration.getPermissionsListener())) {
                    // Permission are already granted, invoke the callback.
                    activityDeclaration.getPermissionsListener().onGranted(new ArrayList<String>(Arrays.asList(activityDeclaration.getPermissions())));
                }
            }

            // Set activity main layout
            setContentView(activityDeclaration.getLayoutResourceId());

            initKeyboardHeightProvider();

            // Needs activityDeclaration already assigned, because the fragment navigator is named
            // after the concrete subclass and configured from that declaration.
            initManagers();

            // Unlike the start, pause and resume notifications, which every activity sends, the
            // create notification is sent only when a declaration exists.
            ThirdPartyManager.onActivityCreate(this);
        }

        // Runs for every activity, with or without a declaration.
        LegacyMixpanelHelper.getSharedInstance();
    }

    private void initKeyboardHeightProvider() {
        keyboardHeightProvider = null;
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        getLifecycle().addObserver(keyboardHeightProvider);
    }


    @Override
    protected void onStart() {
        super.onStart();
        ThirdPartyManager.onActivityStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        ThirdPartyManager.onActivityPause(this);

        // Send this activity to background
        if (progressDialogManager != null) {
            progressDialogManager.onPause();
        }

        if (connectivityMonitor != null) {
            // Null when no declaration was given, as with the progress dialog manager above.
            connectivityMonitor.stopListening();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        ThirdPartyManager.onActivityResumed(this);

        // Bring this activity to front
        if (progressDialogManager != null) {
            progressDialogManager.onResume();
        }

        if (connectivityMonitor != null) {
            connectivityMonitor.startListening();
        }

        // The cast requires the application's app lock manager to be an AppLockManager2.
        // FLAG_SECURE is added on each resume while app lock is on, and nothing in this class
        // clears it once set.
        if (((AppLockManager2) AbstractBaseApplication.getInstance().getAppLockManager()).isAppLockEnabled()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // Set back to true here and in onRestoreInstanceState after onSaveInstanceState cleared
        // it, so it is false only from a state save until fragments resume or state is restored.
        resumed = true;
    }

    @Override
    protected void onDestroy() {
        TextMeUp.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Init each manager in the activity lifecycle.
     */
    private void initManagers() {
        // Init Mo Pub
        ThirdPartyManager.initMoPub(this);

        // Init fragment navigator
        navigator = new FragmentNavigator(this.getClass().getSimpleName(), getSupportFragmentManager()).configure(activityDeclaration);

        if (titleManager != null) {
            titleManager.setup();
        }

        // The detector only runs between onResume and onPause.
        connectivityMonitor = new ShakeDetector(this);
        connectivityMonitor.setListener(new ShakeDetector.ShakeListener() {
            @Override
            public void onShake() {
            }
        });

        // Created anew in every onCreate; onRestoreInstanceState, which runs later, then hands it
        // the saved bundle.
        progressDialogManager = ProgressDialogManager.create(this);

        if (eventRouter != null) {
            eventRouter.configure(null);
        }

        // Called last, so a subclass overriding onManagersReady sees the navigator, detector and
        // progress dialog manager already built.
        onManagersReady();
    }

    /**
     * Empty hook for subclasses, called only when createDeclaration returned a declaration.
     */
    protected void onManagersReady() {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (progressDialogManager != null) {
            progressDialogManager.restoreState(savedInstanceState);
        }

        resumed = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Cleared before the superclass saves state.
        resumed = false;

        if (progressDialogManager != null) {
            progressDialogManager.saveState(outState);
        }

        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerHelper != null) {
            // With a drawer helper, its result decides every item, home included; without one,
            // only home is handled, as a back press, and all else returns false.
            return drawerHelper.onOptionsItemSelected(item);
        } else {
            switch (item.getItemId()) {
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

        if (drawerHelper != null) {
            drawerHelper.syncState();
        }

    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (drawerHelper != null) {
            drawerHelper.onConfigurationChanged(newConfig);
        }

    }


    @Override
    public void setTitle(CharSequence title) {
        if (titleManager != null) {
            // String.valueOf turns a null title into the text "null" before it reaches the toolbar
            // controller.
            titleManager.setTitle(String.valueOf(title));
        } else {
            super.setTitle(title);
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key is swallowed in onKeyDown and acted on here, on release; other keys
            // keep their default handling.
            openOptionsMenu();
            return true;
        }
        return super.onKeyUp(keyCode, event);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // unlock menu ... later in onKeyUp
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @return The fragment or null if not found.
     */
    public Fragment findFragmentByTag(String tag) {
        // Relies on the navigator from initManagers, which exists only when createDeclaration
        // returned a declaration.
        return navigator.findFragment(tag);
    }

    /**
     * Default system permissions management calling policy
     */
    protected boolean requestPermissionsSafely(String permissions[], int code, PermissionManager.PermissionCallback callback) {
        // Subclasses may override this to change how permissions are asked; onCreate treats a
        // false return as already granted.
        return PermissionManager.getInstance().requestPermissions(this, permissions, code, callback);
    }

    /**
     * Default permissions result handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed to the same PermissionManager instance that received the request code and
        // callback in requestPermissionsSafely.
        PermissionManager.getInstance().handleRequestResult(requestCode, permissions, grantResults);
    }

    @Subscribe
    public void onChangeKeyboardSoftInputModeEvent(CountEvent event) {
        if (getWindow() != null) {
            // The event's count is applied directly as the soft input mode flags; the window check
            // skips the call when there is no window.
            getWindow().setSoftInputMode(event.getCount());
        }
    }

    /**
     * Create a new activity declaration with the different features requested (drawer, etc.)
     */
    protected ActivityDeclaration createDeclaration() {
        // Null by default, which skips the declared setup in onCreate, leaving the layout unset
        // and every manager null.
        return null;
    }
}
