/*
 * Uploads a log file to a URL from the reporting service and clears the local log data once the
 * upload succeeds. A caller first gets a ReportingUrlResponse from getUploadUrl and then passes it
 * with the file to uploadLogFile. That method streams the file as a gzip PUT body on an OkHttp
 * client and enqueues the call. UploadCallback closes the file stream on failure. On a successful
 * response it deletes the uploaded file and the response's file and empties the original log file,
 * while a failing HTTP status leaves every file as it was.
 */
package com.renrofen.textme3.data.remote.repository.logupload;

import android.util.Log;

import androidx.lifecycle.LiveData;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.internal.Util;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.renrofen.textme3.data.local.entity.LiveDataWrapper;
import com.renrofen.textme3.data.remote.retrofit.reporting2.ReportingUrlRepository;
import com.renrofen.textme3.data.remote.retrofit.reporting.request.ReportingRequestData;
import com.renrofen.textme3.data.remote.retrofit.reporting.response.ReportingUrlResponse;
import com.renrofen.textme3.util.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

@Singleton
public final class LogUploadRepository {

    public static final Companion companion = new Companion();

    /**
     * Delegates to ReportingUrlRepository; the LiveData carries the response whose URL and file
     * references uploadLogFile needs.
     */
    public final LiveData<LiveDataWrapper<ReportingUrlResponse>> getUploadUrl(ReportingRequestData reportingRequestData) {
        return ReportingUrlRepository.getReportingUrl(reportingRequestData);
    }

    public final void uploadLogFile(ReportingUrlResponse event, File file) {
        // A missing file is created empty, so the upload still goes ahead with a zero-length body;
        // if creation fails, createRequestBody cannot open the file and no request is sent.
        if (!file.exists()) {
            Logger.w(file.getName() + " DOES NOT EXIST");
            try {
                if (!file.createNewFile()) {
                    Logger.w("FILE NOT CREATED");
                }
            } catch (IOException e) {
                AppLogger.logWriter.log(e);
            }
        }

        // Prepare client
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(60L, TimeUnit.SECONDS);
        client.setReadTimeout(60L, TimeUnit.SECONDS);
        client.setWriteTimeout(60L, TimeUnit.SECONDS);

        RequestBody requestBody = createRequestBody(file);

        // A null body means the file could not be opened, so the upload is skipped and neither
        // callback runs.
        if (requestBody != null) {
            Request request = new Request.Builder()
                    .url(event.getUrl())
                    .put(requestBody)
                    .build();

            // Runs asynchronously; the callback cleans up only after a successful response arrives.
            client.newCall(request).enqueue(new UploadCallback(file, event));
        }

    }

    /**
     * The stream opened here is closed by writeTo once the body has been written, and by the
     * callback if the call fails.
     */
    public final RequestBody createRequestBody(File file) {
        try {
            FileInputStream stream = new FileInputStream(file);
            return new FileRequestBody(stream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private final static class UploadCallback implements Callback {
        final File file;
        final ReportingUrlResponse event;

        UploadCallback(File file, ReportingUrlResponse event) {
            this.file = file;
            this.event = event;
        }

        @Override
        public void onFailure(Request request, IOException e) {
            AppLogger.logWriter.log("Failed to upload log file to s3: " + e);
            // Only a FileRequestBody exposes its stream, so the instanceof check guards the cast
            // before closing it.
            RequestBody body = request.body();
            if (body instanceof FileRequestBody) {
                Util.closeQuietly(((FileRequestBody) body).stream);
            }

        }

        @Override
        public void onResponse(Response httpResponse) throws IOException {
            // On a failing status the response body is closed to release the connection, and no
            // file is deleted or truncated.
            if (!httpResponse.isSuccessful()) {
                AppLogger.logWriter.log("Failed to upload log file to s3: " + httpResponse.code());
                httpResponse.body().close();
                return;
            }
            // string() reads the response body to the end and closes it, so this path needs no
            // separate close.
            AppLogger.logWriter.log(Log.DEBUG, "CallLogRepository", "Log file uploaded successfully: " + httpResponse.body().string());
            if (file.delete()) {
                Logger.i("successfully deleted file");
            }

            event.getFile().delete();

            // Truncate original log file
            try {
                // The truncate(0) call is what empties the file: opening in append mode keeps its
                // contents until then, and closing the channel also closes the stream.
                FileOutputStream outputStream = new FileOutputStream(event.getOriginalFile(), true);
                FileChannel output = outputStream.getChannel();
                output.truncate(0);
                output.close();
            } catch (Exception e) {
                // A failure while truncating is only printed, and by this point both files have
                // already been deleted.
                e.printStackTrace();
            }

        }

    }

    /**
     * Writes whatever is still unread in the stream it was given; it never reopens the file.
     */
    private final static class FileRequestBody extends RequestBody {
        final FileInputStream stream;

        FileRequestBody(FileInputStream stream) {
            this.stream = stream;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/x-gzip");
        }

        @Override
        public long contentLength() {
            try {
                // For a file stream, available() gives the bytes left to read, such as 2048 for an
                // unread 2 KB file; an IOException reports 0.
                return stream.available();
            } catch (IOException e) {
                return 0;
            }
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Source source = null;

            try {
                // Closing the Okio source also closes the wrapped file stream, so the stream is
                // released whether writing finishes or fails.
                source = Okio.source(stream);
                sink.writeAll(source);
            } finally {
                Util.closeQuietly(source);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

    }

}
