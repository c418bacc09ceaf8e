/*
 * Hosts a single NotificationPreferencesFragment inside a container layout and changes its look
 * with one flag set by forTablet(). On a tablet, onInit declares no toolbar, onCreateView hides
 * the toolbar layout, and setMargin insets the whole view; otherwise a normal toolbar is declared.
 * onCreate creates the child fragment only when none is already in R.id.fragment_container, and it
 * passes the tablet flag on to it. forTablet() has to be called before the lifecycle methods run,
 * because each of them reads mIsForTablet; the saved state keeps the flag when the system
 * recreates the fragment.
 */
package com.renrofen.android.sdk.impl.fragment.preference;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renrofen.android.sdk.R;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.android.sdk.base.feature.toolbar.ToolbarDeclaration;
import com.renrofen.android.sdk.base.fragment.BaseContainerFragment;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.util.device.Device;

/**
 * Container fragment that can be used on a tablet, to combine multiple fragments inside one.<br/>
 * It is used as a container for
 *  - NotificationPreferencesFragment
 *
 */
public class NotificationPreferencesContainerFragment extends BaseContainerFragment {
    /* CONSTANTS */
    /** LOG TAG */
    public static final String TAG = NotificationPreferencesContainerFragment.class.getName();
    /** Key of the tablet flag in the saved state */
    private static final String KEY_IS_FOR_TABLET = "KEY_IS_FOR_TABLET";
    /* ATTRIBUTES */
    private boolean mIsForTablet = false;

    /* FACTORY */
    /**
     * Get a new instance of this fragment container
     */
    public static NotificationPreferencesContainerFragment newInstance() {
        // Nothing is put into the arguments, so the tablet mode can only come from forTablet()
        // chained after this call.
        NotificationPreferencesContainerFragment fragment = new NotificationPreferencesContainerFragment();
        return fragment;
    }

    /**
     * Say the container will be used on a tablet, hide the toolbar.
     */
    public NotificationPreferencesContainerFragment forTablet() {
        // Returns this so it can be chained after newInstance(); it must run before onInit,
        // onCreate and onCreateView, which all read the flag.
        mIsForTablet = true;
        return this;
    }

    /* FRAGMENT LIFECYCLE */

    @Override
    public @NonNull
    FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        // The child fragment goes into R.id.fragment_container, which is the default container
        // named here, inside the shared preferences container layout.
        FragmentDeclaration fragmentDeclaration = new FragmentDeclaration()
                .withLayoutId(R.layout.fragment_preferences_container)
                .withDefaultFragmentContainerId(R.id.fragment_container);

        // On tablet, hide the toolbar
        fragmentDeclaration.withToolbar(mIsForTablet ? // If Container is used on a tablet
                null  // hide the toolbar by default
                :  // otherwise declare a toolbar
                new ToolbarDeclaration(
                        R.id.toolbar,
                        R.id.toolbar_shadow,
                        R.id.toolbar_layout));

        return fragmentDeclaration;
    }
    /*
      * Use onCreate to add the new container secondary fragment programmatically.
      */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The child can only be looked up by container id once super.onCreate has run the base
        // container setup.
        super.onCreate(savedInstanceState);

        // Container has one fragment by default
        NotificationPreferencesFragment fragment = (NotificationPreferencesFragment) findFragmentById(R.id.fragment_container);
        // In case of a new fragment
        if(fragment == null) {
            // create the preference fragment
            fragment = NotificationPreferencesFragment.newInstance(
                    AbstractBaseApplication.getNotificationManager());
            // Only a null lookup leads to a new child, so a fragment already in the container is
            // not added a second time.
            Log.d(TAG, "addFragment -> NotificationPreferencesFragment");
            // The child gets the flag so that it picks its own toolbar style; otherwise it keeps
            // the phone style.
            if (mIsForTablet) {
                fragment.forTablet(); // Tell the secondary fragment it's on a tablet
            }
            // Add it to the container
            addFragment(fragment, NotificationPreferencesFragment.TAG);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_IS_FOR_TABLET, mIsForTablet);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        // BaseFragment calls this before onInit, so the restored flag decides the toolbar too.
        super.onRestoreInstanceState(inState);
        if (inState != null && inState.containsKey(KEY_IS_FOR_TABLET)) {
            mIsForTablet = inState.getBoolean(KEY_IS_FOR_TABLET);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // The base class inflates the layout that onInit declared, so this view holds the
        // R.id.toolbar_layout and R.id.fragment_container views.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Toolbar hiding runs before the margin is set; each step checks mIsForTablet on its own,
        // so on a phone both do nothing.
        setToolbar(view);
        setMargin(view);

        return view;
    }
    /* CONFIGURATION */

    /**
     * Set the container margin on a tablet
     * @param v the container view
     */
    private void setMargin(View v) {

        // Only for a tablet
        if (mIsForTablet) {
            // The cast holds only when the view's layout params are FrameLayout params, which
            // means a FrameLayout parent.
            try {

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                // Margins in LayoutParams are raw pixels, so the inset is 64 px on every side
                // whatever the screen density.
                params.leftMargin = 64;
                params.rightMargin = 64;
                params.topMargin = 64;
                params.bottomMargin = 64;
                v.setLayoutParams(params);
            } catch (ClassCastException e) {
                // With any other kind of layout params the cast fails, and the error is logged and
                // the margins are skipped rather than crashing.
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Set the fragment toolbar configuration.
     * @param view the container view
     */
    private void setToolbar(View view) {

        // Configure toolbar
        if (mIsForTablet && view != null) { // The fragment is on a tablet
            // Hide toolbar
            View toolbar = view.findViewById(R.id.toolbar_layout);

            // GONE removes the toolbar layout from measurement, so the child content takes its
            // space and is not left with an empty gap.
            toolbar.setVisibility(View.GONE);
        }
    }

}
