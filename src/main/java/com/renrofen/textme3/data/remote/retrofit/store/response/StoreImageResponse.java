/*
 * Describes an image from the store JSON, with its source, colour names, radius, padding, size,
 * side and background alpha, and draws it into an ImageView. The getters convert raw values:
 * padding and radius through DimensionUtils.dpToPx, colour names to ints, and an alpha above 1
 * from a percentage to a fraction. loadImage picks between fetching a URL with Glide and showing a
 * bundled drawable named by the string. It then applies tint and background only when their names
 * resolve to a non-zero colour.
 */
package com.renrofen.textme3.data.remote.retrofit.store.response;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.dimen.DimensionUtils;
import com.renrofen.textme3.util.ui.ViewUtils;

public class StoreImageResponse {

    @Expose
    @SerializedName("image")
    String image;

    @Expose
    @SerializedName("background_color")
    String backgroundColor;

    @Expose
    @SerializedName("tint_color")
    String tintColor;

    /**
     * getRadius turns -1 into 0 and passes any other value, 0 included, through dpToPx.
     */
    @Expose
    @SerializedName("radius")
    int radius = 0;

    @Expose
    @SerializedName("padding")
    int padding = 0;

    @Expose
    @SerializedName("text")
    String text;

    @Expose
    @SerializedName("size")
    int size = 0;

    @Expose
    @SerializedName("position")
    ImagePosition position = ImagePosition.POSITION_START;

    /**
     * Defaults to fully opaque; the JSON may send either a fraction or a percentage.
     */
    @Expose
    @SerializedName("background_color_alpha")
    float backgroundColorAlpha = 1;

    public int getSize() {
        return size;
    }

    public float getBackgroundColorAlpha() {
        // Exactly 1 counts as a fraction, so 1 always means opaque; e.g. 50 gives 0.5F, while 0.4
        // is returned as it is.
        if (backgroundColorAlpha > 1) {
            // If the background color alpha is sent to as a percentage value
            // we convert it to a valid 0.0f - 1.0f range
            return backgroundColorAlpha / 100F;
        }
        return backgroundColorAlpha;
    }

    public String getText() {
        return text;
    }

    public int getPadding() {
        return DimensionUtils.dpToPx(padding);
    }

    public String getImage() {
        return image;
    }

    /**
     * Combines the named colour with getBackgroundColorAlpha, so a percentage alpha is already
     * scaled to 0..1 when it is applied.
     */
    public int getBackgroundColor() {
        return ViewUtils.getColorWithAlpha(backgroundColor, getBackgroundColorAlpha());
    }

    /**
     * A color lookup result of 0 is turned into -1; loadImage checks the lookup itself for "no tint".
     */
    public int getTintColor() {
        return ViewUtils.getColorByName(tintColor) == 0 ? -1 : ViewUtils.getColorByName(tintColor);
    }

    public int getRadius() {
        return radius == -1 ? 0 : DimensionUtils.dpToPx(radius);
    }

    public ImagePosition getPosition() {
        return position;
    }

    /**
     * image must be non-null: an http prefix sends it to Glide with automatic disk caching, and
     * anything else is treated as a drawable resource name.
     */
    public void loadImage(Context context, ImageView imageView) {
        if (image.startsWith("http")) {
            // the image is an url
            com.bumptech.glide.Glide.with(context).asDrawable().load(Uri.parse(image)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC).into(imageView);
        } else {
            // Dashes become underscores because Android resource names cannot contain them, e.g.
            // ic-star is looked up as drawable ic_star; a name with no matching drawable hides the
            // view instead.
            if (ViewUtils.getResourceId(context, image.replace("-", "_"), "drawable") > 0) {
                int location = ViewUtils.getResourceId(context, image.replace("-", "_"), "drawable");
                if (location != 0) {
                    try {
                        // The cast accepts only bitmap drawables; any other drawable type throws
                        // here, is logged below, and leaves the view as it was.
                        Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(location)).getBitmap();
                        // fails on an invalid bitmap before it is shown
                        bitmap.getPixel(1, bitmap.getHeight() / 2);
                        imageView.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        AppLogger.LogWriter.logException(e);
                    }
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        // Runs after either branch, so tint and background apply to a URL image too; the name is
        // tested against 0 directly because getTintColor maps 0 to -1.
        if (ViewUtils.getColorByName(tintColor) != 0) {
            imageView.setColorFilter(getTintColor());
        }
        if (ViewUtils.getColorByName(backgroundColor) != 0) {
            imageView.setBackgroundColor(getBackgroundColor());
        }
    }

    @Override
    public String toString() {
        return "StoreImageResponse{" +
                "image='" + image + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", tintColor='" + tintColor + '\'' +
                ", radius=" + radius +
                ", padding=" + padding +
                ", text='" + text + '\'' +
                ", size=" + size +
                ", position=" + position +
                '}';
    }
}
