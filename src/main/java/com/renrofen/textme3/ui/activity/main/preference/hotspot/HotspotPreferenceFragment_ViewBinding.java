/*
 * Assigns the fragment's toolbar and recyclerView fields from the inflated view by id, failing if
 * either view is missing; unbind clears them again.
 */
package com.renrofen.textme3.ui.activity.main.preference.hotspot;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class HotspotPreferenceFragment_ViewBinding implements Unbinder {
  private HotspotPreferenceFragment target;

  public HotspotPreferenceFragment_ViewBinding(HotspotPreferenceFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HotspotPreferenceFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
