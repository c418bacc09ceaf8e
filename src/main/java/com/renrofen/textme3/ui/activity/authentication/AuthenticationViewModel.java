/*
 * Holds the state of the authentication screens across the flow: user input such as email,
 * password, age and gender, social sign-in details, cached server responses and area code lists.
 * Most of it sits in plain fields that callers read and write through getters and setters. The
 * class derives values only in setAppSettings, which fills the US and Canadian area code lists
 * from an app settings response, and in the text view helper. Navigation and a GDPR flag are
 * exposed as MutableLiveData that callers set and observe, and this class never writes to either.
 * The two repositories arrive through the injected constructor, and app settings are fetched
 * through one of them.
 */
package com.renrofen.textme3.ui.activity.authentication;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.facebook.applinks.AppLinkData;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.CountryAppSettings;
import com.renrofen.textme3.data.local.entity.LiveDataWrapper;
import com.renrofen.textme3.data.remote.repository.appsettings.AppSettingsRepository;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SignUpResponse;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;
import com.renrofen.textme3.data.remote.retrofit.response.AppSettingsResponse;
import com.renrofen.textme3.data.remote.retrofit.response.WelcomeSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AuthenticationViewModel extends ViewModel {
    public static final AuthenticationViewModelCompanion Companion = new AuthenticationViewModelCompanion(null);
    private static final String TAG = "WelcomeViewModel";
    /**
     * Boxed so it stays null until setAge is called, unlike the primitive flags below, which start
     * false.
     */
    private Integer age;
    private AppLinkData appLinkData;
    private AppSettingsResponse appSettingsResponse;
    private ArrayList<String> areaCodes;
    private LoginState authTokenResponse;
    private AppSettingsRepository authenticationRepository;
    private String bundleId;
    /**
     * caAreaCodes and usAreaCodes stay null until setAppSettings finds a matching "ca" or "us"
     * entry, and a local entry for another country resets both to null.
     */
    private List<String> caAreaCodes;
    private String cachedGeneratedUsername;
    private SignUpResponse cachedResponseBeforeCaptcha;
    private String callType;
    private String countryCode;
    private CredentialRequest credentialRequest;
    private int currentCarouselIndex;
    private String gender;
    private boolean hasClickedOnSocialButton;
    private boolean isAgeRange;
    private boolean isBottomSheetVisible;
    private final MutableLiveData<Boolean> isGdprAvailableLiveData;
    private boolean isInstalledFromCampaign;
    private long newPhoneNumberOrder;
    private String npa;
    private AbstractApiRequest pendingSocialRequest;
    private String psCampaignId;
    private final MutableLiveData<NavigationTarget> navigatorLiveData;
    private SignUpResponse signUpResponse;
    private String socialAuthenticationProvider;
    private String socialAuthenticationToken;
    private String socialType;
    private List<String> usAreaCodes;
    private String userEmail;
    private String userPassword;
    private SettingsRepository userRepository;
    private boolean wasReverseSignUp;
    private WelcomeSettings welcomeSettings;

    /**
     * Companion holder with no members; its public constructor taking a DefaultConstructorMarker
     * only delegates to the private one, so passing null, as the field above does, is enough.
     */
    public static final class AuthenticationViewModelCompanion {
        private AuthenticationViewModelCompanion() {
        }

        public AuthenticationViewModelCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Destinations carried by navigatorLiveData; the view model keeps no current target apart from
     * that LiveData's value.
     */
    public enum NavigationTarget {
        PASSWORD_RESET,
        GOOGLE_SIGN_IN,
        FACEBOOK_SIGN_IN,
        EMAIL_SIGN_IN,
        CREATE,
        SIGN_IN_SIGN_UP
    }

    @Inject
    public AuthenticationViewModel(AppSettingsRepository appSettingsRepository, SettingsRepository settingsRepository) {
        super();
        this.authenticationRepository = appSettingsRepository;
        this.userRepository = settingsRepository;
        // Country code starts as "1" and the carousel index as -1 until callers set them; -1 lies
        // outside any zero-based position, so a stored 0 can be told apart from no stored index.
        this.countryCode = "1";
        this.currentCarouselIndex = -1;
        // Both LiveData objects start with no value, so an observer receives nothing until a
        // caller sets one; being final, they are the same instances the getters hand out.
        this.navigatorLiveData = new MutableLiveData<>();
        this.isGdprAvailableLiveData = new MutableLiveData<>();
    }

    public final AppSettingsRepository getAuthenticationRepository() {
        return this.authenticationRepository;
    }

    public final SettingsRepository getUserRepository() {
        return this.userRepository;
    }

    public final void setAuthenticationRepository(AppSettingsRepository appSettingsRepository) {
        this.authenticationRepository = appSettingsRepository;
    }

    public final void setUserRepository(SettingsRepository settingsRepository) {
        this.userRepository = settingsRepository;
    }

    public final AppSettingsResponse getAppSettingsResponse() {
        return this.appSettingsResponse;
    }

    /**
     * Plain setter: unlike setAppSettings, it leaves usAreaCodes and caAreaCodes untouched, so the
     * lists can disagree with the stored response.
     */
    public final void setAppSettingsResponse(AppSettingsResponse appSettingsResponse) {
        this.appSettingsResponse = appSettingsResponse;
    }

    public final WelcomeSettings getWelcomeSettings() {
        return this.welcomeSettings;
    }

    public final void setWelcomeSettings(WelcomeSettings welcomeSettings) {
        this.welcomeSettings = welcomeSettings;
    }

    public final boolean isInstalledFromCampaign() {
        return this.isInstalledFromCampaign;
    }

    public final void setInstalledFromCampaign(boolean isInstalledFromCampaign) {
        this.isInstalledFromCampaign = isInstalledFromCampaign;
    }

    public final AppLinkData getAppLinkData() {
        return this.appLinkData;
    }

    public final void setAppLinkData(AppLinkData appLinkData) {
        this.appLinkData = appLinkData;
    }

    public final String getPsCampaignId() {
        return this.psCampaignId;
    }

    public final void setPsCampaignId(String psCampaignId) {
        this.psCampaignId = psCampaignId;
    }

    public final List<String> getUsAreaCodes() {
        return this.usAreaCodes;
    }

    public final void setUsAreaCodes(List<String> usAreaCodes) {
        this.usAreaCodes = usAreaCodes;
    }

    public final List<String> getCaAreaCodes() {
        return this.caAreaCodes;
    }

    public final void setCaAreaCodes(List<String> caAreaCodes) {
        this.caAreaCodes = caAreaCodes;
    }

    /**
     * Kept apart from the US and Canadian lists; setAppSettings never writes it, so it changes
     * only through setAreaCodes.
     */
    public final ArrayList<String> getAreaCodes() {
        return this.areaCodes;
    }

    public final void setAreaCodes(ArrayList<String> areaCodes) {
        this.areaCodes = areaCodes;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final String getNpa() {
        return this.npa;
    }

    public final void setNpa(String npa) {
        this.npa = npa;
    }

    public final String getCallType() {
        return this.callType;
    }

    public final void setCallType(String callType) {
        this.callType = callType;
    }

    public final String getSocialAuthenticationProvider() {
        return this.socialAuthenticationProvider;
    }

    public final void setSocialAuthenticationProvider(String socialAuthenticationProvider) {
        this.socialAuthenticationProvider = socialAuthenticationProvider;
    }

    public final String getSocialAuthenticationToken() {
        return this.socialAuthenticationToken;
    }

    public final void setSocialAuthenticationToken(String socialAuthenticationToken) {
        this.socialAuthenticationToken = socialAuthenticationToken;
    }

    public final String getBundleId() {
        return this.bundleId;
    }

    public final void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public final String getUserEmail() {
        return this.userEmail;
    }

    public final void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public final String getUserPassword() {
        return this.userPassword;
    }

    public final void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public final boolean getHasClickedOnSocialButton() {
        return this.hasClickedOnSocialButton;
    }

    public final void setHasClickedOnSocialButton(boolean hasClickedOnSocialButton) {
        this.hasClickedOnSocialButton = hasClickedOnSocialButton;
    }

    public final AbstractApiRequest getPendingSocialRequest() {
        return this.pendingSocialRequest;
    }

    public final void setPendingSocialRequest(AbstractApiRequest abstractApiRequest) {
        this.pendingSocialRequest = abstractApiRequest;
    }

    public final SignUpResponse getCachedResponseBeforeCaptcha() {
        return this.cachedResponseBeforeCaptcha;
    }

    public final void setCachedResponseBeforeCaptcha(SignUpResponse signUpResponse) {
        this.cachedResponseBeforeCaptcha = signUpResponse;
    }

    public final String getCachedGeneratedUsername() {
        return this.cachedGeneratedUsername;
    }

    public final void setCachedGeneratedUsername(String cachedGeneratedUsername) {
        this.cachedGeneratedUsername = cachedGeneratedUsername;
    }

    public final Integer getAge() {
        return this.age;
    }

    public final void setAge(Integer age) {
        this.age = age;
    }

    public final boolean getWasReverseSignUp() {
        return this.wasReverseSignUp;
    }

    public final void setWasReverseSignUp(boolean wasReverseSignUp) {
        this.wasReverseSignUp = wasReverseSignUp;
    }

    public final boolean isAgeRange() {
        return this.isAgeRange;
    }

    public final void setAgeRange(boolean isAgeRange) {
        this.isAgeRange = isAgeRange;
    }

    public final String getGender() {
        return this.gender;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getSocialType() {
        return this.socialType;
    }

    public final void setSocialType(String socialType) {
        this.socialType = socialType;
    }

    public final SignUpResponse getSignUpResponse() {
        return this.signUpResponse;
    }

    public final void setSignUpResponse(SignUpResponse signUpResponse) {
        this.signUpResponse = signUpResponse;
    }

    public final CredentialRequest getCredentialRequest() {
        return this.credentialRequest;
    }

    public final void setCredentialRequest(CredentialRequest credentialRequest) {
        this.credentialRequest = credentialRequest;
    }

    public final LoginState getAuthTokenResponse() {
        return this.authTokenResponse;
    }

    public final void setAuthTokenResponse(LoginState loginState) {
        this.authTokenResponse = loginState;
    }

    public final int getCurrentCarouselIndex() {
        return this.currentCarouselIndex;
    }

    public final void setCurrentCarouselIndex(int currentCarouselIndex) {
        this.currentCarouselIndex = currentCarouselIndex;
    }

    public final boolean isBottomSheetVisible() {
        return this.isBottomSheetVisible;
    }

    public final void setBottomSheetVisible(boolean isBottomSheetVisible) {
        this.isBottomSheetVisible = isBottomSheetVisible;
    }

    /**
     * Returns the same instance on every call, so a caller that posts a NavigationTarget and an
     * observer of it share one stream.
     */
    public final MutableLiveData<NavigationTarget> getNavigatorLiveData() {
        return this.navigatorLiveData;
    }

    /**
     * Same pattern as navigation: one shared instance, never written by this class, with no value
     * until a caller sets one.
     */
    public final MutableLiveData<Boolean> isGdprAvailableLiveData() {
        return this.isGdprAvailableLiveData;
    }

    /**
     * Delegates on every call and keeps nothing; appSettingsResponse and the area code lists
     * change only when a caller passes a result to setAppSettings or setAppSettingsResponse.
     */
    public final LiveData<LiveDataWrapper<AppSettingsResponse>> getAppSettingsLiveData(Context context) {
        return this.authenticationRepository.getAppSettingsLiveData(context);
    }

    public final void setAppSettings(AppSettingsResponse appSettingsResponse) {
        this.appSettingsResponse = appSettingsResponse;
        // A null response clears appSettingsResponse but leaves both area code lists as they were;
        // a non-null response without local settings also keeps them until the international pass.
        if (appSettingsResponse != null) {
            CountryAppSettings localCountryAppSettings = appSettingsResponse.getLocalCountryAppSettings();
            if (localCountryAppSettings != null) {
                // Example: a local entry with iso code "us" sets usAreaCodes to its list and
                // caAreaCodes to null, while "fr" sets both to null; the match is case-sensitive,
                // so "US" counts as neither.
                this.usAreaCodes = "us".equals(localCountryAppSettings.getIsoCode()) ? localCountryAppSettings.getAreaCodes() : null;
                this.caAreaCodes = "ca".equals(localCountryAppSettings.getIsoCode()) ? localCountryAppSettings.getAreaCodes() : null;
            }
        }
        // Runs after the local country, so a US or Canadian international entry replaces what the
        // local country set.
        if (appSettingsResponse != null) {
            // A response without international countries keeps whatever the local step set.
            List<CountryAppSettings> internationalCountries = appSettingsResponse.getInternationalCountries();
            if (internationalCountries != null) {
                // Only a matching entry sets its list; other countries leave both lists as they are
                for (CountryAppSettings countryAppSettings : internationalCountries) {
                    // A non-matching entry keeps the current list, so local values survive unless
                    // a US or Canadian entry replaces them.
                    this.usAreaCodes = "us".equals(countryAppSettings.getIsoCode()) ? countryAppSettings.getAreaCodes() : this.usAreaCodes;
                    // With two "ca" entries the later one wins, since each match overwrites the
                    // list set before it.
                    this.caAreaCodes = "ca".equals(countryAppSettings.getIsoCode()) ? countryAppSettings.getAreaCodes() : this.caAreaCodes;
                }
            }
        }
    }

    /**
     * Clears only the email and password pair; social provider, token, auth token and cached
     * responses stay set.
     */
    public final void clearLoginState() {
        this.userPassword = null;
        this.userEmail = null;
    }

    public final void initTermsConditionsPrivacyPolicyTextView(TextView textView) {
        StringBuilder sb = new StringBuilder();
        Context context = textView.getContext();
        sb.append(context != null ? context.getPackageName() : null);
        sb.append(".authenticationactivity://");
        String scheme = sb.toString();
        // These phrases are compiled as regular expressions below, so they are linked only where
        // they appear in the message set later, and any regex metacharacter in a translation
        // changes what matches.
        String termsPhrase = textView.getContext().getString(R.string.terms_and_conditions);
        String privacyPhrase = textView.getContext().getString(R.string.privacy_policy);
        // Stays null unless the isCCPA branch runs, so the data consent link is added only in that
        // case.
        Pattern pattern = null;
        AppSettingsResponse appSettingsResponse = this.appSettingsResponse;
        // A null appSettingsResponse, as before setAppSettings has been called, takes the else
        // branch and shows the standard message with the app name filled in.
        if (appSettingsResponse != null && appSettingsResponse.isCCPA()) {
            String dataConsentPhrase = textView.getContext().getString(R.string.sharing_of_data_consent);
            pattern = Pattern.compile(dataConsentPhrase);
            textView.setText(textView.getContext().getString(R.string.message_privacy_and_conditions_ccpa));
        } else {
            textView.setText(textView.getContext().getString(R.string.message_privacy_and_condition, new Object[]{textView.getContext().getString(R.string.app_name)}));
        }
        textView.setLinkTextColor(textView.getContext().getResources().getColor(R.color.black30_or_gray));
        // Without LinkMovementMethod the link spans are drawn in the link colour, but taps on them
        // do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Runs after setText because addLinks scans only the text already in the view; calling it
        // first would attach spans that setText then replaces.
        Linkify.addLinks(textView, Pattern.compile(termsPhrase), scheme);
        Linkify.addLinks(textView, Pattern.compile(privacyPhrase), scheme);
        if (pattern != null) {
            Linkify.addLinks(textView, pattern, scheme);
        }
    }

    /**
     * Adds no cleanup of its own; nothing here is unregistered or cancelled when the ViewModel is
     * cleared.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
