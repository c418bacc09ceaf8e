/*
 * Toolbar request from a screen shown in the detail pane (tablet layouts): wraps the screen's
 * ToolbarConfiguration so that the host applies it to the detail pane's toolbar, not the main one.
 */
package com.renrofen.textme3.data.local.entity.config;

import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;

public class DetailFragmentToolbarConfiguration {

    private final ToolbarConfiguration toolbarConfiguration;

    public DetailFragmentToolbarConfiguration(ToolbarConfiguration toolbarConfiguration) {
        this.toolbarConfiguration = toolbarConfiguration;
    }

    public ToolbarConfiguration getToolbarConfiguration() {
        return toolbarConfiguration;
    }
}
