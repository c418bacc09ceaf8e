/*
 * Hosts a single SurfaceView and starts a vision CameraSource on it once a source has been set and
 * the surface exists. setCameraSource marks a start as pending, and startCamera runs only when
 * both startPending and surfaceReady are true; it is retried from surfaceCreated and from every
 * onLayout. onLayout stretches the surface to the view's width, with a height from the preview
 * aspect ratio. The static Measured wrappers send the preview-size, start and stop calls through a
 * DexBridge enabled check and StartTimeStats timing.
 */
package com.renrofen.textme3.widget;

import android.content.Context;
import android.support.annotation.RequiresPermission;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

import java.io.IOException;

public class QRCodeCameraSourcePreview extends ViewGroup {
    private Context context;
    private SurfaceView surfaceView;
    /**
     * Set when a source has been given but not started yet; cleared only after a start attempt
     * returns without an exception.
     */
    private boolean startPending;
    /**
     * Tracks the SurfaceHolder callbacks: true between surfaceCreated and surfaceDestroyed.
     */
    private boolean surfaceReady;
    private CameraSource cameraSource;

    public QRCodeCameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.startPending = false;
        this.surfaceReady = false;
        this.surfaceView = new SurfaceView(context);
        this.surfaceView.getHolder().addCallback(new QRCodeCameraSourcePreview.SurfaceCallback());

        if (this.surfaceView != null) {
            this.addView(this.surfaceView);
        }

    }

    /**
     * A null argument stops the current source before the field is cleared. A non-null one
     * requests a start, which waits for the surface if it is not ready yet.
     */
    @RequiresPermission("android.permission.CAMERA")
    public void setCameraSource(CameraSource cameraSource) {
        if (cameraSource == null) {
            this.stopCamera();
        }

        this.cameraSource = cameraSource;
        if (this.cameraSource != null) {
            this.startPending = true;
            this.startCamera();
        }

    }

    public void stopCamera() {
        if (this.cameraSource != null) {
            stopMeasured(this.cameraSource);
        }

    }

    /**
     * If starting throws, a long toast (duration 1) is shown and startPending stays true, so the
     * next layout or surface creation tries again.
     */
    @RequiresPermission("android.permission.CAMERA")
    private void startCamera() {
        if (this.startPending && this.surfaceReady) {
            try {
                startMeasured(this.cameraSource, this.surfaceView.getHolder());
                this.startPending = false;
            } catch (Exception e) {
                Log.e("CameraSourcePreview", "Couldn't start camera", e);
                Toast.makeText(this.getContext(), this.getContext().getString(R.string.camera_failure), 1).show();
            }


        }
        return;
    }

    @Override
    @SuppressWarnings({"SuspiciousNameCombination", "StatementWithEmptyBody"})
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 320x240 is used whenever there is no source or the preview size comes back null.
        int width = 320;
        int height = 240;
        if (this.cameraSource != null) {
            Size size = getPreviewSizeMeasured(this.cameraSource);
            if (size != null) {
                width = size.getWidth();
                height = size.getHeight();
            }
        }

        boolean portrait = this.isPortrait();
        if (!portrait) {
            // XOR swap of width and height: in landscape, 320x240 becomes 240x320.
            width ^= height;
            height ^= width;
            width ^= height;
        }

        int layoutWidth = right - left;
        // The height is the view width times width/height of the oriented preview. For example, in
        // portrait with 320x240 and 720 px across, 720 / 240 * 320 = 960.
        int layoutHeight = (int) ((float) layoutWidth / (float) height * (float) width);

        for (int i = 0; i < this.getChildCount(); ++i) {
            this.getChildAt(i).layout(0, 0, layoutWidth, layoutHeight);
        }
        // Runs on every layout pass so a pending start is picked up once the surface exists.
        try {
            this.startCamera();
        } catch (SecurityException e) {
            Log.e("CameraSourcePreview", "Do not have permission to start the camera", e);
        }
    }

    private boolean isPortrait() {
        // Configuration orientation 1 is portrait and 2 is landscape; any other value is treated
        // as not portrait.
        int configurationOrientation = this.context.getResources().getConfiguration().orientation;
        if (configurationOrientation == 2) {
            return false;
        } else if (configurationOrientation == 1) {
            return true;
        } else {
            Log.d("CameraSourcePreview", "isPortraitMode returning false by default");
            return false;
        }
    }

    /**
     * Connects the surface's lifecycle to surfaceReady and retries a pending start when the
     * surface appears.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback {
        private SurfaceCallback() {
        }

        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            QRCodeCameraSourcePreview.this.surfaceReady = true;

            try {
                QRCodeCameraSourcePreview.this.startCamera();
            } catch (SecurityException security) {
                Log.e("CameraSourcePreview", "Do not have permission to start the camera", security);
            } catch (RuntimeException util) {
                Log.e("CameraSourcePreview", Log.getStackTraceString(util));
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            // Only clears the flag, so no start is attempted until a new surface is created.
            QRCodeCameraSourcePreview.this.surfaceReady = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }

    /**
     * Returns null without calling the source when DexBridge reports the vision SDK disabled;
     * otherwise the call is timed.
     */
    public static Size getPreviewSizeMeasured(CameraSource cameraSource) {
        Logger.d("MobileVision|SafeDK: Call> Lcom/google/android/gms/vision/CameraSource;->getPreviewSize()Lcom/google/android/gms/common/images/Size;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.vision"))
            return null;
        StartTimeStats.getInstance().startMeasure("com.google.android.gms.vision", "Lcom/google/android/gms/vision/CameraSource;->getPreviewSize()Lcom/google/android/gms/common/images/Size;");
        Size localCameraSource = cameraSource.getPreviewSize();
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/vision/CameraSource;->getPreviewSize()Lcom/google/android/gms/common/images/Size;");
        return localCameraSource;
    }

    /**
     * When the SDK is disabled this returns null without starting, and startCamera still clears
     * startPending.
     */
    public static CameraSource startMeasured(CameraSource cameraSource, SurfaceHolder holder) throws IOException{
        Logger.d("MobileVision|SafeDK: Call> Lcom/google/android/gms/vision/CameraSource;->start(Landroid/view/SurfaceHolder;)Lcom/google/android/gms/vision/CameraSource;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.vision"))
            return null;
        StartTimeStats.getInstance().startMeasure("com.google.android.gms.vision", "Lcom/google/android/gms/vision/CameraSource;->start(Landroid/view/SurfaceHolder;)Lcom/google/android/gms/vision/CameraSource;");
        CameraSource localCameraSource = cameraSource.start(holder);
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/vision/CameraSource;->start(Landroid/view/SurfaceHolder;)Lcom/google/android/gms/vision/CameraSource;");
        return localCameraSource;
    }

    /**
     * Skips stop entirely when the SDK is disabled; otherwise it times cameraSource.stop().
     */
    public static void stopMeasured(CameraSource cameraSource){
        Logger.d("MobileVision|SafeDK: Call> Lcom/google/android/gms/vision/CameraSource;->stop()V");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.vision")) return;
        StartTimeStats.getInstance().startMeasure("com.google.android.gms.vision", "Lcom/google/android/gms/vision/CameraSource;->stop()V");
        cameraSource.stop();
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/vision/CameraSource;->stop()V");
    }
}
