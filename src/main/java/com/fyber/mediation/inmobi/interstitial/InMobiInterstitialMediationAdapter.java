/*
 * Wraps an InMobi IMInterstitial for the Fyber interstitial flow. SDK setup and load calls are
 * posted to a main-thread handler: the constructor and checkForAds rebuild the IMInterstitial when
 * mShouldIPrecacheInterstitial is set, then request a load. SDK callbacks turn load success,
 * failure, display, interaction and dismissal into framework events. show displays only a READY
 * ad, then flags that a fresh instance is needed.
 */
package com.fyber.mediation.inmobi.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.Fyber;
import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.mediation.MediationAdapter;
import com.fyber.mediation.inmobi.InMobiMediationAdapter;
import com.fyber.utils.FyberLogger;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Interstitial mediation adapter for the InMobi SDK.
 */
public class InMobiInterstitialMediationAdapter extends InterstitialMediationAdapter<InMobiMediationAdapter> implements IMInterstitialListener {

    private static final String TAG = InMobiInterstitialMediationAdapter.class.getSimpleName();

    private final Map<String, Object> configs;

    // Handler running the SDK calls on the main thread
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // Interstitial precache and availability support
    private Activity mActivity = null;
    private IMInterstitial mInterstitial = null;
    /**
     * True means the next initInterstitial call builds a new IMInterstitial. It starts true so
     * that the first posted setup creates one, and show sets it again after displaying an ad.
     */
    private boolean mShouldIPrecacheInterstitial = true;

    // Event related lifecycle
    private boolean mAdHasBeenClicked = false;


    /**
     * Returns a new instance of {@link com.fyber.mediation.inmobi.interstitial.InMobiInterstitialMediationAdapter}
     *
     * @param parent the parent mediation adapter of this
     */
    public InMobiInterstitialMediationAdapter(final InMobiMediationAdapter parent, final Activity activity, Map<String, Object> configs) {
        super(parent);
        mActivity = activity;
        this.configs = configs;

        // Posted so the SDK is touched on the main thread. The flag is cleared only after the
        // first load request, so a later checkForAds reuses this instance until an ad is shown.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                initInterstitial();
                loadIntersitial();
                mShouldIPrecacheInterstitial = false;
            }
        });
    }

    @Override
    protected boolean show(Activity activity) {

        boolean initOK = true;

        // Only the READY state is shown; any other state fires a show error and returns false.
        if (mInterstitial.getState() == IMInterstitial.State.READY) {
            mInterstitial.show();
            mShouldIPrecacheInterstitial = true; // new instance needed to refresh
        } else { // not ready, either presenting, loading or just init... get notified!
            String errorMessage = "Ad is not ready yet";
            fireShowErrorEvent(errorMessage);
            initOK = false; // apparently it failed to show
        }

        return initOK;
    }

    @Override
    protected void checkForAds(Context context) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                initInterstitial();
                loadIntersitial();
            }
        });
    }

    /**
     * Initializes the inner interstitial instance from adapter if needed
     */
    private void initInterstitial() {
        // if we initialized the instance and used it, then it should be init again
        if (mShouldIPrecacheInterstitial) {
            FyberLogger.i(TAG, "Initializing new interstitial...");
            // The ad is bound to the Activity captured at construction, not the one given to show
            // or checkForAds, and registers this adapter as its listener.
            mInterstitial = new IMInterstitial(mActivity,  MediationAdapter.getConfiguration(configs, InMobiMediationAdapter.INTERSTITIAL_PROPERTY_ID, String.class));
            mInterstitial.setIMInterstitialListener(this);

            // identify the mediation platform in the ad request
            Map<String, String> requestParams = new HashMap<String, String>();
            // These request parameters tag each ad request with the mediation platform name and
            // the Fyber release version.
            requestParams.put("tp", "c_sponsorpay");
            requestParams.put("tp-ver", Fyber.RELEASE_VERSION_STRING);
            mInterstitial.setRequestParams(requestParams);


        } else {
            FyberLogger.w(TAG, "mShouldIPrecacheInterstitial was false - did not init interstitial");
        }

    }

    /**
     * Tries to load the ad if execution conditions are met
     *
     */
    private void loadIntersitial() {

        FyberLogger.i(TAG, "loadIntersitial() has been called...");

        // Skips a duplicate request while a load is in flight, so repeated checkForAds calls don't
        // restart it; any other state requests a new load.
        if (mInterstitial.getState() == IMInterstitial.State.LOADING) {
            FyberLogger.i(TAG, "Loading pending... watch out!");
        } else {
            mInterstitial.loadInterstitial();
        }
    }

    @Override
    public void onDismissInterstitialScreen(IMInterstitial imInterstitial) {
        fireCloseEvent();
    }

    @Override
    public void onInterstitialFailed(IMInterstitial imInterstitial, IMErrorCode imErrorCode) {
        fireValidationErrorEvent("Interstitial failed to load with errorCode - " + imErrorCode.name());
    }

    @Override
    public void onInterstitialInteraction(IMInterstitial imInterstitial, Map<String, String> map) {
        // Only the first interaction per display is reported as a click; onShowInterstitialScreen
        // resets the flag, so each new display can fire one click.
        if (!mAdHasBeenClicked) {
            fireClickEvent();
        }
        mAdHasBeenClicked = true;
    }

    @Override
    public void onInterstitialLoaded(IMInterstitial imInterstitial) {
        setAdAvailable();
    }

    @Override
    public void onLeaveApplication(IMInterstitial imInterstitial) {
        // Do nothing
    }

    @Override
    public void onShowInterstitialScreen(IMInterstitial imInterstitial) {
        fireImpressionEvent();
        mAdHasBeenClicked = false;
    }
}
