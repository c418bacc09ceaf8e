/*
 * Shows a full-screen "no offers" page whose title and background image come from the current
 * offer's no-offers configuration. preloadBackground can be called ahead of time to warm the image
 * cache. onCreate finds the layout and view ids by reflection and inflates the layout. onResume,
 * only on its first run, applies the title styling and starts one background image load. The load
 * callback posts to the handler and then calls onImageLoaded, which swaps the progress spinner for
 * the title once the latch reaches zero.
 */
package com.draratix.android.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

import unnamed.ImageCacheManager;
import unnamed.ImageLoadListener;
import unnamed.ImageSizes;
import unnamed.NoOffersConfig;
import unnamed.OfferManager;
import unnamed.OfferPayload;
import unnamed.Utils;

public class DraraTixNoOffersActivity extends Activity {
    private static final String TAG = DraraTixNoOffersActivity.class.getSimpleName();
    View layoutView;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here can
     * safely touch views.
     */
    final Handler handler = new Handler();
    /**
     * Makes sure onResume's setup and image load happen only once per activity instance.
     */
    private boolean started;
    private TextView titleView;
    private ProgressBar progressBar;
    /**
     * Counts outstanding background image loads; onResume creates it before any load starts.
     */
    private CountDownLatch imageLatch;

    /**
     * Requests the image at both the screen-width and screen-height sizes, so either orientation
     * can hit the cache later. It does nothing when the config or image URL is missing, and no
     * listener is passed.
     */
    public static void preloadBackground(Context context, OfferPayload offerPayload) {
        int width = Utils.getScreenWidth(context);
        int height = Utils.getScreenHeight(context);
        if (offerPayload == null || offerPayload.getConfiguration() == null ||
                offerPayload.getConfiguration().getNoOffersConfig() == null) { return; }
        NoOffersConfig noOfferDetails = offerPayload.getConfiguration().getNoOffersConfig();
        if (noOfferDetails.getImageUrl() == null) { return; }
        Utils.loadImage(noOfferDetails.getImageUrl(),
                ImageSizes.forSize(width),
                null
        );
        Utils.loadImage(noOfferDetails.getImageUrl(),
                ImageSizes.forSize(height),
                null
        );
    }

    /**
     * Each finished or failed load counts down once. With the count of 1 set in onResume, the
     * first call already reaches zero and shows the title.
     */
    void onImageLoaded() {
        Log.v(TAG, "Image loaded");
        imageLatch.countDown();

        if (imageLatch.getCount() == 0) {
            titleView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            Log.v(TAG, " - " + imageLatch.getCount() + " left");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // -1 marks an id that wasn't found, checked after the loop.
            int progressResId = -1;
            int titleResId = -1;
            // Resource ids are looked up by reflection since the SDK may ship as a plain JAR
            Class[] classes = Class.forName("com.draratix.android.sdk.R").getDeclaredClasses();
            int length = classes.length;

            int layoutResId = -1;
            for (int i = 0; i < length; i++) {
                Class localClass = classes[i];
                // The nested R classes are matched by canonical name, giving R.layout for the
                // layout and R.id for the title and progress views.
                if (localClass.getCanonicalName().equals("com.draratix.android.sdk.R.layout")) {
                    layoutResId = localClass.getDeclaredField("draratix___nooffers").getInt(null);
                } else if (localClass.getCanonicalName().equals("com.draratix.android.sdk.R.id")) {
                    titleResId = localClass.getDeclaredField("draratix___title").getInt(null);
                    progressResId = localClass.getDeclaredField("draratix___progress").getInt(null);
                }
            }

            if (layoutResId == -1 || titleResId == -1 || progressResId == -1) {
                Utils.showError(
                        this,
                        "Couldn't load ids. Is your project setup correct? " +
                                "The JAR can't be used alone."
                );
            } else {
                layoutView = LayoutInflater.from(this).inflate(layoutResId, null);
                setContentView(layoutView);
                titleView = (TextView) findViewById(titleResId);
                progressBar = (ProgressBar) findViewById(progressResId);
            }

        } catch (Exception e) {
            Utils.showError(
                    this,
                    "Couldn't load layout. Is your project setup correct?" +
                            " The JAR can't be used alone."
            );
            e.printStackTrace();
        }

        started = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Later resumes, for example coming back from the background, keep the existing screen and
        // don't reload the image.
        if (started) { return; }
        started = true;

        OfferPayload offerPayload = OfferManager.getInstance().getCurrentOffer();
        if (offerPayload == null || offerPayload.getConfiguration() == null ||
                offerPayload.getConfiguration().getNoOffersConfig() == null) { return; }
        NoOffersConfig noOfferDetails = offerPayload.getConfiguration().getNoOffersConfig();

        titleView.setText(noOfferDetails.getTitle());
        // An alpha of 1f makes the configured title colour fully opaque.
        titleView.setTextColor(Utils.colorWithAlpha(1f, noOfferDetails.getTitleColor()));
        titleView.setTextSize(noOfferDetails.getTitleSize());

        // One image is loaded, so a single count-down releases the latch.
        imageLatch = new CountDownLatch(1);

        if (noOfferDetails.getImageUrl() == null) {
            // Without an image URL, the latch is released directly through onImageLoaded.
            onImageLoaded();
            return;
        }

        // The requested image size is chosen from the inflated layout's current width.
        Utils.loadImage(
                noOfferDetails.getImageUrl(),
                ImageSizes.forSize(layoutView.getWidth()),
                new ImageLoadListener() {
                    @Override
                    public void onLoaded(final String url, Object joinPoint) {
                        // The cache and view work runs on the handler's thread. The loader only
                        // passes back the URL, so the bitmap is read from the cache by that key.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ImageCacheManager imageCacheManager = ImageCacheManager.getInstance(DraraTixNoOffersActivity.this);
                                Bitmap logo = imageCacheManager.getBitmap(url);
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(
                                        getResources(),
                                        logo
                                );
                                Utils.setBackground(layoutView, bitmapDrawable);
                                onImageLoaded();
                            }
                        });
                    }

                    @Override
                    public void onFailed(String url, Object joinPoint) {
                        // A failed load still counts down, so the spinner is hidden and the title
                        // shown over the layout's own background.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onImageLoaded();
                            }
                        });
                    }
                });
    }
}
