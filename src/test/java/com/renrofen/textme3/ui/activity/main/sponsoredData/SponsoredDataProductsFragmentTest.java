package com.renrofen.textme3.ui.activity.main.sponsoredData;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.sponsoredData.response.SponsoredDataProduct;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import localserver.ApiServer;

/**
 * Job 17 (sponsored mobile data): the data screen of a signed-in user asks the server for its
 * bundles through SponsoredDataService and lists them under the info row.
 */
@RunWith(RobolectricTestRunner.class)
public class SponsoredDataProductsFragmentTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void signOut() {
        LocalServerAccount.signOut();
    }

    @Test
    public void listsTheServersDataBundles() {
        LocalServerAccount.signIn();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SponsoredDataProductsFragment.newInstance()).commitNow();

        RecyclerView list = activity.findViewById(com.renrofen.freetone.R.id.recycler_view);
        LocalServerAccount.await(() -> list.getAdapter() != null);

        SponsoredDataProductAdapter adapter = (SponsoredDataProductAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals("data_1gb", adapter.getFirstProduct().getProductId());
    }

    /**
     * The data deep link's steps: "confirmation" opens the bundle's detail screen with the server's
     * product, "purchase" of a bundle the new account's credits don't cover ends on the failure screen.
     */
    @Test
    public void dataDeepLinkStepsOpenTheirScreens() {
        LocalServerAccount.signIn();
        SwitchToFragmentRequest detail = nextScreen("?action=data&step=confirmation&product=data_500mb");
        assertEquals(SponsoredDataProductDetailFragment.TAG, detail.getFragmentTag());
        SponsoredDataProduct product = detail.getAndroidxFragment().getArguments().getParcelable("KEY_PRODUCT");
        assertEquals(250, product.getTmPrice());

        SwitchToFragmentRequest status = nextScreen("?action=data&step=purchase&product=data_500mb");
        assertEquals(SponsoredDataTransactionStatusFragment.TAG, status.getFragmentTag());
        assertEquals("FAILURE", status.getAndroidxFragment().getArguments().getString("EXTRA_STATUS"));
    }

    /** The screen that the data deep link asks the main shell to switch to. */
    private static SwitchToFragmentRequest nextScreen(String link) {
        AtomicReference<SwitchToFragmentRequest> next = new AtomicReference<>();
        Object screens = new Object() {
            @Subscribe
            public void onSwitch(SwitchToFragmentRequest request) {
                next.set(request);
            }
        };
        TextMeUp.getEventBus().register(screens);
        try {
            SponsoredDataProductsFragment.handleDeepLink(RuntimeEnvironment.getApplication(), Uri.parse(link));
            LocalServerAccount.await(() -> next.get() != null);
        } finally {
            TextMeUp.getEventBus().unregister(screens);
        }
        return next.get();
    }
}
