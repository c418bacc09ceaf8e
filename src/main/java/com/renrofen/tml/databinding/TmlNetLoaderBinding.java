/*
 * Wraps the inflated tml_net_loader layout, a CardView root holding a loading-dots view, a status
 * icon and a status text, in a holder with one typed field per view. inflate builds the layout and
 * hands it to bind, which looks up each child by id and throws at once if any is absent.
 */
package com.renrofen.tml.databinding;

import com.renrofen.tml.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eyalbira.loadingdots.LoadingDots;

public final class TmlNetLoaderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView, since the root itself is the card.
   */
  @NonNull
  public final CardView tmlCardView;

  @NonNull
  public final ConstraintLayout tmlCardViewGroup;

  @NonNull
  public final LoadingDots tmlLoadingDots;

  @NonNull
  public final ImageView tmlStatusIcon;

  @NonNull
  public final TextView tmlStatusText;

  private TmlNetLoaderBinding(@NonNull CardView rootView, @NonNull CardView tmlCardView,
      @NonNull ConstraintLayout tmlCardViewGroup, @NonNull LoadingDots tmlLoadingDots,
      @NonNull ImageView tmlStatusIcon, @NonNull TextView tmlStatusText) {
    this.rootView = rootView;
    this.tmlCardView = tmlCardView;
    this.tmlCardViewGroup = tmlCardViewGroup;
    this.tmlLoadingDots = tmlLoadingDots;
    this.tmlStatusIcon = tmlStatusIcon;
    this.tmlStatusText = tmlStatusText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TmlNetLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated detached and added by hand only when attachToParent is true, so
   * parent must be non-null in that case.
   */
  @NonNull
  public static TmlNetLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tml_net_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required children in order. The labeled block lets any miss jump to one error path,
   * where id still holds the id not found, and its resource name goes into the
   * NullPointerException. rootView must be a CardView, or the first cast throws
   * ClassCastException.
   */
  @NonNull
  public static TmlNetLoaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      CardView tmlCardView = (CardView) rootView;

      id = R.id.tml_card_view_group;
      ConstraintLayout tmlCardViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (tmlCardViewGroup == null) {
        break missingId;
      }

      id = R.id.tml_loading_dots;
      LoadingDots tmlLoadingDots = ViewBindings.findChildViewById(rootView, id);
      if (tmlLoadingDots == null) {
        break missingId;
      }

      id = R.id.tml_status_icon;
      ImageView tmlStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (tmlStatusIcon == null) {
        break missingId;
      }

      id = R.id.tml_status_text;
      TextView tmlStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tmlStatusText == null) {
        break missingId;
      }

      return new TmlNetLoaderBinding((CardView) rootView, tmlCardView, tmlCardViewGroup,
          tmlLoadingDots, tmlStatusIcon, tmlStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
