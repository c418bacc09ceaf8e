/*
 * Shows the settings screen as a PreferencesFragment built from the settings XML, sized as a
 * square dialog on tablets. It reports foreground state to ForegroundTracker on resume and pause.
 */
package com.renrofen.textme.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.WindowManager;

import com.renrofen.textme.R;

import unnamed.AppManager;
import unnamed.ForegroundTracker;
import unnamed.PreferencesFragment;

public class PreferencesActivity extends ModalActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (AppManager.isTablet(this)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;

            // The square side is the smaller screen dimension less 50dp per side. For example,
            // 800x1280 px at density 1 gives 700x1180, so the dialog is 700x700.
            int marginInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

            width = width - (2 * marginInPx);
            height = height - (2 * marginInPx);

            int size = Math.min(width, height);
            super.onCreateWithSize(savedInstanceState, size, size);
        } else {
            super.onCreate(savedInstanceState);
        }


        setContentView(R.layout.acit_pref);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // On recreation the retained fragment is restored by the fragment manager, so it is
        // created only on first launch.
        if (savedInstanceState == null) {
            // Create new fragment from our own
            PreferencesFragment spf = new PreferencesFragment(R.xml.settings);
            spf.setRetainInstance(true);
            ft.replace(R.id.pref_fragment, spf, "preferences-list-fragment");
            ft.commit();
        }


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Keeps the soft keyboard hidden when the screen appears.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onResume();
        // Paired with onPause, which sets the flag back to paused.
        ForegroundTracker.setPaused(false);

        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.preference_title));

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ForegroundTracker.setPaused(true);
    }

    /**
     * Home acts as Back. Every item, handled or not, is reported as consumed by returning true.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
