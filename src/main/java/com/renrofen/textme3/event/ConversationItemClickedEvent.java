/*
 * Describes a tap on a conversation item, and consume acts on it according to the item type given
 * at construction. A failed message gets a resend snackbar. Otherwise consume takes the message's
 * first attachment and either opens a link, opens a map location, shows or downloads an image or
 * video, or posts a call to the sender. While a download runs, the instance listens on the event
 * bus, and attachmentLoaded opens the file when its download event arrives with success.
 */
package com.renrofen.textme3.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.squareup.otto.Subscribe;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.Database;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;

import java.io.File;
import java.io.InvalidObjectException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ConversationItemClickedEvent {

    private static final String TAG = ConversationItemClickedEvent.class.getName();

    /**
     * These are the values for messageType. Only ATTACHMENT, LOCATION, URL and CALL have a branch
     * in consume; MESSAGE and SOUND reach the empty default.
     */
    public static final int MESSAGE = 0;
    public static final int ATTACHMENT = 1;
    public static final int LOCATION = 2;
    public static final int URL = 3;
    public static final int SOUND = 4;
    public static final int CALL = 5;

    private final int mMessageType;

    private int mPosition;
    private final View mView;
    private Message mMessage;
    private final ProgressBar mProgressbar;
    /**
     * consume or getUrl fills this from the message's first attachment. It stays null when the
     * message has none.
     */
    private Attachment mAttachment;
    /**
     * consume keeps the activity here so that attachmentLoaded, which runs later from the bus, can
     * open the downloaded file.
     */
    private Context mContext;

    public ConversationItemClickedEvent(int position, View view, ProgressBar progressBar, int messageType) {
        this.mPosition = position;
        this.mProgressbar = progressBar;
        this.mView = view;
        this.mMessageType = messageType;
    }

    public void setPosition(int pos) {
        this.mPosition = pos;
    }

    public int getPosition() {
        return mPosition;
    }

    public ConversationItemClickedEvent setMessage(Message message) {
        mMessage = message;
        return this;
    }

    /**
     * setMessage must be called first. The activity is stored before any check, so it is available
     * even when consume returns early.
     */
    public void consume(Activity context) {
        mContext = context;
        if (mMessage == null) {
            Log.e(TAG, "message must not be null");
            return;
        }

        // A failed message is never opened. The snackbar's resend action posts a
        // ResendMessageEvent carrying the same message.
        if (mMessage.hasFailed()) { // did fail to be sent

            Snackbar.make(mView, R.string.message_not_sent, Snackbar.LENGTH_LONG)
                    .setAction(R.string.resend, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            TextMe.getBus().post(new ResendMessageEvent(mMessage));
                        }
                    })
                    .show();

        } else { // message is valid, open

            // Only the first attachment in the list is used
            if (mMessage.getAttachments() != null && mMessage.getAttachments().size() > 0)
                mAttachment = mMessage.getAttachments().get(0);

            switch (mMessageType) {

                case URL:

                    // Open the native URL view
                    if (mAttachment != null && context != null) {

                        // The attachment name holds the link. A link that starts with the fixed
                        // offerwall prefix is swapped for the app's own refill deep link, built
                        // from the url_scheme string. Any other link goes through fixUrl.
                        String url = mAttachment.getName();
                        if (url.startsWith("http://go-link.example/p?a=offerwall&m=app")) {
                            url = mContext.getString(R.string.url_scheme) + "://?action=refill";
                        } else {
                            // If URL does not starts with http/www then bad URL by Android
                            // Fix them.
                            url = fixUrl(url);
                        }

                        // startActivity sits inside try because no installed app may handle the
                        // intent; that failure is only logged.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            context.startActivity(browserIntent);
                        } catch (Exception ex) {
                            Log.e(TAG, ex.getMessage());
                            ex.printStackTrace();
                        }
                    } else {
                        Log.e(TAG, "Attachment and/or activity are null");
                    }
                    break;

                case LOCATION:

                    if (mAttachment != null && context != null) {

                        // Builds a geo URI that repeats the coordinates in its query and adds the
                        // URL-encoded place name in parentheses when there is one. For example,
                        // latitude 1.5, longitude 2.5 and name "Cafe Bleu" give
                        // geo:1.5,2.5?q=1.5,2.5(Cafe+Bleu).
                        String uri = null;
                        try {
                            uri = "geo:" + mAttachment.getLatitude() + "," + mAttachment.getLongitude();
                            uri += "?q=" + mAttachment.getLatitude() + "," + mAttachment.getLongitude();

                            String name = mAttachment.getValueFromMetadata("name");
                            if (name != null) {
                                uri += "(" + URLEncoder.encode(name, "UTF-8") + ")";
                            }

                        } catch (InvalidObjectException | UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

                        try {
                            context.startActivity(intent);
                        } catch (Exception ex) {
                            Log.e(TAG, ex.getMessage());
                            ex.printStackTrace();
                        }
                    } else {
                        Log.e(TAG, "Attachment and/or activity are null");
                    }

                    break;

                case ATTACHMENT:

                    if (mAttachment != null) {

                        if (mAttachment.isImage() || mAttachment.isVideo()) {
                            File file = new File(mAttachment.getLocalPath(context));

                            if (!file.exists()) {

                                // If has progress view
                                if (mProgressbar != null) {
                                    mProgressbar.setVisibility(View.VISIBLE);
                                }

                                // Registration comes before the download starts, so the completion
                                // event is not missed. Otto rejects registering the same object
                                // twice; that exception is swallowed, so a repeat tap still
                                // downloads.
                                try {
                                    // Wait for response before unregister
                                    TextMe.getBus().register(this);
                                } catch (Exception e) {

                                }

                                // Download the attachment, ended with AttachmentDownloadedEvent
                                if (context != null) {
                                    mAttachment.download(context);
                                }

                            } else {
                                // Attachment exists locally, open it
                                if (context != null) {
                                    mAttachment.show(context);
                                }
                            }
                        }
                    } else {
                        Log.e(TAG, "Attachment is null");
                    }

                    break;

                case CALL:

                    // Only calls someone else: a message with no sender, or one sent by the
                    // current user, does nothing.
                    if (mMessage.getSender() != null && (!mMessage.getSender().isCurrentUser(mContext))) {
                        // Start a new outbound call using the sender
                        Conversation conversation = Database.getShared(context).getConversationDao().load(mMessage.getConversationId());
                        // The call is tied to the message's conversation, loaded by id from the
                        // shared database, with the sender as callee. Posting the event hands the
                        // call request to bus subscribers.
                        OutboundCallEvent outboundCallEvent = new OutboundCallEvent(conversation);
                        outboundCallEvent.setCallee(mMessage.getSender());

                        TextMe.getBus().post(outboundCallEvent);
                    }
                    break;

                default:

            }

        }
    }

    /**
     * Receives every AttachmentDownloadedEvent while registered, but acts only on the one whose
     * attachment id equals mAttachment's. Other events leave the instance registered.
     */
    @Subscribe
    public void attachmentLoaded(AttachmentDownloadedEvent event) {
        if (event.getAttachment() != null && mAttachment != null && event.getAttachment().getId().equals(mAttachment.getId())) {
            // Unregister from the bus
            try {
                // Unregistering first stops this instance from reacting to later downloads. Any
                // exception from unregister is ignored.
                TextMe.getBus().unregister(this);
            } catch (Exception e) {
            }

            // Hide the loader as long as attachment is available
            if (mProgressbar != null) {
                mProgressbar.setVisibility(View.GONE);
            }

            // Open the new attachment, only when its download succeeded
            if (mContext != null && event.isSuccess()) {
                mAttachment.show(mContext);
            }

        }

    }

    public int getmMessageType() {
        return mMessageType;
    }

    /**
     * Returns the first attachment's name as the link, or null when there is no attachment or no
     * name. It applies the same offerwall swap as consume but with a fixed textme3 scheme, and it
     * skips fixUrl. It also stores that attachment in mAttachment.
     */
    public String getUrl() {
        String url = null;
        if (mMessage.getAttachments() != null && mMessage.getAttachments().size() > 0)
            mAttachment = mMessage.getAttachments().get(0);
        if (mAttachment != null && mAttachment.getName() != null) {
            url = mAttachment.getName();

            if (url.startsWith("http://go-link.example/p?a=offerwall&m=app")) {
                url = "textme3://?action=refill";
            }
        }

        return url;
    }

    public String fixUrl(String url) {
        if (url != null) {
            if (!url.startsWith("www.") && ! url.startsWith("http://") && ! url.startsWith("https://"))
                url = "www." + url;

            if (! url.startsWith("http://") && ! url.startsWith("https://"))
                url = "http://" + url;
        }
        return url;
    }

}
