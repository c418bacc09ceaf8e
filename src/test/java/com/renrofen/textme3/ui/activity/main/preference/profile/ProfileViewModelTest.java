package com.renrofen.textme3.ui.activity.main.preference.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Looper;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthRequests;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.GetTextMeAuthTokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.SignUpRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SignUpResponse;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.response.base.UserProfileResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;
import com.renrofen.textme3.util.auth.TokenUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import localserver.ApiServer;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Job 19 (account and profile): the display-name screen's view model
 * saves a new first and last name for the signed-in user on the local API server, sending
 * username and email back unchanged as DisplayNamePreferenceFragment does.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileViewModelTest {

    private static final String PASSWORD = "Secret123";

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void displayNameIsSavedForTheSignedInUser() {
        Context context = RuntimeEnvironment.getApplication();
        String username = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        String email = username + "@example.com";
        LoginState login = signIn(context, username, email);
        long userId = TokenUtils.parseToken(login.getToken()).getUserId();

        // As the app's ProfileViewModelFactory builds it, on the repository its AppModule provides
        ProfileViewModel viewModel = new ProfileViewModel(new SettingsRepository(new CoreApiService()));

        AtomicReference<UserProfileResponse> saved = new AtomicReference<>();
        AtomicReference<ApiError> failed = new AtomicReference<>();
        viewModel.saveValues(context, userId, username, email, "Ada", "Lovelace", null, new CoreApiCallback<UserProfileResponse>() {
            @Override
            public void onSuccess(UserProfileResponse response) {
                saved.set(response);
            }

            @Override
            public void onFailure(ApiError error) {
                failed.set(error);
            }
        });
        await(() -> saved.get() != null || failed.get() != null);

        assertEquals(null, failed.get());
        assertEquals("Ada", saved.get().getFirstname());
        assertEquals("Lovelace", saved.get().getLastname());
        assertEquals(username, saved.get().getUsername());
        assertEquals(email, saved.get().getEmail());
    }

    /** Signs up and logs in through AuthRequests, then keeps the account as AuthenticationActivity does. */
    private static LoginState signIn(Context context, String username, String email) {
        AtomicReference<SignUpResponse> signedUp = new AtomicReference<>();
        AuthRequests.signUp2(new SignUpRequest(context, null, username, null, null, null, null, null, null,
                context.getPackageName(), null, PASSWORD, email, null, null, new Callback<SignUpResponse>() {
            @Override
            public void success(SignUpResponse response, Response raw) {
                signedUp.set(response);
            }

            @Override
            public void failure(RetrofitError error) {
            }
        }), false);
        await(() -> signedUp.get() != null);

        AtomicReference<LoginState> loggedIn = new AtomicReference<>();
        AuthRequests.requestAuthToken(new GetTextMeAuthTokenRequest(context, null, username, PASSWORD,
                new ApiCallback<LoginState>() {
            @Override
            public void onSuccess(LoginState response) {
                loggedIn.set(response);
            }

            @Override
            public void onFailure(ApiError apiError) {
            }
        }));
        await(() -> loggedIn.get() != null);

        AccountManager accounts = AccountManager.get(context);
        Account account = new Account(username, TextMe.getAccountType());
        accounts.addAccountExplicitly(account, PASSWORD, null);
        accounts.setAuthToken(account, TextMe.getAuthTokenType(), loggedIn.get().getToken());
        return loggedIn.get();
    }

    /** Retrofit answers on the main looper: run it until the answer is there. */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer from the local server", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
