// Stand-in for the Amazon Publisher Services (DTB) ads SDK (com.amazon.android:aps-sdk, not served by the
// registry), written from the app's callers. Ads are a service that is not rebuilt here: nothing is requested
// from a network, every bid request ends in the callers' own failure ("no fill") path.
package com.amazon.device.ads;

/** The size of the slot a bid is asked for, with the slot's id. */
public class DTBAdSize {
    private final int width;
    private final int height;
    private final String slotUUID;

    public DTBAdSize(int width, int height, String slotUUID) {
        this.width = width;
        this.height = height;
        this.slotUUID = slotUUID;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSlotUUID() {
        return slotUUID;
    }

    /** A full-screen slot: no width or height, only the slot's id. */
    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slotUUID) {
            super(0, 0, slotUUID);
        }
    }
}
