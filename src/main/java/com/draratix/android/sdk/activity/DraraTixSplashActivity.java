/*
 * Shows a sized splash offer over the screen and reports how the user leaves it through activity
 * result codes: 2 cancelled, 3 no offer, 4 opted out. Layout and view ids are found through the
 * SDK's R class by reflection. The first global layout of the measure view records its size and
 * starts the offer request, with this activity as the RequiredInfoListener. onLoaded picks a
 * splash screen for that size and loads its dismiss and main images, and the callbacks reveal the
 * views on the main thread. impressionTracked and requested survive recreation through the saved
 * instance state.
 */
package com.draratix.android.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SdkPreferences;
import unnamed.Offer;
import unnamed.OfferApiClient;
import unnamed.OfferResponse;
import unnamed.SplashScreen;
import unnamed.ImageCacheManager;
import unnamed.ImageUtil;
import unnamed.RequiredInfoManager;
import unnamed.RequiredInfoListener;
import unnamed.ViewDimensions;

public class DraraTixSplashActivity extends Activity implements ViewTreeObserver.OnGlobalLayoutListener, RequiredInfoListener {
    private static final String tag = DraraTixSplashActivity.class.getSimpleName();
    
    private RequiredInfoManager controller;
    private View rootView;
    
    ImageView splashImage;
    ImageView closeButton;
    TextView optOutButton;
    
    private int width;
    private int height;
    
    ProgressBar progressBar;
    
    View measureView;
    
    Offer adUnit = null;
    SplashScreen offer;
    
    /**
     * Created on the thread that builds the activity, the main thread, so image callbacks post
     * their view updates through it.
     */
    final Handler handler = new Handler();
    
    /**
     * Set by the main-image runnable so the "splash" impression event is sent at most once, even
     * after recreation.
     */
    boolean impressionTracked = false;
    /**
     * Passed to requestUpdateWithRewards: false on the first request, true on every later one,
     * including after recreation.
     */
    private boolean requested = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // finish() only schedules the close, so the rest of onCreate still runs; the result is 4,
        // the same code the opt-out button returns.
        if (SdkPreferences.getInstance().isOptedOut()) {
            setResult(4);
            finish();
        }
        
        if (savedInstanceState != null) {
            impressionTracked = savedInstanceState.getBoolean("IMPRESSION_TRACKED", false);
            requested = savedInstanceState.getBoolean("REQUESTED", false);
        }
        
        try {
            // look up the layout and view ids through the SDK's R class by reflection
            Class[] classes = Class.forName("com.draratix.android.sdk.R").getDeclaredClasses();
            // -1 marks an id not found; if any one stays -1, a toast is shown and no view or
            // listener is set up.
            int layoutId = -1;
            int splashImageId = -1;
            int closeButtonId = -1;
            int optOutId = -1;
            int progressId = -1;
            int measureViewId = -1;
            
            for (Class c: classes) {
                // Matches the nested R classes by canonical name; the field names below must exist
                // in the host project's resources or the catch branch runs.
                if (c.getCanonicalName().equals("com.draratix.android.sdk.R.layout")) {
                    layoutId = c.getDeclaredField("draratix___splashscreen").getInt(null);
                } else if (c.getCanonicalName().equals("com.draratix.android.sdk.R.id")) {
                    splashImageId = c.getDeclaredField("draratix___splash_image").getInt(null);
                    closeButtonId = c.getDeclaredField("draratix___close_button").getInt(null);
                    optOutId = c.getDeclaredField("draratix___opt_out").getInt(null);
                    progressId = c.getDeclaredField("draratix___progress").getInt(null);
                    measureViewId = c.getDeclaredField("draratix___measure_view").getInt(null);
                }
            }
            
            if (layoutId != -1 && splashImageId != -1 && closeButtonId != -1 && optOutId != -1
                    && progressId != -1 && measureViewId != -1) {
                this.rootView = LayoutInflater.from(this).inflate(layoutId, null);
                setContentView(rootView);
                
                splashImage = (ImageView) findViewById(splashImageId);
                closeButton = (ImageView) findViewById(closeButtonId);
                closeButton.setOnClickListener(new DraraTixSplashActivity$1(this));
                optOutButton = (TextView) findViewById(optOutId);
                optOutButton.setOnClickListener(new DraraTixSplashActivity$2(this));
                progressBar = (ProgressBar) findViewById(progressId);
                
                measureView = findViewById(measureViewId);
                ViewTreeObserver vto = measureView.getViewTreeObserver();
                // Requesting offers waits for this callback so the splash image can be chosen for
                // the real measured size.
                vto.addOnGlobalLayoutListener(this);
            } else {
                ImageUtil
                        .showToast(
                                this,
                                "Couldn't load ids. Is your project setup correct? The JAR can't be used alone.");
            }
            
        } catch (Exception e) {
            ImageUtil.showToast(this,
                    "Couldn't load layout. Is your project setup correct? The JAR can't be used alone.");
            Log.e(tag,
                    "Couldn't load layout. Is your project setup correct? The JAR can't be used alone.", e);
        }
    }
    
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // measure the view container once it has been laid out
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // removeGlobalOnLayoutListener is the name before API 16, removeOnGlobalLayoutListener
            // the name after.
            splashImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            splashImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        
        // These dimensions become the ViewDimensions that onLoaded passes to selectImage.
        width = measureView.getWidth();
        height = measureView.getHeight();
        
        controller = RequiredInfoManager.getInstance();
        ArrayList rewards = getIntent().getParcelableArrayListExtra("draratix_rewards");
        controller.requestUpdateWithRewards(this, requested, rewards);
        // Set after the call, so the call itself still sees the old value.
        requested = true;
    }
    
    /**
     * Sets result 2 and reports the cancel only when an offer was chosen; it does not finish, so
     * callers must close the activity themselves.
     */
    final void cancelSplash() {
        setResult(2);
        if (hasOffer()) {
            OfferApiClient.getInstance(DraraTixSplashActivity.this).sendTrackingEvent(
                    "splashCancelled", RequiredInfoManager.getInstance().getIdentifier(adUnit),
                    offer.getImage().getUrl(),
                    offer.getImage().getWidth(), offer.getImage().getHeight(), offer.getImage().getX(),
                    offer.getImage().getY());
        }
    }
    
    private boolean hasOffer() {
        return offer != null;
    }
    
    @Override
    public void onError(int code) {
        Log.v(tag, "Got Error: " + code);
        // Finishes without calling setResult, so the caller gets whatever result was last set.
        finish();
    }
    
    @Override
    public void onLoaded(OfferResponse response) {
        Log.v(tag, "Got offers available response");

        List<SplashScreen> splashScreens = null;
        // Uses the first offer's splash screens only when there is exactly one offer and it has at
        // least one screen; with two offers, the UI components' screens are used, and if neither
        // applies, null is passed on.
        if (response.getOffers() != null && response.getOffers().size() == 1 && ((Offer) response.getOffers().get(0)).getSplashScreens().size() > 0) {
            splashScreens = ((Offer) response.getOffers().get(0)).getSplashScreens();
        } else if (response.getUiComponents() != null) {
            splashScreens = response.getUiComponents().getSplashScreens();
        }

        // A null result means no screen fits, so the branch below finishes with result 3.
        offer = ImageUtil.selectImage(splashScreens, new ViewDimensions(width, height));

        if (offer != null) {
            // The dismiss and main images load on their own; each callback only posts its own view
            // update, so they may finish in either order.
            ImageCacheManager.getInstance(this).loadImage(offer.getDismissImage().getUrl(), new DraraTixSplashActivity$3(this), null);

            ImageCacheManager.getInstance(this).loadImage(offer.getImage().getUrl(), new DraraTixSplashActivity$4(this), null);

            rootView.setBackgroundColor(ImageUtil.colorWithAlpha(offer.getBackgroundAlpha(),
                    offer.getBackgroundColor()));

            optOutButton.setText(offer.getOptOutText());
            // Alpha 1f makes the opt-out text fully opaque, unlike the background, which uses the
            // offer's alpha.
            optOutButton.setTextColor(ImageUtil.colorWithAlpha(1f, offer.getOptOutColor()));
        } else {
            ImageUtil.showToast(this, "No offers to show");
            setResult(3);
            finish();
        }
    }
    
    @Override
    public void onRefresh(OfferResponse response) {
        Log.v(tag, "No Offers Available");
        finish();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 5 from a child activity opens the offer activity for adUnit and keeps the splash
        // open; any other code is passed back to the caller.
        if (resultCode == 5) {
            ImageUtil.startOfferActivity(this, this.adUnit);
        } else {
            setResult(resultCode, data);
            finish();
        }
    }
    
    @Override
    public void onBackPressed() {
        cancelSplash();
        super.onBackPressed();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The listener removed in onPause is gone, so a request still without an offer is sent again.
        if (controller != null && offer == null) {
            ArrayList rewards = getIntent().getParcelableArrayListExtra("draratix_rewards");
            controller.requestUpdateWithRewards(this, requested, rewards);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // controller stays null when onGlobalLayout never ran, for example when the layout failed
        // to load.
        if (controller != null) {
            controller.removeListener(this);
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("IMPRESSION_TRACKED", impressionTracked);
        outState.putBoolean("REQUESTED", requested);
    }
}
