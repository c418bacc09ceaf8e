/*
 * Lets a user pick a wallpaper picture, by camera or from the library, for one Conversation and
 * keeps it as that conversation's wallpaper file. The base selector runs the picking flow and
 * calls back here. A chosen picture is copied into the file that onOutputFileRequested returns,
 * and a delete request removes the conversation's wallpaper file.
 */
package com.renrofen.textme3.feature;

import android.app.Activity;

import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.ui.activity.main.preference.profile.picture.AbstractPictureSelector;

import java.io.File;

public class WallpaperSelector extends AbstractPictureSelector {

    private Conversation mConversation;

    private WallpaperSelector(Activity activity, Conversation conversation) {
        super(activity);
        this.mConversation = conversation;
        // Remove explanation
        this.setCameraAndLibraryExplanation("");
        this.setCameraExplanation("");
        this.setLibraryExplanation("");
    }

    public static WallpaperSelector newInstance(Activity activity, Conversation conversation) {
        return new WallpaperSelector(activity, conversation);
    }

    /**
     * For the screens that know only the conversation's id: the conversation is read from the
     * database.
     */
    public static WallpaperSelector newInstance(Activity activity, String conversationId) {
        return new WallpaperSelector(activity, Conversation.get(activity, conversationId));
    }

    /**
     * Called when the user select a new wallpaper picture with camera or library
     */
    @Override
    protected void onPictureSelected(File pictureFile) {
        // The destination comes from onOutputFileRequested, so the copy always lands in whatever
        // file the conversation returns for its wallpaper.
        super.copyFileIn(pictureFile, this.onOutputFileRequested());
    }

    /**
     * Called when the picture selector wants to save the sent file.
     */
    @Override
    protected File onOutputFileRequested() {
        return this.mConversation.getOrCreateWallpaperFile(mActivity);
    }

    /**
     * Called when the sender wants to delete the picture
     */
    @Override
    protected void onDeletePictureRequested() {
        this.mConversation.deleteWallpaperFile(mActivity);
    }
}
