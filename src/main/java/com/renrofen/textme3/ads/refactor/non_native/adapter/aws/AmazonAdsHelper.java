/*
 * Adds Amazon header bidding in front of MoPub ad loads. For an ad unit whose id maps to an Amazon
 * slot in the user's settings, it registers the Amazon SDK with the app id from those settings if
 * needed. It then sends a bid request sized by the unit type and writes the returned targeting
 * keywords onto the MoPub view before loading it. requestAmazonBidIfAvailable is the entry point
 * and ends in sendAmazonBidRequest, whose callbacks merge the keywords and decide whether to call
 * loadAd. Every request made through one instance shares two flags: one that forces the first ad
 * load, and an atomic one that lets only one bid request run at a time.
 */
package com.renrofen.textme3.ads.refactor.non_native.adapter.aws;

import android.content.Context;
import android.util.Log;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.mopub.mobileads.MoPubView;
import com.renrofen.textme3.ads.non_native.BaseNonNativeBannerView;
import com.renrofen.textme3.ads.refactor.native_ad.view.NativeAdView;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.retrofit.core.response.AmazonAppId;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;
import com.renrofen.textme3.data.remote.retrofit.core.response.MonetizationAppIdResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.util.AppLogger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import timber.log.Timber;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class AmazonAdsHelper implements AmazonAds {

    /**
     * Substring that isAmazonAd looks for in a view's keywords; the match is case-sensitive.
     */
    private static final String AMAZON_SLOT = "amznslots";

    private static final String TAG = "AmazonAdAdapter";

    private final Context context;

    public final Context getContext() {
        return this.context;
    }

    private final SettingsRepository userRepository;

    public final SettingsRepository getUserRepository() {
        return this.userRepository;
    }

    /**
     * True until the first load has been triggered; the first-load branches clear it.
     */
    private boolean isAmazonPSFirstLoad = true;
    /**
     * Set by compareAndSet just before a bid request is sent. It is cleared in both callbacks and
     * when loadAd throws, so at most one request per helper is outstanding.
     */
    private AtomicBoolean amazonBidRequestInProgress = new AtomicBoolean(false);

    public static final Companion Companion = new Companion();

    @Inject
    public AmazonAdsHelper(Context context, SettingsRepository userRepository) {
        super();
        this.context = context;
        this.userRepository = userRepository;
        Log.d(TAG, "init");
    }

    @Override
    public void requestAmazonBidIfAvailable(User user,
                                            BaseAdUnitId.AdUnitType adUnitType,
                                            String adUnitId,
                                            NativeAdView adView,
                                            boolean autoRefreshEnabled) {
        // When the unit has no non-blank Amazon slot, nothing happens here: there is no SDK
        // registration, no bid request and no MoPub load.
        if (this.isAmazonAPSAvailable(user, adUnitId)) {
            // isInitialized is a static SDK check, so registration done through any helper
            // instance is seen by all of them, and later calls skip straight to the bid request.
            if (!AdRegistration.isInitialized()) {
                StringBuilder message = (new StringBuilder()).append("AdRegistration init for ").append(adUnitId).append("  / ");
                // This first walk of the settings only feeds the log line. appId stays null if any
                // link in the chain user, settings, monetization ids, Amazon app id is missing.
                String appId = null;
                if (user != null) {
                    SettingsResponse settings = user.getSettings();
                    if (settings != null) {
                        MonetizationAppIdResponse monetizationAppIdResponse = settings.getMonetizationAppIdResponse();
                        if (monetizationAppIdResponse != null) {
                            AmazonAppId amazonAppId = monetizationAppIdResponse.getAmazonAppId();
                            if (amazonAppId != null) {
                                appId = amazonAppId.getAppId();
                            }
                        }
                    }
                }
                Timber.d(message.append(appId).toString());

                if (user != null) {
                    SettingsResponse settings = user.getSettings();
                    if (settings != null) {
                        MonetizationAppIdResponse monetizationAppIdResponse = settings.getMonetizationAppIdResponse();
                        if (monetizationAppIdResponse != null) {
                            AmazonAppId amazonAppId = monetizationAppIdResponse.getAmazonAppId();
                            if (amazonAppId != null) {
                                String registrationAppId = amazonAppId.getAppId();
                                // Without an app id, registration is skipped, yet the bid request
                                // below is still sent.
                                if (registrationAppId != null) {
                                    AdRegistration.getInstance(registrationAppId, this.context);
                                    // Sets the SDK to MoPub's MRAID policy, turns geolocation on,
                                    // and turns SDK logging and test mode off.
                                    AdRegistration.setMRAIDPolicy(MRAIDPolicy.MOPUB);
                                    AdRegistration.useGeoLocation(true);
                                    AdRegistration.enableLogging(false);
                                    AdRegistration.enableTesting(false);
                                }
                            }
                        }
                    }
                }
            }

            Timber.tag(BaseNonNativeBannerView.Companion.getTAG()).d("Slot uuid found: " + this.getAmazonSlotId(user, adUnitId));
            this.sendAmazonBidRequest(user, adUnitType, adUnitId, adView, autoRefreshEnabled);
        }
    }

    @Override
    public boolean isAmazonAPSAvailable(User user, String adUnitId) {
        // Returns true only for a non-null slot id with at least one non-whitespace character. For
        // example, a slot of " " or a missing map entry both give false.
        CharSequence slotId = this.getAmazonSlotId(user, adUnitId);
        boolean isBlank;
        if (slotId != null && !StringsKt.isBlank(slotId)) {
            isBlank = false;
        } else {
            isBlank = true;
        }

        return !isBlank;
    }

    @Override
    public String getAmazonSlotId(User user, String adUnitId) {
        // Looks the ad unit id up in the Amazon slot map carried in the user's settings. Returns
        // null if adUnitId or any link of the settings chain is null, or if the map has no entry
        // for the unit.
        Map<String, String> amazonSlots = null;
        if (adUnitId != null) {
            if (user != null) {
                SettingsResponse settings = user.getSettings();
                if (settings != null) {
                    MonetizationAppIdResponse monetizationAppIdResponse = settings.getMonetizationAppIdResponse();
                    if (monetizationAppIdResponse != null) {
                        AmazonAppId amazonAppId = monetizationAppIdResponse.getAmazonAppId();
                        if (amazonAppId != null) {
                            amazonSlots = amazonAppId.getAmazonSlots();
                        }
                    }
                }
            }
        }

        String slotId = null;
        if (amazonSlots != null) {
            slotId = amazonSlots.get(adUnitId);
        }

        return slotId;
    }

    @Override
    public void sendAmazonBidRequest(final User user, BaseAdUnitId.AdUnitType adUnitType,
                                     final String adUnitId, final NativeAdView adView,
                                     final boolean isAutoRefreshEnabled) {
        final String amazonSlotId = this.getAmazonSlotId(user, adUnitId);
        boolean isEmpty;
        // Only null or "" count as empty here; a whitespace-only slot goes on to the bid request.
        if (amazonSlotId != null && amazonSlotId.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        // With no slot on the first load, the view is loaded straight away with only its
        // configured keywords. The flag is cleared, so this shortcut runs at most once per helper.
        if (isEmpty && this.isAmazonPSFirstLoad) {
            this.isAmazonPSFirstLoad = false;
            this.resetKeywords(user, adView);
            if (adView != null) {
                adView.loadAd();
            }

        } else {
            // The callbacks capture user, adView and the auto-refresh flag from this call, so each
            // response is applied to the view that asked for it.
            DTBAdCallback listener = new DTBAdCallback() {
                @Override
                public void onSuccess(DTBAdResponse dtbAdResponse) {
                    // Cleared first, so the next bid request can start even if the code below
                    // throws.
                    AmazonAdsHelper.this.amazonBidRequestInProgress.set(false);
                    StringBuilder message = (new StringBuilder()).append("DTBAdResponse received: ").append(dtbAdResponse.getMoPubKeywords()).append(" (");
                    String viewAdUnitId;
                    if (adView != null) {
                        viewAdUnitId = adView.getAdUnitId();
                    } else {
                        viewAdUnitId = null;
                    }

                    message = message.append(viewAdUnitId).append(')');
                    Timber.d(message.toString());
                    // Bid keywords are appended to the unit's own keywords, or used alone when the
                    // unit has none.
                    String adUnitKeywords = AmazonAdsHelper.this.getAdUnitKeywords(user, adView != null ? adView.getAdUnitId() : null);
                    if (adUnitKeywords != null) {
                        // Example: unit keywords "k1" and bid keywords "k2" become "k1,k2". A
                        // limit of -1 means the joined string is never truncated.
                        List<String> keywords = CollectionsKt.listOf(new String[]{adUnitKeywords, dtbAdResponse.getMoPubKeywords()});
                        StringBuilder keywordsMessage = new StringBuilder();
                        keywordsMessage = keywordsMessage.append("Keywords are: ");
                        keywordsMessage = keywordsMessage.append(CollectionsKt.joinToString(keywords, ",", "", "", -1, "...", null)).append(" (");
                        String keywordsAdUnitId = adView != null ? adView.getAdUnitId() : null;
                        keywordsMessage = keywordsMessage.append(keywordsAdUnitId).append(')');
                        Timber.d(keywordsMessage.toString());

                        if (adView != null) {
                            adView.setKeywords(CollectionsKt.joinToString(keywords, ",", "", "", -1, "...", null));
                        }
                    } else if (adView != null) {
                        adView.setKeywords(dtbAdResponse.getMoPubKeywords());
                    }

                    // The view is loaded only on the helper's first load or when the caller turned
                    // auto-refresh off. Otherwise the keywords are only set here and no load is
                    // started.
                    if (AmazonAdsHelper.this.isAmazonPSFirstLoad || !isAutoRefreshEnabled) {
                        AmazonAdsHelper.this.isAmazonPSFirstLoad = false;
                        if (adView != null) {
                            adView.loadAd();
                        }
                    }

                }

                @Override
                public void onFailure(AdError adError) {
                    AmazonAdsHelper.this.amazonBidRequestInProgress.set(false);
                    StringBuilder message = (new StringBuilder()).append("Failed to load the DTBAdResponse ").append(adError.getMessage()).append(" (");
                    String viewAdUnitId;
                    if (adView != null) {
                        viewAdUnitId = adView.getAdUnitId();
                    } else {
                        viewAdUnitId = null;
                    }

                    message = message.append(viewAdUnitId).append(')');
                    Timber.d(message.toString());
                    // Falls back to the unit's own keywords, replacing any bid keywords that a
                    // previous success appended, then applies the same load rule as onSuccess.
                    AmazonAdsHelper.this.resetKeywords(user, adView);
                    if (AmazonAdsHelper.this.isAmazonPSFirstLoad || !isAutoRefreshEnabled) {
                        AmazonAdsHelper.this.isAmazonPSFirstLoad = false;
                        if (adView != null) {
                            adView.loadAd();
                        }
                    }

                }
            };
            DTBAdRequest dtbAdRequest = new DTBAdRequest();
            // The size carries the Amazon slot id, not the MoPub unit id, as its slot identifier.
            dtbAdRequest.setSizes(this.getAmazonDTBSize(adUnitType, amazonSlotId));
            StringBuilder message = new StringBuilder();
            String viewAdUnitId;
            if (adView != null) {
                viewAdUnitId = adView.getAdUnitId();
            } else {
                viewAdUnitId = null;
            }

            message = message.append(viewAdUnitId).append(" amazonBidRequestInProgress is ");
            // Logged before the check. A call that finds the flag already set returns without
            // sending a bid or loading the view.
            Timber.d(message.append(this.amazonBidRequestInProgress.get()).toString());
            // only one bid request may run at a time
            if (this.amazonBidRequestInProgress.compareAndSet(false, true)) {
                message = new StringBuilder();
                if (adView != null) {
                    viewAdUnitId = adView.getAdUnitId();
                } else {
                    viewAdUnitId = null;
                }

                message = message.append(viewAdUnitId).append(" amazonBidRequestInProgress is now ");
                Timber.d(message.append(this.amazonBidRequestInProgress.get()).toString());
                message = (new StringBuilder()).append("Requesting bid info for ");
                Timber.d(message.append(adView != null ? adView.getAdUnitId() : null).append(' ').toString());

                try {
                    dtbAdRequest.loadAd(listener);
                } catch (Exception e) {
                    // If loadAd throws, neither callback runs. A flag left true here would block
                    // every later bid request from this helper.
                    this.amazonBidRequestInProgress.set(false);
                    AppLogger.INSTANCE.logException(e);
                }
            }

        }
    }

    @Override
    public DTBAdSize getAmazonDTBSize(BaseAdUnitId.AdUnitType adUnitType, String adUnitId) {
        // INBOX, CALL_LOG and DISCUSSION rectangles get 300x250. Every other type, and a null
        // type, gets the 320x50 banner size. The second argument is passed through as the size's
        // slot id.
        if (adUnitType != null) {
            switch (adUnitType) {
                case INBOX_RECTANGLE:
                    return new DTBAdSize(300, 250, adUnitId);
                case CALL_LOG_RECTANGLE:
                    return new DTBAdSize(300, 250, adUnitId);
                case DISCUSSION_RECTANGLE:
                    return new DTBAdSize(300, 250, adUnitId);
                default:
                    break;
            }
        }

        return new DTBAdSize(320, 50, adUnitId);
    }

    @Override
    public boolean isAmazonAd(MoPubView adView) {
        // Returns true only when the view's keywords contain amznslots, case-sensitively. A null
        // view or null keywords give false.
        String keywords = adView != null ? adView.getKeywords() : null;
        boolean found;
        if (keywords != null) {
            if (StringsKt.contains(keywords, AMAZON_SLOT, false)) {
                found = true;
                StringBuilder message = (new StringBuilder()).append("Is amazon slot found in ");
                String viewAdUnitId = adView != null ? adView.getAdUnitId() : null;
                Timber.d(message.append(viewAdUnitId).append("? ").append(found).toString());
                return found;
            }
        }

        found = false;
        StringBuilder message = (new StringBuilder()).append("Is amazon slot found in ");
        String viewAdUnitId = adView != null ? adView.getAdUnitId() : null;
        Timber.d(message.append(viewAdUnitId).append("? ").append(found).toString());
        return found;
    }

    private final void resetKeywords(User user, NativeAdView adView) {
        // Needs both a view and its ad unit id. It sets the keywords configured for that unit in
        // the user's settings, which may be null.
        if (adView != null) {
            String adUnitId = adView.getAdUnitId();
            if (adUnitId != null) {
                adView.setKeywords(this.getAdUnitKeywords(user, adUnitId));
                AppLogger.INSTANCE.log(Integer.valueOf(4), "NonNativeAdViewAdapter", "Keywords successfully reset to: " + this.getAdUnitKeywords(user, adUnitId));
            }
        }

    }

    /**
     * Returns null unless adUnitId, user and settings are all non-null; the lookup itself is left
     * to the settings object.
     */
    private final String getAdUnitKeywords(User user, String adUnitId) {
        if (adUnitId != null) {
            if (user != null) {
                SettingsResponse settings = user.getSettings();
                if (settings != null) {
                    return settings.getAdUnitKeywords(adUnitId);
                }
            }
        }

        return null;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
