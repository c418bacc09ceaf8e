/*
 * Gives typed access to the balance banner layout: a RelativeLayout root holding one TextView,
 * credit_balance_textview. inflate builds the layout from R.layout.balance_banner and passes the
 * result to bind. bind finds the text view among the root's descendants and throws a
 * NullPointerException naming the ID if it is missing.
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


public final class BalanceBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView creditBalanceTextview;

  private BalanceBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView creditBalanceTextview) {
    this.rootView = rootView;
    this.creditBalanceTextview = creditBalanceTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalanceBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the returned view is always the layout
    // root; it is added to parent afterwards, which needs a non-null parent when attaching.
    View root = inflater.inflate(R.layout.balance_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiler's ability to reference concrete types.
    int id;
    missingId: {
      // The ID is kept in id so that, if the lookup fails, the code after the block can name it in
      // the message.
      id = R.id.credit_balance_textview;
      TextView creditBalanceTextview = ViewBindings.findChildViewById(rootView, id);
      if (creditBalanceTextview == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a different root type raises
      // ClassCastException.
      return new BalanceBannerBinding((RelativeLayout) rootView, creditBalanceTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
