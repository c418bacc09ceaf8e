/*
 * Supplies the fallback SDK options used when none have been set: connections limited to the
 * modern TLS spec, the settings refresh service enabled, and webview resource loading not
 * overridden. Every getServiceOptions call builds a new anonymous instance.
 */
package com.zendesk.sdk.network.impl;

import com.squareup.okhttp.ConnectionSpec;
import com.zendesk.sdk.network.SdkOptions;

import java.util.Arrays;
import java.util.List;

/**
 * A class with default SDK options.
 */
public class DefaultSdkOptions implements SdkOptions {


    @Override
    public ServiceOptions getServiceOptions() {
        return new ServiceOptions() {
            
            @Override
            public List<ConnectionSpec> getConnectionSpecs() {
                return Arrays.asList(ConnectionSpec.MODERN_TLS);
            }
            
            @Override
            public boolean isConfigurationServiceEnabled() {
                return true;
            }
        };
    }

    @Override
    public boolean overrideResourceLoadingInWebview() {
        return false;
    }
}
