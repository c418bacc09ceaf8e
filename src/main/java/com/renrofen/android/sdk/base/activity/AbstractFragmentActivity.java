/*
 * Base activity that caches the support FragmentManager in onCreate and offers fragment lookup by
 * tag and one-fragment-per-container replacement. Subclasses must call super.onCreate before using
 * either method, because both dereference the cached manager.
 */
package com.renrofen.android.sdk.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

/**
 * Define logic behind argumenting fragments
 */
public abstract class AbstractFragmentActivity extends ActionBarActivity {

    public static final String logTag = AbstractFragmentActivity.class.getName();
    protected FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fragmentManager = getSupportFragmentManager();
    }

    public Fragment findFragmentByTag(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * The top fragment is removed and the new one added in one transaction, or the new one is only
     * added when the container is empty, so the container holds one fragment.
     */
    public void replaceFragment(int container, Fragment fragment, String tag) {

        try {
            Fragment topFragment = fragmentManager.findFragmentById(container);

            if (topFragment != null) {
                fragmentManager
                        .beginTransaction()
                        .remove(topFragment)
                        .add(container, fragment, tag).commit();
            } else {
                fragmentManager
                        .beginTransaction()
                        .add(container, fragment, tag).commit();
            }
        } catch (IllegalStateException ex) {
            // An IllegalStateException from the transaction is only logged. The method returns
            // normally, and the new fragment is not attached.
            Log.e(logTag, ex.getMessage());
        }
    }
}
