/*
 * Supplies Android's share sheet with direct-share targets built from recent conversations.
 * onGetChooserTargets reads a few conversations ordered by last message id and turns each eligible
 * one into a ChooserTarget. Each target's title lists the member names, and its icon is either a
 * group image or the last sender's round avatar. The conversation id is attached so the launched
 * NewMainActivity can open that conversation. Nothing is kept between calls.
 */
package com.renrofen.textme3.data.local.service;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.IBinder;
import android.service.chooser.ChooserTarget;
import android.service.chooser.ChooserTargetService;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.ConversationDao;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.util.bitmap.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class DirectShareService extends ChooserTargetService {

    /**
     * Only delegates to ChooserTargetService, which returns the binder the system chooser uses to
     * ask for targets.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public List<ChooserTarget> onGetChooserTargets(ComponentName targetActivityName, IntentFilter matchedFilter) {
        // Every target launches NewMainActivity in this app, whatever activity the chooser
        // matched.
        ComponentName componentName = new ComponentName(getPackageName(), NewMainActivity.class.getCanonicalName());
        // Five most recent conversations
        List<Conversation> conversations = DatabaseManager.getInstance(this).getConversationDao().queryBuilder().where(ConversationDao.Properties.LastMessageId.isNotNull()).orderDesc(ConversationDao.Properties.LastMessageId).limit(5).list();
        List<ChooserTarget> chooserTargets = new ArrayList<>();
        for (int i = 0; i < conversations.size(); i++) {
            List<Contact> members = new ArrayList<Contact>();
            Conversation conversation = conversations.get(i);

            // A conversation is skipped only when it is one-to-one and the other participant's
            // username equals the R.string.text_me string. Groups, and participants with no
            // username, always get a target.
            if (conversation.isGroup() || conversation.getOtherParticipant(this).getUsername() == null || !conversation.getOtherParticipant(this).getUsername().equals(getResources().getString(R.string.text_me))) {
                // Add group members
                for (Contact member : conversation.getGroupMembers(this)) {
                    members.add(member);
                }
                Bundle bundle = new Bundle();
                // The receiving activity reads this extra to learn which conversation the shared
                // content goes to.
                bundle.putString("EXTRA_DIRECT_SHARE_CONVERSATION_ID", conversations.get(i).getConversationId());
                String title = "";
                boolean firstNameAdded = false;
                // Joins display names with ", ", so members Ann and Bob give "Ann, Bob"; an empty
                // member list leaves the title empty.
                for (Contact contact : members) {
                    if (!firstNameAdded) {
                        title += contact.getDisplayName(this);
                        firstNameAdded = true;
                    } else {
                        title += ", " + contact.getDisplayName(this);
                    }
                }
                Contact lastSender = conversation.getLastSender(this);
                Icon icon;
                // More than one member shows a fixed drawable; zero or one member uses the last
                // sender's picture.
                if (members.size() > 1) {
                    icon = Icon.createWithResource(this, R.drawable.com_facebook_auth_dialog_instructions_image);
                } else {
                    // Any exception here falls back to the blank portrait drawable, including a
                    // null last sender or a missing bitmap, so every target always gets an icon.
                    try {
                        icon = Icon.createWithBitmap(ImageLoader2.createCircleBitmap(lastSender.getProfileBitmap(this, 200, 200)));
                    } catch (Exception e) {
                        icon = Icon.createWithResource(this, R.drawable.com_facebook_profile_picture_blank_portrait);
                    }
                }

                // All targets share score 1f, so the chooser gets no ranking hint between them
                // beyond list order.
                ChooserTarget chooserTarget = new ChooserTarget(title, icon, 1f, componentName, bundle);
                chooserTargets.add(chooserTarget);
            }
        }
        return chooserTargets;
    }

}
