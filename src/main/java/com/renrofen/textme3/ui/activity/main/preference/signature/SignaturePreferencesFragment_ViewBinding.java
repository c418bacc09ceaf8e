/*
 * Performs the view lookups for SignaturePreferencesFragment: the toolbar and recycler view are
 * both required lookups, so a layout missing either fails at bind time. unbind clears both fields
 * and may run only once.
 */
package com.renrofen.textme3.ui.activity.main.preference.signature;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class SignaturePreferencesFragment_ViewBinding implements Unbinder {
  private SignaturePreferencesFragment target;

  public SignaturePreferencesFragment_ViewBinding(SignaturePreferencesFragment target,
      View source) {
    this.target = target;

    // Both lookups are required, so a missing view throws here rather than leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SignaturePreferencesFragment target = this.target;
    // A second unbind call throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
