/*
 * Provides the tabbed store screen. onViewCreated attaches a StorePagerAdapter to the pager and
 * links the tab layout to it. The adapter builds the earn page, which is CreditsFragment when the
 * user's settings carry a non-empty offerwall v2 list and OfferwallFragment otherwise, and the
 * plan page, which Amazon devices do not get. onResume posts a toolbar configuration on the event
 * bus, with a drawer or a back button depending on the SHOW_DRAWER_EXTRA argument. On tablets it
 * also posts a sticky FlaggedEvent tagged with this fragment's tag.
 */
package com.renrofen.textme3.ui.activity.main.store.oldstore;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.binding.StoreTabsBinding;
import com.renrofen.textme3.data.local.events.FlaggedEvent;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.main.store.monetization.OfferwallFragment;

import org.jetbrains.annotations.NotNull;

/**
 * A simple [Fragment] subclass.
 *
 * [StoreFragment.newInstance] factory method to create an instance of this fragment.
 */
public final class StoreFragment extends ExtendedFragment {

    /**
     * Holds the fragment's constants, its tag and its factory in one shared instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * User to use with the fragment
     */
    private User user;
    /**
     * Defaults to true and is replaced in onCreate only when arguments are present.
     */
    private boolean showDrawer = true;
    private int initialTabCount = 2;
    private ColorSet colorSet = ColorSet.getDefault();
    /**
     * A limit of 2 keeps up to two pages on each side alive, so with at most two tabs neither page
     * is destroyed while swiping.
     */
    private int offscreenPageLimit = 2;
    private StoreTabsBinding binding;

    public final static class Companion {
        private Companion() {
        }

        private final static int OFFER_MODE = 1;

        private final static int PLAN_MODE = 2;

        /**
         * Show drawer
         */
        private final static String SHOW_DRAWER_EXTRA = "EXTRA_SHOULD_SHOW_DRAWER";

        /**
         * Debugging tag.
         */
        private final static String TAG = StoreFragment.class.getSimpleName();

        /** The tag the store is shown and found under. */
        public static String getTag() {
            // The same value is also used as the FlaggedEvent tag posted on tablets.
            return TAG;
        }

        public final String getTAG() {
            return TAG;
        }

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment StoreFragment.
         */
        public final StoreFragment newInstance() {
            return new StoreFragment();
        }
    }

    public StoreFragment() {
    }

    /**
     * On Create
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = User.getShared(getContext());
        if (getArguments() != null) {
            // When the key is absent, the drawer is shown.
            showDrawer = requireArguments().getBoolean(Companion.SHOW_DRAWER_EXTRA, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = StoreTabsBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The limit is set before the adapter is attached, so the pager applies it from the start.
        binding.viewPager.setOffscreenPageLimit(offscreenPageLimit);
        setupViewPager(binding.viewPager);
        // Tabs are linked only after the adapter is set, because setupWithViewPager reads the page
        // count and titles from it.
        binding.tabs.setupWithViewPager(binding.viewPager);
    }

    /**
     * Resume the fragment
     */
    @Override
    public void onResume() {
        super.onResume();

        if (showDrawer) {
            // With the drawer, the toolbar gets the drawer toggle. Otherwise it gets a back
            // button, for a store opened on its own.
            TextMeUp.getEventBus().post(new ToolbarConfiguration().withToolbar(this.binding.toolbar).withDrawer());
        } else {
            TextMeUp.getEventBus().post(new ToolbarConfiguration().withToolbar(this.binding.toolbar).withBackButton());
        }

        if (DeviceHelper.isTablet()) {
            // Marked sticky so subscribers registering later still receive this fragment's tag.
            TextMeUp.getUiBus().post(new FlaggedEvent(Companion.TAG).markSticky());
        }

        // Hides this fragment's options menu items.
        setMenuVisibility(false);
    }

    /**
     * Attach the store pages adapter to the given pager
     */
    private void setupViewPager(@NotNull ViewPager viewPager) {

        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        StorePagerAdapter adapter = new StorePagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(adapter);
    }

    /**
     * Store Pager Adapter
     *
     * @param manager adapter support manager
     */
    public final class StorePagerAdapter extends FragmentPagerAdapter {

        public StorePagerAdapter(@NotNull FragmentManager manager) {
            super(manager);
        }

        @NotNull
        @Override
        public Fragment getItem(int position) {

            SettingsResponse settings = null;
            boolean showAllProductsInStore;

            switch (position) {

                case 1: // Plan Fragment

                    // Defaults to showing all products when the user or their settings are
                    // unavailable.
                    showAllProductsInStore = true;

                    if (StoreFragment.this.user != null && StoreFragment.this.user.getSettings(getActivity()) != null) {
                        showAllProductsInStore = StoreFragment.this.user.getSettings(getActivity()).showAllProductsInStore();
                    }
                    PlanFragment planFragment = PlanFragment.newInstance(showAllProductsInStore);
                    return planFragment;

                case 0:

                    // Use the offerwall v2 items when the settings return some
                    if (StoreFragment.this.user != null && StoreFragment.this.user.getSettings(getActivity()) != null) {
                        settings = StoreFragment.this.user.getSettings(getActivity());
                    }

                    // A non-empty offerwall v2 list selects CreditsFragment. A null or empty list
                    // falls back to OfferwallFragment (offerwall v1).
                    if (settings != null && settings.getOfferwallItemsV2() != null && settings.getOfferwallItemsV2().size() > 0) {
                        // CreditsFragment is chosen here because the settings returned a non-empty
                        // offerwall v2 list.
                        Log.i(Companion.TAG, "Use CreditsFragment (OfferWall v2)");
                        CreditsFragment creditsFragment = CreditsFragment.newInstance();
                        return creditsFragment;
                    } else {
                        Log.i(Companion.TAG, "Use MonetizationFragment (OfferWall v1)");
                        OfferwallFragment monetizationFragment = OfferwallFragment.showPromoBanner();
                        return monetizationFragment;
                    }

                default: // Monetization Fragment

                    return OfferwallFragment.showPromoBanner();

            }
        }

        @Override
        public int getCount() {
            // Amazon devices get only the earn page.
            return DeviceHelper.isAmazon() ? 1 : 2;
        }

        @NotNull
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.earn);
                case 1:
                    // The user is loaded here if it is still missing, since titles can be asked
                    // for independently of getItem.
                    if (StoreFragment.this.user == null) {
                        StoreFragment.this.user = User.getShared(getActivity());
                    }

                    // Unlike getItem, this defaults to false, so without settings the tab title
                    // reads subscriptions.
                    boolean showAllProductsInStore = false;

                    if (StoreFragment.this.user != null && StoreFragment.this.user.getSettings(getActivity()) != null) {
                        showAllProductsInStore = StoreFragment.this.user.getSettings(getActivity()).showAllProductsInStore();
                    }
                    // This returns the buy title when all products are shown and the subscriptions
                    // title otherwise.
                    return showAllProductsInStore ? getString(R.string.buy) : getString(R.string.subscriptions);
                default:
                    return getString(R.string.credits_and_prepaid);

            }
        }
    }


}
