/*
 * Connects an action row holder's label field to its view and later clears it. The constructor
 * looks the label up by id and throws if it is missing or not a TextView.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo.conversationInfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class ConversationInfoActionViewHolder_ViewBinding implements Unbinder {
  private ConversationInfoActionViewHolder target;

  public ConversationInfoActionViewHolder_ViewBinding(ConversationInfoActionViewHolder target,
      View source) {
    this.target = target;

    target.actionName = Utils.findRequiredViewAsType(source, R.id.action_name, "field 'actionName'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversationInfoActionViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionName = null;
  }
}
