package com.renrofen.textme3.ui.activity.shared.tml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.browser.customtabs.CustomTabsService;

import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.ProcessStart;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePageResponse;
import com.renrofen.textme3.data.remote.retrofit.tml.request.TMLFragmentRequest;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.splash.SplashScreenActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import localserver.ApiServer;

/**
 * Job 15 (server-described pages): the TML screen, opened on a URL as a tml deep link opens it,
 * loads the server's page through its view model, TmlRepository and TmlClient: the number
 * wizard's page of the countries that numbers are served in.
 */
@RunWith(RobolectricTestRunner.class)
public class TMLFragmentTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startProcess() throws Exception {
        ProcessStart.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void endProcess() throws Exception {
        ProcessStart.end();
    }

    @Test
    public void numberWizardPageShowsTheServersCountries() {
        TMLFragment fragment = openTml(server.baseUrl() + "/api/tml/phone-number/");

        LocalServerAccount.await(() -> fragment.getViewmodel().getPageData().getValue() != null);

        StorePageResponse page = fragment.getViewmodel().getPageData().getValue();
        assertEquals("phone_number_countries", page.getId());
        List<String> rows = new ArrayList<>();
        for (StoreLayoutResponse row : page.getContent().get(0)) rows.add(row.getTitle().getText());
        assertEquals(List.of("United States", "Canada"), rows);
    }

    /** A page the server doesn't have ends in the view model's error, which the screen reports. */
    @Test
    public void missingPageIsReportedAsAnError() {
        TMLFragment fragment = openTml(server.baseUrl() + "/api/tml/phone-number/ZZ/");

        LocalServerAccount.await(() -> fragment.getViewmodel().getError().getValue() != null);

        assertNull(fragment.getViewmodel().getPageData().getValue());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.renrofen.freetone.R.string.something_went_wrong),
                ShadowToast.getTextOfLatestToast());
    }

    /** The TML screen on a URL, opened on the sign-up screen the splash starts. */
    private static TMLFragment openTml(String url) {
        // no browser with a custom tabs service here: the sign-up screen's binding to one fails, as on such a device
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent[] toAuthentication = new Intent[1];
        LocalServerAccount.await(() -> (toAuthentication[0] = shadowOf(splash).getNextStartedActivity()) != null);
        AuthenticationActivity activity = Robolectric.buildActivity(AuthenticationActivity.class, toAuthentication[0]).setup().get();
        // As AuthenticationActivity.showTmlFragment does for the request DeepLink makes of a tml link.
        TMLFragment fragment = TMLFragment.FACTORY.newInstance(new TMLFragmentRequest(url, true, true, false, null, null, true));
        activity.getSupportFragmentManager().beginTransaction()
                .replace(com.renrofen.freetone.R.id.fragment_container, fragment, TMLFragment.TAG).commitNow();
        return fragment;
    }
}
