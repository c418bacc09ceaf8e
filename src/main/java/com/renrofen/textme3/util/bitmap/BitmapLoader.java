package com.renrofen.textme3.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.renrofen.textme3.data.local.entity.BitmapResult;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.util.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Load any bitmap that already exists
 */

public class BitmapLoader {

    public static String TAG = "b";
    public static boolean DEBUG = false;

    /**
     * Read the bitmap at given path
     */
    public static BitmapResult loadFromPath(String path) {
        // This returns null for a null path. An IOException gives an empty BitmapResult instead.
        return decodePath(path);
    }

    /**
     * Load file from disk
     */
    public static BitmapResult loadFromPathScaled(String path, int height, int width) {
        return decodePathScaled(path, height, width);
    }

    /**
     * Load file from disk
     */
    public static BitmapResult loadFromPathWithKey(String path, int height, int width, String key) {
        return decodePathWithKey(path, height, width, key);
    }

    /**
     * Load image from a remote url
     */
    public static Bitmap loadFromUrl(Context context, String url, int height, int width) {
        return decodeUrl(context, url, height, width);
    }

    /**
     * Load File
     */
    public static Bitmap loadFromFile(Context context, File pictureFile, int height, int width) {
        return decodeFile(context, pictureFile, height, width);
    }

    /**
     * Load the contact photo at default dimensions
     */
    public static Bitmap loadContactPhoto(Context context, DeviceContact deviceContact) {
        return decodeContactPhoto(context, deviceContact);
    }

    /**
     * Load the contact photo at specified dimensions.
     */
    public static Bitmap loadContactPhotoScaled(Context context, DeviceContact deviceContact, int height, int width) {
        return decodeContactPhotoScaled(context, deviceContact, height, width);
    }

    /**
     * Get the bitmap at the file path. Always verify edge cases (path null, bitmap null).
     */
    private static BitmapResult decodePath(String path) {

        if (path == null) {
            // Decoding a bitmap from null path
            Log.e(TAG, "Image path was null");
            return null;
        }


        if (DEBUG)
            Log.d(TAG, "decodeFile -> " + path);
        Bitmap bitmap = null;

        InputStream inputStream = null;
        try {

            inputStream = new FileInputStream(new File(path));
            // read the bounds clamped to half of the screen
            BitmapFactory.Options optionBounds = readScreenBounds(inputStream);
            inputStream.close();
            inputStream = new FileInputStream(new File(path));
            // read the 1to1 bounds
            BitmapFactory.Options options = readBounds(inputStream);
            inputStream.close();

            // check the cache first
            bitmap = BitmapCache.getScaledBitmap(path, optionBounds.outHeight, optionBounds.outWidth);
            if (bitmap != null) {
                // return bitmap from memory
                return new BitmapResult(bitmap, BitmapResult.LoadedFrom.MEMORY);
            }

            if (DEBUG)
                Log.d(TAG, "decodeAndCloseInputStream -> height:" + optionBounds.outHeight + " width:" + optionBounds.outWidth);
            // the previous streams were consumed by the bounds reading
            inputStream = new FileInputStream(new File(path));
            // Decoding samples down from the original bounds toward the clamped size.
            bitmap = decodeAndClose(inputStream, options, optionBounds.outHeight, optionBounds.outWidth);
            if (bitmap != null) {
                // apply exif correction
                bitmap = applyExifData(bitmap, path);
                // cache the bitmap
                BitmapCache.putScaledBitmap(bitmap, path, optionBounds.outHeight, optionBounds.outWidth);
            } else {
                Log.e(TAG, "Unable to decode bitmap");
            }

            // return bitmap
            return new BitmapResult(bitmap, BitmapResult.LoadedFrom.DISK);

        } catch (IOException exception) {
            // fail
            AppLogger.logWriter.log(exception);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exception) {
                    AppLogger.logWriter.log(exception);
                }
            }
        }

        return new BitmapResult();
    }

    /**
     * Get a scaled bitmap for the @path
     */
    private static BitmapResult decodePathScaled(String path, int height, int width) {

        if (DEBUG)
            Log.d(TAG, "decodeFile -> " + path);
        Bitmap bitmap = null;

        if (path == null) {
            return null;
        }

        InputStream inputStream = null;
        try {

            inputStream = new FileInputStream(new File(path));
            // read the 1to1 bounds
            BitmapFactory.Options optionBounds = readBounds(inputStream);
            inputStream.close();
            inputStream = new FileInputStream(new File(path));

            // check the cache first
            bitmap = BitmapCache.getScaledBitmap(path, height, width);
            if (bitmap != null) {
                // This early return closes the stream itself, and the finally block closes it a
                // second time.
                inputStream.close();
                // return bitmap from memory
                return new BitmapResult(bitmap, BitmapResult.LoadedFrom.MEMORY);
            }

            // build the options for the target height and width
            BitmapFactory.Options options = BitmapLoader.createOptions(height, width);
            // optionBounds holds the original size used for sampling. options carries the
            // requested height and width.
            bitmap = decodeWithOptions(inputStream, optionBounds, options);
            if (bitmap != null) {
                // apply exif correction
                bitmap = applyExifData(bitmap, path);
                // cache the bitmap
                BitmapCache.putScaledBitmap(bitmap, path, height, width);
            } else {
                Log.e(TAG, "Unable to decode bitmap");
            }

            return new BitmapResult(bitmap, BitmapResult.LoadedFrom.DISK);

        } catch (IOException exception) {
            // fail
            AppLogger.logWriter.log(exception);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exception) {
                    AppLogger.logWriter.log(exception);
                }
            }
        }

        return new BitmapResult();
    }

    /**
     * Decode a path with given existing key
     */
    private static BitmapResult decodePathWithKey(String path, int height, int width, String key) {
        if (DEBUG)
            Log.d(TAG, "decodeFile -> " + path);
        Bitmap bitmap = null;

        if (path == null) {
            return null;
        }

        InputStream inputStream = null;
        try {

            inputStream = new FileInputStream(new File(path));
            // read the 1to1 bounds
            BitmapFactory.Options optionBounds = readBounds(inputStream);
            inputStream.close();
            inputStream = new FileInputStream(new File(path));

            // check the cache first
            bitmap = BitmapCache.getBitmap(key);
            if (bitmap != null) {
                inputStream.close();
                // return bitmap from memory
                return new BitmapResult(bitmap, BitmapResult.LoadedFrom.MEMORY);
            }

            // build the options for the target height and width
            BitmapFactory.Options options = BitmapLoader.createOptions(height, width);
            bitmap = decodeWithOptions(inputStream, optionBounds, options);
            if (bitmap != null) {
                // apply exif correction
                bitmap = applyExifData(bitmap, path);
                // cache the bitmap
                BitmapCache.putBitmap(key, bitmap);
            } else {
                Log.e(TAG, "Unable to decode bitmap");
            }

            return new BitmapResult(bitmap, BitmapResult.LoadedFrom.DISK);

        } catch (IOException exception) {
            // fail
            AppLogger.logWriter.log(exception);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exception) {
                    AppLogger.logWriter.log(exception);
                }
            }
        }

        return new BitmapResult();
    }

    /**
     * Decode a @pictureFile into a bitmap and rotate it accordingly to its EXIF data.
     * The decoded bitmap is cached.
     */
    private static Bitmap decodeFile(Context context, File pictureFile, int height, int width) {

        if (DEBUG)
            Log.d(TAG, "decodeFile -> " + pictureFile);
        Bitmap bitmap = null;
        // A pictureFile that does not exist returns null without any attempt to decode.
        if (pictureFile.exists()) {
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(pictureFile);
                BitmapFactory.Options options = readBounds(inputStream);

                inputStream.close();
                inputStream = new FileInputStream(pictureFile);

                // check the cache first to test if already loaded
                bitmap = BitmapCache.getScaledBitmap(pictureFile.getPath(), height, width);
                if (bitmap != null) {
                    inputStream.close();
                    return bitmap;
                }

                // build the options for the target height and width
                BitmapFactory.Options scaledOptions = createOptions(height, width);
                bitmap = decodeWithOptions(inputStream, options, scaledOptions);
                if (bitmap != null) {
                    bitmap = applyExifData(bitmap, pictureFile.getPath());
                    // cache the bitmap
                    BitmapCache.putScaledBitmap(bitmap, pictureFile.getPath(), height, width);
                } else {
                    Log.e(TAG, "Unable to decode bitmap");
                }

            } catch (IOException exception) {
                AppLogger.logWriter.log(exception);
                bitmap = null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException exception) {
                        AppLogger.logWriter.log(exception);
                    }
                }
            }
        } else {
            Log.e(TAG, "decodeFile -> PictureFile is null or file doesn't exist");
            return null;
        }

        return bitmap;
    }

    /**
     * Create a basic options with target @height and @width
     */
    private static BitmapFactory.Options createOptions(int height, int width) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // onOutDimension are the bitmap resolution wanted
        options.outWidth = width;
        options.outHeight = height;

        // scale it to the desired size
        options.inScaled = true;
        options.inDither = false;
        // This is a 32 KB scratch buffer for the decoder (16 * 1024 * 2 = 32768 bytes).
        options.inTempStorage = new byte[16 * 1024 * 2];
        // RGB 565 is the fastest decoding option.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        return options;
    }

    /**
     * Decode a URL file
     */
    private static Bitmap decodeUrl(Context context, String url, int height, int width) {

        Bitmap img = null;

        InputStream in = null;

        try {

            URL urlnew = new URL(url);

            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlnew
                    .openConnection());
            connection.connect();

            in = connection.getInputStream();

            if (in != null) {

                img = BitmapFactory.decodeStream(in);

            } else {
                Log.e(TAG, "InputStream is null");
            }

            return img;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException exception) {
                AppLogger.logWriter.log(exception);
            }
        }

    }

    /**
     * Decode the contact photo with its bounds clamped to half of the screen
     */
    private static Bitmap decodeContactPhoto(Context context, DeviceContact deviceContact) {
        if (DEBUG)
            Log.d(TAG, "decodeProfilePicture -> " + deviceContact.toString());

        try {
            InputStream inputStream = deviceContact.openContactPhotoInputStream(context);
            if (inputStream != null) {
                // read the bounds clamped to half of the screen
                BitmapFactory.Options optionBounds = readScreenBounds(inputStream);
                inputStream.close();
                InputStream boundsStream = deviceContact.openContactPhotoInputStream(context);
                if (boundsStream != null) {
                    // read the 1to1 bounds
                    BitmapFactory.Options options = readBounds(boundsStream);
                    boundsStream.close();
                    InputStream decodeStream = deviceContact.openContactPhotoInputStream(context);
                    if (decodeStream != null) {
                        // check the cache first
                        Bitmap bitmap = BitmapCache.getContactBitmap(context, deviceContact, optionBounds.outHeight, optionBounds.outWidth);
                        if (bitmap != null) {
                            decodeStream.close();
                            return bitmap;
                        }

                        bitmap = decodeAndClose(decodeStream, options, optionBounds.outHeight, optionBounds.outWidth);
                        if (bitmap != null) {
                            // apply exif correction
                            bitmap = applyExifData(bitmap, deviceContact.getLocalProfilePicturePath(context));
                            // cache the bitmap
                            BitmapCache.putContactBitmap(context, bitmap, deviceContact, optionBounds.outHeight, optionBounds.outWidth);
                        } else {
                            Log.e(TAG, "Unable to decode bitmap");
                        }
                        // decodeAndClose has already closed this stream, so this is a second
                        // close.
                        decodeStream.close();
                        return bitmap;
                    }
                } else {
                    Log.e(TAG, "InputStream is null");
                }
            } else {
                Log.e(TAG, "InputStream is null");
            }
        } catch (IOException exception) {
            Log.e(TAG, exception.toString());
        }

        return null;
    }

    /**
     * Decode the contact photo at target @height and @width
     */
    private static Bitmap decodeContactPhotoScaled(Context context, DeviceContact deviceContact, int height, int width) {
        if (DEBUG)
            Log.d(TAG, "try decodeProfilePicture");
        if (DEBUG)
            Log.d(TAG, "decodeProfilePicture -> " + deviceContact.toString());

        InputStream inputStream = deviceContact.openContactPhotoInputStream(context);
        if (inputStream != null) {
            try {
                // read the 1to1 bounds
                BitmapFactory.Options optionBounds = readBounds(inputStream);
                inputStream.close();
                InputStream decodeStream = deviceContact.openContactPhotoInputStream(context);
                if (decodeStream != null) {
                    // check the cache first
                    Bitmap bitmap = BitmapCache.getContactBitmap(context, deviceContact, height, width);
                    if (bitmap != null) {
                        decodeStream.close();
                        return bitmap;
                    }

                    // optionBounds here are the original bounds from the first pass, and they
                    // drive the sample size.
                    bitmap = decodeAndClose(decodeStream, optionBounds, height, width);
                    if (bitmap != null) {
                        // apply exif correction
                        bitmap = applyExifData(bitmap, deviceContact.getLocalProfilePicturePath(context));
                        // cache the bitmap
                        BitmapCache.putContactBitmap(context, bitmap, deviceContact, height, width);
                    } else {
                        Log.e(TAG, "Unable to decode bitmap");
                    }
                    decodeStream.close();
                    return bitmap;
                }
                Log.e(TAG, "InputStream is null");
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        } else {
            Log.e(TAG, "InputStream is null");
        }

        return null;
    }

    /**
     * Decode the @istream to a bitmap using target parameters @outHeight and @outWidth
     */
    private static Bitmap decodeAndClose(InputStream istream, BitmapFactory.Options optionBounds, int outHeight, int outWidth) {
        if (DEBUG)
            Log.d(TAG, "decodeAndCloseInputStream - outHeight:" + outHeight + " outWidth:" + outWidth);

        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

        // if outHeight and outWidth are 0, means we don't need to scale the image.
        options.inSampleSize = calculateSampleSize(optionBounds, outHeight, outWidth);
        if (DEBUG) {
            Log.d(TAG, "SampleSize: " + options.inSampleSize);
        }

        // These are output fields that the decode overwrites, so they do not force the final size.
        options.outWidth = outWidth;
        options.outHeight = outHeight;

        // Decode the inputStream using the options
        bitmap = BitmapFactory.decodeStream(istream, null, options);

        try {
            istream.close();
        } catch (IOException exception) {
            Log.e(TAG, "unable to close inputStream");
            exception.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Decode a bitmap from stream with parameters @optionBounds and @options
     */
    private static Bitmap decodeWithOptions(InputStream istream, BitmapFactory.Options optionBounds, BitmapFactory.Options options) {
        options.inSampleSize = calculateSampleSize(optionBounds, options.outHeight, options.outWidth);
        // Decode the inputStream using the options
        return BitmapFactory.decodeStream(istream, null, options);
    }

    /**
     * Read the bounds of the @inputStream file
     */
    private static BitmapFactory.Options readBounds(InputStream inputStream) {
        return decodeBounds(inputStream);
    }

    /**
     * Read the bounds of the picture to not exceed the screen
     */
    private static BitmapFactory.Options readScreenBounds(InputStream inputStream) {
        return clampBounds(decodeBounds(inputStream), screenBounds());
    }

    /**
     * Make sure target bounds doesn't exceed the clamped bounds
     */
    private static BitmapFactory.Options clampBounds(BitmapFactory.Options optionBounds, BitmapFactory.Options clampedBounds) {
        // If either side is too large, both sides are replaced by the limit, and the aspect ratio
        // is not kept. For example, 4000x1000 against a 540x960 limit gives 540x960.
        if (optionBounds.outWidth > clampedBounds.outWidth || optionBounds.outHeight > clampedBounds.outHeight) {
            optionBounds.outWidth = clampedBounds.outWidth;
            optionBounds.outHeight = clampedBounds.outHeight;
        }

        return optionBounds;
    }

    /**
     * Decode method for getting bounds
     */
    private static BitmapFactory.Options decodeBounds(InputStream inputStream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // allocated. An undecodable stream leaves them at 0 or -1.
        options.inJustDecodeBounds = true;
        // check the bounds
        BitmapFactory.decodeStream(inputStream, null, options);
        return options;
    }

    /**
     * Take half of the screen metrics
     */
    private static BitmapFactory.Options screenBounds() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Integer division rounds down, so an odd screen size such as 1081 gives 540.
        options.outHeight = DeviceHelper.ScreenMetrics.getScreenHeight() / 2;
        options.outWidth = DeviceHelper.ScreenMetrics.getScreenWidth() / 2;
        return options;
    }

    /**
     * Take a @path to a picture file, apply its right orientation to the @bitmap and return a new bitmap.
     */
    private static Bitmap applyExifData(Bitmap bitmap, String path) {

        if (bitmap != null) {
            if (DEBUG)
                Log.d(TAG, "applyExifData on -> " + bitmap.toString());
            bitmap = rotateBitmap(path, bitmap);
        }

        return bitmap;
    }

    /**
     * Take a @path to a picture file, apply its right orientation to the @origin bitmap and return a new bitmap.
     */
    public static Bitmap rotateBitmap(String path, Bitmap origin) {

        if (DEBUG)
            Log.d(TAG, "Rotate -> " + path);
        int orientation = readExifOrientation(path);
        Bitmap nbmp = null;


        // A missing tag also reads as NORMAL, so untagged images are returned unchanged.
        if (orientation == ExifInterface.ORIENTATION_NORMAL) {
            // no need to rotate
            if (DEBUG)
                Log.d(TAG, "No Rotation necessary");
            return origin;
        }

        if (DEBUG)
            Log.d(TAG, "rotate for orientation " + orientationName(orientation));

        Matrix matrix = new Matrix();
        // Only the mirror cases prepare a scale. The preRotate call below adds the rotation to it,
        // and FLIP_HORIZONTAL, with 0 degrees, applies the mirror alone.
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.postScale(-1, 1);
                break;
        }

        try {
            int rotation = orientationToDegrees(orientation);
            if (rotation != 0 || !matrix.isIdentity()) {
                if (DEBUG)
                    Log.d(TAG, "Try rotate -> " + rotation + " degrees");
                matrix.preRotate(rotation);
                if (DEBUG)
                    Log.d(TAG, "Rotation data in Matrix");
            } else {
                if (DEBUG)
                    Log.d(TAG, "No rotation necessary");
                return origin;
            }

            if (DEBUG)
                Log.d(TAG, "createBitmap -> height: " + origin.getHeight() + " width:" + origin.getWidth());
            // The `true` argument enables filtering while the bitmap is transformed.
            nbmp = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);

            if (DEBUG)
                Log.d(TAG, "Recycle bitmap");
            // The input bitmap is recycled once a rotated copy exists. Callers must not keep using
            // the bitmap they passed in.
            origin.recycle();

        } catch (OutOfMemoryError e) {
            Log.e(TAG, "Unable to rotate bitmap");
            e.printStackTrace();
            // If the rotation runs out of memory, the unrotated original is returned instead.
            nbmp = origin;
        }

        return nbmp;

    }

    private static int readExifOrientation(String path) {

        final ExifInterface exif;
        try {
            exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            return orientation;
        } catch (IOException e) {
            Log.e(TAG, "File not found @ -> " + path);
            e.printStackTrace();
        }

        // file not found, assume normal
        return ExifInterface.ORIENTATION_NORMAL;
    }

    /**
     * Convert an EXIF orientation into a rotation in degrees
     */
    private static int orientationToDegrees(int orientation) {

        int degrees = 0;

        switch (orientation) {
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_ROTATE_90:

                degrees = 90;
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                degrees = 180;
                break;

            case ExifInterface.ORIENTATION_TRANSVERSE:
            case ExifInterface.ORIENTATION_ROTATE_270:
                // -90 is used for the 270-degree orientations. Matrix.preRotate treats it the same
                // as 270.
                degrees = -90;
                break;

            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
            case ExifInterface.ORIENTATION_NORMAL:
            default:
                degrees = 0;
                break;
        }

        return degrees;
    }

    /**
     * Get a readable name for the EXIF orientation
     */
    private static String orientationName(int orientation) {

        String phoneOrientation = null;

        switch (orientation) {

            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                phoneOrientation = "ORIENTATION_FLIP_HORIZONTAL";
                break;

            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                phoneOrientation = "ORIENTATION_FLIP_VERTICAL";
                break;

            case ExifInterface.ORIENTATION_NORMAL:
                phoneOrientation = "ORIENTATION_NORMAL";
                break;

            case ExifInterface.ORIENTATION_ROTATE_90:
                phoneOrientation = "ORIENTATION_ROTATE_90";
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                phoneOrientation = "ORIENTATION_ROTATE_180";
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                phoneOrientation = "ORIENTATION_ROTATE_270";
                break;

            case ExifInterface.ORIENTATION_TRANSPOSE:
                phoneOrientation = "ORIENTATION_TRANSPOSE";
                break;

            case ExifInterface.ORIENTATION_TRANSVERSE:
                phoneOrientation = "ORIENTATION_TRANSVERSE";
                break;

            case ExifInterface.ORIENTATION_UNDEFINED:
            default:
                phoneOrientation = "ORIENTATION_UNDEFINED";
                break;
        }

        return phoneOrientation;

    }

    /**
     * Returns the rounded ratio of original size to requested size, taking the smaller of the two
     * axes so that neither side ends up below the request. Example: 4000x3000 with a request of
     * 1000x500 gives ratios of 4 and 6, so the result is 4. The bitmap decoder rounds this value
     * down to a power of 2.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqHeight, int reqWidth) {

        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Zero in either requested dimension means no scaling. This also avoids dividing by zero.
        if (reqHeight == 0 || reqWidth == 0) {
            return inSampleSize;
        }

        // An image that is already no larger than the request keeps a sample size of 1, so it is
        // never scaled up.
        if (height > reqHeight || width > reqWidth) {

            // Ratio of the raw size to the requested size
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Keep the smallest ratio
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

        }

        return inSampleSize;
    }

}
