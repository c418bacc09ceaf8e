/*
 * Assigns the holder's views from the row layout. Title, switch and root must be present or
 * binding fails; subtitle is optional, and separator is a plain lookup that may be null, which
 * onBindViewHolder checks.
 */
package com.renrofen.textme3.ui.activity.main.preference.hotspot;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HotspotPreferenceViewHolder_ViewBinding implements Unbinder {
  private HotspotPreferenceViewHolder target;

  public HotspotPreferenceViewHolder_ViewBinding(HotspotPreferenceViewHolder target, View source) {
    this.target = target;

    // R here is butterknife.R because of the import, so title is resolved from that class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findOptionalViewAsType(source, com.mopub.mobileads.R.id.subtitle, "field 'subtitle'", TextView.class);
    target.enableSwitch = Utils.findRequiredViewAsType(source, com.renrofen.freetone.R.id.enableSwitch, "field 'enableSwitch'", Switch.class);
    target.view = Utils.findRequiredViewAsType(source, com.renrofen.freetone.R.id.root, "field 'view'", RelativeLayout.class);
    target.separator = source.findViewById(com.renrofen.freetone.R.id.separator);
  }

  @Override
  public void unbind() {
    HotspotPreferenceViewHolder target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.enableSwitch = null;
    target.view = null;
    target.separator = null;
  }
}
