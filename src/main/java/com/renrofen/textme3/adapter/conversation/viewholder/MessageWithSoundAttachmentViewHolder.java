/*
 * Binds a sound attachment to a SoundPlayer widget and downloads the file only on request.
 * setAttachment gives the player a local file right away when one already exists. Otherwise the
 * player's load request calls loadAttachment, which registers on the event bus and starts the
 * download. attachmentLoaded then passes the downloaded file to the player and unregisters.
 */
package com.renrofen.textme3.adapter.conversation.viewholder;

import android.content.Context;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.database.gen.Attachment;
import com.renrofen.textme3.event.AttachmentDownloadedEvent;
import com.renrofen.textme3.widget.SoundPlayer;

import java.io.File;

public class MessageWithSoundAttachmentViewHolder extends MessageWithAttachmentViewHolder {

    private SoundPlayer mPlayer;

    private final String TAG = MessageWithSoundAttachmentViewHolder.class.getName();


    public MessageWithSoundAttachmentViewHolder(Context context, View itemView, ColorSet colorSet, SoundPlayer.Mode themeMode) {
        super(context, itemView, colorSet, 4);
        mPlayer = (SoundPlayer) itemView.findViewById(R.id.player);
        mPlayer.setColorSet(colorSet, themeMode);

        // Downloads start only through this callback, never while binding.
        mPlayer.setListener(new SoundPlayer.PlayerListener() {
            @Override
            public void onLoadRecordRequested() {
                loadAttachment();
            }
        });
    }

    @Override
    public void setAttachment(Attachment attachment) {
        super.setAttachment(attachment);
        if (attachment != null) {
            String path = attachment.getLocalPath(getContext());
            // The file is handed over only if it already exists on disk; otherwise the player's file
            // is cleared until onLoadRecordRequested leads to a download.
            File file = new File(path);
            if (file.exists()) {
                mPlayer.setFile(file);
            } else {
                mPlayer.setFile(null);
            }
        }
    }

    private void loadAttachment() {
        // Without a bound attachment there is nothing to download, so the holder does not
        // register.
        if (getAttachment() == null) {
            return;
        }

        try {
            // Registering before starting the download lets the resulting
            // AttachmentDownloadedEvent reach attachmentLoaded; exceptions from registering are
            // only printed.
            TextMeUp.getEventApiBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getAttachment().download(getContext());
    }


    @Subscribe
    @Override
    public void attachmentLoaded(AttachmentDownloadedEvent attachmentLoadedEvent) {
        // Only an event with the bound attachment's id is handled; a failed download unregisters
        // without notifying the player, so a later load request registers again.
        if (attachmentLoadedEvent.getAttachment() != null && getAttachment() != null && attachmentLoadedEvent.getAttachment().getId().equals(getAttachment().getId())) {
            if (attachmentLoadedEvent.isSuccess()) {
                mPlayer.onRecordLoaded(new File(attachmentLoadedEvent.getAttachment().getLocalPath(getContext())));
            }

            try {
                TextMeUp.getEventApiBus().unregister(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
