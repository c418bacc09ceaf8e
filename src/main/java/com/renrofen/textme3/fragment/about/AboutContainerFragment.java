/*
 * Hosts the About screen on phones. It starts with AboutFragment nested in the content container.
 * When a SwitchToFragmentRequest for HelpWebViewFragment reaches switchToFragment through the Otto
 * bus, it stacks that web page above the list. Back presses pop the stack until AboutFragment is
 * on top, then go unconsumed so the caller handles them.
 */
package com.renrofen.textme3.fragment.about;

import android.support.annotation.NonNull;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.base.fragment.BaseContainerFragment;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.textme3.R;
import com.renrofen.textme3.fragment.HelpWebViewFragment;

/**
 * Container Fragment for the About section
 *
 */
public class AboutContainerFragment extends BaseContainerFragment {

    public final static String TAG = AboutContainerFragment.class.getName();

    private static AboutContainerFragment sInstance;

    /**
     * Created lazily on the first call and reused afterwards, so every caller shares the same
     * container instance.
     */
    public static AboutContainerFragment getInstance() {
        if (sInstance == null) {
            sInstance = new AboutContainerFragment();
        }
        return sInstance;
    }

    @NonNull
    @Override
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        return new FragmentDeclaration()
                .withLayoutId(R.layout.fragment_about_container)
                .withDefaultFragmentContainerId(R.id.content_container)
                .withNestedFragment(AboutFragment.TAG);
    }

    @Override
    @Subscribe
    public void switchToFragment(SwitchToFragmentRequest request) {
        // A request for the fragment already on top is ignored, so repeated posts don't stack
        // duplicates. Other tags are only tracked, and only HelpWebViewFragment is actually added.
        if (!request.getFragmentTag().equals(getTopBackStackEntryTag())) {
            // Track if asked to
            trackScreen(request);
            // Use a very specific case
            if(HelpWebViewFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
                addFragment(request.getFragment(), request.getFragmentTag());
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean consumed = true;

        // With AboutFragment on top there is nothing left to pop, so returning false lets the
        // caller handle back. Otherwise one entry is popped and the press counts as consumed.
        if (isTopBackStackEntryFragment(AboutFragment.TAG)) {
            consumed = false;
        } else {
            popBackStack(true);
        }

        return consumed;
    }
}
