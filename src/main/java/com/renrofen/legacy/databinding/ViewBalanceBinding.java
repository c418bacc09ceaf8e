/*
 * Gives typed access to the balance card layout, with a CardView root and four required children:
 * the balance value and credit label text views, a RelativeLayout container and an offer badge
 * image. inflate builds R.layout.view_balance and calls bind. bind looks up the children in a
 * fixed order and fails on the first missing one, so no binding exists with a null field.
 */
package com.renrofen.legacy.databinding;

import com.renrofen.legacy.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ViewBalanceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView balanceViewBalanceValue;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView creditLabel;

  @NonNull
  public final AppCompatImageView offerBadge;

  private ViewBalanceBinding(@NonNull CardView rootView,
      @NonNull TextView balanceViewBalanceValue, @NonNull RelativeLayout container,
      @NonNull TextView creditLabel, @NonNull AppCompatImageView offerBadge) {
    this.rootView = rootView;
    this.balanceViewBalanceValue = balanceViewBalanceValue;
    this.container = container;
    this.creditLabel = creditLabel;
    this.offerBadge = offerBadge;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attaching off means bind always receives the CardView root; attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.view_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBalanceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiler's ability to reference concrete types.
    int id;
    // Lookups run balance value, container, credit label, then offer badge; id always holds the
    // last attempted ID, so the exception names the first absent child.
    missingId: {
      id = R.id.balance_view_balance_value;
      TextView balanceViewBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (balanceViewBalanceValue == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.credit_label;
      TextView creditLabel = ViewBindings.findChildViewById(rootView, id);
      if (creditLabel == null) {
        break missingId;
      }

      id = R.id.offer_badge;
      AppCompatImageView offerBadge = ViewBindings.findChildViewById(rootView, id);
      if (offerBadge == null) {
        break missingId;
      }

      // The root must be a CardView or this cast throws ClassCastException.
      return new ViewBalanceBinding((CardView) rootView, balanceViewBalanceValue, container,
          creditLabel, offerBadge);
    }
    // Resolves the ID into its resource name for the message; throws Resources.NotFoundException
    // if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
