/*
 * Renders a message containing a URL as a link preview card with site name, title, image and
 * colours taken from Open Graph data. renderLink either reads the stored og: keys and colour
 * values from the first attachment's JSON metadata and applies them at once, or posts a
 * RenderLinkRequest and registers to receive a LinkRenderedEvent later. linkedRendered filters by
 * mMessageId and calls applyLinkRendering. That method toggles views, loads the preview image
 * asynchronously, picks colours from the event or a palette swatch, and hides the body when it
 * holds only the link. reset restores the default visibility of every view.
 */
package com.renrofen.textme3.adapter.conversation.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Callback;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.PaletteGenerator;
import com.renrofen.android.sdk.util.bitmap.BitmapGenerator;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.adapter.conversation.ConversationAdapter;
import com.renrofen.textme3.data.remote.retrofit.attachment.request.RenderLinkRequest;
import com.renrofen.textme3.database.gen.Attachment;
import com.renrofen.textme3.database.gen.Message;
import com.renrofen.textme3.event.LinkRenderedEvent;

import java.util.HashMap;

public class MessageWithURLViewHolder extends MessageWithAttachmentViewHolder {

    private final TextView mSiteNameTextView;
    private final TextView mTitleTextView;
    private final TextView mDescriptionTextView;
    private final View mFancyLinkContainer;
    /**
     * Id of the message currently bound; link events for other messages are not applied.
     */
    private Long mMessageId;

    public MessageWithURLViewHolder(final Context context, View itemView, ColorSet colorSet) {
        super(context, itemView, colorSet, 3);
        mTitleTextView = (TextView) itemView.findViewById(R.id.message_title);
        mSiteNameTextView = (TextView) itemView.findViewById(R.id.site_name);
        mDescriptionTextView = (TextView) itemView.findViewById(R.id.description);
        mFancyLinkContainer = itemView.findViewById(R.id.fancy_link);
    }

    /**
     * Returns true only when stored metadata was found and all three colours parsed; false means a
     * colour failed to parse or a request was posted instead.
     */
    public boolean renderLink(Message message, int backgroundColor) {
        boolean rendered = true;
        setBackgroundColor(backgroundColor);

        // Use the stored opengraph metadata when the attachment is a URL
        mMessageId = message.getId();
        if (message.getAttachments() != null && message.getAttachments().size() > 0 && message.getAttachments().get(0).isUrl()) {

            LinkRenderedEvent linkRenderedEvent = new LinkRenderedEvent(message);
            Attachment urlAttachment = message.getAttachments().get(0);
            String metadataJSON = urlAttachment.getMetadata();

            Gson gson = new Gson();
            // Gson fills a raw HashMap, so every og: value read below must be a JSON string or
            // absent.
            HashMap<String, String> metadata = gson.fromJson(metadataJSON, HashMap.class);

            linkRenderedEvent.setTitle(metadata.get("og:title"));
            linkRenderedEvent.setDescription(metadata.get("og:description"));
            linkRenderedEvent.setSiteName(metadata.get("og:site_name"));
            linkRenderedEvent.setImageUrl(metadata.get("og:image"));
            linkRenderedEvent.setOpengraphType(metadata.get("og:type"));
            try {
                // Colours are stored as decimal int strings, e.g. "-16777216" is opaque black. A
                // missing or non-numeric value throws, skips the remaining colour setters and
                // makes the result false, but the card is still applied below.
                linkRenderedEvent.setBackgroundColor(Integer.parseInt(metadata.get("backgroundColor")));
                linkRenderedEvent.setBodyColor(Integer.parseInt(metadata.get("bodyColor")));
                linkRenderedEvent.setTitleColor(Integer.parseInt(metadata.get("titleColor")));
            } catch (Exception e) {
                rendered = false;
                e.printStackTrace();
            }

            // The attachment name serves as the URL, which applyLinkRendering strips from the
            // body.
            linkRenderedEvent.setUrl(urlAttachment.getName());

            linkedRendered(linkRenderedEvent);
        } else {
            rendered = false;

            // Fetching new renderLink
            TextMeUp.getEventApiBus().post(new RenderLinkRequest(getContext(), TextMeUp.getEventApiBus()).setMessage(message));
            try {
                TextMeUp.getEventApiBus().register(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rendered;
    }

    @Subscribe
    public void linkedRendered(LinkRenderedEvent linkRendered) {
        // Both the direct call from renderLink and bus deliveries arrive here; the holder
        // unregisters only after a call for its own message.
        if (linkRendered.getMessage().getId().equals(mMessageId)) {
            applyLinkRendering(getContext(), linkRendered);
            try {
                TextMeUp.getEventApiBus().unregister(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void applyLinkRendering(final Context context, final LinkRenderedEvent linkRendered) {
        // A one-element array lets the image callbacks, which run later, read and set whether any
        // card content is showing.
        final boolean[] visible = {false};

        final Message message = linkRendered.getMessage();

        if (linkRendered.getSiteName() != null) {
            mSiteNameTextView.setText(linkRendered.getSiteName());
            mSiteNameTextView.setVisibility(View.VISIBLE);
            visible[0] = true;
        } else {
            mSiteNameTextView.setVisibility(View.GONE);
        }

        String title = linkRendered.getTitle();

        // Show the description when there is no title, and always for Twitter
        if (title == null || (linkRendered.getSiteName() != null && linkRendered.getSiteName().equalsIgnoreCase("twitter"))) {
            title = linkRendered.getDescription();
        }

        if (title != null) {
            mTitleTextView.setText(title);
            mTitleTextView.setVisibility(View.VISIBLE);
            visible[0] = true;
        } else {
            mTitleTextView.setVisibility(View.GONE);
        }

        if (linkRendered.getImageUrl() != null) {
            // Fancy Link
            Attachment attachment = message.getAttachments().get(0);
            final String filename = attachment.getLocalPreviewPath(context);

            // bothCorner is true only when the body is null or empty; it is passed to
            // loadFancyLinkPicture with the local preview path and an 84 by 84 size.
            boolean bothCorner = false;
            if (message.getBody() == null || message.getBody().length() == 0) {
                // We should render both corner
                bothCorner = true;
            }

            // Loading is asynchronous, so the body and container logic after this call sees
            // visible[0] as set by the site name and title alone.
            Attachment.loadFancyLinkPicture(context, mPhotoAttachmentImageView, linkRendered.getImageUrl(), filename, 84, 84, bothCorner, new Callback() {
                @Override
                public void onSuccess() {
                    visible[0] = true;
                    mPhotoAttachmentImageView.setVisibility(View.VISIBLE);

                    int backgroundColor = linkRendered.getBackgroundColor();
                    int bodyColor = linkRendered.getBodyColor();
                    int titleColor = linkRendered.getTitleColor();

                    // Stored colours are used as they are unless any of them is 0; then all three
                    // come from the dark vibrant swatch of the decoded 84 by 84 preview. With no
                    // swatch the callback returns early and leaves the background and text colours
                    // unchanged.
                    if (backgroundColor == 0 || bodyColor == 0 || titleColor == 0) {
                        Bitmap bitmap = BitmapGenerator.generate(filename, 84, 84).getBitmap();
                        if (bitmap != null) {
                            Palette.Swatch swatch = PaletteGenerator.generateDarkVibrantSwatch(bitmap);

                            if (swatch == null) {
                                return;
                            }

                            backgroundColor = swatch.getRgb();
                            bodyColor = swatch.getBodyTextColor();
                            titleColor = swatch.getTitleTextColor();
                        }
                    }

                    // With body text below the card, only the first two corners get radius 15;
                    // with no body the container gets ConversationAdapter's default background.
                    if (message.getBody() != null && message.getBody().length() != 0) {
                        // We should round only top corner
                        ConversationAdapter.setBackgroundColor(mFancyLinkContainer, backgroundColor, 15, 15, 0, 0);
                    } else {
                        ConversationAdapter.setBackgroundColor(mFancyLinkContainer, backgroundColor);
                    }

                    // Update body and title color
                    mTitleTextView.setTextColor(bodyColor);
                    mSiteNameTextView.setTextColor(titleColor);
                }

                @Override
                public void onError() {
                    mPhotoAttachmentImageView.setVisibility(View.GONE);
                    if (visible[0]) {
                        ConversationAdapter.setBackgroundColor(mFancyLinkContainer, getBackgroundColor(), 15, 15, 0, 0);
                    }
                }
            });
        } else {
            mPhotoAttachmentImageView.setVisibility(View.GONE);
            if (visible[0]) {
                ConversationAdapter.setBackgroundColor(mFancyLinkContainer, getBackgroundColor(), 15, 15, 0, 0);
            }
        }

        // Example: body "see U" with URL U strips to "see", so the body stays visible; body "U \n"
        // strips to empty, and if the card shows content the body is cleared and saved with
        // message.update().
        if (message.getBody() != null && linkRendered.getUrl() != null) {
            // Display the message body only if there is more than just the link
            String cleanBody = message.getBody().replace(linkRendered.getUrl(), "").replaceAll(" ", "").replaceAll("\\r|\\n", "");

            if (cleanBody.length() == 0 && visible[0]) {
                message.setBody("");
                message.update();
                messageContentTextView.setVisibility(View.GONE);
            } else {
                messageContentTextView.setVisibility(View.VISIBLE);
            }

        } else {
            // A null body or null URL always hides the body text.
            messageContentTextView.setVisibility(View.GONE);
        }

        // When the card shows, the outer background gets radius 15 only on its last two corners.
        mFancyLinkContainer.setVisibility(visible[0] ? View.VISIBLE : View.GONE);

        if (visible[0]) {
            ConversationAdapter.setBackgroundColor(mBackground, getBackgroundColor(), 0, 0, 15, 15);
        }

    }

    /**
     * Hides every card part and shows the plain body text; nothing else in this class makes the
     * description view visible.
     */
    public void reset() {
        mSiteNameTextView.setVisibility(View.GONE);
        mTitleTextView.setVisibility(View.GONE);
        mDescriptionTextView.setVisibility(View.GONE);
        mPhotoAttachmentImageView.setVisibility(View.GONE);
        messageContentTextView.setVisibility(View.VISIBLE);
        mFancyLinkContainer.setVisibility(View.GONE);
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }
}
