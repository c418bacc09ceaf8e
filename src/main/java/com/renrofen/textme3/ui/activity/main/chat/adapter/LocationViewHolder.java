/*
 * Renders location messages as text plus a map preview image. sendLocationMessage registers on the
 * shared bus first. It then either builds a LocationPayload from the attachment's stored metadata
 * and handles it at once, or posts a MessageUpdateRequest and waits for a payload event.
 * metadataFetched composes the text, saves metadata when it is absent, and starts the preview
 * download. attachmentLoaded then shows the downloaded preview and unregisters. messageId and the
 * attachment set in metadataFetched are the keys both handlers compare against, so they only work
 * after a bind.
 */
package com.renrofen.textme3.ui.activity.main.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.local.events.AttachmentDownloadedEvent;
import com.renrofen.textme3.data.remote.retrofit.message.request.MessageUpdateRequest;
import com.renrofen.textme3.data.remote.retrofit.message.response.LocationPayload;
import com.renrofen.textme3.util.bitmap.BitmapLoader;
import com.renrofen.textme3.util.dimen.DimensionUtils;

import java.util.HashMap;

public class LocationViewHolder extends AttachmentViewHolder {

    private Long messageId;
    private final String tag = LocationViewHolder.class.getName();

    public LocationViewHolder(Context context, View view, ColorSet colorSet) {
        super(context, view, colorSet, 2);
    }


    /**
     * Registration comes first and happens on both paths, because the download started by
     * metadataFetched reports back as an AttachmentDownloadedEvent.
     */
    public void sendLocationMessage(Message message, int type, boolean outgoing) {
        try {
            TextMeUp.getBus().register(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        setBackground(type, outgoing);

        // Listen to events from it when it is downloaded
        messageId = message.getId();

        Attachment attachment = null;
        if (message.getAttachments() != null && message.getAttachments().size() > 0) {
            attachment = message.getAttachments().get(0);
        }

        if (attachment != null && attachment.isLocation() && attachment.getMetadata() != null) {
            LocationPayload payload = new LocationPayload();
            payload.setMessage(message);
            payload.setAttachment(attachment);
            String metadata = attachment.getMetadata();
            // Keys missing from the JSON give null name or address, and those parts are then left
            // out of the text.
            HashMap<String, String> vals = new Gson().fromJson(metadata, HashMap.class);

            payload.setName(vals.get("name"));
            payload.setAddress(vals.get("address"));

            this.metadataFetched(payload);
        } else {
            // An empty body for a location without metadata is filled with the attachment name
            // before the update is requested. The change is not saved here.
            if (attachment != null &&
                    message.getBody() != null &&
                    message.getBody().length() == 0 &&
                    attachment.isLocation() &&
                    attachment.getMetadata() == null) {
                message.setBody(attachment.getName());
            }

            TextMeUp.getBus().post(new MessageUpdateRequest(getContext(), TextMeUp.getBus()).setMessage(message));
        }
    }

    @Subscribe
    public void metadataFetched(LocationPayload payload) {
        Log.d(tag, "Done");
        // Payloads for other messages are ignored, so a recycled holder does not show stale data.
        if (!payload.getMessage().getId().equals(messageId)) return;

        // This attachment is the one whose id attachmentLoaded matches download events against.
        setAttachment(payload.getMessage().getAttachments().get(0));

        String body = "";
        if (payload.getName() != null) {
            body += payload.getName();
        }
        if (payload.getAddress() != null) {
            if (body.length() > 0) {
                body += "\n";
            }

            body += payload.getAddress();
        }

        // Append the first three non-empty lines of the message body that are not links
        try {
            String[] lines = payload.getMessage().getBody().split("\n");
            if (lines.length > 0) {
                if (lines[0].length() > 0 && !lines[0].contains("http")) {
                    body += "\n";
                    body += lines[0];
                }
            }

            if (lines.length > 1) {
                if (lines[1].length() > 0 && !lines[1].contains("http")) {
                    body += "\n";
                    body += lines[1];
                }
            }

            if (lines.length > 2) {
                if (lines[2].length() > 0 && !lines[2].contains("http")) {
                    body += "\n";
                    body += lines[2];
                }
            }
        } catch (Exception ex) {
            // A null body throws during split; the exception is logged here and the name and
            // address are kept.
            timber.log.Timber.e("error extracting message body", ex.getMessage());
        }

        // When nothing was composed, the text view keeps its previous state.
        if (body.length() > 0) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(body);
        }

        // Metadata is written only when it is absent. The stored JSON holds name and address, so
        // later binds take the direct path in sendLocationMessage.
        if (getAttachment().getMetadata() == null) {

            HashMap<String, String> metadata = new HashMap<>();

            metadata.put("long", payload.getLng());
            metadata.put("lat", payload.getLat());
            metadata.put("address", payload.getAddress());
            metadata.put("name", payload.getName());

            String json = new Gson().toJson(metadata);

            getAttachment().setMetadata(json);
            DatabaseManager.getInstance(getContext()).getAttachmentDao().update(getAttachment());

        }

        // A download starts on every accepted payload, and its result arrives through
        // attachmentLoaded.
        getAttachment().downloadImage(getContext(), payload.getMessage());
    }

    @Subscribe
    public void attachmentLoaded(AttachmentDownloadedEvent event) {

        // Download events that arrive before metadataFetched set an attachment are dropped.
        if (getAttachment() == null) {
            return;
        }

        // Handlers that lock the same attachment instance are serialized here.
        synchronized (getAttachment()) {

            try {
                if (event.getAttachment() != null &&
                        getAttachment() != null &&
                        event.getAttachment().getId() != null &&
                        event.getAttachment().getId().equals(getAttachment().getId())) {

                    if (event.isSuccess()) {

                        // The spinner is hidden only on success; a failed download leaves it
                        // visible.
                        progressBar.setVisibility(View.GONE);


                        if (event.getMessage().getBody() != null && event.getMessage().getBody().length() > 0) {

                        }

                        // The preview is decoded on the calling thread, scaled with both bounds
                        // set to 180 dp.
                        Bitmap bitmap = BitmapLoader.loadFromPathScaled(event.getAttachment().getLocalPreviewPath(getContext()),
                                DimensionUtils.dpToPx(getContext().getResources(), 180.0F),
                                DimensionUtils.dpToPx(getContext().getResources(), 180.0F))
                                .getBitmap();

                        if (bitmap != null) {
                            messagePhoto.setImageBitmap(bitmap);
                        }
                    }

                    // Runs once the event for this attachment arrives, which ends listening.
                    TextMeUp.getBus().unregister(this);
                }

            } catch (Exception ex) {
                // An exception thrown before the unregister call leaves the holder registered.
                Log.e(tag, "Error " + ex);
                ex.printStackTrace();
            }

        }
    }

}
