/*
 * Collects Linphone VoIP logs into a private folder, then periodically copies, compresses and
 * uploads them, and stops after a set time. Start intents carry an "action to perform" extra that
 * routes to starting collection, pushing logs or shutting down. A push copies each raw log under a
 * per-user remote name and queues an UploadTask. When an UploadUrlResponse event arrives, the copy
 * is gzipped and sent by HTTP PUT to the given URL. After a successful upload, both copies are
 * deleted and the raw log is emptied. Repeating push alarms and a one-shot shutdown alarm keep the
 * cycle going until shutdown cancels the pushes and deletes the raw logs.
 */
package com.renrofen.textme3.phone;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.Util;
import com.safedk.android.internal.partials.OkHttpFilesBridge;
import com.renrofen.sdk.base.service.AbstractBaseService;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.api.upload.UploadQueue;
import com.renrofen.textme3.api.upload.request.UploadTask;
import com.renrofen.textme3.api.upload.response.UploadUrlResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreFactory;

public class CallLogReportingService extends AbstractBaseService {

    public static final String logTag = "CallLogReportingService";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            // An intent without this extra gets "NONE", which matches no case and does nothing.
            String action = intent.getExtras().getString("action to perform", "NONE");
            switch (action) {
                case "start log collection":
                    startLogCollection(intent);
                    break;
                case "push logs":
                    pushLogs(this);
                    break;
                case "end log collection":
                    shutdown(this);
                    break;
                default:
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private String getLogDirectory() {
        // Creates the voip-logs folder under the app's internal files directory on first use;
        // mkdir creates just that one level.
        if (!new File(getFilesDir().getAbsolutePath() + "/voip-logs").exists()) {
            new File(getFilesDir().getAbsolutePath() + "/voip-logs").mkdir();
        }
        return getFilesDir().getAbsolutePath() + "/voip-logs";
    }

    private boolean isUploadCopy(File file) {
        String name = file.getName();
        // Names ending ".log.gz" are copies made by pushLogs, and ".compressed" files come from
        // compressFile. Skipping them keeps a push from re-copying its own output and keeps
        // stopLogCollection from deleting files still waiting to upload.
        return name.endsWith(".log.gz") || name.endsWith(".compressed");
    }

    /**
     * Starts Linphone log collection and schedules the periodic pushes to {@link #pushLogs(android.content.Context)}
     * as well as the shutdown through {@link #scheduleShutdown(int)}.
     */
    public void startLogCollection(Intent intent) {

        LogOptions options = intent.getExtras().getParcelable("log options object");

        // The collection path is set before log options are applied and before collection is
        // enabled, so Linphone writes into the folder that pushLogs and stopLogCollection scan.
        LinphoneCoreFactory.instance().setLogCollectionPath(getLogDirectory());
        if (options != null) {
            options.apply();
        }
        LinphoneCoreFactory.instance().setDebugMode(true, LinphoneManager.debugTag);
        LinphoneCoreFactory.instance().enableLogCollection(true);

        // Starts PhoneService only if it isn't already running, so repeated start commands don't
        // start it twice.
        if (!PhoneService.isRunning()) {
            PhoneService.start(this);
        }

        // Defaults used when the intent carries no LogOptions: a push every 5 minutes and shutdown
        // after 60.
        int pushFrequencyMinutes = 5;
        int shutdownTimerMinutes = 60;

        if (options != null) {
            pushFrequencyMinutes = options.getPushFrequencyMinutes();
            shutdownTimerMinutes = options.getShutdownTimerMinutes();
        }

        // Automatically starts scheduled retrieval of these logs every x minutes
        scheduleShutdown(shutdownTimerMinutes);
        schedulePushLogs(pushFrequencyMinutes);
    }

    /**
     * Pushing must come before stopLogCollection, which deletes the raw logs. If a call is active,
     * pushLogs returns without copying, so those logs are deleted without being pushed.
     */
    public void shutdown(Context context) {
        // Push logs one last time, and stop
        pushLogs(context);
        stopLogCollection(context);

        Log.d(logTag, "Shutdown service");
        stopSelf();
    }

    /**
     * Copies each collected Linphone log file under its remote name and queues the copy for upload.
     */
    public void pushLogs(Context context) {

        // Don't pull out the call log file if a call is in progress
        LinphoneCore core = LinphoneManager.getCore();
        // Skips the whole push during an active call; the next alarm tries again.
        if (core != null && core.getCurrentCall() != null) {
            Log.e(logTag, "User is in a call, won't push logs right now.");
            return;
        }

        // Retrieve the collected log files
        String logDirectory = getLogDirectory();
        File[] files = new File(logDirectory).listFiles();
        for (int i = 0; i < files.length; i++) {

            File file = files[i];
            if (isUploadCopy(file)) {
                continue;
            }
            // The upload name is prefixed with the file's UTC modification date as "yyyy/MM/dd/",
            // so uploads sort into per-day folders.
            String dateFolder = formatDate(file.lastModified());
            String fileRemoteName = buildRemoteFileName(context, file);
            // A null name means no user is signed in; the file stays in place for a later push.
            if (fileRemoteName == null) {
                continue;
            }
            File dest = new File(getLogDirectory() + "/" + fileRemoteName);
            boolean renamed = copyFile(file, dest);

            if (renamed) {
                File renamedFile = dest;
                // For example, a copy named "42-abc-130509.log.gz" is queued as
                // "yyyy/MM/dd/42-abc-130509.log.gz", with the date filled in.
                String renamedWithDate = String.format("%s%s", dateFolder, renamedFile.getName());
                UploadTask uploadTask = new UploadTask(context, renamedFile, renamedWithDate, file);

                UploadQueue.enqueue(uploadTask);
            } else {
                Log.e(logTag, "Unable to rename call log file. Will not upload.");
            }
        }
    }

    /**
     * Returns true only when both streams open and the channel transfer completes without an
     * exception; otherwise it logs the stack trace and returns false. An existing dest file is
     * overwritten.
     */
    public boolean copyFile(File source, File dest) {
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        try {

            inStream = new FileInputStream(source);
            outStream = new FileOutputStream(dest);
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
            inStream.close();
            outStream.close();
            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The streams are closed quietly again here so they are also released when an
            // exception skips the explicit closes.
            Util.closeQuietly(inStream);
            Util.closeQuietly(outStream);
        }
        return false;
    }

    /**
     * Builds a new formatter on each call, pinned to UTC with the US locale, so the folder does
     * not depend on the device's time zone or language.
     */
    private String formatDate(long milliseconds) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd/", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(new Date(milliseconds));
    }

    /**
     * Otto delivers this once an upload URL has been obtained for a queued file. If compression
     * fails, nothing is uploaded and the copy stays on disk.
     */
    @Subscribe
    public void onUploadUrlReceived(UploadUrlResponse response) {
        File logFileToUpload = response.getFile();
        File compressed = compressFile(logFileToUpload);
        if (compressed != null) {
            uploadLogFile(response, compressed);
        }
    }

    public File compressFile(File file) {

        byte[] buffer = new byte[1024];
        GZIPOutputStream gzos = null;
        FileInputStream in = null;

        try {

            // The gzip output sits next to the input, so a copy "x.log.gz" becomes
            // "x.log.gz.compressed", which isUploadCopy also skips.
            String newFileName = file.getAbsolutePath() + ".compressed";

            gzos = new GZIPOutputStream(new FileOutputStream(newFileName));

            in = new FileInputStream(file);

            int len;
            // Reads in 1024-byte chunks until read returns -1 at end of file.
            while ((len = in.read(buffer)) > 0) {
                gzos.write(buffer, 0, len);
            }

            in.close();

            // finish writes the gzip trailer; without it the archive would be truncated.
            gzos.finish();
            gzos.close();

            return new File(newFileName);
        } catch (IOException ex) {
            Log.e(logTag, "Failed to gzip log file", ex);
            return null;
        } finally {
            Util.closeQuietly(in);
            Util.closeQuietly(gzos);
        }
    }

    /**
     * The PUT is asynchronous; both callbacks run on OkHttp's threads, not the caller's.
     */
    private void uploadLogFile(final UploadUrlResponse uploadUrlResponse, final File logFile) {

        // Asynchronously upload the compressed log file to s3

        OkHttpClient okHttpClient = new OkHttpClient();

        RequestBody requestBody = createRequestBody(logFile);

        // A null body means logFile is not a regular file, and nothing is sent.
        if (requestBody != null) {

            Request request = new Request.Builder()
                    .url(uploadUrlResponse.getUrl())
                    .put(requestBody)
                    .build();

            okHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Request request, IOException e) {
                    Log.e(logTag, "Failed to upload log file to s3", e);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        Log.e(logTag, "Failed to upload log file to s3, status " + response.code());
                        // A failed status closes the body and keeps every file, so the same data
                        // can be pushed again.
                        response.body().close();
                        return;
                    }
                    Log.d(logTag, "Log file uploaded successfully");
                    Log.d(logTag, response.body().string());

                    // Delete the uploaded copies
                    logFile.delete();
                    // Deletes both the compressed upload and the uncompressed copy it was made
                    // from.
                    uploadUrlResponse.getFile().delete();

                    // Delete Linphone logs
                    try {
                        // Opening in append mode keeps the existing contents; truncate(0) then
                        // empties the raw log in place instead of deleting it.
                        FileChannel outChan = new FileOutputStream(uploadUrlResponse.getOriginalFile(), true).getChannel();
                        outChan.truncate(0);
                        outChan.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Build a {@link RequestBody} from a file to be used in an upload
     *
     * @param file the file to stream inside the {@link com.squareup.okhttp.RequestBody}
     * @return a {@link RequestBody} instance
     */
    public RequestBody createRequestBody(File file) {
        try {
            // Missing paths and directories both lead to the catch block and a null result.
            if (!file.isFile()) {
                throw new FileNotFoundException(file.getAbsolutePath());
            }
            final File uploadFile = file;
            RequestBody requestBody = new RequestBody() {
                @Override
                public MediaType contentType() {
                    // The gzip media type matches the output of compressFile.
                    return MediaType.parse("application/x-gzip");
                }

                @Override
                public long contentLength() {
                    // This reports the size of the file, which writeTo streams in full.
                    return uploadFile.length();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    Source source = null;
                    try {
                        // A fresh source is opened on every call, so writeTo can run again if
                        // OkHttp resends the body.
                        source = Okio.source(uploadFile);
                        sink.writeAll(source);
                    } finally {
                        // Closing the source also closes the file stream opened for this write.
                        Util.closeQuietly(source);
                    }
                }
            };
            return requestBody;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Build the file name for the remote file
     *
     * @return the remote file name, or null if no user is initialized
     */
    private String buildRemoteFileName(Context context, File localFile) {

        // Returns null when no user is signed in, because the name starts with the user id.
        if (SessionManager.getCurrentUser(context) == null) {
            Log.e(logTag, "User not initialized, can't upload log file.");
            return null;
        }

        long lastModified = localFile.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat("HHmmss", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // For example, a file last modified at 13:05:09 UTC gives "130509", and with user id "42"
        // and device id "abc" the name is "42-abc-130509.log.gz".
        String timeUTCFormat = formatter.format(new Date(lastModified));
        String fileRemoteName = String.format("%s-%s-%s.log.gz", SessionManager.getCurrentUser(context).getId(), DeviceUtils.getDeviceId(context), timeUTCFormat);
        return fileRemoteName;
    }

    /**
     * Schedules pushing the linphone logs to the backend every x minutes.
     */
    public void schedulePushLogs(int minutes) {

        // Computed in int before widening to long, so it is exact only for minutes below 35792; 5
        // minutes gives 300000 ms.
        long milliseconds = minutes * 60 * 1000;
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent uploadLogsIntent = new Intent(this, CallLogReportingService.class);
        uploadLogsIntent.putExtra("action to perform", "push logs");
        // Request code 16283 and the service target must match the intent built in
        // stopLogCollection, or the cancel there won't find this alarm. Extras don't count in that
        // match.
        PendingIntent alarmIntent = PendingIntent.getService(this, 16283, uploadLogsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The first push fires one interval from now, then repeats every interval. From KitKat
            // on, the repeat is inexact so the system can batch it with other alarms.
            alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + milliseconds, milliseconds, alarmIntent);
        } else {
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + milliseconds, milliseconds, alarmIntent);
        }
    }

    /**
     * Sets the shutdown work in X minutes
     */
    public void scheduleShutdown(int minutes) {
        AlarmManager alarmMgr;
        PendingIntent alarmIntent;

        alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent onVPNDisabledIntent = new Intent(this, CallLogReportingShutdownReceiver.class);
        // FLAG_UPDATE_CURRENT with the same request code yields an equal PendingIntent, so a new
        // start replaces any pending shutdown alarm instead of adding another one.
        alarmIntent = PendingIntent.getBroadcast(this, 0, onVPNDisabledIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // A single wake-up alarm that broadcasts to CallLogReportingShutdownReceiver once the
        // given number of minutes has passed.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (minutes * 60 * 1000), alarmIntent);

    }

    /**
     * Stop the linphone log collection
     */
    public void stopLogCollection(Context context) {
        // Cancel alarm
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, CallLogReportingService.class);
        intent.putExtra("action to perform", "push logs");
        // Rebuilds the same PendingIntent as schedulePushLogs so the repeating push alarm can be
        // cancelled.
        PendingIntent alarmIntent = PendingIntent.getService(this, 16283, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmMgr.cancel(alarmIntent);

        // Disable log collection
        LinphoneCoreFactory.instance().enableLogCollection(false);
        // Restores the app's normal debug setting, replacing the forced debug mode set when
        // collection started.
        LinphoneCoreFactory.instance().setDebugMode(LinphoneManager.debugEnabled, LinphoneManager.debugTag);

        // Delete previous logs; the copies queued for upload are deleted once uploaded
        File[] files = new File(getLogDirectory()).listFiles();
        for (File file : files) {
            if (!isUploadCopy(file)) {
                file.delete();
            }
        }
    }

    public static LogOptions parseLogOptions(String json) {
        // Gson returns null for a null string, so callers must handle a null LogOptions.
        return new Gson().fromJson(json, LogOptions.class);
    }


}
