/*
 * Turns image files, content Uris and contact photos into bitmaps scaled down by a sample size,
 * and also fetches MediaStore thumbnails and builds a cached white circle bitmap. Every decode
 * follows the same order: read only the image header from one stream, open a fresh stream, check
 * BitmapCache, and only on a miss decode with a sample size from calculateInSampleSize. After that
 * it rotates the result by the file's EXIF orientation and stores it in BitmapCache under the same
 * key. Streams are read front to back, so each pass opens its own stream. The static BitmapCache
 * is the only state shared between calls, and DEBUG switches on the trace logging.
 */
package com.renrofen.android.sdk.util.bitmap;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.feature.permission.PermissionManager;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.support.resource.Color;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapGenerator {

    /**
     * Log tag for every message in this class; it is public and not final, so reassigning it
     * changes the tag of all later log lines.
     */
    public static String TAG = BitmapGenerator.class.getSimpleName();
    /**
     * Gates only the Log.d and Log.i tracing; Log.e errors are written whatever its value.
     */
    public static boolean DEBUG = false;

    /**
     * Decode file at bounds fitted to half the screen
     */
    public static @NonNull BitmapResult generate(@NonNull String imagePath) {
        // The BitmapResult carries the bitmap plus where it came from: MEMORY on a cache hit, DISK
        // after a fresh decode. An unreadable file gives an empty BitmapResult, while a null path
        // gives null.
        return decodeFile(imagePath);
    }

    /**
     * Decode file at desired bounds
     */
    public static @NonNull BitmapResult generate(@NonNull String imagePath, int height, int width) {
        // The given height and width serve both as the sample-size target and as part of the cache
        // key, so one path decoded at two sizes is cached twice.
        return decodeFile(imagePath, height, width);
    }

    /**
     * Decode file at bounds fitted to half the screen
     */
    public static @Nullable Bitmap generate(@NonNull Context context, @NonNull Uri imageUri) {
        // The Uri is read once to find its size capped at half the screen, and then decoded
        // through the sized overload with those numbers; any failure gives null rather than a
        // BitmapResult.
        return decodeFile(context, imageUri);
    }

    /**
     * Decode file at desired bounds
     */
    public static @Nullable Bitmap generate(@NonNull Context context, @NonNull Uri imageUri, int height, int width) {
        return decodeFile(context, imageUri, height, width);
    }

    /**
     * Decode file at desired bounds
     */
    public static @Nullable Bitmap generate(@NonNull Context context, @NonNull File pictureFile, int height, int width) {
        // Gives null when the file does not exist or reading it throws an IOException.
        return decodeFile(context, pictureFile, height, width);
    }

    /**
     * Decode Profile Picture at bounds fitted to half the screen
     */
    public static @Nullable Bitmap generate(@NonNull Context context, @NonNull DeviceContact deviceContact) {
        // The target size is the contact photo's own size, capped at half the screen when larger;
        // the photo stream is opened once for each pass.
        return decodeProfilePicture(context, deviceContact);
    }

    /**
     * Decode Profile Picture at desired bounds
     */
    public static @Nullable Bitmap generate(@NonNull Context context, @NonNull DeviceContact deviceContact, int height, int width) {
        return decodeProfilePicture(context, deviceContact, height, width);
    }

    /**
     * Decode video thumbnail
     */
    public static @Nullable Bitmap generateVideoThumbnail(@NonNull Context context, @NonNull Uri videoUri) {
        // Looks up the video's MediaStore id from the Uri and returns its MINI_KIND thumbnail;
        // this path does not read or write BitmapCache.
        return getVideoThumbnail(context, videoUri);
    }

    /**
     * Decode video thumbnail
     */
    public static @Nullable Bitmap generateVideoThumbnail(@NonNull Context context, int videoId) {
        // The -1 bounds go through the four-argument overload, which drops them before reaching
        // the id-based lookup.
        return generateVideoThumbnail(context, videoId, -1, -1);
    }

    /**
     * Decode video thumbnail; the requested bounds are not used
     */
    public static @Nullable Bitmap generateVideoThumbnail(@NonNull Context context, int videoId, int height, int width) {
        return getVideoThumbnail(context, videoId);
    }

    /**
     * Decode photo thumbnail
     */
    public static @Nullable Bitmap generatePhotoThumbnail(@NonNull Context context, @NonNull Uri photoUri) {
        // Unlike the video Uri path, the result is cached under the Uri, so a second call skips
        // the MediaStore query.
        return getImageThumbnail(context, photoUri);
    }

    /**
     * Decode photo thumbnail
     */
    public static @Nullable Bitmap generatePhotoThumbnail(@NonNull Context context, int photoId) {
        return generatePhotoThumbnail(context, photoId, -1, -1);
    }

    /**
     * Decode photo thumbnail; the requested bounds are not used
     */
    public static @Nullable Bitmap generatePhotoThumbnail(@NonNull Context context, int photoId, int height, int width) {
        return getImageThumbnail(context, photoId);
    }

    /**
     * Generate a white circle bitmap, cached per color resource
     */
    public static @NonNull Bitmap generateCircleBitmap(@NonNull Context context, @ColorRes int color) {
        // The first call for a value builds and caches the bitmap; later calls read it back from
        // BitmapCache under a string key built from the color.
        return getCircleBitmap(context, color);
    }

    //  PRIVATE

    /**
     * Decode file bitmap at best size escaping Outofmemory exceptions
     */
    private static @NonNull BitmapResult decodeFile(@NonNull String path) {

        //  Test for null path
        if (path == null) {
            Log.e(TAG, "Image path was null");
            // A null path yields null rather than an empty BitmapResult, so callers must handle
            // both a null return and a result with a null bitmap.
            return null;
        }

        if(DEBUG) {
            Log.d(TAG, "decodeFile -> " + path);
        }

        BitmapFactory.Options bounds = null;
        BitmapFactory.Options original = null;
        InputStream inputStream = null;
        InputStream inputStream2 = null;
        Bitmap bitmap = null;

        try {

            //  decode with inJustDecodeBounds = true to check dimensions
            inputStream = new FileInputStream(new File(path));
            // Reads only the header and caps the size at half the screen; the header pass consumes
            // the stream, which is why it is closed and the file reopened for each later pass.
            bounds = getFinalBounds(inputStream);
            inputStream.close();


            //  get the original dimensions of the image
            inputStream2 = new FileInputStream(new File(path));
            // A second header read is needed because getFinalBounds wrote the capped size into the
            // same options object, and the true image size is lost there. calculateInSampleSize
            // needs the uncapped numbers.
            original = getOriginalBounds(inputStream2);
            inputStream2.close();

            //  open the input stream for decoding
            inputStream = new FileInputStream(new File(path));

            //  Get cache if exists
            bitmap = BitmapCache.get(path, bounds.outHeight, bounds.outWidth);

            // The cache key is the path plus the capped size. For example, a 3000-high, 4000-wide
            // photo on a 1920 by 1080 screen is keyed as height 960 and width 540.
            if (bitmap != null) {
                inputStream.close();
                return new BitmapResult(bitmap, Picasso.LoadedFrom.MEMORY);
            } else {

                if(DEBUG){
                    Log.d(TAG, "decodeAndCloseInputStream -> height:"+bounds.outHeight+" width:"+bounds.outWidth);
                }

                // With the numbers above, the original is 3000 by 4000 against a target of 960 by
                // 540. The ratios round to 3 and 7, and the smaller one, 3, becomes the sample
                // size.
                bitmap = decodeAndCloseInputStream(inputStream, original, bounds.outHeight , bounds.outWidth);

                //  Apply transformation on exif
                if (bitmap != null) {
                    // applyExifData may return a new rotated bitmap, and the decoded one is
                    // recycled in that case. The rotated bitmap is what gets cached and returned.
                    bitmap = applyExifData(bitmap, path);
                    BitmapCache.add(bitmap, path, bounds.outHeight, bounds.outWidth);
                } else {
                    Log.e(TAG, "Unable to decode bitmap");
                }

                // A failed decode still returns a BitmapResult marked DISK, holding a null bitmap.
                return new BitmapResult(bitmap, Picasso.LoadedFrom.DISK);
            }

        } catch (IOException e) {

            Log.e(TAG, e.toString());

            // Reached when the file is missing or unreadable; the empty result lets callers tell
            // this apart from a cache hit or a decode.
            return new BitmapResult();
        }

    }

    private static BitmapResult decodeFile(@NonNull String path, int height, int width) {

        if(DEBUG) {
            Log.d(TAG, "decodeFile -> " + path);
        }

        //  Test for null path
        if (path == null) {
            // Returns null on a null path, before any stream is opened.
            return null;
        }

        BitmapFactory.Options bounds = null;
        InputStream inputStream = null;
        InputStream inputStream2 = null;

        try {

            // decode with inJustDecodeBounds = true to check dimensions
            inputStream = new FileInputStream(new File(path));
            // Only the true size is read here; the caller's height and width are used as the
            // target without capping them to the screen.
            bounds = getOriginalBounds(inputStream);
            inputStream.close();

            //  open the input stream for decoding
            inputStream2 = new FileInputStream(new File(path));

            //  Get cache if exists
            Bitmap bitmap = BitmapCache.get(path, height, width);

            if (bitmap != null) {
                inputStream2.close();
                return new BitmapResult(bitmap, Picasso.LoadedFrom.MEMORY);
            } else {
                // getOptions stores the requested size in outHeight and outWidth so the
                // options-based overload can read it as the target, and it also selects RGB_565.
                bitmap = decodeAndCloseInputStream(inputStream2, bounds, getOptions(height, width));

                //  Apply transformation on exif
                if (bitmap != null) {
                    bitmap = applyExifData(bitmap, path);
                    // Cached under the requested size, not the decoded one, so a later call with
                    // the same arguments hits the cache.
                    BitmapCache.add(bitmap, path, height, width);
                } else {
                    Log.e(TAG, "Unable to decode bitmap");
                }

                return new BitmapResult(bitmap, Picasso.LoadedFrom.DISK);
            }

        } catch (IOException e) {

            Log.e(TAG, e.toString());

            return new BitmapResult();
        }

    }

    private static @Nullable Bitmap decodeFile(@NonNull Context context, @NonNull File pictureFile, int height, int width) {

        if(DEBUG) {
            Log.d(TAG, "decodeFile -> " + pictureFile);
        }

        // The existence check comes first, so a missing file never opens a stream and goes
        // straight to the null return.
        if (pictureFile.exists()) {

            BitmapFactory.Options bounds = null;
            InputStream inputStream = null;
            InputStream inputStream2 = null;

            try {

                // decode with inJustDecodeBounds = true to check dimensions
                inputStream = new FileInputStream(pictureFile);
                bounds = getOriginalBounds(inputStream);
                inputStream.close();

                //  open the input stream for decoding
                inputStream2 = new FileInputStream(pictureFile);

                //  Get cache if exists
                Bitmap bitmap = BitmapCache.get(pictureFile.getPath(), height, width);

                if (bitmap != null) {
                    // A cache hit returns the stored bitmap without EXIF handling, because the
                    // bitmap was already rotated before it was stored.
                    inputStream2.close();
                    return bitmap;
                } else {
                    bitmap = decodeAndCloseInputStream(inputStream2, bounds, getOptions(height, width));

                    //  Apply transformation on exif
                    if (bitmap != null) {
                        bitmap = applyExifData(bitmap, pictureFile.getPath());
                        BitmapCache.add(bitmap, pictureFile.getPath(), height, width);
                    } else {
                        Log.e(TAG, "Unable to decode bitmap");
                    }

                    // May be null when BitmapFactory could not decode the data.
                    return bitmap;
                }

            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }

        } else {
            Log.e(TAG, "decodeFile -> PictureFile is null or file doesn't exist");
        }

        // Shared exit for a missing file and for an IOException while opening or closing a stream.
        return null;
    }

    /**
     * Builds the decode options for the path and File overloads. The requested size is stored in
     * outWidth and outHeight as the target for calculateInSampleSize, and the object is later
     * passed to decodeStream.
     */
    private static BitmapFactory.Options getOptions(int height, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        options.inScaled = true;
        options.inDither = false;
        // A 32 KiB scratch buffer for the decoder to use while reading the stream.
        options.inTempStorage = new byte[32 * 1024];
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and has no alpha, so
        // these bitmaps take half the memory.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }

    private static Bitmap decodeFile(@NonNull Context context, @NonNull Uri imageUri) {

        if(DEBUG){
            Log.d(TAG,"try decodeFile -> "+imageUri);
        }

        if(DEBUG) {
            Log.d(TAG, "decodeFile -> " + imageUri.getPath());
        }

        BitmapFactory.Options bounds = null;
        InputStream inputStream = null;

        try {

            // decode with inJustDecodeBounds = true to check dimensions
            if ((inputStream = context.getContentResolver().openInputStream(imageUri)) != null) {

                // Only the capped size is kept from this pass; the sized overload reads the true
                // size again itself.
                bounds = getFinalBounds(inputStream);
                inputStream.close();

                // The capped size becomes both the decode target and the cache key. A 400 by 300
                // image smaller than half the screen is therefore keyed and decoded at 400 by 300
                // with sample size 1.
                return decodeFile(context, imageUri, bounds.outHeight, bounds.outWidth);
            } else {
                Log.e(TAG, "InputStream is null");
            }


        } catch (IOException e) {

            Log.e(TAG, e.toString());

        }

        // Reached when the resolver returns no stream or reading throws.
        return null;
    }

    private static @Nullable Bitmap decodeFile(@NonNull Context context, @NonNull Uri imageUri, int height, int width) {

        if(DEBUG){
            Log.d(TAG, "try decodeFile -> "+ imageUri);
        }

        if(DEBUG) {
            Log.d(TAG, "decodeFile -> " + imageUri.getPath());
        }

        BitmapFactory.Options bounds = null;
        InputStream inputStream = null;
        InputStream inputStream2 = null;

        try {

            // decode with inJustDecodeBounds = true to check dimensions
            if((inputStream = context.getContentResolver().openInputStream(imageUri))!=null) {

                // This pass gives the true image size, which later goes to calculateInSampleSize
                // as the original.
                bounds = getOriginalBounds(inputStream);
                inputStream.close();

                //  open the input stream for decoding
                if((inputStream2= context.getContentResolver().openInputStream(imageUri))!=null){
                    //  Get cache if exists
                    Bitmap bitmap = BitmapCache.get(imageUri, height, width);

                    // Bitmaps are stored after rotation, so a hit is returned as is.
                    if(bitmap != null){
                        inputStream2.close();
                        return bitmap;
                    } else {

                        if(DEBUG){
                            Log.d(TAG, "decodeAndCloseInputStream -> height:"+height+" width:"+width);
                        }

                        // This overload decodes with a fresh Options object, so Uri bitmaps keep
                        // the default ARGB_8888 config, unlike the path and File overloads.
                        bitmap = decodeAndCloseInputStream(inputStream2, bounds, height, width);

                        //  Apply transformation on exif
                        if(bitmap != null){
                            // The EXIF orientation is read from the Uri's path string. When that
                            // path cannot be opened as a file, getExifOrientation falls back to
                            // ORIENTATION_NORMAL and no rotation is applied.
                            bitmap = applyExifData(bitmap, imageUri.getPath());
                            BitmapCache.add(bitmap, imageUri, height, width);
                        } else {
                            Log.e(TAG, "Unable to decode bitmap");
                        }

                        return bitmap;
                    }
                } else {
                    Log.e(TAG, "InputStream is null");
                }

            } else {
                Log.e(TAG, "InputStream is null");
            }


        } catch (IOException e) {

            Log.e(TAG, e.toString());

        }

        // Null covers a missing stream on either open, an IOException, and a failed decode.
        return null;
    }

    private static @Nullable Bitmap decodeProfilePicture(@NonNull Context context, @NonNull DeviceContact deviceContact) {

        if(DEBUG) {
            Log.d(TAG, "decodeProfilePicture -> " + deviceContact.toString());
        }

        BitmapFactory.Options bounds = null;
        BitmapFactory.Options original = null;
        InputStream inputStream = null;

        try {

            //  decodeStream with inJustDecodeBounds = true to check dimensions
            if((inputStream = deviceContact.openContactPhotoInputStream(context))!=null) {

                // The header is checked against half the screen; the capped size becomes the
                // target and part of the cache key.
                bounds = getFinalBounds(inputStream);
                inputStream.close();

                //  reopen the input stream to read the original dimensions
                if((inputStream = deviceContact.openContactPhotoInputStream(context))!=null){

                    //  get the original dimensions of the image
                    original = getOriginalBounds(inputStream);
                    // The second header pass keeps the true photo size, because the first pass's
                    // options were overwritten with the capped size.
                    inputStream.close();

                    // A third stream is opened for the actual decode. If it is null, the method
                    // falls through to the final null return without logging.
                    inputStream= deviceContact.openContactPhotoInputStream(context);

                    //  open the input stream for decoding
                    if(inputStream!=null){

                        //  Get cache if exists
                        Bitmap bitmap = BitmapCache.get(context, deviceContact, bounds.outHeight, bounds.outWidth);

                        // The cache key combines the contact with the capped size, and the context
                        // is passed along with it.
                        if(bitmap != null){
                            //  Return Cached bitmap
                            inputStream.close();
                            return bitmap;
                        } else {

                            // The sample size comes from the true size in original against the
                            // capped size. A 1000-square photo with a 540 by 960 cap gives ratios
                            // 1 and 2, so the sample size is 1.
                            bitmap = decodeAndCloseInputStream(inputStream, original, bounds.outHeight, bounds.outWidth);

                            //  Apply transformation on exif
                            if(bitmap != null) {
                                // EXIF orientation is read from the contact's local profile
                                // picture path, not from the stream that was decoded.
                                bitmap = applyExifData(bitmap, deviceContact.getLocalProfilePicturePath(context));
                                // Stored after rotation, under the same capped size used for the
                                // lookup.
                                BitmapCache.add(context, bitmap, deviceContact, bounds.outHeight, bounds.outWidth);
                            } else {
                                Log.e(TAG, "Unable to decode bitmap");
                            }

                            return bitmap;

                        }

                    }
                }  else {
                    Log.e(TAG, "InputStream is null");
                }
            } else {
                Log.e(TAG, "InputStream is null");
            }

        } catch (IOException e) {

            Log.e(TAG, e.toString());

        }

        // Shared null exit for missing streams, an IOException, or a stream that was null on the
        // third open.
        return null;
    }

    private static @Nullable Bitmap decodeProfilePicture(@NonNull Context context, @NonNull DeviceContact deviceContact, int height, int width) {

        if(DEBUG) {
            Log.d(TAG, "try decodeProfilePicture");
        }
        if(DEBUG) {
            Log.d(TAG, "decodeProfilePicture -> " + deviceContact.toString());
        }

        BitmapFactory.Options bounds = null;
        InputStream inputStream = null;
        InputStream inputStream2 = null;

        // decode with inJustDecodeBounds = true to check dimensions
        if((inputStream = deviceContact.openContactPhotoInputStream(context))!=null) {

            // No capping here: the caller's height and width are the target, and this pass
            // supplies the true size.
            bounds = getOriginalBounds(inputStream);

            try {
                // A failed close is only printed; decoding still goes ahead with the bounds
                // already read.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            //  open the input stream for decoding
            if ((inputStream2 = deviceContact.openContactPhotoInputStream(context)) != null) {

                //  Get cache if exists
                Bitmap bitmap = BitmapCache.get(context, deviceContact, height, width);

                if (bitmap != null) {
                    //  Return Cached bitmap
                    try {
                        inputStream2.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return bitmap;
                } else {

                    // Decodes with default options, so the bitmap uses ARGB_8888, sampled so it
                    // fits roughly within height by width.
                    bitmap = decodeAndCloseInputStream(inputStream2, bounds, height, width);

                    //  Apply transformation on exif
                    if (bitmap != null) {
                        bitmap = applyExifData(bitmap, deviceContact.getLocalProfilePicturePath(context));
                        BitmapCache.add(context, bitmap, deviceContact, height, width);
                    } else {
                        Log.e(TAG, "Unable to decode bitmap");
                    }

                    return bitmap;

                }

            } else {
                Log.e(TAG, "InputStream is null");
            }
        } else {
            Log.e(TAG, "InputStream is null");
        }

        // Null when either photo stream could not be opened; decode failures return null from
        // inside the else branch.
        return null;
    }


    /**
     * Decodes the stream with a sample size computed from the original bounds and the max bounds,
     * then closes the stream.
     *
     * @param original  original bounds of the image
     * @param maxHeight requested height
     * @param maxWidth  requested width
     * @return the decoded bitmap, or null if it could not be decoded.
     */
    private static Bitmap decodeAndCloseInputStream(@NonNull InputStream inputStream, @NonNull BitmapFactory.Options original, int maxHeight, int maxWidth) {

        // Decodes a stream with a sample size from the true size and a target size, and closes the
        // stream whether or not decoding succeeded.
        if(DEBUG) {
            Log.d(TAG, "decodeAndCloseInputStream - outHeight:" + maxHeight + " outWidth:" + maxWidth);
        }

        // A fresh Options object keeps BitmapFactory's default config, ARGB_8888, in contrast to
        // getOptions.
        BitmapFactory.Options result = new BitmapFactory.Options();
        int inSampleSize = 1;

        // calculated ratio with original BitmapFactory.Options and max instance
        inSampleSize = calculateInSampleSize(original, maxHeight, maxWidth);

        if(DEBUG){
            Log.d(TAG, "SampleSize: " + inSampleSize);
        }

        // Sample size 3 reads about one pixel in three along each side. Values of 1 or less mean
        // no reduction.
        result.inSampleSize = inSampleSize;
        result.outWidth = maxWidth;
        result.outHeight = maxHeight;

        // decodeStream returns null when the data cannot be decoded; the stream is closed
        // afterwards in both cases.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, result);

        try {
            // Close failures are logged and swallowed, so the caller still gets the decoded
            // bitmap.
            inputStream.close();
        } catch (IOException e){
            Log.e(TAG, "unable to close inputStream");
            e.printStackTrace();
        }

        return bitmap;
    }


    /**
     * Unlike the other overload, this writes inSampleSize into the caller's options object, so the
     * options passed in are changed by the call.
     */
    private static Bitmap decodeAndCloseInputStream(@NonNull InputStream inputStream, @NonNull BitmapFactory.Options original, @NonNull BitmapFactory.Options max) {

        int inSampleSize = 1;

        // calculated ratio with original BitmapFactory.Options and max instance
        inSampleSize = calculateInSampleSize(original, max.outHeight, max.outWidth);

        max.inSampleSize = inSampleSize;
        // The same object supplies the target size, the sample size and the config chosen in
        // getOptions, such as RGB_565.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, max);

        try {
            inputStream.close();
        } catch (IOException e){
            Log.e(TAG, "unable to close inputStream");
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Get Original dimensions
     */
    private static BitmapFactory.Options getOriginalBounds(@NonNull InputStream inputStream) {

        // Returns the header-only options, so outWidth and outHeight hold the image's true size
        // and no pixels are allocated.
        BitmapFactory.Options bounds = decodeImageBounds(inputStream);

        return bounds;
    }

    /**
     * Get best size dimensions
     */
    private static BitmapFactory.Options getFinalBounds(@NonNull InputStream inputStream) {
        // Reads the header from the stream and caps it against half the screen in one step; the
        // stream is consumed afterwards.
        return getFinalBounds(decodeImageBounds(inputStream), getMaxBounds());
    }

    private static BitmapFactory.Options getFinalBounds(@NonNull BitmapFactory.Options original, @NonNull BitmapFactory.Options maxBounds) {

        // If either side exceeds the cap, both sides are replaced by the cap. For example, 4000 by
        // 3000 against a 540 by 960 cap becomes 540 by 960, even though only one side would have
        // needed it.
        if (original.outWidth > maxBounds.outWidth || original.outHeight > maxBounds.outHeight) {
            original.outWidth = maxBounds.outWidth;
            original.outHeight = maxBounds.outHeight;
        }

        // The same options object is returned, now changed, which is why callers read the true
        // size again when they need it.
        return original;

    }

    /**
     * Decode the boundary of the image size without allocation.
     */
    private static @NonNull BitmapFactory.Options decodeImageBounds(@NonNull InputStream inputStream) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream allocates no pixels and only fills the size
        // fields.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        return options;
    }

    /**
     * Max bounds: half of the screen size.
     */
    private static @NonNull BitmapFactory.Options getMaxBounds() {
        BitmapFactory.Options max = new BitmapFactory.Options();
        // Integer division rounds down; a 1920-pixel-tall screen gives 960, and 1921 also gives
        // 960.
        max.outHeight = Device.Screen.getHeightPx() / 2;
        max.outWidth = Device.Screen.getWidthPx() / 2;
        return max;
    }

    /**
     * Passes a null bitmap through as null; otherwise it returns rotate's result, which may be a
     * new bitmap.
     */
    private static Bitmap applyExifData(Bitmap bitmap, String path) {

        Bitmap bitmapResult = null;

        if (bitmap != null) {

            if(DEBUG) {
                Log.d(TAG, "applyExifData on -> " + bitmap.toString());
            }

            // rotate may recycle the bitmap passed in, so callers must use only the returned one.
            bitmapResult = rotate(path, bitmap);
        }

        return bitmapResult;
    }

    /**
     * Transform the bitmap according to the EXIF orientation of the file at path.
     *
     * @param path         file to read the EXIF orientation from
     * @param sourceBitmap bitmap to transform
     */
    public static Bitmap rotate(String path, Bitmap sourceBitmap) {

        if(DEBUG) {
            Log.d(TAG, "Rotate -> " + path);
        }

        // Falls back to ORIENTATION_NORMAL when the file cannot be read or has no orientation tag,
        // and then nothing is changed.
        int orientation = getExifOrientation(path);

        //  Check if ratation is necessary, if so rotate
        if (orientation == ExifInterface.ORIENTATION_NORMAL) {
            // Normal orientation returns the source bitmap untouched, without a new allocation.
            if(DEBUG) {
                Log.d(TAG, "No Rotation necessary");
            }
        } else {

            if(DEBUG) {
                Log.d(TAG, "rotate for orientation " + getExifOrientationName(orientation));
            }

            //  Initialize matrix for rotation
            Matrix rotationMatrix = new Matrix();

            //  Horizontal flip scale factors
            int flipHorizontal = -1;
            // Scale factors for a mirror in x: -1 flips the horizontal axis and 1 leaves the
            // vertical axis unchanged.
            int flipVertical = 1;

            //  Apply flip to calculus
            switch (orientation) {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    // Horizontal flip maps to 0 degrees in getOrientationDegree, so the flip alone
                    // is applied below.
                    rotationMatrix.setScale(flipHorizontal, flipVertical);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                case ExifInterface.ORIENTATION_TRANSPOSE:
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    // For these three orientations the flip is combined with a nonzero degree from
                    // getOrientationDegree.
                    rotationMatrix.postScale(flipHorizontal, flipVertical);
                    break;
                default:
                    break;
            }

            //  Get degree for orientation
            try {

                // For example, ORIENTATION_ROTATE_90 gives 90 and ORIENTATION_ROTATE_270 gives
                // -90.
                int degree = getOrientationDegree(orientation);

                //  Apply degress if necessary
                if (degree != 0 || !rotationMatrix.isIdentity()) {

                    if(DEBUG) {
                        Log.d(TAG, "Try rotate -> " + degree + " degrees");
                    }

                    //  Add the degree to rotate to the matrix
                    rotationMatrix.preRotate(degree);

                    if(DEBUG) {
                        Log.d(TAG, "Rotation data in Matrix");
                    }

                    if(DEBUG) {
                        Log.d(TAG, "createBitmap -> height: "+ sourceBitmap.getHeight() + " width:"+sourceBitmap.getWidth());
                    }

                    // For a 90 or -90 degree turn, a 400-wide, 300-high source comes out 300 wide
                    // and 400 high. The last argument, true, filters the pixels while
                    // transforming.
                    Bitmap result = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), rotationMatrix, true);

                    if(DEBUG) {
                        Log.d(TAG, "Recycle bitmap");
                    }

                    // The source is recycled right away to free its memory, so only the returned
                    // bitmap is usable after a rotation.
                    sourceBitmap.recycle();
                    sourceBitmap = result;
                } else if(DEBUG) {
                    Log.d(TAG, "No rotation necessary");
                }

            } catch (OutOfMemoryError e) {

                // When there is not enough memory for the rotated copy, the source is returned
                // unrotated and is not recycled.
                Log.e(TAG, "Unable to rotate bitmap");

                e.printStackTrace();
            }
        }

        // Either the original bitmap or its rotated replacement.
        return sourceBitmap;
    }

    /**
     * Rotation in degrees for an EXIF orientation.
     */
    private static int getOrientationDegree(int orientation) {

        // Maps an EXIF orientation to the angle given to Matrix.preRotate. A negative angle turns
        // counter-clockwise, so -90 is the same as 270 clockwise. Values not listed, including
        // ORIENTATION_UNDEFINED, map to 0.
        final int degree;

        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                degree = 0;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                // Uses -90 rather than 270; both give the same result in Matrix.preRotate.
                degree = -90;
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                degree = -90;
                break;
            default:
                degree = 0;
                break;
        }

        return degree;
    }

    /**
     * Get Exif Orientation from a source path.
     *
     * @param source path of the image file
     */
    private static int getExifOrientation(@NonNull String source) {

        // Reads the EXIF orientation tag from a file path, so the argument must be something
        // ExifInterface can open as a file.
        ExifInterface exif;
        // Default when the tag is missing or the file cannot be read, which leads rotate to leave
        // the bitmap as it is.
        int resultOrientation = ExifInterface.ORIENTATION_NORMAL;

        try {
            exif = new ExifInterface(source);

            // get relevant EXIF information
            resultOrientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

        } catch (IOException e) {

            // The catch covers any IOException from ExifInterface, not only a missing file, and
            // returns the default orientation.
            Log.e(TAG, "File not found @ -> " + source);

            e.printStackTrace();
        }

        return resultOrientation;

    }

    /**
     * Turns an orientation constant into a readable name; it is used only in DEBUG logging inside
     * rotate.
     */
    private static String getExifOrientationName(int orientation) {

        String name = "";

        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                name = "ORIENTATION_NORMAL";
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                name = "ORIENTATION_ROTATE_270";
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                name = "ORIENTATION_ROTATE_180";
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                name = "ORIENTATION_ROTATE_90";
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                name = "ORIENTATION_TRANSPOSE";
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                name = "ORIENTATION_TRANSVERSE";
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                name = "ORIENTATION_FLIP_HORIZONTAL";
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                name = "ORIENTATION_FLIP_VERTICAL";
                break;
            case ExifInterface.ORIENTATION_UNDEFINED:
                name = "ORIENTATION_UNDEFINED";
                break;
            default:
                // Unknown values are given the same name as ORIENTATION_UNDEFINED.
                name = "ORIENTATION_UNDEFINED";
                break;
        }

        return name;
    }

    /**
     * Computes the sample size needed to fit the image bounds into the requested size.
     *
     * @param imageBounds original image bounds
     * @param maxHeight   requested height
     * @param maxWidth    requested width
     * @return the inSampleSize value, 1 when no reduction is needed.
     */
    public static int calculateInSampleSize(@NonNull BitmapFactory.Options imageBounds, int maxHeight, int maxWidth) {

        // Computes how many source pixels to skip per side. It is used by both decode paths and is
        // public for callers outside this class.
        int inSampleSize = 1;

        // A zero target returns 1 (no reduction) instead of dividing by zero.
        if (maxHeight == 0 || maxWidth == 0) {
            return inSampleSize;
        }

        // Images that already fit in both sides keep sample size 1; they are never scaled up.
        if (imageBounds.outHeight > maxHeight || imageBounds.outWidth > maxWidth) {

            // calculate ratio of requested size and actual size
            final int heightRatio = Math.round((float) imageBounds.outHeight / (float) maxHeight);
            // Math.round can round down, so a ratio of 1.4 gives 1 and the decoded image may stay
            // larger than the target.
            final int widthRatio = Math.round((float) imageBounds.outWidth / (float) maxWidth);

            // The smaller ratio is kept, so the decoded image still covers the target in at least
            // one side. For ratios 3 and 7, the result is 3.
            if (heightRatio < widthRatio) {
                inSampleSize = heightRatio;
            } else {
                inSampleSize = widthRatio;
            }
        }

        return inSampleSize;
    }

    /**
     * This method gets the Thumbnail of the video using ContentResolve of android
     * We need only the thumbnails for gallery. so passing the flag as MediaStore.Video.Thumbnails.MINI_KIND
     *
     * @param mediaUri
     * @return
     */
    private static @Nullable
    Bitmap getVideoThumbnail(@NonNull Context context, @NonNull Uri mediaUri) {

        // Only the _ID column is requested; it is the video id that the thumbnail lookup needs.
        String[] projection = {MediaStore.Video.Media._ID};
        Bitmap bitmap;
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(mediaUri, projection, null, null, null);

            // A null cursor means the resolver could not query the Uri; it yields null, and the
            // finally block has nothing to close.
            if (cursor == null) {
                return null;
            }

            // Only the first row is read; a Uri matching several rows gives the first one's
            // thumbnail.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // A null id cell yields null before getInt is called on it.
            if (cursor.getType(cursor.getColumnIndex(MediaStore.Video.Media._ID))
                    == Cursor.FIELD_TYPE_NULL) {
                return null;
            }

            int videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            // An id of 0 is treated as no video.
            if (videoId == 0) {
                return null;
            }

            // MINI_KIND asks MediaStore for its small gallery thumbnail; the result may be null.
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
            return bitmap;
        } finally {
            // The cursor is closed on every exit, including the early returns above.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * This method gets the Thumbnail of the image using ContentResolve of android
     * We need only the thumbnails for gallery. so passing the flag as MediaStore.Images.Thumbnails.MINI_KIND
     *
     * @param imageUri
     * @return
     */
    private static @Nullable
    Bitmap getImageThumbnail(@NonNull Context context, @NonNull Uri imageUri) {

        Bitmap bitmap;

        // The Uri-keyed cache is checked first; a hit skips the query and the id-keyed lookup
        // entirely.
        if ((bitmap = BitmapCache.get(imageUri)) == null) {

            String[] projection = {MediaStore.Images.Media._ID};
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(imageUri, projection, null, null, null);

                if (cursor == null) {
                    return null;
                }

                if (!cursor.moveToFirst()) {
                    return null;
                }
                if (cursor.getType(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                        == Cursor.FIELD_TYPE_NULL) {
                    return null;
                }

                int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                if (imageId == 0) {
                    return null;
                }

                // Goes through the id-based lookup, which reads and writes its own id-keyed cache
                // entry, and then the bitmap is also stored under the Uri.
                if ((bitmap = getImageThumbnail(context, imageId)) != null) {
                    BitmapCache.add(bitmap, imageUri);
                } else {
                    Log.e(TAG, "unable to decode bitmap");
                }

                return bitmap;

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }

        // Reached only on a Uri cache hit.
        return bitmap;
    }

    /**
     * The -1 bounds choose the else branch below, which performs the same steps as the sized
     * branch.
     */
    private static Bitmap getImageThumbnail(@NonNull Context context, int photoId) {
        return getImageThumbnail(context, photoId, -1, -1);
    }

    private static Bitmap getImageThumbnail(@NonNull Context context, int photoId, int height, int width) {

        Bitmap bitmap;

        if (height > 0 && width > 0) {

            if ((bitmap = tryGetBitmapFromCache(photoId)) == null) {
                // Without READ_EXTERNAL_STORAGE, bitmap stays null and nothing is cached, so the
                // next call tries again once permission is granted.
                if (PermissionManager.isPermissionAlreadyGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), photoId, MediaStore.Images.Thumbnails.MINI_KIND, null);
                }

                //  Add to cache
                if (bitmap != null) {
                    // Cached under the bare photo id through the same int-keyed cache that
                    // tryGetBitmapFromCache reads.
                    BitmapCache.add(bitmap, photoId);
                }
            }
        } else {

            if ((bitmap = tryGetBitmapFromCache(photoId)) == null) {
                if (PermissionManager.isPermissionAlreadyGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), photoId, MediaStore.Images.Thumbnails.MINI_KIND, null);
                }

                //  Add to cache
                if (bitmap != null) {
                    BitmapCache.add(bitmap, photoId);
                }
            }

        }

        return bitmap;
    }

    private static Bitmap getVideoThumbnail(@NonNull Context context, int videoId) {
        // The -1 bounds choose the else branch below, which performs the same steps as the sized
        // branch.
        return getVideoThumbnail(context, videoId, -1, -1);
    }

    private static Bitmap getVideoThumbnail(@NonNull Context context, int photoId, int height, int width) {

        Bitmap bitmap;

        if (height > 0 && width > 0) {

            // Video thumbnails are looked up and stored by id in the same int-keyed cache, with
            // the same permission check as image thumbnails.
            if ((bitmap = tryGetBitmapFromCache(photoId)) == null) {
                if (PermissionManager.isPermissionAlreadyGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), photoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
                }

                //  Add to cache
                if (bitmap != null) {
                    BitmapCache.add(bitmap, photoId);
                }
            }
        } else {

            if ((bitmap = tryGetBitmapFromCache(photoId)) == null) {
                if (PermissionManager.isPermissionAlreadyGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), photoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
                }

                //  Add to cache
                if (bitmap != null) {
                    BitmapCache.add(bitmap, photoId);
                }
            }

        }

        return bitmap;
    }

    /**
     * Returns a cached bitmap for an int key only when it has not been recycled. A recycled entry
     * is removed so the caller fetches a fresh one.
     */
    private static Bitmap tryGetBitmapFromCache(int resId) {

        Bitmap bitmap = BitmapCache.get(resId);

        if (bitmap != null) {

            if (!bitmap.isRecycled()) {
                return bitmap;
            } else {

                if (DEBUG) {
                    Log.i(TAG, "bitmap recycled -> remove it from cache");
                }

                // Removing the recycled entry lets the next add replace it, instead of the
                // unusable bitmap being found again on every lookup.
                BitmapCache.remove(resId);
            }
        }

        return null;
    }

    private static @NonNull Bitmap getCircleBitmap(@NonNull Context context, @ColorRes int color) {

        // The key is the color resource id, so each color value gets its own cached entry.
        String cache_key = "circle_bitmap_" + color;

        Bitmap bitmap;

        //  try to get bitmap from cache
        if ((bitmap = BitmapCache.get(cache_key)) == null) {

            // Fixed size of 40 density-independent pixels, converted to physical pixels below.
            double mPictureSizeInDip = 40.0;

            // Initialize the Bitmap with ARGB_8888 color format
            int mPictureSizeInPx = (int) (mPictureSizeInDip * context.getResources().getDisplayMetrics().density);
            // With density 2.625 this is (int) 105.0, giving a square of 105 by 105; the cast
            // drops any fraction.
            bitmap = Bitmap.createBitmap(mPictureSizeInPx, mPictureSizeInPx,
                    Bitmap.Config.ARGB_8888);

            // Fill the bitmap with white
            Canvas canvas = new Canvas(bitmap);

            // The resource white is resolved through the project's Color helper and used to erase
            // the whole bitmap.
            int background = Color.get(context, R.color.white);
            bitmap.eraseColor(background);
            // Paints the bitmap opaque white over the erased color.
            canvas.drawARGB(255, 255, 255, 255);

            // The square is replaced by a circular copy, and only the copy is cached and returned.
            bitmap = transformToCircle(bitmap);

            BitmapCache.add(cache_key, bitmap);
        }

        return bitmap;
    }

    /**
     * Returns a new ARGB_8888 bitmap the same size as source, with a circle centered at half the
     * width and half the height, whose radius is half the height. The circle is filled with the
     * source's pixels through a BitmapShader, and everything outside it stays transparent. For a
     * 105-square source, the center is at (52, 52) with radius 52 after integer division. For a
     * source wider than it is tall, the left and right edges fall outside the circle. The source
     * is left as it is and stays owned by the caller.
     */
    public static Bitmap transformToCircle(@NonNull Bitmap source) {

        // Create a new Bitmap which will be our final bitmap. It must have dimensions equals to the original one and it have an
        // alpha layer
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        // Create a shader that will be used to draw into the bitmap
        Shader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // Creates the Paint object which will be used to draw into the result bitmap
        Paint paint = new Paint();
        // Anti-aliasing smooths the circle's edge, so edge pixels are partly transparent rather
        // than jagged.
        paint.setAntiAlias(true);
        // The shader copies source pixels at matching positions; CLAMP repeats edge pixels if the
        // circle ever reaches past the source bounds.
        paint.setShader(shader); // Sets the shader in the Paint

        // Creates the Canvas that will draw into the bitmap and set the Paint as the drawing brush
        Canvas canvas = new Canvas(result);

        // Draws a circle filling the canvas area
        canvas.drawCircle(result.getWidth() / 2,
                result.getHeight() / 2,
                result.getHeight() / 2,
                paint);
        // The new bitmap is returned; getCircleBitmap keeps only this circle and caches it.
        return result;

    }
}
