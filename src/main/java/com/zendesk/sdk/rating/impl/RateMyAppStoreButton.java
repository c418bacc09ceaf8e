/*
 * Rate-my-app button that opens the store URL from the rate-my-app settings and then marks the app
 * as rated for the current version. getOnClickListener reads the settings each time it is called
 * and returns null when the settings or the URL are missing, so callers must handle a button with
 * no listener. The package name is captured at construction and exposed, but the click path does
 * not use it.
 */
package com.zendesk.sdk.rating.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.R;
import com.zendesk.sdk.model.settings.RateMyAppSettings;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.sdk.storage.SdkStorage;
import com.zendesk.util.StringUtils;

/**
 * A button which opens the store page of the application. After opening it we register
 * that the application has been rated for this version.
 *
 *
 */
public class RateMyAppStoreButton extends BaseRateMyAppButton {

    private final static String LOG_TAG = RateMyAppStoreButton.class.getSimpleName();

    private final String mButtonLabel;
    private final String mPackageName;

    public RateMyAppStoreButton(Context context) {
        mButtonLabel = context.getString(R.string.rate_my_app_dialog_positive_action_label);
        mPackageName = context.getPackageName();
    }

    @Override
    public int getId() {
        return R.id.rma_store_button;
    }

    @Override
    public String getLabel() {
        return mButtonLabel;
    }

    @Override
    public View.OnClickListener getOnClickListener() {

        // Settings are read when the listener is built, not at click time; the listener keeps this
        // settings object.
        final RateMyAppSettings rateMyAppSettings = ZendeskConfig.INSTANCE.getSettings().getSdkSettings().getRateMyAppSettings();

        View.OnClickListener result = null;

        // Both a null and an empty store URL leave the listener null.
        if (rateMyAppSettings != null && (!StringUtils.isEmpty(rateMyAppSettings.getAndroidStoreUrl()))) {
            result = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Context context = view.getContext();

                    try {
                        String storeUrl = rateMyAppSettings.getAndroidStoreUrl();
                        Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                        Logger.i(LOG_TAG, "Using store URL: " + storeUrl);
                        // The rated flag is set only after startActivity returns. If no activity
                        // handles the URL, the exception skips that step and is only logged.
                        context.startActivity(openUrlIntent);

                        SdkStorage.INSTANCE.rateMyApp().setRatedForCurrentVersion();
                    } catch (Exception ex) {
                        Logger.e(LOG_TAG, ex.getMessage(), ex);
                    }
                }
            };
        } else {
            Logger.e(LOG_TAG, "Rate my app settings and / or store url is null, disabling button");
        }

        return result;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
