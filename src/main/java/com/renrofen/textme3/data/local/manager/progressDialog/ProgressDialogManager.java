/*
 * Wraps one ProgressDialog tied to an activity and remembers the message it is showing, so a
 * pending operation can be shown again. The owning activity is expected to forward its onPause,
 * onResume, onSaveInstanceState and onRestoreInstanceState calls. Pause hides the dialog but keeps
 * the message, resume shows it again, and the Bundle carries the message across activity
 * recreation. A non-null message field is the shared state that means an operation is still
 * pending.
 */
package com.renrofen.textme3.data.local.manager.progressDialog;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;

/**
 * Shows a progress dialog in the current activity and shows it again when the activity resumes after a pause.
 */

public class ProgressDialogManager {

    public static final String TAG = "ProgressDialogManager";

    // current activity where to show the progress dialog
    private AppCompatActivity mActivity;

    public static final String KEY_STRING_PROGRESS_DIALOG_MESSAGE = "PROGRESS_DIALOG_MESSAGE";

    /**
     * Set by every showProgressDialog call and cleared only by dismissProgressDialog(false), so it
     * outlives a pause.
     */
    private String mProgressDialogMessage = null;
    private ProgressDialog mProgressDialog = null;

    private ProgressDialogManager() {
    }

    /**
     * The only way to build a manager, since the constructor is private; the single dialog is
     * created here against the activity and reused for every show.
     */
    public static ProgressDialogManager newInstance(AppCompatActivity activity) {
        ProgressDialogManager progressDialogManager = new ProgressDialogManager();
        progressDialogManager.mActivity = activity;
        progressDialogManager.mProgressDialog = new ProgressDialog(progressDialogManager.mActivity);
        return progressDialogManager;
    }

    public void configure(ProgressDialogConfiguration config) {

        // Dismissal wins over any message, and a literal message wins over a resource id; id 0
        // counts as no message, so a configuration with neither does nothing.
        if (config.isDisMissingRequested()) {
            dismissProgressDialog();
        } else if (config.getProgressDialogMessage() != null) {
            showProgressDialog(config.getProgressDialogMessage());
        } else if (config.getProgressDialogMessageId() != 0) {
            showProgressDialog(config.getProgressDialogMessageId());
        }
    }

    public void dismissProgressDialog() {
        dismissProgressDialog(false);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {

        // Only overwrites the field when the key exists, and onSaveInstanceState writes the key
        // only while a message is pending.
        if (savedInstanceState.containsKey(KEY_STRING_PROGRESS_DIALOG_MESSAGE)) {
            mProgressDialogMessage = savedInstanceState.getString(KEY_STRING_PROGRESS_DIALOG_MESSAGE);
        }
    }

    public void onResume() {

        // if pending operation then re-show the message
        if (mProgressDialogMessage != null) {
            showProgressDialog(mProgressDialogMessage);
        }
    }

    public void onSaveInstanceState(Bundle outState) {

        if (this.mProgressDialogMessage != null) {
            outState.putString(KEY_STRING_PROGRESS_DIALOG_MESSAGE, mProgressDialogMessage);
        }
    }

    public void showProgressDialog(int progressMsgStringId) {
        showProgressDialog(mActivity.getResources().getString(progressMsgStringId));
    }

    /**
     * Hides the progress dialog if it is showing.
     *
     * @param keepPendingOperation true to keep the message so the dialog is shown again on resume
     */
    public void dismissProgressDialog(boolean keepPendingOperation) {

        // forget the pending message
        if (!keepPendingOperation) {
            // Once cleared, the next onResume has nothing to show again.
            mProgressDialogMessage = null;
        }

        // The exception from dismiss is printed and swallowed so callers never see it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        }
    }

    public void showProgressDialog(String progressMsg) {

        try {
            // Stored before show, so even if showing throws here, the next onResume tries again
            // with the same message.
            mProgressDialogMessage = progressMsg;
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the dialog goes away only through dismissProgressDialog.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(progressMsg);
            mProgressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPause() {

        // Passing true keeps the message so onResume can restore the dialog.
        dismissProgressDialog(true);
    }
}
