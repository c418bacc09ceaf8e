/*
 * Turns lifecycle callbacks into a foreground or background state that other code can observe.
 * Each handler posts to one static LiveData shared by every instance, so readers go through
 * getState rather than an instance. ON_CREATE, ON_START and ON_RESUME post FOREGROUND, ON_PAUSE
 * and ON_STOP post BACKGROUND, and ON_DESTROY posts null. Resume and pause also publish a
 * LifecycleEvent on the app bus, and create, resume and destroy are passed on to the third-party
 * manager. Starting clears tagged notifications and then shows any pending overlay.
 */
package com.renrofen.textme3.data.local.manager.lifecycle;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.orhanobut.logger.Logger;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.events.LifecycleEvent;
import com.renrofen.textme3.data.local.manager.thirdparty.AppThirdPartyManager;
import com.renrofen.textme3.ui.activity.overlay.OverlayActivity;
import com.renrofen.textme3.util.AppLogger;

import javax.inject.Inject;

public final class AppLifecycleObserver implements LifecycleObserver {

    public static final Companion Companion = new Companion();

    public enum AppLifecycleState {
        FOREGROUND,
        BACKGROUND;
    }

    /**
     * postValue hands the value to the main thread later, so a read right after a handler may
     * still see the old state, and if several posts land before delivery, observers get only the
     * last one.
     */
    private static final MutableLiveData<AppLifecycleState> stateLiveData = new MutableLiveData<>();

    private final Context context;

    private AppThirdPartyManager thirdPartyManager;


    @Inject
    public AppLifecycleObserver(Context context, AppThirdPartyManager thirdPartyManager) {
        this.context = context;
        this.thirdPartyManager = thirdPartyManager;

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        Logger.i("CREATE");
        thirdPartyManager.onCreate();
        stateLiveData.postValue(AppLifecycleState.FOREGROUND);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        Logger.i("START");
        logState(AppLifecycleState.FOREGROUND);
        stateLiveData.postValue(AppLifecycleState.FOREGROUND);
        cancelNotifications();
        // An overlay pushed while the app was in the background shows now.
        OverlayActivity.showPendingOverlay(context);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        logState(AppLifecycleState.FOREGROUND);
        stateLiveData.postValue(AppLifecycleState.FOREGROUND);
        thirdPartyManager.onResume();
        TextMe.getBus().post(new LifecycleEvent(AppLifecycleState.FOREGROUND));
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        logState(AppLifecycleState.BACKGROUND);
        stateLiveData.postValue(AppLifecycleState.BACKGROUND);
        TextMe.getBus().post(new LifecycleEvent(AppLifecycleState.BACKGROUND));
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {
        Logger.i("STOP");
        logState(AppLifecycleState.BACKGROUND);
        stateLiveData.postValue(AppLifecycleState.BACKGROUND);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        Logger.i("DESTROY");
        thirdPartyManager.onDestroy();
        // Null marks the end of the lifecycle, so observers get a third value distinct from
        // FOREGROUND and BACKGROUND and must handle it.
        stateLiveData.postValue(null);
    }

    /** Log the state of the current application
     */
    private void logState(AppLifecycleState state){
        AppLogger.INSTANCE.logWithTag(
                3,
                AppLifecycleObserver.class.getSimpleName(),
                "Application state: " + state
        );
    }


    /** Cancel the active notifications that have a tag
     */
    private void cancelNotifications(){
        // The class-based getSystemService and getActiveNotifications both need API 23, so older
        // devices skip the clearing entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
        StatusBarNotification[] activeNotifications = notificationManager != null ? notificationManager.getActiveNotifications() : null;
        if (activeNotifications != null) {
            for (StatusBarNotification notification: activeNotifications) {
                String tag = notification.getTag();
                if (tag != null) {
                    // The id is derived from the tag's hash, so only notifications posted with
                    // that same id are cancelled; a tagged notification posted under any other id
                    // stays.
                    Integer id = tag.hashCode();
                    notificationManager.cancel(tag, id);
                }
            }
        }
    }


    public static final class Companion {

        private Companion() {
        }

        public final MutableLiveData<AppLifecycleState> getState() {
            return stateLiveData;
        }

    }

    /**
     * Raw-typed twin of Companion.getState that returns the same static LiveData.
     */
    public static final MutableLiveData getState() {
        return stateLiveData;
    }

}
