/*
 * Shows one product's details and runs its purchase. onCreateView reads the product, two color
 * resource ids and a transition name from the arguments, fills the views, and sets up the toolbar
 * by network state. It disables checkout when the user's credits are below the price. A checkout
 * click disables the button, posts an analytics event and calls purchase2. On success the callback
 * stores the returned credits and shows a status fragment in the master container. On failure it
 * re-enables checkout and shows one in the detail container. The lifecycle hooks call the base
 * class's error-dialog helpers: a colored dialog on resume, and the default one on stop and on
 * back press.
 */
package com.renrofen.textme3.ui.activity.main.sponsoredData;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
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

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.sponsoredData.SponsoredDataService;
import com.renrofen.textme3.data.remote.retrofit.sponsoredData.response.SponsoredDataCreditsResponse;
import com.renrofen.textme3.data.remote.retrofit.sponsoredData.response.SponsoredDataProduct;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.util.color.ColorUtils;
import com.renrofen.textme3.util.ui.TypefaceCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SponsoredDataProductDetailFragment extends ExtendedFragment {

    public static final String TAG = SponsoredDataProductDetailFragment.class.getCanonicalName();

    /**
     * Set by newInstance, then replaced in onCreateView by the parcelable stored in the arguments
     * whenever arguments exist.
     */
    private SponsoredDataProduct product;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.price)
    TextView productPrice;

    @BindView(R.id.data_size_textview)
    TextView dataSizeTextView;

    @BindView(R.id.amount_container)
    View amoutContainer;

    @BindView(R.id.product_layout)
    View productLayout;

    @BindView(R.id.carrier_textview)
    TextView carrierTextView;

    @BindView(R.id.requirements_textview)
    TextView requirementsTextView;

    @BindView(R.id.gift_imageview)
    ImageView giftImageView;

    @BindView(R.id.terms_and_conditions_textview)
    TextView termsConditionsTextview;

    @BindView(R.id.button_container)
    RelativeLayout buttonContainer;

    @BindView(R.id.checkout_button)
    Button checkoutButton;

    @BindView(com.renrofen.textme3.R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.unit)
    TextView unitTextView;

    private boolean isPending = false;

    /**
     * The given bundle becomes the arguments as is, so it must carry KEY_PRODUCT, both color
     * extras and the transition name. Only arguments survive the system recreating the fragment,
     * which is why onCreateView reads the product from them.
     */
    public static SponsoredDataProductDetailFragment newInstance(Bundle savedInstanceState, SponsoredDataProduct product) {
        SponsoredDataProductDetailFragment fragment = new SponsoredDataProductDetailFragment();
        fragment.product = product;
        fragment.setArguments(savedInstanceState);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sponsored_data_product_detail_fragment, container, false);
        ButterKnife.bind(this, view);

        // Without arguments, the views keep their inflated state and the toolbar is not
        // configured.
        if (getArguments() != null) {

            product = getArguments().getParcelable("KEY_PRODUCT");

            // These are color resource ids passed to getResources().getColor, not color values; a
            // missing key yields 0 from getInt.
            int amountBackgroundColor = getArguments().getInt("EXTRA_COLOR_AMOUNT_BACKGROUND");
            int priceBackgroundColor = getArguments().getInt("EXTRA_COLOR_PRICE_BACKGROUND");

            amoutContainer.setBackgroundColor(getResources().getColor(amountBackgroundColor));
            productPrice.setBackgroundColor(getResources().getColor(priceBackgroundColor));


            // A price of 0 shows the free label; otherwise the text is the price string followed
            // by the localized credits word in upper case.
            if (product.getTmPrice() == 0) {
                productPrice.setText(R.string.price_free);
            } else {
                productPrice.setText(String.format(Locale.getDefault(), "%s %s", product.getTmPriceString(), getResources().getString(R.string.credits).toUpperCase()));
            }

            dataSizeTextView.setText(product.getAmountText());
            unitTextView.setText(product.getUnit());

            String transitionName = getArguments().getString("EXTRA_TRANSITION_NAME");
            if (DeviceHelper.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                productLayout.setTransitionName(transitionName);
            }

            // There are three toolbar setups. When connected, the toolbar is configured alone. On
            // the alternate network it gets a back arrow. Otherwise only a bare
            // ToolbarConfiguration is posted, not wrapped in a DetailFragmentToolbarConfiguration,
            // and setupToolbar is skipped.
            if (isConnectedAndEnabled()) {
                getBus().post(new DetailFragmentToolbarConfiguration(new ToolbarConfiguration().withToolbar(toolbar)));
                setupToolbar(toolbar, null);
            } else if (isAlternateNetworkActive()) {
                getBus().post(new DetailFragmentToolbarConfiguration(new ToolbarConfiguration().withToolbar(toolbar).withBackButton().withBackButtonDrawableResourceId(R.drawable.ic_arrow_back_black_54_24dp)));
                setupToolbar(toolbar, null);
            } else {
                getBus().post(new ToolbarConfiguration().withToolbar(toolbar).withBackButton().withBackButtonDrawableResourceId(R.drawable.ic_arrow_back_black_54_24dp));
            }

            dataSizeTextView.setTypeface(TypefaceCache.getTypeface(getContext(), "BebasNeue-Book"));
            giftImageView.setColorFilter(product.getColorValue(), PorterDuff.Mode.SRC_IN);
            carrierTextView.setText(String.format(getString(R.string.exclusive_for_carrier_customers), product.getCarrier()));
            carrierTextView.setTextColor(product.getColorValue());
            requirementsTextView.setText(String.format(getString(R.string.data_rewards_message), product.getDisplayAmount()));
            linkTerms(product.getTcUrl(), termsConditionsTextview);

            User user = User.getShared(getContext());

            // Checkout is blocked when the credits fall below the parsed price; for example, 30
            // credits against a price string of "50" disables it and shows the low-balance label.
            // The price string must parse as a number, and the check is skipped when the user or
            // the price string is null.
            if (user != null && product.getTmPriceString() != null && user.getCredits() < Float.parseFloat(product.getTmPriceString())) {
                disableCheckout();
                checkoutButton.setText(R.string.balance_too_low);
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on the arguments being present; on tablets no colored dialog is shown.
        if (!DeviceHelper.isTablet()) {
            int priceBackgroundColor = getArguments().getInt("EXTRA_COLOR_PRICE_BACKGROUND");
            showErrorDialog(ColorUtils.getColor(getContext(), priceBackgroundColor));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen restores the default dialog, just as a back press does before the
        // base class handles it.
        showDefaultErrorDialog();
    }

    @Override
    public boolean handleBackPressed() {
        showDefaultErrorDialog();
        return super.handleBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void linkTerms(String termsUrl, TextView textView) {

        // INVISIBLE keeps the view's space in the layout instead of collapsing it.
        if (termsUrl == null) {
            // Hide the TC textview when there is no terms URL.
            textView.setVisibility(View.INVISIBLE);
            return;
        }

        textView.setVisibility(View.VISIBLE);

        String localizedTC = getResources().getString(R.string.terms_and_conditions);
        textView.setLinkTextColor(getResources().getColor(R.color.black_54));
        // Without LinkMovementMethod the links that Linkify adds would be drawn but would not
        // respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The localized label is compiled as a regex, so every match in the text becomes a link to
        // termsUrl; the matched text is made empty, as Linkify appends it to the URL.
        Pattern pattern = Pattern.compile(localizedTC);
        Linkify.addLinks(textView, pattern, termsUrl, null, new Linkify.TransformFilter() {
            @Override
            public String transformUrl(Matcher match, String url) {
                return "";
            }
        });
    }

    /**
     * Also hides the progress bar, which disableCheckout leaves as it is; that is why the click
     * handler shows the bar itself before disabling.
     */
    public void enableCheckout() {
        buttonContainer.setBackgroundColor(getPixelSize(R.color.colorPrimary));
        progressBar.setVisibility(View.INVISIBLE);
        checkoutButton.setEnabled(true);
    }

    public void disableCheckout() {
        buttonContainer.setBackgroundColor(getPixelSize(R.color.black_26));
        checkoutButton.setEnabled(false);
    }

    @OnClick(R.id.checkout_button)
    public void onCheckoutButtonClicked() {
        // The button is disabled before the request starts, so further taps cannot start a second
        // purchase while this one is pending.
        progressBar.setVisibility(View.VISIBLE);
        disableCheckout();

        if (product != null) {
            // Track the event
            TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("aquto_product_click", new ArrayList<String>(Arrays.asList("batch", "aquto")))
                    .setName(product.getAmountText() + product.getUnit())
                    .putParam("product", product.getAmountText() + product.getUnit())
            );

        }

        SponsoredDataService.purchase2(getContext(), product.getProductId(), new Callback<SponsoredDataCreditsResponse>() {
            @Override
            public void success(SponsoredDataCreditsResponse sponsoredDataCreditsResponse, Response response) {
                Bundle arguments = new Bundle();

                // The returned credits replace the local balance before the activity check, so the
                // balance updates even if the fragment has already been detached.
                User user = User.getShared(getContext());
                user.setCredits(sponsoredDataCreditsResponse.getCredits());
                arguments.putString("EXTRA_STATUS", "SUCCESS");
                // getActivity is null once the fragment is detached, and then no status screen is
                // shown.
                if (getActivity() == null) {
                    return;
                }

                // Success replaces the master container, while failure below replaces the detail
                // container.
                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.master_container, SponsoredDataTransactionStatusFragment.newInstance(arguments))
                        .addToBackStack(SponsoredDataTransactionStatusFragment.TAG)
                        .commit();

            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) {
                    return;
                }
                // Re-enabling hides the progress bar and lets the user retry.
                enableCheckout();
                // The error may have no localized message, and Log.e takes no null message.
                Log.e(TAG, String.valueOf(error.getLocalizedMessage()));

                Bundle arguments = new Bundle();
                arguments.putString("EXTRA_STATUS", "FAILURE");

                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.detail_container, SponsoredDataTransactionStatusFragment.newInstance(arguments))
                        .addToBackStack(SponsoredDataTransactionStatusFragment.TAG)
                        .commit();
            }
        });

    }
}
