/*
 * Connects the four views of PurchasePhoneNumberFragment to its fields from an inflated layout,
 * and clears them again later. The constructor looks up each id under the given root view with
 * findRequiredViewAsType, which fails when a view is missing or of the wrong type. unbind nulls
 * the same fields and may run only once; a second call throws IllegalStateException.
 */
package com.renrofen.textme3.ui.activity.shared;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class PurchasePhoneNumberFragment_ViewBinding implements Unbinder {
  private PurchasePhoneNumberFragment target;

  public PurchasePhoneNumberFragment_ViewBinding(PurchasePhoneNumberFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPhoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumberTextView'", TextView.class);
    target.mFlagImageView = Utils.findRequiredViewAsType(source, R.id.flag, "field 'mFlagImageView'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PurchasePhoneNumberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind call hit the exception above.
    this.target = null;

    target.mRecyclerView = null;
    target.mPhoneNumberTextView = null;
    target.mFlagImageView = null;
    target.toolbar = null;
  }
}
