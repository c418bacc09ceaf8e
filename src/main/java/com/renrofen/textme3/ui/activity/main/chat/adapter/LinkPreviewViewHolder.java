/*
 * Shows a link-preview card for messages whose first attachment is a URL. When the attachment
 * carries stored metadata JSON, bindLinkPreview builds a LinkRenderedEvent from it and renders at
 * once. Otherwise it posts a MessageUpdateRequest on the shared Otto bus and registers to wait for
 * a LinkRenderedEvent. linkedRendered keeps only events for the bound message id, and updateViews
 * fills the site name and title, decides whether the card shows, and may strip a body that holds
 * only the URL. loadPreviewImage loads the local preview file and colours the card from the
 * event's colours or from a palette taken from the bitmap.
 */
package com.renrofen.textme3.ui.activity.main.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import androidx.palette.graphics.Palette;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.local.events.LinkRenderedEvent;
import com.renrofen.textme3.data.remote.retrofit.message.request.MessageUpdateRequest;
import com.renrofen.textme3.util.PaletteUtils;

import java.io.File;
import java.util.HashMap;

public class LinkPreviewViewHolder extends AttachmentViewHolder {


    private boolean outgoing = true;
    private final View fancyLinkView;
    private final TextView siteNameView;
    private final TextView descriptionView;
    private final TextView titleView;
    private static final String TAG = "com.renrofen.textme3.ui.activity.main.chat.a.i";
    /**
     * Holds the id of the last bound message. linkedRendered compares against it to drop events
     * meant for other messages.
     */
    private Long messageId;

    public LinkPreviewViewHolder(final Context context, final View view, ColorSet colorSet) {
        super(context, view, colorSet, 3);
        titleView = view.findViewById(com.renrofen.freetone.R.id.message_title);
        siteNameView = view.findViewById(com.renrofen.freetone.R.id.site_name);
        descriptionView = view.findViewById(com.renrofen.freetone.R.id.description);
        fancyLinkView = view.findViewById(com.renrofen.freetone.R.id.fancy_link);
    }

    /**
     * The image comes from the first attachment's local preview path, not from the remote URL. The
     * photo is shown before loading and hidden if the load fails. On failure with shown true, the
     * card gets the holder's default background colour.
     */
    public void loadPreviewImage(LinkRenderedEvent event, boolean shown) {

        Context context = getContext();
        String localPreviewPath = event.getMessage().getAttachments().get(0).getLocalPreviewPath(context);

        File imagePreview = new File(localPreviewPath);

        if (!imagePreview.exists()) {
        }

        messagePhoto.setVisibility(View.VISIBLE);

        Glide
                .with(context)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .load(imagePreview)
                .dontAnimate()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        messagePhoto.setVisibility(View.GONE);
                        if (shown) {
                            MessageAdapter.setRoundedBackground(fancyLinkView, getBackgroundColor(), 15, 15, 0, 0);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // A zero value counts as unset. Because 0 is also fully transparent black,
                        // a real 0 colour is treated as missing as well. For example, if the
                        // background is set, body is 0 and title is set, all three are replaced
                        // with swatch values.
                        int backgroundColor = event.getBackgroundColor();
                        int bodyColor = event.getBodyColor();
                        int titleColor = event.getTitleColor();
                        try {

                            if (backgroundColor == 0 || bodyColor == 0 || titleColor == 0) {
                                // Extract color on the fly
                                if (resource != null) {
                                    Palette.Swatch palette = PaletteUtils.extractSwatch(resource);
                                    // When no swatch is found, the card keeps its earlier colours.
                                    // Returning false, as every path here does, lets Glide still
                                    // place the bitmap into messagePhoto.
                                    if (palette == null) return false;

                                    backgroundColor = palette.getRgb();
                                    bodyColor = palette.getBodyTextColor();
                                    titleColor = palette.getTitleTextColor();
                                }
                            }

                            MessageAdapter.setRoundedBackground(fancyLinkView, backgroundColor, 15, 15, 0, 0);
                            titleView.setTextColor(bodyColor);
                            siteNameView.setTextColor(titleColor);
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                        }

                        return false;
                    }
                })
                .into(messagePhoto);
    }

    /**
     * Returns true only if every metadata field parsed, including all three colours. For example,
     * metadata with og:title but no backgroundColor makes Integer.parseInt(null) throw after the
     * text fields and image URL were set. The event keeps those fields, shown stays false, and the
     * event is still rendered below.
     */
    public boolean bindLinkPreview(Message message, int type, boolean outgoing) {

        boolean shown = false;
        this.outgoing = outgoing;
        setBackground(type, outgoing);

        // Listen to events from it when it is downloaded
        messageId = message.getId();

        if (message.getAttachments() != null && message.getAttachments().size() > 0 && message.getAttachments().get(0).isUrl()) {

            LinkRenderedEvent event = new LinkRenderedEvent(message);

            // Checking if attachments contains the good values
            Attachment attachment = message.getAttachments().get(0);
            String metadata = attachment.getMetadata();

            try {
                // Gson returns null for null metadata, so the following get throws, and the catch
                // below absorbs it.
                HashMap<String, String> vals = new Gson().fromJson(metadata, HashMap.class);

                event.setTitle(vals.get("og:title"));
                event.setDescription(vals.get("og:description"));
                event.setSiteName(vals.get("og:site_name"));
                event.setImageUrl(vals.get("og:image"));
                event.setOpengraphType(vals.get("og:type"));
                event.setBackgroundColor(Integer.parseInt(vals.get("backgroundColor")));
                event.setBodyColor(Integer.parseInt(vals.get("bodyColor")));
                event.setTitleColor(Integer.parseInt(vals.get("titleColor")));
                shown = true;

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The URL is taken from the attachment name whether or not parsing succeeded.
            event.setUrl(attachment.getName());
            // This direct call goes through the bus handler. The id check passes because messageId
            // was just set from this message.
            this.linkedRendered(event);

        } else {

            // Without a URL attachment, a message update is requested and the holder registers for
            // the LinkRenderedEvent that answers it. Registration errors are only printed.
            TextMeUp.getBus().post(new MessageUpdateRequest(getContext(), TextMeUp.getBus()).setMessage(message));
            try {
                TextMeUp.getBus().register(this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        return shown;

    }

    @Subscribe
    public void linkedRendered(LinkRenderedEvent event) {
        // Unregisters only when the event is for this holder's message.
        if (event.getMessage().getId().equals(messageId)) {
            updateViews(getContext(), event);
            try {
                // This is also reached from the direct call in bindLinkPreview, where the holder
                // may never have registered, so the failure is ignored.
                TextMeUp.getBus().unregister(this);
            } catch (Exception ex) {
                // not registered
            }
        }
    }

    /**
     * The card is shown when either a site name or a title can be displayed. The title falls back
     * to the description when it is null or when the site name is "twitter" or "textme", ignoring
     * case. For example, site "Twitter", title "X" and description "hello" display "hello".
     */
    private void updateViews(final Context context, LinkRenderedEvent event) {

        // Updating views
        boolean[] shown = {false};

        Message message = event.getMessage();

        if (event.getSiteName() != null) {
            siteNameView.setText(event.getSiteName());
            siteNameView.setVisibility(View.VISIBLE);
            shown[0] = true;
        } else {
            siteNameView.setVisibility(View.GONE);
        }

        String title = event.getTitle();
        if (title == null ||
                (event.getSiteName() != null &&
                        event.getSiteName().equalsIgnoreCase("twitter"))
                ||
                (event.getSiteName() != null &&
                        event.getSiteName().equalsIgnoreCase("textme"))
        ) {
            title = event.getDescription();
        }

        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            shown[0] = true;
        } else {
            titleView.setVisibility(View.GONE);
        }

        // try to fetch and display an image

        if (event.getImageUrl() != null) {

            String previewPath = message.getAttachments().get(0).getLocalPreviewPath(context);

            if (message.getBody() != null && message.getBody().length() > 0) {
            }

            // An image is attempted only when the event has an image URL, and it is read from the
            // local preview file.
            loadPreviewImage(event, shown[0]);

        } else {
            messagePhoto.setVisibility(View.GONE);
            if (shown[0]) {
                MessageAdapter.setRoundedBackground(fancyLinkView, getBackgroundColor(), 15, 15, 0, 0);
            }
        }

        if (message.getBody() != null && event.getUrl() != null) {

            String txt = message.getBody().replace(event.getUrl(), "");
            String noSpace = txt.replaceAll(" ", "");
            String noReturn = noSpace.replaceAll("\\r|\\n", "");

            if (noReturn.length() == 0 && shown[0]) {
                message.setBody("");
                message.update();
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
            }

        } else {
            // A null body or URL hides the text view.
            contentView.setVisibility(View.GONE);
        }

        fancyLinkView.setVisibility(shown[0] ? View.VISIBLE : View.GONE);

        // Once the card is shown, the bubble below it takes the opposite radii, 0, 0, 15, 15.
        if (shown[0]) {
            MessageAdapter.setRoundedBackground(backgroundView, getBackgroundColor(), 0, 0, 15, 15);
        }

    }

    /**
     * Returns a recycled holder to plain text: the text is visible and the card and all its parts
     * are hidden. Colours and bus registration are left untouched.
     */
    public void resetViews() {
        siteNameView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        messagePhoto.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        fancyLinkView.setVisibility(View.GONE);
    }
}
