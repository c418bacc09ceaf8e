/*
 * Base ViewModel giving subclasses two helpers: posting a ProgressDialogConfig on the app-wide bus
 * from TextMe.getBus(), and converting dp to pixels.
 */
package com.renrofen.textme3.viewModel;

import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.b.Bus;
import com.renrofen.sdk.event.dialog.ProgressDialogConfig;
import com.renrofen.sdk.util.support.display.ColorResolver;
import com.renrofen.textme3.TextMe;

public class BaseViewModel extends ViewModel {

    protected void postEvent(@NonNull ProgressDialogConfig event) {
        safedkPostToBus(TextMe.getBus(), event);
    }




    /**
     * Uses the application context from TextMe.getShared(), so it needs no activity.
     */
    protected int dpToPx(int dp) {
        return ColorResolver.dpToPx(TextMe.getShared().getApplicationContext(), dp);
    }

    /**
     * Logs the call, returns without posting when "com.squareup.otto" is disabled, and otherwise
     * times bus.c(event) with StartTimeStats.
     */
    public static void safedkPostToBus(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto"))
            return;
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }
}
