/*
 * Supplies per-key avatar colors and a fixed placeholder bitmap from one shared instance. On its
 * first call, getInstance loads the color array from resources and creates the light sans-serif
 * typeface. pickColor hashes a key into that array, getDarkerColor dims the picked color, and
 * createPlaceholderBitmap paints an icon over the primary color.
 */
package com.renrofen.textme3.ui.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.util.color.ColorUtils;

import java.util.regex.Pattern;

public class AvatarPlaceholder {

    private static final String TAG = "c";

    private static AvatarPlaceholder instance;

    private final Pattern initialPattern = Pattern.compile("(?<=[\\S])[\\S]*\\s*");

    private final String fallbackText = "?";

    private int[] colors;

    private Typeface typeface;

    public AvatarPlaceholder(){
    }

    public static AvatarPlaceholder getInstance() {
        if(instance == null) {
            instance = new AvatarPlaceholder();
            instance.colors = TextMeUp.getGlobalContext().getResources().getIntArray(R.array.contact_placeholder_colors);
            instance.typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
        return instance;
    }

    public Bitmap createPlaceholderBitmap() {
        final Context context = TextMeUp.getGlobalContext();
        final float density = context.getResources().getDisplayMetrics().density;
        // Converts forty density-independent pixels to pixels, so at density 2.0 the bitmap is 80
        // by 80.
        final int bitmapSize = (int) (density * 40.0);

        final Bitmap bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        bitmap.eraseColor(ColorUtils.getColor(TextMeUp.getGlobalContext(), R.color.colorPrimary));

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(typeface);
        // When a paint draws a bitmap, only its alpha has an effect, so 127 draws the icon at
        // about half opacity over the primary-colored background.
        paint.setARGB(127, 0, 0, 0);

        final Bitmap avatarImage = BitmapFactory.decodeResource(TextMeUp.getGlobalContext().getResources(), R.drawable.ic_check_white_18dp);

        // Scales the icon's whole bounds to fill the entire canvas.
        canvas.drawBitmap(avatarImage, new Rect(0,0,avatarImage.getWidth(),avatarImage.getHeight()), new Rect(0,0,canvas.getWidth(),canvas.getHeight()), paint);

        return bitmap;
    }

    public int pickColor(final String key) {
        // The same key always gets the same color. A hash of 10 with 8 colors picks index 2, and a
        // null key uses 63, which also gives index 7 with 8 colors.
        final int color = key != null ? key.hashCode() : 0x3F;
        return colors[Math.abs(color) % colors.length];
    }

    public int getDarkerColor(String seed) {
        float[] hsv = new float[3];
        Color.colorToHSV(pickColor(seed), hsv);
        // Lowers brightness by a fifth, for example from 1.0 to 0.8, while hue and saturation stay
        // the same.
        hsv[2] *= 0.8f; // value component
        return Color.HSVToColor(hsv);
    }
}
