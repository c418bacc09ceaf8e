/*
 * Tests sending and chat features end to end against the local server. Before each test a new user
 * is created, a second account sends "hi", and its sync gives the conversation id kept in
 * conversationId. The app is then signed in from the launcher and waits until the inbox lists that
 * row. Tests drive ChatFragment, opened from the row with its ViewPager panel, or ChatFragment2,
 * opened by a new intent carrying a ChatMessage and using ViewPager2 pages. Results are read over
 * HTTP from the other account's or the user's own sync, from the local database, and from views.
 * Helpers move time by advancing the main looper's clock while polling a condition.
 */
package com.renrofen.textme3.ui.activity.main.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.Manifest;
import android.app.Dialog;
import android.app.Activity;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;
import com.renrofen.textme3.DeviceContacts;
import com.renrofen.textme3.DeviceMedia;
import com.renrofen.textme3.ui.activity.main.contact.ContactDetailsFragment;
import com.renrofen.textme3.ui.activity.main.contact.ContactsFragmentTest;
import com.renrofen.textme3.ui.activity.main.contact.LinkToContactListFragment;
import com.renrofen.textme3.ui.activity.main.contact.UnlinkContactDialog;
import com.renrofen.textme3.data.local.service.LocationService;
import com.renrofen.textme3.ui.activity.main.chat.attachment.AttachmentLibraryFragment;
import com.renrofen.textme3.ui.activity.main.chat.attachment.VoiceRecorderFragment;
import com.renrofen.textme3.ui.activity.main.chat2.component.module.ChatAttachmentModule;
import org.robolectric.shadows.ShadowEnvironment;
import localserver.ApiServer;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.OtherAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.util.auth.TokenUtils;
import com.renrofen.textme3.ui.activity.main.attachment.StickerTabsFragment;
import com.renrofen.textme3.ui.activity.main.shared.ChatPagerAdapter;
import com.renrofen.textme3.ui.activity.main.chat2.ChatFragment2;
import com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder.ConversationViewHolder;
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2;
import com.renrofen.textme3.ui.activity.main.chat2.component.settings.ChatSettingsFragment;
import com.renrofen.textme3.ui.activity.main.chat2.component.other.ChatMessage;
import com.renrofen.textme3.ui.activity.main.shared.MuteDialogFragment;
import com.renrofen.textme3.ui.custom.view.chip.ChipsInput;
import com.renrofen.textme3.ui.custom.view.color.ColorPickerPalette;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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

    @Rule
    public final SignedInShell shell = new SignedInShell();

    /**
     * Set in the before hook and used by every test and helper for views, the fragment manager and
     * as a Context.
     */
    private NewMainActivity2 main;
    /**
     * The other account's token, which messagesOnServer and bodiesOnServer use to read the
     * conversation from its side.
     */
    private String otherToken;
    /**
     * The server's id for the conversation the other account started; openChat2 passes it to reach
     * that chat.
     */
    private String conversationId;

    @Before
    public void conversationFromTheOtherAccount() throws Exception {
        // newUser gives a login whose token carries the user's id. It is parsed on the next steps
        // to address the user and later used to sign in.
        LoginState login = shell.newUser();
        OtherAccount other = new OtherAccount();
        otherToken = other.token;
        other.send("#" + TokenUtils.parseToken(login.getToken()).getUserId(), "hi");
        // The other account has one conversation at this point, so index 0 is the one just
        // started.
        conversationId = other.events().getAsJsonArray("conversations").get(0).getAsJsonObject().get("conversation_id").getAsString();

        // From the launcher, as a signed-in user: the shell's inbox syncs and lists the conversation.
        main = shell.signInFromLauncher(login);
        LocalServerAccount.await(() -> inboxRow(main.findViewById(R.id.recycler_view_inbox)) != null);
    }

    @Test
    public void chatSendsTypedMessagesAndNoEmptyOne() throws Exception {
        inboxRow(main.findViewById(R.id.recycler_view_inbox)).findViewById(R.id.global_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View chat = main.getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getSimpleName()).requireView();
        EditText input = chat.findViewById(R.id.message_input);
        // The empty text in the middle must send nothing. The server then holds "hi", "first" and
        // "second": three bodies, not four.
        for (String text : new String[] {"first", "", "second"}) {
            input.setText(text);
            chat.findViewById(R.id.buttonSend).performClick();
        }

        LocalServerAccount.await(() -> bodiesOnServer().size() == 3);
        assertEquals(List.of("hi", "first", "second"), bodiesOnServer());
    }

    /**
     * The inbox's new-message button opens ChatFragment with no conversation: the recipient typed in
     * becomes a chip on the toolbar's continue, the first send starts the conversation with it, and
     * the sent row reads "Sent" once the server took it.
     */
    @Test
    public void chatFromTheNewMessageButtonSendsTypedMessagesToTheRecipient() throws Exception {
        OtherAccount recipient = new OtherAccount();
        main.findViewById(R.id.floating_action_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View chat = main.getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getSimpleName()).requireView();
        ChipsInput chips = chat.findViewById(R.id.chips_input);
        // A recipient is typed as "#" followed by the user id taken from that account's token.
        String typed = "#" + TokenUtils.parseToken(recipient.token).getUserId();
        chips.getEditText().setText(typed);
        // Continue turns the typed text into a chip. The next two checks expect one chip with that
        // title and an emptied field.
        assertTrue(((Toolbar) chat.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_continue, 0));
        assertEquals(List.of(typed), chips.getSelectedChipList().stream().map(chip -> chip.getTitle()).collect(java.util.stream.Collectors.toList()));
        assertEquals("", chips.getEditText().getText().toString());
        EditText input = chat.findViewById(R.id.message_input);
        input.setText("first");
        chat.findViewById(R.id.buttonSend).performClick();
        // The test waits for the first message before sending more, since that first send starts
        // the conversation the later ones join.
        LocalServerAccount.await(() -> bodies(recipient.events()).size() == 1);
        for (String text : new String[] {"", "second"}) {
            input.setText(text);
            chat.findViewById(R.id.buttonSend).performClick();
        }

        // Two bodies, not three: the empty text was not sent.
        LocalServerAccount.await(() -> bodies(recipient.events()).size() == 2);
        assertEquals(List.of("first", "second"), bodies(recipient.events()));
        RecyclerView rows = chat.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 0's status text changes only after the server answers, so the check polls while the
        // looper's clock runs.
        whileTimePasses(() -> main.getString(R.string.sent).equals(((TextView) rows.getChildAt(0).findViewById(R.id.message_status)).getText().toString()));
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
        // After the two clicks, the panel's current page must be index 1, the sticker page.
        assertEquals(1, pages.getCurrentItem());
        assertTrue(String.valueOf(chat.getChildFragmentManager().getFragments()),
                chat.getChildFragmentManager().getFragments().stream().anyMatch(page -> page instanceof StickerTabsFragment && page.getView() != null));
    }

    @Test
    public void chat2SendsTypedMessagesAndMutesFromItsToolbar() throws Exception {
        ChatMessage request = new ChatMessage();
        request.setConversationID(conversationId);
        // OLD together with a conversation id opens an existing conversation, as a notification
        // does.
        request.setType(ChatViewModel2.ChatType.OLD);
        shell.newIntent(new Intent(main, NewMainActivity2.class).putExtra(ChatMessage.EXTRA_CHAT_MESSAGE_KEY, request));
        shadowOf(Looper.getMainLooper()).idle();
        View chat = main.getSupportFragmentManager().findFragmentByTag(ChatFragment2.TAG).requireView();
        EditText input = chat.findViewById(R.id.chat_composer_edittext);
        input.setText("first");
        chat.findViewById(R.id.chat_composer_send_button).performClick();
        // Each send is awaited before the next (two bodies, then three), so the server receives
        // them in order.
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
        // The item at index 1 of the duration list is chosen; its text is not checked here.
        durations.performItemClick(durations.getChildAt(1), 1, 1);
        // The local database must mark the conversation muted before the server is read.
        LocalServerAccount.await(() -> DatabaseManager.getDefaultInstance().getConversationDao().loadAll().get(0).isMuted());
        JsonElement mutedUntil = JsonParser.parseString(http("GET", ownToken(), null)).getAsJsonObject().getAsJsonObject("events")
                .getAsJsonArray("conversations").get(0).getAsJsonObject().get("muted_until");
        // A JSON null is not a primitive, so this asserts that the server holds an actual
        // muted_until value.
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

    /** On a new chat, the first tap on the dial pad button beside the recipients gives the phone keypad. */
    @Test
    public void chat2NewChatDialPadButtonGivesThePhoneKeypad() {
        // A ChatMessage with no conversation id opens ChatFragment2 as a new chat.
        shell.newIntent(new Intent(main, NewMainActivity2.class).putExtra(ChatMessage.EXTRA_CHAT_MESSAGE_KEY, new ChatMessage()));
        shadowOf(Looper.getMainLooper()).idle();
        View chat = main.getSupportFragmentManager().findFragmentByTag(ChatFragment2.TAG).requireView();
        chat.findViewById(R.id.keyboard_btn).performClick();
        EditText recipients = chat.findViewById(R.id.contact_chips_input_view);
        // Only the class bits are compared, so phone input still matches whatever variation or
        // flag bits are set with it.
        assertEquals(InputType.TYPE_CLASS_PHONE, recipients.getInputType() & InputType.TYPE_MASK_CLASS);
    }

    @Test
    public void chatSettingsLeaveTakesTheUserOutOfTheGroup() throws Exception {
        OtherAccount first = new OtherAccount();
        OtherAccount second = new OtherAccount();
        View chat = newChatWith(first, second);
        send(chat, "all");
        LocalServerAccount.await(() -> bodies(first.events()).size() == 1);
        // Three recipients: the user and the two accounts.
        assertEquals(3, first.events().getAsJsonArray("conversations").get(0).getAsJsonObject().getAsJsonArray("recipients").size());

        assertTrue(((Toolbar) chat.findViewById(R.id.chat_toolbar)).getMenu().performIdentifierAction(R.id.menu_chat_info, 0));
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag(ChatSettingsFragment.TAG).requireView().findViewById(R.id.chat_action_leave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The first account's copy of the group drops to two recipients once the user has left.
        LocalServerAccount.await(() -> first.events().getAsJsonArray("conversations").get(0).getAsJsonObject().getAsJsonArray("recipients").size() == 2);
        // The user's own sync lists only the conversation of the other account.
        assertEquals(1, JsonParser.parseString(http("GET", ownToken(), null)).getAsJsonObject().getAsJsonObject("events").getAsJsonArray("conversations").size());
        // and the group's settings screen closes; the inbox lists the other account's conversation only
        LocalServerAccount.await(() -> main.getSupportFragmentManager().findFragmentByTag(ChatSettingsFragment.TAG) == null);
        whileTimePasses(() -> conversationRows(main.findViewById(R.id.recycler_view_inbox)) == 1);
    }

    /** ChatFragment2's composer keeps its height while its text changes (each change lays it out anew). */
    @Test
    public void chat2ComposerKeepsItsHeight() throws Exception {
        View composer = openChat2().requireView().findViewById(R.id.chat_composer);
        // The composer's starting height, taken before any text is typed.
        int height = composer.getHeight();
        EditText input = composer.findViewById(R.id.chat_composer_edittext);
        // One line, two lines, then empty. Each change is given 300 ms of looper time so its
        // layout runs before the next.
        for (String text : new String[] {"a", "a\nb", ""}) {
            input.setText(text);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertEquals(height, composer.getHeight());
    }

    /** With ads on, a notification's chat opened over the chat shown (both observe the shell's chat view model) shows. */
    @Test
    public void chat2OpensOverAnotherChat2WithAdsOn() throws Exception {
        Fragment first = openChat2();
        // The view model is taken from the activity's provider, so both chats share the instance
        // that has ads enabled.
        assertTrue(new ViewModelProvider(main).get(ChatViewModel2.class).isAdsEnabled());
        Fragment second = openChat2();
        // The second open must create a new fragment whose composer is actually on screen.
        assertTrue(second != first && second.requireView().findViewById(R.id.chat_composer_edittext).isShown());
    }

    @Test
    public void chatInfoFromTheToolbarSetsTheConversationColour() throws Exception {
        Fragment settings = openChatSettings();
        settings.requireView().findViewById(R.id.chat_color_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) settings.getChildFragmentManager().findFragmentByTag("dialog");
        ColorPickerPalette palette = picker.getDialog().findViewById(R.id.color_picker);
        // The palette's first child is a row; its first child is the first colour cell.
        View firstColour = ((ViewGroup) palette.getChildAt(0)).getChildAt(0);
        firstColour.performClick();

        LocalServerAccount.await(() -> {
            // Clearing the DAO session drops its cached entities, so loadAll reads the colour the
            // app has saved since, not a stale copy.
            DatabaseManager.getDefaultInstance().getDaoSession().clear();
            return DatabaseManager.getDefaultInstance().getConversationDao().loadAll().get(0).getProperties().getColor() != null;
        });
        String colour = DatabaseManager.getDefaultInstance().getConversationDao().loadAll().get(0).getProperties().getColor();
        JsonElement onServer = JsonParser.parseString(http("GET", ownToken(), null)).getAsJsonObject().getAsJsonObject("events")
                .getAsJsonArray("conversations").get(0).getAsJsonObject().get("color");
        // The colour saved locally must equal the one the user's own sync returns from the server.
        assertEquals(colour, onServer.getAsString());
    }

    /**
     * Chat info offers to link the other account to a device contact (whose details were seen before): the
     * contact tapped in its list then holds the account, and the offer goes; its details unlink it: the offer is back.
     */
    @Test
    public void chatInfoLinksTheAccountToAContactWhoseDetailsUnlinkIt() throws Exception {
        // Reading and writing device contacts need these permissions for the contact picker and
        // the unlink step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        DeviceContacts.with(new String[] {"Jane", "Doe", "+14155550123"});
        firstContactsDetails();
        Fragment settings = openChatSettings();
        settings.requireView().findViewById(R.id.contact_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The contact picker opens as a child of the settings under this tag.
        Fragment picker = settings.getChildFragmentManager().findFragmentByTag(LinkToContactListFragment.TAG);
        RecyclerView list = picker.requireView().findViewById(R.id.recycler_view);
        LocalServerAccount.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(List.of("Jane Doe"), ContactsFragmentTest.names(list));
        ContactsFragmentTest.tap(list, 0);
        // Popping closes the settings. chatSettingsOf then opens them again on the same
        // ChatFragment2, where the link offer must be gone.
        main.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(View.GONE, chatSettingsOf(main.getSupportFragmentManager().findFragmentByTag(ChatFragment2.TAG)).requireView().findViewById(R.id.contact_settings).getVisibility());

        // firstContactsDetails pops every screen first, so it leaves the chat before showing the
        // contact's details.
        Fragment details = firstContactsDetails();
        details.requireView().findViewById(R.id.card_view_unlink).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog unlink = ((DialogFragment) details.getParentFragmentManager().findFragmentByTag(UnlinkContactDialog.TAG)).requireDialog();
        ListView accounts = unlink.findViewById(android.R.id.list);
        // The dialog's list is measured and laid out by hand at 1080 × 1920 so it creates child
        // rows that can be clicked.
        accounts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        accounts.layout(0, 0, 1080, 1920);
        // Row 0 is the one linked account; its container is clicked to select it before the unlink
        // is confirmed.
        accounts.getChildAt(0).findViewById(R.id.container).performClick();
        unlink.findViewById(R.id.button_validate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh ChatFragment2 and settings must show the link offer again.
        assertEquals(View.VISIBLE, openChatSettings().requireView().findViewById(R.id.contact_settings).getVisibility());
    }

    @Test
    public void chatSettingsBlockReportsTheConversationAsSpam() throws Exception {
        openChatSettings().requireView().findViewById(R.id.chat_action_block).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        LocalServerAccount.await(() -> {
            DatabaseManager.getDefaultInstance().getDaoSession().clear();
            // The DAO session's cached entities are cleared on each poll so the spam flag is read
            // fresh.
            return DatabaseManager.getDefaultInstance().getConversationDao().loadAll().get(0).isSpam();
        });
        JsonElement onServer = JsonParser.parseString(http("GET", ownToken(), null)).getAsJsonObject().getAsJsonObject("events")
                .getAsJsonArray("conversations").get(0).getAsJsonObject().get("spam_level");
        // The block reports the conversation, and the server records a spam level of 2.
        assertEquals(2, onServer.getAsInt());
    }

    @Test
    public void chat2SendsAPictureAVoiceNoteAndALocationFromItsAttachmentPages() throws Exception {
        // picked is the content URI that the gallery's result hands back further down.
        Uri picked = DeviceMedia.withPicture(picture());
        LocationManager locations = withLocationAndMicrophone();

        Fragment chat = openChat2();
        View view = chat.requireView();
        view.findViewById(R.id.chat_composer_media_button).performClick();
        ViewPager2 pages = view.findViewById(R.id.chat_viewpager);

        // The library page's picker tile: the gallery answers with the picture.
        RecyclerView library = page(chat, pages, 3, AttachmentLibraryFragment.class).findViewById(R.id.recyclerView);
        whileTimePasses(() -> library.getChildCount() > 0);
        // Child 0 is the picker tile, which starts the gallery for a result.
        library.getChildAt(0).findViewById(R.id.global_layout).performClick();
        // Answers the activity started for a result with RESULT_OK and the picked picture's URI.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The picture makes two messages on the server: "hi" and the picture.
        sendAttachment(view, 2);

        // The voice note page's microphone; the recorder writes the file it was given.
        holdMicrophone(page(chat, pages, 4, VoiceRecorderFragment.class).findViewById(R.id.buttonMicrophone));
        // The test writes three bytes at the attachment's path so the voice note has content to
        // upload.
        Files.write(Path.of(new ViewModelProvider(main).get(ChatViewModel2.class).getAttachmentModule().getChatAttachment().getAttachment().getPath()), new byte[] {1, 2, 3});
        sendAttachment(view, 3);

        // Page 5 is the map page.
        pickHere(page(chat, pages, 5, MapsFragment.class), locations);
        sendAttachment(view, 4);

        // A handle on the server, used to confirm that each attachment's file was uploaded.
        ApiServer server = ApiServer.start(ApiServer.DEFAULT_PORT);
        List<String> kinds = new ArrayList<>();
        JsonArray messages = messagesOnServer();
        // The loop starts at 1 to skip the "hi" that opens the conversation.
        for (int i = 1; i < messages.size(); i++) {
            JsonObject attachment = messages.get(i).getAsJsonObject().getAsJsonObject("content").getAsJsonArray("attachments").get(0).getAsJsonObject();
            kinds.add(attachment.get("type").getAsString());
            assertTrue(attachment.toString(), server.uploadedAttachment(attachment.get("name").getAsString()) != null);
        }
        // The attachment types must arrive in the order they were sent.
        assertEquals(List.of("image", "sound", "location"), kinds);
    }

    /** The geocoder finds the picked place's street but, as for most places, no town or phone number: ChatFragment2 sends it with that street. */
    @Test
    @Config(shadows = ChatSendTest.StreetOnlyGeocoder.class)
    public void chat2SendsALocationWhoseAddressHasNoTownOrPhoneNumber() throws Exception {
        LocationManager locations = withLocationAndMicrophone();
        Fragment chat = openChat2();
        View view = chat.requireView();
        view.findViewById(R.id.chat_composer_media_button).performClick();
        pickHere(page(chat, view.findViewById(R.id.chat_viewpager), 5, MapsFragment.class), locations);
        // The location is the only attachment here, so it is message 2 on the server and index 1
        // in the array.
        sendAttachment(view, 2);

        JsonObject location = messagesOnServer().get(1).getAsJsonObject().getAsJsonObject("content").getAsJsonArray("attachments").get(0).getAsJsonObject();
        // The street text from the shadow must reach the sent attachment.
        assertTrue(location.toString(), location.toString().contains("Rivoli"));
    }

    /** A geocoder whose address for any place holds a street line only. */
    @Implements(Geocoder.class)
    public static class StreetOnlyGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.FRANCE);
            address.setAddressLine(0, "Rue de Rivoli, Paris");
            return List.of(address);
        }
    }

    /** ChatFragment2's library page shows the library's picture after its picker tile; a tap on it puts that picture in the composer. */
    @Test
    public void chat2LibraryPageShowsTheLibrarysPictureAfterItsPickerTile() throws Exception {
        File picture = picture();
        DeviceMedia.withPicture(picture);
        withLocationAndMicrophone();
        Fragment chat = openChat2();
        chat.requireView().findViewById(R.id.chat_composer_media_button).performClick();
        RecyclerView library = page(chat, chat.requireView().findViewById(R.id.chat_viewpager), 3, AttachmentLibraryFragment.class).findViewById(R.id.recyclerView);
        // Two children: the picker tile and the one library picture.
        whileTimePasses(() -> library.getChildCount() == 2);
        // Child 1 is the picture. Child 0 would open the gallery instead.
        library.getChildAt(1).findViewById(R.id.global_layout).performClick();

        ChatAttachmentModule composer = new ViewModelProvider(main).get(ChatViewModel2.class).getAttachmentModule();
        whileTimePasses(() -> composer.getChatAttachment() != null);
        // The composer holds the library file itself, at the same path.
        assertEquals(picture.getPath(), composer.getChatAttachment().getAttachment().getPath());
    }

    /** The shell's start kept the user's sticker pack; a tap on a sticker of ChatFragment2's sticker page sends it. */
    @Test
    public void chat2SendsAStickerFromItsStickerPage() throws Exception {
        // The shell's start stores three stickers; the page is opened only after all of them are
        // in the database.
        whileTimePasses(() -> DatabaseManager.getInstance(main).getStickersDao().count() == 3);
        Fragment chat = openChat2();
        View view = chat.requireView();
        view.findViewById(R.id.chat_composer_media_button).performClick();
        RecyclerView stickers = page(chat, view.findViewById(R.id.chat_viewpager), 1, StickerTabsFragment.class).findViewById(R.id.recycler_view);
        whileTimePasses(() -> stickers.getChildCount() == 3);
        stickers.getChildAt(1).findViewById(R.id.image_view).performClick();
        sendAttachment(view, 2);

        JsonObject sticker = messagesOnServer().get(1).getAsJsonObject().getAsJsonObject("content").getAsJsonArray("attachments").get(0).getAsJsonObject();
        // A sticker is sent by its type and its name.
        assertEquals(List.of("sticker", "smileys_2"), List.of(sticker.get("type").getAsString(), sticker.get("name").getAsString()));
    }

    /** ChatFragment, opened from the inbox row, sends a library picture, a sticker, a voice note and a location from its attachment panel. */
    @Test
    public void chatSendsAPictureAStickerAVoiceNoteAndALocationFromItsAttachmentPanel() throws Exception {
        Uri picked = DeviceMedia.withPicture(picture());
        LocationManager locations = withLocationAndMicrophone();
        // The sticker page is opened later, so the stickers are awaited up front.
        whileTimePasses(() -> DatabaseManager.getInstance(main).getStickersDao().count() == 3);
        ChatFragment chat = chatWithItsAttachmentPanel();
        ViewPager pages = chat.requireView().findViewById(R.id.view_pager);

        RecyclerView library = chatPage(pages, 3).findViewById(R.id.recyclerView);
        whileTimePasses(() -> library.getChildCount() > 0);
        library.getChildAt(0).findViewById(R.id.global_layout).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Message counts include "hi": the picture makes 2, the sticker 3, the location 4 and the
        // voice note 5.
        sendFromChat(chat, 2);

        RecyclerView stickers = chatPage(pages, 1).findViewById(R.id.recycler_view);
        whileTimePasses(() -> stickers.getChildCount() == 3);
        // Here the sticker at index 0 is tapped.
        stickers.getChildAt(0).findViewById(R.id.image_view).performClick();
        sendFromChat(chat, 3);

        // Page 5 of the panel is the map.
        pickHere(chatPage(pages, 5), locations);
        sendFromChat(chat, 4);

        holdMicrophone(chatPage(pages, 4).findViewById(R.id.buttonMicrophone));
        Files.write(Path.of(chat.getViewModel().getAttachment().getPath()), new byte[] {1, 2, 3});
        sendFromChat(chat, 5);

        ApiServer server = ApiServer.start(ApiServer.DEFAULT_PORT);
        JsonArray messages = messagesOnServer();
        List<String> sent = new ArrayList<>();
        // Indices 1, 2 and 4 are the picture, sticker and voice note. Index 3 is the location,
        // which is checked below as text.
        for (int i : new int[] {1, 2, 4}) {
            JsonObject attachment = messages.get(i).getAsJsonObject().getAsJsonObject("content").getAsJsonArray("attachments").get(0).getAsJsonObject();
            sent.add(attachment.get("type").getAsString());
            // Stickers are not uploaded files, so they skip the upload check.
            assertTrue(attachment.toString(), attachment.get("type").getAsString().equals("sticker") || server.uploadedAttachment(attachment.get("name").getAsString()) != null);
        }
        assertEquals(List.of("image", "sticker", "sound"), sent);
        // The older send path puts a location's map link in the message's text.
        String location = messages.get(3).getAsJsonObject().getAsJsonObject("content").get("body").getAsString();
        // The link must carry the latitude that pickHere set.
        assertTrue(location, location.startsWith("http://maps.google.com/maps?q=") && location.contains("@48.8566"));
    }

    /** ChatFragment's pictures page shows the library's picture after its picker tile; a tap on it puts that picture in the composer. */
    @Test
    public void chatPicturesPageShowsTheLibrarysPictureAfterItsPickerTile() throws Exception {
        File picture = picture();
        DeviceMedia.withPicture(picture);
        withLocationAndMicrophone();
        ChatFragment chat = chatWithItsAttachmentPanel();

        RecyclerView library = chatPage(chat.requireView().findViewById(R.id.view_pager), 3).findViewById(R.id.recyclerView);
        // Two children: the picker tile and the library picture at index 1.
        whileTimePasses(() -> library.getChildCount() == 2);
        library.getChildAt(1).findViewById(R.id.global_layout).performClick();
        // The attachment is set after the tap, so the test polls for it.
        whileTimePasses(() -> chat.getViewModel().getAttachment() != null);
        assertEquals(picture.getPath(), chat.getViewModel().getAttachment().getPath());
    }

    /** ChatFragment2's draft: a picture taken out of the composer, its text kept, stays out when the chat pauses and resumes. */
    @Test
    public void chat2DraftLeavesOutAPictureRemovedBeforeThePause() throws Exception {
        DeviceMedia.withPicture(picture());
        withLocationAndMicrophone();
        Fragment chat = openChat2();
        chat.requireView().findViewById(R.id.chat_composer_media_button).performClick();
        RecyclerView library = page(chat, chat.requireView().findViewById(R.id.chat_viewpager), 3, AttachmentLibraryFragment.class).findViewById(R.id.recyclerView);
        whileTimePasses(() -> library.getChildCount() == 2);
        library.getChildAt(1).findViewById(R.id.global_layout).performClick();
        ChatAttachmentModule composer = new ViewModelProvider(main).get(ChatViewModel2.class).getAttachmentModule();
        whileTimePasses(() -> composer.getChatAttachment() != null);
        EditText input = chat.requireView().findViewById(R.id.chat_composer_edittext);
        input.setText("look");
        // The chat pauses and resumes (the app goes to the background and back), the picture's remove button, and once more.
        Runnable pauseAndResume = () -> {
            // Capping the fragment at STARTED runs its pause. Raising the cap to RESUMED resumes
            // it. commitNow applies each change at once.
            main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(chat, Lifecycle.State.STARTED).commitNow();
            main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(chat, Lifecycle.State.RESUMED).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
        };
        pauseAndResume.run();
        // The picture is removed between the two pause-and-resume cycles, so the second pause
        // saves the draft without it.
        chat.requireView().findViewById(R.id.chat_composer_attachment_remove).performClick();
        pauseAndResume.run();

        // The text survives both cycles while the removed picture stays out.
        assertEquals("look", input.getText().toString());
        assertTrue(composer.getChatAttachment() == null);
    }

    /** ChatFragment keeps the typed text and the picture in its composer when the picture's upload fails (no network), so they are not lost. */
    @Test
    public void chatKeepsItsComposerWhenAPicturesUploadFails() throws Exception {
        DeviceMedia.withPicture(picture());
        withLocationAndMicrophone();
        ChatFragment chat = chatWithItsAttachmentPanel();
        RecyclerView library = chatPage(chat.requireView().findViewById(R.id.view_pager), 3).findViewById(R.id.recyclerView);
        whileTimePasses(() -> library.getChildCount() == 2);
        library.getChildAt(1).findViewById(R.id.global_layout).performClick();
        whileTimePasses(() -> chat.getViewModel().getAttachment() != null);
        EditText input = chat.requireView().findViewById(R.id.message_input);
        input.setText("look");

        // No active network, so the picture's upload fails when send is pressed.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        chat.requireView().findViewById(R.id.buttonSend).performClick();
        // One second of looper time lets the failed send finish before the composer is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("look", input.getText().toString());
        assertTrue(chat.getViewModel().getAttachment() != null);
    }

    /** The device: storage mounted, permissions granted, a location service and provider; gives the location manager the app asks. */
    private LocationManager withLocationAndMicrophone() {
        // Mounted storage and these permissions let the library, recorder and map pages work.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent locationService = new Intent(main, LocationService.class);
        // A real LocationService is built and its binder registered, so the app's bind to that
        // component gets it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(main, LocationService.class),
                Robolectric.buildService(LocationService.class, locationService).create().get().onBind(locationService));
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The network provider is marked enabled. The returned manager is what pickHere feeds a
        // location into.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return locations;
    }

    /** The device's GPS (which the app's coarse request gets here) finds it in Paris; a tap on the map page's tooltip picks that place. */
    private static void pickHere(View map, LocationManager locations) throws InterruptedException {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8566);
        here.setLongitude(2.3522);
        // The simulated fix is from GPS, at latitude 48.8566 and longitude 2.3522.
        shadowOf(locations).simulateLocation(here);
        // The test waits for the map's tooltip, which appears once the place is known; its parent
        // is what is clicked.
        whileTimePasses(() -> map.findViewById(R.id.tip_title) != null);
        ((View) map.findViewById(R.id.tip_title).getParent()).performClick();
    }

    /** Holds the voice note page's microphone down past the shortest note. */
    private static void holdMicrophone(View microphone) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        // A press at the current uptime; the matching release is dispatched below.
        microphone.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // One second of looper time passes, and then 1.1 s of real time, before the release's time
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1100);
        // The release uses the same down time and the current uptime, so the event spans the whole
        // hold.
        microphone.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ChatFragment opened from the inbox row, with its attachment panel opened by its button. */
    private ChatFragment chatWithItsAttachmentPanel() {
        inboxRow(main.findViewById(R.id.recycler_view_inbox)).findViewById(R.id.global_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ChatFragment chat = (ChatFragment) main.getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getSimpleName());
        View attachments = chat.requireView().findViewById(R.id.buttonOpenCloseAttachments);
        // Two clicks on the panel button; chatAttachmentPanelShowsItsPages shows they leave the
        // panel open on its page 1.
        attachments.performClick();
        attachments.performClick();
        return chat;
    }

    /** The page at [position] of ChatFragment's attachment panel, once shown; gives its view. */
    private static View chatPage(ViewPager pages, int position) {
        // No smooth scroll, so after idling the requested page is current and created.
        pages.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The page is read from the adapter's fragment array at that index.
        return ((ChatPagerAdapter) pages.getAdapter()).fragments[position].requireView();
    }

    /** Once ChatFragment's composer holds an attachment, presses send; waits until the other account's conversation holds [messages] messages. */
    private void sendFromChat(ChatFragment chat, int messages) throws InterruptedException {
        // Send is pressed only once an attachment is in the composer; a press any earlier would
        // send nothing.
        whileTimePasses(() -> chat.getViewModel().getAttachment() != null);
        chat.requireView().findViewById(R.id.buttonSend).performClick();
        // The count includes the opening "hi", so the first attachment waits for 2.
        whileTimePasses(() -> messagesOnServer().size() == messages);
    }

    /** ChatFragment2 opened on the other account's conversation, as a notification opens it. */
    private Fragment openChat2() {
        ChatMessage request = new ChatMessage();
        request.setConversationID(conversationId);
        request.setType(ChatViewModel2.ChatType.OLD);
        // The intent arrives as a new intent on the running activity, as a notification's would.
        shell.newIntent(new Intent(main, NewMainActivity2.class).putExtra(ChatMessage.EXTRA_CHAT_MESSAGE_KEY, request));
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(ChatFragment2.TAG);
    }

    /** The attachment page at [position] of ChatFragment2's pager, once shown; gives its view. */
    private static View page(Fragment chat, ViewPager2 pages, int position, Class<? extends Fragment> type) {
        pages.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Several page fragments may exist at once, so the one of the given type that is resumed
        // is taken. If none is resumed, orElseThrow fails the test.
        return chat.getChildFragmentManager().getFragments().stream().filter(page -> type.isInstance(page) && page.isResumed())
                .findFirst().orElseThrow().requireView();
    }

    /** Once the composer holds the attachment (a location with its map picture), presses send; waits until the other account's conversation holds [messages] messages. */
    private void sendAttachment(View chat, int messages) throws InterruptedException {
        ChatAttachmentModule composer = new ViewModelProvider(main).get(ChatViewModel2.class).getAttachmentModule();
        // For a location, the test also waits for its map preview file to exist on disk before
        // sending.
        whileTimePasses(() -> composer.getChatAttachment() != null && (!composer.getChatAttachment().getAttachment().isLocation()
                || new File(composer.getChatAttachment().getAttachment().getLocalPreviewPath(main)).exists()));
        chat.findViewById(R.id.chat_composer_send_button).performClick();
        // The test waits for the count and for an emptied composer, so the next attachment starts
        // from a clear composer.
        whileTimePasses(() -> messagesOnServer().size() == messages && composer.getChatAttachment() == null);
    }

    /** Lets the main looper's clock run on (delayed work, animations) until [done], for at most 10 s. */
    private static void whileTimePasses(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 100 ms of looper time, that is 10 s. The 20 ms real sleep gives
        // background threads time to run.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The condition is checked once more, failing the test if it never held.
        assertTrue(done.getAsBoolean());
    }

    /** The messages of the conversation as the other account reads them on the server. */
    private JsonArray messagesOnServer() {
        try {
            return JsonParser.parseString(http("GET", otherToken, null)).getAsJsonObject().getAsJsonObject("events")
                    .getAsJsonArray("conversations").get(0).getAsJsonObject().getAsJsonArray("messages");
        } catch (Exception e) {
            // The checked exception is rethrown as an AssertionError so this can be called inside
            // BooleanSupplier lambdas.
            throw new AssertionError(e);
        }
    }

    /** A picture file, as the device's library holds it. */
    private static File picture() throws Exception {
        // The same cache file name is used on every call, so each call overwrites the file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 64 × 64 bitmap compressed to PNG; quality 100 makes no difference to PNG.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** ChatFragment2 opened as a notification opens it; "Chat info" in its toolbar opens the settings. */
    private Fragment openChatSettings() {
        return chatSettingsOf(openChat2());
    }

    /** "Chat info" in the open ChatFragment2's toolbar opens the settings. */
    private Fragment chatSettingsOf(Fragment chat2) {
        Toolbar toolbar = chat2.requireView().findViewById(R.id.chat_toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_chat_info, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The settings are found by tag once the looper has run their transaction.
        return main.getSupportFragmentManager().findFragmentByTag(ChatSettingsFragment.TAG);
    }

    /** Back to the shell's first screen, its drawer's contacts row, then the first contact's row: its details. */
    private Fragment firstContactsDetails() {
        // Pops until nothing is left, which stops when popBackStackImmediate returns false.
        while (main.getSupportFragmentManager().popBackStackImmediate()) {
            // back to the shell's first screen
        }
        shell.tapDrawerRow(112);
        RecyclerView[] list = new RecyclerView[1];
        // The list is stored in the array from inside the lambda. The wait ends once it has an
        // adapter with at least one contact.
        LocalServerAccount.await(() -> (list[0] = ContactsFragmentTest.allContacts(main)) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getItemCount() > 0);
        ContactsFragmentTest.names(list[0]);
        // The first contact's row opens its details.
        ContactsFragmentTest.tap(list[0], 0);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(ContactDetailsFragment.TAG);
    }

    /** ChatFragment2 as the app opens a new chat (no conversation yet), with a chip for each recipient typed in; gives its view. */
    private View newChatWith(OtherAccount... recipients) {
        shell.newIntent(new Intent(main, NewMainActivity2.class).putExtra(ChatMessage.EXTRA_CHAT_MESSAGE_KEY, new ChatMessage()));
        shadowOf(Looper.getMainLooper()).idle();
        View chat = main.getSupportFragmentManager().findFragmentByTag(ChatFragment2.TAG).requireView();
        ViewGroup chips = chat.findViewById(R.id.chips_flexbox);
        for (OtherAccount recipient : recipients) {
            // The chip count is read before each recipient, so each continue must add exactly one
            // chip.
            int before = chips.getChildCount();
            ((EditText) chat.findViewById(R.id.contact_chips_input_view)).setText("#" + TokenUtils.parseToken(recipient.token).getUserId());
            assertTrue(((Toolbar) chat.findViewById(R.id.chat_toolbar)).getMenu().performIdentifierAction(R.id.menu_continue, 0));
            // Chips may appear only after the recipient is checked, so the test polls until the
            // count rises.
            LocalServerAccount.await(() -> chips.getChildCount() == before + 1);
        }
        // After the recipients the composer must be on screen, ready to send.
        assertTrue(chat.findViewById(R.id.chat_composer_edittext).isShown());
        return chat;
    }

    /** Types [text] in ChatFragment2's composer and presses send; waits until the composer is emptied (sent, or nothing to send). */
    private static void send(View chat, String text) {
        EditText input = chat.findViewById(R.id.chat_composer_edittext);
        input.setText(text);
        chat.findViewById(R.id.chat_composer_send_button).performClick();
        // An empty field means either the text was sent or there was nothing to send. An empty
        // text passes at once.
        LocalServerAccount.await(() -> input.getText().length() == 0);
    }

    /** How many conversations the inbox lists. */
    private static int conversationRows(RecyclerView list) {
        int rows = 0;
        // Only children that are laid out are counted, and only those whose holder is a
        // ConversationViewHolder.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof ConversationViewHolder) rows++;
        }
        return rows;
    }

    /** The inbox row of the other account's conversation, once the sync listed it. */
    private static View inboxRow(RecyclerView list) {
        // Null until the inbox's list exists, so callers can poll.
        if (list == null) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof ConversationViewHolder) return list.getChildAt(i);
        }
        return null;
    }

    private String ownToken() {
        AccountManager accounts = AccountManager.get(main);
        // The first account of the app's type is the signed-in user's; its token reads that user's
        // own sync.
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
        // With no conversation yet, the list is empty, so polls on the count see 0 instead of
        // failing.
        if (conversations.size() == 0) return bodies;
        for (JsonElement message : conversations.get(0).getAsJsonObject().getAsJsonArray("messages")) {
            bodies.add(message.getAsJsonObject().getAsJsonObject("content").get("body").getAsString());
        }
        return bodies;
    }

    /** A call of another device of the account to the local server's message events. */
    private static String http(String method, String token, String json) throws Exception {
        // The local server's event endpoint on the loopback address; a GET returns the token
        // owner's sync.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8089/event/").openConnection();
        connection.setRequestMethod(method);
        // The token is sent with the JWT scheme, as the server expects.
        connection.setRequestProperty("Authorization", "JWT " + token);
        // A JSON body is written only when one is given, with its content type set; a GET passes
        // null.
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream sends the request. HttpURLConnection throws here on an error
        // status, and the callers turn that into a failure.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
