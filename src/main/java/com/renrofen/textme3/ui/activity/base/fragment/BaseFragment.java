package com.renrofen.textme3.ui.activity.base.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.squareup.otto.Bus;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.local.manager.permission.PermissionManager;
import com.renrofen.textme3.util.color.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * DialogFragment base: registered on the bus only between onStart and onStop, with helpers for the
 * toolbar, permissions and orientation.
 */
public class BaseFragment extends DialogFragment {

    /**
     * Takes its name from ExtendedFragment, so both classes log under the same tag.
     */
    public static final String TAG = ExtendedFragment.class.getSimpleName();
    protected PermissionManager.PermissionCallback permissionCallback;
    protected int permissionRequestCode;
    protected String[] permissions;
    protected boolean busy = false;
    private boolean showBackButton = false;
    /** Set by the screens' forTablet() when they are shown in the tablet master-detail layout. */
    protected boolean isForTablet = false;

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

        // Width and height both read dialog_fragment_height, so the dialog is square.
        if (getShowsDialog()) { // If the fragment is a dialog, give it a fixed size
            int width = getResources().getDimensionPixelSize(R.dimen.dialog_fragment_height);
            int height = getResources().getDimensionPixelSize(R.dimen.dialog_fragment_height);

            // getDialog() is non-null here because getShowsDialog() is true after onStart.
            getDialog().getWindow().setLayout(width, height);
        }
    }

    /*
     * Internal logic
     */

    protected void setupToolbar(Toolbar toolbar, Integer menuResource) {
        // Unlike ExtendedFragment, the existing menu is kept when menuResource is null.
        if (menuResource != null) {
            toolbar.getMenu()
                    .clear();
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
                onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing in this class writes SHOW_BACK_BUTTON, so the flag is set only from state saved
        // elsewhere under that key.
        if (savedInstanceState != null && savedInstanceState.getBoolean("SHOW_BACK_BUTTON")) {
            showBackButton = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        TextMeUp.getBus().unregister(this);
    }

    protected int getPixelSize(int id) {
        // Returns a color value from ColorUtils, not a pixel size.
        return ColorUtils.getColor(getContext(), id);
    }

    /**
     * Back step; subclasses that handle it themselves return true, the base hands it to the activity.
     */
    public boolean onBackPressed() {
        boolean back = false;

        if (getActivity() != null) {
            getActivity().onBackPressed();
            back = true;
        }
        return back;
    }

    protected void configureKeyboard(KeyboardConfiguration configuration) {
        TextMeUp.getBus().post(configuration);
    }

    /**
     * Stores the request so ensurePermissions can be called again later with the same values.
     */
    public boolean requestPermissions(PermissionManager.PermissionCallback callback, int requestCode, String... permissions) {
        this.permissionCallback = callback;
        this.permissionRequestCode = requestCode;
        this.permissions = permissions;

        return ensurePermissions();
    }

    protected boolean ensurePermissions() {
        boolean delegate = false;

        if (permissions != null) {
            // Check for permissions and ask request only when not already granted
            if (!checkPermissions(permissions, permissionRequestCode, permissionCallback)) {
                permissionCallback.onGranted(new ArrayList<String>(Arrays.asList(permissions)));

                // Everything is granted, no need to delegate

            } else {
                // True means PermissionManager is now asking and is expected to report through the
                // callback.
                delegate = true;
            }
        }
        return delegate;
    }

    /**
     * Check for permissions using the delegator.
     */
    private boolean checkPermissions(String[] perms, int requestCode, PermissionManager.PermissionCallback callback) {
        return PermissionManager.getInstance().requestPermissions(getActivity(), perms, requestCode, callback);
    }

    /**
     * Change status bar to given color
     */
    protected void setStatusBarColor(int colorToSet) {
        Activity activity = getActivity();
        if (activity == null)
            return;
        Window window = activity.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(colorToSet);
    }

    /**
     * Set primary status bar color
     */
    protected void setPrimaryStatusBar() {
        setStatusBarColor(getPixelSize(R.color.colorPrimaryDark));
    }

    /**
     * Put the status bar back to the primary color, after a screen that colored it
     */
    protected void resetStatusBarColor() {
        setPrimaryStatusBar();
    }

    public Bus getBus() {
        return TextMeUp.getBus();
    }

    /*
     * Convenient checks
     */
    public boolean isConnected() {
        // These checks return results about the tablet UI and screen orientation, whatever their
        // names say.
        return DeviceHelper.isTabletUI(getContext());
    }

    public boolean isConnectedAndEnabled() {
        return DeviceHelper.isTabletUI(getContext()) && DeviceHelper.isLandscape();
    }

    /**
     * True when the tablet layout is shown in landscape, master and detail side by side.
     */
    public boolean isInTabletLandscapeMode() {
        return isConnectedAndEnabled();
    }

    public boolean isConnectedAndAllowed() {
        return DeviceHelper.isTabletUI(getContext()) && DeviceHelper.isPortrait();
    }

    /**
     * Verify if the content of the fragment is currently in a detail container. This is particularly helpful to verify
     * UI content dimensions for instance.
     */
    public boolean isInDetailContainer() {
        if (getView() == null) {
            return false;
        }
        // Assumes the parent is a FrameLayout; any other parent type throws ClassCastException.
        return ((FrameLayout) getView().getParent()).getId() == R.id.detail_container;
    }

    /** Argument set by the screen that opens this fragment from the navigation drawer. */
    public static final String EXTRA_OPENED_FROM_DRAWER = "EXTRA_OPENED_FROM_DRAWER";

    /** Whether the fragment was opened from the navigation drawer (see EXTRA_OPENED_FROM_DRAWER). */
    public boolean wasOpenedFromDrawer() {
        return getArguments() != null && getArguments().getBoolean(EXTRA_OPENED_FROM_DRAWER, false);
    }

    public void lockPortrait() {
        // Throws if the fragment is not attached to an activity.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void allowUserOrientation() {

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }
}
