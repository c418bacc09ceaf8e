/*
 * Request to the host screen about its progress dialog: dismiss it, or show it with a text message
 * or a string resource id, tagged with the sender. Settings chain by returning this; the receiver
 * decides precedence (dismiss, then text, then id). Unset values stay null for the text and 0 for
 * the id.
 */
package com.renrofen.textme3.data.local.entity.navigation;

public class ProgressDialogConfiguration {

    private boolean mDismissProgressDialog = false;

    private String mProgressDialogMessage = null;

    private int mProgressDialogMessageId = 0;

    private final String mSenderTag;

    public ProgressDialogConfiguration(String tag) {
        mSenderTag = tag;
    }

    /** Asks the receiver to dismiss its progress dialog. */
    public ProgressDialogConfiguration dismiss() {
        mDismissProgressDialog = true;
        return this;
    }

    public ProgressDialogConfiguration withMessage(String message) {
        mProgressDialogMessage = message;
        return this;
    }

    public ProgressDialogConfiguration withMessageId(int messageId) {
        mProgressDialogMessageId = messageId;
        return this;
    }

    public String getProgressDialogMessage() {
        return mProgressDialogMessage;
    }

    public int getProgressDialogMessageId() {
        return mProgressDialogMessageId;
    }

    public boolean isDisMissingRequested() {
        return mDismissProgressDialog;
    }

    public String getSenderTag() {
        return mSenderTag;
    }

    @Override
    public String toString() {
        return "ProgressDialogConfiguration{" +
                "Dismiss = " + mDismissProgressDialog +
                ", ProgressDialogMessage ='" + mProgressDialogMessage + '\'' +
                ", ProgressDialogMessageId = " + mProgressDialogMessageId +
                ", SenderTag= '" + mSenderTag + '\'' +
                '}';
    }
}
