/*
 * Binds a layout whose LinearLayout root holds two RelativeLayout containers and a separator view.
 * inflate builds the tree and passes its root to bind. bind finds the three views by id in order
 * and keeps them in final fields, or throws a NullPointerException naming the first one not found.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class FragmentDualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both containers are kept exactly as found; the binding adds or removes no children.
   */
  @NonNull
  public final RelativeLayout leftContainer;

  @NonNull
  public final RelativeLayout rightContainer;

  /**
   * Typed as plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View separator;

  private FragmentDualBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout leftContainer, @NonNull RelativeLayout rightContainer,
      @NonNull View separator) {
    this.rootView = rootView;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDualBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so bind always gets the inflated root;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_dual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDualBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null from any of the three lookups breaks out of the block with id set to that view's id.
    missingId: {
      id = R.id.left_container;
      RelativeLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.right_container;
      RelativeLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, which is checked only after
      // all three views are found.
      return new FragmentDualBinding((LinearLayout) rootView, leftContainer, rightContainer,
          separator);
    }
    // Example: if right_container is missing, id still holds its id and the message carries its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
