/*
 * Rate-my-app button that records a do-not-show-again choice in SdkStorage when clicked; the
 * hosting dialog is then dismissed through the inherited default. The label is read from resources
 * once, at construction, so the button does not keep the Context.
 */
package com.zendesk.sdk.rating.impl;

import android.content.Context;
import android.view.View;

import com.zendesk.sdk.R;
import com.zendesk.sdk.storage.SdkStorage;

/**
 * A button which disables the rate my app dialog and causes it to stop showing up
 * from now on.
 *
 *
 */
public class RateMyAppDontAskAgainButton extends BaseRateMyAppButton {

    private final String mLabel;

    public RateMyAppDontAskAgainButton(Context context) {
        mLabel = context.getString(R.string.rate_my_app_dialog_dismiss_action_label);
    }

    @Override
    public int getId() {
        return R.id.rma_dont_ask_again;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public View.OnClickListener getOnClickListener() {

        // Each call builds a new listener, and every one of them sets the same stored flag.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SdkStorage.INSTANCE.rateMyApp().setDontShowAgain();
            }
        };
    }
}
