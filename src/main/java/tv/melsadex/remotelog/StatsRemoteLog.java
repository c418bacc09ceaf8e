/*
 * Lazily created single stats logger that posts events through the base class's sampled send path.
 * Its settings come from the "sumologic" object. "collector" is required there and "statsSampling"
 * is optional; without "statsSampling" the rate stays 0, so almost no instance is sampled.
 */
package tv.melsadex.remotelog;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

public class StatsRemoteLog extends BaseRemoteLog {

    private static StatsRemoteLog instance;

    private StatsRemoteLog(Context applicationContextForPackageNameOnly, String configuration, ParamsProvider paramsProvider) {
        super(applicationContextForPackageNameOnly, configuration, paramsProvider);

        // Assigned here as well as in getInstance; the super constructor has already parsed the
        // configuration before this line.
        StatsRemoteLog.instance = this;
    }

    @Override
    protected void parseSettings(String settings) {
        if (TextUtils.isEmpty(settings))
            return;

        try {
            JSONObject json = new JSONObject(settings);
            JSONObject infos = json.getJSONObject("sumologic");
            if (infos.has("statsSampling"))
                setSamplingRate(infos.getDouble("statsSampling"));
            this.endpointUrl = infos.getString("collector");

            this.setEnabled(true);

        } catch (Exception e) {
            this.setEnabled(false);
            MelsadexLog.warn("StatsRemoteLog","Could not parse sumologic settings: " + e);
        }
    }

    /**
     * Only the first call's arguments are used; later calls return the existing logger and ignore
     * their own.
     */
    public static StatsRemoteLog getInstance(Context applicationContextForPackageNameOnly, String configuration, ParamsProvider paramsProvider) {
        if (StatsRemoteLog.instance == null) {
            StatsRemoteLog.instance = new StatsRemoteLog(applicationContextForPackageNameOnly, configuration, paramsProvider);
        }

        return StatsRemoteLog.instance;
    }

    /**
     * Unlike log, this does not reject an empty event name.
     */
    public void logStat(String event, Object... params) {
        send(buildEventParams(event, paramsProvider, params));
    }

    /**
     * Passes the map on as it is, adding no event name and no provider params.
     */
    public void sendStats(Map<String, String> map) {
        send(map);
    }

}
