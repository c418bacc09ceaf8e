package com.renrofen.textme3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;
import com.google.firebase.messaging.RemoteMessage;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.service.FCMService;
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthRequests;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.GetTextMeAuthTokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.SignUpRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SignUpResponse;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.request.GetUserProfileRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.base.UserProfileResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApi2;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.PhoneNumberCallbackRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.UpdatePhoneNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.ChoosePhoneNumberResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.ReverseNumbersResponse;
import com.renrofen.textme3.util.auth.TokenUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import localserver.ApiServer;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A new account on the local API server, left as the app's log-in leaves it: account and token in
 * the AccountManager, the user's database open and the server's profile stored as the shared User;
 * and the sign-up and log-in on the server that it is made of.
 */
public final class LocalServerAccount {

    public static final String PASSWORD = "Secret123";

    private LocalServerAccount() {
    }

    /** The local API server for a test class: started before its tests, stopped after them. */
    public static ExternalResource server() {
        return new ExternalResource() {
            private ApiServer server;

            @Override
            protected void before() throws IOException {
                server = ApiServer.start(ApiServer.DEFAULT_PORT);
            }

            @Override
            protected void after() {
                server.stop();
            }
        };
    }

    public static User signIn() {
        return openAccount(signInOnServer());
    }

    /** As signIn, for an account that has first chosen the first US number the server offers. */
    public static User signInWithNumber() {
        LoginState login = signInOnServer();
        Context context = RuntimeEnvironment.getApplication();
        Bus bus = new Bus(ThreadEnforcer.ANY);
        AtomicReference<ReverseNumbersResponse> available = new AtomicReference<>();
        AtomicReference<ChoosePhoneNumberResponse> chosen = new AtomicReference<>();
        bus.register(new Object() {
            @Subscribe
            public void onAvailable(ReverseNumbersResponse response) {
                available.set(response);
            }

            @Subscribe
            public void onChosen(ChoosePhoneNumberResponse response) {
                chosen.set(response);
            }
        });
        PhoneNumberApi2.getAvailablePhoneNumberList(new PhoneNumberCallbackRequest(context, bus, "US", null));
        await(() -> available.get() != null);
        PhoneNumberApi2.choosePhoneNumber(new UpdatePhoneNumberRequest(context, bus, "US", available.get().getNumbers().get(0), 0));
        await(() -> chosen.get() != null);
        return openAccount(login);
    }

    private static User openAccount(LoginState login) {
        Context context = RuntimeEnvironment.getApplication();
        // As LoginHelper and ProfileRefreshUtil do: the user's database, then the profile stored in it
        long userId = TokenUtils.parseToken(login.getToken()).getUserId();
        SignedInUser.signIn(userId);
        AtomicReference<UserProfileResponse> profile = new AtomicReference<>();
        CoreApiService.getUserProfile(new GetUserProfileRequest(context, null, userId, new CoreApiCallback<UserProfileResponse>() {
            @Override
            public void onSuccess(UserProfileResponse response) {
                profile.set(response);
            }

            @Override
            public void onFailure(ApiError error) {
            }
        }));
        await(() -> profile.get() != null);
        profile.get().setLoggedIn(true);
        return User.saveToDb(profile.get(), context);
    }

    /**
     * Signs a new user up and in on the local server and keeps the account as AuthenticationActivity
     * does, in place of any earlier one; the user's database stays closed. Gives the log-in.
     */
    public static LoginState signInOnServer() {
        String username = newUsername();
        signUp(username);
        LoginState login = logIn(username, PASSWORD);
        removeAccounts();
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        Account account = new Account(username, TextMe.getAccountType());
        accounts.addAccountExplicitly(account, PASSWORD, null);
        accounts.setAuthToken(account, TextMe.getAuthTokenType(), login.getToken());
        return login;
    }

    public static String newUsername() {
        return "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    /** A sign-up with PASSWORD and the email username@example.com. */
    public static SignUpRequest signUpRequest(Bus bus, String username, Callback<SignUpResponse> callback) {
        Context context = RuntimeEnvironment.getApplication();
        return new SignUpRequest(context, bus, username, null, null, null, null, null, null,
                context.getPackageName(), null, PASSWORD, username + "@example.com", null, null, callback);
    }

    public static SignUpResponse signUp(String username) {
        AtomicReference<SignUpResponse> signedUp = new AtomicReference<>();
        AuthRequests.signUp2(signUpRequest(null, username, new Callback<SignUpResponse>() {
            @Override
            public void success(SignUpResponse response, Response raw) {
                signedUp.set(response);
            }

            @Override
            public void failure(RetrofitError error) {
            }
        }), false);
        await(() -> signedUp.get() != null);
        return signedUp.get();
    }

    /** A log-in whose answer, if the server accepts it, goes to loggedIn. */
    public static GetTextMeAuthTokenRequest logInRequest(String username, String password, AtomicReference<LoginState> loggedIn) {
        return new GetTextMeAuthTokenRequest(RuntimeEnvironment.getApplication(), null, username, password, new ApiCallback<LoginState>() {
            @Override
            public void onSuccess(LoginState response) {
                loggedIn.set(response);
            }

            @Override
            public void onFailure(ApiError apiError) {
            }
        });
    }

    public static LoginState logIn(String username, String password) {
        AtomicReference<LoginState> loggedIn = new AtomicReference<>();
        AuthRequests.requestAuthToken(logInRequest(username, password, loggedIn));
        await(() -> loggedIn.get() != null);
        return loggedIn.get();
    }

    /** As the app's logout does. */
    public static void signOut() {
        SignedInUser.signOut();
        removeAccounts();
    }

    private static void removeAccounts() {
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        for (Account account : accounts.getAccountsByType(TextMe.getAccountType())) {
            accounts.removeAccountExplicitly(account);
        }
    }

    /** The server's pushes to the user's devices, each handed to the app's FCM service as FCM would. */
    public static void deliverPushes(long userId) throws IOException {
        for (Map<String, String> data : ApiServer.start(ApiServer.DEFAULT_PORT).pushesTo(userId)) {
            RemoteMessage.Builder push = new RemoteMessage.Builder("sender@fcm.googleapis.com");
            data.forEach(push::addData);
            Robolectric.buildService(FCMService.class).create().get().onMessageReceived(push.build());
        }
    }

    /** Retrofit answers on the main looper: run it until the answer is there. */
    public static void await(BooleanSupplier done) {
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
