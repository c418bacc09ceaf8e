package com.draratix.mediate;

/**
 * Callbacks from the test-mode ad provider. The activity reports reward or error before it reports
 * finished.
 */
public interface HyprTestModeAdProviderListener
{

    /**
     * This listener method is called whenever the ad provider starts displaying.
     */
    void adStartedDisplaying();


    /**
     * This listener method is called whenever the ad provider finishes displaying.
     */
    void adFinishedDisplaying();


    /**
     * This listener method is called whenever a reward is received.
     */
    void adRewardReceived();


    /**
     * This listener method is called whenever there is an Ad Error.
     */
    void adHasError();
}
