/*
 * Shows a web page and, when that page navigates to the app's "action=next" URL, cancels the load
 * and moves the user on to the next screen. The data it acts on come either from the chained
 * withNextStep/withReverseNumber calls made after newInstance or, after recreation, from the keys
 * restored in onCreate. onSaveInstanceState writes those same keys. The canCommit flag is cleared
 * once state is saved and set again in onCreate and onResume, and each guarded fragment
 * transaction is skipped while it is false. Page start and finish show and dismiss a loading
 * dialog, and each page title is sent to the toolbar through the UI bus.
 */
package com.renrofen.textme3.ui.activity.main.phone;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.events.FlaggedEvent;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.ChoosePhoneNumberResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetReverseNumbersResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.ui.activity.authentication.reversepick.ReversePickNumberFragment;
import com.renrofen.textme3.ui.activity.authentication.reversesignup.ReverseCountdownSignupFragment;
import com.renrofen.textme3.ui.activity.base.SimpleBaseActivity;
import com.renrofen.textme3.ui.activity.base.fragment.WebViewFragment;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.shared.PurchasePhoneNumberFragment;
import com.renrofen.textme3.ui.activity.shared.tml.TMLFragment;
import com.renrofen.textme3.ui.activity.test.ColdStartChecker;
import com.renrofen.textme3.util.CollectionUtils;

import java.util.Map;

/**
 * Used as a WebView to show content and overlays when changing number, purchasing a number etc.
 */
public class PhoneNumberNextStepFragment extends WebViewFragment {

    /**
     * Used as the id of the FlaggedEvent posts and of the loading dialog, so that page finish
     * dismisses the same dialog that page start opened.
     */
    public final static String TAG = "c";
    /**
     * When non-null, the action=next URL leads to proceedToNextStep; when null, it leads to the
     * reverse countdown instead.
     */
    private ChoosePhoneNumberResponse nextStepResponse;
    /**
     * Non-null products send proceedToNextStep into its purchase/TML branch; null products send it
     * into the detail/TML-pop branch.
     */
    private Map<String, InAppProduct> inAppProducts;
    private GetReverseNumbersResponse reverseNumberResponse;
    /**
     * False between onSaveInstanceState and the next onCreate or onResume; guarded transactions
     * are dropped rather than committed while it is false.
     */
    private boolean canCommit = true;
    /**
     * Tag of the fragment that opened this one; proceedToNextStep compares it with the
     * ReversePickNumberFragment and TMLFragment tags.
     */
    String callingClass;
    /**
     * Last title reported by the page, kept after it has been posted to the toolbar.
     */
    private String title;

    public PhoneNumberNextStepFragment() {

    }

    /**
     * Only the URL is set here; callers chain withNextStep or withReverseNumber on the returned
     * instance to supply the data that the next step needs.
     */
    public static PhoneNumberNextStepFragment newInstance(String url) {
        PhoneNumberNextStepFragment instance = new PhoneNumberNextStepFragment();
        instance.setOriginalUrl(url);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new or recreated instance starts out able to commit transactions.
        canCommit = true;
        // Each value is restored only when its key is present, so a value missing from the bundle
        // keeps its current value; the keys match onSaveInstanceState.
        if (savedInstanceState != null) {
            if (savedInstanceState.getParcelable("NEXT_STEP_DATA") != null) {
                nextStepResponse = savedInstanceState.getParcelable("NEXT_STEP_DATA");
            }
            if (savedInstanceState.getBundle("IN_APP_PRODUCT") != null) {
                // Rebuilds the product map from the nested bundle that mapToBundle wrote.
                inAppProducts = CollectionUtils.bundleToMap(savedInstanceState.getBundle("IN_APP_PRODUCT"), InAppProduct.class);
            }
            if (savedInstanceState.getParcelable("GET_REVERSE_NUMBER_RESPONSE") != null) {
                reverseNumberResponse = savedInstanceState.getParcelable("GET_REVERSE_NUMBER_RESPONSE");
            }
            if (savedInstanceState.getString("calling_class") != null) {
                callingClass = savedInstanceState.getString("calling_class");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The persistent FlaggedEvent is posted only when isConnected() is true, the same
        // condition that showFragment uses to choose the detail container.
        if (isConnected()) {
            getBus().post(new FlaggedEvent(TAG).markPersistent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Saved state no longer blocks transactions once the fragment has resumed.
        canCommit = true;
    }

    /**
     * Takes the product map from the response, so products are set only here or on restore; a null
     * response leaves the earlier map unchanged. Returns this so that calls can be chained after
     * newInstance.
     */
    public PhoneNumberNextStepFragment withNextStep(final ChoosePhoneNumberResponse nextStepResponse, String caller) {
        this.nextStepResponse = nextStepResponse;
        if (nextStepResponse != null) {
            this.inAppProducts = nextStepResponse.getInAppProducts();
        }
        callingClass = caller;
        return this;
    }

    /**
     * This response is used only when no next-step response was supplied.
     */
    public PhoneNumberNextStepFragment withReverseNumber(GetReverseNumbersResponse getReverseNumbersResponse) {
        this.reverseNumberResponse = getReverseNumbersResponse;
        return this;
    }

    @Override
    protected WebChromeClient createChromeClient() {
        // Titles are forwarded to the toolbar; progress updates are ignored because the loading
        // dialog follows page start and finish instead.
        return new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                updateToolbarTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

        };
    }

    /**
     * Rebuilds the whole toolbar configuration on each title, with a white back arrow, and posts
     * it on the UI bus.
     */
    private void updateToolbarTitle(WebView view, String title) {
        this.title = title;

        TextMeUp.getUiBus().post(new ToolbarConfiguration()
                .withToolbar(toolbar)
                .withTitle(title)
                .withBackButton()
                .withBackButtonDrawableResourceId(R.drawable.ic_arrow_back_white_24dp)
        );
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The resource-error callback is taken only on API 23 and above; older releases
                // use the deprecated overload below. Only the main page's errors show the error
                // view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                    showLoadError(view, error.getErrorCode());
                }
            }

            // Unlike the overload above, this one passes every error it receives to showLoadError,
            // without checking which frame failed.
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showLoadError(view, errorCode);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself.
                return shouldOverrideUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Opens the loading dialog for each new page.
                handlePageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                handlePageFinished(url);
            }

        };
    }

    @Override
    protected void showLoadError(WebView view, int errorCode) {
        // The base handling runs first; then the web view is hidden and the empty view shown in
        // its place.
        super.showLoadError(view, errorCode);
        // Toggle views
        view.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);

        // Set message when the host could not be resolved
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            ((TextView) emptyView.findViewById(R.id.message)).setText(R.string.error_internet_no_connection);
        }
    }

    protected boolean shouldOverrideUrl(String url) {
        String actionNextUrl = "textme3://?action=next".replace("textme3", TextMeUp.getInstance().getString(R.string.url_scheme));

        // If the WebView navigates to action next, then go to next step
        if (url != null && (url.startsWith("textme3://?action=next") || url.startsWith(actionNextUrl))) {
            if (nextStepResponse != null) {
                // Next step available
                proceedToNextStep();
            } else {
                openReverseCountdown();
            }

            // The navigation is handled here, so the WebView does not load it.
            return true;
        }

        return false;
    }

    /**
     * Does nothing without a reverse-number response. Otherwise it passes timeout, max timeout,
     * number and label (as the country code) to the countdown screen, which replaces
     * fragment_container on the back stack, but only while the fragment is attached and canCommit
     * is true.
     */
    private void openReverseCountdown() {
        if (reverseNumberResponse == null)
            return;

        Bundle bundle = new Bundle();

        bundle.putInt("EXTRA_TIMEOUT", reverseNumberResponse.timeout);
        bundle.putInt("EXTRA_MAX_TIMEOUT", reverseNumberResponse.maxTimeout);
        bundle.putString("EXTRA_NUMBER", reverseNumberResponse.getNumber());
        bundle.putString("EXTRA_COUNTRY_CODE", reverseNumberResponse.getLabel());
        if (getActivity() != null && canCommit) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, ReverseCountdownSignupFragment.newInstance(bundle), ReverseCountdownSignupFragment.TAG).addToBackStack(ReverseCountdownSignupFragment.TAG).commit();
        }
    }

    /**
     * With products: the ReversePickNumberFragment caller gets the purchase screen, and the
     * TMLFragment caller gets its TML reloaded if that fragment is found; any other caller gets
     * nothing. Without products: a TMLFragment caller pops the back stack and then reloads the
     * TML, and every other caller goes to the number details.
     */
    protected void proceedToNextStep() {
        if (inAppProducts != null) {
            // Purchase a Deal or a Number
            if (callingClass.equals(ReversePickNumberFragment.TAG) ) {
                // Purchase a Deal or a Number
                showPurchaseFragment(nextStepResponse.toPhoneNumber());
            }
            // TML
            if(callingClass.equals(TMLFragment.TAG) && getActivity().getSupportFragmentManager().findFragmentByTag(TMLFragment.TAG) != null){
                ((TMLFragment)getActivity().getSupportFragmentManager().findFragmentByTag(TMLFragment.TAG)).loadTml(nextStepResponse.getTml());
            }
        }else {
            if (callingClass.equals(TMLFragment.TAG)) {
                getActivity().getSupportFragmentManager().popBackStack();
                if(getActivity().getSupportFragmentManager().findFragmentByTag(TMLFragment.TAG) != null){
                    ((TMLFragment)getActivity().getSupportFragmentManager().findFragmentByTag(TMLFragment.TAG)).loadTml(nextStepResponse.getTml());
                }
            } else {
                // Go to Phone Number Detail
                // Change Number -> detail page
                showPhoneNumberDetails(nextStepResponse.toPhoneNumber());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Set before anything else, so that no guarded transaction is committed after state has
        // been saved.
        canCommit = false;
        // Store state
        outState.putParcelable("NEXT_STEP_DATA", nextStepResponse);
        if (inAppProducts != null) {
            outState.putBundle("IN_APP_PRODUCT", CollectionUtils.mapToBundle(inAppProducts));
        }
        if (reverseNumberResponse != null) {
            outState.putParcelable("GET_REVERSE_NUMBER_RESPONSE", reverseNumberResponse);
        }
        outState.putString("calling_class", callingClass);

        // The base class adds its own state after these keys.
        super.onSaveInstanceState(outState);
    }

    private void showPurchaseFragment(PhoneNumber selectedNumber) {
        // The purchase screen gets the number from the response together with the current product
        // map.
        showFragment(PurchasePhoneNumberFragment.newInstance(selectedNumber).withInAppProducts(inAppProducts), PurchasePhoneNumberFragment.TAG);
    }

    /**
     * Returns without doing anything when the fragment is detached, when instance is null, or when
     * canCommit is false.
     */
    private void showFragment(Fragment instance, String tag) {
        if (getActivity() == null)
            return;

        if (instance != null && canCommit) {

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // The four animations apply to enter, exit, pop-enter and pop-exit, in that order.
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_right);
            transaction.addToBackStack(tag);

            if (isConnected()) {
                TextMeUp.getEventBus().post(new FlaggedEvent(TAG).markPersistent());
            }
            // The current top back-stack entry is popped before the new fragment replaces the
            // container.
            getActivity().getSupportFragmentManager().popBackStack();
            // The detail container is used when isConnected() is true, and the master container
            // otherwise.
            transaction.replace(isConnected() ? R.id.detail_container : R.id.master_container, instance, tag);
            transaction.commit();

        }
    }

    /**
     * Makes sure the number exists in the local database, then either shows its details in the
     * master container or returns to the numbers list on the main activity.
     */
    private void showPhoneNumberDetails(PhoneNumber number) {
        PhoneNumber phoneNumber = DatabaseManager.getInstance(getActivity()).getPhoneNumberDao().queryBuilder().where(PhoneNumberDao.Properties.Number.eq(number.getNumber())).unique();
        // A missing number is inserted, so the query that follows finds it.
        if (phoneNumber == null) {
            DatabaseManager.getInstance(getActivity()).getPhoneNumberDao().insert(number);
        }

        // Queried again so that the stored row is what gets shown; uniqueOrThrow throws when there
        // is no match or more than one.
        phoneNumber = DatabaseManager.getInstance(getActivity()).getPhoneNumberDao().queryBuilder().where(PhoneNumberDao.Properties.Number.eq(number.getNumber())).uniqueOrThrow();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The detail screen is shown only when isConnected() is false and a commit is allowed;
        // every other case, including a blocked commit, falls through to the numbers list.
        if (!isConnected() && canCommit) {

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);

            PhoneNumberDetailsFragment fragment = PhoneNumberDetailsFragment.newInstance(phoneNumber);
            // When the pick screen is on the back stack, entries are popped back to it before the
            // detail screen replaces the master container.
            if (fm.findFragmentByTag(ReversePickNumberFragment.TAG) != null) {
                ((SimpleBaseActivity) getActivity()).popBackStackToName(ReversePickNumberFragment.TAG);
            }
            transaction.replace(R.id.master_container, fragment, PhoneNumberDetailsFragment.TAG);
            transaction.commit();
        } else {

            // Pop any content on top
            ((SimpleBaseActivity) getActivity()).popBackStackToName(null);
            // The cold-start check decides which main activity class the host activity is cast to.
            if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                ((NewMainActivity2)getActivity()).showNumbersList(false);
            } else {
                ((NewMainActivity)getActivity()).showNumbersList(false);
            }
        }
    }

    @Override
    protected void handlePageStarted(String url) {
        // Dismissed in handlePageFinished through a configuration that has the same TAG.
        showProgressDialog(new ProgressDialogConfiguration(TAG).withMessageId(R.string.loading));
        super.handlePageStarted(url);
    }

    @Override
    protected void handlePageFinished(String url) {
        showProgressDialog(new ProgressDialogConfiguration(TAG).dismiss());
        super.handlePageFinished(url);
    }
}
