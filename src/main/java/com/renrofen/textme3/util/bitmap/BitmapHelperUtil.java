/*
 * Turns bitmaps into files: one path writes a bitmap to a new JPEG temp file, and two paths build
 * PNG previews from an image loaded at a 300 dp bound and cropped to 180 dp. The preview paths run
 * the same steps in order. They make sure the target file exists, load through BitmapLoader (a URL
 * in one case, a local path in the other), crop with ThumbnailUtils while recycling the loaded
 * bitmap, then write PNG to the preview path and close the stream. The class keeps no fields, so
 * the shared INSTANCE carries no state between calls.
 */
package com.renrofen.textme3.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.renrofen.textme3.data.local.entity.BitmapResult;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.dimen.DimensionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapHelperUtil {

    /**
     * The private constructor makes this the only instance, and every method is reached through
     * it.
     */
    public static final BitmapHelperUtil INSTANCE = new BitmapHelperUtil();

    private BitmapHelperUtil() {
    }

    /**
     * Compresses at JPEG quality 100 into memory first, so a file is only created once compression
     * has succeeded. Returns null when compression fails, and deletes the file and returns null
     * when the write throws.
     */
    public final File writeJpegToTempFile(Bitmap bitmap, String filename) {
        // The filename becomes the temp-file prefix; File.createTempFile rejects null or
        // shorter-than-three-character prefixes, and the catch below turns that into a null
        // result.
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // Declared before the try so the catch can delete the file and the finally can close both
        // streams.
        ByteArrayOutputStream byteArrayOutputStream = null;
        FileOutputStream fileOutputStream = null;
        File photoFile = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)) {
                byte[] data = byteArrayOutputStream.toByteArray();
                photoFile = File.createTempFile(filename, ".jpg");
                if (photoFile != null) {
                    fileOutputStream = new FileOutputStream(photoFile);
                    fileOutputStream.write(data);
                }
            } else {
                // On this branch photoFile stays null, so no file is created and the method
                // returns null.
                AppLogger.INSTANCE.log(5,"BitmapHelperUtil","Failed to compress bitmap: "+(filename == null ? "Unknown" : filename));
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.log(e);
            // Removes a partly written file so the caller never receives a truncated JPEG.
            if (photoFile != null) {
                photoFile.delete();
                photoFile = null;
            }
        } finally {
            // Closing errors propagate to the caller without being declared
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                // rethrowUnchecked throws the original IOException itself; its RuntimeException
                // return type only lets this line be written as a throw.
                throw rethrowUnchecked(e);
            }
        }
        return photoFile;
    }


    /**
     * Save png thumbnail to local storage
     *
     * @param path             image location
     * @param localPreviewPath target local path storage
     * @return the thumbnail, or null on failure
     */
    public final Bitmap createPreviewBitmap(Context context, String path, String localPreviewPath) {

        // context may be null and then yields null before any file is touched.
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(localPreviewPath, "localPreviewPath");

        if (context == null) {
            return null;
        }

        // local thumb does not exist, create it
        try {
            // Creates an empty target file when none exists; if creation fails (for example, a
            // missing parent directory), the method returns null before any decoding.
            if (!new File(localPreviewPath).exists()) {
                new File(localPreviewPath).createNewFile();
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.log(e);
            return null;
        }

        Bitmap bitmap = BitmapLoader.loadFromUrl(context, path, DimensionUtils.dpToPx(context.getResources(), 300.0f), DimensionUtils.dpToPx(context.getResources(), 300.0f));

        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        Bitmap preview;
        // extractThumbnail scales and centre-crops to an exact 180 dp square, and
        // OPTIONS_RECYCLE_INPUT recycles the loaded bitmap, so only preview may be used from here
        // on.
        preview = ThumbnailUtils.extractThumbnail(bitmap, DimensionUtils.dpToPx(context.getResources(), 180.0f), DimensionUtils.dpToPx(context.getResources(), 180.0f), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        if (preview == null || preview.isRecycled()) {
            return null;
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(localPreviewPath);
            // PNG is lossless, so the encoder ignores the quality of 100.
            preview.compress(Bitmap.CompressFormat.PNG, 100, out);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // A failure while closing is only logged; the preview is still returned.
                AppLogger.INSTANCE.log(e);
            }
        }

        return preview;

    }

    /**
     * Returns true once the PNG has been written without an exception and false on any earlier
     * failure; context may be null, and then dpToPx receives null resources.
     */
    public final boolean saveThumbnailToFile(Context context, String localPath, String localPreviewPath) {

        Intrinsics.checkNotNullParameter(localPath, "localPath");
        Intrinsics.checkNotNullParameter(localPreviewPath, "localPreviewPath");

        boolean saved = false;

        try {

            // Both the source file and the preview file are created empty when absent, and a
            // creation failure returns false.
            if (!new File(localPath).exists()) {
                new File(localPath).createNewFile();
            }

            if (!new File(localPreviewPath).exists()) {
                new File(localPreviewPath).createNewFile();
            }

        } catch (Exception e) {
            AppLogger.INSTANCE.log(e);
            return false;
        }

        BitmapResult loadResult = BitmapLoader.loadFromPathScaled(localPath, DimensionUtils.dpToPx(context != null ? context.getResources() : null, 300.0F), DimensionUtils.dpToPx(context != null ? context.getResources() : null, 300.0F));
        // A null load result throws NullPointerException here instead of returning false.
        Intrinsics.checkNotNullExpressionValue(loadResult, "BitmapGenerator.generate…ontext?.resources, 300f))");

        Bitmap source = loadResult.getBitmap();

        if (source == null || source.isRecycled()) {
            return false;
        }

        Bitmap resizedBitmap;
        // The source bitmap is recycled by this call, as in createPreviewBitmap.
        resizedBitmap = ThumbnailUtils.extractThumbnail(source, DimensionUtils.dpToPx(context != null ? context.getResources() : null, 180.0F), DimensionUtils.dpToPx(context != null ? context.getResources() : null, 180.0F), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        if (resizedBitmap == null || resizedBitmap.isRecycled()) {
            return false;
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(localPreviewPath);
            resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // saved records only that no exception was thrown; the boolean that compress returns
            // is not checked.
            saved = true;

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                AppLogger.INSTANCE.log(e);
            }
        }

        return saved;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased at runtime, so the throwable leaves unchanged, checked or not.
        throw (T) thrown;
    }
}
