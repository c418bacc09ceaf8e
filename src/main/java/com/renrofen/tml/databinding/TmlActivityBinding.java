/*
 * Gives typed access to the tml_activity layout: both inflate overloads build the view tree and
 * hand its root to bind, which finds the fragment host child by ID and wraps the two views in a
 * new instance.
 */
package com.renrofen.tml.databinding;

import com.renrofen.tml.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class TmlActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView tmlFragmentHost;

  private TmlActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView tmlFragmentHost) {
    this.rootView = rootView;
    this.tmlFragmentHost = tmlFragmentHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmlActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmlActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root itself is returned. Attaching is then done by
    // hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tml_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmlActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tml_fragment_host;
      FragmentContainerView tmlFragmentHost = ViewBindings.findChildViewById(rootView, id);
      // A missing child leaves the labeled block, and the ID is turned into its resource name for
      // the exception message.
      if (tmlFragmentHost == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root throws ClassCastException.
      return new TmlActivityBinding((ConstraintLayout) rootView, tmlFragmentHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
