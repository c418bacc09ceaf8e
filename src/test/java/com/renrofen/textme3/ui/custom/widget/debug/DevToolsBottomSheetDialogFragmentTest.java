/*
 * Opens the developer tools sheet on a bare activity through the app's debug-screen entry, then
 * acts on two of its controls. The premium test first feeds settings that leave ads on, flips the
 * premium switch, and checks that the premium flag is stored while the ad repository still reports
 * ads. The endpoint test selects the QA entry of the endpoint spinner and reads the stored
 * override back.
 */
package com.renrofen.textme3.ui.custom.widget.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.renrofen.freetone.R;
import com.renrofen.settings.model.response.app.AppSettingsResponse;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.sharedprefs.DevToolsSharedPrefs;
import com.renrofen.textme3.data.repository.settings.SettingsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 29 (developer tools): premium mode in the developer tools sheet leaves ads to the user's
 * settings (ad-free follows them alone); choosing an API endpoint in its list stores the endpoint override.
 */
@RunWith(RobolectricTestRunner.class)
public class DevToolsBottomSheetDialogFragmentTest {

    @Test
    public void premiumModeSwitchLeavesAdsToTheSettings() {
        TextMe app = TextMe.getShared();
        // Settings with no_ads false make the starting state ad-supported, so the final isAdFree
        // check shows the switch left it unchanged.
        app.getSettingsRepository().onSettingsReceived(app, SettingsRepository.Companion.decode("{\"no_ads\":false}"), null);
        assertFalse(app.getAdRepository().isAdFree());

        openSheet().getDialog().findViewById(R.id.switchMaterial2).performClick();

        assertTrue(DevToolsSharedPrefs.Companion.isDeveloperPremiumMode(app));
        assertFalse(app.getAdRepository().isAdFree());
    }

    @Test
    public void endpointListStoresTheChosenEndpoint() {
        Spinner endpoints = openSheet().getDialog().findViewById(R.id.devtools_apiendpoint);
        // Selecting by ordinal relies on the spinner listing its entries in EndPointType's
        // declared order.
        endpoints.setSelection(AppSettingsResponse.EndPointType.QA.ordinal());
        // A Spinner reports a selection change through posted work, so the looper is drained
        // before the stored endpoint is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AppSettingsResponse.EndPointType.QA, DevToolsSharedPrefs.Companion.getAPIEndpoint(TextMe.getShared()));
    }

    private DialogFragment openSheet() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        TextMe.getShared().openDebugScreen(activity);
        // The sheet can be found by its tag only once posted work, such as a pending fragment
        // transaction, has run.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DevToolsBottomSheetDialogFragment.TAG);
    }
}
