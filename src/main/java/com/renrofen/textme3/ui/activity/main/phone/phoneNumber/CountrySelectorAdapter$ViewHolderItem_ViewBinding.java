/*
 * Fills each view field of a CountrySelectorAdapter row holder from the inflated row, and in
 * unbind sets each of those fields back to null. Every field is looked up as required, so a row
 * layout that lacks any of the six ids fails at bind time.
 */
package com.renrofen.textme3.ui.activity.main.phone.phoneNumber;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class CountrySelectorAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private CountrySelectorAdapter.ViewHolderItem target;

  @UiThread
  public CountrySelectorAdapter$ViewHolderItem_ViewBinding(CountrySelectorAdapter.ViewHolderItem target, View source) {
    this.target = target;

    // Required lookups fail on a missing id or on a view of the wrong type.
    target.mItemGloballayout = Utils.findRequiredViewAsType(source, R.id.global_layout, "field 'mItemGloballayout'", RelativeLayout.class);
    target.mLabelTextView = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabelTextView'", TextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.detail, "field 'mPriceTextView'", TextView.class);
    target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.flag, "field 'mIconImageView'", ImageView.class);
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mItemTitle'", TextView.class);
    // The separator is typed as a plain View, so it is looked up without a type cast.
    target.mSeparator = Utils.findRequiredView(source, R.id.separator, "field 'mSeparator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CountrySelectorAdapter.ViewHolderItem target = this.target;
    // Calling unbind again on the same binding throws, because the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemGloballayout = null;
    target.mLabelTextView = null;
    target.mPriceTextView = null;
    target.mIconImageView = null;
    target.mItemTitle = null;
    target.mSeparator = null;
  }
}
