/*
 * Shows the detail page for one in-app store product: a coloured header, a price card that starts
 * the purchase, an optional carrier data-reward panel and a list of info rows. The product is
 * either handed in through setProduct or given as an id and looked up in BillingManager's product
 * map, either now or when a later bus event reports that billing or product data is ready. Once a
 * product is known, its SkuDetails are fetched on an IO thread unless they were passed in as JSON,
 * and bindProductUi fills prices, titles and colours on the main thread. The builder methods must
 * run before onCreate, and only productId survives recreation.
 */
package com.renrofen.textme3.ui.activity.main.store.oldstore;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.SkuDetails;
import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.FlaggedEvent;
import com.renrofen.textme3.data.local.events.purchase.ProductIdHolder;
import com.renrofen.textme3.data.local.events.purchase.PurchaseStub;
import com.renrofen.textme3.data.local.events.purchase.ReceiptStub;
import com.renrofen.textme3.data.local.events.purchase.RenewalFlag;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.billing.BillingManager;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct.InAppProductInfo;
import com.renrofen.textme3.ui.activity.base.fragment.BaseFragment;
import com.renrofen.textme3.ui.activity.base.fragment.WebViewFragment;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.CustomTabsHelper;
import com.renrofen.textme3.util.billing.StoreUtils;
import com.renrofen.textme3.util.color.ColorUtils;
import com.renrofen.textme3.util.ui.TypefaceCache;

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

    public final static String TAG = InAppProductDetailFragment.class.getName();

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.product_detail_header)
    public View headerBackground;

    @BindView(R.id.product_title)
    public TextView productTitle;

    @BindView(R.id.product_price)
    public TextView productPrice;

    @BindView(R.id.product_header_picture)
    public ImageView headerPicture;

    @BindView(R.id.subscription_info)
    public TextView subscriptionInfo;

    @BindView(R.id.product_header_title)
    public TextView headerTitle;

    @BindView(R.id.product_header_subtitle)
    public TextView headerSubtitle;

    @BindView(R.id.price_container)
    public CardView priceContainer;

    @BindView(R.id.product_description_recyclerview)
    public RecyclerView productDescriptionRecyclerView;

    @BindView(R.id.product_description)
    public TextView productDescription;

    @BindView(R.id.data_rewards)
    public View dataRewards;

    @BindView(R.id.data_rewards_title)
    public TextView dataRewardsTitle;

    @BindView(R.id.data_rewards_message_content)
    public TextView dataRewardsMessageContent;

    @BindView(R.id.data_rewards_tc)
    public TextView dataRewardsTC;

    protected ColorSet colorSet = AbstractBaseApplication.getDefaultColorSet();

    /**
     * Null until setProduct sets it or a lookup by productId resolves it. bindProductUi assumes it
     * is set whenever skuDetails is.
     */
    protected InAppProduct product;

    /**
     * The only state written to the saved Bundle, so after recreation the page is rebuilt from
     * this id alone.
     */
    protected String productId;

    private int titleResId = R.string.ads;

    private boolean pendingLoad = false;

    private boolean showPriceInfo = true;

    /**
     * Set by withNoAds and read once in onCreate, to default productId to the no-ads SKU.
     */
    private boolean noAdsMode = false;

    private String pendingSku = null;

    /**
     * Store listing for product, holding the price text, title and description. It stays null
     * until parsed from JSON or fetched, and while it is null the price card stays hidden.
     */
    private SkuDetails skuDetails;

    /**
     * Handle for the fetch started in onResume, kept so that onPause can cancel it before its
     * result reaches the views.
     */
    private Subscription skuDetailsSubscription;

    /**
     * Last map read from BillingManager, keyed by product id. onInAppProductDataReceivedEvent acts
     * only after another lookup has filled it.
     */
    private Map<String, InAppProduct> productMap;


    /**
     * Returns a bare fragment. Callers chain setProduct, setProductId, setSkuDetailsJson or
     * withNoAds on it before it is added; none of these values go into an arguments Bundle.
     */
    public static InAppProductDetailFragment newInstance() {
        InAppProductDetailFragment f = new InAppProductDetailFragment();
        return f;
    }

    public InAppProductDetailFragment setProduct(InAppProduct product) {
        this.product = product;
        return this;
    }

    public InAppProductDetailFragment setProductId(String productId) {
        this.productId = productId;
        return this;
    }


    /**
     * Parses store details passed as JSON so that onResume can bind without fetching. Null input
     * leaves skuDetails unchanged. Malformed JSON is printed and also leaves it unchanged, and in
     * that case onResume fetches the details instead.
     */
    public InAppProductDetailFragment setSkuDetailsJson(String skuDetailsJson) {
        if (skuDetailsJson != null) {
            try {
                JSONObject object = new JSONObject(skuDetailsJson);
                skuDetails = new SkuDetails(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        BillingManager.getInstance();
        // After recreation, the id saved in onSaveInstanceState is the only way the page knows its
        // product, because the builder fields start empty again.
        if (savedInstanceState != null) {
            productId = savedInstanceState.getString("EXTRA_KEY_IN_APP_STORE_PRODUCT_ID");
        }
        // The settings' ads row names no product: the page is the no-ads product's.
        if (noAdsMode && productId == null) {
            productId = getNoAdsSku(requireContext());
        }

        // Logs iap_click only for a product handed in directly that has a batch. A product
        // resolved later from its id is not reported here.
        if (product != null && product.getBatch() != null) {
            TextMeUp.getEventBus().post(new AnalyticsEvent("iap_click", new ArrayList<>(Arrays.asList("batch", "iap")))
                    .setName(product.getBatch()).putParam("product_template", product.getProductTemplate()));

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inapp_product_detail, container, false);
        ButterKnife.bind(this, rootView);
        // Until a product is known, the header shows only the picture; title and subtitle appear
        // once there is one. updateHeader repeats this choice after a late lookup.
        headerPicture.setVisibility(product != null ? View.GONE : View.VISIBLE);
        headerTitle.setVisibility(product != null ? View.VISIBLE : View.GONE);
        headerSubtitle.setVisibility(product != null ? View.VISIBLE : View.GONE);

        // Price and subscription info stay hidden until bindProductUi has SkuDetails to fill them.
        subscriptionInfo.setVisibility(View.GONE);
        priceContainer.setVisibility(View.GONE);

        boolean dataRewardAvailable = product != null && product.hasDataReward();
        dataRewards.setVisibility(dataRewardAvailable ? View.VISIBLE : View.GONE);

        if (dataRewardAvailable) {
            dataRewardsTitle.setText(getString(R.string.data_rewards_title, product.getDataReward().getCarrierName()));
            dataRewardsTitle.setTextColor(product.getDataReward().getTitleColor());
            dataRewardsMessageContent.setText(getString(R.string.data_rewards_message, product.getDataReward().getReward()));

        }

        // Resolves an id-only page straight away when billing is ready. Otherwise product stays
        // null until onBillingInitialized or onProductListLoadedEvent fills it.
        if (product == null && this.productId != null && BillingManager.getInstance().isReady()) {

            this.productMap = BillingManager.getInstance().getAllProducts(true);

            if (productMap != null && productMap.get(productId) != null) {
                product = productMap.get(productId);
            }
        }
        updateHeader();
        return rootView;
    }

    /**
     * Paints the header for the current product and does nothing while product is null. Credit
     * products show a formatted count over a credits label. Other products show their duration
     * text and, when the duration resource id is not negative, its label. A product with an image
     * URL that is neither credits nor the no-ads SKU switches to a picture on a fixed background.
     * Called from onCreateView and again from every bindProductUi.
     */
    protected void updateHeader() {
        int titleColorId = colorSet.getPrimaryDarkColorId();

        if (product != null) {
            headerPicture.setVisibility(View.GONE);
            headerTitle.setVisibility(View.VISIBLE);
            headerSubtitle.setVisibility(View.VISIBLE);

            boolean dataRewardAvailable = product != null && product.hasDataReward();
            dataRewards.setVisibility(dataRewardAvailable ? View.VISIBLE : View.GONE);

            if (product.isCredit()) {
                String finalCredit = product.getCreditAmount();
                // The credit amount must be an integer string, or parseInt throws
                // NumberFormatException. The count is grouped for the default locale, so "10000"
                // shows as "10,000" under a US locale.
                headerTitle.setText(NumberFormat.getInstance().format(Integer.parseInt(finalCredit)));
                headerSubtitle.setText(R.string.credits);
            } else {

                headerTitle.setText(product.getDurationText());
                // A negative id means there is no label, and the subtitle keeps whatever text it
                // already had.
                if (product.getDurationResId() >= 0) {
                    headerSubtitle.setText(getString(product.getDurationResId()));
                }
            }

            headerTitle.setTypeface(TypefaceCache.getTypeface(getActivity(), "BebasNeue-Book"));

            headerBackground.setBackgroundColor(ColorUtils.getColor(getContext(), product.getColorSet().getPrimaryColorId()));
            productPrice.setBackgroundColor(product.getColorSet().getPrimaryDarkColorId());
            priceContainer.setCardBackgroundColor(product.getColorSet().getPrimaryDarkColorId());
            titleColorId = product.getColorSet().getPrimaryDarkColorId();


            // The picture overrides the coloured header set above, including its background
            // colour, so this block must stay after it.
            if (product.getImageUrl() != null && !product.isCredit() && !InAppProductDetailFragment.getNoAdsSku(getActivity()).equalsIgnoreCase(product.getSku())) {
                Glide.with(this)
                        .load(product.getImageUrl())
                        .into(headerPicture);

                headerPicture.setVisibility(View.VISIBLE);
                headerTitle.setVisibility(View.GONE);
                headerSubtitle.setVisibility(View.GONE);
                headerBackground.setBackgroundColor(getResources().getColor(R.color.inapp_product_detail_header_background));
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Built here and posted on the event bus for the host to apply.
        ToolbarConfiguration toolbarConfiguration = new ToolbarConfiguration().withToolbar(toolbar);

        // The back arrow is added only when isConnectedAndEnabled() is false. The one listed SKU
        // gets the dark arrow. Otherwise the arrow appears outside a detail container, or inside
        // one in portrait, which reduces to not-in-container or portrait.
        if (!isConnectedAndEnabled()) {
            if (product != null && product.getSku().equals("com.renrofen.textme2.renewable.freecall.us.1m")) {
                toolbarConfiguration.withBackButton();
                toolbarConfiguration.withBackButtonDrawableResourceId(R.drawable.ic_arrow_back_black_54_24dp);
            } else if (!isInDetailContainer() || (isInDetailContainer() && DeviceHelper.isPortrait())) {
                toolbarConfiguration.withBackButton();
                toolbarConfiguration.withBackButtonDrawableResourceId(R.drawable.ic_arrow_back);
            }
        }


        // On tablet UI, the configuration is posted wrapped in DetailFragmentToolbarConfiguration,
        // the fragment also sets up its own toolbar, and a persistent FlaggedEvent carrying TAG
        // follows when isConnectedAndAllowed() holds. Phone UI posts the bare configuration.
        if (DeviceHelper.isTabletUI(getContext())) {
            getBus().post(new DetailFragmentToolbarConfiguration(toolbarConfiguration));
            setupToolbar(toolbar, null);
            if (this.isConnectedAndAllowed()) {
                getBus().post(new FlaggedEvent(TAG).markPersistent());
            }
        } else {
            getBus().post(toolbarConfiguration);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getShowsDialog()) {
            // Let the dialog fill the screen height
            int height = WindowManager.LayoutParams.MATCH_PARENT;
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.height = height;
            getDialog().getWindow().setAttributes(params);
        }

        // If SKU is null, we have to fetch it
        if (skuDetails == null && product != null) {

            // The fetch runs on an IO thread and its result is delivered on the main thread, where
            // views may be touched. A null result is dropped and the price stays hidden. Only this
            // fetch is kept in skuDetailsSubscription, so it is the one onPause cancels.
            if (BillingManager.getInstance().isReady()) {
                // Fetch the SKU details in the background
                skuDetailsSubscription = Observable.fromCallable(() ->
                        BillingManager.getInstance().getSkuDetails(product.getSku())
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(skuDetails -> {
                            if (skuDetails != null) {
                                this.skuDetails = skuDetails;
                                bindProductUi();
                            }
                        }, error -> {
                            Log.e(InAppProductDetailFragment.TAG, "Error getting product details: " + error.getMessage());
                        });
            } else {
                // No retry is scheduled here. onBillingInitialized repeats the lookup and fetch
                // when a RenewalFlag event arrives.
                Log.d(TAG, "Wait for inapp billing to be initialized");
            }
        } else if (skuDetails != null && product != null) {
            // The store's list handed the details in: they are shown as they are
            bindProductUi();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the default status bar colour, which bindProductUi may have replaced with the
        // CTA colour.
        setPrimaryStatusBar();

        // Cancels an onResume fetch still in flight so it cannot bind views after the page leaves
        // the foreground. The next onResume starts a new fetch if details are still missing.
        if (skuDetailsSubscription != null) {
            skuDetailsSubscription.unsubscribe();
            skuDetailsSubscription = null;
        }
    }

    /**
     * Fills the price, titles, description, data-reward panel and info list from skuDetails and
     * product. Without skuDetails it only logs and leaves the page as it was; with them, product
     * must be non-null. A renewable product for which canPurchase returns true is drawn as the
     * active subscription: check icon, subscribed colours, visible CTAs and manage button. Each
     * call repeats all of this and builds a new info adapter, so it can run again after a
     * purchase.
     */
    protected void bindProductUi() {
        if (skuDetails == null) {
            Log.e(TAG, "AIAP SKU details are null cannot update UI");
        }

        if (skuDetails != null) {

            final User user = User.getShared(getContext());

            updateHeader();

            productTitle.setTypeface(TypefaceCache.getTypeface(getActivity(), "Roboto-Medium"));
            productPrice.setTypeface(TypefaceCache.getTypeface(getActivity(), "Roboto-Medium"));

            // Chooses the price label: "subscribed" with a check icon; "purchased" in grey when
            // the user already has the no-ads SKU; otherwise the buy label with the store price.
            // The renewable branch below may overwrite this text.
            if (product.isRenewable() && product.canPurchase(getActivity())) {
                productPrice.setText(R.string.subscribed);
                productPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_check_white_18dp), null);
            } else if (InAppProductDetailFragment.getNoAdsSku(getActivity()).equalsIgnoreCase(product.getSku()) &&
                    user != null &&
                    user.noAdsEnabled(getActivity())) {
                // Non renewable Already purchased.
                productPrice.setText(R.string.purchased);
                productPrice.setBackgroundResource(R.color.grey_700_alpha_50);
                priceContainer.setCardBackgroundColor(ColorUtils.getColor(getContext(), R.color.grey_700_alpha_50));
            } else {
                productPrice.setText(getString(R.string.buy_product_price, skuDetails.priceText));
            }

            // StoreUtils derives the title from the store listing. If the info has its own title,
            // that replaces this one further down.
            productTitle.setText(StoreUtils.getSkuTitle(skuDetails));
            productDescription.setText(skuDetails.description);

            priceContainer.setVisibility(View.VISIBLE);

            boolean dataRewardAvailable = product != null && product.hasDataReward();
            dataRewards.setVisibility(dataRewardAvailable ? View.VISIBLE : View.GONE);

            if (dataRewardAvailable) {
                dataRewardsTitle.setText(getString(R.string.data_rewards_title, product.getDataReward().getCarrierName()));
                dataRewardsTitle.setTextColor(product.getDataReward().getTitleColor());
                dataRewardsMessageContent.setText(getString(R.string.data_rewards_message, product.getDataReward().getReward()));
            }

            // Renewable products of 1, 3 or 12 months get a per-month, per-quarter or per-year
            // price; any other length keeps the bare store price. For example, a 3-month product
            // priced "$9.99" formats price_per_quarter with "$9.99".
            String finalPrice = skuDetails.priceText;
            if (product.isRenewable()) {

                int months = product.getDurationMonths();

                if (months == 1) {
                    finalPrice = getString(R.string.price_per_month, skuDetails.priceText);
                } else if (months == 3) {
                    finalPrice = getString(R.string.price_per_quarter, skuDetails.priceText);
                } else if (months == 12) {
                    finalPrice = getString(R.string.price_per_year, skuDetails.priceText);
                }

                subscriptionInfo.setVisibility(View.GONE);
                // A renewable product that is not drawn as subscribed shows the per-period price
                // in place of the buy label set above.
                if (!product.canPurchase(getActivity())) {
                    productPrice.setText(finalPrice);
                }
            } else {
                subscriptionInfo.setVisibility(View.GONE);
            }

            if (product.getInfo() != null) {

                if (product.getInfo().getTitle() != null) {
                    productTitle.setText(product.getInfo().getTitle());
                }

                productDescriptionRecyclerView.setVisibility(View.VISIBLE);
                // Hands the formatted price to the info through replacePrice before the adapter is
                // built from that info.
                product.getInfo().replacePrice(finalPrice);
                // The manage row exists for every renewable product. Its button and the item CTAs
                // are visible only in the subscribed state.
                InAppProductInfoAdapter adapter = new InAppProductInfoAdapter(getContext(), product.getInfo(), product.isRenewable() && product.canPurchase(getActivity()), product.isRenewable());
                productDescriptionRecyclerView.setAdapter(adapter);
                productDescriptionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                // The info list takes the place of the plain description text.
                productDescription.setVisibility(View.GONE);

                if (product.getInfo().getColors() != null) {
                    headerBackground.setBackgroundColor(product.getInfo().getColors().getHeaderBackgroundColor());

                    if (product.isRenewable() && product.canPurchase(getActivity())) {
                        // Subscribed
                        productPrice.setTextColor(product.getInfo().getColors().getSubscribedTextColor());
                        productPrice.setBackgroundColor(product.getInfo().getColors().getSubscribedBackgroundColor());
                        priceContainer.setCardBackgroundColor(product.getInfo().getColors().getSubscribedBackgroundColor());
                        productPrice.setClickable(false);
                        productPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_check_white_18dp), null);
                        // The tint setter exists only from API 23 (M), so older devices keep the
                        // icon's own colour.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            productPrice.setCompoundDrawableTintList(ColorStateList.valueOf(product.getInfo().getColors().getSubscribedTextColor()));
                        }
                    } else {
                        // Not subscribed
                        productPrice.setTextColor(product.getInfo().getColors().getCtaTextColor());
                        productPrice.setBackgroundColor(product.getInfo().getColors().getCtaBackgroundColor());
                        priceContainer.setCardBackgroundColor(product.getInfo().getColors().getCtaBackgroundColor());
                        productPrice.setClickable(true);
                    }

                    // The status bar takes the CTA colour in both states, and onPause restores the
                    // primary colour.
                    setStatusBarColor(product.getInfo().getColors().getCtaBackgroundColor());
                }

            } else {
                productDescriptionRecyclerView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Handles taps on the price card. It returns without purchasing when the product is drawn as
     * subscribed, or when the no-ads SKU (compared ignoring case) is already enabled for the user.
     * Otherwise it logs iap_startinapp for batch products with the aliased template and asks
     * BillingManager to start the purchase. The card becomes visible only in bindProductUi, which
     * needs a product.
     */
    @OnClick(R.id.price_container)
    public void startPurchaseFlow() {

        final User user = User.getShared(getContext());
        // Already Renewing subscription.
        if (product.isRenewable() && product.canPurchase(getActivity())) {
            return;
        }

        if (product.getSku().equalsIgnoreCase(InAppProductDetailFragment.getNoAdsSku(getActivity()))) {
            if (user != null && user.noAdsEnabled(getActivity())) {
                // Do nothing
                return;
            }
        }

        if (product != null && product.getBatch() != null) {
            TextMeUp.getEventBus().post(new AnalyticsEvent("iap_startinapp", new ArrayList<>(Arrays.asList("batch", "iap")))
                    .setName(product.getBatch())
                    .putParam("product_template", BillingManager.getInstance().getProductAlias(product.getProductTemplate())));

        }

        BillingManager.getInstance().purchaseProduct(getActivity(), product);
    }

    /**
     * Opens the data-reward terms in a Custom Tab coloured with the app's primary colour, with
     * CustomTabsHelper choosing the package. If launching throws, the same URL opens in a
     * WebViewFragment added over fragment_container and pushed on the back stack, so Back returns
     * to this page.
     */
    @OnClick(R.id.data_rewards_tc)
    public void displayDataRewardsTC() {
        if (product != null && product.hasDataReward()) {

            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .setShowTitle(true)
                    .setToolbarColor(getResources().getColor(R.color.colorPrimary))
                    .build();
            String url = product.getDataReward().getTermsAndConditionUrl();

            customTabsIntent.intent.setData(Uri.parse(url));

            CustomTabsHelper.applyPackage(getActivity(), customTabsIntent, url);

            try {
                customTabsIntent.launchUrl(getContext(), Uri.parse(url));
            } catch (Exception exception) {
                AppLogger.INSTANCE.logMessage("Chrome Not Available Error - defaulting to webView");
                Fragment fragment = new WebViewFragment();
                Bundle bundle = new Bundle();
                // WebViewFragment reads the URL under exactly this key.
                bundle.putString("WebViewActivity.URl", url);
                fragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, fragment, WebViewFragment.TAG)
                        .addToBackStack(WebViewFragment.TAG)
                        .commit();
            }
        }
    }

    /**
     * Rebinds with the current skuDetails so that labels such as subscribed or purchased reflect
     * the new ownership; nothing is fetched again.
     */
    @Subscribe
    public void onProductPurchaseFinishedEvent(ProductIdHolder event) {
        // Refresh product
        bindProductUi();

    }

    /**
     * Retry path for a page that could not resolve its product or fetch details earlier. It
     * resolves the product from its id if needed, then fetches missing details as onResume does.
     * This fetch is not stored, so onPause does not cancel it.
     */
    @Subscribe
    public void onBillingInitialized(RenewalFlag event) {
        // Try fetching detail again
        if (skuDetails == null && product == null && this.productId != null) {

            this.productMap = BillingManager.getInstance().getAllProducts(true);

            if (productMap != null && productMap.get(productId) != null) {
                product = productMap.get(productId);
            }
        }

        // Fetch the SKU details in the background
        if (skuDetails == null && product != null) {
            Observable.fromCallable(() ->
                    BillingManager.getInstance().getSkuDetails(product.getSku())
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(skuDetails -> {
                        if (skuDetails != null) {
                            this.skuDetails = skuDetails;
                            bindProductUi();
                        }
                    }, error -> {
                        Log.e(InAppProductDetailFragment.TAG, "Error getting product details: " + error.getMessage());
                    });
        }

    }



    /**
     * Product data has been received.
     */
    @Subscribe
    public void onInAppProductDataReceivedEvent(PurchaseStub event) {


        // Acts only when productMap was already filled by an earlier lookup. It then re-reads the
        // product from the map and fetches its details again, even if some were already bound.
        if (productMap != null && productMap.get(productId) != null) {
            product = productMap.get(productId);
            // Fetch the SKU details in the background
            Observable.fromCallable(() ->
                    BillingManager.getInstance().getSkuDetails(product.getSku())
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(skuDetails -> {
                        if (skuDetails != null) {
                            this.skuDetails = skuDetails;
                            bindProductUi();
                        }
                    }, error -> {
                        Log.e(InAppProductDetailFragment.TAG, "Error getting product details: " + error.getMessage());
                    });
        }

    }

    /**
     * The product list has loaded.
     */
    @Subscribe
    public void onProductListLoadedEvent(ReceiptStub event) {
        // Only an id-only page that still has no product responds. Unlike the other lookups, this
        // one passes false to getAllProducts.
        if (product == null && this.productId != null) {

            productMap = BillingManager.getInstance().getAllProducts(false);

            if (productMap != null && productMap.get(productId) != null) {
                product = productMap.get(productId);
                // Fetch the SKU details in the background
                Observable.fromCallable(() ->
                        BillingManager.getInstance().getSkuDetails(product.getSku())
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(skuDetails -> {
                            if (skuDetails != null) {
                                this.skuDetails = skuDetails;
                                bindProductUi();
                            }
                        }, error -> {
                            Log.e(InAppProductDetailFragment.TAG, "Error getting product details: " + error.getMessage());
                        });
            }
        }
    }

    /**
     * The no-ads SKU comes from a string resource, and every comparison with it in this class uses
     * equalsIgnoreCase.
     */
    public static String getNoAdsSku(Context context) {
        return context.getString(R.string.in_app_sku_no_ads);
    }

    /**
     * Must be called before onCreate, the only place that reads the flag. It has an effect only
     * when no product id was given.
     */
    public InAppProductDetailFragment withNoAds() {
        noAdsMode = true;
        return this;
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Only the id is saved; product and skuDetails are rebuilt from it by the billing lookups.
        // The no-ads flag is not needed again, because after onCreate the id already holds the
        // no-ads SKU.
        savedInstanceState.putString("EXTRA_KEY_IN_APP_STORE_PRODUCT_ID", productId);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Lays out a product's info as rows: the subtitle at position 0, the description at 1, one row
     * per item from position 2, and, when showManageRow is set, a subscription-management row
     * last. Its holders call the fragment's getActivity() and getContext(), so the adapter depends
     * on its fragment.
     */
    public class InAppProductInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final InAppProductInfo info;
        private final Context context;
        /**
         * Drawn-as-subscribed state. It decides whether the item CTAs and the manage button are
         * visible.
         */
        private final boolean subscribed;
        private final boolean showManageRow;


        public InAppProductInfoAdapter(Context context, InAppProductInfo info, boolean subscribed, boolean showManageRow) {
            this.info = info;
            this.context = context;
            this.subscribed = subscribed;
            this.showManageRow = showManageRow;
        }

        @Override
        public int getItemViewType(int position) {

            // With 3 items: position 0 gives type 3, position 1 gives type 0, positions 2 to 4
            // give type 1, and position 5 gives type 2. Position 5 exists only when getItemCount
            // adds the manage row.
            if (position == 0) {
                return 3; // Top Subtitle
            } else if (position == 1) {
                return 0; // Description
            } else if (position < info.getItems().size() + 2) {
                return 1; // Item
            } else {
                return 2; // Subscription management
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(context);
            // Types 0 and 3 both use the description holder but with different layouts. Any type
            // not matched here gets the subtitle layout.
            if (viewType == 0) {
                View view = inflater.inflate(R.layout.inapp_product_info_description, parent, false);
                return new InAppProductDescriptionViewHolder(view);
            } else if (viewType == 1) {
                View view = inflater.inflate(R.layout.inapp_product_info_item, parent, false);
                return new InAppProductItemViewHolder(view, subscribed);
            } else if (viewType == 2) {
                View view = inflater.inflate(R.layout.inapp_product_info_sub_management, parent, false);
                return new InAppProductSubManagementViewHolder(view, subscribed);
            }

            View view = inflater.inflate(R.layout.inapp_product_info_subtitle, parent, false);
            return new InAppProductDescriptionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 0) {
                InAppProductDescriptionViewHolder descriptionViewHolder = (InAppProductDescriptionViewHolder) holder;
                descriptionViewHolder.setDescription(info.getDescription());
            } else if (getItemViewType(position) == 1) {
                InAppProductItemViewHolder productItemViewHolder = (InAppProductItemViewHolder) holder;
                // Items start at position 2, so position 2 binds item 0.
                productItemViewHolder.bindItem(info.getItems().get(position - 2));
            } else if (getItemViewType(position) == 2) {
                // Subscription management row needs no binding
            } else if (getItemViewType(position) == 3) {
                InAppProductDescriptionViewHolder descriptionViewHolder = (InAppProductDescriptionViewHolder) holder;
                descriptionViewHolder.setDescription(info.getSubtitle());
            }
        }

        @Override
        public int getItemCount() {
            // Two fixed rows, plus the items, plus the optional manage row: 3 items give 6 rows
            // with showManageRow and 5 without. An info with no items still shows its subtitle and
            // description.
            return info.getItems().size() + 2 + (showManageRow ? 1 : 0);
        }


        public class InAppProductDescriptionViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.description)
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

            @BindView(android.R.id.text1)
            TextView title;

            @BindView(R.id.cta)
            TextView cta;

            private String deepLink;

            /**
             * Fixed at creation from the adapter's subscribed flag; the CTA is shown only when it
             * is set.
             */
            private final boolean ctaVisible;

            public InAppProductItemViewHolder(View itemView, boolean ctaVisible) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                this.ctaVisible = ctaVisible;
                cta.setTypeface(TypefaceCache.getTypeface(getActivity(), "Roboto-Medium"));
            }

            /**
             * Stores the action for ctaClicked. Visibility comes from ctaVisible, not from whether
             * the item has a label.
             */
            private void bindCta(String text, String deepLink) {
                cta.setText(text);
                cta.setVisibility(ctaVisible ? View.VISIBLE : View.GONE);
                this.deepLink = deepLink;
            }

            @OnClick(R.id.cta)
            public void ctaClicked() {
                // The stored action is appended to the app's own scheme and "://" before DeepLink
                // opens it.
                DeepLink deepLink = new DeepLink(context, context.getString(R.string.intent_filter_scheme_app) + "://" + this.deepLink);
                deepLink.openDeepLink();
            }

            public void bindItem(InAppProductInfo.ProductItem item) {
                title.setText(item.getTitle());
                bindCta(item.getDeeplinkLabel(), item.getDeeplinkAction());
            }
        }

        public class InAppProductSubManagementViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.manage_subscription)
            TextView manageSubscriptionButton;

            public InAppProductSubManagementViewHolder(View itemView, boolean subscribed) {
                super(itemView);

                ButterKnife.bind(this, itemView);

                // Visibility is fixed when the holder is created; bindProductUi builds a new
                // adapter when the subscribed state changes.
                manageSubscriptionButton.setVisibility(subscribed ? View.VISIBLE : View.GONE);
                manageSubscriptionButton.setTypeface(TypefaceCache.getTypeface(getActivity(), "Roboto-Medium"));
            }

            @OnClick(R.id.manage_subscription)
            public void manageSubscriptionClicked() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getContext().getPackageName()));
                startActivity(intent);
            }
        }
    }

}
