/*
 * Holds the process-wide Support SDK configuration in a single enum constant and drives its
 * lifecycle. init validates and stores the URL and ids, initialises SdkStorage, loads settings
 * from storage or the network, and starts the hourly ConfigurationIntentService; reset reverses
 * all of that. Several methods act only after init: push calls fail through their callback, and
 * the locale refetch and COPPA anonymising are skipped until then. Identity and downloaded
 * settings live in SdkStorage, while the remaining setters only keep values in fields that the
 * getters expose. The fields are plain, unsynchronised state on the shared instance.
 */
package com.zendesk.sdk.network.impl;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.feedback.ZendeskFeedbackConfiguration;
import com.zendesk.sdk.model.CustomField;
import com.zendesk.sdk.model.network.AnonymousIdentity;
import com.zendesk.sdk.model.network.Identity;
import com.zendesk.sdk.model.network.PushRegistrationResponse;
import com.zendesk.sdk.model.settings.MobileSettings;
import com.zendesk.sdk.network.SdkOptions;
import com.zendesk.sdk.storage.SdkStorage;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ErrorResponseAdapter;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.StringUtils;

import java.util.List;
import java.util.Locale;

import retrofit.client.Response;

/**
 * Singleton providing configuration to the Zendesk Sdk.
 */
public enum ZendeskConfig {

    /**
     * The single enum constant is the one shared instance; all configuration calls go through it.
     */
    INSTANCE;

    private static final String LOG_TAG = "ZendeskConfiguration";

    /**
     * Set only by init after validation passes and cleared only by reset; it gates the push calls,
     * COPPA anonymising and the locale refetch.
     */
    private boolean mInitialised;
    private boolean mCoppaEnabled;
    private String mZendeskUrl;
    private String mApplicationId;
    private String mOauthClientId;
    private List<CustomField> mCustomFields;
    /**
     * Null means no ticket form is associated; setTicketFormId(null) clears it again.
     */
    private Long mTicketFormId;
    /**
     * Null means the locale falls back to Locale.getDefault() each time it is read.
     */
    private Locale mDeviceLocale;
    private ZendeskFeedbackConfiguration mContactConfiguration;
    /**
     * Null until setSdkOptions is called; getSdkOptions substitutes defaults.
     */
    private SdkOptions mSdkOptions;

    //////////////////////////////////////////////////
    // User actions
    //////////////////////////////////////////////////

    /**
     * Disables push notifications if you've already enabled them for the current identity.
     *
     * @param registrationId push registration id
     * @param callback       callback for the disable action.
     */
    public void disablePush(final String registrationId, @Nullable final ZendeskCallback<Response> callback) {
        // Before init, a null callback means the call is dropped without any signal.
        if (mInitialised) {
            final ZendeskPushRegistrationProvider pushRegistrationProvider = new ZendeskPushRegistrationProvider();
            pushRegistrationProvider.unregisterDevice(registrationId, callback);
        } else {
            if (callback != null) {
                callback.onError(new ErrorResponseAdapter("Zendesk not initialized, skipping disablePush()"));
            }
        }
    }

    /**
     * Enables push notifications by registering the device with the given push identifier.
     * <p>
     * If Zendesk was not initialised, the callback receives an error.
     *
     * @param registrationId push registration id
     * @param callback       the callback to receive the disposition of the push registration, can be null
     */
    public void enablePush(final String registrationId, @Nullable final ZendeskCallback<PushRegistrationResponse> callback) {
        if (mInitialised) {
            final ZendeskPushRegistrationProvider pushRegistrationProvider = new ZendeskPushRegistrationProvider();
            // Sends getDeviceLocale(), so an override from setDeviceLocale wins; otherwise the
            // system default at the moment of the call is used.
            pushRegistrationProvider.registerDevice(registrationId, getDeviceLocale(), callback);
        } else {
            if (callback != null) {
                callback.onError(new ErrorResponseAdapter("Zendesk not initialized, skipping enablePush()"));
            }
        }
    }

    //////////////////////////////////////////////////
    // Getters used internally
    //////////////////////////////////////////////////

    /**
     * @return the application id for the current initialised Zendesk configuration
     * @see #init(android.content.Context, String, String, String)
     */
    public String getApplicationId() {
        return mApplicationId;
    }

    /**
     * @return Get the configuration that has been set via {@link #setContactConfiguration(ZendeskFeedbackConfiguration)}.
     * May return null.
     */
    @Nullable
    public ZendeskFeedbackConfiguration getContactConfiguration() {
        return mContactConfiguration;
    }

    /**
     * @return the custom fields which have been set through {@link #setCustomFields(java.util.List)}
     */
    @Nullable
    public List<CustomField> getCustomFields() {
        return mCustomFields;
    }

    /**
     * @return the locale which has been set through {@link #setDeviceLocale(java.util.Locale)}, otherwise the default locale as returned by {@link Locale#getDefault()}
     */
    Locale getDeviceLocale() {
        // Evaluated on every call, so while no override is set, a later change of the system
        // default is picked up. Example: field null and default en_US gives en_US; after
        // setDeviceLocale(Locale.FRANCE) it gives fr_FR.
        return mDeviceLocale == null ? Locale.getDefault() : mDeviceLocale;
    }

    /**
     * @return the OAuth client id to be used for authentication headers for the current initialised Zendesk configuration
     * @see #init(android.content.Context, String, String, String)
     */
    public String getOauthClientId() {
        return mOauthClientId;
    }

    /**
     * @return the SDK options set via {@link #setSdkOptions(SdkOptions)} or default SdkOptions
     */
    public SdkOptions getSdkOptions() {
        // Never returns null, but with no options set each call returns a new DefaultSdkOptions,
        // so callers should not compare the returned objects by identity.
        return mSdkOptions == null ? new DefaultSdkOptions() : mSdkOptions;
    }

    /**
     * Get the current mobile settings, or empty settings if none are stored
     *
     * @return the last fetched {@link com.zendesk.sdk.model.settings.MobileSettings}
     */
    public MobileSettings getSettings() {
        MobileSettings settings = SdkStorage.INSTANCE.settings().getStoredSettings();

        // Returning empty MobileSettings instead of null lets callers read settings before any
        // have been downloaded.
        if (settings == null) {
            settings = new MobileSettings();
        }
        return settings;
    }

    /**
     * Returns the ticket form ID to be used with submission of tickets from the Support SDK.
     *
     * @return the ticket form id as configured by {@link #setTicketFormId(Long)}, or <code>null</code> if has not been set.
     */
    @Nullable
    public Long getTicketFormId() {
        return mTicketFormId;
    }

    /**
     * @return the Zendesk URL to be used for requests for the currently initialised Zendesk configuration
     * @see #init(android.content.Context, String, String, String)
     */
    public String getZendeskUrl() {
        return mZendeskUrl;
    }

    /**
     * Initializes the Zendesk configuration for the duration of the application execution. This
     * needs to be before any calls to other Support SDK functions, normally completed at the point
     * of the initial launch of an {@link android.app.Activity}.
     *
     * @param context        the context to rely on for accessing disk contents
     * @param zendeskUrl     the Zendesk URL to associate requests with
     * @param applicationId  the application id to be used in the HTTP Header
     * @param oauthClientId  the OAuth client id to be used in the HTTP Header
     */
    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        // Same as the five-argument init with no callback.
        init(context, zendeskUrl, applicationId, oauthClientId, null);
    }

    /**
     * Initializes the Zendesk configuration for the duration of the application execution. This
     * needs to be before any calls to other Support SDK functions, normally completed at the point
     * of the initial launch of an {@link android.app.Activity}.
     *
     * @param context        the context to rely on for accessing disk contents
     * @param zendeskUrl     the Zendesk URL to associate requests with
     * @param applicationId  the application id to include in the HTTP Header
     * @param oauthClientId  the OAuth client id to include in the HTTP Header
     * @param callback       callback fired once the network call for configuration has been
     *                       completed. Fired regardless of result. Null to ignore.
     */
    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId, @Nullable final ZendeskCallback<String> callback) {

        // A repeat call returns before any validation, and any new URL or ids are ignored; reset
        // must run first to change them. The callback still receives onSuccess, told apart from a
        // fresh init only by its message.
        if (mInitialised) {
            Logger.i(LOG_TAG, "ZendeskConfig is already initialised, skipping reinitialisation.");
            if( callback != null ) {
                callback.onSuccess("ZendeskConfig is already initialised, skipping reinitialisation.");
            }
            return;
        }

        // The context must be non-null and all three strings must have length; otherwise init
        // throws before any field or storage is touched and mInitialised stays false.
        if (context == null || !StringUtils.hasLength(zendeskUrl) || !StringUtils.hasLength(applicationId) || !StringUtils.hasLength(oauthClientId)) {
            throw new ConfigurationException("Could not validate minimal configuration");
        }

        mZendeskUrl = zendeskUrl;
        mApplicationId = applicationId;
        mOauthClientId = oauthClientId;

        // Marked initialised before storage and the settings fetch, so isInitialized is already
        // true while the network request below is pending, and stays true if it fails.
        mInitialised = true;

        // Storage must be initialised here before hasStoredSdkSettings is queried.
        SdkStorage.INSTANCE.init(context);

        // Stored settings skip the network entirely and the callback fires immediately within
        // init; with none stored, the callback fires later from the provider's callback.
        if (SdkStorage.INSTANCE.settings().hasStoredSdkSettings()) {
            Logger.d(LOG_TAG, "SDK is initialised from local settings");
            if( callback != null ) {
                callback.onSuccess("SDK is initialised from local settings");
            }
        } else {
            //Load settings from the network
            ZendeskSdkSettingsProvider settingsProvider = new ZendeskSdkSettingsProvider();
            settingsProvider.getSettings(new ZendeskCallback<MobileSettings>() {
                @Override
                public void onSuccess(MobileSettings settings) {
                    Logger.d(LOG_TAG, "SDK is initialised from network settings");
                    if( callback != null ) {
                        callback.onSuccess("SDK is initialised from network settings");
                    }
                }

                @Override
                public void onError(ErrorResponse error) {
                    // A failed fetch is logged and passed on, but init is not undone: mInitialised
                    // stays true and the refresh service is still started, so a later alarm can
                    // retry.
                    Logger.e(LOG_TAG, error);
                    if( callback != null ) {
                        callback.onError(error);
                    }
                }
            });
        }

        // The refresh service starts on both paths, subject to the SDK options read inside
        // startService at this moment.
        Logger.d(LOG_TAG, "Starting service for scheduled SDK settings updates");

        //Start settings refreshing service
        ConfigurationIntentService.startService(context);
    }

    /**
     * Returns whether an identity which allows to authenticate with Zendesk Support is available.
     *
     * @return <code>true</code> if it is possible to authenticate calls, <code>false</code> if not.
     */
    public boolean isAuthenticationAvailable() {
        // True as soon as any identity is stored, anonymous or not.
        return SdkStorage.INSTANCE.identity().getIdentity() != null;
    }

    /**
     * @return <code>true</code> if the Children's Online Privacy Protection Act is enabled, <code>false</code> if not.
     */
    public boolean isCoppaEnabled() {
        return mCoppaEnabled;
    }

    /**
     * @return <code>false</code> if {@link #init(android.content.Context, String, String, String)} has not been called, <code>true</code> if it has.
     */
    public boolean isInitialized() {
        return mInitialised;
    }

    /**
     * Clean up internal state so Zendesk can be properly and fully reinitialized and clear cached data
     */
    void reset(Context context) {
        Logger.d(LOG_TAG, "Tearing down ZendeskConfig");

        // Each field returns to its initial value, so a following init behaves exactly like the
        // first one.
        mInitialised = false;
        mZendeskUrl = null;
        mOauthClientId = null;
        mApplicationId = null;
        mCustomFields = null;
        mTicketFormId = null;
        mContactConfiguration = null;
        mDeviceLocale = null;
        mCoppaEnabled = false;
        mSdkOptions = null;

        // Storage is initialised from the given context so the clearing below works even if init
        // never ran in this process.
        SdkStorage.INSTANCE.init(context);

        // Cleanup data
        SdkStorage.INSTANCE.clearUserData();
        // With stored settings deleted, the next init finds none and loads settings from the
        // network.
        SdkStorage.INSTANCE.settings().deleteStoredSettings();

        //Stop the scheduled settings updates
        ConfigurationIntentService.stopService(context);
    }

    //////////////////////////////////////////////////
    // User configuration
    //////////////////////////////////////////////////

    /**
     * Set the {@link ZendeskFeedbackConfiguration} used for tickets you create through the
     * Contact Zendesk view.
     *
     * @param configuration the configuration to be used during contact
     */
    public void setContactConfiguration(ZendeskFeedbackConfiguration configuration) {
        mContactConfiguration = configuration;
    }

    /**
     * Enable or disable COPPA by Zendesk. If enabled after the call to {@link #init(android.content.Context, String, String, String)},
     * the stored identity is anonymised.
     *
     * @param enabled pass <code>true</code> to enable, <code>false</code> to disable.
     */
    public void setCoppaEnabled(boolean enabled) {
        mCoppaEnabled = enabled;

        // Anonymising happens only when enabling after init; enabling before init just sets the
        // flag, and disabling later does not restore the original identity.
        if (mInitialised && enabled) {
            SdkStorage.INSTANCE.identity().anonymiseIdentity();
        }
    }

    /**
     * Stores a set of custom fields to use with request creation from the Support SDK.
     *
     * @param customFields the custom fields to associate.
     */
    public void setCustomFields(List<CustomField> customFields) {
        mCustomFields = customFields;
    }

    /**
     * Allows to override the locale used for network requests to the Zendesk Support mobile
     * endpoint, which is defaulted to {@link Locale#getDefault()}.
     *
     * @param deviceLocale the locale to absolutely use with network requests
     */
    public void setDeviceLocale(Locale deviceLocale) {
        mDeviceLocale = deviceLocale;

        // Before init the locale is only recorded; after init every call issues a settings request
        // without a callback, even when the locale is unchanged.
        if (mInitialised) {
            Logger.d(LOG_TAG, "Locale has been overridden, requesting new settings.");

            //Re-fetch settings
            new ZendeskSdkSettingsProvider()
                    .getSettings(null);
        }
    }

    /**
     * Update the end user e.g when your user logs out. If no identity was stored before, the
     * supplied identity is stored. Otherwise, if the identity was cleared or has changed, the
     * stored user data is cleared and the new identity, if any, is stored.
     *
     * @param newIdentity the new identity to be used.
     */
    public void setIdentity(Identity newIdentity) {
        final Identity previousIdentity = SdkStorage.INSTANCE.identity().getIdentity();

        // With nothing stored yet, newIdentity is stored as given, even null, and user data is not
        // cleared.
        if (previousIdentity == null) {
            Logger.d(LOG_TAG, "No previous identity set, storing identity");
            SdkStorage.INSTANCE.identity().storeIdentity(newIdentity);
            return;
        }

        final boolean userCleared = newIdentity == null;
        // equals(null) is false under the equals contract, so a null newIdentity sets both flags.
        // Examples: stored A, new equal A: nothing happens; stored A, new B: user data cleared, B
        // stored; stored A, new null: user data cleared, nothing stored.
        final boolean userChanged = !previousIdentity.equals(newIdentity);

        if (userCleared || userChanged) {
            Logger.d(LOG_TAG, String.format(Locale.US, "Clearing user data. End user cleared: %s, end user changed: %s", userCleared, userChanged));
            // The clear runs before storeIdentity, so the new identity is written only after the
            // old user data is gone.
            SdkStorage.INSTANCE.clearUserData();

            if (newIdentity != null) {
                Logger.d(LOG_TAG, "Identity has changed, storing new identity");

                //If new identity is anonymous, reload the GUID
                if (newIdentity instanceof AnonymousIdentity) {
                    ((AnonymousIdentity) newIdentity).reloadGuid();
                }

                // An anonymous identity has its GUID reloaded just before this, so it is stored
                // with the reloaded GUID.
                SdkStorage.INSTANCE.identity().storeIdentity(newIdentity);
            }

        }
    }

    /**
     * Set the {@link SdkOptions}.
     *
     * @param options - the {@link SdkOptions}
     */
    public void setSdkOptions(SdkOptions options) {
        // init reads these options through startService, so options set after init do not affect
        // the already scheduled refresh service.
        mSdkOptions = options;
    }

    /**
     * Associates a ticket form ID to be used with submission of tickets from the Support SDK.
     *
     * @param ticketFormId the ticket form id to associate, can be <code>null</code> to clear.
     */
    public void setTicketFormId(Long ticketFormId) {
        mTicketFormId = ticketFormId;
    }
}
