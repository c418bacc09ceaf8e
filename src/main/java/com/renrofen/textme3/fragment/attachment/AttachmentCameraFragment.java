/*
 * Shows a live camera preview in a fragment, takes a photo when the preview is tapped, writes the
 * JPEG bytes to a pending image attachment, builds a small preview file from it and hands both to
 * a listener. The inner AttachmentCameraHost reads the fragment's front/rear flag and its pending
 * attachment, so the fragment and host share that state. Each save prepares a fresh attachment, so
 * every shot gets a new file name. The CameraView must exist, which onCreateView ensures, before
 * any lifecycle or delegate method runs, since most of them call it without a null check.
 */
package com.renrofen.textme3.fragment.attachment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.Toast;

import com.commonsware.cwac.camera.CameraHost;
import com.commonsware.cwac.camera.CameraUtils;
import com.commonsware.cwac.camera.CameraView;
import com.commonsware.cwac.camera.PictureTransaction;
import com.commonsware.cwac.camera.SimpleCameraHost;
import com.commonsware.cwac.camera.ZoomTransaction;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;
import com.renrofen.android.sdk.base.fragment.BaseFragment;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.util.ScreenUtil;
import com.renrofen.android.sdk.util.bitmap.BitmapUtil;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.textme3.R;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.event.AttachImageEvent;
import com.renrofen.textme3.event.SwitchCameraEvent;
import com.renrofen.textme3.listener.MediaSelectorListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class AttachmentCameraFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = AttachmentCameraFragment.class.getName();

    /**
     * Tells which camera to use for the shot
     */
    public static final String USE_FRONT_FACING_CAMERA = "USE_FRONT_FACING_CAMERA";

    /**
     * Starts true. onCreate overwrites it from the arguments, and only the switch button flips it
     * afterwards.
     */
    private boolean mUseFrontFacingCamera = true;

    private CameraView mCameraView = null;
    /**
     * Null until onPermissionsGranted installs the custom host or getCameraHost builds a plain
     * SimpleCameraHost. Whichever exists when onCreateView runs is bound to the CameraView.
     */
    private CameraHost host = null;
    /**
     * Rewritten every time the host adjusts preview parameters.
     */
    private String flashMode;

    /**
     * Replaced by prepareAttachment after every save, so the host's file name and save path always
     * belong to the next shot.
     */
    private Attachment mPictureAttachment;
    private ImageButton mSwitchCameraButton;

    /**
     * May be null. The switch and save paths then only log instead of notifying.
     */
    private CameraFragmentListener mCameraFragmentListener;
    private View mFlashEffectView;

    /**
     * Sets no arguments, so onCreate keeps the front-facing default.
     */
    public static AttachmentCameraFragment newInstance() {
        AttachmentCameraFragment f = new AttachmentCameraFragment();
        return f;
    }

    /**
     * Specify which listener will receive results when the user click on capture a picture.
     */
    public AttachmentCameraFragment withListener(CameraFragmentListener listener) {
        this.mCameraFragmentListener = listener;
        return this;
    }

    /**
     * Asks for camera and storage write permissions. On grant, the custom host is wrapped in a
     * builder with full-bleed preview and installed. On denial nothing is set, so getCameraHost
     * falls back to a plain SimpleCameraHost.
     */
    @NonNull
    @Override
    public FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        return new FragmentDeclaration().withPermissions(new PermissionManager.PermissionListener() {
            @Override
            public String onExplanationRequested(List<String> permissionsList) {
                return "";
            }

            @Override
            public void onPermissionsGranted(List<String> permission) {
                SimpleCameraHost.Builder builder = new SimpleCameraHost.Builder(new AttachmentCameraHost(getActivity()));
                setHost(builder.useFullBleedPreview(true).build());
            }

            @Override
            public void onPermissionsDenied(List<String> permission) {
            }
        }, 102, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null) {
            mUseFrontFacingCamera = true;
        } else {
            // Bundle.getBoolean returns false for a missing key, so arguments without this key
            // select the rear camera.
            mUseFrontFacingCamera = getArguments().getBoolean(USE_FRONT_FACING_CAMERA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is built in code rather than inflated, and gets its host before being added to
        // the layout's camera container.
        mCameraView = new CameraView(getActivity());
        mCameraView.setHost(getCameraHost());

        View cameraView = inflater.inflate(R.layout.fragment_attachment_camera, container, false);
        ((ViewGroup) cameraView.findViewById(R.id.camera)).addView(mCameraView);
        // A tap on the preview itself takes a picture, and onClick tells it apart from the switch
        // button by identity.
        mCameraView.setOnClickListener(this);

        mFlashEffectView = cameraView.findViewById(R.id.flashEffect);
        mSwitchCameraButton = (ImageButton) cameraView.findViewById(R.id.switch_camera);
        mSwitchCameraButton.setOnClickListener(this);

        // Initialize icon depending on camera that will be used next
        if (mUseFrontFacingCamera) {
            // The icon shows the camera a tap would switch to: front in use shows the rear icon,
            // and the other way round.
            mSwitchCameraButton.setImageResource(R.drawable.ic_camera_rear_white_24dp);
        } else {
            mSwitchCameraButton.setImageResource(R.drawable.ic_camera_front_white_24dp);
        }

        // Runs before any shot, so the host already has a file name when it asks for one.
        prepareAttachment();

        return (cameraView);
    }

    /**
     * Builds a new image attachment whose path joins the camera-shot directory name and a freshly
     * generated file name.
     */
    private void prepareAttachment() {

        mPictureAttachment  = new Attachment();
        mPictureAttachment.setType("image");

        // The camera host saves the photo under this name
        mPictureAttachment.setName(Attachment.getCameraShotFilename());
        mPictureAttachment.setPath(Attachment.getCameraShotDirname(getActivity()) + mPictureAttachment.getName());

    }

    @Override
    public void onResume() {
        super.onResume();
        mCameraView.onResume();
    }

    @Override
    public void onPause() {
        // Any recording is stopped before the view pauses. An IOException is only logged so the
        // pause still completes.
        if (isRecording()) {
            try {
                stopRecording();
            } catch (IOException e) {
                Log.e(getClass().getSimpleName(),
                        "Exception stopping recording in onPause()", e);
            }
        }

        mCameraView.onPause();
        super.onPause();
    }

    protected void setCameraView(CameraView view) {
        this.mCameraView = view;
    }

    /**
     * Creates the default host lazily on first use. After that, only setHost can replace it.
     */
    public CameraHost getCameraHost() {
        if (this.host == null) {
            this.host = new SimpleCameraHost(getActivity());
        }

        return this.host;
    }

    public void setHost(CameraHost host) {
        this.host = host;
    }

    public void takePicture() {
        // Requests the byte array but no bitmap, which matches saveImage working on raw bytes.
        takePicture(false, true);
    }

    public void takePicture(boolean needBitmap, boolean needByteArray) {
        mCameraView.takePicture(needBitmap, needByteArray);
    }

    public void takePicture(PictureTransaction xact) {
        mCameraView.takePicture(xact);
    }

    public boolean isRecording() {
        // The only delegate that tolerates a missing view, because onPause calls it.
        return (mCameraView == null ? false : mCameraView.isRecording());
    }

    public void record() throws Exception {
        mCameraView.record();
    }

    public void stopRecording() throws IOException {
        mCameraView.stopRecording();
    }

    public int getDisplayOrientation() {
        return (mCameraView.getDisplayOrientation());
    }

    public void lockToLandscape(boolean enable) {
        mCameraView.lockToLandscape(enable);
    }

    public void autoFocus() {
        mCameraView.autoFocus();
    }

    public void cancelAutoFocus() {
        mCameraView.cancelAutoFocus();
    }

    public boolean isAutoFocusAvailable() {
        return (mCameraView.isAutoFocusAvailable());
    }

    public void restartPreview() {
        mCameraView.restartPreview();
    }

    public String getFlashMode() {
        return (mCameraView.getFlashMode());
    }

    public ZoomTransaction zoomTo(int level) {
        return (mCameraView.zoomTo(level));
    }

    public void startFaceDetection() {
        mCameraView.startFaceDetection();
    }

    public void stopFaceDetection() {
        mCameraView.stopFaceDetection();
    }

    public boolean doesZoomReallyWork() {
        return (mCameraView.doesZoomReallyWork());
    }

    public void setFlashMode(String mode) {
        mCameraView.setFlashMode(mode);
    }

    @Override
    public void onClick(View v) {
        // A preview tap starts a transaction tied to the current host, whose saveImage then
        // receives the picture.
        if (v == this.mCameraView) {
            PictureTransaction xact = new PictureTransaction(getCameraHost());
            if (flashMode != null) {
                xact.flashMode(flashMode);
            }
            takePicture(xact);
        } else if (v.getId() == R.id.switch_camera) {
            // Switch camera
            this.mUseFrontFacingCamera = !this.mUseFrontFacingCamera;
            // The flag is flipped before this check, so it changes even without a listener. The
            // fragment itself does not reopen the camera; it only reports the new choice.
            if (mCameraFragmentListener != null) {
                Log.d(TAG, "Switch camera");
                mCameraFragmentListener.onSwitchCameraRequested(new SwitchCameraEvent(this.mUseFrontFacingCamera));
            } else {
                Log.d(TAG, "Can't switch camera -> listener is null");
            }

        }
    }

    /**
     * Inner class, so it can read the fragment's camera flag, pending attachment and flash overlay
     * directly.
     */
    private class AttachmentCameraHost extends SimpleCameraHost
            implements Camera.FaceDetectionListener {

        /**
         * Set to true when the camera reports it can detect at least one face.
         */
        boolean supportsFaces = false;

        public AttachmentCameraHost(Context ctxt) {
            super(ctxt);
        }

        /**
         * Reads the live fragment flag, so the value reflects the latest switch whenever the host
         * is asked.
         */
        @Override
        public boolean useFrontFacingCamera() {
            return mUseFrontFacingCamera;
        }

        /**
         * Uses the pending attachment's generated name, which changes after every save.
         */
        @Override
        protected String getPhotoFilename() {
            return mPictureAttachment.getName();
        }

        @Override
        protected File getPhotoDirectory() {
            return (Attachment.getCameraShotDir(getActivity()));
        }

        /**
         * Keeps the superclass handling and then tells the user with a long toast.
         */
        @Override
        public void onCameraFail(CameraHost.FailureReason reason) {
            super.onCameraFail(reason);

            Toast.makeText(getActivity(),
                    "Sorry, but you cannot use the camera now!", Toast.LENGTH_LONG)
                    .show();
        }

        /**
         * Picks a flash mode from red-eye, auto and on. Face support is recorded, and a toast
         * appears each time parameters are adjusted on a camera without it.
         */
        @Override
        public Camera.Parameters adjustPreviewParameters(Camera.Parameters parameters) {
            flashMode = CameraUtils.findBestFlashModeMatch(parameters,
                    Camera.Parameters.FLASH_MODE_RED_EYE,
                    Camera.Parameters.FLASH_MODE_AUTO,
                    Camera.Parameters.FLASH_MODE_ON);

            if (parameters.getMaxNumDetectedFaces() > 0) {
                supportsFaces = true;
            } else {
                Toast.makeText(getActivity(),
                        "Face detection not available for this camera",
                        Toast.LENGTH_LONG)
                        .show();
            }

            // The superclass still applies its own adjustments to the same parameters.
            return (super.adjustPreviewParameters(parameters));
        }

        @Override
        public void onFaceDetection(Camera.Face[] faces, Camera camera) {
            if (faces.length > 0) {
                SystemClock.elapsedRealtime();
            }
        }

        @TargetApi(16)
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            super.onAutoFocus(success, camera);
        }

        /**
         * Asks the library to mirror front-camera output.
         */
        @Override
        public boolean mirrorFFC() {
            return (true);
        }

        @Override
        protected boolean scanSavedImage() {
            return (super.scanSavedImage());
        }

        /**
         * Replaces the library's default save. It writes the JPEG bytes to the attachment's local
         * path, decodes that file into a preview bounded by 120 dp on each side (240 px at density
         * 2.0), stores it as JPEG at quality 75, and then notifies the listener. Last, it prepares
         * the next attachment. If the write fails, it stops there: no preview, no notification,
         * and the same attachment serves the next shot.
         */
        @Override
        public void saveImage(PictureTransaction xact, byte[] image) {

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            opts.inMutable = false;

            // Compression ratio
            opts.inSampleSize = 2;
            BitmapFactory.decodeByteArray(image, 0, image.length, opts);

            // Write image to disk

            BufferedOutputStream ouput = null;
            try {
                // A write failure is printed, and then no preview is built and the listener is
                // not notified.
                ouput = new BufferedOutputStream(new FileOutputStream(mPictureAttachment.getLocalPath(getActivity())));
                ouput.write(image);
                ouput.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            } finally {
                if (ouput != null) {
                    try {
                        ouput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Store preview file of the attachment
            Context context = getActivity();
            Bitmap preview = BitmapUtil.decodeBitmapFile(new File(mPictureAttachment.getLocalPath(context)),
                    ScreenUtil.dipsToPix(context.getResources(), 120f),
                    ScreenUtil.dipsToPix(context.getResources(), 120f),
                    mPictureAttachment.getLocalPreviewPath(context),
                    Bitmap.CompressFormat.JPEG,
                    75);

            // Notify caller
            if (mCameraFragmentListener != null) {
                AttachImageEvent event = new AttachImageEvent(true);
                event.setThumbnail(preview);
                // The listener gets the full-size file path alongside the in-memory thumbnail.
                event.setPath(mPictureAttachment.getLocalPath(context));
                mCameraFragmentListener.onMediaAttached(event);
            } else {
                Log.e(TAG, "MediaSelectorListener is null");
            }

            // Prepare another attachment for next picture
            prepareAttachment();

        }

        /**
         * Gives a visual shutter cue: the overlay is shown fully opaque and fades to transparent
         * over 100 ms.
         */
        @Override
        public Camera.ShutterCallback getShutterCallback() {
            return new Camera.ShutterCallback() {
                public void onShutter() {

                    mFlashEffectView.setVisibility(View.VISIBLE);

                    AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);

                    anim.setDuration(100);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                            mFlashEffectView.setVisibility(View.VISIBLE);
                        }

                        public void onAnimationEnd(Animation animation) {
                            // Hidden after the fade so the overlay no longer covers the preview
                            // between shots.
                            mFlashEffectView.setVisibility(View.GONE);
                        }

                        public void onAnimationRepeat(Animation animation) {
                            // no-op
                        }
                    });


                    mFlashEffectView.startAnimation(anim);
                }
            };
        }


    }

    /**
     * Adds a camera-switch request to the media callbacks, and saveImage delivers its result
     * through onMediaAttached.
     */
    public interface CameraFragmentListener extends MediaSelectorListener {

        /**
         * Receives the new front-facing choice. Rebuilding the preview for it is up to the
         * implementer.
         */
        public void onSwitchCameraRequested(SwitchCameraEvent event);
    }
}
