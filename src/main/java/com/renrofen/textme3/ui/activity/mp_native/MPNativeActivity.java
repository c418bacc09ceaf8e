/*
 * Shows a preloaded native ad full screen for the ad unit id given in the "adunit_id" extra.
 * onCreate takes the ad from the application's preloader, renders it on the content view and binds
 * the views and the close button. It then removes the ad from the preloader and turns the status
 * bar black. onDestroy restores the saved color and destroys the ad, and missing input or an
 * absent or destroyed ad finishes the activity at once.
 */
package com.renrofen.textme3.ui.activity.mp_native;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mopub.nativeads.NativeAd;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.util.AppLogger;

public class MPNativeActivity extends AppCompatActivity {


    @BindView(R.id.native_title)
    TextView title;

    @BindView(R.id.native_description)
    TextView description;

    @BindView(R.id.native_icon)
    ImageView icon;

    @BindView(R.id.native_image)
    ImageView image;

    @BindView(R.id.native_cta)
    TextView cta;

    @BindView(R.id.native_ad_choice)
    ImageView adChoice;

    private NativeAd nativeAd;
    /**
     * A color is saved only from API 21 on; the flag below tells whether one was saved.
     */
    private int originalStatusBarColor = -1;
    private boolean originalStatusBarColorSaved = false;
    private String adUnitId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate is still called before finish(), because an Activity that returns from
        // onCreate without calling it throws. nativeAd stays null on this path, so onDestroy skips
        // destroy().
        if (getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().getString("adunit_id") == null) {
            AppLogger.INSTANCE.logWithTag(Log.ERROR, "MPNativeActivity", "intent, extra or adunit id is null");
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        else
            adUnitId = getIntent().getExtras().getString("adunit_id");
        nativeAd = ((TextMeUp)getApplication()).nativeAdPreloader.getMPNative(adUnitId);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp_native_activity);
        if(nativeAd == null || nativeAd.isDestroyed()) {
            finish();
            return;
        }
        // The content root holds mp_native_activity from the setContentView call above, so that
        // call must come first. The ad is rendered into that root and prepared on the same root.
        nativeAd.renderAdView(findViewById(android.R.id.content));
        nativeAd.prepare(findViewById(android.R.id.content));

        ButterKnife.bind(this);
        ((TextMeUp)getApplication()).nativeAdPreloader.deleteMPNative(adUnitId);

        // getStatusBarColor and setStatusBarColor exist only from API 21, so the color is saved
        // and replaced only there. The flag set here is what onDestroy checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            originalStatusBarColor = getWindow().getStatusBarColor();
            originalStatusBarColorSaved = true;
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    @OnClick (R.id.close_button)
    public void close() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Only a color saved in onCreate is restored, so older devices and the early-finish paths
        // leave the status bar alone.
        if (originalStatusBarColorSaved)
            getWindow().setStatusBarColor(originalStatusBarColor);
        if (nativeAd != null)
            nativeAd.destroy();
        super.onDestroy();
    }
}
