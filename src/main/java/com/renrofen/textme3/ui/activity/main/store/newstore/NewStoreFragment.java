/*
 * Shows the store as tabs in a ViewPager, one TMLFragment per StorePageResponse held by the view
 * model, with each page passed to its fragment as Gson JSON. onCreate copies the fragment
 * arguments into the view model and starts a product load if billing is already ready.
 * onViewCreated builds the pager and tabs, then hands the product IDs from all pages to
 * BillingManager. Bus handlers reload in-app products into the view model when billing events
 * arrive. Lifecycle callbacks forward to MediationManager and post the toolbar setup and analytics
 * events. tmlFragments is shared between the pager adapter, which fills it by position, and the
 * tab listener and onResume, which read it.
 */
package com.renrofen.textme3.ui.activity.main.store.newstore;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ads.monetization.MediationManager;
import com.renrofen.textme3.databinding.NewstoreTabsFragmentBinding;
import com.renrofen.textme3.data.local.events.FlaggedEvent;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.RefreshProductsEvent;
import com.renrofen.textme3.data.local.events.purchase.ReceiptStub;
import com.renrofen.textme3.data.local.events.purchase.RenewalFlag;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.billing.BillingManager;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePageResponse;
import com.renrofen.textme3.data.remote.retrofit.tml.request.TMLFragmentRequest;
import com.renrofen.textme3.injection.Injectable;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.main.store.oldstore.StoreFragment;
import com.renrofen.textme3.ui.activity.shared.tml.TMLFragment;
import com.renrofen.textme3.util.api.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;

public final class NewStoreFragment extends ExtendedFragment implements Injectable {

    /**
     * Holds the factory methods and exposes TAG to the callback classes in this package that log
     * under it.
     */
    public static final Companion Companion = new Companion();

    // BINDING
    private NewstoreTabsFragmentBinding binding;

    // VIEW MODEL
    private StoreViewModel viewModel;

    // PAGES
    private List<? extends StorePageResponse> savedPages;
    /**
     * Bundle key under which savedPages is written as JSON in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String PAGES_KEY = "STORE_PAGES";

    // TML FRAGMENT
    private List<TMLFragment> tmlFragments = new ArrayList<TMLFragment>();

    // VIEW MODEL FACTORY
    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    // TAG
    private static final String TAG = StoreFragment.class.getSimpleName();

    /**
     * Returns the live list, not a copy. Its indexes match page positions, but it can be shorter
     * than the page count.
     */
    public final List<TMLFragment> getTmlFragments() {
        return tmlFragments;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // The view model comes from viewModelFactory, so the factory must be injected before this
        // method runs.
        super.onCreate(bundle);

        /*
         * PREPARE VIEW MODEL
         */
        viewModel = new ViewModelProvider(this, viewModelFactory).
                get(StoreViewModel.class);

        /*
         * RESTORE SAVED PAGES
         */
        if (bundle != null && bundle.containsKey(PAGES_KEY)) {
            // savedPages stays null when there is no saved state or the key is absent.
            savedPages = StorePageResponse.listFromJson(bundle.getString(PAGES_KEY));
        }

        /*
         * GET FROM ARGUMENTS
         */
        if (this.getArguments() != null) {
            // Each value has a fallback: null JSON, drawer shown, and the default ColorSet when
            // none is parcelled. Without any arguments, none of the three setters is called.
            viewModel.setJson(this.getArguments() != null ? this.getArguments().getString(
                    "JSON_KEY", null) : null);
            viewModel.setShowDrawer(
                    this.getArguments() != null ? this.getArguments().getBoolean("EXTRA_SHOULD_SHOW_DRAWER", true) : true
            );
            viewModel.setColorSet(
                    this.getArguments() != null && this.getArguments().getParcelable("EXTRA_COLOR_SET") != null ?
                            (ColorSet) this.getArguments().getParcelable("EXTRA_COLOR_SET") : ColorSet.getDefault());
        }

        // Called last so the view model already exists when onBillingInitialized writes products
        // into it.
        initBilling();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without the container, and the binding root becomes this fragment's view.
        binding = NewstoreTabsFragmentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        // The offscreen limit decides how many neighbouring pages, and so TMLFragments, the pager
        // keeps alive.
        binding.tabanimViewpager.setOffscreenPageLimit(viewModel.getOffScreenPageLimit());
        setupPager(binding.tabanimViewpager);
        binding.tabanimTabs.setupWithViewPager(binding.tabanimViewpager);
        // Runs after the pager is set up and reads the same view model data that the adapter
        // shows.
        registerSkus();

        // With a single page, or none, the tab strip is hidden, since there is nothing to switch
        // between.
        if (viewModel.getData().size() <= 1) {
            binding.tabanimTabs.setVisibility(View.GONE);
        }

        // bind tab selection listener
        binding.tabanimTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The bound check is needed because the adapter fills tmlFragments only as pages
                // are created, so the list can be shorter than the tab count.
                if (tab.getPosition() < tmlFragments.size()) {
                    // Attaches the selected page's adapter.
                    tmlFragments.get(tab.getPosition()).attachAdapter();
                }

                /* ANALYTICS RELATED */
                try {
                    // Takes the analytics parameters from the page at the tab's position. Any
                    // exception, including an index out of range, is caught and printed so tab
                    // switching goes on.
                    TextMeUp.getEventBus().post(new AnalyticsEvent("page_selected").setParams(viewModel.getData().get(tab.getPosition()).getAnalyticsParam()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                /* END ANALYTICS PART */
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        /* ANALYTICS RELATED */
        try {
            // Reports page 0 as the first selection. With no pages, get(0) throws and the catch
            // below absorbs it.
            TextMeUp.getEventBus().post(new AnalyticsEvent("page_selected").setParams(viewModel.getData().get(0).getAnalyticsParam()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        /* END ANALYTICS PART */
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (savedPages != null) {
            // The cast is needed because the field uses a wildcard type. When savedPages is null,
            // nothing is written, and onCreate later leaves it null.
            outState.putString(PAGES_KEY, StorePageResponse.listToJson((List<StorePageResponse>) savedPages));
        }
        super.onSaveInstanceState(outState);

    }

    /**
     * Loads the products if the billing manager is already initialized.
     */
    private void initBilling() {
        // Does nothing when the fragment has no activity or is detached.
        if (getActivity() == null || isDetached()) {
            return;
        }

        final BillingManager billingManager = BillingManager.getInstance();

        if (billingManager.isReady()) {
            Log.d(TAG, "Billing Manager already initialized");
            // Calls the bus handler directly with a null event, which loads products bypassing the
            // cache. Otherwise loading waits for a RenewalFlag or a refresh event.
            onBillingInitialized(null);
        } else {
            Log.d(TAG, "Billing Manager is not initialized");
        }
    }

    /**
     * Register skus for Google Billing.
     */
    private void registerSkus() {
        List<StorePageResponse> data = this.viewModel.getData();
        // The set merges IDs across pages: pages with [a, b] and [b, c] give {a, b, c}. Pages
        // whose getProductIds is null are skipped.
        Set<String> googleProductIds = new ArraySet<String>(10);
        for (StorePageResponse storePageResponse : data) {
            if (storePageResponse.getProductIds() != null) {
                googleProductIds.addAll(storePageResponse.getProductIds());
            }
        }

        if (!googleProductIds.isEmpty()) {
            // BillingManager is told only when at least one ID was found.
            BillingManager.getInstance().onSkuSetLoaded(googleProductIds);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (this.getView() != null) {
            // The Handler is created on the main thread here, so the work runs after the current
            // message. getView is checked again inside because the view can be destroyed before
            // the runnable runs.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Mediation is initialised even if the view is gone. Only
                    // MediationManager.onStart needs the view, for its R.id.viewGroup container.
                    if (User.getShared() != null) {
                        User.getShared().initMediation(getActivity());
                    }
                    if (getView() == null) {
                        return;
                    }
                    MediationManager.getShared(ApiClient.getBaseUrl(getActivity())).onStart(getActivity(), requireView().findViewById(R.id.viewGroup));
                }
            });
        }

    }

    @Override
    public void onStop() {
        // Mediation is stopped before the fragment's own onStop; onPause and onDestroy below
        // follow the same order.
        MediationManager.getShared(ApiClient.getBaseUrl(getActivity())).onStop(getActivity());
        super.onStop();
    }


    @Override
    public void onResume() {
        super.onResume();

        if (viewModel.getShowDrawer()) {
            // The drawer flag comes from EXTRA_SHOULD_SHOW_DRAWER. newInstanceWithJson sets it to
            // false, so stores built from JSON get a back button.
            TextMeUp.getUiBus().post(new ToolbarConfiguration().withToolbar(binding.toolbar).withDrawer());
        } else {
            TextMeUp.getUiBus().post(new ToolbarConfiguration().withToolbar(binding.toolbar).withBackButton());
        }

        if (DeviceHelper.isTablet()) {
            // Posted only on tablets, as a sticky FlaggedEvent tagged with TAG.
            TextMeUp.getEventBus().post(new FlaggedEvent(TAG).markSticky());
        }

        setMenuVisibility(false);

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // refreshProducts runs on a new thread. The OnSubscribe never emits, so
                // RefreshSuccessAction receives nothing, while an exception thrown inside reaches
                // RefreshErrorAction.
                Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
                    refreshProducts(null);
                }).subscribeOn(Schedulers.newThread()).subscribe(RefreshSuccessAction.INSTANCE, RefreshErrorAction.INSTANCE);

                // Mediation resumes only when the ad container view exists.
                if (getActivity() != null && getView() != null && requireView().findViewById(R.id.viewGroup) != null) {
                    MediationManager.getShared(ApiClient.getBaseUrl(getActivity())).onResume(getActivity());
                }

                if (!tmlFragments.isEmpty()) {
                    // The first page gets its adapter attached on resume. Other pages are attached
                    // when their tab is selected.
                    tmlFragments.get(0).attachAdapter();
                }
            }
        });
    }

    @Override
    public void onPause() {
        MediationManager.getShared(ApiClient.getBaseUrl(getActivity())).onPause(getActivity());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        MediationManager.getShared(ApiClient.getBaseUrl(getActivity())).onDestroy();
        super.onDestroy();
    }

    private void setupPager(@NonNull ViewPager pager) {
        // Uses the child fragment manager, so this fragment owns the page fragments.
        StorePagerAdapter adapter = new StorePagerAdapter(getChildFragmentManager());
        binding.tabanimViewpager.setAdapter(adapter);
    }

    @Subscribe
    public void onProductListLoadedEvent(@NonNull ReceiptStub event) {
        // Reloads products using the cache, then asks BillingManager for SKU details of every key
        // in the in-app product map on an io thread. The callable always returns true.
        loadInAppProducts(false);

        Observable.fromCallable(new Callable() {
            @Override
            public Object call() {
                return loadSkus();
            }

            public Boolean loadSkus() {
                BillingManager.getInstance().getSkuDetailsList(new ArrayList<String>(viewModel.getInAppProducts().keySet()));
                return true;
            }
        }).subscribeOn(Schedulers.io()).subscribe(ProductsLoadedAction.INSTANCE, ProductsErrorAction.INSTANCE);
    }

    @Subscribe
    public void onBillingInitialized(@Nullable RenewalFlag billingManagerInitializedEvent) {
        // Loads products bypassing the cache.
        loadInAppProducts(true);
    }

    @Subscribe
    public void refreshProducts(@Nullable RefreshProductsEvent event) {
        BillingManager billingManager = BillingManager.getInstance();
        // Does nothing until billing is ready.
        if (billingManager.isReady()) {
            loadInAppProducts(true);
        }
    }

    private void loadInAppProducts(boolean skipCache) {
        // Replaces the view model's product map with BillingManager's full product set, passing
        // skipCache through.
        viewModel.setInAppProducts(BillingManager.getInstance().getAllProducts(skipCache));
        Log.d(TAG, "products loaded");
    }


    public final class StorePagerAdapter extends FragmentPagerAdapter {

        @Override
        public Fragment getItem(int position) {
            String cacheKey = null;

            // The request carries a null cache key and the page serialised to JSON with Gson.
            TMLFragmentRequest request = new TMLFragmentRequest(cacheKey, true, false, false, new Gson().toJson(viewModel.getData().get(position)), null);
            // A fresh fragment replaces an existing slot or is appended as the next slot, and has
            // scroll-on-load turned off; indexes further beyond the list get an untracked fragment.
            if (tmlFragments.size() == position) {
                tmlFragments.add(null);
            }
            // Example: with two tracked pages, position 2 appends slot 2 and fills it, position 1
            // replaces slot 1, and position 4 returns an untracked fragment.
            if (tmlFragments.size() > position) {
                tmlFragments.set(position, TMLFragment.FACTORY.newInstance(request));

                tmlFragments.get(position).scrollOnLoad = false;

                return tmlFragments.get(position);

            }

            return TMLFragment.FACTORY.newInstance(request);
        }

        @Override
        public int getCount() {
            // The page count follows the view model data, and the tab strip is hidden when this is
            // 1 or less.
            return viewModel.getData().size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the data return an empty title instead of throwing.
            return position < viewModel.getData().size() ? viewModel.getData().get(position).getTitle() : "";
        }

        public StorePagerAdapter(@NonNull FragmentManager fragmentManager) {
            super(fragmentManager);
        }

    }

    public static final class Companion {
        public final String getTag() {
            return NewStoreFragment.TAG;
        }

        @NonNull
        public final NewStoreFragment newInstance() {
            // Sets no arguments, so onCreate skips all three view model setters.
            return new NewStoreFragment();
        }

        @NonNull
        public final NewStoreFragment newInstanceWithJson(@NonNull String jsonData) {
            NewStoreFragment fragment = new NewStoreFragment();
            Bundle bundle = new Bundle();
            bundle.putString("JSON_KEY", jsonData);
            // JSON-built stores hide the drawer and show a back button instead.
            bundle.putBoolean("EXTRA_SHOULD_SHOW_DRAWER", false);
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
        }
    }
}
