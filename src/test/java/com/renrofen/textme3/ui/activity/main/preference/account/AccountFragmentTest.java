/*
 * Drives the account screen of a signed-in shell through Robolectric against a local API server,
 * then checks the result with separate requests to that server rather than by reading the screen.
 * Each test first calls openAccount, which signs in, launches the shell and opens the account
 * fragment. The helpers edit and avatarActions then find that fragment by its class-name tag and
 * click its rows, idling the main looper so posted work runs. Work that finishes asynchronously is
 * waited for with LocalServerAccount.await. The RenamingAccountManager shadow is installed only
 * for the test that changes the username and e-mail.
 */
package com.renrofen.textme3.ui.activity.main.preference.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.request.GetProfilePictureRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.GetUserProfileRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.GetProfilePictureResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.base.UserProfileResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.overlay.OverlayFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAccountManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import localserver.ApiServer;

/**
 * Job 19 (account and profile): the drawer's account screen changes the signed-in user's name,
 * password and picture on the server, which reads them back; its menu deletes the account once
 * the user confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    /**
     * As a class rule, the server is started once for all tests in this class rather than once per
     * test.
     */
    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    /**
     * Each test gets a new shell; its get() returns the NewMainActivity2 whose fragment manager
     * every helper below searches.
     */
    @Rule
    public final SignedInShell shell = new SignedInShell();

    /** The name and the password changed in their editors are the server's. */
    @Test
    public void nameAndPasswordChangesAreReadBackFromTheServer() throws Exception {
        User user = openAccount();

        // The varargs alternate a field id and its text, so both name fields are filled in the
        // same editor before it is confirmed once.
        edit(R.id.display_name_info_view, R.id.editTextFirstName, "Ada", R.id.editTextLastName, "Lovelace");
        // Both new-password fields get the same value, so the two entries agree when the editor is
        // confirmed.
        edit(R.id.password_info_view, R.id.editTextNewPassword1, "Changed456", R.id.editTextNewPassword2, "Changed456");

        // The profile is fetched from the server directly, so these assertions check what the
        // server stored, not what the screen shows.
        UserProfileResponse profile = serverProfile(user.getUserId());
        assertEquals("Ada", profile.getFirstname());
        assertEquals("Lovelace", profile.getLastname());
        // A successful log-in with the new password shows the change reached the server; the old
        // password is not tried.
        assertNotNull(LocalServerAccount.logIn(user.getUsername(), "Changed456"));
    }

    /**
     * The username and the e-mail address changed in their editors are the server's, and each
     * renames the device account after it (the next log-in's name), as the editors do.
     */
    @Test
    @Config(shadows = RenamingAccountManager.class)
    public void usernameAndEmailChangesAreReadBackFromTheServer() throws Exception {
        User user = openAccount();
        String username = LocalServerAccount.newUsername();

        // The server must report the new username, and the device account name must follow it
        // through the shadow's renameAccount.
        edit(R.id.username_info_view, R.id.editTextUserName, username);
        assertEquals(username, serverProfile(user.getUserId()).getUsername());
        assertEquals(username, AuthenticationManager.getAccount().name);

        edit(R.id.email_info_view, R.id.editTextEmail1, "ada@example.org", R.id.editTextEmail2, "ada@example.org");
        assertEquals("ada@example.org", serverProfile(user.getUserId()).getEmail());
        // After the e-mail change the device account is renamed again, so its name is now the
        // e-mail address, not the username set above.
        assertEquals("ada@example.org", AuthenticationManager.getAccount().name);
    }

    /** The picture chosen from the gallery is uploaded and served; "Remove picture" deletes it. */
    @Test
    public void avatarIsUploadedAndRemoved() throws Exception {
        User user = openAccount();
        // Granted before the avatar row is tapped, so that any permission check the screen makes
        // passes under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        AlertDialog actions = avatarActions();
        ListView items = actions.getListView();
        // The actions dialog has exactly two items: position 0 picks from the gallery, and
        // position 1, clicked at the end, removes the picture.
        assertEquals(2, items.getCount());
        assertEquals("Choose from gallery", items.getItemAtPosition(0));
        shadowOf(actions).clickOnItem(0);
        // Runs the click's posted work, so the chooser has been started before
        // getNextStartedActivityForResult reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult chooser = shadowOf(shell.get()).getNextStartedActivityForResult();
        // Answers the chooser with a file Uri of the JPEG that picture() writes, as a gallery
        // would.
        shadowOf(shell.get()).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // The upload is asynchronous, so this polls the server until it reports a picture URL for
        // the user.
        LocalServerAccount.await(() -> serverPictureUrl(user.getUserId()) != null);

        // avatarActions taps the avatar row again for a new dialog; item 1 is the remove action.
        shadowOf(avatarActions()).clickOnItem(1);
        LocalServerAccount.await(() -> serverPictureUrl(user.getUserId()) == null);
    }

    /** A camera that answers with a content Uri of its picture leaves the account screen up, with no crash. */
    @Test
    public void captureAnsweredWithAContentUriKeepsTheAccountScreen() throws Exception {
        openAccount();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        shadowOf(avatarActions()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult chooser = shadowOf(shell.get()).getNextStartedActivityForResult();
        // The result carries a content Uri, not a file Uri; the only check below is that the
        // screen survives handling it.
        shadowOf(shell.get()).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setData(Uri.parse("content://media/external/images/media/1")));
        // Lets any work the result posts run before the fragment's view is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(shell.get().getSupportFragmentManager().findFragmentByTag(AccountFragment.class.getSimpleName()).getView());
    }

    /**
     * The menu's delete shows the server's overlay, which deletes nothing; its button asks to
     * confirm, and the confirmation deletes the account on the server and signs the app out; the
     * server then refuses the account's token.
     */
    @Test
    public void menuDeletesTheAccountOnConfirmAndSignsOut() throws Exception {
        User user = openAccount();
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // The token is read before deletion, because sign-out may clear it from the device; it is
        // used at the end to probe the server.
        String token = accounts.peekAuthToken(accounts.getAccountsByType(TextMe.getAccountType())[0], TextMe.getAuthTokenType());
        Fragment account = shell.get().getSupportFragmentManager().findFragmentByTag(AccountFragment.class.getSimpleName());

        ((Toolbar) account.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_delete_account, 0);
        // The overlay appears only after the server answers, so this waits for its fragment rather
        // than idling once.
        LocalServerAccount.await(() -> shell.get().getSupportFragmentManager().findFragmentByTag(OverlayFragment.TAG) != null);
        // The profile still exists here, which shows the overlay alone deleted nothing.
        assertNotNull(serverProfile(user.getUserId()));

        Fragment overlay = shell.get().getSupportFragmentManager().findFragmentByTag(OverlayFragment.TAG);
        overlay.requireView().findViewById(R.id.action_button_positive).performClick();
        // Runs the overlay button's posted work, so the confirmation dialog is the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The button text identifies the dialog as the delete confirmation rather than any other
        // dialog.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.DeleteAccount), confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertNotNull(serverProfile(user.getUserId()));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Sign-out is observed as User.getShared returning null; this also waits for the
        // server-side delete.
        LocalServerAccount.await(() -> User.getShared(RuntimeEnvironment.getApplication()) == null);

        // A plain HTTP request carrying the saved token, bypassing the app's client, so only the
        // server's view of the token is tested.
        HttpRequest settings = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + ApiServer.DEFAULT_PORT + "/api/settings/"))
                .header("Authorization", "JWT " + token).build();
        // A 401 shows the server no longer accepts the deleted account's token.
        assertEquals(401, HttpClient.newHttpClient().send(settings, HttpResponse.BodyHandlers.discarding()).statusCode());
    }

    /** From the launcher, the drawer's account item: the account screen. */
    private User openAccount() throws Exception {
        User user = LocalServerAccount.signIn();
        shell.startProcess();
        shell.fromLauncher(null);
        // Invokes the drawer menu item by its id directly instead of clicking the row; the idle
        // then commits the fragment transaction so the account fragment can be found by tag.
        shell.get().getBinding().navView.getMenu().performIdentifierAction(114, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return user;
    }

    /** Taps the account row, fills the editor's fields (id, text, ...) and confirms; waits until the editor has closed. */
    private void edit(int row, Object... fieldsAndTexts) {
        NewMainActivity2 main = shell.get();
        Fragment account = main.getSupportFragmentManager().findFragmentByTag(AccountFragment.class.getSimpleName());
        account.requireView().findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor is whichever fragment occupies master_container once the row click has been
        // processed.
        Fragment editor = main.getSupportFragmentManager().findFragmentById(R.id.master_container);
        // Steps through the array two at a time: for (field1, "Ada", field2, "Lovelace") i takes 0
        // and 2. An odd count throws on i + 1, and a wrongly typed entry throws
        // ClassCastException.
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            ((EditText) editor.requireView().findViewById((Integer) fieldsAndTexts[i])).setText((String) fieldsAndTexts[i + 1]);
        }
        // Calls the confirm handler directly with a fake menu item, so no menu needs to be
        // inflated.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.menu_confirm));
        // The editor closes after its save, so a different fragment in master_container marks the
        // change as done.
        LocalServerAccount.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.master_container) != editor);
    }

    /**
     * Taps the avatar row and returns the latest dialog; this relies on the tap showing an
     * AlertDialog.
     */
    private AlertDialog avatarActions() {
        Fragment account = shell.get().getSupportFragmentManager().findFragmentByTag(AccountFragment.class.getSimpleName());
        account.requireView().findViewById(R.id.avatar_info_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static File picture() throws Exception {
        // Written to the same cache file on every call, which replaces the previous picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // A 64 by 64 bitmap filled with one colour, compressed as JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        // try-with-resources closes the stream, so the file is complete before its Uri is handed
        // to the screen.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The profile the server answers for this account, or null once it has none. */
    private static UserProfileResponse serverProfile(long userId) {
        // The callback may run on another thread, so atomics carry the result back to the waiting
        // test thread.
        AtomicReference<UserProfileResponse> profile = new AtomicReference<>();
        AtomicBoolean answered = new AtomicBoolean();
        CoreApiService.getUserProfile(new GetUserProfileRequest(RuntimeEnvironment.getApplication(), null, userId, new CoreApiCallback<UserProfileResponse>() {
            @Override
            public void onSuccess(UserProfileResponse response) {
                profile.set(response);
                answered.set(true);
            }

            @Override
            public void onFailure(ApiError error) {
                // Any failure, not only a missing account, leaves the profile null; the answered
                // flag still ends the wait.
                answered.set(true);
            }
        }));
        // Polls until either callback has run, so the method returns only after the server has
        // answered.
        LocalServerAccount.await(answered::get);
        return profile.get();
    }

    /** Where the server serves the account's picture, or null with none. */
    private static String serverPictureUrl(long userId) {
        AtomicReference<String> url = new AtomicReference<>();
        AtomicBoolean answered = new AtomicBoolean();
        CoreApiService.getProfilePicture(new GetProfilePictureRequest(RuntimeEnvironment.getApplication(), null, new CoreApiCallback<GetProfilePictureResponse>() {
            @Override
            public void onSuccess(GetProfilePictureResponse response) {
                // A success whose response holds no URL also yields null, which is what the
                // removal wait checks for.
                url.set(response.getUrl());
                answered.set(true);
            }

            @Override
            public void onFailure(ApiError error) {
                answered.set(true);
            }
        }).setUserId(String.valueOf(userId)));
        LocalServerAccount.await(answered::get);
        return url.get();
    }

    /**
     * Robolectric's AccountManager with the renameAccount its own shadow lacks (the framework's asks a
     * system service the host doesn't run): the account goes on under the new name with its password
     * and the app's auth tokens, and the callback runs on the main looper.
     */
    @Implements(AccountManager.class)
    public static class RenamingAccountManager extends ShadowAccountManager {

        @Implementation
        protected AccountManagerFuture<Account> renameAccount(Account account, String newName, AccountManagerCallback<Account> callback, Handler handler) {
            // The renamed account keeps the old account's type.
            Account renamed = new Account(newName, account.type);
            // Added before the old account is removed, so the password and tokens can still be
            // read from the old account; user data is not copied.
            addAccountExplicitly(renamed, getPassword(account), null);
            setAuthToken(renamed, TextMe.getAuthTokenType(), peekAuthToken(account, TextMe.getAuthTokenType()));
            // Copies each extra token type listed by TextMe, besides the main auth token copied
            // above.
            for (String type : TextMe.getAccountTokenTypes()) setAuthToken(renamed, type, peekAuthToken(account, type));
            removeAccountExplicitly(account);
            // A future that is already complete: it cannot be cancelled, and both getResult forms
            // return the renamed account at once.
            AccountManagerFuture<Account> done = new AccountManagerFuture<Account>() {
                @Override public boolean cancel(boolean mayInterruptIfRunning) { return false; }
                @Override public boolean isCancelled() { return false; }
                @Override public boolean isDone() { return true; }
                @Override public Account getResult() { return renamed; }
                @Override public Account getResult(long timeout, TimeUnit unit) { return renamed; }
            };
            // The handler argument is ignored; the callback is posted to the main looper, so it
            // runs only when the test idles that looper.
            if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.run(done));
            return done;
        }
    }
}
