/*
 * Rate-my-app button that replaces the rate dialog with a FeedbackDialog on the same
 * FragmentActivity. On click it removes the fragment tagged rma_dialog and pops the back stack. It
 * then removes any earlier feedback dialog and shows a new one on the back stack, passing it the
 * connector and the listener given to setFeedbackListener. shouldDismissDialog returns false, so
 * the host leaves this swap to the click handler.
 */
package com.zendesk.sdk.rating.impl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zendesk.sdk.R;
import com.zendesk.sdk.feedback.FeedbackConnector;
import com.zendesk.sdk.network.impl.ZendeskRequestService;
import com.zendesk.sdk.rating.ui.FeedbackDialog;

/**
 * A button which swaps out the rate my app dialog for a feedback dialog.
 *
 *
 */
public class RateMyAppSendFeedbackButton extends BaseRateMyAppButton {

    private static final String RATE_MY_APP_DIALOG_TAG = "rma_dialog";
    public static final String FEEDBACK_DIALOG_TAG = "feedback";
    private final String mLabel;

    /**
     * These fields are transient, so a serialized and restored copy of the button has them null
     * and cannot perform the swap.
     */
    private transient final FragmentActivity mFragmentActivity;
    private transient final FeedbackConnector mConnector;
    /**
     * Set after construction; if it is never set, the feedback dialog receives a null listener.
     */
    private transient ZendeskRequestService.SubmissionListener mFeedbackListener;

    public RateMyAppSendFeedbackButton(FragmentActivity activity, FeedbackConnector connector) {
        mLabel = activity.getString(R.string.rate_my_app_dialog_negative_action_label);
        mFragmentActivity = activity;
        mConnector = connector;
    }

    @Override
    public int getId() {
        return R.id.rma_feedback_button;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public View.OnClickListener getOnClickListener() {

        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment dialogFragment = fragmentManager.findFragmentByTag(RATE_MY_APP_DIALOG_TAG);

                if (dialogFragment != null) {
                    fragmentTransaction.remove(dialogFragment);
                }

                // popBackStackImmediate runs pending transactions first, so this removal takes
                // effect before the pop.
                fragmentTransaction.commit();

                fragmentManager.popBackStackImmediate();

                // A new transaction is needed because the first one was already committed.
                fragmentTransaction = fragmentManager.beginTransaction();

                Fragment previousFragment = fragmentManager.findFragmentByTag(FEEDBACK_DIALOG_TAG);
                if (previousFragment != null) {
                    fragmentTransaction.remove(previousFragment);
                }

                // Putting the feedback dialog on the back stack lets Back dismiss it.
                fragmentTransaction.addToBackStack(null);

                FeedbackDialog feedbackDialog = FeedbackDialog.newInstance(mConnector);
                feedbackDialog.setFeedbackListener(mFeedbackListener);
                // show adds the dialog under the feedback tag and commits, so on the next click
                // the lookup above finds and replaces it.
                feedbackDialog.show(fragmentTransaction, FEEDBACK_DIALOG_TAG);
            }
        };
    }

    public void setFeedbackListener(ZendeskRequestService.SubmissionListener feedbackListener) {
        this.mFeedbackListener = feedbackListener;
    }

    @Override
    public boolean shouldDismissDialog() {
        return false;
    }
}
