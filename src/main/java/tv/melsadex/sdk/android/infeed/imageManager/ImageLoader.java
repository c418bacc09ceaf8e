/*
 * Creates image requests from a path or a Uri, each bound to this loader. The loader is built
 * through Builder, and only the context is kept from it. Each request reads that context later to
 * build its ImageAction.
 */
package tv.melsadex.sdk.android.infeed.imageManager;

import android.content.Context;
import android.net.Uri;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageLoader {

    /**
     * Declares no methods; MediaView implements it so it can be passed to setListener.
     */
    public interface Listener {

    }

    public static final class Builder {

        private final Context context;

        private Listener listener;

        public Builder(@NotNull Context context) {
            // The application context is stored instead of the one passed in, so a loader created
            // from an Activity does not hold on to that Activity.
            final Context applicationContext = context.getApplicationContext();
            this.context = applicationContext;

        }

        @NotNull
        public final Context getContext() {
            return this.context;
        }

        @NotNull
        public final Builder setListener(@NotNull Listener listener) {
            this.listener = listener;
            return this;
        }

        @Nullable
        public final Listener getListener() {
            return this.listener;
        }

        @NotNull
        public final ImageLoader build() {
            return new ImageLoader(this);
        }

    }

    private final Context context;


    private ImageLoader(Builder builder) {
        this.context = builder.getContext();
        builder.getListener();

    }

    @NotNull
    public final ImageRequestHandler fromPath(@NotNull String path) {
        // Uri.parse does not validate the string, so a malformed path still yields a Uri here
        // rather than an exception.
        Uri uri = Uri.parse(path);
        return fromUri(uri);
    }

    @NotNull
    public final ImageRequestHandler fromUri(@NotNull Uri uri) {
        return new ImageRequestHandler(this, uri);
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

}
