// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served by the registry), written from
// the app's callers. Ads are a service that is not rebuilt here: nothing is requested from a network,
// every load ends in the callers' own "no fill" path.
package com.google.android.gms.ads;

/** How video ads play. */
public final class VideoOptions {
    private final boolean startMuted;

    private VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public boolean getStartMuted() {
        return startMuted;
    }

    public static final class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(startMuted);
        }
    }
}
