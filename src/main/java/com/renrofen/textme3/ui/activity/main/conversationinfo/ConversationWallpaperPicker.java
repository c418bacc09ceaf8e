/*
 * Reuses the ProfilePictureChooser flow so a picked picture becomes one conversation's wallpaper
 * file. When a picture is ready, it first deletes the conversation's existing wallpaper, then
 * copies the picked file onto the conversation's target file. Removal requests delete that file as
 * well. The constructor is private, so instances come only from the two static factories.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo;

import android.app.Activity;

import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.ui.activity.main.preference.profile.picture.ProfilePictureChooser;

import java.io.File;

/**
 * Picture chooser tied to a conversation
 */
public class ConversationWallpaperPicker extends ProfilePictureChooser {

    /**
     * The conversation whose wallpaper file is deleted and written. activity is the field
     * inherited from the parent chooser.
     */
    private Conversation conversation;

    private ConversationWallpaperPicker(Activity activity, Conversation conversation) {
        super(activity);

        this.conversation = conversation;

        // Sets the cancel text, title and message to empty strings on the inherited dialog
        // settings.
        setCancelText("");
        setTitle("");
        setMessage("");
    }

    /**
     * The old wallpaper is deleted before getTargetFile is called, so the target file is obtained
     * only after that removal.
     */
    @Override
    protected void onPictureReady(File localPicture) {

        // Clear the picture
        onRemovePictureRequested();

        // Copy on the file
        super.copyFileOnAppDirectory(localPicture, getTargetFile());
    }

    @Override
    protected File getTargetFile() {
        return conversation.getOrCreateWallpaperFile(activity);
    }

    @Override
    protected void onRemovePictureRequested() {
        conversation.deleteWallpaperFile(activity);
    }

    public static ConversationWallpaperPicker create(Activity activity, Conversation conversation) {
        return new ConversationWallpaperPicker(activity, conversation);
    }

    /**
     * Loads the conversation by id with Conversation.get before building the picker.
     */
    public static ConversationWallpaperPicker createForConversationId(Activity activity, String conversationId) {
        final Conversation conversation = Conversation.get(activity, conversationId);
        return new ConversationWallpaperPicker(activity, conversation);
    }
}
