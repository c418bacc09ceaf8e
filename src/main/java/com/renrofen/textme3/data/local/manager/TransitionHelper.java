package com.renrofen.textme3.data.local.manager;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class TransitionHelper {

    /**
     * Does nothing if the fragment, view or key is null; returningBundle may be passed through as
     * is.
     */
    public static void applySharedElementTransition(Fragment fragment, Bundle returningBundle, View view, String key) {

        if (fragment == null || view == null || key == null) {
            return;
        }

        // Transition animation only for lollipop devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up only the transition name is set; the transition itself is left to
            // the framework.
            view.setTransitionName(key);

        } else {
            // Before API 21 the shared-element move is run by this helper with a 200 value passed
            // to duration(200).
            com.albinmathew.transitions.fragment.FragmentTransition.with(fragment).duration(200).to(view).start(returningBundle).startExitListening();

        }
    }

}
