/*
 * Receives the result of one image download and shows it. On success the bitmap is wrapped in a
 * drawable and set on the target view with the chosen scale type. On failure the view keeps
 * whatever it showed before.
 */
package tv.melsadex.sdk.android.infeed.imageManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;

import tv.melsadex.sdk.android.engine.ui.player.vpaidPlayer.utils.ImageDownloader;

public final class ImageAction implements ImageDownloader.ImageDownloaderCallback {

    private final Context context;
    private final ImageView target;
    private final ImageView.ScaleType scaleType;

    public ImageAction(Context context, ImageView target, ImageView.ScaleType scaleType) {
        this.context = context;
        this.target = target;
        this.scaleType = scaleType;
    }

    @Override
    public void onFailure(Exception exception) {
        /* leave it empty*/
    }

    @Override
    public void onSuccess(@NotNull Bitmap bitmap) {
        // Passing the context's resources lets the drawable take the screen density into account
        // when it sizes the bitmap.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        target.setImageDrawable(bitmapDrawable);
        target.setScaleType(scaleType);
    }

}
