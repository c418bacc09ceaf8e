/*
 * Shows, in its own screen, a native ad that the application holds under the ad unit id passed in
 * the intent extras. onCreate takes the ad from the application, renders it into the content view,
 * lets the ad prepare that view, binds the views, then removes the application's entry so this
 * activity destroys the ad in onDestroy. On Lollipop and later it also sets the status bar to
 * black and restores the saved color on destroy. The static wrappers send MoPub, ButterKnife and
 * Crashlytics calls through SafeDK logging, an enabled check and timing.
 */
package com.renrofen.textme3.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.mopub.nativeads.NativeAd;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;

public class MPNativeActivity extends AppCompatActivity {
    /**
     * Ad shown here; fetched in onCreate and destroyed in onDestroy whenever it is not null.
     */
    private NativeAd nativeAd;
    @Bind(R.id.native_title)
    TextView title;
    @Bind(R.id.native_description)
    TextView description;
    @Bind(R.id.native_icon)
    ImageView icon;
    @Bind(R.id.native_image)
    ImageView image;
    @Bind(R.id.native_cta)
    TextView cta;
    @Bind(R.id.native_ad_choice)
    ImageView adChoice;
    /**
     * A color is saved only on Lollipop and later; the flag below tells whether one was saved.
     */
    private int statusBarColor = -1;
    private boolean statusBarColorSaved = false;
    /**
     * Key used to fetch the ad from the application and then remove it; stays null when the extras
     * lack it.
     */
    private String adUnitId = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Each early exit still calls super.onCreate before finish, because an Activity whose
        // onCreate skips the super call fails with an exception. The extras are read through the
        // wrapper up to three times, and each read is logged.
        if (getIntent() == null || safedk_Intent_getExtras(getIntent()) == null || safedk_Intent_getExtras(getIntent()).getString("adunit_id") == null) {
            safedk_Crashlytics_log(Log.ERROR, MPNativeActivity.class.getSimpleName(), "intent, extra or adunit id is null");
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        adUnitId = safedk_Intent_getExtras(getIntent()).getString("adunit_id");
        // The ad is looked up before super.onCreate and before the layout is set; if none is
        // stored for this id, the layout is still inflated before the check below finishes the
        // activity.
        this.nativeAd = ((TextMeUp) this.getApplication()).getNativeAd(adUnitId);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp_native_activity);

        // With MoPub disabled the isDestroyed wrapper returns false, so any non-null ad passes
        // this check.
        if (this.nativeAd == null || safedk_NativeAd_isDestroyed(nativeAd)) {
            finish();
            return;
        }

        // Fills the ad's views in the inflated content root first, then prepares that same root
        // with the ad; both calls are skipped when MoPub is disabled.
        safedk_NativeAd_renderAdView(nativeAd, findViewById(android.R.id.content));
        safedk_NativeAd_prepare(nativeAd, findViewById(android.R.id.content));

        // Binding runs after rendering; with butterknife disabled nothing is bound, so the view
        // fields stay null and the close button has no handler. The application entry is removed
        // only on this success path, leaving onDestroy as the place the ad is destroyed.
        safedk_ButterKnife_bind(this);

        ((TextMeUp) this.getApplication()).removeNativeAd(adUnitId);


        // The status bar color getter and setter exist only from Lollipop on. Older devices save
        // no color, so nothing is restored in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarColor = getWindow().getStatusBarColor();
            statusBarColorSaved = true;
            // The color read just before this is the window's prior value, which onDestroy puts
            // back.
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }

    }

    @OnClick(R.id.close_button)
    public void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Restores only when a color was saved, so devices older than Lollipop never reach this
        // Lollipop-only setter.
        if (statusBarColorSaved)
            getWindow().setStatusBarColor(statusBarColor);

        // Any path that got past the lookup leaves nativeAd set, including the early finish for a
        // destroyed ad, so destroy runs for those paths too.
        if (nativeAd != null)
            nativeAd.destroy();

        super.onDestroy();
    }

    public static void safedk_ButterKnife_bind(Activity activity) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Landroid/app/Activity;)V");
        ButterKnife.bind(activity);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife;->bind(Landroid/app/Activity;)V");
    }

    /**
     * Writes a Crashlytics log line, or does nothing when Crashlytics is disabled.
     */
    public static void safedk_Crashlytics_log(int priority, String tag, String message) {
        Logger.d("Crashlytics|SafeDK: Call> Lcom/crashlytics/android/Crashlytics;->log(ILjava/lang/String;Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.crashlytics")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.crashlytics", "Lcom/crashlytics/android/Crashlytics;->log(ILjava/lang/String;Ljava/lang/String;)V");
        Crashlytics.log(priority, tag, message);
        StartTimeStats.getInstance().stopMeasure("Lcom/crashlytics/android/Crashlytics;->log(ILjava/lang/String;Ljava/lang/String;)V");
    }

    /**
     * Unlike the other wrappers this one has no enabled check; a null intent yields a Bundle
     * placeholder from DexBridge instead of a call on null.
     */
    public static Bundle safedk_Intent_getExtras(Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getExtras()Landroid/os/Bundle;");
        if (intent == null) {
            return (Bundle) DexBridge.generateEmptyObject("Landroid/os/Bundle;");
        }
        return intent.getExtras();
    }

    public static boolean safedk_NativeAd_isDestroyed(NativeAd ad) {
        Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/NativeAd;->isDestroyed()Z");
        // When MoPub is disabled the ad is reported as not destroyed, without asking the ad.
        if (!DexBridge.isSDKEnabled("com.mopub")) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure("com.mopub", "Lcom/mopub/nativeads/NativeAd;->isDestroyed()Z");
        boolean destroyed = ad.isDestroyed();
        StartTimeStats.getInstance().stopMeasure("Lcom/mopub/nativeads/NativeAd;->isDestroyed()Z");
        return destroyed;
    }

    public static void safedk_NativeAd_prepare(NativeAd ad, View view) {
        Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/NativeAd;->prepare(Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("com.mopub")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.mopub", "Lcom/mopub/nativeads/NativeAd;->prepare(Landroid/view/View;)V");
        ad.prepare(view);
        StartTimeStats.getInstance().stopMeasure("Lcom/mopub/nativeads/NativeAd;->prepare(Landroid/view/View;)V");
    }

    public static void safedk_NativeAd_renderAdView(NativeAd ad, View view) {
        Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/NativeAd;->renderAdView(Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("com.mopub")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.mopub", "Lcom/mopub/nativeads/NativeAd;->renderAdView(Landroid/view/View;)V");
        ad.renderAdView(view);
        StartTimeStats.getInstance().stopMeasure("Lcom/mopub/nativeads/NativeAd;->renderAdView(Landroid/view/View;)V");
    }
}
