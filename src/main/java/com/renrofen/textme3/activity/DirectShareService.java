/*
 * Offers recent conversations as Direct Share targets in the Android share sheet on API 23 and
 * later. onGetChooserTargets reads conversations that have a last message id from the database
 * through the DAO, ordered by that property. It skips one-to-one conversations whose other
 * participant carries the text_me string as name. It then builds one target for each remaining
 * conversation, naming it after the participants and pointing it at NewMainActivity with the
 * conversation id in its extras.
 */
package com.renrofen.textme3.activity;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.chooser.ChooserTarget;
import android.service.chooser.ChooserTargetService;

import com.renrofen.sdk.util.image.ImageLoader;
import com.renrofen.textme3.R;
import com.renrofen.textme3.database.AppDatabase;
import com.renrofen.textme3.database.gen.Contact;
import com.renrofen.textme3.database.gen.Conversation;
import com.renrofen.textme3.database.gen.ConversationDao;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.M)
public class DirectShareService extends ChooserTargetService
{
    @Override
    public IBinder onBind(Intent intent)
    {
        return super.onBind(intent);
    }

    @Override
    public List<ChooserTarget> onGetChooserTargets(ComponentName targetActivityName, IntentFilter matchedFilter)
    {
        // Every target opens NewMainActivity, whichever activity the system passed in.
        ComponentName componentName = new ComponentName(getPackageName(), NewMainActivity.class.getCanonicalName());

        ConversationDao dao = AppDatabase.getInstance(this).getDaoSession().getConversationDao();
        List<Conversation> conversations = dao.a(ConversationDao.Properties.LastMessageId.a())
                .b(ConversationDao.Properties.LastMessageId).a(5).c();

        List<ChooserTarget> results = new ArrayList<>();

        for (int i = 0; i < conversations.size(); i++) {
            List<Contact> contacts = new ArrayList<>();
            Conversation c = conversations.get(i);

            // The name is compared with the localized text_me string. Group conversations are
            // never skipped by this check.
            if(!c.isGroup() && c.findOtherParticipant(this).getName() != null && c.findOtherParticipant(this).getName().equals(getResources().getString(R.string.text_me))){
                // Ignore this conversation. We don't want them to get the ChooserTarget.
            } else{
                for(Contact contact : c.getOtherParticipants(this)){
                    contacts.add(contact);
                }

                Bundle extras = new Bundle();
                // We can use this extra to determine which conversation was chosen to send the message to
                extras.putString("EXTRA_DIRECT_SHARE_CONVERSATION_ID", conversations.get(i).getConversationId());

                String conversationName = "";
                // The flag becomes true after the first name, so names are joined with ", ", e.g.
                // "Ann, Bob".
                boolean first = false;

                for (Contact contact : contacts) {
                    if (!first) conversationName += contact.getDisplayName(this);
                    else conversationName += ", " + contact.getDisplayName(this);

                    first = true;
                }

                // Maximum ranking
                float score = 1.0f;

                Icon icon;

                Contact lastSender = c.getLastSender(this);

                // More than one other participant gets the group avatar. Otherwise the last
                // sender's avatar is loaded at 200 by 200, and any exception, including a null
                // sender, falls back to the default user avatar.
                if(contacts.size() > 1){
                    icon = Icon.createWithResource(this, R.drawable.default_group_avatar);
                }
                else{
                    try{
                        icon = Icon.createWithBitmap(ImageLoader.toBitmap(lastSender.getAvatar(this, 200, 200)));
                    }
                    catch(Exception e){
                        icon = Icon.createWithResource(this, R.drawable.default_user_avatar);
                    }
                }

                // All targets share the same score, so the system gets no ranking among them.
                ChooserTarget target = new ChooserTarget(
                        conversationName,
                        icon, score, componentName, extras);
                results.add(target);
            }
        }

        // An empty list is returned when no conversation qualifies.
        return results;
    }
}
