package com.renrofen.textme3.data.local.manager.fab;

import android.app.Activity;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renrofen.android.sdk.navigation.request.FABConfiguration;
import com.renrofen.textme3.TextMe;
import com.renrofen.android.sdk.navigation.event.FloatingActionButtonEvent;

/**
 * Binds the floating action button and makes every click post a FloatingActionButtonEvent on the
 * app bus.
 */
public class FabController {



    private static final String TAG = "a";
    FloatingActionButton fab;
    private Activity activity;
    private int fabResId;

    private boolean initialized = false;

    public FabController(Activity activity, int fabResId) {
        this.activity = activity;
        this.fabResId = fabResId;
    }

    public void initFab(View view) {

        // Set before lookup, so the controller counts as initialized even when the lookup throws
        // below.
        initialized = true;

        if (view != null) {
            fab = (FloatingActionButton) view.findViewById(fabResId);
        } else {
            // Used only when no view is given. fabResId must already be set, or the lookup fails.
            if (activity != null && activity.findViewById(fabResId) != null)
                fab = (FloatingActionButton) activity.findViewById(fabResId);
        }

        // A missing button is fatal here, never a silent no-op.
        if (fab == null) {
            throw new RuntimeException("unable to initialize Floating Action Button");
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextMe.getBus().post(new FloatingActionButtonEvent());
            }
        });


    }

    /** Shows or hides the bound button as the configuration asks; a null configuration or an unbound button changes nothing. */
    public void configure(FABConfiguration config) {
        if (fab != null && config != null) {
            if (config.isVisible()) {
                fab.show();
            } else {
                fab.hide();
            }
        }
    }
}
