/*
 * Assigns a holder's icon, label and rate views by id and releases them on unbind. Each lookup
 * throws with a message naming the field when the view is absent or of another type.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo.conversationInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrofen.textme3.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConversationInfoCommActionViewHolder_ViewBinding implements Unbinder {
  private ConversationInfoCommActionViewHolder target;

  public ConversationInfoCommActionViewHolder_ViewBinding(ConversationInfoCommActionViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.label = Utils.findRequiredViewAsType(source, com.renrofen.freetone.R.id.label, "field 'label'", TextView.class);
    target.rate = Utils.findRequiredViewAsType(source, com.renrofen.freetone.R.id.rate, "field 'rate'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversationInfoCommActionViewHolder target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws instead of quietly
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.label = null;
    target.rate = null;
  }
}
