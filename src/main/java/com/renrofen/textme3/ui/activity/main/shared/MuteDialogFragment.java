/*
 * Shows a single-choice list of mute durations and, on a pick, turns the index into an end time in
 * epoch seconds held as a string. If a phone number is set, it posts a PhoneNumberEvent carrying a
 * copy of the stored number with the new mute timestamp; otherwise it sends a server request
 * setting the conversation's muted_until property. The dialog then dismisses itself and, if a
 * source was given, posts an analytics event. Callers must call setPhoneNumber or setConversation
 * before the user picks. Only the two ids survive recreation.
 */
package com.renrofen.textme3.ui.activity.main.shared;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.PhoneNumberEvent;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.remote.retrofit.messaging.MessagingService;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.ConversationPropertyRequest;
import com.renrofen.textme3.event.MuteDialogCancelledEvent;

public class MuteDialogFragment extends DialogFragment {

    public static final String CLASS_NAME = "com.renrofen.textme3.ui.activity.main.shared.f";

    /**
     * When non-null this selects the phone-number path in the click handler, even if a
     * conversation was also set.
     */
    private String phoneNumber = null;
    /**
     * Only the id is used to build the request and is saved across recreation; the Conversation
     * object itself is not saved.
     */
    private String conversationId = null;
    private Conversation conversation;
    /**
     * Analytics origin; while null, no analytics event is posted after a pick.
     */
    public String source;

    public MuteDialogFragment() {
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
        // A null conversation leaves any earlier id in place rather than clearing it.
        if (conversation != null) {
            this.conversationId = conversation.getConversationId();
        }
    }

    public void setPhoneNumber(String number) {
        phoneNumber = number;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back under the same keys in onCreateDialog.
        outState.putString("PHONE_NUMBER", phoneNumber);
        outState.putString("CONVERSATION_ID", conversationId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Null saved values are skipped, so the fields keep what they held. The source and
        // conversation are not saved, so after recreation no analytics event is posted unless
        // setSource is called again.
        if (savedInstanceState != null) {
            // Restore the state when the fragment is recreated
            if (savedInstanceState.getString("PHONE_NUMBER") != null) {
                phoneNumber = savedInstanceState.getString("PHONE_NUMBER");
            }
            if (savedInstanceState.getString("CONVERSATION_ID") != null) {
                conversationId = savedInstanceState.getString("CONVERSATION_ID");
            }
        }

        // Use the Builder class for convenient dialog construction
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
        builder.setTitle(R.string.mute_this_conversation)
                .setSingleChoiceItems(R.array.mute_duration, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String muteUntil = computeMuteTimestamp(which);

                        // The phone number takes priority over the conversation.
                        if (phoneNumber == null) {

                            if (conversationId == null) {
                                // Neither target was set, so the pick cannot be applied and this
                                // throws out of the click handler.
                                throw new RuntimeException("Conversation id is null");
                            }

                            // Conversation
                            MessagingService.updateConversationProperty(new ConversationPropertyRequest(getActivity(), TextMeUp.getRequestBus())
                                    .setValue(conversationId)
                                    .setProperty(ConversationPropertyRequest.ConversationProperty2.muted_until)
                                    .setTitle(muteUntil));

                            MuteDialogFragment.this.dismiss();


                        } else {

                            // PhoneNumber
                            PhoneNumber number = PhoneNumber.retrieve(getContext(), phoneNumber);
                            // The timestamp is set on the getCopy result, and that result is what
                            // the event carries.
                            number = PhoneNumber.getCopy(number);

                            number.setMuteTimeStamp(muteUntil);
                            TextMeUp.getBus().post(new PhoneNumberEvent(number));

                            MuteDialogFragment.this.dismiss();

                        }

                        // The label comes from the same index, so 2 is logged as "4h".
                        if (source != null) {
                            TextMeUp.getBus().post(new AnalyticsEvent("mute_convo")
                                    .putParam("from", source)
                                    .putParam("duration", getDurationLabel(which)));
                        }

                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Adds the chosen offset in seconds to the current epoch seconds. For example, with now = 1000
     * and which = 2 the result is 1000 + 14400, that is "15400". Case 4 returns the fixed
     * 31536000000 without adding now, and case 5 returns "0". Any other index leaves the result
     * null.
     */
    private String computeMuteTimestamp(int which) {
        String muteUntil = null;

        long now = (System.currentTimeMillis() / 1000);
        switch (which) {
            // For 30min
            case 0:
                muteUntil = String.valueOf(now + (60 * 30));
                break;
            //For 1h
            case 1:
                muteUntil = String.valueOf(now + (60 * 60));
                break;
            //For 4h
            case 2:
                muteUntil = String.valueOf(now + (60 * 60 * 4));
                break;
            //For 12h
            case 3:
                muteUntil = String.valueOf(now + (60 * 60 * 12));
                break;
            //For unlimited
            case 4:
                muteUntil = String.valueOf(60 * 60 * 24 * 365 * 1000L);
                break;
            // Unmute
            case 5:
                muteUntil = "0";
                break;
        }

        return muteUntil;
    }

    /** Backing out without a pick tells the screens that show the mute (nothing was muted). */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Fires only when the dialog is cancelled; a pick calls dismiss instead, so the cancel
        // event is not posted after a choice.
        Log.d(CLASS_NAME, "Cancel");
        TextMeUp.getBus().post(new MuteDialogCancelledEvent(dialog));
    }

    /**
     * Maps the same indices as computeMuteTimestamp to short analytics labels, and returns null
     * for any other index.
     */
    private String getDurationLabel(int which) {
        String label = null;

        switch (which) {
            // For 30min
            case 0:
                label = "30m";
                break;
            //For 1h
            case 1:
                label = "1h";
                break;
            //For 4h
            case 2:
                label = "4h";
                break;
            //For 12h
            case 3:
                label = "12h";
                break;
            //For unlimited
            case 4:
                label = "unlimited";
                break;
            // Unmute
            case 5:
                label = "unmute";
                break;
        }

        return label;
    }

}
