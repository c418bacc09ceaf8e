/*
 * Shows a single-choice list of mute durations. When the user picks one, it turns the choice into
 * an expiry timestamp string and posts a mute request: for the conversation when no phone number
 * was set, otherwise for that number. Both setters must be called before the dialog is shown.
 * Backing out instead of picking posts a MuteDialogCancelledEvent on the fragment bus.
 */
package com.renrofen.textme3.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.event.request.MuteNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.event.request.UpdateConversationRequest;
import com.renrofen.textme3.api.phoneNumber.PhoneNumberApiService;
import com.renrofen.textme3.database.gen.Conversation;
import com.renrofen.textme3.event.MuteDialogCancelledEvent;

public class MuteDialogFragment extends DialogFragment {

    // Tag
    public final static String TAG = MuteDialogFragment.class.getName();

    // Time in seconds
    private final static int HOUR_TO_SECOND_MULTIPLIER = 3600;
    private final static int MINUTE_TO_SECOND_MULTIPLIER = 60;

    // Conversation
    private Conversation mConversation;

    // Phone number
    private String mPhoneNumber = null;

    /**
     * With the default null phone number, a pick updates the conversation, so this setter must
     * have been called or onClick throws on mConversation. Both values are saved to the Bundle
     * and restored when the fragment is recreated.
     */
    public void setConversation(Conversation conversation) {
        this.mConversation = conversation;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("CONVERSATION", mConversation);
        outState.putString("PHONE_NUMBER", mPhoneNumber);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restore the state when the fragment is recreated
        if (savedInstanceState != null) {
            mConversation = savedInstanceState.getParcelable("CONVERSATION");
            mPhoneNumber = savedInstanceState.getString("PHONE_NUMBER");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // A checkedItem of -1 starts with nothing selected. Any tap acts at once and dismisses the
        // dialog; there is no confirm button.
        builder.setTitle("Mute this conversation for")
                .setSingleChoiceItems(R.array.mute_duration, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String timestamp = getTimeStampChoice(which);

                        // A null phone number selects the conversation path, which sends
                        // muted_until through an UpdateConversationRequest; a set number goes
                        // through toggleMuteNumber instead.
                        if (mPhoneNumber == null) {

                            TextMeUp.getEventApiBus().post(
                                    new UpdateConversationRequest(getActivity(), TextMeUp.getEventApiBus())
                                            .setConversationId(mConversation.getConversationId())
                                            .setKey(UpdateConversationRequest.Key.muted_until)
                                            .setValue(timestamp));

                            dismiss();
                        } else {
                            PhoneNumberApiService.toggleMuteNumber(new MuteNumberRequest(getActivity(), TextMeUp.getEventApiBus()).setPhoneNumber(mPhoneNumber).setTimestamp(timestamp));
                            dismiss();
                        }

                    }
                });
        return builder.create();
    }

    /**
     * Maps the tapped index in R.array.mute_duration to a string. Indexes 0 to 3 add 1800, 3600,
     * 14400 or 43200 seconds to the current epoch second; for example, now = 1000000 with index 1
     * gives "1003600". Index 4 returns the fixed 365*24*3600*1000 = 31536000000, which is not
     * offset from now. Any other index returns null.
     */
    private String getTimeStampChoice(int which) {

        long hourDuration = 0L;
        String timestamp = null;
        long now = System.currentTimeMillis() / 1000L;

        switch (which) {
            case 0:
                // 30 minutes
                hourDuration = 1800L;
                long muteUntil = now + hourDuration;
                timestamp = String.valueOf(muteUntil);
                break;
            case 1:
                // 1 hour
                hourDuration = 3600L;
                muteUntil = now + hourDuration;
                timestamp = String.valueOf(muteUntil);
                break;
            case 2:
                // 4 hours
                hourDuration = 14400L;
                muteUntil = now + hourDuration;
                timestamp = String.valueOf(muteUntil);
                break;
            case 3:
                // 12 hours
                hourDuration = 43200L;
                muteUntil = now + hourDuration;
                timestamp = String.valueOf(muteUntil);
                break;
            case 4:
                // Until unmuted
                timestamp = String.valueOf(365L * 24 * HOUR_TO_SECOND_MULTIPLIER * 1000);
                break;
        }

        return timestamp;
    }

    /**
     * Runs only when the dialog is cancelled, for example by back or an outside tap. The dismiss()
     * after a pick does not trigger it, so this event means no duration was chosen.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        Log.d(TAG, "Cancel");

        TextMeUp.getFragmentBus().post(new MuteDialogCancelledEvent(dialog));
    }
}
