/*
 * Holds the state of a QR code screen: a barcode detector, a camera source, the text pulled from a
 * code, and two flags. Callers set and read all of these through plain accessors that do no
 * checks. The only value fixed at construction is the shared user, fetched once from the
 * application. detectionInProgress starts as true and the camera flag starts as false.
 */
package com.renrofen.textme3.ui.activity.main.qrcode;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.renrofen.textme3.data.local.entity.user.User;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.jvm.internal.Intrinsics;

@Singleton
public final class QrCodeViewModel extends AndroidViewModel {

    public final BarcodeDetector getBarcodeDetector() {
        return barcodeDetector;
    }

    public final void setBarcodeDetector(BarcodeDetector barcodeDetector) {
        this.barcodeDetector = barcodeDetector;
    }

    public final CameraSource getCameraSource() {
        return cameraSource;
    }

    public final void setCameraSource(CameraSource cameraSource) {
        this.cameraSource = cameraSource;
    }

    public final String getExtractedInfo() {
        return extractedInfo;
    }

    public final void setExtractedInfo(String extractedInfo) {
        this.extractedInfo = extractedInfo;
    }

    public final boolean getDetectionInProgress() {
        return detectionInProgress;
    }

    public final void setDetectionInProgress(boolean detectionInProgress) {
        this.detectionInProgress = detectionInProgress;
    }

    public final boolean getKindleQRCameraInitialized() {
        return kindleQRCameraInitialized;
    }

    public final void setKindleQRCameraInitialized(boolean kindleQRCameraInitialized) {
        this.kindleQRCameraInitialized = kindleQRCameraInitialized;
    }

    private final User user;
    @Inject
    public QrCodeViewModel(Application application) {
        super(application);
        // Throws if the application is null, though super has already received it by this point.
        Intrinsics.checkNotNullParameter(application, "application");
        // Final and assigned once, so getUser returns the same instance for the life of this view
        // model.
        user = User.getShared(application);
    }

    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    private String extractedInfo;
    /**
     * Starts true, so detection counts as running until a caller sets it false.
     */
    private boolean detectionInProgress = true;

    private boolean kindleQRCameraInitialized;

    public final User getUser() {
        return this.user;
    }

}
