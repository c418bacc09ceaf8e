/*
 * Shows the About screen on tablets as a master/detail pair. The master is AboutFragment in tablet
 * mode, and the detail is a HelpWebViewFragment that starts on the help center page. A selection
 * from the list replaces the detail page and closes the master container once the transaction
 * finishes. A repeat tap on the current row in portrait closes the container and switches the
 * toolbar to a back icon. Rotation changes the toolbar layout and may close the master container,
 * and back presses walk the web history before leaving.
 */
package com.renrofen.textme3.fragment.about;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.fragment.BaseMasterDetailsFragment;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.base.fragment.management.FragmentTransactionListener;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.textme3.R;
import com.renrofen.textme3.fragment.HelpWebViewFragment;
import com.renrofen.textme3.fragment.drawerFragments.inbox.InboxFragment;

import hugo.weaving.DebugLog;

public class AboutTabletFragment extends BaseMasterDetailsFragment {

    public static final String TAG = AboutTabletFragment.class.getName();

    public static AboutTabletFragment newInstance() {
        return new AboutTabletFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        // The master and default details are added only when this lookup finds nothing, so an
        // existing fragment is not added a second time.
        AboutFragment aboutFragment = (AboutFragment) findFragmentByTag(AboutFragment.TAG);

        if (aboutFragment == null) {
            // Define the master fragment
            addMasterFragment(AboutFragment.newInstance().forTablet().withListener(new AboutFragment.AboutFragmentListener() {

                @Override
                public void onNewItemSelected(AboutFragment.AboutItem item) {
                    AboutTabletFragment.this.onItemSelected(item);
                }

                @Override
                public void onCurrentSelectionClicked() {
                    AboutTabletFragment.this.onCurrentSelectionClicked();
                }
            }), AboutFragment.TAG);

            // And the default detail info
            addDefaultDetailsFragment(
                    HelpWebViewFragment
                            .newInstance(AboutFragment.getFAQUrl(getActivity()))
                            .withTitleId(R.string.help_center)
                            .forTablet(true),
                    HelpWebViewFragment.TAG);
        }

        return view;
    }

    @NonNull
    @Override
    public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {
        // Landscape shows master and detail side by side, so it uses a double toolbar. Portrait
        // uses a simple one.
        return super.onConfigure(orientation)
                .withToolBarConfiguration(
                        new ToolBarConfiguration(this).withLayoutType(orientation == Device.Screen.Orientation.LANDSCAPE ? ToolBarConfiguration.LayoutType.DOUBLE : ToolBarConfiguration.LayoutType.SIMPLE));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // In portrait, the master container is closed only after the user has tapped the current
        // row again, which makes isAutoSelected false. While the first row is still auto-selected,
        // the container stays open.
        AboutFragment aboutFragment = ((AboutFragment) findFragmentByTag(AboutFragment.TAG));
        // Close the master container in Portrait if the current selection
        // was clicked and is no longer auto-selected
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && aboutFragment != null) {

            if (!aboutFragment.isAutoSelected() && isMasterContainerOpen()) {
                closeMasterContainer();
            }
        }
    }

    @DebugLog
    private void onItemSelected(AboutFragment.AboutItem item) {

        // REPLACE swaps the detail page. The detail is built with forTablet(false) because it
        // fills only the detail area. The master container closes only once the transaction is
        // done, so the new page is already in place when the list slides away.
        switchToFragment(new SwitchToFragmentRequest(
                TAG,
                SwitchToFragmentRequest.TransactionType.REPLACE,
                HelpWebViewFragment
                        .newInstance(item.getUrl())
                        .forTablet(false)    // This is not a tablet in the context of a detail
                        .withTitleId(item.getTitleId()),
                HelpWebViewFragment.TAG).withTransactionListener(new FragmentTransactionListener() {
            @Override
            public void onTransactionDone() {
                closeMasterContainer();
            }
        }));
    }

    /**
     * Acts only in portrait. In landscape, a repeat tap on the current row has no effect here.
     */
    @DebugLog
    private void onCurrentSelectionClicked() {
        // Manage portrait mode selection
        if (getCurrentOrientation() == Device.Screen.Orientation.PORTRAIT) {
            // If the container is open, close it
            if (isMasterContainerOpen()) {
                closeMasterContainer();
            }

            // Reconfigure the toolbar as simple
            configureToolbar(new ToolBarConfiguration(this).withBackIcon());
        }
    }

    @Override
    public boolean onBackPressed() {
        // The detail's web history is used first. For example, after following two links, two
        // presses go back through those pages and the third reaches super.onBackPressed.
        HelpWebViewFragment detailWebViewFragment = (HelpWebViewFragment) findFragmentByTag(HelpWebViewFragment.TAG);
        boolean consumed = true;

        if (detailWebViewFragment != null && detailWebViewFragment.canGoBack()) {
            detailWebViewFragment.goBack();
        } else {
            consumed = super.onBackPressed();
        }
        return consumed;
    }

}
