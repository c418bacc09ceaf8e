/*
 * Shows one contact in a participant row: the name, the username when it differs, a profile
 * picture or placeholder tinted with the conversation's primary color, and a copy button for names
 * that start with a plus sign. The adapter calls bind for each participant position. The click
 * handler reads the name back from its view, so it copies whatever text bind last put there.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo.conversationInfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.ui.custom.view.CircularImageView;
import com.renrofen.textme3.util.ThemeUtils;
import com.renrofen.textme3.util.color.ColorUtils;

public class ConversationInfoPeopleViewHolder extends ConversationInfoBaseViewHolder {

    @BindView(R.id.contact_name)
    TextView mContactNameTextView;

    @BindView(R.id.contact_username)
    TextView mContactUsernameTextView;

    @BindView(R.id.contact_picture)
    CircularImageView mContactPictureImageView;

    @BindView(R.id.contact_copy_btn)
    ImageButton mContactCopyButton;

    public ConversationInfoPeopleViewHolder(Context context, Conversation conversation, View itemView) {
        super(context, conversation, itemView);

    }

    public void bind(Contact contact) {
        mContactNameTextView.setText(contact.getDisplayName(getContext()));
        mContactUsernameTextView.setText(contact.getUsername());

        // The username is hidden when it equals the display name, ignoring case, so the same text
        // is not shown twice.
        if (contact.getDisplayName(getContext()).equalsIgnoreCase(contact.getUsername())) {
            mContactUsernameTextView.setVisibility(View.GONE);
        } else {
            mContactUsernameTextView.setVisibility(View.VISIBLE);
        }

        // The conversation's primary color, not a per-contact color, tints both the picture and
        // the placeholder.
        Integer colorResourceId = getConversation().getColorSet().getPrimaryColorId();

        int contactColor = ColorUtils.getColor(getContext(), colorResourceId);
        if (contact.hasLocalAppPicture(getContext())) {
            Bitmap contactProfilePicture = contact.getConversationProfilePicture(getContext(), 40, contactColor,  1);
            mContactPictureImageView.setImageBitmap(contactProfilePicture);
            // Clearing the background stops a surface color, set earlier for a placeholder, from
            // showing behind a real picture on a recycled holder.
            mContactPictureImageView.setBackground(null);
        } else {
            mContactPictureImageView.setImageBitmap(contact.getPlaceholderBitmap(getContext(), contactColor));
            // The surface color background is set only under the dark theme.
            if (ThemeUtils.INSTANCE.isDarkTheme(getContext())) {
                mContactPictureImageView.setBackgroundColor(
                        ResourcesCompat.getColor(
                                getContext().getResources(),
                                R.color.colorSurface,
                                getContext().getTheme()
                        )
                );
            }
        }

        // Only phone numbers can be copied
        if (mContactNameTextView == null || mContactNameTextView.getText().length() <= 0 || !mContactNameTextView.getText().toString().startsWith("+")) {
            // Hides the copy button, including on a recycled holder.
            mContactCopyButton.setVisibility(View.GONE);
            // Returning here skips the listener set-up below. For example, a name starting with
            // "+44" goes on to show the button, while a plain name stops here.
            return;
        }

        mContactCopyButton.setVisibility(View.VISIBLE);
        // Each bind replaces any earlier listener. The handler reads the name view when clicked
        // instead of capturing the contact.
        mContactCopyButton.setOnClickListener(this::onCopyClicked);
    }

    /**
     * Copies the trimmed name text as plain text, with the copied_to_clipboard string as the clip
     * label, and shows a short toast only when the clipboard service was obtained.
     */
    private void onCopyClicked(View v) {
        // Prevent NPE
        if(getContext() == null) { return; }

        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        String phoneNumberToCopy = mContactNameTextView.getText().toString().trim();
        ClipData clip = ClipData.newPlainText(getContext().getString(R.string.copied_to_clipboard), phoneNumberToCopy);

        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Toast toast = Toast.makeText(getContext(), getContext().getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
