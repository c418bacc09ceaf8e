/*
 * Wraps the inapp_product_item_data_rewards layout: a RelativeLayout root with one required
 * AppCompatImageView child, the data rewards badge. inflate builds the tree and defers to bind,
 * which finds the badge or throws a NullPointerException naming its id.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class InappProductItemDataRewardsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView dataRewardsBadge;

  private InappProductItemDataRewardsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView dataRewardsBadge) {
    this.rootView = rootView;
    this.dataRewardsBadge = dataRewardsBadge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InappProductItemDataRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InappProductItemDataRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the root take layout params from the
    // parent. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.inapp_product_item_data_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InappProductItemDataRewardsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.data_rewards_badge;
      AppCompatImageView dataRewardsBadge = ViewBindings.findChildViewById(rootView, id);
      if (dataRewardsBadge == null) {
        break missingId;
      }

      // Only reached when the badge was found; the cast requires the root to be a RelativeLayout.
      return new InappProductItemDataRewardsBinding((RelativeLayout) rootView, dataRewardsBadge);
    }
    // Runs only after the break, when id holds the badge's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
