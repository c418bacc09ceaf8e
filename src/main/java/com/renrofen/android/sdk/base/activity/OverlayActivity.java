/*
 * A transparent-window activity that hosts a single OverlayFragment in its container. When the
 * activity is recreated, the existing fragment is found by tag and reused instead of being added
 * again. For a new fragment, the "OVERLAY" string extra is copied into its arguments.
 */
package com.renrofen.android.sdk.base.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renrofen.android.sdk.R;

import unnamed.OverlayFragment;

public class OverlayActivity extends FragmentActivity {

    static String overlayTag = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        setContentView(R.layout.overlay_activity);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Finding the fragment by tag keeps the restored instance after a configuration change, so
        // replace is skipped.
        Fragment overlayFragment = fm.findFragmentByTag(OverlayFragment.TAG);
        if (overlayFragment == null) {
            overlayFragment = new OverlayFragment();

            // Arguments are set only when the intent has extras; if "OVERLAY" is absent, the
            // fragment gets an empty bundle.
            if (getIntent().getExtras() != null) {
                Bundle args = new Bundle();
                if (getIntent().getExtras().getString("OVERLAY") != null) {
                    args.putString("OVERLAY", getIntent().getExtras().getString("OVERLAY"));
                }
                overlayFragment.setArguments(args);
            }

            ft.replace(R.id.overlay_fragment_container, overlayFragment, OverlayFragment.TAG);
        }
        // Committed even when nothing was added, which then leaves the container unchanged.
        ft.commit();

    }

}
