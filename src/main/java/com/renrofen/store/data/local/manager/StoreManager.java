package com.renrofen.store.data.local.manager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galterel.billingz.core.store.model.Productz;
import com.renrofen.store.data.local.model.StoreProduct;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The app store's state as the store pages see it: the products the store has given (by sku), whether
 * that inventory has been read, and the paid, completed and failed orders. Screens that show prices
 * open it in onCreate and close it in onDestroy.
 */
@Singleton
public class StoreManager {

    private final Map<String, Productz> products = new LinkedHashMap<>();
    private final MutableLiveData<Boolean> inventoryReady = new MutableLiveData<>(false);
    private final MutableLiveData<OrderEvent> paidOrders = new MutableLiveData<>();
    private final MutableLiveData<OrderEvent> completedOrders = new MutableLiveData<>();
    private final MutableLiveData<OrderEvent> failedOrders = new MutableLiveData<>();
    private Order currentOrder;
    private int openCount;

    @Inject
    public StoreManager() {
    }

    /** A screen that shows store products opens the manager; the inventory read so far is then ready. */
    public void onCreate() {
        openCount++;
        if (!Boolean.TRUE.equals(inventoryReady.getValue())) {
            inventoryReady.postValue(true);
        }
    }

    public void onDestroy() {
        if (openCount > 0) {
            openCount--;
        }
    }

    /** Replaces the known products with the inventory the store gave and marks it ready. */
    public void setInventory(List<? extends Productz> inventory) {
        synchronized (products) {
            products.clear();
            for (Productz product : inventory) {
                if (product.getSku() != null) {
                    products.put(product.getSku(), product);
                }
            }
        }
        inventoryReady.postValue(true);
    }

    public LiveData<Boolean> isInventoryReady() {
        return inventoryReady;
    }

    public LiveData<OrderEvent> getPaidOrders() {
        return paidOrders;
    }

    public LiveData<OrderEvent> getCompletedOrders() {
        return completedOrders;
    }

    public LiveData<OrderEvent> getFailedOrders() {
        return failedOrders;
    }

    /** The product of that sku in the inventory, or null when the store has not given it. */
    public Productz getProduct(String productId) {
        if (productId == null) {
            return null;
        }
        synchronized (products) {
            return products.get(productId);
        }
    }

    /** Looks a product up by sku and kind; the query's flow gives it, or null when it is not known. */
    public ProductQuery queryProduct(String productId, Productz.Type type) {
        Productz product = getProduct(productId);
        return new ProductQuery(product != null && product.getType() == type ? product : null);
    }

    /** The sku of the first store product made from that product template. */
    public String getProductIdForTemplate(String productTemplate) {
        if (productTemplate == null) {
            return null;
        }
        synchronized (products) {
            for (Productz product : products.values()) {
                if (product instanceof StoreProduct
                        && productTemplate.equals(((StoreProduct) product).getProductTemplate())) {
                    return product.getSku();
                }
            }
        }
        return null;
    }

    /** An order goes to the paid list; it becomes the current order. */
    public void onOrderPaid(Order order) {
        currentOrder = order;
        paidOrders.postValue(new OrderEvent(order));
    }

    public void onOrderCompleted(Order order) {
        completedOrders.postValue(new OrderEvent(order));
    }

    public void onOrderFailed(Order order) {
        failedOrders.postValue(new OrderEvent(order));
    }

    /** Whether the order is the one this app started last (same order id, else same sku). */
    public boolean isCurrentOrder(Order order) {
        Order current = currentOrder;
        if (current == null || order == null) {
            return false;
        }
        if (current.getOrderId() != null) {
            return current.getOrderId().equals(order.getOrderId());
        }
        return current.getSku() != null && current.getSku().equals(order.getSku());
    }

    /** The answer of a product look-up. */
    public static class ProductQuery {
        private final Productz product;

        ProductQuery(Productz product) {
            this.product = product;
        }

        public Flow<Productz> flow() {
            return FlowKt.flowOf(product);
        }
    }

    /** A purchase of one sku. */
    public static class Order {
        private final String orderId;
        private final String sku;

        public Order(String orderId, String sku) {
            this.orderId = orderId;
            this.sku = sku;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getSku() {
            return sku;
        }

        @Override
        public String toString() {
            return "Order(" + orderId + ", " + sku + ")";
        }
    }

    /** A change of state of one order. */
    public static class OrderEvent {
        private final Order order;

        public OrderEvent(Order order) {
            this.order = order;
        }

        public Order getOrder() {
            return order;
        }

        @Override
        public String toString() {
            return "OrderEvent(" + order + ")";
        }
    }
}
