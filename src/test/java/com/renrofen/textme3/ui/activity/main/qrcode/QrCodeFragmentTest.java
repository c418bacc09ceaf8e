package com.renrofen.textme3.ui.activity.main.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.renrofen.freetone.R;
import com.squareup.otto.Subscribe;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.ProcessStart;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.events.EventPoster;
import com.renrofen.textme3.data.local.events.WebEasyLoginErrorEvent;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 3 (web sign-in by QR code): the scanner screen, opened from the main shell's drawer item,
 * sends the code it reads to the local API server for the signed-in user and shows the success
 * view once the server approves it; a refused code leaves the screen scanning for the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeFragmentTest {

    private ActivityController<NewMainActivity2> controller;

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @After
    public void closeScreen() throws ReflectiveOperationException {
        if (controller != null) controller.pause().stop().destroy();
        ProcessStart.end();
    }

    @Test
    public void scannedCodeSignsTheWebPageIn() throws ReflectiveOperationException {
        LocalServerAccount.signInOnServer();
        QrCodeFragment fragment = openScanner();
        QrCodeViewModel viewModel = viewModel(fragment);

        fragment.receiveDetections(detections("TMW" + UUID.randomUUID()));
        // Once the server approves, the screen stops scanning and shows the success view.
        LocalServerAccount.await(() -> !viewModel.getDetectionInProgress());

        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.success_view).getVisibility());
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.bottom_part).getVisibility());
    }

    @Test
    public void refusedCodeLeavesTheScannerOn() throws ReflectiveOperationException {
        // Nobody is signed in: the server refuses the token, and the screen sets up the scanner
        // again so that the same code may be scanned once more.
        QrCodeFragment fragment = openScanner();
        QrCodeViewModel viewModel = viewModel(fragment);

        AtomicReference<WebEasyLoginErrorEvent> refused = new AtomicReference<>();
        TextMe.getBus().register(new Object() {
            @Subscribe
            public void onRefused(WebEasyLoginErrorEvent event) {
                refused.set(event);
            }
        });

        fragment.receiveDetections(detections("TMW" + UUID.randomUUID()));
        LocalServerAccount.await(() -> refused.get() != null);

        assertNull(viewModel.getExtractedInfo());
        assertTrue(viewModel.getDetectionInProgress());
    }

    private QrCodeFragment openScanner() throws ReflectiveOperationException {
        // The screen's reader view needs a device with a camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // The main shell, in the foreground, opens it for the drawer's web login item (id 118).
        ProcessStart.start(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(NewMainActivity2.class).setup();
        controller.get().onEventPoster(new EventPoster(118));
        shadowOf(Looper.getMainLooper()).idle();
        return (QrCodeFragment) controller.get().getSupportFragmentManager().findFragmentByTag(QrCodeFragment.TAG);
    }

    private static QrCodeViewModel viewModel(QrCodeFragment fragment) {
        return new ViewModelProvider(fragment, fragment.viewModelFactory).get(QrCodeViewModel.class);
    }

    private static Detector.Detections<Barcode> detections(String value) {
        Barcode barcode = new Barcode();
        barcode.displayValue = value;
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(0, barcode);
        return new Detector.Detections<>(items, null, true);
    }
}
