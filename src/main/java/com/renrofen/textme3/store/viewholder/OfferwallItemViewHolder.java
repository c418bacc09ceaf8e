/*
 * Holds the views of one offerwall row in a RecyclerView and exposes them through getters. The
 * constructor fills the @Bind fields from itemView through a wrapper that calls ButterKnife.bind
 * only when the "butterknife" SDK is enabled; otherwise the fields stay null. setIconAndBackground
 * sets a bitmap icon, samples a background color from it, and lets an explicit color override that
 * sample. Failures there are sent to Crashlytics through a similar enabled check.
 */
package com.renrofen.textme3.store.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class OfferwallItemViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.background)
    View backgroundView;

    @Bind(R.id.icon)
    ImageView icon;

    @Bind(R.id.offerwallTitle)
    TextView title;

    @Bind(R.id.offerwallSubTitle)
    TextView subtitle;

    @Bind(R.id.offerwallLoading)
    View loadingIndicator;

    @Bind(R.id.bannerText)
    TextView bannerText;

    @Bind(R.id.badgeText)
    TextView badgeText;

    // Call to action
    @Bind(R.id.ctaContainer)
    View ctaContainer;

    @Bind(R.id.cta)
    TextView callToAction;



    /**
     * itemView must contain every id bound in the fields above, because each one is looked up as a
     * required view.
     */
    public OfferwallItemViewHolder(View itemView) {
        super(itemView);

        // Bind views
        safedkButterKnifeBind(this, itemView);
    }

    @Nullable
    public View getBackgroundView() { return backgroundView; }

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
     * A value of 0 for either argument skips that step, so a color int of 0 can never be applied.
     * colorReference is used as a color value, not resolved as a resource id.
     */
    public void setIconAndBackground(Context context, int drawableId, int colorReference) {

        if (drawableId != 0) {
            try {
                // The drawable must be a BitmapDrawable; any other drawable type throws a
                // ClassCastException here, which the catch below logs.
                BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(drawableId);
                Bitmap icon = drawable.getBitmap();

                /*
                 * Take the background color from a pixel near the left edge, halfway down the picture
                 */
                int backgroundColor = icon.getPixel(1, icon.getHeight() / 2);
                // The local bitmap shadows the field, hence this.icon. The image is set only after
                // the pixel read succeeds, so a failure leaves both icon and background unchanged.
                this.icon.setImageBitmap(icon);
                backgroundView.setBackgroundColor(backgroundColor);
            } catch (Exception e) {
                // This also covers a bitmap narrower than 2 px, where getPixel(1, …) is out of
                // bounds. For a 48x48 icon the sample is pixel (1, 24).
                safedkCrashlyticsLogException(e);
            }
        }

        if (colorReference != 0) {
            // This runs after the sampled color, so an explicit color always wins over it.
            backgroundView.setBackgroundColor(colorReference);
        }
    }


    public View getCtaContainer() {
        return ctaContainer;
    }

    public TextView getCallToAction() {
        return callToAction;
    }

    /**
     * Logs the call, returns without binding when ButterKnife is disabled, and otherwise times
     * ButterKnife.bind with StartTimeStats.
     */
    public static void safedkButterKnifeBind(Object target, View source) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife"))
            return;
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, source);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    /**
     * Same gate-and-measure pattern for Crashlytics.logException; when "com.crashlytics" is
     * disabled the exception is only dropped.
     */
    public static void safedkCrashlyticsLogException(Throwable throwable) {
        Logger.d("Crashlytics|SafeDK: Call> Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
        if (!DexBridge.isSDKEnabled("com.crashlytics"))
            return;
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.crashlytics", "Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
        Crashlytics.logException(throwable);
        instance.stopMeasure("Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
    }
}
