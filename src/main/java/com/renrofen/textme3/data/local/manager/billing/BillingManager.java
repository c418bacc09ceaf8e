/*
 * Wraps a Play billing processor from the anjlab library in a lazily created singleton. It
 * connects that processor to the app's Otto event bus and to the server-side product list.
 * Creating the instance registers it on the bus and starts the processor. When initialization
 * finishes, it restores owned purchases, starts loading the server product list and resumes any
 * purchase that was requested before the processor was ready. Server products arrive on the bus as
 * InAppProductsResponse and fill the shared `products`, `purchasedProducts` and `skuTypes` state,
 * which the lookup methods read. SkuDetails queries go through an LRU cache keyed by product id,
 * and their price, period and trial data fill token placeholders in store text shown in views.
 */
package com.renrofen.textme3.data.local.manager.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.LruCache;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.BillingErrorEvent;
import com.renrofen.textme3.data.local.events.purchase.ProductIdHolder;
import com.renrofen.textme3.data.local.events.purchase.PurchaseResult;
import com.renrofen.textme3.data.local.events.purchase.ReceiptStub;
import com.renrofen.textme3.data.local.events.purchase.RenewalFlag;
import com.renrofen.textme3.data.local.events.purchase.RestoreStub;
import com.renrofen.textme3.data.local.events.purchase.SkuTokenPair;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.request.billing.SkuDetailsList;
import com.renrofen.textme3.data.remote.retrofit.store.StoreManager;
import com.renrofen.textme3.data.remote.retrofit.store.request.SaveReceiptRequest;
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProductsResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.billing.StoreUtils;
import com.renrofen.textme3.util.ui.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.threeten.bp.Period;

import rx.Observable;
import timber.log.Timber;
import rx.schedulers.Schedulers;

/**
 * Implementing IBillingHandler lets the BillingProcessor call back into this object for purchases,
 * history restore, errors and completed initialization. Each callback mostly turns the library
 * result into a bus event.
 */
public class BillingManager implements BillingProcessor.IBillingHandler {

    private static final String TAG = "a";

    /**
     * The single shared instance. release() sets this back to null, so the next getInstance() call
     * builds and initializes a new manager.
     */
    private static BillingManager instance;

    /**
     * This is null before initialization, on Amazon devices and after release(). isReady() checks
     * for null before asking the processor, but the feature checks and query methods dereference
     * it directly.
     */
    private BillingProcessor billingProcessor;

    /**
     * Maps each server product sku to its type string. onProductsReceived fills it, and the sort
     * comparator in querySkuDetails reads it. Entries are only added or overwritten, never
     * removed.
     */
    HashMap<String, String> skuTypes = new HashMap<>();

    // SkuDetails cache by product id
    private final LruCache<String, SkuDetails> skuDetailsCache = new LruCache<>(64);

    InAppProduct currentProduct = null;

    /**
     * Holds the server product list. It stays null until the first InAppProductsResponse that
     * carries products arrives, and each such response replaces it with a new list. The lookup
     * methods treat null or empty as "not loaded yet".
     */
    List<InAppProduct> products;
    /**
     * Products the server reports as purchased. A response rebuilds this list, and
     * addPurchasedProduct appends to it after a subscription receipt is saved. isPurchased matches
     * entries through InAppProduct equality.
     */
    List<InAppProduct> purchasedProducts;

    /**
     * A deep link that onReceiptSaved opens after a receipt is saved. Nothing shown here clears it
     * after use.
     */
    private String deepLinkUrl;
    /**
     * Raw JSON for a sku map. getSavedSkuMap parses it once and then clears it.
     */
    private String savedSkuMapJson;



    /**
     * Enforce a singleton pattern
     */
    private BillingManager() {
        // Bus registration comes before processor initialization, so the @Subscribe handlers are
        // in place when the product list and receipt events start arriving.
        registerEventBus();
        initBillingProcessor();
    }

    /**
     * The method is synchronized so concurrent first calls cannot build two managers. Each build
     * registers a bus subscriber and starts a processor.
     */
    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /** Attempts to refresh the Bus's registration and restart the
     *  BillingProcessor if it is closed
     */
    public void refresh() {
        // Any exception the bus throws while registering is caught and logged, so calling refresh
        // on an already registered manager does not crash.
        registerEventBus();
        // initBillingProcessor returns early whenever a processor object already exists. This
        // means only a missing processor is actually recreated here, and one that exists but is
        // still initializing is left alone.
        if (!isReady()) {
            initBillingProcessor();
        }
    }

    /** Attempts to register itself to the Bus
     */
    private void registerEventBus() {
        try {
            TextMe.getBus().register(this);
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
        }
    }

    /** Attempts to unregister itself from the Bus
     */
    private void unregisterEventBus() {
        try {
            TextMe.getBus().unregister(this);
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
        }
    }

    /**
     * Attempts to unregister Bus then release and destroy the BillingProcessor
     */
    public void release() {

        AppLogger.LogWriter.log("onDestroy");

        // Dropping the pending purchase keeps a later initialization from launching a purchase
        // flow for an Activity captured before release.
        pendingPurchase = null;

        unregisterEventBus();

        try {
            if (billingProcessor != null) {
                billingProcessor.release();
                // Nulling the field makes isReady() false and lets initBillingProcessor build a
                // fresh processor later.
                billingProcessor = null;
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
        }

        // Code that still holds the old reference sees isReady() as false from now on.
        // getInstance() returns a new manager instead.
        instance = null;

    }

    /**
     * @return `true` if the BillingProcessor is initialized and ready else `false`
     */
    public boolean isReady() {
        return billingProcessor != null && billingProcessor.isInitialized();
    }

    private boolean isBillingAvailable(Context context) {
        return BillingProcessor.isIabServiceAvailable(context);
    }

    private boolean isOneTimeSupported() {
        // This is only reached from purchase() after isReady() has confirmed the processor exists.
        return billingProcessor.isOneTimePurchaseSupported();
    }

    private boolean isSubscriptionSupported() {
        // This reports the processor's isSubscriptionUpdateSupported result and is reached only
        // after isReady() in purchase().
        return billingProcessor.isSubscriptionUpdateSupported();
    }

    /** Attempts to initialize a new BillingProcessor if not using Amazon
     */
    private void initBillingProcessor() {
        // Because of this guard, initialization happens at most once per processor object.
        // Repeated calls from purchase() or refresh() do nothing until release() clears the field.
        if (billingProcessor != null) {
            Timber.tag(TAG).d("Billing Processor already initializing or initialzed, aborting.");
            return;
        }
        Timber.tag(TAG).e("init BillingProcessor");
        // On Amazon devices no processor is created, so isReady() stays false and every purchase
        // attempt goes down the not-initialized branch.
        if (!DeviceHelper.isAmazon()) {
            // The application context is passed rather than an Activity, so the processor can
            // outlive any single screen. The license key comes from string resources.
            billingProcessor = new BillingProcessor(TextMe.getShared().getApplicationContext(), TextMe.getShared().getApplicationContext().getResources().getString(R.string.license_key), this);
            billingProcessor.initialize();
        } else {
            billingProcessor = null;
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // The purchase is only forwarded to bus subscribers as a PurchaseResult; nothing else is
        // done with it here.
        TextMe.getBus().post(new PurchaseResult(productId, details));
    }

    /**
     * The library calls this after a history restore, and onBillingInitialized also calls it
     * directly when owned products exist.
     */
    @Override
    public void onPurchaseHistoryRestored() {
        // called when purchase history was restored and the list of all owned PRODUCT ID's
        // was loaded from Google Play
        List<String> previouslyOwnedSkus = billingProcessor.listOwnedProducts();


        if (previouslyOwnedSkus != null && previouslyOwnedSkus.size() > 0) {
            AppLogger.LogWriter.log(Log.DEBUG, TAG, "History length: " + previouslyOwnedSkus.size());

            // The owned skus are copied into an ArrayList because the processor's listing-details
            // query takes that list type.
            ArrayList productIds = new ArrayList(previouslyOwnedSkus.size());
            productIds.addAll(previouslyOwnedSkus);

            List<SkuDetails> detailsList = billingProcessor.getPurchaseListingDetails(productIds);

            if (detailsList != null && detailsList.size() > 0) {
                for (SkuDetails details : detailsList) {
                    AppLogger.LogWriter.log(Log.DEBUG, TAG, String.format("%s %s", details.productId, details.isSubscription));
                    // Only one-time products have their receipts re-sent to the server.
                    // Subscriptions appear only in the SkuDetailsList event.
                    if(!details.isSubscription) {
                        postRestoredPurchase(details.productId);
                    }
                }
            }

            // This is posted whenever owned skus exist, even if the details query returned null or
            // an empty list.
            TextMe.getBus().post(new SkuDetailsList(detailsList));
        }

        // RenewalFlag is posted on every call, including when no products are owned.
        TextMe.getBus().post(new RenewalFlag());

    }

    private void postRestoredPurchase(String sku) {

        // A receipt is sent only when the processor still holds transaction details for the sku.
        // Without them the sku is skipped without any message.
        TransactionDetails purchaseInfo = billingProcessor.getPurchaseTransactionDetails(sku);

        if (purchaseInfo != null) {
            sendPurchase(new PurchaseResult(sku, purchaseInfo));
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // called when some error occurred. See Constants class for more details

        AppLogger.LogWriter.log("Billing error: " + errorCode + " ***See anjlab constants file to match error***");

        // The library error codes map to four outcomes. Code 1 posts RestoreStub, codes 3 and 6
        // post BillingErrorEvent, and code 7 is only logged. Every other code goes to Log.wtf with
        // the throwable attached.
        switch (errorCode) {
            case 1:
                TextMe.getBus().post(new RestoreStub());
                break;
            case 3:
            case 6:
                TextMe.getBus().post(new BillingErrorEvent());
                break;
            case 7:
                AppLogger.LogWriter.log("Product already owned");
                break;
            default:
                Log.wtf(TAG, "Billing error: " + errorCode + " ***See anjlab constants file to match error***", error);
        }
    }

    @Override
    public void onBillingInitialized() {

        com.orhanobut.logger.Logger.d("BillingProcessor is INITIALIZED");

        // Fetch previous purchases
        if (isReady() && isBillingAvailable(TextMe.getShared().getApplicationContext()) && billingProcessor.listOwnedProducts() != null) {
            // When products are owned, history restore runs synchronously here. Its RenewalFlag is
            // therefore posted before fetchProducts posts RenewalFlag(false).
            if (billingProcessor.listOwnedProducts().size() > 0) {
                onPurchaseHistoryRestored();
            }
        }

        // Fetch available products
        fetchProducts();

        // The purchase recorded while the processor was not ready is replayed now. Nulling it
        // afterwards keeps a later initialization from replaying it a second time.
        if (pendingPurchase != null) {
            AppLogger.LogWriter.log("Billing Service initialized - Attempting to continue pending purchase transaction.");
            purchase(pendingPurchase.activity, pendingPurchase.sku, pendingPurchase.isSubscription, pendingPurchase.skuToReplace);

            pendingPurchase = null;
        }

    }

    private void fetchProducts() {
        // The server product load runs on an IO thread, and its Boolean result is ignored. Errors
        // are only logged.
        Observable.fromCallable(this::loadProductsInBackground)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> acknowledgeBoolean(result), throwable -> logProductFetchError(throwable));
        // This flag is posted right away and does not wait for the background load to finish.
        TextMe.getBus().post(new RenewalFlag(false));
    }

    private Boolean loadProductsInBackground() throws Exception {
        // With refresh set to true, this only asks the server for products when none are loaded
        // yet. The returned map is discarded.
        getAllProducts(true);
        return false;
    }

    private static void logProductFetchError(Throwable error) {
        Log.i(TAG, "error getting products: " + error.getMessage());
    }

    /**
     * Query the BillingProcessor for a SkuDetails
     * @param productId
     * @return A SkuDetails, or `null`
     */
    public SkuDetails getSkuDetails(String productId) {
        // The product kind is chosen from the id alone. Any id containing "renewable." is queried
        // as a subscription, and every other id, including null, as a one-time product.
        if (productId != null && productId.contains("renewable.")) {
            return getSkuDetailsFor(productId, true);
        } else {
            return getSkuDetailsFor(productId, false);
        }
    }

    /**
     * Queries the BillingProcessor for a product by productId, using the cache when it holds the product
     *
     * @param productId
     * @param isSubscription
     * @return A SkuDetails, or `null`
     */
    public SkuDetails getSkuDetailsFor(String productId, boolean isSubscription) {
        // Wrapping the single id in a list reuses the batched query, including its cache.
        ArrayList<String> productIds = new ArrayList<>(1);
        productIds.add(productId);
        List<SkuDetails> details = querySkuDetails(productIds, isSubscription);
        // A result is returned only when exactly one SkuDetails comes back. Zero results or a null
        // list give null.
        if (details != null && details.size() == 1) {
            return details.get(0);
        } else {
            return null;
        }
    }

    /**
     * The false flag has no effect on routing, because querySkuDetails decides per id from the
     * "renewable." substring and does not read its isRenewable parameter.
     */
    public List<SkuDetails> getSkuDetailsList(ArrayList<String> productIds) {
        return querySkuDetails(productIds, false);
    }

    /**
     * Queries BillingProcessor for a List of SkuDetails for productIds given
     *
     * @return A list of SkuDetails, or `null`
     */
    public List<SkuDetails> querySkuDetails(ArrayList<String> productIds, boolean isRenewable) {

        // Split them between subscription and one-time

        List<SkuDetails> renewableSkuDetails = new ArrayList<>();
        List<SkuDetails> oneTimePurchaseSkuDetails = new ArrayList<>();
        ArrayList<String> renewableProductIds = new ArrayList<>();
        ArrayList<String> oneTimePurchaseProductIds = new ArrayList<>();
        List<SkuDetails> cachedSkuDetails = new ArrayList<>();


        // Ids found in the cache are not queried again. For example, with ids [a, renewable.b, c]
        // and only a cached, the result is cached=[a], renewable=[renewable.b], oneTime=[c].
        for (String productId : productIds) {
            if (skuDetailsCache.get(productId) != null) {
                cachedSkuDetails.add(skuDetailsCache.get(productId));
            } else if(productId.contains("renewable.")) {
                renewableProductIds.add(productId);
            } else {
                oneTimePurchaseProductIds.add(productId);
            }
        }


        /// RENEWABLE PRODUCTS

        // Queried in chunks of 20 ids
        if (renewableProductIds.size() > 0) {
            // Ids are sent to the processor in groups of at most 20. For example, 45 ids become
            // the sublists [0,20), [20,40) and [40,45), and the ternary clamps the last end index
            // to the list size.
            for (int i = 0; i < renewableProductIds.size(); i += 20) {
                ArrayList<String> tmp = new ArrayList<>();
                tmp.addAll(renewableProductIds.subList(i, i + 20 > renewableProductIds.size() ? renewableProductIds.size() : i + 20));
                // The query runs on the calling thread. fetchSkuDetails and
                // fetchSkuDetailsForProduct reach it from Schedulers.io() work.
                List<SkuDetails> detailsForThisChunk = billingProcessor.getSubscriptionListingDetails(tmp);
                // Chunks that return null or nothing are skipped, so ids the store does not know
                // are simply missing from the result.
                if (detailsForThisChunk != null && detailsForThisChunk.size() > 0) {
                    renewableSkuDetails.addAll(detailsForThisChunk);
                }
            }
        }

        if (oneTimePurchaseProductIds.size() > 0) {
            // One-time ids use the same 20-id chunking as renewable ids, but go through the
            // purchase listing query instead of the subscription listing query.
            for (int i = 0; i < oneTimePurchaseProductIds.size(); i += 20) {
                ArrayList<String> tmp = new ArrayList<>();
                tmp.addAll(oneTimePurchaseProductIds.subList(i, i + 20 > oneTimePurchaseProductIds.size() ? oneTimePurchaseProductIds.size() : i + 20));
                List<SkuDetails> detailsForThisChunk = billingProcessor.getPurchaseListingDetails(tmp);
                if (detailsForThisChunk != null && detailsForThisChunk.size() > 0) {
                    oneTimePurchaseSkuDetails.addAll(detailsForThisChunk);
                }
            }
        }

        // Before sorting, the list holds fresh subscription details first, then fresh one-time
        // details, then cached entries.
        List<SkuDetails> finalList = new ArrayList<>();
        if (renewableSkuDetails.size() > 0) {
            finalList.addAll(renewableSkuDetails);
        }
        if (oneTimePurchaseSkuDetails.size() > 0) {
            finalList.addAll(oneTimePurchaseSkuDetails);
        }
        // If the network returned nothing, the cached entries are returned in request order,
        // unsorted and not re-cached. The result is null only when nothing was cached either.
        if (finalList.size() == 0) {
            // return any cache if available
            return cachedSkuDetails.size() > 0 ? cachedSkuDetails : null;
        } else {
            // Otherwise combine with cache
            if (cachedSkuDetails.size() > 0) {
                finalList.addAll(cachedSkuDetails);
            }

            // When both ids have a known type, items sort in descending order of their type
            // strings. For example, types "b" and "a" give compareTo 1 and score1 -1, so "b" comes
            // first. Otherwise, or when the types are equal, items sort by ascending priceValue.
            Collections.sort(finalList, new Comparator<SkuDetails>() {
                @Override
                public int compare(SkuDetails s1, SkuDetails s2) {
                    int score1 = 0;
                    int score2 = 0;

                    String type1 = skuTypes.get(s1.productId);
                    String type2 = skuTypes.get(s2.productId);

                    if (type1 != null && type2 != null) {
                        // score2 stays 0, so this reduces to the negated compareTo of the two type
                        // strings; equal types fall through to the price comparison.
                        score1 -= type1.compareTo(type2);
                    }
                    if (score1 != score2) {
                        return score1 - score2;
                    }
                    // This never returns 0, even for equal prices, so two items with equal values each
                    // compare greater than the other; the sort relies on this tie rule as written.
                    return (int) (s1.priceValue >= s2.priceValue ? 1 : -1);
                }
            });

            for (SkuDetails d : finalList) {
                Log.d(TAG, d.productId + ": " + d.title + " - " + d.description + " (" + d.priceText + ")");
            }

            // Every returned entry, including those that came from the cache, is stored again
            // under its product id. This refreshes them in the LRU order and adds the freshly
            // queried ones.
            if (skuDetailsCache != null) {
                for (SkuDetails detail : finalList) {
                    skuDetailsCache.put(detail.productId, detail);
                }
            }
            return finalList;
        }
    }


    /**
     * Purchase waiting for the billing service to be initialized
     */
    class PendingPurchase {
        /**
         * The Activity stays referenced until the pending purchase is replayed or release() clears
         * it.
         */
        Activity activity = null;
        String sku = null;
        boolean isSubscription = false;
        String skuToReplace = null;
        PendingPurchase(Activity activity, String sku, boolean isSubscription, String skuToReplace) {
            this.activity = activity;
            this.sku = sku;
            this.isSubscription = isSubscription;
            this.skuToReplace = skuToReplace;
        }
    }
    /**
     * At most one purchase can wait for initialization. Each new call to setPendingPurchase
     * overwrites the previous one.
     */
    private PendingPurchase pendingPurchase;

    private void setPendingPurchase(Activity activity, String sku, boolean isSubscription, String skuToReplace) {
        pendingPurchase= new PendingPurchase(activity, sku,isSubscription, skuToReplace);
    }

    /**
     * Purchases a product through the BillingProcessor
     *
     * @param activity
     * @param productId
     * @param isSubscription
     */
    public void purchase(Activity activity, String productId, boolean isSubscription, String skuToReplace) {

        // Subscriptions and one-time purchases follow the same steps: check readiness and service
        // availability, check feature support, then launch the flow. If not ready, the processor
        // is restarted and the request is kept for onBillingInitialized.
        if (isSubscription) {

            // Check that backing service is available
            if (isReady() && isBillingAvailable(activity)) {

                // Check that subscriptions are supported
                if (isSubscriptionSupported()) {
                    // No developer payload is sent. The extras bundle is null when there is
                    // neither a user nor a sku to replace.
                    billingProcessor.subscribe(activity, productId, null /* developerPayload */, buildPurchaseExtras(activity, skuToReplace));
                } else {

                    // An unsupported feature ends the attempt with only a toast and a log entry.
                    // Nothing is stored for a retry.
                    Toast.makeText(activity, "Subscriptions are not supported on this account", Toast.LENGTH_SHORT).show();
                    AppLogger.LogWriter.log("User failed to purchase subscription - Subscriptions not supported");
                }
            } else {

                AppLogger.LogWriter.log("Billing Service is not initialized - restarting now.");
                // If a processor object already exists but is not initialized, this call returns
                // early. The purchase then runs only when that processor reports initialization.
                initBillingProcessor();
                setPendingPurchase(activity,productId, isSubscription, skuToReplace);
            }
        } else {

            if (isReady() && isBillingAvailable(activity)) {

                if (isOneTimeSupported()) {
                    // One-time purchases receive the same extras as subscriptions, so an account
                    // id and a sku to replace can be attached here as well.
                    billingProcessor.purchase(activity, productId, null /* developerPayload */, buildPurchaseExtras(activity, skuToReplace));
                } else {
                    Toast.makeText(activity, "One Time Purchases are not supported on this account", Toast.LENGTH_SHORT).show();
                    AppLogger.LogWriter.log("User failed to purchase OneTimePurchase - OneTimePurchases not supported");
                }
            } else {
                AppLogger.LogWriter.log("Billing Service is not initialized - restarting now.");
                initBillingProcessor();
                // This is the same deferred path as for subscriptions; the stored isSubscription
                // flag picks the branch when it is replayed.
                setPendingPurchase(activity,productId, isSubscription, skuToReplace);
            }
        }

    }

    @Deprecated
    public void purchaseLegacy(Activity activity, String productId, boolean isSubscription) {
        Log.d(TAG, "Doesn't support skuToReplace");
        purchase(activity, productId, isSubscription, null);
    }

    public void purchaseProduct(Activity activity, InAppProduct product) {
        // Passing null here means a product-based purchase never replaces an existing sku.
        purchase(activity, product.getSku(), product.isSubscription(), null);
    }

    /** Set up any purchase extra configurations, i.e. accountId and upgrade path as needed
     *
     * @param activity
     * @return
     */
    private Bundle buildPurchaseExtras(Activity activity, String skuToReplace) {
        // The account id is a hash of the current user's id and is attached to every purchase made
        // while a user exists.
        String accountId = getAccountId(activity);
        Bundle bundle = null;

        if ( accountId != null) {
             bundle = new Bundle();
             bundle.putString("accountId", accountId);
        }


        // set up upgrades/downgrades, if they provided a skuToReplace
        if (!TextUtils.isEmpty(skuToReplace)) {
             if (bundle == null) {
                 bundle = new Bundle();
             }
             // The replacement list always holds exactly one sku.
             bundle.putStringArrayList("skusToReplace", new ArrayList(Arrays.asList(skuToReplace)));
        }

        return bundle;
    }

    /**
     *
     * @param activity
     * @return The account id derived from the User ID, or `null` without a user
     */
    private String getAccountId(Activity activity) {
        User shared = User.getShared();
        if (shared != null) {
            // User.getShared() is called again here instead of reusing `shared`.
            return StringUtils.hash(User.getShared().getUserIdAsString());
        }
        return null;
    }

    /**
     * Facade for the BillingProcessor's activity result handling
     * @param requestCode
     * @param resultCode
     * @param data
     * @return
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // This returns false when the processor is not ready, which tells the caller that billing
        // did not handle the result.
        return isReady() && billingProcessor.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * @param pair
     * @return
     */
    public boolean consumePurchase(SkuTokenPair pair) {
        // Only the sku from the pair is passed to the processor. The method returns false when the
        // processor is not ready or the consume fails.
        return isReady() && billingProcessor.consumePurchase(pair.getSku());
    }

    /**
     * Get all products received from the server
     * @param refreshFromNetwork whether to request the product list from the server when none is loaded
     * @return Map of all products
     */
    public Map<String, InAppProduct> getAllProducts(boolean refreshFromNetwork) {

        // The map is built from the current `products` list on every call. If two products share a
        // sku, the later one replaces the earlier.
        Map<String, InAppProduct> productMap = new HashMap<>();

        if (products != null && products.size() > 0) {
            for (InAppProduct product : products) {
                productMap.put(product.getSku(), product);
            }
        } else if(refreshFromNetwork){
            // load from server
            StoreUtils.initStoreCache();
            Log.d(TAG, "AIAP Store products request sent Nimbus server");
        }
        else {
            Log.d(TAG, "Do not refresh product list from network");
        }
        return productMap;
    }

    /**
     *
     * @return A Map of reneweable BillingProduct(s)' objects
     */
    public Map<String, InAppProduct> getRenewableProducts(boolean refreshFromNetwork) {

        // This uses the same loaded-or-request logic as getAllProducts, but keeps only products
        // whose isRenewable() is true.
        Map<String, InAppProduct> renewableProducts = new HashMap<>();

        if (products != null && products.size() > 0) {
            for (InAppProduct product : products) {
                if (product.isRenewable()) {
                    renewableProducts.put(product.getSku(), product);
                }
            }
        } else if(refreshFromNetwork){
            // load from server
            StoreUtils.initStoreCache();
        }
        else{
            Log.d(TAG, "Do not refresh product list from network");
        }

        return renewableProducts;
    }


    /**
     * @param context
     * @return A Map of one-time BillingProduct(s)' objects
     */
    public Map<String, InAppProduct> getOneTimeProducts(Context context, boolean refreshFromNetwork) {

        // This uses the same logic again, keeping only products whose isOneTime() is true.
        Map<String, InAppProduct> oneTimeProducts = new HashMap<>();

        if (products != null && products.size() > 0) {
            for (InAppProduct product : products) {
                if (product.isOneTime()) {
                    oneTimeProducts.put(product.getSku(), product);
                }
            }
        } else if(refreshFromNetwork){
            // load from server
            StoreUtils.initStoreCache();
        }
        else{
            Log.d(TAG, "Do not refresh product list from network");
        }

        return oneTimeProducts;
    }

    public boolean isPurchased(InAppProduct product){
        return purchasedProducts != null && purchasedProducts.contains(product);
    }

    public void addPurchasedProduct(InAppProduct product){
        // The list is created on first use, so addPurchasedProduct works before any server
        // response has arrived.
        if(purchasedProducts == null){
            purchasedProducts = new ArrayList<>(1);
        }
        purchasedProducts.add(product);
    }


    @Subscribe
    public void onProductsReceived(InAppProductsResponse response) {

        // A response without a product map leaves the previous `products` list and `skuTypes`
        // unchanged.
        if (response.getProducts() != null) {

            products = new ArrayList<>(response.getProducts().size());

            for (String productId : response.getProducts().keySet()) {

                InAppProduct product = response.getProducts().get(productId);
                // Each product's sku is set from its key in the response map, so getSku() matches
                // the server's product id.
                product.setSku(productId);
                products.add(product);
                skuTypes.put(product.getSku(), product.getType());

            }

            Log.d(TAG, "AIAP Store products received from Nimbus server. Product count: " + response.getProducts().size());
        }

        // Purchases are matched against the products list by sku. If no products have ever loaded,
        // `purchasedProducts` is left as it was.
        if (response.getPurchases() != null) {
            if ( products != null) {
                purchasedProducts = new ArrayList<>(response.getPurchases().size());
                for (InAppProduct product : products) {
                    if (response.getPurchases().contains(product.getSku())) {
                        purchasedProducts.add(product);
                    }
                }
            }
        }

        // ReceiptStub is posted after every response, whether or not it contained products or
        // purchases.
        TextMe.getBus().post(new ReceiptStub());
    }


    /**
     * Handles a receipt the server has saved. It tries to consume the sku, switches on no-ads for
     * no-ads skus, records subscription products as purchased, reloads the store cache and
     * announces the sku as a ProductIdHolder. It then opens any stored deep link.
     */
    @Subscribe
    public void onReceiptSaved(SkuTokenPair pair) {
        // Check to consume one-time purchases

        if (!getInstance().consumePurchase(pair)) {
            // A failed consume is only logged. The remaining steps still run, and subscriptions
            // are also sent through this consume attempt.
            AppLogger.LogWriter.log(Log.ERROR, TAG, "Unable to consume: " + pair.getSku());
        }


        // Check if we just purchased No Ads upgrade
        if (BillingManager.getInstance().isNoAdsProduct(pair.getSku())) {

            // The no-ads flag is stored on the shared user, so it is lost when no user can be
            // loaded.
            User me = User.getShared();

            if (me != null) {
                me.setNoAds(TextMe.getShared().getApplicationContext(), true);
            } else {
                Log.e(TAG, "unable to retrieve user in database");
            }
        }

        // Retrieve the purchased product
        Map<String, InAppProduct> allProducts = BillingManager.getInstance().getAllProducts(true);
        // getAllProducts(true) may only start a server request and return an empty map. In that
        // case `product` stays null and the sku is not added to `purchasedProducts`.
        InAppProduct product = null;

        if (allProducts != null && allProducts.get(pair.getSku()) != null) {
            product = allProducts.get(pair.getSku());
        }

        if (product == null) {
            if (allProducts == null) {
                if (BillingManager.getInstance().isReady() && isBillingAvailable(TextMe.getShared().getApplicationContext())) {
                    allProducts = BillingManager.getInstance().getAllProducts(true);
                }
            }

            if (allProducts != null && allProducts.get(pair.getSku()) != null) {
                product = allProducts.get(pair.getSku());
            }
        }

        // Only subscriptions are added to the local purchased list. One-time products rely on the
        // server reload that follows.
        if (product != null && product.isSubscription()) {
            BillingManager.getInstance().addPurchasedProduct(product);
        }
        // The store cache is reloaded after each saved receipt, so a fresh product response can
        // rebuild the purchased state.
        StoreUtils.initStoreCache();

        TextMe.getBus().post(new ProductIdHolder(pair.getSku()));

        // The stored link is opened only when DeepLink recognizes it as a deep link.
        if (deepLinkUrl != null) {
            if (DeepLink.isDeeplink(deepLinkUrl)) {
                DeepLink.openHelper(TextMe.getShared().getApplicationContext(), deepLinkUrl);
            }
        }

    }


    /**
     *
     * @param skuDetailsList
     * @return
     */
    public boolean hasActiveSubscription(List<SkuDetails> skuDetailsList) {
        // The SkuDetails list only acts as a gate: it must be non-empty. The answer itself comes
        // from the first server product whose isActiveSubscription() is true.
        if (skuDetailsList != null && skuDetailsList.size() != 0) {
            if (products != null && products.size() != 0) {
                for (InAppProduct product : products) {
                    if (product.isActiveSubscription()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sends a server request to save the receipt of a purchase
     *
     * @param result
     */
    public void sendPurchase(PurchaseResult result) {
        sendPurchaseWithExtras(result, null);
    }

    /**
     * Sends a server request with extras to save the receipt of a purchase
     *
     * @param result
     * @param extras
     */
    public void sendPurchaseWithExtras(PurchaseResult result, HashMap<String, String> extras) {
        // The request sends the purchase token as the receipt data and the signature from the
        // transaction's purchaseInfo. This means `result.getDetails()` must be non-null.
        StoreManager.submitReceipt(new SaveReceiptRequest(TextMe.getShared(), TextMe.getBus())
                .setBundleId(TextMe.getShared().getClientId())
                .setProductId(result.getProductId())
                .setReceiptData(result.getPurchaseToken())
                .setProductData(extras)
                .setSignature(result.getDetails().purchaseInfo.signature));
    }

    /**
     * Returns the price of a product from the server product list
     *
     * @param productId
     * @return
     */
    public String getProductPrice(String productId) {

        // The sku is matched ignoring case, and the first match wins. The result is null when
        // products are not loaded or no sku matches.
        if (products != null) {
            for (int i = 0; i < products.size(); i++) {
                InAppProduct product = products.get(i);
                if (product.getSku().equalsIgnoreCase(productId)) {
                    return product.getPrice();
                }
            }
        }



        return null;
    }

    /**
     *
     * @param productId
     * @return
     */
    public boolean isNoAdsProduct(String productId) {
        // A product counts as no-ads when its id contains ".noad.". A null id is never no-ads.
        return (productId != null && (productId.contains(".noad."))) ? true : (false);
    }

    /**
     *
     * @param productId
     * @return
     */
    public String getProductAlias(String productId) {
        if (productId != null) {
            if (products != null) {
                for (int i = 0; i < products.size(); i++) {
                    InAppProduct product = products.get(i);
                    // This uses the same case-insensitive, first-match lookup as getProductPrice.
                    if (product.getSku().equalsIgnoreCase(productId)) {
                        return product.getAlias();
                    }
                }
            }
        }
        return null;
    }


    /**
     *
     * @param alias
     * @return
     */
    public String getProductIdForAlias(String alias) {
        if (alias != null) {
            if (products != null) {
                for (int i = 0; i < products.size(); i++) {
                    InAppProduct product = products.get(i);
                    // A product with a null alias never matches, because equalsIgnoreCase returns
                    // false for null.
                    if (alias.equalsIgnoreCase(product.getAlias())) {
                        return product.getSku();
                    }
                }
            }
        }
        return null;
    }

    /**
     * External deep-linking references
     */

    public void setDeepLink(String _deepLinkUrl) {
        deepLinkUrl = _deepLinkUrl;
    }

    public String getDeepLink() {
        return deepLinkUrl;
    }

    public void setSavedSkuMap(String json) {
        savedSkuMapJson = json;
    }

    public HashMap<String, String> getSavedSkuMap() {
        // This is a one-shot read: a successful parse clears the stored JSON, so a second call
        // returns null until setSavedSkuMap is called again.
        if (savedSkuMapJson == null) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        HashMap map = gson.fromJson(savedSkuMapJson, type);
        savedSkuMapJson = null;
        return map;
    }

    /**
     * Refresh SkuDetails for all products available
     */
    public void refreshSkuDetails() {
        if (products != null && products.size() > 0) {
            // The snapshot means the loop walks a fixed list, even if onProductsReceived assigns a
            // new `products` list meanwhile.
            ArrayList<InAppProduct> productsCopy = new ArrayList<>(products);
            ArrayList<String> productIds = new ArrayList<>(productsCopy.size());
            for (InAppProduct product : productsCopy) {
                productIds.add(product.getSku());
            }
            // The returned list is dropped. The call's effect is to fill `skuDetailsCache`, and it
            // runs on the caller's thread.
            getSkuDetailsList(productIds);
        }
    }

    public void trackProductDetails(String productId, AnalyticsEvent event) {

        if (productId == null) return;
        if (event == null) return;

        // The product id is added before the lookup, so the event carries it even though the
        // lookup runs in the background.
        event.putParam("product_id", productId);

        // The SkuDetails lookup runs on an IO thread. The event is posted only from
        // addDetailsToEvent, and errors are only logged.
        Observable.fromCallable(() -> fetchSkuDetails(productId)).subscribeOn(
                Schedulers.io()).subscribe(
                result -> addDetailsToEvent(event, result),
                throwable -> logDetailsError(throwable)

        );
    }

    private SkuDetails fetchSkuDetails(String productId) throws Exception {
        return getSkuDetails(productId);
    }

    private static void addDetailsToEvent(AnalyticsEvent event, SkuDetails result) {
        // When no details are found the event is never posted, which quietly drops it.
        if (result != null) {
            event.putParam("product_currency", result.currency);
            event.putParam("product_price", result.priceValue);
            // The type label comes from the SkuDetails isSubscription flag, not from the server
            // product type.
            event.putParam("product_type", result.isSubscription ? "subscription" : "product");
            TextMe.getBus().post(event);
        }
    }

    private static void logDetailsError(Throwable error) {
        Log.e(TAG, "Error getting product details: " + error.getMessage());
    }

    public void applyPriceToView(StoreTextResponse item, String productId, String alias, TextView view) {

        // The holder starts with the item's base text and ends up with the final string built
        // inside the callback.
        AtomicReference<String> retValHolder = new AtomicReference<>(item.getText());


        // The lookup and updateViewPrice both run on the IO subscription, because no observeOn is
        // applied.
        Observable.fromCallable(() -> fetchSkuDetailsForProduct(productId, alias)).subscribeOn(Schedulers.io()).subscribe(
                result -> updateViewPrice(item, retValHolder, productId, alias, view, result),
                throwable -> logPriceError(throwable)
        );
    }

    private SkuDetails fetchSkuDetailsForProduct(String productId, String alias) throws Exception {
        return getSkuDetailsOrDefault(productId, alias);
    }

    private void updateViewPrice(StoreTextResponse item, AtomicReference<String> retValHolder, String productId, String alias, TextView targetView, SkuDetails result) {

        // Without details, both the item and the view keep their current text.
        if (result == null) return;

        // Trial text wins over introductory text when both periods exist and the trial text is
        // non-empty. The base text is used only when neither alternative applies.
        if (result.haveTrialPeriod && !TextUtils.isEmpty(item.getTextTrial())) {
            retValHolder.set(item.getTextTrial());
        } else if (result.haveIntroductoryPeriod && !TextUtils.isEmpty(item.getTextIntroductory())) {
            // We only display introductory price message if it applies
            retValHolder.set(item.getTextIntroductory());
        }
        retValHolder.set(replacePriceTokens(result, retValHolder.get(), productId, alias));
        // The item is updated as well as the view, so later uses of the item already hold the
        // resolved text.
        item.setText(retValHolder.get());
        if (targetView != null) {
            targetView.setText(retValHolder.get());
        }
    }

    private static void logPriceError(Throwable error) {
        Log.e(TAG, "Error getting product details: " + error.getMessage());
    }

    public SkuDetails getSkuDetailsOrDefault(String productId, String alias) {

        // The alias is used only when no product id was given. It resolves through the loaded
        // server products.
        if (TextUtils.isEmpty(productId)) {
            productId = BillingManager.getInstance().getProductIdForAlias(alias);
        }

        if (TextUtils.isEmpty(productId)) {
            return null;
        }

        return BillingManager.getInstance().getSkuDetails(productId);
    }

    /**
     *
     * @param details
     * @param retVal
     * @param productId
     * @param alias
     * @return
     */
    private String replacePriceTokens(SkuDetails details, String retVal, String productId, String alias) {
        if (details == null) {
            return retVal;
        }

        // Replace price token here
        retVal = retVal.replace("<PRICE>", details.priceText);

        // Replace sub period token here if product is a subscription
        if (details.isSubscription) {
            retVal = retVal.replace("<SUB_PERIOD>", formatSubscriptionPeriod(details.subscriptionPeriod));
        }

        // Replace intro tokens here if product has an introductory price
        if (details.haveIntroductoryPeriod) {
            retVal = retVal.replace("<INTRODUCTORY_PRICE>", details.introductoryPriceText);
            // The introductory period uses the introductory plurals, selected by passing trial
            // false and introductory true.
            retVal = retVal.replace("<INTRODUCTORY_PRICE_PERIOD>", formatPeriod(details.introductoryPricePeriod, false, true));
        }

        // Replace trial token here if product is a trial

        if (details.haveTrialPeriod) {
            // The trial period uses the trial plurals. Trial is checked first in formatPeriod.
            retVal = retVal.replace("<TRIAL_PERIOD>", formatPeriod(details.subscriptionFreeTrialPeriod, true, false));
        }


        return retVal;
    }


    private String formatSubscriptionPeriod(String rawPeriod) {
        return formatPeriod(rawPeriod, false, false);
    }

    private String formatPeriod(String rawPeriod, boolean trial, boolean introductory) {
        // The raw value is parsed as an ISO-8601 period, and only the largest non-zero unit is
        // shown. For example, "P1Y6M" gives the year string for 1, "P3M" the month string for 3,
        // "P7D" the week string and "P2W" the day string for 14. An all-zero period gives null.
        Period period = Period.parse(rawPeriod);
        if (period.getYears() > 0) {
            return TextMe.getShared().getApplicationContext().getResources().getQuantityString(R.plurals.year_period, period.getYears(), period.getYears());
        } else if (period.getMonths() > 0) {
            if (trial) {
                return TextMe.getShared().getApplicationContext().getResources().getQuantityString(R.plurals.month_period_trial, period.getMonths(), period.getMonths());
            } else if (introductory) {
                return TextMe.getShared().getApplicationContext().getResources().getQuantityString(R.plurals.month_period_introductory, period.getMonths(), period.getMonths());
            }
            return TextMe.getShared().getApplicationContext().getResources().getQuantityString(R.plurals.month_period, period.getMonths(), period.getMonths());
        } else if (period.getDays() > 0) {
            // A 7-day period is shown as a week
            if (trial) {
                // Exactly 7 days uses the single week string; other day counts use the plural day
                // resources.
                if (period.getDays() == 7) {
                    return TextMe.getShared().getApplicationContext().getResources().getString(R.string.week_period_trial);
                }
                return TextMe.getShared().getApplicationContext().getResources().getQuantityString(R.plurals.day_period_trial, period.getDays(), period.getDays());
            } else if (introductory) {
                if (period.getDays() == 7) {
                    return TextMe.getShared().getApplicationContext().getResources().getString(R.string.week_period_introductory);
                }
                return TextMe.getShared().getApplicationContext().getResources().getQuantityString(R.plurals.day_period_introductory, period.getDays(), period.getDays());
            }
            if (period.getDays() == 7) {
                return TextMe.getShared().getApplicationContext().getResources().getString(R.string.week_period);
            }
            return TextMe.getShared().getApplicationContext().getResources().getQuantityString(R.plurals.day_period, period.getDays(), period.getDays());
        } else {
            return null;
        }
    }

    private static void acknowledgeBoolean(Boolean result) {
        // The result of the product fetch is ignored.
    }

    public void onProductMapLoaded(HashMap<String, InAppProduct> productMap) {}

    public void onSkuSetLoaded(Set<String> orderedProductIds) {}

}
