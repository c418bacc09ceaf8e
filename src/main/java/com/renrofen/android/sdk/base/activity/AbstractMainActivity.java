/*
 * Base for the SDK's screens. onCreate inflates the subclass layout from getLayoutId, sets
 * FLAG_SECURE when the tracker reports a secured screen, and then builds helpers. The toolbar and
 * drawer managers come from subclass hooks and may be null. The progress-dialog and keyboard
 * helpers are per-activity singletons. The progress helper follows pause, resume, save and
 * restore. The tracker is marked resumed in onPostResume and not resumed on save. Subclasses drive
 * progress display, the keyboard flag and toolbar config through the register* methods.
 */
package com.renrofen.android.sdk.base.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;

import com.renrofen.android.sdk.base.application.RenroFenApplication;

import unnamed.DrawerManager;
import unnamed.DrawerManagerProvider;
import unnamed.KeyboardHelper;
import unnamed.OptionsBuilder;
import unnamed.ProgressDialogManager;
import unnamed.ToggleFlag;
import unnamed.ToolbarConfig;
import unnamed.ToolbarManager;
import unnamed.ToolbarProvider;

public abstract class AbstractMainActivity extends AbstractFragmentActivity implements ToolbarProvider, DrawerManagerProvider {

    private static final String className = AbstractMainActivity.class.getName();
    /**
     * Null when the subclass returns no toolbar manager; registerToolbarCallback and setTitle
     * dereference it unchecked, so subclasses without a toolbar must not call them.
     */
    private ToolbarManager toolbarHelper;
    private ProgressDialogManager lifecycleHelper;
    private KeyboardHelper busHelper;
    /**
     * Null for screens without a drawer; every drawer hook checks it before use.
     */
    private DrawerManager drawerHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set view id.
        setContentView(getLayoutId());

        // Disable screenshots when the screen must be secured.
        if( RenroFenApplication.getTracker().isScreenSecured()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Runs after setContentView, because the toolbar and drawer managers are built against the
        // inflated layout.
        setupHelpers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set in setupHelpers during onCreate, so it is always present by onPause and onResume.
        this.lifecycleHelper.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.lifecycleHelper.resume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Set in onPostResume and cleared in onSaveInstanceState, so the tracker sees the activity
        // as resumed only between those two points.
        RenroFenApplication.getTracker().setResumed(true);
    }

    /**
     * Once the view has been inflated, initialize
     * all the helpers
     */
    private void setupHelpers() {

        this.fragmentManager = getSupportFragmentManager();

        // Init the toolbar
        this.toolbarHelper = getToolbarManager();

        // Initialize helpers
        if( this.toolbarHelper != null )
            this.toolbarHelper.setupToolbar();

        // Init the drawer
        this.drawerHelper = getDrawerManager();

        // Initialize helpers
        if( this.drawerHelper != null )
            this.drawerHelper.setupDrawer();

        // Init process dialog
        this.lifecycleHelper = ProgressDialogManager.getInstance(this);
        // Init the keyboard helper
        this.busHelper = KeyboardHelper.getInstance(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs after onCreate, so the progress helper already exists when
        // its state is restored.
        this.lifecycleHelper.restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The helper's state is written before super saves the bundle, and the tracker is cleared
        // first.
        this.lifecycleHelper.saveState(outState);
        RenroFenApplication.getTracker().setResumed(false);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With a drawer, its manager decides and reports whether the item was consumed. Without
        // one, only home is handled, by going back and returning true; every other item returns
        // false.
        boolean wasDrawerItem = false;
        if (drawerHelper != null) {
            wasDrawerItem = drawerHelper.onMenuItemSelected(item);
        } else {
            switch (item.getItemId()) {
                case android.R.id.home:
                    onBackPressed();
                    wasDrawerItem = true;
                    break;
                default:
                    break;
            }
        }
        return wasDrawerItem;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The drawer state is synced in onPostCreate, after any instance state has been restored.
        if (this.drawerHelper != null)
            this.drawerHelper.syncDrawerState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.drawerHelper != null)
            drawerHelper.onConfigurationChanged(newConfig);
    }

    /**
     * Quick access to process helper during a request
     *
     * @param optionsBuilder the options describing the process
     */
    public void registerLifecycleCallback(OptionsBuilder optionsBuilder) {
        // ResetPasswordActivity passes setCount(stringId) to show progress and enable() to hide
        // it; the helper interprets the builder.
        this.lifecycleHelper.showResult(optionsBuilder);
    }

    /**
     * Quick access to toolbar helper
     *
     * @param toolbarConfig the configuration to apply to the toolbar
     */
    public void registerToolbarCallback(ToolbarConfig toolbarConfig) {
        this.toolbarHelper.applyConfig(toolbarConfig);
    }

    /**
     * Quick access to keyboard helper during a request
     */
    public void registerBusCallback(ToggleFlag flag) {
        this.busHelper.onEvent(flag);
    }

    /**
     * Forward the title to the toolbar helper
     */
    @Override
    public void setTitle(CharSequence title) {
        this.toolbarHelper.setTitle2(String.valueOf(title));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key is consumed on key down and opens the options menu on key up; all other
        // keys go to the default handling.
        boolean up = false;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            openOptionsMenu();
            up = true;
        } else {
            up = super.onKeyUp(keyCode, event);
        }
        return up;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_MENU ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The tracker is told only about RESULT_OK results, and before super forwards the result
        // to fragments.
        if (resultCode == RESULT_OK) {
            RenroFenApplication.getTracker().onActivityResultOk();
        }

        // Allow Fragment being called to get the result
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Each sub-class MUST define its layout id
     */
    protected abstract int getLayoutId();


}
