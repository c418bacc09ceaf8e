/*
 * Drives the rating prompt dialog inside a bare Robolectric activity. The first test moves the
 * stars to check which of the two buttons shows, then clicks the positive button and checks the
 * store intent it starts, the last analytics event, that the dialog closed, and that a fresh
 * prompt reports the don't-show-again flag as set. The second test turns activity checks on, so
 * the store intent cannot be started, and expects the prompt to close and stop itself just the
 * same.
 */
package com.renrofen.textme3.ui.custom.view.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import com.renrofen.freetone.R;
import com.renrofen.textme3.PostedAnalyticsEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 28 (app rating): the rating prompt the About screen opens offers "I love it" only for four
 * stars or more; loving it opens the store page and the prompt is not offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRatingPromptTest {

    @Test
    public void highRatingOpensTheStoreAndStopsThePrompt() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the not-yet-created activity so it is in place before setup runs
        // onCreate and inflates the app's views.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        // Try-with-resources closes the event collector when the block ends, pass or fail; the
        // events it gathered are read after the click.
        try (PostedAnalyticsEvents analytics = new PostedAnalyticsEvents()) {
            // As the About screen's feedback row opens it
            new UserRatingPrompt(activity).showRatingPrompt();
            // The prompt is a framework AlertDialog, so Robolectric's record of the latest shown
            // dialog finds it and the cast holds.
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            RatingBar stars = dialog.findViewById(R.id.ratingBar);

            // Two stars is below the four-star bar, so only the negative button shows; at five
            // stars the two buttons swap.
            stars.setRating(2);
            assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
            assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            stars.setRating(5);
            assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
            assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Runs the main-looper work the click queued, so the started intent, the posted event
            // and the dismissal are all in place before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            Intent store = shadowOf(activity).getNextStartedActivity();
            // The store link names this app's own package through the market scheme.
            assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
            assertEquals("rated_app", analytics.events.get(analytics.events.size() - 1).getEventType());
            assertFalse(dialog.isShowing());
            // A new prompt object still reports the flag, so the choice outlives the prompt that
            // made it.
            assertTrue(new UserRatingPrompt(activity).isDontShowAgain());
        }
    }

    @Test
    public void highRatingWithNoStoreAppClosesThePrompt() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        // A device with no app that opens the store link
        shadowOf(activity.getApplication()).checkActivities(true);
        // With activity checks on, nothing resolves the store intent, so starting it fails; the
        // click must still close the prompt and set the flag.
        new UserRatingPrompt(activity).showRatingPrompt();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(new UserRatingPrompt(activity).isDontShowAgain());
    }
}
