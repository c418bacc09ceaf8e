/*
 * Copies the info row's title, balance and gift icon views from the inflated layout into the view
 * holder's fields, and clears them again on unbind. A binding can be unbound only once, because a
 * second call finds target already null and throws.
 */
package com.renrofen.textme3.ui.activity.main.sponsoredData;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class SponsoredDataProductAdapter$SponsoredDataInfoViewHolder_ViewBinding implements Unbinder {
  private SponsoredDataProductAdapter.SponsoredDataInfoViewHolder target;

  public SponsoredDataProductAdapter$SponsoredDataInfoViewHolder_ViewBinding(
      SponsoredDataProductAdapter.SponsoredDataInfoViewHolder target, View source) {
    this.target = target;

    // The lookup fails if no view with this id exists or the view is not of the requested class,
    // and the quoted text names the field in that error.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.branding_title, "field 'titleTextView'", TextView.class);
    target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.data_balance, "field 'balanceTextView'", TextView.class);
    target.giftIcon = Utils.findRequiredViewAsType(source, R.id.gift_icon, "field 'giftIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SponsoredDataProductAdapter.SponsoredDataInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any repeat unbind hit the check above
    // instead of touching the holder again.
    this.target = null;

    target.titleTextView = null;
    target.balanceTextView = null;
    target.giftIcon = null;
  }
}
