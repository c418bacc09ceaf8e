/*
 * Shows sponsored data products in a two-column grid with pull-to-refresh, and routes the user to
 * detail and transaction-status screens. On start it either rebuilds the grid from the list
 * restored from instance state, or shows the refresh spinner and asks SponsoredDataService for
 * products; the matching SponsoredDataProductResponse is handled by onProductListReceived, which
 * stores the list, rebuilds the grid and, on tablets, opens the first product in the detail pane.
 * Tapped items arrive as SponsoredDataItem events and open a detail fragment. The static
 * handleDeepLink turns a link's step parameter into a product lookup or a purchase without needing
 * a fragment instance.
 */
package com.renrofen.textme3.ui.activity.main.sponsoredData;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.EventPoster;
import com.renrofen.textme3.data.local.events.FlaggedEvent;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.sponsoredData.SponsoredDataService;
import com.renrofen.textme3.data.remote.retrofit.sponsoredData.request.SponsoredDataRequest;
import com.renrofen.textme3.data.remote.retrofit.sponsoredData.response.SponsoredDataCreditsResponse;
import com.renrofen.textme3.data.remote.retrofit.sponsoredData.response.SponsoredDataProduct;
import com.renrofen.textme3.data.remote.retrofit.sponsoredData.response.SponsoredDataProductResponse;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.main.sponsoredData.item.SponsoredDataItem;
import com.renrofen.textme3.ui.custom.view.topup.TopupProductCardContentView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Display the list of products available
 */
public class SponsoredDataProductsFragment extends ExtendedFragment implements RecyclerView.OnItemTouchListener {

    /**
     * Fully qualified class name, used as the log tag, the FlaggedEvent key, the back stack name
     * for the first tablet detail and the source of switch requests.
     */
    public final static String TAG = SponsoredDataProductsFragment.class.getName();

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty)
    View emptyView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Rebuilt on every setupRecyclerView call that has a non-null list; onProductListReceived
     * reads its first product for the tablet detail pane.
     */
    private SponsoredDataProductAdapter adapter;

    /**
     * The listener currently attached to recyclerView, kept so the next setup can remove it before
     * adding a new one.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Last non-empty product list received; null until the first response or a restored state, and
     * a null value here is what makes onStart fetch.
     */
    private ArrayList<SponsoredDataProduct> products;

    /**
     * Set after the first tablet detail transaction so that only that one is added to the back
     * stack.
     */
    private boolean hasLoaded = false;

    private androidx.core.view.GestureDetectorCompat gestureDetector;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sponsored_data_products_fragment, container, false);
        ButterKnife.bind(this, view);

        // Each pull requests the list again; the spinner is stopped in onProductListReceived when
        // the response comes.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SponsoredDataService.fetchProducts(new SponsoredDataRequest(getContext(), TextMeUp.getEventBus()));
            }
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The key can be present with a null value when state was saved before any products
        // arrived; products then stays null and onStart fetches again.
        if (savedInstanceState != null && savedInstanceState.containsKey("products")) {
            products = savedInstanceState.getParcelableArrayList("products");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // No list yet, so show the spinner and fetch. setRefreshing is posted to the view's queue
        // so it runs after the current pass rather than directly inside onStart.
        if (products == null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });


            SponsoredDataService.fetchProducts(new SponsoredDataRequest(getContext(), TextMeUp.getEventBus()));

        } else {
            setupRecyclerView();
        }

        // On tablet layouts the fragment announces itself with a FlaggedEvent whose flags depend
        // on how it was opened: from the drawer in portrait it is sticky only; otherwise a
        // connected-and-enabled state makes it sticky and persistent, and any other state makes it
        // persistent only.
        if (DeviceHelper.isTabletUI(getContext())) {

            if (isOpenedFromDrawer()) {
                if (DeviceHelper.isPortrait()) {
                    getBus().post(new FlaggedEvent(TAG).markSticky());
                } else if (isConnectedAndEnabled()) {
                    getBus().post(new FlaggedEvent(TAG).markSticky().markPersistent());
                } else {
                    getBus().post(new FlaggedEvent(TAG).markPersistent());
                }

            } else {
                if (isConnectedAndEnabled()) {
                    getBus().post(new FlaggedEvent(TAG).markSticky().markPersistent());
                } else {
                    getBus().post(new FlaggedEvent(TAG).markPersistent());
                }
            }

        }
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores null as well when nothing has loaded yet; onActivityCreated handles that case.
        outState.putParcelableArrayList("products", products);
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs for each product response. The spinner stops whether or not the response has products,
     * and an empty response keeps the previous list and grid.
     */
    @Subscribe
    public void onProductListReceived(SponsoredDataProductResponse productResponse) {

        Log.d(TAG, "Product list received");

        swipeRefreshLayout.setRefreshing(false);

        if (productResponse.hasProducts()) {
            this.products = productResponse.getProducts();
            setupRecyclerView();
        }

        //Set up a product's detail fragment on tablet
        if(DeviceHelper.isTablet() && adapter != null && products != null && products.size() > 0) {
            androidx.core.util.Pair<Integer, Integer> colors = new androidx.core.util.Pair<>(TopupProductCardContentView.getPriceColorForIndex(adapter.getFirstProduct().hashCode()), TopupProductCardContentView.getBackgroundColorForIndex(adapter.getFirstProduct().hashCode()));

            final Bundle data = new Bundle();

            data.putInt("EXTRA_COLOR_PRICE_BACKGROUND", colors.first);
            data.putInt("EXTRA_COLOR_AMOUNT_BACKGROUND", colors.second);
            data.putString("EXTRA_TRANSITION_NAME", "");
            data.putParcelable("KEY_PRODUCT", adapter.getFirstProduct());

            androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.detail_container, SponsoredDataProductDetailFragment.newInstance(data, adapter.getFirstProduct()));
            // Only the first response adds this transaction to the back stack under TAG. Later
            // refreshes replace the pane without a new entry, so pressing back does not step
            // through each refresh.
            if (!hasLoaded) {
                transaction.addToBackStack(TAG);
                hasLoaded = true;
            }
            transaction.commit();

        }

    }

    /**
     * Builds a two-column grid, binds a fresh adapter when a list exists, then resets the scroll
     * listener. With five products, position 0 spans both columns, positions 1 and 2 share the
     * second row and positions 3 and 4 share the third.
     */
    private void setupRecyclerView() {

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                //Give the first element of the recyclerview its whole span
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }

            }
        });

        recyclerView.setLayoutManager(layoutManager);

        // Without a list the layout manager is still set, so the grid stays empty.
        if (products != null) {
            adapter = new SponsoredDataProductAdapter(getContext(), products);
            recyclerView.setAdapter(adapter);
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        setupScrollListener();

    }

    /**
     * Pull-to-refresh is turned off here and turned back on only when a scroll state change finds
     * position 0 as the first visible item. After each rebuild the refresh gesture therefore stays
     * off until the list is scrolled.
     */
    private void setupScrollListener() {
        swipeRefreshLayout.setEnabled(false);
        RecyclerView.OnScrollListener previousListener = scrollListener;
        scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);

                final int topRowVerticalPosition = findFirstVisiblePosition();

                // -1 means no item is visible, as with an empty adapter; the enabled state is then
                // left unchanged.
                if (topRowVerticalPosition != -1 && swipeRefreshLayout != null) {
                    swipeRefreshLayout.setEnabled((topRowVerticalPosition == 0));
                }
            }

        };

        // Removing the old listener keeps repeated rebuilds from stacking several listeners on the
        // same RecyclerView.
        if (previousListener != null) {
            recyclerView.removeOnScrollListener(previousListener);
        }
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Returns 0 when the views are unbound, and otherwise the layout manager's first visible
     * position, which may be -1. The cast holds because the GridLayoutManager set in
     * setupRecyclerView is a LinearLayoutManager subclass.
     */
    private int findFirstVisiblePosition() {

        if (recyclerView == null) {
            return 0;
        }

        androidx.recyclerview.widget.LinearLayoutManager layoutManager = (androidx.recyclerview.widget.LinearLayoutManager) recyclerView.getLayoutManager();

        return layoutManager.findFirstVisibleItemPosition();
    }


    /**
     * Title and drawer are always set; the back button is added only when isShowBackButton() is
     * true.
     */
    private ToolbarConfiguration createToolbarConfiguration() {

        ToolbarConfiguration toolbarConfig = new ToolbarConfiguration()
                .withToolbar(toolbar)
                .withDrawer()
                .withTitle(R.string.sponsored_data);

        if (isShowBackButton()) {
            toolbarConfig.withBackButton();
        }

        return toolbarConfig;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, not only the first, so that coming back to this fragment
        // reapplies its toolbar configuration.
        TextMeUp.getUIBus().post(createToolbarConfiguration());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false leaves touch events with the RecyclerView and its children.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Touches reach the gesture detector only once it has been assigned; while it is null they
        // are ignored here.
        if(gestureDetector != null) {
            gestureDetector.onTouchEvent(e);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public static Fragment newInstance() {
        SponsoredDataProductsFragment fragment = new SponsoredDataProductsFragment();
        return fragment;
    }

    /**
     * Reads the link's "product" and "step" query parameters. A missing step posts
     * EventPoster(119) and stops; "confirmation" or "purchase", in any letter case, starts a
     * network call; any other step does nothing. The product value is passed on as it is, even
     * when absent.
     */
    public static void handleDeepLink(final Context context, Uri data) {

        final String location = data.getQueryParameter("product");
        String nextStep = data.getQueryParameter("step");

        if (nextStep == null) {
            TextMeUp.getEventBus().post(new EventPoster(119));
            return;
        } else if(nextStep.equalsIgnoreCase("confirmation")) {
            // On success, opens the product's detail through a SwitchToFragmentRequest, using the
            // same bundle keys and hashCode-based colors as the tablet pane. A failure is only
            // logged, and no screen changes.
            SponsoredDataService.getProductInfo(context, location, new Callback<SponsoredDataProduct>() {
                @Override
                public void success(SponsoredDataProduct sponsoredDataProduct, Response response) {
                    onProductLoaded(sponsoredDataProduct, response);
                }


                public void onProductLoaded(SponsoredDataProduct product, Response response) {

                    final Bundle bundle = new Bundle();
                    bundle.putInt("EXTRA_COLOR_PRICE_BACKGROUND", TopupProductCardContentView.getPriceColorForIndex(product.hashCode()));
                    bundle.putInt("EXTRA_COLOR_AMOUNT_BACKGROUND", TopupProductCardContentView.getBackgroundColorForIndex(product.hashCode()));
                    bundle.putString("EXTRA_TRANSITION_NAME", "");
                    bundle.putParcelable("KEY_PRODUCT", product);

                    Fragment fragment = SponsoredDataProductDetailFragment.newInstance(bundle, product);

                    TextMeUp.getEventBus().post(new SwitchToFragmentRequest(TAG, fragment, SponsoredDataProductDetailFragment.TAG));

                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e(TAG, "deeplink product load failure", error);
                }
            });

        } else if(nextStep.equalsIgnoreCase("purchase")) {
            // Both outcomes open the transaction status screen, with EXTRA_STATUS set to SUCCESS
            // or FAILURE.
            SponsoredDataService.purchase2(context, location, new Callback<SponsoredDataCreditsResponse>() {
                @Override
                public void success(SponsoredDataCreditsResponse sponsoredDataCreditsResponse, Response response) {
                    onPurchaseCompleted(sponsoredDataCreditsResponse, response);
                }

                public void onPurchaseCompleted(SponsoredDataCreditsResponse sponsoredDataCreditsResponse, Response response) {
                    final Bundle data = new Bundle();
                    // Credits are stored before the status fragment is built, so its balance text
                    // shows the new amount.
                    User.getShared(context).setCredits(sponsoredDataCreditsResponse.getCredits());

                    data.putString("EXTRA_STATUS", "SUCCESS");

                    TextMeUp.getEventBus().post(new SwitchToFragmentRequest(TAG,
                            SponsoredDataTransactionStatusFragment.newInstance(data),
                            SponsoredDataTransactionStatusFragment.TAG));

                }


                @Override
                public void failure(RetrofitError error) {
                    Log.e(TAG, String.valueOf(error.getLocalizedMessage()));

                    final Bundle data = new Bundle();
                    data.putString("EXTRA_STATUS", "FAILURE");

                    TextMeUp.getEventBus().post(new SwitchToFragmentRequest(TAG,
                            SponsoredDataTransactionStatusFragment.newInstance(data),
                            SponsoredDataTransactionStatusFragment.TAG));
                }

            });
        }
    }

    /**
     * Opens the detail for a tapped item, using the item's color pair and its label as the
     * transition name. Both branches add the transaction to the back stack as
     * SponsoredDataProductDetailFragment.TAG, the entry that
     * SponsoredDataTransactionStatusFragment pops back to.
     */
    @Subscribe
    public void showDetailFragment(SponsoredDataItem item) {
        final Bundle data = new Bundle();
        data.putInt("EXTRA_COLOR_PRICE_BACKGROUND", item.getRange().first);
        data.putInt("EXTRA_COLOR_AMOUNT_BACKGROUND", item.getRange().second);
        data.putString("EXTRA_TRANSITION_NAME", item.getLabel());
        data.putParcelable("KEY_PRODUCT", item.getProduct());

        SponsoredDataProductDetailFragment sponsoredDataProductDetailFragment = SponsoredDataProductDetailFragment.newInstance(data, item.getProduct());

        // Tablets replace only the detail pane and keep the grid visible. Phones replace the
        // master container, so the grid is covered until back is pressed.
        if (DeviceHelper.isTablet()) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.detail_container, sponsoredDataProductDetailFragment)
                    .addToBackStack(SponsoredDataProductDetailFragment.TAG)
                    .commit();

            // In tablet portrait the flag is marked persistent but not sticky.
            if (DeviceHelper.isPortrait()) {
                getBus().post(new FlaggedEvent(TAG).markPersistent());
            }

        } else {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.master_container, sponsoredDataProductDetailFragment)
                    .addToBackStack(SponsoredDataProductDetailFragment.TAG)
                    .commit();
        }

    }

}
