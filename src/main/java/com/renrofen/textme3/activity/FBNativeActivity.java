/*
 * Shows one loaded Facebook native ad full screen. onCreate reads a placement id from the
 * launching intent and passes it to the application's d call to get the ad. It then fills the
 * bound title, body, subtitle, media, icon and call-to-action views from that ad. ButterKnife.bind
 * must run right after setContentView, so that the annotated fields are set before any view is
 * used. While the screen is shown the status bar is black, and onDestroy puts the saved color
 * back.
 */
package com.renrofen.textme3.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;

public class FBNativeActivity extends AppCompatActivity {

    /**
     * Tag for the Crashlytics log written when the launch data is incomplete.
     */
    private final static String className = FBNativeActivity.class.getCanonicalName();

    @Bind(R.id.native_title)
    TextView title;

    @Bind(R.id.native_advertiser)
    TextView advertiser;

    @Bind(R.id.native_description)
    TextView description;

    @Bind(R.id.native_icon)
    ImageView icon;

    @Bind(R.id.native_image)
    MediaView image;

    @Bind(R.id.native_cta)
    TextView cta;

    @Bind(R.id.native_ad_choice)
    LinearLayout adChoice;

    private NativeAd nativeAd;
    /**
     * A color is saved only on Lollipop and later; the flag below tells whether one was saved.
     */
    private int originalStatusBarColor = -1;
    private boolean originalStatusBarColorSaved = false;
    private String placementId = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_native_activity);
        ButterKnife.bind(this);

        // Each level is checked in turn because getIntent() or getExtras() can be null. Without a
        // placement id there is nothing to show, so the activity closes at once.
        if(getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().getString("placement_id") == null) {
            Crashlytics.log(android.util.Log.ERROR, className, "intent, extra or placement id is null");
            finish();
            return;
        }

        placementId = getIntent().getExtras().getString("placement_id");

        nativeAd = ((TextMeUp) getApplication()).d(placementId);

        // A missing or unloaded ad has no content, so the screen closes instead of showing empty
        // views.
        if(nativeAd == null || !nativeAd.isAdLoaded()) {
            finish();
            return;
        }

        ((TextMeUp) getApplication()).e(placementId);

        title.setText(nativeAd.getAdTitle());
        description.setText(nativeAd.getAdBody());

        // Autoplay is off, so the media view does not start playing when the screen opens.
        image.setAutoplay(false);
        image.setNativeAd(nativeAd);
        advertiser.setText(nativeAd.getAdSubtitle());
        cta.setText(nativeAd.getAdCallToAction());
        // Only the call-to-action view is registered, so only taps on it count as ad clicks for
        // the SDK.
        nativeAd.registerViewForInteraction(cta);
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), icon);

        // The AdChoices control goes into its own container next to the ad content.
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        if(adChoicesView != null)
            adChoice.addView(adChoicesView);

        // getStatusBarColor and setStatusBarColor need API 21, so older devices keep their status
        // bar unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            originalStatusBarColor = getWindow().getStatusBarColor();
            originalStatusBarColorSaved = true;
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    @OnClick(R.id.close_button)
    public void close() {
        finish();
    }

    @Override
    protected void onDestroy() {

        // Restore original status bar color.
        if(originalStatusBarColorSaved)
            getWindow().setStatusBarColor(originalStatusBarColor);

        // The saved color is restored before the superclass tears down the activity.
        super.onDestroy();
    }
}
