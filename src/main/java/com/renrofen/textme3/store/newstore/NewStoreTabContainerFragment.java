/*
 * Shows store pages as swipeable tabs. The page list comes from JSON given to the factory, from
 * saved instance state, or else from the session's store config. A FragmentPagerAdapter builds one
 * TmlFragment per page and records it in tabFragments, so tab selection and onResume can call
 * select() on it. The SKUs of all pages are collected and registered with BillingManager. Products
 * are loaded into productsBySku when billing events arrive. Toolbar, screen and page-selected
 * events are posted to the bus through postToBus. The lifecycle callbacks are forwarded to
 * MonetizationManager.
 */
package com.renrofen.textme3.store.newstore;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArraySet;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.sdk.api.core.ApiFactory;
import com.renrofen.sdk.monetization.MonetizationManager;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.billing.BillingManager;
import com.renrofen.textme3.billing.events.BillingInitializedEvent;
import com.renrofen.textme3.billing.events.ProductListLoadedEvent;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.api.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.api.tml.ui.TmlFragment;
import com.renrofen.textme3.api.tml.ui.TMLFragmentRequest;
import com.renrofen.textme3.model.AccountEvent;
import com.renrofen.textme3.model.AnalyticsEvent2;
import com.renrofen.textme3.model.ScreenEvent;
import com.renrofen.textme3.store.StoreFragment;
import com.renrofen.textme3.store.page.ContactInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.f_2;
import rx.l;
import rx.schedulers.Schedulers;

public class NewStoreTabContainerFragment extends com.renrofen.textme3.store.StoreFragment {
    /**
     * The tag takes StoreFragment's simple name, so the log lines and the ScreenEvent from this
     * class carry that name.
     */
    public static final String TAG8 = StoreFragment.class.getSimpleName();
    @Bind(com.facebook.ads.R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tabanim_viewpager)
    ViewPager viewPager;

    @Bind(R.id.tabanim_tabs)
    TabLayout tabLayout;
    /**
     * When non-null, this list overrides the session store config in getPages(), and it is the
     * only page source written to saved state.
     */
    private List<ContactInfo> pages;
    /**
     * Starts as true and is replaced by the EXTRA_SHOULD_SHOW_DRAWER argument in onCreate;
     * onResume reads it to pick withDrawer or withoutDrawer.
     */
    private boolean showDrawer2 = true;
    private SessionManager storeManager;
    /**
     * Filled only by loadProducts; querySkuDetails reads its key set, so a product-list event
     * arriving before any load would hit a null map.
     */
    private Map<String, InAppProduct> productsBySku;
    /**
     * Sized in onCreate from getPages(), and resized by the adapter when the page count differs.
     * The pager adapter writes into it by position, so its
     * length must match the page count the adapter reports.
     */
    TmlFragment[] tabFragments;
    protected ColorSet colorSet = ColorSet.createEmpty();
    /**
     * Used as the ViewPager offscreen limit, so up to two pages on each side of the current one
     * stay alive.
     */
    protected int pageLimit = 2;

    /**
     * A JSON parse failure is only printed; pages then stays null and getPages() falls back to the
     * session store config. The drawer is always off for this entry point.
     */
    public static NewStoreTabContainerFragment newInstanceWithPages(String json) {
        NewStoreTabContainerFragment storeFragment = NewStoreTabContainerFragment.newInstance2(false);
        try {
            storeFragment.pages = ContactInfo.fromJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return storeFragment;
    }

    public static NewStoreTabContainerFragment newInstance2(boolean shouldShowDrawer) {
        NewStoreTabContainerFragment fragment = new NewStoreTabContainerFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_SHOULD_SHOW_DRAWER", shouldShowDrawer);
        if (fragment != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (this != null) {
            super.onCreate(savedInstanceState);
        }
        // Session manager instance for the store
        storeManager = SessionManager.get(getContext());

        // The array is sized before saved pages are restored, so on recreation its size comes from
        // the earlier page source; getItem reallocates it if the count differs.
        if (getPages() != null) {
            tabFragments = new TmlFragment[getPages().size()];
        }
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("STORE_PAGES")) {
                pages = ContactInfo.fromJson(savedInstanceState.getString("STORE_PAGES"));
            }
        }
        if (getArguments() != null) {
            // A missing key defaults to true, which matches the field's initial value.
            showDrawer2 = getArguments().getBoolean("EXTRA_SHOULD_SHOW_DRAWER", true);
            if (this == null) return;
        }

        initBilling();
    }

    /**
     * Products load only while the fragment has an activity and is not detached. If billing is
     * already initialized, products load at once through onBillingInitialized(null). Otherwise
     * this only obtains the BillingManager instance and leaves the load to a later
     * onBillingInitialized call.
     */
    public void initBilling() {
        if (getActivity() != null && !isDetached()) {
            if (BillingManager.isInitialized()) {
                Log.d(TAG8, "Billing Manager already initialized");
                if (this != null) {
                    onBillingInitialized(null);
                }
            } else {
                Log.d(TAG8, "Billing Manager is not initialized");
                BillingManager.getInstance();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.renrofen.textme3.R.layout.newstore_tabs_fragment, container, false);
        // When the butterknife SDK is disabled, binding is skipped and toolbar and tabLayout keep
        // whatever values they held.
        bindButterKnife(this, view);

        // Retrieve views
        viewPager = (ViewPager) view.findViewById(R.id.tabanim_viewpager);
        // The pager is looked up directly right below, so it is set even when binding was skipped.
        viewPager.setOffscreenPageLimit(pageLimit);

        if (this != null) {
            setupAdapter(viewPager);
        }

        // The tab bar is linked only after the adapter is set, so its tabs are built from the
        // adapter's count and titles.
        tabLayout.setupWithViewPager(viewPager);

        if (this != null) {
            registerSkus();
        }

        // The tab bar is shown only for two or more pages. For example, with one page it is hidden
        // and the toolbar keeps its default scroll flags. With three pages the toolbar scrolls
        // away and returns on any downward scroll.
        if (getPages() != null && getPages().size() > 1) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        } else {
            tabLayout.setVisibility(View.GONE);
        }

        // Add page events logging
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is bounds-checked because the array may be shorter than the tab
                // count, or its slot may not yet be filled by getItem.
                if (tabFragments != null && (tab.getPosition() < tabFragments.length) && tabFragments[tab.getPosition()] != null) {
                    TmlFragment fragment = tabFragments[tab.getPosition()];
                    if (fragment != null) {
                        fragment.select();
                    }
                }
                // A null page list or an out-of-range position throws inside the try block, so
                // that selection is simply not logged.
                try {
                    postToBus(TextMe.getBus(), new AnalyticsEvent2("page_selected").withValue(getPages().get(tab.getPosition()).getName()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Push the first page into analytics
        try {
            // An empty or missing page list makes get(0) throw; the exception is caught and no
            // first-page event is posted.
            postToBus(TextMe.getBus(), new AnalyticsEvent2("page_selected").withValue(getPages().get(0).getName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only pages set explicitly are saved; pages taken from the session config are read again
        // from the config after recreation.
        if (pages != null) {
            outState.putString("STORE_PAGES", ContactInfo.toJson(pages));
            if (this == null) return;
        }

        super.onSaveInstanceState(outState);
    }



    /**
     * Duplicate SKUs across pages collapse in the set, so pages with [a, b] and [b, c] register
     * {a, b, c}. Pages whose SKU list is null are skipped, and nothing is sent when the set is
     * empty.
     */
    private void registerSkus() {
        List<ContactInfo> storePages = getPages();
        if (storePages == null) return;

        Set<String> productSkus = new ArraySet<>(10);

        for (ContactInfo contactInfo : storePages) {
            List<String> skus = contactInfo.getSkus();
            if (skus != null) {
                productSkus.addAll(skus);
            }
        }

        if (productSkus.size() > 0) {
            BillingManager.getInstance().addSkus(productSkus);
        }
    }

    @Override
    public void onStart() {
        if (this != null) {
            super.onStart();
        }

        if (getView() != null) {
            // The work is posted to run after the current message. The view is checked again
            // inside because the fragment may have lost it by then.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (SessionManager.getInstance() != null) {
                        SessionManager.getInstance().refresh(getActivity());
                    }
                    if (getView() != null) {
                        MonetizationManager.get(ApiFactory.from(getActivity())).onStart(getActivity(), (ViewGroup) getView().findViewById(com.renrofen.textme3.R.id.viewGroup));
                    }
                }
            });

        }
    }

    @Override
    public void onStop() {
        // Monetization is stopped before the superclass onStop runs, so it still gets the current
        // activity.
        MonetizationManager.get(ApiFactory.from(getActivity())).onStop(getActivity());

        if (this != null) {
            super.onStop();
        }
    }

    @Override
    public void onResume() {
        if (this != null) {
            super.onResume();
        }
        /**
         * Update the toolbar properties
         */
        if (showDrawer2) {
            // A toolbar event is posted on every resume, with or without the drawer according to
            // showDrawer2.
            postToBus(TextMe.getBus(), new ToolbarBuilder().withToolbar(this.toolbar).withDrawer());

        } else {
            postToBus(TextMe.getBus(), new ToolbarBuilder().withToolbar(this.toolbar).withoutDrawer());
        }

        if (DeviceUtils.isEnabled()) {
            postToBus(TextMe.getBus(), new ScreenEvent(TAG8).build());
        }

        if (this != null) {
            setMenuVisibility(false);
        }

        // The posted task does three things. It starts the product refresh with
        // Schedulers.newThread(). It resumes monetization only when the view holds the viewGroup
        // container. It selects the first tab's fragment, since the tab listener was added after
        // the first tab was already selected.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                f_2.a((f_2.a_2<Object>) subscriber -> refreshFromList(subscriber)).b(Schedulers.newThread()).a(result -> onRefreshed(result), e -> logRefreshError(e));
                if ((getActivity() != null) && (getView() != null) && (getView().findViewById(com.renrofen.textme3.R.id.viewGroup) != null)) {
                    MonetizationManager.get(ApiFactory.from(getActivity())).onResume(getActivity());
                }
                // Select the first fragment
                if (tabFragments != null && tabFragments.length > 0 && tabFragments[0] != null) {
                    TmlFragment fragment = tabFragments[0];
                    if (fragment != null) {
                        fragment.select();
                    }
                }
            }

            // The subscriber is ignored; refreshProducts(null) reloads products only if billing
            // reports ready.
            private void refreshFromList(l subscriber) {
                if (NewStoreTabContainerFragment.this != null) {
                    NewStoreTabContainerFragment.this.refreshProducts(null);
                }
            }

            // Only a fixed message is logged; the throwable's details are dropped.
            private void logRefreshError(Throwable e) {
                Log.e(TAG8, "error refreshing products");
            }

            // The refresh result is not used.
            private void onRefreshed(Object result) {
            }
        });

    }


    @Override
    public void onPause() {
        MonetizationManager.get(ApiFactory.from(getActivity())).onPause(getActivity());
        if (this != null) {
            super.onPause();
        }
    }

    @Override
    public void onDestroy() {
        MonetizationManager.get(ApiFactory.from(getActivity())).onDestroy();
        if (this != null) {
            super.onDestroy();
        }
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The page at this position is serialized with Gson into the request handed to the
            // TmlFragment factory.
            TMLFragmentRequest backRequest = new TMLFragmentRequest(null, true, false, false,
                    new Gson().toJson(getPages().get(position)), null);

            // For example, if onCreate sized the array for 3 pages and getCount() now reports 4, a
            // new array of 4 is made. Fragments stored in the old array are no longer reachable
            // from it.
            if (tabFragments == null || tabFragments.length != getCount()) {
                tabFragments = new TmlFragment[getCount()];
            }

            tabFragments[position] = TmlFragment.FACTORY.newInstance(backRequest);
            // Each new page fragment starts with visible set to false; it changes state only when
            // select() is called from tab selection or onResume.
            tabFragments[position].visible = false;

            return tabFragments[position];
        }

        @Override
        public int getCount() {
            // A missing page list gives zero pages, so getItem is never asked for a position.
            return getPages() != null ? getPages().size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A missing list or an out-of-range position yields an empty title rather than
            // throwing.
            return getPages() != null && position < getPages().size() ? getPages().get(position).getTitle() : "";
        }

    }


    private void setupAdapter(ViewPager viewPager) {
        // The child fragment manager is used so the page fragments are nested in this fragment's
        // own lifecycle.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
    }

    /**
     * Precedence is explicit pages, then the session store config's pages, then null. Every caller
     * must handle the null case.
     */
    private List<ContactInfo> getPages() {

        if (pages != null) {
            return pages;
        }

        if (SessionManager.getInstance() != null && SessionManager.getInstance().getStoreConfig() != null) {
            return SessionManager.getInstance().getStoreConfig().getPages();
        }

        return null;
    }

    /**
     * Products are loaded without an update, then SKU details are queried on Schedulers.io(). The
     * Boolean result is discarded by onSkuQueryResult.
     */
    @Subscribe
    public void onProductListLoadedEvent(ProductListLoadedEvent event) {

        if (this != null) {
            loadProducts(false);
        }

        f_2.a(() -> querySkuDetails()).b(Schedulers.io()).a(b -> onSkuQueryResult(b), e -> logError(e));
    }

    @Subscribe
    public void onBillingInitialized(BillingInitializedEvent event) {
        if (this != null) {
            loadProducts(true);
        }
    }

    @Subscribe
    public void refreshProducts(@Nullable AccountEvent event) {
        // Nothing is loaded until billing is ready; the event argument is unused, which lets
        // onResume call this with null.
        if (BillingManager.get(getActivity()).isReady()) {
            if (this != null) {
                loadProducts(true);
            }
        }
    }

    /**
     * The update flag is passed straight to BillingManager.getProducts. Billing events pass true,
     * while a product-list event passes false.
     */
    void loadProducts(boolean update) {
        productsBySku = BillingManager.get(getActivity()).getProducts(update);
        Log.d(TAG8, "products loaded");
    }

    private static void onSkuQueryResult(Boolean really) {

    }

    private static void logError(Throwable e) {
        Log.e(TAG8, "Error getting SKU details " + e.getMessage());
    }

    /**
     * The SKU keys are copied into a list for loadSkuDetails. The method always returns true;
     * failures reach logError only as exceptions.
     */
    private Boolean querySkuDetails() {
        ArrayList<String> skus = new ArrayList<>(productsBySku.keySet());
        BillingManager billingManager = BillingManager.get(getActivity());
        billingManager.loadSkuDetails(skus);
        return true;
    }

    public static void bindButterKnife(Object target, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, view);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    /**
     * With the otto SDK disabled, the event is silently dropped. Otherwise it is handed to bus.c,
     * and that call is timed with StartTimeStats.
     */
    public static void postToBus(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

}
