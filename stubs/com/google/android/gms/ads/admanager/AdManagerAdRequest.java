// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served by the registry), written from
// the app's callers. Ads are a service that is not rebuilt here: nothing is requested from a network,
// every load ends in the callers' own "no fill" path.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An ad request with custom targeting and keywords. */
public class AdManagerAdRequest extends AdRequest {
    private final Map<String, List<String>> customTargeting;
    private final List<String> keywords;

    AdManagerAdRequest(int httpTimeoutMillis, Map<String, List<String>> customTargeting, List<String> keywords) {
        super(httpTimeoutMillis);
        this.customTargeting = customTargeting;
        this.keywords = keywords;
    }

    public Map<String, List<String>> getCustomTargeting() {
        return customTargeting;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public static class Builder extends AdRequest.Builder {
        private final Map<String, List<String>> customTargeting = new HashMap<>();
        private final List<String> keywords = new ArrayList<>();

        public Builder addCustomTargeting(String key, List<String> values) {
            customTargeting.put(key, new ArrayList<>(values));
            return this;
        }

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        @Override
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(httpTimeoutMillis, customTargeting, keywords);
        }
    }
}
