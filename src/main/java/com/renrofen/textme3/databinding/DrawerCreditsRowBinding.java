/*
 * Wraps the drawer credits row layout, a LinearLayout root with a credit icon, a credits text view
 * and a get-more-credits button. inflate builds the tree and passes it to bind, which finds the
 * three children in order and returns a binding holding them, or throws a NullPointerException
 * naming the first id it could not find. Nothing is kept beyond these final references.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class DrawerCreditsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The icon and the button need AppCompat types: the views under these ids must be those classes
   * or subclasses, or bind fails on the assignment.
   */
  @NonNull
  public final AppCompatImageView creditIcon;

  @NonNull
  public final TextView drawerCreditsTextView;

  @NonNull
  public final AppCompatButton getMoreCreditButton;

  /**
   * Arguments arrive in field order and are all non-null, which bind checks before calling this.
   */
  private DrawerCreditsRowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView creditIcon, @NonNull TextView drawerCreditsTextView,
      @NonNull AppCompatButton getMoreCreditButton) {
    this.rootView = rootView;
    this.creditIcon = creditIcon;
    this.drawerCreditsTextView = drawerCreditsTextView;
    this.getMoreCreditButton = getMoreCreditButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerCreditsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerCreditsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching happens next and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.drawer_credits_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerCreditsRowBinding bind(@NonNull View rootView) {
    int id;
    // For example, with the icon present but the text view absent, the search stops at
    // drawer_credits_text_view, the button is never looked up, and the exception names the text
    // view.
    missingId: {
      id = R.id.credit_icon;
      AppCompatImageView creditIcon = ViewBindings.findChildViewById(rootView, id);
      if (creditIcon == null) {
        break missingId;
      }

      id = R.id.drawer_credits_text_view;
      TextView drawerCreditsTextView = ViewBindings.findChildViewById(rootView, id);
      if (drawerCreditsTextView == null) {
        break missingId;
      }

      id = R.id.get_more_credit_button;
      AppCompatButton getMoreCreditButton = ViewBindings.findChildViewById(rootView, id);
      if (getMoreCreditButton == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws ClassCastException.
      return new DrawerCreditsRowBinding((LinearLayout) rootView, creditIcon,
          drawerCreditsTextView, getMoreCreditButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
