/*
 * Collects per-call network and quality statistics from a Linphone call, and gzips and hands off a
 * log file for upload once a reporting URL response arrives. Each sample writes eleven maps that
 * share one key, the call's duration value, and sampling stops once the maps hold
 * MAXIMUM_CALL_LOG_DURATION keys. stopReporting drops the call, empties every map and detaches the
 * response observer. The Companion turns reporting on and off through a shared preference flag.
 * When reporting starts, it also schedules a one-time WorkManager job that turns the flag off
 * after the collect period.
 */
package com.renrofen.textme3.data.local.service.phone.debug;

import android.content.Context;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.renrofen.textme3.data.local.entity.LiveDataWrapper;
import com.renrofen.textme3.phone.LogOptions;
import com.renrofen.textme3.data.remote.repository.logupload.LogUploadRepository;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.retrofit.reporting.response.ReportingUrlResponse;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.CallSurveyPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.linphone.core.Call;
import org.linphone.core.CallStats;

public final class CallQualityReporter {

    /**
     * Because the constructor is private, this field is the only Companion instance, and it acts
     * as the static entry point used by StopWorker and by callers.
     */
    public static final Companion Companion = new Companion();

    // Samples are no longer stored once this many seconds have been recorded
    private static final int MAXIMUM_CALL_LOG_DURATION = 60;

    private final LogUploadRepository logRepository;
    private final SettingsRepository userRepository;

    /**
     * Each map is created by its factory on the first getter call and reused after that; clearMaps
     * empties the maps but never replaces them.
     */
    private final Lazy currentQualities = LazyKt.lazy(CurrentQualityMapFactory.INSTANCE);
    private final Lazy averageQualities = LazyKt.lazy(AverageQualityMapFactory.INSTANCE);
    private final Lazy downloadBandwidths = LazyKt.lazy(DownloadBandwidthMapFactory.INSTANCE);
    private final Lazy uploadBandwidths = LazyKt.lazy(UploadBandwidthMapFactory.INSTANCE);
    private final Lazy roundTripDelays = LazyKt.lazy(RoundTripDelayMapFactory.INSTANCE);
    private final Lazy localLossRates = LazyKt.lazy(LocalLossRateMapFactory.INSTANCE);
    private final Lazy localLateRates = LazyKt.lazy(LocalLateRateMapFactory.INSTANCE);
    private final Lazy receiverJitters = LazyKt.lazy(ReceiverJitterMapFactory.INSTANCE);
    private final Lazy senderJitters = LazyKt.lazy(SenderJitterMapFactory.INSTANCE);
    private final Lazy senderLossRates = LazyKt.lazy(SenderLossRateMapFactory.INSTANCE);
    private final Lazy receiverLossRates = LazyKt.lazy(ReceiverLossRateMapFactory.INSTANCE);

    /**
     * Holds the last non-null call given to recordStats, and stopReporting sets it back to null.
     */
    private Call currentCall;

    /**
     * Status Observer
     */
    private final Observer<LiveDataWrapper<ReportingUrlResponse>> statusObserver = new Observer<LiveDataWrapper<ReportingUrlResponse>>() {
        @Override
        public void onChanged(LiveDataWrapper<ReportingUrlResponse> responseLiveDataWrapper) {
            handleWrapper(responseLiveDataWrapper);
        }

        // Only SUCCESS leads to an upload, LOADING is ignored, and ERROR is logged without a
        // retry.
        private void handleWrapper(LiveDataWrapper<ReportingUrlResponse> wrapper) {
            switch (wrapper.getStatus()) {
                case LOADING: {
                    // Nothing
                    break;
                }
                case SUCCESS: {
                    final ReportingUrlResponse res = wrapper.getData();
                    AppLogger.INSTANCE.logMessage("ReportingUrlResponse received - " + res.getFile().getName());
                    // Writes a sibling file with ".compressed" added to the path; a null result
                    // means compression threw an IOException.
                    File compressed = compressLogFile(res.getFile());

                    // Uploads only a readable regular file, so a failed compression or an
                    // unreadable path is logged instead of being sent.
                    if (compressed != null && !compressed.isDirectory() && compressed.canRead()) {
                        uploadLog(res, compressed);
                    } else {
                        Logger.e("ReportingUrlResponse FAILED - try to create file now");
                    }

                    break;
                }
                case ERROR: {
                    AppLogger.INSTANCE.logWithTag(Log.ERROR, "CallQualityReporter", "Error getting URL : " + wrapper.getMsg());
                    break;
                }
                // Catches any status other than the three handled above, so an unexpected state is
                // logged rather than ignored silently.
                default: {
                    Logger.e("something went wrong here! " + wrapper);
                }
            }
        }
    };

    @Inject
    public CallQualityReporter(LogUploadRepository logRepository, SettingsRepository userRepository) {
        this.logRepository = logRepository;
        this.userRepository = userRepository;
    }

    /**
     * Samples arrive only when both arguments are non-null; otherwise the call is ignored and no
     * map changes.
     */
    public void recordStats(CallStats stats, Call call) {
        if (call != null && stats != null) {
            currentCall = call;
            storeSample(stats, currentCall);
        }
    }

    /**
     * The maps are cleared before the observer is removed, so an exception while removing it
     * cannot leave stale samples; that exception is caught and printed rather than thrown.
     */
    public void stopReporting() {
        currentCall = null;
        clearMaps();
        try {
            logRepository.getUploadUrl(null).removeObserver(statusObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearMaps() {
        getCurrentQualities().clear();
        getAverageQualities().clear();
        getDownloadBandwidths().clear();
        getUploadBandwidths().clear();
        getRoundTripDelays().clear();
        getLocalLossRates().clear();
        getLocalLateRates().clear();
        getReceiverJitters().clear();
        getSenderJitters().clear();
        getSenderLossRates().clear();
        getReceiverLossRates().clear();
    }

    private void storeSample(CallStats stats, Call call) {
        // All eleven maps are written together, so the size of one map stands for all of them. For
        // example, with keys 0 to 59 stored, the next sample returns here until clearMaps runs.
        if (getAverageQualities().size() >= MAXIMUM_CALL_LOG_DURATION) {
            return;
        }

        // Because recordStats rejects a null call, the -1 key is reached only if this method is
        // called some other way.
        final int mapIndex = call != null ? call.getDuration() : -1;

        if (stats != null) {
            // put replaces any entry with the same key. Two samples taken while the duration reads
            // 12 therefore leave one entry holding the later values, and the cap is not moved
            // closer.
            getAverageQualities().put(mapIndex, call != null ? call.getAverageQuality() : null);
            getCurrentQualities().put(mapIndex, call != null ? call.getCurrentQuality() : null);
            getDownloadBandwidths().put(mapIndex, stats.getDownloadBandwidth());
            getUploadBandwidths().put(mapIndex, stats.getUploadBandwidth());
            getRoundTripDelays().put(mapIndex, stats.getRoundTripDelay());
            getLocalLossRates().put(mapIndex, stats.getLocalLossRate());
            getLocalLateRates().put(mapIndex, stats.getLocalLateRate());
            getReceiverJitters().put(mapIndex, stats.getReceiverInterarrivalJitter());
            getSenderJitters().put(mapIndex, stats.getSenderInterarrivalJitter());
            getSenderLossRates().put(mapIndex, stats.getSenderLossRate());
            getReceiverLossRates().put(mapIndex, stats.getReceiverLossRate());
        }

        if (mapIndex >= 0) {
            if (call != null) {
                call.getCallLog();
            }
        }
    }

    private void uploadLog(ReportingUrlResponse res, File file) {
        logRepository.uploadLogFile(res, file);
    }

    /**
     * Streams the file in 2048-byte chunks into a GZIP stream and overwrites any earlier
     * ".compressed" file at the same path. For example, /dir/call.log becomes
     * /dir/call.log.compressed.
     */
    private File compressLogFile(File logFile) {
        byte[] buffer = new byte[2048];
        try {
            String logPath = logFile.getPath();
            String compressedFilePath = logPath + ".compressed";
            try (FileInputStream fileInputStream = new FileInputStream(logPath);
                 FileOutputStream fileOutputStream = new FileOutputStream(compressedFilePath);
                 GZIPOutputStream gzipOutputStream = new GZIPOutputStream(fileOutputStream)) {
                Logger.d("compressedFilePath: " + compressedFilePath);
                int bytes_read;
                // read returns -1 at end of file, which ends the loop; with a non-empty buffer it
                // never returns 0.
                while ((bytes_read = fileInputStream.read(buffer)) > 0) {
                    gzipOutputStream.write(buffer, 0, bytes_read);
                }
                // finish writes the GZIP trailer; without it the output would not be a complete GZIP
                // stream. The streams are closed when the try block ends.
                gzipOutputStream.finish();
                return new File(compressedFilePath);
            }
        } catch (IOException ex) {
            Logger.e("Failed to gzip log file: " + ex.getMessage());
        }
        return null;
    }

    /**
     * The unchecked cast depends on the matching factory returning an ArrayMap<Integer, Float>,
     * and each getter below follows the same pattern.
     */
    private ArrayMap<Integer, Float> getCurrentQualities() {
        return (ArrayMap<Integer, Float>) currentQualities.getValue();
    }

    private ArrayMap<Integer, Float> getAverageQualities() {
        return (ArrayMap<Integer, Float>) averageQualities.getValue();
    }

    private ArrayMap<Integer, Float> getDownloadBandwidths() {
        return (ArrayMap<Integer, Float>) downloadBandwidths.getValue();
    }

    private ArrayMap<Integer, Float> getUploadBandwidths() {
        return (ArrayMap<Integer, Float>) uploadBandwidths.getValue();
    }

    private ArrayMap<Integer, Float> getRoundTripDelays() {
        return (ArrayMap<Integer, Float>) roundTripDelays.getValue();
    }

    private ArrayMap<Integer, Float> getLocalLossRates() {
        return (ArrayMap<Integer, Float>) localLossRates.getValue();
    }

    private ArrayMap<Integer, Float> getLocalLateRates() {
        return (ArrayMap<Integer, Float>) localLateRates.getValue();
    }

    private ArrayMap<Integer, Float> getReceiverJitters() {
        return (ArrayMap<Integer, Float>) receiverJitters.getValue();
    }

    private ArrayMap<Integer, Float> getSenderJitters() {
        return (ArrayMap<Integer, Float>) senderJitters.getValue();
    }

    private ArrayMap<Integer, Float> getSenderLossRates() {
        return (ArrayMap<Integer, Float>) senderLossRates.getValue();
    }

    private ArrayMap<Integer, Float> getReceiverLossRates() {
        return (ArrayMap<Integer, Float>) receiverLossRates.getValue();
    }

    /**
     * WorkManager runs this after the delay set in scheduleStopWorker. It clears the reporting
     * flag and returns success, so the job is not retried.
     */
    public static final class StopWorker extends Worker {

        private final Context context;

        public StopWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);

            this.context = context;
        }

        @NonNull
        @Override
        public ListenableWorker.Result doWork() {
            AppLogger.INSTANCE.logMessage("Stopping Log Collection");
            CallQualityReporter.Companion.stopLogs(context);

            Data data = new Data.Builder().build();
            return ListenableWorker.Result.success(data);
        }
    }

    public static final class Companion {
        /**
         * Builds a fresh Gson on each call, and malformed JSON makes fromJson throw rather than
         * return defaults.
         */
        public final LogOptions parseOptions(final String data) {
            final Gson GSON = new Gson();
            return GSON.fromJson(data, LogOptions.class);
        }

        /**
         * The flag is set before the stop job is queued. A new stop job replaces any pending
         * one, so the latest start decides when the flag is cleared.
         */
        public final void startLogs(final Context ctx, final LogOptions opts) {
            AppLogger.INSTANCE.logWithTag(Log.DEBUG, "CallQualityReporter", "startLogs");
            CallSurveyPrefs.INSTANCE.putBoolean(ctx, "PREFS_KEY_CALL_LOG_REPORTING", true);
            scheduleStopWorker(ctx, opts);
        }

        /**
         * Only turns the preference flag off; the samples held by any CallQualityReporter instance
         * are not touched.
         */
        public final void stopLogs(final Context ctx) {
            AppLogger.INSTANCE.logWithTag(Log.DEBUG, "CallQualityReporter", "stopLogs");
            CallSurveyPrefs.INSTANCE.putBoolean(ctx, "PREFS_KEY_CALL_LOG_REPORTING", false);
        }

        private final void scheduleStopWorker(Context ctx, LogOptions opts) {
            // With a null context nothing is scheduled, so the flag set by startLogs stays on
            // until stopLogs is called directly.
            if (ctx == null) {
                return;
            }

            // Without options the delay defaults to 60 minutes. Otherwise the option value is used
            // as-is, so a collect period of 15 fires the stop job about 15 minutes after enqueue,
            // and 0 fires it with no delay.
            int collectPeriod = 60;
            if (opts != null) {
                collectPeriod = opts.getCollectPeriod();
                Logger.i("LOG DURATION : " + collectPeriod);
            }

            final OneTimeWorkRequest request = (new OneTimeWorkRequest.Builder(CallQualityReporter.StopWorker.class)).setInitialDelay((long) collectPeriod, TimeUnit.MINUTES).build();
            WorkManager.getInstance(ctx).enqueueUniqueWork("CallQualityReporterStop", ExistingWorkPolicy.REPLACE, request);
        }

        private Companion() {
            super();
        }
    }
}
