package com.renrofen.textme3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.android.vending.billing.InAppBillingService;
import com.google.firebase.FirebaseApp;
import com.mopub.common.Constants;
import com.mopub.network.Networking;
import com.mopub.network.PlayServicesUrlRewriter;
import com.renrofen.textme3.ads.refactor.NativeAdPreloader;
import com.renrofen.textme3.data.local.manager.billing.BillingManager;
import com.renrofen.textme3.data.local.manager.notification.NotificationHelper;
import com.renrofen.textme3.ui.activity.main.chat2.component.module.ChatAttachmentModule;
import com.renrofen.textme3.ui.custom.widget.chathead.ChatHeadConversationView;
import com.renrofen.textme3.ui.custom.widget.chathead.ChatHeadManager;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.auth.LoginHelper;
import com.squareup.otto.Bus;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * What Android does before the Application's onCreate and a Robolectric test leaves to the test:
 * the manifest's androidx.startup provider starts the process lifecycle, whose ON_CREATE reaches
 * TextMe's AppLifecycleObserver and app lock; the device's Play Store billing service answers the
 * billing library; MoPub's ad server is the API server replacement. Robolectric makes an Application
 * for each test in one JVM, while the process lifecycle, androidx.startup and Firebase are static:
 * each test that starts the process ends it.
 */
public final class ProcessStart {

    private ProcessStart() {
    }

    public static void start(Context context) throws ReflectiveOperationException {
        // A process has one Application: the observers that earlier tests' applications added go.
        removeObservers(TextMe.getShared().appLifecycleObserver, (LifecycleObserver) TextMe.getShared().appLockManager,
                TextMe.getShared().nativeAdPreloader);
        // and one billing manager: one that an earlier test's application made goes too.
        Field billing = BillingManager.class.getDeclaredField("instance");
        billing.setAccessible(true);
        if (billing.get(null) != null) {
            takeBillingHistory();
            BillingManager.getInstance().release();
        }
        restartedAfterSignOut();
        installPlayBilling(context);
        pointMoPubAtServer(context);
        leaveBus();
        if (AppInitializer.getInstance(context).isEagerlyInitialized(ProcessLifecycleInitializer.class)) {
            // androidx.startup ran the manifest's initializers in an earlier test of this JVM.
            new ProcessLifecycleInitializer().create(context);
        } else {
            Robolectric.setupContentProvider(InitializationProvider.class, context.getPackageName() + ".androidx-startup");
        }
    }

    /**
     * The app restarts its process once the account is removed (ProcessPhoenix), which the tests' JVM
     * does not: as in a new process, the sign-in state is not yet known (LoginHelper keeps it in a static).
     */
    public static void restartedAfterSignOut() throws ReflectiveOperationException {
        Field state = LoginHelper.class.getDeclaredField("authState");
        state.setAccessible(true);
        state.set(null, LoginHelper.AuthState.SIGNED_OUT);
    }

    /**
     * The billing library restores the purchase history in a background task (AsyncTask, run in turn) that answers on the
     * main thread: the manager that asked takes the answer before it goes, else the answer reaches it released.
     */
    private static void takeBillingHistory() {
        FutureTask<Void> afterIt = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(afterIt);
        try {
            afterIt.get(10, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The device's Play Store: its billing service (a stand-in) answers the billing library's
     * binding. Play services are not on the device: binding their advertising id service (which
     * AppsFlyer asks for once it sees the Play Store) fails.
     */
    private static void installPlayBilling(Context context) {
        Intent bind = new Intent(InAppBillingService.ACTION_BIND).setPackage(InAppBillingService.PACKAGE);
        ComponentName play = new ComponentName(InAppBillingService.PACKAGE, InAppBillingService.class.getName());
        shadowOf(context.getPackageManager()).addServiceIfNotPresent(play);
        shadowOf(context.getPackageManager()).addIntentFilterForService(play, new IntentFilter(InAppBillingService.ACTION_BIND));
        shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindServiceForIntent(bind, play, new InAppBillingService());
        shadowOf((Application) context.getApplicationContext()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /**
     * MoPub asks its own fixed host for its consent sync and its ads; here the API server replacement, at
     * the app's API base URL, answers them. MoPub's one request queue keeps the URL rewriter of its first
     * caller (MoPub's start asks for the queue again and gets this one), so the first process start of the
     * JVM makes it; later ones get the same queue back.
     */
    private static void pointMoPubAtServer(Context context) {
        String server = ApiClient.getBaseUrl(context);
        Networking.getRequestQueue(context, new PlayServicesUrlRewriter() {
            @Override
            public String rewriteUrl(String url) {
                return super.rewriteUrl(url).replace("https://" + Constants.HOST, server);
            }
        });
    }

    public static void end() throws ReflectiveOperationException {
        removeObservers();
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.INITIALIZED);
        // The test's activities end with it: else the owner still counts them started, and the next
        // test's first activity does not bring the process to ON_START (the app stays in the background).
        for (String count : new String[] {"startedCounter", "resumedCounter", "pauseSent", "stopSent"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(count);
            field.setAccessible(true);
            field.set(ProcessLifecycleOwner.get(), count.endsWith("Sent") ? (Object) true : (Object) 0);
        }
        FirebaseApp.clearInstancesForTest();
        // A shown inbox holds notification posts back for 3 s (a static of the process): the next test's process posts them.
        NotificationHelper.suppressFor(0);
    }

    /** Earlier tests' applications, which registered on the app's bus as they started, leave it, and so do their view models and chat heads. */
    @SuppressWarnings("unchecked")
    private static void leaveBus() throws ReflectiveOperationException {
        Field handlers = Bus.class.getDeclaredField("handlersByType");
        handlers.setAccessible(true);
        Field target = Class.forName("com.squareup.otto.EventHandler").getDeclaredField("target");
        target.setAccessible(true);
        Set<Object> earlier = new HashSet<>();
        for (Set<?> set : ((Map<Class<?>, Set<?>>) handlers.get(TextMe.getBus())).values()) {
            for (Object handler : set) {
                Object app = target.get(handler);
                if (app instanceof TextMe && app != TextMe.getShared()) earlier.add(app);
                // and so do their native ad preloaders (the process ends without pausing them)
                if (app instanceof NativeAdPreloader && app != TextMe.getShared().nativeAdPreloader) earlier.add(app);
                // and the view models an earlier test made without a screen that clears them, with their attachment modules
                if (app instanceof ViewModel || app instanceof ChatAttachmentModule) earlier.add(app);
            }
        }
        for (Object app : earlier) TextMe.getBus().unregister(app);
        // The earlier process's chat heads go with its window (each follows its conversation on the bus).
        for (ChatHeadConversationView head : ChatHeadManager.getInstance().getChatHeadConversationViews()) head.dismiss();
        ChatHeadManager.getInstance().removeAll();
    }

    @SuppressWarnings("unchecked")
    private static void removeObservers(LifecycleObserver... kept) throws ReflectiveOperationException {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        Field observers = LifecycleRegistry.class.getDeclaredField("observerMap");
        observers.setAccessible(true);
        List<LifecycleObserver> gone = new ArrayList<>();
        for (Map.Entry<LifecycleObserver, ?> entry : (Iterable<Map.Entry<LifecycleObserver, ?>>) observers.get(process)) {
            if (!Arrays.asList(kept).contains(entry.getKey())) gone.add(entry.getKey());
        }
        for (LifecycleObserver observer : gone) process.removeObserver(observer);
    }
}
