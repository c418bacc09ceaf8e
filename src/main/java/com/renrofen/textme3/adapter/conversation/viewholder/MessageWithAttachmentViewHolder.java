/*
 * Row holder for messages with an attachment. loadAttachment takes the first attachment and shows
 * a play icon for videos. For a video it draws a thumbnail at once; otherwise it clears the photo,
 * shows the progress bar and starts a background download. The holder registers on the event bus
 * before the download and waits for an AttachmentDownloadedEvent with the same attachment id.
 * attachmentLoaded then draws a sticker, hands off to fullscreen, or draws a rounded preview, and
 * unregisters. mAttachment links the two steps, so a later loadAttachment or setAttachment changes
 * which event this row accepts.
 */
package com.renrofen.textme3.adapter.conversation.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.ScreenUtil;
import com.renrofen.android.sdk.util.bitmap.BitmapGenerator;
import com.renrofen.android.sdk.util.bitmap.BitmapUtil;
import com.renrofen.android.sdk.util.picasso.RoundedCornersTransformation;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.database.gen.Attachment;
import com.renrofen.textme3.database.gen.Message;
import com.renrofen.textme3.database.gen.Stickers;
import com.renrofen.textme3.database.gen.StickersDao;
import com.renrofen.textme3.event.AttachmentDownloadedEvent;

import hugo.weaving.DebugLog;

public class MessageWithAttachmentViewHolder extends MessageViewHolder {
    private static final String TAG = MessageWithAttachmentViewHolder.class.getSimpleName();

    private Attachment mAttachment;

    private final ImageView mPlayVideoImageView;
    /**
     * The photo view and the progress bar must exist in the layout, because loadAttachment and
     * attachmentLoaded use them without null checks.
     */
    protected final ImageView mPhotoAttachmentImageView;

    public MessageWithAttachmentViewHolder(Context context, View view, final ColorSet colorSet, int clickType) {
        super(context, view, colorSet, clickType);
        mPhotoAttachmentImageView = (ImageView) view.findViewById(R.id.message_photo);
        progressbar = (ProgressBar) view.findViewById(R.id.progress);
        mPlayVideoImageView = (ImageView) view.findViewById(R.id.play_icon);
    }

    public MessageWithAttachmentViewHolder(Context context, View view, final ColorSet colorSet) {
        // Defaults the click type sent in click events to 1.
        super(context, view, colorSet, 1);
        mPhotoAttachmentImageView = (ImageView) view.findViewById(R.id.message_photo);
        progressbar = (ProgressBar) view.findViewById(R.id.progress);
        mPlayVideoImageView = (ImageView) view.findViewById(R.id.play_icon);
    }

    public void loadAttachment(final Message message) {
        Log.d(TAG, "loadAttachment");

        // With no attachments nothing in the row changes and no bus subscription is made.
        if (message.getAttachments() == null || message.getAttachments().size() == 0) {
            return;
        }
        mAttachment = message.getAttachments().get(0);

        if (mPlayVideoImageView != null) {
            mPlayVideoImageView.setVisibility(mAttachment.isVideo() ? View.VISIBLE : View.GONE);
        }

        // Registration comes before the download starts so this holder is listening when the
        // completion event arrives. Any exception from registering is printed, and binding
        // continues.
        try {
            TextMeUp.getEventApiBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mAttachment != null) {

            if (!mAttachment.isVideo()) {
                // The image is cleared first so the row shows nothing, rather than an earlier
                // picture, while the download runs.
                mPhotoAttachmentImageView.setImageBitmap(null);
                progressbar.setVisibility(View.VISIBLE);

                //start the download in a different thread
                final Attachment attachment = mAttachment;
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        Log.d(TAG, "downloadImage " + attachment);
                        attachment.downloadImage(getContext(), message);
                    }
                };
                t.start();
            } else {
                Log.i(TAG, "Attachment is a video");

                // Videos are not downloaded here. The thumbnail is built from the local file on
                // the calling thread, and the progress bar is hidden whether or not a thumbnail
                // was made.
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(mAttachment.getLocalPath(getContext()), MediaStore.Video.Thumbnails.MINI_KIND);

                if (thumbnail != null) {
                    BitmapUtil.loadAndCacheInto(getContext(), mPhotoAttachmentImageView, thumbnail, mAttachment.getLocalPreviewFile(getContext()));
                } else {
                    Log.e(TAG, "Video thumbnail is null");
                }
                progressbar.setVisibility(View.INVISIBLE);
                try {
                    TextMeUp.getEventApiBus().unregister(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Attachment loaded
     */
    @Subscribe
    @DebugLog
    public void attachmentLoaded(AttachmentDownloadedEvent event) {

        // Only a successful event for this row's current attachment id is handled. A failed event
        // for that id only ends the subscription; any other event leaves the progress bar and the
        // subscription in place.
        boolean forThisAttachment = event.getAttachment() != null && mAttachment != null && event.getAttachment().getId().equals(mAttachment.getId());
        if (forThisAttachment && event.isSuccess()) {

            progressbar.setVisibility(View.GONE);
            if (mAttachment.isSticker()) {
                // The sticker row is found by matching the attachment name against StickerId, and
                // its file is drawn at 150 dp square.
                Stickers s = Database.getShared(getContext()).getStickersDao().queryBuilder().where(StickersDao.Properties.StickerId.eq(mAttachment.getName())).unique();
                Bitmap bm = BitmapGenerator.generate(s.getFilePath(getContext()), (int) ScreenUtil.dipsToPix(getContext().getResources(), 150), (int) ScreenUtil.dipsToPix(getContext().getResources(), 150)).getBitmap();
                mPhotoAttachmentImageView.setImageBitmap(bm);
            } else if (event.isFullscreen()) {
                // In the fullscreen case the attachment is passed to show instead of being drawn
                // into the row.
                mAttachment.show(getContext());
            } else {
                RoundedCornersTransformation bcst;
                // An event message with no body gets all four radii set to 5; a message with text
                // gets 0 for the last two.
                boolean noMessageYet = event.getMessage() == null || event.getMessage().getBody() == null || event.getMessage().getBody().length() == 0;

                if (noMessageYet) {
                    bcst = new RoundedCornersTransformation(5, 5, 5, 5);
                } else {
                    bcst = new RoundedCornersTransformation(5, 5, 0, 0);
                }

                String path = event.getAttachment().getLocalPreviewPath(getContext());
                // The preview is decoded at 180 dp square. If rounding returns null, the unrounded
                // bitmap is shown; if decoding fails, the image stays empty.
                Bitmap bm = BitmapGenerator.generate(path, (int) ScreenUtil.dipsToPix(getContext().getResources(), 180), (int) ScreenUtil.dipsToPix(getContext().getResources(), 180)).getBitmap();
                if (bm != null) {
                    Bitmap newBm = bcst.transform(bm, false);
                    if (newBm != null) {
                        mPhotoAttachmentImageView.setImageBitmap(newBm);
                    } else {
                        mPhotoAttachmentImageView.setImageBitmap(bm);
                    }
                } else {
                    Log.e(TAG, "Attachment Bitmap is null");
                }
            }
        }
        // Unregistering after one event for this row's attachment means a row reacts to a single
        // download per loadAttachment. The catch keeps a failed unregister from leaving the handler.
        if (forThisAttachment) {
            try {
                TextMeUp.getEventApiBus().unregister(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Replacing the attachment changes which attachment id attachmentLoaded will accept.
     */
    public void setAttachment(Attachment mAttachment) {
        this.mAttachment = mAttachment;
    }

    public Attachment getAttachment() {
        return mAttachment;
    }

    public ImageView getmPhotoAttachmentImageView() {
        return mPhotoAttachmentImageView;
    }
}
