/*
 * Performs the tap action for the first attachment of one message, chosen by a kind code: show or
 * download media, open a map location, start an outbound call, or open a link. For media not yet
 * on disk, openAttachment shows the progress bar, registers this object on the app bus and starts
 * a download. attachmentLoaded then takes the matching download event, unregisters, hides the bar
 * and shows the attachment. setMessage must run before openAttachment, which also stores the
 * activity as the context that attachmentLoaded and getLinkUrl read later. A message that failed
 * to send gets a resend snackbar instead of any attachment action.
 */
package com.renrofen.textme3.data.local.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;

import java.io.File;
import java.io.InvalidObjectException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AttachmentActionHandler {

    private static final String TAG = "com.renrofen.textme3.data.local.a.ac";
    private Message message;
    private Attachment attachment;
    /**
     * Kept only for callers through getPosition and setPosition, and openAttachment never reads
     * it.
     */
    private int position;
    private ProgressBar progressBar;
    /**
     * The switch in openAttachment uses 1 for media, 2 for location, 3 for link and 5 for call.
     * Any other value does nothing.
     */
    private int kind;
    /**
     * Null until openAttachment runs. attachmentLoaded needs it to show a download, and getLinkUrl
     * needs it to rewrite promotional links.
     */
    private Context context;
    private View view;

    /**
     * One handler must be instantiated per message and/or attachment.<br/>
     * It is linked to a Position ({@code position})
     *
     * @param position    the position of the holder (not the item in the list)
     * @param progressBar The progress bar linked to the attached
     */
    public AttachmentActionHandler(int position, View view, ProgressBar progressBar, int kind) {
        this.position = position;
        this.progressBar = progressBar;
        this.view = view;
        this.kind = kind;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * Must be called before openAttachment or getLinkUrl, because both dereference the message.
     * Returns this so it can be chained after the constructor.
     */
    public AttachmentActionHandler setMessage(Message message) {
        this.message = message;
        return this;
    }

    public void openAttachment(Activity activity) {

        this.context = activity;

        // Throw null exception if not set upfront
        if (message == null) {
            Log.e(TAG, "message must not be null");
        }

        // A failed message takes priority over its attachment. The snackbar's resend action posts
        // a MessageEvent carrying the same message on the bus.
        if (message.hasFailed()) {
            Snackbar.make(view, R.string.message_not_sent, Snackbar.LENGTH_LONG)
                    .setAction(R.string.resend, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextMe.getBus().post(new MessageEvent(message));
                        }
                    })
                    .show();
        } else {

            // Only the first attachment is used. With a null or empty list, the field keeps
            // whatever attachment an earlier call set.
            if (message.getAttachments() != null && message.getAttachments().size() > 0) {
                attachment = message.getAttachments().get(0);
            }

            // Retrieve the attachment to perform the appropriated action
            switch (kind) {
                case 1: // image or video
                    if (attachment != null) {
                        if (attachment.isImage() || attachment.isVideo()) {

                            // A file already at the local path is shown at once, and otherwise it
                            // is fetched first.
                            if (new File(attachment.getLocalPath(activity)).exists()) {
                                if (activity != null) {
                                    attachment.show(activity);
                                }

                            } else {

                                if (this.progressBar != null) {
                                    this.progressBar.setVisibility(View.VISIBLE);
                                }
                                // Registers to the event to complete the process
                                try {
                                    // Registering before the download starts means this handler is
                                    // already subscribed when the completion event is posted. Any
                                    // exception thrown while registering is ignored.
                                    TextMe.getBus().register(this);
                                } catch (Exception e) {
                                    // Silence is gold
                                }

                                // Starts the action
                                if (activity != null) {
                                    attachment.download(activity);
                                }
                            }
                        }
                    } else {
                        Log.e(TAG, "Attachment is null");
                    }
                    break;
                case 2: // location
                    if (attachment != null && activity != null) {
                        String mapsUrl = null;
                        // On an exception the incomplete mapsUrl is not launched.
                        try {
                            // Puts the coordinates in twice, once as the point and once as the
                            // query, then appends the metadata name URL-encoded in parentheses as
                            // a label. Example: latitude 48.85, longitude 2.35 and name "Cafe A"
                            // give "geo:48.85,2.35?q=48.85,2.35(Cafe+A)", because URLEncoder turns
                            // a space into "+".
                            mapsUrl = "geo:" + attachment.getLatitude() + "," + attachment.getLongitude();
                            mapsUrl += "?q=" + attachment.getLatitude() + "," + attachment.getLongitude();
                            String name = attachment.getValueFromMetadata("name");
                            if (name != null) {
                                mapsUrl += "(" + URLEncoder.encode(name, "UTF-8") + ")";
                            }
                        } catch (InvalidObjectException | UnsupportedEncodingException e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            // startActivity throws when no installed app handles the URI, and that
                            // failure is only logged.
                            activity.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(mapsUrl)));
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        Log.e(TAG, "Attachment and/or activity are null");
                    }
                    break;
                case 5: // call
                    // Calls only when the cached sender exists and is not the current user, so a
                    // call message from oneself does nothing. The conversation is loaded by id
                    // from the database and posted in an OutboundCallEvent with origin
                    // "from_convo" and the sender as contact.
                    if (message.getCachedSender() != null && !message.getCachedSender().isCurrentUser(context)) {
                        // Outbound call

                        // Inject the conversation
                        Conversation conversation = DatabaseManager.getInstance(activity).getConversationDao().load(message.getConversationId());

                        TextMe.getBus().post(new OutboundCallEvent(conversation)
                                .withOrigin("from_convo").withContact(message.getCachedSender()));
                    }
                    break;
                case 3: // link

                    if (attachment != null && activity != null && attachment.getName() != null) {
                        String linkUrl = attachment.getName();


                        // Known promotional links are rewritten to the app's own URL scheme with
                        // an action query. The "welcomeft" prefix must be tested before "welcome",
                        // since every welcomeft link also starts with welcome and would otherwise
                        // map to the offerwall instead of the refill action.
                        if (linkUrl.startsWith("http://links.example/p?a=offerwall&m=app")) {
                            linkUrl = context.getString(R.string.url_scheme) + "://?action=offerwall";
                        } else if (linkUrl.startsWith("http://links.example/welcomeft")) {
                            linkUrl = context.getString(R.string.url_scheme) + "://?action=refill";
                        } else if (linkUrl.startsWith("http://links.example/welcome")) {
                            linkUrl = context.getString(R.string.url_scheme) + "://?action=offerwall";
                        } else {
                            // Every other link is normalized by toHttpUrl before being opened.
                            linkUrl = toHttpUrl(linkUrl);
                        }

                        Intent browse = new Intent("android.intent.action.VIEW", Uri.parse(linkUrl));


                        try {
                            activity.startActivity(browse);
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                            e.printStackTrace();
                        }

                    } else {
                        Log.e(TAG, "Attachment and/or activity are null");
                    }

                    break;
            }
        }
    }

    /**
     * Receives every AttachmentDownloadedEvent while registered and ignores events for other
     * attachments by comparing ids. An event whose attachment has a null id is also ignored, and
     * so is every event when this handler holds no attachment.
     */
    @Subscribe // This method is called by the bus
    public void attachmentLoaded(AttachmentDownloadedEvent _event) {

        if (_event.getAttachment() == null || attachment == null) {
            return;
        }

        if (_event.getAttachment().getId() != null && _event.getAttachment().getId().equals(attachment.getId())) {
            // Validate the process
            try {
                // Unregisters only on the matching event, so the handler keeps listening until its
                // own download finishes.
                TextMe.getBus().unregister(this);
            } catch (Exception e) {
                // Silence is gold
            }

            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.GONE);
            }

            if (this.context != null && _event.isSuccess()) {
                // Uses the context kept by openAttachment, since the event does not carry one. A
                // failed download leaves nothing to show.
                this.attachment.show(this.context);
            }
        }
    }

    public int getKind() {
        return this.kind;
    }

    /**
     * Return the URL of this message if this message is a link
     */
    public String getLinkUrl() {
        // Uses the same first-attachment rule and prefix rewrites as the link case of
        // openAttachment. Unlike that case, it returns other links as stored, without toHttpUrl.
        // Returns null when there is no attachment or it has no name, and it needs the context
        // from openAttachment whenever a promotional prefix matches.
        if (message.getAttachments() != null && message.getAttachments().size() > 0) {
            attachment = message.getAttachments().get(0);
        }

        String linkUrl = null;

        if (attachment != null && attachment.getName() != null) {
            linkUrl = attachment.getName();


            if (linkUrl.startsWith("http://links.example/p?a=offerwall&m=app")) {
                linkUrl = context.getString(R.string.url_scheme) + "://?action=offerwall";
            } else if (linkUrl.startsWith("http://links.example/welcomeft")) {
                linkUrl = context.getString(R.string.url_scheme) + "://?action=refill";
            } else if (linkUrl.startsWith("http://links.example/welcome")) {
                linkUrl = context.getString(R.string.url_scheme) + "://?action=offerwall";
            }
        }
        return linkUrl;
    }

    public String toHttpUrl(String link) {

        if (link == null) {
            return link;
        }

        if (!link.startsWith("www.") &&
                !link.startsWith("http://") &&
                !link.startsWith("https://")) {
            link = "www." + link;
        }

        if (!link.startsWith("http://") &&
                !link.startsWith("https://")) {
            link = "http://" + link;
        }

        return link;
    }
}
