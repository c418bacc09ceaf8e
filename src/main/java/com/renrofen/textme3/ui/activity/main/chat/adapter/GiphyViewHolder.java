/*
 * Shows the first attachment of a chat message as an animated GIF. bindAttachment picks one of two
 * paths. A URL attachment has its Giphy id extracted and turned into a URL through a view model
 * callback. Any other attachment is fetched through the image repository as a LiveData of a file
 * path, which one observer watches until unbind removes it. Both paths end in displayGiphy, which
 * hands the URL or path to Glide and hides the progress bar once loading succeeds or fails. The
 * holder keeps the bound attachment so that a URL callback arriving for an earlier binding is
 * dropped.
 */
package com.renrofen.textme3.ui.activity.main.chat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.LiveDataWrapper;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.remote.repository.attachment.image.ImageRepository;
import com.renrofen.textme3.ui.activity.main.chat.ChatViewModel;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import timber.log.Timber;

/**
 * Builds on MessageViewHolder for the text, timestamp and click handling, and adds the GIF image
 * and its own progress bar.
 */
public final class GiphyViewHolder extends MessageViewHolder {

    /**
     * Single instance of the nested Companion, which has no members of its own.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * View reference.
     */
    private ImageView photoView;

    /**
     * Progress bar
     */
    private ProgressBar gifProgressBar;
    /**
     * Supplies Giphy id extraction, the URL lookup and the image repository. Every use checks it
     * for null, and when it is null neither load path draws anything.
     */
    private final ChatViewModel viewModel;

    /**
     * Observer instance used both to register and to remove the file path observation.
     */
    private final Observer<LiveDataWrapper<String>> changeObserver = getChangeObserver();

    /**
     * The file path observation changeObserver is registered on, until unbind.
     */
    private LiveData<LiveDataWrapper<String>> changeLiveData;

    /**
     * Keep the used attachement to unbit
     */
    private Attachment attachment;

    /**
     * The base constructor keeps the context and colors. Both views are looked up by id and stay
     * null if the layout lacks them, which displayGiphy and the progress handling check.
     */
    public GiphyViewHolder(ChatViewModel viewModel, @NonNull Context context, View view, @NonNull ColorSet colorSet) {
        super(context, view, colorSet);
        this.viewModel = viewModel;
        this.photoView = (ImageView) view.findViewById(R.id.message_photo);
        this.gifProgressBar = (ProgressBar) view.findViewById(R.id.progress);
    }

    /**
     * Only the first attachment is shown. A null message or one with no attachments returns at
     * once, so the attachment field keeps whatever the previous binding stored.
     */
    public void bindAttachment(Message message) {
        Collection<Attachment> collection = message != null ? message.getAttachments() : null;
        if (collection == null || collection.isEmpty()) {
            return;
        }

        Attachment attachment = null;
        if (message != null) {
            List<Attachment> attachments = message.getAttachments();
            if (attachments != null) {
                attachment = attachments.get(0);
            }
        }
        this.attachment = attachment;
        // A URL attachment goes to the Giphy lookup. Any other attachment, including a null first
        // element, goes to loadGiphyFile, which ignores null.
        if (attachment != null && attachment.isUrl()) {
            loadGiphyLink(this.attachment);
        } else {
            loadGiphyFile(this.attachment);
        }
    }

    //Load the Giphy image from online url
    private void loadGiphyLink(Attachment attachment) {
        Timber.d("loadGiphyLink: " + attachment);
        if (attachment != null) {
            //it's an online giphy image, we don't need to download it
            String giphyId = null;
            if (viewModel != null) {
                giphyId = viewModel.extractGiphyId(attachment.getName());
            }
            // A null result from extraction becomes the empty string, which is still passed to
            // getGiphy.
            if (giphyId == null) {
                giphyId = "";
            }

            Log.d("MessageGiphyViewHolder", "gif id extracted : " + giphyId);

            if (photoView != null) {
                photoView.setVisibility(View.VISIBLE);
            }
            if (viewModel != null) {
                // The callback draws only if the holder is still bound to the same attachment
                // when the URL arrives.
                viewModel.getGiphy(giphyId, new ChatViewModel.GiphyUrlCallback() {
                    @Override
                    public void onGiphyUrlReady(String url) {
                        // Reference comparison against the field, which every bindAttachment call
                        // overwrites. The captured parameter is the attachment this request was
                        // made for.
                        if (GiphyViewHolder.this.attachment != attachment) {
                            return;
                        }
                        displayGiphy(url, photoView);
                    }
                });
            }
        }
    }

    /**
     * Load the Giphy image from file
     *
     * @param attachment
     */
    private void loadGiphyFile(Attachment attachment) {
        // The repository returns a LiveData of the local path. changeObserver is attached with
        // observeForever, which takes no lifecycle owner, so it stays registered until unbind
        // removes it. When there is no view model, repository or LiveData, nothing is observed and
        // changeLiveData keeps its earlier value.
        Timber.d("loadGiphyFile: " + attachment);
        if (attachment != null) {
            LiveData<LiveDataWrapper<String>> pathLiveData;
            // It's not a giphy image url
            if (viewModel != null) {
                ImageRepository imageRepository = viewModel.getImageRepository();
                if (imageRepository != null) {
                    pathLiveData = imageRepository.getImgLiveData(getContext(), attachment);
                } else {
                    pathLiveData = null;
                }
                if (pathLiveData != null) {
                    pathLiveData.observeForever(changeObserver);
                    changeLiveData = pathLiveData;
                }
            }
        }
    }

    /**
     * Built once during field initialisation, so the same instance is later passed to
     * removeObserver. Only SUCCESS draws, passing the wrapped path to displayGiphy. LOADING is
     * ignored, and ERROR or any other status is only logged.
     */
    private Observer<LiveDataWrapper<String>> getChangeObserver() {
        return new Observer<LiveDataWrapper<String>>() {
            @Override
            public void onChanged(final LiveDataWrapper<String> data) {
                LiveDataWrapper.Status status = data.getStatus();
                switch (status) {
                    case LOADING:
                        break;
                    case SUCCESS:
                        displayGiphy(data.getData(), photoView);
                        break;
                    case ERROR:
                        Timber.e("error");
                        break;
                    default:
                        Timber.e("error");
                        break;
                }
            }
        };
    }

    /**
     * Display the Giphy image
     *
     * @param url
     * @param photoView
     */
    private void displayGiphy(String url, ImageView photoView) {
        // Glide loads the value as a GIF, whether it is a remote URL or a local path, and uses one
        // drawable as both placeholder and error image. Nothing is drawn when photoView is null.
        Timber.d("displayGiphy: " + url);
        if (photoView != null) {
            Glide.with(getContext())
                    .asGif()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.ic_gif_placeholder_black_24dp)
                    .error(R.drawable.ic_gif_placeholder_black_24dp)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onResourceReady(@Nullable GifDrawable resource, @Nullable Object model,
                                                       @Nullable Target<GifDrawable> target, @Nullable DataSource dataSource, boolean isFirstResource) {
                            if (getProgressBar() != null) {
                                getProgressBar().setVisibility(View.GONE);
                            }
                            // Returning false lets Glide still set the GIF into the target; the
                            // listener only hides the progress bar.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model,
                                                    @Nullable Target<GifDrawable> target, boolean isFirstResource) {
                            if (getProgressBar() != null) {
                                getProgressBar().setVisibility(View.GONE);
                            }
                            // Returning false lets Glide go on to show the error drawable.
                            return false;
                        }
                    }).into(photoView);
        }
    }

    /**
     * Unbind viewHolder
     */
    public void unbind() {
        // Detaches the observer from the attachment path LiveData it was registered on; the
        // repository makes a new LiveData on each call, so it is not asked again.
        if (changeLiveData != null) {
            changeLiveData.removeObserver(changeObserver);
            changeLiveData = null;
        }
    }

    /**
     * Returns the GIF-specific bar that the Glide listener hides. It is separate from the base
     * class's progressBar field.
     */
    public ProgressBar getProgressBar() {
        return gifProgressBar;
    }

    /**
     * Companion object
     */
    public static final class Companion {
        /**
         * Construct class.
         */
        private Companion() {
        }

        /**
         * Takes a marker argument only to differ from the private constructor. The marker is
         * ignored and may be null, as it is for the static field.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
