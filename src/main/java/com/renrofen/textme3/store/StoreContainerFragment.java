/*
 * Hosts the store screens in a single container with a toolbar. It starts with a StoreFragment and
 * swaps in the in-app store or compose screen when a SwitchToFragmentRequest arrives on the bus.
 * Back presses pop the stack until StoreFragment is on top again, and after that they are left to
 * the host.
 */
package com.renrofen.textme3.store;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.base.feature.toolbar.ToolbarDeclaration;
import com.renrofen.android.sdk.base.fragment.BaseContainerFragment;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.textme3.R;
import com.renrofen.textme3.fragment.ComposeFragment;

public class StoreContainerFragment extends BaseContainerFragment {

    public final static String TAG = StoreContainerFragment.class.getName();

    private ColorSet mColorSet;

    /**
     * The color set is kept in a field and read once, by onCreate, when it adds the first
     * StoreFragment.
     */
    public static StoreContainerFragment newInstance(ColorSet colorSet) {
        StoreContainerFragment fragment = new StoreContainerFragment();
        fragment.mColorSet = colorSet;
        return fragment;
    }

    @NonNull
    @Override
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        return new FragmentDeclaration()
                .withLayoutId(R.layout.fragment_store_container)
                .withDefaultFragmentContainerId(R.id.fragment_container)
                .withToolbar(new ToolbarDeclaration(R.id.toolbar, R.id.toolbar_shadow, R.id.toolbar_layout));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment currentFragment = findFragmentById(R.id.fragment_container);
        // After recreation, the fragment manager has already restored a child into the container,
        // so StoreFragment is added only when the container is empty; otherwise two would be
        // stacked.
        if (currentFragment == null) {
            addFragment(StoreFragment.newInstance().withColorSet(mColorSet).withBackIcon(), StoreFragment.TAG);
        }
    }

    @Override
    @Subscribe
    public void switchToFragment(SwitchToFragmentRequest request) {

        // Avoid duplicating a same fragment
        if (request.getFragmentTag().equals(getTopBackStackEntryTag())) {
            return;
        }

        // Only requests that pass the duplicate check are tracked. Tags other than
        // InAppStoreFragment and ComposeFragment are tracked but not shown.
        trackScreen(request);

        if (InAppStoreFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
            replaceFragment(request.getFragment(),
                    request.getFragmentTag(),
                    R.anim.slide_in_right,
                    R.anim.slide_out_right);

        } else if (ComposeFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
            // Compose slides in from the bottom with fade animations, whereas the in-app store
            // slides in from the right.
            replaceFragment(request.getFragment(),
                    request.getFragmentTag(),
                    R.anim.slide_in_bottom,
                    R.anim.fade_out,
                    R.anim.fade_in,
                    R.anim.slide_out_bottom);
        }

    }

    @Override
    public boolean onBackPressed() {
        // Returns true after popping so the host ignores the press; on StoreFragment it returns
        // false, leaving the press to the host.
        if (!isTopBackStackEntryFragment(StoreFragment.TAG)) {
            // Check if we are not back on the store fragment
            popBackStack(true);
            return true;
        }

        return false;
    }
}
