/*
 * Lets the user pick a paid plan for a given phone number, buys it through Google Play billing or
 * the Amazon store, then stores the number and moves on to it. The number arrives via newInstance
 * and the product map via withInAppProducts; both survive recreation through onSaveInstanceState
 * and restoreState. Once billing is ready, SKU details are fetched off the main thread and listed,
 * and a confirmed tap on a row buys the SKU at that position. The rest follows bus events in
 * order: onProductPurchased sends the receipt, onReceiptSaved consumes it and saves or updates the
 * number, and onPropertiesReceived stores server details and navigates.
 */
package com.renrofen.textme3.ui.activity.shared;

import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.SkuDetails;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.AmazonPurchasingService;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.data.local.entity.Country;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.events.FlaggedEvent;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.PhoneNumberHolderEvent;
import com.renrofen.textme3.data.local.events.PurchaseModeEvent;
import com.renrofen.textme3.data.local.events.purchase.PurchaseResult;
import com.renrofen.textme3.data.local.events.purchase.PurchaseStub;
import com.renrofen.textme3.data.local.events.purchase.RenewalFlag;
import com.renrofen.textme3.data.local.events.purchase.RestoreStub;
import com.renrofen.textme3.data.local.events.purchase.SkuTokenPair;
import com.renrofen.textme3.data.local.manager.billing.BillingManager;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.authentication.analytics.FacebookAuthenticator;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApi2;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.NormalizeNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.PhoneNumberDetailResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.ui.activity.authentication.reversepick.ReversePickNumberFragment;
import com.renrofen.textme3.ui.activity.base.SimpleBaseActivity;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.phone.PhoneNumberDetailsFragment;
import com.renrofen.textme3.ui.activity.main.store.oldstore.InAppProductAdapter;
import com.renrofen.textme3.ui.activity.test.ColdStartChecker;
import com.renrofen.textme3.util.CollectionUtils;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.auth.TokenUtils;

import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurchasePhoneNumberFragment extends ExtendedFragment implements RecyclerView.OnItemTouchListener {

    public static final String TAG = PurchasePhoneNumberFragment.class.getSimpleName();

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.phone_number)
    TextView mPhoneNumberTextView;
    @BindView(R.id.flag)
    ImageView mFlagImageView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Keyed by product id; its key set is what billing is asked about, and its iteration order
     * also maps Amazon list positions to products.
     */
    private Map<String, InAppProduct> inAppProducts;
    /**
     * Filled by showSkuList or on demand in purchaseSku; its indexes match the adapter rows, so a
     * tapped row's position indexes straight into it.
     */
    private List<SkuDetails> skuDetails;
    /**
     * purchaseNumber is the number being bought; phoneNumberToChange, when set, is an existing
     * number the purchase replaces, which switches toolbar title, colors and the save path in
     * onReceiptSaved.
     */
    private PhoneNumber purchaseNumber, phoneNumberToChange;
    private GestureDetectorCompat gestureDetector;

    private boolean fromSignUp = false;
    /**
     * Product id of the last Play purchase started here, read by onPurchaseCancelled for
     * analytics.
     */
    private String selectedSku = null;


    /**
     * The number is kept only in the field, not in fragment arguments, so onSaveInstanceState is
     * what carries it across recreation.
     */
    public static PurchasePhoneNumberFragment newInstance(PhoneNumber purchaseNumber) {
        PurchasePhoneNumberFragment purchasePhoneNumberFragment = new PurchasePhoneNumberFragment();
        purchasePhoneNumberFragment.purchaseNumber = purchaseNumber;
        return purchasePhoneNumberFragment;
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public PurchasePhoneNumberFragment withInAppProducts(Map<String, InAppProduct> inAppProducts) {
        this.inAppProducts = inAppProducts;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            initBilling();

    }

    private void initBilling() {
        // Called only to obtain the billing singleton early; the returned instance is not kept.
        BillingManager.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_purchase_phone_number, container, false);
        ButterKnife.bind(this, v);
        // Must run before purchaseNumber is read below, since after recreation that field is
        // refilled only from the saved bundle.
        restoreState(savedInstanceState);

        LinearLayoutManager rv = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(rv);

        // This detector is fed from onInterceptTouchEvent, and only confirmed single taps lead to
        // a purchase.
        gestureDetector = new GestureDetectorCompat(getActivity(), new RecyclerTapListener());

        mRecyclerView.addOnItemTouchListener(this);

        mPhoneNumberTextView.setText(purchaseNumber.getFormattedNumber());
        if (mFlagImageView != null) {
            final String isoCode = purchaseNumber.getRegion();
            if (isoCode != null) {
                Country.loadFlagInto(getActivity(), mFlagImageView, isoCode);
            } else {
                Log.e(TAG, "unable to load flag -> isoCode is null");
            }
        } else {
            Log.e(TAG, "unable to load flag -> imageView is null");
        }

        // The loading dialog stays up until onBillingInitialized dismisses it.
        showProgressDialog(new ProgressDialogConfiguration(TAG).withMessageId(R.string.loading));

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        TextMeUp.getBus().post(new AnalyticsEvent("number_plan_selection", new ArrayList<>(Arrays.asList("number", "batch"))).setName("new_number"));
        if (isConnected())
            getBus().post(new FlaggedEvent(TAG).markPersistent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // If billing is already ready, the list is loaded at once by calling the subscriber
        // directly with a null flag instead of waiting for a bus event.
        if (BillingManager.getInstance().isReady())
            onBillingInitialized(null);

        // Inside a detail container the configuration is wrapped in a
        // DetailFragmentToolbarConfiguration and the toolbar is set up locally; otherwise the bare
        // configuration is posted.
        if (isInDetailContainer()) {
            getBus().post(new DetailFragmentToolbarConfiguration(buildToolbarConfiguration()));
            setupToolbar(toolbar, null);
        } else {
            getBus().post(buildToolbarConfiguration());
        }

        // The error dialog takes the replaced number's dark color when a number is being changed.
        int color = phoneNumberToChange == null
                ? getPixelSize(R.color.colorPrimaryDark)
                : phoneNumberToChange.getColorSet().getPrimaryDarkColorId();

        showErrorDialog(color);
    }

    @Override
    public void onPause() {
        super.onPause();

            showDefaultErrorDialog();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // purchaseNumber is always written; products and the number to change only when set, which
        // matches the containsKey checks in restoreState.
        outState.putBoolean("EXTRA_KEY_FROM_SIGN_UP", fromSignUp);
        outState.putParcelable("EXTRA_KEY_PHONE_NUMBER_TO_PURCHASE", purchaseNumber);
        if (inAppProducts != null) {
            outState.putBundle("EXTRA_KEY_IN_APP_PRODUCTS", CollectionUtils.toBundle(inAppProducts));
        }
        if (phoneNumberToChange != null) {
            outState.putParcelable("EXTRA_KEY_PHONE_NUMBER_TO_CHANGE", phoneNumberToChange);
        }
        super.onSaveInstanceState(outState);
    }

    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            fromSignUp = savedInstanceState.getBoolean("EXTRA_KEY_FROM_SIGN_UP", false);
            // Unlike the optional keys below, this one is read unconditionally and overwrites the
            // field.
            purchaseNumber = savedInstanceState.getParcelable("EXTRA_KEY_PHONE_NUMBER_TO_PURCHASE");
            if (savedInstanceState.containsKey("EXTRA_KEY_PHONE_NUMBER_TO_CHANGE"))
                phoneNumberToChange = savedInstanceState.getParcelable("EXTRA_KEY_PHONE_NUMBER_TO_CHANGE");
            if (savedInstanceState.containsKey("EXTRA_KEY_IN_APP_PRODUCTS"))
                inAppProducts = CollectionUtils.fromBundle(savedInstanceState.getBundle("EXTRA_KEY_IN_APP_PRODUCTS"), InAppProduct.class);
        }
    }

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }


    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {
        // Intentionally unused
    }

    /**
     * i is an adapter position: on Play devices it indexes skuDetails, on Amazon it indexes the
     * product map's key list.
     */
    private void purchaseSku(int i) {
        if (DeviceHelper.isAmazon()) {
            startAmazonPurchase(i);
        } else { // Google Play service
            if (this.skuDetails == null) {
                try {
                    // Fallback lookup on the tapping thread when the async load has not filled the
                    // list yet; a failure is only logged and ends in the "SKU's are null" branch.
                    this.skuDetails = BillingManager.getInstance().getSkuDetailsList(new ArrayList(this.inAppProducts.keySet()));
                } catch (Exception e) {
                    timber.log.Timber.e(e, "Couldn't get skus from billing manager");
                }
            }

            // Positions outside the loaded list, including RecyclerView's negative no-position
            // value, skip the purchase and are only logged.
            if (this.skuDetails != null && i >= 0 && i < this.skuDetails.size()) {
                SkuDetails skuDetails = this.skuDetails.get(i);
                Bundle facebookAnalytics = new Bundle();
                facebookAnalytics.putString("Plan", skuDetails.title);
                FacebookAuthenticator.getInstance(getContext()).logEventWithBundle("Plan Selected", facebookAnalytics);

                //COMPLETE THE PURCHASE
                BillingManager.getInstance().purchase(getActivity(), skuDetails.productId, skuDetails.isSubscription, null);
                // Recorded after the purchase call so a later cancel event can look up this
                // product.
                this.selectedSku = skuDetails.productId;

                // Analytics fire only for SKUs that are also present in the product map.
                if (inAppProducts.get(skuDetails.productId) != null){
                    TextMeUp.getBus().post(new AnalyticsEvent("number_startinapp", new ArrayList<>(Arrays.asList("number", "batch", "iap"))).setName(inAppProducts.get(skuDetails.productId).getBatch()).putParam("product_template", inAppProducts.get(skuDetails.productId).getProductTemplate()));
                }
            } else {
                Log.e(TAG, "SKU's are null");
            }
        }
    }

    private void startAmazonPurchase(int i) {
        List skus = new ArrayList(inAppProducts.keySet());
        // Position i is matched to the i-th key in the map's iteration order.
        AmazonPurchasingService.initiatePurchaseRequest(inAppProducts.get(skus.get(i)));
    }

    private ToolbarConfiguration buildToolbarConfiguration() {
        // Defaults to the primary color and the plan-selection title; a number being changed
        // supplies its own color and the change-number title.
        int color = R.color.colorPrimary;
        if (phoneNumberToChange != null) {
            color = phoneNumberToChange.getColorSet().getPrimaryColorId();
        }
        ToolbarConfiguration toolbarConfiguration = new ToolbarConfiguration().withToolbar(toolbar).withBackButton();
        toolbarConfiguration.withTitle(phoneNumberToChange == null ? R.string.select_your_plan : R.string.change_your_number).withBackgroundColorId(color);
        return toolbarConfiguration;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        PurchasePhoneNumberFragment.this.gestureDetector.onTouchEvent(motionEvent);
        // Returning false leaves all touch handling, such as scrolling, to the RecyclerView while
        // the detector only observes events.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Intentionally unused
    }

    private class RecyclerTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // Maps the tap coordinates to the row beneath them and then to its adapter position,
            // which purchaseSku uses as a list index.
            View child = PurchasePhoneNumberFragment.this.mRecyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            int clickedPosition = PurchasePhoneNumberFragment.this.mRecyclerView.getChildAdapterPosition(child);
            PurchasePhoneNumberFragment.this.purchaseSku(clickedPosition);
            return super.onSingleTapConfirmed(motionEvent);
        }
    }

    @Subscribe
    public void onBillingInitialized(RenewalFlag renewalFlag) {

        // The loading dialog is dismissed first, even when there are no products to load.
        showProgressDialog(new ProgressDialogConfiguration(TAG).dismiss());

        // With a null or empty product map nothing is fetched and the list stays as it was.
        if (inAppProducts != null && inAppProducts.size() > 0) {

            // The billing lookup runs on the io scheduler and its result is applied on the main
            // thread, where views may be touched; errors are only logged.
            rx.Observable.fromCallable(() -> fetchSkuDetails()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(skuList -> showSkuList(skuList), error -> logError(error));

        }
    }

    private List fetchSkuDetails() throws Exception {
        return BillingManager.getInstance().getSkuDetailsList(new ArrayList(inAppProducts.keySet()));
    }

    private void showSkuList(List skuList) {
        skuDetails = skuList;
        mRecyclerView.setVisibility(View.VISIBLE);
        // Whether any listed SKU is an active subscription is handed to the adapter along with the
        // list.
        boolean uniquePurchases = BillingManager.getInstance().hasActiveSubscription(skuDetails);
        InAppProductAdapter adapter = new InAppProductAdapter(getContext(), skuDetails, uniquePurchases);
        mRecyclerView.setAdapter(adapter);
    }

    private static void logError(Throwable error) {
        Log.e(TAG, "Error getting SKU details " + error.getMessage());
    }

    @Subscribe
    public void onInAppProductDataReceivedEvent(PurchaseStub purchaseStub) {

        // A PurchaseStub event reloads the list through the same path as billing readiness.
        onBillingInitialized(null);

    }

    /**
     * When a product has been purchased, sends the purchase with the phone numbers to the billing manager.
     */
    @Subscribe
    public void onProductPurchased(final PurchaseResult purchaseResult) {
        final String PURCHASE_SKU = purchaseResult.getProductId();
        final String PURCHASE_TOKEN = purchaseResult.getPurchaseToken();
        showProgressDialog(new ProgressDialogConfiguration(TAG).withMessageId(R.string.loading));

        // Extras sent with the receipt: the purchased number, plus previous_phonenumber when an
        // existing number is replaced.
        HashMap<String, String> extraParams = new HashMap<String, String>(1);
        extraParams.put("phone_number", purchaseNumber.getNumber());
        if (phoneNumberToChange != null) {
            extraParams.put("previous_phonenumber", phoneNumberToChange.getNumber());
        }

        // The plan rows are hidden while the receipt is being sent.
        mRecyclerView.setVisibility(View.GONE);
        BillingManager.getInstance().sendPurchaseWithExtras(purchaseResult, extraParams);
        showProgressDialog(new ProgressDialogConfiguration(TAG).withMessageId(R.string.loading));
    }

    @Subscribe
    public void onReceiptSaved(SkuTokenPair skuTokenPair) {
        Log.d(TAG, "onReceiptSaved");

        // Consume the purchase
        if (!BillingManager.getInstance().consumePurchase(skuTokenPair))
            Log.e(TAG, "Unable to consume: " + skuTokenPair.getSku());

        // The stored auth token is parsed again after the purchase.
        TokenUtils.parseToken(ApiClient.getAuthToken(getActivity()));

        // Replacement path: the existing database row is kept and only its number is rewritten, so
        // it keeps its id and other stored fields.
        if (this.phoneNumberToChange != null) {
            // Updating the created number
            phoneNumberToChange.setNumber(purchaseNumber.getNumber());

            DatabaseManager.getInstance(getActivity())
                    .getPhoneNumberDao()
                    .update(phoneNumberToChange);

            // The purchased number takes the id of the replaced number
            purchaseNumber.setId(phoneNumberToChange.getId());

            // Replacement ends here with the holder event and a dismissed dialog; no properties
            // request is made on this path.
            getBus().post(new PhoneNumberHolderEvent(phoneNumberToChange));
            showProgressDialog(new ProgressDialogConfiguration(TAG).dismiss());
        } else {
            // Counts rows with the same number string; a nonzero count skips the insert, and
            // purchaseNumber keeps whatever id it already carried.
            boolean isPhoneNumberExist = DatabaseManager.getInstance(getActivity()).getPhoneNumberDao().queryBuilder().where(PhoneNumberDao.Properties.Number.eq(purchaseNumber.getNumber()), new WhereCondition[0]).count() != 0;
            if (!isPhoneNumberExist) {
                try {
                    // Save the phone here
                    Long id = DatabaseManager.getInstance(getActivity())
                            .getPhoneNumberDao()
                            .insert(purchaseNumber);

                    // The generated row id is set on the object so the later update in
                    // onPropertiesReceived targets this row.
                    purchaseNumber.setId(id);
                } catch (Exception e) {
                    // An insert failure is only printed; the flow still goes on to the properties
                    // request.
                    e.printStackTrace();
                }
            }


            // Requests the number's properties with the bus attached; the details that come back
            // are handled in onPropertiesReceived.
            PhoneNumberApi2.getProperties(new NormalizeNumberRequest(getActivity(), getBus(), purchaseNumber.getNumber()));


            // Analytics:
            TextMeUp.getBus().post(new AnalyticsEvent("number_success", new ArrayList<>(Arrays.asList("batch","number")))
                    .setName(purchaseNumber.getRegion()).putParam("country", purchaseNumber.getRegion()));

        }


    }

    /**
     * Called when the purchase has been cancelled.
     * @param restoreStub RestoreStub associated.
     */
    @Subscribe
    public void onPurchaseCancelled(RestoreStub restoreStub) {
        // Analytics:
        if (selectedSku!=null && inAppProducts.get(selectedSku) != null){

            // Fires only when a Play purchase was started here and its SKU is in the product map;
            // the product template serves as both event name and parameter.
            TextMeUp.getBus().post(new AnalyticsEvent("number_inappcancel", new ArrayList<>(Arrays.asList("number")))
                    .setName(inAppProducts.get(selectedSku).getProductTemplate()).putParam("product_template", inAppProducts.get(selectedSku).getProductTemplate()));
        }
    }

    @Subscribe
    public void onAmazonProductsReceived(PurchaseModeEvent purchaseModeEvent) {
        // Amazon path: the list shows the purchasing service's adapter instead of SKU details, and
        // the loading dialog closes.
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setAdapter(AmazonPurchasingService.getProductsAdapter());

        showProgressDialog(new ProgressDialogConfiguration(TAG).dismiss());
    }

    @Subscribe
    public void onPropertiesReceived(PhoneNumberDetailResponse phoneNumberDetailResponse) {

        Log.d(TAG, "onPropertiesReceived");

        // Saving the expiration date of phone
        showProgressDialog(new ProgressDialogConfiguration(TAG).dismiss());

        if (phoneNumberDetailResponse != null) {
            // Server values replace the local fields before the row is updated; the rank becomes
            // the sort order, widened to long.
            purchaseNumber.setExpiration(phoneNumberDetailResponse.getExpirationDate());
            purchaseNumber.setLabel(phoneNumberDetailResponse.getLabel());
            purchaseNumber.setColorCode(phoneNumberDetailResponse.getColor());
            purchaseNumber.setOrder((long) phoneNumberDetailResponse.getRank());
            DatabaseManager.getInstance(getActivity()).getPhoneNumberDao().update(purchaseNumber);
        }

        FragmentManager fm = getActivity().getSupportFragmentManager();
        // Entering directly on the appropriate phone number
        if (!isConnected()) {

            // When isConnected is false, the details fragment for the new number replaces the
            // master container, after popping back to the reverse-pick screen if it is on the
            // stack.
            final FragmentTransaction transaction = fm.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);

            PhoneNumberDetailsFragment fragment = PhoneNumberDetailsFragment.newInstance(purchaseNumber);

            if (fm.findFragmentByTag(ReversePickNumberFragment.TAG) != null) {
                ((SimpleBaseActivity) getActivity()).popBackStackToName(ReversePickNumberFragment.TAG);
            }

            transaction.replace(R.id.master_container, fragment, PhoneNumberDetailsFragment.TAG);
            transaction.commit();

        } else {
            ((SimpleBaseActivity) getActivity()).popBackStackToName(null);
            // Otherwise the whole back stack is popped and the numbers list is shown; the host is
            // cast to NewMainActivity2 or NewMainActivity depending on the cold-start check, so it
            // must be that type.
            if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                ((NewMainActivity2) getActivity()).showNumbersList(false);
            } else {
                ((NewMainActivity) getActivity()).showNumbersList(false);
            }
        }
        showProgressDialog(new ProgressDialogConfiguration(TAG).dismiss());
    }

}
