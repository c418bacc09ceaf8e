/*
 * Hosts SecurityPreferencesFragment in a container and shows ManagePinCodeFragment above it when
 * the user picks a PIN action. onCreate adds the preferences fragment with a listener. That
 * listener builds a SwitchToFragmentRequest carrying a configured ManagePinCodeFragment and passes
 * it to switchToFragment. switchToFragment adds the PIN fragment with slide animations, unless it
 * is already on top. When the PIN fragment reports it is done, or Back is pressed, the back stack
 * is popped to return to the preferences. The tablet flag and the optional PIN layout have to be
 * set before onCreate, which reads them.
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

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.R;
import com.renrofen.textme3.ui.activity.main.preference.pincode.ManagePinCodeFragment;
import com.renrofen.android.sdk.base.feature.toolbar.ToolbarDeclaration;
import com.renrofen.android.sdk.base.fragment.BaseContainerFragment;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.android.sdk.util.device.Device;

/**
 * Container fragment that can be used on a tablet, to combine multiple fragments inside one.<br/>
 * It is used as a container for
 *  - SecurityPreferencesFragment
 *      - ManagePinCodeFragment
 *
 */
public class SecurityPreferencesContainerFragment extends BaseContainerFragment {
    /* CONSTANTS */
    /** LOG TAG */
    public static final String TAG = SecurityPreferencesContainerFragment.class.getName();
    /* ATTRIBUTES */
    private boolean mIsForTablet = false;
    /** Optional pin keyboard layout */
    private int mPinKeyboardLayoutResourceId;

    /* FACTORY */
    /**
     * Get a new instance of this fragment container
     */
    public static SecurityPreferencesContainerFragment newInstance() {
        // Tablet mode and the PIN keyboard layout are set by the chained calls that follow, not
        // through arguments.
        SecurityPreferencesContainerFragment fragment = new SecurityPreferencesContainerFragment();
        return fragment;
    }

    /**
     * Say the container will be used on a tablet, hide the toolbar.
     */
    public SecurityPreferencesContainerFragment forTablet() {
        // Hides this container's toolbar and adds margins; it must be called before onInit and
        // onCreateView run.
        mIsForTablet = true;
        return this;
    }


    /**
     * Personalize the pin code layout
     * @param layoutResourceId the pin code layout resource id
     */
    public SecurityPreferencesContainerFragment withPinCodeLayout(int layoutResourceId) {
        // If this is never called, the field keeps its default of 0, and the PIN fragment uses
        // its default layout.
        mPinKeyboardLayoutResourceId = layoutResourceId;
        return this;
    }

    /* FRAGMENT LIFECYCLE */

    @Override
    public @NonNull
    FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        // The child fragments are added to R.id.fragment_container inside the shared preferences
        // container layout.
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
        // Only a null lookup creates the preferences fragment, so one already in the container is
        // not added again.
        super.onCreate(savedInstanceState);

        // Container has one fragment by default
        Object currentFragment = findFragmentById(R.id.fragment_container);
        SecurityPreferencesFragment fragment = (currentFragment instanceof SecurityPreferencesFragment) ? (SecurityPreferencesFragment) currentFragment : null;
        // In case of a new fragment
        if(currentFragment == null) {
            // Create a new fragment
            fragment = SecurityPreferencesFragment.newInstance()
                            .forTablet()
                            .withListener(new SecurityPreferencesFragment.SecurityPreferencesFragmentListener() {
                                @Override
                                public void onActionSelected(int actionId) { // Call to switch to fragment with provided action to perform.
                                    // Each selected action builds a new ManagePinCodeFragment with
                                    // the PIN layout and the chosen action id, then sends it
                                    // through switchToFragment.
                                    switchToFragment(new SwitchToFragmentRequest(this.getClass().getSimpleName(), // Use a switch fragment request
                                            ManagePinCodeFragment.TAG)
                                            .withFragment(ManagePinCodeFragment.newInstance() // Provide the new fragment to switch to
                                                    .withLayout(mPinKeyboardLayoutResourceId != 0 ? mPinKeyboardLayoutResourceId : R.layout.fragment_applock_manage_pincode) // Personalize pin code fragment view
                                                    .withListener(new ManagePinCodeFragment.ManagePinCodeListener() {
                                                        // When the PIN screen finishes, the container pops
                                                        // it off its own back stack, which brings the
                                                        // security preferences back.
                                                        @Override public void onActionDone() {
                                                            Log.d(TAG,"onActionDone -> popBackStack");
                                                            popBackStack(true);
                                                        }
                                                    })
                                                    .withAction(actionId)
                                            ));
                                }});
            // The preferences fragment is marked with forTablet whatever this container's flag is.
            Log.d(TAG, "addFragment -> SecurityPreferencesFragment");
            // Add it to the container
            addFragment(fragment, SecurityPreferencesFragment.TAG);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // The base class inflates the layout declared in onInit, so the toolbar layout and
        // fragment container are inside this view.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Configure toolbar
        if (mIsForTablet && view != null) { // The fragment is on a tablet
            // Hide toolbar
            View toolbar = view.findViewById(R.id.toolbar_layout);

            // GONE lets the child fragment take up the space the toolbar layout would have used.
            toolbar.setVisibility(View.GONE);
        }

        // Runs on phones as well; setMargin itself checks the tablet flag.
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
            try {

                // The cast only works with FrameLayout params; any other type throws, and the
                // catch below logs it and skips the margins.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                params.leftMargin = 64;
                params.rightMargin = 64;
                params.topMargin = 64;
                params.bottomMargin = 64;
                v.setLayoutParams(params);
            } catch (ClassCastException e) {
                Log.e(TAG, e.toString());
            }
        }
    }


    /* REGISTER */

    /**
     * Use this method to switch on an other fragment inside this container.<br/>
     * It shows the pin code management fragment.
     */
    @Override
    @Subscribe
    public void switchToFragment(SwitchToFragmentRequest requestFragment) {

        // Every request is passed to trackScreen first, including ones this container then
        // ignores.
        trackScreen(requestFragment);

        // Manage pin code fragment
        if (ManagePinCodeFragment.TAG.equals(requestFragment.getFragmentTag())) {

            // The current top entry is read so that a second request while the PIN screen is
            // showing does not stack another copy.
            String topBackEntryTag = getTopBackStackEntryTag();
            // Avoid showing again the Manage Pin Code Fragment
            if(!topBackEntryTag.equals(ManagePinCodeFragment.TAG)) {
                // The fragment comes already built from the request. It slides in from the right,
                // its exit slides out to the right, and it is tagged so the top check and
                // onBackPressed can find it.
                addFragment(requestFragment.getFragment(), ManagePinCodeFragment.TAG,
                        R.anim.slide_in_right,
                        R.anim.slide_out_right);
            }
        }

    }

    /**
     * Use this method to control how the fragment handle back button press.<br/>
     * By default, you will control back button behavior for the secondary fragments.
     * @return true if the event was consumed by the container
     */
    @Override
    public boolean onBackPressed() {
        // Starts as consumed; only the root preferences screen hands Back on to the activity or
        // parent.
        boolean fragmentConsumedEvent = true;
        Log.d(TAG, "onBackPressed");
        // For example, with the PIN screen on top this is false, so the stack is popped and true
        // is returned; with only the preferences screen left, false is returned.
        if (isTopBackStackEntryFragment(SecurityPreferencesFragment.TAG)) { // The top fragment on the container is the security preferences
            fragmentConsumedEvent = false; // It has no action/secondary screen, let the event be handled by the activity or its parent fragment
        } else { // It's one of the nested actions fragments
            Log.d(TAG, "popBackStack");
            // For all other fragments, you can go back to preferences on Back pressed event
            popBackStack(true); // go back to the security fragment
        }
        // False means the container did not handle Back, so the caller goes on with its own back
        // handling.
        return fragmentConsumedEvent;
    }
}
