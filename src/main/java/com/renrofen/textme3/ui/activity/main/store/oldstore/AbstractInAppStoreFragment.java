/*
 * Lists in-app products from BillingManager in a RecyclerView. storeType picks which product map
 * to request. A non-empty map triggers a SKU details query on an IO thread, and the result builds
 * an InAppProductAdapter on the main thread. Loading is started by onResume, the retry button and
 * several bus events. A confirmed single tap on a row opens a detail fragment for the SKU at that
 * adapter position. Subclasses set storeType and supply getColumnCount.
 */
package com.renrofen.textme3.ui.activity.main.store.oldstore;

import android.os.Bundle;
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

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.SkuDetails;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.events.RefreshProductsEvent;
import com.renrofen.textme3.data.local.events.purchase.PurchaseResult;
import com.renrofen.textme3.data.local.events.purchase.ReceiptStub;
import com.renrofen.textme3.data.local.events.purchase.RenewalFlag;
import com.renrofen.textme3.data.local.events.purchase.SkuTokenPair;
import com.renrofen.textme3.data.local.manager.billing.BillingManager;
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The item touch listener exists only to pass touches to the gesture detector, so taps can be
 * mapped to rows.
 */
public abstract class AbstractInAppStoreFragment extends ExtendedFragment implements RecyclerView.OnItemTouchListener {
    public static final String TAG = "AbstractInAppStoreFragment";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(com.renrofen.textme3.R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.error_title)
    TextView errorTitleTextView;

    @BindView(R.id.error_desc)
    TextView errorDescTextView;

    @BindView(R.id.image_error_type)
    ImageView errorTypeImageView;

    @BindView(R.id.error_layout)
    View errorLayout;

    @BindView(R.id.retry_button)
    Button retryButton;

    /**
     * 1 requests renewable products, 2 one-time products and 3 all products. Any other value
     * leaves products as it was when loadProducts runs.
     */
    protected int storeType;
    /**
     * Keyed by product id. openProductDetail reads a SKU from skuDetails by adapter position and
     * then finds its product here by productId.
     */
    Map<String, InAppProduct> products;
    List<SkuDetails> skuDetails;
    GestureDetectorCompat gestureDetector;
    private InAppProductAdapter adapter;
    protected boolean refreshing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BillingManager.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_base_inapp_store, container, false);

        ButterKnife.bind(this, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        gestureDetector = new GestureDetectorCompat(getActivity(), new ProductGestureListener());
        recyclerView.addOnItemTouchListener(this);
        // The spinner shows until showProducts hides it after a non-empty product map arrives.
        progressBar.setVisibility(View.VISIBLE);
        return view;
    }

    @OnClick(R.id.retry_button)
    public void onRetryButtonClicked() {
        loadProducts(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bus handler is reused with a null event, which it never reads.
        refreshProducts(null);
    }

    @Subscribe
    public void refreshProducts(RefreshProductsEvent event) {
        // While billing is not ready this does nothing. onBillingInitialized will call
        // loadProducts if that event is received later.
        if (BillingManager.getInstance().isReady()) {
            loadProducts(true);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Returning false means the RecyclerView keeps handling scrolls; the detector only watches
        // the event stream for taps.
        gestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    /**
     * With suppressSnack true, an empty or null result shows nothing new. With false,
     * showLoadError shows the error layout. Retry, resume and billing-ready pass true; only
     * onProductListLoadedEvent passes false.
     */
    void loadProducts(boolean suppressSnack) {
        switch (storeType) {
            case 1:
                this.products = BillingManager.getInstance().getRenewableProducts(suppressSnack);
                break;
            case 2:
                this.products = BillingManager.getInstance().getOneTimeProducts(getActivity(), suppressSnack);
                break;
            case 3:
                this.products = BillingManager.getInstance().getAllProducts(suppressSnack);
                break;
        }

        if (products != null && products.size() > 0) {
            // The error layout is hidden before products are shown, so a retry that succeeds
            // clears an earlier error.
            errorLayout.setVisibility(View.GONE);
            showProducts();
        } else {
            showLoadError(suppressSnack);
        }
    }

    protected void openProductDetail(int position) {
        // getChildAdapterPosition returns -1 when the tap did not land on a row, so such taps are
        // ignored here.
        if (position < 0) return;
        if (skuDetails != null && position >= skuDetails.size()) {
            return;
        }

        SkuDetails sku = skuDetails.get(position);
        InAppProduct product = products.get(sku.productId);

        Log.e(TAG, "onProductSelected Listener is null");

        // The SKU is passed to the detail fragment as JSON along with its product. The fragment
        // replaces master_container and is put on the back stack, so Back returns to the list.
        InAppProductDetailFragment productDetailFragment = InAppProductDetailFragment.newInstance()
                .setProduct(product).setSkuDetailsJson(SkuDetailsJson.toJson(sku));

        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.master_container, productDetailFragment).addToBackStack(InAppProductDetailFragment.TAG).commit();
    }


    protected abstract int getColumnCount();

    private void showProducts() {
        progressBar.setVisibility(View.GONE);

        if (products != null && products.size() > 0) {
            // fetchSkuDetails runs on the IO scheduler and setupAdapter runs on the main thread. A
            // failed query is only logged, and the list keeps whatever adapter it had.
            Observable.fromCallable(this::fetchSkuDetails)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setupAdapter, AbstractInAppStoreFragment::logSkuError);
        } else {
            Log.e(TAG, "InAppProducts are null");
        }
    }

    /**
     * Asks for details of every product id in the map. The flag is true only for store type 2, the
     * one-time products.
     */
    private List fetchSkuDetails() throws Exception {
        return BillingManager.getInstance().querySkuDetails(
                new ArrayList<>(products.keySet()),
                storeType == 2
        );
    }

    /**
     * Builds a new adapter on each successful load. Active-subscription state comes from the
     * freshly fetched details, and the last adapter argument is true only for store type 3.
     */
    private void setupAdapter(List skuDetails) {
        this.skuDetails = skuDetails;

        boolean subscriptionActive = BillingManager.getInstance().hasActiveSubscription(this.skuDetails);

        recyclerView.setVisibility(View.VISIBLE);

        Log.e(TAG, "InAppProducts are null");
        adapter = new InAppProductAdapter(
                getActivity(),
                this.skuDetails,
                products,
                subscriptionActive,
                storeType == 3
        );
        // The subclass's getColumnCount value is handed to setItemLayoutId.
        adapter.setItemLayoutId(getColumnCount());
        Log.d(TAG, "set adapter");
        recyclerView.setAdapter(adapter);
    }

    private static void logSkuError(Throwable t) {
        Log.e(TAG, "Error getting SKU details " + t.getMessage());
    }

    private void showLoadError(boolean noSnack) {
        // When errors are suppressed, the error layout stays as it was.
        if (noSnack) return;
        // Connectivity at this moment decides which message is shown: a network error when
        // offline, otherwise an unexpected error.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            showUnexpectedError();
        } else {
            showNetworkError();
        }
    }

    private void showUnexpectedError() {
        errorTitleTextView.setText(getString(R.string.error_unexpected));
        errorDescTextView.setText(getString(R.string.please_try_again_later));
        errorTypeImageView.setImageDrawable(getDrawableCompat(R.drawable.ic_error_big));
        errorLayout.setVisibility(View.VISIBLE);
    }

    public void showNetworkError() {
        errorTitleTextView.setText(getString(R.string.network_error));
        errorDescTextView.setText(getString(R.string.error_no_network));
        errorTypeImageView.setImageDrawable(getDrawableCompat(R.drawable.ic_error_network_big));
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onProductPurchased(PurchaseResult event) {
        Log.d(TAG, "onProductPurchased received, handled in MainActivity");
    }

    @Subscribe
    public void onReceiptSaved(SkuTokenPair event) {
        // The SkuTokenPair event is passed to BillingManager to consume the purchase. If that
        // fails, the failure is only logged and nothing else is retried.
        boolean consumed = BillingManager.getInstance().consumePurchase(event);
        if (!consumed) {
            Log.e(TAG, "Unable to consume: " + event.getSku());
        }
    }

    @Subscribe
    public void onProductListLoadedEvent(ReceiptStub product) {
        // Passes false, so an empty result from this event shows the error layout.
        loadProducts(false);
    }

    @Subscribe
    public void onBillingInitialized(RenewalFlag init) {
        loadProducts(true);
    }


    class ProductGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Turns the tap's coordinates into the adapter position of the row under it, or -1
            // when no row is there.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            int index = recyclerView.getChildAdapterPosition(child);
            openProductDetail(index);
            return super.onSingleTapConfirmed(e);
        }
    }
}
