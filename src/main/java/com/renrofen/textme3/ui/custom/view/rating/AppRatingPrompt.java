/*
 * A base class for a rating prompt that keeps its state in a SharedPreferences file named by the
 * subclass: first launch time, launch count, last display time and an opt-out flag.
 * maybeShowRating checks, in order, for a missing user, the opt-out flag and the subclass's due
 * test, and only then shows the dialog. In the dialog the buttons stay hidden until stars are
 * chosen, and each button hands off to an abstract hook. getPrefsName is called from this
 * constructor, so a subclass override runs before the subclass's own fields are initialized.
 */
package com.renrofen.textme3.ui.custom.view.rating;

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

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class AppRatingPrompt {

    protected Context context = null;

    private AlertDialog dialog;

    protected final SharedPreferences prefs;

    protected SharedPreferences.Editor editor;

    public AppRatingPrompt(Context context) {

        this.context = context;
        // Subclass fields are still at their defaults here, so an override can only rely on state
        // this base class has already set, such as context.
        String prefsName = getPrefsName();

        prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    protected abstract String getPrefsName();

    public boolean maybeShowRating() {
        if (isUserMissing()) return false;
        if (isDontShowAgain()) return false;
        if (!isPromptDue()) return false;
        showRatingPrompt();
        return true;
    }

    protected abstract boolean isUserMissing();

    protected abstract boolean isPromptDue();

    /**
     * Returns without showing anything when DeviceHelper.isFeatureEnabled returns true.
     */
    public void showRatingDialog(boolean doneNotDismissible) {
        if (DeviceHelper.isFeatureEnabled()) {
            return;
        }

        // A one-element array lets the rating listener store the latest value where the positive
        // button can read it; it stays 0 until the bar changes.
        final float[] ratings = {0f};

        // We are asking for a feedback
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_apprating, null);
        TextView askForFeedback = layout.findViewById(R.id.askForFeedback);
        askForFeedback.setText(context.getString(R.string.ask_for_feedback, context.getResources().getString(R.string.app_name)));


        dialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setTitle(R.string.we_love_feedback)
                .setView(layout)
                .setPositiveButton(context.getString(R.string.ILoveIt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String storeUrl = DeviceHelper.isAmazon() ? "amzn://apps/android?p=" : "market://details?id=";
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(storeUrl + context.getPackageName()));
                        // Build Intent with all proper Flag
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        // If no app can open the link, the exception is swallowed, yet onRated
                        // still runs and the dialog is dismissed.
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // no app can open the store link
                        }
                        onRated();
                        dialogInterface.dismiss();

                        // The last star value is sent both as a param and as a %f-formatted name,
                        // so 4.5 becomes "4.500000".
                        TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("rated_app", new ArrayList<>(Arrays.asList("batch", "views"))).setName(String.format("%f", ratings[0])).putParam("rating", ratings[0]));
                    }
                })
                .setNegativeButton(context.getString(R.string.NeedsMoreWork), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        onNeedsMoreWork();
                        dialogInterface.dismiss();
                    }
                })
                .setNeutralButton(context.getResources().getString(R.string.Later), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the hook runs here; the dialog closes through the button's default
                        // dismissal.
                        onLaterChosen();
                    }
                }).create();
        dialog.show();
        // Dialog buttons exist only after show(), so they can be hidden only now; all three stay
        // hidden until a rating is picked.
        updateButtonVisibility(View.GONE, View.GONE, View.GONE);

        RatingBar ratingBar = layout.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating >= 4) {
                    // Can be happy.
                    updateButtonVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
                } else if (rating > 0) {
                    updateButtonVisibility(View.GONE, View.VISIBLE, View.VISIBLE);
                } else {
                    updateButtonVisibility(View.GONE, View.GONE, View.GONE);
                }
                ratings[0] = rating;
            }
        });
        // The display time is saved as soon as the dialog appears, whatever the user then chooses,
        // and it feeds the subclass's due check.
        saveLastDisplayTime();
    }

    public void saveLastDisplayTime() {
        editor.putLong("last_display", System.currentTimeMillis());
        editor.apply();
    }

    protected abstract void onRated();

    protected abstract void onNeedsMoreWork();

    protected abstract void onLaterChosen();

    private void updateButtonVisibility(int iLoveIt, int needsMoreWork, int later) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(iLoveIt);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(needsMoreWork);
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(later);
    }


    public void showRatingPrompt() {
        showRatingDialog(true);
    }

    protected void markDontShowAgain() {
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.apply();
        }
    }

    protected boolean isDontShowAgain() {
        return prefs.getBoolean("dontshowagain", false);
    }

    /**
     * The first launch time is written only once, while it still reads 0. The launch count goes up
     * only when a user is present, so launches without a user never count toward the prompt.
     */
    protected void recordLaunch() {
        if (prefs.getLong("date_firstlaunch", 0) == 0) {
            long first = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", first);
        }
        editor.apply();

        if (isUserMissing()) {
            return;
        }

        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);
        editor.apply();
    }

    protected long getLaunchCount() {
        return prefs.getLong("launch_count", 0);
    }

    protected long getLastDisplayTime() {
        return prefs.getLong("last_display", 0);
    }

}
