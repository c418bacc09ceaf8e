/*
 * Rebuilds the launcher's dynamic shortcuts from the last three conversations, only on API 25 and
 * above. The task constructor runs on the caller's thread: it loads the conversations and reverses
 * their order. The background step then builds an icon, a label and an open-conversation intent
 * for each titled conversation. It finally replaces the whole dynamic shortcut set.
 */
package com.renrofen.textme3.data.local.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.AsyncTask;
import android.os.Build;

import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.MainActivity;
import com.renrofen.textme3.ui.activity.test.ColdStartChecker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShortcutUpdater {

    public static void refreshShortcuts(Context context) {
        ShortcutUpdateTask task = new ShortcutUpdateTask(context);
        // The thread-pool executor lets this run alongside other tasks instead of queueing behind
        // them on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static class ShortcutUpdateTask extends AsyncTask<Void, Void, Void> {

        /**
         * A weak reference keeps the task from holding the context alive; if the context is gone
         * when the task runs, the shortcuts are left untouched.
         */
        private WeakReference<Context> contextRef;
        private ShortcutManager shortcutManager;
        private List<Conversation> conversations = null;

        ShortcutUpdateTask(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                contextRef = new WeakReference<>(context);
                shortcutManager = context.getSystemService(ShortcutManager.class);

                conversations = Conversation.getLastConversations(context, 3);

                List<Conversation> reversePriorityConversations = new ArrayList<>(3);
                // Reverses the loaded list in place, which changes the order the shortcuts are
                // added in.
                Collections.reverse(conversations);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            this.finishUpdate(aVoid);
        }

        protected void finishUpdate(Void aVoid) {
            super.onPostExecute(aVoid);
        }


        @Override
        protected Void doInBackground(Void... params) {
            return this.updateShortcuts(params);
        }

        protected Void updateShortcuts(Void... params) {
            // On older versions the constructor left every field null, so this guard also avoids
            // touching them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                List<ShortcutInfo> newShortcuts = new ArrayList<>(3);
                Context context = contextRef.get();
                if (context != null) {
                    Icon icon;
                    for (Conversation conversation : conversations) {

                        Contact contact = conversation.getLastSender(context);
                        if (contact != null) {
                            // Falls back to a placeholder tinted with the conversation's primary
                            // color when the contact has no picture; with no last sender the
                            // shortcut gets no icon.
                            Bitmap bitmap = contact.getConversationProfilePicture(context, 40, 40, 0);
                            if (bitmap != null) {
                                icon = Icon.createWithBitmap(bitmap);
                            } else {
                                icon = Icon.createWithBitmap(contact.getPlaceholderBitmap(context, context.getColor(conversation.getColorSet().getPrimaryColorId())));
                            }
                        } else {
                            icon = null;
                        }

                        // Conversations with an empty title get no shortcut, so fewer than three
                        // may be published.
                        if (conversation.getTitle(context).length() > 0) {
                            Intent nextConversationIntent;
                            if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                                nextConversationIntent = new Intent(context, MainActivity.class);
                            } else {
                                nextConversationIntent = new Intent(context, NewMainActivity.class);
                            }
                            nextConversationIntent.setAction("OPEN_CONVERSATION");
                            nextConversationIntent.putExtra("conversation_id", conversation.getConversationId());
                            // The conversation id doubles as the shortcut id, so a conversation
                            // keeps the same shortcut across refreshes.
                            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, conversation.getConversationId()).
                                    setShortLabel(conversation.getTitle(context)).setIntent(nextConversationIntent);
                            if (icon != null) {
                                builder.setIcon(icon);
                            }
                            newShortcuts.add(builder.build());
                        }
                    }

                    // Replaces all existing dynamic shortcuts; an empty list removes them.
                    shortcutManager.setDynamicShortcuts(newShortcuts);

                }
            }
            return null;
        }

    }

}
