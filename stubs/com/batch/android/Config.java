// Stand-in for the Batch push and engagement SDK (not served by the registry), written from the app's
// callers. The push service is not rebuilt here: user data and events stay in this process.
package com.batch.android;

/** The SDK's configuration: the app's Batch API key. */
public class Config {
    private final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }
}
