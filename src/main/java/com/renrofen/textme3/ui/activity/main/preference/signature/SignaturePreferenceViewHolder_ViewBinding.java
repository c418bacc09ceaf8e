/*
 * Performs the view lookups for SignaturePreferenceViewHolder when ButterKnife binds it. Title,
 * switch and root are required lookups that fail if the view is missing. Subtitle is an optional
 * lookup and the separator is a plain findViewById, so both can be null, which is why the adapter
 * checks them. unbind clears every field and can run only once.
 */
package com.renrofen.textme3.ui.activity.main.preference.signature;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SignaturePreferenceViewHolder_ViewBinding implements Unbinder {
  private SignaturePreferenceViewHolder holder;

  public SignaturePreferenceViewHolder_ViewBinding(SignaturePreferenceViewHolder holder,
      View source) {
    this.holder = holder;

    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.subtitle = Utils.findOptionalViewAsType(source, com.mopub.mobileads.R.id.subtitle, "field 'subtitle'", TextView.class);
    holder.enableSwitch = Utils.findRequiredViewAsType(source, com.renrofen.freetone.R.id.enableSwitch, "field 'enableSwitch'", Switch.class);
    holder.view = Utils.findRequiredViewAsType(source, com.renrofen.freetone.R.id.root, "field 'view'", ConstraintLayout.class);
    // A plain lookup with no required check, so a layout without a separator leaves this null.
    holder.separator = source.findViewById(com.renrofen.freetone.R.id.separator);
  }

  @Override
  public void unbind() {
    SignaturePreferenceViewHolder holder = this.holder;
    // A second unbind call throws, because the holder reference is cleared on the first call.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.title = null;
    holder.subtitle = null;
    holder.enableSwitch = null;
    holder.view = null;
    holder.separator = null;
  }
}
