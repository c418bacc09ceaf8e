/*
 * Base for full-screen fragments that talk to the rest of the app over the event bus: the fragment
 * is registered from onStart until onStop, and it posts progress-dialog and keyboard requests on
 * the bus. It routes a toolbar's menu and navigation clicks to onOptionsItemSelected and
 * handleBackPressed, and sends permission requests through PermissionManager. It recolors the
 * status bar through ViewUtils and answers tablet-layout questions from DeviceHelper. The drawer
 * and back-button flags are set by chained calls, and the drawer flag is carried across
 * re-creation through the saved state.
 */
package com.renrofen.textme3.ui.activity.base.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.squareup.otto.Bus;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.local.manager.permission.PermissionManager;
import com.renrofen.textme3.util.color.ColorUtils;
import com.renrofen.textme3.util.ui.DrawableUtils;
import com.renrofen.textme3.util.ui.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class ExtendedFragment extends Fragment {

    public static final String TAG = "d";
    /**
     * Stored by requestPermissions so ensurePermissions can be run again later with the same
     * callback, request code and permission list.
     */
    protected PermissionManager.PermissionCallback permissionCallback;
    protected int permissionRequestCode;
    protected String[] permissions;
    protected boolean busy = false;
    protected boolean openedFromDrawer = false;
    private boolean showBackButton = false;

    /**
     * Post the given progress dialog configuration on the bus
     */
    protected void showProgressDialog(ProgressDialogConfiguration configuration) {
        TextMeUp.getBus().post(configuration);
    }

    /*
     * Start Fragment lifecycle
     */

    @Override
    public void onStart() {
        super.onStart();
        TextMeUp.getBus().register(this);
    }

    /*
     * Internal logic
     */

    protected void setupToolbar(Toolbar toolbar, Integer menuResource) {
        // The menu is cleared even when menuResource is null, so passing null leaves the toolbar
        // with no menu items.
        toolbar.getMenu()
                .clear();
        if (menuResource != null) {
            toolbar.inflateMenu(menuResource);
        }
        toolbar.setOnMenuItemClickListener(
                new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return onOptionsItemSelected(item);
                    }
                });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through handleBackPressed, so a subclass override, such as the web view's
                // history back, also handles the toolbar's navigation button.
                handleBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags are read only when restoring; on a fresh creation they keep the values set
        // through markOpenedFromDrawer or enableBackButton. The back-button flag can only be
        // turned on here, never cleared.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(KEY_SHOW_BACK_BUTTON)) {
                showBackButton = true;
            }
            openedFromDrawer = savedInstanceState.getBoolean(EXTRA_OPENED_FROM_DRAWER, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, matching the register in onStart, so bus events arrive
        // only while the fragment is started.
        TextMeUp.getBus().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected int getPixelSize(int id) {
        // Resolves a color resource through ColorUtils.getColor, so the returned int is a color
        // value rather than a pixel size.
        return ColorUtils.getColor(getContext(), id);
    }

    protected Drawable getDrawableCompat(int id) {
        return DrawableUtils.getDrawable(getContext(), id);
    }

    /**
     * Returns true only when an activity is attached and has been told about the back press; a
     * detached fragment reports false and nothing happens.
     */
    public boolean handleBackPressed() {
        boolean handled = false;
        if (getActivity() != null) {
            getActivity().onBackPressed();
            handled = true;
        }
        return handled;
    }

    protected void configureKeyboard(KeyboardConfiguration configuration) {
        TextMeUp.getBus().post(configuration);
    }

    public boolean requestPermissions(PermissionManager.PermissionCallback callback, int requestCode, String... permissions) {
        this.permissionCallback = callback;
        this.permissionRequestCode = requestCode;
        this.permissions = permissions;

        return ensurePermissions();
    }

    protected boolean ensurePermissions() {
        boolean delegate = false;

        // With no stored permissions, nothing is asked and false is returned. When
        // PermissionManager reports that no request was needed, onGranted runs at once with a copy
        // of the whole list and the result stays false. True means PermissionManager took over the
        // request.
        if (permissions != null) {
            // Check for permissions and ask request only when not already granted
            if (!checkPermissions(permissions, permissionRequestCode, permissionCallback)) {
                permissionCallback.onGranted(new ArrayList<String>(Arrays.asList(permissions)));

                // Everything is granted, no need to delegate

            } else {
                delegate = true;
            }
        }
        return delegate;
    }

    /**
     * The request goes straight to the hosting activity through ActivityCompat, so its result
     * reaches the activity's permission-result callback rather than the PermissionCallback stored
     * here.
     */
    public void requestPermissionsCompat(String[] permissions) {
        // Request the permissions through the hosting activity
        ActivityCompat.requestPermissions(getActivity(), permissions, 9);
    }

    /**
     * Check for permissions using the delegator.
     */
    private boolean checkPermissions(String[] perms, int requestCode, PermissionManager.PermissionCallback callback) {
        return PermissionManager.getInstance().requestPermissions(getActivity(), perms, requestCode, callback);
    }

    /**
     * Change the status bar to the given color
     */
    protected void showErrorDialog(int colorToSet) {
        ViewUtils.setStatusBarColor(getActivity(), colorToSet);
    }

    /**
     * Change the status bar to the primary color
     */
    protected void showDefaultErrorDialog() {
        ViewUtils.setStatusBarPrimary(getActivity());
    }

    /**
     * Put the status bar back to the primary color, after a screen that colored it
     */
    protected void resetStatusBarColor() {
        ViewUtils.setStatusBarPrimary(getActivity());
    }

    public Bus getBus() {
        return TextMeUp.getBus();
    }

    /*
     * Convenient checks
     */

    public boolean isConnected() {
        return DeviceHelper.isTabletUI(getContext());
    }

    public boolean isConnectedAndEnabled() {
        return DeviceHelper.isTabletUI(getContext()) && DeviceHelper.isLandscape();
    }


    public boolean isAlternateNetworkActive() {
        return DeviceHelper.isTabletPortrait();
    }

    /**
     * Verify if the content of the fragment is currently in a detail container. This is particularly helpful to verify
     * UI content dimensions for instance.
     */
    public boolean isInDetailContainer() {
        if (getView() == null) {
            return false;
        }
        // Assumes the view's parent is a FrameLayout; a parent of any other type throws
        // ClassCastException here.
        return ((FrameLayout) getView().getParent()).getId() == R.id.detail_container;
    }

    /**
     * Fetch the current detail fragment displayed.
     */
    public Fragment getDetailFragment() {
        if (getView() == null) {
            return null;
        }
        // Looks up the fragment in the activity's support fragment manager by the detail container
        // id, so the result can be another fragment, or null when that container holds nothing.
        return getActivity().getSupportFragmentManager().findFragmentById(R.id.detail_container);
    }

    public ExtendedFragment markOpenedFromDrawer() {
        // Returns this so the call can be chained when building the fragment; the flag is saved in
        // onSaveInstanceState and read back in onCreate.
        this.openedFromDrawer = true;
        return this;
    }

    public boolean isOpenedFromDrawer() {
        return openedFromDrawer;
    }

    private static final String EXTRA_OPENED_FROM_DRAWER = "EXTRA_OPENED_FROM_DRAWER";

    private static final String KEY_SHOW_BACK_BUTTON = "SHOW_BACK_BUTTON";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(EXTRA_OPENED_FROM_DRAWER, openedFromDrawer);
        super.onSaveInstanceState(outState);
    }

    public ExtendedFragment enableBackButton() {
        this.showBackButton = true;
        return this;
    }

    public void lockPortrait() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void allowUserOrientation(){

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    public boolean isShowBackButton() {
        return showBackButton;
    }
}
