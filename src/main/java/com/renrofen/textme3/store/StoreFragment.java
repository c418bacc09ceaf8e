/*
 * Store fragment that inflates a tabbed layout, fills its pager with one or two store pages, and
 * links the tabs to that pager. The no-argument newInstance picks the class, returning
 * NewStoreTabContainerFragment when the current session's configuration has a new-store entry and
 * this class otherwise. onCreate reads the drawer flag from the arguments, onCreateView builds the
 * pager and tabs, and onResume posts the toolbar and screen events. StorePagerAdapter chooses each
 * page's fragment and title from the session settings at the moment the pager asks for it.
 */
package com.renrofen.textme3.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.b.b;
import com.renrofen.freetone.R;
import com.renrofen.sdk.api.core.response.SettingsResponse;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.event.ScreenEvent;
import com.renrofen.textme3.session.SessionManager;
import com.renrofen.textme3.store.newstore.NewStoreTabContainerFragment;

/**
 * Store screen with its tabs: earn credits, and subscriptions or buy.
 */
public class StoreFragment extends BaseFragment2 {


    public static final String TAG = StoreFragment.class.getSimpleName();

    /**
     * Set in onCreate and set again by getPageTitle if still null; the adapter reads all of its
     * settings through it.
     */
    private SessionManager accountManager;

    /**
     * True by default, so a fragment created without arguments, such as one from the no-argument
     * newInstance, shows the drawer.
     */
    private boolean showDrawer = true;
    @Bind(com.facebook.ads.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabanim_viewpager)
    ViewPager viewPager;
    @Bind(R.id.tabanim_tabs)
    TabLayout tabLayout;

    protected ColorSet colors = ColorSet.createEmpty();

    /**
     * Number of pages kept in memory on each side of the current one.
     */
    protected int offscreenPageLimit = 2;

    /**
     * The empty public constructor lets the framework recreate the fragment, so any state has to
     * travel through the arguments Bundle.
     */
    public StoreFragment() {
    }

    /**
     * Returns the new store when it is configured, else a StoreFragment.
     */
    public static StoreFragment newInstance() {
        // Each link of the chain is null-checked, so a missing session, configuration or new-store
        // entry falls back to a plain StoreFragment.
        if (SessionManager.getCurrent() != null
                && SessionManager.getCurrent().getConfiguration() != null
                && SessionManager.getCurrent().getConfiguration().getNewStore() != null) {
            return new NewStoreTabContainerFragment();
        } else {
            return new StoreFragment();
        }
    }

    /**
     * Creates a store fragment that shows or hides the navigation drawer.
     *
     * @param showDrawer whether the navigation drawer is enabled
     */
    public static StoreFragment newInstance(boolean showDrawer) {

        StoreFragment f = new StoreFragment();
        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_SHOULD_SHOW_DRAWER", showDrawer);

        // The drawer flag is attached to whatever newInstance returns, so it also reaches
        // NewStoreTabContainerFragment.
        f = newInstance();
        if (f != null) {
            f.setArguments(args);
        }

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (this != null) {
            super.onCreate(savedInstanceState);
        }
        // getContext is available here because onCreate runs after the fragment is attached.
        accountManager = SessionManager.getInstance(getContext());

        if (getArguments() != null) {
            // A missing key gives true, which matches the field's default.
            showDrawer = getArguments().getBoolean("EXTRA_SHOULD_SHOW_DRAWER", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.renrofen.textme3.R.layout.store_tabs_fragment, container, false);
        bindViews(this, view);
        // Looked up directly, so the views are set even when bindViews skipped binding.
        viewPager = (ViewPager) view.findViewById(R.id.tabanim_viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabanim_tabs);
        toolbar = (Toolbar) view.findViewById(com.facebook.ads.R.id.toolbar);
        // With a limit of 2 and at most two pages, both pages stay created once the pager has
        // them.
        viewPager.setOffscreenPageLimit(offscreenPageLimit);
        if (this != null) {
            // The adapter must be set before the tabs are linked below, because setupWithViewPager
            // builds its tabs from the adapter.
            setupAdapter(viewPager);
        }
        // tabLayout must be set after the adapter so the tabs take the
        // adapter's titles.
        tabLayout.setupWithViewPager(viewPager);
        // The view is returned with the pager and tabs already wired, so later lifecycle steps
        // only deal with the toolbar and events.
        return view;
    }

    @Override
    public void onResume() {
        // The toolbar event is posted on every resume, so the toolbar is set up again each time
        // the user returns; showDrawer selects buildWithDrawer or buildWithoutDrawer.
        if (this != null) {
            super.onResume();
        }
        //enable navigation drawer
        if (showDrawer)
            postEvent(TextMe.getBus(), new ToolbarBuilder().withToolbar(this.toolbar).buildWithDrawer());
        else
            postEvent(TextMe.getBus(), new ToolbarBuilder().withToolbar(this.toolbar).buildWithoutDrawer());
        // The ScreenEvent is tagged with the simple class name and is posted once per resume.
        if (DeviceUtils.isScreenTrackingEnabled()) {
            //send event to our event bus
            postEvent(TextMe.getBus(), new ScreenEvent(TAG).build());
        }
        if (this != null) {
            // Hides this fragment's options menu items while the store is shown.
            setMenuVisibility(false);
        }
    }

    private void setupAdapter(ViewPager viewPager) {
        // The child fragment manager is used because the pages live inside this fragment, so they
        // are saved and restored along with it.
        StorePagerAdapter adapter = new StorePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
    }

    // SafeDK-instrumented ButterKnife.bind; skipped when the SDK is disabled.
    public static void bindViews(Object target, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, view);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    // SafeDK-instrumented event bus call; skipped when the SDK is disabled.
    public static void postEvent(b bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // This gate uses a different SDK key from the butterknife helpers, so event posting can be
        // switched off while view binding stays on, and the reverse.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }


    /**
     * Inner, not static, so it can read accountManager and call getActivity and getString on the
     * enclosing fragment.
     */
    public class StorePagerAdapter extends FragmentPagerAdapter {
        public StorePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:

                    // Page 0 depends on the offer wall options: a non-empty list gives
                    // CreditsFragment, while a null or empty list, or missing settings, gives
                    // MonetizationFragment.
                    SettingsResponse settingsResponse = accountManager != null && accountManager.getSettings(getActivity()) != null ? accountManager.getSettings(getActivity()) : null;
                    // OfferWall v2 is used when offer wall options are present
                    if (settingsResponse != null && settingsResponse.getOfferWallOptions() != null && settingsResponse.getOfferWallOptions().size() > 0) {
                        Log.i(TAG, "Use CreditsFragment (OfferWall v2)");
                        return CreditsFragment.newInstance();
                    } else {
                        Log.i(TAG, "Use MonetizationFragment (OfferWall v1)");
                        return MonetizationFragment.newInstance();
                    }


                case 1:

                    // Page 1 receives the buy flag, which defaults to true when there is no
                    // manager or no settings.
                    return SubscriptionsFragment.newInstance(accountManager != null && accountManager.getSettings(getActivity()) != null ? accountManager.getSettings(getActivity()).isBuyEnabled() : true);
            }
            // Positions other than 0 and 1 give null; getCount never exceeds 2, so the pager does
            // not request them.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {

                case 0:
                    // StoreFragment.this makes clear that the string comes from the enclosing
                    // fragment's resources.
                    return StoreFragment.this.getString(com.renrofen.textme3.R.string.earn);

                case 1:
                    // Loads the manager here in case the title is requested before onCreate has
                    // set it.
                    if (accountManager == null) {
                        accountManager = SessionManager.getInstance(getActivity());
                    }
                    // The title follows the same buy flag as getItem: buy when it is true, and
                    // subscriptions when it is false or when the manager or settings are missing.
                    return accountManager != null && accountManager.getSettings(getActivity()) != null ? accountManager.getSettings(getActivity()).isBuyEnabled() ? getString(com.renrofen.textme3.R.string.buy) : getString(com.renrofen.textme3.R.string.subscriptions) : getString(com.renrofen.textme3.R.string.subscriptions);
            }

            // Fallback title for any position other than 0 or 1.
            return getString(com.renrofen.textme3.R.string.credits_and_prepaid);
        }

        @Override
        public int getCount() {
            // When the device check reports earn-only, the pager holds only page 0, so page 1's
            // fragment and title are never built.
            if (DeviceUtils.isEarnTabOnly()) {
                return 1;
            }
            return 2;
        }
    }
}
