/*
 * Mediation adapter that plays a test video ad through the HyprTestModeAdProvider singleton and
 * forwards the provider's display events to a HyprMediateAdapterDelegate. init has to succeed
 * first: it checks the "videoUrl" setting, registers this adapter as the provider's listener,
 * passes on the user ID and stores the delegate. canShowAd and showAd then query the provider or
 * hand it the stored URL. The provider's start, reward, error and finish callbacks are relayed to
 * the delegate.
 */
package com.draratix.mediate;

import android.app.Activity;
import android.webkit.URLUtil;

import java.util.Map;

/**
 * Adapter that serves test-mode video ads through HyprTestModeAdProvider.
 */


public class HyprMediate_HyprAdapter implements HyprMediateAdapter,
                                                HyprTestModeAdProviderListener
{
    private static final String ADAPTER_NAME = "HyprMediate";
    private static final int REQUIRED_MEDIATION_API_VERSION = 3;
    private static final int ADAPTER_VERSION = 2;
    /**
     * Set only by a successful init; while it is null, every listener callback is dropped.
     */
    protected HyprMediateAdapterDelegate delegate;
    public static final String VIDEO_URL_KEY = "videoUrl";
    /**
     * Assigned in init before the URL check and passed to the provider by showAd.
     */
    private String videoURL = null;

    @Override
    public void setUserId(String userID)
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        HyprTestModeAdProvider.INSTANCE.setUserID(userID);
    }


    /*
     * The ads are displayed through an instance of HyprMediateTestModeActivity.
     *
     * This is a class implementation detail: adRewardReceived may be called before adFinishedDisplaying.
     */
    @Override
    public void adRewardReceived()
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        if (delegate != null)
        {
            delegate.mediateAdapterRewardReceived(this);
        }
    }


    @Override
    public void adHasError()
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();
        if (delegate != null)
        {
            // Any provider error reaches the delegate as a display failure of type AD_ERROR.
            HyprMediateError error =
                    new HyprMediateError(HyprMediateError.ErrorType.AD_ERROR, ADAPTER_NAME,
                    "HyprMediate stopped having an ad available just before attempting to play an ad.");
            delegate.mediateAdapterFailedToDisplay(this, error);
        }
    }


    @Override
    public HyprMediateAdapter init(Activity activity, Map<String, Object> settings,
            String userId, HyprMediateAdapterDelegate delegate)
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        // The checks run in order and the first failure wins: missing key, then a null or
        // non-String value, then a URL that URLUtil.isValidUrl rejects; for example, a value of 42
        // fails the second check.
        String errorString = null;

        if (!settings.containsKey(VIDEO_URL_KEY))
        {
            errorString = "HyprMediate_HyprAdapter could not initialize - videoURL is a required field";
        }
        else if (settings.get(VIDEO_URL_KEY) == null || !(settings.get(VIDEO_URL_KEY) instanceof String))
        {
            errorString = "HyprMediate_HyprAdapter could not initialize - videoURL is not a string";
        }
        else
        {

            videoURL = (String) settings.get(VIDEO_URL_KEY);

            if (!URLUtil.isValidUrl(videoURL))
            {
                errorString = "HyprMediate_HyprAdapter could not initialize - videoURL is malformed";
            }
            else
            {
                // Only this branch connects the adapter to the provider, so after a failed init
                // the delegate field stays null and nothing is forwarded.
                HyprTestModeAdProvider.INSTANCE.setListener(this);
                HyprTestModeAdProvider.INSTANCE.setUserID(userId);
                this.delegate = delegate;
            }
        }

        if (errorString != null)
        {
            // Failure is reported through the delegate argument, because the field is not set on
            // this path, and null is returned instead of the adapter.
            delegate.mediateAdapterFailedToInitializeWithError(this, errorString);
            return null;
        }
        else
        {
            return this;
        }
    }

    @Override
    public void adStartedDisplaying()
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        if (delegate != null)
        {
            delegate.mediateStartedDisplaying(this);
        }
    }


    @Override
    public void adFinishedDisplaying()
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        if (delegate != null)
        {
            delegate.mediateAdapterFinishedDisplaying(this);
        }
    }


    @Override
    public String adProviderSdkVersion()
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        return HyprTestModeAdProvider.INSTANCE.getSdkVersion();
    }


    @Override
    public int version()
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        return ADAPTER_VERSION;
    }


    @Override
    public int requiredAdapterAPIVersion()
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        return REQUIRED_MEDIATION_API_VERSION;
    }


    @Override
    public void canShowAd(final HyprMediate.CanShowAdCallback callback)
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        // The callback is invoked synchronously with the provider's current ad availability.
        callback.OnResult(canShowTestAd());
    }

    /**
     * Protected, so a subclass can override the availability check that canShowAd uses.
     */
    protected boolean canShowTestAd()
    {
        return HyprTestModeAdProvider.INSTANCE.hasAd();
    }

    @Override
    public void showAd(Activity activity)
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        HyprTestModeAdProvider.INSTANCE.showAd(activity, videoURL);
    }

    @Override public void onPause(Activity activity)
    {
        // do nothing.
    }

    @Override
    public void onResume(Activity activity)
    {
        // do nothing.
    }
}
