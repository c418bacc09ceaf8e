/*
 * Android service whose lifecycle callbacks forward to ServiceDelegate.INSTANCE when the
 * com.nativex SDK is enabled. Otherwise they stop the service or run only the PluginService
 * behaviour. Each public callback logs, checks DexBridge, then times its Internal twin with
 * StartTimeStats; the Internal methods can be called directly to skip the check and the timing.
 * createPlugin, an override from PluginService, builds a Companion around an MvBinderBridge that
 * wraps a new DownloadProvider.
 */
package com.nativex.msdk.shell;

import android.content.Intent;
import android.os.IBinder;

import com.nativex.msdk.base.download.DownloadProvider;
import com.nativex.msdk.base.utils.SdkLog;
import com.nativex.msdk.pluginFramework.Companion;
import com.nativex.msdk.pluginFramework.PluginService;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

public class MVService extends PluginService {
    /**
     * The StartTimeStats argument only separates this constructor from the public no-argument one.
     */
    private MVService(StartTimeStats stats) {
        super();
    }

    public MVService() {
        // logExecution is evaluated first as the inner argument, then beginInitMeasure logs again
        // and starts the measurement, all before super() in the private constructor; the stop
        // follows once construction returns.
        this(beginInitMeasure(
                logExecution("NativeX|SafeDK: Execution> Lcom/nativex/msdk/shell/MVService;-><init>()V"),
                "NativeX|SafeDK: Execution> Lcom/nativex/msdk/shell/MVService;-><init>()V",
                "com.nativex|Lcom/nativex/msdk/shell/MVService;-><init>()V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/shell/MVService;-><init>()V");
    }

    // Logs the call and fetches the SafeDK stats for the delegated constructor
    private static StartTimeStats logExecution(String message) {
        Logger.d(message);
        return StartTimeStats.getInstance();
    }

    // Logs and starts the SafeDK measurement before the superclass constructor runs
    private static StartTimeStats beginInitMeasure(StartTimeStats stats, String message, String measureKey) {
        Logger.d(message);
        DexBridge.startMeasureIfSDKEnabled(measureKey);
        return stats;
    }

    @Override
    public final Companion createPlugin() {
        try {
            DownloadProvider downloadProvider = new DownloadProvider();
            Companion.MvBinderBridge mvBinderBridge = new Companion.MvBinderBridge(downloadProvider);
            Companion retApi = new Companion(mvBinderBridge);
            return retApi;
        } catch (Exception e) {
            SdkLog.error("Download", "Find Provider Error", e);
        }

        return null;
    }
    
    public IBinder onBindInternal(Intent intent) {
        return ServiceDelegate.INSTANCE.onBind();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/shell/MVService;->onBind(Landroid/content/Intent;)Landroid/os/IBinder;");
        // When disabled the service stops itself and returns the IBinder object
        // DexBridge.generateEmptyObject produces, so ServiceDelegate never sees the bind.
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            stopSelf();
            return (IBinder) DexBridge.generateEmptyObject("Landroid/os/IBinder;");
        }
        LocationBridge.monitorLocationAccess("com.nativex", intent, "onBind");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex",
                "Lcom/nativex/msdk/shell/MVService;->onBind(Landroid/content/Intent;)Landroid/os/IBinder;");
        IBinder binder = onBindInternal(intent);
        instance.stopMeasure("Lcom/nativex/msdk/shell/MVService;->onBind(Landroid/content/Intent;)Landroid/os/IBinder;");
        return binder;
    }

    public int onStartCommandInternal(Intent intent, int flags, int startId) {
        // Only the intent reaches the delegate; flags and startId are dropped.
        return ServiceDelegate.INSTANCE.onStartCommand(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/shell/MVService;->onStartCommand(Landroid/content/Intent;II)I");
        // The disabled path still runs the PluginService handling before stopping the service and
        // returning 0.
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            super.onStartCommand(intent, flags, startId);
            stopSelf();
            return 0;
        }
        // The intent is passed to LocationBridge with the callback name before the call is timed.
        LocationBridge.monitorLocationAccess("com.nativex", intent, "onStartCommand");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex",
                "Lcom/nativex/msdk/shell/MVService;->onStartCommand(Landroid/content/Intent;II)I");
        int result = onStartCommandInternal(intent, flags, startId);
        instance.stopMeasure("Lcom/nativex/msdk/shell/MVService;->onStartCommand(Landroid/content/Intent;II)I");
        return result;
    }

    public void onDestroyInternal() {
        ServiceDelegate.INSTANCE.onDestroy();
    }

    @Override
    public void onDestroy() {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/shell/MVService;->onDestroy()V");
        // super.onDestroy runs only on this disabled path; when enabled, onDestroyInternal calls
        // the delegate alone.
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            super.onDestroy();
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex", "Lcom/nativex/msdk/shell/MVService;->onDestroy()V");
        onDestroyInternal();
        instance.stopMeasure("Lcom/nativex/msdk/shell/MVService;->onDestroy()V");
    }

	public void onCreateInternal() {
		// Because super.onCreate is called here, onCreate must not also call it on the enabled
		// path; as written, each path reaches it exactly once.
		super.onCreate();
        ServiceDelegate.INSTANCE.onCreate();
	}

	@Override
	public void onCreate() {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/shell/MVService;->onCreate()V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            super.onCreate();
            stopSelf();
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex", "Lcom/nativex/msdk/shell/MVService;->onCreate()V");
        onCreateInternal();
        instance.stopMeasure("Lcom/nativex/msdk/shell/MVService;->onCreate()V");
	}
}
