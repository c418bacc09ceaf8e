package com.zendesk.sdk.rating;

import android.view.View;

import java.io.Serializable;

/**
 * An abstract interface for providing functionality to a Rate My App button.
 *
 *
 */
public interface RateMyAppButton extends Serializable {

    /**
     * Retrieve the button label to be shown on the button.
     *
     * @return the label to be shown on the button.
     */
    public String getLabel();

    /**
     * Retrieve the on click listener attached to the button.
     * @return the on click listener to attach.
     */
    public View.OnClickListener getOnClickListener();


    /**
     * Retrieve the id attached to the button, if needed for specific button handling
     * @return the id attached to the button
     */
    public int getId();

    /**
     * Retrieve the style to apply to button
     * @return the attribute reference to the style
     */
    public int getStyleAttributeId();

    /**
     * Determines whether the DialogFragment hosting the button should be dismissed if this button
     * is clicked.
     *
     * @return true if it should be dismissed
     */
    boolean shouldDismissDialog();
}
