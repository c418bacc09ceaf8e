/*
 * Assigns a header holder's title view by id, throwing if it is missing or not a TextView, and
 * nulls it on unbind.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo.conversationInfo;

import android.view.View;
import android.widget.TextView;

import com.renrofen.textme3.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConversationInfoTitleViewHolder_ViewBinding implements Unbinder {
  private ConversationInfoTitleViewHolder target;

  public ConversationInfoTitleViewHolder_ViewBinding(ConversationInfoTitleViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversationInfoTitleViewHolder target = this.target;
    // A null target marks the bindings as already released, so only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
