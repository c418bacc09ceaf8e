/*
 * Finds the four views that GetNewPhoneNumberFragment declares with @BindView in the inflated root
 * and assigns them to its fields; unbind sets those fields back to null. Each required lookup
 * throws when the id is missing or the view has the wrong type.
 */
package com.renrofen.textme3.ui.activity.main.phone;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class GetNewPhoneNumberFragment_ViewBinding implements Unbinder {
  private GetNewPhoneNumberFragment target;

  public GetNewPhoneNumberFragment_ViewBinding(GetNewPhoneNumberFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.progressIndicator = Utils.findRequiredView(source, R.id.progress_indicator, "field 'progressIndicator'");
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.message_layout, "field 'messageLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    GetNewPhoneNumberFragment target = this.target;
    // target is cleared by the first unbind, so a second call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.progressIndicator = null;
    target.messageLayout = null;
    target.toolbar = null;
  }
}
