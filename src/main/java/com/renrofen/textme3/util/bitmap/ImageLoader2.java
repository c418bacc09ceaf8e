/*
 * Image helpers built on Glide and Canvas. loadImage shows a local file when one exists at
 * imagePath. Otherwise it downloads from the URL, optionally with a JWT Authorization header, and
 * writes the downloaded bitmap to that same path as PNG, so later calls take the file branch.
 * applyScaleType maps an ImageView.ScaleType to Glide RequestOptions for both branches. The other
 * methods draw circular, bordered or rounded copies of a bitmap, or decode a file at reduced size
 * and memoise the result in BitmapCache under a key built from the path and the requested size.
 * All members are static, and TAG is the only shared state.
 */
package com.renrofen.textme3.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class ImageLoader2 {

    /**
     * Used by every Log call here; it is public and non-final, so reassigning it changes the tag
     * of all later log lines.
     */
    public static String TAG = "d";

    /**
     * Writes only when createNewFile reports a new file, so an existing file is never overwritten,
     * and a null file or bitmap does nothing.
     */
    private static void saveBitmapToFile(Bitmap bitmap, File file) {

        if (file != null && bitmap != null) {
            try {
                if (file.createNewFile()) {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                } else {
                    Log.e(TAG, "Unable to create file " + file.getPath() + " for image");
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * context is read before the null check, so it must be non-null even when src is null.
     */
    public static Bitmap createCircleBorderedBitmap(Context context, Bitmap src, int color, int size) {

        float densityMultiplier = context.getResources().getDisplayMetrics().density;
        Bitmap dest = null;
        if (src != null) {

            // The border adds size × density pixels on each axis, truncated to int. Example: size
            // 2 at density 3 with a 100×100 src gives a 6 px border and a 106×106 dest.
            int w = (int) (size * densityMultiplier + src.getWidth());
            int h = (int) (size * densityMultiplier + src.getHeight());
            dest = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            BitmapShader shader;
            shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // Shifts the shader by half the border (3 px in the example) so src sits centred
            // inside dest.
            matrix.setTranslate(size * densityMultiplier / 2, size * densityMultiplier / 2);
            shader.setLocalMatrix(matrix);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);

            Canvas c = new Canvas(dest);

            // Draw bitmap first
            c.drawCircle(w / 2, h / 2, w / 2, paint);

            // Now draw circle border

            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size * densityMultiplier);
            paint.setColor(color);
            paint.setAntiAlias(true);

            // A stroke is centred on its path, so shrinking the radius by half the stroke keeps
            // the border's outer edge at w/2. In the example, the radius is 50 and the ring spans
            // 47 to 53.
            c.drawCircle(w / 2, h / 2, w / 2 - size * densityMultiplier / 2, paint);
        }

        return dest;
    }

    /**
     * The circle is centred with a radius of half the height, and pixels outside it stay
     * transparent because a new ARGB_8888 bitmap starts fully transparent. Example: 200×100 gives
     * a radius-50 disc at (100, 50); for tall images the circle is clipped at the sides.
     */
    public static Bitmap createCircleBitmap(Bitmap src) {

        Bitmap dest = null;

        if (src != null) {
            dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

            BitmapShader shader;

            shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);

            Canvas c = new Canvas(dest);

            // Draw circle

            c.drawCircle(dest.getWidth() / 2, dest.getHeight() / 2, dest.getHeight() / 2, paint);
        }

        return dest;
    }

    public static Bitmap createRoundedBitmap(Bitmap bitmap, int width, int height, float radius) {

        if (bitmap == null) {
            return null;
        }

        // The bitmap's own size is used only when both width and height are 0; one zero alone
        // passes through to createBitmap.
        if (width == 0 && height == 0) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }

        int maxWidth = width;
        int maxHeight = height;

        Bitmap output = Bitmap.createBitmap(maxWidth,
                maxHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect imageRect = new Rect(0, 0, width, height);
        final RectF displayRect = new RectF(imageRect);

        int widthOld = bitmap.getWidth();
        int heightOld = bitmap.getHeight();
        // Taking the larger ratio makes the source region cover the whole output, which
        // centre-crops it. Example: a 400×200 bitmap into 100×100 gives a scale of 0.5, a 200×200
        // region, and srcRect (100, 0, 300, 200).
        float scaleFactor = Math.max(maxWidth / (float) widthOld, maxHeight / (float) heightOld);

        int newWidth = (int) (maxWidth / scaleFactor);
        int newHeight = (int) (maxHeight / scaleFactor);

        final Rect srcRect = new Rect((bitmap.getWidth() - newWidth) / 2, (bitmap.getHeight() - newHeight) / 2, newWidth + (bitmap.getWidth() - newWidth) / 2, newHeight + (bitmap.getHeight() - newHeight) / 2);

        paint.setAntiAlias(true);
        // Clears the canvas to transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);

        // The opaque rounded rectangle is a mask; with SRC_IN the bitmap is then kept only where
        // the mask has alpha, so the grey colour never shows.
        canvas.drawRoundRect(displayRect, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, srcRect, imageRect, paint);

        return output;
    }


    /**
     * The cache key includes the path and the requested size, so each size is cached separately.
     * The decoded bitmap is written to savePath before caching; a null bitmap there would throw
     * NullPointerException and be caught by that catch.
     */
    public static Bitmap decodeCachedBitmap(File file, int width, int height, String savePath, Bitmap.CompressFormat compressFormat, int quality) {

        // Example key: path /a/b.jpg with width 200 and height 100 gives "/a/b.jpg_w200_h100".
        String cacheKey = String.format(Locale.getDefault(), "%s_w%d_h%d", file.getPath(), width, height);

        Log.d(TAG, "Looking for " + cacheKey + " into cache");
        Bitmap imageBitmap = BitmapCache.getBitmap(cacheKey);

        if (imageBitmap != null) {
            Log.d(TAG, cacheKey + " found in cache");
            return imageBitmap;
        }

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels; the
            // stream is reopened because that first decode consumed it.
            options.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(file);
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            // Note the argument order passed to calculateSampleSize: height before width.
            options.inSampleSize = BitmapLoader.calculateSampleSize(options, height, width);
            options.inJustDecodeBounds = false;
            in = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();

            if (savePath != null) {

                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(savePath);
                    // Write failures here are only printed; the bitmap is still cached and
                    // returned.
                    bitmap.compress(compressFormat, quality, outputStream);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (bitmap != null) {
                // Only successful decodes are cached, so a failed decode is attempted again on the
                // next call.
                BitmapCache.putBitmap(cacheKey, bitmap);
            }

            return bitmap;

        } catch (IOException e) {
            // I/O failures, including a missing file, end in a null result.
            e.printStackTrace();
        }

        return null;

    }

    /**
     * file must be non-null; the bitmap is saved only when the file is absent, then Glide shows
     * the file cropped to 500×500.
     */
    public static void showImageFile(Context context, ImageView imageView, Bitmap bitmap, File file) {

        if (!file.exists()) {
            saveBitmapToFile(bitmap, file);
        }

        Glide.with(context)
                .load(file).apply(new RequestOptions().override(500, 500).centerCrop()).into(imageView);
    }

    public static void loadImage(Context context, String tag, ImageView imageView, ImageView.ScaleType scaleType, String url, String imagePath, boolean isThumbnail) {
        loadImage(context, tag, imageView, scaleType, url, imagePath, 0, isThumbnail, null);
    }

    public static void loadImage(Context context, String tag, ImageView imageView, ImageView.ScaleType scaleType, String url, String imagePath, int placeHolder, boolean isThumbnail) {
        loadImage(context, tag, imageView, scaleType, url, imagePath, placeHolder, isThumbnail, null);
    }

    /**
     * imagePath must be non-null because new File(null) throws NullPointerException. Thumbnails
     * skip Glide's disk cache in both branches.
     */
    public static void loadImage(Context context, final String tag, final ImageView imageView, ImageView.ScaleType scaleType, final String url, final String imagePath, int placeHolder, boolean isThumbnail, final String authToken) {
                final File file = new File(imagePath);

        Log.d(TAG, "load image for " + tag);
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
        if (file.exists()) {
            Log.d(TAG, "load image from Existing file");
            if (isThumbnail) {
                diskCacheStrategy = DiskCacheStrategy.NONE;
            } else {
                Log.d(TAG, "Put image in cache requested");
            }

            // Negative placeholder resource ids are clamped to 0.
            if (placeHolder <= 0) {
                placeHolder = 0;
            }

            RequestOptions options = new RequestOptions();
            options = applyScaleType(options, scaleType);

            // Both listeners in this method return false, so Glide still delivers the result to
            // the ImageView target after the listener has run.
            Glide.with(context).asDrawable().load(file).apply(options).placeholder(placeHolder).diskCacheStrategy(diskCacheStrategy).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (e != null) {
                        Log.e(TAG, e.getMessage());
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    Log.d(TAG, "onResourceReady: Loading drawable to imageview");
                    imageView.setImageDrawable(resource);
                    return false;
                }
            }).into(imageView);

        } else {
            Log.d(TAG, "load image from Url : " + url);

            // The model is either the bare URL string or a GlideUrl that carries the header value
            // "JWT " followed by the token.
            Object model = url;
            if (authToken != null) {
                // The url request carries the auth header.
                model = new GlideUrl(url, new LazyHeaders.Builder()
                        .addHeader("Authorization", "JWT " + authToken)
                        .build());
            }

            if (isThumbnail) {
                diskCacheStrategy = DiskCacheStrategy.NONE;
            } else {
                Log.d(TAG, "Put image in cache requested");
            }

            if (placeHolder <= 0) {
                placeHolder = 0;
            }

            RequestOptions options = new RequestOptions();
            options = applyScaleType(options, scaleType);

            // Requested as a Bitmap so the downloaded result can be written to the file.
            Glide.with(context).asBitmap().load(model).apply(options).placeholder(placeHolder).diskCacheStrategy(diskCacheStrategy).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    com.orhanobut.logger.Logger.e("failed to load resource from url: "+url);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    // Writes to imagePath only if nothing exists there yet; from then on, calls
                    // take the file branch above.
                    saveBitmapToFile(resource, file);
                    imageView.setImageBitmap(resource);
                    return false;
                }
            }).into(imageView);
        }
    }

    /**
     * CENTER_INSIDE and CENTER get a 500×500 override with centerInside, and CENTER_CROP gets
     * 500×500 with centerCrop. MATRIX and the FIT types get fitCenter without an override, and a
     * null scale type leaves the options unchanged.
     */
    private static RequestOptions applyScaleType(RequestOptions options, ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            return options;
        }

        switch (scaleType) {
            case CENTER_INSIDE:
                options.override(500, 500);
                options.centerInside();
                break;
            case CENTER:
                options.override(500, 500);
                options.centerInside();
                break;
            case CENTER_CROP:
                options.override(500, 500);
                options.centerCrop();
                break;
            case MATRIX:
                options.fitCenter();
                break;
            case FIT_START:
                options.fitCenter();
                break;
            case FIT_CENTER:
                options.fitCenter();
                break;
            case FIT_END:
                options.fitCenter();
                break;
            case FIT_XY:
                options.fitCenter();
                break;
            default:

                break;
        }

        return options;
    }

}
