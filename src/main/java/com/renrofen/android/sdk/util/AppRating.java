/*
 * Base class for a rate-this-app prompt whose lasting state lives in a SharedPreferences file
 * named by the subclass. Subclasses record launches through updateLaunchCount, decide readiness in
 * shouldShowDialog and react to the three buttons. showRateDialogIfNeeded gates the prompt.
 * showRateDialog builds an AlertDialog whose buttons stay hidden until the user picks stars, and
 * it stamps the display time. setDontShowAgain is a lasting opt-out that the gate checks.
 */
package com.renrofen.android.sdk.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renrofen.android.sdk.R;

public abstract class AppRating {

    private AlertDialog mDialog;
    protected Context mContext = null;
    /**
     * One editor is shared by every write path, and each path commits synchronously right after it
     * writes.
     */
    protected final SharedPreferences mSharedPrefs;
    protected SharedPreferences.Editor mPrefEditor;

    /**
     * getPreferenceFilename is abstract and is called from this constructor. A subclass override
     * therefore runs before the subclass's own fields are initialized and must not depend on them.
     */
    public AppRating(Context context) {
        mContext = context;
        String prefFile = getPreferenceFilename();
        mSharedPrefs = mContext.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
        mPrefEditor = mSharedPrefs.edit();
    }

    protected abstract boolean noUserYet();
    protected abstract boolean shouldShowDialog();
    protected abstract void positiveButtonClicked();
    protected abstract void negativeButtonClicked();
    protected abstract void neutralButtonClicked();
    protected abstract String getPreferenceFilename();
    public abstract void appLaunched();

    /**
     * The checks run in this order: a user must exist, the opt-out flag must be unset, and then
     * the subclass must agree. Only when all three pass is the dialog shown and true returned.
     */
    public boolean showRateDialogIfNeeded() {
        boolean displayed = false;
        if (!noUserYet()) {
            if (!dontShowAgain()) {
                if (shouldShowDialog()) {
                    showRateDialog();
                    displayed = true;
                }
            }
        }
        return displayed;
    }

    /**
     * Helper method to ask for rating.
     */
    public void showRateDialog(boolean showLaterButton) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        View customView = inflater.inflate(R.layout.dialog_apprating, null);

        TextView askForFeedback = (TextView) customView.findViewById(R.id.askForFeedback);

        askForFeedback.setText(mContext.getString(R.string.ask_for_feedback, mContext.getResources().getString(R.string.app_name)));


        // Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                // Let's start the Title, shall we?
                .setTitle(R.string.we_love_feedback)
                // Custom View
                .setView(customView)
                // ILove it positive button
                .setPositiveButton(mContext.getString(R.string.ILoveIt), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens a view intent for this app's own store listing, built from its
                        // package name, and then tells the subclass before dismissing the dialog.
                        final Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName()));
                        rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        try {
                            mContext.startActivity(rateIntent);
                        } catch (ActivityNotFoundException e) {
                            // no app can open the store link
                        }
                        positiveButtonClicked();
                        dialog.dismiss();
                    }
                }).setNegativeButton(mContext.getString(R.string.NeedsMoreWork), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        negativeButtonClicked();
                        dialog.dismiss();
                    }
                }).setNeutralButton(mContext.getResources().getString(R.string.Later), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the subclass callback runs here, and no explicit dismiss call is
                        // made.
                        neutralButtonClicked();
                    }
                });

        mDialog = builder.create();
        // show() has to run first because AlertDialog creates its buttons while it is being shown,
        // and setButtonsVisibility then calls getButton on them.
        mDialog.show();

        // default: all buttons are hidden
        setButtonsVisibility(View.GONE, View.GONE, View.GONE);

        // listen for the user rate
        RatingBar ratingBar = (RatingBar) customView.findViewById(R.id.ratingBar);
        final int laterVisibility = showLaterButton ? View.VISIBLE : View.GONE;
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // A rating of 4 or more shows the positive button and, when requested, the neutral
                // one. Any rating above 0 and below 4 shows the negative button and, when
                // requested, the neutral one. Clearing the rating to 0 hides all three. For
                // example, 3 stars offers "needs more work" and, if requested, "later".
                if (rating >= 4) {
                    // nice! positive button
                    setButtonsVisibility(View.VISIBLE, View.GONE, laterVisibility);
                } else if (rating > 0) {
                    // ask for constructive feedback
                    setButtonsVisibility(View.GONE, View.VISIBLE, laterVisibility);
                } else {
                    // no rating => no button to display
                    setButtonsVisibility(View.GONE, View.GONE, View.GONE);
                }
            }
        });

        // The time is stamped on every display, including direct calls that skip the gate, so
        // getLastDisplay holds the most recent showing in epoch milliseconds.
        updateLastDisplay();
    }

    private void updateLastDisplay() {
        mPrefEditor.putLong("last_display", System.currentTimeMillis());
        mPrefEditor.commit();
    }

    /**
     * mDialog must already be created and shown. The arguments are View visibility constants,
     * given in positive, negative, neutral order.
     */
    private void setButtonsVisibility(int positiveVisibility, int negativeVisibility, int neutralVisibility) {
        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(positiveVisibility);
        mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(negativeVisibility);
        mDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(neutralVisibility);
    }

    /**
     * Entry point that skips all the checks in showRateDialogIfNeeded.
     */
    public void showRateDialog() {
        showRateDialog(true);
    }

    /**
     * Set the flag "dontShowAgain"
     */
    protected void setDontShowAgain() {
        if(mPrefEditor != null) {
            mPrefEditor.putBoolean("dontshowagain", true);
            mPrefEditor.commit();
        }
    }

    /**
     * Returns false when the flag was never written, so the prompt stays allowed until
     * setDontShowAgain runs.
     */
    protected boolean dontShowAgain() {
        return mSharedPrefs.getBoolean("dontshowagain", false);
    }

    /**
     * Increases the launch count
     * Also store the date of first launch
     */
    protected void updateLaunchCount() {
        // The first-launch time is written only when the stored value is 0, so it keeps the
        // earliest launch. It is committed even when no user exists yet.
        Long date_firstLaunch = mSharedPrefs.getLong("date_firstlaunch", 0);
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            mPrefEditor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Save changes
        mPrefEditor.commit();

        // Increment launch counter
        if(!noUserYet()) {
            // Launches are counted only once a user exists; for example, a stored 3 becomes 4.
            // Launches before that point are never counted.
            long launch_count = mSharedPrefs.getLong("launch_count", 0) + 1;
            mPrefEditor.putLong("launch_count", launch_count);
            // Save changes
            mPrefEditor.commit();
        }

    }
    /**
     * Both getters return 0 when nothing is stored, meaning no counted launch yet or no dialog
     * shown yet.
     */
    protected long getLaunchCount() {
        return mSharedPrefs.getLong("launch_count", 0);
    }
    protected long getLastDisplay() {
        return mSharedPrefs.getLong("last_display", 0);
    }

}
