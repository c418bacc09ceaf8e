/*
 * Renders a message whose first attachment is a shared location, showing a name and address
 * subtitle and a rounded map preview. renderLink registers the holder on the event bus. It then
 * either builds an AttachmentMetadataResponse from the attachment's stored JSON metadata and hands
 * it straight to metadataFetched, or posts a RenderLinkRequest so the response arrives later
 * through the bus. metadataFetched checks the response against mMessageId, fills the subtitle,
 * saves metadata that was missing and starts the image download. attachmentLoaded then decodes the
 * downloaded preview into the image view and unregisters from the bus.
 */
package com.renrofen.textme3.adapter.conversation.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.ScreenUtil;
import com.renrofen.android.sdk.util.bitmap.BitmapGenerator;
import com.renrofen.android.sdk.util.picasso.RoundedCornersTransformation;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.attachment.request.RenderLinkRequest;
import com.renrofen.textme3.data.remote.retrofit.attachment.response.AttachmentMetadataResponse;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.database.gen.Attachment;
import com.renrofen.textme3.database.gen.Message;
import com.renrofen.textme3.event.AttachmentDownloadedEvent;

import java.util.HashMap;

public class MessageWithLocationViewHolder extends MessageWithAttachmentViewHolder {

    private final String TAG = MessageWithLocationViewHolder.class.getName();
    /**
     * Id of the message last bound by renderLink; metadata responses carrying any other message id
     * are ignored by metadataFetched.
     */
    private Long mMessageId;

    public MessageWithLocationViewHolder(final Context context, View itemView, ColorSet colorSet) {
        super(context, itemView, colorSet, 2);
    }

    public void renderLink(Message message, int backgroundColor) {
        try {
            // Registration happens before either path so that a response to the request posted
            // below, and the later download event, can reach the subscriber methods; any exception
            // from registering is only printed.
            TextMeUp.getEventApiBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setBackgroundColor(backgroundColor);
        mMessageId = message.getId();

        Attachment attachment = null;
        // Only the first attachment is considered; a null or empty list leaves attachment null,
        // which always falls through to the network request.
        if (message.getAttachments() != null && message.getAttachments().size() > 0) {
            attachment = message.getAttachments().get(0);
        }

        // Stored metadata is reused without a request: its name and address keys are copied into a
        // response object and passed to metadataFetched directly, so the local and fetched paths
        // end in the same handler.
        if (attachment != null && attachment.isLocation() && attachment.getMetadata() != null) {
            AttachmentMetadataResponse metadataResponse = new AttachmentMetadataResponse();
            metadataResponse.setMessage(message);
            metadataResponse.setAttachment(attachment);

            String metadataJSON = attachment.getMetadata();

            Gson gson = new Gson();
            // Gson fills a raw HashMap, and each get result is cast to String when passed to the
            // setters, so name and address must be JSON strings or absent.
            HashMap<String, String> metadata = gson.fromJson(metadataJSON, HashMap.class);

            metadataResponse.setName(metadata.get("name"));
            metadataResponse.setAddress(metadata.get("address"));

            metadataFetched(metadataResponse);
        } else {
            if (attachment != null) {
                // An empty (not null) body on a location with no metadata is replaced by the
                // attachment name before the message is sent with the request.
                if (message.getBody() != null && message.getBody().length() == 0 && attachment.isLocation() && attachment.getMetadata() == null) {
                    // Use the attachment name as body when the body is empty
                    message.setBody(attachment.getName());
                }
            }

            // Fetching new renderLink
            TextMeUp.getEventApiBus().post(new RenderLinkRequest(getContext(), TextMeUp.getEventApiBus()).setMessage(message));
        }
    }

    @Subscribe
    public void metadataFetched(AttachmentMetadataResponse metadataFetched) {
        Log.d(TAG, "Done");
        // The id comparison uses equals on Long objects, so a message whose getId returns null
        // would throw here.
        if (metadataFetched.getMessage().getId().equals(mMessageId)) {
            // Set the attachment to render and download it
            setAttachment(metadataFetched.getMessage().getAttachments().get(0));

            // The subtitle is name, then a newline and the address if a name came first, then a
            // newline and the body if text came first. Example: name N, address A, body null gives "N\nA".
            String subtitle = "";

            if (metadataFetched.getName() != null) {
                subtitle += metadataFetched.getName();
            }

            if (metadataFetched.getAddress() != null) {

                if (subtitle.length() > 0) {
                    subtitle += "\n";
                }

                subtitle += metadataFetched.getAddress();
            }

            if (metadataFetched.getMessage().getBody() != null) {
                if (subtitle.length() > 0) {
                    subtitle += "\n";
                }
                subtitle += metadataFetched.getMessage().getBody();
            }

            // An empty subtitle leaves whatever text the content view already shows.
            if (subtitle.length() > 0) {
                messageContentTextView.setText(subtitle);
            }

            // Fill attachment metadata
            if (getAttachment().getMetadata() == null) {
                // Metadata is written back only when the attachment had none, which is the network
                // path; it is persisted through the attachment DAO so the next renderLink for this
                // message takes the local path.
                HashMap<String, String> metadataMap = new HashMap<>();
                metadataMap.put("long", metadataFetched.getLongitude());
                metadataMap.put("lat", metadataFetched.getLatitude());
                metadataMap.put("address", metadataFetched.getAddress());
                metadataMap.put("name", metadataFetched.getName());

                Gson gson = new Gson();
                String json = gson.toJson(metadataMap);
                getAttachment().setMetadata(json);
                Database.getShared(getContext()).getAttachmentDao().update(getAttachment());
            }

            // Download map link
            getAttachment().downloadImage(getContext(), metadataFetched.getMessage());

        }
    }

    @Subscribe
    @Override
    public void attachmentLoaded(AttachmentDownloadedEvent attachmentLoadedEvent) {
        // With no bound attachment the event is ignored and the holder stays registered.
        if (getAttachment() == null) {
            return;
        }

        // Locks on the attachment object so this handler does not run alongside other code
        // synchronizing on the same instance.
        synchronized (getAttachment()) {
            try {
                if (attachmentLoadedEvent.getAttachment() != null && getAttachment() != null && attachmentLoadedEvent.getAttachment().getId() != null
                        && attachmentLoadedEvent.getAttachment().getId().equals(getAttachment().getId())) {
                    if (attachmentLoadedEvent.isSuccess()) {

                        progressbar.setVisibility(View.GONE);
                        RoundedCornersTransformation transformation = null;

                        // A message with no body gets all four radii of 5; with body text, the
                        // last two radii are 0.
                        if (attachmentLoadedEvent.getMessage().getBody() == null || attachmentLoadedEvent.getMessage().getBody().length() == 0) {
                            transformation = new RoundedCornersTransformation(5, 5, 5, 5);
                        } else {
                            transformation = new RoundedCornersTransformation(5, 5, 0, 0);
                        }

                        // The local preview file is decoded for a 180 dp square, converted to
                        // pixels for the current screen density.
                        Bitmap bm = BitmapGenerator.generate(attachmentLoadedEvent.getAttachment().getLocalPreviewPath(getContext()), ScreenUtil.dipsToPix(getContext().getResources(), 180), ScreenUtil.dipsToPix(getContext().getResources(), 180)).getBitmap();

                        if (bm != null) {
                            // If rounding returns null the unrounded bitmap is shown; if decoding
                            // gave null the image view is left as it was.
                            Bitmap rounded = transformation.transform(bm, false);
                            if (rounded != null) {
                                mPhotoAttachmentImageView.setImageBitmap(rounded);
                            } else {
                                mPhotoAttachmentImageView.setImageBitmap(bm);
                            }
                        }

                    }
                    // The holder unregisters once the event for its own attachment arrives;
                    // exceptions in the block are logged.
                    TextMeUp.getEventApiBus().unregister(MessageWithLocationViewHolder.this);
                }

            } catch (Exception e) {
                Log.e(TAG, "Error " + e);
                e.printStackTrace();
            }
        }
    }

}
