/*
 * Hosts a dial pad inside a toolbar container and lets the user pick a country on a child screen
 * that slides over it. onCreateView adds the DialpadFragment once, and its choose-country callback
 * goes through switchToFragment, which swaps in a CountryListFragment. The chosen country comes
 * back through onCountrySelected, which pops the list and hands the country to the dial pad found
 * by tag. Back presses close the country list first and otherwise defer to the base container.
 */
package com.renrofen.textme3.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrofen.android.sdk.base.feature.toolbar.ToolbarDeclaration;
import com.renrofen.android.sdk.base.fragment.BaseContainerFragment;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.impl.fragment.CountryListFragment;
import com.renrofen.android.sdk.model.Country;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.textme3.R;

public class DialPadContainerFragment extends BaseContainerFragment {

    public static final String TAG = DialPadContainerFragment.class.getName();

    private static final String EXTRA_KEY_COLOR_SET = "EXTRA_KEY_COLOR_SET";

    private ColorSet mColorSet;

    public static DialPadContainerFragment newInstance(ColorSet colorSet) {
        final DialPadContainerFragment container = new DialPadContainerFragment();
        // The color set is kept in a field rather than in arguments, so onSaveInstanceState and
        // onRestoreInstanceState carry it across recreation.
        container.mColorSet = colorSet;
        return container;
    }

    @Override
    @NonNull
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        return new FragmentDeclaration()
                .withLayoutId(R.layout.fragment_container_with_toolbar_wrap_content)
                .withDefaultFragmentContainerId(R.id.fragment_container)
                .withToolbar(new ToolbarDeclaration(R.id.toolbar, R.id.toolbar_shadow, R.id.toolbar_layout).withListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toolbar navigation first tries back handling inside the container. Only
                        // when that reports nothing handled does the container dismiss itself if
                        // it is shown as a dialog.
                        if (!onBackPressed()) {
                            dismissIfShowAsDialog();
                        }
                    }
                }));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // After recreation the child may already exist under its tag, so this check keeps a second
        // dial pad from being added.
        final DialpadFragment dialpadFragment = (DialpadFragment) this.findFragmentByTag(DialpadFragment.TAG);

        final DialpadFragment.DialPadFragmentListener dialpadListener = new DialpadFragment.DialPadFragmentListener() {
                        @Override
                        public void onChooseCountrySelected(DialpadFragment responseTarget) {
                            final Fragment currentFragment = findFragmentById(R.id.fragment_container);
                            // The request is ignored when the container has no child yet or the
                            // country list is already showing, so repeated taps do not open more
                            // lists.
                            if (currentFragment == null || (currentFragment instanceof CountryListFragment)) {
                                return;
                            }
                            switchToFragment(new SwitchToFragmentRequest(DialPadContainerFragment.TAG, CountryListFragment.TAG));
                        }

                        @Override
                        public void onShowContactListSelected(DialpadFragment responseTarget) {
                        }
                    };

        if (dialpadFragment == null) {

            this.addFragment(DialpadFragment.newInstance(mColorSet).withLayout(R.layout.fragment_dialpad_tablet).
                    withListener(dialpadListener), DialpadFragment.TAG);
        } else {
            dialpadFragment.withListener(dialpadListener);
        }

        return view;
    }

    @Override
    public void switchToFragment(SwitchToFragmentRequest request) {

        // Only the country-list tag is handled, compared without regard to case; any other request
        // tag does nothing.
        if (CountryListFragment.TAG.equalsIgnoreCase(request.getFragmentTag())) {
            // The list slides in and out from the bottom, and its selection is routed back to this
            // container rather than handled by the list.
            this.replaceFragment(CountryListFragment.newInstance().withListener(new CountryListFragment.CountryListFragmentListener() {

                @Override
                public void onCountrySelected(@NonNull Country country) {
                    DialPadContainerFragment.this.onCountrySelected(country);
                }

            }), CountryListFragment.TAG, R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        }
    }

    private void onCountrySelected(@NonNull Country country) {
        popBackStack(false); // Move it down
        // If no dial pad is registered under its tag, the selected country is dropped without
        // effect.
        final DialpadFragment dialpadFragment = (DialpadFragment) findFragmentByTag(DialpadFragment.TAG);
        if (dialpadFragment != null) {
            dialpadFragment.updateCountry(country);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(EXTRA_KEY_COLOR_SET, mColorSet);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);

        if (inState == null) {
            return;
        }

        // The color set is restored only when it was saved; otherwise the field keeps whatever it
        // already held.
        if (inState.containsKey(EXTRA_KEY_COLOR_SET)) {
            mColorSet = inState.getParcelable(EXTRA_KEY_COLOR_SET);
        }
    }

    @Override
    public boolean onBackPressed() {

        boolean hasAnyChildFragment = false;
        // Only the top back-stack entry matters. When it is the country list, back closes it and
        // reports the press as handled. Otherwise the base container decides, and a false result
        // lets the toolbar listener dismiss the dialog.
        final Fragment fragment = getTopBackStackEntryFragment();
        if (fragment instanceof CountryListFragment) {
            popBackStack(true); // go back
            hasAnyChildFragment = true;
        } else {
            hasAnyChildFragment = super.onBackPressed();
        }

        return hasAnyChildFragment;

    }
}
