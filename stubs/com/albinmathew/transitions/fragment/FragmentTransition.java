// Stand-in for FragmentTransition of com.albinmathew.transitions (a jcenter-only transitions
// library the registry does not serve), written from the app's callers: on devices older than
// Lollipop a screen lets its shared view (the profile picture) grow into place over the given
// duration when it first opens. This stand-in plays no exit animation.
package com.albinmathew.transitions.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentTransition {

    private final Fragment fragment;

    private long duration = 300;

    private View target;

    private FragmentTransition(Fragment fragment) {
        this.fragment = fragment;
    }

    public static FragmentTransition with(Fragment fragment) {
        return new FragmentTransition(fragment);
    }

    public FragmentTransition duration(int millis) {
        this.duration = millis;
        return this;
    }

    /** The view that grows into place. */
    public FragmentTransition to(View view) {
        this.target = view;
        return this;
    }

    /**
     * Plays the enter animation when the screen is first created (no saved state); a screen
     * restored from saved state shows its view in place at once.
     */
    public FragmentTransition start(Bundle savedInstanceState) {
        if (savedInstanceState == null && target != null) {
            target.setScaleX(0f);
            target.setScaleY(0f);
            target.animate().scaleX(1f).scaleY(1f).setDuration(duration).start();
        }
        return this;
    }

    /** Kept for the callers' chain; the stand-in has no exit animation to start. */
    public void startExitListening() {
    }
}
