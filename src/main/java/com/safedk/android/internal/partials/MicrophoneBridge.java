package com.safedk.android.internal.partials;

import android.os.Handler;
import android.os.Looper;

import com.safedk.android.SafeDK;
import com.safedk.android.analytics.reporters.ExceptionReporter;
import com.safedk.android.utils.BlockedAccessNotifier;
import com.safedk.android.utils.Logger;
import com.safedk.android.utils.SdksMapping;

import java.util.HashSet;
import java.util.Set;

/**
 * Microphone utility class
 */
public class MicrophoneBridge {
    private static final String TAG = "SafeDKMicrophone";
    private static final String EMPTY_STRING = "";

    /**
     * Keys are hash codes, so distinct recorders with equal hashes share an entry; entries are
     * never removed.
     */
    private static Set<Integer> audioRecorderHashes = new HashSet<>();

    /**
     * Checks if microphone access is enabled at run time according
     * to SafeDK configuration
     *
     * @param sdkPackageName The SDK package name
     * @return True if microphone access enabled, false otherwise
     */
    public static boolean isMicrophoneEnabled(String sdkPackageName) {
        // Without a SafeDK instance all services stay enabled
        boolean enabled = true;
        try {
            if (null != SafeDK.getInstance()) {
                enabled = SafeDK.getInstance().getSdkConfiguration(sdkPackageName).isMicrophoneEnabled();
            }

            Logger.d(SdksMapping.getSdkNameByPackage(sdkPackageName) + "Microphone", "Microphone enabled = " + enabled);

            // This line calls SafeDK.getInstance() without a null check; if the instance is null,
            // enabled is still true here, so short-circuiting skips the call.
            if (!enabled && SafeDK.getInstance().shouldNotifyBlockedAccess()) {
                // The notifier is posted to the main looper, so it runs on the UI thread
                // regardless of the calling thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new BlockedAccessNotifier(sdkPackageName, "microphone"));
            }
        } catch (Throwable e) {
            Logger.e(TAG, "Failed to retrieve microphone toggle", e);
            new ExceptionReporter().reportException(e);
            enabled = true;
        }
        return enabled;
    }

    public static void addAudioMediaRecorder(int hashCode){
        audioRecorderHashes.add(hashCode);
    }

    public static boolean isMediaRecorderUsingAudio(int hashCode){
        return audioRecorderHashes.contains(hashCode);
    }
}
