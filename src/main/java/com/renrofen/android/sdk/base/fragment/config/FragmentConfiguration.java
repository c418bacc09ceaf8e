/*
 * Collects the toolbar, balance banner, floating action button and status bar settings a fragment
 * asks for. Chainable with-methods each set one field and return the same instance. Fields left
 * unset stay null and the getters return them unchanged. toString lists only the parts that are
 * set, passing the context on to the toolbar and status bar sections.
 */
package com.renrofen.android.sdk.base.fragment.config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renrofen.android.sdk.base.Configuration;
import com.renrofen.android.sdk.base.feature.statusbar.StatusBarConfiguration;
import com.renrofen.textme3.data.local.entity.config.ToolBarConfiguration;
import com.renrofen.android.sdk.navigation.request.BalanceBannerConfiguration;
import com.renrofen.android.sdk.navigation.request.FABConfiguration;

public class FragmentConfiguration extends Configuration {

    private ToolBarConfiguration mToolBarConfiguration;
    private BalanceBannerConfiguration mBalanceBannerConfiguration;
    private FABConfiguration mFABConfiguration;
    private StatusBarConfiguration mStatusBarConfiguration;

    /**
     * Each with-method overwrites any earlier value; passing null clears that part.
     */
    public FragmentConfiguration withToolBarConfiguration(ToolBarConfiguration toolBarConfiguration) {
        this.mToolBarConfiguration = toolBarConfiguration;
        return this;
    }

    public FragmentConfiguration withStatusBarConfiguration(StatusBarConfiguration statusBarConfiguration) {
        this.mStatusBarConfiguration = statusBarConfiguration;
        return this;
    }

    public FragmentConfiguration withFABConfiguration(FABConfiguration fabConfiguration) {
        this.mFABConfiguration = fabConfiguration;
        return this;
    }

    public FragmentConfiguration withBalanceBannerConfiguration(BalanceBannerConfiguration balanceBannerConfiguration) {
        this.mBalanceBannerConfiguration = balanceBannerConfiguration;
        return this;
    }

    public BalanceBannerConfiguration getBalanceBannerConfiguration() {
        return mBalanceBannerConfiguration;
    }

    public ToolBarConfiguration getToolBarConfiguration() {
        return mToolBarConfiguration;
    }

    /**
     * Getter for the value set by withFABConfiguration.
     */
    public FABConfiguration getFloatingActionButtonConfiguration() {
        return mFABConfiguration;
    }

    public StatusBarConfiguration getStatusBarConfiguration() {
        return mStatusBarConfiguration;
    }

    @Override
    public String toString() {
        // Without a context, the toolbar and status bar sections are rendered through their
        // toString(null).
        return toString(null);
    }

    @NonNull
    public String toString(@Nullable Context context) {
        // Example: with only a toolbar set, the result is the header line, one
        // "ToolBarConfiguration = …" line and " }"; the banner and FAB parts use their plain
        // toString.
        return "FragmentConfiguration {\n" +
                ((mToolBarConfiguration != null) ? "ToolBarConfiguration = " + mToolBarConfiguration.toString(context) + "\n" : "") +
                ((mBalanceBannerConfiguration != null) ? "BalanceBannerConfiguration = " + mBalanceBannerConfiguration + "\n" : "") +
                ((mFABConfiguration != null) ? "FABConfiguration=" + mFABConfiguration + "\n" : "") +
                ((mStatusBarConfiguration != null) ? "StatusBarConfiguration=" + mStatusBarConfiguration.toString(context) + "\n" : "") +
                " }";
    }
}
