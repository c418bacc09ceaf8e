/*
 * Draws 40 dp square placeholder avatars: a name's initials over a color from the
 * contact_placeholder_colors palette, a check mark over the primary color, or a plain color. One
 * shared instance is created on the first getInstance call, which loads the palette and a light
 * sans-serif typeface once. Every later call only swaps in the given context's application context, which the drawing
 * methods need for density and resources; without one they log an error and return null.
 * getColorId and getDarkColorId expose the same name-to-color choice, so other views can match a
 * contact's placeholder.
 */
package com.renrofen.android.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.util.picasso.CircleTransformation;
import com.renrofen.android.sdk.util.support.resource.Color;

import java.util.regex.Pattern;

/**
 * Provide a singleton to generate placeholder contact pictures (bitmap).
 */
public class PlaceHolder {

    private static final String TAG = PlaceHolder.class.getSimpleName();

    private static PlaceHolder sInstance;
    private       int[]        mPlaceHolderColors;
    private       Typeface     mPlaceHolderTypeFace;
    private Context mContext;


    /**
     * Also hashed for the palette index when no name is given, and shown when no initials can be
     * extracted.
     */
    private final String FALL_BACK_CONTACT_LETTER = "?";
    /**
     * Matches, after any non-space character, the rest of its word and the following spaces.
     * Splitting on it therefore leaves the first letter of each word: 'John Smith' splits to 'J'
     * and 'S'.
     */
    private final Pattern EXTRACT_LETTER_PATTERN =
        Pattern.compile("(?<=[\\S])[\\S]*\\s*");

    public PlaceHolder() {
    }

    /**
     * Palette and typeface come only from the context passed the first time; the stored context is
     * replaced on every call.
     */
    public static PlaceHolder getInstance(@NonNull Context context) {
        if (sInstance == null) {
            sInstance = new PlaceHolder();
            sInstance.mPlaceHolderColors =
                context.getResources().getIntArray(R.array.contact_placeholder_colors);
            sInstance.mPlaceHolderTypeFace = Typeface.create("sans-serif-light", Typeface.NORMAL);
        }

        // Set the context to be able to access the resources to generate the placeholder
        sInstance.mContext = context.getApplicationContext();

        return sInstance;
    }

    /**
     * The check icon is stretched to fill the whole bitmap and drawn with the half-transparent
     * paint (alpha 127) over colorPrimary.
     */
    @Nullable
    public Bitmap getSelectedBitmap() {

        Bitmap bitmap = null;
        if (mContext != null) {
            // Draw the check mark over the primary color.
            float density = mContext.getResources().getDisplayMetrics().density;
            double mPictureSize = 40; // 40dp size
            // Truncated to whole pixels: density 2.0 gives 80 px, density 1.5 gives 60.
            int mPictureSizeInPx = (int) (density * mPictureSize);
            bitmap = Bitmap.createBitmap(mPictureSizeInPx, mPictureSizeInPx,
                                         Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            // Create the placeholder

            bitmap.eraseColor(Color.get(mContext, R.color.colorPrimary));

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(mPlaceHolderTypeFace);
            paint.setARGB(127, 0, 0, 0);

            Bitmap selectedBitmap =
                BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_check_white_18dp);
            Rect srcRect = new Rect(0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight());
            Rect destRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(selectedBitmap, srcRect, destRect, paint);
        }
        else {
            Log.e(TAG, "Context is null");
        }


        return bitmap;
    }

    /**
     * Here the argument is a color resource resolved through Color.get, unlike the palette values
     * that getBitmap uses directly.
     */
    @Nullable
    public Bitmap getBackgroundBitmap(int colorResourceId) {

        Bitmap bitmap = null;
        if (mContext != null) {
            // Get the background bitmap with the good size
            float density = mContext.getResources().getDisplayMetrics().density;
            double mPictureSize = 40; // 40dp size
            int mPictureSizeInPx = (int) (density * mPictureSize);
            bitmap = Bitmap.createBitmap(mPictureSizeInPx, mPictureSizeInPx,
                                         Bitmap.Config.ARGB_8888);

            // Create the placeholder
            if (bitmap != null) {
                bitmap.eraseColor(Color.get(mContext, colorResourceId));
            }
        }
        else {
            Log.e(TAG, "Context is null");
        }


        return bitmap;
    }

    @Nullable
    public Bitmap getBitmap(@NonNull String displayName) {
        Bitmap bitmap = null;
        if (mContext != null) {
            // Generate the placeholdered image with the name initial letters from the displayName.
            float density = mContext.getResources().getDisplayMetrics().density;
            double mPictureSize = 40; // 40dp size
            int mPictureSizeInPx = (int) (density * mPictureSize);
            bitmap = Bitmap.createBitmap(mPictureSizeInPx, mPictureSizeInPx,
                                         Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            // Create the placeholder
            final int darkFontColorId;
            final int colorId;
            final String nameLetter;

            int indexColor = FALL_BACK_CONTACT_LETTER.hashCode();
            darkFontColorId = mPlaceHolderColors[Math.abs(indexColor) % mPlaceHolderColors.length];

            // Same hash-and-modulo choice as getColorId, so a name always gets the same palette
            // color; e.g. hash 23 with a 10-color palette picks entry 3.
            indexColor = displayName.hashCode();
            colorId = mPlaceHolderColors[Math.abs(indexColor) % mPlaceHolderColors.length];

            nameLetter =
                calcUnknownContactLetter(displayName, EXTRACT_LETTER_PATTERN,
                                         FALL_BACK_CONTACT_LETTER);

            bitmap.eraseColor(colorId);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(mPlaceHolderTypeFace);
            paint.setARGB(127, 0, 0, 0);
            // Text is half the picture height, e.g. 40 px on an 80 px bitmap.
            paint.setTextSize(mPictureSizeInPx / 2);

            // Only the first character's height is measured, for vertical centering, while the
            // width of the whole string centers it horizontally.
            final Rect textBounds = new Rect();
            paint.getTextBounds(nameLetter, 0, 1, textBounds);
            final float textWidth = paint.measureText(nameLetter);

            // The baseline sits half the glyph height below the center, which puts the glyph's box
            // around the middle.
            canvas.drawText(nameLetter, (mPictureSizeInPx / 2f) - textWidth / 2f,
                            (mPictureSizeInPx / 2f) + (textBounds.height() / 2f), paint);

            // The square result is passed through CircleTransformation, and what that returns is
            // handed back.
            bitmap = new CircleTransformation().transform(bitmap);

        }
        else {
            Log.e(TAG, "Context is null");
        }

        return bitmap;

    }

    /**
     * One word, or more than two, yields only the first part; exactly two yield both joined. So
     * 'Ann' gives 'A', 'Ann Lee' gives 'AL' and 'Mary Ann Lee' gives 'M'. An empty name gives one
     * empty part and falls back to '?'.
     */
    private String calcUnknownContactLetter(@NonNull String displayName,
                                            Pattern extractLettersPattern,
                                            String fallbackContactLetter) {
        final String[] unknownContactNameParts;
        String unknownContactLetter = null;

        if ((unknownContactNameParts = extractLettersPattern.split(displayName)).length > 0) {
            if ((unknownContactNameParts.length == 1) ||
                (unknownContactNameParts.length > 2)) {
                unknownContactLetter = unknownContactNameParts[0];
            }
            else {
                unknownContactLetter = String.format("%s%s", unknownContactNameParts[0],
                                                     unknownContactNameParts[1]);
            }
        }
        if ((unknownContactLetter == null) ||
            (unknownContactLetter.length() == 0))
            unknownContactLetter = fallbackContactLetter;

        return unknownContactLetter;
    }

    /**
     * Returns a palette entry, which getBitmap uses directly as a color value, not a resource id.
     * Null names use the hash of '?'.
     */
    public int getColorId(String displayName) {
        int indexColor;
        if (displayName != null) {
            indexColor = displayName.hashCode();
        }
        else {
            indexColor = FALL_BACK_CONTACT_LETTER.hashCode();
        }
        int colorId = mPlaceHolderColors[Math.abs(indexColor) % mPlaceHolderColors.length];

        return colorId;

    }

    /**
     * Scales the HSV value by 0.8 (1.0 becomes 0.8) while keeping hue and saturation.
     */
    public int getDarkColorId(@NonNull String displayName) {
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(getColorId(displayName), hsv);
        hsv[2] *= 0.8f; // value component
        int color = android.graphics.Color.HSVToColor(hsv);

        return color;
    }

    /**
     * Get the darker version of the color by mean the V value of the HSV representation
     */
    public int getDarkColorId(int color) {
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f; // value component
        int darkerColor = android.graphics.Color.HSVToColor(hsv);

        return darkerColor;
    }
}
