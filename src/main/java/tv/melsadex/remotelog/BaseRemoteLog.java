/*
 * Base of the remote event loggers. It holds the endpoint, sampling rate and enabled flag that a
 * subclass's parseSettings fills, and posts key-value maps to that endpoint. The constructor
 * parses the configuration first and only then draws the sampling decision, so the configured rate
 * applies. That decision is fixed for the instance's life. log and send post only while the log is
 * both enabled and sampled, and they swallow any error.
 */
package tv.melsadex.remotelog;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.Random;

import tv.melsadex.network.NetworkCall;
import tv.melsadex.network.NetworkCallback;
import tv.melsadex.network.NetworkClient;
import tv.melsadex.network.NetworkClientFactory;
import tv.melsadex.network.NetworkRequest;
import tv.melsadex.network.NetworkResponse;

/**
 * Log for data collection
 */
public abstract class BaseRemoteLog {

	private boolean shouldSend;
	/**
	 * Set only through setEnabled by subclasses, true once their settings parse.
	 */
	private boolean enabled = false;
	/**
	 * Stays 0 unless parseSettings sets it; at 0, isSampled passes only if Random returns exactly
	 * 0.0.
	 */
	private double samplingRate;
    protected String packageName;
	protected String endpointUrl = "";
	protected ParamsProvider paramsProvider;
	protected boolean errorsEnabled = false;
	private NetworkClient client;
	private NetworkClientFactory networkHelper;

	/**
	 * 
	 * @param applicationContextForPackageNameOnly - may be null
	 * @param configuration settings to parse, may be null
	 * @param paramsProvider provider of the common params sent with each event
	 */
	public BaseRemoteLog(Context applicationContextForPackageNameOnly, String configuration, ParamsProvider paramsProvider) {
		if (applicationContextForPackageNameOnly != null) {
			this.packageName = applicationContextForPackageNameOnly.getPackageName();
		}
		this.paramsProvider = paramsProvider;
		networkHelper = new NetworkClientFactory();
		client = networkHelper.createClient();
		if (configuration != null) {
			configure(configuration);
		}

		// Drawn once here; later configure calls change samplingRate but not this flag.
		shouldSend = isSampled();
	}

	protected abstract void parseSettings(String settings);

	/**
	 * The map returned by the provider is changed in place and returned with "event" and the pairs
	 * added.
	 */
	protected Map<String, String> buildEventParams(String eventName, ParamsProvider paramsProvider, Object... params) {
		Map<String, String> result = paramsProvider.getParams();

		result.put("event", eventName);
		putPairs(result, params);
		return result;
	}

	protected void setSamplingRate(double value) {
		samplingRate = value;
	}

	public void configure(String configuration) {

		if (configuration == null)
			return;

		parseSettings(configuration);
	}

	public void log(String event, Object... params) {
		if (enabled && shouldSend && !TextUtils.isEmpty(event))
			try {
				post2(buildEventParams(event, paramsProvider, params));
			} catch (Throwable e) {
				e.printStackTrace();
			}

	}

	public void send(Map<String, String> params) {
		if (enabled && shouldSend)
			try {
				post2(params);
			} catch (Throwable e) {
				e.printStackTrace();
			}
	}

	/**
	 * Reads paramPairs as key, value, key, value. Nulls become "", and a trailing key without a
	 * value is dropped. Example: ("a", 1, "b", null, "c") yields a=1 and b="".
	 */
	protected void putPairs(Map<String, String> params, Object... paramPairs) {
		String key = null;
		for (Object o : paramPairs) {

			Object val = o;
			if (val == null)
				val = "";

			if (key == null) {
				key = String.valueOf(val);
			} else {
				params.put(String.valueOf(key), String.valueOf(val));
				key = null;
			}
		}
	}

	protected void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Returns the enabled flag despite its name; RemoteLog uses it as that check.
	 */
	protected boolean getParams() {
		return this.enabled;
	}

	protected void post2(final Map<String, String> params) {
		NetworkRequest.Builder builder = this.networkHelper.newRequestBuilder();
		// Without a builder the event is dropped without notice.
		if (builder == null) {
			return;
		}

		NetworkRequest request = builder.url(endpointUrl).post(params).build();

		client.newCall(request).enqueue(new NetworkCallback() {
			@Override
			public void onFailure(NetworkCall request, Exception e) {
				MelsadexLog.debug2("BaseRemoteLog", "Fail sending sumologic request: " + e);
			}

			@Override
			public void onResponse(NetworkCall request, NetworkResponse response) {
				// Closes the response body; its content is never read.
				response.body().close();
			}
		});

	}

	protected boolean isSampled() {
		// nextDouble lies in [0, 1), so a rate of 1 always passes and 0.25 passes about one time
		// in four.
		return new Random().nextDouble() <= samplingRate;
	}
}
