/*
 * Connects the invite-friends row's two buttons to a caller-supplied listener: tapping invite
 * calls onInviteClicked, and tapping dismiss calls onDismissClicked. A missing button or a null
 * listener is only logged, so the row still binds but that tap does nothing.
 */
package com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;

public class InviteFriendsViewHolder extends RecyclerView.ViewHolder {

    private static final String LOG_TAG = "d";

    /**
     * The listener is captured once, here, and is never replaced, so each holder stays tied to the
     * listener it was built with.
     */
    public InviteFriendsViewHolder(Context context, View v, final InviteFriendsListener listener) {
        super(v);

        final View inviteButton = v.findViewById(R.id.invite_friends_button);

        // findViewById returns null when the layout lacks the id, and skipping setOnClickListener
        // then avoids a NullPointerException.
        if (inviteButton != null) {
            inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onInviteClicked();
                    } else {
                        Log.e(getLogTag(), "Listener is null");
                    }
                }
            });
        } else {
            Log.e(LOG_TAG, "No invite button");
        }

        final View dismissButton = v.findViewById(R.id.invite_friends_dismiss);

        if (dismissButton != null) {
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDismissClicked();
                    } else {
                        Log.e(getLogTag(), "Listener is null");
                    }
                }
            });
        } else {
            Log.e(LOG_TAG, "No dismiss button");
        }
    }

    static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * Implemented by the list's owner; each method is called on the UI thread from the matching
     * button's click.
     */
    public interface InviteFriendsListener {
        void onInviteClicked();

        void onDismissClicked();
    }
}
