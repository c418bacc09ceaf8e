/*
 * Fills each view field of an AvailablePurchaseViewHolder from the row view and clears those
 * fields again in unbind. Title, description and price are looked up as required views, while the
 * remaining fields are looked up as optional and may be left null. The holder reference is dropped
 * on unbind, so calling unbind a second time throws.
 */
package com.renrofen.textme3.ui.activity.main.phone.phoneNumber;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class AvailablePurchaseViewHolder_ViewBinding implements Unbinder {
  private AvailablePurchaseViewHolder target;

  @UiThread
  public AvailablePurchaseViewHolder_ViewBinding(AvailablePurchaseViewHolder target, View source) {
    this.target = target;

    // Required lookups fail when the id is missing or the view has the wrong type; optional
    // lookups return null for a missing id.
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productTitle'", TextView.class);
    target.productDescription = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'productDescription'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.productImage = Utils.findOptionalViewAsType(source, R.id.product_image, "field 'productImage'", ImageView.class);
    target.productValue = Utils.findOptionalViewAsType(source, R.id.product_value, "field 'productValue'", TextView.class);
    // Fields typed as plain View need no cast, so a direct findViewById is enough, and it gives
    // null when the id is absent.
    target.productBadge = source.findViewById(R.id.product_badge);
    target.badgeContainer = Utils.findOptionalViewAsType(source, R.id.product_badge_container, "field 'badgeContainer'", CardView.class);
    target.dataRewardsBadge = Utils.findOptionalViewAsType(source, R.id.data_rewards_badge, "field 'dataRewardsBadge'", ImageView.class);
    target.sectionContainer = source.findViewById(R.id.section_container);
    target.sectionTitle = Utils.findOptionalViewAsType(source, R.id.section_title_text_view, "field 'sectionTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvailablePurchaseViewHolder target = this.target;
    // A second unbind throws, because the first one cleared the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding holds nothing after unbind.
    this.target = null;

    target.productTitle = null;
    target.productDescription = null;
    target.productPrice = null;
    target.productImage = null;
    target.productValue = null;
    target.productBadge = null;
    target.badgeContainer = null;
    target.dataRewardsBadge = null;
    target.sectionContainer = null;
    target.sectionTitle = null;
  }
}
