package com.draratix.mediate;

/**
 * The interface hyprMediate uses to interact with your app
 */
public interface HyprMediateListener {
    /**
     * Gets called when we've determined whether HYPRMediate can show an ad.
     * @param canShowAd A boolean, as to whether HYPRMediate can show an ad.
     */
    void hyprMediateCanShowAd(boolean canShowAd);

    /**
     * Called when a video did finish showing.
     */
    void hyprMediateFinishedDisplaying();

    /**
     * Called when a video started showing.
     */
    void hyprMediateStartedDisplaying();

    /**
     * @param error An HyprMediateError, most likely returned when a video failed to show.
     */
    void hyprMediateErrorOccurred(HyprMediateError error);

    /**
     * Called when a reward is delivered.
     * @param reward The delivered reward.
     */
    void hyprMediateRewardDelivered(HyprMediateReward reward);
}
