/*
 * Shows a location message. renderLink registers the holder on the app event bus. If the
 * attachment already has cached metadata, it rebuilds a metadata response from that JSON and
 * displays it directly; otherwise it posts a RenderLinkRequest whose AttachmentMetadataResponse
 * returns through metadataFetched. metadataFetched builds a text label, saves the metadata as JSON
 * on first fetch, and starts the preview download. attachmentLoaded then draws the downloaded
 * preview and unregisters. mMessageId ties incoming responses to the bound message, because every
 * registered holder receives every posted event.
 */
package com.renrofen.textme3.ui.activity.main.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.Database;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.events.AttachmentDownloadedEvent;
import com.renrofen.textme3.data.remote.retrofit.attachment.request.RenderLinkRequest;
import com.renrofen.textme3.data.remote.retrofit.attachment.response.AttachmentMetadataResponse;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

import com.renrofen.textme3.util.dimen.DimensionUtils;

import com.renrofen.textme3.util.bitmap.BitmapLoader;

public class MessageWithLocationViewHolder extends MessageWithAttachmentViewHolder {

    private final String TAG = MessageWithLocationViewHolder.class.getName();
    /**
     * Set by renderLink before any request is posted, and compared in metadataFetched to ignore
     * responses for other messages.
     */
    private Long mMessageId;

    public MessageWithLocationViewHolder(Context context, View view, ColorSet colorSet, User currentUser) {
        super(context, view, colorSet, 2, currentUser);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void attachmentLoaded(AttachmentDownloadedEvent attachmentDownloadedEvent) {

        if (getAttachment() != null) {
            // Locks on the attachment object so concurrent download events for the same attachment
            // update the view one at a time.
            synchronized(getAttachment()) {
            try {
                // Events are matched by attachment id, and an event whose attachment or id is null
                // never counts as this holder's.
                boolean ownAttachment = attachmentDownloadedEvent.getAttachment() != null && getAttachment() != null &&
                        attachmentDownloadedEvent.getAttachment().getId() != null &&
                        attachmentDownloadedEvent.getAttachment().getId().equals(getAttachment().getId());
                if (ownAttachment && attachmentDownloadedEvent.isSuccess()) {


                    progressBar.setVisibility(View.GONE);

                    if (attachmentDownloadedEvent.getMessage().getBody() != null)
                        attachmentDownloadedEvent.getMessage().getBody().length();

                    // load location
                    Bitmap bm = BitmapLoader
                            .loadFromPathScaled(attachmentDownloadedEvent.getAttachment().getLocalPreviewPath(getContext()),
                                    DimensionUtils.dpToPx(getContext().getResources(), 180.0F),
                                    DimensionUtils.dpToPx(getContext().getResources(), 180.0F))
                            .getBitmap();

                    if (bm != null) {
                        mPhotoAttachmentImageView.setImageBitmap(bm);
                    }
                }

                // Listening ends only with the event for this holder's own attachment.
                if (ownAttachment) {
                    TextMe.getBus().unregister(this);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error " + e);
                e.printStackTrace();
            }
            }
        }
    }

    /**
     * Displays the location metadata and caches it on the attachment
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void metadataFetched(AttachmentMetadataResponse attachmentMetadataResponse) {

        if (!attachmentMetadataResponse.getMessage().getId().equals(mMessageId)) {
            return;
        }

        // Adopts the response message's first attachment, so the later metadata cache and download
        // act on it.
        setAttachment(attachmentMetadataResponse.getMessage().getAttachments().get(0));


        // Example: name "Park", no address, and body "see you" followed by a line containing http
        // gives "Park\nsee you".
        String label = "";
        if (attachmentMetadataResponse.getName() != null) {
            label += attachmentMetadataResponse.getName();
        }
        if (attachmentMetadataResponse.getAddress() != null) {
            if (label.length() > 0) {
                label += "\n";
            }
            label += attachmentMetadataResponse.getAddress();
        }

        try {
            // A null body throws here, and the catch keeps whatever name and address were already
            // added to the label.
            String[] extraSplit = attachmentMetadataResponse.getMessage().getBody().split("\n");

            // Each kept body line is prefixed with a newline even when the label is still empty,
            // so a label built only from the body starts with "\n". Only the first three lines are
            // examined, and any line containing "http" is skipped.
            if (extraSplit.length > 0 && extraSplit[0].length() > 0 && !extraSplit[0].contains("http")) {
                label += "\n";
                label += extraSplit[0];
            }

            if (extraSplit.length > 1 && extraSplit[1].length() > 0 && !extraSplit[1].contains("http")) {
                label += "\n";
                label += extraSplit[1];
            }

            if (extraSplit.length > 2 && extraSplit[2].length() > 0 && !extraSplit[2].contains("http")) {
                label += "\n";
                label += extraSplit[2];
            }

        } catch (Exception e) {
            Timber.e("error extracting message body: " + e.getMessage());
        }

        // An empty label leaves contentView in whatever visibility and text it already had.
        if (label.length() > 0) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(label);
        }

        // Metadata is written only once. It stores longitude, latitude, address and name, but
        // renderLink reads back only name and address.
        if (getAttachment().getMetadata() == null) {
            // cache it
            Map<String, Object> metadata = new HashMap<>();
            metadata.put("long", attachmentMetadataResponse.getLongitude());
            metadata.put("lat", attachmentMetadataResponse.getLatitude());
            metadata.put("address", attachmentMetadataResponse.getAddress());
            metadata.put("name", attachmentMetadataResponse.getName());
            Gson gson = new Gson();
            String jsonMetadata = gson.toJson(metadata);
            getAttachment().setMetadata(jsonMetadata);
            Database.getShared(getContext()).getAttachmentDao().update(getAttachment());
        }

        // The download's completion comes back as an AttachmentDownloadedEvent handled by
        // attachmentLoaded.
        getAttachment().downloadImage(getContext(), attachmentMetadataResponse.getMessage());

    }


    /**
     * Registration is attempted on every call; if it fails, the stack trace is printed and
     * rendering continues.
     */
    public void renderLink(final Message message, int color, boolean native_desc) {

        try {
            TextMe.getBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setBackgroundColor(color, native_desc);

        // This must be set before the cached path calls metadataFetched, or its message-id check
        // would drop the response.
        mMessageId = message.getId();

        Attachment attachment = null;
        if (message.getAttachments() != null && message.getAttachments().size() > 0) {
            attachment = message.getAttachments().get(0);
        }

        if (attachment != null && attachment.isLocation() && attachment.getMetadata() != null) {
            AttachmentMetadataResponse response = new AttachmentMetadataResponse();
            response.setMessage(message);
            response.setAttachment(attachment);
            String metadata = attachment.getMetadata();

            try {
                Gson gson = new Gson();
                // Gson parses into a plain HashMap. A missing key gives null, and a non-string
                // value makes the cast throw, which is caught so nothing is displayed.
                HashMap<String, Object> data = gson.fromJson(metadata, HashMap.class);
                response.setName((String) data.get("name"));
                response.setAddress((String) data.get("address"));
                metadataFetched(response);
            } catch (Exception e) {
                Timber.i(e);
            }


        } else {

            // An uncached location with an empty body gets the attachment name as its body before
            // the request is posted.
            if (attachment != null && message.getBody() != null && message.getBody().length() == 0 && attachment.isLocation() && attachment.getMetadata() == null) {
                message.setBody(attachment.getName());
            }
            // The bus is passed with the request so its response can be posted back to registered
            // holders such as this one.
            TextMe.getBus().post(new RenderLinkRequest(getContext(), TextMe.getBus()).setMessage(message));
        }

    }


}
