/*
 * Shows one sponsored data product and lets the user buy it with credits. The screen shows the
 * amount and unit, the price (in credits, or free), the carrier, the requirements and a terms
 * link. onCreateView reads the product, colour resource ids and a transition name from the
 * arguments bundle. It fills the views and sets up the toolbar through a bus event. It also
 * disables checkout when the stored balance is below the price. A checkout click disables the
 * button, posts an analytics event and calls the purchase API. On success the new balance is saved
 * and a status fragment opens in the master container. On failure checkout is re-enabled and a
 * failure status opens in the detail container.
 */
package com.renrofen.textme3.fragment.sponsoredData;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.util.FontLoader;
import com.renrofen.sdk.util.support.color.ColorResolver;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.api.sponsoredData.SponsoredDataApi;
import com.renrofen.textme3.api.sponsoredData.response.SponsoredDataProduct;
import com.renrofen.textme3.api.sponsoredData.response.SponsoredDataPurchaseResponse;
import com.renrofen.textme3.model.AnalyticsEvent2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SponsoredDataProductDetailFragment extends BaseFragment2 {

    public static final String TAG = SponsoredDataProductDetailFragment.class.getName();

    @Bind(R.id.data_size_textview)
    TextView dataSizeTextView;

    @Bind(R.id.price)
    TextView productPrice;

    @Bind(R.id.amount_container)
    View amoutContainer;

    @Bind(R.id.product_layout)
    View productLayout;

    @Bind(R.id.carrier_textview)
    TextView carrierTextView;

    @Bind(R.id.requirements_textview)
    TextView requirementsTextView;

    @Bind(R.id.gift_imageview)
    ImageView giftImageView;

    @Bind(R.id.terms_and_conditions_textview)
    TextView termsConditionsTextview;

    @Bind(R.id.button_container)
    RelativeLayout buttonContainer;

    @Bind(R.id.checkout_button)
    Button checkoutButton;

    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    @Bind(com.facebook.ads.R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set by newInstance, then overwritten in onCreateView whenever arguments exist. The click
     * handler reads it.
     */
    private SponsoredDataProduct product;

    private boolean checkoutPending = false;

    @Bind(R.id.unit)
    TextView unitTextView;

    public SponsoredDataProductDetailFragment() {
        super();
    }

    /**
     * The bundle must carry "KEY_PRODUCT" plus the two colour extras and the transition name read
     * in onCreateView. Its parcelable product, not the one passed here, is what the screen shows
     * once arguments are present.
     */
    public static SponsoredDataProductDetailFragment newInstance(Bundle animationBundle, SponsoredDataProduct product) {
        SponsoredDataProductDetailFragment updateGooglePlayServicesFragment = new SponsoredDataProductDetailFragment();
        updateGooglePlayServicesFragment.product = product;
        updateGooglePlayServicesFragment.setArguments(animationBundle);
        return updateGooglePlayServicesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.sponsored_data_product_detail_fragment, container, false);

        // Binding must happen before any field below is touched.
        safedkButterKnifeBind(this, view);

        // Without arguments, the inflated layout is returned unfilled and the product from
        // newInstance is kept.
        if (getArguments() != null) {

            product = getArguments().getParcelable("KEY_PRODUCT");

            // Both extras are colour resource ids, not colour values, so they go through
            // getResources().getColor before use.
            int colorAmountBackground = getArguments().getInt("EXTRA_COLOR_AMOUNT_BACKGROUND");
            int colorPriceBackground = getArguments().getInt("EXTRA_COLOR_PRICE_BACKGROUND");

            amoutContainer.setBackgroundColor(this.getResources().getColor(colorAmountBackground));
            productPrice.setBackgroundColor(this.getResources().getColor(colorPriceBackground));

            // A price of 0 shows the free label. Otherwise, for example, price text "50" with a
            // credits string of "Credits" becomes "50 CREDITS", upper-cased in the default locale.
            if (product.getTmPrice() == 0) {
                productPrice.setText(R.string.price_free);
            } else {
                productPrice.setText(String.format(Locale.getDefault(), "%s %s", product.getPriceText(), this.getResources().getString(R.string.credits).toUpperCase()));
            }

            dataSizeTextView.setText(product.getRewardAmount());
            unitTextView.setText(product.getRewardUnit());

            String transitionName = getArguments().getString("EXTRA_TRANSITION_NAME");
            // setTransitionName exists only from Lollipop on, so older devices skip the
            // shared-element name.
            if (DeviceUtils.isApiAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                productLayout.setTransitionName(transitionName);
            }

            // Root screens get a toolbar with no back arrow, and other screens always get a back
            // arrow. setupToolbar runs for root screens and for screens with back navigation.
            if (this.isRootScreen()) {
                // If Otto is disabled this event is dropped, but setupToolbar on the next line
                // still runs.
                safedkBusPost(getBus(), new ToolbarEvent(new ToolbarBuilder().toolbar(toolbar)));
                this.setupToolbar(toolbar, null);
            } else {

                if (this.hasBackNavigation()) {
                    safedkBusPost(getBus(), new ToolbarEvent(new ToolbarBuilder().toolbar(toolbar).back().navigationIcon(R.drawable.ic_arrow_back_black_54_24dp)));
                    this.setupToolbar(toolbar, null);
                } else {
                    // This branch posts the toolbar event without calling setupToolbar.
                    safedkBusPost(getBus(), new ToolbarEvent(new ToolbarBuilder().toolbar(toolbar).back().navigationIcon(R.drawable.ic_arrow_back_black_54_24dp)));
                }

            }

            dataSizeTextView.setTypeface(FontLoader.load(getContext(), "BebasNeue-Book"));

            // SRC_IN paints the product colour over the image's opaque pixels, keeping its shape.
            giftImageView.setColorFilter(product.getColor(), PorterDuff.Mode.SRC_IN);

            carrierTextView.setText(String.format(getString(R.string.exclusive_for_carrier_customers), product.getCarrier()));
            carrierTextView.setTextColor(product.getColor());

            // The product's reward label fills the %s slot in the localized requirements message.
            requirementsTextView.setText(String.format(getString(R.string.data_rewards_message), product.getRewardLabel()));

            String tcUrl = product.getTcUrl();
            this.linkTerms(tcUrl, termsConditionsTextview);

            // Check if enough balance
            SessionManager sessionManager = SessionManager.getInstance(getContext());
            // Example: a balance of 20.0 and price text "50" gives 20 < 50, so checkout is
            // disabled and the label changes. A missing session or null price text skips the check
            // and leaves checkout enabled.
            if (sessionManager != null && product.getPriceText() != null && sessionManager.getBalance() < Float.parseFloat(product.getPriceText())) {
                // Button unclickable
                this.disableCheckout();
                checkoutButton.setText(R.string.balance_too_low);
            }
        }


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The status bar takes the price background colour only on phones. ColorResolver turns the
        // resource id into a colour value first.
        if (!DeviceUtils.isTablet()) {
            int colorPriceBackground = getArguments().getInt("EXTRA_COLOR_PRICE_BACKGROUND");
            int color = ColorResolver.resolve(getContext(), colorPriceBackground);
            setStatusBarColor(color);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onStop() {
        super.onStop();
        // onStop and onBackPressed both call onLeave, so pressing back and then stopping runs it
        // twice.
        onLeave();
    }

    @Override
    public boolean onBackPressed() {
        // onLeave runs before the parent decides whether it consumed the back press.
        onLeave();
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //Converts "Terms & Conditions" string in a link
    private void linkTerms(String tcUrl, TextView textView) {
        // INVISIBLE, not GONE, keeps the text's space in the layout when there is no terms URL.
        if (tcUrl == null) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);

            // The localized "terms and conditions" string is compiled as a regular expression.
            // Text matching it becomes a link built with tcUrl, so regex characters in that string
            // act as syntax.
            String regexPattern = getResources().getString(R.string.terms_and_conditions);
            textView.setLinkTextColor(getResources().getColor(R.color.black_54));
            // Without LinkMovementMethod, the links would be drawn but taps on them would not
            // open.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            android.text.util.Linkify.addLinks(textView, Pattern.compile(regexPattern), tcUrl);
        }
    }

    // Enable checkout
    public void enableCheckout() {
        // Enabling hides the progress bar, while disableCheckout leaves it as it is. The click
        // handler therefore shows the bar itself.
        buttonContainer.setBackgroundColor(resolveColor(R.color.colorPrimary));
        progressBar.setVisibility(View.INVISIBLE);
        checkoutButton.setEnabled(true);
    }

    // Disable checkout
    public void disableCheckout() {
        buttonContainer.setBackgroundColor(resolveColor(R.color.black_26));
        checkoutButton.setEnabled(false);
    }

    @OnClick(R.id.checkout_button)
    public void onCheckoutButtonClicked() {
        // The button is disabled before the request starts, so a second tap cannot begin another
        // purchase while this one runs.
        progressBar.setVisibility(View.VISIBLE);
        disableCheckout();

        if (product != null) {
            ArrayList<String> tags = new ArrayList<>(Arrays.asList("batch", "aquto"));
            // The label joins amount and unit with no separator, so an amount of 500 and unit "MB"
            // give "500MB".
            safedkBusPost(TextMeUp.getBus(), new AnalyticsEvent2("aquto_product_click", tags)
                    .setLabel("" + product.getRewardAmount() + product.getRewardUnit())
                    .putProperty("product", "" + product.getRewardAmount() + product.getRewardUnit()
                    ));
        }

        SponsoredDataApi.purchase(getContext(), product.getProductId(), new Callback<SponsoredDataPurchaseResponse>() {
            @Override
            public void success(SponsoredDataPurchaseResponse sponsoredDataPurchaseResponse, Response response) {

                handlePurchaseSuccess(sponsoredDataPurchaseResponse, response);

            }

            public void handlePurchaseSuccess(SponsoredDataPurchaseResponse sponsoredDataPurchaseResponse, Response response) {
                Bundle args = new Bundle();
                // The returned balance is saved before the activity check, so it is stored even
                // when the fragment has already left its activity.
                SessionManager.getInstance(getContext()).setBalance(sponsoredDataPurchaseResponse.getBalance());

                args.putString("EXTRA_STATUS", "SUCCESS");
                // A detached fragment has no activity to navigate with, so the success screen is
                // skipped.
                if (getActivity() == null) {
                    return;
                }
                // Adding to the back stack lets back return to this detail screen.
                safedkReplaceFragment(getActivity().getSupportFragmentManager().beginTransaction(),
                        R.id.master_container, SponsoredDataTransactionStatusFragment.newInstance(args))
                        .addToBackStack(SponsoredDataTransactionStatusFragment.TAG)
                        .commit();
            }


            @Override
            public void failure(RetrofitError error) {
                // When detached, nothing happens on failure, not even re-enabling checkout.
                if (getActivity() == null) {
                    return;
                }
                // Re-enabling also hides the progress bar shown by the click handler.
                enableCheckout();

                Log.e(TAG, String.valueOf(error.getLocalizedMessage()));
                Bundle args = new Bundle();
                args.putString("EXTRA_STATUS", "FAILURE");
                // The failure status is placed in the detail container, unlike the success path.
                safedkReplaceFragment(getActivity().getSupportFragmentManager().beginTransaction(),
                        R.id.detail_container, SponsoredDataTransactionStatusFragment.newInstance(args))
                        .addToBackStack(SponsoredDataTransactionStatusFragment.TAG)
                        .commit();
            }
        });
    }

    // SafeDK hook: replaces only when there is a fragment to show
    public static FragmentTransaction safedkReplaceFragment(FragmentTransaction transaction, int containerId, Fragment fragment) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->replace(ILandroid/support/v4/app/Fragment;)Landroid/support/v4/app/FragmentTransaction;");
        // With no fragment, the transaction is returned unchanged, so the caller's addToBackStack
        // and commit still run on it.
        if (fragment == null) {
            return transaction;
        }
        return transaction.replace(containerId, fragment);
    }

    // SafeDK hook: binds views only while ButterKnife is enabled
    public static void safedkButterKnifeBind(Object target, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // When ButterKnife is disabled, this returns without assigning any view field.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, view);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    // SafeDK hook: posts on the bus only while Otto is enabled
    public static void safedkBusPost(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // When Otto is disabled, the event is dropped with only the log line as a trace.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // Otto delivers to subscribers during post on the calling thread, so the measured time
        // includes their handlers.
        bus.post(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }


}
