/*
 * Helpers for images. They register saved attachment files with the system media store and draw
 * circular, bordered or rounded-corner copies of bitmaps. They also decode files through a keyed
 * in-memory cache, pack bitmaps into Wearable assets, and load local or remote images into
 * ImageViews with Picasso. The remote loader ties into the file path: it prefers an existing
 * destination file, and after a successful download it writes the shown bitmap to that file. Later
 * calls then load the local copy instead of the URL.
 */
package com.renrofen.android.sdk.util.bitmap;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.wearable.Asset;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import hugo.weaving.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Utility class to deals with the Bitmap Manipulation
 */
public class BitmapUtil {

    /**
     * Log tag shared by every method here.
     */
    public static String TAG = BitmapUtil.class.getSimpleName();

    @Nullable
    public static Uri saveMediaEntry(Context context, String imagePath) {

        // File.length() gives 0 for a missing file, so SIZE is 0 rather than an error when the
        // path does not exist yet.
        final File f = new File(imagePath);

        final ContentValues v = new ContentValues();

        Uri u = null; // Send Uri

        // TODO use Pattern instead
        if (imagePath.contains("/textme/attachments/images/")) {

            // Using the hash of a fixed name gives every entry the same bucket id, so they group
            // together in gallery apps.
            v.put(MediaStore.Images.ImageColumns.BUCKET_ID, "TextMe".hashCode());
            v.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "TextMe");
            v.put("mime_type", "image/jpeg");
            v.put(MediaStore.Images.ImageColumns.SIZE, f.length());

            u = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        } else if(imagePath.contains("/textme/attachments/video/")) {

            v.put(MediaStore.Video.VideoColumns.SIZE, f.length());
            v.put(MediaStore.Video.VideoColumns.BUCKET_ID, "TextMe".hashCode());
            v.put(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, "TextMe");
            v.put("mime_type", "video/mov");

            u = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        }

        // Generic columns
        v.put(MediaStore.Images.ImageColumns.DATA, imagePath);

        ContentResolver c = context.getContentResolver();

        // With no target URI, the ContentValues built above are dropped.
        return u != null ? c.insert(u, v) : null;

    }

    @DebugLog
    public static Bitmap getCircleBitmapWithBorder(Context applicationContext, Bitmap bitmap, int color, int borderThickness) {
        float density = applicationContext.getResources().getDisplayMetrics().density;
        Bitmap copy = null;
        if (bitmap != null) {
            // Thickness is in dp and converted to pixels here.
            float borderWidth = (((float) borderThickness) * density);


            int width = (int) (((float) bitmap.getWidth()) + borderWidth);
            int height = (int) (((float) bitmap.getHeight()) + borderWidth);
            copy = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();

            paint.setAntiAlias(true);
            paint.setShader(shader);
            Canvas canvas = new Canvas(copy);
            // The radius is half the width only, so a non-square source is clipped to a circle
            // sized by its width.
            canvas.drawCircle(width / 2, height / 2, width / 2, paint);

            // The same Paint is reused, so the shader must be cleared before the ring is drawn.
            // Otherwise the stroke would paint bitmap pixels instead of the color.
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(color);
            paint.setAntiAlias(true);
            canvas.drawCircle(width / 2, height / 2, (width / 2) - (borderWidth / 2), paint);
        }
        return copy;
    }

    /**
     * Masks the bitmap to a circle of the same canvas size, centered, with radius half the height.
     * Corners outside the circle stay transparent in the ARGB_8888 copy. A null input returns
     * null.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        Bitmap copy = null;
        if (bitmap != null) {
            copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
            Canvas canvas = new Canvas(copy);
            canvas.drawCircle(copy.getWidth() / 2, copy.getHeight() / 2, copy.getHeight() / 2, paint);
        }
        return copy;
    }

    /**
     * Return a copy of the passed bitmap with rounded corners
     *
     * @param bitmap
     * @param width
     * @param height
     * @param radius
     * @return
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int width, int height, float radius) {

        // Width and height become the source size only when both are 0. Otherwise the given values
        // are used as the output size.
        if (null == bitmap)
            return null;

        // Default picture size (image ratio kept)
        if (0 == width && 0 == height) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }

        Bitmap output = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();

        int width_src = bitmap.getWidth();
        int height_src = bitmap.getHeight();

        // The larger scale factor makes the source fill the whole output, center-crop style.
        // Example: a 400x200 source into 100x100 gives coeff max(0.25, 0.5) = 0.5. The source
        // window is then 200x200, and rectSrc is (100,0)-(300,200), the middle square.
        float coeff = Math.max((float) width / width_src,
                (float) height / height_src);

        width_src = (int) ((float) width / coeff);
        height_src = (int) ((float) height / coeff);

        final Rect rectSrc = new Rect((bitmap.getWidth() - width_src) / 2,
                (bitmap.getHeight() - height_src) / 2,
                (bitmap.getWidth() - width_src) / 2 + width_src,
                (bitmap.getHeight() - height_src) / 2 + height_src);

        final Rect rectDest = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rectDest);

        paint.setAntiAlias(true);

        // Clears the canvas to transparent so that only the rounded rectangle gets opaque pixels.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the alpha of this fill matters. It forms the mask that SRC_IN uses next.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // SRC_IN keeps bitmap pixels only where the rounded rectangle was drawn, which cuts the
        // corners off the scaled bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rectSrc, rectDest, paint);

        return output;
    }

    /**
     * Decode the bitmap from the local file system
     *
     * @param f
     * @return
     */
    public static Bitmap decodeBitmapFile(File f, int width, int height, String destinationPath, Bitmap.CompressFormat compressFormat, int compressQuality) {

        FileOutputStream fos;
        Bitmap bitmap = null;
        try {

            final String key = String.format(Locale.getDefault(), "%s_w%d_h%d", f.getPath(), width, height);
            Log.d(TAG, "Looking for " + key + " into cache");
            bitmap = BitmapCache.get(key);

            if (null != bitmap)
                Log.d(TAG, key + " found in cache");
            else {
                // decode only with inJustDecodeBounds=true to check dimensions
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                // With inJustDecodeBounds set, this pass only fills options.outWidth/outHeight. A
                // fresh stream is opened for the second pass because this one has already been
                // read.
                FileInputStream in = new FileInputStream(f);
                BitmapFactory.decodeStream(in, null, options);
                Util.closeQuietly(in);

                // Calculate inSampleSize

                options.inSampleSize = BitmapGenerator.calculateInSampleSize(options, height, width);

                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false;
                in = new FileInputStream(f);
                bitmap = BitmapFactory.decodeStream(in, null, options);
                Util.closeQuietly(in);

                if (null != destinationPath) {
                    fos = null;

                    try {
                        // Failures while writing the copy are only printed. The decoded bitmap is
                        // still cached and returned.
                        fos = new FileOutputStream(destinationPath);
                        bitmap.compress(compressFormat, compressQuality, fos);

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // A failed decode gives null, which is not cached, so the next call tries again.
                if (null != bitmap) {
                    BitmapCache.add(key, bitmap);
                }

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Lossless PNG bytes wrapped as a Wearable data-layer Asset. The quality argument of 100 has
     * no effect for PNG.
     */
    public static Asset createAssetFromBitmap(Bitmap bitmap) {
        final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
        return Asset.createFromBytes(byteStream.toByteArray());
    }

    /**
     * @param context
     * @param picturePath
     * @param imageView
     */
    @DebugLog
    public static void loadAndCacheInto(final Context context, final ImageView imageView, final String picturePath) {
        Picasso.with(context).load(new File(picturePath)).into(imageView);
    }

    /**
     * Writes the bitmap to destinationFile only if that file is absent, then loads the file into
     * the view. It is resized to 500x500 and center-cropped.
     */
    public static void loadAndCacheInto(final Context context, final ImageView imageView, final Bitmap bitmap, final File destinationFile) {

        if (!destinationFile.exists()) {
            saveAsFile(bitmap, destinationFile);
        }

        Picasso.with(context).load(destinationFile).resize(500, 500).centerCrop().into(imageView);
    }

    /**
     * Builds the request with a 500x500 center crop, then attaches it from a main-looper Handler.
     * Picasso requires into() on the main thread, and this lets callers use any thread.
     */
    public static void downloadAndCacheInto(final Context context, final ImageView imageView, String url) {
        final Picasso picasso = Picasso.with(context);
        final RequestCreator picassoJob = picasso.load(url);
        applyScaleType(picassoJob, ImageView.ScaleType.CENTER_CROP);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                picassoJob.into(imageView);
            }
        });
    }

    /**
     * Shorthand with no placeholder, no transformation and no auth token.
     */
    public static void downloadAndCacheInto(final Context context, final String senderTag, final ImageView imageView, ImageView.ScaleType scaleType, final String url, final String destFilePath, final boolean skipCache) {
        downloadAndCacheInto(context, senderTag, imageView, scaleType, url, destFilePath, 0, null, skipCache, null);
    }

    /**
     * Shorthand with no auth token.
     */
    public static void downloadAndCacheInto(final Context context, final String senderTag, final ImageView imageView, ImageView.ScaleType scaleType, final String url, final String destFilePath, int placeholderResId, Transformation transformation, final boolean skipCache) {
        downloadAndCacheInto(context, senderTag, imageView, scaleType, url, destFilePath, placeholderResId, transformation, skipCache, null);
    }

    /**
     * Loads from destFilePath when that file exists, otherwise from url. Both branches apply the
     * same options: placeholder, transformation, scale type and optional memory-cache bypass. Only
     * a URL load that succeeds writes the result to destFile, so later calls find the local copy.
     */
    public static void downloadAndCacheInto(final Context context, final String senderTag, final ImageView imageView, ImageView.ScaleType scaleType, final String url, final String destFilePath, int placeholderResId, Transformation transformation, final boolean skipCache, final String jwtToken) {

        final File destFile = new File(destFilePath);

        Picasso picasso = Picasso.with(context);

        Log.d(TAG, "load image for " + senderTag);
        if (destFile.exists()) {
            Log.d(TAG, "load image from Existing file");
            RequestCreator picassoJob = picasso.load(destFile);

            // A new request replaces the first one so it can carry NO_CACHE and NO_STORE. These
            // make Picasso skip reading from and writing to its memory cache.
            if (skipCache) {
                picassoJob = picasso.load(destFile).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
            } else {
                Log.d(TAG, "Put image in cache requested");
            }

            // Resource ids of 0 or below mean no placeholder, so the view keeps its current
            // drawable until the image arrives.
            if (placeholderResId > 0) {
                picassoJob.placeholder(placeholderResId);
            } else {
                picassoJob.noPlaceholder();
            }

            if (null != transformation) {
                picassoJob.transform(transformation);
            }

            applyScaleType(picassoJob, scaleType).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "onSuccess ");
                }

                @Override
                public void onError() {
                    Log.e(TAG, "onError ");
                }
            });

        } else {

            Log.d(TAG, "load image from Url : " + url);
            // With a token, a separate Picasso instance is built whose OkHttp client adds an
            // Authorization header of "JWT " plus the token to every request. Without a token, the
            // shared Picasso.with instance is used.
            if (jwtToken != null) {
                OkHttpClient picassoClient = new OkHttpClient();
                picassoClient.interceptors().add(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request originalRequest = chain.request();
                        Request newRequest = originalRequest.newBuilder()
                                .addHeader("Authorization", "JWT " + jwtToken)
                                .build();
                        return chain.proceed(newRequest);
                    }
                });
                picasso = new Picasso.Builder(context)
                        .downloader(new OkHttpDownloader(picassoClient))
                        .build();
            }

            final Picasso jobPicasso = picasso;
            RequestCreator picassoJob = picasso.load(url);

            if (skipCache) {
                picassoJob = picasso.load(url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
            } else {
                Log.d(TAG, "Put image in cache requested");
            }

            if (placeholderResId > 0) {
                picassoJob.placeholder(placeholderResId);
            } else {
                picassoJob.noPlaceholder();
            }

            if (null != transformation) {
                picassoJob.transform(transformation);
            }

            applyScaleType(picassoJob, scaleType).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    // Saving runs on a new thread to keep PNG encoding and disk writes off the
                    // main thread. The bitmap is read from the view's drawable here, on the main thread.
                    final Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            BitmapUtil.saveAsFile(shown, destFile);
                        }
                    }).start();
                    if (jwtToken != null) {
                        jobPicasso.shutdown();
                    }
                }

                @Override
                public void onError() {
                    Log.e(TAG, "Unable to download image from url : " + url);
                    if (jwtToken != null) {
                        jobPicasso.shutdown();
                    }
                }
            });

        }
    }

    /**
     * Writes only when createNewFile succeeds, so an existing file is never overwritten; that case
     * is logged instead. Null arguments do nothing, and IO errors are printed.
     */
    private static void saveAsFile(Bitmap bitmap, File destinationFile) {

        if (null != destinationFile && null != bitmap) {
            try {
                if (destinationFile.createNewFile()) {
                    final FileOutputStream ostream = new FileOutputStream(destinationFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                    ostream.flush();
                    ostream.close();
                } else {
                    Log.e(TAG, "Unable to create file " + destinationFile.getPath() + " for image");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Maps an ImageView scale type onto Picasso resizing and returns the same request for
     * chaining. CENTER, CENTER_CROP and CENTER_INSIDE resize to a fixed 500x500. CENTER and
     * CENTER_INSIDE then fit inside that box, while CENTER_CROP crops. All fit and matrix types
     * use fit(), which sizes to the target view once it is measured. A null scale type leaves the
     * request unchanged.
     */
    private static RequestCreator applyScaleType(RequestCreator request, ImageView.ScaleType scaleType) {

        if (null != scaleType) {

            switch (scaleType) {

                case CENTER:
                    request.resize(500, 500);
                    request.centerInside();
                    break;
                case CENTER_CROP:
                    request.resize(500, 500);
                    request.centerCrop();
                    break;
                case CENTER_INSIDE:
                    request.resize(500, 500);
                    request.centerInside();
                    break;
                case FIT_CENTER:
                    request.fit();
                    break;
                case FIT_END:
                    request.fit();
                    break;
                case FIT_START:
                    request.fit();
                    break;
                case FIT_XY:
                    request.fit();
                    break;
                case MATRIX:
                    request.fit();
                    break;
            }

        }

        return request;

    }
}
