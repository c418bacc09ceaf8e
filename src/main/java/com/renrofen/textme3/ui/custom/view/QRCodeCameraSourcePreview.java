/*
 * Hosts a SurfaceView for a camera source and starts that source only after a source has been
 * supplied and the surface exists. setCameraSource sets startPending, the surface callback sets
 * surfaceReady, and startCameraIfReady is tried from setCameraSource, surfaceCreated and every
 * layout pass, so whichever comes last starts the camera. onLayout sizes each child to the
 * preview's aspect ratio across the full view width.
 */
package com.renrofen.textme3.ui.custom.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;
import com.renrofen.freetone.R;

import java.io.IOException;

public class QRCodeCameraSourcePreview extends ViewGroup {

    private Context context;
    private SurfaceView surfaceView;
    private boolean startPending;
    private boolean surfaceReady;
    private CameraSource cameraSource;


    public QRCodeCameraSourcePreview(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        startPending = false;
        surfaceReady = false;

        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new PreviewSurfaceCallback());
        addView(surfaceView);
    }

    public void setCameraSource(CameraSource source) throws IOException, SecurityException {
        // A null source stops the current source before the reference is replaced.
        if (source == null) {
            stopCamera();
        }

        cameraSource = source;

        if (cameraSource != null) {
            startPending = true;
            startCameraIfReady();
        }
    }

    public void stopCamera() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    private void startCameraIfReady() throws IOException, SecurityException {
        // startPending is cleared only after a successful start. After a failure it stays set, so
        // each later layout pass or surface creation retries the start and shows the toast again.
        // After a success, a recreated surface does not restart the camera unless setCameraSource
        // is called again.
        if (startPending && surfaceReady) {
            try {
                cameraSource.start(surfaceView.getHolder());
                startPending = false;
            } catch (Exception e) {
                Log.e("CameraSourcePreview", "Couldn't start camera", e);
                Toast.makeText(getContext(), getContext().getString(R.string.camera_failure), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // This size is used when there is no source yet or the source reports no preview size.
        int previewWidth = 320;
        int previewHeight = 240;

        if (cameraSource != null) {
            Size size = cameraSource.getPreviewSize();
            if (size != null) {
                previewWidth = size.getWidth();
                previewHeight = size.getHeight();
            }
        }

        if (!isPortraitMode()) {
            int tmp = previewWidth;
            previewWidth = previewHeight;
            previewHeight = tmp;
        }

        int viewWidth = right - left;
        // The height follows the preview ratio across the full width. In portrait, 320 by 240 in a
        // 1080 px wide view gives 1080 / 240 * 320 = 1440, while landscape swaps the pair and
        // gives 1080 / 320 * 240 = 810. The child can end up taller than this view.
        int viewHeight = (int) (((float) viewWidth / (float) previewHeight) * previewWidth);

        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).layout(0, 0, viewWidth, viewHeight);
        }

        try {
            startCameraIfReady();
        } catch (SecurityException se) {
            Log.e("CameraSourcePreview", "Do not have permission to start the camera", se);
        } catch (IOException e) {
            Log.e("CameraSourcePreview", "Could not start camera source.", e);
        }
    }

    private boolean isPortraitMode() {
        int orientation = context.getResources().getConfiguration().orientation;

        // Only ORIENTATION_PORTRAIT counts as portrait; landscape and any other value give false.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }

        Log.d("CameraSourcePreview", "isPortraitMode returning false by default");
        return false;
    }

    private class PreviewSurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            surfaceReady = true;
            try {
                startCameraIfReady();
            } catch (SecurityException se) {
                Log.e("CameraSourcePreview", "Do not have permission to start the camera", se);
            } catch (IOException e) {
                Log.e("CameraSourcePreview", "Could not start camera source.", e);
            } catch (RuntimeException e) {
                Log.e("CameraSourcePreview", Log.getStackTraceString(e));
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            // Blocks further start attempts until a new surface is created; the camera itself is
            // not stopped here.
            surfaceReady = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }
}
