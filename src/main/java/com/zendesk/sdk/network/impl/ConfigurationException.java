/*
 * Unchecked exception for an unusable SDK configuration, such as creating a provider before
 * initialization.
 */
package com.zendesk.sdk.network.impl;

/**
 * Runtime exception for Zendesk configuration errors.
 * @hide
 */
class ConfigurationException extends RuntimeException {

    ConfigurationException() {
        super("Zendesk configuration error occurred");
    }

    ConfigurationException(String message) {
        super(message);
    }

}
