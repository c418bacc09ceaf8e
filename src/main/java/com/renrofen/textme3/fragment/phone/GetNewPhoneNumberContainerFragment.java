/*
 * Runs the multi-step flow for picking a new phone number inside one container with its own back
 * stack: country, then area code when the country has prefixes, then the number itself. The
 * instance is configured through chained with* calls before it is shown, and onInit and
 * onCreateView read that configuration. When a number is picked, a choose request is sent with the
 * event bus, and the result arrives back in the @Subscribe methods. A response with a terms URL
 * first shows a terms step, and the NextActionUrlEvent brings the same response back afterwards.
 * The last step either saves a free number to the database and tells the listener, or opens the
 * purchase screen.
 */
package com.renrofen.textme3.fragment.phone;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.feature.toolbar.ToolbarDeclaration;
import com.renrofen.android.sdk.base.fragment.BaseContainerFragment;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.model.Country;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.transition.IEnterTransitionFragment;
import com.renrofen.textme3.R;
import com.renrofen.textme3.api.phoneNumber.PhoneNumberApiService;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.error.ChoosePhoneNumberError;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.ChoosePhoneNumberRequest;
import com.renrofen.textme3.api.phoneNumber.response.ChoosePhoneNumberResponse;
import com.renrofen.textme3.api.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.database.gen.PhoneNumberDao;
import com.renrofen.textme3.event.NextActionUrlEvent;
import com.renrofen.textme3.fragment.PurchasePhoneNumberFragment;
import com.renrofen.textme3.fragment.profile.SetupAccountContainerFragment;
import com.renrofen.textme3.phone.PhoneManager;

import hugo.weaving.DebugLog;

import java.util.Map;

/**
 * Container Fragment for the new Phone Number selection
 */
public class GetNewPhoneNumberContainerFragment extends BaseContainerFragment implements IEnterTransitionFragment {

    /**
     * Tag utilized to recognized and locate this Fragment.
     */
    public static final String TAG = GetNewPhoneNumberContainerFragment.class.getName();
    /**
     * When non-null, this map takes precedence over the response's products, and it always sends
     * the flow to the purchase step.
     */
    protected Map<String, InAppProduct> mInAppProducts;
    /**
     * Set by the constructor, replaced by forTablet, and read only in onInit, so forTablet must be
     * called before the fragment is initialised.
     */
    private int mLayoutId;
    /**
     * On tablets no toolbar is declared and the double toolbar layout is used.
     */
    private boolean mIsForTablet;
    /**
     * Pre-selects a country in the first step and is overwritten each time the user picks a
     * country.
     */
    protected Country mSelectedCountry;
    /**
     * Set only by withSelectedCountry; onBackPressed uses it to block going back past the first
     * step after the country.
     */
    private boolean mForcedCountry;
    /**
     * Sent with every choose request; it stays 0 if withOrder is never called.
     */
    private long mNewPhoneNumberOrder;
    /**
     * May be null; addFreeNumber then only logs an error.
     */
    private GetNewPhoneNumberFragmentListener mListener;
    private ChoosePhoneNumberResponse mPendingChoosePhoneNumberResponse;
    /**
     * Supplies the toolbar color and is passed on to the purchase step; it is null when a number
     * is being added rather than changed.
     */
    private PhoneNumber mPhoneNumberToChange;
    private boolean mHideBurnNumberOption;
    /**
     * Applied to the toolbar layout in onCreateView, so it must be set before the view is created.
     */
    private String mLayoutTransitionName;

    /**
     * Defaults to the phone layout with a toolbar, no forced country and order 0.
     */
    public GetNewPhoneNumberContainerFragment() {
        super();
        mLayoutId = R.layout.fragment_container_with_toolbar;
        mIsForTablet = false;
        mHideBurnNumberOption = false;
    }

    /**
     * Returns an unconfigured instance; chain the with* and forTablet calls onto it before adding
     * it.
     */
    public static GetNewPhoneNumberContainerFragment newInstance() {
        GetNewPhoneNumberContainerFragment fragment = new GetNewPhoneNumberContainerFragment();
        return fragment;
    }

    /**
     * Switches both the layout and the toolbar setup, because onInit and getToolBarConfiguration
     * both read mIsForTablet.
     */
    public GetNewPhoneNumberContainerFragment forTablet() {
        this.mIsForTablet = true;
        this.mLayoutId = R.layout.fragment_container_new_phone_tablet;
        return this;
    }

    /**
     * Besides pre-selecting the country, this marks it as forced, which limits back navigation.
     */
    public GetNewPhoneNumberContainerFragment withSelectedCountry(Country country) {
        this.mSelectedCountry = country;
        this.mForcedCountry = true;
        return this;
    }

    public GetNewPhoneNumberContainerFragment withOrder(long order) {
        this.mNewPhoneNumberOrder = order;
        return this;
    }

    public GetNewPhoneNumberContainerFragment withListener(GetNewPhoneNumberFragmentListener listener) {
        this.mListener = listener;
        return this;
    }

    public GetNewPhoneNumberContainerFragment withPhoneNumberToChange(PhoneNumber phoneNumber) {
        this.mPhoneNumberToChange = phoneNumber;
        return this;
    }

    /**
     * A non-null map here means a free number is never added directly, even if the server response
     * has no products.
     */
    public GetNewPhoneNumberContainerFragment withInAppProducts(Map<String, InAppProduct> inAppProducts) {
        this.mInAppProducts = inAppProducts;
        return this;
    }

    public GetNewPhoneNumberContainerFragment withoutBurnPhoneNumberOption() {
        this.mHideBurnNumberOption = true;
        return this;
    }

    public GetNewPhoneNumberContainerFragment withLayoutTransitionName(String layoutTransitionName) {
        this.mLayoutTransitionName = layoutTransitionName;
        return this;
    }

    /**
     * Tablets pass a null toolbar declaration because their toolbar is set up as a secondary title
     * in getToolBarConfiguration.
     */
    @NonNull
    @Override
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation screenOrientation) {
        return new FragmentDeclaration()
                .withLayoutId(mLayoutId)
                .withToolbar(mIsForTablet ? null : new ToolbarDeclaration(R.id.toolbar, R.id.toolbar_shadow, R.id.toolbar_layout));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class may return no view, so the toolbar lookup is guarded.
        View leView = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout toolbarLayout = null;
        if (leView != null) {
            toolbarLayout = (LinearLayout) leView.findViewById(R.id.toolbar_layout);
        }

        // View.setTransitionName exists only from API level 21.
        if (Build.VERSION.SDK_INT >= 21 && toolbarLayout != null) {
            toolbarLayout.setTransitionName(this.mLayoutTransitionName);
        }

        // A SetupAccountContainerFragment instance does not get the country step added here.
        boolean setupAccountFragment = (this instanceof SetupAccountContainerFragment);
        // The tag check keeps a recreated view from stacking a second country step over one that
        // already exists.
        if (findFragmentByTag(PNCountrySelectionFragment.TAG) == null && !setupAccountFragment) {
            // Selections are routed to onCountrySelected, which subclasses can override because it
            // is protected.
            PNCountrySelectionFragment countryFragment = PNCountrySelectionFragment.newInstance().withPreSelectedCountry(mSelectedCountry).withListener(new PNCountrySelectionFragment.CountrySelectionFragmentListener() {
                @Override
                public void onCountrySelected(Country country) {
                    GetNewPhoneNumberContainerFragment.this.onCountrySelected(country);
                }
            });
            addFragment(countryFragment, PNCountrySelectionFragment.TAG);
        }

        return leView;
    }

    @NonNull
    @Override
    public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation screenOrientation) {
        return new FragmentConfiguration()
                .withToolBarConfiguration(getToolBarConfiguration());
    }

    /**
     * Picks the single toolbar with a back icon on phones, or the double layout's secondary title
     * on tablets. The background color comes from the number being changed, falling back to
     * colorPrimary.
     */
    private ToolBarConfiguration getToolBarConfiguration() {
        int titleColorId = R.color.white;
        int titleId = R.string.new_number;
        int defaultColorId = R.color.colorPrimary;

        ToolBarConfiguration configuration = new ToolBarConfiguration(this);
        if (mIsForTablet) {
            configuration.withLayoutType(ToolBarConfiguration.LayoutType.DOUBLE)
                    .withoutPrimaryToolbarMenu()
                    .withSecondaryTitleId(titleId)
                    .withSecondaryTitleColorId(titleColorId)
                    .withSecondaryBackgroundColorId(mPhoneNumberToChange != null ? mPhoneNumberToChange.getColorSet().getPrimaryColorId() : defaultColorId);
        } else {
            configuration.withTitleId(titleId)
                    .withTitleColorId(titleColorId)
                    .withBackgroundColorId(mPhoneNumberToChange != null ? mPhoneNumberToChange.getColorSet().getPrimaryColorId() : defaultColorId)
                    .withBackIcon();
        }

        return configuration;
    }

    /**
     * Returns false when nothing is popped, which leaves the event to the caller. With no forced
     * country, every step except the country step pops. With a forced country that has prefixes,
     * an area code step on top is kept: the first clause becomes false and the second is true.
     * Without prefixes, a number selection step on top is kept in the same way. So the step right
     * after a forced country cannot be backed out of.
     */
    @Override
    public boolean onBackPressed() {
        boolean wasHandled = false;
        // With a forced country, going back from its first step is not allowed
        if (!isTopBackStackEntryFragment(PNCountrySelectionFragment.TAG)
                && (!mForcedCountry || mSelectedCountry == null || (mSelectedCountry.getPrefixes() == null || !isTopBackStackEntryFragment(PNAreaCodeSelectionFragment.TAG)) && (mSelectedCountry.getPrefixes() != null || !isTopBackStackEntryFragment(PNSelectionFragment.TAG)))) {
            wasHandled = true;
            popBackStack(true);
        }

        return wasHandled;
    }

    /**
     * Countries with prefixes go to the area code step, and others go straight to number selection
     * with a null area code. The top-tag checks stop a repeated selection from pushing the same
     * step twice.
     */
    @DebugLog
    protected void onCountrySelected(Country country) {
        mSelectedCountry = country;

        if (mSelectedCountry.getPrefixes() != null) {
            if (!getTopBackStackEntryTag().equals(PNAreaCodeSelectionFragment.TAG)) {
                addFragment(PNAreaCodeSelectionFragment.newInstance().withListener(new PNAreaCodeSelectionFragment.AreaCodeFragmentListener() {
                    @Override
                    public void onAreaCodeSelected(String areaCode) {
                        GetNewPhoneNumberContainerFragment.this.onAreaCodeSelected(areaCode);
                    }
                }), PNAreaCodeSelectionFragment.TAG);
            }
        } else {
            if (!getTopBackStackEntryTag().equals(PNSelectionFragment.TAG)) {
                addFragment(getPhoneSelectionFragment(mSelectedCountry, null), PNSelectionFragment.TAG);
            }
        }
    }

    /**
     * Adds the number selection step only if it is not already on top, carrying the stored country
     * and the chosen code.
     */
    @DebugLog
    private void onAreaCodeSelected(String areaCode) {
        if (!getTopBackStackEntryTag().equals(PNSelectionFragment.TAG)) {
            addFragment(getPhoneSelectionFragment(mSelectedCountry, areaCode), PNSelectionFragment.TAG);
        }
    }

    /**
     * The area code is null when the country has no prefixes.
     */
    private PNSelectionFragment getPhoneSelectionFragment(Country country, String areaCode) {
        return PNSelectionFragment.newInstance().withSelectedCountry(country).withSelectedAreaCode(areaCode).withListener(getPhoneNumberSelectionFragmentListener());
    }

    private PNSelectionFragment.PhoneNumberSelectionFragmentListener getPhoneNumberSelectionFragmentListener() {
        return new PNSelectionFragment.PhoneNumberSelectionFragmentListener() {
            @Override
            public void onPhoneNumberSelected(String isoCode, String phoneNumber) {
                GetNewPhoneNumberContainerFragment.this.onNewPhoneNumberSelected(isoCode, phoneNumber);
            }
        };
    }

    @DebugLog
    private void onNewPhoneNumberSelected(String isoCode, String phoneNumber) {
        configureProgressDialog(new ProgressDialogConfiguration(TAG).withMessageId(R.string.loading));
        PhoneNumberApiService.choosePhoneNumber(new ChoosePhoneNumberRequest(getActivity(), getBus(), isoCode, phoneNumber, mNewPhoneNumberOrder));
    }

    /**
     * Dismisses the loading dialog first. A non-null terms URL delays the last step until a
     * NextActionUrlEvent arrives; otherwise the flow finishes right away.
     */
    @Subscribe
    @DebugLog
    public void onPhoneNumberReserved(ChoosePhoneNumberResponse choosePhoneNumberResponse) {
        configureProgressDialog(new ProgressDialogConfiguration(TAG).disMiss());

        if (choosePhoneNumberResponse.getTcUrl() != null) {
            showTermsAndConditions(choosePhoneNumberResponse);
        } else {
            moveToLastStep(choosePhoneNumberResponse);
        }
    }

    /**
     * The event data is cast to ChoosePhoneNumberResponse, matching the response attached to the
     * terms step through withNextStepData; any other data type throws ClassCastException.
     */
    @Subscribe
    @DebugLog
    public void onNextActionUrlEvent(NextActionUrlEvent nextActionUrlEvent) {
        moveToLastStep((ChoosePhoneNumberResponse) nextActionUrlEvent.getData());
    }

    /**
     * Display the Terms and Conditions
     */
    @DebugLog
    protected void showTermsAndConditions(@NonNull ChoosePhoneNumberResponse choosePhoneNumberResponse) {

        // Logged before the duplicate check so repeated calls show up even when they are skipped.
        Log.d(TAG, "try showTermsAndConditions");

        // Fragment is already available, no refresh required
        if (getTopBackStackEntryTag().equals(TCWebViewFragment.TAG)) {
            return;
        }

        Log.d(TAG, "showTermsAndConditions");

        addFragment(R.id.fragment_container, TCWebViewFragment.newInstance(choosePhoneNumberResponse.getTcUrl()).withNextStepData(choosePhoneNumberResponse), TCWebViewFragment.TAG, true);
    }

    /**
     * The number counts as free only when both product sources are null. For example, a response
     * without products, combined with products set through withInAppProducts, still opens the
     * purchase step.
     */
    @DebugLog
    protected void moveToLastStep(ChoosePhoneNumberResponse choosePhoneNumberResponse) {
        if (choosePhoneNumberResponse.getInAppProducts() == null && mInAppProducts == null) {
            addFreeNumber(choosePhoneNumberResponse.getPhoneNumber());
        } else {
            onPurchaseRequested(choosePhoneNumberResponse, choosePhoneNumberResponse.getPhoneNumber());
        }
    }

    /**
     * The top-tag check stops a second purchase screen from being stacked when the last step is
     * reached again.
     */
    @DebugLog
    private void onPurchaseRequested(ChoosePhoneNumberResponse choosePhoneNumberResponse, PhoneNumber phoneNumber) {
        if (PurchasePhoneNumberFragment.TAG.equals(getTopBackStackEntryTag())) {
            return;
        }

        // Preset products win over the response's products, and the number being changed is passed
        // on so the purchase step can replace it.
        addFragment(PurchasePhoneNumberFragment.newInstance(phoneNumber).withInAppProducts(mInAppProducts != null ? mInAppProducts : choosePhoneNumberResponse.getInAppProducts()).withPhoneNumberToChange(mPhoneNumberToChange), PurchasePhoneNumberFragment.TAG, R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Inserts the number only if no row with the same number exists, which avoids duplicates on
     * repeat calls. The row is then read back so the listener gets the stored entity.
     * uniqueOrThrow throws if the row is still missing.
     */
    @DebugLog
    private void addFreeNumber(PhoneNumber phoneNumber) {

        // We need to save the phone number to the db
        PhoneNumber temp = Database.getShared(getActivity()).getPhoneNumberDao().queryBuilder()
                .where(PhoneNumberDao.Properties.Number.eq(phoneNumber.getNumber())).unique();
        if (temp == null) {
            Database.getShared(getActivity()).getPhoneNumberDao().insert(phoneNumber);
        }
        phoneNumber = Database.getShared(getActivity()).getPhoneNumberDao().queryBuilder()
                .where(PhoneNumberDao.Properties.Number.eq(phoneNumber.getNumber())).uniqueOrThrow();

        // Called after the number is stored and before the listener is notified.
        PhoneManager.getInstance().refreshTokenAndProxy(getActivity());

        if (mListener != null) {
            mListener.onNewPhoneNumberAdded(phoneNumber);
        } else {
            Log.e(TAG, "onNewPhoneNumberAdded listener is null");
        }
    }

    /**
     * Dismisses the loading dialog and logs the error; no step is added and the current step stays
     * on top.
     */
    @Subscribe
    @DebugLog
    public void onErrorAddingPhoneNumber(ChoosePhoneNumberError error) {
        configureProgressDialog(new ProgressDialogConfiguration(TAG).disMiss());
        Log.e(TAG, "onErrorAddingPhoneNumber -> " + error.toString());
    }

    /**
     * Only stores the name, ignoring the view; it takes effect in onCreateView.
     */
    @Override
    public void setTransitionName(String transitionName, View view) {
        this.mLayoutTransitionName = transitionName;
    }

    /**
     * Callback triggered when a new number is added
     */
    public interface GetNewPhoneNumberFragmentListener {

        /**
         * Called only on the free-number path, with the entity read back from the database.
         */
        void onNewPhoneNumberAdded(PhoneNumber phoneNumber);

    }

}
