/*
 * Scans QR codes to log the user into the web app. Once camera permission is granted,
 * startCameraScanning either sets up the Kindle QRCodeReaderView or builds a Mobile Vision
 * detector and camera source with this fragment as processor, and startCameraPreview hands that
 * source to the preview. A new detected value starting with "TMW" triggers a vibration, a web
 * easy-login request with the web session key, and a progress dialog posted on the Otto bus.
 * Success and error events dismiss the dialog and either show the success view or rebuild the
 * scanner. Library calls go through static wrappers that skip them when DexBridge reports that
 * library disabled.
 */
package com.renrofen.textme3.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.batch.android.Batch;
import com.batch.android.BatchUserDataEditor;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.api.authentication.AuthService;
import com.renrofen.sdk.api.authentication.request.WebEasyLoginRequest;
import com.renrofen.sdk.base.feature.permission.PermissionManager;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.event.WebEasyLoginErrorEvent;
import com.renrofen.sdk.event.WebEasyLoginSuccessEvent;
import com.renrofen.sdk.ui.dialog.ProgressDialogConfig;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.model.ScreenEvent;
import com.renrofen.textme3.widget.QRCodeCameraSourcePreview;

import java.io.IOException;
import java.util.List;

/**
 * As a Detector.Processor, the fragment receives each frame's barcode results in receiveDetections
 * once setBarcodeProcessor has registered it with the detector.
 */
public class QRCodeFragment extends BaseFragment2 implements Detector.Processor<Barcode> {

    /**
     * TAG names the screen event and keys every ProgressDialogConfig. The show posted when a code
     * is sent and the dismiss posted on success or error therefore refer to the same dialog.
     */
    public static final String TAG = QRCodeFragment.class.getCanonicalName();

    /**
     * The binder looks this view up as optional, so it is null when the layout has no Kindle
     * reader view. onResume and onPause check it before use.
     */
    @Nullable
    @Bind(R.id.kindle_qrcode_view)
    QRCodeReaderView kindleQRCodeView;

    @Bind(R.id.camera_view)
    QRCodeCameraSourcePreview preview;

    @Bind(R.id.success_view)
    View successView;

    @Bind(R.id.mask)
    View maskView;

    @Bind(R.id.bottom_part)
    View bottomView;

    @Bind(R.id.web_app_url)
    TextView webAppUrl;

    @Bind(com.facebook.ads.R.id.toolbar)
    Toolbar toolbar;

    /**
     * Null until the first non-Kindle startCameraScanning. It is set back to null when released,
     * or when the preview fails to start.
     */
    private CameraSource cameraSource;
    private BarcodeDetector detector;
    /**
     * Holds the last accepted display value, so receiveDetections can drop repeat detections of
     * one code. Each camera rebuild resets it to null.
     */
    private String lastScannedCode;
    /**
     * A successful login clears this and onRetry sets it again. receiveDetections posts nothing
     * while it is false.
     */
    boolean scanEnabled = true;

    // Permissions
    @Bind(com.renrofen.freetone.R.id.permission_container)
    RelativeLayout mPermissionContainer;
    @Bind(com.renrofen.freetone.R.id.no_permission)
    LinearLayout mNoPermissionView;
    @Bind(com.renrofen.freetone.R.id.permission_explanation)
    TextView mPermissionExplanationTextView;
    @Bind(com.renrofen.freetone.R.id.permission_settings)
    TextView mPermissionSettingsTextView;

    /**
     * Limits the Kindle reader's visibility, autofocus, listener and back-camera setup to the
     * first startCameraScanning call. Later calls go straight to a().
     */
    private boolean kindleListenerAttached = false;

    /**
     * Keep the back button state across configuration changes
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("SHOW_BACK_BUTTON", shouldShowBackButton()); // Track the toolbar's buttons
        super.onSaveInstanceState(outState);
    }

    /**
     * Chooses the link text by the same shouldShowRationale test the touch listener uses. If the
     * test is true, the link offers to ask again; otherwise it points to the app's settings. Each
     * view is null-checked, so a call while a view is unbound skips that view.
     */
    private void showNoPermissionState() {
        if (mPermissionSettingsTextView != null) {
            final FragmentActivity activity = getActivity();
            final PermissionManager permissionManager = PermissionManager.getInstance();

            final boolean shouldShowRequestPermissionRationale = permissionManager.shouldShowRationale(activity,
                    Manifest.permission.CAMERA);

            if (shouldShowRequestPermissionRationale) {
                // The empty href only makes the text render as a link; the touch listener set in
                // onCreateView takes the action.
                mPermissionSettingsTextView.setText(Html.fromHtml(
                        "<a href=\"\">" + getString(R.string.enable_permission) + "</a>"));
            } else {
                mPermissionSettingsTextView.setText(Html.fromHtml(
                        "<a href=\"\">" + getString(R.string.link_settings) + "</a>"));
            }
        }
        if (mNoPermissionView != null) {
            mNoPermissionView.setVisibility(View.VISIBLE);
        }
        if (mPermissionContainer != null) {
            mPermissionContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_qr_code, container, false);

        // Bind the views' annotations
        bindButterKnife(this, view);

        // The instruction text with the web app URL is set only when both a session and its config
        // exist; otherwise the layout's own text stays.
        if (SessionManager.getSession(getContext()) != null
                && SessionManager.getSession(getContext()).getConfig(getContext()) != null) {
            webAppUrl.setText(
                    getString(R.string.webapp_login_instruction_step1,
                            SessionManager.getSession(getContext()).getConfig(getContext()).getWebAppUrl()));
        }

        // This line and the later uses of bound fields rely on bindButterKnife having assigned
        // them. When ButterKnife is disabled, that step returns without setting any field.
        mPermissionExplanationTextView.setText(getString(R.string.permission_explanation_camera_qr_code));
        final TextView permissionSettingsTextView = mPermissionSettingsTextView;
        if (permissionSettingsTextView != null) {
            // onTouch runs for every touch event, not just a completed tap. Returning false leaves
            // the event to the view's normal handling.
            permissionSettingsTextView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    final PermissionManager permissionManager = PermissionManager.getInstance();

                    if (permissionManager.shouldShowRationale(getActivity(), Manifest.permission.CAMERA)) {
                        // Uses the same request code 1 as checkCameraPermission. The result
                        // reaches PermissionManager through onRequestPermissionsResult.
                        requestPermission(permissionCallback, 1, Manifest.permission.CAMERA);
                    } else {
                        // Open settings for the application to let the user who permanently refused the permission to activate it.
                        Intent appSettingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
                        // These three flags open the settings screen in its own task, kept out of
                        // the history stack and the recents list.
                        addIntentFlags(appSettingsIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
                        addIntentFlags(appSettingsIntent, Intent.FLAG_ACTIVITY_NO_HISTORY);
                        addIntentFlags(appSettingsIntent, Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        launchActivity(getActivity(), appSettingsIntent);
                    }
                    return false;
                }
            });
        }

        // Screen tracking goes to the analytics bus, separate from the main bus used for the
        // dialog and the toolbar.
        if (DeviceUtils.isScreenTrackingEnabled()) {
            postToBus(TextMeUp.getAnalyticsBus(), new ScreenEvent(TAG).build());
        }
        return view;
    }

    /**
     * Called from onStart, so the check runs again whenever the screen returns to the foreground,
     * including after a visit to the settings screen. If permission is granted, it hides the
     * permission panels and starts scanning; otherwise it requests permission and
     * permissionCallback decides what follows.
     */
    private void checkCameraPermission() {

        PermissionManager.getInstance();
        final boolean cameraPermissionOK = PermissionManager.hasPermission(getActivity(), Manifest.permission.CAMERA);

        if (cameraPermissionOK) {
            // The camera permission is granted
            if (!isDetached()) {
                mNoPermissionView.setVisibility(View.GONE);
                mPermissionContainer.setVisibility(View.GONE);
            }
            // This only builds the scanner. onResume, which follows onStart, calls
            // startCameraPreview to hand the new camera source to the preview.
            startCameraScanning();
        } else {
            requestPermission(permissionCallback, 1, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // All three Batch wrappers check the same DexBridge flag. When Batch is disabled the
        // editor is null, setBatchUserAttribute returns null without touching it, and
        // saveBatchUserEditor returns before calling save.
        BatchUserDataEditor dataEditor = getBatchUserEditor();
        saveBatchUserEditor(setBatchUserAttribute(dataEditor, "used_webapp_login", true));

        checkCameraPermission();
    }

    /**
     * Handle the permission result
     */
    private PermissionManager.PermissionCallback permissionCallback = new PermissionManager.PermissionCallback() {
        @Override
        public String getRationale(final List<String> permissions) {
            return getString(R.string.permission_explanation_camera_qr_code);
        }

        // The panels are hidden whenever the callback reports a grant, but scanning starts only
        // when CAMERA is in the granted list.
        @Override
        public void onPermissionGranted(final List<String> permissions) {
            if (!isDetached()) {
                mNoPermissionView.setVisibility(View.GONE);
                mPermissionContainer.setVisibility(View.GONE);
            }
            if (permissions.contains(Manifest.permission.CAMERA)) {
                // The permission for camera has been granted
                startCameraScanning();
            }
        }

        // A denial leaves the camera off and shows the panel whose link either asks again or opens
        // settings.
        @Override
        public void onPermissionDenied(final List<String> permissions) {
            showNoPermissionState();
        }
    };

    /**
     * Prepares scanning but does not start the preview. On the camera path, startCameraPreview
     * must follow, as it does in onConfigurationChanged and onWebEasyLoginErrorEvent, and in
     * onResume after onStart.
     */
    private void startCameraScanning() {
        if (DeviceUtils.isKindle()) {
            // Kindle devices use the QR code reader view instead of the camera preview.
            if (!kindleListenerAttached) {
                final QRCodeFragment fragment = this;
                kindleQRCodeView.setVisibility(View.VISIBLE);
                preview.setVisibility(View.GONE);
                // The reader is set to refocus every 2000 ms.
                kindleQRCodeView.setAutofocusInterval(2000L);
                // Kindle reads go to handleScannedCode, which sends the text without the "TMW"
                // prefix test, the repeat test or the vibration used on the camera path.
                kindleQRCodeView.setOnQRCodeReadListener((text, points) -> {
                    if (fragment != null) {
                        fragment.handleScannedCode(text, points);
                    }
                });
                kindleQRCodeView.setBackCamera();
                kindleListenerAttached = true;
            }
            // Runs on every call, including calls where setup was skipped because the listener is
            // already attached.
            kindleQRCodeView.a();
        } else {
            // Builds a new detector and camera source on every call, replacing the previous ones.
            // The previous camera source and detector are released here first; the latest ones
            // are released in onDestroy.
            releaseCameraSourceAndDetector();
            // The calls nest inside out: a builder for this context, limited to QR_CODE, then
            // built. When Mobile Vision is disabled, the builder wrappers return null without
            // using their argument, and buildBarcodeDetector returns a generateEmptyObject result.
            detector = buildBarcodeDetector(
                    setBarcodeFormats(newBarcodeDetectorBuilder(getContext()), Barcode.QR_CODE));

            // Read inside out: back camera, a requested 1600 x 1024 preview, 15 frames per second
            // and autofocus. All of these are set on a builder tied to the new detector, so frames
            // flow into that detector. The size and rate are requests, and CameraSource picks the
            // closest values the camera supports.
            cameraSource = buildCameraSource(
                    setAutoFocusEnabled(
                            setRequestedFps(
                                    setRequestedPreviewSize(
                                            setFacing(newCameraSourceBuilder(getContext(), detector),
                                                    CameraSource.CAMERA_FACING_BACK),
                                            1600, 1024),
                                    15.0f),
                            true));

            // Cleared so that a code dropped as a repeat before can be accepted again, for example
            // after a login error triggers this rebuild.
            lastScannedCode = null;

            // Registers this fragment's receiveDetections as the consumer of the new detector's
            // results.
            setBarcodeProcessor(detector, this);
        }
    }

    /**
     * Sends the read text as the login code, together with the current web session key, and shows
     * the connecting dialog.
     */
    private void handleScannedCode(String text, PointF[] points) {
        String webSessionKey = TextMeUp.getWebSessionKey();
        AuthService.webEasyLogin(
                new WebEasyLoginRequest(
                        getContext(),
                        webSessionKey,
                        text
                )
        );
        postToBus(TextMeUp.getBus(), new ProgressDialogConfig(TAG).show(R.string.connecting));
    }


    // For QR Code scanning
    @Override
    public void receiveDetections(Detector.Detections<Barcode> detections) {

        // An empty detection set posts nothing. scanEnabled is read only here, before posting, and
        // is not checked again inside the Runnable.
        final SparseArray<Barcode> detectedItems = fetchDetectedItems(detections);
        if (scanEnabled && detectedItems.size() != 0) {
            // Mobile Vision delivers results off the main thread, so the checks, the vibration and
            // the login run in a Runnable queued on the preview's main thread.
            preview.post(new Runnable() {
                @Override
                public void run() {
                    // Only the first detected item is considered, and its value must start with
                    // "TMW" exactly, case included.
                    if (getBarcodeDisplayValue(detectedItems.valueAt(0)) != null && getBarcodeDisplayValue(detectedItems.valueAt(0)).startsWith("TMW")) {
                        // Ignore repeated detections of the same code
                        if (lastScannedCode == null ||
                                !lastScannedCode.equalsIgnoreCase(getBarcodeDisplayValue(detectedItems.valueAt(0)))) {
                            // The repeat test ignores case. After "TMWab" is accepted, a later
                            // "TMWAB" is dropped, while "TMWac" replaces it and goes on to login.
                            lastScannedCode = getBarcodeDisplayValue(detectedItems.valueAt(0));
                        } else {
                            return;
                        }
                        // The code was already stored above. If no vibrator service is found, or the
                        // fragment is detached, the code is still marked as scanned but no login is sent.
                        Vibrator v = getContext() == null ? null : (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

                        if (v == null) {
                            return;
                        }

                        // Vibrate with three short pulses
                        long pattern[] = {0, 50, 30, 50, 30, 50};
                        // The pattern alternates off and on times in milliseconds, starting with a
                        // 0 ms wait; -1 plays it once without repeating.
                        v.vibrate(pattern, -1);

                        String webSessionKey = TextMeUp.getWebSessionKey();
                        // lastScannedCode here is the value stored earlier in this same Runnable,
                        // since the whole Runnable runs on the main thread.
                        AuthService.webEasyLogin(
                                new WebEasyLoginRequest(
                                        getContext(),
                                        webSessionKey,
                                        lastScannedCode
                                )
                        );
                        postToBus(TextMeUp.getBus(), new ProgressDialogConfig(TAG).show(R.string.connecting));
                    }

                }
            });

        }

    }


    /**
     * Forwards every permission result to PermissionManager, the same manager that made the CAMERA
     * requests in this class.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Instanciate the fragment.
     */
    public static Fragment newInstance() {
        // Creates the fragment with no argument bundle.
        return new QRCodeFragment();
    }


    /**
     * After a login success the camera keeps delivering frames, but the cleared scanEnabled stops
     * receiveDetections from posting until onRetry sets it again.
     */
    @Subscribe
    public void onWebEasyLoginSuccessEvent(WebEasyLoginSuccessEvent event) {


        // Dismissed under the same TAG as the dialog shown when the code was sent.
        postToBus(TextMeUp.getBus(), new ProgressDialogConfig(TAG).dismiss());

        successView.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        preview.setVisibility(View.GONE);
        kindleQRCodeView.setVisibility(View.GONE);
        scanEnabled = false;
    }

    /**
     * Rebuilds the detector and camera source, which also clears lastScannedCode so the same code
     * can be retried, then hands the new source to the preview. scanEnabled is left unchanged. On
     * Kindle devices only the reader part runs, because startCameraPreview returns at once there.
     */
    @Subscribe
    public void onWebEasyLoginErrorEvent(WebEasyLoginErrorEvent event) {
        postToBus(TextMeUp.getBus(), new ProgressDialogConfig(TAG).dismiss());
        if (this != null) {
            startCameraScanning();
            startCameraPreview();
        }
    }

    /**
     * Returns to the scanning layout after a success, showing the Kindle reader or the camera
     * preview by device type, and lets receiveDetections post again. lastScannedCode is kept, so
     * the code that just succeeded is still dropped as a repeat until another code is accepted or
     * the scanner is rebuilt.
     */
    @OnClick(R.id.retry_button)
    public void onRetry() {
        successView.setVisibility(View.GONE);
        bottomView.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.VISIBLE);
        if (DeviceUtils.isKindle()) {
            kindleQRCodeView.setVisibility(View.VISIBLE);
            preview.setVisibility(View.GONE);
        } else {
            kindleQRCodeView.setVisibility(View.GONE);
            preview.setVisibility(View.VISIBLE);
        }
        scanEnabled = true;
    }

    @Override
    public void release() {

    }

    /**
     * Releases the camera source and detector before the base class tears down.
     */
    @Override
    public void onDestroy() {
        releaseCameraSourceAndDetector();
        super.onDestroy();
    }

    /**
     * Each object is released only when present. cameraSource is set to null, so
     * startCameraPreview and a later call here skip it.
     */
    private void releaseCameraSourceAndDetector() {
        if (cameraSource != null) {
            releaseCameraSource(cameraSource);
            cameraSource = null;
        }
        if (detector != null) {
            releaseBarcodeDetector(detector);
        }
    }

    /**
     * Runs after onStart, so on the camera path cameraSource is already built whenever the
     * permission check found the permission granted.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The builder starts without a back button and adds one only when shouldShowBackButton
        // says so, the flag saved in onSaveInstanceState. The builder is posted on the bus, not
        // applied here.
        ToolbarBuilder toolbarBuilder = new ToolbarBuilder()
                .withToolbar(toolbar)
                .withTitle(getString(R.string.webapp_login))
                .withoutBackButton();

        if (shouldShowBackButton()) {
            toolbarBuilder.withBackButton();
        }

        postToBus(TextMeUp.getBus(),
                toolbarBuilder);

        // Does nothing on Kindle devices or when no camera source exists, for example while the
        // permission request is still pending.
        startCameraPreview();

        // Null-checked because the binder looks this view up as optional.
        if (kindleQRCodeView != null) {
            kindleQRCodeView.a();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop the camera preview
        preview.stopCamera();
        if (kindleQRCodeView != null) {
            kindleQRCodeView.b();
        }
    }

    /**
     * Restart the camera on config change
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds first, because startCameraPreview only uses whatever cameraSource already
        // exists.
        super.onConfigurationChanged(newConfig);
        startCameraScanning();
        startCameraPreview();
    }

    /**
     * If setCameraSource throws an IOException, for example during onResume, the source is
     * released and cleared. Later calls then do nothing until startCameraScanning builds a new
     * one.
     */
    private void startCameraPreview() {
        if (DeviceUtils.isKindle()) { // For Kindle
            return;
        }
        if (cameraSource != null) {
            try {
                preview.setCameraSource(cameraSource);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                releaseCameraSource(cameraSource);
                cameraSource = null;
            }
        }

    }

    /**
     * Each Mobile Vision wrapper logs the call, checks DexBridge for
     * "com.google.android.gms.vision" and times the real call between startMeasure and
     * stopMeasure. This wrapper returns a generateEmptyObject result when disabled, while the
     * builder wrappers below return null.
     */
    public static BarcodeDetector buildBarcodeDetector(BarcodeDetector.Builder builder) {
        Logger.d("MobileVision|SafeDK: Call> Lcom/google/android/gms/vision/barcode/BarcodeDetector$Builder;->build()Lcom/google/android/gms/vision/barcode/BarcodeDetector;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.vision")) {
            return (BarcodeDetector) DexBridge.generateEmptyObject("Lcom/google/android/gms/vision/barcode/BarcodeDetector;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.vision",
                "Lcom/google/android/gms/vision/barcode/BarcodeDetector$Builder;->build()Lcom/google/android/gms/vision/barcode/BarcodeDetector;");
        BarcodeDetector barcodeDetector = builder.build();
        instance.stopMeasure("Lcom/google/android/gms/vision/barcode/BarcodeDetector$Builder;->build()Lcom/google/android/gms/vision/barcode/BarcodeDetector;");
        return barcodeDetector;
    }

    /**
     * Returns null when Mobile Vision is disabled. The next wrapper in the chain never
     * dereferences that null, because it checks the same flag first.
     */
    public static BarcodeDetector.Builder newBarcodeDetectorBuilder(Context context) {
        Logger.d("MobileVision|SafeDK: Call> Lcom/google/android/gms/vision/barcode/BarcodeDetector$Builder;-><init>(Landroid/content/Context;)V");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.vision")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.vision",
                "Lcom/google/android/gms/vision/barcode/BarcodeDetector$Builder;-><init>(Landroid/content/Context;)V");
        BarcodeDetector.Builder builder = new BarcodeDetector.Builder(context);
        instance.stopMeasure("Lcom/google/android/gms/vision/barcode/BarcodeDetector$Builder;-><init>(Landroid/content/Context;)V");
        return builder;
    }

    /**
     * formats is a bit mask of Barcode format constants; only Barcode.QR_CODE is passed here.
     */
    public static BarcodeDetector.Builder setBarcodeFormats(BarcodeDetector.Builder builder, int formats) {
        Logger.d("MobileVision|SafeDK: Call> Lcom/google/android/gms/vision/barcode/BarcodeDetector$Builder;->setBarcodeFormats(I)Lcom/google/android/gms/vision/barcode/BarcodeDetector$Builder;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.vision")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.vision",
                "Lcom/google/android/gms/vision/barcode/BarcodeDetector$Builder;->setBarcodeFormats(I)Lcom/google/android/gms/vision/barcode/BarcodeDetector$Builder;");
        BarcodeDetector.Builder result = builder.setBarcodeFormats(formats);
        instance.stopMeasure("Lcom/google/android/gms/vision/barcode/BarcodeDetector$Builder;->setBarcodeFormats(I)Lcom/google/android/gms/vision/barcode/BarcodeDetector$Builder;");
        return result;
    }

    /**
     * Does nothing when Mobile Vision is disabled.
     */
    public static void releaseBarcodeDetector(BarcodeDetector barcodeDetector) {
        Logger.d("MobileVision|SafeDK: Call> Lcom/google/android/gms/vision/barcode/BarcodeDetector;->release()V");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.vision")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.vision",
                "Lcom/google/android/gms/vision/barcode/BarcodeDetector;->release()V");
        barcodeDetector.release();
        instance.stopMeasure("Lcom/google/android/gms/vision/barcode/BarcodeDetector;->release()V");
    }

    /**
     * Takes the raw Detector.Processor type, so any processor, including this fragment, can be
     * passed.
     */
    public static void setBarcodeProcessor(BarcodeDetector barcodeDetector, Detector.Processor processor) {
        Logger.d("MobileVision|SafeDK: Call> Lcom/google/android/gms/vision/barcode/BarcodeDetector;->setProcessor(Lcom/google/android/gms/vision/Detector$Processor;)V");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.vision")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.vision",
                "Lcom/google/android/gms/vision/barcode/BarcodeDetector;->setProcessor(Lcom/google/android/gms/vision/Detector$Processor;)V");
        barcodeDetector.setProcessor(processor);
        instance.stopMeasure("Lcom/google/android/gms/vision/barcode/BarcodeDetector;->setProcessor(Lcom/google/android/gms/vision/Detector$Processor;)V");
    }

    /**
     * Returns null when Batch is disabled, and the other Batch wrappers accept that null by
     * checking the same flag.
     */
    public static BatchUserDataEditor getBatchUserEditor() {
        Logger.d("Batch|SafeDK: Call> Lcom/batch/android/Batch$User;->editor()Lcom/batch/android/BatchUserDataEditor;");
        if (!DexBridge.isSDKEnabled("com.batch")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.batch",
                "Lcom/batch/android/Batch$User;->editor()Lcom/batch/android/BatchUserDataEditor;");
        BatchUserDataEditor editor = Batch.User.editor();
        instance.stopMeasure("Lcom/batch/android/Batch$User;->editor()Lcom/batch/android/BatchUserDataEditor;");
        return editor;
    }

    /**
     * Returns before save when Batch is disabled, so a null editor from getBatchUserEditor is
     * never used.
     */
    public static void saveBatchUserEditor(BatchUserDataEditor editor) {
        Logger.d("Batch|SafeDK: Call> Lcom/batch/android/BatchUserDataEditor;->save()V");
        if (!DexBridge.isSDKEnabled("com.batch")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.batch", "Lcom/batch/android/BatchUserDataEditor;->save()V");
        editor.save();
        instance.stopMeasure("Lcom/batch/android/BatchUserDataEditor;->save()V");
    }

    /**
     * Returns the editor that setAttribute returns, so the call can be nested inside
     * saveBatchUserEditor, as onStart does.
     */
    public static BatchUserDataEditor setBatchUserAttribute(BatchUserDataEditor editor, String key, boolean value) {
        Logger.d("Batch|SafeDK: Call> Lcom/batch/android/BatchUserDataEditor;->setAttribute(Ljava/lang/String;Z)Lcom/batch/android/BatchUserDataEditor;");
        if (!DexBridge.isSDKEnabled("com.batch")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.batch",
                "Lcom/batch/android/BatchUserDataEditor;->setAttribute(Ljava/lang/String;Z)Lcom/batch/android/BatchUserDataEditor;");
        BatchUserDataEditor result = editor.setAttribute(key, value);
        instance.stopMeasure("Lcom/batch/android/BatchUserDataEditor;->setAttribute(Ljava/lang/String;Z)Lcom/batch/android/BatchUserDataEditor;");
        return result;
    }

    public static void bindButterKnife(Object target, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, view);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    /**
     * Returns null when disabled. The camera path then stores a null cameraSource, which
     * startCameraPreview skips.
     */
    public static CameraSource buildCameraSource(CameraSource.Builder builder) {
        Logger.d("MobileVision|SafeDK: Call> Lcom/google/android/gms/vision/CameraSource$Builder;->build()Lcom/google/android/gms/vision/CameraSource;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.vision")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.vision",
                "Lcom/google/android/gms/vision/CameraSource$Builder;->build()Lcom/google/android/gms/vision/CameraSource;");
        CameraSource source = builder.build();
        instance.stopMeasure("Lcom/google/android/gms/vision/CameraSource$Builder;->build()Lcom/google/android/gms/vision/CameraSource;");
        return source;
    }

    /**
     * The detector passed here receives the frames of the camera source built from this builder.
     */
    public static CameraSource.Builder newCameraSourceBuilder(Context context, Detector barcodeDetector) {
        Logger.d("MobileVision|SafeDK: Call> Lcom/google/android/gms/vision/CameraSource$Builder;-><init>(Landroid/content/Context;Lcom/google/android/gms/vision/Detector;)V");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.vision")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.vision",
                "Lcom/google/android/gms/vision/CameraSource$Builder;-><init>(Landroid/content/Context;Lcom/google/android/gms/vision/Detector;)V");
        CameraSource.Builder builder = new CameraSource.Builder(context, barcodeDetector);
        instance.stopMeasure("Lcom/google/android/gms/vision/CameraSource$Builder;-><init>(Landroid/content/Context;Lcom/google/android/gms/vision/Detector;)V");
        return builder;
    }

    /**
     * Returns null when disabled; otherwise it returns the builder with autofocus set as given.
     */
    public static CameraSource.Builder setAutoFocusEnabled(CameraSource.Builder builder, boolean enabled) {
        Logger.d("MobileVision|SafeDK: Call> Lcom/google/android/gms/vision/CameraSource$Builder;->setAutoFocusEnabled(Z)Lcom/google/android/gms/vision/CameraSource$Builder;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.vision")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.vision",
                "Lcom/google/android/gms/vision/CameraSource$Builder;->setAutoFocusEnabled(Z)Lcom/google/android/gms/vision/CameraSource$Builder;");
        CameraSource.Builder result = builder.setAutoFocusEnabled(enabled);
        instance.stopMeasure("Lcom/google/android/gms/vision/CameraSource$Builder;->setAutoFocusEnabled(Z)Lcom/google/android/gms/vision/CameraSource$Builder;");
        return result;
    }

    /**
     * facing is one of the CameraSource facing constants; startCameraScanning passes
     * CAMERA_FACING_BACK.
     */
    public static CameraSource.Builder setFacing(CameraSource.Builder builder, int facing) {
        Logger.d("MobileVision|SafeDK: Call> Lcom/google/android/gms/vision/CameraSource$Builder;->setFacing(I)Lcom/google/android/gms/vision/CameraSource$Builder;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.vision")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.vision",
                "Lcom/google/android/gms/vision/CameraSource$Builder;->setFacing(I)Lcom/google/android/gms/vision/CameraSource$Builder;");
        CameraSource.Builder result = builder.setFacing(facing);
        instance.stopMeasure("Lcom/google/android/gms/vision/CameraSource$Builder;->setFacing(I)Lcom/google/android/gms/vision/CameraSource$Builder;");
        return result;
    }

    /**
     * fps is a requested frame rate; startCameraScanning passes 15.0f.
     */
    public static CameraSource.Builder setRequestedFps(CameraSource.Builder builder, float fps) {
        Logger.d("MobileVision|SafeDK: Call> Lcom/google/android/gms/vision/CameraSource$Builder;->setRequestedFps(F)Lcom/google/android/gms/vision/CameraSource$Builder;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.vision")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.vision",
                "Lcom/google/android/gms/vision/CameraSource$Builder;->setRequestedFps(F)Lcom/google/android/gms/vision/CameraSource$Builder;");
        CameraSource.Builder result = builder.setRequestedFps(fps);
        instance.stopMeasure("Lcom/google/android/gms/vision/CameraSource$Builder;->setRequestedFps(F)Lcom/google/android/gms/vision/CameraSource$Builder;");
        return result;
    }

    /**
     * width and height are in pixels; startCameraScanning passes 1600 x 1024.
     */
    public static CameraSource.Builder setRequestedPreviewSize(CameraSource.Builder builder, int width, int height) {
        Logger.d("MobileVision|SafeDK: Call> Lcom/google/android/gms/vision/CameraSource$Builder;->setRequestedPreviewSize(II)Lcom/google/android/gms/vision/CameraSource$Builder;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.vision")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.vision",
                "Lcom/google/android/gms/vision/CameraSource$Builder;->setRequestedPreviewSize(II)Lcom/google/android/gms/vision/CameraSource$Builder;");
        CameraSource.Builder result = builder.setRequestedPreviewSize(width, height);
        instance.stopMeasure("Lcom/google/android/gms/vision/CameraSource$Builder;->setRequestedPreviewSize(II)Lcom/google/android/gms/vision/CameraSource$Builder;");
        return result;
    }

    /**
     * Does nothing when disabled, so the caller's nulling of cameraSource still runs.
     */
    public static void releaseCameraSource(CameraSource source) {
        Logger.d("MobileVision|SafeDK: Call> Lcom/google/android/gms/vision/CameraSource;->release()V");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.vision")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.vision",
                "Lcom/google/android/gms/vision/CameraSource;->release()V");
        source.release();
        instance.stopMeasure("Lcom/google/android/gms/vision/CameraSource;->release()V");
    }

    /**
     * Returns a generateEmptyObject SparseArray when disabled, and receiveDetections calls size()
     * on whatever comes back.
     */
    public static SparseArray fetchDetectedItems(Detector.Detections detections) {
        Logger.d("MobileVision|SafeDK: Call> Lcom/google/android/gms/vision/Detector$Detections;->getDetectedItems()Landroid/util/SparseArray;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.vision")) {
            return (SparseArray) DexBridge.generateEmptyObject("Landroid/util/SparseArray;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.vision",
                "Lcom/google/android/gms/vision/Detector$Detections;->getDetectedItems()Landroid/util/SparseArray;");
        SparseArray detectedItems = detections.getDetectedItems();
        instance.stopMeasure("Lcom/google/android/gms/vision/Detector$Detections;->getDetectedItems()Landroid/util/SparseArray;");
        return detectedItems;
    }

    /**
     * Reads the Barcode displayValue field. receiveDetections calls this four times for each
     * accepted detection, and each call is logged and timed separately.
     */
    public static String getBarcodeDisplayValue(Barcode barcode) {
        Logger.d("MobileVision|SafeDK: Field> Lcom/google/android/gms/vision/barcode/Barcode;->displayValue:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.vision")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.vision",
                "Lcom/google/android/gms/vision/barcode/Barcode;->displayValue:Ljava/lang/String;");
        String displayValue = barcode.displayValue;
        instance.stopMeasure("Lcom/google/android/gms/vision/barcode/Barcode;->displayValue:Ljava/lang/String;");
        return displayValue;
    }

    /**
     * Has no DexBridge check, only a null-intent check. Intent.addFlags returns the same intent
     * with the flags ORed in, so the caller may ignore the result.
     */
    public static Intent addIntentFlags(Intent intent, int flags) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->addFlags(I)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.addFlags(flags);
    }

    /**
     * Also has no DexBridge check; a null intent skips the launch.
     */
    public static void launchActivity(FragmentActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Skips the post when Otto is disabled; the dialog, toolbar and screen events then never reach
     * any bus.
     */
    public static void postToBus(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.post(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

}
