/*
 * Gives typed access to the simple balance layout: a RelativeLayout root with the balance value
 * and credit label text views and a RelativeLayout named container. inflate builds
 * R.layout.view_simple_balance and calls bind. bind searches the root's descendants for the three
 * IDs in order and throws a NullPointerException naming the first one it cannot find, so any
 * binding returned has all fields set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ViewSimpleBalanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView balanceViewBalanceValue;

  /**
   * Found by ID among the root's descendants, so it is a separate view from rootView even though
   * both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView creditLabel;

  private ViewSimpleBalanceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView balanceViewBalanceValue, @NonNull RelativeLayout container,
      @NonNull TextView creditLabel) {
    this.rootView = rootView;
    this.balanceViewBalanceValue = balanceViewBalanceValue;
    this.container = container;
    this.creditLabel = creditLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimpleBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSimpleBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below so bind gets the layout
    // root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_simple_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSimpleBalanceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiler's ability to reference concrete types.
    int id;
    // id is assigned before each lookup so that, after an early break, the code below knows which
    // ID was missing.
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

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ViewSimpleBalanceBinding((RelativeLayout) rootView, balanceViewBalanceValue,
          container, creditLabel);
    }
    // Builds the message from the resource name; an ID unknown to these resources raises
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
