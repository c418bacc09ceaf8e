/*
 * Error reporter built on the base logger. It reads its endpoint, sampling rate, error flag, a
 * list of muted exception hashes and an app list from the "sumologic" JSON object. Unlike log and
 * send, sendError and sendException draw a new sampling decision on each call and require
 * errorsEnabled instead of the per-instance flag. An instance constructed with setInstance true
 * becomes the static instance that MelsadexLog.error2 sends exceptions through.
 */
package tv.melsadex.remotelog;

import android.content.Context;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sumologic log for data collection and error reporting to server
 */
public class RemoteLog extends BaseRemoteLog {

    /**
     * Holds the last instance created with setInstance true; used by MelsadexLog for remote error
     * reports.
     */
    private static RemoteLog instance;
    // No inline initializer: parseSettings may already fill it from the super constructor
    private List<String> disableException;

    /**
     * The super constructor has already parsed the configuration by the time this runs.
     */
    public RemoteLog(Context applicationContextForPackageNameOnly, String configuration, ParamsProvider paramsProvider, boolean setInstance) {
        super(applicationContextForPackageNameOnly, configuration, paramsProvider);
        if (setInstance) {
            RemoteLog.instance = this;
        }
    }

    public static RemoteLog getInstance() {
        return instance;
    }

    /**
     * Afterwards getInstance returns null, so the sendException call in MelsadexLog.error2 throws
     * and is caught there, and no remote exception is sent.
     */
    public static void clearInstance() {
        RemoteLog.instance = null;
    }

    protected Map<String, String> buildErrorParams(ParamsProvider paramsProvider, Throwable e) {
        Map<String, String> result = paramsProvider.getParams();

        result.put("event", "error");

        // With a null throwable only the provider params and "event" are returned.
        if (e != null) {
            StackTraceElement[] trace = e.getStackTrace();

            result.put("mess", e.getClass().getSimpleName() + " " + e.getMessage());
            result.put("class", trace[0].getClassName());
            result.put("li", String.valueOf(trace[0].getLineNumber()));

            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));

            result.put("ex", errors.toString());
        }

        return result;
    }

    public void sendError(String error, String extra) {
        // getParams returns the enabled flag, so errors need settings that parsed and set "errors"
        // to true.
        if (this.getParams() && errorsEnabled) {

            if (!this.isSampled())
                return;

            // Sends the caller's message under "mess" and the optional extra under "messe", with
            // no stack data.
            Map<String, String> result = paramsProvider.getParams();

            result.put("event", "error");
            result.put("mess", error);

            if (extra != null)
                result.put("messe", extra);
            try {
                post2(result);
            } catch (Throwable ignored) {
            }
        }
    }

    public void sendException(Throwable e) {
        sendException(e, false);
    }

    /**
     * Send exception to sumologic
     * @param e Throwable
     * @param outTrace true to log the exception hash and print send failures
     */
    public void sendException(Throwable e, boolean outTrace) {
        if (this.getParams() && errorsEnabled) {

            if (!this.isSampled())
                return;

            // Assumes e is not null; the one-argument overload called from MelsadexLog may pass null.
            StackTraceElement[] trace = e.getStackTrace();
            // A null message adds the text "null" to the string.
            String stringTrace = e.getMessage();

            for (StackTraceElement stackTraceElement : trace) {
                stringTrace = stringTrace + stackTraceElement.toString();
            }

            // An exception's identity for muting is its message followed by each frame's toString,
            // hashed with String.hashCode and written as a signed decimal. List entries must
            // therefore match the output of Integer.toString exactly.
            String hashedTrace = Integer.toString(stringTrace.hashCode());

            if (disableException != null) {
                for (String exception : disableException) {
                    if (hashedTrace.equals(exception)) {
                        return;
                    }
                }
            }

            // Logs at debug level the same hash string that "disabledExceptionAndroid" entries are
            // compared with.
            if (outTrace)
                MelsadexLog.debug2("RemoteLog","Send exception " + hashedTrace);
            try {
                post2(buildErrorParams(paramsProvider, e));
            }
            catch (Throwable ex) {
                if (outTrace)
                    ex.printStackTrace();
            }
        }
    }

    @Override
    protected void parseSettings(String settings) {
        if (TextUtils.isEmpty(settings))
            return;

        try {
            JSONObject json = new JSONObject(settings);
            JSONObject infos = json.getJSONObject("sumologic");

            // "amount", "collector" and "errors" are required; if any one is missing, the whole
            // parse fails and the log is disabled.
            this.setSamplingRate(infos.getDouble("amount"));
            this.endpointUrl = infos.getString("collector");
            this.errorsEnabled = infos.getBoolean("errors");

            if (infos.has("disabledExceptionAndroid")) {
                JSONArray excpetions = infos.getJSONArray("disabledExceptionAndroid");
                // Entries are appended, so repeated configure calls add up hashes.
                if (disableException == null) {
                    disableException = new ArrayList<>();
                }
                for (int i = 0; i < excpetions.length(); i++) {
                    disableException.add(excpetions.getString(i));
                }

            }

            if (infos.has("apps")) {
                JSONArray appsList = infos.getJSONArray("apps");
                // If the app's package name is listed, the rate becomes 1, which makes every
                // isSampled call pass; a null package name skips this.
                if (this.packageName != null) {
                    int len = appsList.length();
                    for (int i = 0; i < len; i++) {
                        if (this.packageName.equals(appsList.getString(i))) {
                            this.setSamplingRate(1);
                            break;
                        }
                    }
                }
            }

            // Reached only when every required key parsed. Any exception above goes to the catch
            // and turns logging off, though fields set before it keep their values.
            this.setEnabled(true);

        } catch (Exception e) {
            this.setEnabled(false);
            MelsadexLog.warn("RemoteLog","Could not parse sumologic settings: " + e);
        }
    }

    public ParamsProvider getParamsProvider() {
        return paramsProvider;
    }
}
