/*
 * Shows a grid of sponsored data products, loads them through SponsoredDataApi, and reacts to
 * results and product taps through Otto @Subscribe handlers. The list lives in products:
 * onActivityCreated restores it from saved state, onStart fetches it when none exists,
 * onProductListReceived replaces it, and onSaveInstanceState saves it. setupRecyclerView turns it
 * into a grid adapter and a scroll listener that controls pull to refresh. Detail fragments go
 * into detail_container on multi-pane devices and into master_container otherwise. The static
 * handleDeepLink and its callbacks need no fragment instance and navigate by posting
 * ShowFragmentEvent on the event bus. All bus posts go through postEvent.
 */
package com.renrofen.textme3.fragment.sponsoredData;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.Pair;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.events.navigation.ShowFragmentEvent;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.api.sponsoredData.SponsoredDataApi;
import com.renrofen.textme3.api.sponsoredData.request.ProductListRequest;
import com.renrofen.textme3.api.sponsoredData.response.SponsoredDataProduct;
import com.renrofen.textme3.api.sponsoredData.response.SponsoredDataProductListResponse;
import com.renrofen.textme3.api.sponsoredData.response.SponsoredDataPurchaseResponse;
import com.renrofen.textme3.fragment.sponsoredData.event.ProductDetailEvent;
import com.renrofen.textme3.model.ActionEvent;
import com.renrofen.textme3.model.ScreenEvent;
import com.renrofen.textme3.widget.TopupProductCardContentView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SponsoredDataProductsFragment extends BaseFragment2 implements RecyclerView.OnItemTouchListener {

    /**
     * The class name serves as the ScreenEvent tag, the back-stack name in onProductListReceived,
     * and the source of each ShowFragmentEvent.
     */
    public static final String TAG = SponsoredDataProductsFragment.class.getName();

    // Views
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.empty)
    View emptyView;

    @Bind(com.facebook.ads.R.id.toolbar)
    Toolbar toolbar;

    // vars
    private boolean initialized = false;
    /**
     * null means no list is known yet; onStart relies on this to choose between fetching and
     * building the grid.
     */
    private ArrayList<SponsoredDataProduct> products;
    private GestureDetectorCompat gestureDetector;
    /**
     * Kept so setupScrollListener can remove the previous listener before adding a new one;
     * without this, every list reload would stack another listener.
     */
    private RecyclerView.OnScrollListener scrollListener;
    private SponsoredDataProductAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sponsored_data_products_fragment, container, false);

        // Must run before the refresh listener is set, because swipeRefreshLayout is only assigned
        // by the binder.
        bindViews(this, view);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only fires the request; the result arrives later in
                // onProductListReceived, which stops the spinner.
                SponsoredDataApi.getProducts(new ProductListRequest(getContext(), TextMeUp.getEventBus()));
            }
        });
        
        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (this != null) {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (this != null) {
            super.onActivityCreated(savedInstanceState);
        }

        // The key is written even when products was null, so a restore can still yield null, and
        // onStart then fetches again.
        if (savedInstanceState != null && savedInstanceState.containsKey("products")) {
            products = savedInstanceState.getParcelableArrayList("products");
        }

    }

    @Override
    public void onStart() {

        if (this != null) {
            super.onStart();
        }

        // Load the product list only when none was restored
        if (products == null) {

            //Trigger api call
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Queued on the layout's message queue instead of being set directly, so it
                    // runs after the current lifecycle call has returned.
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
            SponsoredDataApi.getProducts(new ProductListRequest(getContext(), TextMeUp.getEventBus()));

        } else {
            // A restored list is shown immediately, with no network call.
            setupRecyclerView();
        }

        // Only tablets announce a pane layout. A tablet layout in landscape gets the master pane
        // only; a landscape layout otherwise gets both panes; any other case gets the detail pane.
        if (DeviceUtils.isTablet(getContext())) {
            if (isTabletLayout() && DeviceUtils.isLandscape()) {
                postEvent(getBus(), new ScreenEvent(TAG).withMasterPane());
            } else if (isLandscapeLayout()) {
                postEvent(getBus(), new ScreenEvent(TAG).withMasterPane().withDetailPane());
            } else {
                postEvent(getBus(), new ScreenEvent(TAG).withDetailPane());
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("products", products);

        if (this != null) {
            super.onSaveInstanceState(outState);
        }
    }


    @Subscribe
    public void onProductListReceived(SponsoredDataProductListResponse response) {

        Log.d(TAG, "Product list received");
        // The spinner also stops on failure. In that case products keeps its previous value and
        // the grid is not rebuilt, but the multi-pane block below still runs with the old list.
        swipeRefreshLayout.setRefreshing(false);

        // Keep the received products and refresh the list
        if (response.isSuccessful()) {
            this.products = response.getProducts();

            if (this != null) {
                setupRecyclerView();
            }
        }

        // Display detail of the first product
        if (DeviceUtils.isMultiPane() && adapter != null && products != null && products.size() > 0) {

            // Both colors come from the first product's hashCode through
            // TopupProductCardContentView, the same derivation the deep-link detail uses, so a
            // given product always maps to the same color pair.
            Pair<Integer, Integer> colors = new Pair(TopupProductCardContentView.getPriceBackgroundColor(adapter.getFirstProduct().hashCode()), TopupProductCardContentView.getAmountBackgroundColor(adapter.getFirstProduct().hashCode()));

            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_COLOR_PRICE_BACKGROUND", colors.first);
            bundle.putInt("EXTRA_COLOR_AMOUNT_BACKGROUND", colors.second);
            // no transition
            bundle.putString("EXTRA_TRANSITION_NAME", "");
            bundle.putParcelable("KEY_PRODUCT", adapter.getFirstProduct());

            FragmentTransaction transaction = replaceFragment(getActivity().getSupportFragmentManager()
                    .beginTransaction(), R.id.detail_container, SponsoredDataProductDetailFragment.newInstance(bundle, adapter.getFirstProduct()));
            // Only the first detail committed by this fragment instance is pushed onto the back
            // stack under TAG; later refreshes replace the detail without adding entries.
            if (!initialized) {
                transaction.addToBackStack(TAG);
                initialized = true;
            }
            transaction.commit();
        }
    }

    private void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Two columns, with position 0 spanning both: item 0 fills the first row, items 1 and 2
        // share the second, and items 3 and 4 share the third.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                if (pos == 0) {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);


        if (products != null) {
            // A new adapter is built from the current list on every call. When products is null,
            // the layout manager is set but no adapter is attached.
            adapter = new SponsoredDataProductAdapter(getContext(), products);
            recyclerView.setAdapter(adapter);
            recyclerView.getAdapter().notifyDataSetChanged();

            if (this == null) {
                return;
            }
        }

        // Setup any handling for view needed while the list scrolls.
        setupScrollListener();

    }

    /**
     * Pull to refresh stays off until the scroll state changes while item 0 is completely visible.
     */
    private void setupScrollListener() {

        // Disable swipe refresh layout
        swipeRefreshLayout.setEnabled(false);

        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible,
                // and the enabled state is then left unchanged. For example, item 3 at the top
                // disables refresh, while item 0 enables it.
                int firstItemPosition = findFirstVisiblePosition();

                if (firstItemPosition != -1 && swipeRefreshLayout != null) {
                    // Only allow refreshing when the list is at the top
                    swipeRefreshLayout.setEnabled(firstItemPosition == 0);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
    }


    /**
     * Returns 0 when the view is gone, which the scroll listener treats the same as being at the
     * top.
     */
    private int findFirstVisiblePosition() {
        if (recyclerView == null) {
            return 0;
        }

        // The GridLayoutManager is a LinearLayoutManager
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return layoutManager.findFirstCompletelyVisibleItemPosition();
    }


    /**
     * The title is always the sponsored_data string; the back icon is added only when
     * hasBackNavigation returns true.
     */
    private ToolbarBuilder buildToolbarConfig() {
        ToolbarBuilder builder = new ToolbarBuilder()
                .withToolbar(toolbar)
                .applyDefaults()
                .withTitle(R.string.sponsored_data);

        // Show navigation arrow
        if (hasBackNavigation()) {
            builder.withBackIcon();
        }

        return builder;
    }

    @Override
    public void onResume() {
        // The toolbar configuration goes to the UI bus, not the event bus, and is re-sent on every
        // resume.
        if (this != null) {
            super.onResume();
        }
        // Post the toolbar configuration
        postEvent(TextMeUp.getUiBus(), buildToolbarConfig());
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false leaves every touch to the RecyclerView's own handling.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Events reach the gesture detector only once one has been assigned.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(e);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }


    /**
     * Takes no arguments, because the list is fetched or restored by the lifecycle methods rather
     * than passed in.
     */
    public static Fragment newInstance() {
        return new SponsoredDataProductsFragment();
    }


    /***
     * Handles a sponsored data deep link according to its step parameter.
     */
    public static void handleDeepLink(final Context context, Uri uri) {

        // Either query parameter can be absent, in which case it is null; productIdentifier is
        // passed on to the API unchecked.
        final String productIdentifier = uri.getQueryParameter("product");
        final String step = uri.getQueryParameter("step");

        // No step parameter in the link
        if (step == null) {
            // With no step, an ActionEvent built with 119 is posted. Steps are compared
            // case-insensitively, so "Purchase" also matches, and an unrecognised step does
            // nothing.
            postEvent(TextMeUp.getEventBus(), new ActionEvent(119));

        } else if (step.equalsIgnoreCase("confirmation")) {

            // Load the requested product to show details
            SponsoredDataApi.getProduct(context, productIdentifier, showProductDetailToast);

        } else if (step.equalsIgnoreCase("purchase")) {

            // Purchase the requested product
            SponsoredDataApi.purchaseProduct(context, productIdentifier, purchaseProductToast(context));
        }
    }


    /***
     * Shows the detail of the loaded product.
     */
    static Callback showProductDetailToast = new Callback() {

        @Override
        public void success(Object o, Response response) {
            // The response body is cast to SponsoredDataProduct. This callback is one shared
            // static instance, so it keeps no per-call state.
            showProductDetail((SponsoredDataProduct) o, response);
        }

        public void showProductDetail(SponsoredDataProduct product, Response response) {

            // Put product instance in fragment
            Bundle bundle = new Bundle();
            // Derived from product.hashCode in the same way onProductListReceived colors the
            // list's first product.
            bundle.putInt("EXTRA_COLOR_PRICE_BACKGROUND", TopupProductCardContentView.getPriceBackgroundColor(product.hashCode()));
            bundle.putInt("EXTRA_COLOR_AMOUNT_BACKGROUND", TopupProductCardContentView.getAmountBackgroundColor(product.hashCode()));
            bundle.putString("EXTRA_TRANSITION_NAME", ""); // no transition for the deep link

            bundle.putParcelable("KEY_PRODUCT", product);

            Fragment detailFragment = SponsoredDataProductDetailFragment.newInstance(bundle, product);

            // Dispatch message to activities
            postEvent(TextMeUp.getEventBus(), new ShowFragmentEvent(TAG, detailFragment, SponsoredDataProductDetailFragment.TAG));

        }

        @Override
        public void failure(RetrofitError error) {
            // A failed load is only logged; no screen is shown.
            Log.e(TAG, "deeplink product load failure", error);
        }
    };

    /***
     * Shows the transaction status once the purchase succeeded or failed.
     */
    static Callback purchaseProductToast(final Context context) {
        // A new callback is built for each purchase, capturing context for SessionManager.
        return new Callback() {

            @Override
            public void success(Object o, Response response) {
                showTransactionStatus((SponsoredDataPurchaseResponse) o, response);
            }


            // Any success result leads to the SUCCESS screen; first, the balance from the response
            // is parsed with Integer.valueOf and stored through SessionManager.
            public void showTransactionStatus(SponsoredDataPurchaseResponse purchaseResponse, Response response) {

                Bundle bundle = new Bundle();

                // Save balance when the transaction is finished
                SessionManager.getInstance(context).setBalance(Integer.valueOf(purchaseResponse.getBalance()));

                // Skip to success view
                bundle.putString("EXTRA_STATUS", "SUCCESS");
                postEvent(TextMeUp.getEventBus(), new ShowFragmentEvent(TAG, SponsoredDataTransactionStatusFragment.newInstance(bundle), SponsoredDataTransactionStatusFragment.TAG));

            }

            @Override
            public void failure(RetrofitError error) {
                // Every Retrofit failure, whether a network error or an HTTP error, shows the
                // FAILURE status screen.
                Log.e(TAG, error.getLocalizedMessage());

                Bundle bundle = new Bundle();
                // Skip to failure view
                bundle.putString("EXTRA_STATUS", "FAILURE");
                postEvent(TextMeUp.getEventBus(), new ShowFragmentEvent(TAG, SponsoredDataTransactionStatusFragment.newInstance(bundle), SponsoredDataTransactionStatusFragment.TAG));

            }
        };
    }

    @Subscribe
    public void showDetailFragment(ProductDetailEvent event) {

        // Put product instance in fragment
        Bundle bundle = new Bundle();
        // Here the colors and transition name come from the tap event, unlike the deep-link and
        // first-product paths, which compute colors and pass no transition name.
        bundle.putInt("EXTRA_COLOR_PRICE_BACKGROUND", event.getColors().first);
        bundle.putInt("EXTRA_COLOR_AMOUNT_BACKGROUND", event.getColors().second);
        bundle.putString("EXTRA_TRANSITION_NAME", event.getTransitionName());

        bundle.putParcelable("KEY_PRODUCT", event.getProduct());

        SponsoredDataProductDetailFragment detailFragment = SponsoredDataProductDetailFragment.newInstance(bundle, event.getProduct());


        // On multi-pane devices the detail goes beside the list; on single-pane devices it
        // replaces the list. Both cases push onto the back stack under the detail fragment's TAG,
        // so Back returns to the previous content.
        if (DeviceUtils.isMultiPane()) {
            replaceFragment(getActivity().getSupportFragmentManager()
                    .beginTransaction(), R.id.detail_container, detailFragment)
                    .addToBackStack(SponsoredDataProductDetailFragment.TAG)
                    .commit();

            // Update the screen panes in landscape
            if (DeviceUtils.isLandscape()) {
                postEvent(getBus(), new ScreenEvent(TAG).withDetailPane());
            }

        } else {
            replaceFragment(getActivity().getSupportFragmentManager()
                    .beginTransaction(), R.id.master_container, detailFragment)
                    .addToBackStack(SponsoredDataProductDetailFragment.TAG)
                    .commit();
        }

    }

    public static void bindViews(Object target, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // When butterknife is disabled, no field is bound and each keeps its current value.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, view);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    // Skips the replacement when there is no fragment
    public static FragmentTransaction replaceFragment(FragmentTransaction transaction, int containerId, Fragment fragment) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->replace(ILandroid/support/v4/app/Fragment;)Landroid/support/v4/app/FragmentTransaction;");
        // A null fragment returns the transaction unchanged, so callers still add it to the back
        // stack and commit it, just without a replacement.
        if (fragment == null) {
            return transaction;
        }
        return transaction.replace(containerId, fragment);
    }

    public static void postEvent(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // When Otto is disabled, the event is dropped without any error; otherwise bus.c receives
        // it, timed by StartTimeStats.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

}
