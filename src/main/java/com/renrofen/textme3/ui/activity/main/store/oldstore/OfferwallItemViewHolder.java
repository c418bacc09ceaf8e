/*
 * Holds the views of one offerwall row, bound by ButterKnife in the constructor, and exposes them
 * through getters for whatever binds the row. applyBackground shows a vendor image as the icon and
 * tints the row background with a pixel sampled from that image, unless an explicit non-zero color
 * replaces the sampled one.
 */
package com.renrofen.textme3.ui.activity.main.store.oldstore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrofen.freetone.R;
import com.renrofen.textme3.util.AppLogger;

/**
 * This recycler holders are used to show list of offerwall
 *
 */
public class OfferwallItemViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.background)
    View backgroundView;

    @BindView(com.renrofen.textme3.R.id.icon)
    ImageView icon;

    @BindView(R.id.offerwallTitle)
    TextView title;

    @BindView(R.id.offerwallSubTitle)
    TextView subtitle;

    @BindView(R.id.offerwallLoading)
    View loadingIndicator;

    @BindView(R.id.bannerText)
    TextView bannerText;

    @BindView(R.id.badgeText)
    TextView badgeText;

    @BindView(R.id.ctaContainer)
    View ctaContainer;

    @BindView(R.id.cta)
    TextView callToAction;

    public OfferwallItemViewHolder(View view) {
        super(view);

        // Binding in the constructor sets every view field before any getter is used; a missing id
        // makes construction fail.
        ButterKnife.bind(this, view);
    }


    public View getBackgroundView() {
        return backgroundView;
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getSubtitle() {
        return subtitle;
    }

    public View getLoadingIndicator() {
        return loadingIndicator;
    }

    public TextView getBannerText() {
        return bannerText;
    }

    public TextView getBadgeText() {
        return badgeText;
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * Applies the vendor image and the background color; a non-zero color
     * overrides the color picked from the image.
     */
    public void applyBackground(Context context, int vendorImageId, int colorSetColor) {

        // An id of 0 means no image, so the icon and the pixel sampling are skipped.
        if (vendorImageId != 0) {

            try {
                // The cast only succeeds for bitmap drawables; any other drawable throws here, the
                // error is logged, and the icon and background stay unchanged.
                BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(vendorImageId);
                Bitmap bitmap = drawable.getBitmap();
                final int POSITION = 1;
                // Samples the pixel at x = 1 and half the height, e.g. (1, 20) for a 64x40 bitmap;
                // a bitmap narrower than 2 pixels throws, and the catch block logs it.
                int pixel = bitmap.getPixel(POSITION, bitmap.getHeight() / 2);

                icon.setImageBitmap(bitmap);
                backgroundView.setBackgroundColor(pixel);
            } catch (Exception e) {
                AppLogger.Companion.error(e);
            }

        }

        // Runs after the sampling so that a non-zero color wins; a color of 0 keeps the sampled or
        // existing background.
        if(colorSetColor != 0) {
            backgroundView.setBackgroundColor(colorSetColor);
        }

    }

    public View getCtaContainer() {
        return ctaContainer;
    }

    public TextView getCallToAction() {
        return callToAction;
    }


}
