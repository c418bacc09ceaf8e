package tv.melsadex.remotelog;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Supplies the device and app fields sent with each remote log event, under short keys. getParams
 * fills a new map on each call, so entries a caller adds do not reach later events. "os" and "osv"
 * are always written, osVersion as a decimal string. Each string field is written only when it is
 * non-empty.
 */
public class DeviceInfo2 implements ParamsProvider {

    public String publisherId;
    public String manufacturer;
    public String brand;
    public String appName;
    public String appVersion;
    public String deviceModel;
    public String sdkVersion;
    public String adapterName;
    public int osVersion;
    public int apiLevel;

    @Override
    public Map<String, String> getParams() {
        return fillParams(new HashMap<>());
    }

    /**
     * Writes into the given map and returns it, overwriting any entries with the same keys.
     */
    public Map<String, String> fillParams(Map<String, String> params) {
        params.put("os", "and");

        if (!TextUtils.isEmpty(this.publisherId))
            params.put("pid", this.publisherId);
        if (!TextUtils.isEmpty(this.manufacturer))
            params.put("mf", this.manufacturer);
        if (!TextUtils.isEmpty(this.brand))
            params.put("mft", this.brand);
        if (!TextUtils.isEmpty(this.appName))
            params.put("app", this.appName);
        // Written even when unset, as "0" for the default int.
        params.put("osv", String.valueOf(this.osVersion));
        if (!TextUtils.isEmpty(this.deviceModel))
            params.put("dm", this.deviceModel);
        if (!TextUtils.isEmpty(this.adapterName))
            params.put("adp", this.adapterName);
        if (!TextUtils.isEmpty(this.sdkVersion))
            params.put("sdk", this.sdkVersion);
        if (!TextUtils.isEmpty(this.appVersion)) {
            params.put("appv", this.appVersion);
        }
        return params;
    }

}
