/*
 * Describes one image request: a Uri, the loader it came from and a scale type that defaults to
 * CENTER_CROP. setScaleType returns this so it can be chained before into. into then starts a new
 * ImageDownloader on the Uri string and lets ImageAction place the result in the target view.
 */
package tv.melsadex.sdk.android.infeed.imageManager;

import android.net.Uri;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;

import tv.melsadex.sdk.android.engine.ui.player.vpaidPlayer.utils.ImageDownloader;
import tv.melsadex.sdk.android.infeed.UtilsKt;

public final class ImageRequestHandler {

    private final ImageLoader imageLoader;
    private final Uri uri;
    private ImageView.ScaleType scaleType;

    public ImageRequestHandler(@NotNull ImageLoader imageLoader,
                               @NotNull Uri uri) {
        this.imageLoader = imageLoader;
        this.uri = uri;
        this.scaleType = ImageView.ScaleType.CENTER_CROP;
    }

    @NotNull
    public final ImageRequestHandler setScaleType(@NotNull ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public final void into(@NotNull ImageView target) {
        // The main-thread check runs before any download is started.
        UtilsKt.checkMainThread();
        ImageDownloader downloader = new ImageDownloader();
        // The scale type is copied into ImageAction now, so setScaleType calls made after into do
        // not affect this download.
        downloader.download(uri.toString(), new ImageAction(imageLoader.getContext(), target, scaleType));
    }
}
