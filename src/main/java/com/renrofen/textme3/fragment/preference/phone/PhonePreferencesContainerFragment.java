/*
 * Hosts the phone preferences screen inside a container fragment. onInit declares the container
 * layout and toolbar, onCreate adds one PhonePreferencesFragment into the fragment container, and
 * onCreateView adjusts the inflated view. The tablet flag set by forTablet drives all three steps:
 * it drops the toolbar, hides the toolbar layout, adds margins and passes tablet mode on to the
 * child. forTablet must be called before the fragment is created, because onInit and onCreate both
 * read the flag; the saved state keeps the flag when the system recreates the fragment.
 */
package com.renrofen.textme3.fragment.preference.phone;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renrofen.android.sdk.base.feature.toolbar.ToolbarDeclaration;
import com.renrofen.android.sdk.base.fragment.BaseContainerFragment;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.textme3.R;

public class PhonePreferencesContainerFragment extends BaseContainerFragment {

    public static final String TAG = PhonePreferencesContainerFragment.class.getName();
    /** Key of the tablet flag in the saved state */
    private static final String KEY_IS_FOR_TABLET = "KEY_IS_FOR_TABLET";

    /**
     * False by default. Only forTablet sets it, and the saved state restores it.
     */
    private boolean mIsForTablet = false;

    public PhonePreferencesContainerFragment() {
    }

    public static PhonePreferencesContainerFragment newInstance() {
        return new PhonePreferencesContainerFragment();
    }

    public PhonePreferencesContainerFragment forTablet() {
        this.mIsForTablet = true;
        return this;
    }

    @NonNull
    @Override
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation currentOrientation) {
        // Passing null on tablets declares no toolbar, and setToolbar then also hides the toolbar
        // layout that the container layout still holds.
        return new FragmentDeclaration()
                .withLayoutId(R.layout.fragment_preferences_container)
                .withDefaultFragmentContainerId(R.id.fragment_container) // Inform that default fragment inflated will be placed here
                .withToolbar(mIsForTablet ? null : new ToolbarDeclaration(R.id.toolbar, R.id.toolbar_shadow, R.id.toolbar_layout));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looking up the container first reuses a child that is already attached, for example
        // after re-creation, instead of adding a second one.
        PhonePreferencesFragment phonePreferencesFragment = (PhonePreferencesFragment) findFragmentById(R.id.fragment_container);
        if (phonePreferencesFragment == null) {
            phonePreferencesFragment = PhonePreferencesFragment.newInstance();
            Log.d(TAG, "addFragment -> PhonePreferencesFragment");
            // The child must be flagged before addFragment so that it is already in tablet mode
            // when it initialises.
            if (mIsForTablet) {
                phonePreferencesFragment.forTablet();
            }
            addFragment(phonePreferencesFragment, PhonePreferencesFragment.TAG);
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

        View view = super.onCreateView(inflater, container, savedInstanceState);

        setToolbar(view);
        setMargin(view);

        return view;
    }

    private void setMargin(View view) {
        /** In case of tablet add a margin for this content **/
        if (mIsForTablet) {
            try {
                // The cast only succeeds when the view's layout params are FrameLayout ones.
                // Otherwise the ClassCastException is logged and no margin is applied. On success,
                // each of the four sides gets 64 pixels.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.leftMargin = 64;
                params.rightMargin = 64;
                params.topMargin = 64;
                params.bottomMargin = 64;
                view.setLayoutParams(params);
            } catch (ClassCastException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    private void setToolbar(View view) {
        /** If it's for tablet, hide the toolbar */
        if (mIsForTablet && view != null) {
            View toolbarLayout = view.findViewById(R.id.toolbar_layout);
            toolbarLayout.setVisibility(View.GONE);
        }
    }
}
