/*
 * Shows a voice message in a SoundPlayer, with an optional transcript below it. setAttachment
 * gives the player the local audio file when it exists, or clears the player's source when it does
 * not. It also shows either the full italic transcript for premium users, or a truncated
 * transcript followed by an underlined, accent-coloured upsell line for other users. A play
 * request goes through downloadForPlayback, which registers on the bus and starts the download.
 * attachmentLoaded plays the file when the matching download succeeds, then unregisters.
 */
package com.renrofen.textme3.ui.activity.main.chat.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.squareup.otto.Subscribe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.AttachmentDownloadedEvent;
import com.renrofen.textme3.ui.custom.view.sound.SoundPlayer;

import java.io.File;

public class VoiceMessageViewHolder extends AttachmentViewHolder {

    /**
     * This is null when the layout has no player view; in that case no play listener is installed.
     */
    public SoundPlayer player;
    private final String tag = VoiceMessageViewHolder.class.getName();

    public VoiceMessageViewHolder(final Context context, final View view, ColorSet colorSet, SoundPlayer.Side side) {
        super(context, view, colorSet, 4);
        SoundPlayer player = view.findViewById(com.renrofen.freetone.R.id.player);
        this.player = player;
        if (this.player != null) {
            this.player.setColorSet(colorSet, side);
            // The player calls back on a play request, and this holder answers every request by
            // downloading the audio.
            this.player.setListener(new SoundPlayer.PlayRequestListener() {
                @Override
                public void onPlayRequested() {
                    downloadForPlayback();
                }
            });
        }

    }

    @Override
    public void setAttachment(Attachment attachment) {
        Attachment previous = getAttachment();
        // The holder unregisters when it already had an attachment and the new one is null, the
        // old id is null, or the ids differ, so a recycled holder stops waiting for an old
        // download. Rebinding the same id keeps the registration.
        if (previous != null && (attachment == null || previous.getId() == null || !previous.getId().equals(attachment.getId()))) {
            try {
                TextMeUp.getBus().unregister(this);
            } catch (Exception ex) {
            }
        }
        super.setAttachment(attachment);
        if (attachment != null) {
            String path = attachment.getLocalPath(getContext());
            // A file already on disk is handed to the player at once, so it can play without a
            // download; otherwise the player's source is cleared, so a play request downloads it.
            File target = new File(path);
            if (target.exists()) {
                this.player.setFile(target);
            } else {
                this.player.getSoundPlayerManager().clearSource();
            }
            // Premium users with a full transcript get it all in italics.
            if (User.getShared() != null && User.getShared().hasPremium() && attachment.getVoicemailTranscript() != null && contentView != null) {
                String text = contentView.getResources().getString(com.renrofen.freetone.R.string.voicemail_transcript, attachment.getVoicemailTranscript());
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(spannableString);
                contentView.setVisibility(View.VISIBLE);
            } else if (User.getShared() != null && !User.getShared().hasPremium() && attachment.getTruncatedVoicemailTranscript() != null && contentView != null) {

                // The text is the transcript section, then "\n\n", then the upsell line. With a
                // 20-character transcript section and a 10-character upsell, underline and colour
                // cover 22 to 32, and italics cover 0 to 21, which includes the first newline.
                String text = contentView.getResources().getString(com.renrofen.freetone.R.string.voicemail_transcript, attachment.getTruncatedVoicemailTranscript())
                        .concat("\n\n")
                        .concat(getContext().getString(com.renrofen.freetone.R.string.voicemail_transcript_upsell));

                SpannableString spannableString = new SpannableString(text);

                // Set italic to the truncated transcript
                int truncatedTranscriptSectionSize = contentView.getResources().getString(com.renrofen.freetone.R.string.voicemail_transcript, attachment.getTruncatedVoicemailTranscript()).length();

                // Set underline for the call to action
                int truncateWithCallToActionSectionSize = truncatedTranscriptSectionSize + 2;
                int upSellMessageSize = getContext().getString(com.renrofen.freetone.R.string.voicemail_transcript_upsell).length();

                spannableString.setSpan(new UnderlineSpan(), truncateWithCallToActionSectionSize, truncateWithCallToActionSectionSize + upSellMessageSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Set color for the call to action to make it looks like an actionable element
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), getColorSet().getAccentColorId())), truncateWithCallToActionSectionSize, truncateWithCallToActionSectionSize + upSellMessageSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Set the truncated transcription to italic
                spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, truncateWithCallToActionSectionSize - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                contentView.setText(spannableString);
                contentView.setVisibility(View.VISIBLE);

                try {
                    // A click listener is added only when an upsell cell is configured. Any
                    // exception, such as null settings, is swallowed and leaves no listener.
                    if (User.getShared().getSettings().getVoicemailTranscriptUpsellCell() != null) {
                        contentView.setOnClickListener(v -> onUpgradeClicked(v));
                    }
                } catch (Exception ex) {
                }


            } else if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The shared user's settings are read again at click time, and a link is opened only when a
     * deep-link URL exists.
     */
    private static void onUpgradeClicked(View view) {

        if (User.getShared().getSettings().getVoicemailTranscriptUpsellCell().getDeeplinkUrl() != null) {
            DeepLink.openHelper(view.getContext(), User.getShared().getSettings().getVoicemailTranscriptUpsellCell().getDeeplinkUrl());
        }

    }

    /**
     * The holder registers before the download starts so that the completion event is not missed.
     * Without an attachment, nothing happens.
     */
    private void downloadForPlayback() {
        if (getAttachment() != null) {

            try {
                TextMeUp.getBus().register(this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // download audio content
            getAttachment().download(this.getContext());
        }
    }

    @Subscribe
    public void attachmentLoaded(AttachmentDownloadedEvent event) {

        // Only the event for this attachment id is handled. Success plays the downloaded local
        // file; a failure just unregisters without playing.
        if (event.getAttachment() != null &&
                getAttachment() != null &&
                event.getAttachment().getId() != null &&
                event.getAttachment().getId().equals(getAttachment().getId())) {

            if (event.isSuccess()) {
                this.player.playFile(new File(event.getAttachment().getLocalPath(this.getContext())));
            }

            try {
                TextMeUp.getBus().unregister(this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
