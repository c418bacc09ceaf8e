/*
 * Binds a participant row's name, username, picture and copy button views by id, and clears them
 * on unbind. The constructor throws if any of the four views is missing or of another type, naming
 * the field in the message. unbind clears its target reference first, so only the first call
 * succeeds and any later call throws.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo.conversationInfo;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.CircularImageView;

public class ConversationInfoPeopleViewHolder_ViewBinding implements Unbinder {
  private ConversationInfoPeopleViewHolder target;

  public ConversationInfoPeopleViewHolder_ViewBinding(ConversationInfoPeopleViewHolder target,
      View source) {
    this.target = target;

    target.mContactNameTextView = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'mContactNameTextView'", TextView.class);
    target.mContactUsernameTextView = Utils.findRequiredViewAsType(source, R.id.contact_username, "field 'mContactUsernameTextView'", TextView.class);
    // The picture view must be a CircularImageView in the layout, or the type check throws.
    target.mContactPictureImageView = Utils.findRequiredViewAsType(source, R.id.contact_picture, "field 'mContactPictureImageView'", CircularImageView.class);
    target.mContactCopyButton = Utils.findRequiredViewAsType(source, R.id.contact_copy_btn, "field 'mContactCopyButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ConversationInfoPeopleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactNameTextView = null;
    target.mContactUsernameTextView = null;
    target.mContactPictureImageView = null;
    target.mContactCopyButton = null;
  }
}
