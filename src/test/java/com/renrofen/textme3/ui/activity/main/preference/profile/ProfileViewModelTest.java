/*
 * Tests ProfileViewModel.saveValues against the local API server, without any UI. The test signs
 * in on the server, takes the username from the login credentials and the user id from the parsed
 * token, and builds the view model on a SettingsRepository. It saves a new first and last name and
 * waits for either callback, then checks that the server's answer holds the new names with the
 * username and e-mail unchanged.
 */
package com.renrofen.textme3.ui.activity.main.preference.profile;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.response.base.UserProfileResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;
import com.renrofen.textme3.util.auth.TokenUtils;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 19 (account and profile): the display-name screen's view model
 * saves a new first and last name for the signed-in user on the local API server, sending
 * username and email back unchanged as DisplayNamePreferenceFragment does.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileViewModelTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Test
    public void displayNameIsSavedForTheSignedInUser() {
        Context context = RuntimeEnvironment.getApplication();
        // Signs in on the server only; the returned LoginState supplies both the credentials and
        // the token used below.
        LoginState login = LocalServerAccount.signInOnServer();
        String username = login.getCredentials().getUsername();
        // The email LocalServerAccount signs up with
        String email = username + "@example.com";
        // The user id is read from the login token instead of from a stored user.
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
        // Both outcomes end the wait, so a failure is reported by the assertions below instead of
        // the wait timing out.
        LocalServerAccount.await(() -> saved.get() != null || failed.get() != null);

        // Checked first, so a server error fails here and shows the error, rather than failing
        // later on a null response.
        assertEquals(null, failed.get());
        assertEquals("Ada", saved.get().getFirstname());
        assertEquals("Lovelace", saved.get().getLastname());
        // The username and e-mail are sent back unchanged, so the server's answer should still
        // hold them.
        assertEquals(username, saved.get().getUsername());
        assertEquals(email, saved.get().getEmail());
    }
}
