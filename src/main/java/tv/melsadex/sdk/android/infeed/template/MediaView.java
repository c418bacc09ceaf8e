/*
 * A frame layout that shows one image loaded from a Uri. Each setUri call puts in a new ImageView
 * that fills the layout and starts a download for it through ImageLoader, passing this view as the
 * listener.
 */
package tv.melsadex.sdk.android.infeed.template;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tv.melsadex.sdk.android.infeed.imageManager.ImageLoader;

public final class MediaView extends FrameLayout implements ImageLoader.Listener {

    public MediaView(@NotNull Context context) {
        this(context, null, 0);
    }

    public MediaView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public final void setUri(@NotNull Uri uri) {
        // Clears earlier children, so repeated calls leave only the newest image view in the
        // layout.
        removeAllViews();
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Context context = getContext();
        // The download is started before the view is added. The bitmap arrives later through
        // ImageAction, which sets it on this same ImageView.
        new ImageLoader.Builder(context).setListener(this).build().fromUri(uri).into(imageView);
        addView(imageView);
    }
}
