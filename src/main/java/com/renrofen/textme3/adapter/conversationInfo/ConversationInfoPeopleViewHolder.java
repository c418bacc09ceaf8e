/*
 * Shows one contact of a conversation: the display name, a username line, and an avatar tinted
 * with the conversation's primary color. The three @Bind fields are filled by the matching
 * ViewBinder. This constructor does not call ButterKnife.bind, so bindContact relies on the fields
 * having been bound beforehand.
 */
package com.renrofen.textme3.adapter.conversationInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.renrofen.freetone.R;
import com.renrofen.sdk.util.support.color.ColorResolver;
import com.renrofen.sdk.widget.CircularImageView;
import com.renrofen.textme3.database.gen.Contact;
import com.renrofen.textme3.database.gen.Conversation;

public class ConversationInfoPeopleViewHolder extends ConversationInfoBaseViewHolder {

    @Bind(R.id.contact_name)
    TextView mContactNameTextView;

    @Bind(com.renrofen.textme3.R.id.contact_username)
    TextView mContactUsernameTextView;

    @Bind(R.id.contact_picture)
    CircularImageView mContactPictureImageView;


    public ConversationInfoPeopleViewHolder(@NonNull Context context, @NonNull Conversation conversation, @NonNull View view) {
        super(context, conversation, view);
    }


    public void bindContact(@NonNull Contact contact) {
        mContactNameTextView.setText(contact.getDisplayName(getContext()));
        mContactUsernameTextView.setText(contact.getUsername());

        // Hide the username line when it only repeats the display name
        if (contact.getDisplayName(getContext()).equalsIgnoreCase(contact.getUsername())) {
            mContactUsernameTextView.setVisibility(View.GONE);
        } else {
            mContactUsernameTextView.setVisibility(View.VISIBLE);
        }

        // Resolved once and shared by both avatar paths.
        int resolvedColor = ColorResolver.resolveColor(getContext(), getConversation().getColorSet().getPrimaryColor());

        if (contact.hasPhoto(getContext())) {
            // With a photo, the four-argument createAvatar is used and passes the literals 40 and
            // 1 as given. Without one, only the color is supplied.
            Bitmap photo = contact.createAvatar(getContext(), 40, resolvedColor, 1);
            mContactPictureImageView.setImageBitmap(photo);
        } else {
            Bitmap avatar = contact.createAvatar(getContext(), resolvedColor);
            mContactPictureImageView.setImageBitmap(avatar);
        }
    }

}
