/*
 * Request to a receiver about a progress dialog: either dismiss it or show it with a text message
 * or a string resource id, tagged with the sender. Settings chain by returning this and none
 * excludes another, so a dismiss request can also carry a message; the receiver decides
 * precedence. Unset values stay null for the text and 0 for the id, which is how a reader can tell
 * them apart from set ones.
 */
package com.renrofen.android.sdk.navigation.request;

public class ProgressDialogConfiguration {

    /**
     * Defines if the request is to dismiss the progress dialog
     */
    private boolean mDisMissProgressDialog = false;

    /**
     * Contains the configuration of a progress dialog message
     */
    private String mProgressDialogMessage = null;

    /**
     * Contains the configuration of a progress dialog message id
     */
    private int mProgressDialogMessageId = 0;

    /**
     * Identifies the sender
     */
    private String mSenderTag;

    /**
     * Initialize the progress dialog configuration.
     * @param tag
     */
    public ProgressDialogConfiguration(String tag) {
        mSenderTag = tag;
    }

    /**
     * Allow to disMiss an existing progress dialog
     * @return
     */
    public ProgressDialogConfiguration disMiss() {
        // One-way: nothing resets the dismiss flag.
        mDisMissProgressDialog = true;
        return this;
    }

    /**
     * Same as {@link #disMiss()}, the name the newer callers use
     * @return
     */
    public ProgressDialogConfiguration dismiss() {
        return disMiss();
    }

    /**
     * Allow to define a custom text message displayed in the progress dialog
     * @param message
     * @return
     */
    public ProgressDialogConfiguration withMessage(String message) {
        mProgressDialogMessage = message;
        return this;
    }

    /**
     * Allow to define a custom text message resource id to displayed in the progress dialog
     * @param messageId
     * @return
     */
    public ProgressDialogConfiguration withMessageId(int messageId) {
        // Text and id are kept separately, so setting one does not clear the other.
        mProgressDialogMessageId = messageId;
        return this;
    }

    /**
     * Returns the configuration for a progress dialog message
     * @return
     */
    public String getProgressDialogMessage() {
        return mProgressDialogMessage;
    }

    /**
     * Returns the configuration of the string resource id for a progress dialog message
     * @return
     */
    public int getProgressDialogMessageId() {
        return mProgressDialogMessageId;
    }

    /**
     * Returns if a disMiss is requested
     * @return
     */
    public boolean isDisMissingRequested() {
        return mDisMissProgressDialog;
    }

    /**
     * Returns the tag of the sender
     * @return
     */
    public String getSenderTag() {
        return mSenderTag;
    }

    @Override
    public String toString() {
        // Readable summary of every field for logging.
        return "ProgressDialogConfiguration{" +
                "DisMiss = " + mDisMissProgressDialog +
                ", ProgressDialogMessage ='" + mProgressDialogMessage + '\'' +
                ", ProgressDialogMessageId = " + mProgressDialogMessageId +
                ", SenderTag= '" + mSenderTag + '\'' +
                '}';
    }
}
