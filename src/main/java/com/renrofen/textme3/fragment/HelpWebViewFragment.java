/*
 * Shows a help web page whose toolbar changes with device type, orientation and how deep the user
 * has navigated. onConfigure builds the first-page toolbar. The listener set in onCreate rebuilds
 * the toolbar whenever a page loads or the user goes back, and all of these paths use
 * getToolBarConfiguration. forTablet and withTitleId must be applied before the fragment is
 * configured to affect the first toolbar.
 */
package com.renrofen.textme3.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.fragment.WebViewFragment;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.textme3.R;

public class HelpWebViewFragment extends WebViewFragment {

    public static final String TAG = HelpWebViewFragment.class.getName();

    /**
     * Defaults to the help string; withTitleId replaces it for every toolbar this fragment builds.
     */
    private int mTitleId = R.string.help;
    private boolean mIsForTablet = false;
    private boolean mIsAutoSelected = false;

    public static HelpWebViewFragment newInstance(String url) {
        final HelpWebViewFragment fragment = new HelpWebViewFragment();
        fragment.setUrl(url);
        return fragment;
    }

    /**
     * Specific behaviour for tablet, that mean it has to be configured on the shared toolbar
     *
     * @return The current instance
     */
    public HelpWebViewFragment forTablet(boolean isAutoSelected) {
        // The auto-selected flag only matters on a tablet in portrait, where it hides the back
        // icon.
        mIsForTablet = true;
        mIsAutoSelected = isAutoSelected;
        return this;
    }

    public HelpWebViewFragment withTitleId(int titleId) {
        mTitleId = titleId;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setListener(new WebViewFragmentListener() {

            @Override
            public void onNewPageLoaded(String newPageTitle) {
                // A newly loaded page is never treated as the first one, so a tablet in landscape
                // gets the secondary back icon.
                final ToolBarConfiguration configuration = getToolBarConfiguration(getCurrentOrientation(), false);
                HelpWebViewFragment.this.configureToolbar(configuration);

            }

            @Override
            public void onGoBack(boolean isTheFirstPage) {
                // This passes on whether going back reached the first page, so in tablet landscape
                // the back icon disappears again there.
                final ToolBarConfiguration configuration = getToolBarConfiguration(getCurrentOrientation(), isTheFirstPage);
                HelpWebViewFragment.this.configureToolbar(configuration);

            }
        });
    }

    @NonNull
    @Override
    public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {
        final FragmentConfiguration fragmentConfiguration = super.onConfigure(orientation);
        // The initial toolbar is built as it is for the first page.
        return fragmentConfiguration.withToolBarConfiguration(getToolBarConfiguration(orientation, true));
    }

    private ToolBarConfiguration getToolBarConfiguration(Device.Screen.Orientation orientation, boolean isTheFirstWebPage) {
        final ToolBarConfiguration toolBarConfiguration = new ToolBarConfiguration(this);

        // Tablets in landscape use the secondary toolbar with a separator, and in portrait the
        // main toolbar without one. Any other orientation gets an otherwise empty configuration.
        // Phones always show a back icon, whatever the page depth.
        if (mIsForTablet) {
            if (orientation == Device.Screen.Orientation.LANDSCAPE) {
                toolBarConfiguration.withSecondaryTitleId(mTitleId).withSecondaryTitleColorId(R.color.white).withSecondaryBackgroundColorId(R.color.colorPrimary)
                        .withToolbarSeparator(R.color.colorPrimaryDark);
                if (!isTheFirstWebPage) {
                    toolBarConfiguration.withSecondaryToolbarBackIcon();
                } else {
                    toolBarConfiguration.withoutSecondaryToolbarIcon();
                }
            } else if (orientation == Device.Screen.Orientation.PORTRAIT) {
                toolBarConfiguration.withTitleId(mTitleId).withTitleColorId(R.color.white).withBackgroundColorId(R.color.colorPrimary).withoutToolbarSeparator();
                // In portrait the page depth is ignored, and the back icon depends only on the
                // auto-selected flag.
                if (!mIsAutoSelected) {
                    toolBarConfiguration.withBackIcon();
                }
            }
        } else {
            toolBarConfiguration.withBackIcon().withTitleId(mTitleId).withTitleColorId(R.color.white).withBackgroundColorId(R.color.colorPrimary);
        }
        return toolBarConfiguration;
    }

}
