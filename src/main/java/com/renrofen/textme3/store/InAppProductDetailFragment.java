/*
 * Shows the detail screen for one in-app product: a header, a price button, a description list and
 * an optional data-rewards block, and starts a purchase when the price button is tapped. The
 * product is either set with withProduct or looked up by productId in the billing manager's
 * product map, in onCreateView or later when billing or product-list events arrive on the bus.
 * Once a product is known, its SKU details are fetched on an IO thread and delivered on the main
 * thread, stored in skuDetails, and updateUi redraws the header, the price text and the list. Only
 * productId is written to the saved state bundle, so after recreation the product is resolved
 * again from it. The inner adapter lays out a subtitle row, a description row, one row per info
 * item and, for subscriptions, a management row.
 */
package com.renrofen.textme3.store;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.SkuDetails;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.renrofen.sdk.base.application.AbstractBaseApplication;
import com.renrofen.sdk.base.fragment.BaseFragment;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.sdk.util.CustomTabsHelper;
import com.renrofen.sdk.util.FontLoader;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.util.support.color.ColorResolver;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.DeepLinkHandler;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.billing.BillingManager;
import com.renrofen.textme3.billing.event.BillingInitializedEvent;
import com.renrofen.textme3.billing.event.InAppProductDataEvent;
import com.renrofen.textme3.billing.event.ProductListLoadedEvent;
import com.renrofen.textme3.billing.event.PurchaseFinishedEvent;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.api.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.api.store.response.InAppProduct.ProductInfo;
import com.renrofen.textme3.model.AnalyticsEvent2;
import com.renrofen.textme3.model.ScreenEvent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscription;

public class InAppProductDetailFragment extends BaseFragment {

    /**
     * Used as the log tag and as the screen name in the ScreenEvent posted on tablets.
     */
    public static final String TAG = InAppProductDetailFragment.class.getName();

    @Bind(R.id.product_detail_header)
    View headerBackground;

    @Bind(R.id.product_header_title)
    TextView headerTitle;

    @Bind(R.id.product_header_subtitle)
    TextView headerSubtitle;

    @Bind(R.id.product_header_picture)
    ImageView headerPicture;

    @Bind(R.id.product_description_recyclerview)
    @Nullable
    RecyclerView productDescriptionRecyclerView;

    @Bind(R.id.product_title)
    TextView productTitle;

    @Bind(R.id.product_description)
    TextView productDescription;

    @Bind(R.id.price_container)
    CardView priceContainer;

    @Bind(R.id.subscription_info)
    TextView subscriptionInfo;

    @Bind(R.id.product_price)
    TextView productPrice;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.data_rewards)
    @Nullable
    View dataRewards;

    @Bind(R.id.data_rewards_title)
    @Nullable
    TextView dataRewardsTitle;

    @Bind(R.id.data_rewards_message_content)
    @Nullable
    TextView dataRewardsMessageContent;

    @Bind(R.id.data_rewards_tc)
    @Nullable
    TextView dataRewardsTC;


    /**
     * Products keyed by product id, filled in onCreateView, onBillingInitialized or
     * onProductListLoadedEvent and read by loadProductAndDetails.
     */
    private Map<String, InAppProduct> productMap;

    /**
     * Null until withProduct sets it or it is found in productMap under productId; most view code
     * checks it before use.
     */
    protected InAppProduct product;
    /**
     * Store-side details such as price text and description; null means they are not loaded yet,
     * which is what lets onResume and onBillingInitialized start a fetch.
     */
    private SkuDetails skuDetails;
    /**
     * Key into productMap; kept across recreation through the saved state bundle.
     */
    private String productId;
    protected ColorSet colorSet = AbstractBaseApplication.getColorSet();

    /**
     * Returns a bare fragment; callers chain the with* methods, which each return this, before
     * showing it.
     */
    public static InAppProductDetailFragment newInstance() {
        InAppProductDetailFragment dialogFragment = new InAppProductDetailFragment();
        return dialogFragment;
    }

    public InAppProductDetailFragment withProduct(InAppProduct product) {
        this.product = product;
        return this;
    }

    public InAppProductDetailFragment withProductId(String productId) {
        this.productId = productId;
        return this;
    }

    /**
     * A null json leaves skuDetails unchanged, and malformed JSON only prints the stack trace and
     * leaves it unchanged too; when details are set here, onResume skips its fetch.
     */
    public InAppProductDetailFragment withSkuDetailsJson(String json) {
        if (json != null) {
            try {
                skuDetails = new SkuDetails(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    private int layoutId = R.layout.fragment_inapp_product_detail;
    private int titleResId = R.string.ads;
    private boolean forceShow = false;
    private boolean enabled = true;
    private boolean noAdsEnabled = false;
    private String pendingSkuId = null;
    /**
     * Holds only the fetch started in onResume so that onPause can cancel it; the fetches started
     * from bus events are not kept here.
     */
    private Subscription skuDetailsSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize IAB
        BillingManager.getInstance(getActivity());

        // Only the id is restored; product is an ordinary field, so a recreated fragment has to
        // find it again through productId.
        if (savedInstanceState != null) {
            productId = savedInstanceState.getString("EXTRA_KEY_IN_APP_STORE_PRODUCT_ID");
        }

        // Analytic event
        if (product != null && product.getId() != null) {
            // Fires only when withProduct was called before creation, because lookups by productId
            // happen later, in onCreateView or the event handlers.
            TextMe.getBus().post(new AnalyticsEvent2("iap_click", new ArrayList<>(Arrays.asList("batch", "iap"))).withItemId(product.getId()).addParam("product_template", product.getTemplate()));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        View view = inflater.inflate(layoutId, container, false);
        ButterKnife.bind(this, view);

        // Starting header state: with a product the text title and subtitle show, without one the
        // picture shows; bindHeader may swap them.
        headerPicture.setVisibility(product != null ? View.GONE : View.VISIBLE);
        headerTitle.setVisibility(product != null ? View.VISIBLE : View.GONE);
        headerSubtitle.setVisibility(product != null ? View.VISIBLE : View.GONE);

        // The price area stays hidden until updateUi runs with SKU details.
        subscriptionInfo.setVisibility(View.GONE);
        priceContainer.setVisibility(View.GONE);

        boolean displayDataRewards = false;

        // Show rewards info if needed
        if (this.product != null && this.product.hasDataRewards()) {
            displayDataRewards = true;
        }

        dataRewards.setVisibility(displayDataRewards ? View.VISIBLE : View.GONE);

        if (displayDataRewards) {
            dataRewardsTitle.setText(getString(R.string.data_rewards_title, this.product.getDataRewards().getTitle()));
            dataRewardsTitle.setTextColor(this.product.getDataRewards().getColor());
            dataRewardsMessageContent.setText(getString(R.string.data_rewards_message, this.product.getDataRewards().getMessage()));
        }

        // If no products assigned yet, get it from the product Id
        if (this.product == null && productId != null && BillingManager.getInstance(getActivity()).isInitialized()) {
            productMap = BillingManager.getInstance(getActivity()).getProducts(true);
            if (productMap != null && productMap.get(productId) != null) {
                product = productMap.get(productId);
            }
        }

        // Runs after the lookup so the header reflects a product found by id; it does nothing
        // while product is still null.
        bindHeader();

        return view;
    }

    /**
     * Called from onCreateView and again from updateUi. A credits product shows its amount
     * formatted for the default locale, so "12500" becomes "12,500" in a US locale, with a credits
     * subtitle; other products use their header title and, when the id is not negative, their
     * subtitle resource.
     */
    protected void bindHeader() {

        colorSet.getPrimaryColor();

        if (product != null) {
            this.headerPicture.setVisibility(View.GONE);
            this.headerTitle.setVisibility(View.VISIBLE);
            this.headerSubtitle.setVisibility(View.VISIBLE);

            this.dataRewards.setVisibility(product != null && product.hasDataRewards() ? View.VISIBLE : View.GONE);

            if (product.isCredits()) {
                NumberFormat numberFormat = NumberFormat.getInstance();
                // Integer.parseInt throws NumberFormatException if the credits amount is not a
                // plain integer string.
                this.headerTitle.setText(numberFormat.format(Integer.parseInt(product.getCreditsAmount())));
                this.headerSubtitle.setText(R.string.credits);
            } else {
                this.headerTitle.setText(product.getHeaderTitle());
                if (product.getHeaderSubtitleResId() >= 0) {
                    this.headerSubtitle.setText(getString(product.getHeaderSubtitleResId()));
                }
            }
            this.headerTitle.setTypeface(FontLoader.getTypeface(getActivity(), "BebasNeue-Book"));

            // The header color comes from the product's primary color resource; the picture branch
            // below and the product-info colors in updateUi can replace it.
            this.headerBackground.setBackgroundColor(ColorResolver.getColor(getContext(), product.getColors().getPrimaryColorResId()));

            productPrice.setBackgroundColor(product.getColors().getPrimaryColor());
            priceContainer.setCardBackgroundColor(product.getColors().getPrimaryColor());

            product.getColors().getPrimaryColor();

            // The no-ads product shows its text header instead of its picture
            if (product.getImageUrl() != null && !product.isCredits() && !getNoAdsSku(getActivity())
                    .equalsIgnoreCase(product.getSku())) {
                Picasso.with(getActivity()).load(product.getImageUrl()).into(this.headerPicture);
                this.headerPicture.setVisibility(View.VISIBLE);
                this.headerTitle.setVisibility(View.GONE);
                this.headerSubtitle.setVisibility(View.GONE);
                this.headerBackground.setBackgroundColor(getResources().getColor(R.color.inapp_product_detail_header_background));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Build the toolbar
        ToolbarBuilder toolbarBuilder = new ToolbarBuilder()
                .setToolbar(toolbar);

        // A root fragment gets no back arrow. The one hard-coded SKU gets its own arrow icon
        // whatever the embedding; other products get the arrow when not embedded, or when embedded
        // on a phone layout.
        if (!isRootFragment()) {
            if (product != null && product.getSku().equals("com.renrofen.textme2.renewable.freecall.us.1m")) {
                toolbarBuilder.enableHomeAsUp();
                toolbarBuilder.setHomeIcon(R.drawable.ic_arrow_back_black_54_24dp);
            } else if (!isEmbedded() || (isEmbedded() && DeviceUtils.isPhoneLayout())) {
                toolbarBuilder.enableHomeAsUp();
                toolbarBuilder.setHomeIcon(R.drawable.ic_arrow_back);
            }
        }

        // If device tablet
        if (DeviceUtils.isTablet(getContext())) {
            // Use the activity toolbar
            getBus().post(new ToolbarEvent(toolbarBuilder));

            bindToolbar(this.toolbar, null);

            if (shouldNotifyScreen()) {
                getBus().post(new ScreenEvent(TAG).withRefresh());
            }

        } else {
            getBus().post(toolbarBuilder);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Adjust dialog
        if (getShowsDialog()) {
            // In dialog mode the window height is stretched to match the parent; its width is left
            // as it is.
            final WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(params);
        }

        // Don't update if already set
        if (skuDetails == null && product != null) {

            // Check billing initialization state before asking for the SKU details
            if (BillingManager.getInstance(getActivity()).isInitialized()) {
                // The lookup runs on the IO scheduler and the result is handled on the main
                // thread; an error is only logged, and the price area stays hidden.
                skuDetailsSubscription = Observable.fromCallable(this::fetchSkuDetails)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSkuDetailsLoaded, InAppProductDetailFragment::logDetailsFailure);
            } else {
                Log.d(TAG, "Wait for inapp billing to be initialized");
            }

        }
    }

    /**
     * Runs on the IO thread and reads the product field at that moment.
     */
    private SkuDetails fetchSkuDetails() {
        return BillingManager.getInstance(getActivity()).getSkuDetails(product.getSku());
    }

    private void onSkuDetailsLoaded(SkuDetails details) {
        // A null result is ignored, so the views keep their current state.
        if (details != null) {
            skuDetails = details;
            updateUi();
        }
    }

    private static void logDetailsFailure(Throwable e) {
        Log.e(TAG, "Error getting product details: " + e.getMessage());
    }

    @Override
    public void onPause() {
        super.onPause();

        hideKeyboard();

        // Cancelling keeps a late result from touching the views after pause; the next onResume
        // fetches again if skuDetails is still null.
        if (skuDetailsSubscription != null) {
            skuDetailsSubscription.unsubscribe();
            skuDetailsSubscription = null;
        }
    }

    /**
     * Needs skuDetails and product; with null details it only logs. The price label is picked in
     * order: an active subscription shows "subscribed" with a check icon, the no-ads SKU on an
     * ad-free session shows "purchased" in grey, and anything else shows the buy text with the
     * store price.
     */
    protected void updateUi() {

        if (skuDetails == null) {
            Log.e(TAG, "AIAP SKU details are null cannot update UI");
        }

        if (skuDetails != null) {

            SessionManager sessionManager = SessionManager.getInstance(getContext());

            // The header is bound first so that the product-info colors applied further down
            // override its defaults.
            bindHeader();

            productTitle.setTypeface(FontLoader.getTypeface(getActivity(), "Roboto-Medium"));
            productPrice.setTypeface(FontLoader.getTypeface(getActivity(), "Roboto-Medium"));

            if (product.isSubscription() && product.isSubscribed(getActivity())) {
                productPrice.setText(R.string.subscribed);
                productPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_check_white_18dp), null);
            } else if (getNoAdsSku(getActivity()).equalsIgnoreCase(product.getSku()) && sessionManager != null && sessionManager.isAdFree(getActivity())) {
                productPrice.setText(R.string.purchased);
                productPrice.setBackgroundResource(R.color.grey_700_alpha_50);
                priceContainer.setCardBackgroundColor(ColorResolver.getColor(getContext(), R.color.grey_700_alpha_50));
            } else {
                productPrice.setText(getString(R.string.buy_product_price, skuDetails.priceText));
            }

            // The store title is replaced below by the product-info title when one exists.
            productTitle.setText(Sticker.getTitle(skuDetails));
            productDescription.setText(skuDetails.description);
            priceContainer.setVisibility(View.VISIBLE);

            boolean isDataRewards = false;
            // Show rewards info if needed
            if (this.product != null && this.product.hasDataRewards()) {
                isDataRewards = true;
            }
            dataRewards.setVisibility(isDataRewards ? View.VISIBLE : View.GONE);

            if (isDataRewards) {
                dataRewardsTitle.setText(getString(R.string.data_rewards_title, this.product.getDataRewards().getTitle()));
                dataRewardsTitle.setTextColor(this.product.getDataRewards().getColor());
                dataRewardsMessageContent.setText(getString(R.string.data_rewards_message, this.product.getDataRewards().getMessage()));
            }

            // For a 1-month subscription priceTag is the store price put through price_per_month,
            // 3 months uses price_per_quarter and 12 uses price_per_year; any other count, such as
            // 6, keeps the bare price text.
            String priceTag = skuDetails.priceText;

            if (product.isSubscription()) {
                int months = product.getSubscriptionMonths();
                if (months == 1) {
                    priceTag = getString(R.string.price_per_month, skuDetails.priceText);
                } else if (months == 3) {
                    priceTag = getString(R.string.price_per_quarter, skuDetails.priceText);
                } else if (months == 12) {
                    priceTag = getString(R.string.price_per_year, skuDetails.priceText);
                }

                subscriptionInfo.setVisibility(View.GONE);

                // Only unsubscribed users see the period price, so the "subscribed" label set
                // above stays in place.
                if (!product.isSubscribed(getActivity())) {
                    productPrice.setText(priceTag);
                }


            } else {
                subscriptionInfo.setVisibility(View.GONE);
            }

            // With product info, the list replaces the plain description, and priceTag is stored
            // in the product info before the adapter is built.
            if (product.getProductInfo() != null) {

                if (product.getProductInfo().getTitle() != null) {
                    productTitle.setText(product.getProductInfo().getTitle());
                }

                this.productDescriptionRecyclerView.setVisibility(View.VISIBLE);
                product.getProductInfo().setPriceTag(priceTag);
                // A new adapter is built on every updateUi call; CTAs show only for an active
                // subscription, and the management row is added for any subscription product.
                this.productDescriptionRecyclerView.setAdapter(new InAppProductInfoAdapter(getContext(), product.getProductInfo(), product.isSubscription() && product.isSubscribed(getActivity()), product.isSubscription()));
                this.productDescriptionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                this.productDescription.setVisibility(View.GONE);

                // Product-info colors override the header and price colors; an active subscription
                // gets the subscribed colors, loses clickability and gets a check icon.
                if (product.getProductInfo().getColors() != null) {
                    headerBackground.setBackgroundColor(product.getProductInfo().getColors().getHeaderColor());

                    if (product.isSubscription() && product.isSubscribed(getActivity())) {
                        productPrice.setTextColor(product.getProductInfo().getColors().getSubscribedTextColor());
                        productPrice.setBackgroundColor(product.getProductInfo().getColors().getSubscribedColor());
                        priceContainer.setCardBackgroundColor(product.getProductInfo().getColors().getSubscribedColor());
                        productPrice.setClickable(false);
                        productPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_check_white_18dp), null);

                        // setCompoundDrawableTintList exists only from API 23, so older devices
                        // keep the icon's own color.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            productPrice.setCompoundDrawableTintList(ColorStateList.valueOf(product.getProductInfo().getColors().getSubscribedTextColor()));
                        }
                    } else {
                        productPrice.setTextColor(product.getProductInfo().getColors().getPriceTextColor());
                        productPrice.setBackgroundColor(product.getProductInfo().getColors().getPrimaryColor());
                        priceContainer.setCardBackgroundColor(product.getProductInfo().getColors().getPrimaryColor());
                        productPrice.setClickable(true);
                    }

                    int primaryColor = product.getProductInfo().getColors().getPrimaryColor();
                    applyPrimaryColor(primaryColor);
                }
            } else {
                this.productDescriptionRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.product_price)
    public void startPurchaseFlow() {
        SessionManager sessionManager = SessionManager.getInstance(getContext());

        if (product.isSubscription() && product.isSubscribed(getActivity())) {
        } else if (product.getSku().equalsIgnoreCase(getNoAdsSku(getActivity()))
                && sessionManager != null && sessionManager.isAdFree(getActivity())) {
        } else {
            // Analytic event
            if (product != null && product.getId() != null) {
                TextMe.getBus().post(new AnalyticsEvent2("iap_startinapp", new ArrayList<>(Arrays.asList("batch", "iap"))).withItemId(product.getId()).addParam("product_template", BillingManager.getSerializer().serialize(product.getTemplate())));
            }

            BillingManager.getInstance(getActivity()).purchase(getActivity(), product);
        }
    }

    @OnClick(R.id.data_rewards_tc)
    public void displayDataRewardsTC() {
        // Nothing opens without data rewards, so getDataRewards is never reached on a product that
        // lacks them.
        if (this.product == null || !this.product.hasDataRewards()) {
            return;
        }
        // Use a chrome custom tab
        CustomTabsIntent customTabsIntent =
                new CustomTabsIntent.Builder()
                        .setShowTitle(true)
                        .setToolbarColor(getResources().getColor(R.color.colorPrimary))
                        .build();

        // The terms URL is put on the intent and also passed to launchUrl, so both carry the same
        // address.
        String url = this.product.getDataRewards().getTermsUrl();

        customTabsIntent.intent.setData(Uri.parse(url));

        CustomTabsHelper.setupIntent(getActivity(), customTabsIntent, url);
        customTabsIntent.launchUrl(getActivity(), Uri.parse(url));
    }

    /**
     * Redraws after a purchase so the price button can move to its subscribed or purchased state.
     */
    @Subscribe
    public void onProductPurchaseFinishedEvent(PurchaseFinishedEvent event) {
        updateUi();
    }

    @Subscribe
    public void onBillingInitialized(BillingInitializedEvent event) {

        if (skuDetails == null && product == null && productId != null) {

            productMap = BillingManager.getInstance(getActivity()).getProducts(true);
            if (productMap != null && productMap.get(productId) != null) {
                product = productMap.get(productId);
            }
        }

        if (skuDetails == null && product != null) {

            // This subscription is not stored, so onPause does not cancel it.
            Observable.fromCallable(this::fetchSkuDetailsOnBilling)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::refreshAfterBilling, InAppProductDetailFragment::logBillingError);
        }
    }

    private SkuDetails fetchSkuDetailsOnBilling() {
        return BillingManager.getInstance(getActivity()).getSkuDetails(product.getSku());
    }

    private void refreshAfterBilling(SkuDetails details) {
        if (details != null) {
            skuDetails = details;
            updateUi();
        }
    }

    private static void logBillingError(Throwable e) {
        Log.e(TAG, "Error getting product details: " + e.getMessage());
    }

    @Subscribe
    public void onInAppProductDataReceivedEvent(InAppProductDataEvent event) {
        loadProductAndDetails();
    }

    @Subscribe
    public void onProductListLoadedEvent(ProductListLoadedEvent event) {
        // Runs only while the product is still unresolved, and fills the map with
        // getProducts(false) before loading.
        if (product == null && productId != null) {
            productMap = BillingManager.getInstance(getActivity()).getProducts(false);
            loadProductAndDetails();
        }
    }

    /**
     * Replaces product and starts a new details fetch every time the id is found, even when
     * skuDetails is already set.
     */
    private void loadProductAndDetails() {
        if (productMap != null && productMap.get(productId) != null) {
            product = productMap.get(productId);

            Observable.fromCallable(this::fetchSkuDetailsForList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::refreshAfterDetails, InAppProductDetailFragment::logSkuDetailsError);
        }
    }

    private SkuDetails fetchSkuDetailsForList() {
        return BillingManager.getInstance(getActivity()).getSkuDetails(product.getSku());
    }

    private void refreshAfterDetails(SkuDetails details) {
        if (details != null) {
            skuDetails = details;
            updateUi();
        }
    }

    private static void logSkuDetailsError(Throwable e) {
        Log.e(TAG, "Error getting product details: " + e.getMessage());
    }

    /**
     * Comparisons against this SKU elsewhere in the fragment ignore case.
     */
    public static String getNoAdsSku(Context context) {
        return context.getString(R.string.in_app_sku_no_ads);
    }

    public InAppProductDetailFragment withNoAds() {
        this.noAdsEnabled = true;
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // The key has to match the one read back in onCreate.
        outState.putString("EXTRA_KEY_IN_APP_STORE_PRODUCT_ID", productId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Fixed row layout: position 0 is the subtitle (type 3), 1 the description (type 0), the next
     * rows the items (type 1), then one management row (type 2) only for subscriptions. With 3
     * items and a subscription there are 6 rows: 0 subtitle, 1 description, 2 to 4 items, 5
     * management.
     */
    public class InAppProductInfoAdapter extends RecyclerView.Adapter {

        /**
         * showCtas decides whether item rows show their CTA; hasSubscription adds the trailing
         * management row.
         */
        private final boolean showCtas;
        private final boolean hasSubscription;

        /**
         * Serves both the description row and the subtitle row, each inflated from its own layout.
         */
        public class InAppProductDescriptionViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.description)
            TextView descriptionTextView;

            public InAppProductDescriptionViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void setDescription(String description) {
                descriptionTextView.setText(description);
            }
        }

        public class InAppProductItemViewHolder extends RecyclerView.ViewHolder {

            private final boolean showCta;
            @Bind(android.R.id.text1)
            TextView title;

            @Bind(R.id.cta)
            TextView cta;
            private String ctaPath;

            public InAppProductItemViewHolder(View itemView, boolean showCta) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                this.showCta = showCta;
                cta.setTypeface(FontLoader.getTypeface(getActivity(), "Roboto-Medium"));
            }

            /**
             * The CTA text is set even when the CTA is hidden, and the path is kept for clicks.
             */
            private void bindCta(String ctaTxt, String ctaPath) {

                this.cta.setText(ctaTxt);
                this.cta.setVisibility(this.showCta ? View.VISIBLE : View.GONE);
                this.ctaPath = ctaPath;
            }

            @OnClick(R.id.cta)
            public void ctaClicked() {
                // Builds a deep link from the app scheme, "://" and the stored path, so the path
                // "store" becomes the app scheme followed by "://store".
                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(context, context.getString(R.string.intent_filter_scheme_app) + "://" + ctaPath);
                deepLinkHandler.handle();
            }

            public void bindItem(ProductInfo.ProductInfoItem item) {
                title.setText(item.getTitle());

                bindCta(item.getCtaText(), item.getCtaPath());
            }
        }

        public class InAppProductSubManagementViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.manage_subscription)
            TextView manageSubscriptionButton;

            public InAppProductSubManagementViewHolder(View itemView, boolean hasSubscription) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The flag passed in decides whether the management button is visible.
                this.manageSubscriptionButton.setVisibility(hasSubscription ? View.VISIBLE : View.GONE);
                this.manageSubscriptionButton.setTypeface(FontLoader.getTypeface(getActivity(), "Roboto-Medium"));
            }

            @OnClick(R.id.manage_subscription)
            public void manageSubscriptionClicked() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens this app's listing through a market URI built from the package name.
                intent.setData(Uri.parse("market://details?id=" + getContext().getPackageName()));

                InAppProductDetailFragment.this.startActivity(intent);
            }
        }

        private final ProductInfo productInfo;
        private final Context context;

        public InAppProductInfoAdapter(Context context, ProductInfo productInfo, boolean showCtas, boolean hasSubscription) {
            this.productInfo = productInfo;
            this.context = context;
            this.showCtas = showCtas;
            this.hasSubscription = hasSubscription;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 maps to type 3, position 1 to type 0, positions below item count plus 2
            // to type 1, and all later positions to type 2.
            if (position == 0) {
                return 3;
            } else if (position == 1) {
                return 0;
            } else if (position < this.productInfo.getItems().size() + 2) {
                return 1;
            } else {
                return 2;
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Type 3 falls through to the final branch and uses the subtitle layout.
            LayoutInflater layoutInflater = LayoutInflater.from(this.context);
            if (viewType == 0) {
                return new InAppProductDescriptionViewHolder(layoutInflater.inflate(R.layout.inapp_product_info_description, parent, false));
            } else if (viewType == 1) {
                return new InAppProductItemViewHolder(layoutInflater.inflate(R.layout.inapp_product_info_item, parent, false), this.showCtas);

            } else if (viewType == 2) {
                return new InAppProductSubManagementViewHolder(layoutInflater.inflate(R.layout.inapp_product_info_sub_management, parent, false), this.showCtas);
            } else {
                return new InAppProductDescriptionViewHolder(layoutInflater.inflate(R.layout.inapp_product_info_subtitle, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (getItemViewType(position) == 0) {
                ((InAppProductDescriptionViewHolder) holder).setDescription(productInfo.getDescription());
            } else if (getItemViewType(position) == 1) {
                // Items start at position 2, so position 2 binds item 0 and position 4 binds item
                // 2.
                int actualPos = position - 2;
                ((InAppProductItemViewHolder) holder).bindItem((ProductInfo.ProductInfoItem) productInfo.getItems().get(actualPos));
            } else if (getItemViewType(position) == 2) {
                // The subscription management row has nothing to bind
            } else if (getItemViewType(position) == 3) {
                ((InAppProductDescriptionViewHolder) holder).setDescription(productInfo.getSubtitle());
            }
        }


        @Override
        public int getItemCount() {
            // Two fixed rows plus one per item, plus one more for a subscription; with no items
            // and no subscription the list still has its subtitle and description rows.
            return productInfo.getItems().size() + 2 + (this.hasSubscription ? 1 : 0);
        }
    }

}
