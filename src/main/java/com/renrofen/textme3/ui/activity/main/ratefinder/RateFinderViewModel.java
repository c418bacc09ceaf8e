/*
 * Keeps the state of a rate finder screen. The constructor rejects null arguments and records
 * whether the dark theme is active. It then loads the valid phone numbers from the repository once
 * and builds the pricing adapter over that list. After that, the mutable fields are read and
 * replaced through plain accessors, with nothing recomputed. The entered country and number, the
 * validation timer, the rates adapter, the pricing map and response, and the contact key are only
 * held here for callers to share. Defaults are an empty number string, an empty contact key, an
 * empty pricing map and a false validity flag; the other fields start null.
 */
package com.renrofen.textme3.ui.activity.main.ratefinder;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.lifecycle.AndroidViewModel;

import com.renrofen.textme3.data.local.entity.Country;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.provider.PricingAdapter;
import com.renrofen.textme3.data.remote.repository.account.PhoneNumberRepository;
import com.renrofen.textme3.data.remote.retrofit.pricing2.PricingResponse;
import com.renrofen.textme3.util.ThemeUtils;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Singleton
public final class RateFinderViewModel extends AndroidViewModel {

    /**
     * Used only in the constructor to load the numbers; no other method here touches it.
     */
    private final PhoneNumberRepository numberRepository;

    private static final String TAG = "RateFinderViewModel";
    /**
     * Loaded at construction; setting a new list later does not rebuild pricingDataProvider.
     */
    private List<PhoneNumber> textMePhoneNumbers;

    @Inject
    public RateFinderViewModel(Application application, PhoneNumberRepository
            numberRepository) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(numberRepository, "numberRepository");
        this.numberRepository = numberRepository;

        // getApplication is usable here because super has already run; the value is a snapshot
        // that follows later theme changes only if setDarkThemeEnabled is called.
        this.isDarkThemeEnabled = ThemeUtils.INSTANCE.isDarkTheme(this.getApplication());
        // Fetched before the pricing adapter is built, since the adapter is constructed from this
        // list.
        textMePhoneNumbers = numberRepository.getValidNumbers();
        pricingDataProvider = new PricingAdapter(textMePhoneNumbers);
    }

    public final List<PhoneNumber> getTextMePhoneNumbers() {
        return this.textMePhoneNumbers;
    }

    public final void setTextMePhoneNumbers(List<PhoneNumber> textMePhoneNumbers) {
        this.textMePhoneNumbers = textMePhoneNumbers;
    }

    /**
     * The view model only holds the timer; starting and cancelling it is left to callers.
     */
    private CountDownTimer validateTimer;

    private Country country;
    /**
     * Empty rather than null until a number is entered.
     */
    private String phoneNumber = "";
    private boolean isValidNumber;
    private RatesAdapter ratesAdapter;
    /**
     * Starts as an empty map; setPricingList swaps the whole map rather than merging into it.
     */
    private HashMap<String, List<Float>> pricingList = new HashMap<>();
    private PricingAdapter pricingDataProvider;
    private PricingResponse response;
    private String contactLookUpKey = "";
    private boolean isDarkThemeEnabled;

    public final CountDownTimer getValidateTimer() {
        return this.validateTimer;
    }

    public final void setValidateTimer(CountDownTimer validateTimer) {
        this.validateTimer = validateTimer;
    }

    public final Country getCountry() {
        return this.country;
    }

    public final void setCountry(Country country) {
        this.country = country;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final boolean isValidNumber() {
        return this.isValidNumber;
    }

    public final void setValidNumber(boolean isValidNumber) {
        this.isValidNumber = isValidNumber;
    }

    public final RatesAdapter getRatesAdapter() {
        return this.ratesAdapter;
    }

    public final void setRatesAdapter(RatesAdapter ratesAdapter) {
        this.ratesAdapter = ratesAdapter;
    }

    public final HashMap<String, List<Float>> getPricingList() {
        return this.pricingList;
    }

    public final void setPricingList(HashMap<String, List<Float>> pricingList) {
        this.pricingList = pricingList;
    }

    public final PricingAdapter getPricingDataProvider() {
        return this.pricingDataProvider;
    }

    public final void setPricingDataProvider(PricingAdapter pricingDataProvider) {
        this.pricingDataProvider = pricingDataProvider;
    }

    public final PricingResponse getResponse() {
        return this.response;
    }

    public final void setResponse(PricingResponse response) {
        this.response = response;
    }

    public final String getContactLookUpKey() {
        return this.contactLookUpKey;
    }

    public final void setContactLookUpKey(String contactLookUpKey) {
        // Unlike the other setters, this one throws on null, which keeps contactLookUpKey non-null
        // from its empty default onward.
        Intrinsics.checkNotNullParameter(contactLookUpKey, "<set-?>");
        this.contactLookUpKey = contactLookUpKey;
    }

    public final boolean isDarkThemeEnabled() {
        return this.isDarkThemeEnabled;
    }

    public final void setDarkThemeEnabled(boolean isDarkThemeEnabled) {
        this.isDarkThemeEnabled = isDarkThemeEnabled;
    }

    /**
     * Not cached: asks Country for the locale on every call.
     */
    public final Country getLocale() {
        return Country.getLocale();
    }


    /**
     * Single instance of a companion that has no members.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is unused; this constructor only forwards to the private one so the
         * field above can be created.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
