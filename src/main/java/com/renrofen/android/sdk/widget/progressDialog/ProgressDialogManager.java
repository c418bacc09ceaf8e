/*
 * Shows and hides one spinner ProgressDialog for an activity and remembers its message, so the
 * dialog can come back after pauses and recreation. The lifecycle methods work together when
 * called from the matching activity callbacks. Pause hides the dialog but keeps the message, and
 * save and restore carry that message through a Bundle. Resume then shows the dialog again. Only
 * an explicit dismiss clears the message.
 */
package com.renrofen.android.sdk.widget.progressDialog;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;

/**
 * ProgressDialogManager.<br />
 */
public class ProgressDialogManager
{

    /**
     * Class debug TAG
     */
    public static final String TAG = ProgressDialogManager.class.getSimpleName();

    /**
     * Instance State identifier to keep progress dialog message.
     */
    public static final String KEY_STRING_PROGRESS_DIALOG_MESSAGE = "PROGRESS_DIALOG_MESSAGE";

    /**
     * Instance of current owner activity
     */
    private AppCompatActivity mActivity;

    /**
     * Save current message displayed in progress dialog
     */
    private String mProgressDialogMessage = null;

    /**
     * Instance of the {@link ProgressDialog} shown by this manager
     */
    private ProgressDialog mProgressDialog = null;

    /**
     * Private; instances come from newInstance, which sets both the activity and the dialog.
     */
    private ProgressDialogManager()
    {
    }

    /**
     * Create new manager instance
     *
     * @param activity {@link AppCompatActivity} owner instance
     * @return manager instance
     */
    public static ProgressDialogManager newInstance(AppCompatActivity activity)
    {
        ProgressDialogManager progressDialogManager = new ProgressDialogManager();
        progressDialogManager.mActivity = activity;
        // One dialog per manager, reused for every show call.
        progressDialogManager.mProgressDialog = new ProgressDialog(activity);
        return progressDialogManager;
    }

    public void onPause()
    {
        dismissProgressDialog(true);
    }

    public void onResume()
    {
        // Restore last message
        if (mProgressDialogMessage != null)
        {
            Log.d(TAG, "showProgressDialog on resume");
            showProgressDialog(mProgressDialogMessage);
        }
    }

  /*
   * Instance handling
   */

    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Only overwrites the message when the key exists, so a Bundle saved with no message
        // leaves the field as it is.
        if (savedInstanceState.containsKey(KEY_STRING_PROGRESS_DIALOG_MESSAGE))
        {
            mProgressDialogMessage = savedInstanceState.getString(KEY_STRING_PROGRESS_DIALOG_MESSAGE);
        }
    }

    public void onSaveInstanceState(Bundle outState)
    {
        // If there is a Progress dialog message, save it in the instance state
        if (mProgressDialogMessage != null)
            outState.putString(KEY_STRING_PROGRESS_DIALOG_MESSAGE, mProgressDialogMessage);
    }

    /**
     * Dismissal wins over any message. Otherwise a string message is preferred to a resource id,
     * and a request with neither (id 0) changes nothing.
     */
    public void configure(ProgressDialogConfiguration request)
    {
        if (request.isDisMissingRequested())
        {
            dismissProgressDialog();
        }
        else if (request.getProgressDialogMessage() != null)
        {
            showProgressDialog(request.getProgressDialogMessage());
        }
        else if (request.getProgressDialogMessageId() != 0)
        {
            showProgressDialog(request.getProgressDialogMessageId());
        }

    }

    public void showProgressDialog(int messageResourceId)
    {
        // Resolves the string through the owning activity's resources.
        showProgressDialog(mActivity.getResources().getString(messageResourceId));
    }

    public void showProgressDialog(String message)
    {
        try
        {
            // Stored before the dialog calls, so even if show() throws, the message is kept and
            // onResume will try again.
            mProgressDialogMessage = message;

            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog()
    {
        dismissProgressDialog(false);
    }

    /**
     * autoDismissed true (from onPause) hides the dialog but keeps the message for onResume; false
     * clears it so nothing is shown again.
     */
    public void dismissProgressDialog(boolean autoDismissed)
    {
        // Remove message if dismiss command is user demand
        if (!autoDismissed)
        {
            mProgressDialogMessage = null;
        }

        // If there is a progress dialog then dismiss it
        if (mProgressDialog != null && mProgressDialog.isShowing())
            try
            {
                mProgressDialog.dismiss();
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
    }

}
