/*
 * Binds the first attachment of a message into the photo view, with a spinner that tracks loading.
 * A video gets a play icon and a thumbnail built from its local file. A sticker or a png/jpg image
 * is resolved through a repository LiveData observed forever, and the resolved path is loaded with
 * Glide. Sticker and image attachments need the constructor that takes the repositories, because
 * the four-argument one leaves them unset. Call stopObserving before binding again: getStatusText
 * overwrites the LiveData and observer fields, and an earlier subscription can no longer be
 * removed after that.
 */
package com.renrofen.textme3.ui.activity.main.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.LiveDataWrapper;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.Stickers;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.remote.repository.attachment.image.ImageRepository;
import com.renrofen.textme3.data.remote.repository.sticker.StickerRepository;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.bitmap.ImageLoader2;
import com.renrofen.textme3.util.dimen.DimensionUtils;

public class AttachmentViewHolder extends MessageViewHolder {

    private static final String TAG = "f";
    private ImageRepository imageRepository;
    private StickerRepository stickerRepository;
    protected final ImageView messagePhoto;
    private Attachment attachment;
    private final ImageView playIcon;
    /**
     * These are kept in observer/LiveData pairs so that stopObserving can remove exactly the
     * observer that was registered on each source.
     */
    private Observer<LiveDataWrapper<Stickers>> stickerObserver;
    private Observer<LiveDataWrapper<String>> imageObserver;
    private LiveData<LiveDataWrapper<Stickers>> stickerLiveData;
    private LiveData<LiveDataWrapper<String>> imageLiveData;

    /**
     * The subclasses in this document use this constructor with their own type codes. It leaves
     * both repositories null.
     */
    public AttachmentViewHolder(final Context context, final View view, ColorSet colorSet, int type) {
        super(context, view, colorSet, type);
        messagePhoto = view.findViewById(com.renrofen.freetone.R.id.message_photo);
        progressBar = (ProgressBar) view.findViewById(com.renrofen.freetone.R.id.progress);
        playIcon = view.findViewById(com.renrofen.freetone.R.id.play_icon);
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    /**
     * The type is fixed to 1, and the repositories that the sticker and image branches of
     * getStatusText call are stored.
     */
    public AttachmentViewHolder(ImageRepository imageRepository, StickerRepository stickerRepository, final Context context, final View view, ColorSet colorSet) {
        super(context, view, colorSet, 1);
        this.imageRepository = imageRepository;
        this.stickerRepository = stickerRepository;
        messagePhoto = view.findViewById(com.renrofen.freetone.R.id.message_photo);
        progressBar = (ProgressBar) view.findViewById(com.renrofen.freetone.R.id.progress);
        playIcon = view.findViewById(com.renrofen.freetone.R.id.play_icon);
    }

    protected Observer<LiveDataWrapper<Stickers>> createStickerObserver() {
        return stickers -> updateStickerView(stickers);
    }

    /**
     * LOADING changes nothing. SUCCESS sizes the photo view to the sticker's dp dimensions before
     * loading, so the image appears at the sticker's size. ERROR and unknown statuses hide the
     * spinner.
     */
    private void updateStickerView(LiveDataWrapper<Stickers> stickersWrapper) {

        switch (stickersWrapper.getStatus()) {
            case LOADING:
                break;
            case SUCCESS:
                Stickers stickers = stickersWrapper.getData();

                int height = DimensionUtils.dpToPx(getContext().getResources(), stickers.getHeightOrDefault());
                int width = DimensionUtils.dpToPx(getContext().getResources(), stickers.getWidthOrDefault());

                // New RelativeLayout params carry only width and height, so any layout rules or
                // margins previously set on messagePhoto are replaced.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                messagePhoto.setLayoutParams(params);

                loadImage(stickers.getFilePath(getContext()), messagePhoto);
                break;
            case ERROR:
                String error = stickersWrapper.getMsg();
                AppLogger.INSTANCE.log(error);
                progressBar.setVisibility(View.GONE);
                break;
            default:
                progressBar.setVisibility(View.GONE);
        }
    }

    private Observer<LiveDataWrapper<String>> createImageObserver() {
        return imagePath -> onImageLoaded(imagePath);
    }

    /**
     * An ERROR result is logged and the spinner is hidden.
     */
    private void onImageLoaded(LiveDataWrapper<String> stringLiveDataWrapper) {
        // SUCCESS passes the resolved path to loadImage. LOADING leaves the spinner as it is. Only
        // ERROR hides the spinner; the default case logs and keeps it visible.
        switch (stringLiveDataWrapper.getStatus()) {
            case SUCCESS:
                loadImage(stringLiveDataWrapper.getData(), messagePhoto);
                break;
            case ERROR:
                com.orhanobut.logger.Logger.e("error");
                progressBar.setVisibility(View.GONE);
                break;
            case LOADING:
                break;
            default:
                com.orhanobut.logger.Logger.e("error");
                break;
        }
    }

    /**
     * Only the first attachment is used. Nothing happens when the list is null or empty, or when
     * its first element is null. The branches are tried in order: video, sticker, then a name
     * ending in png or jpg compared case-insensitively. For example, "photo.JPG" lowercases to
     * "photo.jpg" and is loaded as an image, while "a.jpeg" matches no branch and leaves the view
     * untouched.
     */
    public void getStatusText(final Message message) {

        Log.d(TAG, "loadAttachment");

        if (message.getAttachments() != null && message.getAttachments().size() > 0) {

            // The field is stored so that getAttachment, which the subclasses use, returns the
            // bound attachment.
            this.attachment = message.getAttachments().get(0);

            if (this.attachment != null) {

                if (this.attachment.isVideo()) {
                    Log.i(TAG, "Attachment is a video");
                    if (playIcon != null) {
                        playIcon.setVisibility(View.VISIBLE);
                    }
                    // The thumbnail is decoded synchronously from the local file on the calling
                    // thread. When it comes back null, the failure is only logged and the photo
                    // view keeps whatever it showed before.
                    final Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(this.attachment.getLocalPath(getContext()), MediaStore.Video.Thumbnails.MINI_KIND);
                    if (videoThumbnail != null) {
                        ImageLoader2.showImageFile(getContext(), messagePhoto, videoThumbnail, attachment.getLocalPreviewFile(getContext()));
                    } else {
                        Log.e(TAG, "Video thumbnail is null");
                    }
                    // INVISIBLE rather than GONE hides the spinner but keeps its layout space.
                    progressBar.setVisibility(View.INVISIBLE);
                } else if (this.attachment.isSticker()) {
                    // observeForever is not tied to a lifecycle, so this subscription stays active
                    // until stopObserving removes it.
                    stickerObserver = createStickerObserver();
                    stickerLiveData = stickerRepository.getStickerLiveData(getContext(), attachment);
                    stickerLiveData.observeForever(stickerObserver);
                } else if ((this.attachment.getName() != null && this.attachment.getName().toLowerCase().endsWith("png")) || (this.attachment.getName() != null && this.attachment.getName().toLowerCase().endsWith("jpg"))) {

                    imageObserver = createImageObserver();
                    imageLiveData = imageRepository.getImageLiveData(getContext(), attachment);
                    imageLiveData.observeForever(imageObserver);
                }
            }
        }
    }

    /**
     * The same drawable serves as placeholder and error image. The custom target ties spinner
     * visibility to the request: it is shown when loading starts and hidden on failure, on clear,
     * or when the resource is ready.
     */
    private void loadImage(final String imagePath, final ImageView imageView) {
        Glide
                .with(getContext())
                .load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(com.renrofen.freetone.R.drawable.chat_attachment_image_placeholder)
                .error(com.renrofen.freetone.R.drawable.chat_attachment_image_placeholder)
                .into(new ImageViewTarget<Drawable>(imageView) {


                    @Override
                    protected void setResource(Drawable resource) {
                        setDrawable(resource);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                        setDrawable(resource, glideAnimation);
                    }

                    public void setDrawable(Drawable output) {
                        imageView.setImageDrawable(output);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        // The base call shows the placeholder; the spinner is made visible after
                        // it.
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        super.onLoadCleared(placeholder);
                        // Glide clears the target when, for example, another request is started
                        // into the same view, and the spinner is hidden then too.
                        progressBar.setVisibility(View.GONE);
                    }

                    public void setDrawable(Drawable drawable, Transition<? super Drawable> transition) {
                        setDrawable(drawable);
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Removes the observer instances from the live data they were passed to with observeForever.
     */
    public void stopObserving() {
        if(stickerLiveData != null)
            stickerLiveData.removeObserver(stickerObserver);
        if(imageLiveData != null)
            imageLiveData.removeObserver(imageObserver);
        // Nulling the fields makes a second call a no-op. The observers themselves are replaced on
        // the next bind.
        stickerLiveData = null;
        imageLiveData = null;
    }
}
