/*
 * Looks up an option row's frame, icon, name, detail and switch views by id, casts each to its
 * field's type, and nulls them again on unbind. The icon id comes from a different R class than
 * the other four. A missing view or a wrong type makes the constructor throw with a message naming
 * the field.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo.conversationInfo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class ConversationInfoOptionViewHolder_ViewBinding implements Unbinder {
  private ConversationInfoOptionViewHolder target;

  public ConversationInfoOptionViewHolder_ViewBinding(ConversationInfoOptionViewHolder target,
      View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayout'", FrameLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, com.renrofen.textme3.R.id.icon, "field 'icon'", ImageView.class);
    target.optionName = Utils.findRequiredViewAsType(source, R.id.option_name, "field 'optionName'", TextView.class);
    target.optionDetail = Utils.findRequiredViewAsType(source, R.id.option_detail, "field 'optionDetail'", TextView.class);
    target.optionSwitch = Utils.findRequiredViewAsType(source, R.id.option_switch, "field 'optionSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    ConversationInfoOptionViewHolder target = this.target;
    // The first unbind clears target before releasing the views, so a second call finds it null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.icon = null;
    target.optionName = null;
    target.optionDetail = null;
    target.optionSwitch = null;
  }
}
