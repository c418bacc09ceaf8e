/*
 * Shows a permission screen for the request code and permission list passed in the intent extras.
 * It hands them to PermissionManager on creation and offers an OK button that asks again for the
 * permissions still pending. Either flow finishes the activity once the permissions are granted,
 * or once every one of them is denied; a partial denial keeps the screen open. The base class
 * inflates the layout from createConfig and forwards permission results to PermissionManager.
 */
package com.renrofen.sdk.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.base.activity.config.ActivityConfig;
import com.renrofen.sdk.base.feature.permission.PermissionManager;
import com.renrofen.textme3.R;

import java.util.List;

/**
 * Activity that requests the permissions passed in its extras
 */
public class ServicePermissionActivity extends BaseActivity {

    private static final String TAG = ServicePermissionActivity.class.getSimpleName();

    /**
     * -1 marks that no code was found in the extras. Together with a null permission array, it
     * causes the initial request to be skipped.
     */
    private int requestCode = -1;
    private String[] permissions;

    @Override
    protected ActivityConfig createConfig() {
        return new ActivityConfig(R.layout.activity_service_permissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, which inflates the layout through setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // Extras are read after super.onCreate, so the layout used by findViewById below is
        // already in place.
        Bundle args = safedkGetExtras(getIntent());

        if (args != null) {
            if (args.containsKey("REQUEST_CODE")) {
                requestCode = args.getInt("REQUEST_CODE");
            }
            if (args.containsKey("PERMISSIONS")) {
                permissions = args.getStringArray("PERMISSIONS");
            }
        }

        final TextView explanationView = (TextView) findViewById(R.id.explanation);
        if (requestCode != -1 && permissions != null) {
            PermissionManager.getInstance().handlePermissionRequest(this, permissions, requestCode, new PermissionManager.PermissionCallback() {
                @Override
                public void onPermissionsGranted(List<String> permissions) {
                    ServicePermissionActivity.this.finish();
                }

                @Override
                public void onPermissionsDenied(List<String> deniedPermissions) {

                    // Finishes only when every requested permission was denied. For example, 2 of
                    // 3 denied keeps the screen open for the OK button.
                    if (deniedPermissions.size() == ServicePermissionActivity.this.permissions.length) {
                        ServicePermissionActivity.this.finish();
                    }
                }

                @Override
                public String onExplanationRequested(List<String> permissions) {
                    // Update message according to the permission
                    explanationView.setText("Explanation requested");
                    return null;
                }
            });
        }

        Button button = (Button) findViewById(R.id.button_ok);

        if (button != null) {
            // Computed once, when the screen is built, so it lists the permissions that were still
            // missing at creation rather than at click time.
            final String[] pendingPermissions = PermissionManager.getPermissionsToRequest(this, permissions);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionManager.getInstance().requestPendingPermissions(ServicePermissionActivity.this, permissions, pendingPermissions, requestCode, new PermissionManager.PermissionCallback() {
                        @Override
                        public void onPermissionsGranted(List<String> permissions) {
                            ServicePermissionActivity.this.finish();
                        }

                        @Override
                        public void onPermissionsDenied(List<String> deniedPermissions) {

                            // Same rule as the first request: the screen closes only when the
                            // whole list was denied.
                            if (deniedPermissions.size() == ServicePermissionActivity.this.permissions.length) {
                                ServicePermissionActivity.this.finish();
                            }

                        }

                        @Override
                        public String onExplanationRequested(List<String> permissions) {
                            return null;
                        }
                    });
                }
            });
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Logs the result and then defers to BaseActivity, which routes it to PermissionManager
        // and so to the callbacks above.
        Log.d(TAG, "onRequestPermissionsResult " + getClass().getSimpleName());

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Instrumented Intent#getExtras()
    public static Bundle safedkGetExtras(Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getExtras()Landroid/os/Bundle;");
        // A null intent yields DexBridge's generated Bundle. A non-null intent returns its extras,
        // which may be null, and onCreate guards against that.
        if (intent == null) return (Bundle) DexBridge.generateEmptyObject("Landroid/os/Bundle;");
        return intent.getExtras();}
}
