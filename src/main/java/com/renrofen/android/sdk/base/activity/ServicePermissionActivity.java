/*
 * Asks for the runtime permissions named in its launching intent and closes itself once the answer
 * is settled. The request code and permission names come from intent extras. When both are
 * present, it asks through PermissionManager's dialog flow during creation, and the OK button asks
 * again without an explanation step. Either flow finishes the activity when everything is granted
 * or when every requested permission is denied, so a partial denial leaves it open.
 */
package com.renrofen.android.sdk.base.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.activity.declaration.ActivityDeclaration;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;

import java.util.List;

public class ServicePermissionActivity extends BaseActivity {

    private static final String TAG = ServicePermissionActivity.class.getSimpleName();

    public static final String EXTRA_REQUEST_CODE = "REQUEST_CODE";
    public static final String EXTRA_PERMISSIONS = "PERMISSIONS";
    public static final String EXTRA_PERMISSIONS_EXPLANATION = "PERMISSIONS_EXPLANATIONS";

    private String[] mPermissions;

    /**
     * -1 means the intent carried no request code; no dialog request is made in that case.
     */
    private int requestCode = -1;

    private String[] permissionsExplanations;

    @Override
    protected ActivityDeclaration onInit() {
        // Declares only a layout, so BaseActivity inflates it and builds its managers but makes no
        // permission request of its own.
        return new ActivityDeclaration(R.layout.activity_service_permissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because BaseActivity sets the content view there.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_REQUEST_CODE)) {
                requestCode = bundle.getInt(EXTRA_REQUEST_CODE);
            }
            if (bundle.containsKey(EXTRA_PERMISSIONS)) {
                mPermissions = bundle.getStringArray(EXTRA_PERMISSIONS);
            }
        }

        final TextView explanationTextView = (TextView) findViewById(R.id.explanation);

        // Requested only when both the request code and the permission list were supplied.
        if (requestCode != -1 && mPermissions != null) {
            PermissionManager.getInstance().requestPermissionsAsDialog(this, mPermissions, requestCode, new PermissionManager.PermissionListener() {
                @Override
                public String onExplanationRequested(List<String> forbiddenPermissions) {
                    // Shows placeholder text and returns null, so no explanation string is given
                    // back.
                    explanationTextView.setText("Explanation requested");
                    return null;
                }

                @Override
                public void onPermissionsGranted(List<String> grantedPermissions) {
                    finish();
                }

                @Override
                public void onPermissionsDenied(List<String> forbiddenPermissions) {
                    // For example, if three permissions are requested and two are denied, the
                    // activity stays open; if all three are denied, it finishes.
                    if ( forbiddenPermissions.size() == mPermissions.length ) { // No permission granted
                        finish();
                    }
                }
            });
        }

        Button button_ok = (Button) findViewById(R.id.button_ok);
        if (button_ok != null) {
            // Computed once at creation from mPermissions and reused on every click. mPermissions
            // is null here when the extra was missing.
            final String[] requested = PermissionManager.getRequestedPermissions(this, mPermissions);
            button_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionManager.getInstance().requestPermissionsWithoutExplanation(ServicePermissionActivity.this,
                            mPermissions, requested, requestCode, new PermissionManager.PermissionListener() {
                                @Override
                                public String onExplanationRequested(List<String> forbiddenPermissions) {
                                    return null;
                                }

                                @Override
                                public void onPermissionsGranted(List<String> grantedPermissions) {
                                    finish();
                                }

                                @Override
                                public void onPermissionsDenied(List<String> forbiddenPermissions) {
                                    if (forbiddenPermissions.size() == mPermissions.length) // No permission granted
                                        finish();
                                }
                            });
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + getClass().getSimpleName());
        // Logs the call, then hands the result to BaseActivity, which forwards it to
        // PermissionManager.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
