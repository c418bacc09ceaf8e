/*
 * Defaults shared by rate-my-app buttons: no specific id (-1), the common RateMyAppButtonStyle
 * attribute, and dismissing the hosting dialog on click; subclasses override what differs.
 */
package com.zendesk.sdk.rating.impl;

import com.zendesk.sdk.R;
import com.zendesk.sdk.rating.RateMyAppButton;

/**
 * Abstract buttons which apply standard properties and functionality to all rma buttons.
 *
 *
 */
public abstract class BaseRateMyAppButton implements RateMyAppButton{

    @Override
    public int getId() {
        //Default to nothing
        return -1;
    }

    @Override
    public int getStyleAttributeId() {
        return R.attr.RateMyAppButtonStyle;
    }

    @Override
    public boolean shouldDismissDialog() {
        return true;
    }
}
