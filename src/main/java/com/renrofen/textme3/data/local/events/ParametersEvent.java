/*
 * Carries a string-to-string map of parameters, kept by reference in a package-private field.
 */
package com.renrofen.textme3.data.local.events;

import java.util.Map;

public class ParametersEvent {

    Map<String, String> parameters = null;

    public ParametersEvent(Map<String, String> parameters) {
        this.parameters = parameters;
    }
}
