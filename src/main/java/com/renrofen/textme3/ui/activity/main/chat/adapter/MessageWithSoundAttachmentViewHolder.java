/*
 * Holder for sound attachments. A play request from the SoundPlayer registers the holder on the
 * app bus and starts downloading the attachment. The matching download event plays the file and
 * unregisters the holder. setAttachment points the player at the local file when it exists and
 * fills the content view with a voicemail transcript: the full text in italics for premium users,
 * or a truncated text plus an underlined, accent-colored upsell line that opens a deep link for
 * other users. In all other cases the content view is hidden.
 */
package com.renrofen.textme3.ui.activity.main.chat.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.otto.Subscribe;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.settings.model.response.user.SettingsResponse;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.AttachmentDownloadedEvent;
import com.renrofen.textme3.ui.custom.view.sound.SoundPlayer;

import java.io.File;

public class MessageWithSoundAttachmentViewHolder extends MessageWithAttachmentViewHolder {

    private final String TAG = MessageWithSoundAttachmentViewHolder.class.getName();
    public SoundPlayer mPlayer;
    private SettingsResponse settings;

    public MessageWithSoundAttachmentViewHolder(Context context, View view, ColorSet colorSet, SoundPlayer.Side sound_mode, SettingsResponse settings, User currentUser) {
        super(context, view, colorSet, 4, currentUser);

        this.settings = settings;
        // The player is looked up by id and configured only if the layout contains it.
        mPlayer = (SoundPlayer) view.findViewById(com.renrofen.freetone.R.id.player);
        if (mPlayer != null) {
            mPlayer.setColorSet(colorSet, sound_mode);
            mPlayer.setListener(new SoundPlayer.PlayRequestListener() {
                @Override
                public void onPlayRequested() {
                    loadAttachment();
                }
            });
        }
    }

    private void loadAttachment() {
        if (getAttachment() != null) {
            try {
                // Registering before the download starts means the completion event is already
                // handled when it is posted.
                TextMe.getBus().register(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getAttachment().download(getContext());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void attachmentLoaded(AttachmentDownloadedEvent attachmentDownloadedEvent) {
        // Only events for this holder's attachment id are handled. The holder unregisters after
        // success or failure, so a later play request registers again.
        if (attachmentDownloadedEvent.getAttachment() != null && getAttachment() != null && attachmentDownloadedEvent.getAttachment().getId() != null && attachmentDownloadedEvent.getAttachment().getId().equals(getAttachment().getId())) {
            if (attachmentDownloadedEvent.isSuccess()) {
                mPlayer.playFile(new File(attachmentDownloadedEvent.getAttachment().getLocalPath(getContext())));
            }
            try {
                TextMe.getBus().unregister(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setAttachment(Attachment attachment) {
        super.setAttachment(attachment);
        if (attachment != null) {
            // Playback uses a local copy when present. Otherwise the player source is cleared, so
            // audio from a previously bound attachment is not kept.
            String localPath = attachment.getLocalPath(getContext());
            File local = new File(localPath);
            if (local.exists()) {
                mPlayer.setFile(local);
            } else {
                mPlayer.getSoundPlayerManager().clearSource();
            }


            // if the user has a transcript we display it in italics
            if (getUserRepository() != null && getUserRepository().get() != null && getSettingsRepository().isUserPremium(settings) && attachment.getVoicemailTranscript() != null && contentView != null) {
                // The transcript is placed in a formatted string resource and the whole result is
                // italicized.
                String transcript = contentView.getResources().getString(com.renrofen.push.R.string.voicemail_transcript, attachment.getVoicemailTranscript());
                SpannableString str = new SpannableString(transcript);
                str.setSpan(new StyleSpan(Typeface.ITALIC), 0, transcript.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(str);
                contentView.setVisibility(View.VISIBLE);

            } else if (getUserRepository() != null && getUserRepository().get() != null && getSettingsRepository().isUserPremium(settings) == false && attachment.getTruncatedVoicemailTranscript() != null && contentView != null) {

                StringBuilder partialTranscript = new StringBuilder(contentView.getResources().getString(com.renrofen.push.R.string.voicemail_transcript, attachment.getTruncatedVoicemailTranscript()));

                // add the message
                partialTranscript.append("\n\n").append(getContext().getString(com.renrofen.push.R.string.voicemail_transcript_upsell));

                SpannableString str = new SpannableString(partialTranscript.toString());


                // underline the second message
                int boundaryStart = contentView.getResources().getString(com.renrofen.push.R.string.voicemail_transcript, attachment.getTruncatedVoicemailTranscript()).length() + 2;

                int length = getContext().getString(com.renrofen.push.R.string.voicemail_transcript_upsell).length();
                int boundaryEnd = length + boundaryStart;
                str.setSpan(new UnderlineSpan(), boundaryStart, boundaryEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // set Color
                str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), getColorSet().getAccentColorId())), boundaryStart, boundaryEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // italicize the first line
                str.setSpan(new StyleSpan(Typeface.ITALIC), 0, boundaryStart - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                contentView.setText(str);
                contentView.setVisibility(View.VISIBLE);

                // Any exception while wiring the click is swallowed, so the transcript still shows
                // without a tap action.
                try {
                    if (settings.getVoicemailTranscriptUpsellCell() != null) {
                        contentView.setOnClickListener(v -> {
                            // The deep link is checked at tap time, and a tap with no link does
                            // nothing, including posting no analytics event.
                            if (settings.getVoicemailTranscriptUpsellCell().getDeepLink() != null) {
                                TextMe.getBus().post(new AnalyticsEvent("voicemail_transcript_upsell_cta").addAttribute("from", "convo"));
                                DeepLink.openHelper(v.getContext(), settings.getVoicemailTranscriptUpsellCell().getDeepLink());
                            }
                        });
                    }
                } catch (Exception e) {
                    // ignored
                }

            } else if (contentView != null) {
                // Hidden when the transcript conditions fail or no transcript exists, so text from
                // a previous binding is not left visible.
                contentView.setVisibility(View.GONE);
            }
        }
    }


}
