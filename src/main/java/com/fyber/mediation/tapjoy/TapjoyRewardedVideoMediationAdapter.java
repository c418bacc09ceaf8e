/*
 * Drives rewarded video through a TJPlacement plus the SDK's global video listener. The
 * constructor registers itself as that listener and immediately calls videosAvailable, which
 * creates and requests a placement on the main thread. Placement callbacks become validation
 * results and start and close notifications. The video listener reports errors and marks the video
 * played on completion.
 */
package com.fyber.mediation.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.ads.videos.mediation.TPNVideoValidationResult;
import com.fyber.utils.FyberLogger;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJVideoListener;
import com.tapjoy.Tapjoy;

import java.util.Map;

public class TapjoyRewardedVideoMediationAdapter extends RewardedVideoMediationAdapter<TapjoyMediationAdapter> implements TJPlacementListener, TJVideoListener {

    private static final String TAG = TapjoyRewardedVideoMediationAdapter.class.getSimpleName();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private TJPlacement tjPlacement;
    private final Activity mActivity;

    private final Map<String, Object> configs;

    public TapjoyRewardedVideoMediationAdapter(TapjoyMediationAdapter mediationAdapter, Activity context, Map<String, Object> configs) {
        super(mediationAdapter);
        mActivity = context;
        this.configs = configs;

        // Registered statically on Tapjoy rather than on a placement, so completion and error
        // events arrive apart from tjPlacement's callbacks.
        Tapjoy.setVideoListener(this);

        videosAvailable(mActivity);
    }

    @Override
    public void videosAvailable(final Context context) {
        FyberLogger.i(TAG, "videosAvailable()");
        // Each call builds a new placement from the parent adapter's video placement name and
        // requests content. The result comes back asynchronously through the placement callbacks,
        // not from this method.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                tjPlacement = new TJPlacement(context, mAdapter.getVideoPlacementName(), TapjoyRewardedVideoMediationAdapter.this);
                tjPlacement.setMediationSource("fyber");
                tjPlacement.setAdapterVersion("1.0");
                tjPlacement.requestContent();
            }
        });
    }

    @Override
    public void startVideo(Activity activity) {
        FyberLogger.i(TAG, "startVideo()");
        // Shows whatever the latest placement holds; no readiness check is made here.
        tjPlacement.showContent();
    }

    @Override
    public void startPrecaching() {
        FyberLogger.i(TAG, "startPrecaching()");
    }

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        // A successful request without content is answered with NoVideoAvailable; with content,
        // Success waits for onContentReady.
        if (!tjPlacement.isContentAvailable()) {
            sendValidationEvent(TPNVideoValidationResult.NoVideoAvailable);
        }
    }

    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
        // Every request failure is reported as NetworkError, whatever the TJError says.
        sendValidationEvent(TPNVideoValidationResult.NetworkError);
    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        sendValidationEvent(TPNVideoValidationResult.Success);
    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
        notifyVideoStarted();
    }

    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {
        notifyCloseEngagement();
    }

    @Override
    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {

    }

    @Override
    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoError(int i) {
        notifyVideoError();
    }

    @Override
    public void onVideoComplete() {
        // The reward is granted on completion from the global video listener, not on dismissal.
        setVideoPlayed();
    }
}
