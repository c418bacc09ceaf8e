/*
 * Wires a subclass-supplied ActivityDeclaration into the window, event buses, runtime permissions,
 * a keyboard observer and a set of feature managers. It then forwards fragment, toolbar, drawer,
 * progress dialog and status bar requests to those managers. Subclasses override onInit. When it
 * returns a declaration, onCreate applies it in a fixed order: window setup, permission check, bus
 * registration, content view, keyboard observer, managers. When it returns null, none of that
 * setup happens. A ready flag gates every fragment transaction so that none is attempted after
 * state is saved; it is cleared in onSaveInstanceState and set again on fragment resume or state
 * restore. Lifecycle callbacks are relayed to the progress dialog, sensor and drawer managers only
 * when they exist.
 */
package com.renrofen.android.sdk.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.apsalar.sdk.Apsalar;
import com.squareup.otto.Bus;
import com.renrofen.android.sdk.base.activity.config.ActivityConfiguration;
import com.renrofen.android.sdk.base.activity.declaration.ActivityDeclaration;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.base.feature.drawer.DrawerDeclaration;
import com.renrofen.android.sdk.base.feature.drawer.DrawerManager;
import com.renrofen.android.sdk.base.feature.fab.FloatingActionButtonManager;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;
import com.renrofen.android.sdk.base.feature.statusbar.StatusBarConfiguration;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarManager;
import com.renrofen.android.sdk.base.fragment.BaseContainerFragment;
import com.renrofen.android.sdk.base.fragment.management.InternalFragmentManager;
import com.renrofen.android.sdk.navigation.request.FABConfiguration;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.android.sdk.util.sensor.InternalSensorManager;
import com.renrofen.android.sdk.util.support.resource.Color;
import com.renrofen.android.sdk.widget.keyboard.KeyboardManager;
import com.renrofen.android.sdk.widget.progressDialog.ProgressDialogManager;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Every manager field may be null and each relay checks before use. The fragment methods are the
 * exception: they need the fragment manager that initManagers builds only when onInit returned a
 * declaration.
 */
public class BaseActivity extends AppCompatActivity {

    private final static boolean DEBUG = false;

    private final static String TAG = BaseActivity.class.getSimpleName();

    /**
     * Static, so one keyboard manager is shared by every BaseActivity instance. It holds whatever
     * the most recent registerKeyboardManager call returned, and configureKeyboard acts on that
     * value.
     */
    private static KeyboardManager sKeyboardManager;

    /**
     * Root view this activity's keyboard observer was registered on; onDestroy removes the
     * observer from this view only, as the shared manager may by then observe another
     * activity's view.
     */
    private View mKeyboardObservedView;

    private DrawerManager mDrawerManager;

    private ProgressDialogManager mProgressDialogManager;

    private ToolBarManager mToolBarManager;

    private FloatingActionButtonManager mFloatingActionButtonManager;

    private InternalFragmentManager mFragmentManager;

    /**
     * Result of onInit. When null, no layout, extra buses, keyboard observer or managers are set
     * up.
     */
    private ActivityDeclaration mDeclaration;

    private InternalSensorManager mSensorManager;

    /**
     * Starts true. While false, every add, replace, pop and clear request is dropped without
     * notice; it is not queued or retried later.
     */
    private boolean mIsReadyToPerformFragmentTransaction = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(android.view.Window.FEATURE_ACTIVITY_TRANSITIONS);
            getWindow().requestFeature(android.view.Window.FEATURE_CONTENT_TRANSITIONS);
        }

        // FLAG_SECURE keeps the window out of screenshots and out of the recent-apps preview while
        // the app lock is on; onResume sets it again.
        if (AbstractBaseApplication.getAppLockManager().isAppLockActivated())
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);

        // Registration happens before onInit, so the activity is already subscribed to the
        // activity bus while its declaration is being built.
        getBus().register(this);

        mDeclaration = onInit();

        if (mDeclaration != null) {

            // -1 means not set, for both the window type and the window flags.
            if (mDeclaration.getWindowsType() != -1)
                getWindow().setType(mDeclaration.getWindowsType());

            if (mDeclaration.getFlags() != -1)
                getWindow().addFlags(mDeclaration.getFlags());

            String[] permissions = mDeclaration.getPermissions();
            if (permissions != null) {
                // A false result is treated as nothing left to ask for, so the listener receives a
                // fresh list holding every declared permission. The listener must therefore be
                // non-null whenever permissions are declared.
                if (!requestPermissions(permissions, mDeclaration.getPermissionsRequestCode(),
                        mDeclaration.getPermissionsListener())) {
                    // Declare the permissions has already granted to prevent multiple calls to previous method
                    mDeclaration.getPermissionsListener().onPermissionsGranted(new ArrayList<String>(Arrays.asList(mDeclaration.getPermissions())));
                }

            }

            // Extra buses named by the declaration; onDestroy unregisters each one.
            if (mDeclaration.getBuses() != null)
                for (Bus bus : mDeclaration.getBuses())
                    bus.register(this);

            // The layout must be inflated before the keyboard observer looks up the root view and
            // before the managers are built.
            setContentView(mDeclaration.getLayoutResourceId());

            registerKeyboardManager();

            initManagers();

        }

    }

    /**
     * Observes the first child of android.R.id.content, which is the root of the layout set in
     * onCreate. The lookup depends on setContentView having already run.
     */
    private void registerKeyboardManager() {
        mKeyboardObservedView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        sKeyboardManager = KeyboardManager.getInstance(this).registerObserver(mKeyboardObservedView);
    }

    /**
     * Called from onDestroy; does nothing when no keyboard manager has been registered.
     */
    private void unregisterKeyboardManager() {
        if (mKeyboardObservedView != null)
            mKeyboardObservedView.getViewTreeObserver().removeGlobalOnLayoutListener(sKeyboardManager);
    }

    /**
     * Hook that returns the declaration describing layout, window type, flags, permissions and
     * extra buses. It is called once, from onCreate, after super.onCreate. The default null skips
     * all setup.
     */
    protected ActivityDeclaration onInit() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mProgressDialogManager != null)
            mProgressDialogManager.onPause();
        if (mSensorManager != null)
            mSensorManager.onPause();
        // Apsalar's receiver is dropped whenever the activity pauses.
        Apsalar.unregisterApsalarReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mProgressDialogManager != null)
            mProgressDialogManager.onResume();
        if (mSensorManager != null)
            mSensorManager.onResume();
        // Passing FLAG_SECURE as both value and mask turns that flag on and leaves the other
        // window flags unchanged.
        if (AbstractBaseApplication.getAppLockManager().isAppLockActivated())
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Fragment state is restored by this point, so transactions are allowed again.
        mIsReadyToPerformFragmentTransaction = true;
    }

    @DebugLog
    protected ActivityConfiguration onResumeActivityConfiguration(ActivityConfiguration activityConfiguration) {
        // Will be override by extended class
        return activityConfiguration;
    }

    @Override
    protected void onDestroy() {
        // Mirrors the registrations made in onCreate: the declared buses first, then the activity
        // bus.
        if (mDeclaration != null && mDeclaration.getBuses() != null)
            for (Bus bus : mDeclaration.getBuses())
                bus.unregister(this);

        getBus().unregister(this);

        unregisterKeyboardManager();

        super.onDestroy();
    }

    private void initManagers() {
        // The fragment manager is keyed by the concrete subclass's simple name and is configured
        // from the declaration.
        mFragmentManager = new InternalFragmentManager(getClass().getSimpleName(), getSupportFragmentManager()).withActivityConfiguration(mDeclaration);
        if (mToolBarManager != null)
            mToolBarManager.init();

        mSensorManager = new InternalSensorManager(this);
        // Shake events from the sensor manager are forwarded to the overridable onDeviceShacked
        // hook.
        mSensorManager.init(new InternalSensorManager.SensorListener() {
            @Override
            public void onDeviceShacked() {
                BaseActivity.this.onDeviceShacked();
            }
        });

        mProgressDialogManager = ProgressDialogManager.newInstance(this);
        if (mFloatingActionButtonManager != null)
            mFloatingActionButtonManager.init(null);
    }

    @DebugLog
    protected void initDrawer(DrawerDeclaration drawerDeclaration) {
        mDrawerManager = DrawerManager.newInstance(this, this);
        mDrawerManager.init(null, drawerDeclaration);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Lets the progress dialog manager bring back what it wrote in onSaveInstanceState.
        if (mProgressDialogManager != null)
            mProgressDialogManager.onRestoreInstanceState(savedInstanceState);
        mIsReadyToPerformFragmentTransaction = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Cleared before anything is written, so no transaction can start between saving and the
        // next resume or restore.
        mIsReadyToPerformFragmentTransaction = false;

        if (mProgressDialogManager != null)
            mProgressDialogManager.onSaveInstanceState(outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // When a drawer exists, the drawer manager alone decides, including for the home item.
        // Only without a drawer does home fall back to onBackPressed.
        if (mDrawerManager != null)
            result = mDrawerManager.onOptionsItemSelected(item);
        else {
            switch (item.getItemId()) {
                case android.R.id.home:
                    onBackPressed();
                    result = true;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Relayed so the drawer manager also sees the post-create stage; with no drawer nothing
        // happens.
        if (mDrawerManager != null)
            mDrawerManager.onPostCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerManager != null) {
            mDrawerManager.onConfigurationChanged(newConfig);
        }
    }

    public DrawerManager getDrawerManager() {
        return mDrawerManager;
    }

    /**
     * This and the other configure methods do nothing when their manager is absent, so a request
     * made before the managers exist is lost.
     */
    protected void configureProgressDialog(@NonNull ProgressDialogConfiguration configuration) {
        if (mProgressDialogManager != null)
            mProgressDialogManager.configure(configuration);
    }

    protected void configureToolbar(@NonNull ToolBarConfiguration request) {
        if (mToolBarManager != null)
            mToolBarManager.configure(request);
    }

    protected void configureKeyboard(@NonNull KeyboardConfiguration request) {
        if (sKeyboardManager != null)
            sKeyboardManager.configure(request);
    }

    protected void configureFloatingActionButton(@NonNull FABConfiguration request) {
        if (mFloatingActionButtonManager != null)
            mFloatingActionButtonManager.configure(request);
    }

    protected void configureStatusBar(@NonNull StatusBarConfiguration configuration) {

        // Coloring needs Lollipop. An explicit color takes priority over a color resource id. For
        // example, color -1 with a valid id resolves the id; both set to -1 changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (configuration.getBackGroundColor() != -1)
                setStatusBackGroundColor(configuration.getBackGroundColor());
            else if (configuration.getBackGroundColorId() != -1)
                setStatusBackGroundColorId(configuration.getBackGroundColorId());
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Replaces the platform title handling: only the toolbar manager's primary title is set,
        // and nothing happens without a toolbar manager.
        if (mToolBarManager != null)
            mToolBarManager.setPrimaryTitle(String.valueOf(title));
    }

    @Override
    public boolean onKeyUp(int keycode, @NonNull KeyEvent e) {
        boolean result = false;
        // The MENU key is handled on release by opening the options menu directly. Every other key
        // goes to the default handling.
        switch (keycode) {
            case KeyEvent.KEYCODE_MENU:
                openOptionsMenu();
                result = true;
                break;
            default:
                result = super.onKeyUp(keycode, e);
                break;
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        boolean res = false;

        // MENU is consumed on key down so the platform does not act on it; onKeyUp then opens the
        // menu itself.
        switch (keyCode) {
            // Ignore the menu key
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                res = super.onKeyDown(keyCode, e);
                break;
        }
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logging information about an activity result
     */
    public static void logActivityResult(String tag, int requestCode, int resultCode, Intent data) {
        String action = null;
        String data_uri = null;

        // With a null intent, both the action and the data URI are logged as null.
        if (data != null) {
            if (data.getData() != null)
                data_uri = data.getDataString();
            if (data.getAction() != null)
                action = data.getAction();
        }

        // Any result code other than RESULT_OK is printed as RESULT_CANCELED. For example,
        // RESULT_FIRST_USER (1) is logged as RESULT_CANCELED.
        Log.d(tag, "onActivityResult: " +
                "\nAction -> " + action + "\n" +
                "RequestCode -> " + requestCode + "\n" +
                "ResultCode -> " + (resultCode == Activity.RESULT_OK ? "RESULT_OK" : "RESULT_CANCELED") + "\n" +
                "DataUri -> " + data_uri);
    }

    /**
     * Every add and replace overload follows the same pattern: forward to InternalFragmentManager
     * while the ready flag is set, otherwise return without doing anything.
     */
    public void addFragment(final Fragment fragment, String tag, int enterAnimation, int exitAnimation) {

        if (mIsReadyToPerformFragmentTransaction) // Prevent all transaction when activity is not in a ready state to prevent "can not perform this action after onSaveInstanceState"
            mFragmentManager.addFragment(fragment, tag, enterAnimation, exitAnimation);
    }

    public void addFragment(final Fragment currentFragment, String fragmentTag, int newFragmentEnterTransitionAnimation, int currentFragmentExitTransitionAnimation, int currentFragmentPopExitTransitionAnimation, int newFragmentPopEnterTransitionAnimation, boolean loadBeforeAnimation, @Nullable FragmentManager.OnBackStackChangedListener listener) {

        if (mIsReadyToPerformFragmentTransaction) // Prevent all transaction when activity is not in a ready state to prevent "can not perform this action after onSaveInstanceState"
            mFragmentManager.addFragment(currentFragment, fragmentTag, newFragmentEnterTransitionAnimation, currentFragmentExitTransitionAnimation, currentFragmentPopExitTransitionAnimation, newFragmentPopEnterTransitionAnimation, loadBeforeAnimation, listener);
    }

    /**
     * Same as the previous overload with a null back stack listener.
     */
    public void addFragment(final Fragment currentFragment, String fragmentTag, int newFragmentEnterTransitionAnimation, int currentFragmentExitTransitionAnimation, int currentFragmentPopExitTransitionAnimation, int newFragmentPopEnterTransitionAnimation, boolean loadBeforeAnimation) {
        if (mIsReadyToPerformFragmentTransaction)
            mFragmentManager.addFragment(currentFragment, fragmentTag, newFragmentEnterTransitionAnimation, currentFragmentExitTransitionAnimation, currentFragmentPopExitTransitionAnimation, newFragmentPopEnterTransitionAnimation, loadBeforeAnimation, null);
    }

    public void addFragment(final Fragment fragment, String tag) {
        if (mIsReadyToPerformFragmentTransaction) // Prevent all transaction when activity is not in a ready state to prevent "can not perform this action after onSaveInstanceState"
            mFragmentManager.addFragment(fragment, tag);
    }

    public void addFragment(final Fragment fragment, String tag, boolean animate) {
        if (mIsReadyToPerformFragmentTransaction) // Prevent all transaction when activity is not in a ready state to prevent "can not perform this action after onSaveInstanceState"
            mFragmentManager.addFragment(fragment, tag, animate);
    }

    public void addFragment(int container, final Fragment fragment, String tag, boolean animate) {
        if (mIsReadyToPerformFragmentTransaction)
            mFragmentManager.addFragment(container, fragment, tag, animate);
    }

    public void replaceFragment(final Fragment fragment, String tag) {
        if (mIsReadyToPerformFragmentTransaction)
            mFragmentManager.replaceFragment(fragment, tag);
    }

    public void replaceFragment(final Fragment fragment, String tag, int enter, int exit) {
        if (mIsReadyToPerformFragmentTransaction)
            mFragmentManager.replaceFragment(fragment, tag, enter, exit);
    }

    public void replaceFragment(final Fragment fragment, String tag, int enter, int exit, int back, int tBack) {
        if (mIsReadyToPerformFragmentTransaction)
            mFragmentManager.replaceFragment(fragment, tag, enter, exit, back, tBack);
    }

    /**
     * Passes the shared element views through as given; null is allowed.
     */
    public void replaceFragment(final Fragment fragment, String tag, @Nullable HashMap<String, View> views) {
        if (mIsReadyToPerformFragmentTransaction)
            mFragmentManager.replaceFragment(fragment, tag, views);
    }

    /**
     * The back stack queries are not gated by the ready flag, but they still need the fragment
     * manager that initManagers creates.
     */
    public boolean haveFragmentInStack() {
        return mFragmentManager.haveFragmentInStack();
    }

    public String getTopBackStackEntryTag() {
        return mFragmentManager.getTopBackStackEntryTag();
    }

    public Fragment getTopBackStackEntryFragment() {
        return mFragmentManager.getTopBackStackEntryFragment();
    }

    public boolean isTopBackStackEntryFragment(String tag) {
        return mFragmentManager.isTopBackStackEntryFragment(tag);
    }

    public void popBackStack(boolean animate) {
        if (mIsReadyToPerformFragmentTransaction) {
            mFragmentManager.popBackStack(animate);
            // The nested resume runs only after an animated pop; a non-animated pop never touches
            // the nested fragment here.
            if (animate) {
                Fragment topFragment = mFragmentManager.getTopBackStackEntryFragment();
                if (topFragment instanceof BaseContainerFragment) { // Try to see if fragment nested fragment is under
                    Fragment topNestedFragment = ((BaseContainerFragment) topFragment).getTopBackStackEntryFragment();
                    if (topNestedFragment != null)
                        topNestedFragment.onResume(); // Force resume of the nested top fragment
                }
            }
        }
    }

    @DebugLog
    protected void clearBackStack(boolean animation) {
        // Dropped silently while state is saved, like the other transactions.
        if (mIsReadyToPerformFragmentTransaction)
            mFragmentManager.clearBackStack(animation);
    }

    public Fragment findFragmentByTag(String tag) {
        return mFragmentManager.findFragmentByTag(tag);
    }

    public Fragment findFragmentById(int id) {
        return mFragmentManager.findFragmentById(id);
    }

    /**
     * Screen tracking is not gated by the ready flag and passes the Application as context.
     */
    protected void trackScreen(SwitchToFragmentRequest request) {
        mFragmentManager.trackScreen(getApplication(), request);
    }

    protected void trackScreen(String tag) {
        mFragmentManager.trackScreen(getApplication(), tag);
    }

    /**
     * Does nothing below Lollipop, where Window.setStatusBarColor does not exist.
     */
    protected void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Color the drawer status bar
     *
     * @param colorId The value color should be of the format 0xAARRGGBB. Do not pass a resource ID.
     */
    public void setStatusBackGroundColor(int colorId) {
        // Needs a declaration that names a drawer layout id. If no view with that id is found, the
        // call does nothing.
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(mDeclaration.getDrawerLayoutId());
        if (drawerLayout != null)
            drawerLayout.setStatusBarBackgroundColor(colorId);
    }

    /**
     * Color the drawer status bar with the value defined as id
     *
     * @param colorResourceId The value define with a @ColorRes
     */
    public void setStatusBackGroundColorId(int colorResourceId) {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(mDeclaration.getDrawerLayoutId());
        if (drawerLayout != null)
            drawerLayout.setStatusBarBackgroundColor(Color.get(this, colorResourceId));
    }

    protected boolean requestPermissions(String[] permissions, int requestedCode, PermissionManager.PermissionListener permissionListener) {
        // The result comes straight from the shared PermissionManager; onCreate treats false as
        // meaning everything is already granted.
        return PermissionManager.getInstance().requestPermissionsWithContext(this, permissions, requestedCode, permissionListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Results go to the shared PermissionManager singleton without any check of the request
        // code here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * To retrieve a fragment from top backstack entry otherwise a fragment from container fragment
     *
     * @param tag The fragment tag
     * @return The fragment
     */
    @DebugLog
    private Fragment retrieveFragment(String tag) {
        // Searches this activity's fragment manager first. On a miss it looks one level down in
        // the current top fragment, through BaseContainerFragment.retrieveFragment or the top
        // fragment's child fragment manager.
        Fragment selected = findFragmentByTag(tag);
        if (selected == null) {
            Fragment topFragment = getTopBackStackEntryFragment();
            if (topFragment instanceof BaseContainerFragment) {
                selected = ((BaseContainerFragment) topFragment).retrieveFragment(tag);
            } else
                selected = topFragment.getChildFragmentManager().findFragmentByTag(tag);
        }
        return selected;
    }

    protected void setContentUnderStatusBar() {
        // Makes the status bar transparent so content drawn beneath it shows through. This is
        // skipped when there is no declaration or below Lollipop.
        if (mDeclaration != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    /**
     * Will be execute when shack event will be trigger by {@link InternalSensorManager}
     */
    protected void onDeviceShacked() {
    }

    /**
     * The bus this activity registers with in onCreate; by default it is the application's
     * activity bus.
     */
    protected Bus getBus() {
        return AbstractBaseApplication.getActivityBus();
    }

}
