/*
 * Binds the first attachment of a chat message into a photo view. Videos get a locally generated
 * thumbnail and a play icon. Stickers and png or jpg images are fetched through repository
 * LiveData, and their observers pass the resulting path to Glide. loadAttachment attaches the two
 * field observers with observeForever, so release must be called before the holder is rebound or
 * dropped. displayImage shows the progress bar while Glide loads and hides it on success or
 * failure, and sticker results also resize the image view to the sticker's size.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.orhanobut.logger.Logger;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.Stickers;
import com.renrofen.textme3.data.repository.attachment.img.ImageRepository;
import com.renrofen.textme3.data.repository.attachment.sticker.StickerRepository;
import com.renrofen.textme3.data.repository.settings.SettingsRepo;
import com.renrofen.textme3.data.repository.user.UserRepository;

import com.renrofen.textme3.util.bitmap.ImageLoader2;

import resource.Resource;

import timber.log.Timber;

import com.bumptech.glide.load.DataSource;

import com.renrofen.textme3.util.dimen.DimensionUtils;

public class MessageWithAttachmentViewHolder extends MessageViewHolder {

    private static final String TAG = MessageWithAttachmentViewHolder.class.getSimpleName();
    protected final ImageView mPhotoAttachmentImageView;
    private final ImageView mPlayVideoImageView;
    private UserRepository userRepository;
    private SettingsRepo settingsRepository;
    private ImageRepository imageRepository;
    private StickerRepository stickerRepository;
    private Attachment mAttachment;
    /**
     * The observers are built once per holder. removeObserver matches by instance, so the same
     * objects registered in loadAttachment must be the ones removed in release.
     */
    private final Observer<Resource<Stickers>> mStickerObserver = getStickerObserver();
    private final Observer<Resource<String>> mImageObserver = getImageObserver();
    private LiveData<Resource<Stickers>> mStickerLiveData;
    private LiveData<Resource<String>> mImageLiveData;

    /**
     * This constructor sets no repositories, so getUserRepository and getSettingsRepository return
     * null for holders built this way.
     */
    public MessageWithAttachmentViewHolder(Context context, View view, ColorSet colorSet, int dataType, User currentUser) {
        super(context, view, colorSet, dataType, currentUser);
        mPhotoAttachmentImageView = (ImageView) view.findViewById(com.renrofen.freetone.R.id.message_photo);
        progressBar = (ProgressBar) view.findViewById(com.renrofen.freetone.R.id.progress);
        mPlayVideoImageView = (ImageView) view.findViewById(com.renrofen.freetone.R.id.play_icon);
    }

    /**
     * Only the first attachment is shown. A null or empty list returns without touching
     * mAttachment, so the value from an earlier bind stays.
     */
    public void loadAttachment(final Message message) {
        if (message.getAttachments() != null && message.getAttachments().size() > 0) {
            mAttachment = message.getAttachments().get(0);
            if (mAttachment != null) {

                if (mAttachment.isVideo()) {
                    if (mPlayVideoImageView != null) {
                        mPlayVideoImageView.setVisibility(View.VISIBLE);
                    }
                    // Create a thumbnail from the video file
                    Bitmap bMap = ThumbnailUtils.createVideoThumbnail(mAttachment.getLocalPath(getContext()), MediaStore.Video.Thumbnails.MINI_KIND);
                    if (bMap != null) {
                        ImageLoader2.showImageFile(getContext(), mPhotoAttachmentImageView, bMap,
                                mAttachment.getLocalPreviewFile(getContext()));
                    } else {
                        Log.e(TAG, "Video thumbnail is null");
                    }
                    // The progress bar is hidden whether or not a thumbnail was produced, since
                    // videos have no asynchronous load here.
                    progressBar.setVisibility(View.INVISIBLE);
                } else if (mAttachment.isSticker()) {
                    mStickerLiveData = stickerRepository.getStickerLiveData(getContext(), mAttachment);
                    mStickerLiveData.observeForever(mStickerObserver);
                } else if (mAttachment.getName() != null && mAttachment.getName().toLowerCase().endsWith("png") ||
                        mAttachment.getName() != null && mAttachment.getName().toLowerCase().endsWith("jpg")) {
                    // Reached only when the lowercased name ends in png or jpg, so "IMG.JPG"
                    // qualifies but "a.jpeg" does not. Any other non-video, non-sticker attachment
                    // gets no image.
                    mImageLiveData = imageRepository.getImgLiveData(getContext(), mAttachment);
                    mImageLiveData.observeForever(mImageObserver);
                }
            }
        }
    }


    /**
     * Release the LiveData
     */
    public void release() {
        // Fields are nulled after removal, so a second call to release does nothing.
        if (mStickerLiveData != null) {
            mStickerLiveData.removeObserver(mStickerObserver);
            mStickerLiveData = null;
        }

        if (mImageLiveData != null) {
            mImageLiveData.removeObserver(mImageObserver);
            mImageLiveData = null;
        }

    }

    /**
     * Passes data type 1 and takes the current user from the user repository rather than from a
     * parameter.
     */
    public MessageWithAttachmentViewHolder(UserRepository mUserRepository, SettingsRepo mSettingsRepository, ImageRepository mImageRepository, StickerRepository mStickerRepository, Context context, View view, ColorSet colorSet) {
        super(context, view, colorSet, 1, mUserRepository.get());
        userRepository = mUserRepository;
        settingsRepository = mSettingsRepository;
        imageRepository = mImageRepository;
        stickerRepository = mStickerRepository;

        mPhotoAttachmentImageView = (ImageView) view.findViewById(com.renrofen.freetone.R.id.message_photo);
        progressBar =  (ProgressBar) view.findViewById(com.renrofen.freetone.R.id.progress);
        mPlayVideoImageView = (ImageView)view.findViewById(com.renrofen.freetone.R.id.play_icon);
    }


    private void displayImage(@NonNull final String path, @NonNull final ImageView view) {
        Timber.w("displayImage: %s", path);
        progressBar.setVisibility(View.VISIBLE);

        // Disk caching is off, so each bind reads the path again. The same placeholder is used
        // while loading and on error.
        Glide.with(getContext())
                .asDrawable()
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(com.renrofen.freetone.R.drawable.chat_message_image_placeholder)
                .error(com.renrofen.freetone.R.drawable.chat_message_image_placeholder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        view.setImageDrawable(drawable);
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide also deliver the drawable to the target given
                        // in into(view).
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Hiding the progress here covers failed loads, which would otherwise
                        // leave the spinner shown.
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(view);
    }


    /**
     * Observer for the image
     * @return an observer that displays the loaded image
     */
    private Observer<Resource<String>> getImageObserver() {
        // LOADING does nothing, and ERROR or any other status is only logged, so the progress bar
        // keeps whatever state it had.
        return listResource -> {

            switch (listResource.getStatus()) {

                case LOADING:
                    break;

                case SUCCESS:
                    displayImage(listResource.getData(), mPhotoAttachmentImageView);
                    break;

                case ERROR:
                    Logger.e("error");
                    break;

                default:
                    Logger.e("error");
                    break;
            }


        };
    }

    /**
     * Observer for the sticker
     * @return an observer that resizes the image view and displays the loaded sticker
     */
    private Observer<Resource<Stickers>> getStickerObserver() {
        return listResource -> {

            new StringBuilder().append("Sticker Status : ").append(listResource.getStatus().name());

            switch (listResource.getStatus()) {

                case LOADING:

                    break;
                case SUCCESS:
                    Stickers stickers = listResource.getData();
                    // Sizes come from the sticker, falling back to defaults, and are converted
                    // from dp to pixels for the current screen.
                    int height = DimensionUtils.dpToPx(getContext().getResources(), stickers.getHeightOrDefault());
                    int width = DimensionUtils.dpToPx(getContext().getResources(), stickers.getWidthOrDefault());
                    // The new RelativeLayout params carry only width and height, replacing any
                    // rules or margins the view had before.
                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, height);
                    mPhotoAttachmentImageView.setLayoutParams(relativeLayoutParams);
                    displayImage(stickers.getFilePath(getContext()), mPhotoAttachmentImageView);
                    break;
                case ERROR:
                    logging.Logger.LOGGER.log(listResource.getError());
                    // Unlike the image observer, sticker errors hide the progress bar.
                    progressBar.setVisibility(View.GONE);
                    break;
                default:
                    progressBar.setVisibility(View.GONE);
                    break;

            }

        };

    }


    public Attachment getAttachment() {return mAttachment;}

    /**
     * Overridden by the sound holder to refresh its player whenever the attachment changes.
     */
    public void setAttachment(Attachment attachment) {this.mAttachment = attachment;}

    public SettingsRepo getSettingsRepository() {
        return settingsRepository;
    }

    public UserRepository getUserRepository() {
        return userRepository;
    }
}
