/*
 * Turns a view's on-screen visibility into tracking events for one ad. When the Flow from observe
 * is subscribed, it installs one pre-draw observer per supported event. IMPRESSION fires as soon
 * as at least 1% of the view's area is visible. VIEWABLE_MRC_50 and VIEWABLE_MRC_100 need 50% or
 * 100% of the area visible for one second in total. Each observer computes the visible ratio on
 * pre-draw and emits its event once, and the flow completes when the view is detached.
 */
package com.smaato.sdk.nativead;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.smaato.sdk.flow.Emitter;
import com.smaato.sdk.flow.Flow;
import com.smaato.sdk.util.Consumer;
import com.smaato.sdk.util.Disposable;
import com.smaato.sdk.util.HandlerCompat;
import com.smaato.sdk.view.Views;

import java.util.List;

final class ImpressionTracker {

    private final View view;

    /**
     * Emits its event the first time the visible share reaches MIN_VISIBLE_RATIO, then disposes
     * the handle passed to it.
     */
    static final class ImmediateViewableObserver extends ViewableObserver {

        private final Emitter<? super TrackingEvent> emitter;
        private final TrackingEvent trackingEvent;

        ImmediateViewableObserver(Emitter<? super TrackingEvent> emitter, View view, TrackingEvent trackingEvent) {
            super(view, ImpressionTracker.MIN_VISIBLE_RATIO);
            this.emitter = emitter;
            this.trackingEvent = trackingEvent;
        }

        @Override
        void onVisible(Disposable disposable) {
            emitter.onNext(trackingEvent);
            disposable.dispose();
        }
    }

    /**
     * Adds up visible time across visible and hidden spells, using a main-looper timer. For
     * example, 600 ms visible, then hidden, then visible again leaves 400 ms to wait before the
     * event fires.
     */
    static final class TimedViewableObserver extends ViewableObserver implements Runnable {
        private final Handler handler = HandlerCompat.create(Looper.getMainLooper());

        private final Emitter<? super TrackingEvent> emitter;
        private final TrackingEvent trackingEvent;

        /**
         * Pre-draw handle, saved so that run can dispose it when the timer fires.
         */
        private Disposable disposable;
        /**
         * Non-zero while a visible spell is being timed; zero means no timer is pending.
         */
        private long startTime = 0;
        /**
         * Visible milliseconds gathered by earlier spells that ended in onHidden.
         */
        private long passedTime = 0;

        TimedViewableObserver(Emitter<? super TrackingEvent> emitter, View view, TrackingEvent trackingEvent, double minVisibleRatio) {
            super(view, minVisibleRatio);
            this.emitter = emitter;
            this.trackingEvent = trackingEvent;
        }

        @Override
        void onVisible(Disposable disposable) {
            // Later visible frames within the same spell are ignored, so the timer is not
            // restarted on every pre-draw.
            if (startTime == 0) {
                this.disposable = disposable;

                // the view has to stay visible for one second in total
                final long remainingTimeToWait = 1000L - passedTime;
                if (remainingTimeToWait > 0L) {
                    startTime = System.currentTimeMillis();
                    handler.postDelayed(this, remainingTimeToWait);
                } else {
                    // The full second has already been reached, so the event is emitted right
                    // away.
                    this.run();
                }
            }
        }

        @Override
        void onHidden(Disposable disposable) {
            // Only a running spell is closed: its timer is cancelled and its duration is added to
            // passedTime.
            if (startTime != 0L) {
                this.disposable = disposable;

                handler.removeCallbacks(this);
                passedTime += System.currentTimeMillis() - startTime;
                startTime = 0L;
            }
        }

        @Override
        public void run() {
            // The pre-draw handle is disposed first, so no more visibility checks follow the
            // emission.
            if (disposable != null) {
                disposable.dispose();
            }
            emitter.onNext(trackingEvent);
        }
    }

    /**
     * 1% of the view's area; for a 100x100 view that is 100 visible pixels.
     */
    final static double MIN_VISIBLE_RATIO = 0.01;

    ImpressionTracker(View view) {
        this.view = view;
    }

    final Flow<TrackingEvent> observe(List<TrackingEvent> trackingEvents) {
        return Flow.create(emitter -> emitImpressions(trackingEvents, emitter));
    }

    /**
     * Events of other types are skipped. Each supported event gets its own observer, so a response
     * with both IMPRESSION and VIEWABLE_MRC_50 runs two pre-draw hooks side by side.
     */
    private void emitImpressions(List<TrackingEvent> trackingEvents, Emitter<? super TrackingEvent> emitter) throws Throwable {
        for (TrackingEvent trackingEvent : trackingEvents) {
            if (TrackingEvent.Type.IMPRESSION == trackingEvent.type()) {
                Views.doOnPreDraw(this.view, new ImmediateViewableObserver(
                        emitter, view, trackingEvent
                ));
            } else if (TrackingEvent.Type.VIEWABLE_MRC_50 == trackingEvent.type()) {
                Views.doOnPreDraw(this.view, new TimedViewableObserver(
                        emitter, view, trackingEvent, 0.5d
                ));
            } else if (TrackingEvent.Type.VIEWABLE_MRC_100 == trackingEvent.type()) {
                Views.doOnPreDraw(this.view, new TimedViewableObserver(
                        emitter, view, trackingEvent, 1.0d
                ));
            }
        }

        // Complete the flow once the view gets detached.
        Views.doOnDetach(view, disposable -> completeAndDispose(emitter, disposable));
    }

    /**
     * Completing the emitter ends the flow for its subscriber; the detach handle is then disposed.
     */
    private static void completeAndDispose(Emitter emitter, Disposable disposable) {
        emitter.onComplete();
        disposable.dispose();
    }

    /**
     * Shared pre-draw check: compares the view's visible share with a threshold and calls
     * onVisible or onHidden, both of which do nothing unless overridden.
     */
    abstract static class ViewableObserver implements Consumer<Disposable> {

        private final View view;
        private final double visibleRatioThreshold;
        /**
         * Reused for every check, so no Rect is allocated per frame.
         */
        private final Rect visibleRect = new Rect();

        ViewableObserver(View view, double visibleRatioThreshold) {
            this.view = view;
            this.visibleRatioThreshold = visibleRatioThreshold;
        }

        void onVisible(Disposable disposable) {
        }

        void onHidden(Disposable disposable) {
        }

        @Override
        public void accept(Disposable disposable) {
            // A view that is not yet laid out has no area to divide by, so the check waits for a
            // later frame.
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                return;
            }

            // If the view is not shown or has no visible rectangle, neither callback runs, so a
            // running timer keeps counting.
            if (view.isShown() && view.getGlobalVisibleRect(visibleRect)) {

                // Example: a 200x100 view with a 100x100 visible rectangle gives 10000 / 20000 =
                // 0.5, which meets the VIEWABLE_MRC_50 threshold because the test is >=.
                final double visibleRatio = (double) (
                        visibleRect.width() * visibleRect.height()
                ) / (
                        view.getWidth() * view.getHeight()
                );

                if (visibleRatio >= visibleRatioThreshold) {
                    ViewableObserver.this.onVisible(disposable);
                } else {
                    ViewableObserver.this.onHidden(disposable);
                }
            }
        }
    }
}
