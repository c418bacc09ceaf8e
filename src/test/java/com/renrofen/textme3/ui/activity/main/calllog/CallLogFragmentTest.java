/*
 * End-to-end Robolectric tests that run the signed-in shell against the local API server. The
 * server leaves voicemails on the account's first number, the dialer places a call through a
 * LinphoneService bound by hand, and the bottom bar's Calls item is then opened. Syncing,
 * downloads and playback are asynchronous, so each check wraps LocalServerAccount.await around
 * short steps of the main looper. Rows are found by walking the live view tree for shown views of
 * an id. A row is the ancestor whose parent is the RecyclerView. The server is a class rule,
 * applied once around both tests, while the shell rule is a new instance for each test.
 */
package com.renrofen.textme3.ui.activity.main.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renrofen.freetone.R;
import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.MessageDao;
import com.renrofen.textme3.data.local.service.phone.LinphoneService;
import com.renrofen.textme3.ui.activity.incall.NewInCallActivity;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment;
import com.renrofen.textme3.ui.activity.main.shared.dialpad.DialpadFragment;

import localserver.ApiServer;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 5 and 6 (call and voicemail logs): a call the user places from the dialer goes through the
 * server's SIP proxy, and two callers leave voicemails on the user's number; the shell's Calls item
 * lists the calls, a tap opens a row's actions, and the voicemail tab lists both voicemails, one of
 * which plays and is deleted on the server; a call row opens its conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogFragmentTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void callsAndVoicemailsFromTheServerShowInTheLogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shell.startProcess();
        // The user id is kept so the server can later be asked which voicemail this user deleted.
        long userId = LocalServerAccount.signInWithNumber().getUserId();
        String own = DatabaseManager.getDefaultInstance().getPhoneNumberDao().loadAll().get(0).getNumber();
        ApiServer server = ApiServer.start(ApiServer.DEFAULT_PORT);
        // Each call returns the voicemail's id. The two ids are compared after the delete because
        // the test does not rely on which list row matches which voicemail.
        String first = server.leaveVoicemail("+14155550142", own, new byte[] {1, 2, 3});
        String second = server.leaveVoicemail("+14155550143", own, new byte[] {4, 5, 6});
        // From the launcher: the splash fetches the user's settings, then the shell
        shell.fromLauncher(null);
        // After this call the log is expected to show three contacts: the dialed number and the
        // two voicemail callers.
        placeCall(app);

        // Back from the call screen: the drawer's inbox row (the inbox syncs), then the bottom bar's Calls item
        shell.tapDrawerRow(111);
        shell.get().getBinding().bottomNavigation.setSelectedItemId(125);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tabs = shell.get().getSupportFragmentManager().findFragmentByTag(CallLogTabsContainerFragment.Companion.getTAG());
        View calls = tabs.requireView();
        // The loop waits for at least three rows, stepping the looper 200 ms at a time, because
        // rows arrive only after the sync with the server. The next line then checks the exact
        // contacts in the log's display format.
        LocalServerAccount.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return texts(calls, R.id.call_contact).size() >= 3;
        });
        assertTrue(texts(calls, R.id.call_contact).containsAll(List.of("+1 646-555-0199", "+1 415-555-0142", "+1 415-555-0143")));
        // Synced twice (at the start and back from the call): each call has its one row in the app's database
        assertEquals(DatabaseManager.getDefaultInstance().getMessageDao().queryBuilder().where(MessageDao.Properties.CallId.isNotNull()).count(),
                DatabaseManager.getDefaultInstance().getDaoSession().getCallDao().count());

        // A tap opens the row's actions
        View callRow = rowOf(views(calls, R.id.call_contact).get(0));
        callRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One tap is expected to expand the actions of the tapped row only.
        assertEquals(1, views(calls, R.id.call_log_item_actions_container).size());

        // The voicemail tab
        ViewPager pager = calls.findViewById(R.id.tabanim_viewpager);
        // Page index 2 of the pager is the voicemail tab, and index 0 is the calls list, used
        // again at the end.
        pager.setCurrentItem(2);
        LocalServerAccount.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return texts(calls, R.id.voicemail_contact).size() == 2;
        });
        // A row's tap plays its voicemail: its audio is downloaded from the server and handed to the player
        ShadowMediaPlayer.setMediaInfoProvider(audio -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        View secondRow = rowOf(views(calls, R.id.voicemail_contact).get(1));
        secondRow.performClick();
        LocalServerAccount.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return texts(calls, R.id.duration).contains("0:03");
        });
        // The second row is looked up again from the current tree before its delete button is
        // pressed.
        rowOf(views(calls, R.id.voicemail_contact).get(1)).findViewById(R.id.delete_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete asks for confirmation in a framework AlertDialog. Robolectric keeps the
        // latest one shown, so its positive button can be pressed here.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The loop waits until exactly one of the two ids is reported deleted for this user,
        // because the second row is not tied to either id in advance.
        LocalServerAccount.await(() -> server.deletedBy(userId, first) != server.deletedBy(userId, second));
        // Its row leaves the list, and the app's copy goes too (the reopened log reads it)
        LocalServerAccount.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return texts(calls, R.id.voicemail_contact).size() == 1;
        });
        // Picks whichever id the server reports as deleted.
        String deleted = server.deletedBy(userId, first) ? first : second;
        // No local message with the deleted voicemail's uuid may remain.
        assertEquals(0, DatabaseManager.getDefaultInstance().getMessageDao().queryBuilder().where(MessageDao.Properties.Uuid.eq(deleted)).count());

        // A call row's phone icon opens its conversation, where the call shows
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The conversation counts as open once a ChatFragment's list has at least one child.
        views(calls, R.id.call_phone_icon).get(0).performClick();
        LocalServerAccount.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shell.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChatFragment
                    && ((RecyclerView) f.requireView().findViewById(R.id.recyclerView)).getChildCount() > 0);
        });
    }

    @Test
    public void aPausedVoicemailPlaysOnWhenItsPlayButtonIsTappedAgain() throws Exception {
        shell.startProcess();
        LocalServerAccount.signInWithNumber();
        String own = DatabaseManager.getDefaultInstance().getPhoneNumberDao().loadAll().get(0).getNumber();
        // Only one voicemail is left this time, so the tab waits for exactly one row.
        ApiServer.start(ApiServer.DEFAULT_PORT).leaveVoicemail("+14155550142", own, new byte[] {1, 2, 3});
        shell.fromLauncher(null);
        shell.get().getBinding().bottomNavigation.setSelectedItemId(125);
        shadowOf(Looper.getMainLooper()).idle();
        View calls = shell.get().getSupportFragmentManager().findFragmentByTag(CallLogTabsContainerFragment.Companion.getTAG()).requireView();
        ((ViewPager) calls.findViewById(R.id.tabanim_viewpager)).setCurrentItem(2);
        LocalServerAccount.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return texts(calls, R.id.voicemail_contact).size() == 1;
        });
        // The row's tap plays the voicemail; its play button pauses it, and a second tap plays on
        ShadowMediaPlayer.setMediaInfoProvider(audio -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        rowOf(views(calls, R.id.voicemail_contact).get(0)).performClick();
        LocalServerAccount.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return texts(calls, R.id.duration).contains("0:03");
        });
        View row = rowOf(views(calls, R.id.voicemail_contact).get(0));
        SeekBar progress = row.findViewById(R.id.seekbar);
        // The row's play button pauses the playback that the row tap started. Progress is read
        // after 500 ms of looper time.
        row.findViewById(R.id.button_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        int pausedAt = progress.getProgress();
        row.findViewById(R.id.button_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Progress must move beyond the paused value, which fails if the second tap leaves
        // playback stopped.
        assertTrue(progress.getProgress() > pausedAt);
    }

    /** From the drawer's dialer, as DialpadFragmentTest does: the call button, the call screen and its phone service, then hang-up. */
    private void placeCall(Application app) {
        shell.tapDrawerRow(123);
        View dialer = shell.get().getSupportFragmentManager().findFragmentByTag(DialpadFragment.TAG).requireView();
        // The numpad's buttons are found by name (button0 to button9) in the app's package.
        for (int digit : new int[] {6, 4, 6, 5, 5, 5, 0, 1, 9, 9}) {
            dialer.findViewById(app.getResources().getIdentifier("button" + digit, "id", "com.renrofen.freetone")).performClick();
        }
        // Drains the intents already queued on the application, so the await below picks up only
        // the call screen that the call button starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens started before the call
        }
        dialer.findViewById(R.id.button_validate).performClick();
        Intent[] callScreen = new Intent[1];
        LocalServerAccount.await(() -> (callScreen[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The permission and the locked keyguard are set before the call activity is built, so its
        // setup sees them.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        Intent serviceIntent = new Intent(app, LinphoneService.class).setAction("ACTION_START_SERVICE");
        // Robolectric does not run services from intents, so the service is created here. Its
        // binder is registered so the call screen's bindService connects to this instance.
        ServiceController<LinphoneService> service = Robolectric.buildService(LinphoneService.class, serviceIntent).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LinphoneService.class), service.get().onBind(serviceIntent));
        ActivityController<NewInCallActivity> call = Robolectric.buildActivity(NewInCallActivity.class, callScreen[0]).setup();
        // Delivers the service start that the call screen queued, with start id 1.
        service.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        View screen = call.get().getWindow().getDecorView();
        // The loop waits until the hang-up button exists and the SIP core reports exactly one
        // call.
        LocalServerAccount.await(() -> screen.findViewById(R.id.call_ending_imageButton) != null
                && service.get().callManager.getLinphoneCoreManager().getCore().getCallsNb() == 1);
        screen.findViewById(R.id.call_ending_imageButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tears the call screen and then the service down in lifecycle order once the call has
        // been hung up.
        call.pause().stop().destroy();
        service.destroy();
    }

    /**
     * Climbs parents until the view whose parent is a RecyclerView, which is the row item. The
     * child must sit inside a RecyclerView.
     */
    private static View rowOf(View child) {
        View v = child;
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Depth-first, in tree order: a view is kept only if it has the id and isShown is true, so
     * views under a GONE or INVISIBLE ancestor are left out.
     */
    private static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id && root.isShown()) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // Each match is cast to TextView, so the id must belong to text views.
        for (View v : views(root, id)) out.add(((TextView) v).getText().toString());
        return out;
    }
}
