/*
 * Keeps the fragment subscribed to the app event bus through its lifecycle: it registers in
 * onCreate and again in onResume, and unregisters in onPause and again in onDestroy. Because these
 * callbacks repeat the same call, every register and unregister goes through the two helpers
 * below. They log any exception the bus throws through AppLogger instead of letting it escape the
 * lifecycle method.
 */
package com.renrofen.textme3.ui.activity.base.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.util.AppLogger;

abstract public class BusFragment extends Fragment {

    public static final Companion Companion = new Companion();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerBus();
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause stops event delivery before the fragment leaves the
        // resumed state.
        unregisterBus();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        unregisterBus();
        super.onDestroy();
    }

    public final void lockPortrait() {
        FragmentActivity activity = getActivity();
        // Does nothing while the fragment has no activity.
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    public final void registerBus() {
        try {
            TextMeUp.getBus().register(this);
        } catch (Exception exception) {
            AppLogger.Companion.logException(exception);
        }

    }

    public final void unregisterBus() {
        try {
            TextMeUp.getBus().unregister(this);
        } catch (Exception exception) {
            AppLogger.Companion.logException(exception);
        }

    }

    public static final class Companion {
        private Companion() {
        }
    }
}
