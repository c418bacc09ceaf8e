/*
 * Error reporter variant that reads its settings from the "native" object of the configuration
 * JSON, and puts the exception summary under "info" instead of "mess". It passes false for
 * setInstance, so it never becomes the shared instance that MelsadexLog reports to.
 */
package tv.melsadex.remotelog;

import android.content.Context;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import org.json.JSONObject;

public class NativeRemoteLog extends RemoteLog {

    public NativeRemoteLog(Context applicationContextForPackageNameOnly,
                           String configuration, ParamsProvider paramsProvider) {
        super(applicationContextForPackageNameOnly, configuration, paramsProvider, false);
    }

    @Override
    protected Map<String, String> buildErrorParams(ParamsProvider paramsProvider, Throwable e) {

        Map<String, String> result = paramsProvider.getParams();

        result.put("event", "error");

        // A null throwable yields only the provider params plus "event". An exception with an
        // empty stack trace makes trace[0] throw, which sendException catches inside its try.
        if (e != null) {
            StackTraceElement[] trace = e.getStackTrace();

            result.put("info", e.getClass().getSimpleName() + " " + e.getMessage());
            result.put("class", trace[0].getClassName());
            result.put("li", String.valueOf(trace[0].getLineNumber()));

            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));

            result.put("ex", errors.toString());
        }

        return result;
    }

    @Override
    protected void parseSettings(String settings) {
        if (TextUtils.isEmpty(settings))
            return;
        // Set before parsing, so the error flag stays on even if parsing fails; sending still
        // needs enabled, which a failure sets to false.
        this.errorsEnabled = true;

        try {
            JSONObject json = new JSONObject(settings);
            // The "native" object is required: without it getJSONObject throws and the log is
            // disabled. The "collector" block and both of its keys are optional, so the endpoint
            // can stay empty and the rate 0.
            JSONObject infos = json.getJSONObject("native");
            if (infos.has("collector")) {
                JSONObject collectorEl = infos.getJSONObject("collector");
                if (collectorEl.has("endpoint")) {
                    this.endpointUrl = collectorEl.getString("endpoint");
                }
                if (collectorEl.has("sampling")) {
                    this.setSamplingRate(collectorEl.getDouble("sampling"));
                }
            }

            this.setEnabled(true);

        } catch (Exception e) {
            this.setEnabled(false);
            MelsadexLog.warn("NativeRemoteLog","Could not parse sumologic settings: " + e);
        }
    }
}
