package com.renrofen.textme3.data.local.manager.progress;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;

/**
 * helper class to handle progress dialog messages
 */
public class ProgressDialogManager {

    public static final String TAG = "a";

    /**
     * progress dialog message
     */
    private String message = null;

    /**
     * dialog instance
     */
    private ProgressDialog dialog = null;

    /**
     * hosting activity
     */
    private AppCompatActivity activity;

    /**
     * Private so that instances come only from create(), which always sets activity and dialog.
     */
    private ProgressDialogManager() {
    }

    /**
     * create instance for the given activity
     */
    public static ProgressDialogManager create(AppCompatActivity activity) {
        ProgressDialogManager progressDialogManager = new ProgressDialogManager();
        progressDialogManager.activity = activity;
        progressDialogManager.dialog = new ProgressDialog(activity);
        return progressDialogManager;
    }

    /**
     * Keeps the message so that onResume shows the same dialog again.
     */
    public void onPause() {
        // hide dialog but store the message
        dismissDialog(true);
    }

    public void onResume() {
        // check if a dialog message was previously set
        if (message != null) {
            Log.d(TAG, "showProgressDialog on resume");
            showMessage(message);
        }
    }

    /**
     * savedInstanceState must not be null. Only the message is restored; the dialog appears on the
     * next onResume.
     */
    public void restoreState(Bundle savedInstanceState) {
        // check if a message can be restored
        if (savedInstanceState.containsKey("PROGRESS_DIALOG_MESSAGE")) {
            message = savedInstanceState.getString("PROGRESS_DIALOG_MESSAGE");
        }
    }

    /**
     * A message is stored only while a dialog is requested and not hidden, so a hidden dialog does
     * not come back.
     */
    public void saveState(Bundle outState) {
        // save message if required
        if (message != null) {
            outState.putString("PROGRESS_DIALOG_MESSAGE", message);
        }
    }

    /**
     * Dismissal wins over a text message, and a text message wins over a resource id. An id of 0
     * means no id. If none of these is set, nothing changes.
     */
    public void handleConfiguration(ProgressDialogConfiguration configuration) {
        if (configuration.isDisMissingRequested()) {
            hide();
        } else if (configuration.getProgressDialogMessage() != null) {
            showMessage(configuration.getProgressDialogMessage());
        } else if (configuration.getProgressDialogMessageId() != 0) {
            showMessageId(configuration.getProgressDialogMessageId());
        }
    }

    public void showMessageId(int message) {
        showMessage(activity.getResources().getString(message));
    }

    /**
     * Show a progress dialog with a given message
     *
     * @param message A string message to show in a progress dialog
     */
    public void showMessage(String message) {
        try {
            // Stored before show() so that onResume tries again if show() throws.
            this.message = message;

            // The same dialog instance is reused, so its setup is applied again on every call.
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setIndeterminate(true);
            dialog.setMessage(message);
            dialog.show();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Stop the currently displayed progress dialog
     */
    public void hide() {
        dismissDialog(false);
    }

    /**
     * dismiss the current dialog
     *
     * @param keepMessage keep the message so the dialog can be shown again on resume
     */
    public void dismissDialog(boolean keepMessage) {
        if (!keepMessage) {
            message = null;
        }
        // Dismiss only when showing. An IllegalArgumentException from dismiss is printed and
        // ignored.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

}
