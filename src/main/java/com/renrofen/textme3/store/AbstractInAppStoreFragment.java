/*
 * Displays a store list of in-app products: it inflates a list layout, loads products from
 * BillingManager for the source chosen by storeMode, and then either shows an error view or
 * fetches SKU details and hands them to an InAppProductAdapter. Loads start from onResume, the
 * retry button and bus events, and all of them go through loadProducts, which fills the products
 * map that showProductList, fetchSkuDetails and tap handling read later. A gesture detector on the
 * RecyclerView turns confirmed single taps into onProductSelected, which pairs the tapped
 * SkuDetails with its product and pushes a detail fragment. Subclasses supply the row layout and
 * can set storeMode.
 */
package com.renrofen.textme3.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.SkuDetails;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.base.fragment.BaseFragment;
import com.renrofen.sdk.util.network.NetworkUtil;
import com.renrofen.textme3.R;
import com.renrofen.textme3.billing.BillingManager;
import com.renrofen.textme3.billing.event.BillingInitializedEvent;
import com.renrofen.textme3.billing.event.ProductListLoadedEvent;
import com.renrofen.textme3.billing.event.ProductPurchasedEvent;
import com.renrofen.textme3.billing.event.ReceiptSavedEvent;
import com.renrofen.textme3.adapter.InAppProductAdapter;
import com.renrofen.textme3.api.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.events.RefreshProductsEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.f_2;
import rx.schedulers.Schedulers;

/**
 * Fragment base class to display a list of in app purchases.
 */
public abstract class AbstractInAppStoreFragment extends BaseFragment implements RecyclerView.OnItemTouchListener {

    public static final String TAG = AbstractInAppStoreFragment.class.getSimpleName();

    @Bind(R.id.error_title)
    @Nullable
    TextView errorTitleTextView;
    @Bind(R.id.error_desc)
    @Nullable
    TextView errorDescTextView;
    @Bind(R.id.image_error_type)
    @Nullable
    ImageView errorTypeImageView;
    @Bind(R.id.error_layout)
    @Nullable
    View errorLayout;
    @Bind(R.id.progress)
    ProgressBar progressBar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.retry_button)
    Button retryButton;
    protected boolean isRefreshing = false;
    /**
     * Chooses the product source in loadProducts, where only 1, 2 and 3 are handled;
     * fetchSkuDetails compares it with 2 and onSkuDetailsFetched with 3. At its default of 0, no
     * case matches.
     */
    protected int storeMode;

    private InAppProductAdapter adapter;
    /**
     * Created in onCreateView and fed every intercepted touch, so onInterceptTouchEvent relies on
     * the view having been created.
     */
    GestureDetectorCompat gestureDetector;
    /**
     * Maps product id to product, holding the result of the last matching case in loadProducts;
     * its keys drive the SKU request, and onProductSelected looks values up by a SKU's product id.
     */
    Map<String, InAppProduct> products;
    /**
     * Set when SKU details arrive; onProductSelected indexes it by the tapped adapter position.
     */
    List<SkuDetails> skuDetails;

    public AbstractInAppStoreFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BillingManager.getInstance(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_base_inapp_store, container, false);
        // Binding must come before the lines below, which dereference recyclerView and
        // progressBar.
        bindViews(this, view);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        gestureDetector = new GestureDetectorCompat(getActivity(), new ItemTapListener());
        // The fragment registers itself as the touch listener, so taps reach ItemTapListener
        // through gestureDetector in onInterceptTouchEvent.
        recyclerView.addOnItemTouchListener(this);
        // The spinner stays visible until showProductList hides it; a load that ends in the empty
        // state leaves it showing.
        progressBar.setVisibility(View.VISIBLE);
        return view;
    }

    @OnClick(R.id.retry_button)
    public void onRetryButtonClicked() {
        // A retry passes fromServer true, so an empty result shows no error view, because
        // showEmptyState acts only when fromServer is false.
        loadProducts(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes a null event, which refreshProducts ignores; nothing loads unless billing is
        // already initialized, and the BillingInitializedEvent handler covers the later case.
        refreshProducts(null);
    }

    @Subscribe
    public void refreshProducts(@Nullable RefreshProductsEvent event) {
        if (BillingManager.getInstance(getActivity()).isInitialized()) {
            loadProducts(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    void loadProducts(boolean fromServer) {
        // There is no default case, so a storeMode outside 1 to 3 keeps the previous products map,
        // which is null on the first load.
        switch (storeMode) {
            case 1:
                products = BillingManager.getInstance(getActivity()).getIabProducts(fromServer);
                break;
            case 2:
                products = BillingManager.getInstance(getActivity()).getIabV2Products(getActivity(), fromServer);
                break;
            case 3:
                products = BillingManager.getInstance(getActivity()).getCustomerLineProducts(fromServer);
                break;
        }
        // A null map and an empty map both count as empty.
        if (products == null || products.size() <= 0) {
            // Empty state
            showEmptyState(fromServer);
        } else {
            // Hides any error view left over from an earlier failed load before the list is shown.
            errorLayout.setVisibility(View.GONE);
            showProductList();
        }
    }

    /**
     * Handles product selection
     * @param position adapter position of the tapped item
     */
    @SuppressWarnings("ConstantConditions")
    protected void onProductSelected(int position) {

        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a row with no adapter
        // position, so negative positions are dropped.
        if (position < 0) {
            return;
        }

        // Drops taps past the end of the SKU list; for example, with 3 SKUs position 3 returns
        // here while position 2 proceeds.
        if (skuDetails != null && position >= skuDetails.size()) {
            return;
        }

        SkuDetails skuDetails = this.skuDetails.get(position);

        // The product is looked up by the SKU's product id, so a SKU with no matching key passes a
        // null product to the detail fragment.
        InAppProduct product = products.get(getProductId(skuDetails));

        Log.e(TAG, "onProductSelected Listener is null");
        InAppProductDetailFragment fragment = InAppProductDetailFragment.newInstance().withProduct(product)
                .withSkuDetails(SkuDetailsWrapper.from(skuDetails));
        // replaceFragment swaps the detail fragment into master_container, and addToBackStack lets
        // Back return to this list.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction = replaceFragment(transaction, R.id.master_container, fragment);
        transaction.addToBackStack(InAppProductDetailFragment.TAG)
                .commit();

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false leaves scrolling and clicks to the RecyclerView; the detector only
        // observes the events.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    class ItemTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Maps the tap coordinates to the row under them and then to that row's adapter
            // position.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            int position = recyclerView.getChildAdapterPosition(child);
            onProductSelected(position);
            return super.onSingleTapConfirmed(e);
        }
    }

    private void showProductList() {
        // The spinner is hidden before the empty check, so it also disappears when there are no
        // products.
        progressBar.setVisibility(View.GONE);
        if (products == null || products.size() <= 0) {
            Log.e(TAG, "InAppProducts are null");
            return;
        }

        // fetchSkuDetails is passed in along with Schedulers.io() and the scheduler from
        // mainThreadScheduler(); results go to onSkuDetailsFetched and failures to logSkuError.
        f_2.a(() -> {
            return fetchSkuDetails();
        }).b(Schedulers.io()).a(mainThreadScheduler()).a((skuDetails -> {
            onSkuDetailsFetched(skuDetails);
        }), (throwable -> {
            logSkuError(throwable);
        }));
    }



    private List fetchSkuDetails() {

        // Sends the product ids from the products map as a list; the boolean is true only in store
        // mode 2.
        final List<String> skuKeys = new ArrayList<>(products.keySet());
        return BillingManager.getInstance(getActivity())
                .getSkuDetails(skuKeys, storeMode == 2);

    }

    private void onSkuDetailsFetched(List skuDetails) {
        // Stored before the adapter is built, so onProductSelected indexes the same list the
        // adapter displays.
        this.skuDetails = skuDetails;
        boolean isIAB = BillingManager.getInstance(getActivity()).isInAppBilling(this.skuDetails);
        recyclerView.setVisibility(View.VISIBLE);

        Log.e(TAG, "InAppProducts are null");
        // The adapter receives both the SKU list and the product map; its last flag is true only
        // in store mode 3.
        adapter = new InAppProductAdapter(getActivity(), this.skuDetails, products, isIAB, storeMode == 3);
        // The row layout comes from the subclass through getAdapterLayout.
        adapter.setItemLayout(getAdapterLayout());
        Log.d(TAG, "set adapter");
        recyclerView.setAdapter(adapter);
    }

    private static void logSkuError(Throwable throwable) {
        Log.e(TAG, "Error getting SKU details " + throwable.getMessage());
    }

    /**
     * Display view depending on error.
     */
    private void showEmptyState(boolean fromServer) {
        // Only a load with fromServer false shows an error; for example, onProductListLoadedEvent
        // passes false and can show one, while the retry and refresh paths pass true and leave the
        // screen as it is.
        if (!fromServer) {
            // A connected network means the store itself failed to return products; with no
            // connection, the network error is shown instead.
            boolean isNetworkEnabled = NetworkUtil.isConnected(getContext());
            if (isNetworkEnabled) {
                showUnexpectedError();
            } else {
                showNetworkError();
            }
        }
    }

    /**
     * The store doesn't respond properly.
     */
    private void showUnexpectedError() {
        errorTitleTextView.setText(getString(R.string.error_unexpected));
        errorDescTextView.setText(getString(R.string.please_try_again_later));
        errorTypeImageView.setImageDrawable(getDrawableCompat(R.drawable.ic_error_big));
        // The error layout is made visible only after its title, description and image are set.
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * There is no network available.
     */
    public void showNetworkError() {
        errorTitleTextView.setText(getString(R.string.network_error));
        errorDescTextView.setText(getString(R.string.error_no_network));
        errorTypeImageView.setImageDrawable(getDrawableCompat(R.drawable.ic_error_network_big));
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onProductPurchased(ProductPurchasedEvent productPurchasedEvent) {
        Log.d(TAG, "onProductPurchased received, handled in MainActivity");
    }

    @Subscribe
    public void onReceiptSaved(ReceiptSavedEvent event) {
        // Asks BillingManager to consume the purchase for the saved receipt; a false result is
        // only logged.
        boolean consumed = BillingManager.getInstance(getActivity()).consume(event);
        if (!consumed) {
            Log.e(TAG, "Unable to consume: " + event.getProductId());
        }
    }

    /**
     * Subscribe to this event to refresh the content when the products are loaded.
     */
    @Subscribe
    public void onProductListLoadedEvent(ProductListLoadedEvent event) {
        // Passes fromServer false, so an empty product list from this event shows an error view.
        loadProducts(false);
    }

    /**
     * Reloads the products once billing is initialized.
     */
    @Subscribe
    public void onBillingInitialized(BillingInitializedEvent event) {
        loadProducts(true);
    }

    // Binds the views only when the SDK is enabled and measures the call.
    public static void bindViews(Object target, View source) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // When the SDK is disabled, the method returns before binding and leaves the @Bind fields
        // unset.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // Only the bind itself sits inside the timed span.
        ButterKnife.bind(target, source);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    // Leaves the transaction unchanged when there is no fragment to show.
    public static FragmentTransaction replaceFragment(FragmentTransaction transaction, int containerViewId,
            Fragment fragment) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->replace(ILandroid/support/v4/app/Fragment;)Landroid/support/v4/app/FragmentTransaction;");
        if (fragment == null) {
            return transaction;
        }
        // With a fragment present, replace swaps whatever is in the container for it.
        return transaction.replace(containerViewId, fragment);
    }

    // Returns null when the SDK is disabled.
    public static Scheduler mainThreadScheduler() {
        Logger.d("RxAndroid|SafeDK: Call> Lrx/a/b/a;->a()Lrx/i;");
        if (!DexBridge.isSDKEnabled("rx.android")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("rx.android", "Lrx/a/b/a;->a()Lrx/i;");
        // AndroidSchedulers.mainThread() supplies RxAndroid's main-thread scheduler, timed the
        // same way as the ButterKnife wrappers.
        Scheduler scheduler = AndroidSchedulers.mainThread();
        instance.stopMeasure("Lrx/a/b/a;->a()Lrx/i;");
        return scheduler;
    }

    // Returns an empty string when the SDK is disabled.
    public static String getProductId(SkuDetails details) {
        Logger.d("AnjLabInAppBilling|SafeDK: Field> Lcom/anjlab/android/iab/v3/SkuDetails;->a:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.anjlab.android.iab.v3")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.anjlab.android.iab.v3",
                "Lcom/anjlab/android/iab/v3/SkuDetails;->a:Ljava/lang/String;");
        // Reads the productId field directly; onProductSelected uses the result as the key into
        // the products map.
        String productId = details.productId;
        instance.stopMeasure("Lcom/anjlab/android/iab/v3/SkuDetails;->a:Ljava/lang/String;");
        return productId;
    }

    /**
     * Layout resource id for each product row, supplied by the subclass and applied in
     * onSkuDetailsFetched.
     */
    protected abstract int getAdapterLayout();
}
