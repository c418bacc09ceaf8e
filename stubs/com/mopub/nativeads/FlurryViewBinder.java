package com.mopub.nativeads;

/**
 * Stand-in for the Flurry MoPub mediation adapter's view binder (an ad-service adapter that no
 * registry serves). It holds the app's static-ad ViewBinder and the id of the view that would show
 * a Flurry video.
 */
public class FlurryViewBinder {

    final ViewBinder staticViewBinder;
    final int videoViewId;

    private FlurryViewBinder(Builder builder) {
        this.staticViewBinder = builder.staticViewBinder;
        this.videoViewId = builder.videoViewId;
    }

    public static final class Builder {
        private final ViewBinder staticViewBinder;
        private int videoViewId;

        public Builder(ViewBinder staticViewBinder) {
            this.staticViewBinder = staticViewBinder;
        }

        public Builder videoViewId(int videoViewId) {
            this.videoViewId = videoViewId;
            return this;
        }

        public FlurryViewBinder build() {
            return new FlurryViewBinder(this);
        }
    }
}
