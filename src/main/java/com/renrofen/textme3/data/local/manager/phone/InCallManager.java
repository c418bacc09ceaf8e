/*
 * Turns PhoneCommandEvent and LifecycleEvent messages from the Otto bus into calls on
 * LinphoneCoreManager and the audio, phone and proximity-sensor managers it exposes. The
 * constructor registers it on the bus, so commands are handled before any lifecycle hook runs.
 * onCreate, run when a lifecycle owner reaches ON_CREATE, registers it again and adds a receiver
 * for unlock broadcasts. cleanup() destroys the core and unregisters both.
 */
package com.renrofen.textme3.data.local.manager.phone;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.squareup.otto.Subscribe;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.events.LifecycleEvent;
import com.renrofen.textme3.data.local.entity.constant.PhoneCommandEvent;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneCoreManager;
import com.renrofen.textme3.data.local.receiver.SystemEventReceiver;
import com.renrofen.textme3.util.AppLogger;

import javax.inject.Inject;

import org.linphone.core.AudioRoute;

import timber.log.Timber;

/**
 * Manager responsible of running and holding phone related events
 */

public final class InCallManager implements LifecycleObserver {

    /**
     * The filter starts with USER_PRESENT; registerSystemEventReceiver adds USER_UNLOCKED from API
     * 24, so each call adds that action again to the same filter.
     */
    private final IntentFilter intentFilter;
    private LinphoneCoreManager linphoneCoreManager;
    /**
     * Null until onCreate has run registerSystemEventReceiver.
     */
    private SystemEventReceiver systemEventReceiver;
    private final Context context;

    public final static Companion companion = new Companion();

    @javax.inject.Inject
    public InCallManager(Context context, LinphoneCoreManager linphoneCoreManager) {
        this.intentFilter = new IntentFilter("android.intent.action.USER_PRESENT");
        this.context = context;
        this.linphoneCoreManager = linphoneCoreManager;
        AppLogger.logWriter.log("Initializing InCallManager and dependencies");
        // onCreate registers again, and registerEventBus swallows any exception from either call.
        this.registerEventBus();
    }

    public interface CallEventListener {
        void onEvent();
    }

    public final static class Companion {
        private Companion() {
        }
    }


    /**
     * Runs only if this object has been added as an observer to a lifecycle.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        AppLogger.logWriter.log("onCreate");
        this.registerEventBus();
        this.registerSystemEventReceiver();
    }

    /**
     * The core is destroyed outside the try, so an exception there skips unregistration.
     * Unregister failures are ignored, for example when onCreate never ran and no receiver is
     * registered.
     */
    public final void cleanup() {

        AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "LinphoneCallManager", "cleaning up InCallManager and dependencies");

        this.linphoneCoreManager.destroy();
        try {
            TextMe.getBus().unregister(this);
            this.context.unregisterReceiver(this.systemEventReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Both END_CALL and HANG_UP end at the phone manager's hangUp and differ only in their log
     * line.
     */
    private final void stopCall() {
        Timber.w("Stopping call...");
        this.linphoneCoreManager.getPhoneManager().hangUp();

    }

    private final void hangUp() {
        Timber.w("Hanging up call...");
        this.linphoneCoreManager.getPhoneManager().hangUp();

    }


    private final void registerSystemEventReceiver() {
        // Listen Keyguard intent based Android SDK level
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intentFilter.addAction(Intent.ACTION_USER_UNLOCKED);
        }

        // Both callbacks lead to the same onKeyguardUnlocked, so whichever one the receiver calls
        // has the same effect.
        systemEventReceiver = new SystemEventReceiver(new SystemEventReceiver.SystemEventListener() {
            @Override
            public void onKeyguardUnlocked() {
                Timber.i("onKeyguardUnlocked");
                linphoneCoreManager.onKeyguardUnlocked();
            }

            @Override
            public void onSystemAwakened() {
                Timber.i("onSystemAwakened");
                linphoneCoreManager.onKeyguardUnlocked();
            }
        });


        context.registerReceiver(systemEventReceiver, intentFilter);

    }

    @Subscribe
    public final void handleEvent(PhoneCommandEvent event) {

        AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "LinphoneCallManager", "Receiving phone command: " + event);

        // Audio route and proximity sensor change together: Bluetooth or speaker disables the
        // sensor, while earpiece or turning Bluetooth off starts it.
        switch (event.getCmd()) {

            case ENABLE_BLUETOOTH:
                this.linphoneCoreManager.getAudioManager().enableBluetooth();
                this.linphoneCoreManager.getPhoneManager().getProximitySensorManager().disable();

                break;

            case DISABLE_BLUETOOTH:
                this.linphoneCoreManager.getAudioManager().stopBluetooth();
                this.linphoneCoreManager.getPhoneManager().getProximitySensorManager().start();
                break;

            case TOGGLE_MUTE:
                this.linphoneCoreManager.getAudioManager().toggleMute(this.linphoneCoreManager.getCore());
                break;
            case ROUTE_AUDIO_TO_RECEIVER:

                this.linphoneCoreManager.setAudioRoute(AudioRoute.Earpiece);
                this.linphoneCoreManager.getPhoneManager().getProximitySensorManager().start();
                break;

            case ROUTE_AUDIO_TO_SPEAKER:
                this.linphoneCoreManager.getAudioManager().stopBluetooth();
                this.linphoneCoreManager.setAudioRoute(AudioRoute.Speaker);
                this.linphoneCoreManager.getPhoneManager().getProximitySensorManager().disable();
                break;
            case DISABLE_PROXIMITY_SENSOR:
                this.linphoneCoreManager.getPhoneManager().getProximitySensorManager().disable();
                break;

            case ENABLE_PROXIMITY_SENSOR:
                this.linphoneCoreManager.getPhoneManager().getProximitySensorManager().start();
                break;
            // START_CALL is logged above but reaches no manager.
            case START_CALL:
                // No handling
                break;

            case ACCEPT_CALL:
                this.linphoneCoreManager.getPhoneManager().acceptCall();
                break;
            case END_CALL:
                this.stopCall();
                break;
            case REJECT_CALL:
                this.linphoneCoreManager.getPhoneManager().rejectCall();
                break;

            case HANG_UP:
                this.hangUp();
                break;

            // Refreshes the proxy configuration through the core manager.
            case REFRESH_TOKEN:
                linphoneCoreManager.refreshProxyConfig();

                break;
            // START_ECHO_TEST blocks inbound calls and only STOP_ECHO_TEST unblocks them, so the
            // two must be sent as a pair.
            case START_ECHO_TEST:
                linphoneCoreManager.blockInboundCalls();
                break;
            case STOP_ECHO_TEST:
                linphoneCoreManager.unblockInboundCalls();
                break;

            default:
                AppLogger.logWriter.log("Unknown phone cmd: " + event.getCmd());
                break;
        }
    }


    /**
     * Register the EventBus
     */
    private final void registerEventBus() {
        try {
            TextMe.getBus().register(this);
        } catch (Exception error) {
        }
    }

    /**
     * FOREGROUND and BACKGROUND are forwarded to the core manager; all other states are only
     * logged.
     */
    @Subscribe
    public final void onAppLifecycleStateChange(LifecycleEvent event) {

        AppLogger.logWriter.log(Integer.valueOf(Log.INFO), "LinphoneCallManager", "Received AppLifecycleStateEvent : " + event.getState().name());

        switch (event.getState()) {
            case FOREGROUND:
                this.linphoneCoreManager.enterForeground();
                break;
            case BACKGROUND:
                this.linphoneCoreManager.enterBackground();
                break;
            default:
                break;
        }
    }

    public final LinphoneCoreManager getLinphoneCoreManager() {
        return linphoneCoreManager;
    }
}
