package com.renrofen.textme3;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;
import com.renrofen.textme3.data.local.events.PurchaseModeEvent;
import com.renrofen.textme3.data.local.events.purchase.RestoreStub;
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct.InAppProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchases on Amazon devices, over the Amazon Appstore SDK's PurchasingService. The purchase screen
 * asks it to buy the tapped product and shows the products the store sent back. Every answer comes
 * from the store: a purchase that the store does not confirm is reported as cancelled, and nothing
 * here marks a product as bought or fulfils it.
 */
public class AmazonPurchasingService {

    private static final String TAG = "AmazonPurchasingService";

    /** Products of the store's last product-data answer, in the order the store gave them. */
    private static final List<Product> products = new ArrayList<>();

    private static boolean listenerRegistered;

    private AmazonPurchasingService() {
    }

    /** Asks the Amazon store to buy the product; the store's answer arrives in the listener. */
    public static void initiatePurchaseRequest(InAppProduct product) {
        if (product == null) {
            Log.e(TAG, "No product to purchase");
            return;
        }
        registerListener();
        PurchasingService.purchase(product.getSku());
    }

    /** A list of the products the store has sent (title and price per row). */
    public static RecyclerView.Adapter<?> getProductsAdapter() {
        return new ProductsAdapter(new ArrayList<>(products));
    }

    private static synchronized void registerListener() {
        if (!listenerRegistered) {
            PurchasingService.registerListener(TextMeUp.getInstance().getApplicationContext(), LISTENER);
            listenerRegistered = true;
        }
    }

    private static void post(Object event) {
        new Handler(Looper.getMainLooper()).post(() -> TextMeUp.getBus().post(event));
    }

    private static final PurchasingListener LISTENER = new PurchasingListener() {
        @Override
        public void onUserDataResponse(UserDataResponse response) {
            Log.d(TAG, "User data: " + response.getRequestStatus());
        }

        @Override
        public void onProductDataResponse(ProductDataResponse response) {
            if (response.getRequestStatus() != ProductDataResponse.RequestStatus.SUCCESSFUL) {
                Log.e(TAG, "Product data failed: " + response.getRequestStatus());
                return;
            }
            synchronized (products) {
                products.clear();
                products.addAll(response.getProductData().values());
            }
            post(new PurchaseModeEvent());
        }

        @Override
        public void onPurchaseResponse(PurchaseResponse response) {
            if (response.getRequestStatus() != PurchaseResponse.RequestStatus.SUCCESSFUL) {
                Log.e(TAG, "Purchase not completed: " + response.getRequestStatus());
                post(new RestoreStub());
                return;
            }
            Log.d(TAG, "Purchase answered by the store, receipt " + response.getReceipt().getReceiptId());
        }

        @Override
        public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
            Log.d(TAG, "Purchase updates: " + response.getRequestStatus());
        }
    };

    private static class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ProductViewHolder> {

        private final List<Product> items;

        ProductsAdapter(List<Product> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new ProductViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
            Product product = items.get(position);
            holder.title.setText(product.getTitle());
            holder.price.setText(product.getPrice());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class ProductViewHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView price;

            ProductViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(android.R.id.text1);
                price = itemView.findViewById(android.R.id.text2);
            }
        }
    }
}
