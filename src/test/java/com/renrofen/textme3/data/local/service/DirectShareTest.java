package com.renrofen.textme3.data.local.service;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.chooser.ChooserTarget;
import android.service.chooser.ChooserTargetService;

import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.OtherAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.ConversationDao;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Direct share: the activity that takes the system's shares names, in the manifest, the service
 * the chooser asks for its direct-share targets; once the launcher's shell has synced a received
 * conversation, that service offers it as a target, and a text shared to it opens that
 * conversation with the text in its composer.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectShareTest {

    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    @SuppressWarnings("unchecked")
    public void sharedTextReachesTheOfferedConversationsComposer() throws Exception {
        User user = LocalServerAccount.signIn();
        new OtherAccount().send("#" + user.getUserId(), "Hi");
        shell.startProcess();
        NewMainActivity2 main = shell.fromLauncher(null);
        ConversationDao conversations = DatabaseManager.getInstance(main).getConversationDao();
        LocalServerAccount.await(() -> conversations.queryBuilder().where(ConversationDao.Properties.LastMessageId.isNotNull()).count() == 1);

        // the chooser: the activity that takes a shared text, and the service its meta-data names
        PackageManager packages = main.getPackageManager();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(main.getPackageName());
        List<ResolveInfo> takers = packages.queryIntentActivities(share, 0);
        assertEquals(1, takers.size());
        ComponentName taker = new ComponentName(main.getPackageName(), takers.get(0).activityInfo.name);
        ActivityInfo info = packages.getActivityInfo(taker, PackageManager.GET_META_DATA);
        String service = info.metaData.getString("android.service.chooser.chooser_target_service");
        ChooserTargetService targets = Robolectric.setupService((Class<? extends ChooserTargetService>) Class.forName(service));

        List<ChooserTarget> offered = targets.onGetChooserTargets(taker, null);
        assertEquals(1, offered.size());
        String conversationId = conversations.queryBuilder().unique().getConversationId();
        assertEquals(conversationId, offered.get(0).getIntentExtras().getString("EXTRA_DIRECT_SHARE_CONVERSATION_ID"));

        // the user picks that target: the launcher gets the share with the target's extras
        NewMainActivity2 shared = shell.fromLauncher(new Intent(share).putExtra(Intent.EXTRA_TEXT, "See you at noon").putExtras(offered.get(0).getIntentExtras()));
        ChatFragment[] chat = new ChatFragment[1];
        LocalServerAccount.await(() -> (chat[0] = (ChatFragment) shared.getSupportFragmentManager().findFragmentByTag(ChatFragment.TAG)) != null
                && "See you at noon".contentEquals(chat[0].getBinding().composerSelectorSmartphone.messageInput.getText()));
        assertEquals(conversationId, chat[0].getViewModel().getConversationId());
    }
}
