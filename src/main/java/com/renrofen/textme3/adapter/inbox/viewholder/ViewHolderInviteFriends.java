/*
 * Holds the inbox's invite-friends card and forwards its invite and dismiss button clicks to the
 * listener passed to the constructor; a missing button or a null listener is logged, not thrown.
 */
package com.renrofen.textme3.adapter.inbox.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.renrofen.textme3.R;

public class ViewHolderInviteFriends extends RecyclerView.ViewHolder {

    private static final String TAG = ViewHolderInviteFriends.class.getSimpleName();

    /**
     * Callbacks for the card's two buttons; each button click calls exactly one of these.
     */
    public interface ViewHolderInviteFriendsListener {
        void onInviteFriendsRequested();
        void onDismissInviteFriendsRequested();
    }

    /**
     * The listener is captured by both click handlers, so it is fixed for the holder's lifetime.
     * Context is accepted but not used here.
     */
    public ViewHolderInviteFriends( Context context, View view, final ViewHolderInviteFriendsListener listener) {
        super(view);

        // Invite friends button
        View inviteButton = view.findViewById(R.id.invite_friends_button);
        if( inviteButton != null ) {
            inviteButton.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if( listener != null ) {
                        listener.onInviteFriendsRequested();
                    } else {
                        Log.e(TAG, "Listener is null");
                    }
                }
            });
        } else {
            Log.e( TAG, "No invite button");
        }

        // Dismiss
        final View dismissButton = view.findViewById(R.id.invite_friends_dismiss);
        if(dismissButton != null) {
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ( listener != null ) {
                        listener.onDismissInviteFriendsRequested();
                    } else {
                        Log.e( TAG, "Listener is null");
                    }
                }
            });
        } else {
            Log.e( TAG, "No dismiss button");
        }


    }

}
