// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served by the registry), written from
// the app's callers. Ads are a service that is not rebuilt here: nothing is requested from a network,
// every load ends in the callers' own "no fill" path.
package com.google.android.gms.ads;

/** Controls the video of a native ad. */
public final class VideoController {
    private VideoLifecycleCallbacks videoLifecycleCallbacks;
    private final boolean hasVideoContent;

    public VideoController(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    public boolean hasVideoContent() {
        return hasVideoContent;
    }

    public VideoLifecycleCallbacks getVideoLifecycleCallbacks() {
        return videoLifecycleCallbacks;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.videoLifecycleCallbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoEnd() {
        }

        public void onVideoMute(boolean muted) {
        }
    }
}
