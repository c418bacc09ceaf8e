package com.renrofen.textme3.ui.activity.main.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrofen.freetone.R;
import com.renrofen.settings.model.response.app.AppSettingsResponse;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.OtherAccount;
import com.renrofen.textme3.ProcessStart;
import com.renrofen.textme3.util.auth.LoginHelper;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.remote.retrofit.event.EventApiService;
import com.renrofen.textme3.data.remote.retrofit.event.request.SyncMessageRequest;
import com.renrofen.textme3.data.remote.retrofit.event.response.SyncEventResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.proxy.ProxyActivity;
import com.renrofen.textme3.ui.activity.splash.SplashScreenActivity;
import com.renrofen.textme3.util.auth.TokenUtils;
import com.renrofen.textme3.ui.activity.main.attachment.StickerTabsFragment;
import com.renrofen.textme3.ui.activity.main.chat2.ChatFragment2;
import com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder.ConversationViewHolder;
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2;
import com.renrofen.textme3.ui.activity.main.chat2.component.settings.ChatSettingsFragment;
import com.renrofen.textme3.ui.activity.main.chat2.component.other.ChatMessage;
import com.renrofen.textme3.ui.activity.main.shared.MuteDialogFragment;
import com.renrofen.textme3.ui.custom.view.color.ColorPickerPalette;
import com.squareup.otto.Bus;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Messaging job: another account writes to the user; the user's app syncs that conversation and
 * opens it as an inbox row does (ChatFragment) or as a notification does (ChatFragment2), types
 * and presses send; the other account then reads the messages on the server. ChatFragment2's
 * toolbar mutes the conversation and opens its settings, whose colour is set on the server and in
 * the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSendTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    private ActivityController<ProxyActivity> proxy;
    private ActivityController<SplashScreenActivity> splash;
    private ActivityController<NewMainActivity2> shell;
    private NewMainActivity2 main;
    private String otherToken;
    private String conversationId;

    @Before
    public void conversationFromTheOtherAccount() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProcessStart.start(context);
        // The splash reads the sign-in state that an earlier start in this process left: as the shell tests do, it is read anew.
        LoginHelper.INSTANCE.refreshAuthState(context);
        String username = LocalServerAccount.newUsername();
        LocalServerAccount.signUp(username);
        LoginState login = LocalServerAccount.logIn(username, LocalServerAccount.PASSWORD);
        OtherAccount other = new OtherAccount();
        otherToken = other.token;
        other.send("#" + TokenUtils.parseToken(login.getToken()).getUserId(), "hi");
        conversationId = other.events().getAsJsonArray("conversations").get(0).getAsJsonObject().get("conversation_id").getAsString();

        // From the launcher, as a signed-in user: the shell's inbox syncs and lists the conversation.
        login.setUsername(username);
        login.setPassword(LocalServerAccount.PASSWORD);
        TokenUtils.saveAccountCredentials(login, context, TextMe.getAccountType(), TextMe.getAuthTokenType());
        proxy = Robolectric.buildActivity(ProxyActivity.class).setup();
        splash = Robolectric.buildActivity(SplashScreenActivity.class, shadowOf(proxy.get()).getNextStartedActivity()).setup();
        Intent[] toMain = new Intent[1];
        LocalServerAccount.await(() -> (toMain[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        shell = Robolectric.buildActivity(NewMainActivity2.class, toMain[0]).setup();
        main = shell.get();
        LocalServerAccount.await(() -> inboxRow(main.findViewById(R.id.recycler_view_inbox)) != null);
    }

    @After
    public void endProcess() throws Exception {
        for (ActivityController<?> started : new ActivityController<?>[] {shell, splash, proxy}) {
            if (started != null) started.pause().stop().destroy();
        }
        ProcessStart.end();
        LocalServerAccount.signOut();
    }

    @Test
    public void chatSendsTypedMessagesAndNoEmptyOne() throws Exception {
        inboxRow(main.findViewById(R.id.recycler_view_inbox)).findViewById(R.id.global_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View chat = main.getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getSimpleName()).requireView();
        EditText input = chat.findViewById(R.id.message_input);
        for (String text : new String[] {"first", "", "second"}) {
            input.setText(text);
            chat.findViewById(R.id.buttonSend).performClick();
        }

        LocalServerAccount.await(() -> bodiesOnServer().size() == 3);
        assertEquals(List.of("hi", "first", "second"), bodiesOnServer());
    }

    @Test
    public void chatAttachmentPanelShowsItsPages() throws Exception {
        inboxRow(main.findViewById(R.id.recycler_view_inbox)).findViewById(R.id.global_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Fragment chat = main.getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getSimpleName());
        View attachments = chat.requireView().findViewById(R.id.buttonOpenCloseAttachments);
        attachments.performClick();
        attachments.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pages = chat.requireView().findViewById(R.id.view_pager);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(String.valueOf(chat.getChildFragmentManager().getFragments()),
                chat.getChildFragmentManager().getFragments().stream().anyMatch(page -> page instanceof StickerTabsFragment && page.getView() != null));
    }

    @Test
    public void chat2SendsTypedMessagesAndMutesFromItsToolbar() throws Exception {
        ChatMessage request = new ChatMessage();
        request.setConversationID(conversationId);
        request.setType(ChatViewModel2.ChatType.OLD);
        shell.newIntent(new Intent(main, NewMainActivity2.class).putExtra(ChatMessage.EXTRA_CHAT_MESSAGE_KEY, request));
        shadowOf(Looper.getMainLooper()).idle();
        View chat = main.getSupportFragmentManager().findFragmentByTag(ChatFragment2.TAG).requireView();
        EditText input = chat.findViewById(R.id.chat_composer_edittext);
        input.setText("first");
        chat.findViewById(R.id.chat_composer_send_button).performClick();
        LocalServerAccount.await(() -> bodiesOnServer().size() == 2);
        input.setText("second");
        chat.findViewById(R.id.chat_composer_send_button).performClick();
        LocalServerAccount.await(() -> bodiesOnServer().size() == 3);
        assertEquals(List.of("hi", "first", "second"), bodiesOnServer());

        Toolbar toolbar = chat.findViewById(R.id.chat_toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_chat_mute, 0));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment mute = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(MuteDialogFragment.CLASS_NAME);
        ListView durations = ((AlertDialog) mute.getDialog()).getListView();
        durations.performItemClick(durations.getChildAt(1), 1, 1);
        LocalServerAccount.await(() -> DatabaseManager.getDefaultInstance().getConversationDao().loadAll().get(0).isMuted());
        JsonElement mutedUntil = JsonParser.parseString(http("GET", ownToken(), null)).getAsJsonObject().getAsJsonObject("events")
                .getAsJsonArray("conversations").get(0).getAsJsonObject().get("muted_until");
        assertTrue(mutedUntil.isJsonPrimitive());
    }

    @Test
    public void chat2NewChatSendsTypedMessagesToTheRecipientAndNoEmptyOne() throws Exception {
        OtherAccount recipient = new OtherAccount();
        View chat = newChatWith(recipient);
        for (String text : new String[] {"first", "", "second"}) {
            send(chat, text);
        }

        LocalServerAccount.await(() -> bodies(recipient.events()).size() == 2);
        assertEquals(List.of("first", "second"), bodies(recipient.events()));
    }

    @Test
    public void chatSettingsLeaveTakesTheUserOutOfTheGroup() throws Exception {
        OtherAccount first = new OtherAccount();
        OtherAccount second = new OtherAccount();
        View chat = newChatWith(first, second);
        send(chat, "all");
        LocalServerAccount.await(() -> bodies(first.events()).size() == 1);
        assertEquals(3, first.events().getAsJsonArray("conversations").get(0).getAsJsonObject().getAsJsonArray("recipients").size());

        assertTrue(((Toolbar) chat.findViewById(R.id.chat_toolbar)).getMenu().performIdentifierAction(R.id.menu_chat_info, 0));
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag(ChatSettingsFragment.TAG).requireView().findViewById(R.id.chat_action_leave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        LocalServerAccount.await(() -> first.events().getAsJsonArray("conversations").get(0).getAsJsonObject().getAsJsonArray("recipients").size() == 2);
        // The user's own sync lists only the conversation of the other account.
        assertEquals(1, JsonParser.parseString(http("GET", ownToken(), null)).getAsJsonObject().getAsJsonObject("events").getAsJsonArray("conversations").size());
    }

    @Test
    public void chatInfoFromTheToolbarSetsTheConversationColour() throws Exception {
        Fragment settings = openChatSettings();
        settings.requireView().findViewById(R.id.chat_color_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) settings.getChildFragmentManager().findFragmentByTag("dialog");
        ColorPickerPalette palette = picker.getDialog().findViewById(R.id.color_picker);
        View firstColour = ((ViewGroup) palette.getChildAt(0)).getChildAt(0);
        firstColour.performClick();

        LocalServerAccount.await(() -> {
            DatabaseManager.getDefaultInstance().getDaoSession().clear();
            return DatabaseManager.getDefaultInstance().getConversationDao().loadAll().get(0).getProperties().getColor() != null;
        });
        String colour = DatabaseManager.getDefaultInstance().getConversationDao().loadAll().get(0).getProperties().getColor();
        JsonElement onServer = JsonParser.parseString(http("GET", ownToken(), null)).getAsJsonObject().getAsJsonObject("events")
                .getAsJsonArray("conversations").get(0).getAsJsonObject().get("color");
        assertEquals(colour, onServer.getAsString());
    }

    @Test
    public void chatSettingsBlockReportsTheConversationAsSpam() throws Exception {
        openChatSettings().requireView().findViewById(R.id.chat_action_block).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        LocalServerAccount.await(() -> {
            DatabaseManager.getDefaultInstance().getDaoSession().clear();
            return DatabaseManager.getDefaultInstance().getConversationDao().loadAll().get(0).isSpam();
        });
        JsonElement onServer = JsonParser.parseString(http("GET", ownToken(), null)).getAsJsonObject().getAsJsonObject("events")
                .getAsJsonArray("conversations").get(0).getAsJsonObject().get("spam_level");
        assertEquals(2, onServer.getAsInt());
    }

    /** ChatFragment2 opened as a notification opens it; "Chat info" in its toolbar opens the settings. */
    private Fragment openChatSettings() {
        ChatMessage request = new ChatMessage();
        request.setConversationID(conversationId);
        request.setType(ChatViewModel2.ChatType.OLD);
        shell.newIntent(new Intent(main, NewMainActivity2.class).putExtra(ChatMessage.EXTRA_CHAT_MESSAGE_KEY, request));
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = main.getSupportFragmentManager().findFragmentByTag(ChatFragment2.TAG).requireView().findViewById(R.id.chat_toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_chat_info, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(ChatSettingsFragment.TAG);
    }

    /** ChatFragment2 as the app opens a new chat (no conversation yet), with a chip for each recipient typed in; gives its view. */
    private View newChatWith(OtherAccount... recipients) {
        shell.newIntent(new Intent(main, NewMainActivity2.class).putExtra(ChatMessage.EXTRA_CHAT_MESSAGE_KEY, new ChatMessage()));
        shadowOf(Looper.getMainLooper()).idle();
        View chat = main.getSupportFragmentManager().findFragmentByTag(ChatFragment2.TAG).requireView();
        ViewGroup chips = chat.findViewById(R.id.chips_flexbox);
        for (OtherAccount recipient : recipients) {
            int before = chips.getChildCount();
            ((EditText) chat.findViewById(R.id.contact_chips_input_view)).setText("#" + TokenUtils.parseToken(recipient.token).getUserId());
            assertTrue(((Toolbar) chat.findViewById(R.id.chat_toolbar)).getMenu().performIdentifierAction(R.id.menu_continue, 0));
            LocalServerAccount.await(() -> chips.getChildCount() == before + 1);
        }
        assertTrue(chat.findViewById(R.id.chat_composer_edittext).isShown());
        return chat;
    }

    /** Types [text] in ChatFragment2's composer and presses send; waits until the composer is emptied (sent, or nothing to send). */
    private static void send(View chat, String text) {
        EditText input = chat.findViewById(R.id.chat_composer_edittext);
        input.setText(text);
        chat.findViewById(R.id.chat_composer_send_button).performClick();
        LocalServerAccount.await(() -> input.getText().length() == 0);
    }

    /** The inbox row of the other account's conversation, once the sync listed it. */
    private static View inboxRow(RecyclerView list) {
        if (list == null) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof ConversationViewHolder) return list.getChildAt(i);
        }
        return null;
    }

    private String ownToken() {
        AccountManager accounts = AccountManager.get(main);
        return accounts.peekAuthToken(accounts.getAccountsByType(TextMe.getAccountType())[0], TextMe.getAuthTokenType());
    }

    /** The message bodies of the conversation as the other account reads them on the server. */
    private List<String> bodiesOnServer() {
        try {
            return bodies(JsonParser.parseString(http("GET", otherToken, null)).getAsJsonObject().getAsJsonObject("events"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The message bodies of the first conversation of an account's sync answer. */
    private static List<String> bodies(JsonObject events) {
        List<String> bodies = new ArrayList<>();
        JsonArray conversations = events.getAsJsonArray("conversations");
        if (conversations.size() == 0) return bodies;
        for (JsonElement message : conversations.get(0).getAsJsonObject().getAsJsonArray("messages")) {
            bodies.add(message.getAsJsonObject().getAsJsonObject("content").get("body").getAsString());
        }
        return bodies;
    }

    /** A call of another device of the account to the local server's message events. */
    private static String http(String method, String token, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8089/event/").openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "JWT " + token);
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
