/*
 * Shows a web page inside a WebViewFragment and keeps the toolbar title in step with it.
 * newInstance stores the URL, and onCreate registers a callback that posts a ToolbarConfiguration
 * to the UI bus each time the page title changes. That configuration carries the page title and an
 * up-arrow back button. Back-navigation state changes reported by the web view are not acted on.
 */
package com.renrofen.textme3.ui.activity.main.about;

import android.os.Bundle;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.ui.activity.base.fragment.WebViewFragment;

public class AboutFragment2 extends WebViewFragment {

    public static final String CLASS_NAME = "com.renrofen.textme3.ui.activity.main.about.c";

    private int titleResId = R.string.help;
    private boolean isLoaded = false;
    private boolean isFailed = false;

    public static AboutFragment2 newInstance(String url) {
        AboutFragment2 fragment = new AboutFragment2();
        fragment.setOriginalUrl(url);
        return fragment;
    }

    /**
     * Returns this so it can be chained onto newInstance(url); the value starts as R.string.help.
     */
    public AboutFragment2 setTitleResId(int titleResId) {
        this.titleResId = titleResId;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCallback(new WebViewCallback() {
            @Override
            public void onTitleChanged(String pageTitle) {
                TextMeUp.getUiBus().post(new ToolbarConfiguration()
                        .withToolbar(toolbar)
                        .withTitle(pageTitle)
                        .withBackButton().withBackButtonDrawableResourceId(R.drawable
                                .ic_up_indicator_svg));
            }

            @Override
            public void onBackStateChanged(boolean canGoBack) {
            }
        });
    }

}
