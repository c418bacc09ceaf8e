/*
 * Asks the user again for a set of Android permissions handed in through the launching intent, and
 * closes once the request is settled. onCreate reads the REQUEST_CODE and PERMISSIONS extras, and
 * only when both are present starts a request through PermissionManager. Its callback finishes the
 * activity on grant, or on denial when every requested permission was denied; a rationale request
 * just changes the explanation text. The button_ok button re-requests at once with the permissions
 * still denied when the screen was created, under the same finishing rules.
 */
package com.renrofen.textme3.ui.activity.service_permission;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.declaration.ActivityDeclaration;
import com.renrofen.textme3.data.local.manager.permission.PermissionManager;
import com.renrofen.textme3.ui.activity.base.BaseActivity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Requests the permissions passed in the intent extras again and closes once they are handled.
 */
public class ServicePermissionActivity extends BaseActivity {

    private static final String TAG = ServicePermissionActivity.class.getSimpleName();
    /**
     * -1 means no request code was supplied; while it keeps this value onCreate skips the
     * automatic permission request.
     */
    private int requestCode = -1;
    private String[] permissions;

    @Override
    protected ActivityDeclaration createDeclaration() {
        return new ActivityDeclaration(R.layout.activity_service_permissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added to the window, hence this
        // call comes ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Bundle intentExtras = getIntent().getExtras();

        if(intentExtras != null) {
            if (intentExtras.containsKey("REQUEST_CODE")) {
                requestCode = intentExtras.getInt("REQUEST_CODE");
            }
            if (intentExtras.containsKey("PERMISSIONS")) {
                permissions = intentExtras.getStringArray("PERMISSIONS");
            }
        }



        final TextView explanation = (TextView) findViewById(R.id.explanation);

        if(requestCode != -1 && permissions != null) {
            // The request starts only when both a request code and a permission array arrived;
            // otherwise the screen waits for the OK button.
            PermissionManager.getInstance().requestPermissions(this, permissions, requestCode, new PermissionManager.PermissionCallback() {
                @Override
                public void onGranted(@NotNull List<String> permissionsGranted) {
                    finish();
                }

                @Override
                public void onDenied(@NotNull List<String> permissionsDenied) {
                        // Comparing sizes keeps the screen open on a partial denial, e.g. two
                        // permissions asked and one denied gives 1 != 2, so the user can still tap
                        // OK.
                        if (permissionsDenied.size() == permissions.length) { // only if all permissions denied let's leave
                            finish();
                        }
                }

                @Override
                public String getRationale(@NotNull List<String> permissionList) {
                    // No rationale string is returned; the explanation view's text is the only
                    // visible reaction.
                    explanation.setText("Explanation requested");

                    return null;
                }

            });

        }

        Button favoriteButton = (Button) findViewById(R.id.button_ok);

        if (favoriteButton != null) {
            // Computed once at creation, so every later click passes this same list of permissions
            // that were denied at that moment.
            final String[] deniedPermissions = PermissionManager.getDeniedPermissions(this, permissions);
            favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // if the user accept let's reask for the permission.
                // if he deny we don't care for now
                PermissionManager.getInstance().requestPermissionsNow(ServicePermissionActivity.this, permissions, deniedPermissions, requestCode, new PermissionManager.PermissionCallback() {
                    @Override
                    public void onGranted(@NotNull List<String> permissionList) {
                            finish();
                    }

                    @Override
                    public void onDenied(@NotNull List<String> permissionList) {
                        // Same rule as the first request: only a denial of every permission in the
                        // original array closes the screen.
                        if (permissionList.size() == permissions.length) { // only if all permissions denied let's leave
                            finish();
                        }
                    }

                    @Override
                    public String getRationale(@NotNull List<String> permissionList) {
                        return null;
                    }

                });

            }
        });
    }
}

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is only logged before being passed on to the superclass unchanged.
        Log.d(TAG, "onRequestPermissionsResult " + getClass().getSimpleName());
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
