/*
 * Abstract base activity for injectable screens: in onCreate it requests transition window
 * features, attaches an ActivityThirdPartyManager as a lifecycle observer and keeps the support
 * fragment manager in a field. Bus registration follows the foreground, registering in onResume
 * and unregistering in onPause and again after onDestroy.
 */
package com.renrofen.textme3.ui.activity.base;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;

import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.manager.thirdparty.ActivityThirdPartyManager;
import com.renrofen.textme3.injection.Injectable;

import dagger.android.HasAndroidInjector;

/**
 * Declares HasAndroidInjector without implementing it, so concrete subclasses must supply
 * androidInjector.
 */
public abstract class NewBaseActivity2 extends AppCompatActivity implements Injectable, HasAndroidInjector {

    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }

        super.onCreate(savedInstanceState);

        // Both the third-party manager and the fragment manager field are set up after
        // super.onCreate.
        attachThirdPartyManager();

        initFragmentManager();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Register the activity to the bus
        updateBusRegistration(true);
    }

    @Override
    protected void onPause() {
        // Unregister the activity from the bus
        updateBusRegistration(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // An activity destroyed after pause is already unregistered; this unregister is
        // guarded by a try, like the one in onPause.
        super.onDestroy();
        // Should not be needed if we use onResume/onPause lifecycle methods but it costs nothing ;)
        updateBusRegistration(false);
    }

    /**
     * Registration is not guarded, so anything the bus throws there reaches onResume; a failed
     * unregister is only logged under this class's simple name.
     */
    private final void updateBusRegistration(boolean shouldBeRegister) {
        if (shouldBeRegister) {
            TextMeUp.getBus().register(this);
        } else {
            try {
                TextMeUp.getBus().unregister(this);
            } catch (Exception e) {
                Log.e(NewBaseActivity2.class.getSimpleName(), e.toString());
            }
        }
    }
    private final void attachThirdPartyManager() {
        ActivityThirdPartyManager activityThirdPartyManager = new ActivityThirdPartyManager(this, LifecycleOwnerKt.getLifecycleScope(this));
        getLifecycle().addObserver(activityThirdPartyManager);
    }


    public static final class NewBaseActivity2Companion {
        private NewBaseActivity2Companion() {
        }
    }

    /**
     * Single shared instance of an empty holder whose constructor is private.
     */
    public final static NewBaseActivity2Companion companion = new NewBaseActivity2Companion();


    private void initFragmentManager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        this.fragmentManager = fragmentManager;
    }
}
