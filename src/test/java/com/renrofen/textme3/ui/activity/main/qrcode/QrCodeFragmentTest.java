package com.renrofen.textme3.ui.activity.main.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.renrofen.freetone.R;
import com.squareup.otto.Subscribe;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.events.WebEasyLoginErrorEvent;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 3 (web sign-in by QR code): the scanner screen, opened from the main shell's drawer item,
 * sends the code it reads to the local API server for the signed-in user and shows the success
 * view once the server approves it; a refused code leaves the screen scanning for the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeFragmentTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void scannedCodeSignsTheWebPageIn() throws ReflectiveOperationException {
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
        // The user signs out while the screen is open: the server refuses the request, and the
        // screen sets up the scanner again so that the same code may be scanned once more.
        QrCodeFragment fragment = openScanner();
        LocalServerAccount.signOut();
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
        // The shell from the launcher for a signed-in user, then the drawer's web login row.
        shell.startProcess();
        LocalServerAccount.signIn();
        shell.fromLauncher(null);
        return (QrCodeFragment) shell.tapDrawerRow(118).getSupportFragmentManager().findFragmentByTag(QrCodeFragment.TAG);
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
