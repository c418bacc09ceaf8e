/*
 * Runs the app's AuthRequests against the local API server, which the class rule starts once for
 * the whole class. The sign-up test takes a fresh username and signs it up directly. It then signs
 * up the same name again through the app's service, with an Otto subscriber catching the
 * SignUpError that gets posted and a Retrofit callback catching the failure. The log-in test signs
 * up, then logs in with a wrong password and waits for the toast. Each request answers
 * asynchronously, so every test polls with await before asserting.
 */
package com.renrofen.textme3.data.remote.retrofit;

import static com.renrofen.textme3.LocalServerAccount.PASSWORD;
import static com.renrofen.textme3.LocalServerAccount.await;
import static com.renrofen.textme3.LocalServerAccount.logInRequest;
import static com.renrofen.textme3.LocalServerAccount.newUsername;
import static com.renrofen.textme3.LocalServerAccount.signUp;
import static com.renrofen.textme3.LocalServerAccount.signUpRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.R;
import com.renrofen.textme3.data.local.entity.error.auth.SignUpError;
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthRequests;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The app's own sign-up and log-in services (AuthRequests), on the clients the app builds from its
 * base-URL setting, against the local API server started as the README says (port 8089): the
 * server's refusals of a taken username and of a wrong password reach the app's error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalServerServicesTest {

    /**
     * One server serves all tests in the class; each test takes a new username so earlier accounts
     * cannot clash.
     */
    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Test
    public void takenUsernameComesBackAsSignUpError() {
        String username = newUsername();
        // This first sign-up takes the name, so the second one made through the app's service must
        // be refused.
        signUp(username);

        AtomicReference<SignUpError> posted = new AtomicReference<>();
        // ThreadEnforcer.ANY skips the thread check, so a post from whatever thread handles the
        // response does not throw.
        Bus bus = new Bus(ThreadEnforcer.ANY);
        bus.register(new Object() {
            @Subscribe
            public void onError(SignUpError error) {
                posted.set(error);
            }
        });
        AtomicReference<RetrofitError> failure = new AtomicReference<>();
        // The success reference is null, so a success would be ignored and the await below would
        // keep polling.
        AuthRequests.signUp2(signUpRequest(bus, username, callback(null, failure)), false);
        // The request returns at once and the callback fires later, so the test waits until the
        // failure is recorded.
        await(() -> failure.get() != null);

        // The refusal must arrive both ways: as the HTTP status on the Retrofit error and as the
        // status of the event posted on the bus.
        assertEquals(400, failure.get().getResponse().getStatus());
        assertNotNull(posted.get());
        assertEquals(400, posted.get().getStatus());
    }

    @Test
    public void wrongPasswordIsRefused() {
        String username = newUsername();
        signUp(username);
        AtomicReference<LoginState> state = new AtomicReference<>();
        // The "not-" prefix makes sure the password sent never equals the one used at sign-up.
        AuthRequests.requestAuthToken(logInRequest(username, "not-" + PASSWORD, state));
        // Off an Activity, AuthErrorHandler answers the server's 400 with the wrong-credentials toast.
        String expected = context().getString(R.string.error_wrong_credentials);
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        // The toast alone shows the refusal; the state reference must also stay empty, so no login
        // state was delivered.
        assertNull(state.get());
    }

    // ------------------------------------------------------------------ helpers

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Either reference may be null; that outcome is then dropped instead of recorded.
     */
    private static <T> Callback<T> callback(AtomicReference<T> success, AtomicReference<RetrofitError> failure) {
        return new Callback<T>() {
            @Override
            public void success(T t, Response response) {
                if (success != null) success.set(t);
            }

            @Override
            public void failure(RetrofitError error) {
                if (failure != null) failure.set(error);
            }
        };
    }
}
