/*
 * Shows a phone number chosen for purchase with its flag and a list of in-app plans, and runs the
 * purchase of one plan. A loading dialog appears when the view is created and is hidden once
 * billing is initialized (SKU details are then loaded into the list) or once Amazon products
 * arrive. A single tap on a card picks the plan by adapter position: Amazon devices go through
 * AppLauncher, and others go through BillingManager. Bus events then carry the flow: the purchased
 * product's receipt is saved, the saved receipt is consumed and the number is stored, and the
 * received number properties lead to the number details screen. When previousPhoneNumber is set,
 * an existing number is changed instead of a new one being added, which also selects the toolbar
 * title and colors.
 */
package com.renrofen.textme3.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.SkuDetails;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.api.core.ApiFactory;
import com.renrofen.sdk.authentication.account.AccountUtils;
import com.renrofen.sdk.authentication.provider.analytics.Analytics;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.ui.dialog.ProgressDialogConfig;
import com.renrofen.sdk.model.Country;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.AmazonProductsReceivedEvent;
import com.renrofen.textme3.AppLauncher;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.activity.NewMainActivity;
import com.renrofen.textme3.activity.SimpleBaseActivity;
import com.renrofen.textme3.billing.BillingManager;
import com.renrofen.textme3.billing.event.BillingInitializedEvent;
import com.renrofen.textme3.billing.event.InAppProductDataEvent;
import com.renrofen.textme3.billing.event.ProductPurchasedEvent;
import com.renrofen.textme3.billing.event.PurchaseCancelledEvent;
import com.renrofen.textme3.billing.event.ReceiptSavedEvent;
import com.renrofen.textme3.adapter.InAppProductAdapter;
import com.renrofen.textme3.api.phoneNumber.PhoneNumberApi;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.GetPropertiesRequest;
import com.renrofen.textme3.api.phoneNumber.response.PhoneNumberProperties;
import com.renrofen.textme3.api.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.event.AnalyticsEvent2;
import com.renrofen.textme3.event.PhoneNumberChangedEvent;
import com.renrofen.textme3.event.ScreenEvent;
import com.renrofen.textme3.database.AppDatabase;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.database.gen.PhoneNumberDao;
import com.renrofen.textme3.fragment.phone.PhoneNumberDetailsFragment;
import com.renrofen.textme3.fragment.reversesignup.ReversePickNumberFragment;
import com.renrofen.textme3.util.CollectionUtils;
import com.renrofen.textme3.phone.CallManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.f_2;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Registered as the list's item touch listener so that taps on plan cards reach the gesture
 * detector.
 */
public class PurchasePhoneNumberFragment extends BaseFragment2 implements RecyclerView.OnItemTouchListener {

    public static final String TAG = "PurchasePhoneNumberFragment";
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.phone_number)
    TextView mPhoneNumberTextView;
    @Bind(R.id.flag)
    ImageView mFlagImageView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Number being bought; it is set by newInstance or restored from saved state, and its id and
     * properties are filled in after the purchase.
     */
    private PhoneNumber phoneNumber;
    /**
     * Existing number to change; when non-null it switches the title, colors, receipt payload and
     * database step to change mode.
     */
    private PhoneNumber previousPhoneNumber;
    /**
     * Products whose keys are the ids passed to getSkuDetails; on Amazon, the key iteration order
     * maps list positions to products.
     */
    private Map<String, InAppProduct> inAppProducts;
    /**
     * Cached SKU details backing the list, so list position n refers to element n here.
     */
    private List<SkuDetails> skuDetailsList;
    private boolean fromSignUp = false;
    private GestureDetectorCompat gestureDetector;
    /**
     * Set when a purchase starts, so that a later cancellation can be reported for that product.
     */
    private String selectedProductId = null;

    public PurchasePhoneNumberFragment() {
        // Required empty public constructor
    }

    /**
     * The field is set directly rather than through arguments, so after the system re-creates the
     * fragment, phoneNumber comes only from the saved state read by restoreState.
     */
    public static PurchasePhoneNumberFragment newInstance(PhoneNumber phoneNumber) {
        PurchasePhoneNumberFragment fragment = new PurchasePhoneNumberFragment();
        fragment.phoneNumber = phoneNumber;
        return fragment;
    }

    /**
     * Fluent setter meant to be chained on newInstance; it stores the reference to the map.
     */
    public PurchasePhoneNumberFragment withInAppProducts(Map<String, InAppProduct> inAppProducts) {
        this.inAppProducts = inAppProducts;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBilling();
    }

    /**
     * The result is discarded; only the call to getInstance with the activity matters here, ahead
     * of the later billing calls.
     */
    private void setupBilling() {
        BillingManager.getInstance(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_purchase_phone_number, container, false);
        ButterKnife.bind(this, root);
        // Must run before phoneNumber is read below, because after re-creation the value set by
        // newInstance is gone and only the saved state holds it.
        restoreState(savedInstanceState);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(llm);
        // The detector receives every touch from onInterceptTouchEvent and reports single taps to
        // SingleTapListener.
        gestureDetector = new GestureDetectorCompat(getActivity(), new SingleTapListener());
        mRecyclerView.addOnItemTouchListener(this);

        mPhoneNumberTextView.setText(phoneNumber.getFormattedNumber());

        // A missing view or a missing country code only logs an error; the rest of the screen
        // still loads.
        if (mFlagImageView != null) {
            String isoCode = phoneNumber.getCountryCode();
            if (isoCode != null) {
                Country.loadFlagByIso(getActivity(), mFlagImageView, isoCode);
            } else {
                Log.e(TAG, "unable to load flag -> isoCode is null");
            }
        } else {
            Log.e(TAG, "unable to load flag -> imageView is null");
        }

        ProgressDialogConfig config = new ProgressDialogConfig(TAG).withMessage(R.string.loading);
        // This dialog stays up until onBillingInitialized or onAmazonProductsReceived hides it.
        showProgressDialog(config);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        TextMeUp.getBus().c(new AnalyticsEvent2("number_plan_selection", new ArrayList<>(Arrays.asList("number", "batch"))).setLabel("new_number"));

        // In the two-pane layout, the screen is announced for the detail pane.
        if (isMasterDetail()) {
            this.getBus().c(new ScreenEvent(TAG).forDetailPane());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Billing that finished before this resume posts no new event here, so the handler is
        // called directly; it never reads its argument, so passing null is fine.
        if(BillingManager.getInstance(getActivity()).isInitialized()) {
            onBillingInitialized(null);
        }

        // When the fragment's own toolbar is visible, the builder is wrapped in a ToolbarEvent and
        // the local toolbar is set up; otherwise the bare builder is posted.
        if (isToolbarVisible()) {
            this.getBus().c(new ToolbarEvent(buildToolbar()));
            setupToolbar(toolbar, null);
        } else {
            this.getBus().c(buildToolbar());
        }

        // Change mode uses the existing number's dark color, while a new purchase uses
        // colorPrimaryDark.
        int color = previousPhoneNumber == null ? resolveColor(R.color.colorPrimaryDark) : previousPhoneNumber.getColorSet().getPrimaryDarkColor();
        setStatusBarColor(color);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterBus();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys must match those read in restoreState; optional entries are written only when set,
        // and restoreState checks containsKey before reading them.
        outState.putBoolean("EXTRA_KEY_FROM_SIGN_UP", fromSignUp);
        outState.putParcelable("EXTRA_KEY_PHONE_NUMBER_TO_PURCHASE", phoneNumber);
        if (inAppProducts != null) {
            outState.putBundle("EXTRA_KEY_IN_APP_PRODUCTS", CollectionUtils.toBundle(inAppProducts));
        }
        if (previousPhoneNumber != null) {
            outState.putParcelable("EXTRA_KEY_PHONE_NUMBER_TO_CHANGE", previousPhoneNumber);
        }
        super.onSaveInstanceState(outState);
    }

    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            fromSignUp = savedInstanceState.getBoolean("EXTRA_KEY_FROM_SIGN_UP", false);
            phoneNumber = savedInstanceState.getParcelable("EXTRA_KEY_PHONE_NUMBER_TO_PURCHASE");
            if (savedInstanceState.containsKey("EXTRA_KEY_PHONE_NUMBER_TO_CHANGE")) {
                previousPhoneNumber = savedInstanceState.getParcelable("EXTRA_KEY_PHONE_NUMBER_TO_CHANGE");
            }
            if (savedInstanceState.containsKey("EXTRA_KEY_IN_APP_PRODUCTS")) {
                // The map travels as a nested Bundle through CollectionUtils and is rebuilt with
                // InAppProduct as the value type.
                inAppProducts = CollectionUtils.fromBundle(savedInstanceState.getBundle("EXTRA_KEY_IN_APP_PRODUCTS"), InAppProduct.class);
            }
        }
    }

    @Override
    public boolean isBackAllowed() {
        return super.isBackAllowed();
    }

    private void selectPlan(int position) {
        // Amazon devices take the product straight from the map by position; others go through the
        // SKU list from BillingManager.
        if (DeviceUtils.isAmazonDevice()) {
            purchaseProductAt(position);
        } else {
            // If the tap comes before showSkuDetails has filled the cache, the details are fetched
            // here; a failure is logged and leaves the list null.
            if(skuDetailsList == null) {
                try {
                    skuDetailsList = BillingManager.getInstance(getActivity()).getSkuDetails(new ArrayList<String>(inAppProducts.keySet()));
                } catch (Exception e) {
                    Timber.a(e, "Couldn't get skus from billing manager");
                }
            }

            // The position must index the list: with 3 SKUs, positions 0 to 2 start a purchase,
            // while -1 or 3 only logs.
            if((skuDetailsList != null) && (position >= 0 && position < skuDetailsList.size())) {
                SkuDetails sku = skuDetailsList.get(position);
                Bundle data = new Bundle();
                data.putString("Plan", sku.b);

                Analytics.getInstance(getContext()).logEvent("Plan Selected", data);
                // The SKU fields are passed to purchase, and the same first field is kept as
                // selectedProductId for onPurchaseCancelled.
                BillingManager.getInstance(getActivity()).purchase(getActivity(), sku.a, sku.d);
                selectedProductId = sku.a;

                // The analytics event is posted only when that SKU maps to a product in the map,
                // since its name and template are read from there.
                if (inAppProducts.get(sku.a) != null) {
                    TextMeUp.getBus().c(new AnalyticsEvent2("number_startinapp", new ArrayList<>(Arrays.asList("number", "batch", "iap"))).setLabel(inAppProducts.get(sku.a).getName()).addParam("product_template", inAppProducts.get(sku.a).getTemplate()));
                }
            } else {
                Log.e(TAG, "SKU's are null");
            }
        }
    }

    private void purchaseProductAt(int position) {
        // on Amazon purchase flow
        final List<String> keys = new ArrayList(inAppProducts.keySet());
        final InAppProduct iap = inAppProducts.get(keys.get(position));
        AppLauncher.purchase(iap);
    }

    private ToolbarBuilder buildToolbar() {
        // Change mode takes its color and the change-number title from the existing number; a new
        // purchase uses colorPrimary and the select-plan title.
        int backgroundColor = previousPhoneNumber == null ? resolveColor(R.color.colorPrimary) : previousPhoneNumber.getColorSet().getPrimaryColor();
        ToolbarBuilder builder = new ToolbarBuilder().setToolbar(toolbar).withDefaultStyle();
        builder.setTitle(previousPhoneNumber == null ? R.string.select_your_plan : R.string.change_your_number)
                .setBackgroundColor(backgroundColor);
        return builder;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every touch is fed to the detector, and returning false lets the RecyclerView keep
        // scrolling and deliver the event to its children.
        this.gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Unused
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Unused
    }

    @Subscribe
    public void onBillingInitialized(BillingInitializedEvent event) {
        // The loading dialog is hidden first, even when there are no products to load.
        ProgressDialogConfig config = new ProgressDialogConfig(TAG).hide();
        showProgressDialog(config);

        // Nothing is loaded for a null or empty product map, and the list stays as it is.
        if(null != inAppProducts && inAppProducts.size() > 0){
            // loadSkuDetails, the io scheduler and the Android main-thread scheduler are passed
            // into the chain, with showSkuDetails and logSkuError as its two callbacks.
            f_2.a(this::loadSkuDetails)
                    .b(Schedulers.io())
                    .a(AndroidSchedulers.mainThread())
                    .a(this::showSkuDetails, PurchasePhoneNumberFragment::logSkuError);
        }
    }

    /**
     * Supplies the chain started in onBillingInitialized with details for every key of
     * inAppProducts.
     */
    private List loadSkuDetails() {
        return BillingManager.getInstance(getActivity()).getSkuDetails(new ArrayList<String>(inAppProducts.keySet()));
    }

    private void showSkuDetails(List skuDetailsList) {
        // Replaces the cache used by selectPlan, so the SKU indexes match the list the adapter is
        // given.
        this.skuDetailsList = skuDetailsList;

        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setAdapter(new InAppProductAdapter(getContext(), this.skuDetailsList, BillingManager.getInstance(getActivity()).getProductInfo(this.skuDetailsList)));
    }

    private static void logSkuError(Throwable e) {
        Log.e(TAG, "Error getting SKU details " + e.getMessage());
    }

    @Subscribe
    public void onInAppProductDataReceivedEvent(InAppProductDataEvent event) {
        // New product data reuses the same loading path as billing initialization.
        onBillingInitialized(null);
    }

    @Subscribe
    public void onProductPurchased(ProductPurchasedEvent event) {
        final ProgressDialogConfig config = new ProgressDialogConfig(TAG).withMessage(R.string.loading);
        showProgressDialog(config);
        String developerPayload = event.getDeveloperPayload();
        String sku = event.getSku();

        // The payload carries the bought number and, in change mode, the number being replaced,
        // and goes with the receipt to saveReceipt.
        final Map<String, String> extraPayload = new HashMap<>(1);
        extraPayload.put("phone_number", phoneNumber.getNumber());

        if (previousPhoneNumber != null) {
            extraPayload.put("previous_phonenumber", previousPhoneNumber.getNumber());
        }

        // The plan list is hidden while the receipt is saved; the flow continues in onReceiptSaved
        // when a ReceiptSavedEvent arrives.
        mRecyclerView.setVisibility(View.GONE);
        BillingManager.getCurrent().saveReceipt(event, extraPayload);

        final ProgressDialogConfig progressDialogConfig = new ProgressDialogConfig(TAG).withMessage(R.string.loading);
        showProgressDialog(progressDialogConfig);
    }

    @Subscribe
    public void onReceiptSaved(ReceiptSavedEvent event) {
        Log.d(TAG, "onReceiptSaved");
        // A failed consume is only logged; the number is still stored and the account is still
        // refreshed.
        if (!BillingManager.getInstance(getActivity()).consumePurchase(event)) {
            Log.e(TAG, "Unable to consume: " + event.getPurchase());
        }

        AccountUtils.refresh(ApiFactory.create(getActivity()));

        // Change mode: the existing record takes the new number and keeps its own id, and
        // phoneNumber is then given that id, so both carry the same id.
        if (previousPhoneNumber != null) {
            previousPhoneNumber.setNumber(phoneNumber.getNumber());

            AppDatabase.getInstance(getActivity()).getPhoneNumberDao().i(previousPhoneNumber);

            phoneNumber.setId(previousPhoneNumber.getId());
            if (CallManager.hasInstance()) {
                CallManager.getInstance().updatePhoneNumbers(getActivity());
            }

            // Other screens learn of the changed number from this event before the dialog is
            // hidden.
            getBus().c(new PhoneNumberChangedEvent(previousPhoneNumber));

            ProgressDialogConfig config = new ProgressDialogConfig(TAG).hide();
            showProgressDialog(config);
        } else {
            // New mode: the number is passed to the DAO only when the query built from the Number
            // property and this number returns 0; an exception is printed and leaves the id unset.
            if (AppDatabase.getInstance(getActivity()).getPhoneNumberDao().e().a(PhoneNumberDao.Properties.Number.a(phoneNumber.getNumber())).f() == 0) {
                try {
                    Long id = AppDatabase.getInstance(getActivity()).getPhoneNumberDao().d(phoneNumber);
                    phoneNumber.setId(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (CallManager.hasInstance()) {
                CallManager.getInstance().updatePhoneNumbers(getActivity());
            }

            // Properties are requested with the bus attached; onPropertiesReceived handles the
            // resulting PhoneNumberProperties event and ends the flow.
            PhoneNumberApi.getProperties(new GetPropertiesRequest(getActivity(), getBus(), phoneNumber.getNumber()));
            final PhoneNumber iabPurchasedNumber = phoneNumber;
            TextMeUp.getBus().c(new AnalyticsEvent2("number_success", new ArrayList<>(Arrays.asList("batch", "number"))).setLabel(iabPurchasedNumber.getCountryCode()).addParam("country", iabPurchasedNumber.getCountryCode()));
        }
    }

    @Subscribe
    public void onPurchaseCancelled(PurchaseCancelledEvent event) {
        // Reported only when selectPlan has started a purchase and the product is still in the
        // map.
        if (selectedProductId != null && inAppProducts.get(selectedProductId) != null) {
            TextMeUp.getBus().c(new AnalyticsEvent2("number_inappcancel", new ArrayList<>(Arrays.asList("number"))).setLabel(inAppProducts.get(selectedProductId).getTemplate()).addParam("product_template", inAppProducts.get(selectedProductId).getTemplate()));
        }
    }

    @Subscribe
    public void onAmazonProductsReceived(AmazonProductsReceivedEvent event) {
        // Amazon path: the adapter comes from AppLauncher instead of from SKU details, and the
        // loading dialog is hidden.
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setAdapter(AppLauncher.getProductAdapter());
        ProgressDialogConfig config = new ProgressDialogConfig(TAG).hide();
        showProgressDialog(config);
    }

    @Subscribe
    public void onPropertiesReceived(PhoneNumberProperties event) {
        Log.d(TAG, "onPropertiesReceived");

        ProgressDialogConfig config = new ProgressDialogConfig(TAG).hide();
        showProgressDialog(config);

        // A null event skips the field updates and the DAO write, but navigation still goes ahead.
        if (event != null) {
            phoneNumber.setId(event.getId());
            phoneNumber.setLabel(event.getLabel());
            phoneNumber.setStatus(event.getStatus());
            phoneNumber.setExpiration(Long.valueOf(event.getExpiration()));
            AppDatabase.getInstance(getActivity()).getPhoneNumberDao().i(phoneNumber);
        }

        final FragmentManager fm = getActivity().getSupportFragmentManager();

        // Single pane: the master container is replaced with this number's details, after popping
        // back to ReversePickNumberFragment's tag when that fragment is present; two panes: the
        // back stack is popped with a null tag and showMyNumbers is called.
        if (!isMasterDetail()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_bottom, R.anim.fade_out,
                    R.anim.fade_in, R.anim.slide_out_bottom);
            PhoneNumberDetailsFragment fragment = PhoneNumberDetailsFragment.newInstance(phoneNumber);
            if(fm.findFragmentByTag(ReversePickNumberFragment.TAG) != null){
                ((SimpleBaseActivity) getActivity()).popBackStackToTag(ReversePickNumberFragment.TAG);
            }
            ft.replace(R.id.master_container, fragment, PhoneNumberDetailsFragment.TAG);
            ft.commit();
        } else {
            ((SimpleBaseActivity) getActivity()).popBackStackToTag(null);
            ((NewMainActivity) getActivity()).showMyNumbers(false);
        }

        config = new ProgressDialogConfig(TAG).hide();
        showProgressDialog(config);
    }

    /**
     * The single tap listener is used to handle click on product cards
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {

            // The adapter position matches skuDetailsList indexes on the SKU path and the map's
            // key order on Amazon.
            View child = mRecyclerView.findChildViewUnder(event.getX(), event.getY());
            final int position = mRecyclerView.getChildAdapterPosition(child);

            selectPlan(position);

            return super.onSingleTapConfirmed(event);
        }
    }
}
