package com.renrofen.textme3.ui.activity.shared.tml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsService;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindingIds;
import com.google.gson.Gson;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.OtherAccount;
import com.renrofen.textme3.ProcessStart;
import com.renrofen.textme3.binding.TmlAlertBinding;
import com.renrofen.textme3.binding.TmlRowCardBinding;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePageResponse;
import com.renrofen.textme3.data.remote.retrofit.tml.request.TMLFragmentRequest;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.phone.PhoneNumberListFragment;
import com.renrofen.textme3.ui.activity.proxy.ProxyActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.ApiServer;

/**
 * Job 15 (server-described pages): the TML screen, opened on a URL as a tml deep link opens it,
 * loads the server's page through its view model, TmlRepository and TmlClient: the number
 * wizard's page of the countries that numbers are served in, whose rows choose a number.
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

    /** The screens a test started: a started TML screen takes the bus's page links and row choices, so each goes with its test. */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    @After
    public void endProcess() throws Exception {
        for (ActivityController<?> screen : STARTED) screen.pause().stop().destroy();
        STARTED.clear();
        ProcessStart.end();
    }

    /** Hiding a page's last group (a row and the cards that end the page) reports all its rows removed. */
    @Test
    public void hidingTheLastGroupCountsAllItsRows() {
        StorePageResponse page = new Gson().fromJson("{\"content\":[[{\"layout\":\"small_list\"},"
                + "{\"layout\":\"small_card\"},{\"layout\":\"small_card\"}]]}", StorePageResponse.class);

        assertEquals(3, page.removeGroupAt(0));
    }

    /** An alert row's icon is tinted with its tint color, not its card's background color, against which it would not show. */
    @Test
    public void alertIconTakesItsTintColor() {
        StoreLayoutResponse alert = new Gson().fromJson("{\"layout\":\"alert\",\"icon\":{\"image\":\"ic_checkmark_circle\","
                + "\"background_color\":\"#3F51B5\",\"tint_color\":\"#FFC107\"}}", StoreLayoutResponse.class);
        TmlAlertBinding row = TmlAlertBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), null, false);
        row.setVariable(BindingIds.obj, alert);
        row.executePendingBindings();

        assertEquals(0xFFFFC107, row.iconBinding.imageView.getImageTintList().getDefaultColor());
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

    /**
     * In the shell, the wizard's tml link shows the countries' rows with their titles (and no web
     * page's footer button); a country's row opens its page of free numbers, and a number's row
     * chooses it for the signed-in user (the app finds the number's country from its calling
     * code): it becomes one of the user's numbers.
     */
    @Test
    public void wizardRowsAreTitledAndANumberIsChosenInTheShell() throws Exception {
        LocalServerAccount.signIn();
        try {
            NewMainActivity2 shell = shellOnTmlLink("/api/tml/phone-number/");
            TMLFragment[] wizard = new TMLFragment[1];
            LocalServerAccount.await(() -> shows(wizard, shell, "phone_number_countries"));

            RecyclerView countries = wizard[0].requireView().findViewById(com.renrofen.freetone.R.id.recycler_view);
            TmlRowCardBinding country = DataBindingUtil.getBinding(row(countries, 0));
            assertEquals("United States", country.title.getText().toString());
            // a page of rows shows no web page's footer button
            assertFalse(wizard[0].requireView().findViewById(com.renrofen.freetone.R.id.footer_button).isShown());

            // the country's row opens its page of numbers in the shell
            row(countries, 0).performClick();
            LocalServerAccount.await(() -> shows(wizard, shell, "phone_number_US"));
            String number = wizard[0].getViewmodel().getPageData().getValue().getContent().get(0).get(0).getTitle().getText();
            row(wizard[0].requireView().findViewById(com.renrofen.freetone.R.id.recycler_view), 0).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // the drawer's numbers row (of the settings the shell fetched) lists the user's numbers from the server
            assertTrue(shell.getBinding().navView.getMenu().performIdentifierAction(116, 0));
            LocalServerAccount.await(() -> numbersListed(shell) == 2);
            assertEquals("US", PhoneNumber.retrieve(shell, number).getIsoCountry());
        } finally {
            LocalServerAccount.signOut();
        }
    }

    /** A country's page with no free numbers (another account took them all) says so in its one row, and loads no more. */
    @Test
    public void soldOutNumbersPageSaysSo() throws Exception {
        OtherAccount other = new OtherAccount();
        // the server hands out a country's numbers prefix by prefix: the first 100 are all of its first prefix
        for (int i = 0; i < 100; i++) other.takeNumber("CA");
        LocalServerAccount.signIn();
        try {
            NewMainActivity2 shell = shellOnTmlLink("/api/tml/phone-number/CA/?prefix=416");
            TMLFragment[] page = new TMLFragment[1];
            LocalServerAccount.await(() -> shows(page, shell, "phone_number_CA"));

            RecyclerView rows = page[0].requireView().findViewById(com.renrofen.freetone.R.id.recycler_view);
            TextView only = row(rows, 0).findViewById(com.renrofen.freetone.R.id.title);
            assertEquals("No free numbers in Canada right now", only.getText().toString());
            assertEquals(1, rows.getAdapter().getItemCount());
            assertEquals(View.GONE, page[0].requireView().findViewById(com.renrofen.freetone.R.id.loading_dots).getVisibility());
        } finally {
            LocalServerAccount.signOut();
        }
    }

    /** The shell the launcher opens on the tml link of the server's page at that path (the splash fetches the settings its drawer lists). */
    private static NewMainActivity2 shellOnTmlLink(String path) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("textme://?action=tml&url=" + URLEncoder.encode(server.baseUrl() + path, "UTF-8")));
        ProxyActivity proxy = started(Robolectric.buildActivity(ProxyActivity.class, link).setup());
        SplashScreenActivity splash = started(Robolectric.buildActivity(SplashScreenActivity.class, shadowOf(proxy).getNextStartedActivity()).setup());
        Intent[] toMain = new Intent[1];
        LocalServerAccount.await(() -> (toMain[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return started(Robolectric.buildActivity(NewMainActivity2.class, toMain[0]).setup());
    }

    private static <T extends android.app.Activity> T started(ActivityController<T> screen) {
        STARTED.add(screen);
        return screen.get();
    }

    /** Whether the shell's TML screen (kept in shown[0]) shows the page of that id. */
    private static boolean shows(TMLFragment[] shown, NewMainActivity2 shell, String pageId) {
        shown[0] = (TMLFragment) shell.getSupportFragmentManager().findFragmentByTag(TMLFragment.TAG);
        return shown[0] != null && shown[0].getViewmodel().getPageData().getValue() != null
                && pageId.equals(shown[0].getViewmodel().getPageData().getValue().getId());
    }

    /** The rows of the shell's numbers list: the user's numbers and its add row. */
    private static int numbersListed(NewMainActivity2 shell) {
        for (Fragment screen : shell.getSupportFragmentManager().getFragments()) {
            if (screen instanceof PhoneNumberListFragment && screen.getView() != null) {
                RecyclerView.Adapter<?> rows = ((RecyclerView) screen.getView().findViewById(com.renrofen.freetone.R.id.recycler_view)).getAdapter();
                return rows == null ? 0 : rows.getItemCount();
            }
        }
        return 0;
    }

    /** The row at that position, laid out in a phone-sized list scrolled to it. */
    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        for (int i = 0; i < 2; i++) {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            // the row's data is bound on the next frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A page the server doesn't have ends in the view model's error, which the screen reports, its loading dots gone. */
    @Test
    public void missingPageIsReportedAsAnError() {
        TMLFragment fragment = openTml(server.baseUrl() + "/api/tml/phone-number/ZZ/");

        LocalServerAccount.await(() -> fragment.getViewmodel().getError().getValue() != null);

        assertNull(fragment.getViewmodel().getPageData().getValue());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.renrofen.freetone.R.string.something_went_wrong),
                ShadowToast.getTextOfLatestToast());
        // the screen's loading dots go with the error
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, fragment.requireView().findViewById(com.renrofen.freetone.R.id.loading_dots).getVisibility());
    }

    /** The TML screen on a URL, opened on the sign-up screen the splash starts. */
    private static TMLFragment openTml(String url) {
        // no browser with a custom tabs service here: the sign-up screen's binding to one fails, as on such a device
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        SplashScreenActivity splash = started(Robolectric.buildActivity(SplashScreenActivity.class).setup());
        Intent[] toAuthentication = new Intent[1];
        LocalServerAccount.await(() -> (toAuthentication[0] = shadowOf(splash).getNextStartedActivity()) != null);
        AuthenticationActivity activity = started(Robolectric.buildActivity(AuthenticationActivity.class, toAuthentication[0]).setup());
        // As AuthenticationActivity.showTmlFragment does for the request DeepLink makes of a tml link.
        TMLFragment fragment = TMLFragment.FACTORY.newInstance(new TMLFragmentRequest(url, true, true, false, null, null, true));
        activity.getSupportFragmentManager().beginTransaction()
                .replace(com.renrofen.freetone.R.id.fragment_container, fragment, TMLFragment.TAG).commitNow();
        return fragment;
    }
}
